/*
 * Runs a paged, full-screen RecyclerView list inside a SmartRefreshLayout, with a StatusView that
 * shows loading, empty, error or content. onFindViews binds the views, attaches the adapter and
 * layout manager, and starts loadData either at once or, for lazy subclasses, on first visibility.
 * Pull-to-refresh and load-more set page and the shared refreshing flag, then call loadData. The
 * subclass returns results through setData, setDataWithOffset or handleError, which fill or clear
 * the adapter, pick the status view and toggle load-more through setLoadMoreState.
 * updateFooterState then shows or removes a cached "no more" footer after a short delay.
 */
package com.ixrovio.tmxq.base.fragment

import android.annotation.SuppressLint
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qualerix.library_utils.log.LogUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.pelridor.erban.libcommon.net.coroutine.BaseViewModel
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.isNotNull
import com.ixrovio.tmxq.utils.ext.res.getColor
import com.ixrovio.tmxq.widget.TitleBar
import com.ixrovio.tmxq.widget.stateview.StatusView
import kotlinx.coroutines.launch

/**
 * RecyclerView全屏列表Fragment通用基类
 *
 * 继承示例：
 *   class MyFragment : BaseRvListFragment<UserInfo>() {
 *     override fun createAdapter() = MyAdapter()
 *     override fun loadData() { /* 网络请求 */ }
 *   }
 *
 */
abstract class BaseRvListFragment<T> : BaseFragment(), OnRefreshLoadMoreListener {

    /**
     * These stay null until onFindViews binds them, so callers must null-check them; only this
     * class can assign them.
     */
    var recyclerView: RecyclerView? = null
        private set
    var statusView: StatusView? = null
        private set
    var refreshLayout: SmartRefreshLayout? = null
        private set
    var titleBar: TitleBar? = null
        private set

    /** 当前页码，从 1 开始 */
    var page = 1
    /** 每页加载数量 */
    var pageSize = 10
    /**
     * createAdapter runs once, on first access, and the same adapter instance is reused for the
     * fragment's lifetime.
     */
    val adapter: BaseQuickAdapter<T,*> by lazy {
        createAdapter()
    }
    /**
     * Makes sure a lazy subclass gets its first loadData only once, whether onFindViews or
     * setUserVisibleHint sees visibility first.
     */
    private var hasLoadedOnce = false

    /**
     * Set by setLoadMoreState as the inverse of isLoadMore, and read by the footer updates to
     * decide on the "no more" view.
     */
    private var noMoreData = false

    /**
     * Holds one inflated instance, so the same view is added and removed as the footer.
     */
    private var noMoreViewCache: View? = null

    private var footerSpaceView: View? = null

    var  showFooterSpace : Boolean = true

    /**
     * When true, an empty first-page result still clears old items; when false, an empty refresh
     * keeps the previous list.
     */
    private var clearOnEmpty = false

    // ------------------------------ 子类必须实现 ------------------------------

    /**
     * 创建 Adapter，子类必须重写
     */
    abstract fun createAdapter(): BaseQuickAdapter<T,*>

    // ------------------------------ 可选重写 ------------------------------

    /**
     * 获取 ViewModel（可选，如果子类有 ViewModel 才需要重写）
     */
    open fun getViewModel(): BaseViewModel? {
        return null
    }

    /**
     * RecyclerView 布局管理器，默认线性布局
     */
    open fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    /**
     * 是否启用懒加载（子类可重写返回 true）
     */
    open fun isLazyLoad(): Boolean {
        return false
    }

    /**
     * 加载数据（由子类实现，调用 ViewModel 或直接请求）
     */
    open fun loadData() { /* 子类实现 */ }

    /**
     * 在 onFindViews 中、设置 RecyclerView 之前调用（可选）
     */
    open fun initAfterViews() { /* 子类可重写 */ }

    // ------------------------------ 生命周期 ------------------------------

    override fun getRootLayoutId(): Int = R.layout.base_load_list_fragment

    override fun initiate() { /* 子类可重写 */ }

