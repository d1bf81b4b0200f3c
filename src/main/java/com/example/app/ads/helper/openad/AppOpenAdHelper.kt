package com.example.app.ads.helper.openad

import android.app.Activity
import android.content.Context
import com.example.app.ads.helper.AdLogger
import com.example.app.ads.helper.isOpenAdEnabled
import com.example.app.ads.helper.openAds
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * The app-open ad over the ids SetAdsID put in openAds, tried in order. An ad is kept for four
 * hours. Showing never blocks the flow: with no ad ready the callback runs at once.
 */
object AppOpenAdHelper {

    private const val TAG = "Admob_AppOpenAdHelper"
    private const val AD_LIFETIME_MILLIS = 4 * 60 * 60 * 1000L

    private var appOpenAd: AppOpenAd? = null
    private var loadTime = 0L
    private var isLoading = false

    /** True while an app-open ad is on screen. */
    var isShowingAd = false
        private set

    private fun isAdAvailable(): Boolean =
        appOpenAd != null && System.currentTimeMillis() - loadTime < AD_LIFETIME_MILLIS

    /**
     * Loads an ad unless one is ready or loading. onAdLoaded runs when an ad is ready (at once if
     * one already is); it doesn't run when none loads.
     */
    fun loadOpenAd(fContext: Context, isNeedToLoad: Boolean, onAdLoaded: () -> Unit = {}) {
        if (!isNeedToLoad || !isOpenAdEnabled) return
        if (isAdAvailable()) {
            onAdLoaded()
            return
        }
        if (isLoading) return
        loadFrom(fContext, 0, onAdLoaded)
    }

    private fun loadFrom(fContext: Context, index: Int, onAdLoaded: () -> Unit) {
        val adId = openAds.getOrNull(index) as? String
        if (adId == null) {
            isLoading = false
            return
        }
        isLoading = true
        AppOpenAd.load(fContext, adId, AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                isLoading = false
                appOpenAd = ad
                loadTime = System.currentTimeMillis()
                onAdLoaded()
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                AdLogger.error(TAG, "onAdFailedToLoad: $adId: $loadAdError")
                loadFrom(fContext, index + 1, onAdLoaded)
            }
        })
    }

    /**
     * Shows the ready ad; onAdClosed runs when it is closed, or at once when none is shown.
     */
    fun showAppOpenAd(fActivity: Activity, isNeedToShow: Boolean, onAdClosed: () -> Unit) {
        val ad = appOpenAd
        if (!isNeedToShow || !isOpenAdEnabled || isShowingAd || ad == null || !isAdAvailable() || fActivity.isFinishing) {
            onAdClosed()
            return
        }
        appOpenAd = null
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                isShowingAd = true
            }

            override fun onAdDismissedFullScreenContent() {
                isShowingAd = false
                onAdClosed()
                loadOpenAd(fActivity, true)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                isShowingAd = false
                AdLogger.error(TAG, "onAdFailedToShowFullScreenContent: $adError")
                onAdClosed()
            }
        })
        ad.show(fActivity)
    }

    /** Drops the ready ad and loading state. */
    fun reset() {
        appOpenAd = null
        isLoading = false
        isShowingAd = false
    }
}
