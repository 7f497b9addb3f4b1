/*
 * Screen where the room host sets up and starts a PK: choose the type and duration from popups,
 * pick mic members from a list, give an optional name and submit. On creation it asks
 * RoomPkSettingPresenter for the mic members, which come back through updateRoomQueue. Submitting
 * disables the button and shows a progress dialog until the presenter answers. showPkMessage
 * re-enables the button and shows text, and showPkVote closes the screen.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.pk.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.stats.UserStatsHelper;
import app.ui.popup.DialogButton;
import analytics.EventTracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualerix.library_ui.widget.AppToolBar;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import com.pelridor.xchat_core.pk.bean.PkVoteInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.activity.PkHistoryActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.IMPkUserAdapter;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.RoomMemberMenus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mvp.binding.CreatePresenter;
import room.pk.RoomPkView;

@CreatePresenter(RoomPkSettingPresenter.class)
public class IMPkSettingActivity extends BaseMvpActivity<RoomPkView, RoomPkSettingPresenter>
        implements RoomPkView, View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    AppToolBar toolBar;
    TextView pkTypeText;
    RelativeLayout pkTypeLayout;
    TextView pkTimeText;
    RelativeLayout pkTimeLayout;
    TextView submitButton;
    RecyclerView userList;
    EditText nameInput;

    private IMPkUserAdapter userAdapter;

    /**
     * Defaults are 60 seconds and type 1, matching entries in the presenter's time and type option
     * maps.
     */
    private int pkTime = 60;
    private int pkType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_pk_setting);
        toolBar = findViewById(R.id.atb_title);
        pkTypeText = findViewById(R.id.tv_pk_type);
        pkTypeLayout = findViewById(R.id.rl_select_pk_type);
        pkTimeText = findViewById(R.id.tv_pk_time);
        pkTimeLayout = findViewById(R.id.rl_select_pk_time);
        submitButton = findViewById(R.id.bu_pk_submit);
        userList = findViewById(R.id.rcvUser);
        nameInput = findViewById(R.id.edtPkName);
        toolBar.setOnLeftImgBtnClickListener(v -> finish());
        // The toolbar's right title opens the PK history screen.
        toolBar.setOnRightTitleClickListener(v -> openPkHistory());
        pkTimeLayout.setOnClickListener(this);
        pkTypeLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        userAdapter = new IMPkUserAdapter();
        userAdapter.bindToRecyclerView(userList);
        userAdapter.setOnItemClickListener(this);
        // Must follow bindToRecyclerView, because the presenter's answer goes straight into
        // userAdapter.
        getMvpPresenter().loadMicMembers();

    }

    /**
     * Static bridge used by the popup actions to route a chosen option back to this activity.
     */
    static void applySelection(IMPkSettingActivity activity, int value, String key) {
        activity.applyOption(value, key);
    }

    private void openPkHistory() {
        PkHistoryActivity.start(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void applyOption(int value, String key) {
        // values below 30 are PK types, the rest are durations in seconds
        if (value < 30) {
            pkType = value;
            if (value == 1)
                pkTypeText.setText(pkTypeText.getContext().getString(R.string.according_to_voters));
            else
                pkTypeText.setText(R.string.according_to_gift_price);
            pkTypeText.setText(key);
        } else {
            pkTime = value;
            // The time label is the nickname_ format string filled with the option's display text.
            pkTimeText.setText(pkTimeText.getContext().getString(R.string.nickname_, key));
        }
    }

    private void submitPk() {
        getDialogManager().showProgressDialog(this, getString(R.string.network_loading));
        // The button stays disabled until showPkMessage or showPkVote runs, which blocks repeated
        // submits while the request is in flight.
        submitButton.setEnabled(false);
        // The whole adapter list is passed; the presenter keeps only selected entries and needs at
        // least two.
        getMvpPresenter().submitPk(pkType, pkTime, nameInput.getText().toString(), userAdapter.getData());
        EventTracker.getInstance().onEvent(this, "room_open_pk", UserStatsHelper.getInstance().getStatParams(this));

    }

    /**
     * Shows the given options in a popup, highlighting the currently selected value.
     */
    public void showOptionDialog(Map<String, Integer> optionsMap, int selectKey) {
        List<DialogButton> buttons = new ArrayList<>();
        // Buttons follow the map's iteration order, which is insertion order for the
        // LinkedHashMaps the presenter returns.
        for (Map.Entry<String, Integer> entry : optionsMap.entrySet()) {
            DialogButton button = RoomMemberMenus.createActionItem(entry.getKey(), () -> {
                applySelection(this, entry.getValue(), entry.getKey());
            });
            // The Integer value is unboxed for this comparison, so the option equal to the current
            // pkTime or pkType, such as 60, gets the tag.
            if (entry.getValue() == selectKey) {
                button.tag = "#9600F7";
            }

            buttons.add(button);
        }

        getDialogManager().showCommonPopupDialog(buttons, getString(R.string.cancel));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_select_pk_time:
                Map<String, Integer> timeMap = getMvpPresenter().getTimeOptions();
                showOptionDialog(timeMap, pkTime);
                break;
            case R.id.rl_select_pk_type:
                Map<String, Integer> typeMap = getMvpPresenter().getTypeOptions();
                showOptionDialog(typeMap, pkType);
                break;
            case R.id.bu_pk_submit:
                submitPk();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (userAdapter != null && !CollectionUtils2.isEmpty(userAdapter.getData()) && userAdapter.getData().size() > position) {
            // Tapping a row flips its select flag in place; the bounds check ignores a position
            // past the end of the list.
            userAdapter.getData().get(position).setSelect(!userAdapter.getData().get(position).isSelect());
            adapter.notifyDataSetChanged();
        }


    }

    @Override
    public void updateRoomQueue(List<IMRoomQueueInfo> list) {
        if (userAdapter != null) {
            // A null list here means no one is on the mic.
            userAdapter.setNewData(list);
        }
    }

    @Override
    public void showPkMessage(String msg) {
        submitButton.setEnabled(true);
        getDialogManager().dismissDialog();
        toast(msg);
    }

    @Override
    public void showPkVote(PkVoteInfo pkVoteInfo) {
        getDialogManager().dismissDialog();
        submitButton.setEnabled(true);
        toast(getString(R.string.opera_success));
        finish();
    }
}
