/*
 * Keeps one WebSocket for all room traffic in both directions. Outgoing calls build a req_data
 * object, and send() stamps it with uid and ticket and wraps it as {route, req_data}.
 * whenConnected() then sends at once, or queues the request and opens the connection. Incoming
 * notices pass through dispatchNotice() to every listener. The remembered room ids and the
 * signedIn flag tie the parts together: a drop schedules a socket re-login and a re-entry on the
 * main thread two seconds later, and destroy() clears them so that nothing is restored.
 */
package com.pelridor.xchat_core.liveroom.im.model;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.im.ConnectCallback;
import com.pelridor.erban.libcommon.im.DisconnectInfo;
import com.pelridor.erban.libcommon.im.IMCallBack;
import com.pelridor.erban.libcommon.im.ImMessageUtils;
import com.pelridor.erban.libcommon.im.ImProCallBack;
import com.pelridor.erban.libcommon.im.NoticeListener;
import com.pelridor.erban.libcommon.im.SocketManager;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.liveroom.im.control.IMNoticeMsgListener;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMessage;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import com.pelridor.xchat_core.bean.RoomMicInfo;
import com.pelridor.xchat_core.room.bean.RoomAdditional;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.qualerix.library_utils.log.LogUtil;

import org.java_websocket.handshake.ServerHandshake;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import json.GameJsonUtil;
import json.JsonResponse;

/**
 * The client of the room WebSocket, shared by the rooms and the public room: connects on first use,
 * sends the room requests ({route, req_data}) and hands the server's notices (members in and out,
 * mic queue, messages of the other members) to the IMNoticeMsgListeners. After a lost connection
 * it connects again and re-enters the room it was in.
 */
public class ReUsedSocketManager {
    private static final String TAG = "ReUsedSocketManager";
    /**
     * Volatile, so that the double-checked get() never hands another thread a half-built instance.
     */
    private static volatile ReUsedSocketManager instance;

    /**
     * Delayed re-login, re-entry and login retries are posted here, so they all run on the main
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SocketManager socketManager = new SocketManager();
    /**
     * Copy-on-write: dispatch loops iterate over a snapshot, so a listener may add or remove
     * listeners while it is being notified.
     */
    private final List<IMNoticeMsgListener> noticeListeners = new CopyOnWriteArrayList<>();
    /** Requests waiting for the connection. */
    private final List<Runnable> pending = new ArrayList<>();
    /** Their callbacks, answered with 408 when the connection fails (the room retries on 408). */
    private final List<IMCallBack> pendingCallbacks = new ArrayList<>();
    /**
     * Set from the start of a connect attempt until that attempt's success or error callback. Like
     * the two pending lists, it is guarded by this object's monitor.
     */
    private boolean connecting;

    /** The room entered last, re-entered after a reconnection (0: none). */
    private long enteredRoomId;
    private int enteredRoomType;
    private String enteredExtra;
    /**
     * Public room to re-enter after a drop, or 0 for none. It is kept apart from the chat room so
     * that both can be restored.
     */
    private long enteredPublicRoomId;
    /** Signed in on the socket (login): a lost connection signs in again. */
    private boolean signedIn;

    private ReUsedSocketManager() {
        // Set once in the private constructor, so every notice frame and every drop arrive here
        // for the manager's whole life.
        socketManager.setNoticeListener(new NoticeListener() {
            @Override
            public void onNoticeMessage(String message) {
                dispatchNotice(message);
            }

            @Override
            public void onDisconnectCallBack(DisconnectInfo disconnectInfo) {
                LogUtil.d(TAG, "disconnected: " + disconnectInfo);
                for (IMNoticeMsgListener listener : noticeListeners) {
                    // false marks a lost connection, unlike the server's kickoff notice, which
                    // passes true.
                    listener.onDisConnection(false);
                }
                // Re-login and re-entry are posted with the same delay, and both go through
                // send(). Whichever runs first opens the connection, and the other either queues
                // behind it or runs on the open socket.
                if (signedIn) {
                    mainHandler.postDelayed(() -> login(true, LOGIN_TRIES), 2000);
                }
                if (enteredRoomId != 0 || enteredPublicRoomId != 0) {
                    mainHandler.postDelayed(ReUsedSocketManager.this::reEnter, 2000);
                }
            }
        });
    }

