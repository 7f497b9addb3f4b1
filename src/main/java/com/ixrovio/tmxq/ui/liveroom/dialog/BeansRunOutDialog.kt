/*
 * Centered popup that tells the user their balance is too low to start a game. The title text
 * depends on the cost type, and confirming runs the caller's callback before the popup dismisses
 * itself. The companion show builds a new instance, shows it through XPopup and returns it to the
 * caller.
 */
package com.ixrovio.tmxq.ui.liveroom.dialog

import android.annotation.SuppressLint
import android.content.Context
import app.binding.PeaNotEnoughDialogBinding
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.pelridor.xchat_core.room.bean.RoomInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.res.getString

/**
 * 房间内开游戏提示余额不足弹窗
 */
@SuppressLint("ViewConstructor")
class BeansRunOutDialog(
    context: Context,
    private val type: Int,
    private val onConfirm: () -> Unit
) : CenterPopupView(context) {

    /**
     * The view binding is created on first access from popupImplView, so mBinding may only be read
     * once the implementation layout exists, as it is in onCreate.
     */
    private val bindingLazy: Lazy<PeaNotEnoughDialogBinding> = lazy {
        PeaNotEnoughDialogBinding.bind(popupImplView)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_pea_not_enough
    }

    override fun onCreate() {
        super.onCreate()
        mBinding.confirmText.clickSkip {
            onConfirm()
            dismiss()
        }
        mBinding.cancelText.click {
            dismiss()
        }

        // Any type other than GAME_COST_TYPE_COIN falls back to the pea title.
        if (type == RoomInfo.GAME_COST_TYPE_COIN) {
            mBinding.titleText.text = getString(R.string.coin_not_enough)
        } else {
            mBinding.titleText.text = getString(R.string.pea_not_enough)
        }
    }

    private val mBinding: PeaNotEnoughDialogBinding
        get() = bindingLazy.value

    /**
     * Lets a caller holding the returned dialog check which cost type it was opened for.
     */
    fun getType(): Int {
        return type
    }

    companion object {
        @JvmStatic
        fun show(context: Context, type: Int, onConfirm: () -> Unit): BeansRunOutDialog {
            // Returns the shown instance, so the caller can dismiss it later.
            return BeansRunOutDialog(context, type, onConfirm).also {
                // Because isDestroyOnDismiss is set, a dismissed instance is torn down, and each
                // show call makes a fresh dialog.
                XPopup.Builder(context)
                    .isDestroyOnDismiss(true)
                    .asCustom(it)
                    .show()
            }
        }
    }
}
