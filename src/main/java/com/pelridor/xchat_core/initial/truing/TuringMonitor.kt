/*
 * A process-wide singleton that forwards both ITuringEvent calls to one TuringImpl. The instance
 * is created once under synchronization, and the TuringImpl is built on the first call to either
 * method.
 */
package com.pelridor.xchat_core.initial.truing

import android.content.Context

import com.turingfd.sdk.pri_mini.p2_2

class TuringMonitor private constructor() : ITuringEvent {

    companion object {
        val instance: TuringMonitor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TuringMonitor() }
    }

    private val turingImpl by lazy { TuringImpl() }

    override fun init(context: Context) {
        turingImpl.init(context)
    }

    override fun getDeviceToken(context: Context, fastget: Boolean): p2_2? {
        return turingImpl.getDeviceToken(context, fastget)
    }

}
