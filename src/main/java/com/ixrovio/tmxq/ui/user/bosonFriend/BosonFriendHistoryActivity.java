/*
 * Shows a paged, pull-to-refresh list of friend history records fetched from BosonFriendApi ten at
 * a time, and opens a user's profile when a row is tapped. onCreate finds the views, then initData
 * builds the adapter over the shared items list and makes the first request. loadHistory is the
 * only code that fetches data. The refresh and load-more listeners decide whether to call it, and
 * its callback advances pageIndex, replaces or appends items, and switches load-more and the empty
 * view on or off.
 */
package com.ixrovio.tmxq.ui.user.bosonFriend;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.friend.api.BosonFriendApi;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.erban.libcommon.widget.RecyclerViewNoBugLinearLayoutManager;
import com.pelridor.xchat_core.user.bean.BosonFriendEnitity;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen listing the best friend history records.
 */
public class BosonFriendHistoryActivity extends BaseActivity {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout emptyView;
    private BaseQuickAdapter adapter;
    /**
     * Created once in initData and handed to the adapter, so the adapter shows changes to it after
     * notifyDataSetChanged.
     */
    private List<BosonFriendEnitity> items;
    /**
     * The 1-based page to request next. It advances only after a full page of 10 arrives, and
     * while it is 1 the callback clears the list before adding rows.
     */
    private int pageIndex = 1;

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Without network the spinner is stopped here, because no callback will stop it. Old
            // rows stay until a response clears them.
            if (NetworkUtil.isNetAvailable(BosonFriendHistoryActivity.this)) {
                pageIndex = 1;
                loadHistory();
            } else {
                refreshLayout.setRefreshing(false);
            }
        }
    };
    private BaseQuickAdapter.RequestLoadMoreListener loadMoreListener =
            new BaseQuickAdapter.RequestLoadMoreListener() {

                @Override
                public void onLoadMoreRequested() {
                    // pageIndex is still 1 until a full first page has loaded, so reaching the
                    // bottom before then does nothing.
                    if (pageIndex == 1) {
                        return;
                    }
                    if (NetworkUtil.isNetAvailable(BosonFriendHistoryActivity.this)) {
                        // With fewer than ten rows no full page has arrived, so there is nothing
                        // more to fetch.
                        if (items.size() >= 10) {
                            loadHistory();
                        } else {
                            adapter.setEnableLoadMore(false);
                        }
                    } else {
                        adapter.loadMoreEnd(true);
                    }
                }
            };

    private void loadHistory() {
        // Page size 10 must match the >= 10 checks in the callback and the load-more listener.
        new BosonFriendApi()
                .getFriendRecords(pageIndex, 10, new HttpManager.HttpCallback<ServiceResult<List<BosonFriendEnitity>>>() {

                    @Override
                    public void onError(Exception e) {
                        // On error both spinners stop and pageIndex is left unchanged, so a retry
                        // requests the same page again.
                        refreshLayout.setRefreshing(false);
                        adapter.loadMoreComplete();
                        ToastUtils2.showLongToastText(getString(R.string.system_exception));
                    }

                    @Override
                    public void onResponse(ServiceResult<List<BosonFriendEnitity>> response) {
                        refreshLayout.setRefreshing(false);
                        adapter.loadMoreComplete();
                        // A null body or null data shows the generic message before isSuccess is
                        // checked.
                        if (response == null || response.getData() == null) {
                            ToastUtils2.showLongToastText(getString(R.string.system_exception));
                            return;
                        }
                        if (!response.isSuccess()) {
                            ToastUtils2.showLongToastText(response.getErrorMessage());
                            return;
                        }
                        List<BosonFriendEnitity> listData = response.getData();
                        // This is read before pageIndex++ below, or a full first page would look
                        // like a later page and old rows would not be cleared. Example: a refresh
                        // sets pageIndex to 1 and the server returns 10 rows, so firstPage is
                        // true, pageIndex becomes 2 and the list is refilled with 10. The next
                        // load returns 4 rows, so load-more is switched off, the list grows to 14
                        // and pageIndex stays 2.
                        boolean firstPage = pageIndex == 1;
                        if (listData.size() >= 10) {
                            adapter.setEnableLoadMore(true);
                            pageIndex++;
                        } else {
                            adapter.setEnableLoadMore(false);
                        }
                        if (firstPage) {
                            items.clear();
                        }
                        items.addAll(listData);
                        adapter.notifyDataSetChanged();
                        // The empty view shows only when no rows remain after the merge.
                        if (items.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        }else{
                            emptyView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Position i indexes items directly, the same list the adapter shows. Any exception is printed
     * and the tap is ignored.
     */
    private void openUserInfo(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        try {
            BosonFriendEnitity enitity = this.items.get(i);
            UserInfoActivity.Companion.start(this, enitity.getfUid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor);
        initTitleBar(getString(R.string.best_friend_history));
        titleBar.setCommonBackgroundColor(Color.WHITE);
        initView();
        initData();

    }

    private void initData() {
        // Sends a local broadcast with the action P2P_ACTION_FINISH when this screen sets up.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("P2P_ACTION_FINISH"));
        ImageView imvEmply = (ImageView) findView(R.id.imvEmply);
        TextView tvEmplyTip = (TextView) findView(R.id.tvEmplyTip);
        imvEmply.setImageResource(R.drawable.ic_default_blank);
        tvEmplyTip.setText(R.string.no_list_data);
        LinearLayoutManager linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // items must exist before the adapter wraps it and before loadHistory adds to it.
        items = new ArrayList<>();
        emptyView.setVisibility(View.GONE);
        adapter = new BosonFriendHistoryAdapter(items);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(loadMoreListener, recyclerView);
        // Load-more stays off until the callback sees a full first page.
        adapter.setEnableLoadMore(false);
        adapter.setOnItemClickListener((baseQuickAdapter, view,i) -> openUserInfo(baseQuickAdapter, view, i));
        loadHistory();
    }

    private void initView() {
        // This runs before initData, because the listeners and callbacks use these fields.
        refreshLayout = findViewById(R.id.sprContent);
        recyclerView = findViewById(R.id.rcvFriends);
        emptyView = findViewById(R.id.llEmply);
        refreshLayout.setOnRefreshListener(refreshListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
