/*
 * Slides a MicApplyTipsView in from the end edge of this FrameLayout and removes it two seconds
 * after the slide finishes. setupMicContainerView adds the tips view, waits for its first layout
 * to learn its width, then animates translationX from off-screen to 0. An RxJava timer schedules
 * the removal, and onDetachedFromWindow disposes that timer so removeView does not run after
 * detach.
 */
package com.ixrovio.tmxq.ui.onetoone.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.qualerix.androidx.international.utils.RtlUtils
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class MicContainerView : FrameLayout {

    private var disposable: Disposable? = null

    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)

    constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attr, defStyleAttr)

    /**
     * Each call adds a new tips view with END gravity, so overlapping calls stack views that are
     * removed independently.
     */
    fun setupMicContainerView(imageUrl: String?) {
        val micApplyTipsView = MicApplyTipsView(context)
        micApplyTipsView.setupMicApplyTipsView(imageUrl)
        val tipsParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        tipsParams.gravity = Gravity.END
        addView(micApplyTipsView, tipsParams)

        // Width is 0 before layout, so the animation is built on the first global layout; removing
        // the listener right away makes it run only once.
        micApplyTipsView.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {

                override fun onGlobalLayout() {
                    micApplyTipsView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // In RTL the end edge is on the left, so the view starts at -width; in LTR it
                    // starts at +width. For example, a width of 300 in LTR animates from 300 to 0
                    // over 500 ms.
                    val tipsValueAnimator = if (RtlUtils.isRtl(context)) {
                        ObjectAnimator.ofFloat(
                            micApplyTipsView,
                            "translationX",
                            -micApplyTipsView.width.toFloat(),
                            0f
                        )
                    } else {
                        ObjectAnimator.ofFloat(
                            micApplyTipsView,
                            "translationX",
                            micApplyTipsView.width.toFloat(),
                            0f
                        )
                    }
                    tipsValueAnimator.duration = 500L
                    tipsValueAnimator.start()
                    tipsValueAnimator.addListener(object : Animator.AnimatorListener {

                        override fun onAnimationRepeat(animation: Animator) {

                        }

                        // Remove the tips view two seconds after it has slid in
                        override fun onAnimationEnd(animation: Animator) {
                            // The timer emits once after 2 s off the main thread; observeOn moves
                            // removeView back to the main thread.
                            disposable = Observable.timer(2L, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe {
                                    removeView(micApplyTipsView)
                                }
                        }

                        override fun onAnimationCancel(animation: Animator) {

                        }

                        override fun onAnimationStart(animation: Animator) {

                        }
                    })
                }
            })
    }

    override fun onDetachedFromWindow() {
        // Disposing the pending timer keeps removeView from running after this view has left the
        // window.
        disposable?.takeIf { !it.isDisposed }?.dispose()
        disposable = null
        super.onDetachedFromWindow()
    }
}
