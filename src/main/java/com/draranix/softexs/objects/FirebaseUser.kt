package com.draranix.softexs.objects

import com.google.firebase.firestore.DocumentSnapshot

/**
 * userData stays null until a snapshot is assigned, so readers must check.
 */
object FirebaseUser {
    var userData: DocumentSnapshot? = null
    var isActivatedExtraQuiz: Boolean = false
}
