/*
 * Provides a base activity that shows a list of T in a RecyclerView, with a status view that
 * switches between loading, content, error and empty states. onCreate sets a fixed layout, looks
 * up the views, then calls initViews, collectFlows and onInitView in that order before attaching
 * the layout manager and adapter, showing loading and calling loadData. Subclasses supply the
 * adapter and may supply a view model whose errors and result codes clear the loading flag. Loaded
 * items come back through appendData.
 */
package com.ixrovio.tmxq.base.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.pelridor.erban.libcommon.net.coroutine.BaseViewModel
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.onetoone.call.VideoCallManager
import com.ixrovio.tmxq.widget.TitleBar
import com.ixrovio.tmxq.widget.stateview.StatusView
import kotlinx.coroutines.launch

abstract class BaseRvListActivity<T> : BaseActivity() {

    private var recyclerView: RecyclerView? = null
    private var statusView: StatusView? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var titleBar2: TitleBar? = null

    /**
     * Lazy, so createAdapter runs on first access; touching adapter inside initViews or onInitView
     * creates it before it is attached to the RecyclerView.
     */
    val adapter: BaseQuickAdapter<T, *> by lazy { createAdapter() }
    private val layoutManager by lazy { createLayoutManager() }
    private var loading = false


    open fun loadData() {}

    open fun onInitView() {}

    open fun getViewModel(): BaseViewModel? {
        return null
    }

    abstract fun createAdapter(): BaseQuickAdapter<T, *>

    abstract fun initViews()

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResId())

        // The casts are nullable, so if the layout lacks an id the field stays null and every
        // later safe call on it is skipped.
        recyclerView = findViewById<View>(R.id.rv_base_list) as RecyclerView?
        val statusViewTmp = findViewById<View>(R.id.status_view) as StatusView?
        statusView = statusViewTmp
        statusViewTmp?.setBackgroundColor(ContextCompat.getColor(this, R.color.dy_d0d0))

        titleBar2 = findViewById<View>(R.id.title_bar) as TitleBar?
        refreshLayout = findViewById<View>(R.id.refresh_layout_base_list) as SmartRefreshLayout?

        titleBar2?.setLeftClickListener { finish() }
        VideoCallManager.getInstance().bindActivity(this@BaseRvListActivity)

        // 初始化View
        initViews()
        // 绑定状态流
        collectFlows()

        // 设置
        onInitView()

        recyclerView?.setLayoutManager(layoutManager)
        recyclerView?.setAdapter(adapter)
        recyclerView?.setItemAnimator(null)

        // 重试：显示加载中并重新加载
        statusView?.block = {
            statusView?.showLoading()
            loadData()
        }
        statusView?.showLoading()

        // 加载更多 刷新禁止
        refreshLayout?.setEnableRefresh(false)
        // Both gestures start off; subclasses can turn them back on through getRefreshLayout.
        refreshLayout?.setEnableLoadMore(false)
        setRecyclerBackgroundColor(ContextCompat.getColor(this, R.color.default_bg_color))
        loadData()
    }

    fun setRecyclerBackgroundColor(color: Int) {
        recyclerView?.setBackgroundColor(color)
    }

    open fun collectFlows() {
        // Each collector runs in its own child coroutine so the two suspending collect calls don't
        // block each other; lifecycleScope cancels both when the activity is destroyed, and a null
        // view model makes them end at once.
        lifecycleScope.launch {
            launch {
                getViewModel()?.errors?.collect {
                    statusView?.showError()
                    setLoading(false)
                }
            }
            launch {
                getViewModel()?.resultCodes?.collect {
                    setLoading(false)
                }
            }
        }
    }

    fun getRefreshLayout() = refreshLayout

    fun getRecyclerView() = recyclerView

    fun getStatusView() = statusView

    fun getLayoutResId(): Int {
        return R.layout.base_load_list_fragment
    }

    /**
     * With isRefresh false, an empty list and 3 items already in the adapter leaves the content
     * shown, while an empty list and an empty adapter shows the empty state. With isRefresh true,
     * list is ignored and only the adapter's current data decides between content and error.
     */
    private fun updateData(list: List<T>?, isRefresh: Boolean) {
        refreshLayout?.finishRefresh()
        if (isRefresh) {
            val adapterData = adapter.data
            if (adapterData != null && !adapterData.isEmpty()) {
                statusView?.showContent()
            } else {
                statusView?.showError()
            }
        } else {
            if (!list.isNullOrEmpty()) {
                adapter.addData(list)
                statusView?.showContent()
            } else {
                if (adapter.data.isNullOrEmpty()) {
                    statusView?.showEmpty()
                } else {
                    statusView?.showContent()
                }
            }
        }
    }

    fun appendData(list: List<T>?) {
        updateData(list, false)
    }

    /**
     * Called once, through the lazy layoutManager.
     */
    fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(this)
    }

    fun setLoading(b: Boolean) {
        loading = b
    }
}
