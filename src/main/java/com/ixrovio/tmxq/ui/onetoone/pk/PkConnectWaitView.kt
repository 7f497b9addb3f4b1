/*
 * Shows a draggable countdown badge for a pending PK connection. It hides itself when the
 * countdown ends, when release() is called, or when it is detached. setupPkConnectWaitView starts
 * the countdown on a main-looper Handler that ticks once per second. release() resets the
 * countdown, visibility, isConnecting and pending messages together. ACTION_DOWN records the start
 * positions and screen bounds, and ACTION_MOVE uses them to clamp the dragged position. A cancel
 * tap is forwarded to the listener set by setOnConnectStateChangedListener.
 */
package com.ixrovio.tmxq.ui.onetoone.pk

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.binding.LayoutWidgetPkConnectBinding
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.xchat_core.user.IUserCore
import com.ixrovio.tmxq.R
import home.ConnectStateListener
import java.util.Locale

class PkConnectWaitView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var countdown: Int = 0
    private var connectStateListener: ConnectStateListener? = null
    var isConnecting: Boolean = false
        get() = field
        private set

    private var binding: LayoutWidgetPkConnectBinding? = null

    /**
     * Top limit for dragging, so the view cannot be moved under the status bar.
     */
    private var mStateHeight: Int = DensityUtils.getStatusBarHeight(context)

    private var rawX = 0f
    private var rawY = 0f
    private var oriX = 0f
    private var oriY = 0f
    private var screenWidth: Int = 0
    private var screenHeight: Int = 0
    private var touchTime: Long = 0

    private var handler: Handler? = null

    init {
        binding = DataBindingUtil.inflate<LayoutWidgetPkConnectBinding>(LayoutInflater.from(getContext()), R.layout.layout_widget_pk_connect, this, true)
        // This runs while width is still 0, so screenWidth starts as the full screen width.
        // ACTION_DOWN recomputes it once the view has been measured.
        updateScreenSize()

        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                // Each message lowers the count by one and reschedules itself. Starting from 3,
                // the label reads 2s and then 1s. At 0, release() hides the view and shows 0s,
                // about three seconds after setup. A message arriving after release() sees
                // countdown 0 and does nothing.
                if(countdown > 0){
                    countdown--
                    binding?.textLabel?.text = String.format(Locale.US, "%ds", countdown)
                    if(countdown > 0){
                        sendEmptyMessageDelayed(0, 1000)
                    }else{
                        release()
                    }
                }
            }
        }
    }

    /**
     * Drops the listener and pending ticks before unbinding, so no tick runs against a cleared
     * binding.
     */
    override fun onDetachedFromWindow() {
        connectStateListener = null
        release()
        binding?.unbind()
        binding = null
        super.onDetachedFromWindow()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if(event != null){
            when(event.action){
                MotionEvent.ACTION_DOWN -> {
                    touchTime = System.currentTimeMillis()
                    changeOriginalTouchParams(event)
                    updateScreenSize()
                }
                MotionEvent.ACTION_MOVE -> {
                    updateViewPosition(event)
                }
            }
            return true
        }
        return false
    }

    /**
     * 记录初始事件
     */
    private fun changeOriginalTouchParams(event: MotionEvent) {
        oriX = x
        oriY = y
        rawX = event.rawX
        rawY = event.rawY
    }

    private fun updateScreenSize() {
        screenWidth = DensityUtils.getScreenWidth(context)
        screenHeight = DensityUtils.getScreenHeight(context)
        // After this subtraction, screenWidth is the largest x that keeps the view on screen; for
        // a 1080 px screen and a 200 px view it is 880.
        screenWidth -= width
    }

    private fun updateViewPosition(event: MotionEvent) {
        // Moves the view by the finger's raw displacement since ACTION_DOWN. With oriX 100, a
        // start rawX of 300 and a current rawX of 1200, targetX is 1000, which is clamped to 880
        // in the example above. Y is kept between the status bar height and screenHeight minus the
        // view height.
        var targetX: Float = oriX + event.rawX - rawX
        // 边界修正
        if(targetX < 0){
            targetX = 0f
        }
        targetX = if(targetX > screenWidth) screenWidth.toFloat() else targetX

        var targetY = oriY + event.rawY - rawY
        // 边界修正
        if(targetY < mStateHeight){
            targetY = mStateHeight.toFloat()
        }
        targetY = if(targetY > screenHeight - height) (screenHeight - height).toFloat() else targetY
        x = targetX
        y = targetY
    }

    private fun onCancelClick(view: View){
        connectStateListener?.onCancel()
    }

    fun setupWithoutCountdown(){
        // Passing 0 always ends in release(), so this hides the view rather than showing it
        // without a timer.
        setupPkConnectWaitView(0)
    }

    fun release(){
        countdown = 0
        visibility = View.GONE
        isConnecting = false
        handler?.removeCallbacksAndMessages(null)
        binding?.textLabel?.text = String.format(Locale.US, "%ds", countdown)
    }

    fun setOnConnectStateChangedListener(callback: ConnectStateListener?){
        this.connectStateListener = callback
    }

    fun setupPkConnectWaitView(seconds: Int = 0){
        val userInfo = CoreNotifier.getCore(IUserCore::class.java)?.cacheLoginUserInfo

        // Seconds of 0 or less, or no cached login user, release the view instead of showing it.
        // removeMessages(0) before scheduling keeps a repeated setup from running two tick chains
        // at once.
        if( userInfo != null && seconds > 0 ){
            countdown = seconds
            isConnecting = true
            visibility = View.VISIBLE
            handler?.removeMessages(0)
            handler?.sendEmptyMessageDelayed(0, 1000)
            binding?.textLabel?.text = String.format(Locale.US, "%ds", countdown)
            // 没有取消按钮时重置
            binding?.drawableText?.setOnClickListener { onCancelClick(it) } ?: release()
        }else{
            release()
        }
    }
}
