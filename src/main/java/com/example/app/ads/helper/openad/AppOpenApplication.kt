package com.example.app.ads.helper.openad

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.example.app.ads.helper.AdLogger
import com.example.app.ads.helper.NativeAdvancedModelHelper
import com.example.app.ads.helper.activity.FullScreenNativeAdDialogActivity
import com.example.app.ads.helper.interstitialad.InterstitialAdHelper
import com.example.app.ads.helper.isDebugMode
import com.example.app.ads.helper.isFirstLaunch
import com.example.app.ads.helper.setTestDevices

/**
 * Application base that notices the app coming back to the foreground: when the count of started
 * activities goes from 0 to 1, except on the first launch and across a configuration change, it
 * calls onResumeApp on itself (if it is an AppLifecycleListener) and shows the app-open ad when
 * that returns true.
 */
abstract class AppOpenApplication : Application(), Application.ActivityLifecycleCallbacks {

    interface AppLifecycleListener {
        /** Returns whether the app-open ad should show over fCurrentActivity. */
        fun onResumeApp(fCurrentActivity: Activity): Boolean
    }

    private var startedActivityCount = 0
    private var isChangingConfiguration = false

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(this)
    }

    /** Ad logging and test devices follow the debug mode set through SetAdsID. */
    fun setupExtras() {
        AdLogger.setEnabled(isDebugMode)
        if (isDebugMode) setTestDevices()
    }

    /** Starts the in-memory ad caches empty. */
    fun setupCache() {
        InterstitialAdHelper.reset()
        NativeAdvancedModelHelper.reset()
        AppOpenAdHelper.reset()
    }

    override fun onActivityStarted(activity: Activity) {
        startedActivityCount++
        if (startedActivityCount != 1) return
        if (isChangingConfiguration) {
            isChangingConfiguration = false
            return
        }
        if (isFirstLaunch) {
            isFirstLaunch = false
            return
        }
        // Coming back from an ad of our own isn't a return to the app.
        if (activity is FullScreenNativeAdDialogActivity || AppOpenAdHelper.isShowingAd ||
            InterstitialAdHelper.isInterstitialAdShowing
        ) return
        val listener = this as? AppLifecycleListener ?: return
        if (listener.onResumeApp(activity)) {
            AppOpenAdHelper.showAppOpenAd(activity, true) {}
        }
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivityCount--
        if (startedActivityCount == 0) isChangingConfiguration = activity.isChangingConfigurations
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
