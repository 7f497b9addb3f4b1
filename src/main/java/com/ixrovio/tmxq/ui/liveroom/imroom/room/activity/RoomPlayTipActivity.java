/*
 * Lets the user edit the room's play info text and save it from a button in the title bar. The
 * field is filled from the server room info. Saving calls the presenter's updateRoomInfo with the
 * other fields copied from that same room info, except one argument passed as an empty string.
 * Success toasts and closes the screen; failure toasts and stays, so the user can try again.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelridor.xchat_core.home.TabInfo;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.presenter.RoomSettingPresenter;
import com.pelridor.xchat_core.room.view.IRoomSettingView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;

import java.util.List;

import mvp.binding.CreatePresenter;

@CreatePresenter(RoomSettingPresenter.class)
public class RoomPlayTipActivity extends BaseMvpActivity<IRoomSettingView, RoomSettingPresenter> implements IRoomSettingView {

    private EditText playEditText;

    private void saveRoomPlayInfo() {
        String playInfo = playEditText.getText().toString();
        if (playInfo == null) {
            finish();
            return;
        }
        // playInfo处理掉百分号
        String newPlayInfo = playInfo.replaceAll("%", " ");

        RoomInfo roomInfo = BaseRoomServiceScheduler.getServerRoomInfo();// 房间信息

        // Without server room info the screen closes and nothing is saved.
        if (roomInfo == null) {
            finish();
            return;
        }

        // The progress dialog stays up until updateRoomInfoSuccess or updateRoomInfoFail dismisses
        // it.
        getDialogManager().showProgressDialog(this, getString(R.string.network_loading));
        getMvpPresenter().updateRoomInfo(roomInfo.getTitle(),
                roomInfo.getRoomDesc(),
                roomInfo.getRoomPwd(),
                roomInfo.getRoomTag(),
                roomInfo.getTagId(),
                roomInfo.getBackPic(),
                roomInfo.getBackName(),
                roomInfo.getGiftEffectSwitch(),
                roomInfo.getCharmSwitch(),
                "",
                roomInfo.getRoomNotice(),
                newPlayInfo
        );
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RoomPlayTipActivity.class);
        context.startActivity(intent);
    }

    private void initView() {
        playEditText = findViewById(R.id.et_room_play);

        RoomInfo roomInfo = BaseRoomServiceScheduler.getServerRoomInfo();// 房间信息

        // The field is pre-filled only when the stored play info is non-empty.
        if (roomInfo != null && !TextUtils.isEmpty(roomInfo.getPlayInfo())) {
            playEditText.setText(roomInfo.getPlayInfo());
        }

        // 保存按钮
        TextView buttonView = new TextView(this);
        buttonView.setTextColor(getResources().getColor(R.color.color_1A1A1A));
        buttonView.setText(getResources().getString(R.string.save));
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveRoomPlayInfo();
            }
        });
        // 添加到标题栏的右边
        if (null != titleBar) {
            titleBar.rightLayout.addView(buttonView);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_play_tip);
        initTitleBar(getResources().getString(R.string.room_enter_modify_title));
        initView();
    }

    @Override
    public void onResultRequestTagAllFail(String error) {

    }

    @Override
    public void onResultRequestTagAllSuccess(List<TabInfo> data) {

    }

    @Override
    public void updateRoomInfoFail(String error) {
        getDialogManager().dismissIfActive();
        if (TextUtils.isEmpty(error)) {
            // An empty error falls back to the generic network error text.
            error = getResources().getString(R.string.network_error);
        }
        toast(error);
    }

    @Override
    public void updateRoomInfoSuccess(RoomInfo roomInfo) {
        getDialogManager().dismissIfActive();
        toast(R.string.update_success);
        finish();
    }
}
