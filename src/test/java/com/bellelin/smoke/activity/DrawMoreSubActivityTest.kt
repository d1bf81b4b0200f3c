/*
 * Robolectric tests for the screen that shows one entry of the shared more-apps list. The first
 * test seeds PermissionHelper.moreAppItems, opens the screen at an index taken from the "position"
 * extra, and checks the name shown and the store link that the install button launches. The second
 * test records a purchase with the test billing client and loads product details so that
 * PurchaseAdChecker reports a paid user. It then checks that the screen starts SplashActivity. The
 * @After hook clears recorded purchases so that no test sees another test's purchase.
 */
package com.bellelin.smoke.activity

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.model.MoreAppItem
import app.util2.PermissionHelper
import com.bellelin.smoke.ViewIds
import com.android.billingclient.api.BillingClient
import com.example.app.ads.helper.purchase.ProductPurchaseHelper
import com.example.app.ads.helper.purchase.PurchaseAdChecker
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DrawMoreSubActivityTest {
    /**
     * This runs after each test, so a purchase recorded here never makes a later test in the same
     * run see a paid user.
     */
    @After
    fun forgetPurchases() = BillingClient.resetForTest()

    @Test
    fun showsItemAtPositionAndOpensItsStorePage() {
        val app = RuntimeEnvironment.getApplication()
        // Media and camera access are granted so the screen takes its normal path, not the
        // no-access path that the second test covers.
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA
        )
        // moreAppItems is shared static state, so it is emptied before the two items are added;
        // index 1 then selects "Second".
        PermissionHelper.moreAppItems.clear()
        PermissionHelper.moreAppItems.add(MoreAppItem().apply { name = "First"; packageName = "a.first" })
        PermissionHelper.moreAppItems.add(MoreAppItem().apply { name = "Second"; packageName = "a.second" })

        val intent = Intent(app, DrawMoreSubActivity::class.java).putExtra("position", 1)
        val activity = Robolectric.buildActivity(DrawMoreSubActivity::class.java, intent).setup().get()
        assertEquals("Second", activity.findViewById<TextView>(ViewIds.tv_appname).text.toString())

        activity.findViewById<android.view.View>(ViewIds.ibtn_getinplay).performClick()
        assertEquals("market://details?id=a.second", shadowOf(activity).nextStartedActivity.dataString)
    }

    /** Paid, without photo access: the screen hands over to the app's start instead of crashing. */
    @Test
    fun paidUserWithoutPhotoAccessRestartsTheApp() {
        val app = RuntimeEnvironment.getApplication()
        // Recording the purchase alone is not enough: the product details are loaded and the main
        // looper is idled so that the queued work finishes before isPurchased is read.
        BillingClient.recordPurchaseForTest("com.smokephotoeditor.monthly")
        ProductPurchaseHelper.loadProductDetails(app) {}
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(PurchaseAdChecker(app).isPurchased)

        // No permissions are granted in this test, so the paid user without photo access is sent
        // to SplashActivity.
        val activity = Robolectric.buildActivity(DrawMoreSubActivity::class.java).setup().get()
        assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
