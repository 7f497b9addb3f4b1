/*
 * Switches a StatusView between its content and a status layer with a cross-fade. Subclasses
 * supply the setup and style hooks, while this class finds the status view once and fades it
 * against the content root. Call ensureTransformView before animateSwitch; while transformView is
 * null, only the content fades. One shared listener resets the content root's alpha when each
 * animation ends.
 */
package com.ixrovio.tmxq.widget.stateview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.isNull
import com.ixrovio.tmxq.utils.ext.visible

/**
 * 状态切换转换器的基类
 *
 * @property statusView 状态view
 */
abstract class Transformer(val statusView: StatusView) : StatusController {

    val errorRoot: ViewGroup = statusView.binding.flErrorRoot
    val loadingRoot: ViewGroup = statusView.binding.flLoadingRoot
    val contentRoot: ViewGroup = statusView.binding.root
    var transformView: View? = null
        private set

    /**
     * This fires once for every animation that ends, so twice per switch when transformView is
     * set. It reads statusView.state at that moment: CONTENT hides contentRoot and any other state
     * shows it. Both branches reset alpha to 1 so the next fade starts from full opacity.
     */
    private val animationListener: AnimatorListenerAdapter = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            if (statusView.state == State.CONTENT) {
                gone(contentRoot)
                contentRoot.alpha = 1.0f
            } else {
                visible(contentRoot)
                contentRoot.alpha = 1.0f
            }
        }
    }

    abstract fun initialize()

    /**
     * Apply empty style
     *
     * @param colorResourceID
     * @param loadingResourceID
     */
    abstract fun applyEmptyStyle(@ColorRes colorResourceID: Int, loadingResourceID: Int)

    /**
     * Apply loading style
     *
     * @param colorResourceID
     * @param loadingResourceID
     */
    abstract fun applyLoadingStyle(@ColorRes colorResourceID: Int, loadingResourceID: Int)

    /**
     * Apply error style
     *
     * @param colorResourceID
     * @param loadingResourceID
     */
    abstract fun applyErrorStyle(@ColorRes colorResourceID: Int, loadingResourceID: Int)

    /**
     * Animate switch
     *
     */
    fun animateSwitch() {
        transformView?.run {
            alpha = 0.0f
            // The status view fades in over 400 ms and the content fades out over 300 ms, so the
            // content animation's end callback runs first.
            animate().alpha(1.0f).setListener(animationListener).duration = 400
        }
        contentRoot.animate().alpha(0.0f).setListener(animationListener).duration = 300
    }

    /**
     * Ensure transform view
     *
     */
    fun ensureTransformView() {
        //未初始化检测
        if (isNull(transformView)) {
            // The lookup runs only while transformView is null, and the private setter means later
            // calls keep the first view found.
            transformView = statusView.findTransformView(statusView)
        }
    }
}
