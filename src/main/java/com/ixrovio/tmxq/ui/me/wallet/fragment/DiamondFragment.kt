/*
 * Shows the diamond balance and opens web pages to withdraw, exchange or transfer diamonds. The
 * click listeners set in onSetListener each start CommonWebViewActivity with a URL built by
 * UrlConstants. For a transfer, that URL also carries the cached login user's number, avatar and
 * nick, plus the current diamond count. The balance text starts empty and is filled only when the
 * host calls setDiamondText.
 */
package com.ixrovio.tmxq.ui.me.wallet.fragment

import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.xchat_core.pay.IPayCore
import com.pelridor.xchat_core.user.IUserCore
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.fragment.BaseFragment
import app.binding.FragmentDiamondBinding
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity
import com.ixrovio.tmxq.utils.ext.FragmentViewBindingDelegate
import com.ixrovio.tmxq.utils.ext.click

class DiamondFragment : BaseFragment() {

    private val binding by FragmentViewBindingDelegate(FragmentDiamondBinding::class.java)

    override fun getRootLayoutId(): Int = R.layout.fragment_diamond

    override fun onFindViews() {
        // The balance stays blank until the host supplies a value through setDiamondText.
        binding.tvWalletDiamondNum.text = ""
    }

    override fun onSetListener() {
        binding.tvWithdraw.click {
            openWithdraw()
        }

        binding.tvExchange.click {
            openExchange()
        }

        binding.tvTransfer.click {
            openTransfer()
        }
    }

    override fun initiate() {
    }

    private fun openWithdraw() {
        CommonWebViewActivity.start(mContext, UrlConstants.getWithDraw(), false)
    }

    private fun openExchange() {
        CommonWebViewActivity.start(mContext, UrlConstants.exchangeCoins(), false)
    }

    private fun openTransfer() {
        // Nothing opens when the user core or its cached login user is null. If the wallet info is
        // null, the diamond argument becomes the text "null".
        CoreNotifier.getCore(IUserCore::class.java)?.cacheLoginUserInfo?.let {
            val walletInfo = CoreNotifier.getCore(IPayCore::class.java)?.currentWalletInfo
            CommonWebViewActivity.start(
                mContext,
                UrlConstants.exchangeToOther(
                    it.erbanNo.toString(), it.getAvatar(),
                    it.nick,
                    walletInfo?.diamondNum.toString()
                ),
                false
            )
        }
    }

    /**
     * As in the debris tab, a null amount is shown as "null".
     */
    fun setDiamondText(amount: String?) {
        binding.tvWalletDiamondNum.text = amount.toString()
    }

}