    public static ReUsedSocketManager get() {
        if (instance == null) {
            synchronized (ReUsedSocketManager.class) {
                if (instance == null) {
                    instance = new ReUsedSocketManager();
                }
            }
        }
        return instance;
    }

    public void addImNoticeMsgListener(IMNoticeMsgListener listener) {
        // Null and already registered listeners are ignored, so each listener is notified once per
        // event.
        if (listener != null && !noticeListeners.contains(listener)) {
            noticeListeners.add(listener);
        }
    }

    public void removeImNoticeMsgListener(IMNoticeMsgListener listener) {
        noticeListeners.remove(listener);
    }

    public boolean isConnect() {
        return socketManager.isConnected();
    }

    private void dispatchNotice(String message) {
        // The plain-text kickoff is not JSON. It is not parsed, and reaches listeners as
        // onDisConnection(true).
        if ("kickoff".equals(message)) {
            for (IMNoticeMsgListener listener : noticeListeners) {
                listener.onDisConnection(true);
            }
            return;
        }
        JSONObject json;
        // A frame fastjson cannot parse is logged and dropped, as is a null parse result, so
        // listeners never see either.
        try {
            json = JSON.parseObject(message);
        } catch (RuntimeException e) {
            LogUtil.e(TAG, "bad notice " + message);
            return;
        }
        if (json == null) {
            return;
        }
        // The room handlers read req_data as text.
        if (json.get("req_data") instanceof JSONObject) {
            // For example, {"route":"x","req_data":{"a":1}} reaches listeners with req_data as the
            // string {"a":1}. A req_data that already arrived as text is left as it is.
            json.put("req_data", json.getJSONObject("req_data").toJSONString());
        }
        for (IMNoticeMsgListener listener : noticeListeners) {
            listener.onNotice(json);
        }
    }

    // ---- sending

    private void send(String route, JsonResponse reqData, IMCallBack callBack) {
        // Writes the signed-in uid and ticket into the caller's reqData, replacing any uid it
        // held. If there is no IAuthCore, the request goes out without them.
        IAuthCore authCore = CoreNotifier.getCore(IAuthCore.class);
        if (authCore != null) {
            reqData.putLong("uid", authCore.getCurrentUid());
            reqData.putString("ticket", authCore.getTicket());
        }
        // For example, exitRoom(42, cb) sends route exitChatRoom with req_data
        // {"room_id":"42","uid":…,"ticket":…}.
        JsonResponse request = new JsonResponse();
        request.putString("route", route);
        request.put("req_data", reqData.getJsonObject());
        whenConnected(() -> socketManager.send(request, callBack), callBack);
    }

    private void send(String route, JsonResponse reqData, ImProCallBack callBack) {
        send(route, reqData, wrap(callBack));
    }

    /** Runs the request once connected; fails it when the connection cannot be made. */
    private synchronized void whenConnected(Runnable request, IMCallBack callBack) {
        // Synchronized so that the connected check, the queue and the connecting flag change
        // together for concurrent callers.
        if (socketManager.isConnected()) {
            request.run();
            return;
        }
        // Requests and callbacks are queued in matching order. A caller arriving during an attempt
        // only queues, so one connect attempt serves every waiting request.
        pending.add(request);
        pendingCallbacks.add(callBack);
        if (connecting) {
            return;
        }
        connecting = true;
        boolean started = socketManager.connect(new ConnectCallback() {
            @Override
            public void onSuccess(ServerHandshake handshake) {
                // The queue is copied and emptied under the lock, and the requests then run
                // outside it. The callback list is simply cleared, because each queued request
                // already passes its own callback to socketManager.send.
                List<Runnable> requests;
                synchronized (ReUsedSocketManager.this) {
                    connecting = false;
                    requests = new ArrayList<>(pending);
                    pending.clear();
                    pendingCallbacks.clear();
                }
                for (Runnable r : requests) {
                    r.run();
                }
            }

            @Override
            public void onError(Exception e) {
                // Every queued request is discarded. Each listener first gets onLoginError(-1,
                // message), then each queued callback gets 408, which wrap passes on to
                // ImProCallBacks and which login() retries.
                List<IMCallBack> failed;
                synchronized (ReUsedSocketManager.this) {
                    connecting = false;
                    pending.clear();
                    failed = new ArrayList<>(pendingCallbacks);
                    pendingCallbacks.clear();
                }
                for (IMNoticeMsgListener listener : noticeListeners) {
                    listener.onLoginError(-1, e == null ? "" : e.getMessage());
                }
                for (IMCallBack failedCallBack : failed) {
                    if (failedCallBack != null) {
                        failedCallBack.onError(408, "socket not connected");
                    }
                }
            }
        }, 0);
        // When connect() does not start, only this call's request and callback are taken back, and
        // the callback gets -1 rather than 408, so login() does not retry.
        if (!started) {
            connecting = false;
            pending.remove(request);
            pendingCallbacks.remove(callBack);
            if (callBack != null) {
                callBack.onError(-1, "socket not connected");
            }
        }
    }

