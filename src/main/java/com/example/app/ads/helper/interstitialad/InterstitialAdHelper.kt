package com.example.app.ads.helper.interstitialad

import android.app.Activity
import com.example.app.ads.helper.AdLogger
import com.example.app.ads.helper.NativeAdvancedModelHelper
import com.example.app.ads.helper.activity.FullScreenNativeAdDialogActivity
import com.example.app.ads.helper.interstitialAds
import com.example.app.ads.helper.isInterstitialEnabled
import com.example.app.ads.helper.onDialogActivityDismiss
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Interstitial ads over the ids SetAdsID put in interstitialAds, tried in order. Showing never
 * blocks the flow: with no ad ready (no fill, a paid user, ads switched off) the callback runs at
 * once.
 */
object InterstitialAdHelper {

    private const val TAG = "Admob_InterstitialAdHelper"

    /** True while an interstitial is on screen. */
    var isInterstitialAdShowing = false
        private set

    private val models: List<InterstitialAdModel>
        get() = interstitialAds.filterIsInstance<InterstitialAdModel>()

    /**
     * Loads an ad unless one is ready or loading. onAdLoaded runs when an ad is ready (at once if
     * one already is); it doesn't run when none loads.
     */
    fun loadInterstitialAd(fActivity: Activity, isNeedToLoad: Boolean, onAdLoaded: () -> Unit = {}) {
        if (!isNeedToLoad || !isInterstitialEnabled) return
        if (models.any { it.interstitialAd != null }) {
            onAdLoaded()
            return
        }
        if (models.any { it.isAdLoadingRunning }) return
        loadFrom(fActivity, 0, onAdLoaded)
    }

    private fun loadFrom(fActivity: Activity, index: Int, onAdLoaded: () -> Unit) {
        val model = models.getOrNull(index) ?: return
        model.isAdLoadingRunning = true
        InterstitialAd.load(fActivity, model.adsID, AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    model.isAdLoadingRunning = false
                    model.interstitialAd = ad
                    model.listener?.onInterstitialAdLoaded(ad)
                    onAdLoaded()
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    model.isAdLoadingRunning = false
                    AdLogger.error(TAG, "onAdFailedToLoad: ${model.adsID}: $loadAdError")
                    model.listener?.onAdFailedToLoad()
                    // The next id, if there is one.
                    loadFrom(fActivity, index + 1, onAdLoaded)
                }
            })
    }

    /**
     * Shows a ready interstitial, else (when fIsShowFullScreenNativeAd) the kept native ad in the
     * full-screen dialog, else nothing. onAdClosed(isAdShowing, isAdShowed) runs when the ad is
     * closed, or at once when none is shown.
     */
    fun showInterstitialAd(
        fActivity: Activity,
        fIsShowFullScreenNativeAd: Boolean = true,
        isNeedToShow: Boolean,
        onAdClosed: (isAdShowing: Boolean, isAdShowed: Boolean) -> Unit
    ) {
        if (!isNeedToShow || isInterstitialAdShowing || fActivity.isFinishing) {
            onAdClosed(false, false)
            return
        }
        val model = if (isInterstitialEnabled) models.firstOrNull { it.interstitialAd != null } else null
        val ad = model?.interstitialAd
        if (model != null && ad != null) {
            model.interstitialAd = null
            ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdShowedFullScreenContent() {
                    isInterstitialAdShowing = true
                }

                override fun onAdDismissedFullScreenContent() {
                    isInterstitialAdShowing = false
                    model.listener?.onAdClosed(true)
                    onAdClosed(false, true)
                    loadInterstitialAd(fActivity, true)
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    isInterstitialAdShowing = false
                    AdLogger.error(TAG, "onAdFailedToShowFullScreenContent: $adError")
                    onAdClosed(false, false)
                }
            })
            ad.show(fActivity)
        } else if (fIsShowFullScreenNativeAd && NativeAdvancedModelHelper.getNativeAd() != null) {
            onDialogActivityDismiss = {
                onDialogActivityDismiss = {}
                onAdClosed(false, true)
            }
            FullScreenNativeAdDialogActivity.start(fActivity)
        } else {
            onAdClosed(false, false)
        }
    }

    /** Drops every ready ad and loading state. */
    fun reset() {
        models.forEach {
            it.interstitialAd = null
            it.isAdLoadingRunning = false
        }
        isInterstitialAdShowing = false
    }
}
