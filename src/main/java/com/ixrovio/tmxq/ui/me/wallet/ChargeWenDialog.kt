/*
 * A centered popup that offers a recharge link. Tapping the title closes it. Tapping the
 * underlined link opens the recharge web page in CommonWebViewActivity and then closes the popup.
 */
package com.ixrovio.tmxq.ui.me.wallet

import android.content.Context
import android.graphics.Paint
import app.binding.ChargeWenDialogBinding
import com.lxj.xpopup.core.CenterPopupView
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity
import com.ixrovio.tmxq.utils.ext.click
import com.lxj.xpopup.XPopup

class ChargeWenDialog(context: Context) : CenterPopupView(context) {
    companion object {
        fun show(context: Context): ChargeWenDialog =
            XPopup.Builder(context).asCustom(ChargeWenDialog(context)) as ChargeWenDialog
    }

    /**
     * This is bound from the inflated content view in onCreate, so the view getters below may only
     * be read after onCreate has run.
     */
    private lateinit var binding: ChargeWenDialogBinding

    private val title1 get() = binding.title1
    private val tvGoChargeAc get() = binding.tvGoChargeAc

    override fun onCreate() {
        super.onCreate()
        binding = ChargeWenDialogBinding.bind(contentView)

        title1.click { dismissDialog() }

        tvGoChargeAc.click { openRechargePage() }
        // Assigning flags replaces every existing paint flag with just underline and
        // anti-aliasing.
        tvGoChargeAc.paint.flags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
    }

    private fun dismissDialog() {
        dismiss()
    }

    private fun openRechargePage() {
        CommonWebViewActivity.start(context, UrlConstants.recharge2025())
        dismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_charge_wen
    }
}
