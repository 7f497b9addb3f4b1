/*
 * Shows a floating, draggable notification bubble near the bottom-end corner of the screen through
 * an XToast built on the application context. show inflates the layout and configures the XToast
 * on its first call; later calls only show it again. bind stores a NotificationInfo and fills the
 * avatar, message and icon, and for messageType 1 it starts an endlessly repeating
 * scale-and-wobble animation on the icon. A tap on the root layout passes the currently bound info
 * to clickListener. dismiss cancels the animation and hides the window but keeps the view and
 * XToast, so the next show reuses them.
 */
package com.ixrovio.tmxq.ui.onetoone.global.notification

import android.animation.Animator
import android.animation.Keyframe.ofFloat
import android.animation.ObjectAnimator
import android.animation.ObjectAnimator.ofPropertyValuesHolder
import android.animation.PropertyValuesHolder
import android.animation.PropertyValuesHolder.ofKeyframe
import android.animation.ValueAnimator
import android.app.Application
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.request.target.ImageViewTarget
import com.hjq.xtoast.XToast
import com.hjq.xtoast.draggable.SpringDraggable
import com.qualerix.library_utils.log.LogUtil
import com.netease.nim.uikit.support.glide.GlideApp
import com.pelridor.erban.libcommon.ActivityProvider
import com.pelridor.erban.libcommon.utils.config.BasicConfig
import com.pelridor.xchat_core.ext.dp2px
import com.ixrovio.tmxq.utils.ext.isNull
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.onetoone.global.bean.NotificationInfo
import animation.SimpleAnimatorListener
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.visible

class GlobalNotificationWindow {

    private var toast: XToast<XToast<*>>? = null
    private var layoutView: View? = null
    /**
     * Read by the click handler at tap time, so a tap reports the latest bind rather than the data
     * present when the window was built.
     */
    private var info: NotificationInfo? = null
    /**
     * These keyframe holders are built on first use and shared by every later animator. The
     * maxAngle of that first call therefore fixes the rotation for good.
     */
    private var scaleXHolder: PropertyValuesHolder? = null
    private var scaleYHolder: PropertyValuesHolder? = null
    private var rotationHolder: PropertyValuesHolder? = null
    /**
     * The running wobble, kept so that bind, dismiss and a restart can cancel it before another
     * one starts.
     */
    private var shakeAnimator: ObjectAnimator? = null
    var clickListener: ((NotificationInfo) -> Unit)? = null

    /**
     * The top activity serves as a liveness gate and as the inflation context, while the window
     * itself is created on the application context.
     */
    fun show() {
        val topActivity = ActivityProvider.getInstance().getTopActivity()
        if (isNull(topActivity) || topActivity?.isFinishing == true || topActivity?.isDestroyed == true) {
            LogUtil.i("GlobalNotificationWindow", "-->show-->no activity alive")
            return
        }

        // Setup happens once. Later calls skip it and restart the shake for type 1, because
        // dismiss cancelled it.
        if (isNull(layoutView)) {
            layoutView = View.inflate(
                topActivity?.applicationContext,
                R.layout.global_notification_layout,
                null
            )
            val newToast = XToast<XToast<*>>(BasicConfig.INSTANCE.appContext as Application)
            toast = newToast
            newToast.setContentView(layoutView)
            newToast.setGravity(Gravity.END or Gravity.BOTTOM)
            // The window sits 120 dp above the bottom edge, and SpringDraggable lets the user drag
            // it.
            newToast.setYOffset(120.dp2px())
            newToast.setDraggable(SpringDraggable())
            newToast.setOutsideTouchable(true)
            newToast.setOnClickListener(
                R.id.root_layout,
                XToast.OnClickListener<ConstraintLayout> { _, _ ->
                    info?.let { clickListener?.invoke(it) }
                })
            newToast.show()
        } else {
            toast?.show()
            if (info?.messageType == 1) {
                layoutView?.findViewById<ImageView>(R.id.iv_img)?.let { startShakeAnimation(it) }
            }
        }
    }

    /**
     * Cancelling fires the cancel listener, which resets the icon's rotation and scale. layoutView
     * and toast stay set, so show reuses them.
     */
    fun dismiss() {
        shakeAnimator?.cancel()
        shakeAnimator = null
        toast?.cancel()
    }

    fun getInfo(): NotificationInfo? = info

