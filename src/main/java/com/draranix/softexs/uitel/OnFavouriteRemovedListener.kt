/*
 * Single-method callback reporting an Int position through onFavouriteRemoved.
 */
package com.draranix.softexs.uitel

interface OnFavouriteRemovedListener {
    fun onFavouriteRemoved(position: Int)
}
