package com.ixrovio.tmxq.ui.me.wallet

import android.content.Context
import android.graphics.Paint
import app.binding.ChargeWenDialogBinding
import com.lxj.xpopup.core.CenterPopupView
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity
import com.ixrovio.tmxq.utils.ext.click
import k9.a_2.a_3

class ChargeWenDialog(context: Context) : CenterPopupView(context) {
    companion object {
        fun show(context: Context): ChargeWenDialog =
            a_3(context).a(ChargeWenDialog(context)) as ChargeWenDialog
    }

    private lateinit var binding: ChargeWenDialogBinding

    private val title1 get() = binding.title1
    private val tvGoChargeAc get() = binding.tvGoChargeAc

    override fun q1() {
        super.q1()
        // The getters below read this lateinit binding, so it must be bound here before any click
        // handler is set, or access throws UninitializedPropertyAccessException.
        binding = ChargeWenDialogBinding.bind(y)

        title1.click { dismissDialog() }

        tvGoChargeAc.click { openRechargePage() }
        // Assigning flags replaces every existing paint flag, so anti-aliasing is set again next
        // to the underline.
        tvGoChargeAc.paint.flags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
    }

    private fun dismissDialog() {
        h0()
    }

    private fun openRechargePage() {
        CommonWebViewActivity.start(context, UrlConstants.recharge2025())
        h0()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_charge_wen
    }
}
