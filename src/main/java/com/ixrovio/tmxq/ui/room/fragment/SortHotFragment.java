/*
 * Shows a paged, pull-to-refresh list of rooms for one tab. It asks IHomeCore for pages of 10 and
 * gets the results back through the CoreEvent callbacks onGetSortDataByTab and
 * onGetSortDataByTabFail, which drop events for other tabs. The page field is shared state: each
 * request sends it, each callback overwrites it with the echoed page, and a non-empty result then
 * increments it, so the next load-more asks for the following page. The tab comes from the
 * arguments written by newInstance. lazyLoad and the callbacks use the views found in onFindViews
 * and the adapter built in initiate.
 */
package com.ixrovio.tmxq.ui.room.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualerix.library_utils.log.LogUtil;
import com.netease.nim.uikit.common.ui.recyclerview.decoration.SpacingDecoration;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.erban.libcommon.widget.RecyclerViewNoBugLinearLayoutManager;
import com.pelridor.xchat_core.home.HomeRoom;
import com.pelridor.xchat_core.home.IHomeCore;
import com.pelridor.xchat_core.home.IHomeCoreClient;
import com.pelridor.xchat_core.home.TabInfo;
import com.pelridor.xchat_core.user.IUserClient;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.bindadapter.BaseAdapter;
import com.ixrovio.tmxq.base.fragment.BaseLazyFragment;

import java.util.List;

import room.ui.RoomEntryService;
import screen.ScreenUtils2;

