package com.pelridor.erban.libcommon.ext

import android.widget.Toast
import com.pelridor.erban.libcommon.utils.config.BasicConfig
import com.pelridor.erban.libcommon.utils.toast.ToastUtil

/**
 * Uses the application context from BasicConfig, so no Activity is needed.
 */
fun showShortToast(msg: String) {
    ToastUtil.makeText(BasicConfig.appContext, msg, Toast.LENGTH_SHORT).show()
}

fun showLongToast(msg: String) {
    ToastUtil.makeText(BasicConfig.appContext, msg, Toast.LENGTH_LONG).show()
}
