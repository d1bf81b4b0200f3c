/*
 * Holds app-wide ad settings as mutable top-level variables, plus small helpers that register
 * AdMob test devices, switch view visibility, read string resources and run code once after
 * layout. attachCloseIconPosition installs an insets listener that calls applyCutoutPosition. That
 * function waits for the close icon's next layout, compares the icon's on-screen rect with the
 * first display cutout rect, and on overlap re-anchors the icon to the other side of its
 * ConstraintLayout parent. The variables are read and written with no synchronization.
 */
package com.example.app.ads.helper

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration

var isFirstLaunch = true
var isCutoutEnabled = false
var isBannerEnabled = false
var isInterstitialEnabled = false
var isNativeEnabled = false
var isOpenAdEnabled = false
var logTag : String? = null
/**
 * These lists hold Any, so nothing checks the type of an ad object when it is added.
 */
var interstitialAds: ArrayList<Any> = arrayListOf()
var openAds: ArrayList<Any> = arrayListOf()
var nativeAds: ArrayList<Any> = arrayListOf()
var bannerAds: ArrayList<Any> = arrayListOf()
var rewardedAds: ArrayList<Any> = arrayListOf()
var appOpenAds: ArrayList<Any> = arrayListOf()
var dialogAds: ArrayList<Any> = arrayListOf()
var isAdsActive = true
var isDebugMode = false
/**
 * Defaults to a no-op, so it can be called before anything assigns it.
 */
var onDialogActivityDismiss : () -> Unit = {}

/**
 * Builds a new configuration whose test device list is one hard-coded ID followed by the given
 * IDs. The result replaces the whole global MobileAds request configuration, so settings made
 * through an earlier configuration are not kept.
 */
fun setTestDevices(vararg fDeviceId: String) {
    val deviceIdList = mutableListOf<String>()
    deviceIdList.add("B3EEABB8EE11C2BE770B684D95219ECB")
    deviceIdList.addAll(fDeviceId)
    val configuration =
        RequestConfiguration.Builder().setTestDeviceIds(deviceIdList)
            .build()
    MobileAds.setRequestConfiguration(configuration)
}

/**
 * Writes visibility only when it differs. It hides with GONE, so the view takes no layout space,
 * and it returns the view for chaining.
 */
fun View.setVisible(fIsVisible:Boolean):View{
    if (fIsVisible){
        if (this.visibility != View.VISIBLE){
            this.visibility = View.VISIBLE
        }
    }else{
        if (this.visibility != View.GONE){
            this.visibility = View.GONE
        }
    }
    return this
}

fun Context.getResourceString(fResId:Int) : String{
   return this.resources.getString(fResId)
}

fun View.doOnGlobalLayout(callback: () -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener removes itself before the callback, so the callback runs once, on the
            // next global layout pass only.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            callback()
        }
    })
}

/**
 * The check runs again on every insets dispatch to the parent, and this listener replaces any
 * earlier one set on that view.
 */
fun attachCloseIconPosition(fParentLayout: ConstraintLayout , fCloseIcon : ImageView , fIconPosition: IconPosition){
    fParentLayout.setOnApplyWindowInsetsListener { view, windowInsets ->
        applyCutoutPosition(fCloseIcon,fIconPosition, view, windowInsets)
    }
}


/**
 * Returns the insets unchanged in every case, so nothing is consumed.
 */
