/*
 * Shows a centered, cancelable, full-width dialog whose rule text is rendered from an HTML string
 * resource.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog

import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.qualerix.library_ui.widget.DrawableTextView
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.dialog.BaseCustomDialogFragment

class MultiGuestRuleDialog : BaseCustomDialogFragment() {

    companion object {

        @JvmStatic
        fun newInstance() = MultiGuestRuleDialog()

    }

    override fun onBindViews(bindView: View?) {
        // If the bound view or the tv_multi_rule view is absent, no text is set; otherwise the
        // string's HTML markup is turned into styled text.
        bindView?.findViewById<DrawableTextView>(R.id.tv_multi_rule)?.let {
            it.text = Html.fromHtml(getString(R.string.multi_guest_rule_tips))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_dialog_multi_guest_rule
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun isCancelableDialog(): Boolean {
        return true
    }

    override fun setWindowSize(window: Window?) {
        // Full width, with the height wrapping the content.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

}
