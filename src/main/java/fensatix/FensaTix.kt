/*
 * Records thrown errors against owner objects and sends them to crash logging once turned on.
 * report is the entry point. Until enableFensaTix has run it does nothing. After that it marks the
 * owner as reported, logs the throwable while Facebook automatic app-event logging is on, and
 * calls postToMainThread, which returns at once because isShieldEnabled returns false.
 */
package fensatix

import android.os.Handler
import android.os.Looper
import com.facebook.FacebookSdk
import com.facebook.internal.instrument.InstrumentData
import crashlog.CrashLogger
import java.util.Collections
import java.util.WeakHashMap

object FensaTix {
    /**
     * A set backed by a WeakHashMap. Owners are matched by equals and hashCode and drop out once
     * garbage-collected, so being marked does not keep an owner alive.
     */
    private val reportedObjects: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap())
    private var enabled = false

    @JvmStatic
    fun enableFensaTix() {
        enabled = true
    }

    // Rethrowing reported errors on the main thread is switched off.
    @JvmStatic
    fun isShieldEnabled(): Boolean {
        return false
    }

    @JvmStatic
    fun isReported(`object`: Any): Boolean {
        return reportedObjects.contains(`object`)
    }

    @JvmStatic
    fun report(e: Throwable?, `object`: Any) {
        // Until enableFensaTix runs, reports are dropped and nothing is recorded.
        if (!enabled) {
            return
        }
        reportedObjects.add(`object`)
        // The owner is marked either way. Only the logging depends on the auto-log setting.
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            CrashLogger.log(e)
            InstrumentData.Builder.build(e, InstrumentData.Type.FensaTix).g()
        }
        postToMainThread(e)
    }

    @JvmStatic
    fun postToMainThread(throwable: Throwable?) {
        if (!isShieldEnabled()) {
            return
        }
        val handler = Handler(Looper.getMainLooper())
        handler.post(object : Runnable {
            override fun run() {
                if (isReported(this)) {
                    return
                }
                try {
                    if (isReported(this)) {
                        return
                    }
                    throw RuntimeException(throwable)
                } catch (e: Throwable) {
                    report(e, this)
                }
            }
        })
    }
}
