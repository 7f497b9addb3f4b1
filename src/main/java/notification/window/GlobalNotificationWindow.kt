/*
 * Shows a draggable floating notification with end and bottom gravity while a top activity is
 * alive, building the window on the first show and reusing it afterwards. show creates or
 * redisplays the window, bind fills the avatar, message and icon from a NotificationInfo, and
 * dismiss hides it. Because bind only fills views that already exist, it only has an effect after
 * the first show. Clicks on the root layout pass the last bound info to the listener. For
 * messageType 1 the icon shakes in an endless scale-and-rotate loop; a single animator field holds
 * it, and starting a new loop always cancels the old one first.
 */
package notification.window

import android.animation.Animator
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Application
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import animation.SimpleAnimatorListener
import com.bumptech.glide.request.target.ImageViewTarget
import com.qualerix.library_utils.log.LogUtil
import com.netease.nim.uikit.support.glide.GlideApp
import com.pelridor.erban.libcommon.ActivityStack
import com.pelridor.erban.libcommon.utils.config.BasicConfig
import com.pelridor.xchat_core.ext.dp2px
import com.ixrovio.tmxq.utils.ext.isNull
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.onetoone.global.bean.NotificationInfo
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.visible
import floatwindow.NotificationWindowManager
import windowlistener.WindowEventListener

/**
 * 全局通知
 */
class GlobalNotificationWindow<T : NotificationInfo>() {
    /**
     * This stays null until the first show inflates the layout; while it is null, bind stores data
     * but fills no views.
     */
    private var rootView: View? = null
    private var windowManager: NotificationWindowManager<NotificationWindowManager<*>>? = null
    private var info: T? = null
    private var onClickListener: ((T) -> Unit)? = null
    /**
     * This is the only running shake animator, or null; it is cancelled before being replaced and
     * on dismiss.
     */
    private var animator: ObjectAnimator? = null

    fun getInfo(): T? {
        return info
    }

    /**
     * Runs block after delay milliseconds through the root view; nothing is scheduled if the view
     * has not been inflated yet.
     */
    fun runDelayed(block: () -> Unit, delay: Long) {
        rootView?.postDelayed({
            block.invoke()
        }, delay)
    }

    fun setOnClickListener(listener: ((T) -> Unit)?) {
        onClickListener = listener
    }

    fun show() {
        val activity = ActivityStack.getInstance().topActivity
        // Showing is skipped when there is no top activity or when that activity is finishing or
        // destroyed.
        if (activity.isNull() || activity != null && activity.isFinishing || activity != null && activity.isDestroyed) {
            LogUtil.i(TAG, "-->show-->no activity alive")
            return
        }
        // The first call builds and shows the window. Later calls reshow it and restart the shake
        // for messageType 1, because dismiss cancelled the old animator.
        if (rootView.isNull()) {
            initView(activity)
        } else {
            windowManager?.show()
            if (info?.messageType == 1) {
                rootView?.findViewById<ImageView>(R.id.iv_img)?.let { startPulseAnimation(it) }
            }
        }
    }

    fun dismiss() {
        // Cancelling fires the animator's cancel listener, which resets the icon's rotation and
        // scale before the window hides.
        animator?.cancel()
        animator = null
        windowManager?.dismiss()
    }

    private fun initView(activity: Activity?) {
        rootView = View.inflate(activity?.applicationContext, R.layout.global_notification_layout, null)
        val newWindowManager: NotificationWindowManager<NotificationWindowManager<*>> = NotificationWindowManager(BasicConfig.INSTANCE.getAppContext() as Application)
        windowManager = newWindowManager
        newWindowManager.setContentView(rootView)
        newWindowManager.setGravity(Gravity.END or Gravity.BOTTOM)
        newWindowManager.setOffset(120.dp2px())
        newWindowManager.setEventListener(WindowEventListener())
        newWindowManager.setDraggable(true)
        // The handler reads info at click time, so it reports whatever bind stored last and does
        // nothing before the first bind.
        newWindowManager.setClickHandler(com.hbb20.R.id.root_layout) { _: NotificationWindowManager<*>, _: ConstraintLayout? ->
            val info = info
            if (info != null) {
                onClickListener?.invoke(info)
            }
        }
        newWindowManager.show()
    }

    fun bind(data: T) {
        // The data is stored even when rootView is null, so the click handler and a later show can
        // still read it.
        this.info = data
        val content = rootView ?: return
        val ivAvatar = content.findViewById<ImageView>(R.id.iv_avatar)
        val tvMsg = content.findViewById<TextView>(R.id.tv_msg)
        val ivImg = content.findViewById<ImageView>(R.id.iv_img)

        // With a non-null avatar, Glide loads it into AvatarTarget, which binds the icon once the
        // image arrives. A null avatar skips the load and sets the default icon and the item icon
        // at once.
        if (data.avatar
                ?.let {
                    GlideApp.with(content.context)
                        .load(it)
                        .into(AvatarTarget(ivAvatar, this, data, ivImg))
                }
                .isNull()
        ) {
            ivAvatar.setImageResource(data.defaultIcon)
            bindIcon(data, ivImg)
        }
        // Only a null message hides the text view; an empty string still shows it.
        val msg = data.msg
        if (msg != null) {
            tvMsg.text = msg
            tvMsg.visible()
        } else {
            tvMsg.gone()
        }

        // messageType 1 starts the shake; any other value, or null, stops it and restores the
        // icon's normal transform.
        if (data.messageType?.takeIf {
                it == 1
            }?.let {
                startPulseAnimation(ivImg)
            }.isNull()
        ) {
            animator?.cancel()
            animator = null
            // The explicit reset is needed when no animator existed, since then no cancel listener
            // runs to restore the view.
            resetView(ivImg)
        }
    }

