/*
 * Lets one type carry either note fields or a Google Mobile Ads NativeAd, with adUnit telling
 * which one it is.
 */
package com.draranix.softexs.model

import com.google.android.gms.ads.nativead.NativeAd

/**
 * Every parameter has a default, so a no-argument constructor exists and any nullable field left
 * unset stays null.
 */
data class NoteData(var id:Long? = null,
                    var writer:String? = null,
                    var note: String? = null,
                    var image:Boolean = false,
                    var region:String? = null,
                    var lang:String? = null,
                    var fireCount:Long? = null,
                    var link:String? = null,
                    var adUnit: Boolean = false, //Check if it is ad unit
                    var adView: NativeAd? = null,
                    var writerData: WriterData? = null

                    )
