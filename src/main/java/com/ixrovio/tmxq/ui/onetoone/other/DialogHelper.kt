/*
 * Shows a two-button XPopup confirm dialog with localized cancel and confirm labels, and passes
 * each button press to the matching optional callback.
 */
package com.ixrovio.tmxq.ui.onetoone.other

import android.content.Context
import com.lxj.xpopup.XPopup
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.res.getString

object DialogHelper {

    fun showConfirmDialog(
        context: Context,
        title: String? = null,
        content: String? = null,
        cancelCallback: (() -> Unit)? = null,
        confirmCallback: (() -> Unit)? = null,
        isCenter: Boolean = false
    ) {
        XPopup.Builder(context)
            .asConfirm(
                title,
                content,
                getString(R.string.cancel),
                getString(R.string.confirm),
                { confirmCallback?.invoke() },
                { cancelCallback?.invoke() },
                isCenter
            )
            .show()
    }

}
