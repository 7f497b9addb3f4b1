/*
 * Runs every paged list screen that extends it. onCreate looks up the refresh layout, toolbar and
 * RecyclerView from one shared layout, reads the intent, builds the list and its adapter, starts
 * the first load and then wires the refresh and load-more listeners. currentPage holds the paging
 * state: pull-to-refresh resets it to the first page and load-more increments it. Subclasses fetch
 * data in onLoadData or requestData and hand the rows to handleListResult, which uses currentPage
 * to decide whether to replace or append rows and which empty or error state to show. onDestroy
 * detaches the adapter, layout manager and listeners and nulls the view fields.
 */
package com.ixrovio.tmxq.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualerix.library_ui.widget.AppToolBar;
import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.erban.libcommon.utils.NetworkUtils2;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.onetoone.call.VideoCallManager;

import java.util.List;

public abstract class BaseMvpListActivity<T extends BaseQuickAdapter, V extends MvpView,
        P extends BasePresenter<V>> extends BaseMvpActivity<V, P> implements BaseQuickAdapter
        .OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener,  SwipeRefreshLayout
        .OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    public SwipeRefreshLayout refreshLayout;
    public AppToolBar toolBar;
    public RecyclerView recyclerView;
    public T adapter;
    /**
     * Pages are numbered from 1, and currentPage starts equal to firstPage.
     */
    private int firstPage = 1;
    private int currentPage = firstPage;
    public int pageSize = 20;

    protected int getLayoutResId() {
        return R.layout.activity_layout_base_list;
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    protected void onPreSetupListeners() {}

    protected void onPreInitViews() {}

    /**
     * Shows either the full loading status page or the refresh spinner, then calls onLoadData,
     * which does nothing unless a subclass overrides it to fetch the first page.
     */
    protected void loadInitialData() {
        showInitialLoading();
        onLoadData();
    }

    protected abstract T createAdapter();

    protected void onPrepareList() {}

    protected void configToolBar(AppToolBar toolBar) {}

    /**
     * Also true before createAdapter has run, when adapter is still null.
     */
    protected boolean isAdapterEmpty() {
        return adapter == null || CollectionUtils2.isEmpty(adapter.getData());
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    protected boolean isRefreshEnabled() {
        return true;
    }

    /**
     * isLoading returns false unless a subclass overrides it, so by default the initial load shows
     * the pull-to-refresh spinner rather than the loading status page.
     */
    private void showInitialLoading() {
        if (isLoading()) {
            showLoading();
        } else {
            refreshLayout.setRefreshing(true);
        }
    }

    /**
     * 处理 RecyclerView 数据结果
     *
     * @param loadedList 将要在adapter更新的list
     * @param <D> 加载数据list，的类型
     */
    protected <D> void handleListData(List<D> loadedList) {
        // Shortcut for lists that need no custom empty-state text or image.
        handleListResult(loadedList, "", 0);
    }

    /**
     * 处理 RecyclerViewd 中数据结果
     *
     * @param loadedList 将要在adapter更新的list
     * @param defaultMes 空数据默认文案
     * @param defaultImgResID 空数据默认图片
     * @param <D> 加载数据list，的类型
     */
    protected <D> void handleListResult(List<D> loadedList, String defaultMes, int
            defaultImgResID) {
        // Any loading, empty or error page is removed first, so the result below decides afresh
        // which state is visible.
        hideStatus();
        if (CollectionUtils2.isNotEmpty(loadedList)) {
            // A non-empty first page replaces all rows. disableLoadMoreIfNotFullPage turns
            // load-more off when the rows don't fill the RecyclerView, so a short first page
            // doesn't at once trigger a second request.
            if (currentPage == firstPage) {
                refreshLayout.setRefreshing(false);
                adapter.setNewData(loadedList);
                adapter.disableLoadMoreIfNotFullPage(recyclerView);
            } else {
                // Later pages are appended, and the load-more footer returns to its idle state.
                adapter.addData(loadedList);
                adapter.loadMoreComplete();
            }
        } else {
            // An empty first page clears the rows and stops the spinner, then uses connectivity to
            // choose between the no-data page and the network-error page.
            if (currentPage == firstPage) {
                adapter.setNewData(null);
                refreshLayout.setRefreshing(false);
                if (NetworkUtils2.isNetworkStrictlyAvailable(this)) {
                    showNoData(defaultImgResID,defaultMes);
                } else {
                    showNetworkErr();
                }
            } else {
                // An empty later page with network present means the list has ended. Without
                // network the page number is rolled back so the next scroll retries the same page:
                // a request for page 3 that fails offline sets currentPage back to 2, and the next
                // onLoadMoreRequested asks for 3 again.
                if (NetworkUtils2.isNetworkStrictlyAvailable(this)) {
                    adapter.loadMoreEnd();
                } else {
                    currentPage--;
                    adapter.loadMoreFail();
                }
            }
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * The hooks and the toolbar run first, and the page is reset before onPrepareList. The layout
     * manager and the adapter are created only after these steps.
     */
    protected void initList() {
        onPreInitViews();
        configToolBar(toolBar);
        toolBar.setTitle(getString(getTitleResId()));

        currentPage = firstPage;
        onPrepareList();

        RecyclerView.LayoutManager manager = createLayoutManager();
        // With setRecycleChildrenOnDetach, child views go back to the shared view pool when the
        // RecyclerView is detached from its window.
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).setRecycleChildrenOnDetach(true);
        }
        recyclerView.setLayoutManager(manager);
        // A non-null animator must be a DefaultItemAnimator or the cast throws. Turning off change
        // animations stops rows from flashing when a single item is updated.
        if (recyclerView.getItemAnimator() != null) {
            ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(
                    false);
        }
        adapter = createAdapter();
        // Stable ids must be set before setAdapter, because RecyclerView refuses to change this
        // flag once the adapter has observers.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        initAfterAdapterSet();
    }

    private void initAfterAdapterSet() {}

    protected void onHandleIntent(Intent intent) {}

    /**
     * Called for the initial load and for a retry from the error page; it does nothing by default.
     */
    protected void onLoadData() {}

    /**
     * Called on refresh and on load-more after currentPage has been updated, so subclasses read
     * getCurrentPage to know which page to request.
     */
    protected void requestData() {}

    /**
     * Runs as soon as requestData returns, with true for a refresh and false for load-more; if
     * requestData works asynchronously, this runs before the results arrive.
     */
    protected void onRequestDataFinished(boolean isRefresh) {}

    protected int getTitleResId() {
        return R.string.app_name;
    }

    public void setCurrentPage(int page) {
        this.currentPage = page;
    }

    public boolean isLoading() {
        return false;
    }

    /**
     * The tool bar's back button closes the screen.
     */
    protected void back(AppToolBar toolBar) {
        toolBar.setOnBackBtnListener(v -> finish());
    }

    /**
     * Runs after initList, so the adapter already exists. The load-more listener is attached only
     * when isLoadMoreEnabled allows it.
     */
    protected void setupListeners() {
        toolBar.setOnBackBtnListener(v -> finish());
        onPreSetupListeners();

        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setEnabled(isRefreshEnabled());
        }

        if (adapter != null) {
            boolean enabled = isLoadMoreEnabled();
            adapter.setEnableLoadMore(enabled);
            if (enabled) {
                adapter.setOnLoadMoreListener(this, recyclerView);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initList uses toolBar and recyclerView right away, so the layout from getLayoutResId
        // must contain the toolbar and rv_base_list ids.
        setContentView(getLayoutResId());
        refreshLayout = findViewById(R.id.srl_base_refresh);
        toolBar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.rv_base_list);
        onHandleIntent(getIntent());
        initList();
        // The first load starts before the refresh and load-more listeners are attached.
        loadInitialData();
        setupListeners();
        VideoCallManager.Companion.getInstance().bindActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter's data, listeners and layout manager are cleared so the destroyed views and
        // the adapter no longer refer to each other.
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(null);
            refreshLayout.clearAnimation();
            refreshLayout = null;
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView.setLayoutManager(null);
            recyclerView = null;
        }
        if (adapter != null) {
            List data = adapter.getData();
            data.clear();
            adapter.setOnItemClickListener(null);
            adapter.setOnItemChildClickListener(null);
            adapter = null;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // For subclass
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // For subclass
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // The page is incremented before requestData so the subclass requests the next page;
        // handleListResult rolls it back if that page fails offline.
        currentPage += 1;
        requestData();
        onRequestDataFinished(false);
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // A refresh is not started while a load-more request is pending, because its late result
        // would otherwise be applied as the first page.
        if (adapter != null && adapter.isLoading()) {
            refreshLayout.setRefreshing(false);
            return;
        }
        // Resetting to the first page makes handleListResult replace the rows instead of appending
        // them.
        currentPage = firstPage;
        requestData();
        onRequestDataFinished(true);
    }

    /**
     * 点击重新加载按钮
     */
    @Override
    public void onLoadRetry() {
        // The retry button on the error page repeats the initial load, spinner included.
        showInitialLoading();
        onLoadData();
    }
}
