/*
 * Switches a status area between loading, empty and error states using two layouts, one with a
 * spinner and label and one with a text view that carries an icon and message. The layouts are
 * inflated lazily into loadingParent and errorParent. Reading context at construction inflates the
 * error layout at once. initialize must run before any show or style call. Loading sets the
 * message to alpha 0 so the empty or error path can fade it in over 400 ms.
 */
package com.ixrovio.tmxq.widget.stateview

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import com.netease.nim.uikit.common.util.sys.NetworkUtil
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.res.clearDrawable
import com.ixrovio.tmxq.utils.ext.res.drawableTop
import com.ixrovio.tmxq.utils.ext.res.getColor
import com.ixrovio.tmxq.utils.ext.visible
import com.ixrovio.tmxq.widget.LoadingView

class DefaultTransformer(status: StatusView) : Transformer(status), StatusController {

    private lateinit var loadingView: LoadingView
    private lateinit var tvLoading: TextView
    private lateinit var tvContent: TextView

    /**
     * With a non-null parent, View.inflate returns that parent, so this holds the parent
     * container, and getChildAt(0) below is its first child.
     */
    private val loadingViewImpl by lazy { createLoadingView() as ViewGroup }

    private val errorStateViewImpl by lazy { createErrorView() as ViewGroup }

    /**
     * Set at construction, so the error layout is inflated when the object is built, and
     * rootParent and errorParent must already be available.
     */
    private val context: Context = errorStateViewImpl.context

    /**
     * With no network connection the network-error text is shown, otherwise the general error
     * text.
     */
    private fun resolveErrorText(): String {
        return if (!NetworkUtil.getNetworkConnectionStatus(context)) {
            context.getString(R.string.network_error)
        } else {
            context.getString(R.string.status_error)
        }
    }

    private fun hideContainer() {
        if (transformView == null)
            return
        transformView?.alpha = 0.0f
    }

    private fun showContent() {
        tvContent.visible()
        loadingViewImpl.gone()
        loadingView.stop()
        // Fades the message in from the alpha 0 that showLoading set.
        tvContent.animate().alpha(1.0f).duration = 400
    }

    private fun showContentState() {
        showContent()
        // Fades out the transformed view and makes the root container fully opaque.
        transformView?.animate()?.alpha(0.0f)?.run {
            duration = 400
        }
        rootParent.visible()
        rootParent.alpha = 1f
    }

    override fun showEmpty() {
        tvContent.drawableTop(R.drawable.ic_default_blank, 65)
        tvContent.text = context.getString(R.string.no_list_data)
        showContentState()
    }

    override fun showLoading() {
        tvContent.gone()
        tvContent.alpha = 0.0f
        rootParent.visible()
        tvLoading.visible()
        loadingViewImpl.visible()
        // Hides the transformed view at once while loading runs.
        hideContainer()
        loadingView.start()
    }

    override fun showError() {
        tvContent.drawableTop(R.drawable.ic_default_blank, 65)
        tvContent.text = resolveErrorText()
        showContentState()
    }

    override fun clearContent() {
        tvContent.clearDrawable()
        animateSwitch()
    }

    override fun applyEmptyStyle(@ColorRes colRes: Int, color: Int) {
        // Zero means not set. When both values are given, the raw color is applied last and wins.
        if (colRes != 0) {
            loadingViewImpl.getChildAt(0).setBackgroundColor(getColor(colRes))
            errorStateViewImpl.getChildAt(0).setBackgroundColor(getColor(colRes))
        }
        if (color != 0) {
            loadingViewImpl.getChildAt(0).setBackgroundColor(color)
            errorStateViewImpl.getChildAt(0).setBackgroundColor(color)
        }
    }

    override fun initialize() {
        // Fills the lateinit views, which throw if read before this runs. Reading the lazy layouts
        // here also inflates the loading layout.
        loadingView = loadingViewImpl.findViewById(R.id.loading_view)
        tvLoading = loadingViewImpl.findViewById(R.id.tv_loading)
        tvContent = errorStateViewImpl.findViewById(R.id.tv_content)
    }

    override fun applyLoadingStyle(@ColorRes colorRes: Int, color: Int) {
        // Colors the message text of the layout shared by the empty and error states.
        if (colorRes != 0) {
            tvContent.setTextColor(getColor(colorRes))
        }
        if (color != 0) {
            tvContent.setTextColor(color)
        }
    }

    override fun applyErrorStyle(@ColorRes colorRes: Int, color: Int) {
        if (colorRes != 0) {
            // Colors the spinner and its label. The resource id goes to setColor positionally,
            // while a raw color goes through the named color argument.
            loadingView.setColor(colorRes)
            tvLoading.setTextColor(getColor(colorRes))
        }
        if (color != 0) {
            loadingView.setColor(color = color)
            tvLoading.setTextColor(color)
        }
    }

    /**
     * 构建错误View
     *
     * @return
     */
    fun createErrorView(): View {
        return View.inflate(rootParent.context, R.layout.base_error_state_layout, errorParent)
    }

    /**
     * 构建loadingView
     *
     * @return
     */
    fun createLoadingView(): View {
        return View.inflate(rootParent.context, R.layout.base_loading_layout, loadingParent)
    }

}
