// Stand-in for AdMob (no network here): native ad options, none used.
package com.google.android.gms.ads.nativead;

public class NativeAdOptions {
    public static final class Builder {
        public NativeAdOptions build() { return new NativeAdOptions(); }
    }
}
