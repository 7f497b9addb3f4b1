/*
 * Shows one paged list, new users or nearby depending on setListType, and filters it by gender in
 * memory. Requests go through the presenter's loadSproutUsers, triggered by the lazy first load,
 * pull-to-refresh and load-more; each result comes back in onSproutListLoaded. That callback
 * appends to userList, moves currentPage forward and reapplies the filter. The loading flag allows
 * only one request at a time. Row taps open a profile or enter a room, and each tap logs an event
 * whose name depends on the list type.
 */
package com.ixrovio.tmxq.ui.find.mengxin;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import view.SproutNewView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualerix.library_utils.log.LogUtil;
import com.tencent.bugly.crashreport.BuglyLog;
import com.pelridor.erban.libcommon.widget.RecyclerViewNoBugLinearLayoutManager;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.fragment.BaseMvpFragment;
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity;
import analytics.EventTracker;
import app.decoration.DividerItemDecoration;
import mvp.binding.CreatePresenter;
import room.ui.RoomEntryService;
import app.stats.UserStatsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能 -- 萌新人列表
 */
@CreatePresenter(SproutNewPresenter.class)
public class SproutNewFragment extends BaseMvpFragment<SproutNewView, SproutNewPresenter>
        implements SproutNewView,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private final String TAG = SproutNewFragment.class.getSimpleName();

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private SproutNewAdapter adapter;
    /**
     * Holds every loaded user across all pages, before filtering. Under ALL the adapter is handed
     * this list itself; other filters get a copy.
     */
    private List<SproutUserInfo> userList = new ArrayList<>();
    /**
     * This is the next page to request. It resets to 1 on a lazy load or refresh and advances only
     * when a page returns users.
     */
    private int currentPage = 1;
    private final int startPage = 1;
    private final int pageSize = 10;
    /**
     * Set before each request and cleared by onSproutListLoaded. While it is set, refresh and
     * load-more requests are refused.
     */
    private boolean loading = false;
    /**
     * The list type must be set before the first load, because it chooses both the request and the
     * event names.
     */
    private SproutListType listType = SproutListType.sprout;
    private SproutNewActivity.FilterType filterType = SproutNewActivity.FilterType.ALL;

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_sprout_list;
    }

    @Override
    public void onFindViews() {
        recyclerView = mView.findViewById(R.id.rv_sprout);
        // The adapter is given the host activity as the context it uses for resources.
        adapter = new SproutNewAdapter(getActivity());
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(layoutManager.getOrientation(), Color.parseColor("#F5F5F5"), mContext, 1));
        recyclerView.setAdapter(adapter);
        refreshLayout = mView.findViewById(R.id.srl_refresh);
        refreshLayout.setEnabled(true);
    }

    @Override
    public void onSetListener() {
        refreshLayout.setOnRefreshListener(this);
        adapter.setListener(new SproutNewAdapter.OnSproutActionListener() {
            @Override
            public void onUserInfoClick(SproutUserInfo info) {
                UserInfoActivity.start(getActivity(), info.getUid());
                // The event name tells the new-user list apart from the nearby list.
                EventTracker.getInstance().onEvent(getActivity(),
                        listType == SproutListType.sprout ? "sprout_new_view_userinfo" : "sprout_nearby_view_userinfo",
                        UserStatsHelper.getInstance().getStatParams(getActivity()));
            }

            @Override
            public void onRoomClick(SproutUserInfo info) {
                // Entering a room needs userInRoom, so a null room makes the tap do nothing.
                if (info.getUserInRoom() != null) {
                    RoomEntryService.getInstance().enterRoom(getActivity(), info.getUserInRoom().getUid(), info.getUserInRoom().getType());
                    EventTracker.getInstance().onEvent(getActivity(), listType == SproutListType.sprout ? "sprout_new_enter_room" : "sprout_nearby_enter_room",
                            UserStatsHelper.getInstance().getStatParams(getActivity()));
                }
            }
        });
        // Load-more is attached to recyclerView, so it fires when the list is scrolled to its end.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setEnableLoadMore(true);
    }

    @Override
    public void initiate() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d("onDestroy");
    }

    public void setListType(SproutListType listType) {
        this.listType = listType;
    }

    /**
     * If no users have loaded yet, the filter is only stored, and it takes effect when the first
     * page arrives.
     */
    public void setFilterType(SproutNewActivity.FilterType filterType) {
        this.filterType = filterType;
        if (null != userList && userList.size() > 0) {
            applyFilter();
        }
    }

    /**
     * Man keeps gender 1 and Woman keeps gender 2, so genders [1, 2, 1] under Man show 2 rows.
     * Users with any other gender value appear only under ALL.
     */
    private void applyFilter() {
        if (filterType == SproutNewActivity.FilterType.ALL) {
            adapter.setNewData(userList);
        } else {
            List<SproutUserInfo> newData = new ArrayList<>();
            int gender = filterType == SproutNewActivity.FilterType.Man ? 1 : 2;
            for (SproutUserInfo ui : userList) {
                if (ui.getGender() == gender) {
                    newData.add(ui);
                }
            }
            adapter.setNewData(newData);
        }
    }

    @Override
    public void onSproutListLoaded(boolean success, String message, List<? extends SproutUserInfo> userInfos, int currPageNum) {
        BuglyLog.d(TAG, "onGetSproutNewList-success:" + success + " message:" + message + " userInfos.size:" + (null == userInfos ? 0 : userInfos.size())
                + " currPageNum:" + currPageNum);
        // The spinner stops and loading clears before anything else, whether the request succeeded
        // or failed.
        refreshLayout.setRefreshing(false);
        loading = false;
        if (success) {
            // A first-page result, from a refresh or the lazy load, empties the list and the shown
            // rows before the new users are appended.
            if (currPageNum == startPage) {
                userList.clear();
                applyFilter();
            }
            if (null != userInfos && userInfos.size() > 0) {
                userList.addAll(userInfos);
                // For example, page 1 returns 10 users: currentPage becomes 2 and load-more stays
                // on, since 10 >= pageSize. Page 2 then returns 4: currentPage becomes 3 and
                // load-more turns off.
                currentPage += 1;
                applyFilter();
                if (currPageNum > startPage) {
                    adapter.loadMoreComplete();
                }
                // 设置load more enable flag, 防止多余的load
                adapter.setEnableLoadMore((userInfos.size() >= pageSize));
            } else {
                // An empty page ends load-more; with true, the base adapter hides the end footer.
                adapter.loadMoreEnd(true);
            }
        } else {
            // On failure, a message is shown when one came back; a later page always marks the footer failed.
            if (!TextUtils.isEmpty(message)) {
                toast(message);
            }
            if (currPageNum > startPage) {
                adapter.loadMoreFail();
            }
        }
    }

    @Override
    public void loadLazyIfYouWant() {
        // The lazy load runs only when nothing has loaded and no request is pending, and it always
        // starts at page 1.
        if ((null == userList || userList.size() == 0) && !loading) {
            currentPage = startPage;
            loading = true;
            BuglyLog.d(TAG, "loadLazyIfYouWant-nextDataLoadPage:" + currentPage);
            getMvpPresenter().loadSproutUsers(listType, currentPage, pageSize);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh during a pending request only stops the spinner; the pending request's result
        // still arrives.
        if (!loading) {
            currentPage = startPage;
            loading = true;
            BuglyLog.d(TAG, "onRefresh-nextDataLoadPage:" + currentPage);
            getMvpPresenter().loadSproutUsers(listType, currentPage, pageSize);
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        BuglyLog.d(TAG, "onLoadMoreRequested");
        // Load-more asks for currentPage without resetting it. When a request is already running,
        // loadMoreComplete releases the footer so it can fire again later.
        if (!loading) {
            loading = true;
            getMvpPresenter().loadSproutUsers(listType, currentPage, pageSize);
        } else {
            adapter.loadMoreComplete();
        }
    }

    /**
     * The two values select which list the presenter loads and which event names are logged.
     */
    public enum SproutListType {sprout, nearby}

}
