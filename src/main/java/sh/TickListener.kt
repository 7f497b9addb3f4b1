package sh

/**
 * Ticks of a TickCountDownTimer: the seconds left on each tick, then finish, or cancel.
 */
interface TickListener {
    fun onTick(seconds: Long)

    fun onFinish()

    fun onCancel()
}
