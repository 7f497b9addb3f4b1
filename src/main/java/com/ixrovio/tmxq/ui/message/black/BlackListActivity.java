/*
 * Shows the user's block list in a list the user can pull to refresh. A load starts from onResume
 * when the list is empty, from a pull to refresh, or when the contact observer reports a user
 * added to or removed from the block list. Each load asks the presenter for page 1 of size 10, and
 * the presenter calls back at once with showBlackList or showEmptyView. Both callbacks clear the
 * loading flag, close the progress dialog and stop the refresh spinner. The observer is registered
 * in bindListeners and removed in onDestroy.
 */
package com.ixrovio.tmxq.ui.message.black;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualerix.library_utils.log.LogUtil;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.impl.cache.FriendDataCache;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.tencent.bugly.crashreport.BuglyLog;
import mvp.binding.CreatePresenter;
import com.pelridor.erban.libcommon.utils.CollectionUtils;
import com.pelridor.erban.libcommon.utils.NumberUtils;
import com.pelridor.erban.libcommon.widget.RecyclerViewNoBugLinearLayoutManager;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.ui.message.friend.FriendListAdapter;
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity;
import com.ixrovio.tmxq.widget.TitleBar;

import java.util.List;

@CreatePresenter(BlackListPresenter.class)
public class BlackListActivity extends BaseMvpActivity<BlackListView, BlackListPresenter>
		implements BlackListView, SwipeRefreshLayout.OnRefreshListener {

	private final String TAG = BlackListActivity.class.getSimpleName();
	private FriendListAdapter adapter;
	private RecyclerView recyclerView;
	private SwipeRefreshLayout refreshLayout;

	/**
	 * 加载分页用
	 */
	private int nextPage = 1;// 默认从第一页
	/**
	 * Set to true before a request goes out and cleared by either view callback. While it is true,
	 * further loads and refreshes are ignored.
	 */
	private boolean loading = false;// 避免重复加载

	private void initView() {
		refreshLayout = findViewById(R.id.srlDownLoadAnim);
		refreshLayout.setEnabled(true);

		recyclerView = (RecyclerView) findViewById(R.id.rvFriendList);
		LinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		adapter = new FriendListAdapter(R.layout.list_item_friend, 10);
		recyclerView.setAdapter(adapter);
	}

	private void bindListeners() {
		refreshLayout.setOnRefreshListener(this);
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
				// Checks that the position is inside the data before reading it, so a tap past the
				// end of the list is ignored.
				if (adapter.getData().size() > position) {
					NimUserInfo info = (NimUserInfo) adapter.getData().get(position);
					// The account id is turned into a long and passed to the user profile screen.
					UserInfoActivity.start(BlackListActivity.this, NumberUtils.parseLongOrZero(info.getAccount()));
				}
			}
		});
		// Registers with true here; onDestroy passes false with the same observer to remove it.
		FriendDataCache.getInstance().registerFriendDataChangedObserver(contactObserver, true);
	}

	/**
	 * 加载黑名单
	 */
	private void loadData() {
		BuglyLog.d(TAG, "loadData-isLoadingData:" + loading);
		if (!loading) {
			// Each load starts again from page 1, so a result replaces the whole list rather than
			// adding to it.
			nextPage = 1;
			loading = true;
			// Only this path shows the progress dialog. onRefresh shows none, because the
			// pull-to-refresh spinner is already on screen.
			getDialogManager().showProgressDialog(this, getResources().getString(R.string.network_loading));// 加载黑名单加上接口等待
			getMvpPresenter().loadBlackList(nextPage, 10);
		}
	}

	@Override public void showEmptyView() {
		LogUtil.d("showBlackListEmptyView");
		// Only the empty view is set here; the adapter's data is not replaced.
		adapter.setEmptyView(getEmptyView(recyclerView, getString(R.string.no_black_text)));
		loading = false;
		getDialogManager().dismissDialog();
		refreshLayout.setRefreshing(false);
	}

	@Override public void showBlackList(List<NimUserInfo> blackList) {
		LogUtil.d("showBlackList");
		// nextPage goes up after each result, but every new load sets it back to 1.
		nextPage++;
		adapter.setNewData(blackList);
		loading = false;
		getDialogManager().dismissDialog();
		refreshLayout.setRefreshing(false);
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_list);
		initTitleBar(getResources().getString(R.string.setting_black_list));
		if (null != titleBar) {
			titleBar.setCommonBackgroundColor(0xffffffff);
		}
		initView();
		bindListeners();
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		// Passing false removes the same observer that bindListeners added.
		FriendDataCache.getInstance().registerFriendDataChangedObserver(contactObserver, false);
	}

	@Override public void onRefresh() {
		if (!loading) {
			nextPage = 1;
			loading = true;
			BuglyLog.d(TAG, "onRefresh-nextDataLoadPage:" + nextPage);
			getMvpPresenter().loadBlackList(nextPage, 10);
		}
	}

	@Override protected void onResume() {
		super.onResume();
		// Loads only when there are no rows yet, so coming back to a filled screen does not
		// reload. Later changes arrive through the observer.
		if (CollectionUtils.isEmpty(adapter.getData())) {
			loadData();
		}
	}

	ContactChangedObserver contactObserver = new ContactChangedObserver() {
		@Override
		public void onAddedOrUpdatedFriends(List<String> accounts) {
		}

		@Override
		public void onDeletedFriends(List<String> accounts) {
		}

		@Override
		public void onAddUserToBlackList(List<String> account) {
			LogUtil.d("onAddUserToBlackList");
			// Reloads the full list. If a load is already running, this call is dropped by the
			// loading check.
			loadData();
		}

		@Override
		public void onRemoveUserFromBlackList(List<String> account) {
			LogUtil.d("onRemoveUserFromBlackList");
			loadData();
		}
	};
}
