/*
 * A draggable floating image that shows an icon picked from the current game URL and reports a
 * quick tap to a listener. Touch down records the start positions and refreshes the screen bounds.
 * Move drags the view, clamped inside those bounds. Up fires the listener only if it comes within
 * CLICK_INTERVAL milliseconds of the down and the view is visible. updateGame stores the URL and
 * then either shows the matching icon or hides the view.
 */
package com.ixrovio.tmxq.ui.onetoone.game

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.onetoone.url.WebUrls

class LudoGameFloatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    companion object {
        /**
         * A down and up closer together than this many milliseconds count as a tap; a longer press
         * counts as no click, even without movement.
         */
        private const val CLICK_INTERVAL = 150
    }

    private var gameType: String? = null
    private var downRawX = 0f
    private var downRawY = 0f
    private var startX = 0f
    private var startY = 0f
    /**
     * maxX is the largest left edge, which is the screen width minus the view width; maxY is the
     * full screen height, and dragTo subtracts the view height at drag time.
     */
    private var maxX: Int = 0
    private var maxY: Int = 0
    /**
     * The upper drag limit, which keeps the view below the status bar.
     */
    private var minY = DensityUtils.getStatusBarHeight(context)

    init {
        // Width is 0 before layout, so maxX starts out equal to the screen width; it is computed
        // again on every touch down, once the view has been measured.
        updateBounds()
    }

    private var lastDownTime = 0L

    private var clickListener: OnLudoGameFloatClickListener? = null

    /**
     * Stores the view position and the finger's raw screen position at touch down; dragTo offsets
     * from both.
     */
    private fun saveTouchStart(event: MotionEvent) {
        startX = x
        startY = y
        downRawX = event.rawX
        downRawY = event.rawY
    }

    private fun updateBounds() {
        maxX = DensityUtils.getScreenWidth(context) - width
        maxY = DensityUtils.getScreenHeight(context)
    }

    private fun hide() {
        visibility = View.GONE
        setImageResource(0)
    }

    fun updateGame(
        show: Boolean,
        gameUrl: String?,
    ) {
        gameType = gameUrl
        if (show) {
            show()
        } else {
            hide()
        }
    }

    private fun show() {
        val resourceId = getGameImageResourceId()
        // The resource is 0 only when gameType is null, so a null URL hides the view even when
        // show is true.
        if (resourceId == 0) {
            visibility = View.GONE
            setImageResource(0)
        } else {
            setImageResource(resourceId)
            visibility = View.VISIBLE
        }
    }

    @DrawableRes
    private fun getGameImageResourceId(): Int {
        // URLs are matched by substring in the order listed; any non-null URL that matches none of
        // them falls back to the bejeweled icon.
        val type = gameType ?: return 0
        return when {
            type.contains(WebUrls.fishGameUrl) -> R.mipmap.ic_fishing
            type.contains(WebUrls.libertyBellUrl) -> R.mipmap.ic_slot_machine
            type.contains(WebUrls.hitPlaneUrl) -> R.mipmap.ic_plane_war
            else -> R.mipmap.ic_bejeweled
        }
    }

    private fun dragTo(event: MotionEvent) {
        // Example: startX 100 and a finger moved from rawX 300 to 250 give 50; a result of 1000
        // with maxX 980 is clamped to 980.
        var newX = startX + event.rawX - downRawX
        if (newX < 0) {
            newX = 0f
        }
        if (newX > maxX) {
            newX = maxX.toFloat()
        }
        x = newX

        var newY = startY + event.rawY - downRawY
        if (newY < minY) {
            newY = minY.toFloat()
        }
        // The view height is subtracted so the bottom edge stays on screen; with maxY 2000 and
        // height 150, y can be at most 1850.
        if (newY > maxY - height) {
            newY = (maxY - height).toFloat()
        }
        y = newY
    }

    private fun handleClick() {
        val now = System.currentTimeMillis()
        // Example: an up 120 ms after the down fires the listener, but an up 200 ms after it does
        // not.
        if (now - lastDownTime < CLICK_INTERVAL && visibility == View.VISIBLE) {
            clickListener?.onClick()
        }
    }

    fun setOnLudoGameFloatClickListener(listener: OnLudoGameFloatClickListener?) {
        this.clickListener = listener
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return false
        }
        // ACTION_CANCEL and any other actions change nothing.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastDownTime = System.currentTimeMillis()
                saveTouchStart(event)
                updateBounds()
            }
            MotionEvent.ACTION_UP -> {
                handleClick()
            }
            MotionEvent.ACTION_MOVE -> {
                dragTo(event)
            }
        }
        // Returning true for every event, including the down, keeps the move and up events of the
        // same gesture coming to this view.
        return true
    }

    fun interface OnLudoGameFloatClickListener {
        fun onClick()
    }
}
