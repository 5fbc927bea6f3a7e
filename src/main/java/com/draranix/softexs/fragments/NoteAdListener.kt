/*
 * When the native ad finishes loading, puts the ad held in the shared reference into the home note
 * row at position and redraws that row, skipping rows past the list's end.
 */
package com.draranix.softexs.fragments

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import kotlin.jvm.internal.Ref

class NoteAdListener(
    private val position: Int,
    private val fragment: HomeFragment,
    private val nativeAd: Ref.ObjectRef<NativeAd>
) : AdListener() {
    override fun onAdLoaded() {
        super.onAdLoaded()
        if (position < fragment.noteList.size) {
            fragment.noteList[position].adView = nativeAd.element
            fragment.recyclerNotes.adapter?.notifyItemChanged(position)
        }
    }

    /**
     * A failed load leaves that row's adView as it was.
     */
    override fun onAdFailedToLoad(adError: LoadAdError) {
    }
}
