/*
 * Shows a three-column grid of room backgrounds and returns the user's pick to the caller.
 * onCreate seeds the adapter with the caller's current background URL from the "backPic" extra and
 * with an empty list. loadBgList then posts uid, ticket and roomId to the background list endpoint
 * and appends each returned item as a MediaItem. Each selection sets result code 2 with the chosen
 * URL and name as extras, and the title bar action opens CustomImageActivity. The presenter's room
 * setting callbacks are each passed on to RoomSettingHelper.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.home.TabInfo;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.presenter.RoomSettingPresenter;
import com.pelridor.xchat_core.room.view.IRoomSettingView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.RoomSelectBgAdapter;
import com.ixrovio.tmxq.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.media.entity.MediaItem;
import app.room.ui.RoomSettingHelper;
import json.JsonResponse;
import mvp.binding.CreatePresenter;
import params.CommonParams;

/**
 * 选择房间背景
 *
 */
@CreatePresenter(RoomSettingPresenter.class)
public class RoomSelectBgActivity extends BaseMvpActivity<IRoomSettingView, RoomSettingPresenter> implements IRoomSettingView {

    private RecyclerView recyclerView;
    private RoomSelectBgAdapter adapter;
    private List<MediaItem> bgList;

    private void loadBgList() {
        RoomInfo info = BaseRoomServiceScheduler.getServerRoomInfo();
        // With no server room info nothing is requested, and the grid stays empty.
        if (info == null) {
            return;
        }
        // Sends the common request params plus the current user's uid and ticket and the room id,
        // each as a string.
        Map<String, String> params = CommonParams.getParams();
        params.put("uid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket() + "");
        params.put("roomId", info.getRoomId() + "");
        HttpManager.getInstance().postCall(UrlConstants.getRoomBgV2List(),
                params, new HttpManager.HttpCallback<JsonResponse>() {

                    @Override
                    public void onError(Exception e) {
                        // Errors are printed and shown to the user; the grid keeps whatever it showed.
                        e.printStackTrace();
                        Toast.makeText(RoomSelectBgActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(JsonResponse response) {
                        // Any code other than 200 is dropped silently, leaving the grid as it was.
                        if (response.getInt("code") != 200) {
                            return;
                        }
                        // Items are appended to the same list the adapter already holds, which is
                        // then handed to it again so the grid redraws. Each item keeps its id,
                        // picUrl, name, vipId and vipIcon.
                        for (JsonResponse json : response.getArray("data")) {
                            bgList.add(new MediaItem(json.getInt("id"),
                                    json.getString("picUrl"),
                                    json.getString("name"),
                                    json.getInt("vipId"),
                                    json.getString("vipIcon")));
                        }
                        adapter.setNewData(bgList);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String selectUrl = getIntent().getStringExtra("backPic");
        setContentView(R.layout.activity_chat_room_select_bg);
        initTitleBar(getString(R.string.theme));
        recyclerView = (RecyclerView) findViewById(R.id.rv_chat_room_select_bg);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new RoomSelectBgAdapter();
        adapter.setListener(new RoomSelectBgAdapter.BgSelectListener() {
            @Override
            public void onVipRequired() {
                // Shown when the adapter reports a background that the user's noble level cannot
                // use.
                getDialogManager().showSimpleDialog(getResources().getString(R.string.noble_level_not_enought_buy_roombg),
                        null);
            }

            @Override
            public void onBgSelected(int position) {
                // The result is set on every pick without closing the screen, so the caller gets
                // the last pick made before leaving. An empty URL or name is left out of the
                // extras.
                Intent intent = new Intent();
                String bgUrl = adapter.selectedBgUrl;
                if (!TextUtils.isEmpty(bgUrl)) {
                    intent.putExtra("selectUrl", bgUrl);
                }
                String bgName = adapter.selectedBgName;
                if (!TextUtils.isEmpty(bgName)) {
                    intent.putExtra("selectBgName", bgName);
                }
                setResult(2, intent);
            }
        });
        // The caller's current background URL is given to the adapter before the adapter is
        // attached to the grid.
        adapter.selectedBgUrl = selectUrl;
        recyclerView.setAdapter(adapter);
        // An empty list goes to the adapter first, and loadBgList fills this same list.
        bgList = new ArrayList<>();
        adapter.setNewData(bgList);
        titleBar.addAction(new TitleBar.TitleBarAction(getString(R.string.room_select_bg_right_title)) {
            @Override
            public void performAction(View v) {
                CustomImageActivity.start(RoomSelectBgActivity.this);
            }
        });

        loadBgList();
    }

    @Override
    public void updateRoomInfoSuccess(RoomInfo chatRoomInfo) {
        // Each presenter callback forwards its argument to RoomSettingHelper together with this
        // activity.
        RoomSettingHelper.setRoomInfo(this, chatRoomInfo);
    }

    @Override
    public void updateRoomInfoFail(String error) {
        RoomSettingHelper.setRoomTitle(this, error);
    }

    @Override
    public void onResultRequestTagAllSuccess(List<TabInfo> tabInfoList) {
        RoomSettingHelper.setRoomList(this, tabInfoList);
    }

    @Override
    public void onResultRequestTagAllFail(String error) {
        RoomSettingHelper.setRoomName(this, error);
    }
}
