/*
 * Robolectric tests of the app centre screen against canned JSON answers served by StubHost, with
 * the network switched by setOnline. The companion's init registers two answer files under
 * moreapps/, named by package. Each test opens MoreAppsActivity, with or without an
 * app_package_name extra, and idles until the progress bar is no longer VISIBLE. It then checks
 * the tabs and pages, the no-package text or the no-internet layout. One test also opens the
 * screen a second time offline and expects the same tabs as the first, online, open.
 */
package com.example.app.appcenter

import android.content.Context
import android.content.Intent
import android.view.View
import app.home.HomeAppsFragment
import org.robolectric.RuntimeEnvironment
import com.bellelin.smoke.StubHost
import com.bellelin.smoke.ViewIds
import com.bellelin.smoke.idleUntil
import com.bellelin.smoke.setOnline
import com.bellelin.smoke.activity.SplashMenuActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MoreAppsActivityTest {
    companion object {
        /**
         * One app object with an empty icon and banner_image; the name also forms the store link's
         * id.
         */
        private fun app(name: String) =
            """{"name":"$name","icon":"","app_link":"https://play.google.com/store/apps/details?id=$name","installed_range":"1M+","star":"4.5","banner_image":""}"""

        /**
         * The home array always holds one category with one app. app_center gets one category per
         * name, each holding a single app named a.b.<name>, so listOf("Photo", "Video") yields two
         * categories.
         */
        private fun answer(homeEnabled: Boolean, categories: List<String>) =
            """{"status":true,"message":"Success","is_home_enable":$homeEnabled,
               "home":[{"name":"Top","sub_category":[${app("a.b.home")}]}],
               "app_center":[${categories.joinToString(",") { """{"name":"$it","sub_category":[${app("a.b.$it")}]}""" }}],
               "more_apps":[${app("a.b.more")}]}"""

        init {
            // Files follow moreapps/<package>.json; nothing is registered for unknown.package,
            // which the no-package test relies on.
            StubHost.file("moreapps/com.bellelin.smoke.json", answer(true, listOf("Photo", "Video")))
            StubHost.file("moreapps/single.category.json", answer(false, listOf("Photo")))
        }
    }

    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun online() {
        // The value read here is discarded; only the access itself happens before the network is
        // switched on.
        StubHost.server
        setOnline(true)
    }

    private fun open(intent: Intent): MoreAppsActivity =
        Robolectric.buildActivity(MoreAppsActivity::class.java, intent).setup().get()

    private fun openFor(packageName: String) =
        open(Intent(context, MoreAppsActivity::class.java).putExtra("app_package_name", packageName))

    /** Waits until the progress bar is gone: the answer arrived. */
    private fun waitForAnswer(activity: MoreAppsActivity) =
        idleUntil { activity.mBinding.layoutProgress.layoutProgressbar.visibility != View.VISIBLE }

    @Test
    fun homeMenuOpensCentreWithHomeAndOneTabPerCategoryThenCachedOffline() {
        val menu = Robolectric.buildActivity(SplashMenuActivity::class.java).setup().get()
        menu.findViewById<View>(ViewIds.splash_more).performClick()
        val intent = shadowOf(menu).nextStartedActivity
        assertEquals(MoreAppsActivity::class.java.name, intent.component!!.className)

        val first = open(intent)
        waitForAnswer(first)
        // With is_home_enable true, a HOME tab comes before one tab per app_center category: the
        // two categories give three titles.
        assertEquals(listOf("HOME", "Photo", "Video"), tabTitles(first))
        assertEquals(TabLayout.MODE_SCROLLABLE, first.mBinding.maTabs.tabMode)
        val home = first.supportFragmentManager.fragments.filterIsInstance<HomeAppsFragment>().single()
        // The home list shows the single app from the answer's home array.
        assertEquals(1, home.mBinding.homeApps.adapter!!.itemCount)
        // no app has a banner, so the slider's download button has nothing to open
        home.mBinding.sliderCardView.homeDownload.performClick()
        assertEquals(null, shadowOf(first).nextStartedActivity)

        // The network is off from here on, so the same three tabs are expected without a fresh
        // download.
        setOnline(false)
        val second = open(intent)
        waitForAnswer(second)
        assertEquals(listOf("HOME", "Photo", "Video"), tabTitles(second))
    }

    @Test
    fun closingCancelsWorkStartedBeforeTheFirstResume() {
        val controller = Robolectric.buildActivity(MoreAppsActivity::class.java).create()
        // The job is read right after create, before the first resume; the two resume/pause rounds
        // that follow must not replace it in a way that escapes the cancel on destroy.
        val first = controller.get().job
        controller.start().resume().pause().resume().pause().stop().destroy()
        assertTrue(first.isCancelled)
    }

    @Test
    fun singlePageHidesTheTabs() {
        val activity = openFor("single.category")
        waitForAnswer(activity)
        // The single.category answer has is_home_enable false and one category, so exactly one
        // page is expected and the tab strip is GONE.
        assertEquals(1, activity.mBinding.viewPager.adapter!!.count)
        assertEquals(View.GONE, activity.mBinding.maTabs.visibility)
    }

    @Test
    fun unknownPackageShowsNoPackageText() {
        val activity = openFor("unknown.package")
        waitForAnswer(activity)
        assertEquals(View.VISIBLE, activity.mBinding.tvNoPackage.visibility)
        // With no answer for the package, no pager adapter is set at all.
        assertEquals(null, activity.mBinding.viewPager.adapter)
    }

    @Test
    fun retryWithoutNetworkShowsToast() {
        // The network is off before the screen opens, so the first load is expected to end on the
        // no-internet layout; pressing retry while still offline should toast the check-internet
        // text.
        setOnline(false)
        val activity = openFor("com.bellelin.smoke")
        waitForAnswer(activity)
        assertEquals(View.VISIBLE, activity.mBinding.layoutNoInternet.layoutClNoInternet.visibility)
        activity.mBinding.layoutNoInternet.tvNoInternetRetry.performClick()
        assertEquals(activity.getString(StringRes.mah_label_check_internet), ShadowToast.getTextOfLatestToast())
    }

    /**
     * Reads tab texts in tab order; indices stay below tabCount, so getTabAt is not expected to
     * return null.
     */
    private fun tabTitles(activity: MoreAppsActivity) = activity.mBinding.maTabs.let { tabs ->
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
    }
}
