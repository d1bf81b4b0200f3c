/*
 * Hosts a photo-picking screen: an album list fragment in a frame, a native ad area and a
 * remove-ads button that starts a purchase. onCreate runs all setup only after the
 * storage-permission check passes. Setup order is toolbar, billing listener registration, view
 * wiring, fragment and then the ad. onResume requests the ad again and hides the ad area when none
 * loads. The purchase callbacks store the ads-removed flag, hide the ad views and show a dialog,
 * and Back clears PermissionHelper's shared history list.
 */
package com.bellelin.smoke.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.bellelin.smoke.R
import com.bellelin.smoke.fragment.AlbumListFragment
import com.bellelin.smoke.inapp.showPurchaseAlert
import com.example.app.ads.helper.NativeAdsSize
import com.example.app.ads.helper.nativead.NativeAdModelHelper
import com.example.app.ads.helper.purchase.ProductPurchaseHelper
import com.example.app.ads.helper.purchase.PurchaseAdChecker
import app.util2.DebouncedClickListener
import app.util2.PermissionHelper
import app.util2.PermissionHelper.checkStoragePermissionOrRestart
import app.util2.PermissionHelper.showAlertDialog
import app.util2.PreferenceHelper

class PhotoPickupActivity : AppCompatActivity(), ProductPurchaseHelper.PurchaseListener {

    private var nativeAdHelper: NativeAdModelHelper? = null
    private var simpleFrameLayout: FrameLayout? = null
    private var closeButton: ImageView? = null
    private var shakeAnimation: Animation? = null
    private val activity: Activity = this
    private var titleView: TextView? = null
    /**
     * Set by the first onPurchasedSuccess call, so later calls on the same activity instance skip
     * storing the flag and showing the dialog again.
     */
    private var purchaseHandled = false
    companion object {
        private val TAG = PhotoPickupActivity::class.java.simpleName
        @JvmField
        var currentInstance: PhotoPickupActivity? = null // Companion object reference to access instance

        /**
         * Lives in the companion, so it is shared across instances and points at the button found
         * by the latest initViews; hideAds reads it.
         */
        private var removeAdsImage: ImageView? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All setup below runs only when checkStoragePermissionOrRestart returns true; otherwise no
        // layout, views or purchase listener are set up here.
        if (checkStoragePermissionOrRestart(this@PhotoPickupActivity)) {
            setContentView(R.layout.activity_photo_pickup)
            setupToolbar()
            currentInstance = this // Assign the instance to the companion object

            // Registers this activity as the PurchaseListener, so the billing callbacks at the end
            // of the class receive the results.
            ProductPurchaseHelper.initBillingClient(this, this)

            initViews()
            loadFragment()

            // The ad is shown only when PurchaseAdChecker reports that ads should show.
            nativeAdHelper = NativeAdModelHelper(this)
            nativeAdHelper?.loadNativeAd(
                nativeAdsSize = NativeAdsSize.Medium, // Choose the ad size
                layout = findViewById(R.id.ad_view_container),
                isNeedToShow = PurchaseAdChecker(this).shouldShowAds()
            )
        } else {
            finish()
        }
    }

    /**
     * ✅ Initializes UI components and sets up the remove ads button.
     */
    @SuppressLint("CutPasteId")
    private fun initViews() {
        closeButton = findViewById(R.id.iv_close)
        simpleFrameLayout = findViewById(R.id.simpleFrameLayout)
        currentInstance = this
        removeAdsImage = findViewById(R.id.iv_remove_Ads)


        // The same check drives the button: while ads show it is visible and shaken, otherwise it
        // is gone.
        if (PurchaseAdChecker(activity).shouldShowAds()) {
            removeAdsImage!!.visibility = View.VISIBLE

            // Load and start the shaking animation
            shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_anim)
            // A repeat count of 0 plays the shake once with no repeats.
            shakeAnimation!!.repeatCount = 0
            removeAdsImage!!.startAnimation(shakeAnimation)
        }else{
            removeAdsImage!!.visibility = View.GONE
        }

