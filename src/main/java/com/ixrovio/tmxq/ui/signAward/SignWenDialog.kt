/*
 * Shows a plain popup that closes when tvTitle1 is tapped, and create builds it through
 * XPopup.Builder. The binding is only assigned in onCreate, so the click can be wired only after
 * that assignment.
 */
package com.ixrovio.tmxq.ui.signAward

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.click
import app.binding.DialogSignWenBinding
import com.lxj.xpopup.XPopup

class SignWenDialog(context: Context) : CenterPopupView(context) {


    private lateinit var binding: DialogSignWenBinding

    companion object {
        fun create(context: Context): SignWenDialog {
            return XPopup.Builder(context).asCustom(SignWenDialog(context)) as SignWenDialog
        }
    }

    // Reading the binding throws if it has not been set yet
    private fun checkBinding() {
        binding
    }

    override fun getImplLayoutId() = R.layout.dialog_sign_wen

    override fun onCreate() {
        super.onCreate()
        binding = DialogSignWenBinding.bind(contentView)
        click(binding.tvTitle1) {
            dismiss()
        }
        checkBinding()
    }
}
