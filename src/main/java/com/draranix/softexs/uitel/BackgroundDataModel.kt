/*
 * Holds one Firestore user snapshot in a ViewModel; onClearData resets it to null.
 */
package com.draranix.softexs.uitel

import androidx.lifecycle.ViewModel

import com.google.firebase.firestore.DocumentSnapshot

class BackgroundDataModel: ViewModel() {
    var userSnapshot: DocumentSnapshot? = null

    fun onClearData() {
        userSnapshot = null
    }
}
