/*
 * Shows a draggable floating badge with a countdown for one ValnoToInfo and reports short taps to
 * a listener. setupValnoToFloatView loads the item's remaining seconds and starts a chain of
 * delayed messages on CountdownHandler; each message decrements remainSecond, updates the text and
 * schedules the next, until zero. At zero, setupCountdown(false) ends the countdown, and
 * updateShakeAnim starts an endless shake of the bag image unless the item has been grabbed;
 * markGrab stops that shake. A matching result from setupValnoToResultFloatView hides the view and
 * stops ticks and shaking, and detaching from the window does the same cleanup without hiding.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelridor.erban.libcommon.utils.DateUtils
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.xchat_core.lucky.ValnoToInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.dragEnable
import java.lang.ref.WeakReference

class ValnoToFloatView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Receives taps; set through setOnValnoToClickListener and called from parseMotionEvent.
     */
    private var clickListener: OnValnoToClickListener? = null
    /** 倒计时时长 **/
    private val DEFAULT_COUNTDOWN_TIME = 60
    /** 是否正在倒计时 **/
    private var countdown = false

    /**
     * Item being shown; setupValnoToFloatView assigns it, and it is kept after the result call
     * hides the view.
     */
    private var valnoToInfo: ValnoToInfo? = null
    /**
     * Seconds left, decremented once per handler tick; it holds 60 until the first setup.
     */
    private var remainSecond = DEFAULT_COUNTDOWN_TIME
    /**
     * Milliseconds: an UP within this time of its DOWN counts as a tap, however far the finger
     * moved. A down at 1000 and an up at 1149 is a tap; an up at 1150 is not.
     */
    private val TIME_CLICK_THRESHOLD = 150

    private var timeView: TextView
    private var bagImage: ImageView
    /** 计时器 **/
    private var timerHandler: Handler = CountdownHandler(this, Looper.getMainLooper())
    /** 顶部偏移量 **/
    private var topInset: Int = 0
    /**
     * Drag bounds: maxX is screen width minus view width and maxY is the screen height. Both are
     * refreshed on every ACTION_DOWN, because width is still 0 when init first computes them.
     */
    private var maxX: Int = 0
    private var maxY: Int = 0
    /**
     * View position and raw finger position at ACTION_DOWN; each move offsets the view by the
     * finger's travel since then.
     */
    private var originX: Float = 0f
    private var originY: Float = 0f
    private var rx = 0f
    private var ry = 0f
    /**
     * Time of the last ACTION_DOWN, compared with the UP time in parseMotionEvent.
     */
    private var downTime = 0L

    /**
     * updateShakeAnim starts this once the countdown reaches zero for an ungrabbed item; when
     * shaking stops it is cancelled, not nulled.
     */
    private var shakeAnim: ObjectAnimator? = null

    /**
     * True while ticks are pending for a positive remaining time; false after expiry, after a
     * matching result, or after a zero-second setup.
     */
    fun isCountdown() = countdown

    fun setOnValnoToClickListener(listener: OnValnoToClickListener?) {
        this.clickListener = listener
    }

    fun getValnoToInfo() = valnoToInfo

    fun getRemainSecond() = remainSecond

    /**
     * With isHadGrab set, updateShakeAnim stops the shake whatever seconds value it gets; this
     * does nothing if no item was set up.
     */
    fun markGrab() {
        val bag = valnoToInfo ?: return
        bag.isHadGrab = true
        updateShakeAnim(bag.isHadGrab, DEFAULT_COUNTDOWN_TIME)
    }

    init {
        View.inflate(context, R.layout.layout_widget_lucky_bag_float, this)
        // The status bar height becomes the top limit for dragging.
        topInset = DensityUtils.getStatusBarHeight(context)
        updateScreenSize()
        timeView = findViewById(R.id.tv_time)
        bagImage = findViewById(R.id.iv_lucky_bag)
        timeView.text = DateUtils.formatDuration(remainSecond)
        dragEnable()
    }

    /**
     * 视图从窗口移除时会被调用
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dropping pending ticks stops the countdown. countdown and remainSecond keep their
        // values, and nothing restarts the ticks until a new setup call.
        timerHandler.removeCallbacksAndMessages(null)
        shakeAnim?.let {
            bagImage.clearAnimation()
            it.cancel()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Consumes every non-null event so the whole gesture stays with this view; other actions,
        // such as cancel, change nothing.
        return event?.run {
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    // The view's own press time: inside run, a bare downTime is the event's.
                    this@ValnoToFloatView.downTime = System.currentTimeMillis()
                    changeOriginalTouchParams(this)
                    updateScreenSize()
                }
                MotionEvent.ACTION_MOVE -> updateViewPosition(this)
                MotionEvent.ACTION_UP -> parseMotionEvent()
                else -> Unit
            }
            true
        } ?: false
    }

    /**
     * setupCountdown reads the argument, not the field. The field is assigned right after on the
     * same thread, before the first tick reads it 1050 ms later.
     */
    fun setupValnoToFloatView(valnoToInfo: ValnoToInfo) {
        setupCountdown(true, valnoToInfo)
        this.valnoToInfo = valnoToInfo
        visibility = VISIBLE
    }

    /**
     * 抢红包结果
     */
    fun setupValnoToResultFloatView(valnoToInfo: ValnoToInfo?) {
        // Ignored for a null result, before any setup, or when luckyBagsId differs from the item
        // on show; a match hides the view and stops ticks and shake.
        valnoToInfo?.let {
            val current = this.valnoToInfo ?: return
            if (it.luckyBagsId != current.luckyBagsId) return
            visibility = GONE

            timerHandler.removeCallbacksAndMessages(null)
            shakeAnim?.let { animator ->
                bagImage.clearAnimation()
                animator.cancel()
            }

            countdown = false
        }
    }

    /** 改变初始值 **/
    private fun changeOriginalTouchParams(event: MotionEvent) {
        originX = x
        originY = y
        rx = event.rawX
        ry = event.rawY
    }

    /** 更新手机屏幕尺寸 **/
    private fun updateScreenSize() {
        maxX = DensityUtils.getScreenWidth(context) - width
        maxY = DensityUtils.getScreenHeight(context)
    }

    /** 解析触摸事件 **/
    private fun parseMotionEvent() {
        // A long press or a drag ends here without a click, and a hidden view never reports one.
        if (System.currentTimeMillis() - downTime >= TIME_CLICK_THRESHOLD) return
        if (visibility != VISIBLE) return
        clickListener?.onClick(valnoToInfo)
    }

    /** 更新浮标位置 **/
    private fun updateViewPosition(event: MotionEvent) {
        // Example: a screen 1080 wide and a view 120 wide give maxX 960, so a view at 900 dragged
        // 100 px right lands at 960, not 1000.
        var disX = originX + event.rawX - rx
        disX = if (disX < 0) 0f else disX
        disX = if (disX > maxX) maxX.toFloat() else disX
        x = disX

        var disY = originY + event.rawY - ry
        // Vertically the view stays below the status bar, and its bottom edge stays on screen.
        disY = if (disY < topInset) topInset.toFloat() else disY
        disY = if (disY > (maxY - height)) (maxY - height).toFloat() else disY
        y = disY
    }

    /**
     * 创建抖动动画
     */
    private fun createShakeAnimator(target: View, shakeRotation: Float): ObjectAnimator {
        // Over each cycle, scale dips to 0.9, swells to 1.1 and returns to 1, while rotation
        // swings between -3 and +3 times shakeRotation. With 5f that is ±15 degrees over 2500 ms.
        val pvhScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.1f, .9f),
            Keyframe.ofFloat(0.2f, .9f),
            Keyframe.ofFloat(0.3f, 1.1f),
            Keyframe.ofFloat(0.4f, 1.1f),
            Keyframe.ofFloat(0.5f, 1.1f),
            Keyframe.ofFloat(0.6f, 1.1f),
            Keyframe.ofFloat(0.7f, 1.1f),
            Keyframe.ofFloat(0.8f, 1.1f),
            Keyframe.ofFloat(0.9f, 1.1f),
            Keyframe.ofFloat(1.0f, 1.0f)
        )

        val pvhScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.1f, .9f),
            Keyframe.ofFloat(0.2f, .9f),
            Keyframe.ofFloat(0.3f, 1.1f),
            Keyframe.ofFloat(0.4f, 1.1f),
            Keyframe.ofFloat(0.5f, 1.1f),
            Keyframe.ofFloat(0.6f, 1.1f),
            Keyframe.ofFloat(0.7f, 1.1f),
            Keyframe.ofFloat(0.8f, 1.1f),
            Keyframe.ofFloat(0.9f, 1.1f),
            Keyframe.ofFloat(1.0f, 1.0f)
        )

        val pvhshakeLeft = PropertyValuesHolder.ofKeyframe(View.ROTATION,
            Keyframe.ofFloat(0f, 0f),
            Keyframe.ofFloat(0.1f, -3 * shakeRotation),
            Keyframe.ofFloat(0.2f, -3 * shakeRotation),
            Keyframe.ofFloat(0.3f, 3 * shakeRotation),

            Keyframe.ofFloat(0.4f, -3 * shakeRotation),
            Keyframe.ofFloat(0.5f, 3 * shakeRotation),

            Keyframe.ofFloat(0.6f, -3 * shakeRotation),
            Keyframe.ofFloat(0.7f, 3 * shakeRotation),

            Keyframe.ofFloat(0.8f, -3 * shakeRotation),
            Keyframe.ofFloat(0.9f, 3 * shakeRotation),
            Keyframe.ofFloat(1f, 0f)
        )

        return ObjectAnimator.ofPropertyValuesHolder(target, pvhScaleX, pvhScaleY, pvhshakeLeft).apply {
            duration = 2500
        }
    }

    //region 倒计时处理

    private fun setupCountdown(needCountdown: Boolean, valnoToInfo: ValnoToInfo?) {
        // 初始化
        timerHandler.removeCallbacksAndMessages(null)
        // Pending ticks are removed first so a repeated setup never runs two tick chains at once.
        if (needCountdown) {
            // A null item gives zero seconds and no tick. A non-null item with remainSecond 0 goes
            // straight to the shake check below.
            remainSecond = valnoToInfo?.remainSecond ?: 0
            timeView.text = DateUtils.formatDuration(remainSecond)
            countdown = remainSecond > 0
            if (remainSecond > 0)
                scheduleTick()
        } else {
            // Reached from the handler once the count has hit zero; this is the expiry path.
            remainSecond = 0
            timeView.text = DateUtils.formatDuration(remainSecond)
            countdown = false
        }

        // Example: with 3 seconds left, ticks show 2, 1 and 0, and a fourth tick lands here
        // through the else branch about 4.2 s after setup. The bag then shakes unless it was
        // already grabbed.
        valnoToInfo?.let { updateShakeAnim(it.isHadGrab, remainSecond) }
    }

    private fun scheduleTick() {
        // Message.obtain(timerHandler) targets the handler itself. The 1050 ms gap makes 60
        // seconds take 61 ticks, about 64 s.
        timerHandler.sendMessageDelayed(Message.obtain(timerHandler), 1050L)
    }

    private fun updateShakeAnim(isHadGrab: Boolean, remainSecond: Int) {
        // Shakes only when time is up and the item is not grabbed; any earlier shake is cancelled
        // first so two animators never run together.
        val needShaking = !isHadGrab && remainSecond <= 0
        if (needShaking) {
            shakeAnim?.cancel()
            shakeAnim = createShakeAnimator(bagImage, 5f)
            shakeAnim?.repeatCount = ObjectAnimator.INFINITE
            shakeAnim?.start()
        } else {
            shakeAnim?.let {
                clearAnimation()
                it.cancel()
            }
        }
    }

    /**
     * Runs on the main looper and holds the view weakly, so a queued tick neither keeps a
     * discarded view alive nor acts on one that was collected.
     */
    class CountdownHandler(floatView: ValnoToFloatView, looper: Looper)
        : Handler(looper) {

        private val floatViewWeakReference = WeakReference<ValnoToFloatView>(floatView)

        override fun handleMessage(msg: Message) {
            val floatView = floatViewWeakReference.get() ?: return
            // Zero is handled one tick after it is displayed; this call ends the countdown and
            // settles the shake state.
            if (floatView.remainSecond <= 0) {
                floatView.setupCountdown(false, floatView.valnoToInfo)
                return
            }
            floatView.remainSecond--
            floatView.timeView.text = DateUtils.formatDuration(floatView.remainSecond)
            floatView.scheduleTick()
        }
    }

    //endregion

    interface OnValnoToClickListener {
        /**
         * Gets the current item, which is null if the view is visible before any setup call.
         */
        fun onClick(valnoToInfo: ValnoToInfo?)
    }

}
