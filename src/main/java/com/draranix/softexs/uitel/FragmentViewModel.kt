package com.draranix.softexs.uitel

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * getFragment publishes the fragment to listFragment observers. LiveData.setValue must run on the
 * main thread.
 */
class FragmentViewModel: ViewModel() {
    private val mutableFragment = MutableLiveData<Fragment>()
    val listFragment : LiveData<Fragment> get() = mutableFragment
    
    fun getFragment(fragment: Fragment) {
        mutableFragment.value = fragment
    }
}
