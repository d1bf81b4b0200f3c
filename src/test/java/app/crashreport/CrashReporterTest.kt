/*
 * Checks that, once CrashReporter is enabled, an uncaught exception whose stack points into the
 * Facebook SDK is saved as one exception report file and is also passed on to the handler
 * installed before it. The SDK is first initialised with a test id and token, and the original
 * default handler is restored afterwards.
 */
package app.crashreport

import android.app.Application
import com.facebook.FacebookSdk
import com.facebook.internal.instrument.InstrumentUtility
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CrashReporterTest {
    @Test
    fun uncaughtSdkExceptionIsSavedAndHandedOn() {
        FacebookSdk.setApplicationId("1")
        FacebookSdk.setClientToken("test")
        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication())
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        var handedOn: Throwable? = null
        // This recording handler is installed before enable, so it is the handler the reporter is
        // expected to pass the crash to.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> handedOn = e }
        try {
            CrashReporter.enable()
            // the reporter keeps crashes that pass through the SDK's own code
            val crash = RuntimeException("boom")
            crash.stackTrace = arrayOf(StackTraceElement("com.facebook.internal.Utility", "run", "Utility.kt", 1))
            // join waits for the thread to die, so the handler has run before the assertions check
            // it.
            Thread { throw crash }.apply { start(); join() }

            assertSame(crash, handedOn)
            val reports = InstrumentUtility.listExceptionReportFiles()
            assertEquals(1, reports.size)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
    }
}
