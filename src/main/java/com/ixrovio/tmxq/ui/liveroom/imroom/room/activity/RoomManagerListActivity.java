/*
 * Shows the current room's admins in a three-column grid and lets the user remove one after
 * confirming. onCreate shows a loading state and asks the presenter for up to 100 admins of the
 * current room, and onGetRoomAdminList fills the adapter and the count text. A confirmed tap asks
 * the presenter to remove that account. Both onRemoveUserFromAdminList and markManagerListSuccess
 * then drop it from the adapter's list through removeAdminByAccount, which keeps the count and the
 * empty view in step.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.activity;

import app.micro.ChatRoomMemberAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.pelridor.erban.libcommon.utils.ListUtils;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.presenter.RoomManagerPresenter;
import com.pelridor.xchat_core.room.view.IRoomManagerView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.base.dialog.CommonDialog;

import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

import mvp.binding.CreatePresenter;

/**
 * <p> 房间管理员列表 </p>
 *
 */
@CreatePresenter(RoomManagerPresenter.class)
public class RoomManagerListActivity extends BaseMvpActivity<IRoomManagerView, RoomManagerPresenter>
        implements ChatRoomMemberAdapter.OnChatMemberClickListener, IRoomManagerView {

    private TextView countText;
    private RecyclerView recyclerView;
    private ChatRoomMemberAdapter adapter;

    private void removeAdminByAccount(String targetUid) {
        // An empty uid returns with no change and no toast.
        if (TextUtils.isEmpty(targetUid)) {
            return;
        }
        List<ChatRoomMember> members = adapter.getMembers();
        if (!ListUtils.isListEmpty(members)) {
            hideStatus();
            // Edits the adapter's own list in place; the iterator removes every member with that
            // account, so all duplicates go.
            ListIterator<ChatRoomMember> it = members.listIterator();
            while (it.hasNext()) {
                ChatRoomMember member = it.next();
                if (Objects.equals(member.getAccount(), targetUid)) {
                    it.remove();
                }
            }
            adapter.notifyDataSetChanged();
            // The count uses the list size after removal: for example, 4 admins minus one shows 3,
            // and reaching 0 switches to the empty view.
            countText.setText(Html.fromHtml(getString(R.string.room_admin_num, String.valueOf(members.size()))));
            if (members.size() == 0) {
                showNoData(getString(R.string.admin_is_empty));
            }
        } else {
            showNoData(getString(R.string.admin_is_empty));
            countText.setText(Html.fromHtml(getString(R.string.room_admin_num, String.valueOf(0))));
        }
        // Shown for every non-empty uid, including when the list was already empty.
        toast(getString(R.string.opera_success));
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RoomManagerListActivity.class);
        context.startActivity(intent);
    }

    private void initView() {
        countText = findViewById(R.id.count);
        recyclerView = findViewById(R.id.recycler_view);
        adapter = new ChatRoomMemberAdapter(this);
        adapter.setListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
    }

    private void loadData() {
        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        // Without a current room nothing is requested, and the loading state stays.
        if (roomInfo != null) {
            getMvpPresenter().queryRoomAdminList(100, roomInfo.getRoomId());
        }
    }

    @Override
    public View.OnClickListener getLoadListener() {
        // Retry from the error or empty view: shows loading again and repeats the query.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                loadData();
            }
        };
    }

    @Override
    public void onMemberClick(final ChatRoomMember member) {
        getDialogManager().showConfirmDialog(Html.fromHtml(getString(R.string.remove_s_from_admin_list, member.getNick())), true, new CommonDialog.DialogActionListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
                if (roomInfo != null) {
                    // The account must be a numeric string, since Long.valueOf throws
                    // NumberFormatException otherwise. Nothing is sent if there is no current room
                    // at confirm time.
                    getMvpPresenter().removeUserFromAdminList(Long.valueOf(member.getAccount()), roomInfo.getRoomId());
                }
            }
        });
    }

    @Override
    public void markManagerListFail(int errorCode, String errorMsg) {
    }

    @Override
    public void markManagerListSuccess(ChatRoomMember chatRoomMember) {
        removeAdminByAccount(chatRoomMember.getAccount());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_manager_list);
        initTitleBar(getString(R.string.room_admin));
        initView();

        showLoading();
        loadData();
    }

    @Override
    public void onGetRoomAdminList(boolean ret, String errorMsg, List<ChatRoomMember> members) {
        if (ret) {
            // On success the status view is cleared first, then either the list or the empty view
            // with a count of 0 is shown.
            hideStatus();
            if (members != null && members.size() > 0) {
                adapter.setMembers(members);
                adapter.notifyDataSetChanged();
                countText.setText(Html.fromHtml(getString(R.string.room_admin_num, String.valueOf(members.size()))));
            } else {
                showNoData(getString(R.string.admin_is_empty));
                countText.setText(Html.fromHtml(getString(R.string.room_admin_num, String.valueOf(0))));
            }
        } else {
            // On failure errorMsg is ignored and the network error view is shown.
            showNetworkErr();
        }
    }

    @Override
    public void onRemoveUserFromAdminList(boolean ret, String errorMsg, String uid) {
        if (ret) {
            removeAdminByAccount(uid);
        } else if (!TextUtils.isEmpty(errorMsg)) {
            toast(errorMsg);
        }
    }
}
