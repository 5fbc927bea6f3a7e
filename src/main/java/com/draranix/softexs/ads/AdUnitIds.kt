/*
 * Top-level mutable ad unit ids and shared ad state, read and written by the loaders in
 * LoadAdUnits.
 */
package com.draranix.softexs.ads

import com.google.android.gms.ads.rewarded.RewardedAd

/**
 * Set by loadAds: the last loaded rewarded ad, or null after a failed load.
 */
var rewardedAdLoad : RewardedAd? = null
var gameWonNativeAdId = "YOUR_GAME_WON_NATIVE_AD_UNIT_ID"
var homeStaticNativeId = "YOUR_HOME_STATIC_NATIVE_AD_UNIT_ID"
/**
 * Tracks the latest home static native ad load.
 */
var homeFragNativeAdSuccess: Boolean = false
var rewardAdId = "YOUR_REWARD_AD_UNIT_ID"
var playedQuizRewardAdId = "YOUR_PLAYED_QUIZ_REWARD_AD_UNIT_ID"
var notesNativeAdId = "YOUR_NOTES_NATIVE_AD_UNIT_ID"
