/*
 * Runs the splash screens under Robolectric and checks what they leave behind and where they go
 * next. That covers the launch counter under rateUsKey, the copied database, the choice between
 * offer and menu, the update dialog, and the notification a push message posts. Most tests pass
 * the splash through splashPastTheCheck and then advance the main looper, so the delayed
 * navigation happens before the test reads the next started activity.
 */
package com.bellelin.smoke

import android.app.Activity
import android.app.NotificationManager
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.state.AppState
import app.util2.PreferenceHelper
import com.bellelin.smoke.activity.SplashActivity
import com.bellelin.smoke.activity.SplashMenuActivity
import com.bellelin.smoke.activity.SplashScreenActivity
import com.bellelin.smoke.activity.SubscriptionMonthlyActivity
import com.bellelin.smoke.comman.FirebasePushNotificationService
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.safetynet.integrity.CheckIntegrityFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashFlowTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val menu = SplashMenuActivity::class.java.name
    private val offer = SubscriptionMonthlyActivity::class.java.name

    /** Starts the splash and passes the integrity check the way its service would. */
    private fun splashPastTheCheck(): SplashActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The splash must have registered a callback with CheckIntegrityFactory by the end of
        // setup, and calling onSuccess plays the passing result.
        CheckIntegrityFactory.lastCallback!!.onSuccess()
        return splash
    }

    /**
     * Reads and consumes the class name of the next started activity, or returns null when nothing
     * was started.
     */
    private fun next(activity: Activity) = shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun behindTheCheckTheSplashCountsCopiesTheDatabaseAndOpensTheOffer() {
        setOnline(false)
        val splash = splashPastTheCheck()
        // One splash past the check raises the launch counter to 1.
        assertEquals(1, PreferenceHelper.getIntPref(app, PreferenceHelper.rateUsKey))
        // Finding the favourites table shows that the bundled database was copied to the app's
        // database path.
        SQLiteDatabase.openDatabase(app.getDatabasePath("SmokePhotodb.sql").path, null, 0).use { db ->
            db.rawQuery("SELECT name FROM sqlite_master WHERE name = 'favourites'", null)
                .use { assertEquals(1, it.count) }
        }
        // Four seconds of main-looper time let the splash's delay run out, after which the splash
        // opens the offer for a result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        val opened = shadowOf(splash).nextStartedActivityForResult
        assertEquals(offer, opened.intent.component!!.className)
        // Cancelling the offer sends the splash on to the menu.
        shadowOf(splash).receiveResult(opened.intent, Activity.RESULT_CANCELED, null)
        assertEquals(menu, next(splash))

        // A second pass raises the counter to 2, so each launch counts once.
        splashPastTheCheck()
        assertEquals(2, PreferenceHelper.getIntPref(app, PreferenceHelper.rateUsKey))
    }

    @Test
    fun routingFollowsTheCounters() {
        setOnline(false)
        val ads = listOf("Interstitial", "Native", "Banner", "Open", "Reward").joinToString(",") { "\"isNeedToShow${it}Ads\":true" }
        // Serves a config with screen_count 3 and every ad flag on. Idling the looper lets it be
        // fetched and applied to the store, and the override is cleared afterwards.
        FirebaseRemoteConfig.setServerValuesForTest(
            mapOf("SMOKE_EFFECT_PHOTO" to """{"subscription":{"screen_count":3},"googleAds":{$ads}}""")
        )
        shadowOf(Looper.getMainLooper()).idle()
        FirebaseRemoteConfig.setServerValuesForTest(null)
        val store = AppState.getStore(app)
        assertEquals(3, store.screenCount)
        // Sets both splash counters, runs a splash past the check and its delay, and returns the
        // class the splash opened.
        fun route(subscriptionCount: Int, launchCount: Int): String? {
            store.splashSubscriptionCount = subscriptionCount
            store.splashLaunchCount = launchCount
            val splash = splashPastTheCheck()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
            return next(splash)
        }
        // With screen_count 3, counts (1,0) open the offer and (2,1) open the menu, each run
        // raising the subscription count by one. (3,6) opens the offer and (3,4) opens the menu,
        // and that last run raises the launch count from 4 to 5.
        assertEquals(offer, route(1, 0))
        assertEquals(2, store.splashSubscriptionCount)
        assertEquals(menu, route(2, 1))
        assertEquals(3, store.splashSubscriptionCount)
        assertEquals(offer, route(3, 6))
        assertEquals(menu, route(3, 4))
        assertEquals(5, store.splashLaunchCount)
    }

    @Test
    fun updateCheckDecidesBetweenTheDialogAndTheRedirect() {
        setOnline(true)
        StubHost.file("update/${app.packageName}", "3.5")
        var splash = splashPastTheCheck()
        // Version 3.5 on the update host makes the splash show a dialog and start nothing.
        assertTrue(idleUntil { ShadowAlertDialog.getLatestDialog()?.isShowing == true })
        assertNull(next(splash))

        StubHost.file("update/${app.packageName}", "3.4")
        splash = splashPastTheCheck()
        // With 3.4 the splash moves on by itself.
        assertTrue(idleUntil { next(splash) != null })

        // The server answers this one with an error status.
        StubHost.file("update/${app.packageName}", "not a version")
        splash = splashPastTheCheck()
        // An error status from the update host also lets the splash move on.
        assertTrue(idleUntil { next(splash) != null })
    }

    @Test
    fun secondSplashCountsAndOpensTheMenuAfterItsCountdown() {
        setOnline(true)
        // This splash has no integrity step, so setup alone counts the launch.
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        assertEquals(1, PreferenceHelper.getIntPref(app, PreferenceHelper.rateUsKey))
        // peek leaves the started activity in the queue, so next on the following line still finds
        // it.
        assertTrue(idleUntil(8) { shadowOf(splash).peekNextStartedActivity() != null })
        assertEquals(menu, next(splash))
    }

    @Test
    fun pushMessagePostsANotificationThatOpensTheMenu() {
        val service = Robolectric.setupService(FirebasePushNotificationService::class.java)
        // RemoteMessage reads the gcm.notification keys as the notification's title and body.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.notification.title", "New effects")
            putString("gcm.notification.body", "Fresh smoke packs are in")
        }))
        // single fails unless exactly one notification was posted.
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("New effects", shadowOf(posted).contentTitle)
        assertEquals("Fresh smoke packs are in", shadowOf(posted).contentText)
        // The pending intent's saved intent is what the notification opens on tap.
        val opens = shadowOf(posted.contentIntent).savedIntent
        assertEquals(menu, opens.component!!.className)
    }
}
