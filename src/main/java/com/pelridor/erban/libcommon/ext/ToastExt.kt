/*
 * Shows toasts through the application context held by BasicConfig: text toasts go through
 * MessageToast, while toastRes looks up a string resource and shows a plain Toast on the main
 * dispatcher.
 */
package com.pelridor.erban.libcommon.ext

import android.widget.Toast
import androidx.annotation.StringRes
import com.pelridor.erban.libcommon.utils.config.BasicConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import pb.MessageToast

fun toastShort(msg: String) {
    MessageToast.makeText(BasicConfig.INSTANCE.appContext, msg, Toast.LENGTH_SHORT).show()
}

/** The receiver as a short toast; null or empty shows nothing. */
@JvmName("toastShortText")
fun String?.toastShort() {
    if (!this.isNullOrEmpty()) toastShort(this)
}

fun toastLong(msg: String) {
    MessageToast.makeText(BasicConfig.INSTANCE.appContext, msg, Toast.LENGTH_LONG).show()
}

fun toastRes(@StringRes res: Int?) {
    MainScope().launch(Dispatchers.Main) {
        // A null resource id ends the coroutine here, so no toast is shown.
        res ?: return@launch
        with(BasicConfig.INSTANCE) {
            Toast.makeText(appContext, appContext.getString(res), Toast.LENGTH_SHORT).show()
        }
    }
}
