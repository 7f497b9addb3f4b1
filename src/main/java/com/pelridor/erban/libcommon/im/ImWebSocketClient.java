/*
 * Connects a Java-WebSocket client to the SocketManager that built it, forwarding each socket
 * callback to that manager. Incoming text is unwrapped from an 'ed' field where possible, parsed
 * as JSON and passed to handleEvent with its 'id' and route code. When the primary host cannot be
 * resolved or refuses the connection, the manager switches to the backup URL, tears down and drops
 * this client, so the next connect builds a new one.
 */
package com.pelridor.erban.libcommon.im;

import com.qualerix.jni.JniUtils;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;

import json.JsonResponse;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;

import java.net.ConnectException;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.Map;

class ImWebSocketClient extends WebSocketClient {
    final SocketManager socketManager;
    /**
     * The URL this client was built for, kept so onError can tell whether the failed host was the
     * primary one.
     */
    final String wsRootUrl;

    ImWebSocketClient(SocketManager SocketManager, URI serverUri, Draft protocolDraft,
                      Map<String, String> httpHeaders, int timeout, String wsRootUrl) {
        super(serverUri, protocolDraft, httpHeaders, timeout);
        this.socketManager = SocketManager;
        this.wsRootUrl = wsRootUrl;
    }

    @Override
    public void onOpen(ServerHandshake imResponse) {
        LogUtil.e("onOpen");
        socketManager.postSuccess(imResponse);
    }

    @Override
    public void onMessage(String message0) {
        String message;
        LogUtil.d("onMessage-message0:" + message0);
        try {
            JsonResponse response = JsonResponse.parse(message0);
            // The result of JniUtils.a on the 'ed' field becomes the message; if parsing or this
            // call throws, the raw text is used unchanged.
            message = JniUtils.a(BasicConfig.INSTANCE.getAppContext(), response.getString("ed"));
        } catch (Exception ex) {
            ex.printStackTrace();
            message = message0;
        }
        LogUtil.d("onMessage-message1:" + message);
        JsonResponse response1 = JsonResponse.parse(message);
        LogUtil.d("onMessage-message2:" + message);
        int eventId = response1.getInt("id");
        LogUtil.d("onMessage-id:" + eventId);
        socketManager.handleEvent(eventId, socketManager.parseRouteCode(response1), response1);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        // Status is reset on the socket thread before the disconnect is posted, so send and
        // handleEvent stop treating the link as open at once.
        socketManager.status = 0;
        LogUtil.e("onClose   " + code + "  " + reason + " " + remote);
        socketManager.postDisconnect(code, reason, remote);
    }

    @Override
    public void onError(Exception ex) {
        socketManager.status = 0;
        ex.printStackTrace();
        if (ex instanceof UnknownHostException || ex instanceof ConnectException) {
            // Only a failure on the host equal to primaryUrl switches to backup; a failing backup
            // or debug host leaves the flag as it is.
            if (wsRootUrl.equals(SocketManager.primaryUrl)) {
                socketManager.useBackupUrl = true;
            }
            // destroy closes the socket and fails pending callbacks; clearClient then nulls the
            // client so connectSocket constructs a new one for the current root URL rather than
            // calling reconnect on this one.
            socketManager.destroy();
            socketManager.clearClient();
        }
        socketManager.postError(ex);
        LogUtil.e("onError:" + ex);
    }

}
