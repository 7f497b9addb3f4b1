/*
 * Shared base for presenters that drive a StatusView. It exposes the error, loading and root
 * containers from the view's binding and finds the content view lazily. It runs the fade that
 * hands the screen from the status overlay to the content. Subclasses supply view binding, loading
 * colors and the StateRenderer methods.
 */
package widget.status

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.isNull
import com.ixrovio.tmxq.utils.ext.visible
import com.ixrovio.tmxq.widget.stateview.State
import com.ixrovio.tmxq.widget.stateview.StatusView

/**
 * 状态视图基础实现，提供渐显动画与通用逻辑
 */
abstract class BaseStateViewPresenter(val statusView: StatusView) : StateRenderer {

    val errorRoot: ViewGroup = statusView.binding.flErrorRoot
    val loadingRoot: ViewGroup = statusView.binding.flLoadingRoot
    val rootLayout: ViewGroup = statusView.binding.root

    var contentView: View? = null
        private set

    /**
     * Restores alpha to 1 after either fade, so a later show is not left transparent; visibility
     * follows the StatusView state at the moment the animation ends.
     */
    private val animationListener: AnimatorListenerAdapter = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            if (statusView.state == State.CONTENT) {
                rootLayout.gone()
                rootLayout.alpha = 1f
            } else {
                rootLayout.visible()
                rootLayout.alpha = 1f
            }
        }
    }

    abstract fun bindViews()

    abstract fun setLoadingColors(colorRes: Int, color: Int)

    fun fadeOutViews() {
        contentView?.apply {
            alpha = 0f
            animate().alpha(1f).setListener(animationListener).setDuration(400)
        }
        // Both animations share one listener, so onAnimationEnd can run once per animation and
        // each run reads the current state.
        rootLayout.animate().alpha(0f).setListener(animationListener).setDuration(300)
    }

    fun ensureContentView() {
        if (contentView.isNull()) {
            // The lookup repeats on later calls only while it keeps returning null.
            contentView = statusView.findTransformView(statusView)
        }
    }
}
