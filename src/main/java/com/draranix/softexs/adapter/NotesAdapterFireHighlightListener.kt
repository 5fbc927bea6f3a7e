/*
 * A one-shot layout listener. Once the fire button is laid out, it clears
 * NewUser.newForNotesRecycler and shows a highlight dialog at the button's window position.
 */
package com.draranix.softexs.adapter

import android.view.ViewTreeObserver
import com.draranix.softexs.R
import com.draranix.softexs.custom.DialogHighlight
import com.draranix.softexs.objects.NewUser

internal class NotesAdapterFireHighlightListener(
    private val holder: NotesAdapter.NoteViewHolder,
    private val adapter: NotesAdapter
) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        NewUser.newForNotesRecycler = false
        // getLocationInWindow puts x in index 0 and y in index 1, in window pixels.
        val loc = IntArray(2)
        holder.fire.getLocationInWindow(loc)
        val x = loc[0].toFloat()
        val y = loc[1].toFloat()
        val fragment = DialogHighlight(
            x,
            y,
            adapter.c.getString(R.string.fire_Title),
            adapter.c.getString(R.string.fire_desc)
        )
        fragment.show(adapter.fragmentManager!!, "DialogFragmentViewTag")
        fragment.dialog?.setCanceledOnTouchOutside(true)
        // Unregistering stops the dialog from opening again on every later layout pass.
        holder.fire.viewTreeObserver
            .removeOnGlobalLayoutListener(this)

    }
}
