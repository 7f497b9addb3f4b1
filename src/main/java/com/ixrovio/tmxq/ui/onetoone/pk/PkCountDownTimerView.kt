/*
 * Shows a countdown for a PK round and for the penalty phase after it, driven by a
 * TickCountDownTimer that ticks every second. setupPkTimer turns the elapsed seconds in
 * PkValueInfo into the time left in either the PK phase or the penalty phase, and
 * setupPenaltyTimer starts the penalty phase directly. Every path that starts a timer cancels the
 * previous one first, so at most one countdown runs at a time. Each tick writes the time into the
 * text of the current phase. Finishing reports the phase number to the registered listener: 1 for
 * PK, 2 for penalty.
 */
package com.ixrovio.tmxq.ui.onetoone.pk

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.utils.DateUtils
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.xchat_core.bean.PkValueInfo
import com.pelridor.xchat_core.liveroom.im.model.IMRoomModel
import com.ixrovio.tmxq.R
import java.util.Locale
import sh.TickListener
import home.TickCountDownTimer

class PkCountDownTimerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    interface OnTickFinishListener {
        fun onTimerFinished(type: Int)
    }

    /**
     * Passes timer callbacks on to the view. It picks the target text by timer.type; the
     * constructor's type is used only in logging, and startTimer passes the same value for both.
     */
    class PkTickListener(
        private val type: Int,
        private val timer: TickCountDownTimer,
        private val view: PkCountDownTimerView
    ) :
        TickListener {
        override fun onCancel() {
        }

        /**
         * Sets the phase text to zero seconds first, then tells the listener which phase ended.
         */
        override fun onFinish() {
            LogUtil.d("PkCountDownTimerView", "onFinish ; $type")
            if (timer.type == 1) {
                view.setTimeText(view.pkTimerText, 0)
                view.tickFinishListener?.onTimerFinished(1)
            } else if (timer.type == 2) {
                view.setTimeText(view.penaltyTimerText, 0)
                view.tickFinishListener?.onTimerFinished(2)
            }
        }

        override fun onTick(seconds: Long) {
            LogUtil.d(
                "PkCountDownTimerView",
                "onTick ; $type : ${DateUtils.formatDate(seconds, "mm:ss")}"
            )
            if (timer.type == 1) {
                view.setTimeText(view.pkTimerText, seconds)
            } else if (timer.type == 2) {
                view.setTimeText(view.penaltyTimerText, seconds)
            }
        }

    }

    companion object

    val imRoomModel = IMRoomModel()
    /**
     * Holds the only running countdown; startTimer replaces it and cancelTimer clears it.
     */
    private var timer: TickCountDownTimer? = null
    private var pkTimerText: AppCompatTextView? = null
    private var penaltyText: AppCompatTextView? = null
    private var penaltyTimerText: AppCompatTextView? = null
    private var tickFinishListener: OnTickFinishListener? = null

    init {
        orientation = VERTICAL
        this.gravity = Gravity.CENTER_HORIZONTAL
        val padding = DensityUtils.dp2px(context, 2f)
        val ver = DensityUtils.dp2px(context, 2f)
        setPadding(padding, ver, padding, ver)
        setBackgroundResource(R.drawable.shape_pk_timer_black_30)
        LayoutInflater.from(context).inflate(R.layout.layout_widget_pk_timer, this, true)
        pkTimerText = findViewById(R.id.tv_pk_timer)
        penaltyText = findViewById(R.id.tv_penalty)
        penaltyTimerText = findViewById(R.id.tv_penalty_timer)
    }

    fun setOnTickFinishListener(listener: OnTickFinishListener?) {
        tickFinishListener = listener
    }

    private fun setTimeText(view: AppCompatTextView?, totalSeconds: Long) {
        view?.text = DateUtils.formatDate(totalSeconds, "mm:ss")
    }

    /**
     * Type 1 shows only the PK time; any other type hides it and shows the penalty label and the
     * penalty time.
     */
    private fun updateViewVisibility(type: Int) {
        penaltyText?.isVisible = type != 1
        pkTimerText?.isVisible = type == 1
        penaltyTimerText?.isVisible = type != 1
    }

    private fun cancelTimer() {
        timer?.cancel()
        timer = null
    }

    /**
     * Converts seconds to milliseconds with a 1000 ms interval, so 120 seconds becomes 120000 ms
     * with one tick per second.
     */
    private fun startTimer(seconds: Int, type: Int) {
        timer = TickCountDownTimer(
            seconds * 1000L,
            1000,
            type
        )
        // The listener keeps the newly created timer so it can read that timer's type on each
        // callback.
        timer?.setTickListener(PkTickListener(type, timer!!, this))
        timer?.start()
    }

    fun hideTimer() {
        cancelTimer()
        visibility = View.GONE
    }

    /**
     * Shows the view with the full six-minute PK duration but starts no timer.
     */
    fun resetPkTimer() {
        updateViewVisibility(1)
        cancelTimer()
        visibility = View.VISIBLE
        setBackgroundResource(R.drawable.shape_pk_timer_black_30)
        pkTimerText?.text = String.format(
            Locale.US, "%s", DateUtils.formatDuration(6 * 60)
        )
    }

    /**
     * When isPlaying is false, the view is hidden and no timer starts, but the text is still set.
     */
    private fun showPkTimer(seconds: Int = 6 * 60, isPlaying: Boolean = false) {
        updateViewVisibility(1)
        cancelTimer()
        setBackgroundResource(R.drawable.shape_pk_timer_black_30)
        visibility = if (isPlaying) View.VISIBLE else View.GONE
        if (isPlaying) {
            startTimer(seconds, 1)
        }
        pkTimerText?.text = String.format(
            Locale.US, "%s", DateUtils.formatDuration(seconds)
        )
    }

    fun setupPkTimer(isPlaying: Boolean, pkInfo: PkValueInfo?) {
        LogUtil.d("setupPkTimer pkInfo==$pkInfo")
        if (pkInfo != null) {
            LogUtil.d("setupPkTimer durationSecond==${pkInfo.durationSecond}")
            // Worked cases: 0 gives 360 seconds; 100 gives 262 seconds of PK time; 400 gives 82
            // seconds of penalty time. Negative values or values above 480 reach showPkTimer(-1),
            // which uses isPlaying false, so the view is hidden and no timer runs.
            when (pkInfo.durationSecond) {
                0 -> {
                    showPkTimer((6 * 60 - pkInfo.durationSecond), isPlaying)
                }
                in 1..360 -> {
                    showPkTimer((362 - pkInfo.durationSecond), isPlaying)
                }
                in 361..480 -> {
                    setupPenaltyTimer((482 - pkInfo.durationSecond))
                }
                else -> {
                    showPkTimer(-1)
                }
            }
        } else {
            showPkTimer(6 * 60, isPlaying)
        }
    }

    /**
     * Clears the listener and stops the countdown so no callback arrives after the view leaves the
     * window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        setOnTickFinishListener(null)
        cancelTimer()
    }

    /**
     * Defaults to two minutes. Unlike showPkTimer, it always shows the view and starts counting.
     */
    fun setupPenaltyTimer(seconds: Int = 2 * 60) {
        cancelTimer()
        visibility = View.VISIBLE
        updateViewVisibility(2)
        startTimer(seconds, 2)
        setBackgroundResource(R.drawable.shape_penalty_timer_black_30)
        penaltyTimerText?.text = String.format(
            Locale.US, "%s", DateUtils.formatDuration(seconds)
        )

    }


}
