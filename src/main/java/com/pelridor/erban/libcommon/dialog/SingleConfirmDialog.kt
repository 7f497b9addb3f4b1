/*
 * Shows a centered XPopup dialog with a text and a single confirm button, which runs the caller's
 * block and then dismisses. show() builds, displays and returns the dialog in one call.
 */
package com.pelridor.erban.libcommon.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.pelridor.erban.libcommon.R

@SuppressLint("ViewConstructor")
class SingleConfirmDialog(
    context: Context,
    private val content: String,
    private val block: () -> Unit
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.single_confirm_dialog
    }

    override fun onCreate() {
        super.onCreate()

        // The content goes into the tv_title view; there is no separate title.
        findViewById<TextView>(R.id.tv_title).text = content
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(::onConfirmClick)

    }

    private fun onConfirmClick(view: View) {
        block()
        this.dismiss()
    }

    companion object {
        @JvmStatic
        fun show(context: Context, content: String, block: () -> Unit): SingleConfirmDialog {
            val dlg = SingleConfirmDialog(context, content, block)
            // isDestroyOnDismiss(true) releases the popup after it closes, so each call creates a
            // new dialog.
            com.lxj.xpopup.XPopup.Builder(context).isDestroyOnDismiss(true).asCustom(dlg).show()
            return dlg
        }
    }
}
