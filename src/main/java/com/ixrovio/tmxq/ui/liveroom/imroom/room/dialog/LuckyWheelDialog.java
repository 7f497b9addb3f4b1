/*
 * Hosts a web page in a dialog anchored to the bottom of the screen and connects it to native room
 * and gift features. The constructor inflates the layout, sizes the window, configures the WebView
 * and starts loading the page. Because loading starts at construction, the owner can learn of
 * success or failure through LuckyWheelListener before it ever calls show. Page scripts call into
 * LuckyWheelJsInterface to read session and room data as JSON, to sign request parameters, to open
 * the gift panel or to request a gift list refresh. Gifts sent from that panel return through the
 * GiftSendListener callbacks and are passed on to the listener.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog;

import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.FragmentActivity;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.constant.UriProvider;
import com.pelridor.erban.libcommon.coremanager.CoreEventBus;
import com.pelridor.erban.libcommon.http.stat.StatAgent;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.LocaleUtils;
import com.pelridor.erban.libcommon.utils.SignUtils;
import com.pelridor.erban.libcommon.utils.VersionUtils;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.gift.GiftType;
import com.pelridor.xchat_core.gift.IGiftCore;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.queue.bean.MicMemberInfo;
import com.ixrovio.tmxq.R;
import app.stats.UserStatsHelper;
import com.ixrovio.tmxq.ui.liveroom.imroom.gift.adapter.GiftSendDialog;
import com.ixrovio.tmxq.ui.webview.JsBridge;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LuckyWheelDialog extends AppCompatDialog implements GiftSendDialog.GiftSendListener {


    /**
     * Load callbacks fire only while the dialog is hidden. onSendGift gets either one target uid
     * with null members, or a member list with uid 0.
     */
    public interface LuckyWheelListener {

        void onLoadSuccess(LuckyWheelDialog dig);

        void onLoadError(LuckyWheelDialog dig);

        void onSendGift(GiftInfo giftInfo, List<MicMemberInfo> members, long uid,int number);

        void onUidSelected(long uid);

    }

    private final String TAG = LuckyWheelDialog.class.getSimpleName();
    private FragmentActivity activity;
    private WebView webView;

    private LuckyWheelListener listener;
    /**
     * Static, so every instance shares it and it outlives the dialog. This class only ever sets it
     * to true, right after it asks for gift data from the page bridge.
     */
    public static boolean giftRefreshed = false;

    public LuckyWheelDialog(FragmentActivity activity, LuckyWheelListener listener) {
        super(activity, R.style.dialog);
        this.activity = activity;
        this.listener = listener;

        // Loading begins here, so the owner can wait for onLoadSuccess or onLoadError before it
        // shows the dialog.
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_lucky_wheel, null, false);
        setContentView(rootView);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 可以调整宽高，位置；跟Activity完全一样
        lp.width = DensityUtils.getScreenWidth(activity);
        // The height is three quarters of the screen. For example, a 2400 px screen gives 1800 px,
        // and the int cast drops any fraction.
        lp.height = (int) (((double) DensityUtils.getScreenHeight(activity)) * 0.75);
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(true);

        webView = rootView.findViewById(R.id.webContent);
        initWebView();
        // The bridge and both clients are installed first, so the first load already has them.
        webView.loadUrl(UriProvider.getLuckyWheel());
    }

    private void initWebView() {
        LuckyWheelJsInterface jsInterface = new LuckyWheelJsInterface(webView, activity);
        // Page scripts reach this object as androidJsObj. They can call only the methods marked
        // @JavascriptInterface.
        webView.addJavascriptInterface(jsInterface, "androidJsObj");
        // Remote debugging of web contents is turned on only for debuggable builds, and only where
        // the API exists (KitKat and later).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets a page served over HTTPS still load some plain HTTP
            // subresources.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The background is white while loading and becomes transparent once progress reaches 100.
        webView.setBackgroundColor(Color.WHITE);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress above 99 means the load is complete. Because of the !isShowing() check,
                // success is reported only before the dialog appears; later completions only clear
                // the background.
                if (newProgress > 99) {
                    webView.setBackgroundColor(Color.TRANSPARENT);
                    if (listener != null && !isShowing()) {
                        listener.onLoadSuccess(LuckyWheelDialog.this);
                    }
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                // On newer platforms this also fires for failed subresources. Any such failure
                // counts as a load error, but only while the dialog is still hidden.
                if (listener != null && !isShowing()) {
                    listener.onLoadError(LuckyWheelDialog.this);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);

                if (listener != null && !isShowing()) {
                    listener.onLoadError(LuckyWheelDialog.this);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default handling cancels the request, so the resource with the certificate
                // problem is not loaded, and failure is reported as for the other errors.
                super.onReceivedSslError(view, handler, error);

                if (listener != null && !isShowing()) {
                    listener.onLoadError(LuckyWheelDialog.this);
                }
            }
        });
    }

    /**
     * Built lazily by showGiftPanel and set back to null on dismiss, so each opening after a
     * dismiss builds a fresh panel.
     */
    private GiftSendDialog giftDialog;

    /**
     * Returns at once when there is no current room. A home party room shows the gift panel on the
     * package tab. Types 4, 5, 7 and ROOMTYPE_NEW_AUCTION instead pass the room's uid to
     * onUidSelected. The two checks are independent, so a type that matched both would do both.
     */
    private void showGiftPanel() {
        RoomInfo mCurrentRoomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (mCurrentRoomInfo == null) {
            return;
        }

        if (mCurrentRoomInfo.getType() == RoomInfo.ROOMTYPE_HOME_PARTY) {

            if (giftDialog == null) {
                giftDialog = new GiftSendDialog(getContext(),
                        AvRoomDataManager.get().mMicQueueMemberMap, null);
                giftDialog.setRoomToShowLimitedExempteGift(true);
                giftDialog.setGiftSendListener(this);
                giftDialog.setRoomId(mCurrentRoomInfo.getRoomId());
                giftDialog.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Dropping the reference here makes the next call build a new panel
                        // instead of reusing a dismissed one.
                        giftDialog = null;
                    }
                });
            }

            // A second jumpToGift while the panel is open does nothing.
            if (giftDialog.isShowing()) {
                return;
            }

            giftDialog.show();
            giftDialog.selectGiftType(GiftType.Package);
        }

        if (mCurrentRoomInfo.getType() == 4
                || mCurrentRoomInfo.getType() == 5
                || mCurrentRoomInfo.getType() == RoomInfo.ROOMTYPE_NEW_AUCTION
                || mCurrentRoomInfo.getType() == 7) {
            if (listener != null) {
                listener.onUidSelected(mCurrentRoomInfo.getUid());
            }
        }
    }

    /**
     * WebView calls these methods on its own background thread, not the main thread. Any method
     * that touches UI must therefore post its work, as jumpToGift does.
     */
    public class LuckyWheelJsInterface extends JsBridge {
        public LuckyWheelJsInterface(WebView webView, FragmentActivity activity) {
            super(webView, activity);
        }

        @JavascriptInterface
        public String getDrawPageInfo() {
            final String uid = String.valueOf(CoreEventBus.getCore(IAuthCore.class).getCurrentUid());
            final String ticket = CoreEventBus.getCore(IAuthCore.class).getTicket();

            RoomInfo currentRoomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
            BasicConfig config = BasicConfig.INSTANCE;
            String appVersion = VersionUtils.getVersionName(config.getAppContext());
            final long roomUid = currentRoomInfo != null ? currentRoomInfo.getRoomId() : 0;

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("uid", uid);
                jsonObject.put("ticket", ticket);
                jsonObject.put("roomId", roomUid);
                jsonObject.put("appVersion", appVersion);
                jsonObject.put("language", LocaleUtils.getLanguageCode(config.getAppContext()));
                return jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "";
        }

        @JavascriptInterface
        public String getSn(final String args) {
            if (TextUtils.isEmpty(args)) {
                return "";
            }

            String sign = "";
            try {
                JSONObject temp = new JSONObject(args);
                String url = temp.getString("url");
                JSONObject tempData = temp.getJSONObject("data");
                Map<String, String> params = new HashMap<>();
                Iterator<String> iterator = tempData.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = tempData.getString(key);
                    params.put(key, value);
                }
                String noceStr = "" + System.currentTimeMillis();
                sign = SignUtils.getSign(url, params, noceStr);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return sign;
        }

        @JavascriptInterface
        public void jumpToCharge() {

        }

        @JavascriptInterface
        public void jumpToGift() {
            // showGiftPanel creates and shows dialogs, so it runs on the activity's UI thread, not
            // on the bridge thread.
            LuckyWheelDialog.this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showGiftPanel();
                    // The event is logged even when showGiftPanel returned early because there was
                    // no room.
                    StatAgent.getInstance()
                            .logEvent(LuckyWheelDialog.this.activity, "room_open_gift",
                                    UserStatsHelper.getInstance().getStatParams(LuckyWheelDialog.this.activity));
                }
            });
        }

        @JavascriptInterface
        public void refreshGift(String giftId) {
            // Asks the gift core for the whole gift list and then raises the shared flag for other
            // code to check.
            CoreEventBus.getCore(IGiftCore.class).requestGiftInfos();
            giftRefreshed = true;
        }

        @JavascriptInterface
        public void reduceGold(int count) {
        }

    }


    @Override
    public void onSendGiftBtnClick(GiftInfo giftInfo, long uid, int giftNum) {
        LogUtil.d(TAG, "onSendGiftBtnClick-giftInfo:" + giftInfo + " uid:" + uid + " number:" + giftNum);
        if (listener != null) {
            // Sending to a single user passes null members and the chosen uid.
            listener.onSendGift(giftInfo, null, uid,giftNum);
        }
    }

    @Override
    public void onSendGiftBtnClick(GiftInfo giftInfo, List<MicMemberInfo> micMemberInfos, int giftNum) {
        LogUtil.d(TAG, "onSendGiftBtnClick-giftInfo:" + giftInfo + " micMemberInfos.length:" + micMemberInfos.size() + " number:" + giftNum);
        if (listener != null) {
            // Sending to a set of mic members passes the list and uid 0, so the listener can tell
            // the two cases apart.
            listener.onSendGift(giftInfo, micMemberInfos, 0L,giftNum);
        }
    }

    @Override
    public void onRechargeBtnClick() {

    }
}
