/*
 * Holds one nullable File process-wide, null until something assigns it.
 */
package com.draranix.softexs.uitel

import java.io.File

object DPHolder {
    var dp: File? = null
}
