/*
 * Manages one WebSocket connection for request/reply messaging. send stamps each JSON request with
 * its callback's id, passes it through JniUtils.b, wraps the result in an 'ed' field and registers
 * the callback with a 9-second timeout. Socket events from ImWebSocketClient arrive on a worker
 * thread and are posted as numbered messages to a Handler on the thread that created the manager.
 * There the handler updates status, completes the connect callback, and matches replies to pending
 * callbacks by id or hands them to the NoticeListener. The status field gates connecting and
 * sending, and a 5-second heartbeat loop starts each time the socket opens.
 */
package com.pelridor.erban.libcommon.im;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.qualerix.jni.JniUtils;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.pelridor.erban.libcommon.utils.ThreadManager;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;

import app.socket.SocketHeartbeat;
import json.JsonResponse;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

import java.net.Proxy;
import java.net.URI;
import java.util.Hashtable;

public class SocketManager {
    private final String tag = SocketManager.class.getSimpleName();
    /**
     * Backup host, returned by getWsRootUrl only after ImWebSocketClient.onError sets useBackupUrl
     * on a connect failure to the primary host.
     */
    public static String wsUrl = "wss://backup.example";
    /** The primary and debug socket hosts; initDevUri points them and the backup at one host. */
    static String primaryUrl = "wss://primary.example";
    private static String debugUrl = "wss://debug.example";

