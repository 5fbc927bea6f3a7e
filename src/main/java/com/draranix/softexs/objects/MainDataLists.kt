/*
 * Shares two process-wide linked lists, one of WriterData and one of string IDs, and both start
 * empty.
 */
package com.draranix.softexs.objects

import com.draranix.softexs.model.WriterData

import java.util.LinkedList

object MainDataLists {
    var writersDataList = LinkedList<WriterData>()
    var addedWritersIds = LinkedList<String>()
}
