/*
 * Exposes native app features to the page loaded in a WebView. JavaScript calls the methods marked
 * @JavascriptInterface, and results go back either as return values or by evaluating named page
 * functions such as onHttpResponse, onImageChooserResult and closeOrOpenMicroStatus. These
 * interface calls arrive on a WebView background thread, so the ones that touch views hand their
 * work to activity.runOnUiThread or mainHandler. showLoading attaches a full-screen loading
 * overlay to the window, setProgress updates it and hideLoading removes it, while loadingShown
 * tracks whether it is up. The mini-game exit path (closeWin with JSON) queries the game result,
 * opens a P2P chat carrying that result and then finishes the CommonWebViewActivity host.
 */
package app.web;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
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

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.qualerix.jni.JniUtils;
import com.qualerix.library_utils.log.LogUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.opensource.svgaplayer.SVGAImageView;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.utils.ClearConfirmListener;
import com.pelridor.erban.libcommon.utils.DoubleClickUtils;
import com.pelridor.erban.libcommon.utils.LanguageUtils2;
import com.pelridor.erban.libcommon.utils.ThreadManager;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bean.JsResponseInfo;
import com.pelridor.xchat_core.flow.FlowContext;
import com.pelridor.xchat_core.gift.IGiftCore;
import com.pelridor.xchat_core.liveroom.im.control.DealMesgControl;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.manager.agora.AgoraEngineManager;
import com.pelridor.xchat_core.minigame.MiniGameModel;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.thirdsdk.nim.NimSessionLauncher;
import com.ixrovio.tmxq.ui.MainActivity;
import com.ixrovio.tmxq.ui.home.dynamic.activity.DynamicPublishActivity;
import com.ixrovio.tmxq.ui.me.noble.OrderConfirmActivity;
import com.ixrovio.tmxq.ui.me.wallet.MyWalletActivity;
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity;
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity;
import com.ixrovio.tmxq.utils.Sharedpfereutil;

