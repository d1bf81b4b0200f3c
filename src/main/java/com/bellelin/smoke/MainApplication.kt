/*
 * Sets up ads, caching, Firebase and image loading when the process starts, and reacts each time
 * the app returns to the foreground. Remote config is fetched asynchronously: its JSON becomes a
 * subscription screen count and five ad switches, which are saved to preferences and AppState.
 * Whatever the outcome, the stored switches are then pushed into AdsIdHolder. On resume,
 * onResumeApp may open the monthly subscription screen, limited by a counter and a timestamp kept
 * in AppState's store. It returns false on every path.
 */
package com.bellelin.smoke

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.StrictMode
import android.util.Log
import app.links.AppLinkOpener
import app.state.AppState
import app.util2.PreferenceHelper
import com.bellelin.smoke.activity.SplashActivity
import com.bellelin.smoke.activity.SubscriptionActivity
import com.bellelin.smoke.activity.SubscriptionMonthlyActivity
import com.example.app.ads.helper.AdsIdHolder
import com.example.app.ads.helper.openad.AppOpenApplication
import com.example.app.ads.helper.purchase.PurchaseAdChecker
import com.facebook.ads.AudienceNetworkAds
import com.google.firebase.FirebaseApp
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import org.json.JSONObject
import java.util.Date

class MainApplication : AppOpenApplication(), AppOpenApplication.AppLifecycleListener {
    private val tag = MainApplication::class.java.simpleName

    override fun onCreate() {
        super.onCreate()
        // An empty builder gives a VM policy with no checks or penalties, replacing any VM policy
        // already in force.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())

        // This is assigned before the early return below, so the reference is set even when the
        // rest of setup is skipped.
        instance = this

        // If Audience Network already reports itself initialized, onCreate stops here and none of
        // the ad, Firebase or image loader setup below runs.
        if (AudienceNetworkAds.isInitialized(this)) {
            return
        }

        AdsIdHolder.getInstance(this)
            .isEnableOpenAd(true)
            .needToTakeAllTestAdID(false)
            .isDebugModeEnable(false)
            .setLifeTimeProductKey("com.smokephotoeditor.removeads")
            .setSubscriptionKey("com.smokephotoeditor.monthly","com.smokephotoeditor.yearly")
            .setAdmobAppId(getString(R.string.g_ad_mob_app_id))
            .setAdmobInterstitialAdId(arrayOf(getString(R.string.g_interstitial_ad_id)))
            .setAdmobNativeAdvancedAdId(arrayOf(getString(R.string.g_native_ad_id)))
            .setAdmobOpenAdId(arrayOf(getString(R.string.g_open_ad_id)))
            .initialize()

        setupExtras()
        setupCache()
        FirebaseApp.initializeApp(this)
        loadRemoteConfig()
        AudienceNetworkAds.initialize(this)
        // Disk-cached images are limited to 480 by 800 pixels with no extra processor, and the
        // disk cache to 100 files or 100 * 1024 * 1024 = 104857600 bytes.
        val config =
            ImageLoaderConfiguration.Builder(applicationContext)
                .diskCacheExtraOptions(480, 800, null)
                .diskCacheSize(100 * 1024 * 1024)
                .diskCacheFileCount(100)
                .build()

        ImageLoader.getInstance().init(config)
    }

