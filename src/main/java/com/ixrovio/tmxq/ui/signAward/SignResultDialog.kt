package com.ixrovio.tmxq.ui.signAward

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import app.binding.SignResultDialogBinding
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.signAward.model.SignDayResultBean
import com.ixrovio.tmxq.utils.ImageLoadHelper
import com.ixrovio.tmxq.utils.ext.click
import com.lxj.xpopup.XPopup

/**
 * 签到结果显示弹窗
 */
class SignResultDialog(context: Context, val result: SignDayResultBean) : CenterPopupView(context) {

    private lateinit var binding: SignResultDialogBinding

    private fun checkBinding() {
        binding?:return

    }

    private val onConfirmClick = {
        dismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_sign_result
    }

    override protected fun onCreate() {
        super.onCreate()
        // Binds to y, the content view, after super.onCreate() has run.
        binding = SignResultDialogBinding.bind(contentView)
        with(binding){
            title1.click(onConfirmClick)

            // The gift data is this dialog's result; the binding's text view is tvResult.
            ImageLoadHelper.loadUrl(context, this@SignResultDialog.result.giftUrl, gift)

            tvResult.text = this@SignResultDialog.result.giftName
        }
        checkBinding()
    }

    companion object {
        /**
         * Only builds the dialog and does not call show(). The caller does, as onVideoComplete does.
         */
        fun show(context: Context, result: SignDayResultBean):SignResultDialog {
            val view  = XPopup.Builder(context)
                .asCustom(SignResultDialog(context,result))
            return view as SignResultDialog
        }
    }

}
