package home

import android.os.CountDownTimer
import sh.TickListener

/**
 * A countdown of millisInFuture in steps of countDownInterval that reports the seconds left to
 * its TickListener; type tells the owner which of its timers this is.
 */
class TickCountDownTimer(
    millisInFuture: Long,
    countDownInterval: Long,
    val type: Int
) : CountDownTimer(millisInFuture, countDownInterval) {

    private var tickListener: TickListener? = null

    fun setTickListener(listener: TickListener?) {
        tickListener = listener
    }

    override fun onTick(millisUntilFinished: Long) {
        tickListener?.onTick(millisUntilFinished / 1000)
    }

    override fun onFinish() {
        tickListener?.onFinish()
    }

    fun stop() {
        super.cancel()
        tickListener?.onCancel()
    }
}
