/*
 * Checks that MainDispatcherHolder.mainDispatcher resumes a delayed coroutine on the main looper,
 * and does so only once Robolectric's paused clock passes the delay.
 */
package mainthread

import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainDispatcherTest {
    @Test
    fun blockRunsOnTheMainLooperAfterItsDelay() {
        var ranOn: Looper? = null
        CoroutineScope(MainDispatcherHolder.mainDispatcher!!).launch {
            delay(1000)
            ranOn = Looper.myLooper()
        }
        // After 500 of the 1000 ms the block has not run; 600 ms more brings the clock to 1100 ms,
        // past the delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertNull(ranOn)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(Looper.getMainLooper(), ranOn)
    }
}
