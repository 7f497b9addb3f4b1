/*
 * Routes requests to open a chat room into RoomFrameActivity, gated on strict network availability
 * and on the inherited availableRoomType check. enterRoom and enterRoomAndHidePreview start the
 * room directly when RoomDataManager holds no current room. Otherwise they hand off to
 * enterOtherTypeRoom, which either starts the new room while the current one is minimized or posts
 * a room event for the open room to act on. Every public entry point shows a network-error toast
 * and returns when the network is not strictly available.
 */
package room.ui;

import android.content.Context;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.utils.NetworkUtils2;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.xchat_core.flow.FlowContext;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent;
import com.pelridor.xchat_core.preview.PreviewLiveManage;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.imroom.RoomFrameActivity;
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity;

public class RoomEntryService extends BaseRoomServiceScheduler {

    /**
     * Single shared instance, created lazily by getInstance; the constructor is private, so
     * callers must go through getInstance.
     */
    private static RoomEntryService instance;

    public static RoomEntryService getInstance() {
        if (instance == null) {
            instance = new RoomEntryService();
        }
        return instance;
    }

    /**
     * 退出当前房间，进入另一个房间
     */
    public void enterOtherTypeRoom(Context context, long roomUid, int targetRoomType) {
        if (!NetworkUtils2.isNetworkStrictlyAvailable(context)) {
            ToastUtils2.showLongToastText(context.getString(R.string.network_err));
            return;
        } else {
            RoomInfo cRoomInfo = RoomDataManager.get().getCurrentRoomInfo();
            LogUtil.d("enterOtherTypeRoomFromService targetRoomType===" + targetRoomType);
            // With no room open there is nothing to leave, so this becomes a plain
            // enterRoomFromService call, which applies its own type check.
            if (cRoomInfo == null) {
                enterRoomFromService(context, roomUid, targetRoomType);
                return;
            }

            // A same-type target opens directly only while the current room is minimized. When
            // that room is in the foreground, control falls through to the availability check
            // below.
            if (targetRoomType == cRoomInfo.getType()) {
                LogUtil.d("enterOtherTypeRoomFromService cRoomInfo getType===" + cRoomInfo.getType());
                if (RoomDataManager.get().isMinimize()) {
                    //相同类型的房间，就直接打开。
                    enterRoomFromService(context, roomUid, targetRoomType);
                    LogUtil.d("enterOtherTypeRoomFromService enterRoomFromService 222222222");
                    return;
                }
            }

            // When the current room's type fails this check, neither branch runs, and the call
            // ends with no room change and no toast.
            if (availableRoomType(cRoomInfo.getType())) {

                // A minimized current room is not on screen, so the target can be started as a new
                // RoomFrameActivity.
                if (RoomDataManager.get().isMinimize()) {
                    enterRoomFromService(context, roomUid, targetRoomType);
                    LogUtil.d("enterOtherTypeRoomFromService enterRoomFromService 55555555555");
                } else {
                    // The current room is in the foreground, so no activity is started. Instead,
                    // an IMRoomEvent with code 68, carrying the target uid and type, is sent on
                    // the "RoomEvent" flow for that room's subscribers to handle.
                    IMRoomEvent roomEvent = new IMRoomEvent();
                    roomEvent.setEvent(68);
                    roomEvent.setRoomUid(roomUid);
                    roomEvent.setRoomType(targetRoomType);
                    FlowContext.send("RoomEvent", roomEvent);
                    LogUtil.d("enterOtherTypeRoomFromService enterRoomFromService 66666666666");

                }
            }
        }
    }


    /**
     * 其他地方调入，进入另一个房间
     */
    public void enterRoomFromService(Context context, long uid, int targetRoomType) {
        LogUtil.d("enterRoomFromService uid:" + uid + " roomType:" + targetRoomType);
        if (!NetworkUtils2.isNetworkStrictlyAvailable(context)) {
            ToastUtils2.showLongToastText(context.getString(R.string.network_err));
            return;
        } else {
            // Unlike enterRoom, an unsupported target type here only shows a toast; it never falls
            // back to the user page.
            if (!availableRoomType(targetRoomType)) {
                ToastUtils2.showLongToastText(context.getResources().getString(R.string.room_type_not_supported));
                return;
            }
            RoomFrameActivity.start(context, uid, targetRoomType);
        }
    }

    private RoomEntryService() {
    }

    /**
     * 进入房间，并携带额外参数
     */
    public void enterRoomWithExtra(Context context, long uid, int targetRoomType, long gameId) {
        LogUtil.d("enterRoomFromService uid:" + uid + " roomType:" + targetRoomType);
        if (!NetworkUtils2.isNetworkStrictlyAvailable(context)) {
            ToastUtils2.showLongToastText(context.getString(R.string.network_err));
            return;
        } else {
            // Same gates as enterRoomFromService; the only difference is that gameId is passed
            // through startWithGame.
            if (!availableRoomType(targetRoomType)) {
                ToastUtils2.showLongToastText(context.getResources().getString(R.string.room_type_not_supported));
                return;
            }
            RoomFrameActivity.startWithGame(context, uid, targetRoomType, gameId);
        }

    }

    /**
     * 进入房间
     *
     * @param roomType 房间类型
     */
    public void enterRoom(Context context, long roomUid, int roomType) {
        LogUtil.d("enterRoom uid:" + roomUid + " roomType:" + roomType);
        if (!NetworkUtils2.isNetworkStrictlyAvailable(context)) {
            ToastUtils2.showLongToastText(context.getString(R.string.network_err));
            return;
        } else {
            // The current room decides the path. With none, the target type alone picks between
            // the room and the user page for roomUid; otherwise the switching rules in
            // enterOtherTypeRoom apply.
            RoomInfo cRoomInfo = RoomDataManager.get().getCurrentRoomInfo();
            if (cRoomInfo == null) {
                if (availableRoomType(roomType)) {
                    // The preview channel is left before the room activity starts. This happens
                    // only on this no-current-room path, not inside enterOtherTypeRoom.
                    PreviewLiveManage.Companion.getInstance().leaveChannel();
                    RoomFrameActivity.start(context, roomUid, roomType);
                } else {
                    // An unsupported type still opens something here: the user page for roomUid,
                    // instead of a toast.
                    UserInfoActivity.start(context, roomUid);
                }
            } else {
                enterOtherTypeRoom(context, roomUid, roomType);
            }
        }
    }

    /**
     * 进入房间,并隐藏预览
     *
     * @param roomType 房间类型
     */
    public void enterRoomAndHidePreview(Context context, long roomUid, int roomType) {
        // The body matches enterRoom step for step, including leaving the preview channel, so both
        // methods end in the same calls.
        LogUtil.d("enterRoom uid:" + roomUid + " roomType:" + roomType);
        if (!NetworkUtils2.isNetworkStrictlyAvailable(context)) {
            ToastUtils2.showLongToastText(context.getString(R.string.network_err));
            return;
        } else {
            RoomInfo cRoomInfo = RoomDataManager.get().getCurrentRoomInfo();
            if (cRoomInfo == null) {
                if (availableRoomType(roomType)) {
                    PreviewLiveManage.Companion.getInstance().leaveChannel();
                    RoomFrameActivity.start(context, roomUid, roomType);
                } else {
                    UserInfoActivity.start(context, roomUid);
                }
            } else {
                enterOtherTypeRoom(context, roomUid, roomType);
            }
        }
    }
}
