/*
 * Shows a video call's running duration and its per-minute price inside an inflated layout. At
 * construction it subscribes to price notifications, which rewrite the price label whenever one
 * arrives. handleVideoCall must be called to reveal the timer. It starts a once-a-second counter
 * in the hosting activity's lifecycleScope and fills the icon and price from VideoCallManager. The
 * shared second field holds the elapsed count, and callers can set it before handleVideoCall to
 * resume from an earlier value.
 */
package com.ixrovio.tmxq.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.pelridor.erban.libcommon.utils.DateUtils
import com.pelridor.xchat_core.home.VideoCallInfo
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.onetoone.call.VideoCallManager
import com.ixrovio.tmxq.utils.ext.observe
import com.ixrovio.tmxq.utils.ext.visible
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VideoCallFeeView @JvmOverloads constructor(context: Context, atts: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, atts, defStyle) {

    private var timeLayout: View? = null

    public var second = 0L
    init {
        inflate(context, R.layout.room_video_call_time_layout, this);

        observePrice()
    }

    /**
     * Hours are not wrapped at 24. For example, 3725 becomes "01:02:05": 3725 % 60 = 5, 3725 / 60
     * % 60 = 2, and 3725 / 3600 = 1.
     */
    private fun formatTime(second: Long): String {
        val second1 = DateUtils.padTwoDigits((second % 60).toInt())
        val minute = DateUtils.padTwoDigits(second.div(60).rem(60).toInt())
        val hour = DateUtils.padTwoDigits((second / 3600).toInt())
        return "$hour:$minute:$second1"
    }


    private fun observePrice() {
        observe<VideoCallInfo>("KEY_VIDEO_CALL_PRICE_NOTIFY") { info ->
            var tvTime = findViewById<TextView>(R.id.tv_minute)
            // Room owners see callPrice; other users see diamond, followed by the per-minute unit
            // string.
            tvTime.text = ((if (RoomDataManager.get().isRoomOwner) info.callPrice else info.diamond).toString()) + context.getString(R.string.price_min)
        }

    }

    /**
     * updatePriceMin polls this every second until it returns a non-negative value. For owners the
     * value comes from the match flags (or is the fixed 100); for everyone else it is callerUid.
     */
    internal fun priceOf(): Long {
        if (RoomDataManager.get().isRoomOwner) {
            return if (VideoCallManager.getInstance().isMatchType) {
                VideoCallManager.getInstance().channelId.toLong()
            } else if (VideoCallManager.getInstance().isReceiverMatch) {
                VideoCallManager.getInstance().channelId.toLong()
            } else {
                100
            }
        }
        return VideoCallManager.getInstance().callerUid
    }

    private fun setTimeText(tvTime: TextView, second: Long,calling:Boolean) {
        val text = formatTime(second)
        tvTime.text = if(calling) text+context.getString(R.string.calling_voice) else text
    }

    fun handleVideoCall(){
        timeLayout = findViewById<View>(R.id.time_layout)
        timeLayout?.apply {
            visible(this)
        }

        val tvTime = findViewById<TextView>(R.id.tv_time)
        val ivIcon = findViewById<ImageView>(R.id.iv_icon)
        val tvMinute = findViewById<TextView>(R.id.tv_minute)

        // Shows only the unit suffix until videoCallInfo below, if present, supplies the number.
        tvMinute.text= ""+context.getString(R.string.price_min)
        setTimeText(tvTime,second,false)
        val activity = context as? FragmentActivity
        // The timer only starts when the context is a FragmentActivity. The loop ends when that
        // activity's lifecycleScope is cancelled.
        if(activity != null){
            // Counts up the call duration once per second
            activity.lifecycleScope.launch {
                while(true){
                    // The increment comes before the delay, so after about one second the label
                    // shows the starting value plus one.
                    second += 1

                    delay(1000)
                    setTimeText(tvTime,second,false)
                }
            }
        }
        if (!RoomDataManager.get().isRoomOwner) {
            // Non-owners get a different icon, matching the diamond value shown to them.
            ivIcon.setImageResource(R.drawable.ic_gift_douzi)
        }
        VideoCallManager.getInstance().videoCallInfo?.run {
            tvMinute.text = ((if (RoomDataManager.get().isRoomOwner) callPrice else diamond).toString()) + context.getString(R.string.price_min)
        }

    }
}
