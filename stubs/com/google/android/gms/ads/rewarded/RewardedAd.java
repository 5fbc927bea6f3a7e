// Stand-in for AdMob (no network here): a blank rewarded ad, loaded and shown on the main looper.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private FullScreenContentCallback callback;
    private boolean shown;

    RewardedAd() {}

    /**
     * Always succeeds with a blank ad and ignores the unit ID and request; the real load can call
     * onAdFailedToLoad.
     */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new RewardedAd()));
    }

    public FullScreenContentCallback getFullScreenContentCallback() { return callback; }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.callback = callback; }

    /** Shows once: shown, impression, reward earned, dismissed; a second show fails as AdMob's does. */
    public void show(Activity activity, OnUserEarnedRewardListener onReward) {
        boolean again = shown;
        shown = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            FullScreenContentCallback c = callback;
            if (again) {
                if (c != null) c.onAdFailedToShowFullScreenContent(
                        new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));
                return;
            }
            if (c != null) {
                c.onAdShowedFullScreenContent();
                c.onAdImpression();
            }
            // The reward is fixed here; the real one comes from the ad unit's settings.
            onReward.onUserEarnedReward(new RewardItem(1, "coins"));
            if (c != null) c.onAdDismissedFullScreenContent();
        });
    }
}
