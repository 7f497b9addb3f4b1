/*
 * Shows the current room's online members in a list with pull-to-refresh and load-more, and passes
 * a tapped member to an OnMemberSelectListener. Loading starts with refresh(), on the first lazy
 * load or on a pull, and asks IMRoomOnLineMemberPresenter for a page. The presenter answers
 * through onRequestChatMemberByPageSuccess or onRequestChatMemberByPageFail. pageIndex is the
 * shared paging cursor: it is reset to 1 on refresh, set from each reply and advanced after a
 * non-empty one. Both the outgoing adapter data and each reply go through filterMic and then
 * filterNonMic, using flags read from the fragment arguments.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualerix.library_utils.log.LogUtil;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.pelridor.erban.libcommon.utils.CollectionUtils;
import com.pelridor.erban.libcommon.widget.RecyclerViewNoBugLinearLayoutManager;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomOnlineMember;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.fragment.BaseMvpFragment;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.RoomOnlineMemberAdapter;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter.IMRoomOnLineMemberPresenter;

import java.util.ArrayList;
import java.util.List;

import app.room.view.ChatMemberPager;
import app.room.view.ChatMemberView;
import app.decoration.DividerItemDecoration;
import mvp.binding.CreatePresenter;

/**
 * 当前房间在线成员
 *
 */
