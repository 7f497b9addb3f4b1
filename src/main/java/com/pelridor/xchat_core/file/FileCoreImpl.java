/*
 * Uploads local files to Qiniu cloud storage and turns each stored key into a public URL built as
 * accessUrl + key + picprocessing. Every upload entry point first asks isTokenAvailable whether
 * the upload token cached in DemoCache is still usable. If it is not, the entry point calls
 * getQiniuToken, which fetches a token over HTTP, caches it with the current time, and only then
 * starts the upload. Results leave in different ways per method: IFileCoreClient notifications, a
 * ResultCallback, a FlowContext event, a feedback commit or a follow-up HTTP post. Several failure
 * paths in the cached-token branches clear the cache so the next call fetches a new token.
 */
package com.pelridor.xchat_core.file;

import com.qualerix.library_utils.log.LogUtil;
import com.qiniu.android.storage.UploadManager;
import com.pelridor.erban.libcommon.coremanager.BaseCoreManager;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.auth.TicketInfo;
import com.pelridor.xchat_core.flow.FlowContext;
import com.pelridor.xchat_core.home.IHomeCore;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;

import com.pelridor.erban.libcommon.listener.ResultCallback;
import params.CommonParams;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class FileCoreImpl extends BaseCoreManager implements IFileCore {
    private final String TAG = FileCoreImpl.class.getSimpleName();

    /**
     * Returns the raw HMAC-SHA1 digest of the UTF-8 bytes of qiniuToken, keyed with the UTF-8
     * bytes of secretKey; the result is binary, not hex or Base64, and any Mac failure is thrown
     * to the caller as a checked exception.
     */
    public static byte[] HmacSHA1Encrypt(String qiniuToken, String secretKey) throws Exception {
        byte[] keyByte = secretKey.getBytes(StandardCharsets.UTF_8);
        SecretKeySpec signingKey = new SecretKeySpec(keyByte, "HmacSHA1");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(signingKey);
        return mac.doFinal(qiniuToken.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Base prefix for every URL produced here (url = accessUrl + key + picprocessing); it is
     * public static and not final, so reassigning it changes the URLs built by all later uploads.
     */
    public static String accessUrl = "https://res.media.example/";
    public static String QiNiuResHttp = "https://img.media.example/LocalRes/";
    /**
     * Suffix appended after the key on every built URL; for a returned key of abc the URL ends in
     * abc?imageslim.
     */
    public static final String picprocessing = "?imageslim";

    /**
     * Requests a fresh upload token from the server and caches it. On success the token and the
     * current time, not an expiry, are saved to DemoCache, and isTokenAvailable later compares
     * against that time; a null or empty token is reported as onFail(-1, msg) and nothing is
     * cached.
     */
    private void getQiniuToken(final ResultCallback<String> callBack) {
        Map<String, String> params = CommonParams.buildParams();
        // Credentials come from the registered IAuthCore when there is one; otherwise they fall
        // back to the account and ticket info persisted in DemoCache, where only the first ticket
        // is sent and the ticket param is omitted when none is stored.
        if (CoreNotifier.getCore(IAuthCore.class) != null) {
            params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
            params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        } else {
            params.put("uid", "" + DemoCache.readCurrentAccountInfo().getUid());
            TicketInfo ticketInfo = DemoCache.readTicketInfo();
            if (ticketInfo != null && ticketInfo.getTickets() != null && ticketInfo.getTickets().size() > 0) {
                params.put("ticket", "" + ticketInfo.getTickets().get(0).getTicket());
            }
        }
        HttpManager.getInstance().createCall(UrlConstants.getQiNiuToken(), params, new RequestCallback2<String>() {
            @Override
            public void onSuccess(String msg, String qiniuToken) {
                // A null token and an empty one are both treated as failure and passed on with
                // code -1 and the server message, so DemoCache never receives an empty token from
                // this path.
                if (qiniuToken == null || !StringUtils3.isNotEmpty(qiniuToken)) {
                    callBack.onFail(-1, msg);
                    return;
                }
                // Saving the fetch time here is what makes isTokenAvailable true for the next 30
                // minutes, so later uploads skip this request.
                DemoCache.saveQiNiuToken(qiniuToken);
                DemoCache.saveQiNiuTokenExpire(System.currentTimeMillis());
                callBack.onSuccess(qiniuToken);
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.d("get QiNiu token failure -> code: " + code + "msg: " + msg);
                callBack.onFail(code, msg);
            }
        });
    }

    /**
     * True when a non-empty token is cached and its saved time lies within 30 minutes (1,800,000
     * ms) of now in either direction, because of Math.abs. Example: a token saved at time T and
     * checked at T + 29 min gives 1,740,000 < 1,800,000, so it is reused; after a reset to an
     * empty token and time 0, both tests fail.
     */
    private boolean isTokenAvailable() {
        String qiniuToken = DemoCache.readQiNiuToken();
        long qiniuExpire = DemoCache.readQiNiuTokenExpire();
        return qiniuToken != null && !StringUtils3.isEmpty(qiniuToken) && Math.abs(qiniuExpire - System.currentTimeMillis()) < 30 * 60 * 1000;
    }

    /**
     * get qiniu upload token
     */
    @Override
    public void getQiNiuToken(final ResultCallback<String> callBack) {
        // Serves the cached token when it is still valid; otherwise the callback fires later from
        // the HTTP response. The wrapper callback only forwards success and failure unchanged.
        if (!isTokenAvailable()) {
            getQiniuToken(new ResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    callBack.onSuccess(result);
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    callBack.onFail(errorCode, errorMsg);
                }
            });
        } else {
            // No network call happens in this branch, so the callback runs on the caller's thread
            // before getQiNiuToken returns.
            callBack.onSuccess(DemoCache.readQiNiuToken());
        }

    }

    /**
     * Uploads an IM log file and, once Qiniu returns a key, files the built URL as a feedback
     * entry for the current user through IHomeCore. A null response, a missing key or a failed
     * token fetch ends in a log line or in nothing; no client is notified, and the cached token is
     * not cleared in this method.
     */
    @Override
    public void imUploadLog(File file) {
        if (!isTokenAvailable()) {
            getQiniuToken(new ResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // A new UploadManager is created for each upload, so nothing is shared between
                    // calls.
                    UploadManager uploadManager = new UploadManager();
                    // A null key and null options are passed; the stored object's key is read back
                    // from the response JSON rather than chosen here.
                    uploadManager.put(file, null, result, (key, info, response) -> {
                        if (response != null) {
                            try {
                                String fileKey = response.getString("key");
                                // Uses the current uid from IAuthCore at completion time, and
                                // passes im twice and an empty string along with the URL.
                                CoreNotifier.getCore(IHomeCore.class).commitFeedback(CoreNotifier.getCore(IAuthCore.class).getCurrentUid(), "im", "im", accessUrl + fileKey + picprocessing, "");
                            } catch (JSONException e) {
                            }
                        }
                    }, null);

                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    LogUtil.e("uploadFile Error:" + errorMsg);
                }
            });

        } else {
            UploadManager uploadManager = new UploadManager();
            uploadManager.put(file, null, DemoCache.readQiNiuToken(), (key, info, response) -> {
                if (response != null) {
                    try {
                        String fileKey = response.getString("key");
                        CoreNotifier.getCore(IHomeCore.class).commitFeedback(CoreNotifier.getCore(IAuthCore.class).getCurrentUid(), "im", "im", accessUrl + fileKey + picprocessing, "");
                    } catch (JSONException e) {
                        LogUtil.e("uploadFile Error:" + e.getMessage());
                    }
                }
            }, null);
        }

    }

    /**
     * Uploads a file and reports the outcome to IFileCoreClient listeners: onUpload with the built
     * URL, or onUploadFail. Both branches route a null response through the catch block, because
     * response.getString then throws NullPointerException and the catch takes any Exception.
     */
    @Override
    public void upload(File file) {
        if (!isTokenAvailable()) {
            getQiniuToken(new ResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    UploadManager uploadManager = new UploadManager();
                    uploadManager.put(file, null, result, (key, info, response) -> {

                        // info is only logged; success is judged only by whether the response
                        // carries a key.
                        if (info != null) {
                            LogUtil.d("upload-complete info.code:" + info.statusCode);
                        }
                        try {
                            String fileKey = response.getString("key");
                            String url = accessUrl + fileKey + picprocessing;
                            LogUtil.d("upload-complete url==" + url);
                            notifyClients(IFileCoreClient.class, "onUpload", url);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.e("upload File uploadManager Error:" + e.getMessage() + " || " +
                                    (response == null));
                            if (response != null) {
                                LogUtil.e("upload File uploadManager response:" + response.toString());
                            }
                            notifyClients(IFileCoreClient.class, "onUploadFail");
                        }

                    }, null);

                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    LogUtil.e("upload File Error:" + errorMsg);
                    // A failed token fetch is reported with the same onUploadFail event as a
                    // failed upload, so listeners cannot tell the two apart.
                    notifyClients(IFileCoreClient.class, "onUploadFail");
                }
            });

        } else {
            UploadManager uploadManager = new UploadManager();
            uploadManager.put(file, null, DemoCache.readQiNiuToken(), (key, info, response) -> {

                if (info != null) {
                    LogUtil.d("upload-complete info.code:" + info.statusCode);
                }
                try {
                    // getString throws when the key is absent, and response itself may be null;
                    // either way control reaches the catch, which also resets the cached token.
                    String fileKey = response.getString("key");
                    String url = accessUrl + fileKey + picprocessing;
                    LogUtil.d("upload-complete url==" + url);
                    notifyClients(IFileCoreClient.class, "onUpload", url);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("upload File uploadManager Error:" + e.getMessage() + " || " +
                            (response == null));
                    if (response != null) {
                        LogUtil.e("upload File uploadManager response:" + response.toString());
                    }
                    // Only the cached-token branch clears the cache here: an empty token with time
                    // 0 makes isTokenAvailable false, so the next upload fetches a new token
                    // instead of reusing this one.
                    DemoCache.saveQiNiuToken("");
                    DemoCache.saveQiNiuTokenExpire(0);
                    notifyClients(IFileCoreClient.class, "onUploadFail");
                }

            }, null);

        }
    }

    /**
     * Follows the same flow as upload(File) but reports through the given callback. Upload errors
     * become onFail(-3, ...) with info appended to the message. A failed token fetch becomes
     * onFail(-1, "upload error") and drops the server's code and message, which are only logged.
     */
    @Override
    public void upload(File file, ResultCallback<String> callBack) {
        if (!isTokenAvailable()) {
            getQiniuToken(new ResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    UploadManager uploadManager = new UploadManager();
                    uploadManager.put(file, null, result, (key, info, response) -> {
                        if (info != null) {
                            LogUtil.d("upload-complete info.code:" + info.statusCode);
                        }
                        try {
                            String fileKey = response.getString("key");
                            String url = accessUrl + fileKey + picprocessing;
                            LogUtil.d("upload-complete url==" + url);
                            callBack.onSuccess(url);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.e("upload File uploadManager Error:" + e.getMessage() + " || " +
                                    (response == null));
                            if (response != null) {
                                LogUtil.e("upload File uploadManager response:" + response.toString());
                            }
                            callBack.onFail(-3, "upload file occur some error, message is : " + info);
                        }
                    }, null);

                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    LogUtil.e("upload File Error:" + errorMsg);
                    callBack.onFail(-1, "upload error");
                }
            });

        } else {
            UploadManager uploadManager = new UploadManager();
            uploadManager.put(file, null, DemoCache.readQiNiuToken(), (key, info, response) -> {
                if (info != null) {
                    LogUtil.d("upload-complete info.code:" + info.statusCode);
                }
                try {
                    String fileKey = response.getString("key");
                    String url = accessUrl + fileKey + picprocessing;
                    LogUtil.d("upload-complete url==" + url);
                    callBack.onSuccess(url);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("upload File uploadManager Error:" + e.getMessage() + " || " +
                            (response == null));
                    if (response != null) {
                        LogUtil.e("upload File uploadManager response:" + response.toString());
                    }

                    // The cache is cleared before the callback hears of the failure, so a retry
                    // started from onFail already fetches a fresh token.
                    DemoCache.saveQiNiuToken("");
                    DemoCache.saveQiNiuTokenExpire(0);
                    callBack.onFail(-3, "upload file occur some error, message is : " + info);
                }

            }, null);

        }
    }

    /**
     * Uploads a video frame and then posts its URL to the hangingUpCheck endpoint with the current
     * uid and, when a room is current, its roomId. The local file is deleted once that post
     * finishes either way, or at once if the upload yields no key. When the token fetch fails, the
     * file is left in place and only an error is logged.
     */
    @Override
    public void uploadVideoFrame(File file) {
        if (!isTokenAvailable()) {
            getQiniuToken(new ResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    UploadManager uploadManager = new UploadManager();
                    uploadManager.put(file, null, result, (key, info, response) -> {
                        if (info != null) {
                            LogUtil.d("upload-complete info.code:" + info.statusCode);
                        }
                        try {
                            String fileKey = response.getString("key");
                            String url = accessUrl + fileKey + picprocessing;
                            LogUtil.d("upload-complete imgUrl==" + url);


                            Map<String, String> params = CommonParams.buildParams();
                            params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
                            // roomId is optional: outside a room the request carries only uid and
                            // imgUrl.
                            if (RoomDataManager.get().getCurrentRoomInfo() != null) {
                                params.put("roomId", "" + RoomDataManager.get().getCurrentRoomInfo().getRoomId());
                            }
                            params.put("imgUrl", url);

                            // Deleting in both onError and onResponse removes the frame whatever
                            // the check returns; the ServiceResult itself is not inspected.
                            HttpManager.getInstance().postCall(UrlConstants.hangingUpCheck(), params, new HttpManager.HttpCallback<ServiceResult>() {

                                @Override
                                public void onError(Exception e) {
                                    file.delete();
                                }

                                @Override
                                public void onResponse(ServiceResult response) {
                                    file.delete();
                                }

                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The file is removed here because no check request will be sent to
                            // delete it later.
                            file.delete();
                            LogUtil.e("upload File uploadManager Error:" + e.getMessage() + " || " +
                                    (response == null));
                            if (response != null) {
                                LogUtil.e("upload File uploadManager response:" + response.toString());
                            }
                        }
                    }, null);

                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    LogUtil.e("upload File Error:" + errorMsg);
                }
            });

        } else {
            UploadManager uploadManager = new UploadManager();
            uploadManager.put(file, null, DemoCache.readQiNiuToken(), (key, info, response) -> {
                if (info != null) {
                    LogUtil.d("upload-complete info.code:" + info.statusCode);
                }
                try {
                    String fileKey = response.getString("key");
                    String url = accessUrl + fileKey + picprocessing;
                    LogUtil.d("upload-complete imgUrl==" + url);


                    Map<String, String> params = CommonParams.buildParams();
                    params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
                    if (RoomDataManager.get().getCurrentRoomInfo() != null) {
                        params.put("roomId", "" + RoomDataManager.get().getCurrentRoomInfo().getRoomId());
                    }
                    params.put("imgUrl", url);

                    HttpManager.getInstance().postCall(UrlConstants.hangingUpCheck(), params, new HttpManager.HttpCallback<ServiceResult>() {

                        @Override
                        public void onError(Exception e) {
                            file.delete();
                        }

                        @Override
                        public void onResponse(ServiceResult response) {
                            file.delete();
                        }

                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    file.delete();
                    DemoCache.saveQiNiuToken("");
                    DemoCache.saveQiNiuTokenExpire(0);
                    LogUtil.e("upload File uploadManager Error:" + e.getMessage() + " || " +
                            (response == null));
                    if (response != null) {
                        LogUtil.e("upload File uploadManager response:" + response.toString());
                    }
                }
            }, null);

        }
    }

    /**
     * Uploads a snapshot image, publishes its URL on FlowContext under KEY_SNAPSHOT_FINISH and
     * then deletes the file. Upload errors delete the file without sending any event, so listeners
     * on that key receive nothing; a failed token fetch neither sends an event nor deletes the
     * file.
     */
    @Override
    public void uploadAgoraVideoFrame(File file) {
        if (!isTokenAvailable()) {
            getQiniuToken(new ResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    UploadManager uploadManager = new UploadManager();
                    uploadManager.put(file, null, result, (key, info, response) -> {

                        if (info != null) {
                            LogUtil.d("upload-complete info.code:" + info.statusCode);
                        }
                        try {
                            String fileKey = response.getString("key");
                            String url = accessUrl + fileKey + picprocessing;
                            LogUtil.d("upload-complete imgUrl==" + url);
                            FlowContext.send("KEY_SNAPSHOT_FINISH", url);
                            file.delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                            file.delete();
                            LogUtil.e("upload File uploadManager Error:" + e.getMessage() + " || " +
                                    (response == null));
                            if (response != null) {
                                LogUtil.e("upload File uploadManager response:" + response.toString());
                            }
                        }

                    }, null);

                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    LogUtil.e("upload File Error:" + errorMsg);
                }
            });

        } else {
            UploadManager uploadManager = new UploadManager();
            uploadManager.put(file, null, DemoCache.readQiNiuToken(), (key, info, response) -> {

                if (info != null) {
                    LogUtil.d("upload-complete info.code:" + info.statusCode);
                }
                try {
                    String fileKey = response.getString("key");
                    String url = accessUrl + fileKey + picprocessing;
                    LogUtil.d("upload-complete imgUrl==" + url);
                    // Listeners receive the remote URL, so deleting the local file right after
                    // does not affect what they were sent.
                    FlowContext.send("KEY_SNAPSHOT_FINISH", url);
                    file.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                    file.delete();
                    DemoCache.saveQiNiuToken("");
                    DemoCache.saveQiNiuTokenExpire(0);
                    LogUtil.e("upload File uploadManager Error:" + e.getMessage() + " || " +
                            (response == null));
                    if (response != null) {
                        LogUtil.e("upload File uploadManager response:" + response.toString());
                    }
                }

            }, null);

        }
    }

    /**
     * Uploads a photo and notifies IFileCoreClient listeners with onUploadPhoto and the URL, or
     * with onUploadPhotoFail. Unlike upload(File), a null response is checked explicitly rather
     * than caught, and only JSONException is caught, so response is known to be non-null when the
     * catch logs it.
     */
    @Override
    public void uploadPhoto(File file) {

        if (!isTokenAvailable()) {
            getQiniuToken(new ResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    UploadManager uploadManager = new UploadManager();
                    uploadManager.put(file, null, result, (key, info, response) -> {
                        if (response != null) {
                            try {
                                String fileKey = response.getString("key");
                                String url = accessUrl + fileKey + picprocessing;
                                notifyClients(IFileCoreClient.class, "onUploadPhoto", url);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                LogUtil.e("uploadPhoto uploadManager Error:" + e.getMessage() + " || response==" + response.toString());
                                notifyClients(IFileCoreClient.class, "onUploadPhotoFail");
                            }
                        } else {
                            notifyClients(IFileCoreClient.class, "onUploadPhotoFail");
                        }
                    }, null);

                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    LogUtil.e("uploadPhoto Error:" + errorMsg);
                    notifyClients(IFileCoreClient.class, "onUploadPhotoFail");
                }
            });

        } else {
            UploadManager uploadManager = new UploadManager();
            uploadManager.put(file, null, DemoCache.readQiNiuToken(), (key, info, response) -> {
                if (response != null) {
                    try {
                        String fileKey = response.getString("key");
                        String url = accessUrl + fileKey + picprocessing;
                        notifyClients(IFileCoreClient.class, "onUploadPhoto", url);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        DemoCache.saveQiNiuToken("");
                        DemoCache.saveQiNiuTokenExpire(0);
                        LogUtil.e("uploadPhoto uploadManager Error:" + e.getMessage() + " || response==" + response
                                .toString());
                        notifyClients(IFileCoreClient.class, "onUploadPhotoFail");
                    }
                } else {
                    // In the cached-token branch a null response also clears the cache, just as a
                    // missing key does, before failure is reported.
                    DemoCache.saveQiNiuToken("");
                    DemoCache.saveQiNiuTokenExpire(0);
                    notifyClients(IFileCoreClient.class, "onUploadPhotoFail");
                }
            }, null);

        }
    }
}
