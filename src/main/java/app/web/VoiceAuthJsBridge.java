/*
 * Exposes methods that JavaScript on a voice authentication page calls to drive its hosting
 * activity. Most calls log their input and parse any JSON argument. They then post the work to the
 * UI thread of a VoiceAuthCardWebViewActivity, and do nothing when the host is another activity.
 * Opening a chat checks the NIM user cache first; if the user is missing, it fetches the user
 * remotely and hands the answer to VoiceAuthUserInfoCallback. Encoded images from the page are
 * decoded to bitmaps and inserted into the media store. A few methods call named JavaScript
 * functions back in the page through evaluateJavascript.
 */
package app.web;

import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.qualerix.library_utils.log.LogUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity;
import com.ixrovio.tmxq.ui.webview.VoiceAuthCardWebViewActivity;

import java.io.File;

import org.json.JSONObject;

import json.JsonResponse;

/**
 * DES:声聊认证web js交互对象
 */
public class VoiceAuthJsBridge extends WebJsBridge {

      public VoiceAuthJsBridge(WebView webView, CommonWebViewActivity activity) {
        super(webView, activity);
        // Reassigns the inherited TAG field so that log lines from this bridge carry the subclass
        // name.
        TAG = VoiceAuthJsBridge.class.getSimpleName();
    }

    /**
     * 获取当前账号的ticket
     *
     * @return Ticket
     */
    @Override
    @JavascriptInterface
    public String getTicket() {
        // Runs directly on the WebView's JavaScript bridge thread and hands the ticket back to the
        // page as the return value, with no UI-thread hop.
        return CoreNotifier.getCore(IAuthCore.class).getTicket();
    }


