/*
 * Sends lucky-draw turntable requests for the current room. Each method reads the current RoomInfo
 * and returns without touching the callback when there is none. Otherwise it adds room fields to
 * getDefaultParams and hands the map to HttpManager: add, close, start and join go through
 * createCall, while the init config and current info are fetched with get. getTurntableInfo alone
 * reads the room from BaseRoomServiceScheduler rather than RoomDataManager.
 */
package com.pelridor.xchat_core.liveroom.im.model;

import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.xchat_core.liveroom.im.model.bean.TurntableCreateInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.TurntableDetails;
import com.pelridor.xchat_core.room.bean.RoomInfo;

import java.util.Map;

public class RoomTurntableModel extends BaseIMRoomModel {

    /**
     * 抽奖
     *
     * @param gold     金额
     * @param money    限制多少人加入
     */
    public void addTurntable(int gold, int money, boolean isSign, RequestCallback2<TurntableDetails> callback) {
        // With no current room the callback is never invoked, so a caller waiting on it gets
        // neither success nor failure.
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo == null) {
            return;
        }
        Map<String, String> params = getDefaultParams();
        // Values are sent as text; for example gold 100 becomes "100" and isSign true becomes
        // "true".
        params.put("gold", String.valueOf(gold));
        params.put("sign", String.valueOf(isSign));
        // The money argument goes out under the key people, the join limit described in the
        // parameter note.
        params.put("people", String.valueOf(money));
        params.put("roomUid", String.valueOf(roomInfo.getUid()));
        params.put("roomId", String.valueOf(roomInfo.getRoomId()));
        HttpManager.getInstance().createCall(UrlConstants.addTurntable(), params, callback);
    }


    /**
     * 关闭抽奖
     */
    public void closeTurntable(RequestCallback2<Object> callback) {
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo == null) {
            return;
        }
        Map<String, String> params = getDefaultParams();
        params.put("roomUid", String.valueOf(roomInfo.getUid()));
        params.put("roomId", String.valueOf(roomInfo.getRoomId()));
        HttpManager.getInstance().createCall(UrlConstants.closeTurntable(), params, callback);

    }

    /**
     * 获取初始化配置参数
     */
    public void getTurntableInit(RequestCallback2<TurntableCreateInfo> callback) {
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo == null) {
            return;
        }
        Map<String, String> params = getDefaultParams();
        params.put("roomUid", String.valueOf(roomInfo.getUid()));
        // Only roomUid is sent here; unlike the other calls, there is no roomId.
        HttpManager.getInstance().get(UrlConstants.getTurntableInit(), params, callback);
    }

    /**
     * 获取转盘抽奖活动信息
     */
    public void getTurntableInfo(RequestCallback2<TurntableDetails> callback) {

        // The null check here depends on BaseRoomServiceScheduler rather than on the
        // RoomDataManager used by the other methods.
        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (roomInfo == null) {
            return;
        }

        Map<String, String> params = getDefaultParams();
        params.put("roomUid", String.valueOf(roomInfo.getUid()));
        params.put("roomId", String.valueOf(roomInfo.getRoomId()));
        HttpManager.getInstance().get(UrlConstants.getTurntableInfo(), params, callback);
    }

    /**
     * 开始抽奖
     */
    public void startTurntable(RequestCallback2<Object> callback) {
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo == null) {
            return;
        }
        Map<String, String> params = getDefaultParams();
        params.put("roomUid", String.valueOf(roomInfo.getUid()));
        params.put("roomId", String.valueOf(roomInfo.getRoomId()));
        HttpManager.getInstance().createCall(UrlConstants.startTurntable(), params, callback);
    }

    /**
     * 加入抽奖
     */
    public void joinTurntable(RequestCallback2<TurntableDetails> callback) {
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo == null) {
            return;
        }
        Map<String, String> params = getDefaultParams();
        params.put("roomUid", String.valueOf(roomInfo.getUid()));
        params.put("roomId", String.valueOf(roomInfo.getRoomId()));
        // Answers with TurntableDetails, the same result type as addTurntable and
        // getTurntableInfo.
        HttpManager.getInstance().createCall(UrlConstants.joinTurntable(), params, callback);
    }

}
