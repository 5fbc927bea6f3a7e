// Stand-in for AdMob (no network here): serves a blank native ad on the main looper after loadAd returns.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener onNativeAd;
    private final AdListener listener;

    AdLoader(NativeAd.OnNativeAdLoadedListener onNativeAd, AdListener listener) {
        this.onNativeAd = onNativeAd;
        this.listener = listener;
    }

    /**
     * Ignores the request and always serves a blank ad; the real loader fetches over the network
     * and can call onAdFailedToLoad.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (onNativeAd != null) onNativeAd.onNativeAdLoaded(new NativeAd());
            if (listener != null) listener.onAdLoaded();
        });
    }

    public static final class Builder {
        private NativeAd.OnNativeAdLoadedListener onNativeAd;
        private AdListener listener;

        public Builder(Context context, String adUnitId) {}

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener onNativeAd) {
            this.onNativeAd = onNativeAd;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) { return this; }

        public AdLoader build() { return new AdLoader(onNativeAd, listener); }
    }
}