public class SortHotFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    private static final String TAG = "SortHotFragment";

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private BaseAdapter<HomeRoom> adapter;

    /**
     * A value of 1 means no page has loaded yet or a refresh is running; onLoadMoreRequested does
     * nothing while it is 1.
     */
    private int page = 1;
    private TabInfo tabInfo;
    /**
     * Holds the rooms of the latest first-page response. Item clicks index into it, and load-more
     * checks its size.
     */
    private List<HomeRoom> roomList;
    private LinearLayoutManager layoutManager;

    private int getPage() {
        return page;
    }

    /**
     * Does nothing without a tab. The page size of 10 matches the "< 10" and ">= 10" checks that
     * decide whether more pages may exist.
     */
    private void requestData() {
        if (tabInfo != null) {
            CoreNotifier.getCore(IHomeCore.class).getSortDataByTab(tabInfo.getId(), getPage(), 10);
        }
    }

    /**
     * The key "home_tab_info" must match the one read back in onInitArguments.
     */
    public static SortHotFragment newInstance(TabInfo tabInfo) {
        SortHotFragment fragment = new SortHotFragment();
        Bundle args = new Bundle();
        args.putSerializable("home_tab_info", tabInfo);
        fragment.setArguments(args);
        return fragment;
    }

    private void setPage(int page) {
        this.page = page;
    }

    /**
     * Reuses rooms that are already held, for example when the view is shown again, instead of
     * requesting them again. Fewer than 10 rooms means there is no second page, so load-more is
     * switched off. With nothing held, it shows the spinner and requests page 1.
     */
    @Override
    protected void lazyLoad() {
        LogUtil.i(TAG, "懒加载数据...." + tabInfo.getName() + "----" + roomList);

        if (!CollectionUtils2.isEmpty(roomList)) {
            adapter.setNewData(roomList);
            if (roomList.size() < 10) {
                adapter.setEnableLoadMore(false);
            }
        } else {
            swipeRefreshLayout.setRefreshing(true);
            setPage(1);
            requestData();
        }
    }

    @Override
    public void initiate() {
        adapter = new BaseAdapter<>(R.layout.list_item_home_hot_normal_new, 2);
        View view = new View(mContext);
        // The footer is a blank view 5dp high that leaves a gap below the last item.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils2.dpToPx(mContext, 5.0));
        view.setLayoutParams(layoutParams);
        adapter.addFooterView(view);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(this);
    }

    /**
     * A change to the current user's info reloads the list from page 1.
     */
    @CoreEvent(coreClientClass = IUserClient.class)
    public void onCurrentUserInfoUpdate(UserInfo userInfo) {
        setPage(1);
        requestData();
    }

    @Override
    public void onFindViews() {
        recyclerView = mView.findViewById(R.id.recycler_view);
        swipeRefreshLayout = mView.findViewById(R.id.swipe_refresh);
    }

    @CoreEvent(coreClientClass = IHomeCoreClient.class)
    public void onGetSortDataByTab(List<HomeRoom> roomList, int tabId, int page) {
        // Ignores results for other tabs, or any result when no tab was given.
        if (tabInfo == null || tabId != tabInfo.getId()) {
            return;
        }
        // The page echoed by the request becomes the current page.
        setPage(page);

        if (!CollectionUtils2.isEmpty(roomList)) {
            // Trace: page 1 returns 10 rooms, so the list is replaced and page becomes 2.
            // Load-more then requests page 2, which returns 4 rooms; they are appended and page
            // becomes 3. The next empty response ends load-more.
            if (getPage() == 1) {
                swipeRefreshLayout.setRefreshing(false);
                hideStatus();
                if (!CollectionUtils2.isEmpty(this.roomList)) {
                    this.roomList.clear();
                }
                this.roomList = roomList;
                adapter.setNewData(roomList);

                // A short first page means no further pages, so load-more is switched off.
                if (roomList.size() < 10) {
                    adapter.setEnableLoadMore(false);
                }
            } else {
                adapter.addData(roomList);
                adapter.loadMoreComplete();
            }
            // Runs only after non-empty data, so an empty response leaves page unchanged.
            this.page++;
        } else {
            // An empty first page shows the no-data state. An empty later page only ends
            // load-more.
            if (getPage() == 1) {
                swipeRefreshLayout.setRefreshing(false);
                showNoData();
            } else {
                adapter.loadMoreEnd(true);
            }
        }
    }

    @CoreEvent(coreClientClass = IHomeCoreClient.class)
    public void onGetSortDataByTabFail(String error, int tabId, int page) {
        if (tabInfo == null || tabId != tabInfo.getId()) {
            return;
        }
        // Keeps the echoed page so that a retry asks for the same page. A first-page failure shows
        // the network-error state. A later failure marks load-more as failed and shows the error
        // text.
        setPage(page);
        if (getPage() == 1) {
            swipeRefreshLayout.setRefreshing(false);
            showNetworkErr();
        } else {
            adapter.loadMoreFail();
            toast(error);
        }
    }

    @Override
    protected void onInitArguments(Bundle bundle) {
        super.onInitArguments(bundle);
        if (bundle != null) {
            tabInfo = (TabInfo) bundle.getSerializable("home_tab_info");
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked position is used directly as an index into roomList, and null entries are
        // skipped.
        if (CollectionUtils2.isEmpty(roomList)) {
            return;
        }
        HomeRoom item = roomList.get(position);
        if (item == null) {
            return;
        }
        // 进入房间
        RoomEntryService.getInstance().enterRoom(getContext(), item.getUid(), item.getType());
    }

    @Override
    public void onLoadMoreRequested() {
        // While page is still 1, the first page has not arrived, so a load-more request would
        // fetch the same page again.
        if (getPage() == 1) {
            return;
        }
        if (NetworkUtil.isNetAvailable(mContext)) {
            // Fewer than 10 rooms held means the first page was already short, so load-more is
            // switched off. When offline, load-more is ended instead.
            if (roomList != null && roomList.size() >= 10) {
                LogUtil.i("liao", "加载更多加载数据");

                requestData();
            } else {
                adapter.setEnableLoadMore(false);
            }
        } else {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onRefresh() {
        // Load-more may have been switched off by an earlier short page, so a refresh turns it
        // back on before restarting at page 1.
        adapter.setEnableLoadMore(true);
        setPage(1);
        requestData();
    }

    @Override
    public void onReloadData() {
        super.onReloadData();
        setPage(1);
        // Unlike onRefresh, this shows the full loading state rather than the swipe spinner.
        showLoading();
        requestData();
    }

    @Override
    public void onSetListener() {
        layoutManager = new RecyclerViewNoBugLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        int spacing = mContext.getResources().getDimensionPixelOffset(R.dimen.base_margin_left);
        // Uses the same base_margin_left value for horizontal and vertical spacing.
        recyclerView.addItemDecoration(new SpacingDecoration(spacing, spacing, true));
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_sort_hot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
