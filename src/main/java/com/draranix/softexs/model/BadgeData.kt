/*
 * Holds one badge image string in a mutable field, with data-class equality and copy.
 */
package com.draranix.softexs.model

data class BadgeData(var BadgeImg:String)
