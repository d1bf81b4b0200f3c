package com.example.app.ads.helper

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * Loads a native ad into a FrameLayout: a placeholder shows while it loads, the ad's layout for
 * the size replaces it, and on failure (or when no ad is needed) the layout is hidden and the
 * failure callback runs. The last loaded ad is kept for the full-screen dialog (getNativeAd).
 */
class NativeAdvancedModelHelper(private val mActivity: Activity) {

    companion object {
        private const val TAG = "Admob_NativeAdvancedModelHelper"

        private var mNativeAd: NativeAd? = null

        /** The last loaded native ad, or null. */
        fun getNativeAd(): NativeAd? = mNativeAd

        /** Forgets (and destroys) the kept native ad. */
        fun reset() {
            mNativeAd?.destroy()
            mNativeAd = null
        }
    }

    /**
     * @param isNeedToShow false (a paid user, or ads switched off) hides the layout at once.
     * @param isOpenPreloadAvailable shows the kept ad, if any, instead of loading another.
     * @param onHaveAdLoad told whether an ad was shown.
     * @param onAdImpression told true when the placeholder goes up, false when the ad is shown.
     * @param onAdLoadFailedCallback runs when no ad is shown.
     */
    fun loadNativeAd(
        nativeAdsSize: NativeAdsSize,
        layout: FrameLayout,
        isNeedToShow: Boolean = true,
        isOpenPreloadAvailable: Boolean = false,
        onHaveAdLoad: (Boolean) -> Unit = {},
        onAdImpression: (Boolean) -> Unit = {},
        onAdLoadFailedCallback: () -> Unit = {}
    ) {
        val adId = nativeAds.firstOrNull() as? String
        if (!isNeedToShow || !isNativeEnabled || adId == null) {
            hide(layout)
            onHaveAdLoad(false)
            onAdLoadFailedCallback()
            return
        }
        val keptAd = mNativeAd
        if (isOpenPreloadAvailable && keptAd != null) {
            populate(keptAd, nativeAdsSize, layout)
            onHaveAdLoad(true)
            onAdImpression(false)
            return
        }

        layout.removeAllViews()
        LayoutInflater.from(layout.context).inflate(placeholderLayoutId(nativeAdsSize), layout, true)
        layout.setVisible(true)
        onAdImpression(true)

        AdLoader.Builder(mActivity, adId)
            .forNativeAd { nativeAd ->
                if (mActivity.isFinishing || mActivity.isDestroyed) {
                    nativeAd.destroy()
                    return@forNativeAd
                }
                mNativeAd?.destroy()
                mNativeAd = nativeAd
                populate(nativeAd, nativeAdsSize, layout)
                onHaveAdLoad(true)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    AdLogger.error(TAG, "onAdFailedToLoad: $loadAdError")
                    hide(layout)
                    onHaveAdLoad(false)
                    onAdLoadFailedCallback()
                }

                override fun onAdImpression() {
                    onAdImpression(false)
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    /**
     * Shows the kept ad in the layout, or loads one when there is none.
     */
    fun showNativeAd(isNeedToShow: Boolean, nativeAdsSize: NativeAdsSize, layout: FrameLayout) {
        val keptAd = mNativeAd
        if (isNeedToShow && isNativeEnabled && keptAd != null) {
            populate(keptAd, nativeAdsSize, layout)
        } else {
            loadNativeAd(nativeAdsSize, layout, isNeedToShow)
        }
    }

    private fun hide(layout: FrameLayout) {
        layout.removeAllViews()
        layout.setVisible(false)
    }

    private fun adLayoutId(size: NativeAdsSize): Int = when (size) {
        NativeAdsSize.Medium -> AdLayouts.layout_google_native_ad_medium
        NativeAdsSize.Custom -> AdLayouts.layout_google_native_ad_custom_sample
        NativeAdsSize.FullScreen -> AdLayouts.layout_google_native_ad_exit_full_screen_app_store
    }

    private fun placeholderLayoutId(size: NativeAdsSize): Int = when (size) {
        NativeAdsSize.Medium -> AdLayouts.layout_shimmer_google_native_ad_medium
        NativeAdsSize.Custom -> AdLayouts.layout_shimmer_google_native_ad_custom_sample
        NativeAdsSize.FullScreen -> AdLayouts.layout_shimmer_google_native_ad_exit_full_screen_app_store
    }

    /** Puts the ad's assets into the size's layout and that layout into the container. */
    private fun populate(nativeAd: NativeAd, size: NativeAdsSize, layout: FrameLayout) {
        val adView = LayoutInflater.from(layout.context)
            .inflate(adLayoutId(size), layout, false) as NativeAdView

        adView.findViewById<TextView>(AdViewIds.ad_headline)?.let {
            it.text = nativeAd.headline
            adView.setHeadlineView(it)
        }
        adView.findViewById<TextView>(AdViewIds.ad_body)?.let {
            it.text = nativeAd.body
            it.setVisible(nativeAd.body != null)
            adView.setBodyView(it)
        }
        adView.findViewById<TextView>(AdViewIds.ad_call_to_action)?.let {
            it.text = nativeAd.callToAction
            it.visibility = if (nativeAd.callToAction == null) View.INVISIBLE else View.VISIBLE
            adView.setCallToActionView(it)
        }
        adView.findViewById<ImageView>(AdViewIds.ad_app_icon)?.let {
            it.setImageDrawable(nativeAd.icon?.drawable)
            it.setVisible(nativeAd.icon != null)
            adView.setIconView(it)
        }
        adView.findViewById<TextView>(AdViewIds.ad_advertiser)?.let {
            it.text = nativeAd.advertiser
            it.setVisible(nativeAd.advertiser != null)
            adView.setAdvertiserView(it)
        }
        adView.findViewById<MediaView>(AdViewIds.ad_media)?.let {
            it.setMediaContent(nativeAd.mediaContent)
            adView.setMediaView(it)
        }
        adView.setNativeAd(nativeAd)

        layout.removeAllViews()
        layout.addView(adView)
        layout.setVisible(true)
    }
}
