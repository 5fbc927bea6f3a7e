/*
 * Success callback for deleting a note. It takes 1 off the user's "notes" count, deletes the
 * stored image if the note had one, then notifies the delete listener and removes the row from the
 * adapter.
 */
package com.draranix.softexs.adapter

import android.content.Context
import android.widget.Toast
import com.draranix.softexs.model.NoteData
import com.draranix.softexs.objects.FirebaseUID
import com.draranix.softexs.uitel.updateTheProfile

class NotesAdapterDeleteNote(
    private val adapter: NotesAdapter,
    private val deleteItem: NoteData,
    private val notePosition: Int
) : (Void?) -> Unit {
    override fun invoke(p1: Void?) {
        val pref = adapter.c.getSharedPreferences("public_profile", Context.MODE_PRIVATE)
        // The flag passed to updateTheProfile follows the "notes" preference, which counts as true
        // when it is unset.
        if (pref.getBoolean("notes", true)) {
            updateTheProfile("notes", "${FirebaseUID.userID}", -1, true)
        } else {
            updateTheProfile("notes", "${FirebaseUID.userID}", -1, false)
        }
        if (deleteItem.image) {
            // The path repeats the user id, e.g. user u1 and note n7 give users/u1/res/n7_u1.jpeg.
            adapter.firebaseStorage.getReference("users/${FirebaseUID.userID}/res/${deleteItem.id}_${FirebaseUID.userID}.jpeg")
                .delete()
        }
        Toast.makeText(adapter.c, "Note deleted successfully", Toast.LENGTH_SHORT).show()
        adapter.deleteNoteClickListener?.onDeleteNoteClicked(adapter.noteList.size - 1L)
        adapter.notifyItemRemoved(notePosition)

    }

}
