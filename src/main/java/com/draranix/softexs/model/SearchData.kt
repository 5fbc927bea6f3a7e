/*
 * Mutable record pairing an adUnit flag with writerData, which may be null.
 */
package com.draranix.softexs.model

data class SearchData(
        var adUnit: Boolean,
        var writerData: WriterData?
)