    /** Hands the answer frame to an ImProCallBack as ImMessageUtils; an errno other than 0 is an error. */
    private static IMCallBack wrap(ImProCallBack callBack) {
        // A null callback is allowed and simply ignored; reEnter relies on this for the public
        // room.
        return new IMCallBack() {
            @Override
            public void onSuccess(String data) {
                if (callBack == null) {
                    return;
                }
                ImMessageUtils response = new ImMessageUtils(data);
                // A frame with no result object counts as success and reaches onSuccessPro
                // unchanged. A failed result passes its code and message to onError instead.
                if (response.getResult() != null && !response.getResult().isSuccess()) {
                    callBack.onError(response.getResult().code, response.getResult().message);
                } else {
                    callBack.onSuccessPro(response);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callBack != null) {
                    callBack.onError(errorCode, errorMsg);
                }
            }
        };
    }

    /**
     * Base req_data for every room request, with the id sent as text under room_id.
     */
    private static JsonResponse roomData(String roomId) {
        JsonResponse data = new JsonResponse();
        data.putString("room_id", roomId);
        return data;
    }

    private static String memberJson(IMRoomMessage message) {
        IMRoomMember member = message.getImRoomMember();
        return member == null ? null : GameJsonUtil.toJson(member);
    }

    // ---- sign-in

    /** Connection attempts of one sign-in: the first URL may fail (408) before the backup one is tried. */
    private static final int LOGIN_TRIES = 3;

    /**
     * Signs the signed-in user in on the socket, so that the notices sent to the user outside any
     * room (the 1-to-1 call notices) reach them; a refusal goes to the listeners' onLoginError.
     */
    public void login() {
        // A first sign-in tells listeners only about a refusal, not about success.
        login(false, LOGIN_TRIES);
    }

    /** again: after a lost connection, which the listeners hear of as onDisConntectIMLoginSuc. */
    private void login(boolean again, int tries) {
        send("login", new JsonResponse(), new ImProCallBack() {
            @Override
            public void onSuccessPro(ImMessageUtils response) {
                // Set only once the server accepts, so a drop before any successful sign-in
                // schedules no re-login.
                signedIn = true;
                if (again) {
                    for (IMNoticeMsgListener listener : noticeListeners) {
                        listener.onDisConntectIMLoginSuc();
                    }
                }
            }

            @Override
            public void onError(int code, String error) {
                // Only 408, the connection failure from whenConnected, is retried, one second
                // apart. With LOGIN_TRIES 3, a third 408 in a row reaches listeners as
                // onLoginError(408, …). Any other code fails at once.
                if (code == 408 && tries > 1) {
                    mainHandler.postDelayed(() -> login(again, tries - 1), 1000);
                    return;
                }
                for (IMNoticeMsgListener listener : noticeListeners) {
                    listener.onLoginError(code, error);
                }
            }
        });
    }

    // ---- rooms

