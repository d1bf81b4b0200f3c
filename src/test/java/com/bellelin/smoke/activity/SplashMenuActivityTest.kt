/*
 * Drives the home menu's back press into the exit screen, then advances the main looper's virtual
 * clock to check that the exit happens only once about three seconds have passed.
 */
package com.bellelin.smoke.activity

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashMenuActivityTest {

    /** Home menu: back opens the exit screen, which ends the app after 3 s. */
    @Test
    fun backLeavesThroughExitScreen() {
        val menu = Robolectric.buildActivity(SplashMenuActivity::class.java).setup().get()
        menu.onBackPressed()
        val exitIntent = shadowOf(menu).nextStartedActivity
        assertEquals(ExitActivity::class.java.name, exitIntent.component!!.className)
        assertTrue(menu.isFinishing)

        val exit = Robolectric.buildActivity(ExitActivity::class.java, exitIntent).setup().get()
        // The clock moves 2900 ms here and 200 ms more below, 3100 ms in total, which straddles
        // the three-second delay: catchExit is expected to give null first, while nothing has
        // exited, and status 0 after the second step.
        val status = ExitTrap.catchExit {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
        }
        assertEquals(null, status)
        assertEquals(0, ExitTrap.catchExit { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) })
        assertTrue(exit.isFinishing)
    }
}
