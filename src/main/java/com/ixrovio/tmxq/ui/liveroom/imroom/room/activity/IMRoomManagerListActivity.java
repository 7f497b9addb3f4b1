/*
 * Shows the current room's administrators in a three-column grid and lets the user remove one
 * after confirming. onCreate builds the views, shows the loading state and asks the presenter for
 * the list using the current room's id, and the presenter answers through the RoomMemberView
 * callbacks. showRoomMembers fills the adapter and the count text. showMemberError drops a single
 * account from the adapter's list and updates the count and the empty state. The reload listener
 * from getLoadListener repeats the loading step.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.activity;

import app.micro.IMRoomMemberAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter.IMRoomManagerPresenter;
import com.ixrovio.tmxq.ui.room.layoutmanager.NoBugGridLayoutManager;

import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

import app.room.view.RoomMemberView;

import mvp.binding.CreatePresenter;

/**
 * 房间管理员列表
 *
 */
@CreatePresenter(IMRoomManagerPresenter.class)
public class IMRoomManagerListActivity extends BaseMvpActivity<RoomMemberView, IMRoomManagerPresenter>
    implements IMRoomMemberAdapter.OnIMMemberClickListener, RoomMemberView {


    /**
     * Shows the admin count by filling the room_admin_num format string and rendering it as HTML.
     */
    private TextView countView;
    private RecyclerView recyclerView;

    /**
     * Holds the list shown in the grid; removeAdminByAccount edits the list returned by its
     * getMembers in place.
     */
    private IMRoomMemberAdapter adminAdapter;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_manager_list);
        initTitleBar(getString(R.string.room_admin));

        initView();

        // initView has already run at this point, so the adapter and count view exist when the
        // presenter's callbacks arrive.
        showLoading();
        loadData();
    }

    /**
     * Removes every member whose account equals the given one, then refreshes the grid and the
     * count and shows the success toast. An empty account does nothing. An already empty list
     * skips the loop but still shows a count of 0 and reports success.
     */
    private void removeAdminByAccount(String account){
        if (TextUtils.isEmpty(account)) {
            return;
        }

        List<IMRoomMember> members = adminAdapter.getMembers();
        if (CollectionUtils2.isEmpty(members)) {
            showNoData(getString(R.string.admin_is_empty));
            countView.setText(
                Html.fromHtml(countView.getContext().getString(R.string.room_admin_num
                    , String.valueOf(0))));
            toast(getString(R.string.opera_success));
            return;
        }

        hideStatus();

        // The iterator's own remove is used because removing through the list during a for-each
        // loop would throw ConcurrentModificationException; duplicate entries for the account are
        // all removed.
        ListIterator<IMRoomMember> listIterator = members.listIterator();
        while (listIterator.hasNext()) {
            IMRoomMember member = listIterator.next();
            if (Objects.equals(member.getAccount(),account)) {
                listIterator.remove();
            }
        }

        adminAdapter.notifyDataSetChanged();
        countView.setText(
            Html.fromHtml(
                getString(R.string.room_admin_num, String.valueOf(members.size()))));

        // Example: with two admins, removing one shows a count of 1; removing the last leaves size
        // 0 and switches to the empty message.
        if (members.size() == 0) {
            showNoData(getString(R.string.admin_is_empty));
        }
        toast(getString(R.string.opera_success));
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, IMRoomManagerListActivity.class);
        context.startActivity(intent);
    }

    private void initView() {
        countView = (TextView) findViewById(R.id.count);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        adminAdapter = new IMRoomMemberAdapter(this);
        adminAdapter.setListener(this);
        recyclerView.setLayoutManager(new NoBugGridLayoutManager(this, 3));
        recyclerView.setAdapter(adminAdapter);
    }

    /**
     * Without a current room, no request is sent.
     */
    private void loadData() {
        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (roomInfo != null) {
            getMvpPresenter().loadRoomManagers(100, roomInfo.getRoomId());
        }
    }


    /**
     * Asks for confirmation with the member's nick. markRoomManager is called with the member's
     * account and the room id only on confirm and only while a current room exists. The list is
     * not changed here; rows are removed only in showMemberError.
     */
    @Override public void onMemberClick(final IMRoomMember member) {
        getDialogManager().showConfirmDialog(
            Html.fromHtml(getString(R.string.remove_s_from_admin_list, member.getNick()))
            , true, new CommonDialog.DialogActionListener() {
                @Override public void onConfirm() {
                    RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
                    if (roomInfo != null) {
                        getMvpPresenter().markRoomManager(member.getAccount(), roomInfo.getRoomId());
                    }
                }

                @Override public void onCancel(){
                    //do nothing
                }
            });
    }


    /**
     * An empty list reported by the presenter is shown as the network error screen, not as the
     * empty message.
     */
    @Override public void onMemberListEmpty() {
        showNetworkErr();
    }

    @Override public void showMemberError(String account) {
        removeAdminByAccount(account);
    }

    /**
     * Null or empty input leaves the adapter's earlier data in place but shows the empty message
     * and a count of 0. Otherwise the adapter takes the new list and the count shows its size.
     */
    @Override public void showRoomMembers(List<IMRoomMember> members) {
        hideStatus();

        if (members == null || members.size() <= 0) {
            showNoData(getString(R.string.admin_is_empty));
            countView.setText(Html.fromHtml(
                countView.getContext().getString(R.string.room_admin_num, String.valueOf(0))));
            return;
        }
        adminAdapter.setMembers(members);
        adminAdapter.notifyDataSetChanged();
        countView.setText(
            Html.fromHtml(countView.getContext().getString(R.string.room_admin_num
                , String.valueOf(members.size()))));

    }

    /**
     * Empty error texts are ignored so that no blank toast appears.
     */
    @Override public void showMemberLoadError(String error) {
        if (!TextUtils.isEmpty(error)) {
            toast(error);
        }
    }

    /**
     * Each click shows the loading state again and repeats loadData.
     */
    @Override public View.OnClickListener getLoadListener() {
            return new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showLoading();
                    loadData();
                }
            };
    }
}
