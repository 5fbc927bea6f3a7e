/*
 * Success callback after following a writer: it adds 1 to that writer's "trackers" count.
 */
package com.draranix.softexs.adapter

import com.draranix.softexs.model.NoteData
import com.draranix.softexs.uitel.updateTheProfile

class NotesAdapterFollowWriterIncrementLambda(
    private val item: NoteData
) : (Void?) -> Unit {
    override fun invoke(p1: Void?) {
        // true is passed only when the writer data already has a trackers value.
        if (item.writerData?.trackers != null) {
            updateTheProfile(
                "trackers",
                "${item.writer}",
                1,
                true
            )
        } else {
            updateTheProfile("trackers", "${item.writer}", 1, false)
        }
    }
}
