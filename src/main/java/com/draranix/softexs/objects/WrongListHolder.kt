/*
 * Holds a shared, nullable list of WrongCountModel that stays null until a list is assigned.
 */
package com.draranix.softexs.objects

import com.draranix.softexs.model.WrongCountModel

import java.util.ArrayList

object WrongListHolder {
    var wrongList: ArrayList<WrongCountModel>? = null
}
