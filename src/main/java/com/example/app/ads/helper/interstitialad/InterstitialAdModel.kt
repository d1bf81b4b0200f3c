/*
 * Bundles one interstitial ad unit's ID with its loaded ad, which stays null until set, plus a
 * listener and loading flag.
 */
package com.example.app.ads.helper.interstitialad

import com.google.android.gms.ads.interstitial.InterstitialAd
import com.example.app.ads.helper.AdEventListener

/**
 * Every field except adsID is var, so callers update the same instance in place as loading
 * progresses.
 */
data class InterstitialAdModel(
    var interstitialAd: InterstitialAd? = null,
    val adsID: String = "",
    var listener: AdEventListener? = null,
    var isAdLoadingRunning: Boolean = false
)
