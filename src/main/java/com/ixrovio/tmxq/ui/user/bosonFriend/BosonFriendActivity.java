/*
 * Shows one user's friends in a paged two-column grid, with the user's uid taken from the
 * launching intent. Pages of 10 are fetched into friendList, which the adapter shares by
 * reference. Every change to that list is therefore followed by notifyDataSetChanged and an
 * empty-view update. pageIndex drives paging: pull-to-refresh resets it to 1, each full page
 * advances it, and load-more stays idle while it is still 1. When the viewed uid is the signed-in
 * user, a history action and per-row remove buttons appear. Removal goes through a confirm dialog
 * whose callback calls removeFriend.
 */
package com.ixrovio.tmxq.ui.user.bosonFriend;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.user.bean.BosonFriendEnitity;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;
import com.ixrovio.tmxq.ui.nim.sysmsg.SysMsgEnitity;
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity;
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity;
import com.ixrovio.tmxq.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import app.friend.api.BosonFriendApi;

/**
 * 波尊好友
 */
public class BosonFriendActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout emptyView;
    private TextView emptyTipView;
    /**
     * Built in initData around friendList, with edit mode set from isSelf.
     */
    private BosonFriendAdapter adapter;
    //数据
    List<BosonFriendEnitity> friendList;

    /**
     * One-based page to request next; it only moves past 1 after a page of 10 arrives.
     */
    private int pageIndex = 1;

    /**
     * User whose friends are listed, read from the "uid" intent extra, where -1 means it was not
     * supplied.
     */
    private long uid;

    private boolean isSelf = false;//是否是自己的界面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boson_friend);
        initTitleBar(getString(R.string.friendship));

        Intent intent = getIntent();
        if (null != intent) {
            // A missing extra yields the -1 default, and an explicit -1 is treated the same way:
            // the activity finishes before any views are set up.
            uid = intent.getLongExtra("uid", -1);
            if (uid == -1) {
                toast(getString(R.string.friendship_ID_is_null));
                finish();
                // The return keeps initView and initData from running on a finishing activity.
                return;
            }
        } else {
            toast(getString(R.string.friendship_ID_is_null));
            finish();
            return;
        }

        long currentUid = CoreNotifier
            .getCore(IAuthCore.class).getCurrentUid();

        titleBar.setCommonBackgroundColor(Color.WHITE);
        // The history action and edit mode exist only when viewing one's own list.
        if (currentUid == uid) {
            isSelf = true;
            titleBar.addAction(new TitleBar.TitleBarAction(getString(R.string.history)) {
                @Override
                public void performAction(View view) {
                    startActivity(new Intent(BosonFriendActivity.this, BosonFriendHistoryActivity.class));
                }
            });
        } else {
            isSelf = false;
        }

        // initView must run before the empty tip text and initData, since both use the views it
        // looks up.
        initView();
        emptyTipView.setText(getResources().getString(currentUid == uid
            ? R.string.boson_friend_empty_tips_self
            : R.string.boson_friend_empty_tips_other));
        initData();
    }

    /**
     * Without network, only the spinner is stopped; otherwise paging restarts at page 1, and that
     * response clears the list before adding.
     */
    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (!NetworkUtil.isNetAvailable(BosonFriendActivity.this)) {
                refreshLayout.setRefreshing(false);
                return;
            }
            pageIndex = 1;
            fetchFriendList(uid);
        }
    };

    private BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // pageIndex 1 means no full page has been accepted since the last reset, so there is
            // nothing further to request yet.
            if (pageIndex == 1) {
                return;
            }

            if (!NetworkUtil.isNetAvailable(BosonFriendActivity.this)) {
                // Ends load-more with the end footer hidden.
                adapter.loadMoreEnd(true);
                return;
            }

            // A total below 10 means the only page was partial, so load-more is switched off
            // instead of fetching.
            if (friendList.size() < 10) {
                adapter.setEnableLoadMore(false);
                return;
            }
            fetchFriendList(uid);
        }
    };

    //获取核心好友列表
    private void fetchFriendList(final long uid) {
        // The page size 10 must match the thresholds of 10 used in the load-more listener and in
        // onResponse.
        new BosonFriendApi().getFriendList(uid, pageIndex, 10,
                new HttpManager.HttpCallback<ServiceResult<List<BosonFriendEnitity>>>() {
                    @Override
                    public void onError(Exception e) {
                        // Both callbacks stop the refresh spinner and the load-more footer first,
                        // so neither stays in its loading state after a failure.
                        refreshLayout.setRefreshing(false);
                        adapter.loadMoreComplete();
                        ToastUtils2.showLongToastText(getString(R.string.system_exception));
                    }

                    @Override
                    public void onResponse(ServiceResult<List<BosonFriendEnitity>> response) {
                        refreshLayout.setRefreshing(false);
                        adapter.loadMoreComplete();
                        // A missing body or missing data counts as a system error before the
                        // success flag is checked.
                        if (null == response || null == response.getData()) {
                            ToastUtils2.showLongToastText(getString(R.string.system_exception));
                            return;
                        }

                        if (!response.isSuccess()) {
                            ToastUtils2.showLongToastText(response.getErrorMessage());
                            return;
                        }

                        List<BosonFriendEnitity> tempList = response.getData();
                        // first page replaces the list; checked before the page index advances
                        if (pageIndex == 1) {
                            friendList.clear();
                        }
                        // A full page means more may exist. For example, page 1 with 10 items
                        // moves pageIndex to 2; page 2 with 4 items disables load-more and leaves
                        // pageIndex at 2.
                        if (tempList.size() >= 10) {
                            adapter.setEnableLoadMore(true);
                            pageIndex = pageIndex + 1;
                        } else {
                            adapter.setEnableLoadMore(false);
                        }
                        // Appending after the optional clear makes a first-page response replace
                        // the list and any later page extend it.
                        friendList.addAll(tempList);
                        adapter.notifyDataSetChanged();
                        if (friendList.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * position indexes friendList directly, since it is the list the adapter shows; an index error
     * is only logged.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            BosonFriendEnitity enitity = friendList.get(position);
            UserInfoActivity.Companion.start(BosonFriendActivity.this, enitity.getfUid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (null == view) {
            return;
        }

        // tvRemove is the only child view the adapter registers for clicks.
        if (view.getId() == R.id.tvRemove) {
            // The callback keeps the position, not the entity; it looks the entity up only when
            // the user confirms.
            getDialogManager().showConfirmDefault(getString(R.string.cancel_friendship_tips), true, new RemoveFriendCallback(this, position));
        }
    }

    /**
     * 移除好友
     */
    void removeFriend(BosonFriendEnitity enitity) {
        // The progress dialog is dismissed in both the error and the response paths.
        getDialogManager().showProgressDialog(this, getString(R.string.wait_please));
        new BosonFriendApi().unbindFriend(enitity.getfUid(),
                new HttpManager.HttpCallback<ServiceResult<List<SysMsgEnitity>>>() {
                    @Override
                    public void onError(Exception e) {
                        getDialogManager().dismissIfActive();

                        ToastUtils2.showLongToastText(e.getMessage());
                    }

                    @Override
                    public void onResponse(ServiceResult<List<SysMsgEnitity>> response) {
                        getDialogManager().dismissIfActive();

                        if (null == response) {
                            ToastUtils2.showLongToastText(getString(R.string.system_exception));
                            return;
                        }

                        if (!response.isSuccess()) {
                            ToastUtils2.showLongToastText(response.getMessage());
                            return;
                        }

                        try {
                            // List.remove(Object) matches by equals; the entity passed in was read
                            // from this same list.
                            friendList.remove(enitity);
                            adapter.notifyDataSetChanged();
                            if (friendList.size() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initData() {
        // Two-column vertical grid.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this,2);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Created here and mutated in place by the fetch and remove callbacks; replacing it would
        // detach it from the adapter.
        friendList = new ArrayList<>();
        emptyView.setVisibility(View.GONE);
        adapter = new BosonFriendAdapter(friendList);
        adapter.setEditMode(isSelf);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(loadMoreListener, recyclerView);
        // Load-more starts off and is enabled only after a full page arrives.
        adapter.setEnableLoadMore(false);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            BosonFriendActivity.this.onItemClick(adapter, view, position);
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            BosonFriendActivity.this.onItemChildClick(adapter, view, position);
        });

        // Initial load of page 1, and the same request that pull-to-refresh makes.
        fetchFriendList(uid);
    }

    private void initView() {
        refreshLayout = findViewById(R.id.sprContent);
        recyclerView = findViewById(R.id.rcvFriends);
        emptyView = findViewById(R.id.llEmply);
        emptyTipView = findViewById(R.id.tvEmplyTip);

        refreshLayout.setOnRefreshListener(refreshListener);

        // Opens the about page in the in-app web view.
        findViewById(R.id.bltvAbout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String href = UrlConstants.getBosonFriendAbout();
                CommonWebViewActivity.start(BosonFriendActivity.this, href);
            }
        });
    }
}
