/*
 * After the note text is laid out, shows the read-more button if the text runs to 12 or more lines
 * and hides it otherwise. Either way, the listener unregisters after its first pass.
 */
package com.draranix.softexs.adapter

import android.view.View
import android.view.ViewTreeObserver

internal class NotesAdapterReadMoreListener(
    private val holder: NotesAdapter.NoteViewHolder
) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Get the line count of the TextView
        val lineCount = with(holder) {
            note.layout?.lineCount
        }

        // The threshold is inclusive, so 12 lines shows the button and 11 hides it.
        if (lineCount!! >= 12) {
            // Show the readMore button
            holder.readMore.visibility = View.VISIBLE
            holder.note.viewTreeObserver
                .removeOnGlobalLayoutListener(this)
        } else {
            // Hide the readMore button
            holder.readMore.visibility = View.GONE
            holder.note.viewTreeObserver
                .removeOnGlobalLayoutListener(this)
        }
    }
}
