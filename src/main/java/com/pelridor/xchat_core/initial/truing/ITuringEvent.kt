/*
 * Declares a setup step and a device-token lookup, each taking an Android Context.
 */
package com.pelridor.xchat_core.initial.truing

import android.content.Context

import com.turingfd.sdk.pri_mini.p2_2

interface ITuringEvent {

    fun init(context: Context)

    fun getDeviceToken(context: Context, fastget: Boolean): p2_2?
}
