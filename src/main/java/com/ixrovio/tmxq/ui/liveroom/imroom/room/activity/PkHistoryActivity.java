/*
 * Shows the current room's PK history as expandable rows, one per PK, with each participant's vote
 * count as a sub-item, and supports pull-to-refresh and load-more paging. pageIndex is the shared
 * state: onCreate and refresh request page 1, load-more increments it, and each request goes to
 * IPkCore with the current room's id. Results arrive as core events. onPkHistoryList replaces the
 * data for page 1 and appends it for later pages, and onPkHistoryListFail handles errors.
 * buildItems turns each PkVoteInfo into an ExpandableItem with SectionItem children.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.media.entity.ExpandableItem;
import app.media.entity.SectionItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.erban.libcommon.utils.DateUtils;
import com.pelridor.erban.libcommon.widget.RecyclerViewNoBugLinearLayoutManager;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.pk.IPKCoreClient;
import com.pelridor.xchat_core.pk.IPkCore;
import com.pelridor.xchat_core.pk.bean.PkVoteInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.pk.adapter.PkHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

public class PkHistoryActivity extends BaseActivity {

    protected SwipeRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected PkHistoryAdapter historyAdapter;
    private LinearLayout emptyView;
    /**
     * Page number of the last request, starting at 1; both event handlers read it to choose
     * between replacing and appending.
     */
    private int pageIndex = 1;


    /**
     * Maps each PK to a header built from its title and formatted creation time, with one child
     * per user: vote count as content, nick as subtitle, avatar as title. Any exception, such as a
     * null pk list, discards the whole batch and returns an empty list.
     */
    private ArrayList<MultiItemEntity> buildItems(List<PkVoteInfo> historyInfos) {
        ArrayList<MultiItemEntity> mItemList = new ArrayList<>();
        try {
            for (PkVoteInfo info : historyInfos) {
                String date = DateUtils.formatDateTime(info.getCreateTime());
                ExpandableItem expandableItem = new ExpandableItem(info.getTitle(), date);
                // 录入人员贡献列表
                List<PkVoteInfo.PkUser> pkUsers = info.getPkList();
                for (PkVoteInfo.PkUser user : pkUsers) {
                    SectionItem item = new SectionItem();
                    item.setContent(user.getVoteCount() + "");
                    item.setSubtitle(user.getNick());
                    item.setTitle(user.getAvatar());
                    expandableItem.addSubItem(item);
                }
                mItemList.add(expandableItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
        return mItemList;
    }

    private void setListeners() {
        // Refresh resets to page 1 so that the result replaces the list instead of being appended.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                initData();
            }
        });
        // The page number is advanced before the request, so the result handler treats the
        // response as a later page and appends it.
        historyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageIndex++;
                initData();
            }
        }, recyclerView);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, PkHistoryActivity.class));
    }

    private void initData() {
        // Without a current room, the request uses room id 0.
        CoreNotifier.getCore(IPkCore.class).getPkHistoryList(BaseRoomServiceScheduler.getCurrentRoomInfo() == null ?
                0 : BaseRoomServiceScheduler.getCurrentRoomInfo().getRoomId() , pageIndex);
    }

    private void initView() {
        refreshLayout = findView(R.id.refresh_layout);
        recyclerView = findView(R.id.recyclerView);
        emptyView = findView(R.id.llEmply);
        recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        // Starts with no data; rows come only from onPkHistoryList.
        historyAdapter = new PkHistoryAdapter(null);
        recyclerView.setAdapter(historyAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pk_history);
        initTitleBar(getString(R.string.record));
        initView();
        // Listeners are set after initView because they use refreshLayout, historyAdapter and
        // recyclerView.
        setListeners();
        initData();
    }

    /**
     * A page with fewer than 10 entries ends load-more. Example: a first page of 7 shows 7 rows
     * and no more loading, while a first page of 10 allows page 2. An empty first page shows the
     * empty view, and an empty later page only ends load-more.
     */
    @CoreEvent(coreClientClass = IPKCoreClient.class)
    public void onPkHistoryList(List<PkVoteInfo> pkVoteInfoList) {
        if (pageIndex == 1) {
            refreshLayout.setRefreshing(false);
            if (CollectionUtils2.isEmpty(pkVoteInfoList)) {
                emptyView.setVisibility(View.VISIBLE);
                historyAdapter.loadMoreEnd();
            } else {
                emptyView.setVisibility(View.GONE);
                historyAdapter.setNewData(buildItems(pkVoteInfoList));
                if (pkVoteInfoList.size() < 10) {
                    historyAdapter.loadMoreEnd();
                }
            }
        } else {
            if (!CollectionUtils2.isEmpty(pkVoteInfoList)) {
                historyAdapter.addData(buildItems(pkVoteInfoList));
                if (pkVoteInfoList.size() < 10) {
                    historyAdapter.loadMoreEnd();
                }
            } else {
                historyAdapter.loadMoreEnd();
            }
        }
    }

    @CoreEvent(coreClientClass = IPKCoreClient.class)
    public void onPkHistoryListFail(String error) {
        // A failure on page 1 shows the network error screen. A failure on a later page ends the
        // load-more spinner, steps the page number back so it is retried, and keeps the rows shown.
        if (pageIndex == 1) {
            refreshLayout.setRefreshing(false);
            showNetworkErr();
        } else {
            pageIndex--;
            historyAdapter.loadMoreComplete();
            hideStatus();
        }
    }
}