    public void enterWithOpenChatRoom(long roomId, int roomType, String extraInfo, int reconnect, ImProCallBack callBack) {
        // Remembered before the request goes out, so a drop while entering still re-enters this
        // room. A failed entry does not clear it.
        enteredRoomId = roomId;
        enteredRoomType = roomType;
        enteredExtra = extraInfo;
        JsonResponse data = roomData(String.valueOf(roomId));
        data.putInt("room_type", roomType);
        data.putInt("reconnect", reconnect);
        if (extraInfo != null) {
            data.putString("extra", extraInfo);
        }
        send("enterWithOpenChatRoom", data, new ImProCallBack() {
            @Override
            public void onSuccessPro(ImMessageUtils response) {
                // The answer's room_info is the room now entered: the room screen and the room
                // managers read it as the current room.
                JsonResponse answer = response.getResult() == null ? null : response.getResult().data;
                // Room and seats are replaced only when room_info is present; otherwise the
                // current room and the seat map stay as they were.
                if (answer != null && answer.has("room_info")) {
                    RoomInfo roomInfo = GameJsonUtil.parseInfo(answer.getJsonResponse("room_info").toString(), RoomInfo.class);
                    RoomDataManager.get().setCurrentRoomInfo(roomInfo);
                    // Its seats, the owner's (-1) and micTotalCount more, each with the member
                    // queue_list seats there and the mic_list states (locked, mic closed): the queue
                    // notices then fill and free them.
                    JsonResponse queue = answer.has("queue_list") ? answer.getJsonResponse("queue_list") : new JsonResponse();
                    JsonResponse mics = answer.has("mic_list") ? answer.getJsonResponse("mic_list") : new JsonResponse();
                    SparseArray<IMRoomQueueInfo> seats = RoomDataManager.get().mMicQueueMemberMap;
                    seats.clear();
                    // Positions run from -1 to micTotalCount - 1, so micTotalCount 8 gives nine
                    // seats, -1 through 7. A position missing from mic_list gets a default
                    // RoomMicInfo, and one missing from queue_list becomes an empty seat with a
                    // null member.
                    for (int position = -1; position < roomInfo.getMicTotalCount(); position++) {
                        String member = queue.getString(String.valueOf(position), null);
                        String mic = mics.getString(String.valueOf(position), null);
                        seats.put(position, new IMRoomQueueInfo(TextUtils.isEmpty(mic) ? new RoomMicInfo(position) : GameJsonUtil.parseInfo(mic, RoomMicInfo.class),
                                TextUtils.isEmpty(member) ? null : GameJsonUtil.parseBean(member, IMRoomMember.class)));
                    }
                }
                // The room's extras (RoomAdditional), which the room views read: among them whether
                // the owner may call up members, the call-ups left and who came in on the running one.
                if (answer != null && answer.has("additional")) {
                    RoomAdditional additional = GameJsonUtil.parseInfo(answer.getJsonResponse("additional").toString(), RoomAdditional.class);
                    // Stored even when parsing gives null. The two convene counters are copied
                    // only from a non-null result; otherwise they keep their old values.
                    RoomDataManager.get().setAdditional(additional);
                    if (additional != null) {
                        RoomDataManager.get().conveneCount = additional.getConveneCount();
                        RoomDataManager.get().conveneUserCount = additional.getConveneUserCount();
                    }
                }
                // The caller hears of success only after the room, seats and extras are stored, so
                // its handler can already read them.
                if (callBack != null) {
                    callBack.onSuccessPro(response);
                }
            }

            @Override
            public void onError(int code, String error) {
                // Errors reach the caller unchanged, 408 included, and no room data is touched.
                if (callBack != null) {
                    callBack.onError(code, error);
                }
            }
        });
    }

    public void enterWithOpenPublicRoom(long roomId, int reconnect, ImProCallBack callBack) {
        // Remembered before sending, like the chat room, so a drop re-enters it with reconnect set
        // to 1.
        enteredPublicRoomId = roomId;
        JsonResponse data = roomData(String.valueOf(roomId));
        data.putInt("reconnect", reconnect);
        send("enterPublicRoom", data, callBack);
    }

    public void exitRoom(long roomId, ImProCallBack callBack) {
        // Cleared only when the id matches, so leaving some other room keeps the re-entry target.
        // The exit request is sent either way.
        if (enteredRoomId == roomId) {
            enteredRoomId = 0;
        }
        send("exitChatRoom", roomData(String.valueOf(roomId)), callBack);
    }

    public void exitPublicRoom(long roomId, ImProCallBack callBack) {
        if (enteredPublicRoomId == roomId) {
            enteredPublicRoomId = 0;
        }
        send("exitPublicRoom", roomData(String.valueOf(roomId)), callBack);
    }

    /** After a reconnection: enters the rooms it was in again and tells the listeners how it went. */
    private void reEnter() {
        if (enteredRoomId != 0) {
            // Goes through enterWithOpenChatRoom with reconnect set to 1, so room and seats are
            // refreshed before listeners hear onDisConnectEnterRoomSuc.
            enterWithOpenChatRoom(enteredRoomId, enteredRoomType, enteredExtra, 1, new ImProCallBack() {
                @Override
                public void onSuccessPro(ImMessageUtils response) {
                    for (IMNoticeMsgListener listener : noticeListeners) {
                        listener.onDisConnectEnterRoomSuc();
                    }
                }

                @Override
                public void onError(int code, String error) {
                    for (IMNoticeMsgListener listener : noticeListeners) {
                        listener.onDisConnectEnterRoomFail(code, error);
                    }
                }
            });
        }
        if (enteredPublicRoomId != 0) {
            // Re-entered with no callback, so this outcome is reported to no one.
            enterWithOpenPublicRoom(enteredPublicRoomId, 1, null);
        }
    }

