/*
 * Ad settings are gathered through chained setters that each return the same object, then
 * initialize() writes the filtered id lists and the enabled flags into shared top-level state that
 * the interstitial, native and open-ad helpers read. Product keys skip that step and go straight
 * into ProductPurchaseHelper's lists when they are set. The remote-config setters belong after
 * initialize(): they AND their switch with the lists it fills, and initialize() recomputes the
 * interstitial, native and open flags from the ids alone.
 */
package com.example.app.ads.helper

import android.content.Context
import com.example.app.ads.helper.interstitialad.InterstitialAdModel
import com.example.app.ads.helper.purchase.ProductPurchaseHelper
import com.google.android.gms.ads.MobileAds

/**
 * The ad ids and product keys the app sets once at start (AdsIdHolder.getInstance(..)), chained.
 * initialize() hands them to the helpers; the remote-config switches may turn a kind off later.
 */
class SetAdsID(private val fContext: Context) {

    private var isEnableOpenAd = false
    private var isNeedToTakeAllTestAdID = false
    private var isDebugModeEnable = false
    private var admobAppId = ""
    private var admobInterstitialAdIds: Array<String> = emptyArray()
    private var admobNativeAdvancedAdIds: Array<String> = emptyArray()
    private var admobOpenAdIds: Array<String> = emptyArray()

    /** Remote-config switch for reward video ads; no reward ad helper reads it yet. */
    var isRewardVideoAdsEnabled = true
        private set

    fun isEnableOpenAd(fIsEnable: Boolean): SetAdsID {
        isEnableOpenAd = fIsEnable
        return this
    }

    fun needToTakeAllTestAdID(fIsNeed: Boolean): SetAdsID {
        isNeedToTakeAllTestAdID = fIsNeed
        return this
    }

    fun isDebugModeEnable(fIsEnable: Boolean): SetAdsID {
        isDebugModeEnable = fIsEnable
        return this
    }

    /**
     * Each call replaces the earlier keys instead of adding to them; a call with no keys leaves
     * the list empty.
     */
    fun setLifeTimeProductKey(vararg fKeys: String): SetAdsID {
        ProductPurchaseHelper.inAppProductKeys.clear()
        ProductPurchaseHelper.inAppProductKeys.addAll(fKeys)
        return this
    }

    fun setSubscriptionKey(vararg fKeys: String): SetAdsID {
        ProductPurchaseHelper.subscriptionProductKeys.clear()
        ProductPurchaseHelper.subscriptionProductKeys.addAll(fKeys)
        return this
    }

    fun setAdmobAppId(fAppId: String): SetAdsID {
        admobAppId = fAppId
        return this
    }

    fun setAdmobInterstitialAdId(fIds: Array<String>): SetAdsID {
        admobInterstitialAdIds = fIds
        return this
    }

    fun setAdmobNativeAdvancedAdId(fIds: Array<String>): SetAdsID {
        admobNativeAdvancedAdIds = fIds
        return this
    }

    fun setAdmobOpenAdId(fIds: Array<String>): SetAdsID {
        admobOpenAdIds = fIds
        return this
    }

    /**
     * Puts the ids where the helpers read them (the test ids instead when asked) and starts the
     * ads SDK. A kind of ad with no id stays off.
     */
    fun initialize() {
        // With test ids asked for, each kind gets exactly one test id even if no real ids were
        // set, so interstitial and native are switched on and open ads still need isEnableOpenAd.
        val interstitialIds = if (isNeedToTakeAllTestAdID) arrayOf(fContext.getString(AdStrings.test_admob_interstitial_ad_id)) else admobInterstitialAdIds
        val nativeIds = if (isNeedToTakeAllTestAdID) arrayOf(fContext.getString(AdStrings.test_admob_native_advanced_ad_id)) else admobNativeAdvancedAdIds
        val openIds = if (isNeedToTakeAllTestAdID) arrayOf(fContext.getString(AdStrings.test_admob_open_ad_id)) else admobOpenAdIds
        if (isNeedToTakeAllTestAdID) admobAppId = fContext.getString(AdStrings.test_admob_app_id)

        // Empty strings are dropped, so arrayOf("", "x") gives one InterstitialAdModel and
        // arrayOf("") leaves the list empty and the kind off.
        interstitialAds.clearAll()
        interstitialAds.addAll(interstitialIds.filter { it.isNotEmpty() }.map { InterstitialAdModel(adsID = it) })
        nativeAds.clearAll()
        nativeAds.addAll(nativeIds.filter { it.isNotEmpty() })
        openAds.clearAll()
        openAds.addAll(openIds.filter { it.isNotEmpty() })

        isInterstitialEnabled = interstitialAds.isNotEmpty()
        isNativeEnabled = nativeAds.isNotEmpty()
        // Open ads need both the isEnableOpenAd switch and at least one id.
        isOpenAdEnabled = isEnableOpenAd && openAds.isNotEmpty()

        isDebugMode = isDebugModeEnable
        AdLogger.setEnabled(isDebugModeEnable)
        if (isDebugModeEnable) setTestDevices()
        // admobAppId is read only here, in the log line; MobileAds.initialize gets the context
        // alone.
        AdLogger.debug(logTag ?: className, "initialize: appId=$admobAppId")
        MobileAds.initialize(fContext)
    }

    fun isEnableToRemoteConfigBannerAds(fIsEnable: Boolean): SetAdsID {
        // bannerAds is not filled by initialize(), so this flag depends on whatever that list
        // already holds.
        isBannerEnabled = fIsEnable && bannerAds.isNotEmpty()
        return this
    }

    fun isEnableToRemoteConfigInterstitialAds(fIsEnable: Boolean): SetAdsID {
        // A remote switch can turn a kind off but never on when it has no ids: true with an empty
        // list still gives false.
        isInterstitialEnabled = fIsEnable && interstitialAds.isNotEmpty()
        return this
    }

    fun isEnableToRemoteConfigOpenAds(fIsEnable: Boolean): SetAdsID {
        isOpenAdEnabled = fIsEnable && isEnableOpenAd && openAds.isNotEmpty()
        return this
    }

    fun isEnableToRemoteConfigNativeAdvancedAds(fIsEnable: Boolean): SetAdsID {
        isNativeEnabled = fIsEnable && nativeAds.isNotEmpty()
        return this
    }

    fun isEnableToRemoteConfigRewardVideoAds(fIsEnable: Boolean): SetAdsID {
        isRewardVideoAdsEnabled = fIsEnable
        return this
    }
}
