/*
 * Manages the client's side of the shared public chat room: joining and leaving it through an
 * IMRoomModel, and sending text messages to RoomInfo.PUBLIC_ROOM_ID. A send goes through three
 * local checks (connection, length, sensitive-word pattern) before reaching
 * IMPublicRoomMessageManager. The send result is then passed to an optional SendMsgCallBack.
 * Separately, the class keeps a timestamp in memory and in shared preferences so that it can be
 * restored later.
 */
package com.pelridor.xchat_core.room.publicchatroom;

import android.text.TextUtils;

import com.pelridor.erban.libcommon.listener.ResultCallback;

import com.qualerix.library_utils.log.LogUtil;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.pelridor.erban.libcommon.coremanager.BaseCoreManager;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.im.ImCallback;
import com.pelridor.erban.libcommon.im.ImMessageUtils;
import com.pelridor.erban.libcommon.im.ImProCallBack;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.erban.libcommon.utils.SpUtils;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.xchat_core.R;
import com.pelridor.xchat_core.liveroom.im.model.IMPublicRoomMessageManager;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomModel;
import com.pelridor.xchat_core.liveroom.im.model.PublicRoomDataManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.VersionsCore;

import java.util.ArrayList;
import java.util.List;

public class PublicChatRoomController extends BaseCoreManager {
    public static final String TAG = "public_chat_log";
    /**
     * Holds 0 until initCacheTime loads the saved value or refreshTime records a new one.
     */
    public long cacheTime = 0L;
    public static final long maxWaitTime = 60000L;
    private SendMsgCallBack sendMsgCallBack;
    private String cacheNameKey = "cacheNameKey";

    public void initCacheTime() {
        // The 0L default is passed as a Long, matching the type refreshTime stores under the same
        // key, which is what makes this cast hold.
        cacheTime = (Long) SpUtils.getSharedValue(getContext(), cacheNameKey, 0L);
    }

    public void refreshTime() {
        // Stores wall-clock milliseconds both in memory and in preferences, so a later
        // initCacheTime can read them back.
        cacheTime = System.currentTimeMillis();
        SpUtils.putSharedValue(getContext(), cacheNameKey, cacheTime);
    }

    public List<ChatRoomMessage> messages = new ArrayList<>();

    public void setSendMsgCallBack(SendMsgCallBack sendMsgCallBack) {
        this.sendMsgCallBack = sendMsgCallBack;
    }

    public void enterRoom(ImProCallBack imProCallBack) {
        LogUtil.d("enterRoom");
        model.enterPublicRoomSocket(new ImCallback() {
            @Override
            public void onError(int code, String error) {
                LogUtil.d("enterRoom-onError errorCode:" + code + " errorMsg:" + error);
                // A failed join both notifies the caller and shows a generic error toast.
                imProCallBack.onError(code, error);
                ToastUtils2.showLongToastText(BasicConfig.INSTANCE.getAppContext().getString(R.string.opera_error));
            }

            @Override
            public void onSuccessPro(ImMessageUtils mMessage) {
                LogUtil.d("enterRoom-onSuccessPro");
                imProCallBack.onSuccessPro(mMessage);
            }
        });
    }

    public void leaveRoom(ResultCallback<String> callBack) {
        LogUtil.d("leaveRoom roomId:" + RoomInfo.PUBLIC_ROOM_ID);
        // The cached public-room data is cleared before the exit request is made, so it is dropped
        // whatever the exit outcome.
        PublicRoomDataManager.get().clear();
        model.exitPublicRoom(callBack);
    }


    public void sendTextMsg(String extendInfo) {
        LogUtil.d("sendTextMsg content:" + extendInfo + " imRoomConnected:" + IMPublicRoomMessageManager.get().imRoomConnected);

        // When the room is not connected, only a toast is shown and sendMsgCallBack is not called,
        // and the same holds for the two checks below.
        if (!IMPublicRoomMessageManager.get().imRoomConnected) {
            ToastUtils2.showLongToastText(BasicConfig.INSTANCE.getAppContext().getString(R.string.opera_error));
            return;
        }
        /**
         * 不能超过500 且脱敏
         */
        if (extendInfo.length() > 500) {
            // Reached for 501 or more UTF-16 chars, for example a 600-char text; extendInfo must
            // be non-null because length() runs before any empty check.
            LogUtil.d("sendTextMsg 当前文本长度"+extendInfo.length()+"已超过最大500限制");
            ToastUtils2.showLongToastText(BasicConfig.INSTANCE.getAppContext().getString(R.string.opera_error));
            return;
        }
        //获取敏感词
        String sensitiveWordData = CoreNotifier.getCore(VersionsCore.class).getSensitiveWordData();
        // With no pattern loaded, the sensitive-word check is skipped entirely.
        if (!TextUtils.isEmpty(sensitiveWordData) && !TextUtils.isEmpty(extendInfo)) {
            // Newlines and spaces are removed only for matching, so "a b" is tested as "ab".
            // matches() treats sensitiveWordData as a regex that must cover the whole stripped
            // text, while the unstripped text is what gets sent.
            String newContent = extendInfo.replaceAll("\n", "");
            newContent = newContent.replace(" ", "");
            if (newContent.matches(sensitiveWordData)) {
                //说明你输入了敏感词
                LogUtil.d("sendTextMsg 触发敏感词检测！sensitiveWordData:"+sensitiveWordData);
                ToastUtils2.showLongToastText(BasicConfig.INSTANCE.getAppContext().getString(R.string.opera_error));
                return;
            }
        }
        // This is the only place the listener is notified: onFail maps to error() and onSuccess
        // maps to success().
        IMPublicRoomMessageManager.get().sendTextMsg(RoomInfo.PUBLIC_ROOM_ID, extendInfo, new ResultCallback<String>() {
            @Override
            public void onFail(int i, String s) {
                LogUtil.d("sendTextMsg-onFail code:" + i + " error:" + s);
                if (sendMsgCallBack != null) {
                    sendMsgCallBack.error();
                }
            }

            @Override
            public void onSuccess(String s) {
                LogUtil.d("sendTextMsg-onSuccess data:" + s);
                // The listener may be unset.
                if (sendMsgCallBack != null) {
                    sendMsgCallBack.success();
                }
            }
        });
    }

    /**
     * Created with the controller, so enterRoom and leaveRoom can use it even though it is
     * declared down here.
     */
    private IMRoomModel model = new IMRoomModel();

    /**
     * Reports only sends that passed the local checks and reached the message manager.
     */
    public interface SendMsgCallBack {
        void success();

        void error();
    }
}
