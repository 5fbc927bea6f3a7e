package com.draranix.softexs.adapter

import android.view.View
import android.widget.TextView
import com.draranix.softexs.custom.CheckableRelativeLayout

/**
 * Captures one row's views and holder when it is built, so each click forwards those same objects
 * to the adapter's followWriter.
 */
class NotesAdapterFollowWriterClickListener(private val adapter: NotesAdapter, private val layout: CheckableRelativeLayout, private val followWriterText: TextView, private val writerName: TextView, private val holder: NotesAdapter.NoteViewHolder): View.OnClickListener {
    override fun onClick(v: View) {
        // The writer name is read from the TextView at click time, so it is whatever text the row
        // shows when tapped.
        adapter.followWriter(layout, followWriterText, writerName.text.toString(), holder)
    }
}
