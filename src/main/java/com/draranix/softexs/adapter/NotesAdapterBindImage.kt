/*
 * Loads a note's image from its download URI into the holder, with a progress drawable, and
 * attaches the image click handler.
 */
package com.draranix.softexs.adapter

import android.net.Uri
import com.draranix.softexs.uitel.getProgessDrawable
import com.draranix.softexs.uitel.loadImage

internal fun bindImage(downloadUrl: Uri?, holder: NotesAdapter.NoteViewHolder, adapter: NotesAdapter) {
    // A null URI loads nothing and sets no click handler.
    downloadUrl?.let {
        holder.image.loadImage(adapter.c,
            downloadUrl.toString(),
            getProgessDrawable(adapter.c)
        )
        adapter.onImageViewClickListener(holder, downloadUrl)
    }
}