    /**
     * info is stored even when layoutView is still null. In that case only clicks see the new
     * data, and the views stay unfilled until bind is called again after show.
     */
    fun bind(data: NotificationInfo) {
        info = data
        layoutView?.let { layout ->
            val avatarView = layout.findViewById<ImageView>(R.id.iv_avatar)
            val msgTv = layout.findViewById<TextView>(R.id.tv_msg)
            val iconView = layout.findViewById<ImageView>(R.id.iv_img)

            // With an avatar, the icon is bound only when the image is delivered. Without one, the
            // default icon and the icon view are set at once.
            data.avatar?.let { src ->
                GlideApp.with(layout.context)
                    .load(src)
                    .into(object : ImageViewTarget<Drawable>(avatarView) {
                        override fun setResource(resource: Drawable?) {
                            avatarView.setImageDrawable(resource)
                            bindIcon(data, iconView)
                        }
                    })
            } ?: run {
                // 无头像时使用默认图标
                avatarView.setImageResource(data.defaultIcon)
                bindIcon(data, iconView)
            }

            when (data.msg) {
                null -> gone(msgTv)
                else -> {
                    msgTv.text = data.msg
                    visible(msgTv)
                }
            }
            // 仅消息类型为1时摇摆图标
            val shakeType = when (data.messageType) {
                1 -> data.messageType
                else -> null
            }
            shakeType?.let { startShakeAnimation(iconView) }
            if (isNull(shakeType)) {
                shakeAnimator?.cancel()
                shakeAnimator = null
                resetTransform(iconView)
            }
        }
    }

    /**
     * Posts on the layout's handler. If show has never inflated the layout, nothing is scheduled
     * and block never runs.
     */
    fun runDelayed(block: () -> Unit, delayInMillis: Long) {
        layoutView?.postDelayed({ block.invoke() }, delayInMillis)
    }

    /**
     * 缩放并左右摇摆的动画，maxAngle 为摆动角度系数
     */
    private fun createWobbleAnimator(view: View?, maxAngle: Float = 5f): ObjectAnimator? {
        if (view == null) return null

        if (scaleXHolder == null) {
            scaleXHolder = ofKeyframe(
                View.SCALE_X,
                ofFloat(0.0f, 1.0f),
                ofFloat(0.1f, 0.9f),
                ofFloat(0.2f, 0.9f),
                ofFloat(0.3f, 1.1f),
                ofFloat(0.4f, 1.1f),
                ofFloat(0.5f, 1.1f),
                ofFloat(0.6f, 1.1f),
                ofFloat(0.7f, 1.1f),
                ofFloat(0.8f, 1.1f),
                ofFloat(0.9f, 1.1f),
                ofFloat(1.0f, 1.0f),
            )
        }

        if (scaleYHolder == null) {
            scaleYHolder = ofKeyframe(
                View.SCALE_Y,
                ofFloat(0.0f, 1.0f),
                ofFloat(0.1f, 0.9f),
                ofFloat(0.2f, 0.9f),
                ofFloat(0.3f, 1.1f),
                ofFloat(0.4f, 1.1f),
                ofFloat(0.5f, 1.1f),
                ofFloat(0.6f, 1.1f),
                ofFloat(0.7f, 1.1f),
                ofFloat(0.8f, 1.1f),
                ofFloat(0.9f, 1.1f),
                ofFloat(1.0f, 1.0f),
            )
        }

        if (rotationHolder == null) {
            rotationHolder = ofKeyframe(
                View.ROTATION,
                ofFloat(0.0f, 0.0f),
                ofFloat(0.1f, -3.0f * maxAngle),
                ofFloat(0.2f, -3.0f * maxAngle),
                ofFloat(0.3f, 3.0f * maxAngle),
                ofFloat(0.4f, -3.0f * maxAngle),
                ofFloat(0.5f, 3.0f * maxAngle),
                ofFloat(0.6f, -3.0f * maxAngle),
                ofFloat(0.7f, 3.0f * maxAngle),
                ofFloat(0.8f, -3.0f * maxAngle),
                ofFloat(0.9f, 3.0f * maxAngle),
                ofFloat(1.0f, 0.0f),
            )
        }
        // Each call creates a new animator on the given view from the shared holders.
        return ofPropertyValuesHolder(
            view,
            scaleXHolder,
            scaleYHolder,
            rotationHolder
        ).setDuration(2500L)
    }

    /**
     * Cancelling first keeps two animators from driving the icon at once. The old animator's
     * cancel listener resets its view before the new one starts.
     */
    private fun startShakeAnimation(view: View) {
        shakeAnimator?.cancel()
        shakeAnimator = createWobbleAnimator(view)
            ?.apply {
                addListener(object : SimpleAnimatorListener() {
                    override fun onAnimationCancel(animation: Animator) {
                        super.onAnimationCancel(animation)
                        resetTransform(view)
                    }
                })
                // It repeats until cancelled by bind, dismiss or a restart.
                repeatCount = ValueAnimator.INFINITE
                start()
            }
    }

    private fun bindIcon(info: NotificationInfo, view: ImageView) {
        when {
            // An icon value of 0 or less means there is no icon, so the view is hidden.
            info.icon > 0 -> {
                view.setImageResource(info.icon)
                visible(view)
            }

            else -> gone(view)
        }
    }

    /**
     * Restores the identity transform so that a cancelled wobble does not leave the icon tilted or
     * scaled.
     */
    private fun resetTransform(view: View) {
        view.apply {
            rotation = 0f
            scaleX = 1f
            scaleY = 1f
        }
    }
}
