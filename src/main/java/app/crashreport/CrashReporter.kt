/*
 * Installs a process-wide uncaught-exception handler that saves crash data when the Facebook SDK
 * instrumentation judges an exception SDK-related, then passes every exception on to the handler
 * that was installed before it. enable() first uploads saved reports when automatic event logging
 * is on, then installs the handler at most once. An upload loads the saved report files, keeps the
 * valid ones, sorts them, sends up to five under "crash_reports", and ReportCallback clears
 * exactly those five after a successful response.
 */
package app.crashreport

import android.util.Log
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.Utility
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import org.json.JSONArray
import org.json.JSONException
import kotlin.math.min

class CrashReporter private constructor(
    private val defaultHandler: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler
{
    override fun uncaughtException(t: Thread, e: Throwable) {
        if (InstrumentUtility.isSDKRelatedException(e)) {
            ExceptionAnalyzer.execute(e)
            InstrumentData.Builder.build(e, InstrumentData.Type.CrashReport).save()
        }

        // When no earlier handler existed, nothing further runs after the report is saved.
        defaultHandler?.uncaughtException(t, e)
    }

    private class ReportCallback(val reports: List<InstrumentData>) : GraphRequest.Callback {
        override fun onCompleted(response: GraphResponse) {
            try {
                if (response.error == null) {
                    // Reports are cleared only with no error and "success" true. A missing
                    // jsonObject yields null, which is not true, and a JSONException is swallowed,
                    // so in both cases the reports stay for a later upload.
                    if (response.jsonObject?.getBoolean("success") == true) {
                        reports.forEach {
                            it.clear()
                        }
                    }
                }
            } catch (ex: JSONException) { }
        }
    }

    private object ReportComparator : Comparator<InstrumentData> {
        override fun compare(o1: InstrumentData, o2: InstrumentData): Int {
            return o1.compareTo(o2)

        }
    }

    companion object {
        private val tag = CrashReporter::class.java.canonicalName
        private var instance: CrashReporter? = null

        @Synchronized fun enable() {
            if (FacebookSdk.getAutoLogAppEventsEnabled()) {
                sendCrashReports()
            }

            // The check comes after the upload, so repeated calls still send pending reports.
            // @Synchronized keeps two threads from both installing a handler.
            if (null != instance) {
                Log.w(tag, "Already enabled!")
                return
            }

            // The current default is captured before it is replaced, so uncaughtException can
            // chain to it.
            instance =
                CrashReporter(
                    Thread.getDefaultUncaughtExceptionHandler()
                )

            Thread.setDefaultUncaughtExceptionHandler(instance)
        }

        private fun sendCrashReports() {
            if (Utility.isDataProcessingRestricted) {
                return
            }

            val allReports: MutableList<InstrumentData> = mutableListOf()
            allReports.addAll(
                InstrumentUtility.listExceptionReportFiles().map { InstrumentData.Builder.load(it) })


            val validReports = ArrayList<InstrumentData>()

            for (report in allReports) {
                if (report.isValid) {
                    validReports.add(report)
                }
            }

            // sortedWith returns a new list and leaves validReports unchanged. The order comes
            // from InstrumentData.compareTo.
            validReports.sortedWith(
                ReportComparator
            ).also {
                // Send at most the first five sorted reports
                val reportArray = JSONArray()
                for (i in 0 until min(it.size, 5)) {
                    reportArray.put(it[i])
                }
                InstrumentUtility.sendReports (
                    "crash_reports",
                    reportArray,
                    CrashReporter.ReportCallback(it.take(5)))
            }
        }
    }
}
