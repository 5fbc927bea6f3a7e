/*
 * Pairs a note id with a Long date value, both of them mutable.
 */
package com.draranix.softexs.model

data class FireData(var noteId:String, var date:Long)
