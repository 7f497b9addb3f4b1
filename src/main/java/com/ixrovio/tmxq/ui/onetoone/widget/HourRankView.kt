/*
 * Hour-rank widget that starts hidden. For a video call, it hides its badges and shows a
 * per-minute price while counting seconds, calling renderTime on each tick. The counter runs in
 * the hosting activity's lifecycle scope and is replaced on each handleVideoCall.
 * onDetachedFromWindow cancels it and releases the binding, after which hideBadges does nothing.
 */
package com.ixrovio.tmxq.ui.onetoone.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.binding.WidgetHourRankBinding
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.room.bean.RoomInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.invisible
import com.ixrovio.tmxq.utils.ext.visible
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 小时榜逻辑
 */
class HourRankView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    ConstraintLayout(context, attrs, defStyle) {

    private var binding: WidgetHourRankBinding? = null

    private var timeLayout: View? = null

    private var timerJob: Job? = null

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_widget_hour_rank, this, true)
        this.gone()
    }

    /**
     * 隐藏跑马灯、标签和背景
     */
    private fun hideBadges() {
        binding?.run {
            drawableText.invisible()
            imageView.invisible()
            textView.invisible()
        }
    }

    private fun renderTime(textView: TextView, time: Long, isSync: Boolean) {
        // 当前不渲染通话时间
    }

    fun handleVideoCall() {
        hideBadges()
        var second = 0L
        timeLayout = findViewById(R.id.time_layout)
        timeLayout?.visible()
        val tvTime: TextView = findViewById(R.id.tv_time)
        val costTimeText: TextView = findViewById(R.id.tv_minute)

        val roomInfo = RoomDataManager.get().currentRoomInfo
        // A missing room info shows a price of 0.
        costTimeText.text = "${roomInfo?.callPrice ?: 0}${context.getString(R.string.price_min)}"

        renderTime(tvTime, second, false)
        timerJob?.cancel()
        // Runs only when the context is a FragmentActivity; otherwise timerJob stays null and
        // nothing counts. second restarts from 0 on each call, and the loop ends when this job or
        // the activity scope is cancelled.
        timerJob = (context as? FragmentActivity)?.lifecycleScope?.launch {
            while (true) {
                second++
                delay(1000)
                renderTime(tvTime, second, false)
            }
        }
    }


    override fun onDetachedFromWindow() {
        timerJob?.cancel()
        timerJob = null
        this.binding?.drawableText?.text = ""

        this.binding?.unbind()
        this.binding = null

        super.onDetachedFromWindow()
    }

    fun setupHourRankView(roomInfo: RoomInfo) {
        // Badges are hidden only in auto-link mode; otherwise the view is left as it is.
        if (RoomDataManager.get().isAutoLink()) {
            hideBadges()
        }
    }
}
