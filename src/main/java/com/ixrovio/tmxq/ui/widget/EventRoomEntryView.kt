/*
 * A floating entry card for an activity room that the user can drag around the screen and tap to
 * enter the room. The constructor inflates the layout and makes the icon hide the card;
 * setRoomInfo shows it and fills in the name and cover. In onTouchEvent, ACTION_DOWN records the
 * press time and the start positions of view and finger and refreshes the bounds. ACTION_MOVE
 * moves the view by the finger's offset, clamped to those bounds. ACTION_UP treats a short press
 * as a tap that enters the room and reports a statistic.
 */
package com.ixrovio.tmxq.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.bean.ActivitiesRoomInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ImageLoader
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.visible
import app.binding.EventRoomWidgetBinding
import params.CommonParams
import room.ui.RoomEntryService
import java.util.Objects

/**
 * 活动房间入口视图
 */
class EventRoomEntryView : ConstraintLayout {
    /**
     * Set by setRoomInfo; while null, a tap does nothing.
     */
    private var roomInfo: ActivitiesRoomInfo? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        // attachToRoot is true, so the inflated layout becomes this view's children.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_widget_event_room,
            this,
            true
        )
        updateBounds()

        // Tapping the icon hides the whole card; setRoomInfo is the only shown call that makes it
        // visible again.
        binding?.iconImage?.click {
            this.gone()
        }
    }


    private var binding: EventRoomWidgetBinding? = null


    /**
     * Screen size is read once at construction and used for the movement bounds.
     */
    private val screenWidth: Int = DensityUtils.getScreenWidth(context)
    private val screenHeight: Int = DensityUtils.getScreenHeight(context)
    /**
     * View position at ACTION_DOWN; ACTION_MOVE adds the finger's raw displacement to it.
     */
    private var originalX = 0f
    private var originalY = 0f
    /**
     * Raw screen coordinates are used because the event's view-relative coordinates shift as the
     * view itself moves.
     */
    private var originalRawX = 0f

    // 控件可触及的最大X坐标，最大是指在最右边
    private var x_max = 0

    // 原始Y位置
    private var originalRawY = 0f

    // 控件可触及的最小Y坐标，最小是指在最上方
    private var y_min = DensityUtils.getStatusBarHeight(context)

    // 控件可触及的最大Y坐标，最大是指在最底下
    private var y_max = 0

    // 触摸按下的时间
    private var touchDownTime = 0L

    // 判定为点击事件的时间差，小于这个时间差认为是点击事件
    private val threshold_click_time = 150

    private fun reportEntryStatistic() {
        // Adds the current uid, ticket and a fixed entryType to the default parameters; the
        // response and any error are ignored.
        val params: MutableMap<String, String> = CommonParams.getDefaultParams()!!
        params["uid"] = CoreNotifier.getCore(IAuthCore::class.java).currentUid.toString()
        params["ticket"] = CoreNotifier.getCore(IAuthCore::class.java).ticket
        params["entryType"] = "21"
        HttpManager.getInstance().get(
                UrlConstants.enterEventRoomStatistic(),
                params,
                object : HttpManager.HttpCallback<Objects>() {
                    override fun onResponse(response: Objects?) {}
                    override fun onError(e: Exception?) {}
                })
    }

    

    /**
     * Must run on ACTION_DOWN before any MOVE, or updateViewPosition would measure offsets from
     * the previous gesture's origin.
     */
    private fun changeOriginalTouchParams(event: MotionEvent) {
        originalX = x
        originalY = y
        originalRawX = event.rawX
        originalRawY = event.rawY
    }

    private fun updateBounds() {
        // 根据屏幕尺寸计算可移动范围
        x_max = screenWidth - width
        // x_max keeps the right edge on screen, e.g. a 1080 px screen and a 200 px wide view give
        // 880. y_max keeps the view's top edge at least 70 dp above the screen bottom.
        y_max = screenHeight - DensityUtils.dip2px(context, 70f)
    }


    

    private fun parseMotionEvent() {
        // A tap is judged by duration alone, from DOWN to UP under threshold_click_time, however
        // far the finger moved. A 90 ms press enters the room; a 200 ms drag just ends.
        val pressTime = System.currentTimeMillis() - this@EventRoomEntryView.touchDownTime
        if (pressTime < threshold_click_time) {
            // A hidden card does not enter the room even if a short press reaches it.
            if (this@EventRoomEntryView.visibility != View.VISIBLE) {
                return
            }
            roomInfo?.let {
                RoomEntryService.getInstance().enterRoom(context, it.roomUid!!, 5)
                reportEntryStatistic()
            }
        }
    }

    private fun updateViewPosition(event: MotionEvent) {
        // For example, a view at x 100 pressed at rawX 300 and dragged to rawX 350 gives finalX
        // 150 before clamping.
        var finalX = originalX + event.rawX - originalRawX
        var finalY = originalY + event.rawY - originalRawY

        // 限制悬浮窗的移动范围
        if (finalX < 0) {
            finalX = 0f
        }
        if (finalX > x_max) {
            finalX = x_max.toFloat()
        }

        if (finalY < y_min) {
            finalY = y_min.toFloat()
        }
        if (finalY > y_max) {
            finalY = y_max.toFloat()
        }

        x = finalX
        y = finalY
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event ?: return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownTime = System.currentTimeMillis()
                // 记录原始位置
                changeOriginalTouchParams(event)
                // Bounds are refreshed on each press because x_max depends on the view's current
                // width.
                updateBounds()
            }
            MotionEvent.ACTION_UP -> {
                parseMotionEvent()
            }

            MotionEvent.ACTION_MOVE -> {
                updateViewPosition(event)
            }
        }
        // Returning true for every non-null event keeps the rest of the gesture coming to this
        // view after ACTION_DOWN.
        return true
    }

    /**
     * Shows the card again, including after the icon hid it, and stores the room that a later tap
     * will enter.
     */
    fun setRoomInfo(roomInfo: ActivitiesRoomInfo) {
        this.visible()
        this.roomInfo = roomInfo
        binding?.marqueeText?.text = roomInfo.activityName
        ImageLoader.loadThumbnail(
                context,
                roomInfo.liveCover,
                binding?.avatarImage,
                100
        )

    }
}
