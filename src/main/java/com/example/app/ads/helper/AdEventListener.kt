/*
 * Declares ad load, open, dismiss, close and failure callbacks; each has an empty default body, so
 * implementers override only the events they need.
 */
package com.example.app.ads.helper

import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.interstitial.InterstitialAd

interface AdEventListener {
    open fun onNativeAdLoaded(nativeAd: NativeAd) {}

    open fun onInterstitialAdLoaded(interstitialAd: InterstitialAd) {}

    /**
     * Callers may omit closed, which then defaults to false.
     */
    open fun onAdClosed(closed: Boolean = false) {}

    open fun onAppOpenAdLoaded(appOpenAd: AppOpenAd) {}

    open fun onAdOpened() {}

    open fun onAdDismissed() {}

    open fun onAdFailedToLoad() {}
}
