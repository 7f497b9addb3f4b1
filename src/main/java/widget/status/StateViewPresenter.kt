/*
 * Concrete presenter that inflates the loading and error layouts into the StatusView's containers
 * and switches between them. bindViews must run before any show or color call, because the
 * lateinit views are assigned there. Loading starts the spinner. Empty and error put an icon and
 * message on one shared text view and fade it in while the content view fades out. Content clears
 * the icon and fades the overlay away.
 */
package widget.status

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.netease.nim.uikit.common.util.sys.NetworkUtil
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.res.clearDrawable
import com.ixrovio.tmxq.utils.ext.res.drawableTop
import com.ixrovio.tmxq.utils.ext.res.getColor
import com.ixrovio.tmxq.utils.ext.visible
import com.ixrovio.tmxq.widget.LoadingView
import com.ixrovio.tmxq.widget.stateview.StatusView

/**
 * 状态渲染实现，负责控制加载、错误与内容切换
 */
class StateViewPresenter(statusView: StatusView) : BaseStateViewPresenter(statusView), StateRenderer {

    private val loadingContainer: ViewGroup by lazy { createLoadingRoot() }
    private val errorContainer: ViewGroup by lazy { createErrorRoot() }
    /**
     * Reading the context here forces errorContainer's lazy inflation while the presenter is being
     * constructed.
     */
    private val context = errorContainer.context

    private lateinit var loadingView: LoadingView
    private lateinit var tvLoading: TextView
    private lateinit var tvContent: TextView

    /**
     * View.inflate with a non-null parent attaches the layout and returns that parent, so the cast
     * yields loadingRoot itself.
     */
    private fun createLoadingRoot(): ViewGroup = inflateLoadingLayout() as ViewGroup

    private fun createErrorRoot(): ViewGroup = inflateErrorLayout() as ViewGroup

    private fun getErrorMessage(): String {
        // A missing connection selects network_error; otherwise status_error is shown.
        return if (!NetworkUtil.getNetworkConnectionStatus(context)) {
            context.getString(R.string.network_error)
        } else {
            context.getString(R.string.status_error)
        }
    }

    fun inflateLoadingLayout(): View {
        return View.inflate(rootLayout.context, R.layout.base_loading_layout, loadingRoot)
    }

    fun inflateErrorLayout(): View {
        return View.inflate(rootLayout.context, R.layout.base_error_state_layout, errorRoot)
    }

    override fun bindViews() {
        loadingView = loadingContainer.findViewById(R.id.loading_view)
        tvLoading = loadingContainer.findViewById(R.id.tv_loading)
        tvContent = errorContainer.findViewById(com.hbb20.R.id.tv_content)
    }

    /**
     * Zero means "not given". When both are non-zero, the raw color applied second wins over the
     * resource color.
     */
    override fun setLoadingColors(colorRes: Int, color: Int) {
        if (colorRes != 0) {
            loadingView.setColor(colorRes)
            tvLoading.setTextColor(colorRes.getColor())
        }
        if (color != 0) {
            loadingView.setColor(color = color)
            tvLoading.setTextColor(color)
        }
    }

    override fun showEmpty() {
        tvContent.drawableTop(R.drawable.ic_default_blank, 65)
        tvContent.text = context.getString(R.string.no_list_data)
        finishStateTransition()
    }

    override fun showLoading() {
        tvContent.gone()
        // Starting at alpha 0 lets revealContent later fade the text in.
        tvContent.alpha = 0f
        rootLayout.visible()
        tvLoading.visible()
        loadingContainer.visible()
        // Makes the content view transparent while loading shows.
        hideLoadingOverlay()
        loadingView.start()
    }

    override fun showError() {
        tvContent.drawableTop(R.drawable.ic_default_blank, 65)
        tvContent.text = getErrorMessage()
        finishStateTransition()
    }

    override fun showContent() {
        tvContent.clearDrawable()
        fadeOutViews()
    }

    private fun finishStateTransition() {
        revealContent()
        // The content fades to 0 while the overlay is forced fully visible below.
        contentView?.animate()?.alpha(0f)?.setDuration(400)
        rootLayout.visible()
        rootLayout.alpha = 1f
    }

    private fun hideLoadingOverlay() {
        contentView?.alpha = 0f
    }

    private fun revealContent() {
        tvContent.visible()
        loadingContainer.gone()
        // The spinner stops before the message fades in over 400 ms.
        loadingView.stopAnimation()
        tvContent.animate().alpha(1f).setDuration(400)
    }
}