    @JavascriptInterface
    public void gotoBack() {
        LogUtil.d("gotoBack");
        // Only a VoiceAuthCardWebViewActivity host reacts; with any other host, or none, the call
        // is ignored.
        if (activity != null && activity instanceof VoiceAuthCardWebViewActivity) {
            final VoiceAuthCardWebViewActivity voiceActivity = (VoiceAuthCardWebViewActivity) activity;
            // JavascriptInterface methods are invoked on a WebView background thread, so activity
            // work is wrapped in runOnUiThread.
            voiceActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    voiceActivity.gotoBack();
                }
            });
        }
    }

    /**
     * 发起聊天
     *
     * @param json {"uid": uid}
     */
    @JavascriptInterface
    public void openChatPage(final String json) {
        LogUtil.d("openChatPage json == " + json);
        if (activity instanceof VoiceAuthCardWebViewActivity) {
            // The local cast shadows the field, and the lambda captures it, so the posted work
            // uses the activity as it was when the page called in.
            final VoiceAuthCardWebViewActivity activity = (VoiceAuthCardWebViewActivity) this.activity;
            activity.runOnUiThread(() -> openChatWithUser(activity, json));
        }
    }

    /**
     * Expects JSON such as {"uid": "42"}. If that user is already in the NIM cache, the P2P
     * session opens at once. Otherwise a remote lookup is issued, and VoiceAuthUserInfoCallback
     * opens the session when the lookup answers. Any exception here, including a parse failure,
     * ends in the system_exception toast.
     */
    private void openChatWithUser(VoiceAuthCardWebViewActivity activity, String json) {
        try {
            if (activity == null) {
                ToastUtils2.showLongToastText(XChatApplication.instance.getResString(R.string.system_exception));
                return;
            }
            JsonResponse jsonWraper = new JsonResponse(json);
            String userId = jsonWraper.readString("uid");
            if (NimUserInfoCache.getInstance().getUserInfo(userId) != null) {
                LogUtil.d("openChatPage nimUserInfo existed");
                NimUIKit.startP2PSession(activity, userId);
            } else {
                LogUtil.d("openChatPage nimUserInfo no exist, request for update");

                // Passes the activity and user id to the callback so it can open the chat later
                // without going back through the bridge.
                NimUserInfoCache.getInstance().getUserInfoFromRemote(userId, new VoiceAuthUserInfoCallback(this, activity, userId));
            }

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils2.showLongToastText(XChatApplication.instance.getResString(R.string.system_exception));
        }
    }

    /**
     * 分享
     *
     * @param json {"type": type, “imgData": imgData}
     */
    @JavascriptInterface
    public void share(final String json) {
        LogUtil.d("share json == " + json);
        if (activity instanceof VoiceAuthCardWebViewActivity) {
            ((VoiceAuthCardWebViewActivity) this.activity).runOnUiThread(() -> shareImageFromJson(json));
        }
    }

    /**
     * Expects {"type": int, "imgData": string}. If reading either key throws, the user sees the
     * share_failed toast instead of the save running.
     */
    private void shareImageFromJson(String json) {
        try {
            JsonResponse wrapper = new JsonResponse(json);
            int shareType = wrapper.readInt("type");
            String imgData = wrapper.readString("imgData");

            this.shareImage(shareType, imgData);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils2.showLongToastText(XChatApplication.instance.getResString(R.string.share_failed));
        }
    }

    /**
     * Decodes imgData to a bitmap and inserts it into the media store. The image is named from the
     * current millisecond count plus ".jpg", so two saves in the same millisecond get the same
     * title. The stored content Uri is then resolved to a file path, and a media scan is triggered
     * so the gallery picks it up.
     */
    private void shareImage(int type, String imgData) {
        Bitmap bitmap = ImageUtils.toBitmap(imgData);
        String path = null;
        if (bitmap != null) {
            String fileName = System.currentTimeMillis() + ".jpg";
            String result = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, fileName, fileName);
            File resultFile = new File(ImageUtils.getPathFromUri(Uri.parse(result), activity));
            path = resultFile.getAbsolutePath();
            ImageUtils.scanMediaFile(resultFile, activity);
        }

        // path stays null only when decoding produced no bitmap, and the user is then told the
        // share failed.
        if (path == null) {
            ToastUtils2.showLongToastText(XChatApplication.instance.getResString(R.string.share_failed));
            return;
        }
        LogUtil.d("shareImg type:" + type + " imgData:" + imgData);
    }

    /**
     * 开始录音
     *
     */
    @JavascriptInterface
    public void startRecord() {
        LogUtil.d("startRecord");
         if (activity != null && activity instanceof VoiceAuthCardWebViewActivity) {
            final VoiceAuthCardWebViewActivity voiceActivity = (VoiceAuthCardWebViewActivity) activity;
            voiceActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    voiceActivity.startRecord();
                }
            });
        }
    }

    /**
     * 开始验证
     *
     */
    @JavascriptInterface
    public void startVoiceAuth() {
        LogUtil.d("startVoiceAuth");
        if (activity != null && activity instanceof VoiceAuthCardWebViewActivity) {
            final VoiceAuthCardWebViewActivity voiceActivity = (VoiceAuthCardWebViewActivity) activity;
            voiceActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    voiceActivity.startVoiceAuth();
                }
            });
        }
    }

    /**
     * 尝试听
     *
     * @param json
     */
    @JavascriptInterface
    public void tryToListener(String json) {
        // Expects {"type": n}. A null or empty argument is ignored. A parse failure only prints a
        // stack trace, so the activity's tryToListen is never reached and the page gets no
        // feedback.
        LogUtil.d("tryToListener-json:" + json);
        if (!TextUtils.isEmpty(json)) {
            try {
                JsonResponse jsonObject = new JsonResponse(json);
                final int type = jsonObject.getInt("type");
                LogUtil.d("tryToListener-type:" + type);
                if (activity != null && activity instanceof VoiceAuthCardWebViewActivity) {
                    final VoiceAuthCardWebViewActivity voiceActivity = (VoiceAuthCardWebViewActivity) activity;
                    voiceActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            voiceActivity.tryToListen(type);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 结束录音
     *
     */
    @JavascriptInterface
    public void recordStoped(String jsonStr) {
        // Parses with org.json directly and expects {"cancel": bool, "message": string}.
        // getBoolean and getString throw JSONException when a key is missing or has the wrong
        // type. That exception is caught here, so onRecordStopped is skipped entirely.
        LogUtil.d("recordStoped-json:" + jsonStr);
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                final boolean cancel = jsonObject.getBoolean("cancel");
                final String message = jsonObject.getString("message");
                LogUtil.d("recordStoped-message:" + message + " cancel:" + cancel);
                if (activity != null && activity instanceof VoiceAuthCardWebViewActivity) {
                    final VoiceAuthCardWebViewActivity voiceActivity = (VoiceAuthCardWebViewActivity) activity;
                    voiceActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            voiceActivity.onRecordStopped(cancel, message);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 进度
     *
     * @param json
     */
    @JavascriptInterface
    public void authProgress(String json) {
        // Reads {"progress": n} and forwards the number to updateProgress on the UI thread.
        LogUtil.d("authProgress-json:" + json);
        if (!TextUtils.isEmpty(json)) {
            try {
                JsonResponse jsonObject = new JsonResponse(json);
                final int progress = jsonObject.getInt("progress");
                LogUtil.d("authProgress-progress:" + progress);
                if (activity != null && activity instanceof VoiceAuthCardWebViewActivity) {
                    final VoiceAuthCardWebViewActivity voiceActivity = (VoiceAuthCardWebViewActivity) activity;
                    voiceActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            voiceActivity.updateProgress(progress);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 完成
     *
     * @param json
     */
    @JavascriptInterface
    public void authDown(String json) {
        // Reads the same "progress" key as authProgress but routes it to showFinalProgress, which
        // the activity uses for the finished state.
        LogUtil.d("authDown-json:" + json);
        if (!TextUtils.isEmpty(json)) {
            try {
                JsonResponse jsonObject = new JsonResponse(json);
                final int progress = jsonObject.getInt("progress");
                LogUtil.d("authProgress-progress:" + progress);
                if (activity != null && activity instanceof VoiceAuthCardWebViewActivity) {
                    final VoiceAuthCardWebViewActivity voiceActivity = (VoiceAuthCardWebViewActivity) activity;
                    voiceActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            voiceActivity.showFinalProgress(progress);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /***
     * 上传完成Js回调
     */
    private static void onUploadDone(String s){

    }

    /***
     * 上传完成通知Js
     */
    @JavascriptInterface
    public void uploadDone(){
        LogUtil.d("uploadDone");
        // evaluateJavascript must be called on the WebView's UI thread, so it is posted. It
        // invokes the page's global uploadDone() function, echoing the native call back to the
        // page.
        webView.post(() -> webView.evaluateJavascript("uploadDone()",  s -> onUploadDone(s)));
    }

    /***
     * 录音失败Js回调
     */
    private static void onRecordFailedCalled(String s){

    }



    /***
     * 录音失败通知Js
     */
    @JavascriptInterface
    public void recordFailed(){
        LogUtil.d("recordFailed");
        // Posts to the UI thread and invokes the page's global recordFailed() function in the same
        // way as uploadDone.
        webView.post(() -> webView.evaluateJavascript("recordFailed()", s -> onRecordFailedCalled(s)));

    }

    /***
     * 试听完成Js回调
     */
    private static void onListenCompleted(String s){

    }


    /***
     * 试听完成通知Js
     */
    @JavascriptInterface
    public void listenComplete(){
        LogUtil.d("listenComplete");
        // Posts to the UI thread and invokes the page's global listenComplete() function.
        webView.post(() -> webView.evaluateJavascript("listenComplete()", s -> onListenCompleted(s)));
    }

    /**
     * 保存声聊认证的名片
     *
     * @param imgBase64
     */
    @JavascriptInterface
    public void saveAudioCardImg(String imgBase64) {
        // Unlike the other bridge calls, this one does its work directly on the bridge thread. It
        // decodes the base64 image, inserts it into the media store under a millisecond-based
        // name, scans the file and confirms with a toast. If decoding yields no bitmap, it returns
        // without any message.
        LogUtil.d("saveAudioCardImg-imgBase64:" + imgBase64);
        Bitmap bitmap = ImageUtils.toBitmap(imgBase64);
        if (bitmap != null) {
            String fileName = System.currentTimeMillis() + ".jpg";
            String result = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, fileName, fileName);
            // insertImage returns null when the insert fails, so the user sees system_exception
            // and no scan is attempted.
            if (result == null) {
                ToastUtils2.showLongToastText(XChatApplication.instance.getResString(R.string.system_exception));
                return;
            }
            File resultFile = new File(ImageUtils.getPathFromUri(Uri.parse(result), activity));
            ImageUtils.scanMediaFile(resultFile, activity);
            ToastUtils2.showLongToastText(activity.getResources().getString(R.string.save_img_succeed));
        }
    }

 }
