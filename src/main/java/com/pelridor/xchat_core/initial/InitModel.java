/*
 * Fetches the app's startup configuration from the server, caches it with a save time, and tells
 * registered listeners the outcome. InitModel is a lazily created singleton whose constructor
 * registers a connectivity receiver; that receiver starts a forced init whenever the network is
 * connected and no request is in flight, and it is removed after the first response. A response
 * whose data has getAssociatedTuring() false starts a background device-token lookup, and its
 * result is posted from the UI thread to a reporting endpoint. Separately, the class reports
 * location and fetches home room tags, comparing them with the cached list and notifying
 * InitCoreClient clients.
 */
package com.pelridor.xchat_core.initial;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.erban.libcommon.utils.NetworkUtils2;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bean.VideoRoomTagInfo;
import com.pelridor.xchat_core.home.InitCoreClient;
import com.pelridor.xchat_core.initial.truing.TuringMonitor;
import com.pelridor.xchat_core.ninepatch.NinePatchBitmapLoader;
import com.qualerix.library_utils.ThreadUtil;
import com.turingfd.sdk.pri_mini.p2_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import params.CommonParams;
import device.DeviceIdUtils;

public class InitModel {
    /**
     * Tab request states held in isRequestHomeTabSuccess: 0 until a home tag request finishes, 1
     * after success and 2 after failure.
     */
    public final int TAB_STATUS_DEFAULT = 0;
    public final int TAB_STATUS_SUCCESS = 1;
    public final int TAB_STATUS_FAIL = 2;

    /**
     * Cached init info older than this, 86,400,000 ms (24 hours), is treated as absent by
     * getCacheInitInfo.
     */
    private static final long TIME_EXPIRED = 24 * 60 * 60 * 1000;
    private static final String TAG = "InitModel";
    private static InitModel model;
    private final List<OnInitResultListener> onInitResultListeners;
    /**
     * The background runnable writes this field, and the UI-thread task that the runnable posts
     * reads it.
     */
    private p2_2 riskDetectResp;
    private int isRequestHomeTabSuccess;
    /**
     * success turns true on the first onResponse, and after that non-forced init calls answer at
     * once. requesting is true while an init call is in flight and keeps the connectivity receiver
     * from starting another.
     */
    private boolean success;
    private boolean requesting;
    /**
     * Registered on the application context in the constructor. onResponse nulls it after
     * unregistering, so it is unregistered at most once.
     */
    private BroadcastReceiver receiver;

