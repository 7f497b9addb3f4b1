/*
 * Shows a box with a countdown and makes the box shake once the countdown reaches zero. getBoxInfo
 * triggers a single load through BoxViewModel. From the result, noReceiveBox picks one duration in
 * seconds out of needTimes, and the view becomes visible. startTimerAt then either starts a
 * one-second-step coroutine countdown or, if a per-user flag is already stored in MMKV, jumps
 * straight to zero. Reaching zero sets that flag and countdownFinished and starts an endlessly
 * repeating shake on boxImage. Attaching the view restarts the shake when countdownFinished is
 * set, and detaching cancels it.
 */
package com.ixrovio.tmxq.ui.onetoone.enter

import android.animation.Animator
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import animation.SimpleAnimatorListener
import com.ixrovio.tmxq.binding.RoomBoxBinding
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.utils.DateUtils
import com.pelridor.xchat_core.user.IUserCore
import com.pelridor.xchat_core.utils.MMKVComponent
import com.ixrovio.tmxq.ui.onetoone.model.BoxViewModel
import com.ixrovio.tmxq.utils.ext.isNotNull
import com.ixrovio.tmxq.utils.ext.visible
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class BoxView : LinearLayout{
    private val binding by lazy {
        RoomBoxBinding.bind(this)
    }
    private val viewModel = BoxViewModel()
    /**
     * Set on the first getBoxInfo call so that the load and its collector run at most once per
     * view instance.
     */
    private var infoRequested = false
    /**
     * Checked by onAttachedToWindow to resume the shake after the view is reattached.
     */
    private var countdownFinished = false
    private var noReceiveBox: Int = 0
    /**
     * Countdown lengths in seconds, indexed by noReceiveBox after it is decremented.
     */
    private var needTimes = arrayListOf<Long>()
    private var remainingTime: Long = 0
    private var timerJob : kotlinx.coroutines.Job? = null
    private var shakeAnimator: ObjectAnimator? = null
    private var scaleXHolder: PropertyValuesHolder? = null
    private var scaleYHolder: PropertyValuesHolder? = null
    private var rotationHolder: PropertyValuesHolder? = null
    interface PlayGameListener {

    }
    var playGameListener: PlayGameListener?
        get() = null
        set(value) {}

    protected constructor() : super(null)

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (countdownFinished) startShakeAnimation()
    }

    override fun onDetachedFromWindow() {
        shakeAnimator?.cancel()
        shakeAnimator = null
        super.onDetachedFromWindow()
    }

    /**
     * The three holders are built on the first call and then reused, so the keyframes, including
     * the rotation angle, are fixed by that first call. Returns null when there is no target view.
     */
    private fun buildShakeAnimator(targetView: View?, rotationAngle: Float = 5f): ObjectAnimator? {
        if (targetView == null) return null

        if (scaleXHolder == null) {
            // Across the 2.5 s cycle, each keyframe step is 250 ms. The scale shrinks to 0.9 for
            // the first half second, grows to 1.1 from 0.75 s to 2.25 s, and returns to 1 at the
            // end.
            scaleXHolder = PropertyValuesHolder.ofKeyframe(
                View.SCALE_X,
                Keyframe.ofFloat(0f, 1f),    // 初始状态
                Keyframe.ofFloat(0.1f, 0.9f),
                Keyframe.ofFloat(0.2f, 0.9f),
                Keyframe.ofFloat(0.3f, 1.1f),
                Keyframe.ofFloat(0.4f, 1.1f),
                Keyframe.ofFloat(0.5f, 1.1f),
                Keyframe.ofFloat(0.6f, 1.1f),
                Keyframe.ofFloat(0.7f, 1.1f),
                Keyframe.ofFloat(0.8f, 1.1f),
                Keyframe.ofFloat(0.9f, 1.1f),
                Keyframe.ofFloat(1f, 1f)
            )
        }
        if (scaleYHolder == null) {
            scaleYHolder = PropertyValuesHolder.ofKeyframe(
                View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.1f, 0.9f),
                Keyframe.ofFloat(0.2f, 0.9f),
                Keyframe.ofFloat(0.3f, 1.1f),
                Keyframe.ofFloat(0.4f, 1.1f),
                Keyframe.ofFloat(0.5f, 1.1f),
                Keyframe.ofFloat(0.6f, 1.1f),
                Keyframe.ofFloat(0.7f, 1.1f),
                Keyframe.ofFloat(0.8f, 1.1f),
                Keyframe.ofFloat(0.9f, 1.1f),
                Keyframe.ofFloat(1f, 1f)
            );
        }
        if (rotationHolder == null) {
            // With the default angle of 5, the box swings between -15 and 15 degrees and ends
            // level at 0, so repeated cycles join without a jump.
            rotationHolder = PropertyValuesHolder.ofKeyframe(
                View.ROTATION,
                Keyframe.ofFloat(0f, 0f),    // 初始角度
                Keyframe.ofFloat(0.1f, -3 * rotationAngle), // 左旋转
                Keyframe.ofFloat(0.2f, -3 * rotationAngle),
                Keyframe.ofFloat(0.3f, 3 * rotationAngle),  // 右旋转
                Keyframe.ofFloat(0.4f, -3 * rotationAngle),
                Keyframe.ofFloat(0.5f, 3 * rotationAngle),
                Keyframe.ofFloat(0.6f, -3 * rotationAngle),
                Keyframe.ofFloat(0.7f, 3 * rotationAngle),
                Keyframe.ofFloat(0.8f, -3 * rotationAngle),
                Keyframe.ofFloat(0.9f, 3 * rotationAngle),
                Keyframe.ofFloat(1f, 0f)     // 回正
            );

        }
        return ObjectAnimator.ofPropertyValuesHolder(
            targetView,
            scaleXHolder,
            scaleYHolder,
            rotationHolder
        ).apply {
            duration = 2_500L // 2.5秒完成一轮震动
        }
    }
    /**
     * countdownFinished is cleared before the bounds check, so an out-of-range index leaves it
     * false and starts no timer.
     */
    private fun startTimerAt(count : Int){
        countdownFinished = false
        if (count< 0 || count >= needTimes.size){
            return
        }
        val time = needTimes[count]
        // The key is the current user's id string. Once a countdown has reached zero for this
        // user, later calls skip the timer and go straight to the finished state.
        val isFirst = MMKVComponent.getBoolValue(getCurrentUserId(), false)
        if (isFirst){
            updateCountdown(0)
            return
        }
        startTimeDown(time)
    }

    /**
     * Shows the remaining seconds as minutes and seconds. For example, 125 gives 125 / 60 = 2 and
     * 125 % 60 = 5.
     */
    private fun updateCountdown(g: Long) {
        remainingTime = g
        binding.timeText.text = "${DateUtils.padTwoDigits((remainingTime / 60).toInt())}:${DateUtils.padTwoDigits((remainingTime % 60).toInt())}"
        // Only the final zero step sets the flag and starts the shake. Because both happen here,
        // the stored-flag path in startTimerAt gets the same effect.
        if (g == 0L){
                countdownFinished = true
            MMKVComponent.putBoolValue(getCurrentUserId(), true)
            startShakeAnimation()
            LogUtil.d("BoxView","TimeDown->end")
        }
        LogUtil.d("BoxView","TimeDown->$g")
    }

    private fun resetTransform() {
        // 动画取消后手动回到基准
        rotation = 0f
        scaleX = 1f
        scaleY = 1f
        binding.boxImage.rotation = 0F
    }

    /**
     * Cancelling the previous animator runs its cancel listener, which resets the transform before
     * the new animator starts.
     */
    private fun startShakeAnimation() {
        shakeAnimator?.cancel()
        val value = buildShakeAnimator(binding.boxImage)
        shakeAnimator = value
        value?.let {
            it.addListener(object : SimpleAnimatorListener() {
                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    resetTransform()
                }
            })
            it.repeatCount = ObjectAnimator.INFINITE
            it.start()
        }

    }


    companion object {
        /**
         * Falls back to an empty string when there is no cached login user or uid.
         */
        fun getCurrentUserId(): String {
            return CoreNotifier.getCore(IUserCore::class.java).cacheLoginUserInfo?.uid?.toString().orEmpty()
        }
    }

    private fun startTimeDown(time:Long){
        // Returns without launching another countdown while the current job is active, subject to
        // the further check on the job.
        if (timerJob.isNotNull() && timerJob!!.isActive && !timerJob!!.g()){
            return
        }
        // Runs only when the context is a LifecycleOwner; otherwise timerJob becomes null and no
        // countdown runs. Each value waits one second before it is shown. For example, time = 3
        // shows 3, 2, 1, 0 at 1, 2, 3 and 4 seconds, and the shake starts at 4 seconds.
        timerJob = (context as? LifecycleOwner)?.lifecycleScope?.launch {
            (time downTo 0)
                .asFlow()
                .onEach { delay(1000L) } // 每秒发射一次
                .collect { updateCountdown(it) }
        }
    }

    fun getBoxInfo(){
        if (infoRequested){
            return
        }
        infoRequested = true
        (context as? LifecycleOwner)?.lifecycleScope?.launch {
            // Null results and results without needTime are ignored, leaving the view and timer
            // untouched.
            viewModel.boxInfoFlow().collect { value ->
                if (value == null) return@collect
                if (value.needTime == null) return@collect
                noReceiveBox = value.noReceiveBox
                value.needTime?.let { needTimes = it }
                // Only counts from 1 to 4 act. The count is decremented to an index from 0 to 3,
                // so 2 selects needTimes[1]. Other counts leave the view's visibility unchanged.
                if (noReceiveBox > 0 && noReceiveBox <= 4){
                    noReceiveBox--
                    this@BoxView.visible()
                    startTimerAt(noReceiveBox)
                }
            }
        }
        // The collector is launched before the load is requested.
        viewModel.loadBoxInfo()
    }

}
