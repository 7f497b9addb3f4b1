/*
 * Implements ITuringEvent by calling the imported SDK directly. init runs a setup chain built from
 * fixed constants and logs whether its status is zero. getDeviceToken picks one of two lookups and
 * logs its error code. Failures are only logged.
 */
package com.pelridor.xchat_core.initial.truing

import android.content.Context

import com.qualerix.library_utils.log.LogUtil
import com.turingfd.sdk.pri_mini.k3_2
import com.turingfd.sdk.pri_mini.l3_2
import com.turingfd.sdk.pri_mini.p2_2

class TuringImpl : ITuringEvent {
    companion object {
        private const val CHANNEL = 400014
        private const val HOST: String = "https://www.turingfraud.net:30013"
        private const val TAG = "TuringImpl :"
    }

    override fun init(context: Context) {
        // The chain gets the application context, not the caller's, and its final result is read
        // as a status number.
        val initResult: Number =
            l3_2.d(context.applicationContext) { true }.g(CHANNEL).m(HOST).e().e()
        val resultValue: Int = initResult.toInt()

        // Zero counts as success; any other status, for example 3, leaves check null and logs the
        // raw result.
        val check = when (resultValue) {
            0 -> { // success
                initResult
            }

            else -> { // failed
                null
            }
        }

        if (check != null) {
            LogUtil.i("${TAG}init success")
        } else {
            LogUtil.i("$TAG init fail $initResult")
        }
    }

    override fun getDeviceToken(context: Context, fastget: Boolean): p2_2? {
        // With fastget true, the lookup that takes the Context is used; with false, the one
        // without it.
        val token =
            if (fastget) k3_2.a(context, false) else k3_2.d(false)
        val tmpToken = if (token.errorCode == 0L) token else null
        if (tmpToken != null) {
            LogUtil.i("$TAG getDeviceToken success ${token.a()}")
        } else {
            LogUtil.i("$TAG getDeviceToken fail ${token.errorCode}")
        }

        // The token is returned even when errorCode is non-zero, so callers must check errorCode
        // themselves.
        return token
    }
}