import app.analytics.FirebaseEventTracker;
import app.share.ShareBottomSheet;
import json.GameJsonUtil;
import json.JsonResponse;
import room.ui.RoomEntryService;
import params.CommonParams;
import device.DeviceIdUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WebJsBridge {
    public static String TAG = "j0";

    protected WebView webView;
    /**
     * Host activity. Most calls check it for null first, and several features work only when it is
     * a CommonWebViewActivity or a BaseMvpActivity.
     */
    protected FragmentActivity activity;
    /**
     * Time in milliseconds of the last accepted openNobility call. Because it starts at 0, the
     * first call always passes the one-second filter.
     */
    private long lastClickTime = 0L;
    /**
     * Set by the host through setPosition and handed to the page as a string by getPosition. It
     * stays 0 until the host sets it.
     */
    private int position;
    /**
     * Set by the page through controlReturn, where 1 means true. The host reads it through
     * getBackControl.
     */
    private boolean backControl = false;
    private boolean startFromWallet = false;
    /**
     * Inflated on the first showLoadingView and reused afterwards. progressBar and progressText
     * point into it, so they stay null until the overlay has been shown once.
     */
    private View loadingView;
    private TextView progressText;
    private ProgressBar progressBar;
    /**
     * True from showLoadingView until hideLoading. showLoading refuses to add a second overlay
     * while it is set, and onBackClick uses it to decide whether to ask for confirmation before
     * leaving.
     */
    private boolean loadingShown = false;
    /**
     * Posts work to the main looper for interface methods that need the UI thread but don't go
     * through activity.runOnUiThread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public WebJsBridge(WebView webView, FragmentActivity activity) {
        this.webView = webView;
        this.activity = activity;
    }

    /**
     * openCamera hands this to checkPermission as the action to run with the camera permission.
     */
    private static void startCamera(CommonWebViewActivity activity) {
        activity.openVideoRecord();
    }

    /**
     * Converts the parsed JSON maps into the String maps HttpManager takes. Each value is stored
     * as whatever its toString returns, and a null source gives an empty map.
     */
    private Map<String, String> toStringMap(Map<String, Object> srcMap) {
        Map<String, String> strMap = new HashMap<>();
        if (srcMap != null) {
            for (Map.Entry<String, Object> entry : srcMap.entrySet()) {
                strMap.put(entry.getKey(), entry.getValue().toString());
            }
        }
        return strMap;
    }

    /**
     * Wraps the outcome of a page request in a JsResponseInfo, serialises it to JSON and passes it
     * to the page's onHttpResponse function. urlController is echoed back so the page can match
     * the reply to its request. httpRequest calls this for success, network error and parse error
     * alike.
     */
    public void sendHttpResponse(String urlController, boolean isRequestError, String bodyString, String errorMsg) {
        JsResponseInfo responseInfo = new JsResponseInfo();
        responseInfo.setUrlController(urlController);
        responseInfo.setRequestError(isRequestError);
        responseInfo.setBodyString(bodyString);
        responseInfo.setErrorMsg(errorMsg);

        String responseStr = GameJsonUtil.toJson(responseInfo);
        LogUtil.d("onHttpResponse-responseStr:" + responseStr);
        // The JSON text is placed directly as the call's argument, so the page receives an object
        // rather than a string. The evaluation result is discarded.
        webView.evaluateJavascript("onHttpResponse(" + responseStr + ")", WebJsBridge::ignoreEvalResult);
    }

    /**
     * No-op callbacks for evaluateJavascript, because the page's return values are not used.
     */
    private static void ignoreEvalResult(String s) {
    }

    private static void ignoreImageResult(String s) {
    }

    /**
     * Runs on the UI thread, posted by showLoading. It inflates the overlay once, sets the
     * optional description, wires the back button, keeps the progress views for updateProgress and
     * adds the overlay on top of the window's decor view.
     */
    private void showLoadingView(String desc) {
        if (loadingView == null) {
            loadingView = LayoutInflater.from(activity).inflate(R.layout.view_common_webview_minigame_loading, null);
        }
        // In debug builds, tapping anywhere on the overlay hides it through onLoadingClick.
        if (BasicConfig.isDebug) {
            loadingView.setOnClickListener(this::onLoadingClick);
        }
        SVGAImageView svgImvAnima = loadingView.findViewById(R.id.svgImvAnima);
        ImageView imvBack = loadingView.findViewById(R.id.imvBack);
        // A null or empty desc keeps the layout's default text, which may be text left over from
        // an earlier call on the reused view.
        if (!TextUtils.isEmpty(desc)) {
            TextView tvDesc = loadingView.findViewById(R.id.tvDesc);
            tvDesc.setText(desc);
        }
        imvBack.setColorFilter(Color.WHITE);
        imvBack.setOnClickListener(this::onBackClick);
        progressBar = loadingView.findViewById(R.id.pbLoading);
        progressText = loadingView.findViewById(R.id.tvProgress);

        Glide.with(activity).asGif().load(R.drawable.anima_minigame_loading).into(svgImvAnima);
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        // A view can have only one parent and addView throws if it already has one. The reused
        // overlay is therefore detached from any earlier parent before it is added again.
        if (loadingView.getParent() != null) {
            ViewGroup parentView = (ViewGroup) loadingView.getParent();
            parentView.removeView(loadingView);
        }
        rootView.addView(loadingView);
        loadingShown = true;

        // A CommonWebViewActivity host adjusts its status bar and immersion mode for the overlay
        // and starts its load timeout. removeLoadingView later calls initImmersionBar(true) to
        // reverse the bar change.
        if (activity != null && activity instanceof CommonWebViewActivity) {
            CommonWebViewActivity commonWebViewActivity = (CommonWebViewActivity) activity;
            commonWebViewActivity.adjustStatusBarHeight();
            commonWebViewActivity.initImmersionBar(false);
            commonWebViewActivity.startLoadTimeout();
        }
    }

    /**
     * Detaches the overlay if it is attached, but keeps loadingView for reuse. hideLoading clears
     * loadingShown before posting this method.
     */
    private void removeLoadingView() {
        if (loadingView != null && loadingView.getParent() != null) {
            ViewGroup parentView = (ViewGroup) loadingView.getParent();
            parentView.removeView(loadingView);
        }
        if (activity != null && activity instanceof CommonWebViewActivity) {
            CommonWebViewActivity commonWebViewActivity = (CommonWebViewActivity) activity;
            commonWebViewActivity.initImmersionBar(true);
        }
    }

    /**
     * Forwards the menu entry parsed by menuToWeb to the host's showMenuItem. Hosts that are not a
     * CommonWebViewActivity ignore it.
     */
    private void openMenuPage(String title, String url, String target) {
        if (activity != null && activity instanceof CommonWebViewActivity) {
            CommonWebViewActivity webViewActivity = (CommonWebViewActivity) activity;
            webViewActivity.showMenuItem(title, url, target);
        }
    }

    private void onLoadingClick(View view) {
        //调试的时候才有效
        hideLoading();
    }

    /**
     * DoubleClickUtils drops repeated taps on the same view id that come in quick succession. In a
     * live room with the overlay still up, an OK/cancel dialog with a penalty warning is shown,
     * and FinishCallback finishes the activity on confirm. In every other case the tap acts as a
     * normal back press.
     */
    private void onBackClick(View view) {
        if (DoubleClickUtils.isFastDoubleClickById(view.getId())) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (CommonWebViewActivity.isLiveRoom && loadingShown && activity instanceof CommonWebViewActivity) {
            ((CommonWebViewActivity) activity).getDialogManager().showOkCancelDialog("主动退出会被处罚扣分噢", "是", "否", true, new FinishCallback(this));
        } else {
            activity.onBackPressed();
        }
    }

    private static void ignoreUserReturn(String s) {
    }

    /**
     * Called by the host to run the page's userReturn function on the given WebView. The result is
     * ignored.
     */
    public void callUserReturn(WebView webView) {
        webView.evaluateJavascript("userReturn()", WebJsBridge::ignoreUserReturn);
    }

    public void setBackControl(boolean backControl) {
        this.backControl = backControl;
    }

    public void setLoadingShown(boolean loadingShown) {
        this.loadingShown = loadingShown;
    }

    public boolean getBackControl() {
        return backControl;
    }

    public boolean isLoadingShown() {
        return loadingShown;
    }

    /**
     * Expects a JSON object. The title, url and target keys each default to an empty string when
     * absent, and invalid JSON is printed and dropped. The host call is moved to the UI thread.
     */
    @JavascriptInterface
    public void menuToWeb(String menu) {
        LogUtil.d("menuToWeb jsonStr:" + menu);
        if (activity == null) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(menu);
            String title = jsonObject.has("title") ? jsonObject.getString("title") : "";
            String url = jsonObject.has("url") ? jsonObject.getString("url") : "";
            String target = jsonObject.has("target") ? jsonObject.getString("target") : "";
            activity.runOnUiThread(() -> openMenuPage(title, url, target));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears loadingShown at once on the calling thread, before the overlay is actually removed.
     * Removal and a later showLoading both go through runOnUiThread, so they run in call order.
     */
    @JavascriptInterface
    public void hideLoading() {
        this.loadingShown = false;
        if (activity == null) {
            LogUtil.e(TAG, "hideLoading activity is null");
            return;
        }
        activity.runOnUiThread(this::removeLoadingView);
    }

    /**
     * Ignored while the overlay exists and is marked shown. Otherwise the overlay is built or
     * reused on the UI thread with the given description.
     */
    @JavascriptInterface
    public void showLoading(String desc) {
        if (activity == null) {
            LogUtil.e(TAG, "showLoading activity is null");
            return;
        }
        if (loadingView != null && loadingShown) {
            LogUtil.e(TAG, "vLoading is showed");
            return;
        }
        activity.runOnUiThread(() -> showLoadingView(desc));
    }

    /**
     * progressBar is set only inside showLoadingView, so progress sent before the first
     * showLoading is logged and dropped. For example, a call with 42 sets the bar to 42 and the
     * label to "42%" on the UI thread.
     */
    @JavascriptInterface
    public void setProgress(int progress) {
        if (activity == null) {
            LogUtil.e(TAG, "setProgress activity is null");
            return;
        }
        if (progressBar == null) {
            LogUtil.e(TAG, "showLoading pbLoading is null");
            return;
        }
        activity.runOnUiThread(() -> updateProgress(progress));
    }

    private void updateProgress(int progress) {
        progressBar.setProgress(progress);
        progressText.setText(progress + "%");
    }

    @JavascriptInterface
    public void openPurse() {
        if (activity != null) {
            MyWalletActivity.start(activity);
        }
    }

    @JavascriptInterface
    public void openChargePage() {
        if (activity != null) {
            MyWalletActivity.start(activity);
        }
    }

    /**
     * Expects JSON with roomUid and roomType, and empty input is ignored. The reading and the room
     * entry happen inside the UI-thread runnable, where any exception is printed and dropped.
     */
    @JavascriptInterface
    public void openRoom(final String roomJson) {
        LogUtil.d("openRoom json：" + roomJson);
        if (TextUtils.isEmpty(roomJson)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JsonResponse jsonResponse = new JsonResponse(roomJson);
                    long roomId = jsonResponse.readLong("roomUid");
                    int roomType = jsonResponse.readInt("roomType");
                    RoomEntryService.getInstance().enterRoom(activity, roomId, roomType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows a new share bottom sheet on the UI thread each time it is called.
     */
    @JavascriptInterface
    public void openSharePage() {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShareBottomSheet mShareBottomSheet = new ShareBottomSheet(activity);
                    mShareBottomSheet.show();
                }
            });
        }
    }

    /**
     * Only a CommonWebViewActivity host can show the chooser, and the unchecked cast in
     * chooseImage relies on this check.
     */
    @JavascriptInterface
    public void requestImageChooser() {
        LogUtil.d("requestImageChooser");
        if (activity != null && activity instanceof CommonWebViewActivity) {
            mainHandler.post(this::chooseImage);
        }
    }

    /**
     * The arguments arrive as height then width and are passed in that order to showPhotoChooser.
     */
    @JavascriptInterface
    public void requestImageChooserWithCropRate(int height, int width) {
        if (activity != null && activity instanceof CommonWebViewActivity) {
            mainHandler.post(() -> chooseImageWithCrop(height, width));
        }
    }

    private void chooseImage() {
        CommonWebViewActivity webViewActivity = (CommonWebViewActivity) activity;
        webViewActivity.showUploadChooser();
    }

    private void chooseImageWithCrop(int height, int width) {
        CommonWebViewActivity webViewActivity = (CommonWebViewActivity) activity;
        webViewActivity.showPhotoChooser(height, width);
    }

    /**
     * Passes the path to the page's onImageChooserResult function as a single-quoted string
     * argument.
     */
    @JavascriptInterface
    public void onImageChooserResult(String imagePath) {
        LogUtil.d("onImageChooserResult====" + imagePath);
        webView.evaluateJavascript("onImageChooserResult('" + imagePath + "')", WebJsBridge::ignoreImageResult);
    }

    /**
     * Assumes the host is a CommonWebViewActivity and casts it without a check. The host asks for
     * the camera permission with ask_camera as the explanation and is given startCamera as the
     * action.
     */
    @JavascriptInterface
    public void openCamera() {
        CommonWebViewActivity webViewActivity = (CommonWebViewActivity) activity;
        webViewActivity.checkPermission(
                () -> startCamera(webViewActivity),
                R.string.ask_camera,
                new String[]{Manifest.permission.CAMERA});
        LogUtil.d("openCamera()");
    }

    /**
     * Tells the page whether the host marked it as opened from the wallet through
     * setStartFromWallet.
     */
    @JavascriptInterface
    public boolean startFromWallet() {
        return startFromWallet;
    }

    public void setStartFromWallet(boolean startFromWallet) {
        this.startFromWallet = startFromWallet;
    }

    /**
     * Ends a mini-game page by reading roomid from the JSON and handing it to queryGameResult. If
     * reading fails, the result query is skipped. In that case, when MainActivity reports an
     * active link (getLinkStartTime above 0), a P2P session with the linked peer is reopened with
     * the link state, and the host is finished at once.
     */
    @JavascriptInterface
    public void closeWin(String json) {
        LogUtil.d("closeWin-jsonStr:" + json);
        if (activity == null || !(activity instanceof CommonWebViewActivity)) {
            return;
        }
        try {
            JsonResponse jsonResponse = new JsonResponse(json);
            long roomId = jsonResponse.getLong("roomid");
            queryGameResult(roomId);
        } catch (Exception e) {
            e.printStackTrace();

            // The same link bundle (status, mic state, start time) is built in every exit path of
            // queryGameResult too, so the keys must stay in step.
            if (MainActivity.Companion.getLinkStartTime() > 0) {
                long currPeerUid = MainActivity.Companion.getLinkPeerUid();
                long linkStartTime = MainActivity.Companion.getLinkStartTime();
                Bundle bundle = new Bundle();
                bundle.putInt("linkMacro_status", P2PMessageActivity.AGREE_LINK_MACRO);
                bundle.putBoolean("isOpenMicro", AgoraEngineManager.get().isOpenMicro());
                bundle.putLong("linkStartTime", linkStartTime);
                NimUIKit.startP2PSession(activity, currPeerUid + "", bundle);
            }

            ((CommonWebViewActivity) activity).finishActivity();
        }
    }

    /**
     * 查询游戏结果
     */
    private void queryGameResult(long roomId) {
        if (activity == null) {
            return;
        }
        // The progress dialog stays up until one of the two callbacks dismisses it.
        CommonDialog dialog = new CommonDialog(activity);
        dialog.showProgressDialog(activity, "查询结果中...");

        // Both callbacks finish a CommonWebViewActivity host after their chat handling, so the
        // page closes whether or not the result was found.
        new MiniGameModel().queryResult(roomId, new HttpManager.HttpCallback<String>() {
            @Override
            public void onResponse(String jsonStr) {
                dialog.dismissIfActive();
                Bundle bundle = buildGameResultBundle(jsonStr);
                String targetAccount;
                // A null bundle means buildGameResultBundle failed. In that case a chat opens only
                // when a link is active.
                if (bundle == null) {
                    //结果拿不到，特殊处理
                    if (MainActivity.Companion.getLinkStartTime() > 0) {
                        long currPeerUid = MainActivity.Companion.getLinkPeerUid();
                        long linkStartTime = MainActivity.Companion.getLinkStartTime();
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("linkMacro_status", P2PMessageActivity.AGREE_LINK_MACRO);
                        bundle1.putBoolean("isOpenMicro", AgoraEngineManager.get().isOpenMicro());
                        bundle1.putLong("linkStartTime", linkStartTime);
                        NimUIKit.startP2PSession(activity, currPeerUid + "", bundle1);
                    }
                } else {
                    // With an active link, the chat opens with the linked peer and the result
                    // bundle also gets the link state. Without one, it opens with the opponent
                    // account taken from the game data.
                    if(MainActivity.Companion.getLinkStartTime()>0){
                        long currPeerUid = MainActivity.Companion.getLinkPeerUid();
                        long linkStartTime = MainActivity.Companion.getLinkStartTime();
                        bundle.putInt("linkMacro_status", P2PMessageActivity.AGREE_LINK_MACRO);
                        bundle.putBoolean("isOpenMicro", AgoraEngineManager.get().isOpenMicro());
                        bundle.putLong("linkStartTime", linkStartTime);
                        targetAccount = currPeerUid+"";
                    }else{
                        targetAccount = bundle.getString("oppAccount");
                    }
                    // An empty account opens no chat, but the host is still finished below.
                    if (!TextUtils.isEmpty(targetAccount)) {
                        if (activity != null) {
                            NimUIKit.startP2PSession(activity, targetAccount, bundle);
                        }
                    }
                }
                if (activity != null && activity instanceof CommonWebViewActivity) {
                    CommonWebViewActivity webViewActivity = (CommonWebViewActivity) activity;
                    webViewActivity.finishActivity();
                }
            }

            @Override
            public void onError(Exception e) {
                dialog.dismissIfActive();
                // The error message is shown as a toast, followed by the same link and finishing
                // steps as the success path.
                ToastUtils2.showLongToastText(e.getMessage());

                if (MainActivity.Companion.getLinkStartTime() > 0) {
                    long currPeerUid = MainActivity.Companion.getLinkPeerUid();
                    long linkStartTime = MainActivity.Companion.getLinkStartTime();
                    Bundle bundle = new Bundle();
                    bundle.putInt("linkMacro_status", P2PMessageActivity.AGREE_LINK_MACRO);
                    bundle.putBoolean("isOpenMicro", AgoraEngineManager.get().isOpenMicro());
                    bundle.putLong("linkStartTime", linkStartTime);
                    NimUIKit.startP2PSession(activity, currPeerUid + "", bundle);
                }

                if (activity != null && activity instanceof CommonWebViewActivity) {
                    CommonWebViewActivity webViewActivity = (CommonWebViewActivity) activity;
                    webViewActivity.finishActivity();
                }
            }
        });
    }


    /**
     * Turns the queryResult reply into extras for the chat screen's game-result view, seen from
     * the current user's side. It returns null, with a toast, when code is not 200 or the user's
     * cached profile is missing. An exception before the bundle is created also gives null, while
     * one while reading gameBgImage, gameName or incScore returns the bundle filled so far.
     */
    private Bundle buildGameResultBundle(String jsonStr) {
        Bundle bundle = null;
        try {
            JsonResponse jsonResponse = new JsonResponse(jsonStr);

            int code = jsonResponse.getInt("code");
            if (code != 200) {
                ToastUtils2.showLongToastText("获取游戏结果失败");
                return null;
            }
            JSONObject jsonObject = jsonResponse.getJsonObject("data");
            // winner stays -1 when the key is absent or holds the string "null".
            long winner = -1;
            if (jsonObject.has("winner") && !"null".equals(jsonObject.getString("winner"))) {
                winner = jsonObject.getLong("winner");
            }
            long inviter = jsonObject.getLong("inviterId");

            IAuthCore authCore = CoreNotifier.getCore(IAuthCore.class);
            long uid = authCore.getCurrentAccount().getUid();
            IUserCore core = CoreNotifier.getCore(IUserCore.class);
            UserInfo myInfo = core.getCacheUserInfoByUid(uid);
            if (myInfo == null) {
                ToastUtils2.showLongToastText("获取游戏结果失败");
                LogUtil.e(TAG, "获取用户资料失败");
                return null;
            }

            String avatar;
            int ownerWinCount;
            int oppWinCount;
            String oppAccount;
            String oppNick;
            int result;
            // result is -1 when there is no winner, 0 when the current user won and 1 otherwise.
            // For example, uid 1001 with winner 1002 gives 1.
            if (winner == -1) {
                result = -1;
            } else if (winner == uid) {
                result = 0;
            } else {
                result = 1;
            }

            // Fields are picked by role: if the current user is the inviter, the opponent is the
            // invitee, and otherwise the inviter. The keys differ in case (inviteeWincount versus
            // inviterWinCount) and must match the reply exactly.
            if (inviter == uid) {
                avatar = jsonObject.getString("inviteeAvatar");
                oppNick = jsonObject.getString("inviteeNickname");
                oppWinCount = jsonObject.getInt("inviteeWincount");
                ownerWinCount = jsonObject.getInt("inviterWinCount");
                oppAccount = jsonObject.getString("inviteeId");
            } else {
                avatar = jsonObject.getString("inviterAvatar");
                oppNick = jsonObject.getString("inviterNickname");
                oppWinCount = jsonObject.getInt("inviterWinCount");
                ownerWinCount = jsonObject.getInt("inviteeWincount");
                oppAccount = jsonObject.getString("inviterId");
            }
            bundle = new Bundle();
            bundle.putString("showAction", "showGamesResult");
            bundle.putString("meAvatar", myInfo.getAvatar());
            bundle.putString("meNick", myInfo.getNick());
            bundle.putString("fromAvatar", avatar);
            bundle.putString("fromNick", oppNick);
            bundle.putInt("result", result);
            //游戏背景URL
            bundle.putString("gameImage", jsonObject.getString("gameBgImage"));
            //游戏名
            bundle.putString("gameName", jsonObject.getString("gameName"));
            //增加热度
            bundle.putInt("incScore", jsonObject.getInt("incScore"));
            bundle.putInt("oppWinCount", oppWinCount);
            bundle.putInt("ownerWinCount", ownerWinCount);
            bundle.putString("oppAccount", oppAccount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bundle;
    }

    /**
     * Asks the user core to request the current user's info again. Nothing is returned to the
     * page.
     */
    @JavascriptInterface
    public void notifyUpdateUserInfo() {
        LogUtil.d("notifyUpdateUserInfo");
        IAuthCore core = CoreNotifier.getCore(IAuthCore.class);
        CoreNotifier.getCore(IUserCore.class).requestUserInfo(core.getCurrentUid());
    }

    /**
     * Reads the purchase details, each defaulting to null or 0 when its key is absent, then opens
     * OrderConfirmActivity with the host's roomId. Calls less than 1000 ms after the last accepted
     * one are dropped. For example, calls at 0 and 600 ms open one screen, and a third at 1200 ms
     * opens another.
     */
    @JavascriptInterface
    public void openNobility(String jsonData) {
        LogUtil.d("openNobility-jsonData:" + jsonData);
        try {
            JsonResponse jsonResponse = new JsonResponse(jsonData);
            String levelName = jsonResponse.has("nbLevelName") ? jsonResponse.readString("nbLevelName") : null;
            int time = jsonResponse.has("time") ? jsonResponse.readInt("time") : 0;
            int coins = jsonResponse.has("coins") ? jsonResponse.readInt("coins") : 0;
            String reward = jsonResponse.has("reward") ? jsonResponse.readString("reward") : null;
            int type = jsonResponse.has("type") ? jsonResponse.readInt("type") : 0;
            int vipId = jsonResponse.has("vipId") ? jsonResponse.readInt("vipId") : 0;
            if (activity == null) {
                return;
            }
            if (System.currentTimeMillis() - lastClickTime < 1000) {
                //过滤多次点击
                LogUtil.d("openNobility-过滤多次点击");
                return;
            }
            lastClickTime = System.currentTimeMillis();
            // lastClickTime is already updated at this point, so a call from a
            // non-CommonWebViewActivity host still blocks the next second.
            if (activity instanceof CommonWebViewActivity) {
                CommonWebViewActivity webActivity = (CommonWebViewActivity) activity;
                webActivity.isBackFromOrderConfirmView = true;
                OrderConfirmActivity.start(webActivity, vipId, levelName, time, coins, reward, type, webActivity.roomId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes non-empty input, together with the activity, to JniUtils.a and returns its result. A
     * missing activity, empty input or any exception gives an empty string.
     */
    @JavascriptInterface
    public String extractResponse(String response) {
        if (activity == null) {
            return "";
        }
        if (TextUtils.isEmpty(response)) {
            return "";
        }
        try {
            return JniUtils.a(activity, response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Replaces every ###uid### and ###ticket### placeholder with the current uid and ticket, then
     * returns what JniUtils.b gives for the text. For example, "u=###uid###" becomes "u=1001" for
     * uid 1001. Empty input, a missing activity or any exception gives an empty string.
     */
    @JavascriptInterface
    public String buildRequest(String request) {
        if (activity == null) {
            return "";
        }
        if (TextUtils.isEmpty(request)) {
            return "";
        }
        try {
            request = request.replaceAll("###uid###", getUid());
            request = request.replaceAll("###ticket###", getTicket());
            return JniUtils.b(activity, request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Hands the URL to DealMesgControl's saveImage.
     */
    @JavascriptInterface
    public void getQRcodePic(String url) {
        LogUtil.d("getQRcodePic:" + url);
        DealMesgControl.Companion.getINSTANCE().saveImage(url);
    }

    private static void ignoreMicroStatus(String s) {
    }

    /**
     * Switches the microphone through AgoraEngineManager on the calling thread, then reports back
     * to the page on the UI thread, where WebView calls must run. The page gets status '1' when
     * the switch returned 0 and '0' for any other return value.
     */
    @JavascriptInterface
    public void closeOrOpenMicro(boolean isOpen) {
        if (activity == null) {
            LogUtil.e(TAG, "closeOrOpenMicro activity is null");
            return;
        }
        int result = AgoraEngineManager.get().closeOrOpenMacro(isOpen);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                if (result == 0) {
                    status = 1;
                }
                webView.evaluateJavascript("closeOrOpenMicroStatus('" + status + "')", WebJsBridge::ignoreMicroStatus);
            }
        });
    }

    /**
     * Forwards the page's log entry, with the activity, to Sharedpfereutil's logH5.
     */
    @JavascriptInterface
    public void h5Log(int level, String tag, String message, String errorDomain, boolean isDebug) {
        Sharedpfereutil.Companion.getInstance().logH5(activity, level, tag, message, errorDomain, isDebug);
    }

    /**
     * Lets the page call the app's web API. headerMap and paramMap are JSON object strings, and
     * method 1 means POST while any other value means GET. urlController is appended to
     * JAVA_WEB_URL, and the reply or error goes back through sendHttpResponse. If the JSON can't
     * be parsed, no request is sent and the error is posted to the main thread as a failed
     * response.
     */
    @JavascriptInterface
    public void httpRequest(int method, String urlController, String headerMap, String paramMap) {
        LogUtil.d("httpRequest-requestMethod:" + method + ",urlController:" + urlController + "\nheaderMapString:" + headerMap + "\nparamMapString:" + paramMap);
        Map<String, String> _headerMap;
        Map<String, String> _paramMap;
        try {
            _headerMap = toStringMap(GameJsonUtil.toMap(headerMap));
            _paramMap = toStringMap(GameJsonUtil.toMap(paramMap));
        } catch (Exception e) {
            e.printStackTrace();
            String errorMsg = e.getMessage();
            mainHandler.post(() -> sendHttpResponse(urlController, true, "", errorMsg));
            return;
        }

        Map<String, String> _paramMap1 = CommonParams.addParams(_paramMap);
        // uid and ticket are put after CommonParams.addParams, so they replace any same-named
        // values the page sent.
        _paramMap1.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        _paramMap1.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        String urlPath = UrlConstants.JAVA_WEB_URL.concat(urlController);
        if (method == 1) {
            HttpManager.getInstance().postCall(urlPath, _headerMap, _paramMap1, new HttpManager.HttpCallback<String>() {
                @Override
                public void onResponse(String bodyStr) {
                    sendHttpResponse(urlController, false, bodyStr, "");
                }

                @Override
                public void onError(Exception e) {
                    sendHttpResponse(urlController, true, "", e.getMessage());
                }
            });
        } else {
            HttpManager.getInstance().get(urlPath, _headerMap, _paramMap1, new HttpManager.HttpCallback<String>() {
                @Override
                public void onResponse(String bodyStr) {
                    sendHttpResponse(urlController, false, bodyStr, "");
                }

                @Override
                public void onError(Exception e) {
                    sendHttpResponse(urlController, true, "", e.getMessage());
                }
            });
        }
    }

    /**
     * Returns an empty string when there is no cached login user, the phone is empty, or the phone
     * equals the user's ErbanNo as text. For example, phone "12345" with ErbanNo 12345 gives "".
     */
    @JavascriptInterface
    public String getUserPhoneNumber() {
        UserInfo cacheLoginUserInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
        if (cacheLoginUserInfo != null && !TextUtils.isEmpty(cacheLoginUserInfo.getPhone()) && !cacheLoginUserInfo.getPhone().equals(String.valueOf(cacheLoginUserInfo.getErbanNo()))) {
            return cacheLoginUserInfo.getPhone();
        }
        return "";
    }

    /**
     * Only 1 turns back control on, and any other value turns it off.
     */
    @JavascriptInterface
    public void controlReturn(int isControl) {
        setBackControl(isControl == 1);
    }

    /**
     * orderId is not used. When an activity is present, the call only shows a fixed toast.
     */
    @JavascriptInterface
    public void startFaceIdentity(String orderId) {
        if (activity == null) {
            return;
        }
        ToastUtils2.showLongToastText("人脸认证逻辑已干掉");
    }

    /**
     * This method and the three that follow read from the application context, so they work even
     * when activity is null.
     */
    @JavascriptInterface
    public String getDeviceId() {
        Context context = BasicConfig.INSTANCE.getAppContext();
        return DeviceIdUtils.getDeviceId(context);
    }

    @JavascriptInterface
    public String getAppName() {
        Context context = BasicConfig.INSTANCE.getAppContext();
        return context.getResources().getString(com.hbb20.R.string.app_name);
    }

    @JavascriptInterface
    public int getVersionCode() {
        Context context = BasicConfig.INSTANCE.getAppContext();
        return ClearConfirmListener.getVersionCode(context);
    }

    @JavascriptInterface
    public String getLanguage() {
        Context context = BasicConfig.INSTANCE.getAppContext();
        return LanguageUtils2.getLanguage2(context);
    }

    /**
     * Only a BaseMvpActivity host handles the jump. pageId carries JSON that autoJumpInActivity
     * parses into a string map of attributes on the UI thread.
     */
    @JavascriptInterface
    public void autoJump(String majorId, String moduleId, String pageId) {
        if (activity != null) {
            if (activity instanceof BaseMvpActivity) {
                activity.runOnUiThread(() -> autoJumpInActivity(majorId, moduleId, pageId));
            }
        }
    }

    private void autoJumpInActivity(String majorId, String moduleId, String pageId) {
        Map<String, String> attributes = JsonResponse.parseStringMap(pageId);
        ((BaseMvpActivity) activity).autoJump(majorId, moduleId, attributes);
    }

    /**
     * Returns the host-set position as a decimal string, which is "0" by default.
     */
    @JavascriptInterface
    public String getPosition() {
        return String.valueOf(position);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Does nothing, and exists so the page can call it.
     */
    @JavascriptInterface
    public void loadSuc() {
    }

    /**
     * Opens a P2P chat with the given uid, passed as its decimal string.
     */
    @JavascriptInterface
    public void goChatPage(long uid) {
        NimSessionLauncher.startP2PSession(activity, uid + "");
    }

    /**
     * Returns 0 when there is no current room.
     */
    @JavascriptInterface
    public long getCurrRoomId() {
        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        long roomId = null == roomInfo ? 0 : roomInfo.getRoomId();
        LogUtil.d("getCurrRoomId-roomId:" + roomId);
        return roomId;
    }

    /**
     * getUid and getTicket are also used by buildRequest to fill its placeholders.
     */
    @JavascriptInterface
    public String getUid() {
        return String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
    }

    @JavascriptInterface
    public String getTicket() {
        return CoreNotifier.getCore(IAuthCore.class).getTicket();
    }

    @JavascriptInterface
    public String getCommmParams() {
        return CommonParams.getParamsJson();
    }

    /**
     * Publishes the URL on the flow key "WEBMP4URL" for whatever code listens on that key.
     */
    @JavascriptInterface
    public void playMp4(String mp4Url) {
        FlowContext.send("WEBMP4URL", mp4Url);
    }

    @JavascriptInterface
    public void refreshGift() {
        CoreNotifier.getCore(IGiftCore.class).requestGiftInfos();
    }

    /**
     * JavaScript picks this overload when closeWin is called with no arguments. It finishes the
     * host directly, without the result query of closeWin(String).
     */
    @JavascriptInterface
    public void closeWin() {
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * After 400 ms, saves a screenshot of the WebView and reads targetUid from the JSON. It then
     * opens the dynamic publish screen with that user and image and records an analytics user
     * property. Any exception in the delayed task, including a failed file write, is printed and
     * dropped.
     */
    @JavascriptInterface
    public void shareToMoment(final String momentJson) {
        ThreadManager.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    String imgPath = saveScreenshot();
                    JsonResponse jsonResponse = new JsonResponse(momentJson);
                    long targetUid = jsonResponse.readLong("targetUid");
                    DynamicPublishActivity.Navigator.startWithTargetUser(activity, targetUid, imgPath);
                    new FirebaseEventTracker().setUserProperty2("click_share_to_moments", "click_share_to_moments");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 400);
    }

    /**
     * Empty input is ignored. A uid that is not a number is caught in openUserInfo and opens
     * nothing.
     */
    @JavascriptInterface
    public void openPersonPage(String uid) {
        LogUtil.d("openPersonPage：" + uid);
        if (!TextUtils.isEmpty(uid)) {
            activity.runOnUiThread(() -> openUserInfo(uid));
        }
    }

    private void openUserInfo(String uid) {
        try {
            long userId = Long.parseLong(uid);
            UserInfoActivity.start(activity, userId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void closeActivity() {
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Unlike closeWin(), this posts the finish to the UI thread through runOnUiThread.
     */
    @JavascriptInterface
    public void finishActivity() {
        LogUtil.d("finishActivity");
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(this::closeActivity);
    }

    /**
     * Captures the WebView's current drawing as a JPEG at quality 40 in a time-stamped file in the
     * external cache directory and returns its absolute path. Write errors are rethrown unchecked.
     */
    private String saveScreenshot() {
        webView.setDrawingCacheEnabled(true);
        webView.buildDrawingCache();
        // createBitmap makes a copy, so destroying the drawing cache on the next line leaves the
        // copied bitmap intact.
        Bitmap bitmap = Bitmap.createBitmap(webView.getDrawingCache());
        webView.destroyDrawingCache();

        String fileName = activity.getExternalCacheDir().toString() + File.separator + System.currentTimeMillis() + "_screenImg.jpg";
        File file = new File(fileName);

        // Missing parent directories are created, and an existing file with the same name is
        // deleted first.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return file.getAbsolutePath();
    }
}
