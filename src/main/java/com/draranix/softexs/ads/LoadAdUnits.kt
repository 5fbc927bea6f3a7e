/*
 * Starts ad loads through the Google Mobile Ads SDK and keeps their results in the shared
 * properties from AdUnitIds. loadAds requests a rewarded ad and stores it in rewardedAdLoad, or
 * null on failure. loadNativeAds requests a native ad, gives the supplied TemplateView a white
 * background style and puts the ad in it. Both functions return at once and their results arrive
 * later in callbacks. Callers should read rewardedAdLoad or homeFragNativeAdSuccess only after a
 * load has finished.
 */
package com.draranix.softexs.ads

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import androidx.core.content.res.ResourcesCompat
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.draranix.softexs.R

/**
 * Every finished load overwrites rewardedAdLoad, so a later failed load clears an ad that an
 * earlier call stored.
 */
fun loadAds(context: Context, rewardAdId : String) {
    var adRequest = AdRequest.Builder().build()
    RewardedAd.load(context, rewardAdId, adRequest, object :
        RewardedAdLoadCallback() {
        override fun onAdFailedToLoad(adError: LoadAdError) {
            rewardedAdLoad = null

        }

        override fun onAdLoaded(ad: RewardedAd) {
            rewardedAdLoad = ad
        }
    })
}

fun loadNativeAds(context: Context, activity: Activity?, nativeAdId: String,
                  adView: TemplateView) {
    // When activity is null, the destroy check below never runs and the ad stays in the view.
    val adLoader: AdLoader = AdLoader.Builder(context, nativeAdId)
        .forNativeAd { nativeAd ->
            val styles =
                NativeTemplateStyle.Builder().withMainBackgroundColor(
                    ColorDrawable(
                        ResourcesCompat.getColor(
                            context.resources,
                            R.color.white,
                            null
                        )
                    )
                ).build()
            // The styles are set before the ad, so the template draws the ad with the white
            // background.
            adView.setStyles(styles)
            adView.setNativeAd(nativeAd)

            // Destroy ad when activity destroy
            if (activity != null && activity.isDestroyed) {
                nativeAd.destroy()
            }
        }
        .withAdListener(
            object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    // Only loads for homeStaticNativeId change the flag. Results for other ids are
                    // ignored here.
                    if (nativeAdId == homeStaticNativeId) {
                        homeFragNativeAdSuccess = false
                    }
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    if (nativeAdId == homeStaticNativeId) {
                        homeFragNativeAdSuccess = true
                    }
                }
            })
        .withNativeAdOptions(NativeAdOptions.Builder().build())
        .build()
    adLoader.loadAd(AdRequest.Builder().build())
}