    // ---- messages

    /** A custom message (gift, face, notice...) to the room's other members. */
    public void sendCustomMessage(String roomId, IMRoomMessage message, IMCallBack callBack) {
        // This overload hands back the raw answer text; the ImProCallBack overload goes through
        // wrap and separates failed results.
        send("sendMessage", customData(roomId, message), callBack);
    }

    public void sendCustomMessage(String roomId, IMRoomMessage message, ImProCallBack callBack) {
        send("sendMessage", customData(roomId, message), callBack);
    }

    private static JsonResponse customData(String roomId, IMRoomMessage message) {
        JsonResponse data = roomData(roomId);
        // The attachment goes as JSON text under custom. A message without an attachment sends
        // only room_id and, when there is one, member.
        if (message.getAttachment() != null) {
            data.putString("custom", message.getAttachment().toJson(true));
        }
        String member = memberJson(message);
        if (member != null) {
            data.putString("member", member);
        }
        return data;
    }

    public void sendTxtMessage(String roomId, IMRoomMessage message, IMCallBack callBack) {
        send("sendText", textData(roomId, message), callBack);
    }

    public void sendTxtMessage(String roomId, IMRoomMessage message, ImProCallBack callBack) {
        send("sendText", textData(roomId, message), callBack);
    }

    private static JsonResponse textData(String roomId, IMRoomMessage message) {
        JsonResponse data = roomData(roomId);
        data.putString("content", message.getContent());
        // A mention is sent only when atUid is above 0, with atNick alongside it.
        if (message.atUid > 0) {
            data.putLong("atUid", message.atUid);
            data.putString("atNick", message.atNick);
        }
        String member = memberJson(message);
        if (member != null) {
            data.putString("member", member);
        }
        return data;
    }

    /** A message to the public room (world chat). */
    public void sendPulicMessage(String roomId, IMRoomMessage message, IMCallBack callBack) {
        // An attachment selects the custom payload; otherwise the text payload is used. Both go
        // under route sendPublicMsg.
        JsonResponse data = message.getAttachment() != null ? customData(roomId, message) : textData(roomId, message);
        send("sendPublicMsg", data, callBack);
    }

    // ---- mic queue

    /** Puts account on the mic seat micPosition; everyone in the room gets the queue change. */
    public void updateQueue(String roomId, int micPosition, long account, ImProCallBack callBack) {
        JsonResponse data = roomData(roomId);
        // key is the seat position as text, so seat 3 gives "3".
        data.putString("key", String.valueOf(micPosition));
        IMRoomMember member = null;
        IAuthCore authCore = CoreNotifier.getCore(IAuthCore.class);
        // For the signed-in user, the current room member is sent. For anyone else, or when that
        // member is null, the member sent has only the account set.
        if (authCore != null && authCore.getCurrentUid() == account) {
            member = IMRoomMessageManager.get().getCurrentIMRoomMember();
        }
        if (member == null) {
            member = new IMRoomMember();
            member.setAccount(String.valueOf(account));
        }
        data.putString("value", GameJsonUtil.toJson(member));
        send("updateQueue", data, callBack);
    }

    /** Frees the mic seat micPosition. */
    public void pollQueue(String roomId, int micPosition, IMCallBack callBack) {
        JsonResponse data = roomData(roomId);
        // Sends only room_id and key, with no member value, unlike updateQueue.
        data.putString("key", String.valueOf(micPosition));
        send("pollQueue", data, callBack);
    }

    public void destroy() {
        // The flag and the remembered rooms are cleared before the socket goes, so a later drop
        // schedules no re-login or re-entry. Queued requests are dropped without their callbacks
        // being called. The singleton is kept, so get() still returns this manager.
        signedIn = false;
        enteredRoomId = 0;
        enteredPublicRoomId = 0;
        synchronized (this) {
            pending.clear();
            pendingCallbacks.clear();
            connecting = false;
        }
        socketManager.destroy();
    }
}
