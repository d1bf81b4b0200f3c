/*
 * Drives the menu activity through repeated stop-and-return cycles. It checks when coming back
 * opens the monthly offer screen and how the store's subscriptionOpenCount counts those openings.
 */
package com.bellelin.smoke

import app.state.AppState
import com.bellelin.smoke.activity.SplashMenuActivity
import com.bellelin.smoke.activity.SubscriptionMonthlyActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ResumePromptTest {
    @Test
    fun comingBackOpensTheOfferThreeTimesInTheRangeThenOnceMoreAfterIt() {
        setOnline(true)
        val app = RuntimeEnvironment.getApplication()
        val store = AppState.getStore(app)
        val screen = Robolectric.buildActivity(SplashMenuActivity::class.java).setup()
        // Clears the starts made during setup, so the first comeBack sees only what resuming
        // starts.
        shadowOf(app).clearNextStartedActivities()

        // Backdates the last-active time while the activity is stopped, then resumes it and
        // reports whether the offer was started; clearing the queue keeps each call's result
        // separate.
        fun comeBack(lastActiveAgo: Long): Boolean {
            screen.pause().stop()
            store.lastActiveMillis = System.currentTimeMillis() - lastActiveAgo
            screen.restart().resume()
            val next = shadowOf(app).nextStartedActivity
            shadowOf(app).clearNextStartedActivities()
            return next?.component?.className == SubscriptionMonthlyActivity::class.java.name
        }

        val minute = 60_000L
        val twoDays = 2 * 24 * 60 * minute
        // Short absences open the offer three times and then stop. A two-day absence opens it once
        // more, and after that neither long nor short absences open it.
        assertEquals(listOf(true, true, true, false), List(4) { comeBack(minute) })
        assertEquals(3, store.subscriptionOpenCount)
        assertEquals(true, comeBack(twoDays))
        assertEquals(4, store.subscriptionOpenCount)
        assertEquals(false, comeBack(twoDays))
        assertEquals(false, comeBack(minute))
    }
}