    /**
     * The footer layouts are inflated with a null parent, which this lint suppression covers.
     */
    @SuppressLint("InflateParams")
    override fun onFindViews() {
        recyclerView = requireView().findViewById(R.id.rv_base_list)
        statusView = requireView().findViewById(R.id.status_view)
        titleBar = requireView().findViewById(R.id.title_bar)
        refreshLayout = requireView().findViewById(R.id.refresh_layout_base_list)
        refreshLayout?.setEnableAutoLoadMore(true)
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        refreshLayout?.setEnableRefresh(enableRefresh())
        refreshLayout?.setEnableLoadMore(enableLoadMore())
        // The spacer footer is added before the adapter is attached, so it always comes before any
        // "no more" footer added later.
        if (showFooterSpace) {
            footerSpaceView = layoutInflater.inflate(R.layout.item_footer_space, null)
            adapter.addFooterView(footerSpaceView)
        }
        titleBar?.setLeftClickListener { view ->
            onBackClick(view)
        }
        // The view exists at this point, so viewLifecycleOwner is available for the collectors.
        observeViewModelState()
        // Runs before the layout manager and adapter are set, so a subclass can still adjust the
        // views first.
        initAfterViews()
        recyclerView?.let {rv->
            rv.layoutManager = createLayoutManager()
            rv.adapter = adapter
        }
        statusView?.block = {
            onStatusRetry()
        }
        // Loading stays visible until handleData or an error collector picks a final state.
        statusView?.showLoading()

        // 懒加载控制
        if (!isLazyLoad()) {
            loadData()
        } else if (userVisibleHint && !hasLoadedOnce) {
            // Fragment is already visible when its view is built, so load now and mark the load as
            // done, which stops setUserVisibleHint from loading again.
            hasLoadedOnce = true
            loadData()
        }
        // Pull-to-refresh stays off here until setLoadMoreState turns it on.
        refreshLayout?.setEnableRefresh(false)

        // 默认背景色
        setBackgroundColor(getColor(R.color.default_bg_color))
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // A non-null statusView means onFindViews has run; a hint that arrives earlier leaves the
        // load to onFindViews.
        if (isLazyLoad() && isVisibleToUser && statusView.isNotNull() && !hasLoadedOnce) {
            hasLoadedOnce = true
            loadData()
        }
    }

    override fun onSetListener() { /* 子类可重写 */
    }

    // ------------------------------ 公开方法 ------------------------------

    /**
     * 获取适配器
     */
    fun getAdapterData() = adapter

    /**
     * 设置背景色
     */
    fun setBackgroundColor(color: Int) {
        recyclerView?.setBackgroundColor(color)
    }

    // ------------------------------ 数据处理 ------------------------------

    /**
     * 处理请求结果数据
     *  @param data 数据列表
     * @param isError 是否出错
     */
    open fun handleData(data: List<out T>?, isError: Boolean) {
        // Both animations are stopped because this code cannot tell whether a refresh or a
        // load-more brought the result.
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
        refreshing = false

        // 刷新时清空（根据是否有数据决定）
        if (page == 1 && (!data.isNullOrEmpty() ||clearOnEmpty)) {
            adapter.data.clear()
            statusView?.showContent()
            recyclerView?.scrollToPosition(0)
        }

        // 出错处理
        if (isError) {
            // On an error, items already shown stay visible with load-more off; with no items, the
            // error view is shown.
            if (!adapter.data.isNullOrEmpty()) {
                statusView?.showContent()
                setLoadMoreState(true,false)
            } else {
                statusView?.showError()
                LogUtil.d("getError() handleData error mAdapter.data.isNullOrEmpty()")
                setLoadMoreState(false,false)
            }
            updateFooterState()
            return
        }

        // 数据为空
        if (data.isNullOrEmpty() && adapter.data.isNullOrEmpty()) {
            // Neither the result nor the adapter has items, so the empty view is shown and
            // load-more is switched off.
            statusView?.showEmpty()
            setLoadMoreState(false,false)
            updateFooterState()
            return
        }  else if (data.isNullOrEmpty() && !adapter.data.isNullOrEmpty()) {
            // An empty page after earlier pages means the end was reached, so existing content
            // stays and load-more is switched off.
            statusView?.showContent()
            setLoadMoreState(true,false)
        } else if (!data.isNullOrEmpty() && data.size < pageSize) {
            // A short page is the last one. With pageSize 10, a result of 7 items is added and
            // load-more goes off; 10 items falls to the else branch and load-more stays on.
            adapter.addData(data)
            statusView?.showContent()
            setLoadMoreState(true,false)
        } else {
            data?.let { adapter.addData(it) }
            statusView?.showContent()
            setLoadMoreState(true,true)
        }
        updateFooterState()
    }

    /** 带偏移量的类型化处理（用于特殊分页逻辑） */
    open fun handleTypedData(data: List<out T>?, isError: Boolean, offset : Int) {
        // Works like handleData but adds offset to the page size check. With pageSize 10, offset 3
        // and 7 items, 10 is not below 10, so load-more stays on. It neither scrolls to the top
        // nor updates the footer.
        LogUtil.d("dealTypeData handleData==${javaClass.name}")
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
        refreshing = false

        if (page == 1 && (!data.isNullOrEmpty() ||clearOnEmpty)) {
            adapter.data.clear()
        }

        // 出错处理
        if (isError) {
            if (!adapter.data.isNullOrEmpty()) {
                statusView?.showContent()
                setLoadMoreState(true,false)
            } else {
                statusView?.showError()
                LogUtil.d("getError() handleData error mAdapter.data.isNullOrEmpty()")
                setLoadMoreState(false,false)
            }
            return
        }

        if (data.isNullOrEmpty() && adapter.data.isNullOrEmpty()) {
            statusView?.showEmpty()
            setLoadMoreState(false,false)
        } else if (data.isNullOrEmpty() && !adapter.data.isNullOrEmpty()) {
                statusView?.showContent()
                setLoadMoreState(true,false)
        } else if ( !data.isNullOrEmpty() && data.size + offset < pageSize) {
            adapter.addData(data)
            statusView?.showContent()
            setLoadMoreState(true,false)
        } else {
            data?.let { adapter.addData(it) }
            statusView?.showContent()
            setLoadMoreState(true,true)
        }

    }

