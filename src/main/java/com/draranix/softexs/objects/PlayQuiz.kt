/*
 * Holds one shared, nullable DocumentSnapshot that stays null until assigned, so readers must
 * check it.
 */
package com.draranix.softexs.objects

import com.google.firebase.firestore.DocumentSnapshot

object PlayQuiz {
    var currentPlayQuiz: DocumentSnapshot? = null
}
