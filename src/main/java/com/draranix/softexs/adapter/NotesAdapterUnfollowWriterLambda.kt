/*
 * Success callback after unfollowing a writer. It takes 1 off the writer's "trackers" count, then
 * refreshes every loaded row by that writer.
 */
package com.draranix.softexs.adapter

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.draranix.softexs.model.NoteData
import com.draranix.softexs.uitel.updateTheProfile

class NotesAdapterUnfollowWriterLambda(
    private val item: NoteData,
    private val adapter: NotesAdapter
) : (Void?) -> Unit {
    override fun invoke(p1: Void?) {
        // true is passed only when the writer data already has a trackers value.
        if (item.writerData?.trackers != null) {
            updateTheProfile(
                "trackers",
                "${item.writer}",
                -1,
                true
            )
        } else {
            updateTheProfile("trackers", "${item.writer}", -1, false)
        }
        try {
            // Every note by this writer is rebound, e.g. rows 0 and 3 if both are theirs. Any
            // exception goes to Crashlytics instead of crashing.
            for ((index, it) in adapter.noteList.withIndex()) {
                if (it.writer == item.writer) {
                    adapter.notifyItemChanged(index)
                }
            }
        } catch (e: Exception) {
            Firebase.crashlytics.recordException(e)
        }
    }
}
