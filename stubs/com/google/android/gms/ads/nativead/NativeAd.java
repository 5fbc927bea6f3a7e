// Stand-in for AdMob (no network here): a blank native ad.
package com.google.android.gms.ads.nativead;

public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    /** A blank ad holds nothing to release. */
    public void destroy() {}
}
