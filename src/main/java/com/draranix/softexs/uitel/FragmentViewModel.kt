package com.draranix.softexs.uitel

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * setFragment publishes the fragment to the observers of fragment. LiveData.setValue must run on the
 * main thread.
 */
class FragmentViewModel: ViewModel() {
    private val mutableFragment = MutableLiveData<Fragment>()
    val fragment : LiveData<Fragment> get() = mutableFragment
    
    fun setFragment(fragment: Fragment) {
        mutableFragment.value = fragment
    }
}