        // The listener is attached even when the button is gone; onDebouncedClick opens the
        // purchase alert for the remove-ads product id.
        removeAdsImage!!.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                showPurchaseAlert("com.smokephotoeditor.removeads", false)
            }
        })
    }

    /**
     * ✅ Loads the initial fragment (AlbumListFragment).
     */
    private fun loadFragment() {
        replaceFragment(AlbumListFragment.newInstance())
        replaceFragment(AlbumListFragment.newInstance())
    }

    override fun onResume() {
        super.onResume()
        // Without the storage permission there is no layout and the screen is finishing.
        if (isFinishing) return

        // onResume also runs right after onCreate, so the ad is requested here too. A load that
        // reports no ad calls hideAds, which removes both the button and the empty container.
        nativeAdHelper = NativeAdModelHelper(this)
        nativeAdHelper?.loadNativeAd(
            nativeAdsSize = NativeAdsSize.Medium, // Choose the ad size
            layout = findViewById(R.id.ad_view_container),
            isNeedToShow = PurchaseAdChecker(this).shouldShowAds(),
            onHaveAdLoad = { hasAd ->
                if (!hasAd) hideAds()
            }
        )



        // Asks the helper to show a Custom-size ad in the same container, under the same
        // ads-allowed check.
        nativeAdHelper?.showNativeAd(
            nativeAdsSize = NativeAdsSize.Custom, // Choose the ad size
            layout = findViewById(R.id.ad_view_container),
            isNeedToShow = PurchaseAdChecker(this).shouldShowAds()
        )
    }

    /**
     * ✅ Hides the remove ads button and the ad container.
     */
    private fun hideAds() {

        removeAdsImage!!.visibility = View.GONE
        findViewById<View>(R.id.ad_view_container).visibility = View.GONE

    }

    /**
     * ✅ Sets up the toolbar with custom title.
     */
    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitleTextColor(Color.WHITE)

        titleView = toolbar.findViewById(R.id.tv_title)

        titleView!!.text = resources.getString(R.string.Photo)
        setSupportActionBar(toolbar)
    }



    /**
     * ✅ Handles fragment replacement.
     */
    private fun replaceFragment(fragment: Fragment) {
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // replace removes any fragment already in the frame before adding the new one, so the
        // frame holds one fragment at a time.
        fragmentTransaction.replace(R.id.simpleFrameLayout, fragment)
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        // No back-stack entry is added, so Back leaves the activity instead of popping the
        // fragment.
        fragmentTransaction.commit()
    }

    /**
     * ✅ Handles close button click.
     */
    fun onCloseFace(view: View?) {
        onBackPressed()
    }

    /**
     * ✅ Handles back navigation.
     */
    override fun onBackPressed() {
        // Empties the shared history list before the activity closes.
        PermissionHelper.historyList.clear()
        super.onBackPressed()
        // Runs after super.onBackPressed, so the slide-in and slide-out animations apply to this
        // exit.
        overridePendingTransition(R.anim.left_in, R.anim.right_out)
    }

    override fun onDestroy() {
        // Resets the shared restart flag whenever this screen is destroyed, whether by Back,
        // finish or the failed permission check.
        PermissionHelper.isRestartNeeded = false
        super.onDestroy()
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {

    }

    override fun onBillingUnavailable(productId: String) {

    }

    override fun onProductAlreadyOwn() {
        Log.e("onProductPurchased", "Purchased")

        // Persists the ads-removed flag, then hides the ad views immediately instead of waiting
        // for the next ad check.
        PreferenceHelper.putBooleanPref(this, "is_ads_removed", true)
        hideAds()

        showAlertDialog(
            currentInstance,
            getString(R.string.app_name),
            getString(R.string.remove_ads_msg)
        )
    }

    override fun onPurchasedSuccess(purchase: Purchase) {


        // Guards against repeated success callbacks so the flag write and dialog happen once per
        // instance.
        if (!purchaseHandled) {
            purchaseHandled = true
            Log.e("onProductPurchased", "Purchased")

            PreferenceHelper.putBooleanPref(this, "is_ads_removed", true)
            hideAds()

            showAlertDialog(
                currentInstance,
                getString(R.string.app_name),
                getString(R.string.remove_ads_msg)
            )


        }


    }
}
