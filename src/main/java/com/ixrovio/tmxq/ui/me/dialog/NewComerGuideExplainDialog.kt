/*
 * Centered popup explaining the newcomer guide. It closes through its iv_close view, and its width
 * is capped at 80% of the app width.
 */
package com.ixrovio.tmxq.ui.me.dialog

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.click

class NewComerGuideExplainDialog(context: Context) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_new_comer_guide_explain
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.iv_close).click {
            dismiss()
        }
    }

    /**
     * Caps the width at 80% of XPopupUtils.getAppWidth(context). A value of 1080 gives 864.
     */
    override fun getMaxWidth(): Int {
        return (XPopupUtils.getAppWidth(context) * 0.8).toInt()
    }

}
