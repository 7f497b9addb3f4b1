/*
 * A half-transparent overlay that, while the state cached in DemoCache is on, pulses its point
 * image by sliding and fading it in a loop. refreshState reads that state and either starts the
 * pulse or hides the overlay. A click or detaching from the window calls dismiss, which calls
 * DemoCache.putClearScreenState() only if the last refresh read the state as on, then stops the
 * animation.
 */
package com.ixrovio.tmxq.ui.onetoone.enter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.pelridor.xchat_core.DemoCache
import com.ixrovio.tmxq.R
import app.binding.ClearScreenPointBinding

class ClearScreenPointView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var binding: ClearScreenPointBinding? = null

    /**
     * 是否是开启去点状态
     */
    private var clearScreenState = false
    /**
     * Kept so refreshState can skip restarting a pulse that is already running and stopAnimation
     * can cancel it; null when no pulse plays.
     */
    private var animatorSet: AnimatorSet? = null

    init {
        // Attached to this view as root, so the layout's children become its own children.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_widget_clear_screen_point,
            this,
            true
        )
        setBackgroundColor(ContextCompat.getColor(context, R.color.black_transparent_50))

        setOnClickListener {
            dismiss()
        }

        // Starts hidden; only playPulseAnimation makes it visible.
        visibility = View.GONE
    }

    override fun onDetachedFromWindow() {
        dismiss()
        super.onDetachedFromWindow()
    }
    fun dismiss() {
        if (clearScreenState) {
            DemoCache.putClearScreenState()
        }
        stopAnimation()
    }

    /**
     * 根据缓存的去点状态刷新显示
     */
    fun refreshState() {
        binding?.pointImage?.let {
            clearScreenState = DemoCache.readClearScreenState()
            if (clearScreenState) {
                // Returning here avoids starting a second set while the first keeps running
                // without a reference.
                if (animatorSet != null && animatorSet!!.isRunning) {
                    // is running animation
                    return
                }
                playPulseAnimation(it)
            } else {
                stopAnimation()
            }
        }
    }

    private fun stopAnimation() {
        visibility = View.GONE
        binding?.pointImage?.clearAnimation()
        animatorSet?.removeAllListeners()
        animatorSet?.cancel()
        // Cleared so the next refreshState starts a new pulse.
        animatorSet = null
    }

    private fun playPulseAnimation(view: View) {
        visibility = View.VISIBLE

        val animatorSet = AnimatorSet()

        // With the 1200 ms duration, each cycle moves from -180 to 180 px while alpha drops from 1
        // to 0, then jumps back to the start.
        val animTranslationX = ObjectAnimator.ofFloat(view, "translationX", -180f, 180f)
        animTranslationX.repeatCount = ValueAnimator.INFINITE
        animTranslationX.repeatMode = ValueAnimator.RESTART

        // Fading from 1 to 0 while sliding, repeated endlessly
        val fadeOutAnim = ObjectAnimator
            .ofFloat(view, "alpha", 1f, 0f)
        fadeOutAnim.repeatCount = ValueAnimator.INFINITE
        fadeOutAnim.repeatMode = ValueAnimator.RESTART

        animatorSet.playTogether(animTranslationX, fadeOutAnim)

        // Set on the AnimatorSet, so both animators share one duration and stay in step.
        animatorSet.duration = 1200

        animatorSet.start()

        this.animatorSet = animatorSet
    }
}
