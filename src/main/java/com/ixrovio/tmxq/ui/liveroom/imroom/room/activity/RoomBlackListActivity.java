/*
 * Shows the current room's blacklist as a paged list and lets the user remove members from it.
 * Pages are requested through the presenter with a cursor: the update time of the last member
 * received, starting at 0. Each page arrives in onGetRoomBlackList and is appended, or set as the
 * first data. A page shorter than pageSize ends load-more. Tapping a member asks for confirmation
 * and then calls the presenter. onRemoveUserFromBlackList then removes that account locally and
 * refreshes the count and the empty state.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualerix.library_utils.log.LogUtil;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.erban.libcommon.widget.RecyclerViewNoBugLinearLayoutManager;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.presenter.RoomBlackPresenter;
import com.pelridor.xchat_core.room.view.IRoomBlackView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.RoomBlackAdapter;
import mvp.binding.CreatePresenter;

import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

@CreatePresenter(RoomBlackPresenter.class)
public class RoomBlackListActivity extends BaseMvpActivity<IRoomBlackView, RoomBlackPresenter>
        implements IRoomBlackView, RoomBlackAdapter.OnMemberClickListener {

    private final String TAG = RoomBlackListActivity.class.getSimpleName();
    private RoomBlackAdapter blackAdapter;
    private TextView countText;

    private RecyclerView recyclerView;

    /**
     * Paging cursor; 0 asks for the first page, and handleBlackList advances it after each
     * non-empty page.
     */
    private long lastUpdateTime = 0;

    /**
     * Page size sent with each query, and also the threshold for deciding that no more pages
     * remain.
     */
    private int pageSize = 100;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RoomBlackListActivity.class));
    }

    private void initView() {
        countText = (TextView) findViewById(R.id.count);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        blackAdapter = new RoomBlackAdapter(R.layout.list_item_room_black, 11);//  黑名单
        blackAdapter.setListener(this);
        blackAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                LogUtil.d("onLoadMoreRequested-loadData");
                loadData();
            }
        }, recyclerView);
        recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        recyclerView.setAdapter(blackAdapter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_black_list);
        initTitleBar(getString(R.string.black_list));
        initView();
        showLoading();
        LogUtil.d("onCreate-loadData");
        // The cursor reset and the presenter's list clear come before the first load, so a fresh
        // screen starts from the first page.
        lastUpdateTime = 0;
        getMvpPresenter().clearOldList();
        loadData();
    }

    private void loadData() {
        LogUtil.d("loadData-lastUserUpdateTime:" + lastUpdateTime);
        // Without a current room no query is sent.
        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (roomInfo != null) {
            getMvpPresenter().queryRoomBlackList(pageSize, roomInfo.getRoomId(), lastUpdateTime);
        }
    }

    private void removeBlackUser(String account) {
        if (TextUtils.isEmpty(account))
            return;
        List<ChatRoomMember> datas = blackAdapter.getData();
        if (!CollectionUtils2.isEmpty(datas)) {
            hideStatus();
            // Removal goes through the iterator, so several entries can be dropped during one
            // pass; every entry with this account is removed, not only the first.
            ListIterator<ChatRoomMember> listIterator = datas.listIterator();
            while (listIterator.hasNext()) {
                ChatRoomMember next = listIterator.next();
                if (Objects.equals(next.getAccount(), account)) {
                    listIterator.remove();
                }
            }
            blackAdapter.notifyDataSetChanged();
            countText.setText(Html.fromHtml(getString(R.string.black_list_num, String.valueOf(datas.size()))));
            // Once the last member is removed, the empty state replaces the list.
            if (datas.size() == 0) {
                showNoData(getString(R.string.blacklist_is_empty));
            }
        } else {
            showNoData(getString(R.string.blacklist_is_empty));
            countText.setText(Html.fromHtml(getString(R.string.black_list_num, "0")));
        }
        toast(getString(R.string.opera_success));
    }

    @Override
    public void onMemberClick(ChatRoomMember member) {
        if (member == null) {
            return;
        }
        getDialogManager().showConfirmDialog(Html.fromHtml(getString(R.string.remove_s_from_black_list, member.getNick())), true,
                new CommonDialog.DialogActionListener() {
                    @Override
                    public void onConfirm() {
                        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
                        if (roomInfo != null) {
                            // The account is parsed to a long for the request. Local removal waits
                            // for onRemoveUserFromBlackList to report success.
                            getMvpPresenter().removeUserFromBlackList(Long.valueOf(member.getAccount()), roomInfo.getRoomId());
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    public View.OnClickListener getLoadListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d("onClick-loadData");
                // Retry from the status view keeps the current cursor, so it asks again for the
                // page that was last requested.
                showLoading();
                loadData();
            }
        };
    }

    private void handleBlackList(List<ChatRoomMember> chatRoomMember) {
        hideStatus();
        if (chatRoomMember != null) {
            blackAdapter.loadMoreComplete();
            // A short page means the server has no more members. For example, pages of 100 and
            // then 40 give 140 rows and end load-more.
            if (chatRoomMember.size() < pageSize) {
                blackAdapter.loadMoreEnd();
            }
        }
        if (chatRoomMember != null && chatRoomMember.size() > 0) {
            // The first non-empty page replaces the adapter data; later pages are appended to it.
            if (blackAdapter.getData() != null && blackAdapter.getData().size() > 0) {
                blackAdapter.addData(chatRoomMember);
            } else {
                blackAdapter.setNewData(chatRoomMember);
            }
            countText.setText(Html.fromHtml(getString(R.string.black_list_num, String.valueOf(blackAdapter.getData().size()))));
            // The cursor becomes the update time of the last member in this page, which the next
            // loadData sends.
            lastUpdateTime = chatRoomMember.get(chatRoomMember.size() - 1).getUpdateTime();
        } else if (blackAdapter.getData() == null || blackAdapter.getData().size() < 1) {
            showNoData(getString(R.string.blacklist_is_empty));
            countText.setText(Html.fromHtml(getString(R.string.black_list_num, "0")));
        }
        LogUtil.d("dealRoomBlackListResponse-lastUserUpdateTime:" + lastUpdateTime);
    }

    @Override
    public void onGetRoomBlackList(boolean success, String msg, List<ChatRoomMember> chatRoomMembers) {
        if (success) {
            handleBlackList(chatRoomMembers);
        } else {
            hideStatus();
            // Marks load-more as failed, so the adapter can offer the next page again; the cursor
            // is unchanged.
            blackAdapter.loadMoreFail();
            if (!TextUtils.isEmpty(msg))
                toast(msg);
        }
    }

    @Override
    public void onRemoveUserFromBlackList(boolean success, String msg, String uid) {
        if (success) {
            removeBlackUser(uid);
        } else if (!TextUtils.isEmpty(msg))
            toast(msg);
    }
}
