/*
 * Base for paged list screens: finds a SwipeRefreshLayout and a RecyclerView in layout_base_list
 * and installs an adapter that a subclass creates. Paging is driven by currentPage: refresh and
 * reload reset it to firstPageIndex and call requestData and then loadData(true), and load-more
 * increments it and calls loadData(false). Subclasses send results to showData or
 * showDataWithMessage, which funnel into showListData. showListData replaces or appends rows, sets
 * hasNoMoreData and shows the empty or network status. A "no more data" footer is then added or
 * removed after a short delay, depending on scrollability and hasNoMoreData.
 */
package com.ixrovio.tmxq.base.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.erban.libcommon.utils.NetworkUtils2;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.room.layoutmanager.NoBugLinearLayoutManager;
import com.ixrovio.tmxq.widget.ViewPagerLayoutManager;

import java.util.List;

public abstract class BaseTListFragment<T extends Object> extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * currentPage takes this value when the object is built, and onFindViews, onRefresh and
     * onReloadData reset currentPage to it again. A subclass that changes it must do so before
     * those run.
     */
    protected int firstPageIndex = 1;
    /**
     * RecyclerView
     */
    public RecyclerView recyclerView;
    /**
     * 适配器
     */
    public BaseQuickAdapter<T, BaseViewHolder> adapter;
    /**
     * 当前页码
     */
    protected int currentPage = firstPageIndex;
    /**
     * 是否已没有更多数据
     */
    protected boolean hasNoMoreData;
    /**
     * 是否使用footer
     */
    protected boolean footerEnabled = true;

    public int pageSize = 20;

    public SwipeRefreshLayout refreshLayout;

    /**
     * 上拉刷新状态提示
     */
    private View noMoreView;

    /**
     * Hook for the actual request: true means the first page, false means the page in currentPage
     * after a load-more increment.
     */
    public void loadData(boolean isRefresh){

    }


    protected void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * 获取当前页码
     */
    protected int getCurrentPage() {
        return currentPage;
    }

    /**
     * 是否使用全屏loading
     */
    public boolean useFullLoading() {
        return false;
    }

    /**
     * 是否使用上拉加载，默认可用上拉
     */
    public boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * 列表数据是否非空的回调
     */
    public void onEmptyStateChanged(boolean hasData) {

    }

    /**
     * Does nothing before onFindViews has found the layout or after onDestroyView has nulled it.
     */
    protected void showRefreshLoading() {

        if (refreshLayout == null) {
            return;
        }
        if (useFullLoading()) {
            showLoading();
        } else {
            refreshLayout.setRefreshing(true);
        }
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new NoBugLinearLayoutManager(mContext);
    }

    public void setFooterEnabled(boolean footerEnabled) {
        this.footerEnabled = footerEnabled;
    }

    public boolean isRefreshEnabled() {
        return true;
    }

    /**
     * Must run while the view exists, because refreshLayout, adapter and recyclerView are nulled
     * in onDestroyView. On the first page, a non-empty result replaces the rows, and load-more is
     * disabled if the rows do not fill the screen. On a later page, a non-empty result is
     * appended. An empty first page clears the list and shows either the empty state or the
     * network error.
     */
    protected void showListData(List<T> data, String emptyText, int emptyIcon) {
        hideStatus();
        refreshLayout.setRefreshing(false);
        if (CollectionUtils2.isNotEmpty(data)) {
            if (currentPage == firstPageIndex) {
                LogUtil.d("onLogin isRefreshing false1111111");
                adapter.setNewData(data);
                adapter.disableLoadMoreIfNotFullPage(recyclerView);
            } else {
                adapter.addData(data);
                adapter.loadMoreComplete();
            }
            // Any non-empty page clears the flag, however short it is, so the footer appears only
            // after an empty page.
            hasNoMoreData = false;
        } else if (currentPage == firstPageIndex) {
            hasNoMoreData = true;
            adapter.setNewData(null);
            LogUtil.d("onLogin isRefreshing false22222222222");
            recyclerView.smoothScrollToPosition(0);
            if (NetworkUtils2.isNetworkStrictlyAvailable(mContext)) {
                showNoData(emptyIcon, emptyText);
            } else {
                showNetworkErr();
            }
        } else {
            if (NetworkUtils2.isNetworkStrictlyAvailable(mContext)) {
                // Online with an empty later page means the end was reached; passing true hides
                // the adapter's end view.
                adapter.loadMoreEnd(true);
                hasNoMoreData = true;
            } else {
                // Offline, the increment from onLoadMoreRequested is rolled back so a retry asks
                // for the same page. For example, if page 3 fails, currentPage returns to 2, and
                // the next load-more increments it to 3 again.
                currentPage--;
                adapter.loadMoreFail();
            }
        }

        updateFooterVisibility();

    }

    protected void onViewsFound() {

    }

    /**
     * Does not reset currentPage itself; onReloadData resets it before calling this.
     */
    protected void loadFirstPage() {
        requestData();
        loadData(true);
    }

    public void requestData() {

    }

    protected abstract BaseQuickAdapter createAdapter();


    @Override
    public int getRootLayoutId() {
        return R.layout.layout_base_list;
    }

    @Override
    public void initiate() {


    }


    public void initData() {

    }

    protected void initLayout() {

    }

    protected void initListeners() {

    }

    protected void handleArguments(Bundle arguments) {

    }

    /**
     * The footer check reads visible positions 50 ms later rather than at once.
     * onEmptyStateChanged is reported only for linear managers. When footerEnabled is false,
     * nothing is done, and a footer already shown stays.
     */
    public void updateFooterVisibility() {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm == null) {
            return;
        }
        if (footerEnabled) {
            if (lm instanceof LinearLayoutManager) {
                LinearLayoutManager finalLm = (LinearLayoutManager) lm;
                recyclerView.postDelayed(() -> {
                    updateFooterForLinear(finalLm);
                }, 50);
                if (adapter.getData().size() == 0) {
                    onEmptyStateChanged(false);
                } else {
                    onEmptyStateChanged(true);
                }
            } else if (lm instanceof StaggeredGridLayoutManager) {
                recyclerView.postDelayed(this::updateFooterForStaggered, 50);
            }
        }
    }

    /**
     * Removes the footer once the last visible position equals the data count, which is the first
     * position after the data rows. It never adds the footer back; updateFooterVisibility does
     * that.
     */
    public void updateFooterOnScroll() {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm == null) {
            return;
        }
        if (lm instanceof StaggeredGridLayoutManager) {
            // There is one last-visible position per span, and the loop stops at the first span
            // that reaches that position.
            int[] arr = ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null);
            if (arr == null) {
                return;
            }
            for (int i : arr) {
                if (noMoreView != null && adapter != null) {
                    if (i == adapter.getData().size()) {
                        adapter.removeFooterView(getFooterView());
                        break;
                    }
                }
            }
        } else if (lm instanceof ViewPagerLayoutManager) {
            int i = ((ViewPagerLayoutManager) lm).findLastVisibleItemPosition();

            if (noMoreView != null && adapter != null) {
                if (i == adapter.getData().size()) {
                    adapter.removeFooterView(getFooterView());
                }
            }
        } else if (lm instanceof LinearLayoutManager) {
            int i = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
            if (noMoreView != null && adapter != null) {
                if (i == adapter.getData().size()) {
                    adapter.removeFooterView(getFooterView());
                }
            }
        }
    }

    /**
     * Adds the footer only when it is not already attached (no parent), so it is never added
     * twice. It removes the footer only if it was ever inflated, so the view is not inflated just
     * to be removed.
     */
    private void updateFooter(boolean shouldShow) {
        if (adapter == null) {
            return;
        }
        if (shouldShow && getFooterView().getParent() == null) {
            adapter.addFooterView(getFooterView());
        } else if (!shouldShow && noMoreView != null) {
            adapter.removeFooterView(getFooterView());
        }
    }

    /**
     * Inflated lazily and then reused. requireContext throws if the fragment is detached.
     */
    private View getFooterView() {
        if (noMoreView == null) {

            noMoreView = View.inflate(requireContext(), R.layout.common_no_more_data, null);

        }
        return noMoreView;
    }

    /**
     * 判断内容是否滚动
     *
     * @param lm LinearLayoutManager
     * @return 是否滚动
     */
    private boolean isContentScrollable(LinearLayoutManager lm) {
        // && binds tighter than ||, so a null adapter leaves only the first-visible test. With 20
        // adapter items, if the last completely visible item is 19 and the first is 0, everything
        // fits and the result is false. If the last completely visible item is 9, then 10 != 20
        // and the result is true.
        return (adapter != null && lm.findLastCompletelyVisibleItemPosition() + 1 != adapter.getItemCount()
                || lm.findFirstCompletelyVisibleItemPosition() != 0);
    }

    private void updateFooterForLinear(LinearLayoutManager lm) {
        boolean shouldShow = isContentScrollable(lm) && hasNoMoreData;
        updateFooter(shouldShow);
    }

    private void updateFooterForStaggered() {
        // The staggered grid ignores scrollability and needs more than 6 rows; for example, 7 rows
        // with hasNoMoreData true shows the footer.
        boolean shouldShow = adapter != null && adapter.getData().size() > 6 && hasNoMoreData;
        updateFooter(shouldShow);
    }

    protected void showData(List<T> data) {
        showListData(data, getEmptyText(), getEmptyIcon());
    }

    protected void showDataWithMessage(List<T> data, String emptyText) {
        // A 0 icon is passed with the caller's text instead of getEmptyIcon.
        showListData(data, emptyText, 0);
    }

    public int getEmptyIcon() {
        return R.mipmap.icon_fooprint_room_list_empty;
    }

    public String getEmptyText() {
        return getString(R.string.empty);
    }

    public void startRefresh() {
        showRefreshLoading();
    }


    @Override
    public void onDestroyView() {
        // Drops listeners, adapter rows and view references before the superclass teardown, so
        // nothing outlives the view. onFindViews rebuilds them all.
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(null);
            refreshLayout.clearAnimation();
            refreshLayout = null;
        }
        if (adapter != null) {
            if (!adapter.getData().isEmpty()) {
                adapter.getData().clear();
            }
            adapter.setOnItemClickListener(null);
            adapter.setOnItemChildClickListener(null);
            adapter = null;
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView.setLayoutManager(null);
            recyclerView.setRecyclerListener(null);
            recyclerView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onFindViews() {
        if (getArguments() != null) {
            handleArguments(getArguments());
        }
        // Page state is reset on every view creation, since the adapter is rebuilt empty below.
        currentPage = firstPageIndex;
        refreshLayout = mView.findViewById(R.id.srl_base_refresh);
        recyclerView = mView.findViewById(R.id.rv_base_list);
        onViewsFound();
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = createLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            // 从窗口分离时回收子view
            ((LinearLayoutManager) layoutManager).setRecycleChildrenOnDetach(true);
        }

        recyclerView.setLayoutManager(layoutManager);
        // Turning off change animations stops rows from cross-fading on item updates. The cast
        // assumes the animator is a SimpleItemAnimator.
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        adapter = createAdapter();
        // Stable ids must be set before setAdapter, because RecyclerView rejects the change once
        // the adapter has observers.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        initData();
        initLayout();
        // Only shows the loading indicator; no request is made here, so subclasses start loading
        // themselves.
        startRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request; showListData decrements it again on an offline failure.
        currentPage++;
        requestData();
        loadData(false);
    }

    @Override
    public void onRefresh() {
        currentPage = firstPageIndex;
        if (refreshLayout != null) {
            // The spinner is set explicitly, so the refresh state is the same whether the swipe
            // gesture or code calls this.
            refreshLayout.setRefreshing(true);
        }
        requestData();
        loadData(true);
    }

    @Override
    public void onReloadData() {
        currentPage = firstPageIndex;
        // Resets the page and shows the loading state, then loads the first page.
        showRefreshLoading();
        loadFirstPage();
    }


    @Override
    public void onSetListener() {
        initListeners();
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setEnabled(isRefreshEnabled());
        }
        if (adapter != null) {
            // The load-more listener is registered only when enabled, and it is bound to
            // recyclerView so the adapter can detect the scroll end.
            boolean enabled = isLoadMoreEnabled();
            adapter.setEnableLoadMore(enabled);
            if (enabled) {
                adapter.setOnLoadMoreListener(this, recyclerView);
            }
        }
    }
}
