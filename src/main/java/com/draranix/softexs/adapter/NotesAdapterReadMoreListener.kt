package com.draranix.softexs.adapter

import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView

internal class NotesAdapterReadMoreListener(
    private val holder: RecyclerView.ViewHolder
) :
    ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Waits for layout so the line count is known; removed in both branches to run once.
     */
    override fun onGlobalLayout() {
        // Get the line count of the TextView
        val lineCount = with(holder as NotesAdapter.NoteViewHolder) {
            note.layout?.lineCount
        }

        // Twelve or more lines shows read-more, fewer hides it, so a reused row never keeps the
        // old state.
        if (lineCount!! >= 12) {
            // Show the readMore button
            (holder as NotesAdapter.NoteViewHolder).readMore.visibility = View.VISIBLE
            (holder as NotesAdapter.NoteViewHolder).note.viewTreeObserver
                .removeOnGlobalLayoutListener(this)
        } else {
            // Hide the readMore button
            (holder as NotesAdapter.NoteViewHolder).readMore.visibility = View.GONE
            (holder as NotesAdapter.NoteViewHolder).note.viewTreeObserver
                .removeOnGlobalLayoutListener(this)
        }
    }
}
