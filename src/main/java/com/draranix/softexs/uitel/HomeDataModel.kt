/*
 * Holds five note lists in a ViewModel so they survive configuration changes. onClear empties all
 * five lists but leaves isStopped unchanged.
 */
package com.draranix.softexs.uitel

import androidx.lifecycle.ViewModel

import com.draranix.softexs.model.NoteData

import java.util.LinkedList

class HomeDataModel: ViewModel() {
    val mainNotesList = LinkedList<NoteData>()

    val forYouNotesList = LinkedList<NoteData>()
    val popularNotesList = LinkedList<NoteData>()
    val latestNotesList = LinkedList<NoteData>()
    val followerNotesList = LinkedList<NoteData>()

    var isStopped = false

    fun onClear() {
        mainNotesList.clear()
        followerNotesList.clear()
        forYouNotesList.clear()
        latestNotesList.clear()
        popularNotesList.clear()
    }
}
