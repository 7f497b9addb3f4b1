/*
 * Exposes methods to the JavaScript of a game page in a WebView. Getters return the device ID,
 * login ticket, user ID, language, position and current room ID, all as strings. Actions open
 * wallet, profile, room or full-screen web pages from the stored context, or post app events.
 * Closing the game happens through a close event sent to other code, and showFullScreenWebView
 * sends that close before it opens its page.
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
import com.pelridor.xchat_core.bean.RoomGameInfo;
import com.pelridor.xchat_core.flow.FlowContext;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.ixrovio.tmxq.ui.liveroom.imroom.RoomFrameActivity;
import com.ixrovio.tmxq.ui.me.wallet.MyWalletActivity;
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity;
import com.ixrovio.tmxq.utils.PageNavigator;

import device.DeviceIdUtils;

/**
 * 游戏js interface
 */
public class GameWebInterface {
    private final Context context;
    private RoomGameInfo gameInfo;
    private int position;

    public GameWebInterface(Context context, RoomGameInfo gameInfo) {
        this.gameInfo = gameInfo;
        this.context = context;
    }

    private static final String TAG = "r";

    /**
     * 关闭webView窗口
     **/
    @JavascriptInterface
    public void closeWin() {
        // Only signals the close, with an empty payload; the code listening for this key does the
        // actual closing.
        FlowContext.send("KEY_CLOSE_GAME", "");
    }

    /**
     * 获取设备ID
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
     * 跳转到充值页面
     **/
    @JavascriptInterface
    public void openChargePage() {
        // Does nothing when the context is null. openPaymentPage below opens the same wallet
        // screen in the same way.
        if (context != null) {
            Intent intent = new Intent(context, MyWalletActivity.class);
            context.startActivity(intent);
        }
    }



    /**
     * 获取uid
     */
    @JavascriptInterface
    public String getUid() {
        return String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
    }

    @JavascriptInterface
    public String getLanguage() {
        return LanguageUtils2.getLanguage2(context);
    }

    @JavascriptInterface
    public String getPosition() {
        return String.valueOf(this.position);
    }



    @JavascriptInterface
    public void openPersonPage(String uid) {
        LogUtil.i(TAG, "openPersonPage：" + uid);
        // Empty or null ids are ignored. A non-numeric id such as "12a" throws an exception that
        // is caught and printed, so a bad value from the page never reaches navigation.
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

    @JavascriptInterface
    public void openRoom(String roomId) {
        LogUtil.i(TAG, "openRoom：" + roomId);
        // The id string is parsed the same way as in openPersonPage and passed, with fixed extra
        // arguments, to the room screen's game entry point.
        if (!TextUtils.isEmpty(roomId)) {
            try {
                long uid = Long.parseLong(roomId);
                RoomFrameActivity.startWithGame(context, uid, 3, 0L);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示webview
     */
    @JavascriptInterface
    public void showFullScreenWebView(String url) {
        closeWin();
        CommonWebViewActivity.start(context, url);
    }


    /**
     * 显示充值页面
     */
    @JavascriptInterface
    public void openPaymentPage() {
        if (context != null) {
            Intent intent = new Intent(context, MyWalletActivity.class);
            context.startActivity(intent);
        }
    }


    /**
     * 获取房间id
     */
    @JavascriptInterface
    public String getRoomId() {
        // Returns "0" when no room is active. Otherwise the id becomes text through string
        // concatenation, so 12345 becomes "12345".
        if (RoomDataManager.get().getCurrentRoomInfo() != null) {
            return RoomDataManager.get().getCurrentRoomInfo().getRoomId() + "";
        }
        return "0";
    }


    /**
     * 打开礼物面板
     */

    @JavascriptInterface
    public void showGiftDialog() {
        // Posts the current room info's uid as a Long on the send-gift event. Nothing is posted
        // when there is no room.
        if (RoomDataManager.get().getCurrentRoomInfo() != null) {
            LiveEventBus.get("ACTION_ROOM_SEND_GIFT_TO_USER", Long.class).post(RoomDataManager.get().getCurrentRoomInfo().getUid());
        }
    }
}
