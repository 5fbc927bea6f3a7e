/*
 * Single-method callback that receives a language code string.
 */
package com.draranix.softexs.uitel

interface LanguageIdentificationCallback {
    fun onLanguageIdentified(languageCode: String)
}
