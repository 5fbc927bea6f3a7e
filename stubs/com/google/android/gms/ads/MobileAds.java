// Stand-in for AdMob (ad service, no network here): there is nothing to set up before ads are served.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {}

    public static void initialize(Context context) {}
}
