/*
 * Room activity banner that the user can also drag around the screen. A move counts as a drag only
 * if it comes more than 150 ms after the press. While dragging, the view follows the finger,
 * clamped between the status bar and the screen edges. A page click after a drag is ignored
 * through the moved flag. Every touch event still reaches the pager, so paging works alongside
 * dragging.
 */
package com.ixrovio.tmxq.ui.onetoone.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.Lifecycle
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.utils.CollectionUtils2
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.xchat_core.redpacket.bean.ActionDialogInfo
import com.ixrovio.tmxq.utils.LayoutDirectionUtils
import com.zhpan.bannerview.BannerViewPager
import kotlin.math.abs

/**
 * 房间活动banner
 */
class RoomBannerViewPager @kotlin.jvm.JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BannerViewPager<ActionDialogInfo>(context, attrs, defStyleAttr) {
    /** 点击开始得 X 坐标 */
    private var downViewX = 0f

    /** 点击开始得 Y 坐标 */
    private var downViewY = 0f

    /** 手指按下屏幕上的 X 坐标  */
    private var downRawX = 0f

    /** 手指按下屏幕上的 Y 坐标  */
    private var downRawY = 0f

    /**
     * 拖动状态
     */
    private var dragging = false

    /**
     * Drag bounds: the left edge stays within 0..maxX (refreshed from the current width on each
     * move) and the top within minY..maxY - height.
     */
    private var maxX: Int

    /**
     * The bottom bound is the screen height, so the top can go no lower than screenHeight -
     * height.
     */
    private var maxY: Int

    private var minY: Int

    /**
     * Cleared on each ACTION_DOWN and set once a drag starts. While it is true, parseBannerClick
     * drops page clicks, so releasing after a drag does not open the item.
     */
    private var moved: Boolean = false

    private val screenWidth by lazy(LazyThreadSafetyMode.NONE) { DensityUtils.getScreenWidth(context) }

    private val screenHeight by lazy(LazyThreadSafetyMode.NONE) { DensityUtils.getScreenHeight(context) }

    private var bannerClickListener: OnBannerClickListener? = null

    /**
     * Time of the latest ACTION_DOWN; both the drag check and onTouchUp measure the 150 ms limit
     * from it.
     */
    private var lastTouchDownTime: Long = 0

    init {
        minY = DensityUtils.getStatusBarHeight(context)
        // width is 0 before layout, so this value is only provisional; updatePosition works it out
        // again from the measured width on each move.
        maxX = screenWidth - width
        maxY = screenHeight
        setIndicatorGravity(17)
    }

    fun setupBanner(lifecycle: Lifecycle, list: List<ActionDialogInfo>?) {
        // A null or empty list leaves the banner unconfigured and its visibility unchanged.
        if (list.isNullOrEmpty()) {
            return
        }
        setIndicatorMargin(0, 0, 0, 0)
        setAdapter(RoomActionBannerAdapter())
        setRTLMode(LayoutDirectionUtils.isRtl(context))
        setOnPageClickListener { _, position ->
            parseBannerClick(position)
        }
        setLifecycleRegistry(lifecycle)
        visibility = View.VISIBLE
        create(list)
    }

    private fun parseBannerClick(position: Int) {
        if (moved) {
            return
        }
        val data = this.data
        // The range check ignores a click position outside the current data list.
        if (!CollectionUtils2.isEmpty(data) && position in data.indices) {
            dispatchBannerClick(data, position)
        }
    }

    private fun dispatchBannerClick(data: List<ActionDialogInfo?>, position: Int) {
        data[position]?.let { tmpData ->
            bannerClickListener?.onBannerClick(tmpData, position)
        } ?: run {
            LogUtil.d("RoomBannerViewPager", "parseBannerClick data is null.")
        }
    }

    /**
     * 分发触摸事件
     *
     * @param ev 事件
     * @return 是否分发
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let {
            when (it.action) {
                MotionEvent.ACTION_DOWN -> {
                    moved = false
                    lastTouchDownTime = System.currentTimeMillis()
                    recordTouchDown(it)
                    // From the press onward, the parent is asked not to take over the gesture;
                    // onInterceptTouchEvent and onTouchUp repeat the request.
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_MOVE -> {
                    // Any movement counts, but only after 150 ms from the press: a move at 100 ms
                    // starts no drag, while a move at 200 ms does. Once set, dragging stays true
                    // until ACTION_UP, even if the finger stops.
                    if (abs(downViewX - it.x) > 0 || abs(downViewY - it.y) > 0) {
                        if (abs(lastTouchDownTime - System.currentTimeMillis()) > 150) {
                            dragging = true
                            moved = true
                        }
                    }
                    if (dragging) {
                        updatePosition(it)
                    }
                }
                MotionEvent.ACTION_UP -> {
                    onTouchUp()
                }
                else -> {
                }
            }
            return super.dispatchTouchEvent(it)
        }
        return false
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        parent.requestDisallowInterceptTouchEvent(true)
        return super.onInterceptTouchEvent(ev)
    }

    private fun recordTouchDown(event: MotionEvent) {
        downViewX = x
        downViewY = y
        downRawX = event.rawX
        downRawY = event.rawY
    }

    private fun updatePosition(event: MotionEvent) {
        maxX = screenWidth - width
        // The new left edge is the starting left plus the finger's travel. For example, with
        // downViewX 100 and downRawX 300, rawX 250 gives 50, and rawX 150 gives -50, which is
        // clamped to 0.
        var x = downViewX + event.rawX - downRawX
        if (x < 0) {
            x = 0f
        }
        if (x > maxX) {
            x = maxX.toFloat()
        }
        setX(x)
        var y = downViewY + event.rawY - downRawY
        if (y < minY) {
            y = minY.toFloat()
        }
        if (y > maxY - height) {
            y = (maxY - height).toFloat()
        }
        setY(y)
    }

    private fun onTouchUp() {
        dragging = false
        parent.requestDisallowInterceptTouchEvent(true)
        // Presses of 150 ms or longer return here.
        if (System.currentTimeMillis() - lastTouchDownTime >= 150) {
            return
        }
        if (visibility == View.VISIBLE) {
        }
    }

    fun setOnBannerClickListener(listener: OnBannerClickListener) {
        bannerClickListener = listener
    }

    interface OnBannerClickListener {
        fun onBannerClick(data: ActionDialogInfo, position: Int)
    }

}
