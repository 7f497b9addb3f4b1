/*
 * Centered confirmation popup for leaving a game. Confirm runs the caller's block and then
 * dismisses the popup, while cancel only dismisses it. The companion show creates the dialog,
 * shows it through XPopup with destroy-on-dismiss and returns the same instance.
 */
package com.ixrovio.tmxq.ui.liveroom.dialog

import android.annotation.SuppressLint
import android.content.Context
import app.binding.DialogExitGameBinding
import com.lxj.xpopup.core.CenterPopupView
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.lxj.xpopup.XPopup

/**
 * 退出游戏弹窗
 */
@SuppressLint("ViewConstructor")
class ExitGameDialog(context: Context, private val onConfirm: () -> Unit) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_exit_game
    }

    private val bindingLazy: Lazy<DialogExitGameBinding> = lazy {
        // Binds lazily to the view with id root_layout, so the dialog_exit_game layout must
        // contain that id, and the binding is first touched in onCreate.
        DialogExitGameBinding.bind(this.findViewById(R.id.root_layout))
    }

    override fun onCreate() {
        super.onCreate()
        mBinding.tvConfirm.clickSkip {
            onConfirm()
            dismiss()
        }
        mBinding.tvCancel.click {
            dismiss()
        }
    }

    private val mBinding: DialogExitGameBinding by bindingLazy

    companion object {
        @JvmStatic
        fun show(context: Context, block: () -> Unit): ExitGameDialog {
            // run hands back this after show, so the caller receives the dialog that is on screen.
            return ExitGameDialog(context, block).run {
                XPopup.Builder(context)
                    .isDestroyOnDismiss(true)
                    .asCustom(this)
                    .show()

                this
            }
        }
    }
}
