/*
 * Gives JavaScript in a dialog-hosted WebView access to app data and navigation. It reads the
 * login ticket, user and device IDs, language, position and the current room's id, type and JSON.
 * It also opens rooms, profiles, the wallet, a share sheet or the gift panel. The dialog is kept
 * so closeWin and showFullScreenWebView can dismiss it, and its context, taken once at
 * construction, backs every page start. When no room is active, the room getters report -1, 0 or
 * an empty string, depending on the method.
 */
package app.web;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.LanguageUtils2;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.ixrovio.tmxq.base.fragment.BaseStatusDialogFragment;
import com.ixrovio.tmxq.ui.liveroom.imroom.RoomFrameActivity;
import com.ixrovio.tmxq.ui.me.wallet.MyWalletActivity;
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity;
import com.ixrovio.tmxq.ui.webview.WebViewStatusDialog;
import com.ixrovio.tmxq.utils.PageNavigator;

import app.share.ShareBottomSheet;
import device.DeviceIdUtils;
import json.GameJsonUtil;

public class WebViewStatusJsInterface {
    private static final String TAG = "a";
    private BaseStatusDialogFragment dialog;
    private int position;
    private Context context;

    /**
     * The dialog's context is read once here and reused by every later call, rather than read
     * again from the dialog.
     */
    public WebViewStatusJsInterface(WebViewStatusDialog dialog) {
        this.dialog = dialog;
        this.context = dialog.getContext();
    }

    /**
     * 进入房间
     */
    @JavascriptInterface
    public void openRoom(String roomId) {
        LogUtil.i(TAG, "openRoom：" + roomId);
        // Empty ids are ignored. A non-numeric id is caught and printed instead of failing the
        // bridge call.
        if (!TextUtils.isEmpty(roomId)) {
            try {
                long uid = Long.parseLong(roomId);
                RoomFrameActivity.start(context, uid, 3);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 关闭webView窗口
     **/
    @JavascriptInterface
    public void closeWin() {
        // Dismisses only while the dialog is attached. Allowing state loss means a close requested
        // after the host has saved its state still goes through instead of throwing.
        if (dialog != null && dialog.isAdded()) {
            dialog.dismissAllowingStateLoss();
        }
    }

    /**
     * 打开充值页面
     **/
    @JavascriptInterface
    public void openChargePage() {
        if (context != null) {
            Intent intent = new Intent(context, MyWalletActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 打开个人页面
     **/
    @JavascriptInterface
    public void openPersonPage(String uid) {
        LogUtil.i(TAG, "openPersonPage：" + uid);
        if (!TextUtils.isEmpty(uid)) {
            try {
                long uidLong = Long.parseLong(uid);
                PageNavigator.openUserInfo(context, uidLong);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void openPurse() {
        LogUtil.i(TAG, "openPurse：");
    }

    /**
     * 显示webview
     */
    @JavascriptInterface
    public void showFullScreenWebView(String url) {
        // The dialog is closed first. The URL then opens in a full-screen web activity, started
        // from the context captured at construction.
        closeWin();
        CommonWebViewActivity.start(context, url);
    }

    @JavascriptInterface
    public void openSharePage() {
        if (dialog != null) {
            // Bridge calls run off the UI thread, so the share sheet is built and shown on the UI
            // thread of the dialog's activity.
            dialog.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new ShareBottomSheet(context).show();
                }
            });
        }
    }

    @JavascriptInterface
    public void openGiftDialog() {
        // Opens the panel indirectly, by posting an empty payload on the open-gift-dialog event.
        LiveEventBus.get("ACTION_OPEN_ROOM_SEND_GIFT_DIALOG").post("");
    }

    @JavascriptInterface
    public void sendGift(String giftInfo) {
    }

    @JavascriptInterface
    public String getLanguage() {
        return LanguageUtils2.getLanguage2(context);
    }

    @JavascriptInterface
    public long getCurrRoomId() {
        // Reads the room from the room service scheduler and reports 0 when there is none.
        // getRoomId differs: it reads the room data manager and reports -1.
        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        long roomId = roomInfo == null ? 0 : roomInfo.getRoomId();
        LogUtil.d("getCurrRoomId-roomId:" + roomId);
        return roomId;
    }

    /**
     * 获取设备唯一deviceID
     */
    @JavascriptInterface
    public String getDeviceId() {
        return DeviceIdUtils.getDeviceId(BasicConfig.INSTANCE.getAppContext());
    }

    /**
     * 获取ticket
     */
    @JavascriptInterface
    public String getTicket() {
        return CoreNotifier.getCore(IAuthCore.class).getTicket();
    }

    /**
     * 获取uid
     */
    @JavascriptInterface
    public String getUid() {
        return String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
    }

    /**
     * 获取位置
     */
    @JavascriptInterface
    public String getPosition() {
        return String.valueOf(this.position);
    }

    /**
     * 获取房间id
     */
    @JavascriptInterface
    public long getRoomId() {
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        return roomInfo != null ? roomInfo.getRoomId() : -1;
    }

    /**
     * 获取房间信息
     */
    @JavascriptInterface
    public String getRoomInfo() {
        // Serializes the whole room info to JSON. An empty string tells the page there is no room.
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo != null) {
            return GameJsonUtil.toJson(roomInfo);
        } else {
            return "";
        }
    }

    /**
     * 打开礼物面板
     */
    @JavascriptInterface
    public void showGiftDialog() {
        if (RoomDataManager.get().getCurrentRoomInfo() != null) {
            // Posts the current room info's uid as a Long on the send-gift event. Nothing is
            // posted when there is no room.
            LiveEventBus.get("ACTION_ROOM_SEND_GIFT_TO_USER", Long.class).post(RoomDataManager.get().getCurrentRoomInfo().getUid());
        }
    }


    @JavascriptInterface
    public int getRoomType() {
        // A result of -1 marks that there is no current room.
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo != null) {
            return roomInfo.getType();
        } else {
            return -1;
        }
    }
}
