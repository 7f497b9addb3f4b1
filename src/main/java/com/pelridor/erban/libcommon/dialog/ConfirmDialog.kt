/*
 * Shows a centered XPopup dialog with a title, a cancel button and a confirm button. Confirm runs
 * the caller's block and then dismisses; cancel only dismisses. Text set before creation is kept
 * in config and applied once in onCreate.
 */
package com.pelridor.erban.libcommon.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.lxj.xpopup.core.CenterPopupView
import com.pelridor.erban.libcommon.R
import app.ui.dialog.DialogConfirmBinding

@SuppressLint("ViewConstructor")
class ConfirmDialog(context: Context, private val block: () -> Unit) : CenterPopupView(context) {
    /**
     * Texts that are null or empty leave the layout's own button labels in place.
     */
    class ConfirmDialogConfig(
        var title: String? = "",
        val cancelText: String? = "",
        val confirmText: String? = "",
    )

    private lateinit var mBinding: DialogConfirmBinding

    private val config = ConfirmDialogConfig()

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_confirm
    }

    override fun onCreate() {
        super.onCreate()

        // The binding wraps the root_layout view of the implementation layout, so it only exists
        // after super.onCreate() has inflated it.
        mBinding = DialogConfirmBinding.bind(findViewById(R.id.root_layout))

        mBinding.confirmText.setOnClickListener(::onConfirmClick)
        mBinding.cancelText.setOnClickListener(::onCancelClick)

        // Applied only here, so setTitle has to be called before the popup is created for the
        // title to appear.
        mBinding.titleText.text = config.title
        config.cancelText?.takeIf { it.isNotEmpty() }?.let {
            mBinding.cancelText.text = it
        }
        config.confirmText?.takeIf { it.isNotEmpty() }?.let {
            mBinding.confirmText.text = it
        }
    }

    private fun onConfirmClick(view: View) {
        // The block runs before dismiss, so it still sees the dialog attached.
        block()
        this.dismiss()
    }

    private fun onCancelClick(view: View) {
        this.dismiss()
    }

    /**
     * Returns this so the call can be chained after show().
     */
    fun setTitle(title: String?): ConfirmDialog {
        config.title = title
        return this
    }

    companion object {
        fun show(context: Context, block: () -> Unit): ConfirmDialog {
            val dlg = ConfirmDialog(context, block)
            com.lxj.xpopup.XPopup.Builder(context).isDestroyOnDismiss(true).asCustom(dlg)
            return dlg
        }
    }
}
