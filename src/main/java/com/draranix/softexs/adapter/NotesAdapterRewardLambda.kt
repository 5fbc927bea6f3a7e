/*
 * Success callback after a fire is added to a note: it moves 5 "Rewards" points from the current
 * user to the note's writer.
 */
package com.draranix.softexs.adapter

import com.draranix.softexs.model.NoteData
import com.draranix.softexs.objects.FirebaseUID
import com.draranix.softexs.uitel.updateTheProfile

class NotesAdapterRewardLambda(
    private val firedNote: NoteData
) : (Void?) -> Unit {
    override fun invoke(p1: Void?) {
        // update writer 5 reward point and current user -5, when he add fire.
        if (FirebaseUID.userID != firedNote.writer && firedNote.writer != null) {
            updateTheProfile("Rewards", "${FirebaseUID.userID}", -5, false)
            updateTheProfile("Rewards", "${firedNote.writer}", 5, false)
        }
    }
}
