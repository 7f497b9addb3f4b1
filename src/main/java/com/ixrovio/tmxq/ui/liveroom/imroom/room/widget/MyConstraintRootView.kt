/*
 * Turns a 200 ms animation from 0 to 1 into x positions for the PositionCallback. toggle picks the
 * direction and start offset from currentX, the update listener computes a position for each
 * frame, and the end listener flips currentX to the other end once the run finishes. release
 * detaches the callbacks and listeners before stopping the animator.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import com.qualerix.library_utils.log.LogUtil
import com.qualerix.screen.ClearContainer
import com.qualerix.screen.ClearEvent
import com.qualerix.screen.PositionCallback

/**
 * Slides by reporting x positions to the PositionCallback rather than by moving itself. currentX
 * is 0 when closed and screenWidth when open.
 */
@SuppressLint("ClickableViewAccessibility")
class MyConstraintRootView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), ClearContainer {

    private var positionCallback: PositionCallback? = null
    private var clearEventListener: ClearEvent? = null
    private var clearSide: Int = 0

    private val screenWidth = resources.displayMetrics.widthPixels
    /**
     * Negative while opening and positive while closing, so subtracting it scaled by the fraction
     * moves away from currentX toward the other end.
     */
    private var animDistance = 0
    private var currentX = 0               // close 0, open > 0

    /**
     * Created when init first touches it, so both listeners are attached once per view.
     */
    private val endAnimator: ValueAnimator by lazy(LazyThreadSafetyMode.NONE) {
        createEndAnimator()
    }

    init {
        endAnimator.addUpdateListener(::updateTranslation)
        endAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // currentX flips only here, so every frame of a run measures from the end the run
                // started at.
                currentX = if (currentX == 0) screenWidth else 0
            }
        })
    }

    private fun updateTranslation(els: ValueAnimator) {
        val alpha = (els.animatedValue as Float)
        // Example with screenWidth 1080 at fraction 0.5: opening gives 0 - (-1080 * 0.5) = 540 and
        // closing gives 1080 - 540 = 540; at fraction 1 the position reaches 1080 or 0.
        val result = currentX - (animDistance * alpha).toInt()
        LogUtil.d("MyConstraintRootView", "->result=$result value=$alpha")
        positionCallback?.onPositionChanged(result, 0)
    }

    private fun createEndAnimator(): ValueAnimator {
        return ValueAnimator.ofFloat(0f, 1f)
                .setDuration(200)
    }

    fun toggle() {
        if (currentX == 0) {
            val target: Int = -screenWidth
            animDistance = target
            currentX = 0
        } else {
            val target: Int = screenWidth
            animDistance = target
            currentX = target
        }
        endAnimator.start()
    }

    fun getClearSide(): Int {
        return clearSide
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return super.onTouchEvent(ev)
    }

    /**
     * Listeners are removed before end and cancel, so stopping a run neither sends a final
     * position nor flips currentX.
     */
    override fun release() {
        positionCallback = null
        clearEventListener = null

        endAnimator.removeAllUpdateListeners()
        endAnimator.removeAllListeners()
        endAnimator.end()
        endAnimator.cancel()
    }

    override fun setClearSide(side: Int) {
        clearSide = side
    }

    override fun setIClearEvent(listener: ClearEvent?) {
        clearEventListener = listener
    }

    override fun setIPositionCallBack(positionCallback: PositionCallback?) {
        this.positionCallback = positionCallback
    }

}