    /**
     * 处理错误状态
     */
    fun handleError(isRefresh: Boolean) {
        // The flag is passed as isError. With false, the null data counts as an empty page, which
        // ends paging when items already exist.
        handleData(null, isError = isRefresh)
    }

    // ------------------------------ 刷新/加载 ------------------------------

    var refreshing = false
    override fun onRefresh(_refreshLayout: RefreshLayout) {
        // A request is already in flight, so this pull is dropped and its spinner closed.
        if (refreshing) {
            refreshLayout?.finishRefresh()
            return
        }
        page = 1
        onRefresh()
    }

    fun onRefresh() {
        refreshing = true
        page = 1
        loadData()
    }

    override fun onLoadMore(_refreshLayout: RefreshLayout) {
        if (refreshing) {
            _refreshLayout.finishLoadMore()
            return
        }
        LogUtil.d("onLoadMore")
        // The page moves forward before the request; the error collector moves it back so that a
        // retry asks for the same page.
        page++
        loadMore()
    }

     fun loadMore() {
        // Unlike onRefresh, the page is not reset here, so the value set by onLoadMore is kept.
        refreshing = true
        loadData()
    }
    fun setLoadMoreState(isShow: Boolean, isLoadMore: Boolean) {
        refreshLayout?.setEnableRefresh(enableRefresh())
        // Load-more is on only when both the result and the subclass allow it.
        refreshLayout?.setEnableLoadMore(isLoadMore && enableLoadMore())
        noMoreData = !isLoadMore

    }

    fun setData(data: List<T>?) {
        handleData(data, false)
    }

    fun setDataWithOffset(data: List<T>?, offset : Int) {
        handleTypedData(data, false,offset)
    }

    open fun getNoMoreView(): View? {
        if (noMoreViewCache == null) {
            noMoreViewCache = View.inflate(requireContext(), R.layout.common_no_more_data, null)
        }
        return noMoreViewCache
    }

    open fun isScrollable(llm: LinearLayoutManager) : Boolean{
        // True unless the first and last items are both fully visible. With 5 items all on screen,
        // 4+1 equals itemCount 5 and first is 0, so it returns false and the footer is hidden.
        // itemCount includes footers.
        return (llm.findLastCompletelyVisibleItemPosition()+1 != adapter.itemCount || llm.findFirstCompletelyVisibleItemPosition() != 0)
    }

    fun updateFooterState() {
        val llm = recyclerView?.layoutManager!!
        if (llm is LinearLayoutManager) {
            // The 50 ms delay lets the RecyclerView lay out the new items before visibility is
            // measured.
            recyclerView?.postDelayed({updateFooterLinear(llm)},50)
        } else if (llm is StaggeredGridLayoutManager) { // 瀑布流
            recyclerView?.postDelayed( {updateFooterStaggered()},50)
        }
    }

    open fun updateNoMoreFooter(isShow: Boolean) {
        // A view that already has a parent is attached, so it is not added a second time.
        if (isShow && getNoMoreView()?.parent == null) { // show 加到 foot
            adapter.addFooterView(getNoMoreView())
        }
        else if (!isShow && noMoreViewCache != null) {
            adapter.removeFooterView(getNoMoreView())
        }
    }

    private fun updateFooterLinear(llm: LinearLayoutManager) {
        updateNoMoreFooter(isShow = isScrollable(llm) && noMoreData)
    }

    private fun updateFooterStaggered() {
        // The staggered layout has no visibility check here, so more than 6 items stands in for
        // "fills the screen".
        updateNoMoreFooter(isShow = adapter.data.size > 6 && noMoreData)
    }

    open fun enableRefresh(): Boolean {
        return true
    }

    open fun enableLoadMore(): Boolean {
        return true
    }

    open fun observeViewModelState() {
        // Bound to the view lifecycle, so both collectors stop when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                getViewModel()?.errors?.collect {
                    // A failed later page rolls the page number back; a failed first page shows
                    // the error view instead.
                    if(page > 1) {
                        page --
                    } else {
                        LogUtil.d("getError() showError ${it?.message}")
                        statusView?.showError()
                    }
                    refreshing = false
                }
            }
            launch {
                // Any result code marks the request as finished, so a new refresh or load-more is
                // accepted.
                getViewModel()?.resultCodes?.collect {
                    it.also {
                        refreshing = false
                    }
                }
            }
        }
    }

    // ------------------------------ 工具方法 ------------------------------

    private fun onBackClick(view: View) {
        // Back on the title bar finishes the whole hosting activity.
        requireActivity().finish()
    }

    private fun onStatusRetry() {
        // Retry goes back to the loading state and repeats the current page's request.
        statusView?.showLoading()
        loadData()
    }

}
