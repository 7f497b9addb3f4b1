/*
 * Holds a lambda that shows its string argument as a short toast.
 */
package com.ixrovio.tmxq.test

import com.pelridor.erban.libcommon.ext.showShortToast

internal object BreakWatch {
    val blockWatch: (String) -> Unit = { s: String ->
        showShortToast(s)
    }
}
