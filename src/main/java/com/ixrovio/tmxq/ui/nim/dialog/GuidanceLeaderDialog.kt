/*
 * Shows a center popup with a scrollable block of text and a close icon. Each call to show creates
 * a new instance and displays it with XPopup's default builder options.
 */
package com.ixrovio.tmxq.ui.nim.dialog

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.click
import com.lxj.xpopup.XPopup

class GuidanceLeaderDialog(context: Context) : CenterPopupView(context) {

    companion object {
        @JvmStatic
        fun show(context: Context) {
            XPopup.Builder(context)
                .asCustom(GuidanceLeaderDialog(context))
                .show()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_guidance_leader
    }

    override fun onCreate() {
        super.onCreate()
        // The close icon dismisses the popup.
        findViewById<View>(R.id.iv_close).click {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_content).apply {
            // Lets the TextView scroll its own text when the text is taller than the view, without
            // needing a surrounding ScrollView.
            movementMethod = ScrollingMovementMethod.getInstance()
        }
    }
}
