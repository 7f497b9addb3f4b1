/*
 * Shows a centred, screen-wide recharge offer with a countdown, the gold amount including the
 * first-recharge bonus, the price and a link to the wallet. onCreate first subscribes to the
 * recharge-result event, which closes the popup. It fills the views only if wallet info, the
 * cached user and the charge product are all available. The countdown runs in the host's
 * lifecycleScope, and its job is kept so that dismiss can cancel it.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.lxj.xpopup.core.CenterPopupView
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.erban.libcommon.utils.TimeUtils
import com.pelridor.xchat_core.flow.FlowBus
import com.pelridor.xchat_core.pay.IPayCore
import com.pelridor.xchat_core.user.IUserCore
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.me.wallet.MyWalletActivity
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.spanStringFontSizeColorAnd
import app.binding.RoomRechargeDialogBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import com.lxj.xpopup.XPopup
import kotlin.math.abs

@SuppressLint("ViewConstructor")
class RoomRechargeDialog(context: Context) : CenterPopupView(context) {

    private val binding by lazy { RoomRechargeDialogBinding.bind(findViewById(R.id.root_layout)) }

    companion object {
        fun show(context: Context) {
            XPopup.Builder(context).asCustom(RoomRechargeDialog(context)).show()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_room_recharge

    override fun getMaxWidth(): Int = DensityUtils.getScreenWidth(context)

    private var countdownJob: Job? = null

    /**
     * Cancelling after super.dismiss stops the countdown from updating the text once the popup is
     * closing.
     */
    override fun dismiss() {
        super.dismiss()
        countdownJob?.cancel()
        countdownJob = null
    }

    override fun onCreate() {
        super.onCreate()
        observeRechargeResult()
        val walletInfo = CoreNotifier.getCore(IPayCore::class.java)?.currentWalletInfo
        val userInfo = CoreNotifier.getCore(IUserCore::class.java)?.cacheLoginUserInfo
        if (walletInfo != null && userInfo != null && walletInfo.chargeProd != null) {
            //时间戳
            val timestamp = System.currentTimeMillis()
            // createTime is subtracted from System.currentTimeMillis(), so both are epoch
            // milliseconds.
            val timeDifference = timestamp - userInfo.createTime

            val totalDuration: Long = 24 * 60 * 60 * 1000
            val remainDuration: Long = 3 * totalDuration

            // Remaining time of the first day, afterwards of the repeating three-day cycle
            val remainingDuration: Long = if (timeDifference < totalDuration) {
                // An account created 6 hours ago gets 18 hours left.
                totalDuration - timeDifference
            } else {
                // Example with one day = 86,400,000 ms: 1.5 days gives 3 - 0.5 = 2.5 days, and
                // 4.5 days gives (4.5 - 1) % 3 = 0.5, so 3 - 0.5 = 2.5 days. Results range from
                // above 0 up to 3 days.
                abs(remainDuration - (timeDifference - totalDuration) % remainDuration)
            }

            // Integer division drops leftover milliseconds: 2.5 days is 216,000,000 ms, which
            // gives 216,000 seconds.
            val totalSeconds = remainingDuration / 1000

            // Shows the full remaining time at once, because the first tick only arrives after one
            // second.
            binding.tvTime.text = TimeUtils.formatHms(remainingDuration)
            // Count down once per second
            countdownJob = (context as? LifecycleOwner)?.lifecycleScope?.launch {
                (totalSeconds downTo 0).asFlow().onEach { delay(1000) }.collect {
                    binding.tvTime.text = TimeUtils.formatHms(it * 1000)
                }
            }

            // With a rate of 100 and a first gift of 50, the text is 150 over 100, and the second
            // line is passed with size 0.8f and appColor.
            val realAmount = walletInfo.chargeProd.changeGoldRate + walletInfo.chargeProd.firstGiftGoldNum
            val showString = "$realAmount\n${walletInfo.chargeProd.changeGoldRate}"
            val subString = "${walletInfo.chargeProd.changeGoldRate}"
            binding.tvDiamond.text = spanStringFontSizeColorAnd(showString, subString, 0.8f, R.color.appColor)
            binding.tvPrice.text = walletInfo.chargeProd.prodDesc

            binding.tvPurse.clickSkip {
                context.startActivity(Intent(context, MyWalletActivity::class.java))
            }
        }
    }

    /**
     * Registered only when the context is a LifecycleOwner, so the observer is bound to that
     * owner, and any posted Int closes the popup.
     */
    private fun observeRechargeResult() {
        (context as? LifecycleOwner)?.let { owner ->
            FlowBus.with<Int>("KEY_RECHARGE_RESULT").observe(owner) {
                dismiss()
            }
        }
    }
}