private fun applyCutoutPosition(closeIcon: ImageView , position: IconPosition, view: View, insets: WindowInsets): WindowInsets {
    return insets.displayCutout?.let { cutout ->
        val cutOutRect = cutout.boundingRects[0]
        AdLogger.error("setCloseIconPosition", "cutOutRect::->" + cutOutRect)
        // Waits for layout so that getGlobalVisibleRect gives the icon's placed bounds. Each
        // insets dispatch queues one more of these one-shot checks.
        closeIcon.doOnGlobalLayout {
            val closeIconRect = Rect()
            closeIcon.getGlobalVisibleRect(closeIconRect)
            AdLogger.error("setCloseIconPosition", "closeIconRect::->" + closeIconRect)

            AdLogger.error("setCloseIconPosition", "----------------------------------------")
            AdLogger.error("setCloseIconPosition", "----------------------------------------")

            AdLogger.error("setCloseIconPosition", "cutOut contains close::->" + cutOutRect.contains(closeIconRect))
            AdLogger.error("setCloseIconPosition", "cutOut contains close right::->" + cutOutRect.contains(closeIconRect.right, closeIconRect.top))
            AdLogger.error("setCloseIconPosition", "cutOut contains close left::->" + cutOutRect.contains(closeIconRect.left, closeIconRect.bottom))
            AdLogger.error("setCloseIconPosition", "cutOut contains close top::->" + cutOutRect.contains(closeIconRect.left, closeIconRect.top))
            AdLogger.error("setCloseIconPosition", "cutOut contains close bottom::->" + cutOutRect.contains(closeIconRect.right, closeIconRect.bottom))

            AdLogger.error("setCloseIconPosition", "----------------------------------------")
            AdLogger.error("setCloseIconPosition", "----------------------------------------")

            AdLogger.error("setCloseIconPosition", "close contains cutOut::->" + closeIconRect.contains(cutOutRect))
            AdLogger.error("setCloseIconPosition", "close contains cutOut right::->" + closeIconRect.contains(cutOutRect.right, cutOutRect.top))
            AdLogger.error("setCloseIconPosition", "close contains cutOut left::->" + closeIconRect.contains(cutOutRect.left, cutOutRect.bottom))
            AdLogger.error("setCloseIconPosition", "close contains cutOut top::->" + closeIconRect.contains(cutOutRect.left, cutOutRect.top))
            AdLogger.error("setCloseIconPosition", "close contains cutOut bottom::->" + closeIconRect.contains(cutOutRect.right, cutOutRect.bottom))

            // Counts as overlap when either rect contains the other or contains one of its
            // corners; Rect.contains(x, y) treats right and bottom as exclusive. For example, with
            // cutout (500,0,580,80) and icon (540,20,600,70), the icon's top-left corner (540,20)
            // lies in the cutout, so the icon is moved.
            if (closeIconRect.contains(cutOutRect) ||
                closeIconRect.contains(cutOutRect.right, cutOutRect.top) ||
                closeIconRect.contains(cutOutRect.left, cutOutRect.bottom) ||
                closeIconRect.contains(cutOutRect.left, cutOutRect.top) ||
                closeIconRect.contains(cutOutRect.right, cutOutRect.bottom) ||

                cutOutRect.contains(closeIconRect) ||
                cutOutRect.contains(closeIconRect.right, closeIconRect.top) ||
                cutOutRect.contains(closeIconRect.left, closeIconRect.bottom) ||
                cutOutRect.contains(closeIconRect.left, closeIconRect.top) ||
                cutOutRect.contains(closeIconRect.right, closeIconRect.bottom)
            ) {
                // The cast requires the icon's direct parent to be a ConstraintLayout.
                val layoutParams = closeIcon.layoutParams as ConstraintLayout.LayoutParams
                // RIGHT_TO_LEFT pins the icon to the parent's start, and LEFT_TO_RIGHT pins it to
                // the parent's end. Clearing the opposite constraint keeps the icon from being
                // centered between both sides. Any other position leaves the constraints
                // unchanged.
                when(position){
                    IconPosition.RIGHT_TO_LEFT -> {
                        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        layoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET
                    }
                    IconPosition.LEFT_TO_RIGHT -> {
                        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        layoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET
                    }
                    else -> {}
                }
                // Setting the params again requests a layout, so the changed constraints take
                // effect.
                closeIcon.setLayoutParams(layoutParams)
            }
        }
        insets
    } ?: insets
}