    /** A debug host for the room socket, as UrlConstants.initDevUri is for the API: every socket host becomes url. */
    public static void initDevUri(String url) {
        debugUrl = url;
        primaryUrl = url;
        wsUrl = url;
    }
    // Message types: 0 callback timeout, 1 connected, 2 connect error, 3 incoming message, 4 disconnected
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            LogUtil.d("handleMessage msg.what:" + message.what);
            if (message.what == 0) {
                // A timeout carries the callback id; if a reply already removed that entry, remove
                // returns null and nothing happens.
                Integer eventId = (Integer) message.obj;
                IMCallBack iimCallBack = callbacks.remove(eventId);
                if (iimCallBack != null) {
                    iimCallBack.onError(408, "timeout");
                }
            } else if (message.what == 1) {
                status = 1;
                // responseCallback is cleared after use, so a connect callback fires at most once,
                // by either success or error.
                if (responseCallback != null) {
                    responseCallback.onSuccess((ServerHandshake) message.obj);
                    responseCallback = null;
                }
            } else if (message.what == 2) {
                status = 0;
                if (responseCallback != null) {
                    responseCallback.onError((Exception) message.obj);
                    responseCallback = null;
                }
            } else if (message.what == 3) {
                String content = (String) message.obj;
                int eventId = message.arg1;
                callBackResponse(eventId, content);
            } else if (message.what == 4) {
                status = 0;
                // Pending request callbacks fail with 408 on disconnect, because their replies can
                // no longer arrive on this connection.
                clearMap();
                if (noticeListener != null) {
                    noticeListener.onDisconnectCallBack((DisconnectInfo) message.obj);
                }
            }
        }
    };
    /**
     * Static, so every SocketManager instance shares the pending callbacks; keys are callback ids,
     * and entries leave by reply, timeout or clearMap.
     */
    private static final Hashtable<Integer, IMCallBack> callbacks = new Hashtable<>();

    // 0 unconnected, 1 connected, 2 connecting
    int status = 0;
    /**
     * Close reason reported in DisconnectInfo: connect sets 409, while destroy and disconnect set
     * 410, so a listener sees 410 after an explicit close and 409 otherwise.
     */
    private int closeReason = 409;
    private WebSocketClient webSocketClient = null;
    private ConnectCallback responseCallback;
    private NoticeListener noticeListener;
    /**
     * Posted through the handler by scheduleConnect so a waiting delayed connect can be replaced;
     * when it fires, the blocking connect work moves onto the executor.
     */
    private final Runnable connectTask = () -> connectInBackground();
    private HeartbeatProvider heartbeatProvider;
    private boolean heartbeatPending = false;
    /**
     * Runs every 5 seconds on the handler and reposts itself even while the socket is unavailable;
     * postSuccess removes and re-posts it, and destroy removes it. An error, including the
     * 9-second timeout, or an empty reply calls onHeartbeatTimeout.
     */
    private Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (isAvailable()) {
                send(createHeartbeatMessage(), new IMCallBack() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        LogUtil.e("onError:" + "errorCode = " + errorCode + " , " +
                                "errorMsg = " + errorMsg);
                        onHeartbeatTimeout();
                    }

                    @Override
                    public void onSuccess(String content) {
                        if (TextUtils.isEmpty(content)) {
                            onHeartbeatTimeout();
                        }
                    }
                });
            }
            handler.postDelayed(this, 5000L);
        }
    };
    boolean useBackupUrl = false;

    /**
     * If the provider is missing or its data fails to convert, the request is built with a null
     * config.
     */
    private JsonResponse createHeartbeatMessage() {
        JsonResponse config = null;
        if (heartbeatProvider != null) {
            try {
                config = new JsonResponse(heartbeatProvider.getHeartbeatData());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return MessageBuilder2.getInstance().buildRequest("heartbeat", config);
    }

    /**
     * Maps the 'route' field to internal codes: kickoff -100, notciefromsvr -101, heartbeat -102,
     * anything else 0; handleEvent uses -100 and -101 to divert messages before callback matching.
     */
    int parseRouteCode(JsonResponse jsonMsg) {
        String route = jsonMsg.getString("route");
        if (route.equals("kickoff")) {
            return -100;
        } else if (route.equals("notciefromsvr")) {
            return -101;
        } else if (route.equals("heartbeat")) {
            return -102;
        } else {
            return 0;
        }
    }

    private void onHeartbeatTimeout() {
        LogUtil.d("heartBeatTimeOut");
        SocketHeartbeat.start();
    }

    /**
     * 链接socket
     */
    private void connectSocket() {
        // Status becomes connecting before the attempt, so a concurrent connect call is refused as
        // a double connect.
        status = 2;
        try {
            String wsRootUrl = getWsRootUrl();
            LogUtil.d("connectRunnable status:" + status + " wsRootUrl:" + wsRootUrl + " connect" +
                    "...");
            // A new client is built on first use or after clearClient; otherwise the existing
            // client reconnects to the URL it was created with.
            if (webSocketClient == null) {
                webSocketClient = new ImWebSocketClient(this, new URI(wsRootUrl), new Draft_6455(), null, 10000, wsRootUrl);
                // A lost-connection timeout of 0 turns off the library's own ping checks, leaving
                // liveness to heartbeatRunnable.
                webSocketClient.setConnectionLostTimeout(0);
                webSocketClient.setTcpNoDelay(true);
                webSocketClient.setProxy(Proxy.NO_PROXY);
                webSocketClient.connect();
            } else {
                webSocketClient.reconnect();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // A bad URI or a connect failure is reported like a socket error: status returns to 0
            // and the pending connect callback fails.
            postError(ex);
        }
    }

    private void connectInBackground() {
        ThreadManager.getExecutor().execute(() -> connectSocket());
    }

    private void notifyNotice(JsonResponse message) {
        if (noticeListener != null) {
            noticeListener.onNoticeMessage(message == null ? "kickoff" :
                    message.toString());
        }
    }

    /**
     * Called from the socket thread; the handshake goes to the handler, and the heartbeat loop
     * restarts with its first beat 5 seconds after opening.
     */
    void postSuccess(ServerHandshake imResponse) {
        if (handler == null) {
            return;
        }
        Message msg = Message.obtain(handler, 1,
                imResponse);
        handler.sendMessage(msg);
        heartbeatPending = true;
        handler.removeCallbacks(heartbeatRunnable);
        handler.postDelayed(heartbeatRunnable, 5000L);
    }

    void postDisconnect(int code, String reason, boolean remote) {
        LogUtil.e("onDisconnect code:" + code + " reason:" +
                reason + " remote:" + remote);
        if (handler == null) {
            return;
        }
        DisconnectInfo disconnectInfo = new DisconnectInfo();
        disconnectInfo.setCode(code);
        disconnectInfo.setReason(reason);
        disconnectInfo.setRemote(remote);
        // closeReason reflects the last connect, destroy or disconnect call, not the close code
        // from the socket.
        disconnectInfo.setCloseReason(closeReason);
        Message msg = Message.obtain(handler, 4, disconnectInfo);
        handler.sendMessage(msg);
    }

    void postError(Exception ex) {
        if (handler == null) {
            return;
        }
        Message msg = Message.obtain(handler, 2, ex);
        handler.sendMessage(msg);
    }

    void handleEvent(int eventId, int imEventCode, JsonResponse message) {
        // Messages arriving while status is 0 or 2 are dropped, including any that arrive after
        // onOpen but before the handler sets status to 1.
        if (status == 2 || status == 0) {
            return;
        }
        if (message.toString().contains("enterWithOpenChatRoom")) {
            LogUtil.d("onMsg enterWithOpenChatRoom-eventId:" + eventId);
        }
        LogUtil.d("onMsg imEventCode:" + imEventCode + " message:" + message + " callBackId:" + eventId);
        if (imEventCode == -100) {
            LogUtil.d("kickoff");
            // A kickoff tears the connection down first, then the listener receives the kickoff
            // message on the handler thread.
            destroy();
            handler.post(() -> notifyNotice(message));
            return;
        }

        // Server notices with route notciefromsvr reach neither callbacks nor the listener.
        if (imEventCode == -101) {
            return;
        }
        // Other messages, heartbeat replies included, go to the handler as message 3 with the
        // reply id in arg1 for callBackResponse.
        Message msg = Message.obtain(handler, 3, message.toString());
        msg.arg1 = eventId;
        handler.sendMessage(msg);
    }

    public void clearClient() {
        webSocketClient = null;
    }

    /**
     * Runs on the caller's thread and changes sendContent: 'id' and 'timeFlag' are added, then the
     * object is cleared and refilled with only the 'ed' field, so callers cannot reuse it
     * afterwards.
     */
    public void send(JsonResponse sendContent, @NonNull IMCallBack iimCallBack) {
        LogUtil.d("send-content:" + sendContent);
        sendContent.putInt("id", iimCallBack.getCallbackId());
        if (sendContent.has("enterWithOpenChatRoom")) {
            LogUtil.d("enterWithOpenChatRoom-eventId:" + iimCallBack.getCallbackId());
        }
        long shttl_local = System.currentTimeMillis();
        sendContent.putLong("timeFlag", shttl_local);

        LogUtil.d("send-json:" + sendContent.toString());

        String resultStr;
        try {
            resultStr = JniUtils.b(BasicConfig.INSTANCE.getAppContext(), sendContent.toString());
        } catch (Exception e) {
            LogUtil.e("SocketManager send error :" + e.getMessage());
            resultStr = "";
        }
        LogUtil.d("send-result:" + resultStr);
        // An empty or failed JniUtils.b result fails the callback with -1 before anything is
        // written.
        if (StringUtils3.isEmpty(resultStr)) {
            iimCallBack.onError(-1, ImErrors.SEND_ERROR);
            return;
        }
        sendContent.clear();
        sendContent.putString("ed", resultStr);
        LogUtil.d("send-sendContent:" + sendContent);
        LogUtil.d("send-status:" + status);
        if (status == 1 && webSocketClient != null) {
            boolean isOpen = webSocketClient.isOpen();
            LogUtil.d("send-wsc.isOpen:" + isOpen);
            if (isOpen) {
                try {
                    webSocketClient.send(sendContent.toString());
                } catch (Exception e) {
                    LogUtil.e("webSocketClient send error :" + e.getMessage());
                    iimCallBack.onError(-1, ImErrors.SEND_ERROR + e.getMessage());
                    return;
                }
                // The callback is registered only after a successful write; message 0, posted 9
                // seconds later, fails it with 408 unless a reply removes it first.
                callbacks.put(iimCallBack.getCallbackId(), iimCallBack);
                Message msg = Message.obtain(handler, 0, iimCallBack
                        .getCallbackId());
                handler.sendMessageDelayed(msg, 9000L);
            } else {
                iimCallBack.onError(-1, ImErrors.SEND_ERROR);
            }
        } else {
            // When disconnected, the send only schedules an immediate connect; this request is not
            // queued for the new connection.
            if (status == 0) {
                scheduleConnect(0);
            } else {
                // Status 2, or status 1 with no client, fails the send at once.
                iimCallBack.onError(-1, ImErrors.SEND_ERROR);
            }
        }
    }

    public void setHeartbeatProvider(HeartbeatProvider heartbeatProvider) {
        this.heartbeatProvider = heartbeatProvider;
    }

    public void setNoticeListener(NoticeListener noticeListener) {
        this.noticeListener = noticeListener;
    }

    /**
     * Returns true when a connect is scheduled, and false after failing iConnectCallback while
     * connecting or connected. Example: status 0 with delay 2000 stores the callback and posts
     * connectTask to run in 2 seconds.
     */
    public boolean connect(ConnectCallback iConnectCallback, int delay) {
        LogUtil.d("connect status:" + status + "," +
                "delay:" + delay);
        if (status != 2 && status != 1) {
            closeReason = 409;
            LogUtil.d("connect closeReason:" + closeReason);
            responseCallback = iConnectCallback;
            return scheduleConnect(delay);
        }
        if (iConnectCallback != null) {
            iConnectCallback.onError(new Exception("Double connect!"));
        }
        return false;
    }

    public void destroy() {
        LogUtil.i("SocketManager destroy");
        // Clearing all handler messages also drops queued timeouts, queued replies, a scheduled
        // connectTask and the heartbeat; clearMap then fails the callbacks still pending.
        handler.removeCallbacksAndMessages(null);
        status = 0;
        closeReason = 410;
        clearMap();
        closeSocket(778);
        handler.removeCallbacks(heartbeatRunnable);
    }

    /**
     * Unlike destroy, this leaves pending callbacks, timeouts and the heartbeat in place; the
     * close then arrives through onClose with closeReason 410.
     */
    public void disconnect() {
        LogUtil.d("SocketManager disconnect");
        status = 0;
        closeReason = 410;
        closeSocket(778);
    }

    private void callBackResponse(int eventId, String message) {
        LogUtil.d("callBackResponse eventId:" + eventId + " message:" + message);
        if (message == null) {
            return;
        }
        // Only text containing 'res_data' is matched to a pending callback by id; any other
        // message, or a reply whose callback already timed out, goes to the notice listener.
        boolean isRes = message.contains("res_data");
        IMCallBack iimCallBack = null;
        if (isRes) {
            iimCallBack = callbacks.remove(eventId);
        }
        LogUtil.d("callBackResponse isRes:" + isRes + "," +
                "iimCallBack isNull:" + (iimCallBack == null));
        if (iimCallBack != null) {
            iimCallBack.onSuccess(message);
        } else if (noticeListener != null) {
            noticeListener.onNoticeMessage(message);
        }
    }

    private void clearMap() {
        if (callbacks != null && callbacks.size() != 0) {
            for (IMCallBack item : callbacks.values()) {
                LogUtil.d("send:clearMap timeout");
                item.onError(408, "网络异常，连接超时");
            }
            callbacks.clear();
        }
    }

    /**
     * The reason argument is only logged; the socket is closed with code 1006.
     */
    private void closeSocket(int reason) {
        try {
            LogUtil.d("closeSocket:" + "closeCode = " + reason);
            if (webSocketClient != null) {
                webSocketClient.closeConnection(1006, "abnormal close");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets status to 2, closes any open socket, and replaces a connect that is already waiting, so
     * only the newest delay applies; it returns true.
     */
    private boolean scheduleConnect(int milliseconds) {
        status = 2;
        LogUtil.d("connect status:" + status +
                " socketActionHandler.isNull:" + (handler == null));

        closeSocket(778);

        if (handler != null) {
            handler.removeCallbacks(connectTask);
            handler.postDelayed(connectTask, milliseconds);
        }
        return true;
    }

    /**
     * Debug builds use debugUrl; otherwise the backup host is used once useBackupUrl is set, and
     * this method never clears that flag.
     */
    public String getWsRootUrl() {
        if (BasicConfig.isDebug) {
            return debugUrl;
        }
        return useBackupUrl ? wsUrl : primaryUrl;
    }

    public boolean isConnected() {
        return status == 1;
    }

    public boolean isAvailable() {
        return status == 1;
    }

    public boolean isConnecting() {
        return status == 2;
    }
}
