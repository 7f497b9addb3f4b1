/*
 * Shows the current user's fans page by page, with pull-to-refresh and load-more. Each request
 * goes to AttentionCore.getFansList with a page size of 10 and the page type from the arguments.
 * Results come back later as CoreEvent callbacks, which ignore other page types and set
 * pageNumber. The fans list is shared with the adapter, so clearing or filling it changes the rows
 * shown. Tapping a follow button shows a progress dialog and calls IPraiseCore.praise, and the
 * praise callbacks close that dialog. The fragment registers with NotifyListenerManager in
 * onSetListener and unregisters in onDestroy.
 */
package com.ixrovio.tmxq.ui.message.fans;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreEventBus;
import com.pelridor.erban.libcommon.utils.CollectionUtils;
import com.pelridor.erban.libcommon.widget.RecyclerViewNoBugLinearLayoutManager;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.praise.IPraiseClient;
import com.pelridor.xchat_core.praise.IPraiseCore;
import com.pelridor.xchat_core.user.AttentionCore;
import com.pelridor.xchat_core.user.AttentionCoreClient;
import com.pelridor.xchat_core.user.IUserClient;
import com.pelridor.xchat_core.user.bean.FansInfo;
import com.pelridor.xchat_core.user.bean.FansListInfo;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.fragment.BaseFragment;
import com.ixrovio.tmxq.thirdsdk.nim.NotifyListenerManager;
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class FansListFragment extends BaseFragment implements NotifyListenerManager.NotifyListener {

	/**
	 * 关注我的人的页面
	 */
	public final static int FANS_PRAISE = 101;

	/**
	 * One-based page to request next. Refresh, reload, a new fan and a user info update all reset
	 * it to 1.
	 */
	private int pageNumber = 1;
	private RecyclerView recyclerView;
	private SwipeRefreshLayout refreshLayout;

	/**
	 * The same instance is handed to the adapter and re-set on each first page.
	 */
	private List<FansInfo> fans = new ArrayList<>();

	private Context context;

	private FansViewAdapter adapter;

	/**
	 * Read from the arguments. It is sent with each request and matched against each reply's page
	 * type.
	 */
	private int pageType;

	public static FansListFragment newInstance(int pageType) {
		FansListFragment fragment = new FansListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("page_type", pageType);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected void onInitArguments(Bundle bundle) {
		super.onInitArguments(bundle);
		if (bundle != null) {
			pageType = bundle.getInt("page_type");
			handleArguments(getArguments());
		}
	}

	private void loadFans() {
		// The page size of 10 must match the check in onGetMyFansList that turns load-more off.
		CoreEventBus.getCore(AttentionCore.class).getFansList(CoreEventBus.getCore(IAuthCore.class).getCurrentUid(), pageNumber,
				10, pageType);
	}

	@Override
	public void onNewFan() {
		// A new-fan notice reloads from page 1 behind the loading state.
		showLoading();
		pageNumber = 1;
		loadFans();
	}

	@Override
	public void onNewFriend() {

	}

	@Override
	public void onStateChanged() {

	}

	@Override
	public void onNewLike() {

	}

	@Override
	public void initiate() {
		showLoading();
		loadFans();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getContext();
	}

	//监控用户信息更新的情况
	@CoreEvent(coreClientClass = IUserClient.class)
	public void onCurrentUserInfoUpdate(UserInfo userInfo) {
		// An update to the current user's info reloads the first page.
		pageNumber = 1;
		loadFans();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		NotifyListenerManager.getInstance().removeListener(this);
	}

	@Override
	public void onFindViews() {
		recyclerView = mView.findViewById(R.id.recycler_view);
		refreshLayout = mView.findViewById(R.id.swipe_refresh);
	}

	@CoreEvent(coreClientClass = AttentionCoreClient.class)
	public void onGetMyFansList(FansListInfo fansListInfo, int currentPageType, int pageNumber) {
		// The reply's page number overrides the increment made by load-more.
		this.pageNumber = pageNumber;
		// The status is hidden before the page type is checked.
		hideStatus();
		if (currentPageType == pageType) {
			refreshLayout.setRefreshing(false);
			if (fansListInfo != null && !CollectionUtils.isEmpty(fansListInfo.getFansList())) {
				// A first page replaces the list. For example, 7 items is fewer than 10, so no
				// further page is expected and load-more is disabled.
				if (this.pageNumber == 1) {
					fans.clear();
					List<FansInfo> listThis = fansListInfo.getFansList();
					fans.addAll(listThis);
					adapter.setNewData(fans);
					if (listThis.size() < 10) {
						adapter.setEnableLoadMore(false);
					}
				} else {
					// Pages after the first end the load-more footer and append their rows.
					adapter.loadMoreComplete();
					adapter.addData(fansListInfo.getFansList());
				}
			} else {
				// An empty first page shows the empty text. An empty later page ends load-more
				// with its end footer hidden.
				if (this.pageNumber == 1) {
					fans.clear();
					adapter.setNewData(fans);
					adapter.setEmptyView(getEmptyView(recyclerView, getString(R.string.no_fan_text)));
				} else {
					adapter.loadMoreEnd(true);
				}
			}
		}
	}

	@CoreEvent(coreClientClass = AttentionCoreClient.class)
	public void onGetMyFansListFail(String error, int currentPageType, int pageStart) {
		// For example, if load-more for page 3 fails, pageNumber becomes 2 so the next load-more
		// asks for page 3 again. Page 1 stays 1.
		this.pageNumber = pageStart > 1 ? pageStart - 1 : pageStart;
		if (currentPageType == pageType) {
			// A first-page failure shows the network error view. A later page marks load-more as
			// failed, so it can be retried, and shows the error.
			if (pageStart == 1) {
				refreshLayout.setRefreshing(false);
				showNetworkErr();
			} else {
				adapter.loadMoreFail();
				toast(error);
			}
		}
	}

	@CoreEvent(coreClientClass = IPraiseClient.class)
	public void onPraise(long uid) {
		// Closes the dialog opened in onAttentionClick. The rebind recomputes each row's follow
		// button from friend state.
		getDialogManager().dismissDialog();
		toast(getString(R.string.fan_success));
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@CoreEvent(coreClientClass = IPraiseClient.class)
	public void onCanceledPraise(long uid) {

	}

	@CoreEvent(coreClientClass = IPraiseClient.class)
	public void onPraiseFaith(String faith) {
		// The failure text is shown and the progress dialog is closed.
		toast(faith);
		getDialogManager().dismissDialog();
	}

	@Override
	public void onReloadData() {
		super.onReloadData();
		pageNumber = 1;
		showLoading();
		loadFans();
	}

	@Override
	public int getRootLayoutId() {
		return R.layout.fragment_fans_list;
	}


	@Override
	public void onSetListener() {
		// Uses views found in onFindViews, and creates the adapter that the list callbacks use.
		recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));
		adapter = new FansViewAdapter(fans);
		adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				// The page number is advanced before the request. The reply then sets it to the
				// page it reports; a failure sets it back to the page before.
				pageNumber++;
				loadFans();
			}
		}, recyclerView);
		recyclerView.setAdapter(adapter);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh restarts at page 1 without the loading view. The reply clears
				// the spinner.
				pageNumber = 1;
				loadFans();
			}
		});

		adapter.setOnItemListener(new FansViewAdapter.OnFansItemListener() {
			@Override
			public void onItemClick(FansInfo info) {
				// A row with this uid does not open a profile.
				if (90000000L == info.getUid()) {
					return;
				}
				UserInfoActivity.start(context, info.getUid());
			}

			@Override
			public void onAttentionClick(FansInfo info) {
				getDialogManager().showProgressDialog(context, getString(R.string.network_loading));
				CoreEventBus.getCore(IPraiseCore.class).praise(info.getUid());
			}
		});
		// Matched by removeListener in onDestroy.
		NotifyListenerManager.getInstance().addListener(this);
	}
}
