package app.crashreport

import android.util.Log
import app.instrument.CrashLogger
import app.instrument.CrashUtils
import com.facebook.GraphRequest
import com.facebook.f_2
import com.facebook.i_2
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.l0_2
import org.json.JSONArray
import org.json.JSONException
import kotlin.math.min

class CrashReporter private constructor(
    private val defaultHandler: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler
{
    override fun uncaughtException(t: Thread, e: Throwable) {
        if (CrashUtils.shouldHandle(e)) {
            CrashLogger.save(e)
            InstrumentData.a_2.b(e, InstrumentData.Type.CrashReport).g()
        }

        // Delegates whether or not the throwable was recorded here, so the previous handler still
        // sees every crash. If there was none, nothing further runs.
        defaultHandler?.uncaughtException(t, e)
    }

    private class ReportCallback(val reports: List<InstrumentData>) : GraphRequest.b_2 {
        override fun a(response: i_2) {
            try {
                if (response.b() == null) {
                    if (response.d()?.getBoolean("success") == true) {
                        reports.forEach {
                            it.a()
                        }
                    }
                }
            } catch (ex: JSONException) { }
        }
    }

    private object ReportComparator : Comparator<InstrumentData> {
        override fun compare(o1: InstrumentData, o2: InstrumentData): Int {
            return o1.b(o2)

        }
    }

    companion object {
        private val tag = CrashReporter::class.java.canonicalName
        private var instance: CrashReporter? = null

        /**
         * Synchronized so concurrent calls can't install two reporters that chain into each other.
         * The send step runs on every call, even after the handler is installed.
         */
        @Synchronized fun enable() {
            if (f_2.j()) {
                sendCrashReports()
            }

            if (null != instance) {
                Log.w(tag, "Already enabled!")
                return
            }

            // The current default is captured before it is replaced. Otherwise the reporter would
            // delegate to itself.
            instance =
                CrashReporter(
                    Thread.getDefaultUncaughtExceptionHandler()
                )

            Thread.setDefaultUncaughtExceptionHandler(instance)
        }

        private fun sendCrashReports() {
            if (l0_2.P()) {
                return
            }

            val filteredReports: MutableList<InstrumentData> = mutableListOf()
            filteredReports.addAll(
                CrashUtils.getCrashReportFiles().map { InstrumentData.a_2.d(it) })


            val validReports = ArrayList<InstrumentData>()

            for (report in filteredReports) {
                if (report.f()) {
                    validReports.add(report)
                }
            }

            // sortedWith returns a new list and leaves validReports unsorted. The sort order
            // decides which reports are sent; with 8 valid reports, indices 0–4 go into the array.
            validReports.sortedWith(
                ReportComparator
            ).also {
                // Send at most the first five sorted reports
                val reportArray = JSONArray()
                for (i in 0 until min(it.size, 5)) {
                    reportArray.put(it[i])
                }
                CrashUtils.upload (
                    "crash_reports",
                    reportArray,
                    CrashReporter.ReportCallback(it))
            }
        }
    }
}
