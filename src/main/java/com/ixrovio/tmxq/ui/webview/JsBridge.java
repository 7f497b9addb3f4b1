/*
 * Connects a page shown in a WebView to native app features. JavaScript calls the
 * @JavascriptInterface methods to read session, device and room data, run HTTP requests, open
 * native screens, drive a full-screen loading overlay and report a mini-game result. The call* and
 * notify methods send results back by evaluating global JS functions such as onHttpResponse.
 * Android runs bridge methods off the main thread, so view work is handed over through
 * runOnUiThread or the main-looper handler. The overlay fields are shared by showLoading,
 * setProgress and hideLoading, so setProgress does nothing until the overlay has been shown once.
 */
package com.ixrovio.tmxq.ui.webview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.qualerix.library_utils.log.LogUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.opensource.svgaplayer.SVGAImageView;
import com.bralaro.ndklib.JniUtils;
import com.pelridor.erban.libcommon.constant.ServerUrls;
import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.helper.device.DeviceUtils;
import com.pelridor.erban.libcommon.http.params.RequestParams;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager;
import com.pelridor.erban.libcommon.utils.FastClickUtils;
import com.pelridor.erban.libcommon.utils.LocaleUtils;
import com.pelridor.erban.libcommon.utils.ToastUtils;
import com.pelridor.erban.libcommon.utils.VersionUtils;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.erban.libcommon.utils.json.JsonParser;
import com.pelridor.erban.libcommon.utils.json.JsonWrapper;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bean.JsResponseInfo;
import com.pelridor.xchat_core.gift.IGiftCore;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.manager.agora.AgoraEngineManager;
import com.pelridor.xchat_core.minigame.MiniGameModel;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.base.dialog.TipDialog;
import com.ixrovio.tmxq.ui.MainActivity;
import com.ixrovio.tmxq.ui.liveroom.RoomEntryScheduler;
import com.ixrovio.tmxq.ui.me.charge.ChargeActivity;
import com.ixrovio.tmxq.ui.me.noble.OrderConfirmActivity;
import com.ixrovio.tmxq.ui.me.wallet.MyWalletActivity;
import com.ixrovio.tmxq.ui.share.ShareBottomSheetDialog;
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JsBridge {
    public static String TAG = "t0";
    protected WebView webView;
    protected FragmentActivity activity;
    /**
     * Bound to the main looper in the constructor; it posts image-chooser requests and
     * header/param parse errors onto the UI thread.
     */
    private Handler handler;

    /**
     * Set by the page through controlReturn and read by the host through isReturnEnabled; it
     * starts as false.
     */
    private boolean returnEnabled = false;
    /**
     * Set to true once the overlay is attached. hideLoading clears it at once, before the view is
     * removed on the UI thread. showLoading uses it to skip a second show, and onLoadingBackClick
     * uses it to choose the confirmation dialog.
     */
    private boolean loadingShown = false;
    /**
     * Time in milliseconds of the last accepted openNobility call; openNobility drops any call
     * made less than 1000 ms after it.
     */
    private long lastClickTime = 0;
    private View loadingView;
    private ProgressBar progressBar;
    private TextView progressText;
    /**
     * Given by the host through setPosition and returned to the page as text by getPosition.
     */
    private int position;

    public JsBridge(WebView webView, FragmentActivity fragmentActivity) {
        // The handler is tied to the main looper, whichever thread builds the bridge.
        this.handler = new Handler(Looper.getMainLooper());
        this.webView = webView;
        this.activity = fragmentActivity;
    }

    /**
     * 回调加载数据结果
     */
    public void callHttpResponse(String url, boolean flag, String data, String errorMsg) {
        // flag true marks a failed request; in that case callers pass an empty body and put the
        // message in errorMsg. The page gets the url it originally sent, so it can match the
        // response to its request.
        JsResponseInfo jsResponseInfo = new JsResponseInfo();
        jsResponseInfo.setUrlController(url);
        jsResponseInfo.setRequestError(flag);
        jsResponseInfo.setBodyString(data);
        jsResponseInfo.setErrorMsg(errorMsg);
        String responseStr = JsonParser.toJson(jsResponseInfo);
        LogUtil.d("onHttpResponse-responseStr:" + responseStr);
        // The JSON is inserted unquoted, so onHttpResponse receives an object literal rather than
        // a string; the value the script returns is ignored.
        webView.evaluateJavascript("onHttpResponse(" + responseStr + ")", value -> {
        });
    }

    /**
     * 调用H5选择图片的对话框填充图片
     */
    public void callImageChooserResult(String filePath) {
        // String.valueOf turns a null path into the text "null" before quoting, so the JS call is
        // still well formed.
        LogUtil.d("onImageChooserResult====" + filePath);
        // quote the path so that it is passed to JS as a plain string literal
        webView.evaluateJavascript("onImageChooserResult(" + JSONObject.quote(String.valueOf(filePath)) + ")", value -> {
        });
    }

    /**
     * Runs on the UI thread, posted by showLoading. The overlay is inflated only on the first call
     * and reused afterwards.
     */
    private void showLoadingView(String tip) {
        if (loadingView == null) {
            // Inflated without a parent so it can be attached to the window's decor view further
            // down.
            loadingView = LayoutInflater.from(activity).inflate(R.layout.view_common_webview_minigame_loading, null);
        }

        boolean isDebug = BasicConfig.isDebug;
        // Only in debug builds does a tap anywhere on the overlay dismiss it, through
        // onLoadingClick and hideLoading.
        if (isDebug) {
            loadingView.setOnClickListener(v -> onLoadingClick(v));
        }

        // init
        SVGAImageView svgImvAnima = loadingView.findViewById(R.id.svgImvAnima);
        ImageView imvBack = loadingView.findViewById(R.id.imvBack);

        // An empty tip leaves the text in place; because the view is reused, a tip given earlier
        // stays visible.
        if (!TextUtils.isEmpty(tip)) {
            TextView tvDesc = loadingView.findViewById(R.id.tvDesc);
            tvDesc.setText(tip);
        }

        // back button
        imvBack.setColorFilter(Color.WHITE);
        imvBack.setOnClickListener(v -> onLoadingBackClick(v));

        // progress
        progressBar = loadingView.findViewById(R.id.pbLoading);
        progressText = loadingView.findViewById(R.id.tvProgress);

        // Glide decodes the animated GIF resource into the animation view.
        Glide.with(activity).asGif().load(R.drawable.anima_minigame_loading).into(svgImvAnima);

        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        // A view that already has a parent can't be added again, because addView throws
        // IllegalStateException, so it is detached first.
        if (loadingView.getParent() != null) {
            ViewGroup v = (ViewGroup) loadingView.getParent();
            v.removeView(loadingView);
        }
        // Attaching it to the decor view makes the overlay cover the whole window, WebView
        // included.
        rootView.addView(loadingView);
        loadingShown = true;

        // A CommonWebViewActivity host adjusts the status bar, switches the immersion bar with
        // false and starts its load timeout; removeLoadingView later calls initImmersionBar(true).
        if (activity != null && activity instanceof CommonWebViewActivity) {
            CommonWebViewActivity webViewActivity = (CommonWebViewActivity) activity;
            webViewActivity.adjustStatusBarHeight();
            webViewActivity.initImmersionBar(false);
            webViewActivity.startLoadTimeout();
        }
    }

    /**
     * Each value becomes its toString text, for example {"page":1} gives {"page":"1"}. A null map
     * gives an empty map. It runs inside httpRequest's try block, so any exception here reaches
     * the page as a request error.
     */
    private Map<String, String> toStringMap(Map<String, Object> objMap) {
        Map<String, String> strMap = new HashMap<>();
        if (objMap != null) {
            for (Map.Entry<String, Object> entry : objMap.entrySet()) {
                strMap.put(entry.getKey(), entry.getValue().toString());
            }
        }
        return strMap;
    }

    /**
     * 解析游戏结果数据
     */
    private Bundle parseGameResult(String resultData) {
        // Returns null when the response code isn't 200, when the current user's cached profile is
        // missing, or when any parse step throws. In the first two cases a failure toast is shown;
        // in the third the stack trace is only printed.
        Bundle bundle = null;
        try {
            JsonWrapper jsonWrapper = new JsonWrapper(resultData);
            int resCode = jsonWrapper.getInt("code");
            if (resCode == 200) {
                JSONObject objData = jsonWrapper.getJsonObject("data");
                long winnerUid = 0;
                // A missing winner or the literal text "null" counts as a draw and is stored as
                // -1.
                if (objData.has("winner") && !"null".equals(objData.getString("winner"))) {
                    winnerUid = objData.getLong("winner");
                } else {
                    winnerUid = -1;
                }
                long inviterId = objData.getLong("inviterId");
                long currUid = CoreManager.getCore(IAuthCore.class).getCurrentAccount().getUid();
                UserInfo currUserInfo = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(currUid);
                if (currUserInfo != null) {
                    int resultFlag;
                    // Result flag: -1 is a draw, 0 means the current user won and 1 means they
                    // lost. For example, winner 42 with currUid 42 gives 0, and winner 7 gives 1.
                    if (winnerUid == -1) { // 平局
                        resultFlag = -1;
                    } else if (winnerUid == currUid) { // 赢了
                        resultFlag = 0;
                    } else { // 输了
                        resultFlag = 1;
                    }

                    String otherSideAvatar;
                    String otherSideNick;
                    int otherSideWinCount;
                    int currSideWinCount;
                    String oppUid;
                    // When the current user is the inviter, the opponent is the invitee, so the
                    // invitee fields fill the other side; otherwise the two sides swap. Keys are
                    // read exactly as spelled, including the different capitalisation of the two
                    // win-count keys.
                    if (inviterId == currUid) { // 邀请了别人
                        otherSideAvatar = objData.getString("inviteeAvatar");
                        otherSideNick = objData.getString("inviteeNickname");
                        otherSideWinCount = objData.getInt("inviteeWincount");
                        currSideWinCount = objData.getInt("inviterWinCount");
                        oppUid = objData.getString("inviteeId");
                    } else { // 被别人邀请的
                        otherSideAvatar = objData.getString("inviterAvatar");
                        otherSideNick = objData.getString("inviterNickname");
                        otherSideWinCount = objData.getInt("inviterWinCount");
                        currSideWinCount = objData.getInt("inviteeWincount");
                        oppUid = objData.getString("inviterId");
                    }
                    // These keys form the extras of the P2P chat opened by queryGameResult;
                    // oppAccount is the chat target only when no link is active.
                    bundle = new Bundle();
                    bundle.putString("showAction", "showGamesResult");
                    bundle.putString("meAvatar", currUserInfo.getAvatar());
                    bundle.putString("meNick", currUserInfo.getNick());
                    bundle.putString("fromAvatar", otherSideAvatar);
                    bundle.putString("fromNick", otherSideNick);
                    bundle.putInt("result", resultFlag);
                    bundle.putString("gameImage", objData.getString("gameBgImage"));
                    bundle.putString("gameName", objData.getString("gameName"));
                    bundle.putInt("incScore", objData.getInt("incScore"));
                    bundle.putInt("oppWinCount", otherSideWinCount);
                    bundle.putInt("ownerWinCount", currSideWinCount);
                    bundle.putString("oppAccount", oppUid);
                } else {
                    ToastUtils.showToast("获取游戏结果失败");
                    LogUtil.e(TAG, "获取用户资料失败");
                }
            } else {
                ToastUtils.showToast("获取游戏结果失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bundle;
    }

    /**
     * 查询游戏对战结果
     */
    private void queryGameResult(long roomId) {
        // Shows a progress dialog, asks MiniGameModel for the result of roomId, then opens a P2P
        // chat and finishes the hosting CommonWebViewActivity, on both success and error.
        if (activity == null) {
            return;
        }
        TipDialog tipDialog = new TipDialog(activity);
        tipDialog.showProgressDialog(activity, "查询结果中...");
        new MiniGameModel().queryResult(roomId, new HttpManager.HttpCallback<String>() {
            @Override
            public void onResponse(String response) {
                tipDialog.dismissIfAttached();
                Bundle bundle = parseGameResult(response);
                if (bundle == null) {
                    // If the result could not be parsed, a chat is reopened only while a link is
                    // active (linkStartTime > 0), using the link's target and extras.
                    if (MainActivity.linkStartTime > 0) {
                        Bundle extra = new Bundle();
                        extra.putInt("linkMacro_status", P2PMessageActivity.AGREE_LINK_MACRO);
                        extra.putBoolean("isOpenMicro", AgoraEngineManager.get().isOpenMicro());
                        extra.putLong("linkStartTime", MainActivity.linkStartTime);
                        NimUIKit.startP2PSession(activity, MainActivity.linkTargetUid + "", extra);
                    }
                } else {
                    String oppUid = "";
                    // An active link adds the link extras and makes linkTargetUid the chat target
                    // in place of the opponent from the result.
                    if (MainActivity.linkStartTime > 0) {
                        bundle.putInt("linkMacro_status", P2PMessageActivity.AGREE_LINK_MACRO);
                        bundle.putBoolean("isOpenMicro", AgoraEngineManager.get().isOpenMicro());
                        bundle.putLong("linkStartTime", MainActivity.linkStartTime);
                        oppUid = MainActivity.linkTargetUid + "";
                    } else {
                        oppUid = bundle.getString("oppAccount");
                    }

                    // An empty target skips opening the chat, but the activity below is still
                    // finished.
                    if (!TextUtils.isEmpty(oppUid) && activity != null) {
                        NimUIKit.startP2PSession(activity, oppUid, bundle);
                    }
                }

                // The web activity finishes whether or not a chat was opened.
                if (activity != null && activity instanceof CommonWebViewActivity) {
                    CommonWebViewActivity commonWebViewActivity = (CommonWebViewActivity) activity;
                    commonWebViewActivity.finishActivity();
                }
            }

            @Override
            public void onError(Exception e) {
                // On error the message is toasted, the linked chat is reopened if a link is
                // active, and the web activity is finished.
                tipDialog.dismissIfAttached();
                ToastUtils.showToast(e.getMessage());

                if (MainActivity.linkStartTime > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("linkMacro_status", P2PMessageActivity.AGREE_LINK_MACRO);
                    bundle.putBoolean("isOpenMicro", AgoraEngineManager.get().isOpenMicro());
                    bundle.putLong("linkStartTime", MainActivity.linkStartTime);
                    NimUIKit.startP2PSession(activity, MainActivity.linkTargetUid + "", bundle);
                }

                if (activity != null && activity instanceof CommonWebViewActivity) {
                    CommonWebViewActivity commonWebViewActivity = (CommonWebViewActivity) activity;
                    commonWebViewActivity.finishActivity();
                }
            }
        });
    }

    @JavascriptInterface
    public void autoJump(String act, String flag, final String paramsJson) {
        // Acts only for a BaseMvpActivity host; navigate runs on the UI thread and decodes the
        // params before forwarding them.
        Activity activity = this.activity;
        if (activity != null && activity instanceof BaseMvpActivity) {
            activity.runOnUiThread(() -> navigate(act, flag, paramsJson));
        }
    }

    @JavascriptInterface
    public String buildRequest(String params) {
        // Returns "" for a missing activity, empty params, or any exception. Otherwise it replaces
        // the ###uid### and ###ticket### placeholders and passes the result to JniUtils.encrypt.
        // For example, "id=###uid###" with uid 1001 becomes "id=1001" before encryption.
        if (activity == null || TextUtils.isEmpty(params)) {
            return "";
        }
        String extraParams = "";
        try {
            String uidStr = getUid();
            String ticketStr = getTicket();

            extraParams = params.replaceAll("###uid###", uidStr);
            extraParams = extraParams.replaceAll("###ticket###", ticketStr);

            return JniUtils.encrypt(activity, extraParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @JavascriptInterface
    public void closeOrOpenMicro(boolean mic) {
        if (activity == null) {
            LogUtil.e(TAG, "closeOrOpenMicro activity is null");
            return;
        }

        // The engine call runs on the bridge thread; only the JS callback goes to the UI thread.
        int status = AgoraEngineManager.get().closeOrOpenMacro(mic);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A status of 0 is reported as '1' and any other status as '0', passed to
                // closeOrOpenMicroStatus as a quoted string.
                int dsPlayer = status == 0 ? 1 : 0;
                webView.evaluateJavascript("closeOrOpenMicroStatus('" + dsPlayer + "')", value -> {
                });
            }
        });
    }

    @JavascriptInterface
    public void closeWin(String resultData) {
        LogUtil.d("closeWin-jsonStr:" + resultData);

        // Acts only for a CommonWebViewActivity host. It reads the long "roomid" and queries the
        // result; if parsing fails, it reopens the linked chat when a link is active and finishes
        // without a query.
        if (this.activity != null && this.activity instanceof CommonWebViewActivity) {
            try {
                JsonWrapper jsonWrapper = new JsonWrapper(resultData);
                long roomId = jsonWrapper.getLong("roomid");
                queryGameResult(roomId);
            } catch (Exception e) {
                e.printStackTrace();
                if (MainActivity.linkStartTime > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("linkMacro_status", P2PMessageActivity.AGREE_LINK_MACRO);
                    bundle.putBoolean("isOpenMicro", AgoraEngineManager.get().isOpenMicro());
                    bundle.putLong("linkStartTime", MainActivity.linkStartTime);
                    NimUIKit.startP2PSession(activity, MainActivity.linkTargetUid + "", bundle);
                }
                CommonWebViewActivity commonWebViewActivity = (CommonWebViewActivity) activity;
                commonWebViewActivity.finishActivity();
            }
        }
    }

    @JavascriptInterface
    public void controlReturn(int isEnable) {
        // Only 1 enables handling; any other value disables it.
        setReturnEnabled(isEnable == 1);
    }

    @JavascriptInterface
    public void closeWin() {
        // This no-argument overload calls finish straight from the bridge thread, unlike
        // finishActivity, which posts to the UI thread.
        if (activity != null) {
            activity.finish();
        }
    }

    // 开关是否处理返回键
    public void setReturnEnabled(boolean enable) {
        this.returnEnabled = enable;
    }

    public boolean isReturnEnabled() {
        return returnEnabled;
    }

    /**
     * Lets the host reset the overlay flag that showLoading and onLoadingBackClick read.
     */
    public void setLoadingShown(boolean loadingShown) {
        this.loadingShown = loadingShown;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    // 页面可能从返回键退出了
    public void notifyUserReturn(WebView webView) {
        // Evaluates on the WebView passed in, not on the field, and calls the page's userReturn
        // function.
        webView.evaluateJavascript("userReturn()", value -> {
        });
    }

    public boolean isLoadingShown() {
        return loadingShown;
    }

    @JavascriptInterface
    public String extractResponse(String data) {
        // Returns "" for a missing activity or empty data; if JniUtils.decrypt throws, "" is
        // returned as well.
        if (activity == null || TextUtils.isEmpty(data)) {
            return "";
        }
        String resultData = "";
        try {
            resultData = JniUtils.decrypt(activity, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultData;
    }

    /**
     * 结束当前webview的Activity
     */
    @JavascriptInterface
    public void finishActivity() {
        LogUtil.d("finishActivity");
        if (activity == null) {
            return;
        }
        // Posts closeSelf so that finish runs on the UI thread.
        activity.runOnUiThread(() -> closeSelf());
    }

    /**
     * 获取应用名字
     */
    @JavascriptInterface
    public String getAppName() {
        // Reads app_name from the application context; the result is "" only if that string
        // resource is empty.
        String appName = "";
        Context context = BasicConfig.INSTANCE.getAppContext();
        if (!TextUtils.isEmpty(context.getResources().getString(R.string.app_name))) {
            appName = context.getResources().getString(R.string.app_name);
        }
        return appName;
    }

    /**
     * 获取js公共参数
     */
    @JavascriptInterface
    public String getCommmParams() {
        // The common request parameters are serialized into a JSON object string.
        return new JSONObject(RequestParams.getCommonParams()).toString();
    }

    /**
     * 获取当前房间的id
     */
    @JavascriptInterface
    public long getCurrRoomId() {
        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        // Returns 0 when there is no current room.
        long roomId = roomInfo == null ? 0 : roomInfo.getRoomId();
        LogUtil.d("getCurrRoomId-roomId:" + roomId);
        return roomId;
    }

    /**
     * 获取当前设备的deviceid
     */
    @JavascriptInterface
    public String getDeviceId() {
        Context context = BasicConfig.INSTANCE.getAppContext();
        return DeviceUtils.getDeviceIdentifier(context);
    }

    /**
     * 获取当前设备语种
     */
    @JavascriptInterface
    public String getLanguage() {
        Context context = BasicConfig.INSTANCE.getAppContext();
        return LocaleUtils.getLanguageCode(context);
    }

    @JavascriptInterface
    public String getPosition() {
        return String.valueOf(position);
    }

    /**
     * 获取当前用户的ticket
     */
    @JavascriptInterface
    public String getTicket() {
        return CoreManager.getCore(IAuthCore.class).getTicket();
    }

    /**
     * 获取当前用户的uid
     */
    @JavascriptInterface
    public String getUid() {
        // The uid is converted to text, so the page always receives a string.
        return String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid());
    }

    /**
     * 获取当前用户校验手机号码
     */
    @JavascriptInterface
    public String getUserPhoneNumber() {
        String phone = "";
        UserInfo userInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
        // The phone is returned only when it is non-empty and differs from the text of
        // getErbanNo(). For example, phone "12345" with erbanNo 12345 gives "".
        if (userInfo != null &&
                !TextUtils.isEmpty(userInfo.getPhone()) &&
                !userInfo.getPhone().equals(String.valueOf(userInfo.getErbanNo()))) {
            phone = userInfo.getPhone();
        }
        return phone;
    }

    /**
     * 获取app版本code
     */
    @JavascriptInterface
    public int getVersionCode() {
        Context context = BasicConfig.INSTANCE.getAppContext();
        return VersionUtils.getVersionCode(context);
    }

    @JavascriptInterface
    public void hideLoading() {
        // The flag is cleared here rather than in removeLoadingView, so a showLoading that arrives
        // before the removal runs is not blocked.
        this.loadingShown = false;
        if (activity == null) {
            LogUtil.e(TAG, "hideLoading activity is null");
            return;
        }

        activity.runOnUiThread(() -> removeLoadingView());
    }

    /**
     * @param type      请求类型 1：post请求   其他：get请求
     * @param url       请求的url
     * @param headers   请求头
     * @param jsonParam 请求参数
     */
    @JavascriptInterface
    public void httpRequest(int type, String url, String headers, String jsonParam) {
        // type 1 sends a POST and any other value sends a GET; headers and jsonParam are JSON
        // object strings.
        LogUtil.d("httpRequest-requestMethod:" + type + ",urlController:" + url + "\nheaderMapString:" + headers
                + "\nparamMapString:" + jsonParam);
        Map<String, String> mapHeaders;
        Map<String, String> mapParams;
        try {
            // If the headers or params can't be turned into maps, the error goes to the page on
            // the main thread with an empty body, and no request is sent.
            mapHeaders = toStringMap(JsonParser.toMap(headers));
            mapParams = toStringMap(JsonParser.toMap(jsonParam));
        } catch (Exception e) {
            e.printStackTrace();
            String errorMsg = e.getMessage();
            handler.post(() -> callHttpResponse(url, true, "", errorMsg));
            return;
        }

        // uid and ticket are put after the common params, so they replace any keys of the same
        // name that the page sent.
        mapParams = RequestParams.addCommonParams(mapParams);
        mapParams.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        mapParams.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        // url is a path appended to JAVA_WEB_URL; the path alone, not the full address, is echoed
        // back in callHttpResponse.
        String tmpUrl = ServerUrls.JAVA_WEB_URL.concat(url);

        if (type == 1) { // post
            OkHttpManager.getInstance().postWithParams(tmpUrl, mapHeaders, mapParams,
                    new OkHttpManager.TypedCallback<String>() {
                        @Override
                        public void onResponse(String response) {
                            callHttpResponse(url, false, response, "");
                        }

                        @Override
                        public void onError(Exception e) {
                            callHttpResponse(url, true, "", e.getMessage());
                        }
                    });
        } else { // get
            OkHttpManager.getInstance().getWithParams(tmpUrl, mapHeaders, mapParams,
                    new OkHttpManager.TypedCallback<String>() {
                        @Override
                        public void onResponse(String response) {
                            callHttpResponse(url, false, response, "");
                        }

                        @Override
                        public void onError(Exception e) {
                            callHttpResponse(url, true, "", e.getMessage());
                        }
                    });
        }
    }

    /**
     * 打开菜单所对应的webview页面
     * 所传的json：
     * {
     * title: '',
     * url: '',
     * target：''
     * }
     *
     * @param jsonStr
     */
    @JavascriptInterface
    public void menuToWeb(String jsonStr) {
        // Missing keys default to ""; "target" is passed to showMenuItem as its type. Invalid JSON
        // is logged and ignored.
        LogUtil.d("menuToWeb jsonStr:" + jsonStr);
        if (activity == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String title = "";
            String url = "";
            String type = "";
            if (jsonObject.has("title")) {
                title = jsonObject.getString("title");
            }
            if (jsonObject.has("url")) {
                url = jsonObject.getString("url");
            }
            if (jsonObject.has("target")) {
                type = jsonObject.getString("target");
            }

            final String finalTitle = title;
            final String finalUrl = url;
            final String finalType = type;
            activity.runOnUiThread(() -> openMenuPage(finalTitle, finalUrl, finalType));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void notifyUpdateUserInfo() {
        LogUtil.d("notifyUpdateUserInfo");
        // Asks the user core to fetch the current user's profile again.
        CoreManager.getCore(IUserCore.class).requestUserInfo(CoreManager.getCore(IAuthCore.class).getCurrentUid());
    }

    @JavascriptInterface
    public void openCamera() {
        // The camera opens only through the callback given to checkPermission, with ask_camera as
        // the rationale text.
        CommonWebViewActivity webViewActivity = (CommonWebViewActivity) activity;
        webViewActivity.checkPermission(() -> {
                    webViewActivity.takePhotoFromCamera();

                },
                R.string.ask_camera,
                new String[]{Manifest.permission.CAMERA});

        LogUtil.d("openCamera()");
    }

    /**
     * 打开充值页面
     */
    @JavascriptInterface
    public void openChargePage() {
        if (activity != null) {
            ChargeActivity.start2(activity);
        }
    }

    /**
     * 打开贵族页面
     *
     * @param jsonData
     */
    @JavascriptInterface
    public void openNobility(String jsonData) {
        // Missing keys leave null for the strings and 0 for the numbers.
        LogUtil.d("openNobility-jsonData:" + jsonData);
        try {
            JsonWrapper jsonWrapper = new JsonWrapper(jsonData);

            String nbLevelName = null;
            if (jsonWrapper.has("nbLevelName")) {
                nbLevelName = jsonWrapper.getStringValue("nbLevelName");
            }

            int time = 0;
            if (jsonWrapper.has("time")) {
                time = jsonWrapper.getIntValue("time");
            }

            int coins = 0;
            if (jsonWrapper.has("coins")) {
                coins = jsonWrapper.getIntValue("coins");
            }

            String reward = null;
            if (jsonWrapper.has("reward")) {
                reward = jsonWrapper.getStringValue("reward");
            }

            int type = 0;
            if (jsonWrapper.has("type")) {
                type = jsonWrapper.getIntValue("type");
            }

            int vipId = 0;
            if (jsonWrapper.has("vipId")) {
                vipId = jsonWrapper.getIntValue("vipId");
            }

            if (activity != null) {
                // Debounce of one second. A call at 5000 ms sets lastClickTime; a call at 5600 ms
                // is dropped, and one at 6000 ms is accepted because the difference is not below
                // 1000.
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    LogUtil.d("openNobility-过滤多次点击");
                    return;
                } else {
                    lastClickTime = System.currentTimeMillis();
                }

                if (activity instanceof CommonWebViewActivity) {
                    CommonWebViewActivity webViewActivity = (CommonWebViewActivity) activity;
                    // The flag is set on the host before OrderConfirmActivity starts, and the
                    // host's roomId is passed along.
                    webViewActivity.isBackFromOrderConfirmView = true;
                    OrderConfirmActivity.start(webViewActivity, vipId, nbLevelName, time, coins, reward, type, webViewActivity.roomId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开个人页面
     *
     * @param uid
     */
    @JavascriptInterface
    public void openPersonPage(String uid) {
        LogUtil.d("openPersonPage：" + uid);
        // An empty uid is ignored; a non-numeric uid is caught in openUserPage.
        if (!TextUtils.isEmpty(uid)) {
            activity.runOnUiThread(() -> openUserPage(uid));
        }
    }

    /**
     * 打开钱包页面
     */
    @JavascriptInterface
    public void openPurse() {
        if (activity != null) {
            MyWalletActivity.start(activity);
        }
    }

    /**
     * 打开房间
     *
     * @param roomJson
     */
    @JavascriptInterface
    @Deprecated
    public void openRoom(final String roomJson) {
        LogUtil.d("openRoom json：" + roomJson);
        // Parsing and room entry run on the UI thread; a parse exception is printed and nothing
        // opens.
        if (!TextUtils.isEmpty(roomJson)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JsonWrapper jsonWrapper = new JsonWrapper(roomJson);
                        RoomEntryScheduler.getInstance().enterRoom(activity, jsonWrapper.getLongValue("roomUid"), jsonWrapper
                                .getIntValue("roomType"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void openSharePage() {
        if (activity != null) {
            new ShareBottomSheetDialog(activity).show();
        }
    }

    @JavascriptInterface
    public void refreshGift() {
        CoreManager.getCore(IGiftCore.class).requestGiftInfos();
    }

    @JavascriptInterface
    public void requestImageChooser() {
        LogUtil.d("requestImageChooser");
        if (activity != null && activity instanceof CommonWebViewActivity) {
            // Acts only for a CommonWebViewActivity host, and the chooser is opened on the main
            // thread through the handler.
            handler.post(() -> openImageChooser());
        }
    }

    @JavascriptInterface
    public void requestImageChooserWithCropRate(int widthRate, int heightRate) {
        if (activity != null && activity instanceof CommonWebViewActivity) {
            // The two rates are passed unchanged to showPhotoChooser as the crop ratio.
            handler.post(() -> openImageChooserWithCrop(widthRate, heightRate));
        }
    }

    @JavascriptInterface
    public void setProgress(int percent) {
        if (activity == null) {
            LogUtil.e(TAG, "setProgress activity is null");
            return;
        }

        // progressBar is first set in showLoadingView, so progress sent before the first show is
        // dropped.
        if (progressBar == null) {
            LogUtil.e(TAG, "showLoading pbLoading is null");
            return;
        }

        activity.runOnUiThread(() -> updateProgress(percent));
    }

    /**
     * 显示加载动画
     *
     * @param tip 文字提示
     */
    @JavascriptInterface
    public void showLoading(String tip) {
        if (activity == null) {
            LogUtil.e(TAG, "showLoading activity is null");
            return;
        }

        // A second show while the overlay is up is ignored.
        if (loadingView != null && loadingShown) {
            LogUtil.e(TAG, "vLoading is showed");
            return;
        }

        activity.runOnUiThread(() -> showLoadingView(tip));
    }

    @JavascriptInterface
    public void startFaceIdentity(String userId) {
        if (activity == null) {
            return;
        }

        ToastUtils.showToast("人脸认证逻辑已干掉");
    }

    /**
     * 打开图片上传选项
     */
    private void openImageChooser() {
        CommonWebViewActivity webViewActivity = (CommonWebViewActivity) activity;
        webViewActivity.showUploadChooser();
    }

    /**
     * 打开带裁剪功能的图片选择器
     *
     * @param widthRate
     * @param heightRate
     */
    private void openImageChooserWithCrop(int widthRate, int heightRate) {
        CommonWebViewActivity webViewActivity = (CommonWebViewActivity) activity;
        webViewActivity.showPhotoChooser(widthRate, heightRate);
    }

    /**
     * 打开相应的界面。
     *
     * @param page       页面的id
     * @param actionFlag 请求的action
     * @param jsonStr    请求参数的json str
     */
    private void navigate(String page, String actionFlag, String jsonStr) {
        BaseMvpActivity baseMvpActivity = (BaseMvpActivity) activity;
        // The params are decoded before the host's autoJump receives them.
        String decodeParams = JsonWrapper.decodeParam(jsonStr);
        baseMvpActivity.autoJump(page, actionFlag, decodeParams);
    }

    /**
     * 自行finish当前界面
     */
    private void closeSelf() {
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * H5的互动页面加载完毕
     */
    @JavascriptInterface
    public void loadSuc() {
    }

    /**
     * 删除页面loading
     */
    private void removeLoadingView() {
        // The view is detached but kept in the field, so the next showLoadingView reuses it.
        if (loadingView != null && loadingView.getParent() != null) {
            ViewGroup v = (ViewGroup) loadingView.getParent();
            v.removeView(loadingView);
        }

        if (activity != null && activity instanceof CommonWebViewActivity) {
            CommonWebViewActivity webViewActivity = (CommonWebViewActivity) activity;
            webViewActivity.initImmersionBar(true);
        }
    }

    /**
     * 更新loading进度条
     *
     * @param percent
     */
    private void updateProgress(int percent) {
        // No clamping is done here; 45 sets the bar to 45 and shows "45%".
        progressBar.setProgress(percent);
        progressText.setText(percent + "%");
    }

    private void onLoadingClick(View v) {
        // Used only by the debug tap listener installed in showLoadingView.
        hideLoading();
    }

    /**
     * 打开菜单所对应的webview页面
     *
     * @param title
     * @param url
     * @param type
     */
    private void openMenuPage(String title, String url, String type) {
        // Only a CommonWebViewActivity host can show menu pages; other hosts ignore the request.
        if (activity != null && activity instanceof CommonWebViewActivity) {
            CommonWebViewActivity pgWebViewActivity = (CommonWebViewActivity) activity;
            pgWebViewActivity.showMenuItem(title, url, type);
        }
    }

    private void onLoadingBackClick(View v) {
        // Repeated taps on the same view id are filtered out.
        if (FastClickUtils.isFastClickById(v.getId())){
            return;
        }

        ComponentActivity activity = this.activity;
        if (activity == null) {
            return;
        }
        // In a live room while the overlay is shown, leaving needs a confirmation dialog that
        // warns of a penalty; otherwise this acts like a normal back press.
        if (CommonWebViewActivity.isLiveRoom && loadingShown && activity instanceof CommonWebViewActivity) {
            ((CommonWebViewActivity) activity).getDialogManager().showConfirmDialog("主动退出会被处罚扣分喔", "是", "否", true, new TipDialog.DefaultDialogListener() {
                @Override
                public void onConfirm() {
                    // The inner listener goes through the outer field, and the page is finished
                    // only on confirm.
                    JsBridge.this.activity.finish();
                }
            });
        } else {
            activity.onBackPressed();
        }
    }

    /**
     * 打开用户信息页面
     *
     * @param uid
     */
    private void openUserPage(String uid) {
        try {
            // A non-numeric uid throws NumberFormatException, which is printed, and no page opens.
            long userId = Long.parseLong(uid);
            UserInfoActivity.start(activity, userId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }
}
