package com.ixrovio.tmxq.ui.signAward

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.click
import app.binding.DialogSignWenBinding
import k9.a_2

class SignWenDialog(context: Context) : CenterPopupView(context) {


    private lateinit var binding: DialogSignWenBinding

    companion object {
        fun create(context: Context): SignWenDialog {
            return a_2.a_3(context).a(SignWenDialog(context)) as SignWenDialog
        }
    }

    // Reading the binding throws if it has not been set yet
    private fun checkBinding() {
        binding
    }

    override fun getImplLayoutId() = R.layout.dialog_sign_wen

    override fun q1() {
        super.q1()
        // The binding is set only here, so nothing may read it before q1 runs.
        binding = DialogSignWenBinding.bind(y)
        click(binding.tvTitle1) {
            h0()
        }
        checkBinding()
    }
}
