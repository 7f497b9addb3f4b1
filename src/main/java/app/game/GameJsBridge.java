/*
 * Exposes methods to JavaScript in the game's web page so the page can open app screens, close the
 * game, and read the current user, room, device and language. Every method carries
 * JavascriptInterface, so the page calls it by name and Android runs it on a WebView background
 * thread, not the main thread. The fragment and its context are captured once in the constructor,
 * and navigation goes through that context. Room data is read fresh from RoomDataManager on each
 * call. Values go back to the page as strings or numbers, with -1 or an empty string when no room
 * is current.
 */
package app.game;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import device.DeviceIdUtils;
import json.GameJsonUtil;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.ClearConfirmListener;
import com.pelridor.erban.libcommon.utils.LanguageUtils2;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.ixrovio.tmxq.ui.liveroom.imroom.RoomFrameActivity;
import com.ixrovio.tmxq.ui.me.wallet.MyWalletActivity;
import com.ixrovio.tmxq.ui.onetoone.game.GameFragment;
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity;
import com.ixrovio.tmxq.utils.PageNavigator;

public class GameJsBridge {

    private static final String TAG = "b";
    private GameFragment fragment;
    private Context context;
    private int position;

    public GameJsBridge(GameFragment fragment) {
        this.fragment = fragment;
        // The context is read once here; if the fragment has no context yet it stays null, and the
        // charge-page methods then do nothing.
        this.context = fragment.getContext();
    }

    @JavascriptInterface
    public void openChargePage() {
        if (context != null) {
            Intent intent = new Intent(context, MyWalletActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 打开充值页面
     */
    @JavascriptInterface
    public void openPaymentPage() {
        if (context != null) {
            Intent intent = new Intent(context, MyWalletActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 打开房间
     */
    @JavascriptInterface
    public void openRoom(String roomId) {
        LogUtil.i(TAG, "openRoom：" + roomId);
        // Empty or null ids are ignored; a non-numeric id such as "abc" throws
        // NumberFormatException, which is only printed, so the page gets no error back.
        if (!TextUtils.isEmpty(roomId)) {
            try {
                long room = Long.parseLong(roomId);
                RoomFrameActivity.start(context, room, 3);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开个人主页
     */
    @JavascriptInterface
    public void openPersonPage(String uid) {
        LogUtil.i(TAG, "openPersonPage：" + uid);
        if (!TextUtils.isEmpty(uid)) {
            try {
                long user = Long.parseLong(uid);
                PageNavigator.openUserInfo(context, user);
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
     * 关闭游戏
     */
    @JavascriptInterface
    public void closeWin() {
        if (fragment != null) {
            fragment.exitFish();
        }
    }


    /**
     * 显示全屏的web view
     */
    @JavascriptInterface
    public void showFullScreenWebView(String url) {
        // The game is closed first, then the given url opens in a separate web view screen.
        closeWin();
        CommonWebViewActivity.start(context, url);
    }

    @JavascriptInterface
    public String getPosition() {
        return String.valueOf(position);
    }


    @JavascriptInterface
    public String getUid() {
        return String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
    }


    @JavascriptInterface
    public String getTicket() {
        return CoreNotifier.getCore(IAuthCore.class).getTicket();
    }


    @JavascriptInterface
    public int getRoomType() {
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo != null) {
            return roomInfo.getType();
        }
        // -1 tells the page there is no current room; getRoomId uses the same value.
        return -1;
    }

    @JavascriptInterface
    public String getAppVersion() {
        return String.valueOf(ClearConfirmListener.getVersionCode(BasicConfig.INSTANCE.getAppContext()));
    }

    @JavascriptInterface
    public long getRoomId() {
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo != null) {
            return roomInfo.getRoomId();
        }
        return -1;
    }

    @JavascriptInterface
    public String getRoomInfo() {
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo != null) {
            return GameJsonUtil.toJson(roomInfo);
        }
        // Returns an empty string rather than JSON when no room is current.
        return "";
    }

    @JavascriptInterface
    public String getDeviceId() {
        return DeviceIdUtils.getDeviceId(BasicConfig.INSTANCE.getAppContext());
    }


    @JavascriptInterface
    public String getLanguage() {
        return LanguageUtils2.getLanguage2(context);
    }

    @JavascriptInterface
    public void showGiftDialog() {
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo == null) {
            return;
        }
        // Nothing is posted without a current room; otherwise the room's uid goes out on the event
        // bus under this key.
        LiveEventBus.get("ACTION_ROOM_SEND_GIFT_TO_USER", Long.class).post(roomInfo.getUid());
    }

    @JavascriptInterface
    public void trackBettingEvent(String event) {
        // The event text is forwarded unchanged on the bus.
        LiveEventBus.get("TRACK_BETTING_EVENT", String.class).post(event);
    }
}
