/*
 * Shows a monthly subscription offer and starts the purchase of the monthly product through
 * ProductPurchaseHelper, which reports back through the PurchaseListener methods this class
 * implements. initViews reads the launch extras, starts billing setup and an interstitial load,
 * and fills the price text from product details the helper has already cached.
 * onBillingSetupFinished then asks the helper to load product details. A successful purchase logs
 * an event and opens SubscriptionThankYouActivity for a result, and an OK result from it makes
 * this screen finish with RESULT_OK. onResume also finishes with RESULT_OK whenever
 * PurchaseAdChecker reports that ads are no longer needed.
 */
package com.bellelin.smoke.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.bellelin.smoke.R
import com.bellelin.smoke.activity.base.BaseBindingActivity
import com.example.app.ads.helper.IconPosition
import com.example.app.ads.helper.attachCloseIconPosition
import com.example.app.ads.helper.interstitialad.InterstitialAdHelper
import com.example.app.ads.helper.purchase.ProductPurchaseHelper
import com.example.app.ads.helper.purchase.PurchaseAdChecker
import app.binding.SubscriptionMonthlyBinding

import analytics.EventLogger
import extensions.getAppPrefs
import extensions.gone
import extensions.visible
import app.ui.showToast
import session.SessionFlags

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SubscriptionMonthlyActivity : BaseBindingActivity<SubscriptionMonthlyBinding>(),
    ProductPurchaseHelper.PurchaseListener {

    /**
     * Details for the monthly product, assigned only in initViews; while null, the start and
     * more-plans taps only show a not-ready toast.
     */
    private var monthlyProductDetails: ProductPurchaseHelper.ProductInfo? = null
    /**
     * Launch extra; when true, the try-limited link stays hidden even on the first open.
     */
    private var fromTrialLimit = false
    /**
     * Launch extra that puts tvTryLimitedVersion in try-limited mode; when false, that view
     * instead links to the full plan screen.
     */
    private var showTryLimited = false

    override fun provideActivity(): AppCompatActivity = this

    override fun getLayoutId(): Int? = null

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tvPrivacyPolicy -> {
                // Shares the click timestamp with the start button, so a tap here also blocks a
                // start tap that follows within the delay.
                if (SystemClock.elapsedRealtime() - getLastClickTime() < getClickDelay()) return
                setLastClickTime(SystemClock.elapsedRealtime())
                SessionFlags.isExternalScreenOpen = true
            }
            R.id.imgClose -> onBackPressed()
            R.id.llStartNow -> {
                EventLogger.logEvent(this, resources.getString(R.string.sub_monthly_click))
                // Taps within getClickDelay() of the last accepted tap are ignored, so one press
                // cannot launch two purchase flows.
                if (SystemClock.elapsedRealtime() - getLastClickTime() < getClickDelay()) return
                setLastClickTime(SystemClock.elapsedRealtime())
                // The purchase starts in a coroutine only if details were found during initViews;
                // this activity was registered as the listener there, so the outcome comes back
                // through the callbacks below.
                if (monthlyProductDetails != null) {
                    GlobalScope.launch {
                        ProductPurchaseHelper.purchaseProduct(
                            this@SubscriptionMonthlyActivity,
                            "com.smokephotoeditor.monthly",
                            false
                        )
                    }
                } else {
                    showToast(getString(R.string.billing_client_not_ready))
                }
                // Set on every tap that passes the debounce, whether or not a purchase was
                // started.
                SessionFlags.isExternalScreenOpen = true
            }
            R.id.tvTryLimitedVersion -> {
                // The mode is told apart by comparing the shown text with the more-plan label that
                // initViews sets when showTryLimited is false.
                if (mBinding.tvTryLimitedVersion.text == getString(R.string.label_click_for_more_paln)) {
                    if (monthlyProductDetails != null) {
                        startActivity(Intent(this, SubscriptionActivity::class.java))
                    } else {
                        showToast(getString(R.string.billing_client_not_ready))
                    }
                } else if (showTryLimited) {
                    // In try-limited mode the screen finishes with RESULT_OK from inside the
                    // interstitial callback.
                    InterstitialAdHelper.showInterstitialAd(
                        this, true, PurchaseAdChecker(this).isNeedToShowAds()
                    ) { _, _ ->
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            }
        }
    }

    override fun preCreate() {
        super.preCreate()
        window.statusBarColor = ContextCompat.getColor(this, R.color.white)
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    override fun createBinding(layoutInflater: LayoutInflater): SubscriptionMonthlyBinding =
        SubscriptionMonthlyBinding.inflate(layoutInflater)

    override fun initViews() {
        EventLogger.logEvent(this, resources.getString(R.string.sub_monthly_show))

        fromTrialLimit = intent.getBooleanExtra(ExtraKeys.fromTrialLimitKey(), false)
        showTryLimited = intent.getBooleanExtra(ExtraKeys.showTryLimitedKey(), false)

        // Passing this activity as the listener is what makes onBillingSetupFinished and
        // onPurchasedSuccess get called here.
        ProductPurchaseHelper.initBillingClient(this, this)

        InterstitialAdHelper.loadInterstitialAd(this, PurchaseAdChecker(this).isNeedToShowAds())

        if (showTryLimited) {
            // Example: showTryLimited true, open count 1 and not from the trial limit shows the
            // link; open count 2, or arriving from the trial limit, hides it.
            if (getAppPrefs(this).getOpenCount() == 1 && !fromTrialLimit) {
                mBinding.tvTryLimitedVersion.visible()
            } else
                mBinding.tvTryLimitedVersion.gone()
        } else {
            mBinding.tvTryLimitedVersion.visible()
            mBinding.tvTryLimitedVersion.text = getString(R.string.label_click_for_more_paln)
        }

        mBinding.imgClose.setOnClickListener(this)
        mBinding.llStartNow.setOnClickListener(this)
        mBinding.tvTryLimitedVersion.setOnClickListener(this)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            attachCloseIconPosition(mBinding.root, mBinding.imgClose, IconPosition.RIGHT_TO_LEFT)
        }

        // Read right after billing setup was requested, so this is whatever the helper already
        // holds; nothing in this class reassigns it when loadProductDetails later completes.
        monthlyProductDetails =
            ProductPurchaseHelper.getProductDetails("com.smokephotoeditor.monthly")

        if (monthlyProductDetails != null) {
            val skuMonthPrice =
                ProductPurchaseHelper.getProductDetails("com.smokephotoeditor.monthly")?.price!!
            Log.d(tag, "initData:  Monthly Price :$skuMonthPrice")

            val freeTrialPeriod = monthlyProductDetails!!.trialPeriod
            Log.d(tag, "initData: freeTrialPeriod numberOfDay :$freeTrialPeriod")

            // Example: price "$4.99" and trialPeriod "3 Days" give a bold "$4.99/month" followed
            // by "after FREE 3 Days Trial", and a capitalised button text "START Your 3 Days
            // Trial"; a null, empty or "Not Found" period falls back to the plain per-month label.
            if (!freeTrialPeriod.isNullOrEmpty() && freeTrialPeriod != "Not Found") {
                val priceSub = "<b>$skuMonthPrice/month</b> after FREE $freeTrialPeriod Trial"
                mBinding.tvMonthlyPrice.text = Html.fromHtml(priceSub)
                mBinding.tvSubscribeBtn.text = "START Your $freeTrialPeriod Trial"
                mBinding.tvSubscribeBtn.setAllCaps(true)
            } else
                mBinding.tvMonthlyPrice.text =
                    getString(R.string.label_per_month_price, skuMonthPrice)
        } else {
            // Without details the price line is hidden and the button keeps its layout text.
            mBinding.tvMonthlyPrice.gone()
            Log.d(tag, "initData:  skuMonthly Null")
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        Log.e(tag, "onBillingSetupFinished:InAppActivity:" + billingResult.responseCode)
        Log.e(tag, "onBillingSetupFinished:InAppActivity:" + billingResult.debugMessage)
        // Only an OK setup triggers the detail load, and its empty callback leaves this screen's
        // text and cached details unchanged.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK)
            ProductPurchaseHelper.loadProductDetails(this) {}
    }

    override fun onBillingUnavailable(productId: String) {
        Log.e(tag, "onBillingUnavailable:InAppActivity:$productId")
    }

    override fun onProductAlreadyOwn() {
        Log.e(tag, "onProductAlreadyOwn:InAppActivity")
    }

    /**
     * Request code matched in onActivityResult to recognise the result of the thank-you screen.
     */
    private var thankYouRequestCode = 101

    override fun onPurchasedSuccess(purchase: Purchase) {
        Log.e(tag, "onPurchasedSuccess:InAppActivity:" + purchase.orderId)

        // Here only the "Not Found" marker counts as no trial; initViews also treats a null or
        // empty period as no trial.
        if (monthlyProductDetails!!.trialPeriod != "Not Found") {
            EventLogger.logEvent(this, resources.getString(R.string.sub_monthly_month_trial))
        } else {
            EventLogger.logEvent(this, resources.getString(R.string.sub_monthly_month_success))
        }

        startActivityForResult(
            Intent(this, SubscriptionThankYouActivity::class.java),
            thankYouRequestCode
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The thank-you screen returns RESULT_OK from its back handling, so closing it passes
        // RESULT_OK on to this screen's caller.
        if (requestCode == thankYouRequestCode && resultCode == Activity.RESULT_OK) {
            Log.e("LOCK", "onActivityResult: successfully unlock")
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On P and above the layout extends into the display cutout, the system bars are hidden in
        // sticky immersive mode, and the close icon is placed again on constraintMain.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
            window.apply {
                attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LOW_PROFILE
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
            attachCloseIconPosition(
                mBinding.constraintMain,
                mBinding.imgClose,
                IconPosition.LEFT_TO_RIGHT
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so once ads are no longer needed the screen closes itself with
        // RESULT_OK.
        if (!PurchaseAdChecker(this).isNeedToShowAds()) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onBackPressed() {
        finish()
        // finish() is requested before the interstitial is shown; the callback then sets RESULT_OK
        // and a fade transition.
        InterstitialAdHelper.showInterstitialAd(
            this, true, PurchaseAdChecker(this).isNeedToShowAds()
        ) { _, _ ->
            setResult(Activity.RESULT_OK)
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }
}
