/*
 * Single-method callback receiving a Long noteCount through onDeleteNoteClicked.
 */
package com.draranix.softexs.uitel

interface OnDeleteNoteClickListener {
    fun onDeleteNoteClicked(noteCount: Long)
}
