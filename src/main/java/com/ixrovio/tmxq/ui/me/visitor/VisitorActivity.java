/*
 * Shows the visitor records in a list that fills from page 1 and grows through load-more, 10
 * records per page, with pull-to-refresh restarting from page 1. The refresh listener, the
 * load-more listener and the response callback share the page counter and the visitors list, which
 * the adapter also holds. Each successful response updates the today and total counters, replaces
 * the list on page 1 or appends to it otherwise, and switches load-more on only after a full page
 * arrives. Tapping a row opens that visitor's profile.
 */
package com.ixrovio.tmxq.ui.me.visitor;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.visitor.VisitorModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.erban.libcommon.widget.RecyclerViewNoBugLinearLayoutManager;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;
import com.ixrovio.tmxq.base.activity.BaseActivity;
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class VisitorActivity extends BaseActivity {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout emptyLayout;

    private TextView totalVisitorText;
    private TextView todayVisitorText;

    private List<VisitorEnitity> visitors;
    private BaseQuickAdapter adapter;
    /**
     * Next page to request: it starts at 1, is reset to 1 on refresh, and goes up by one only when
     * a response brings a full page of 10.
     */
    private int page = 1;

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Without a network the refresh only stops its spinner, and page keeps its value.
            if (NetworkUtil.isNetAvailable(VisitorActivity.this)) {
                page = 1;
                loadVisitors();
            } else {
                refreshLayout.setRefreshing(false);
            }
        }
    };

    private BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {

            // Page is still 1 until the first full page arrives, so load-more does nothing before
            // then.
            if (page == 1) {
                return;
            }

            if (NetworkUtil.isNetAvailable(VisitorActivity.this)) {
                // At least 10 records means at least one full page was loaded, so another page is
                // requested.
                if (visitors.size() >= 10) {
                    loadVisitors();
                } else {
                    adapter.setEnableLoadMore(false);
                }
            } else {
                // Without a network the list is marked as ended; passing true is the library flag
                // that hides the end view.
                adapter.loadMoreEnd(true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor);
        initTitleBar(getString(R.string.visitor));
        // Night mode gets a dark bar with a white title, and day mode gets a white bar.
        if (XChatApplication.isNightMode()) {
            titleBar.setCommonBackgroundColor(Color.parseColor("#12121F"));
            titleBar.setTitleColor(Color.WHITE);
        } else {
            titleBar.setCommonBackgroundColor(Color.WHITE);
        }
        initView();
        initData();
    }

    private void initView() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.sprContent);
        recyclerView = (RecyclerView) findViewById(R.id.rcvFriends);
        emptyLayout = (LinearLayout) findViewById(R.id.llEmply);

        totalVisitorText = (TextView) findViewById(R.id.tvTotalVistorNum);
        todayVisitorText = (TextView) findViewById(R.id.tvTodayVistorNum);
        findViewById(R.id.llFriendListTips).setVisibility(View.VISIBLE);
        refreshLayout.setOnRefreshListener(refreshListener);
    }

    private void initData() {
        // Both counters show 0 until the first successful response replaces them.
        totalVisitorText.setText(Html.fromHtml(getResources().getString(R.string.vistor_list_total_num, String.valueOf(0))));
        todayVisitorText.setText(Html.fromHtml(getResources().getString(R.string.visitor_list_today_num, String.valueOf(0))));
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        visitors = new ArrayList<>();

        emptyLayout.setVisibility(View.GONE);
        // The adapter is built on the same list that loadVisitors fills, so notifyDataSetChanged
        // is enough to show new records.
        adapter = new VisitorAdapter(visitors);

        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(loadMoreListener, recyclerView);
        // Load-more starts off and is switched on only by a response that holds 10 records.
        adapter.setEnableLoadMore(false);

        adapter.setOnItemClickListener((baseQuickAdapter, view, index) -> openUserInfo(baseQuickAdapter, view, index));
        loadVisitors();
    }

    private void loadVisitors() {
        // Captures the page at send time so the response can be compared with the page counter
        // when it returns.
        final int requestPage = page;
        // The page size of 10 matches the size checks in the load-more listener and in the
        // response handler.
        new VisitorModel().loadVisitorRecords(page, 10, new HttpManager.HttpCallback<ServiceResult<VisitorRecordList>>() {
            @Override
            public void onError(Exception e) {
                // On error page is not changed, so the next refresh or load-more asks for the same
                // page again.
                refreshLayout.setRefreshing(false);
                adapter.loadMoreComplete();
                ToastUtils2.showLongToastText(getString(R.string.system_exception));
            }

            @Override
            public void onResponse(ServiceResult<VisitorRecordList> response) {
                // A response for a page other than the current one is outdated and is dropped.
                if (requestPage != page) {
                    // The outdated response still finishes the load-more state, but it leaves the
                    // refresh spinner and the list as they are.
                    adapter.loadMoreComplete();
                    return;
                }
                refreshLayout.setRefreshing(false);
                adapter.loadMoreComplete();
                if (response == null || response.getData() == null) {
                    ToastUtils2.showLongToastText(getString(R.string.system_exception));
                } else if (!response.isSuccess()) {
                    ToastUtils2.showLongToastText(response.getErrorMessage());
                } else {
                    VisitorRecordList visitorRecordList = response.getData();
                    // 显示今日及累计访客数
                    todayVisitorText.setText(Html.fromHtml(getResources().getString(R.string.visitor_list_today_num, String.valueOf(visitorRecordList.todayVisitor))));
                    totalVisitorText.setText(Html.fromHtml(getResources().getString(R.string.vistor_list_total_num, String.valueOf(visitorRecordList.totalVisitor))));

                    List<VisitorEnitity> result = visitorRecordList.list;
                    // Page 1 means the first load or a refresh, so earlier records are cleared
                    // before the new ones are added.
                    if (page == 1) {
                        visitors.clear();
                    }
                    // 分页加载控制
                    if (result.size() >= 10) {
                        adapter.setEnableLoadMore(true);
                        page++;
                    } else {
                        adapter.setEnableLoadMore(false);
                    }
                    visitors.addAll(result);
                    adapter.notifyDataSetChanged();

                    // The empty view depends on the whole list, not on this response alone.
                    if (visitors.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 查看个人资料
     */
    private void openUserInfo(BaseQuickAdapter adapter, View view, int index) {
        try {
            // The index comes from the adapter, which shares this list, and any exception such as
            // an index out of range is only printed.
            VisitorEnitity visitor = visitors.get(index);
            UserInfoActivity.start(this, visitor.getTargetUid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
