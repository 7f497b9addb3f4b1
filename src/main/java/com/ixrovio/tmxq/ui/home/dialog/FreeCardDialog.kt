/*
 * Shows a centered popup over a shadowed background that the back key can close. Tapping tv_use
 * closes the popup and opens CommonWebViewActivity with the URL from UrlConstants.getchatTicket().
 */
package com.ixrovio.tmxq.ui.home.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.lxj.xpopup.core.CenterPopupView
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.lxj.xpopup.XPopup

/**
 * Describe 免费畅聊卡弹框
 */
@SuppressLint("ViewConstructor")
class FreeCardDialog : CenterPopupView {

    constructor(context: Context) : super(context)

    companion object {
        // Returns the popup so the caller can keep a handle on it, for example to dismiss it
        // later.
        fun show(context: Context): FreeCardDialog {
            val dialog = FreeCardDialog(context)
            XPopup.Builder(context)
                    .dismissOnBackPressed(true)
                    .hasShadowBg(true)
                    .asCustom(dialog)
                    .show()
            return dialog
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_free_card
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.tv_use).clickSkip {
            // The popup is closed before the web page opens, so it does not stay on the screen
            // underneath.
            dismiss()
            CommonWebViewActivity.start(context , UrlConstants.getchatTicket() , true)
        }
    }
}
