/*
 * Shows the images in PermissionHelper.historyList in a three-column grid, with a native ad and a
 * shaking remove-ads button, and handles purchase callbacks that turn ads off. onCreate first
 * checks storage permission and finishes at once without it. Otherwise it sets the layout, fills
 * the toolbar, stores itself in instance, builds the grid, and only then registers with the
 * billing helper. Both purchase callbacks save "is_ads_removed", hide the ad container and the
 * button, and show a dialog. removeAdsView and instance live in the companion, so they are shared
 * by every instance of the screen.
 */
package com.bellelin.smoke.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.gallery.AlbumAdapter2
import app.util2.DebouncedClickListener
import app.util2.PermissionHelper
import app.util2.PreferenceHelper
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.bellelin.smoke.R
import com.bellelin.smoke.LayoutIds
import com.bellelin.smoke.StringIds
import com.bellelin.smoke.ViewIds
import com.bellelin.smoke.inapp.showPurchaseAlert
import com.example.app.ads.helper.NativeAdsSize
import com.example.app.ads.helper.nativead.NativeAdModelHelper
import com.example.app.ads.helper.purchase.ProductPurchaseHelper
import com.example.app.ads.helper.purchase.PurchaseAdChecker

/**
 * Screen showing album images in a three-column grid. It implements ProductPurchaseHelper.PurchaseListener, so
 * the purchase callbacks below arrive here.
 */
class AlbumImagesActivity : AppCompatActivity() ,ProductPurchaseHelper.PurchaseListener
{
    // Makes onPurchasedSuccess() run its body once per activity, so repeated callbacks don't write the preference
    // or open the alert twice.
    private var purchaseHandled = false

    companion object
    {
        // Assigned in initViews and read with !! by removeAds, so a purchase callback needs
        // initViews to have run first.
        private var removeAdsView: ImageView? = null
        // Set in onCreate only after the permission check passes; initViews and
        // onProductAlreadyOwn both read it.
        var instance: AlbumImagesActivity? = null

    }

    private lateinit var layoutManager: GridLayoutManager
    private lateinit var albumAdapter: AlbumAdapter2
    private lateinit var recyclerView: RecyclerView

    // Stays null when onCreate finishes early for missing permission, which is why onResume calls
    // it with ?.
    private var adHelper: NativeAdModelHelper?=null
    private fun initViews()
    {
        recyclerView = findViewById(ViewIds.rcv_album_images)
        layoutManager = GridLayoutManager(this, 3)
        recyclerView.setLayoutManager(layoutManager)
        removeAdsView = findViewById(ViewIds.iv_remove_Ads)
        albumAdapter = AlbumAdapter2(this, PermissionHelper.historyList)
        recyclerView.adapter = albumAdapter

        // instance!! only works because onCreate assigns instance before calling initViews;
        // swapping those two calls would throw here.
        if (PurchaseAdChecker(instance !!).shouldShowAds())
        {
            removeAdsView !!.visibility = View.VISIBLE
            val shakeAnimation = AnimationUtils.loadAnimation(
                this, R.anim.shake_anim
            )
            // A repeat count of 0 plays the shake a single time each time the screen is built with
            // ads on.
            shakeAnimation.repeatCount = 0
            removeAdsView !!.startAnimation(shakeAnimation)

        } else
        {
            removeAdsView !!.visibility = View.GONE
        }

    }

    // Hides both the ad container and the remove-ads button, so no path to buy or see ads is left
    // on screen.
    private fun removeAds()
    {
        Log.e("ramove ads", "removeAds: ads disable")

        findViewById<View>(ViewIds.ad_view_container).visibility = View.GONE
        removeAdsView !!.visibility = View.GONE
    }

    private fun setupToolbar()
    {
        // If the intent has no extras, extras!! throws before the title, back listener and action
        // bar are set; the catch only prints it, so the screen opens without them.
        try
        {
            val extras = intent.extras
            val albumName = extras !!.getString("album_name")
            val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
            (findViewById<View>(ViewIds.tv_album_title) as TextView).text = albumName
            (findViewById<View>(ViewIds.iv_back) as ImageView).setOnClickListener { view: View? -> onBackPressed() }
            setSupportActionBar(toolbar)
        } catch (e: Exception)
        {
            e.printStackTrace()
        }
    }

    // Runs the same steps as onPurchasedSuccess, but with no once-only guard, so each call writes
    // the flag and shows the dialog again.
    override fun onProductAlreadyOwn()
    {
        Log.e("onProductPurchased", "Purchased")
        PreferenceHelper.putBooleanPref(this, "is_ads_removed", true)
        removeAds()
        PermissionHelper.showAlertDialog(
            instance,
            getString(StringIds.app_name),
            getString(StringIds.remove_ads_msg)
        )
    }

    override fun onBillingUnavailable(productId: String)
    {
    }

    override fun onBackPressed()
    {
        super.onBackPressed()
        overridePendingTransition(R.anim.left_in, R.anim.right_out)
    }


    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // On false the else branch calls finish() and returns, so no layout, billing or ad setup
        // happens.
        val isAllPermissionGranted = PermissionHelper.checkStoragePermissionOrRestart(this)
        if (isAllPermissionGranted)
        {
            setContentView(LayoutIds.activity_albumimages)
            setupToolbar()
            instance = this
            initViews()
            // Registered after initViews, so removeAdsView is already assigned when a billing
            // callback calls removeAds.
            setUpGoogleInApp()
            // The debounce keeps quick repeated taps from opening the purchase alert more than
            // once.
            removeAdsView !!.setOnClickListener(object : DebouncedClickListener()
            {
                override fun onDebouncedClick(v: View)
                {
                    showPurchaseAlert(
                        "com.smokephotoeditor.removeads",
                        false
                    )
                }
            })
        } else
        {
            finish()
            return
        }

        // The load uses the current ad check; if it fails, the empty container is hidden so it
        // takes no space.
        adHelper = NativeAdModelHelper(this)
        adHelper!!.loadNativeAd(
            NativeAdsSize.Medium,
            findViewById(ViewIds.ad_view_container),
            isNeedToShow = PurchaseAdChecker(this).shouldShowAds(),
            onAdLoadFailedCallback = {
                findViewById<View>(ViewIds.ad_view_container).visibility = View.GONE
            },
        )
    }

    override fun onDestroy()
    {
        super.onDestroy()
        // Clears the shared restart flag when this screen goes away.
        PermissionHelper.isRestartNeeded = false
    }

    private fun setUpGoogleInApp()
    {
        ProductPurchaseHelper.initBillingClient(this, this)
    }

    override fun onResume()
    {
        super.onResume()
        // Shows the ad again on each resume with a fresh ad check, using NativeAdsSize.Custom here
        // while onCreate loads NativeAdsSize.Medium.
        adHelper?.showNativeAd(PurchaseAdChecker(this).shouldShowAds(),NativeAdsSize.Custom,findViewById(ViewIds.ad_view_container))
    }

    override fun onPurchasedSuccess(purchase: Purchase) {
        // Same steps as onProductAlreadyOwn(), but guarded so they run at most once.
        if (!purchaseHandled) {
            purchaseHandled = true
            Log.e("onProductPurchased", "Purchased")
            PreferenceHelper.putBooleanPref(this, "is_ads_removed", true)
            removeAds()
            PermissionHelper.showAlertDialog(
                this,
                this.resources.getString(StringIds.app_name),
                this.resources.getString(StringIds.remove_ads_msg)
            )
        }
    }

    override fun onBillingSetupFinished(result: BillingResult) {

    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
