/*
 * Loads the signed-in user's follow list in pages of PAGE_SIZE through AttentionCore and receives
 * the result in the two CoreEvent methods. A pull loads page 1 and replaces the list, and reaching
 * the end of the list asks for page + 1 and appends it. page changes only on a successful result,
 * so a failed load-more asks for the same next page again.
 */
package com.ixrovio.tmxq.ui.message.attention;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.AttentionCore;
import com.pelridor.xchat_core.user.AttentionCoreClient;
import com.pelridor.xchat_core.user.bean.AttentionInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity;

import java.util.ArrayList;
import java.util.List;

import room.ui.RoomEntryService;

/**
 * 我的关注: the users the signed-in user follows, a page at a time; a row opens the user's page, "find him" enters
 * the room the user is in.
 */
public class AttentionListActivity extends BaseActivity implements AttentionListAdapter.AttentionActionListener {

    private static final int PAGE_SIZE = 20;

    private SwipeRefreshLayout refreshLayout;
    private AttentionListAdapter adapter;
    /**
     * Last page delivered; 1 before any result.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_attention);
        initTitleBar(getString(R.string.my_attention));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.swipe_refresh);
        adapter = new AttentionListAdapter(new ArrayList<>());
        adapter.setListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(() -> load(page + 1), recyclerView);
        refreshLayout.setOnRefreshListener(() -> load(1));
        load(1);
    }

    /**
     * Results come back asynchronously through onGetAttentionList or onGetAttentionListFail, not
     * as a return value.
     */
    private void load(int pageIndex) {
        CoreNotifier.getCore(AttentionCore.class).getAttentionList(
                CoreNotifier.getCore(IAuthCore.class).getCurrentUid(), pageIndex, PAGE_SIZE);
    }

    @CoreEvent(coreClientClass = AttentionCoreClient.class)
    public void onGetAttentionList(List<AttentionInfo> infoList, int currentPage) {
        refreshLayout.setRefreshing(false);
        page = currentPage;
        List<AttentionInfo> list = infoList == null ? new ArrayList<>() : infoList;
        // Page 1 or below replaces the rows; later pages are appended.
        if (currentPage <= 1) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
        // A short page ends paging. With PAGE_SIZE 20, a full page of 20 rows keeps load-more on,
        // while 7 rows, or a null list counted as empty, mark the end.
        if (list.size() < PAGE_SIZE) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @CoreEvent(coreClientClass = AttentionCoreClient.class)
    public void onGetAttentionListFail(String error, int errorCode) {
        // A failure stops both the pull spinner and the load-more footer, whichever was running,
        // and shows the error.
        refreshLayout.setRefreshing(false);
        adapter.loadMoreFail();
        toast(error);
    }

    @Override
    public void onFindHimClick(AttentionInfo item) {
        RoomInfo room = item.getUserInRoom();
        // Without a room the tap does nothing; with one, the room's uid and type choose the room
        // to enter.
        if (room != null) {
            RoomEntryService.getInstance().enterRoom(this, room.getUid(), room.getType());
        }
    }

    @Override
    public void onRowClick(AttentionInfo item) {
        UserInfoActivity.start(this, item.getUid());
    }
}
