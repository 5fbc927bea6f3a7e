package com.draranix.softexs.uitel

/**
 * Process-wide holder that stays null until something assigns it.
 */
object CountryCode {
    var countryCode: String? = null
}
