/*
 * Callback passing a nullable note id, text and count plus an image flag.
 */
package com.draranix.softexs.uitel

interface OnEditNoteClickListener {
    fun onEditNoteClicked(
        noteId: Long?, note: String?, noteImg: Boolean, fireCount: Long?
    )
}
