/*
 * Paged-list dialog base with a SwipeRefreshLayout around a RecyclerView, an adapter made by the
 * subclass, pull-to-refresh and load-more. Refresh and reload reset currentPage to firstPage, and
 * load-more increments it before requestData, which the subclass implements. The subclass then
 * passes each result to onListLoaded, which replaces the data for the first page and appends it
 * for later pages. Empty pages become a no-data, network-error, end or retry state. Glide image
 * requests are paused while the list drags or settles and resumed when it goes idle.
 */
package com.ixrovio.tmxq.ui.onetoone.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.erban.libcommon.utils.NetworkUtils2;
import com.pelridor.erban.libcommon.widget.RecyclerViewNoBugLinearLayoutManager;
import com.ixrovio.tmxq.R;

import java.util.List;

public abstract class BaseMvpListStatusDialogFragment<T extends BaseQuickAdapter, V extends MvpView, P extends BasePresenter<V>>
		extends BaseMvpStatusDialogFragment<V, P>
		implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener,
		SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

	public SwipeRefreshLayout refreshLayout;
	public RecyclerView recyclerView;
	public T mAdapter;

	public T getAdapter() {
		return mAdapter;
	}

	/**
	 * firstPage is the page number used on refresh; currentPage is the page of the pending
	 * request, exposed to requestData through getCurrentPage.
	 */
	private int firstPage = 1;
	private int currentPage = 1;
	/**
	 * 一页条目数
	 */
	public int pageSize = 20;



	@Override
	protected void initViews(@NonNull View view, Bundle savedInstanceState) {
		// Restarts at the first page each time the view is built.
		currentPage = firstPage;
		// Both ids come from the layout returned by getLayoutId, layout_base_list by default, so
		// an overriding layout must keep them.
		this.refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_base_refresh);
		this.recyclerView = (RecyclerView) view.findViewById(R.id.rv_base_list);

		initExtraViews(view);

		recyclerView.setHasFixedSize(true);

		RecyclerView.LayoutManager layoutManager = createLayoutManager();
		// Lets the layout manager recycle its child views when the RecyclerView is detached from
		// the window.
		if (layoutManager instanceof LinearLayoutManager) {
			((LinearLayoutManager) layoutManager).setRecycleChildrenOnDetach(true);
		}
		recyclerView.addOnScrollListener(scrollListener);
		recyclerView.setLayoutManager(layoutManager);
		// Change animations are turned off so item updates redraw in place without a cross-fade;
		// the cast assumes the animator is a SimpleItemAnimator.
		if (recyclerView.getItemAnimator() != null) {
			((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
		}

		mAdapter = createAdapter();
		// Stable ids need the adapter to return a distinct id for each item.
		mAdapter.setHasStableIds(true);
		recyclerView.setAdapter(mAdapter);
	}

	/**
	 * 创建布局管理器
	 *
	 * @return LayoutManager
     */
	protected RecyclerView.LayoutManager createLayoutManager() {
		return new RecyclerViewNoBugLinearLayoutManager(mContext);
	}

	/**
	 *
	 * @return
     */
	protected abstract T createAdapter();

	/**
	 * Behaves like onListLoaded with an empty title and icon id 0 for the no-data state.
	 */
	protected <D> void showList(List<D> dataList) {
		onListLoaded(dataList, "", 0);
	}

	protected <D> void onListLoaded(List<D> dataList, String title, @DrawableRes int iconId) {
		hideStatus();
		if (CollectionUtils2.isNotEmpty(dataList)) { // 获取到某页的数据
			if (currentPage == firstPage) { // 如果是第1页，刷新
				refreshLayout.setRefreshing(false);
				mAdapter.setNewData(dataList);
				// If the first page does not fill the screen, load-more is turned off, so a short
				// list does not request page two.
				mAdapter.disableLoadMoreIfNotFullPage(recyclerView);
				LogUtil.d("onSearchPkUsersResult  setNewData");
			} else { // 不是第1页，则加载更多
				mAdapter.addData(dataList);
				LogUtil.d("onSearchPkUsersResult  addData");
				mAdapter.loadMoreComplete(); // 完成
			}
		} else { // 没有获取到某页的数据
			if (currentPage == firstPage) { // 第1页没有数据
				mAdapter.setNewData(null);
				LogUtil.d("onSearchPkUsersResult  setNewData(null)");
				refreshLayout.setRefreshing(false);
				// With no data for page one, the network check picks between the no-data view,
				// whose click retries through onReloadData, and the network-error view.
				if (NetworkUtils2.isNetworkStrictlyAvailable(mContext)) {
					showNoData(iconId, title);
				} else {
					showNetworkErr();
				}
			} else { // 不是第1页
				// An empty later page on a working network marks the end. Without network the
				// counter steps back so the retried load-more asks for the same page: if page 3
				// fails, currentPage returns to 2 and the retry raises it to 3 again.
				if (NetworkUtils2.isNetworkStrictlyAvailable(mContext)) {
					mAdapter.loadMoreEnd(true);
				} else {
					currentPage--;
					mAdapter.loadMoreFail();
				}
			}
		}
	}

	private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			switch (newState) {
				case RecyclerView.SCROLL_STATE_IDLE:
					// Glide.with is only reached while the activity is neither finishing nor
					// destroyed.
					if (!checkActivityValid()) return;
					Glide.with(mContext).resumeRequests();
					break;
				case RecyclerView.SCROLL_STATE_DRAGGING:
				case RecyclerView.SCROLL_STATE_SETTLING:
					if (!checkActivityValid()) return;
					Glide.with(mContext).pauseRequests();
					break;
				default:
			}
		}
	};

	/**
	 * 初始化额外视图
	 *
	 * @param parent parent
     */
	protected void initExtraViews(@NonNull View parent) {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.layout_base_list;
	}

	@Override
	protected void loadData() {
		// Shows the spinner or the loading view and calls onDataLoading; requestData is not called
		// here, so the first fetch is up to the subclass.
		beginRefresh();
		onDataLoading();
	}

	protected void onDataLoading() {
	}

	@Override
	protected void setListeners() {
		initListeners();

		// refreshLayout may be null if a custom layout omits srl_base_refresh.
		if (refreshLayout != null) {
			refreshLayout.setOnRefreshListener(this);
			refreshLayout.setEnabled(isRefreshEnabled());
		}

		if (mAdapter != null) {
			boolean loadMoreEnabled = isLoadMoreEnabled();// 设置是否可以加载更多
			mAdapter.setEnableLoadMore(loadMoreEnabled);
			if (loadMoreEnabled) { // 可以设置加载更多的监听
				// The listener is bound to recyclerView, so this must run after initViews has
				// created both the view and the adapter.
				mAdapter.setOnLoadMoreListener(this, recyclerView);
			}
		}
	}

	protected void initListeners() {
	}

	/**
	 * 设置是否可以下拉刷新功能
	 *
	 * @return T-可以，F-不可以
	 */
	public boolean isRefreshEnabled() {
		return true;
	}

	/**
	 * 设置是否可以加载更多功能
	 *
	 * @return T-可以，F-不可以
	 */
	public boolean isLoadMoreEnabled() {
		return true;
	}

	/**
	 * 设置是否使用加载视图，而不用刷新图标
	 *
	 * @return T-使用，F-不使用
	 */
	public boolean useLoadingView() {
		return false;
	}

	/**
	 * 获取当前的更新页
	 *
	 * @return page
	 */
	protected int getCurrentPage() {
		return currentPage;
	}

	/**
	 * 请求数据，加载数据
	 */
	public void requestData() {
	}

	/**
	 * 列表是否为空
	 *
	 * @return true，空，否则false
     */
	protected boolean isListEmpty() {
		return (mAdapter == null || CollectionUtils2.isEmpty(mAdapter.getData()));
	}

	@Override
	protected void onReloadData() {
		// Reached from the no-data retry click. It resets to page one and shows progress before
		// onReloadRequest.
		currentPage = firstPage;
		beginRefresh();
		onReloadRequest();
	}

	protected void onReloadRequest() {
	}

	private void beginRefresh() {
		// onListLoaded later removes the loading status fragment and, on page one, stops the
		// spinner.
		if (useLoadingView()) {
			showLoading();
		} else {
			refreshLayout.setRefreshing(true);
		}
	}

	@Override
	public void onRefresh() {
		// The spinner is already showing because the user pulled the layout, so only the page is
		// reset.
		currentPage = firstPage;
		requestData();
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
	}

	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
	}

	@Override
	public void onLoadMoreRequested() {
		// Advances before requesting, so getCurrentPage returns the page being loaded.
		currentPage++;
		requestData();
	}

	@Override
	public void onDestroyView() {
		// After super, drops every reference to views and the adapter and detaches the listeners so
		// none outlive the view. scrollListener is kept for the next view.
		super.onDestroyView();
		
		if (refreshLayout != null) {
			refreshLayout.setOnRefreshListener(null);
			refreshLayout.clearAnimation();
			refreshLayout = null;
		}

		if (recyclerView != null) {
			recyclerView.setAdapter(null);
			recyclerView.setLayoutManager(null);
			recyclerView.removeOnScrollListener(scrollListener);
			recyclerView.setRecyclerListener(null);
			recyclerView = null;
		}
		if (mAdapter != null) {
			mAdapter.getData().clear();
			mAdapter.setOnItemClickListener(null);
			mAdapter.setOnItemChildClickListener(null);
			mAdapter = null;
		}

	}
}
