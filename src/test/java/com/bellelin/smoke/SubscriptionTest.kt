/*
 * Exercises the subscription screens against a BillingClient that has test hooks for resetting,
 * recording purchases and removing products. loadDetails fetches product details through
 * ProductPurchaseHelper and idles, so results arrive before a screen reads them. openOffer builds
 * the monthly offer on top of that. buyOnTheOffer drives a whole purchase: it taps Start, records
 * the purchase, follows the thank-you screen opened for result, and feeds its RESULT_OK back to
 * the offer. The last two tests check that the ad helpers still call back when there is no ad.
 */
package com.bellelin.smoke

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.bellelin.smoke.activity.SubscriptionActivity
import com.bellelin.smoke.activity.SubscriptionMonthlyActivity
import com.bellelin.smoke.activity.SubscriptionThankYouActivity
import com.example.app.ads.helper.activity.FullScreenNativeAdDialogActivity
import com.example.app.ads.helper.interstitialad.InterstitialAdHelper
import com.example.app.ads.helper.onDialogActivityDismiss
import com.example.app.ads.helper.purchase.ProductPurchaseHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SubscriptionTest {
    /**
     * This is a getter, not a stored value, so each access reads the application Robolectric
     * created for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun loadProducts() {
        // Runs before every test, so purchases and product removals made by one test don't carry
        // into the next.
        BillingClient.resetForTest()
    }

    private fun loadDetails() {
        // The empty lambda ignores completion, and the idle that follows runs whatever the load
        // posted to the main thread.
        ProductPurchaseHelper.loadProductDetails(app) {}
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps Start on the offer and buys: the thank-you screen opens for the offer, which closes with RESULT_OK. */
    private fun buyOnTheOffer(offer: SubscriptionMonthlyActivity) {
        offer.findViewById<View>(ViewIds.llStartNow).performClick()
        // A real 300 ms pause lets work the click started off the main thread post its results,
        // which the idle then runs.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        // The monthly purchase is recorded only after the flow was launched by the click, and the
        // next idle runs what the recording posts.
        BillingClient.recordPurchaseForTest("com.smokephotoeditor.monthly")
        shadowOf(Looper.getMainLooper()).idle()

        // nextStartedActivityForResult keeps the request code with the intent. It is null if the
        // offer used a plain startActivity, which would fail on the next line.
        val thanksIntent = shadowOf(offer).nextStartedActivityForResult
        assertEquals(SubscriptionThankYouActivity::class.java.name, thanksIntent.intent.component!!.className)
        val thanks = Robolectric.buildActivity(SubscriptionThankYouActivity::class.java, thanksIntent.intent).setup().get()
        thanks.findViewById<View>(ViewIds.btn_sub_tnx).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(thanks).resultCode)

        // receiveResult delivers the thank-you result to the offer as the answer to that request,
        // and the offer's own RESULT_OK and finishing are checked afterwards.
        shadowOf(offer).receiveResult(thanksIntent.intent, Activity.RESULT_OK, null)
        assertEquals(Activity.RESULT_OK, shadowOf(offer).resultCode)
        assertTrue(offer.isFinishing)
    }

    private fun openOffer(): SubscriptionMonthlyActivity {
        loadDetails()
        val offer = Robolectric.buildActivity(SubscriptionMonthlyActivity::class.java).setup().get()
        // Two simulated seconds run the delayed work the offer posts while opening, before its
        // views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return offer
    }

    @Test
    fun monthlyOfferShowsThePriceAndAPurchaseEndsWithResultOk() {
        val offer = openOffer()
        // The check uses contains, not equals, so the price may sit inside longer text.
        assertTrue(offer.findViewById<TextView>(ViewIds.tvMonthlyPrice).text.contains("$4.99"))
        buyOnTheOffer(offer)
    }

    /** The plans screen, opened and left, doesn't take the offer's purchase. */
    @Test
    fun purchaseAfterLeavingThePlansReachesTheOffer() {
        val offer = openOffer()
        // This link opens the plans screen with a plain start, which is why nextStartedActivity,
        // not the for-result variant, reads it.
        offer.findViewById<View>(ViewIds.tvTryLimitedVersion).performClick()
        val plansIntent = shadowOf(offer).nextStartedActivity
        assertEquals(SubscriptionActivity::class.java.name, plansIntent.component!!.className)
        val plans = Robolectric.buildActivity(SubscriptionActivity::class.java, plansIntent).setup()
        // The plans screen is taken through back and then pause, stop and destroy before the offer
        // buys. The purchase that follows therefore checks the offer still gets it once that
        // screen is fully gone.
        plans.get().onBackPressed()
        plans.pause().stop().destroy()
        buyOnTheOffer(offer)
    }

    @Test
    fun morePlansShowsBothPricesAndTheYearlySaving() {
        loadDetails()
        val plans = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val binding = plans.binding
        assertEquals("$29.99", binding.tvYearlyPrice.text.toString())
        assertEquals("$4.99", binding.tvMonthlyPrice.text.toString())
        // Twelve months at $4.99 cost $59.88, and $29.99 is 49.9% below that, so the expected 49%
        // has the fraction dropped rather than rounded up.
        assertTrue(binding.tvSaveDiscount.text.contains("49%"))
    }

    @Test
    fun morePlansWithAProductMissingFromTheListShowsNotReadyAndCloses() {
        // With the yearly product removed, the details list lacks one of the two plans this screen
        // shows.
        BillingClient.removeProductForTest("com.smokephotoeditor.yearly")
        loadDetails()
        val plans = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()
        // No idle is needed, because the toast and the finish both happen during setup.
        assertEquals(app.getString(R.string.billing_client_not_ready), ShadowToast.getTextOfLatestToast())
        assertTrue(plans.isFinishing)
    }

    @Test
    fun interstitialWithNoFillStillRunsItsCallback() {
        val activity = Robolectric.buildActivity(SubscriptionThankYouActivity::class.java).setup().get()
        // Idling after the load lets its outcome be posted before the show is tried.
        InterstitialAdHelper.loadInterstitialAd(activity, true)
        shadowOf(Looper.getMainLooper()).idle()
        var closed = false
        // The two callback arguments are ignored, since only whether the callback runs at all is
        // checked.
        InterstitialAdHelper.showInterstitialAd(activity, true, true) { _, _ -> closed = true }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(closed)
    }

    @Test
    fun fullScreenNativeAdWithNoAdClosesAndGoesOn() {
        var dismissed = false
        // The callback is set before the activity is built because the dialog finishes during
        // setup.
        onDialogActivityDismiss = { dismissed = true }
        val dialog = Robolectric.buildActivity(FullScreenNativeAdDialogActivity::class.java).setup().get()
        // Built with no intent, the dialog finishes inside setup and has already run the dismiss
        // callback.
        assertTrue(dialog.isFinishing)
        assertTrue(dismissed)
    }
}
