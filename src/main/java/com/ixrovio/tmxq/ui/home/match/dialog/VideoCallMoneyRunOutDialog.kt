/*
 * Shows a popup whose top-up text closes it and opens MyWalletActivity. show builds and displays
 * the popup in one call with default popup options.
 */
package com.ixrovio.tmxq.ui.home.match.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import com.lxj.xpopup.core.CenterPopupView
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.me.wallet.MyWalletActivity
import com.ixrovio.tmxq.utils.ext.clickSkip
import app.binding.DialogMatchMoneyBinding
import com.lxj.xpopup.XPopup

@SuppressLint("ViewConstructor")
class VideoCallMoneyRunOutDialog(
    context: Context,
    private val amount: Int,
    private var message: String?,
) : CenterPopupView(context) {

    /**
     * Bound to root_layout inside the inflated dialog layout, so it is first read in onCreate,
     * after that layout exists.
     */
    private val binding: DialogMatchMoneyBinding by lazy {
        DialogMatchMoneyBinding.bind(findViewById(R.id.root_layout))
    }

    companion object {
        fun show(context: Context, amount: Int, message: String? = null) {

            XPopup.Builder(context)
                .asCustom(VideoCallMoneyRunOutDialog(context, amount, message))
                .show()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_match_money_run_out
    }

    @SuppressLint("InlinedApi")
    override fun onCreate() {
        super.onCreate()

        val topUp = binding.topUpText

        // The popup is dismissed before the wallet screen starts, so it is not left open behind
        // that screen.
        topUp.clickSkip {
            dismiss()
            context.startActivity(Intent(context, MyWalletActivity::class.java))
        }

    }
}
