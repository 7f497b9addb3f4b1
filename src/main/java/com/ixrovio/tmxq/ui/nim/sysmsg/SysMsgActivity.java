/*
 * Shows a paged list of friend requests fetched ten at a time, and lets the user accept one with
 * its button or delete one by long press and a confirmation. onCreate builds the views, then
 * initData wires the adapter and sends the first request; pull-to-refresh and load-more both go
 * back through loadMessages. The activity and the adapter share one list, sysMsgList, and
 * pageIndex names the next page to ask for. Accept and delete each send one request behind a
 * progress dialog and, on success, update only the affected row.
 */
package com.ixrovio.tmxq.ui.nim.sysmsg;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import app.friend.api.BosonFriendApi;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.erban.libcommon.widget.RecyclerViewNoBugLinearLayoutManager;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;
import com.ixrovio.tmxq.base.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public class SysMsgActivity extends BaseActivity {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout emptyLayout;

    private BaseQuickAdapter adapter;
    private List<SysMsgEnitity> sysMsgList;
    /**
     * Next page to request, starting at 1. loadMessages increments it after each successful page,
     * so it is 2 once the first page has arrived. A refresh sets it back to 1, which makes the
     * next response replace the list instead of appending to it.
     */
    private int pageIndex = 1;

    /**
     * With no network the spinner is stopped at once, since no request would run to stop it;
     * otherwise loading restarts from page 1.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = () -> {
        if (NetworkUtil.isNetAvailable(SysMsgActivity.this)) {
            pageIndex = 1;
            loadMessages();
        } else {
            refreshLayout.setRefreshing(false);
        }
    };

    /**
     * pageIndex still at 1 means the first page has not arrived, so nothing is sent. The size
     * check is on the whole list: after one full page the list holds 10 and page 2 is requested,
     * while fewer than 10 in all turns paging off. Offline, load-more is ended with
     * loadMoreEnd(true).
     */
    private BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = () -> {
        if (pageIndex == 1) {
            return;
        }
        if (NetworkUtil.isNetAvailable(SysMsgActivity.this)) {
            if (sysMsgList.size() >= 10) {
                loadMessages();
            } else {
                adapter.setEnableLoadMore(false);
            }
        } else {
            adapter.loadMoreEnd(true);
        }
    };

    /**
     * The progress dialog is dismissed on every outcome, and failures only toast. On success the
     * status is set to 1 locally, which the adapter draws as accepted, and only that row is
     * redrawn without reloading the list.
     */
    private void agreeMessage(SysMsgEnitity message) {
        getDialogManager().showProgressDialog(SysMsgActivity.this, getString(R.string.wait_please));

        new BosonFriendApi().agreeFriendApply(message.getUid(), message.getId(), new HttpManager.HttpCallback<ServiceResult<List<SysMsgEnitity>>>() {

            @Override
            public void onError(Exception e) {
                getDialogManager().dismissIfActive();
                ToastUtils2.showShortToast(e.getMessage());
            }

            @Override
            public void onResponse(ServiceResult<List<SysMsgEnitity>> response) {
                getDialogManager().dismissIfActive();
                if (response == null) {
                    ToastUtils2.showShortToast(getString(R.string.system_exception));
                } else if (!response.isSuccess()) {
                    ToastUtils2.showShortToast(response.getMessage());
                } else {
                    try {
                        message.setStatus(1);
                        adapter.notifyItemChanged(sysMsgList.indexOf(message));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * On success the entry is looked up again before its row is removed, since the list may have
     * changed while the call ran; an entry no longer present gives index -1 and nothing is
     * removed.
     */
    private void removeMessage(SysMsgEnitity message) {
        getDialogManager().showProgressDialog(SysMsgActivity.this, getString(R.string.wait_please));

        new BosonFriendApi().agreeFriendApplyOther(message.getUid(), message.getId(), new HttpManager.HttpCallback<ServiceResult<List<SysMsgEnitity>>>() {

            @Override
            public void onError(Exception e) {
                getDialogManager().dismissIfActive();
                ToastUtils2.showShortToast(e.getMessage());
            }

            @Override
            public void onResponse(ServiceResult<List<SysMsgEnitity>> response) {
                getDialogManager().dismissIfActive();
                if (response == null) {
                    ToastUtils2.showShortToast(getString(R.string.system_exception));
                } else if (!response.isSuccess()) {
                    ToastUtils2.showShortToast(response.getMessage());
                } else {
                    int index = sysMsgList.indexOf(message);
                    if (index >= 0) {
                        adapter.remove(index);
                    }
                }
            }
        });
    }

    /**
     * Asks for page pageIndex with a page size of 10. Both callbacks first stop the refresh
     * spinner and the load-more footer so that neither stays stuck. A null response or null data
     * is reported as a system error before success is checked.
     */
    private void loadMessages() {
        new BosonFriendApi().getFriendApplyList(pageIndex, 10, new HttpManager.HttpCallback<ServiceResult<List<SysMsgEnitity>>>() {
            @Override
            public void onError(Exception e) {
                refreshLayout.setRefreshing(false);
                adapter.loadMoreComplete();
                ToastUtils2.showShortToast(getString(R.string.system_exception));
            }

            @Override
            public void onResponse(ServiceResult<List<SysMsgEnitity>> response) {
                refreshLayout.setRefreshing(false);
                adapter.loadMoreComplete();

                if (response == null || response.getData() == null) {
                    ToastUtils2.showShortToast(getString(R.string.system_exception));
                } else if (!response.isSuccess()) {
                    ToastUtils2.showShortToast(response.getErrorMessage());
                } else {
                    List<SysMsgEnitity> backList = response.getData();
                    // Page 1 replaces the list (first load or refresh) and later pages append.
                    // Load-more stays on only for a full page: 10 items and then 3 gives 13
                    // entries and turns load-more off.
                    if (pageIndex == 1) {
                        sysMsgList.clear();
                    }
                    sysMsgList.addAll(backList);
                    pageIndex++;
                    adapter.setEnableLoadMore(backList.size() >= 10);
                    adapter.notifyDataSetChanged();

                    // The empty view changes only on success, so a failed first load leaves it
                    // hidden as initData set it.
                    if (sysMsgList.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Must run after initView, since it uses recyclerView and emptyLayout found there. Load-more
     * starts off, and the first response from loadMessages decides whether to turn it on.
     */
    private void initData() {
        ((TextView) findView(R.id.tvEmplyTip)).setText(R.string.no_system_message_tips);
        LinearLayoutManager manager = new RecyclerViewNoBugLinearLayoutManager(SysMsgActivity.this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        sysMsgList = new ArrayList<>();
        emptyLayout.setVisibility(View.GONE);
        adapter = new SysMsgAdapter(sysMsgList);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(loadMoreListener, recyclerView);
        adapter.setEnableLoadMore(false);
        // The position is read from the list only once the user confirms, and the try keeps a
        // position that is out of range by then from crashing the screen.
        adapter.setOnItemLongClickListener((adapter, view, position) -> {
            getDialogManager().showConfirmDefault(getString(R.string.delete_message_tips), true, new CommonDialog.DialogActionListener() {
                @Override
                public void onConfirm() {
                    try {
                        SysMsgEnitity entity = sysMsgList.get(position);
                        removeMessage(entity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancel() {

                }
            });
            return true;
        });
        // Taps on the accept button arrive here because the adapter registers tvAgree as a child
        // click view; taps on other child views are ignored.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tvAgree) {
                    try {
                        SysMsgEnitity entity = sysMsgList.get(position);
                        agreeMessage(entity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        loadMessages();
    }

    private void initView() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.sprContent);
        recyclerView = (RecyclerView) findViewById(R.id.rcvFriends);
        emptyLayout = (LinearLayout) findViewById(R.id.llEmply);

        refreshLayout.setOnRefreshListener(refreshListener);
    }

    /**
     * Order matters: the layout must be set before initView finds its views, and initView must run
     * before initData uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor);

        initTitleBar(getString(R.string.system));
        titleBar.setCommonBackgroundColor(Color.WHITE);

        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
