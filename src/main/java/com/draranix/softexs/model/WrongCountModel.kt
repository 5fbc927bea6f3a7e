/*
 * Mutable record of three nullable strings that implements java.io.Serializable.
 */
package com.draranix.softexs.model

import java.io.Serializable

data class WrongCountModel(
        var Question:String?,
        var Option:String?,
        var Answer: String?
):Serializable
