package com.draranix.softexs.objects

import com.google.firebase.firestore.DocumentSnapshot

/**
 * useData stays null until a snapshot is assigned, so readers must check.
 */
object FirebaseUser {
    var useData: DocumentSnapshot? = null
    var isActivatedExtraQuiz: Boolean = false
}