@CreatePresenter(IMRoomOnLineMemberPresenter.class)
public class IMRoomOnlineMemberFragment extends BaseMvpFragment<ChatMemberView, IMRoomOnLineMemberPresenter>
        implements ChatMemberView, BaseQuickAdapter.OnItemClickListener {
    private final String tag = IMRoomOnlineMemberFragment.class.getSimpleName();


    private RoomOnlineMemberAdapter adapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private OnMemberSelectListener memberSelectListener;
    /* 是否加载只上麦用户*/
    public boolean micOnly = false;
    /* 只显示管理员*/
    public boolean adminOnly = false;
    //是否只显示连麦观众
    private boolean inviteUpToAudioConnMic = false;

    /**
     * Page sent with the next request; it starts at 1, is set to the page of every reply, and
     * moves one past that page when the reply has members.
     */
    private int pageIndex = 1;


    public interface OnMemberSelectListener {
        void onMemberSelected(IMRoomMember roomMember);
    }

    public void setOnMemberSelectListener(OnMemberSelectListener memberSelectListener) {
        this.memberSelectListener = memberSelectListener;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.common_refresh_recycler_view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops view-bound references; paging callbacks that still arrive later check adapter and
        // refreshLayout for null before using them.
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(null);
            refreshLayout = null;
        }
        adapter = null;
        recyclerView = null;
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public void initiate() {

    }


    /**
     * Keeps only members with isOnMic when micOnly is set. With the flag off, or a null or empty
     * list, the same list object comes back; otherwise a new list does. Example: three members
     * with one on mic and micOnly true gives a list of one.
     */
    private List<IMRoomOnlineMember> filterMic(List<IMRoomOnlineMember> list){
        if (!micOnly) {
            return list;
        }
        if (CollectionUtils.isEmpty(list)) {
            return list;
        }
        List<IMRoomOnlineMember> micList = new ArrayList<>();
        for (int i = 0; i< list.size(); i++) {
            if (list.get(i).isOnMic) {
                micList.add(list.get(i));
            }
        }
        return micList;
    }

    /**
     * Runs only when inviteUpToAudioConnMic is set, so adminOnly alone filters nothing here. It
     * keeps members not on mic and, with adminOnly, also requires isAdmin. Example: an admin on
     * mic, an admin off mic and a non-admin off mic give one member with adminOnly and two
     * without.
     */
    private List<IMRoomOnlineMember> filterNonMic(List<IMRoomOnlineMember> list){
        if (!inviteUpToAudioConnMic) {
            return list;
        }
        if (CollectionUtils.isEmpty(list)) {
            return list;
        }
        List<IMRoomOnlineMember> micList = new ArrayList<>();
        for (int i = 0; i< list.size(); i++) {
            if (adminOnly) {
                if (list.get(i).isAdmin && !list.get(i).isOnMic) {
                    micList.add(list.get(i));
                    }
                }else{
                if (!list.get(i).isOnMic) {
                    micList.add(list.get(i));
                }
            }
        }
        return micList;
    }


    /**
     * Sends the presenter the current pageIndex, the given size and the adapter data after both
     * filters. Nothing is requested when RoomDataManager has no current room, and the data is null
     * once the view has been destroyed.
     */
    private void loadMembers(int size, int page){
        if (RoomDataManager.get().getCurrentRoomInfo() != null) {
            List<IMRoomOnlineMember> adportData = null;
            if (adapter != null) {
                adportData = adapter.getData();
            }
            adportData = filterMic(adportData);
            adportData = filterNonMic(adportData);
            getMvpPresenter().loadRoomMembers(pageIndex, size, adportData);
        }
    }

    /**
     * Puts pageIndex back to the failed page so that the next load-more asks for it again. It then
     * stops the indicator that page used: the pull spinner for page 1, the load-more footer for
     * any other page.
     */
    private void onLoadFailed(int page){
        pageIndex = page;
        if (page == 1) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
        } else {
            if (adapter != null) {
                adapter.loadMoreComplete();
            }
        }
    }


    /**
     * A reply with members replaces the adapter contents with the filtered reply rather than
     * appending to them, stops the matching indicator and moves pageIndex one past the reply page.
     * An empty reply on page 1 only stops the spinner, while on a later page it marks the list as
     * ended. Example: a non-empty reply for page 2 leaves pageIndex at 3, and an empty one leaves
     * it at 2 and calls loadMoreEnd.
     */
    private void onMembersLoaded(List<IMRoomOnlineMember> members, int page){
        pageIndex = page;
        //查询成功
        if (!CollectionUtils.isEmpty(members)) {
            if (adapter != null) {
                List<IMRoomOnlineMember> newList = filterMic(members);
                newList = filterNonMic(newList);
                adapter.setNewData(newList);
            }
            if (pageIndex == 1) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            } else {
                if (adapter != null) {
                    adapter.loadMoreComplete();
                }
            }
            pageIndex += 1;
        } else {
            if (pageIndex == 1) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // 全新的一页
            } else {
                if (adapter != null) {
                    adapter.loadMoreEnd();
                }
            }
        }
    }



    @Override
    public void showChatMemberPage(List members, int currentpage, int pagecount,IMRoomOnlineMember admin) {
        // Hands the page data to ChatMemberPager.dispatchChatMemberPage with this fragment as the
        // target.
        ChatMemberPager.dispatchChatMemberPage(IMRoomOnlineMemberFragment.this, members, currentpage, pagecount,admin);
    }

    @Override
    public void loadLazyIfYouWant() {
        super.loadLazyIfYouWant();
        LogUtil.d("loadLazyIfYouWant");
        // The first visible load starts from page 1.
        refresh();
    }

    @Override
    public void onFindViews() {
        // This must run before onSetListener, which uses adapter and refreshLayout without null
        // checks. The three filter flags come from the argument keys isMic, isAdmin and
        // isInviteUpToAudioConnMic, and each is false when its key or the arguments are absent.
        recyclerView = mView.findViewById(R.id.recycler_view);
        refreshLayout = mView.findViewById(R.id.refresh_layout);
        if (getArguments() != null) {
            micOnly = getArguments().getBoolean("isMic", false);
            adminOnly = getArguments().getBoolean("isAdmin", false);
            inviteUpToAudioConnMic = getArguments().getBoolean("isInviteUpToAudioConnMic", false);
        }
        recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(mContext));
        adapter = new RoomOnlineMemberAdapter();
        recyclerView.setAdapter(adapter);
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), 1, 2, R.color.app_bg);
        recyclerView.addItemDecoration(divider);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps are ignored when there is no current room or the position lies outside the adapter
        // data. The listener receives the member's imRoomMember, not the online-member wrapper.
        if (RoomDataManager.get().getCurrentRoomInfo() != null) {
            if (this.adapter != null) {
                List<IMRoomOnlineMember> data = this.adapter.getData();
                if (!CollectionUtils.isEmpty(data) && data.size() > position) {
                    IMRoomMember imRoomMember = data.get(position).imRoomMember;
                    if (this.memberSelectListener != null) {
                        this.memberSelectListener.onMemberSelected(imRoomMember);
                    }
                }
            }
        }
    }

    @Override
    public void onRequestChatMemberByPageFail(String tag, int page) {
        LogUtil.d("onRequestChatMemberByPageFail 获取到数据失败,page=" + page);
        onLoadFailed(page);
    }

    @Override
    public void onRequestChatMemberByPageSuccess(List<IMRoomOnlineMember> members, int page) {
        onMembersLoaded(members, page);
    }

    @Override
    public void onSetListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a network connection the spinner is stopped at once and no request is
                // made.
                if (!NetworkUtil.isNetAvailable(mContext)) {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                } else {
                    refresh();
                }
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Without a network connection both indicators are closed, so the footer does not
                // stay in its loading state.
                if (!NetworkUtil.isNetAvailable(mContext)) {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                    if (adapter != null) {
                        adapter.loadMoreComplete();
                    }
                } else {
                    List<IMRoomOnlineMember> adportData;
                    if (adapter != null) {
                        adportData = adapter.getData();
                    } else {
                        adportData = null;
                    }
                    adportData = filterMic(adportData);
                    adportData = filterNonMic(adportData);
                    // An empty filtered list gives nothing to page from, so the footer is
                    // completed and no request is made.
                    if (CollectionUtils.isEmpty(adportData)) {
                        if (adapter != null) {
                            adapter.loadMoreComplete();
                        }
                        return;
                    }
                    // The request carries the filtered item count as size and the current
                    // pageIndex, which the previous successful load has already advanced past its
                    // page.
                    loadMembers(adportData.size(), pageIndex + 1);
                }
            }
        }, recyclerView);
    }

    public void refresh() {
        // Resetting pageIndex first makes the request go out as page 1, whose reply replaces the
        // list and stops the pull spinner.
        pageIndex = 1;
        loadMembers(0, 1);
    }
}
