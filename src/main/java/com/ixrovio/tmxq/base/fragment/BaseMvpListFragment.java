/*
 * Serves as the base for a paged list screen on top of a presenter-backed fragment. It finds a
 * swipe-refresh container and a RecyclerView in a shared layout, installs an adapter made by the
 * subclass, and turns pull-to-refresh and scroll-to-end events into page-numbered requests.
 * Refresh and reload reset page to the first page and load-more increments it. Subclasses fetch
 * data in their hooks and pass results to onDataLoaded, which compares page with the first page to
 * decide whether to replace or append. onFindViews must bind the views before onSetListener
 * attaches listeners, and onDestroyView drops all three view references.
 */
package com.ixrovio.tmxq.base.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.erban.libcommon.utils.NetworkUtils2;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.room.layoutmanager.NoBugLinearLayoutManager;

import java.util.List;

/**
 * 带下拉刷新和加载更多的的fragment父类
 *
 */
public abstract class BaseMvpListFragment<T extends BaseQuickAdapter, V extends MvpView, P extends BasePresenter<V>>
        extends BaseMvpFragment<V, P>
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public T adapter;
    /**
     * This is the page number that refresh, reload and view setup reset to, and that onDataLoaded
     * compares page against.
     */
    private int firstPage = 1;
    public int page = 1;
    public int pageSize = 20;

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new NoBugLinearLayoutManager(mContext);
    }

    protected void initViews() {
    }

    /**
     * A null or empty list on the first page reaches showNoData with an empty message and code 0.
     */
    protected <D> void setListData(List<D> list) {
        this.onDataLoaded(list, "", 0);
    }

    /**
     * page must already hold the number of the page being answered, because it alone decides
     * between replacing and appending.
     */
    protected <D> void onDataLoaded(List<D> list, String msg, int code) {
        hideStatus();
        if (CollectionUtils2.isNotEmpty(list)) {
            if (page == firstPage) {
                refreshLayout.setRefreshing(false);
                adapter.setNewData(list);
                // This turns off load-more when the first page does not fill the screen, so a
                // short list cannot trigger onLoadMoreRequested at once.
                adapter.disableLoadMoreIfNotFullPage(recyclerView);
            } else {
                adapter.addData(list);
                adapter.loadMoreComplete();
            }
        } else {
            if (page == firstPage) {// 首页回复空数据
                adapter.setNewData(null);
                refreshLayout.setRefreshing(false);
                //滑到顶部
                recyclerView.smoothScrollToPosition(0);
                if (NetworkUtils2.isNetworkStrictlyAvailable(mContext)) {
                    showNoData(code, msg);
                } else {
                    showNetworkErr();
                }
            } else {
                // When the network is up, an empty later page counts as the end of the data and
                // stops further load-more calls.
                if (NetworkUtils2.isNetworkStrictlyAvailable(mContext)) {
                    adapter.loadMoreEnd(true);
                } else { // 加载更多时，网络不可用，才显示加载失败
                    // This rolls the counter back so a retry asks for the same page. If page 3
                    // fails offline, page returns to 2, and the next onLoadMoreRequested asks for
                    // 3 again.
                    page--;
                    adapter.loadMoreFail();
                }
            }
        }
    }

    public boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * 是否加载到空数据
     *
     * @return true，空，false，非空
     */
    protected boolean isListEmpty() {
        return adapter == null || CollectionUtils2.isEmpty(adapter.getData());
    }

    protected void onReload() {
    }

    public void requestData() {
    }

    public boolean isRefreshEnabled() {
        return true;
    }

    public void onRequestData(boolean refresh) {
    }

    /**
     * get data page
     */
    protected int getCurrentPage() {
        return page;
    }

    /**
     * set data page
     *
     * @param currentPage
     */
    protected void setCurrentPage(int currentPage) {
        this.page = currentPage;
    }

    @Override
    public void initiate() {
        showInitialLoading();
        initData();
    }

    protected void readArguments(Bundle arguments) {
    }

    public boolean isLoadingFullScreen() {
        return false;
    }

    @Override
    public void onDestroyView() {
        // The null checks let teardown run even if the views were never bound. Listeners are
        // detached before the references are dropped.
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(null);
            refreshLayout.clearAnimation();
            refreshLayout = null;
        }
        if (adapter != null) {
            adapter.getData().clear();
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
            readArguments(getArguments());
        }
        // Paging restarts whenever the view is recreated.
        page = firstPage;
        refreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.srl_base_refresh);
        recyclerView = (RecyclerView) mView.findViewById(R.id.rv_base_list);
        // initViews runs before the layout manager and adapter exist, so adapter is not usable
        // there yet.
        initViews();
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager lm = createLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            ((LinearLayoutManager) lm).setRecycleChildrenOnDetach(true);
        }
        recyclerView.setLayoutManager(lm);
        // The cast assumes the default SimpleItemAnimator. Disabling change animations avoids item
        // flicker when rows are updated in place.
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        adapter = createAdapter();
        // Stable ids have to be set before setAdapter, because RecyclerView rejects the change
        // once the adapter has observers.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        // This hook runs after the adapter is attached and before afterViewsBound.
        afterAdapterSet();
        afterViewsBound();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the hooks run, so they read the next page number. Both hooks
        // are called in order.
        page++;
        requestData();
        onRequestData(false);
    }

    @Override
    public void onRefresh() {
        page = firstPage;
        requestData();
        onRequestData(true);
    }

    @Override
    public void onReloadData() {
        page = firstPage;
        // Unlike onRefresh, this shows the loading state and calls only onReload.
        showInitialLoading();
        onReload();
    }

    @Override
    public void onSetListener() {
        // Subclass listeners are added before refresh and load-more are wired.
        setExtraListeners();
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setEnabled(isRefreshEnabled());
        }
        if (adapter != null) {
            boolean enabled = isLoadMoreEnabled();
            adapter.setEnableLoadMore(enabled);
            // The load-more listener is attached only when load-more is enabled.
            if (enabled) {
                adapter.setOnLoadMoreListener(this, recyclerView);
            }
        }
    }

    /**
     * override this method to load the first page
     */
    public void initData() {
    }

    protected void showInitialLoading() {
        // This shows either the full-screen loading state or the pull-to-refresh spinner, which
        // needs refreshLayout to be bound.
        if (isLoadingFullScreen()) {
            showLoading();
        } else {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(true);
            }
        }
    }

    protected void setExtraListeners() {
    }

    protected void afterViewsBound() {
    }

    public void afterAdapterSet() {
    }

    /**
     * create adapter for recyclerView
     *
     * @return
     */
    protected abstract T createAdapter();

    @Override
    public int getRootLayoutId() {
        // The layout must contain srl_base_refresh and rv_base_list, which onFindViews casts
        // without null checks.
        return R.layout.layout_base_list;
    }
}
