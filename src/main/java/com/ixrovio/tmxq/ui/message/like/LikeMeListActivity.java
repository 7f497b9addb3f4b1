/*
 * Shows a paged list of people who liked the user, with pull-to-refresh, load-more, and a tap that
 * opens the liker's profile. Every load goes through LikeMeListPresenter.loadLikeList. The
 * presenter answers with showLikeList or showLikeListEmptyView, and both reset isLoading, the wait
 * dialog and the refresh spinner. nextPage and isLoading are shared by all entry points: first
 * load, refresh and new-like notifications reset to page 1, while load-more asks for nextPage. The
 * activity registers for social notifications in initListeners and unregisters in onDestroy.
 */
package com.ixrovio.tmxq.ui.message.like;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualerix.library_utils.log.LogUtil;
import com.tencent.bugly.crashreport.BuglyLog;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.erban.libcommon.widget.RecyclerViewNoBugLinearLayoutManager;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.thirdsdk.nim.SocialNotifyManager;
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity;

import java.util.ArrayList;
import java.util.List;

import mvp.binding.CreatePresenter;

/**
 * 点赞列表
 */
@CreatePresenter(LikeMeListPresenter.class)
public class LikeMeListActivity extends BaseMvpActivity<LikeMeListView, LikeMeListPresenter>
        implements LikeMeListView, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, SocialNotifyManager.SocialNotifyListener {

    private final String tag = LikeMeListActivity.class.getSimpleName();
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    /**
     * Pages are 1-based. pageSize 10 is also the threshold below which a page is treated as the
     * last.
     */
    private final int firstPage = 1;
    private final int pageSize = 10;
    /**
     * Page the next request asks for. It is incremented after every shown result, so after page 1
     * arrives it is 2.
     */
    private int nextPage = 1;
    private LikeAdapter adapter;
    private List<LikeEnitity> items;
    /**
     * Blocks overlapping requests. It is set before each request and cleared only in the two view
     * callbacks.
     */
    private boolean isLoading = false;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LikeMeListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the black-list layout; the ids srlDownLoadAnim and rvFriendList come from it.
        setContentView(R.layout.activity_black_list);
        initTitleBar(getResources().getString(R.string.my_like));
        if (titleBar != null) {
            titleBar.setCommonBackgroundColor(Color.WHITE);
        }
        initView();
        // Must follow initView, since it attaches listeners to the adapter and views created
        // there.
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SocialNotifyManager.getInstance().removeListener(this);
    }

    private void initListeners() {
        swipeRefreshLayout.setOnRefreshListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is checked because a click can arrive after the data list shrank.
                if (adapter.getData().size() > position) {
                    try {
                        // Reads from the activity's own typed adapter field, not from the
                        // raw-typed callback parameter.
                        LikeEnitity enitity = LikeMeListActivity.this.adapter.getData().get(position);
                        UserInfoActivity.Companion.start(LikeMeListActivity.this, enitity.getUid());
                        if (enitity.getIsRead() == 0) {
                            LikeMeListActivity.this.adapter.isClickedItem(enitity);
                        }
                        // Marks the row clicked and redraws only that row, so its red dot hides
                        // without reloading.
                        LikeMeListActivity.this.adapter.addClickedItem(enitity);
                        LikeMeListActivity.this.adapter.notifyItemChanged(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The adapter calls onLoadMoreRequested as the recycler view nears the end of the list.
        adapter.setOnLoadMoreListener(this, recyclerView);
        SocialNotifyManager.getInstance().addListener(this);
    }

    private void initView() {
        swipeRefreshLayout = findViewById(R.id.srlDownLoadAnim);
        swipeRefreshLayout.setEnabled(true);
        recyclerView = findViewById(R.id.rvFriendList);
        LinearLayoutManager linearLayout = new RecyclerViewNoBugLinearLayoutManager(this);
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayout);
        items = new ArrayList<>();
        adapter = new LikeAdapter(items);
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 加载更多数据
     */
    private void loadMoreData() {
        BuglyLog.d(tag, "loadMoreData-isLoadingData:" + isLoading);
        if (!isLoading) {
            isLoading = true;
            getDialogManager().showWaitDialog(this, getResources().getString(R.string.network_loading));
            getMvpPresenter().loadLikeList(nextPage, pageSize);
        }
    }

    /**
     * Resets to page 1, so the result replaces the whole list instead of being appended.
     */
    private void loadData() {
        BuglyLog.d(tag, "loadData-isLoadingData:" + isLoading);
        if (!isLoading) {
            nextPage = 1;
            isLoading = true;
            getDialogManager().showWaitDialog(this, getResources().getString(R.string.network_loading));
            getMvpPresenter().loadLikeList(nextPage, pageSize);
        }
    }

    @Override
    public void showLikeListEmptyView() {
        LogUtil.d("showLikeListEmptyView");
        // Used for both a failed and an empty result. Clearing isLoading here lets the next
        // refresh or load-more start.
        adapter.setEmptyView(getEmptyView(recyclerView, getString(R.string.no_like_text)));
        adapter.loadMoreFail();
        isLoading = false;
        getDialogManager().dismissWaitDialog();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showLikeList(List list) {
        LogUtil.d("showLikeList");
        // Equal values mean this result answers a page-1 request. The data is replaced, and
        // load-more is enabled only for a full page: 10 items enable it, 7 do not.
        if (firstPage == nextPage) {
            adapter.setNewData(list);
            adapter.setEnableLoadMore(list.size() >= pageSize);
        } else {
            // Later pages are appended. A short page, fewer than 10 items, ends load-more.
            adapter.addData(list);
            adapter.loadMoreComplete();
            if (list.size() < pageSize) {
                adapter.loadMoreEnd();
            }
        }
        // Advances after either branch, so a page-1 load leaves nextPage at 2.
        nextPage++;
        isLoading = false;
        getDialogManager().dismissWaitDialog();
        swipeRefreshLayout.setRefreshing(false);
    }


    @Override
    public void onLoadMoreRequested() {
        // nextPage 1 means no first page has arrived yet, so load-more is ignored until one does.
        if (nextPage == 1) {
            return;
        }
        // Fewer items than one page in total means there is nothing further, so load-more is
        // switched off instead.
        if (adapter.getData().size() >= pageSize) {
            BuglyLog.d(tag, "onLoadMoreRequested-加载更多数据");
            loadMoreData();
        } else {
            adapter.setEnableLoadMore(false);
        }
    }

    @Override
    public void onRefresh() {
        // A pull during an in-flight load is ignored, and that load's callback stops the spinner.
        // Refresh shows no wait dialog because the swipe spinner already shows progress.
        if (isLoading) {
            return;
        }
        //下拉刷新
        nextPage = 1;
        isLoading = true;
        BuglyLog.d(tag, "onRefresh-nextDataLoadPage:" + nextPage);
        getMvpPresenter().loadLikeList(nextPage, pageSize);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads only when the list is empty, so returning from a profile keeps the current list.
        if (CollectionUtils2.isEmpty(adapter.getData())) {
            loadData();
        }
    }

    @Override
    public void onNewLikeNotify() {
        // A new like reloads from page 1. The reload is skipped if a load is already running.
        loadData();
    }

    /**
     * Friend, fan and pause notifications are not handled on this screen.
     */
    @Override
    public void onNewFriendNotify() {

    }

    @Override
    public void onNewFanNotify() {

    }

    @Override
    public void onPausedChanged() {

    }
}
