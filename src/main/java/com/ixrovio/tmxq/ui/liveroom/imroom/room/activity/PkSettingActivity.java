/*
 * Lets the user pick at least two members seated on the room's eight mic seats, choose a PK type
 * and a duration, and submit a PK vote for the current room. onCreate fills an eight-slot list,
 * indexed by seat, from the room's mic queue and marks every occupied seat as selected. Grid taps
 * flip each entry's select flag. The two option dialogs write pkType and pkDuration through
 * setPkOption. submitPk builds a PkVoteInfo from the selected entries in seat order and saves it.
 * The IPKCoreClient handlers then close the screen on success or show the error message.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.popup.DialogButton;
import app.stats.UserStatsHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import com.pelridor.xchat_core.manager.IMNetEaseManager;
import com.pelridor.xchat_core.pk.IPKCoreClient;
import com.pelridor.xchat_core.pk.IPkCore;
import com.pelridor.xchat_core.pk.bean.PkVoteInfo;
import com.pelridor.xchat_core.room.bean.OnlineChatMember;
import com.pelridor.xchat_core.room.presenter.HomePartyUserListPresenter;
import com.pelridor.xchat_core.room.view.IHomePartyUserListView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.pk.adapter.PkUserAdapter;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.RoomMemberMenus;
import com.ixrovio.tmxq.widget.TitleBar;
import analytics.EventTracker;
import mvp.binding.CreatePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@CreatePresenter(HomePartyUserListPresenter.class)
public class PkSettingActivity extends BaseMvpActivity<IHomePartyUserListView, HomePartyUserListPresenter> implements IHomePartyUserListView, View.OnClickListener {

    TitleBar titleBar;
    RoundedImageView pkUserIcon1;
    TextView pkUserName1;
    RoundedImageView pkUserIcon2;
    TextView pkUserName2;
    TextView pkTypeText;
    RelativeLayout pkTypeLayout;
    TextView pkTimeText;
    RelativeLayout pkTimeLayout;
    TextView submitButton;
    RecyclerView userRecycler;
    private PkUserAdapter userAdapter;
    EditText pkNameEdit;
    /**
     * Duration in seconds, sent both as the PK duration and as its expire time; any value of 30 or
     * more set through setPkOption lands here.
     */
    private int pkDuration = 60;
    /**
     * 1 is shown as "according to voters" and 2 as "according to gift price"; values below 30 set
     * through setPkOption land here.
     */
    private int pkType = 1;

    /**
     * Always eight slots, one per mic seat index, with null for an empty seat; the adapter shows
     * this list, and a member's selection is the select flag on its own entry.
     */
    private List<IMRoomQueueInfo> micMembers;
    /**
     * Filled once in onCreate with the occupied seats. Grid taps change the entries' flags but
     * never this list.
     */
    private List<IMRoomQueueInfo> selectedMembers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pk_setting);
        titleBar = findViewById(R.id.title_bar);
        pkUserIcon1 = findViewById(R.id.riv_pk_user_icon_1);
        pkUserName1 = findViewById(R.id.tv_pk_user_name_1);
        pkUserIcon2 = findViewById(R.id.riv_pk_user_icon_2);
        pkUserName2 = findViewById(R.id.tv_pk_user_name_2);
        pkTypeText = findViewById(R.id.tv_pk_type);
        pkTypeLayout = findViewById(R.id.rl_select_pk_type);
        pkTimeText = findViewById(R.id.tv_pk_time);
        pkTimeLayout = findViewById(R.id.rl_select_pk_time);
        submitButton = findViewById(R.id.bu_pk_submit);
        userRecycler = findViewById(R.id.rcvUser);
        pkNameEdit = findViewById(R.id.edtPkName);
        initTitleBar(getString(R.string.pk_setting));
        if (titleBar != null) {
            TextView rightJumpTv = new TextView(this);
            rightJumpTv.setText(getString(R.string.record));
            rightJumpTv.setTextSize(13);
            rightJumpTv.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            titleBar.rightLayout.addView(rightJumpTv);
            rightJumpTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PkHistoryActivity.start(PkSettingActivity.this);
                }
            });
        }
        pkUserIcon1.setOnClickListener(this);
        pkUserIcon2.setOnClickListener(this);
        pkTimeLayout.setOnClickListener(this);
        pkTypeLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Four columns, so the eight seat slots show as two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        userRecycler.setLayoutManager(gridLayoutManager);
        userAdapter = new PkUserAdapter();
        userAdapter.bindToRecyclerView(userRecycler);
        userAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // Empty seats, and seats whose entry has no chat room member, cannot be
                    // toggled. Any lookup failure is caught and only logged.
                    if (micMembers.get(position) == null || micMembers.get(position).mChatRoomMember == null)
                        return;
                    micMembers.get(position).setSelect(!micMembers.get(position).isSelect());
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        selectedMembers = new ArrayList<>();
        // Eight nulls, so seat i can be written with set(i, ...) and an empty seat stays as a
        // blank cell.
        micMembers = new ArrayList<>(Collections.nCopies(8, null));

        // With no mic queue map the grid shows eight empty slots and nothing is preselected.
        if (RoomDataManager.get().mMicQueueMemberMap == null) {
            userAdapter.setNewData(micMembers);
            return;
        }

        // Works on a clone of the shared seat map, so the loop reads a fixed snapshot of which
        // seats hold an entry.
        SparseArray<IMRoomQueueInfo> clone = RoomDataManager.get().mMicQueueMemberMap.clone();
        int queueSize = clone.size();
        // Only seat keys 0 to 7 are read. Each occupied seat starts selected, so by default every
        // seated member takes part.
        for (int i = 0; i < 8; i++) {
            if (clone.get(i) == null) {
                micMembers.set(i, null);
            } else {
                IMRoomQueueInfo imRoomQueueInfo = clone.get(i);
                if (imRoomQueueInfo != null) {
                    imRoomQueueInfo.setSelect(true);
                    selectedMembers.add(imRoomQueueInfo);
                    micMembers.set(i, imRoomQueueInfo);
                }
            }
        }

        userAdapter.setNewData(micMembers);
    }

    // Values below 30 are PK types, the others are durations in seconds
    private void setPkOption(int type, String value) {
        if (type < 30) {
            pkType = type;
            // Any type other than 1 is labelled as gift price; the label follows the type value,
            // not the option text.
            if (type == 1) {
                pkTypeText.setText(pkTypeText.getContext().getString(R.string.according_to_voters));
            } else pkTypeText.setText(R.string.according_to_gift_price);
        } else {
            pkDuration = type;
            pkTimeText.setText(pkTimeText.getContext().getString(R.string.nickname_, value));
        }
    }

    private void submitPk() {
        // This first check counts only the members preselected in onCreate. The count that decides
        // is the one rebuilt below from the seat flags.
        if (selectedMembers == null || selectedMembers.size() <= 1) {
            toast(getString(R.string.choose_pk_member));
            return;
        }
        try {
            StringBuilder targetUidList = new StringBuilder();
            List<PkVoteInfo.PkUser> pkList = new ArrayList<>();
            // Walks the seats in index order, so the lowest selected seat becomes the first PK
            // side and the next one becomes the second.
            for (IMRoomQueueInfo roomQueueInfo : micMembers) {
                if (roomQueueInfo != null && roomQueueInfo.isSelect && roomQueueInfo.mChatRoomMember != null) {
                    PkVoteInfo.PkUser user = new PkVoteInfo.PkUser();
                    user.setAvatar(roomQueueInfo.mChatRoomMember.getAvatar());
                    user.setNick(roomQueueInfo.mChatRoomMember.getNick());
                    user.setUid(roomQueueInfo.mChatRoomMember.getAccount());
                    pkList.add(user);
                    targetUidList.append(roomQueueInfo.mChatRoomMember.getAccount()).append(",");
                }
            }
            if (pkList.size() < 2) {
                toast(getString(R.string.choose_pk_member));
                return;
            }
            // Drops the trailing comma; for example, accounts 101 and 202 give "101,202". pkList
            // has at least two users here, so the builder is never empty.
            targetUidList.deleteCharAt(targetUidList.length() - 1);
            // Removes every space, not only the leading and trailing ones, so "my pk" becomes
            // "mypk". A title that was blank or only spaces falls back to the default vote title.
            String pkTitle = pkNameEdit.getText().toString().replaceAll(" ", "");
            if (TextUtils.isEmpty(pkTitle)) pkTitle = getString(R.string.come_and_participate_in_the_vote);
            PkVoteInfo pkVoteInfo = new PkVoteInfo();
            pkVoteInfo.setOpUid(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
            // The two sides come from the first two selected seats. Any extra selected members are
            // sent only through pkList and targetUidList.
            pkVoteInfo.setUid(Long.valueOf(pkList.get(0).getUid()));
            pkVoteInfo.setNick(pkList.get(0).getNick());
            pkVoteInfo.setAvatar(pkList.get(0).getAvatar());
            pkVoteInfo.setPkUid(Long.valueOf(pkList.get(1).getUid()));
            pkVoteInfo.setPkNick(pkList.get(1).getNick());
            pkVoteInfo.setPkAvatar(pkList.get(1).getAvatar());
            pkVoteInfo.setTitle(pkTitle);
            pkVoteInfo.setPkType(pkType);
            pkVoteInfo.setDuration(pkDuration);
            pkVoteInfo.setPkList(pkList);
            pkVoteInfo.setTargetUidList(targetUidList.toString());
            pkVoteInfo.setExpireSeconds(pkDuration);
            // The progress dialog and the disabled button keep a second submit from starting.
            // onSavePk and onSavePkFail undo both.
            getDialogManager().showProgressDialog(this, getString(R.string.network_loading));
            submitButton.setEnabled(false);
            // With no current room info the PK is saved against room id 0. Any exception in
            // building or sending is caught below and shows the system exception toast.
            CoreNotifier.getCore(IPkCore.class).savePK(RoomDataManager.get().getCurrentRoomInfo() == null ? 0 : RoomDataManager.get().getCurrentRoomInfo().getRoomId(), pkVoteInfo);
            EventTracker.getInstance().onEvent(this, "room_open_pk", UserStatsHelper.getInstance().getStatParams(this));
        } catch (Exception e) {
            e.printStackTrace();
            toast(getString(R.string.system_exception));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bu_pk_submit:
                submitPk();
                break;
            case R.id.rl_select_pk_time:
                // LinkedHashMap keeps insertion order, so the dialog lists durations from shortest
                // to longest; each label maps to its seconds value, for example 300 for five
                // minutes.
                Map<String, Integer> pkTimeOption = new LinkedHashMap<>();
                pkTimeOption.put(getString(R.string._30_second), 30);
                pkTimeOption.put(getString(R.string._60_second), 60);
                pkTimeOption.put(getString(R.string._90_second), 90);
                pkTimeOption.put(getString(R.string._180_second), 180);
                pkTimeOption.put(getString(R.string._5_min), 300);
                pkTimeOption.put(getString(R.string._10_min), 600);
                pkTimeOption.put(getString(R.string._20_min), 1200);
                showOptionDialog(pkTimeOption, pkDuration);
                break;
            case R.id.rl_select_pk_type:
                Map<String, Integer> pkTypeOption = new LinkedHashMap<>();
                pkTypeOption.put(getString(R.string.room_pk_type_tips_person_num), 1);
                pkTypeOption.put(getString(R.string.room_pk_type_tips_gift_price), 2);
                showOptionDialog(pkTypeOption, pkType);
                break;
            default:
                break;
        }
    }

    /**
     * Builds one button per map entry, in the map's order. Each button calls setPkOption with the
     * entry's value and label, so choosing the 90 second label sets pkDuration to 90.
     */
    public void showOptionDialog(Map<String, Integer> map, int checked) {
        List<DialogButton> buttons = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            DialogButton dialogButton = RoomMemberMenus.createActionItem(entry.getKey(), new RoomMemberMenus.MenuAction() {
                @Override
                public void execute() {
                    setPkOption(entry.getValue(), entry.getKey());
                }
            });
            // The entry whose value equals the current setting gets a tag, which marks it as the
            // present choice in the list.
            if (entry.getValue() == checked) {
                dialogButton.tag = "#09CAA2";
            }
            buttons.add(dialogButton);
        }
        getDialogManager().showListWithTitle(buttons, getString(R.string.cancel));
    }

    @CoreEvent(coreClientClass = IPKCoreClient.class)
    public void onSavePk(PkVoteInfo pkVoteInfo) {
        // Handles a successful save: it re-enables the button, clears the progress dialog, sends
        // the PK notification with the saved info and closes the screen.
        submitButton.setEnabled(true);
        getDialogManager().dismissIfActive();
        toast(getString(R.string.opera_success));
        IMNetEaseManager.get().sendPkNotificationBySdk(19, 27, pkVoteInfo);
        finish();
    }

    @CoreEvent(coreClientClass = IPKCoreClient.class)
    public void onSavePkFail(String msg) {
        // On failure the screen stays open with the chosen members and options kept, so the user
        // can submit again.
        submitButton.setEnabled(true);
        getDialogManager().dismissIfActive();
        toast(msg);
    }


    @Override
    public void onGetOnLineUserList(boolean isSuccess, String message, int currentPage, List<OnlineChatMember> list) {
        if (isSuccess) {
            // On success the grid is reset to eight empty slots. selectedMembers is new and empty,
            // so the copy changes none of them.
            selectedMembers = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
            }
            micMembers = new ArrayList<>(Collections.nCopies(8, null));
            Collections.copy(micMembers, selectedMembers);
            userAdapter.setNewData(micMembers);
        } else {
            if (!TextUtils.isEmpty(message))
                toast(message);
            else toast(getString(R.string.system_error));
        }
    }

    @Override
    public void onRequestChatMemberByPageSuccess(List<OnlineChatMember> chatRoomMembers, int curPage) {

    }

    @Override
    public void onRequestChatMemberByPageFail(String msg, int errorCode) {

    }
}
