/*
 * Routes requests to open a live room, either by starting RoomFrameActivity directly or by
 * notifying the room that is already open. Each public entry point first checks the network and
 * shows a toast when it is down. enterRoom and enterRoomWhileInRoom read the current room from
 * RoomDataManager. With no current room the target page starts; otherwise the choice depends on
 * the current room's type and on whether it is minimized. Room types rejected by availableRoomType
 * get a toast or are ignored, depending on the entry point.
 */
package com.ixrovio.tmxq.ui.liveroom;

import com.pelridor.xchat_core.flow.FlowContext;
import android.content.Context;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.utils.NetworkUtils;
import com.pelridor.erban.libcommon.utils.ToastUtils;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomMessageManager;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.manager.IMNetEaseManager;
import com.pelridor.xchat_core.manager.RoomEvent;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.imroom.RoomFrameActivity;

public class RoomEntryScheduler extends BaseRoomServiceScheduler {

    /**
     * Created lazily by getInstance and kept in this static field for the life of the process.
     */
    private static RoomEntryScheduler singleInstance = null;

    private RoomEntryScheduler() {

    }

    public static RoomEntryScheduler getInstance() {
        if (singleInstance == null) {
            singleInstance = new RoomEntryScheduler();
        }

        return singleInstance;
    }

    public void enterRoom(Context context, long roomUid, int roomType) {
        LogUtil.d("enterRoom uid:" + roomUid + " roomType:" + roomType);
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(context.getString(R.string.network_err));
            return;
        }

        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        // Unlike enterRoomFromService, this path drops an unsupported type without a toast.
        if (roomInfo == null) {//如果没在房间，直接进入
            if (availableRoomType(roomType)) {
                RoomFrameActivity.start(context, roomUid, roomType);
            }
        } else {//如果在房间，执行下面操作
            enterRoomWhileInRoom(context, roomUid, roomType);
        }
    }


    public void enterRoomWhileInRoom(Context context, long roomUid, int roomType) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(context.getString(R.string.network_err));
            return;
        }

        RoomInfo cRoomInfo = RoomDataManager.get().getCurrentRoomInfo();
        LogUtil.d("enterOtherTypeRoomFromService targetRoomType===" + roomType);
        if (cRoomInfo == null) {//如果没在房间
            enterRoomFromService(context, roomUid, roomType);
        } else {
            // A same-type target opens directly only when the current room is minimized. For a
            // party room the minimize flag is read from AvRoomDataManager, and after that
            // RoomDataManager is checked too. If neither flag is set, control falls through to the
            // checks below.
            if (roomType == cRoomInfo.getType()) {//目标房间与当前房间是同一类型
                LogUtil.d("enterOtherTypeRoomFromService cRoomInfo getType===" + cRoomInfo.getType());
                if (roomType == RoomInfo.ROOMTYPE_HOME_PARTY && AvRoomDataManager.get().isMinimize()) {//娱乐房间已最小化
                    enterRoomFromService(context, roomUid, roomType);
                    LogUtil.d("enterOtherTypeRoomFromService enterRoomFromService 1111111111");
                    return;
                }
                if (RoomDataManager.get().isMinimize()) {//房间已最小化
                    enterRoomFromService(context, roomUid, roomType);
                    LogUtil.d("enterOtherTypeRoomFromService enterRoomFromService 222222222");
                    return;
                }
            }
            // Example: the current room is a party room that is not minimized, with a target of
            // any type. No page starts; instead an event with code 68, carrying the target uid and
            // type, is pushed to the chat room observable for its subscribers to act on.
            if (cRoomInfo.getType() == RoomInfo.ROOMTYPE_HOME_PARTY) {//当前在娱乐房间
                if (AvRoomDataManager.get().isMinimize()) {//当前娱乐房间悬浮
                    enterRoomFromService(context, roomUid, roomType);
                    LogUtil.d("enterOtherTypeRoomFromService enterRoomFromService 3333333333333");
                } else {
                    RoomEvent roomEvent = new RoomEvent()
                            .setEvent(68)
                            .setRoomUid(roomUid)
                            .setRoomType(roomType);
                    IMNetEaseManager.get().getChatRoomEventObservable().onNext(roomEvent);
                    LogUtil.d("enterOtherTypeRoomFromService enterRoomFromService 444444444444");
                }
            } else if (availableRoomType(cRoomInfo.getType())) {//其它房间
                if (RoomDataManager.get().isMinimize()) {//当前其它房间悬浮
                    enterRoomFromService(context, roomUid, roomType);
                    LogUtil.d("enterOtherTypeRoomFromService enterRoomFromService 55555555555");
                } else {
                    IMRoomEvent imEvent = new IMRoomEvent();
                    imEvent.setEvent(68);
                    imEvent.setRoomUid(roomUid);
                    imEvent.setRoomType(roomType);
                    FlowContext.send("RoomEvent", imEvent);
                    LogUtil.d("enterOtherTypeRoomFromService enterRoomFromService 66666666666");
                }
            }
        }
    }

    /**
     * 服务启动新房间页面
     */
    public void enterRoomFromService(Context context, long roomUid, int roomType) {
        LogUtil.d("enterRoomFromService uid:" + roomUid + " roomType:" + roomType);
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(context.getString(R.string.network_err));
            return;
        }

        // Shows a toast for unsupported types, where enterRoom stays silent.
        if (availableRoomType(roomType)) {
            RoomFrameActivity.start(context, roomUid, roomType);
        } else {
            ToastUtils.showToast(context.getResources().getString(R.string.room_type_not_supported));
        }
    }

    /**
     * 服务启动新房间页面，需要携带额外的信息
     */
    public void enterRoomWithExtra(Context context, long roomUid, int roomType, long gameId) {
        // Runs the same checks as enterRoomFromService, but starts the page through startWithGame
        // so the game id travels with it.
        LogUtil.d("enterRoomFromService uid:" + roomUid + " roomType:" + roomType);
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(context.getString(R.string.network_err));
            return;
        }

        if (availableRoomType(roomType)) {
            RoomFrameActivity.startWithGame(context, roomUid, roomType, gameId);
        } else {
            ToastUtils.showToast(context.getResources().getString(R.string.room_type_not_supported));
        }
    }
}
