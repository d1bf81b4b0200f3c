/*
 * Shows a subscription paywall with monthly, yearly and lifetime cards, and starts a billing
 * purchase for the chosen plan. On first setup it logs a show event and connects the billing
 * client through ProductPurchaseHelper, with this activity as the purchase listener; when setup
 * finishes it asks the helper to load product details. initListeners reads the cached details for
 * both subscription ids, fills the price, discount and trial texts and preselects the yearly card,
 * or closes the screen if either product is missing. Card taps update selectedPlan and the
 * highlighted card through selectPlanUi, and the start button buys the product for selectedPlan. A
 * successful purchase logs an event and opens a thank-you screen, and an OK result from that
 * screen closes this one with RESULT_OK.
 */
package com.bellelin.smoke.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.bellelin.smoke.ColorIds
import com.bellelin.smoke.DrawableIds
import com.bellelin.smoke.StringIds
import com.bellelin.smoke.ViewIds
import com.bellelin.smoke.activity.base.BaseBindingActivity
import analytics.EventLogger
import app.links.AppLinkOpener
import app.binding.ActivitySubscriptionBinding
import app.ui.showToast
import com.example.app.ads.helper.IconPosition
import com.example.app.ads.helper.attachCloseIconPosition
import com.example.app.ads.helper.purchase.ProductPurchaseHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class SubscriptionActivity :
    BaseBindingActivity<ActivitySubscriptionBinding>(),
    ProductPurchaseHelper.PurchaseListener {

    /**
     * Formatted price strings read from product details, shown in the price views and logged.
     */
    private var yearlyPrice: String = ""
    private var monthlyPrice: String = ""
    /**
     * Yearly trial period plus a suffix, so a period of "3 days" gives "3 days  free trial" with
     * two spaces, because the template's space and the literal's space are joined.
     */
    private var yearlyTrialLabel: String = ""
    private var yearlyTrialPeriod: String = ""
    /**
     * Either "year" or "month" and decides which product the start button buys; it starts as
     * "year" to match the yearly card preselected in initListeners, and only the month and year
     * cards change it.
     */
    private var selectedPlan: String = "year"
    /**
     * Filled in initListeners from the helper's cache; null until then, or when the helper has no
     * details for that id.
     */
    private var monthlyProduct: ProductPurchaseHelper.ProductInfo? = null
    private var yearlyProduct: ProductPurchaseHelper.ProductInfo? = null

    /**
     * Asks the helper to load product details with an empty callback; initListeners reads them
     * later through getProductDetails.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        ProductPurchaseHelper.loadProductDetails(this) {}
    }

    override fun onProductAlreadyOwn() {}
    override fun onBillingUnavailable(productId: String) {}

    /**
     * Reads productId from the purchase JSON and logs a trial event when the matching product's
     * trialPeriod is not the "Not Found" marker, otherwise a paid-success event. Any other id logs
     * nothing but still opens the thank-you screen, using request code 111, which onActivityResult
     * matches.
     */
    override fun onPurchasedSuccess(purchase: Purchase) {
        val jsonObject = JSONObject(purchase.originalJson)
        val productId = jsonObject.getString("productId")
        when (productId) {
            "com.smokephotoeditor.monthly" -> {
                if (monthlyProduct!!.trialPeriod != "Not Found") {
                    EventLogger.logEvent(this@SubscriptionActivity, resources.getString(StringIds.sub_more_plan_monthly_trial))
                } else {
                    EventLogger.logEvent(this@SubscriptionActivity, resources.getString(StringIds.sub_more_plan_monthly_success))
                }
            }

            "com.smokephotoeditor.yearly" -> {
                if (yearlyProduct!!.trialPeriod != "Not Found") {
                    EventLogger.logEvent(this@SubscriptionActivity, resources.getString(StringIds.sub_more_plan_yearly_trial))
                } else {
                    EventLogger.logEvent(this@SubscriptionActivity, resources.getString(StringIds.sub_more_plan_yearly_success))
                }
            }
        }
        val thankYouIntent = Intent(activity, SubscriptionThankYouActivity::class.java)
        startActivityForResult(thankYouIntent, 111)
    }

    private enum class SubUI { Month, Year, Life }

    /**
     * Highlights one card background and clears the other two; planCheck is shared by the month
     * and year cards, while lifeCheck belongs to the life card. The Life branch leaves the start
     * button text as it was, and only Year and Life hide yearlyBadge.
     */
    private fun selectPlanUi(ui: SubUI) {
        when (ui) {
            SubUI.Month -> {
                binding.planCheck.visibility = View.VISIBLE          // Show Month ✔
                binding.lifeCheck.visibility = View.GONE             // Hide Life ✔
                binding.studentCardBackground.background = ContextCompat.getDrawable(activity, DrawableIds.rounded_selected_student)
                binding.yearCardBackground.background = null
                binding.lifeCardBackground.background = null
                monthlyProduct?.apply {
                    // Trial text is shown only for a non-empty period that is not the "Not Found"
                    // marker; when monthlyProduct is null the button text is left unchanged.
                    if (trialPeriod.isNotEmpty() && trialPeriod != "Not Found") {
                        binding.tvStartNow.text = "Start Your ${trialPeriod} Trial"
                    } else {
                        binding.tvStartNow.text = getString(StringIds.subscribe_now)
                    }
                }
            }
            SubUI.Year -> {
                binding.yearlyBadge.visibility = View.GONE
                binding.planCheck.visibility = View.VISIBLE          // Show Year ✔
                binding.lifeCheck.visibility = View.GONE             // Hide Life ✔
                binding.studentCardBackground.background = null
                binding.yearCardBackground.background = ContextCompat.getDrawable(activity, DrawableIds.rounded_selected_special)
                binding.lifeCardBackground.background = null

                // Uses the cached yearlyTrialPeriod rather than yearlyProduct, so while it is
                // still the empty default the button shows the plain subscribe text.
                if (yearlyTrialPeriod.isNotEmpty() && yearlyTrialPeriod != "Not Found") {
                    binding.tvStartNow.text = "Start Your ${yearlyTrialLabel} Trial"
                } else {
                    binding.tvStartNow.text = getString(StringIds.subscribe_now)
                }

            }
            SubUI.Life -> {
                binding.yearlyBadge.visibility = View.GONE
                binding.planCheck.visibility = View.GONE             // Hide Month ✔
                binding.lifeCheck.visibility = View.VISIBLE           // Show Life ✔
                binding.studentCardBackground.background = null
                binding.yearCardBackground.background = null
                binding.lifeCardBackground.background = ContextCompat.getDrawable(activity, DrawableIds.rounded_selected_life)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        EventLogger.logEvent(this@SubscriptionActivity, resources.getString(StringIds.sub_more_plan_show))
        // Starts the billing connection; product details arrive later through
        // onBillingSetupFinished.
        initBilling()

    }

    @SuppressLint("SetTextI18n")
    override fun initListeners() {
        super.initListeners()

        // Both products must be present, or the screen shows a toast and finishes without building
        // the plan UI.
        monthlyProduct = ProductPurchaseHelper.getProductDetails("com.smokephotoeditor.monthly")
        yearlyProduct = ProductPurchaseHelper.getProductDetails("com.smokephotoeditor.yearly")

        if (yearlyProduct != null && monthlyProduct != null) {
            try {
                // The non-null assertions throw if a price is null; the catch below swallows that,
                // leaves the remaining texts unset, and the yearly card is still selected
                // afterwards.
                yearlyPrice = ProductPurchaseHelper.getProductDetails("com.smokephotoeditor.yearly")?.price!!
                monthlyPrice =
                    ProductPurchaseHelper.getProductDetails("com.smokephotoeditor.monthly")?.price!!

                binding.tvYearlyPrice.text = yearlyPrice
                binding.tvMonthlyPrice.text = monthlyPrice

                Log.e(tag, "initViewAction: $yearlyPrice : $monthlyPrice")

                // The callback gives the yearly discount percentage and the yearly price per
                // month; toInt truncates, so a discount of 41.7 is shown after the save text as
                // "41%".
                monthlyProduct!!.price?.let { monthly ->
                    yearlyProduct!!.price?.let { yearly ->
                        ProductPurchaseHelper.getSubscriptionPrice(monthly, yearly) { discount, monthlyBasePrice ->
                            Log.e(tag, "getSubscriptionPrice: yearlyDiscountPercentage $discount")
                            Log.e(tag, "getSubscriptionPrice: yearlyMonthBaseDiscountPrice $monthlyBasePrice")
                            binding.tvSaveDiscount.text = "${resources.getString(StringIds.save)} ${
                                discount.toInt()
                            }%"
                            binding.tvYearlyMonthlyPrice.text =
                                "(" + monthlyBasePrice + " /Month)"
                        }
                    }
                }

                // The monthly trial text is set only when a real period exists; otherwise the
                // layout's text is kept.
                monthlyProduct!!.apply {
                    if (trialPeriod != "Not Found") {
                        binding.tvFreeTrial.text = "$trialPeriod Free Trial"
                    }

                }

                // Stores the label and the raw period for the yearly branch of selectPlanUi.
                yearlyProduct!!.apply {
                    yearlyTrialLabel = "${trialPeriod} " + " free trial"
                    Log.e(tag, "initViewAction: $yearlyTrialLabel")
                    yearlyTrialPeriod = trialPeriod
                    Log.e(tag, "initViewAction: $yearlyTrialPeriod")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Matches the "year" default of selectedPlan so the highlighted card and the purchased
            // product agree.
            selectPlanUi(SubUI.Year)
        } else {
            showToast(getString(StringIds.billing_client_not_ready))
            finish()
        }
    }

    override fun setupObservers() {
        super.setupObservers()
        // All six views send taps to onClick on this activity.
        binding.llStartNow.setOnClickListener(this)
        binding.tvTermsService.setOnClickListener(this)
        binding.cardStudent.setOnClickListener(this)
        binding.cardYear.setOnClickListener(this)
        binding.cardLife.setOnClickListener(this)
        binding.ivClose.setOnClickListener(this)
    }

    override fun getLayoutId(): Int? = null

    override fun preCreate() {
        super.preCreate()
        // White status bar with the light-status-bar flag, so the status icons are drawn dark.
        window.statusBarColor = ContextCompat.getColor(this, ColorIds.white)
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility =
            (window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
    }

    override fun createBinding(layoutInflater: LayoutInflater) =
        ActivitySubscriptionBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme and the fullscreen flag are set before super.onCreate.
        setupTheme(1)

        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
        )
        super.onCreate(savedInstanceState)

        // Sets the status bar to colorPrimary after super.onCreate has run.
        window.statusBarColor = ContextCompat.getColor(this, ColorIds.colorPrimary)

        // Only on API 28 and above does the window extend into the display cutout, hide the system
        // bars in sticky immersive mode and position the close icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )

            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            // Plain assignment replaces the whole flag set, which drops the light-status-bar flag
            // set in preCreate.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LOW_PROFILE or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

            // Position the close icon
            attachCloseIconPosition(binding.constraintMain, binding.ivClose, IconPosition.RIGHT_TO_LEFT)
        }
    }

    override fun provideActivity(): AppCompatActivity {
        return this
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the thank-you screen passes RESULT_OK to this screen's caller and
        // closes it with a fade; any other result leaves the paywall open.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            this.setResult(RESULT_OK)
            finish()
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    /**
     * An exception from initBillingClient is swallowed so the screen still opens; initListeners
     * then finds no products and closes it.
     */
    private fun initBilling() {
        try {
            ProductPurchaseHelper.initBillingClient(this, this)
        } catch (e: Exception) {
            // Billing connection failures are ignored
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            ViewIds.iv_close -> onBackPressed()

            ViewIds.card_student -> {
                selectPlanUi(SubUI.Month)
                selectedPlan = "month"
            }

            ViewIds.card_year -> {
                selectPlanUi(SubUI.Year)
                selectedPlan = "year"
            }

            ViewIds.card_life -> {
                selectPlanUi(SubUI.Life)
            }

            // Opens the privacy policy page in a Custom Tab with a colorPrimaryDark toolbar.
            ViewIds.tv_terms_service -> {
                val builder = CustomTabsIntent.Builder()
                builder.setToolbarColor(ContextCompat.getColor(this, ColorIds.colorPrimaryDark))
                val customTabsIntent = builder.build()
                customTabsIntent.launchUrl(
                    this,
                    Uri.parse("https://publisher.example/smoke-effect-photo-editor/privacy-policy")
                )
            }

            ViewIds.llStartNow -> {
                // Debounce using the monotonic elapsedRealtime clock: with a 1000 ms delay, a tap
                // at 5000 ms is accepted and a tap at 5600 ms is ignored because 600 < 1000.
                val currentTime = SystemClock.elapsedRealtime()
                if (currentTime - getLastClickTime() < getClickDelay()) return
                setLastClickTime(currentTime)

                // The shared flag is set before the plan check, so it is set on every accepted
                // tap.
                AppLinkOpener.isPurchaseFlowStarted = true
                when (selectedPlan) {

                    "year" -> {
                        EventLogger.logEvent(this@SubscriptionActivity, resources.getString(StringIds.sub_more_plan_yearly_click))
                        // Launched on GlobalScope, so the coroutine is not cancelled when this
                        // activity is destroyed.
                        GlobalScope.launch {
                            ProductPurchaseHelper.purchaseProduct(this@SubscriptionActivity, "com.smokephotoeditor.yearly", false)

                        }
                    }

                    "month" -> {
                        EventLogger.logEvent(this@SubscriptionActivity, resources.getString(StringIds.sub_more_plan_monthly_click))
                        GlobalScope.launch {
                            ProductPurchaseHelper.purchaseProduct(this@SubscriptionActivity, "com.smokephotoeditor.monthly", false)

                        }
                    }
                }
            }
        }
    }


    @SuppressLint("GestureBackNavigation")
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Finishes without setting a result, so the caller receives RESULT_CANCELED.
        finish()
    }
}
