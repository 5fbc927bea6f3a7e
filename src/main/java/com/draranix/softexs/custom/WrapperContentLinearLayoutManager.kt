package com.draranix.softexs.custom

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The home list's LinearLayoutManager. A layout pass that meets an adapter changed without a
 * matching notify call is skipped instead of crashing the app.
 */
class WrapperContentLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Log.e("WrapperContentLLM", "Inconsistent adapter data", e)
        }
    }
}
