/*
 * Shows a PK result image with an enter animation whenever a room event with code 144 arrives,
 * keeps it for 3000 ms, then plays an exit animation and hides the view. The first attach to an
 * AppCompatActivity subscribes to the "RoomEvent" FlowBus channel, and each event reaching
 * onRoomEvent while attached goes on to showPkResult. PkResultAnimationListener chains the two
 * phases through the shared main-thread handler. Detaching empties that handler and stops any
 * running animation.
 */
package com.ixrovio.tmxq.ui.onetoone.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.xchat_core.bean.PkResultInfo
import com.ixrovio.tmxq.ui.onetoone.pk.resultDrawable
import com.pelridor.xchat_core.flow.FlowBus
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent
import com.ixrovio.tmxq.R
import io.reactivex.disposables.Disposable

class PkResultView @kotlin.jvm.JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private var disposable: Disposable? = null
    /**
     * Set by the first attach that registers with FlowBus and never reset, so re-attaching the
     * same view does not add a second observer.
     */
    private var observing = false
    /**
     * Holds the pending exit animation; onDetachedFromWindow empties its queue so a detached view
     * never starts the exit phase.
     */
    private val delay by lazy(LazyThreadSafetyMode.NONE) { Handler(Looper.getMainLooper()) }

    private fun createAnimation(isIn: Boolean): Animation =
        AnimationUtils.loadAnimation(
            context,
            if (isIn) R.anim.anim_pk_result_in else R.anim.anim_pk_result_out
        ).apply {
            // Ending the in animation schedules the out animation, and ending the out animation
            // hides the view.
            setAnimationListener(PkResultAnimationListener(isIn, this@PkResultView))
        }

    private fun startExitAnimation() {
        startAnimation(createAnimation(isIn = false))
    }

    private fun onRoomEvent(roomEvent: IMRoomEvent?) {
        // event 144 carries the PK result
        roomEvent?.takeIf { it.event == 144 }?.let {
            LogUtil.d("showPkResultAnim==${it.pkResultInfo}")
            showPkResult(it.pkResultInfo)
        }
    }

    private fun showPkResult(result: PkResultInfo) {
        // A result value of 3 leaves the view untouched: no image, no visibility change and no
        // animation.
        if (result.result == 3) {
            return
        }
        setImageResource(result.resultDrawable)
        visibility = View.VISIBLE
        startAnimation(createAnimation(isIn = true))
    }

    override fun onAttachedToWindow() {
        (context as? AppCompatActivity)?.takeUnless { observing }?.let {
            observing = true
            // The observer follows the activity lifecycle, not this view, so events can still
            // arrive while the view is detached; the isAttachedToWindow check drops those.
            FlowBus.instance.with<IMRoomEvent?>("RoomEvent").observe(it) { event ->
                if (isAttachedToWindow) onRoomEvent(event)
            }
        }
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        disposable?.takeUnless { it.isDisposed }?.dispose()
        disposable = null
        delay.removeCallbacksAndMessages(null)
        clearAnimation()
        super.onDetachedFromWindow()
    }

    class PkResultAnimationListener(
        private val isIn: Boolean,
        private val pkResultView: PkResultView
    ) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
        }

        override fun onAnimationEnd(animation: Animation?) {
            if (isIn) {
                pkResultView.delay.postDelayed({
                    pkResultView.startExitAnimation()
                }, 3000)
            } else {
                pkResultView.visibility = View.GONE
            }
            // Runs after both phases and removes the finished animation from the view.
            pkResultView.clearAnimation()
        }

        override fun onAnimationRepeat(animation: Animation?) {
        }

    }
}
