/*
 * Shows a short or long toast built with the application context from BasicConfig, so callers need
 * no Activity or View.
 */
@file:JvmName("ToastKt")

package com.pelridor.erban.libcommon.ext

import android.widget.Toast
import com.pelridor.erban.libcommon.utils.config.BasicConfig
import pb.MessageToast as ToastUtil

fun showShortToast(msg: String) {
    ToastUtil.makeText(BasicConfig.INSTANCE.appContext, msg, Toast.LENGTH_SHORT).show()
}

fun showLongToast(msg: String) {
    ToastUtil.makeText(BasicConfig.INSTANCE.appContext, msg, Toast.LENGTH_LONG).show()
}
