/*
 * Checks the cold start. The Robolectric application is MainApplication, the launcher intent names
 * SplashActivity, and after ten simulated seconds the splash has registered a callback with
 * CheckIntegrityFactory, yet it has opened nothing and has not finished.
 */
package com.bellelin.smoke

import android.os.Looper
import android.widget.TextView
import com.bellelin.smoke.activity.SplashActivity
import com.safetynet.integrity.CheckIntegrityFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherOpensTheSplashAndTheRefusedCheckKeepsItThere() {
        val app = RuntimeEnvironment.getApplication()
        // Exact class equality rather than instanceof, so even a subclass of MainApplication would
        // fail.
        assertEquals(MainApplication::class.java, app.javaClass)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)

        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        // Ten seconds is more than the four StartApp waits, giving any delayed work posted by the
        // splash time to run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))

        assertNotNull(CheckIntegrityFactory.lastCallback)
        assertNotNull(splash.findViewById<TextView>(ViewIds.tv_loading))
        // A null next intent together with isFinishing false shows the splash neither moved on nor
        // closed while the check's callback was held.
        assertNull(shadowOf(splash).nextStartedActivity)
        assertFalse(splash.isFinishing)
    }
}
