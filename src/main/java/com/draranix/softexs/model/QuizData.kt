/*
 * Mutable quiz record with every field nullable and no defaults, so each constructor call must
 * give all twelve.
 */
package com.draranix.softexs.model

import com.google.firebase.firestore.DocumentSnapshot

/**
 * Backticks let the keyword private serve as a property name.
 */
data class QuizData (
    var qname:String?,
    var id:Long?,
    var qprofile:String?,
    var rewards:Long?,
    var count:Long?,
    var `private`:Boolean?,
    var playedCount:Long?,
    var writer:String?,
    var myQuiz:Boolean?,
    var link: String?,
    var quizDoc: DocumentSnapshot?,
    var isAd:Boolean?
)
