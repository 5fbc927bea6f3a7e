/*
 * Holds three process-wide mutable flags, each false until something assigns it.
 */
package com.draranix.softexs.objects

object NewUser {
    var newForHome = false
    var newForNotesRecycler = false
    var newForQuiz = false
}
