/*
 * Installs a process-wide uncaught-exception handler that records exceptions judged to come from
 * the SDK and then passes every exception on to the handler that was installed before it. enable()
 * also uploads stored crash reports when automatic app event logging is on. It loads them, keeps
 * the valid ones, sorts them and posts at most five. It clears exactly those posted reports once
 * the server reply reports success. The single instance is held in the companion object and is
 * only created under the synchronized enable().
 */
package crashreport

import crashutil.CrashLogger
import crashutil.CrashReportUtils
import android.util.Log
import com.facebook.FacebookSdk
import com.facebook.GraphResponse
import com.facebook.internal.instrument.InstrumentData
import org.json.JSONArray
import org.json.JSONException
import appevents.AppEventsSettings

class CrashHandler private constructor(
    private val previousHandler: Thread.UncaughtExceptionHandler?,
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        // Only crashes that CrashReportUtils.isSdkCrash accepts are logged and recorded; all other
        // exceptions skip straight to the chained handler.
        if (CrashReportUtils.isSdkCrash(throwable)) {
            CrashLogger.log(throwable)
            InstrumentData.a_2.b(throwable, InstrumentData.Type.CrashReport).g()
        }

        // Runs for every exception so the app's earlier handler still sees it; when no default
        // handler existed before, this is null and nothing more happens here.
        previousHandler?.uncaughtException(thread, throwable)
    }

    companion object CrashReportInstaller {
        private val TAG: String = CrashHandler::class.java.canonicalName

        private var instance: CrashHandler? = null

        @Synchronized
        fun enable() {
            if (FacebookSdk.getAutoLogAppEventsEnabled()) {
                // Sits before the instance check, so each call to enable() attempts an upload,
                // even when the handler is already installed.
                sendCrashReports()
            }

            if (instance != null) {
                Log.w(TAG, "Already enabled!")
                return
            }

            // Captured before replacing so the new handler can forward to it and the chain is
            // kept.
            val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
            instance = CrashHandler(previousHandler)
            Thread.setDefaultUncaughtExceptionHandler(instance)
        }

        private fun sendCrashReports() {
            if (AppEventsSettings.isReportingDisabled()) {
                return
            }

            // Reports come from the stored crash files.
            val reports = CrashReportUtils.listCrashFiles().map {
                InstrumentData.Builder.load(it)
            }

            // Only reports for which isValid() returns true are kept.
            val validReports = reports.filter { it.isValid() }

            // The ordering from InstrumentData.compareTo decides which reports fall within the
            // first five.
            val sortedValidReports = validReports.sortedWith { a, b ->
                a.compareTo(b)
            }

            // 最多上报前 5 条
            val reportArray = JSONArray()
            // For example, 8 valid reports give a limit of 5 and indices 0 to 4; 3 valid reports
            // give a limit of 3.
            val limit = minOf(sortedValidReports.size, 5)

            for (i in 0 until limit) {
                reportArray.put(sortedValidReports[i])
            }

            // take(limit) matches exactly the reports put into the array, so only reports that
            // were posted can be cleared.
            CrashReportUtils.postReports("crash_reports", reportArray) { response ->
                markReportsSent(sortedValidReports.take(limit), response)
            }
        }

        /**
         * Reports are marked only when the error is null and "success" is true. A null body returns
         * early, and a JSONException leaves all reports unmarked.
         */
        private fun markReportsSent(validReports: List<InstrumentData>, response: GraphResponse) {
            try {
                if (response.error == null) {
                    val obj = response.jsonObject
                    // With org.json, getBoolean throws JSONException when "success" is missing or
                    // not a boolean; that is caught below.
                    val isSucceeded = obj?.getBoolean("success") ?: return

                    if (isSucceeded) {
                        for (report in validReports) {
                            report.clear()
                        }
                    }
                }
            } catch (_: JSONException) {
            }
        }
    }
}