    private fun bindIcon(info: T, ivImg: ImageView) {
        // Icon IDs of 0 or below count as absent and hide the image view.
        val icon = info.icon?.takeIf {
            it > 0
        }
        if (icon != null) {
            ivImg.setImageResource(icon)
            ivImg.visible()
        } else {
            ivImg.gone()
        }
    }

    /**
     * A Glide target that shows the loaded avatar and then runs bindIcon with the info it was
     * created with, not the window's current info.
     */
    private class AvatarTarget<T : NotificationInfo>(
        private val avatarView: ImageView,
        private val window: GlobalNotificationWindow<T>,
        private val info: T,
        private val iconView: ImageView?
    ) :
        ImageViewTarget<Drawable>(avatarView) {
        override fun setResource(resource: Drawable?) {
            avatarView.setImageDrawable(resource)
            window.bindIcon(info, iconView!!)
        }
    }

    /**
     * The holders are built once and reused by every later animator, so the amplitude from the
     * first call fixes the rotation for all later loops.
     */
    private var scaleXHolder: PropertyValuesHolder? = null
    private var scaleYHolder: PropertyValuesHolder? = null
    private var rotateHolder: PropertyValuesHolder? = null

    private fun createShakeAnimator(
        vibrateTarget: View?,
        amplitude: Float = 5f
    ): ObjectAnimator? {
        if (vibrateTarget == null) {
            return null
        }
        if (scaleXHolder == null) {
            // Scale drops to 0.9 by the 10% mark, holds until 20%, rises to 1.1 from 30% to 90%,
            // then returns to 1 at the end.
            scaleXHolder = PropertyValuesHolder.ofKeyframe(
                LinearLayout.SCALE_X,
                Keyframe.ofFloat(0f, 1f), Keyframe.ofFloat(0.1f, 0.9f),
                Keyframe.ofFloat(0.2f, 0.9f), Keyframe.ofFloat(0.3f, 1.1f),
                Keyframe.ofFloat(0.4f, 1.1f), Keyframe.ofFloat(0.5f, 1.1f),
                Keyframe.ofFloat(0.6f, 1.1f), Keyframe.ofFloat(0.7f, 1.1f),
                Keyframe.ofFloat(0.8f, 1.1f), Keyframe.ofFloat(0.9f, 1.1f),
                Keyframe.ofFloat(1f, 1f)
            )
        }
        if (scaleYHolder == null) {
            scaleYHolder = PropertyValuesHolder.ofKeyframe(
                LinearLayout.SCALE_Y,
                Keyframe.ofFloat(0f, 1f), Keyframe.ofFloat(0.1f, 0.9f),
                Keyframe.ofFloat(0.2f, 0.9f), Keyframe.ofFloat(0.3f, 1.1f),
                Keyframe.ofFloat(0.4f, 1.1f), Keyframe.ofFloat(0.5f, 1.1f),
                Keyframe.ofFloat(0.6f, 1.1f), Keyframe.ofFloat(0.7f, 1.1f),
                Keyframe.ofFloat(0.8f, 1.1f), Keyframe.ofFloat(0.9f, 1.1f),
                Keyframe.ofFloat(1f, 1f)
            )
        }
        if (rotateHolder == null) {
            // With the default amplitude of 5, rotation alternates between -15 and 15 degrees,
            // starting and ending at 0.
            rotateHolder = PropertyValuesHolder.ofKeyframe(
                LinearLayout.ROTATION, Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.1f, -3f * amplitude),
                Keyframe.ofFloat(0.2f, -3f * amplitude),
                Keyframe.ofFloat(0.3f, 3f * amplitude),
                Keyframe.ofFloat(0.4f, -3f * amplitude),
                Keyframe.ofFloat(0.5f, 3f * amplitude),
                Keyframe.ofFloat(0.6f, -3f * amplitude),
                Keyframe.ofFloat(0.7f, 3f * amplitude),
                Keyframe.ofFloat(0.8f, -3f * amplitude),
                Keyframe.ofFloat(0.9f, 3f * amplitude),
                Keyframe.ofFloat(1f, 0f)
            )
        }
        // One cycle lasts 2500 ms; startPulseAnimation makes it repeat forever.
        return ObjectAnimator.ofPropertyValuesHolder(
            vibrateTarget,
            scaleXHolder,
            scaleYHolder,
            rotateHolder
        ).setDuration(2500)
    }

    /**
     * Restores the rotation and scale that the shake changes.
     */
    private fun resetView(view: View) {
        view.rotation = 0f
        view.scaleX = 1f
        view.scaleY = 1f
    }

    private fun startPulseAnimation(view: View) {
        // Cancelling first lets the old animator's listener reset its view before the new loop
        // starts.
        animator?.cancel()
        animator = createShakeAnimator(view)
            ?.also {
                it.addListener(object : SimpleAnimatorListener() {
                    // Only cancellation resets the view; with infinite repeats, the animation
                    // never ends on its own.
                    override fun onAnimationCancel(animation: Animator) {
                        super.onAnimationCancel(animation)
                        resetView(view)
                    }
                })
                it.repeatCount = ValueAnimator.INFINITE
            }
            ?.also { it.start() }
    }

    companion object {
        private const val TAG = "GlobalNotificationWindow"
    }
}