    /**
     * Starts an asynchronous fetch and returns at once, so code that reads the ad switches or
     * subscription_count soon after startup may see values saved by an earlier run.
     */
    private fun loadRemoteConfig() {
        // Get Remote Config instance.
        val remoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings {
            // Within 1000 seconds of the last fetch, fetchAndActivate serves cached values instead
            // of contacting the server.
            setMinimumFetchIntervalInSeconds(1000)
        }
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                try {
                    // A missing key or malformed JSON jumps to the catch; the AdsIdHolder update
                    // in finally still runs.
                    if (task.isSuccessful) {
                        // The string must hold a subscription object with screen_count and a
                        // googleAds object with five flags. Every value is read before anything is
                        // stored, so one missing key leaves all stored values unchanged.
                        val smokePhotoEffectJson =
                            remoteConfig.getString("SMOKE_EFFECT_PHOTO")

                        Log.d("TAG", "appConfigHandler: remoteConfigJson $smokePhotoEffectJson")
                        val jsonObject = JSONObject(smokePhotoEffectJson)
                        val subscriptionObj = jsonObject.getJSONObject("subscription")
                        val googleAdObj = jsonObject.getJSONObject("googleAds")
                        // Going through toString() accepts either a JSON number or a numeric
                        // string: 5 and "5" both give 5, while "five" throws
                        // NumberFormatException.
                        val screenCount: Int =
                            subscriptionObj.get("screen_count").toString().toInt()

                        // toBoolean() gives true only for the text true in any letter case, so a
                        // value such as 1 or "yes" turns that ad type off.
                        val isNeedToShowInterstitialAds : Boolean =
                            googleAdObj.get("isNeedToShowInterstitialAds").toString().toBoolean()
                        val isNeedToShowNativeAds: Boolean =
                            googleAdObj.get("isNeedToShowNativeAds").toString().toBoolean()
                        val isNeedToShowBannerAds: Boolean =
                            googleAdObj.get("isNeedToShowBannerAds").toString().toBoolean()
                        val isNeedToShowOpenAds: Boolean =
                            googleAdObj.get("isNeedToShowOpenAds").toString().toBoolean()
                        val isNeedToShowRewardAds: Boolean =
                            googleAdObj.get("isNeedToShowRewardAds").toString().toBoolean()

                        Log.d("TAG", "appConfigHandler: screenCount $screenCount")
                        Log.d(
                            "TAG",
                            "appConfigHandler: isNeedToShowInterstitialAds $isNeedToShowInterstitialAds"
                        )
                        Log.d("TAG", "appConfigHandler: isNeedToShowNativeAds $isNeedToShowNativeAds")
                        Log.d("TAG", "appConfigHandler: isNeedToShowBannerAds $isNeedToShowBannerAds")
                        Log.d("TAG", "appConfigHandler: isNeedToShowOpenAds $isNeedToShowOpenAds")
                        Log.d("TAG", "appConfigHandler: isNeedToShowRewardAds $isNeedToShowRewardAds")

                        AppState.getStore(this).screenCount = screenCount
                        PreferenceHelper.putIntPref(this, "subscription_count", screenCount)

                        PreferenceHelper.putBooleanPref(this, "IS_NEED_TO_SHOW_INTERSTITIAL_ADS", isNeedToShowInterstitialAds)
                        PreferenceHelper.putBooleanPref(this, "IS_NEED_TO_SHOW_NATIVE_ADS", isNeedToShowNativeAds)
                        PreferenceHelper.putBooleanPref(this, "IS_NEED_TO_SHOW_BANNER_ADS", isNeedToShowBannerAds)
                        PreferenceHelper.putBooleanPref(this, "IS_NEED_TO_SHOW_OPEN_ADS", isNeedToShowOpenAds)
                        PreferenceHelper.putBooleanPref(this, "IS_NEED_TO_SHOW_REWARD_ADS", isNeedToShowRewardAds)

                        Log.d("TAG", "appConfigHandler2: IS_NEED_TO_SHOW_BANNER_ADS " + PreferenceHelper.getBooleanPref(this, "IS_NEED_TO_SHOW_BANNER_ADS",true))
                        Log.d("TAG", "appConfigHandler2: IS_NEED_TO_SHOW_INTERSTITIAL_ADS " + PreferenceHelper.getBooleanPref(this, "IS_NEED_TO_SHOW_INTERSTITIAL_ADS",true))
                        Log.d("TAG", "appConfigHandler2: IS_NEED_TO_SHOW_OPEN_ADS " + PreferenceHelper.getBooleanPref(this, "IS_NEED_TO_SHOW_OPEN_ADS",true))
                        Log.d("TAG", "appConfigHandler2: IS_NEED_TO_SHOW_NATIVE_ADS " + PreferenceHelper.getBooleanPref(this, "IS_NEED_TO_SHOW_NATIVE_ADS",true))
                        Log.d("TAG", "appConfigHandler2: IS_NEED_TO_SHOW_REWARD_ADS " + PreferenceHelper.getBooleanPref(this, "IS_NEED_TO_SHOW_REWARD_ADS",true))

                    }else{
                        // A failed fetch keeps the saved count, except that a saved 0 becomes 7:
                        // stored 0 gives 7, and stored 4 stays 4. The in-memory store is not
                        // updated on this path.
                        PreferenceHelper.putIntPref(
                            this,
                            "subscription_count",
                            if (PreferenceHelper.getIntPref(this, "subscription_count") == 0) 7 else PreferenceHelper.getIntPref(this, "subscription_count"))
                    }
                } catch (e: Exception) {
                    Log.e("TAG", "appConfigHandlerError: $e")
                } finally {
                    // This runs after success, failure and a bad config value. Flags are read with
                    // a default of true, so ads stay enabled until a fetch stores false.
                    AdsIdHolder.getInstance(this)
                        .isEnableToRemoteConfigBannerAds(PreferenceHelper.getBooleanPref(this, "IS_NEED_TO_SHOW_BANNER_ADS",true))
                        .isEnableToRemoteConfigInterstitialAds(PreferenceHelper.getBooleanPref(this, "IS_NEED_TO_SHOW_INTERSTITIAL_ADS",true))
                        .isEnableToRemoteConfigOpenAds(PreferenceHelper.getBooleanPref(this, "IS_NEED_TO_SHOW_OPEN_ADS",true))
                        .isEnableToRemoteConfigNativeAdvancedAds(PreferenceHelper.getBooleanPref(this, "IS_NEED_TO_SHOW_NATIVE_ADS",true))
                        .isEnableToRemoteConfigRewardVideoAds(PreferenceHelper.getBooleanPref(this, "IS_NEED_TO_SHOW_REWARD_ADS",true))
                }

            }.addOnFailureListener { exception ->
                Log.e(
                    tag,
                    "appConfigHandler: $exception"
                )
            }
    }


    /**
     * Checks the branches in order and runs only the first match. Only the last branch can open
     * the subscription screen; the splash screen, the subscription screens and a pending
     * permission or more-apps flag all skip it.
     */
    override fun onResumeApp(fCurrentActivity: Activity): Boolean {
        if (fCurrentActivity is SplashActivity){
            Log.d("TAG", "onResumeApp:  SplashActivity")
        }else if (fCurrentActivity is SubscriptionMonthlyActivity){
            Log.d("TAG", "onResumeApp:  SubscriptionMonthlyActivity")
        }else if (fCurrentActivity is SubscriptionActivity){
            Log.d("TAG", "onResumeApp: SubscriptionActivity")
        }else if(AppState.isPermissionOpen) {
            Log.d("TAG", "onResumeApp: isPermissionOpen")
            // Clearing the flag limits its effect to the single resume that follows the permission
            // screen.
            AppState.isPermissionOpen = false

        } else if (AppLinkOpener.isMoreAppsClick) {
            Log.d("TAG", "onResumeApp: isMoreAppsClick")
        }else if (AppLinkOpener.isMoreAppsClick) {
            Log.d("TAG", "onResumeApp: isMoreAppsClick")
        }  else if (PurchaseAdChecker(fCurrentActivity).canShowAds
            && isNetworkAvailable && AppState.getStore(this).subscriptionType == "2"
        ) {
            // This branch is reached only when ads may be shown, a network transport is present
            // and the stored subscriptionType is "2".
            val currentMillis = System.currentTimeMillis()
            Log.d("TAG", "onResumeApp: currentTimeMillis -->$currentMillis")
            Log.d("TAG", "onResumeApp: lastActiveCurrentMillis -->" + AppState.getStore(this).lastActiveMillis)
            Log.d("TAG", "onResumeApp: subscriptionOpenCountFromResume -->" + AppState.getStore(this).subscriptionOpenCount)

            // On the first qualifying resume there is no timestamp yet, so the period is anchored
            // at the current time. After that it moves only when a prompt is shown.
            if (AppState.getStore(this).lastActiveMillis == 0L) AppState.getStore(this).lastActiveMillis = currentMillis
            // Index 0 is used as the period start and index 1 as its end. The !! throws if null
            // comes back.
            val dateRange = AppState.getDateRange(AppState.getStore(this).lastActiveMillis, false)

            Log.d("TAG", "onResumeApp: Current Date  -->" + Date(currentMillis))
            Log.d("TAG", "onResumeApp: Start Date -->" + Date(dateRange!![0]))
            Log.d("TAG", "onResumeApp: End Date -->" + Date(dateRange[1]))

            // Order matters here. A count of exactly 3 past the period end is reset to 0, which
            // lets the past-end branch below fire: count 3 with the time after the end gives 0,
            // then 4, and a prompt.
            if (currentMillis > dateRange[1]) {
                if (AppState.getStore(this).subscriptionOpenCount == 3) AppState.getStore(this).subscriptionOpenCount = 0
            }
            // The comparisons are strict. Inside the period up to three prompts are shown as the
            // count goes from 0 to 3, and a time equal to either bound matches neither this branch
            // nor the past-end branch.
            if (currentMillis > dateRange[0] && currentMillis<dateRange[1] && AppState.getStore(
                    this
                ).subscriptionOpenCount < 3
            ) {
                // Saving the current time restarts the period from this prompt. NEW_TASK is needed
                // because the application, not an activity, starts the screen.
                AppState.getStore(this).lastActiveMillis = currentMillis
                AppState.getStore(this).subscriptionOpenCount++
                startActivity(Intent(this, SubscriptionMonthlyActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                AppLinkOpener.isMoreAppsClick = false
                Log.d("TAG", "onResumeApp: OpenAd isNeedToShowAd --> " + false)
                return false
            }
            // Past the end with fewer than three prompts, one prompt is shown and the count is set
            // to 4. From then on, neither the reset (which needs exactly 3) nor either prompt
            // branch (which needs fewer than 3) matches, so this method opens no further
            // subscription screens.
            if (currentMillis > dateRange[1] && AppState.getStore(this).subscriptionOpenCount < 3) {
                AppState.getStore(this).lastActiveMillis = currentMillis
                Log.d("TAG", "onResumeApp: subscriptionOpenCountFromResume Count")
                AppState.getStore(this).subscriptionOpenCount = 4
                startActivity(Intent(this, SubscriptionMonthlyActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                AppLinkOpener.isMoreAppsClick = false
                Log.d("TAG", "onResumeApp: OpenAd isNeedToShowAd --> " + false)
                return false
        }
    }
        // Every branch that opens no subscription screen ends here. Clearing isMoreAppsClick means
        // a more-apps click suppresses the prompt for only the next resume.
        AppLinkOpener.isMoreAppsClick = false
        Log.d("TAG", "onResumeApp: OpenAd isNeedToShowAd --> " + false)
        return false
    }
    /**
     * On Android 10 and later, reports whether the active network uses cellular, Wi-Fi or
     * Ethernet; on older versions, whether it is connected. It checks the transport, not whether
     * the internet is reachable.
     */
    val isNetworkAvailable: Boolean
        get() {
            val connectivityManager =
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val networkCapabilities =
                    connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                // With no active network the capabilities are null and the result falls through to
                // false. A network carried only over another transport also gives false.
                if (networkCapabilities != null) {
                    return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                }
            } else {
                // Any exception from the older activeNetworkInfo lookup is logged and the result
                // is false.
                try {
                    val activeNetworkInfo = connectivityManager.activeNetworkInfo
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                        return true
                    }
                } catch (e: Exception) {
                    android.util.Log.e("isNetworkAvailable", e.toString())
                }
            }
            return false
        }

    companion object {
        private var instance: MainApplication? = null
    }


}
