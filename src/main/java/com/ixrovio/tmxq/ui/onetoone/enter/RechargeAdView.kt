/*
 * A recharge banner that checks the wallet and login user three seconds after being attached. It
 * appears with a scale-in only during the first day after registration, or the first day of each
 * three-day cycle after that. While shown, it counts down to the end of that window. The countdown
 * job is tied to the context's lifecycle scope and is cancelled on detach. Any recharge result
 * posted on FlowBus scales the banner out and hides it, and tapping it opens the recharge dialog.
 */
package com.ixrovio.tmxq.ui.onetoone.enter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.binding.RoomRechargeAdBinding
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.utils.DateUtils
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.flow.FlowBus
import com.pelridor.xchat_core.pay.IPayCore
import com.pelridor.xchat_core.user.IUserCore
import com.ixrovio.tmxq.ui.onetoone.dialog.RoomRechargeDialog
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.isNull
import com.ixrovio.tmxq.utils.ext.visible
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * 文件描述：充值广告条
 */
class RechargeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating attaches the layout to this view. The first access happens inside the delayed
     * runnable.
     */
    private val binding by lazy {
        RoomRechargeAdBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun startCountdown() {
        binding.tvTime.postDelayed({
            observeRechargeResult()

            val walletInfo = CoreNotifier.getCore(IPayCore::class.java).currentWalletInfo
            val userInfo = CoreNotifier.getCore(IUserCore::class.java).cacheLoginUserInfo
            // If either value is missing, nothing is shown and no click handler is set.
            if(walletInfo == null) return@postDelayed
            if(userInfo == null) return@postDelayed

            val interval = System.currentTimeMillis() - userInfo.createTime
            // b is true once past day one and outside the first day of the current three-day
            // cycle. For example, at 4 days, 4d % 3d = 1d, which is at least 1d, so b is true and
            // the banner stays hidden. At 3.5 days the remainder is 0.5d, so it shows.
            val b = (interval > 86400000L && interval % 259200000L >= 86400000L)
           // 仅在注册后首日及每三天周期的首日内展示
           (walletInfo.takeIf { it.isNull().not() && b.not() })?.let {
               visible()
               animate().scaleX(1F).scaleY(1F).setDuration(400L)
               // Milliseconds left in the current showing day. At 3.5 days this is |1d − 0.5d| =
               // 12 hours. At 10 hours it is 24h − 10h = 14h.
               val remainTime = if(interval < 24*60*60*1000) 24*60*60*1000L - interval else
                   abs(24*60*60*1000L - interval%(3*24*60*60*1000))
               // The countdown only runs when the context is a LifecycleOwner.
               countdownJob = (context as? LifecycleOwner)?.lifecycleScope?.launch {
                   val second = remainTime / 1000L
                   binding.tvTime.text = DateUtils.formatHms(remainTime)
                   // Each count is delayed one second before it is displayed, so the text tracks
                   // the real remaining time.
                   flow {
                       for (count in second downTo 0) {
                           emit(count)
                       }
                   }.onEach { delay(1000L) }.collect { count ->
                       binding.tvTime.text = DateUtils.formatHms(1000 * count)
                       if(count == 0L){
                           // The scale-out below still runs after this self-cancel, because no
                           // suspension point follows it.
                           cancelCountdown()
                           binding.root.animate().scaleY(0F).scaleX(0F).setDuration(400L)
                       }
                   }
               }
           }

            // This is set even when the banner stays hidden.
            clickSkip { openRechargeDialog() }
        }, 3000L)
    }

    private fun openRechargeDialog() {
        RoomRechargeDialog.show(context)
        // Requests fresh wallet info for the current uid.
        CoreNotifier.getCore(IPayCore::class.java).getWalletInfo(
            CoreNotifier.getCore(
                IAuthCore::class.java
            ).currentUid
        )
    }

    private fun observeRechargeResult() {
        (context as? LifecycleOwner)?.let { owner ->
            FlowBus.with<Int>("KEY_RECHARGE_RESULT").observe(owner) {
                // Any Int posted on this key hides the banner. The listener sets it to gone once
                // the animation ends.
                animate().scaleX(0F).scaleY(0F).setListener(AnimatorHideListener(this@RechargeAdView)).setDuration(400L)
            }
        }
    }

    class AnimatorHideListener internal constructor(val view: RechargeAdView): AnimatorListenerAdapter(){
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            view.gone()
        }
    }

    private var countdownJob: Job? = null

    private fun cancelCountdown() {
        countdownJob?.cancel()
        // Nulling the field makes repeated calls harmless no-ops.
        countdownJob = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attach schedules a new delayed check.
        startCountdown()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelCountdown()
    }
}