    private InitModel() {
        onInitResultListeners = new ArrayList<>();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

        // Each connectivity broadcast that arrives while the network is connected and requesting
        // is false runs init(true). A launch without network therefore retries once connectivity
        // returns.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LogUtil.i("onReceive-CONNECTIVITY_CHANGE");
                boolean isNetworkAvailable = NetworkUtils2.isNetworkConnected(context);
                if (!requesting && isNetworkAvailable) {
                    init(true);
                }
            }
        };
        BasicConfig.INSTANCE.getAppContext().registerReceiver(receiver, intentFilter);
    }

    /**
     * Creates the instance on the first call, checking for null again inside the class lock before
     * constructing.
     */
    public static InitModel get() {
        if (model == null) {
            synchronized (InitModel.class) {
                if (model == null) {
                    model = new InitModel();
                }
            }
        }
        return model;
    }

    public interface OnInitResultListener {
        void onInitResult(InitInfo initInfo, Throwable throwable);
    }

    public void registerInitResultListener(OnInitResultListener onInitResultListener) {
        // Duplicates are ignored, so registering the same listener twice still yields one callback
        // per result.
        if (!onInitResultListeners.contains(onInitResultListener)) {
            onInitResultListeners.add(onInitResultListener);
        }
    }

    public void unregisterInitResultListener(OnInitResultListener onInitResultListener) {
        onInitResultListeners.remove(onInitResultListener);
    }

    /**
     * Sends the init request unless an earlier one succeeded and force is false. In that case each
     * listener gets a null info and an exception instead. For example, init(false) after a success
     * returns at once, while init(true) always sends a request.
     */
    public void init(final boolean force) {
        LogUtil.i("init-force:" + force + " success:" + success);
        if (!force && success) {
            if (onInitResultListeners != null) {
                // 监听器回调中可能会注销自身，遍历副本
                for (OnInitResultListener listener : new ArrayList<>(onInitResultListeners)) {
                    listener.onInitResult(null, new Exception("已经请求成功了!"));
                }
            }
            return;
        }

        // Set before the request so the connectivity receiver does not start a second one. Both
        // callbacks clear it after notifying listeners.
        requesting = true;
        NinePatchBitmapLoader.init(BasicConfig.INSTANCE.getAppContext());
        Map<String, String> map = CommonParams.build();
        // uid and deviceId are only added when an auth core exists and reports a logged-in user.
        if (CoreNotifier.getCore(IAuthCore.class) != null && CoreNotifier.getCore(IAuthCore.class).isLogin()) {
            map.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
            map.put("deviceId", DeviceIdUtils.getDeviceId(BasicConfig.INSTANCE.getAppContext()));
        }

        HttpManager.getInstance().get(UrlConstants.getInit(), map, new HttpManager.HttpCallback<ServiceResult<InitInfo>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                LogUtil.i("init-onError " + e.getMessage());
                if (onInitResultListeners != null) {
                    for (OnInitResultListener listener : new ArrayList<>(onInitResultListeners)) {
                        listener.onInitResult(null, e);
                    }
                }
                requesting = false;
            }

            @Override
            public void onResponse(ServiceResult<InitInfo> serviceResult) {
                // Any response, even one with null data, counts as success and ends the
                // connectivity-driven retries.
                success = true;
                if (receiver != null) {
                    BasicConfig.INSTANCE.getAppContext().unregisterReceiver(receiver);
                    receiver = null;
                }

                // Only non-null data is cached, with the current time as its save time for the
                // 24-hour expiry check.
                if (serviceResult != null && serviceResult.getData() != null) {
                    DemoCache.saveInitInfo(serviceResult.getData());
                    DemoCache.saveInitInfoSavingTime(System.currentTimeMillis());
                    // The device-token lookup runs on a worker thread via runnable, and its report
                    // is posted back to the UI thread.
                    if (!serviceResult.getData().getAssociatedTuring()) {
                        LogUtil.i(TAG, "getAssociatedTuringToken");
                        ThreadUtil.runInThread(runnable);
                    }
                }

                if (onInitResultListeners != null) {
                    for (OnInitResultListener listener : new ArrayList<>(onInitResultListeners)) {
                        // Listeners always get a null throwable here. The info is null when the
                        // whole result is null or when it carries no data.
                        if (serviceResult == null) {
                            listener.onInitResult(null, null);
                        } else {
                            listener.onInitResult(serviceResult.getData(), null);
                        }
                    }
                }
                requesting = false;
            }
        });
    }

    /**
     * Calls TuringMonitor getDeviceToken with false first and retries with true when the result is
     * null or its a() value is null or empty. The result goes to turingShield on the UI thread.
     * When even the retry returns null, an empty token is sent with error code -10054.
     */
    private Runnable runnable = () -> {

        riskDetectResp = TuringMonitor.Companion.getInstance().getDeviceToken(BasicConfig.INSTANCE.getAppContext(), false);
        if (riskDetectResp == null || riskDetectResp.a() == null || riskDetectResp.a().equals("")) {
            riskDetectResp = TuringMonitor.Companion.getInstance().getDeviceToken(BasicConfig.INSTANCE.getAppContext(), true);
        }
        if (riskDetectResp != null) {
            ThreadUtil.runOnUiThread(() -> turingShield(riskDetectResp.a(), riskDetectResp.getErrorCode()));
        } else {
            ThreadUtil.runOnUiThread(() -> turingShield("", -10054));
        }

    };

    /**
     * Returns null when the saved time is more than TIME_EXPIRED ago. For example, data saved at t
     * and read at t + 25 h gives 90,000,000 ms, which exceeds 86,400,000, so the method returns
     * null. Otherwise it returns whatever DemoCache holds.
     */
    public InitInfo getCacheInitInfo() {
        if (System.currentTimeMillis() - DemoCache.readInitInfoSavingTime() > TIME_EXPIRED) {
            return null;
        }
        return DemoCache.readInitInfo();
    }

    /**
     * Posts the token with the current uid, or with an empty uid when the uid is 0. errorCode is
     * only added when the token is null or empty. Both callbacks just log.
     */
    private void turingShield(String token, long errorcode) {
        Map<String, String> map = HttpManager.commonParams();
        long uid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        map.put("uid", 0L != uid ? uid + "" : "");
        map.put("token", token);
        if (TextUtils.isEmpty(token)) {
            map.put("errorCode", String.valueOf(errorcode));
        }
        HttpManager.getInstance().createCall(UrlConstants.turingShieldV2(), map, new RequestCallback2<String>() {
            @Override
            public void onFailure(int i, String s) {
                LogUtil.i("turingShield-->onFailure code:" + i + " msg:" + s);
            }

            @Override
            public void onSuccess(String message, String response) {
                LogUtil.i("turingShield-->onSuccess message:" + message + " response:" + response);
            }
        });
    }

    /**
     * Returns without sending anything, and without calling callback, when the current uid is 0.
     */
    public void reportLocation(double latitude, double longitude, RequestCallback2<String> callback) {
        Map<String, String> map = HttpManager.commonParams();
        long uid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();

        if (0 == uid) {
            return;
        }
        map.put("uid", uid + "");
        map.put("latitude", String.valueOf(latitude));
        map.put("longitude", String.valueOf(longitude));
        map.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket() + "");
        HttpManager.getInstance().createCall(UrlConstants.getSaveLocationUrl(), map, callback);
    }

    /**
     * Skips the request only after an earlier success, so it runs again after a failure or before
     * any attempt. Failure passes null to parseRoomTagContentChanged, which lets the cached list
     * decide the outcome.
     */
    public void getHomeRoomTagList() {
        if (isRequestHomeTabSuccess == TAB_STATUS_SUCCESS) {
            return;
        }
        HttpManager.getInstance().get(UrlConstants.getHomeRoomTagList(), CommonParams.build(), new RequestCallback2<List<VideoRoomTagInfo>>() {
            @Override
            public void onFailure(int code, String msg) {
                isRequestHomeTabSuccess = TAB_STATUS_FAIL;
                parseRoomTagContentChanged(null);
            }

            @Override
            public void onSuccess(String message, List<VideoRoomTagInfo> data) {
                isRequestHomeTabSuccess = TAB_STATUS_SUCCESS;
                parseRoomTagContentChanged(data);
            }
        });
    }

    /**
     * Returns one of the TAB_STATUS values, which is 0 before any tag request has finished.
     */
    public int getRequestHomeTabState() {
        return isRequestHomeTabSuccess;
    }

    /**
     * 通过本地主页tab与服务器返回的tab进行比较，判断是否有变化，
     * 如果有变化则直接刷新本地缓存，并通知首页tab刷新
     */
    private void parseRoomTagContentChanged(List<VideoRoomTagInfo> response) {
        /**
         * 这里从DemoCache中获取本地home页tab数据
         */
        List<VideoRoomTagInfo> homeRoomTagList = DemoCache.getHomeRoomTagList();
        LogUtil.d(TAG, "parseRoomTagContentChanged -- homeRoomTagList size : " + homeRoomTagList.size());
        if (CollectionUtils2.isEmpty(homeRoomTagList) && CollectionUtils2.isNotEmpty(response)) {
            /**
             * 如果首页本地tab是空，且服务器返回不为空，则通知更新本地缓存
             */
            LogUtil.d(TAG, "parseRoomTagContentChanged -- homeRoomTagList size : " + homeRoomTagList.size() + " ; response size : " + response.size());
            DemoCache.putHomeRoomTagList(response);
            CoreNotifier.notifyClients(InitCoreClient.class, "onInitHomeTabsResult");
        } else {
            // A non-empty response replaces the cache and notifies when the sizes differ or any id
            // at the same index differs. For example, cached ids [1,2,3] against a response of
            // [1,3,2] notify at index 1. An empty or null response never touches the cache and
            // notifies only when the cache is empty too.
            if (CollectionUtils2.isNotEmpty(response)) {
                LogUtil.d(TAG, "parseRoomTagContentChanged -- response is not null.");
                if (CollectionUtils2.isEmpty(homeRoomTagList)) {
                    LogUtil.d(TAG, "parseRoomTagContentChanged -- homeRoomTagList is null or empty.");
                    /**
                     * 如果请求返回不为空，而本地homeRoomTag为空，则以服务器返回为准
                     */
                    DemoCache.putHomeRoomTagList(response);
                    CoreNotifier.notifyClients(InitCoreClient.class, "onInitHomeTabsResult");
                } else {
                    if (response.size() == homeRoomTagList.size()) {
                        LogUtil.d(TAG, "parseRoomTagContentChanged -- response.size == homeRoomTagList.size.");
                        /**
                         * 逐个判断tab的id是否有变化
                         */
                        for (int i = 0; i < response.size(); i++) {
                            // The first mismatching id stores the response, notifies once and
                            // stops the loop. Matching lists fall through with no write and no
                            // notify.
                            if (response.get(i).getId() != homeRoomTagList.get(i).getId()) {
                                LogUtil.d(TAG, "parseRoomTagContentChanged -- changed tab index.");
                                DemoCache.putHomeRoomTagList(response);
                                CoreNotifier.notifyClients(InitCoreClient.class, "onInitHomeTabsResult");
                                break;
                            }
                        }
                        LogUtil.d(TAG, "parseRoomTagContentChanged -- response equal local cache.");
                    } else {
                        LogUtil.d(TAG, "parseRoomTagContentChanged -- response not equal local cache.");
                        DemoCache.putHomeRoomTagList(response);
                        CoreNotifier.notifyClients(InitCoreClient.class, "onInitHomeTabsResult");
                    }
                }
            } else {
                LogUtil.d(TAG, "parseRoomTagContentChanged -- response is null or empty, load local cache.");
                if (CollectionUtils2.isNotEmpty(homeRoomTagList)) {
                    /**
                     * 如果请求返回为空，而本地有缓存，则继续显示本地缓存
                     * 不用逻辑处理
                     */
                    LogUtil.d(TAG, "parseRoomTagContentChanged -- local cache is valid.");
                } else {
                    /**
                     * 如果请求返回为空，而本地没有缓存，则不写入缓存，直接通知
                     */
                    LogUtil.d(TAG, "parseRoomTagContentChanged -- request error, do not put local cache.");
                    // Notifies without writing the cache, so clients learn that the request ended
                    // while the cache stays empty.
                    CoreNotifier.notifyClients(InitCoreClient.class, "onInitHomeTabsResult");
                }
            }
        }
    }
}
