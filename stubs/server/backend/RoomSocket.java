// Stand-in for the app's backend: the room WebSocket, relaying room messages between the members of a room.
package server.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;

/**
 * The room socket the client's SocketManager talks to. A client frame is {"ed": AES(json)} (or the
 * json itself) with json = {route, id, req_data}; the answer carries the same id and route and
 * res_data = {errno, errmsg, data}; notices to other members are {route, id: 0, req_data}.
 * Routes, matched by name as the client's socket manager sends them:
 * <ul>
 * <li>heartbeat: answered;</li>
 * <li>login (uid, ticket): signs the socket in as that user, who gets the notices sent to them anywhere;</li>
 * <li>enter... (req_data room_id, uid, ticket): joins the room (an opened room, or the public room
 * for routes naming "public"); the others get chatRoomMemberIn {room_id, member, online_num, timestamp}; a locked
 * room answers errno 100207 without a password (extra) and 100208 with a wrong one; a member on the room's
 * blacklist, or put out of it for a while, is refused with 100211 ({@link RoomApi#admit});</li>
 * <li>exit...: leaves; the others get chatRoomMemberExit {room_id, uid, online_num, timestamp};</li>
 * <li>...queue... (room_id, key, value): updateQueue takes mic seat key, pollQueue frees it; everyone
 * in the room gets QueueMemberUpdateNotice {room_id, key, value, type 1 taken / 2 freed};</li>
 * <li>send... (room_id and the message): relayed to every member, the sender too, as sendTextReport (text),
 * sendPublicMsgNotice (public room) or sendMessageReport (custom), with the sender as member.</li>
 * </ul>
 * The caller is the uid whose ticket came in req_data (or in the socket URL's query); room routes
 * without one are refused with errno 401.
 */
final class RoomSocket extends WebSocketServer {

    private static final class Session {
        long uid;
        final Set<Long> rooms = new LinkedHashSet<>();
    }

    /** A taken mic seat: who took it and the value sent with it. */
    private static final class Seat {
        final long uid;
        final String value;

        Seat(long uid, String value) {
            this.uid = uid;
            this.value = value;
        }
    }

    private final Store store;
    private final CountDownLatch started = new CountDownLatch(1);
    private final Map<WebSocket, Session> sessions = new HashMap<>();
    /** Members of each room as the socket sees them (the public room is known only here). */
    private final Map<Long, Set<Long>> roomMembers = new HashMap<>();
    /** Taken mic seats of each room: key to the value the taker sent. */
    private final Map<Long, Map<Integer, Seat>> queues = new HashMap<>();

    RoomSocket(Store store) {
        super(new InetSocketAddress("127.0.0.1", 0));
        this.store = store;
        setReuseAddr(true);
    }

    void awaitStart() throws InterruptedException {
        started.await();
    }

    @Override
    public void onStart() {
        running = this;
        started.countDown();
    }

    /** The socket last started, which the API's notices to one user go through. */
    private static volatile RoomSocket running;

    /**
     * Sends a notice {route, id: 0, req_data: {custom: {data}}} to each socket the user is signed
     * in on, in a room or not (as the "call" notices of 1-to-1 calls reach users anywhere).
     */
    static void notifyUser(long uid, String route, JsonObject data) {
        JsonObject custom = new JsonObject();
        custom.addProperty("data", data.toString());
        JsonObject reqData = new JsonObject();
        reqData.add("custom", custom);
        notifyUserRaw(uid, route, reqData);
    }

    /** The same with req_data as given (routes whose client reads custom.data as an object, not as text). */
    static void notifyUserRaw(long uid, String route, JsonObject reqData) {
        RoomSocket socket = running;
        if (socket == null) {
            return;
        }
        JsonObject notice = new JsonObject();
        notice.addProperty("id", 0);
        notice.addProperty("route", route);
        notice.add("req_data", reqData);
        synchronized (socket.store) {
            for (Map.Entry<WebSocket, Session> entry : socket.sessions.entrySet()) {
                if (entry.getValue().uid == uid) {
                    send(entry.getKey(), notice);
                }
            }
        }
    }

    /** Sends a notice {route, id: 0, req_data: data} to every socket in the room (the room API's changes to its members). */
    static void notifyRoom(long roomId, String route, JsonObject data) {
        RoomSocket socket = running;
        if (socket != null) {
            synchronized (socket.store) {
                socket.broadcast(roomId, route, data, null);
            }
        }
    }

    /** Sends a notice {route, id: 0, req_data: {custom: {data}}} to every socket in the room (a PK's steps). */
    static void notifyRoomCustom(long roomId, String route, JsonObject data) {
        JsonObject custom = new JsonObject();
        custom.addProperty("data", data.toString());
        JsonObject reqData = new JsonObject();
        reqData.add("custom", custom);
        notifyRoom(roomId, route, reqData);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        Session session = new Session();
        String resource = handshake.getResourceDescriptor();
        String query = resource.contains("?") ? resource.substring(resource.indexOf('?') + 1) : "";
        Map<String, String> params = Protocol.parseForm(query);
        synchronized (store) {
            long owner = store.ticketOwner(params.get("ticket"));
            if (owner != 0 && String.valueOf(owner).equals(params.get("uid"))) {
                session.uid = owner;
            }
            sessions.put(conn, session);
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        synchronized (store) {
            Session session = sessions.remove(conn);
            if (session != null) {
                for (long roomId : new ArrayList<>(session.rooms)) {
                    leave(conn, session, roomId);
                }
            }
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        Backend.log("room socket: " + ex);
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        JsonObject request;
        try {
            JsonObject frame = JsonParser.parseString(text).getAsJsonObject();
            request = frame.has("ed") ? JsonParser.parseString(Protocol.decrypt(frame.get("ed").getAsString())).getAsJsonObject() : frame;
        } catch (Exception e) {
            Backend.log("room socket: unreadable frame " + e);
            return;
        }
        String route = request.has("route") ? request.get("route").getAsString() : "";
        JsonElement id = request.has("id") ? request.get("id") : new JsonPrimitive(0);
        JsonObject data = reqData(request);
        synchronized (store) {
            Session session = sessions.get(conn);
            if (session == null) {
                return;
            }
            JsonObject res;
            try {
                res = ok(handle(conn, session, route, data));
            } catch (Api.Fail fail) {
                res = new JsonObject();
                res.addProperty("errno", fail.code);
                res.addProperty("errmsg", fail.getMessage());
            } catch (RuntimeException e) {
                res = new JsonObject();
                res.addProperty("errno", 400);
                res.addProperty("errmsg", "bad request: " + e.getMessage());
            }
            JsonObject answer = new JsonObject();
            answer.add("id", id);
            answer.addProperty("route", route);
            answer.add("res_data", res);
            send(conn, answer);
        }
    }

    private static JsonObject reqData(JsonObject request) {
        JsonElement data = request.get("req_data");
        if (data == null || data.isJsonNull()) {
            return new JsonObject();
        }
        if (data.isJsonPrimitive()) {
            data = JsonParser.parseString(data.getAsString());
        }
        return data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject res = new JsonObject();
        res.addProperty("errno", 0);
        res.addProperty("errmsg", "");
        res.add("data", data);
        return res;
    }

    private JsonElement handle(WebSocket conn, Session session, String route, JsonObject data) throws Api.Fail {
        String name = route.toLowerCase(Locale.ROOT);
        if (name.equals("heartbeat")) {
            JsonObject beat = new JsonObject();
            beat.addProperty("timestamp", System.currentTimeMillis());
            return beat;
        }
        long uid = caller(session, data);
        if (name.equals("login")) {
            // the socket is now the user's: the notices to them (1-to-1 calls) come over it
            return store.member(uid);
        }
        if (name.startsWith("enter")) {
            return enter(conn, session, uid, roomId(data), name.contains("public"), data.has("extra") ? data.get("extra").getAsString() : "");
        }
        if (name.startsWith("exit")) {
            long roomId = roomId(data);
            leave(conn, session, roomId);
            return JsonNull.INSTANCE;
        }
        if (name.contains("queue")) {
            return queue(session, roomId(data), data, !name.startsWith("poll"));
        }
        if (name.startsWith("send")) {
            long roomId = roomId(data);
            if (!session.rooms.contains(roomId)) {
                throw new Api.Fail(403, "not in this room");
            }
            String notice = name.contains("public") ? "sendPublicMsgNotice"
                    : name.contains("txt") || name.contains("text") ? "sendTextReport" : "sendMessageReport";
            JsonObject relayed = data.deepCopy();
            relayed.remove("ticket");
            relayed.addProperty("room_id", String.valueOf(roomId));
            relayed.add("member", store.member(uid));
            relayed.addProperty("timestamp", System.currentTimeMillis());
            // the sender gets it too: the client shows its own messages as they come back
            broadcast(roomId, notice, relayed, null);
            return relayed;
        }
        throw new Api.Fail(404, "unknown route " + route);
    }

    /** The uid the request's ticket was issued to, or the one the socket signed in as. */
    private long caller(Session session, JsonObject data) throws Api.Fail {
        String ticket = data.has("ticket") ? data.get("ticket").getAsString() : null;
        if (ticket != null) {
            long owner = store.ticketOwner(ticket);
            if (owner == 0 || (data.has("uid") && data.get("uid").getAsLong() != owner)) {
                throw new Api.Fail(401, "ticket invalid");
            }
            session.uid = owner;
        }
        if (session.uid == 0) {
            throw new Api.Fail(401, "not signed in");
        }
        return session.uid;
    }

    private static long roomId(JsonObject data) throws Api.Fail {
        for (String name : new String[]{"room_id", "roomId", "roomid"}) {
            if (data.has(name) && !data.get(name).isJsonNull()) {
                try {
                    return data.get(name).getAsLong();
                } catch (NumberFormatException e) {
                    throw new Api.Fail(400, "bad room_id");
                }
            }
        }
        throw new Api.Fail(400, "missing room_id");
    }

    private JsonElement enter(WebSocket conn, Session session, long uid, long roomId, boolean publicRoom, String pwd) throws Api.Fail {
        JsonObject room = null;
        if (!publicRoom) {
            room = store.room(roomId);
            if (room == null || !room.get("valid").getAsBoolean()) {
                throw new Api.Fail(404, "room is closed");
            }
            // a locked room lets in its owner and whoever sends its password (as "extra")
            String roomPwd = room.has("roomPwd") ? room.get("roomPwd").getAsString() : "";
            if (!roomPwd.isEmpty() && room.get("uid").getAsLong() != uid && !roomPwd.equals(pwd)) {
                throw new Api.Fail(pwd.isEmpty() ? 100207 : 100208, pwd.isEmpty() ? "room is locked" : "wrong room password");
            }
            RoomApi.admit(store, room, uid);
            roomId = room.get("roomId").getAsLong();
            for (long left : store.leaveRooms(uid, roomId)) {
                if (session.rooms.contains(left)) {
                    leave(conn, session, left);
                }
            }
            store.enterRoom(roomId, uid);
        }
        session.rooms.add(roomId);
        Set<Long> in = roomMembers.computeIfAbsent(roomId, k -> new LinkedHashSet<>());
        in.add(uid);
        JsonObject notice = new JsonObject();
        notice.addProperty("room_id", String.valueOf(roomId));
        notice.add("member", store.member(uid));
        notice.addProperty("online_num", online(roomId));
        notice.addProperty("timestamp", System.currentTimeMillis());
        broadcast(roomId, "chatRoomMemberIn", notice, conn);
        JsonObject entered = notice.deepCopy();
        entered.add("room_info", room == null ? JsonNull.INSTANCE : store.roomJson(room));
        entered.add("additional", room == null ? JsonNull.INSTANCE : RoomApi.additional(store, room, uid));
        JsonObject seats = new JsonObject();
        for (Map.Entry<Integer, Seat> seat : new TreeMap<>(queues.getOrDefault(roomId, Map.of())).entrySet()) {
            seats.addProperty(String.valueOf(seat.getKey()), seat.getValue().value);
        }
        if (room != null && room.get("type").getAsInt() == 9 && room.get("uid").getAsLong() != uid && !seats.has("-1")) {
            // to its viewers an open video live's host is on its host seat (-1), whose member its header reads (the host's app seats itself)
            seats.addProperty("-1", store.member(room.get("uid").getAsLong()).toString());
        }
        entered.add("queue_list", seats);
        entered.add("mic_list", RoomApi.micStates(store, roomId));
        return entered;
    }

    /** Head count: the store's for an opened room (HTTP entries included), the socket's for the public room. */
    private int online(long roomId) {
        Set<Long> in = store.members.get(roomId);
        return in != null ? in.size() : roomMembers.getOrDefault(roomId, Set.of()).size();
    }

    private void leave(WebSocket conn, Session session, long roomId) {
        if (!session.rooms.remove(roomId)) {
            return;
        }
        Set<Long> in = roomMembers.getOrDefault(roomId, new LinkedHashSet<>());
        in.remove(session.uid);
        store.members.getOrDefault(roomId, new LinkedHashSet<>()).remove(session.uid);
        Map<Integer, Seat> seats = queues.getOrDefault(roomId, new HashMap<>());
        for (Map.Entry<Integer, Seat> seat : new ArrayList<>(seats.entrySet())) {
            if (seat.getValue().uid == session.uid) {
                seats.remove(seat.getKey());
                queueNotice(roomId, seat.getKey(), "", 2);
            }
        }
        JsonObject notice = new JsonObject();
        notice.addProperty("room_id", String.valueOf(roomId));
        notice.addProperty("uid", String.valueOf(session.uid));
        notice.addProperty("online_num", online(roomId));
        notice.addProperty("timestamp", System.currentTimeMillis());
        broadcast(roomId, "chatRoomMemberExit", notice, conn);
    }

    private JsonElement queue(Session session, long roomId, JsonObject data, boolean take) throws Api.Fail {
        if (!session.rooms.contains(roomId)) {
            throw new Api.Fail(403, "not in this room");
        }
        if (!data.has("key")) {
            throw new Api.Fail(400, "missing key");
        }
        int key = data.get("key").getAsInt();
        Map<Integer, Seat> seats = queues.computeIfAbsent(roomId, k -> new HashMap<>());
        String value = "";
        if (take) {
            JsonElement given = data.has("value") ? data.get("value") : data.get("content");
            value = given == null || given.isJsonNull() ? store.member(session.uid).toString()
                    : given.isJsonPrimitive() ? given.getAsString() : given.toString();
            JsonElement sent = JsonParser.parseString(value);
            if (sent.isJsonObject() && sent.getAsJsonObject().has("account")) {
                // the member sent for the seat (an invite sends the account alone) carries the user's public number and exclusive title as kept here
                JsonObject known = store.member(sent.getAsJsonObject().get("account").getAsLong());
                sent.getAsJsonObject().add("erbanNo", known.get("erbanNo"));
                sent.getAsJsonObject().add("hasPrettyErbanNo", known.get("hasPrettyErbanNo"));
                sent.getAsJsonObject().add("exclusiveTitle", known.get("exclusiveTitle"));
                value = sent.toString();
            }
            Seat held = seats.get(key);
            JsonObject room = store.room(roomId);
            boolean owner = room != null && room.get("uid").getAsLong() == session.uid;
            if (held != null && held.uid != session.uid && !owner) {
                throw new Api.Fail(409, "seat " + key + " is taken");
            }
            seats.put(key, new Seat(session.uid, value));
        } else if (seats.remove(key) == null) {
            throw new Api.Fail(404, "seat " + key + " is free");
        }
        queueNotice(roomId, key, value, take ? 1 : 2);
        return JsonNull.INSTANCE;
    }

    /** uid takes the seat at key of the room, as their socket's updateQueue with no value does; the room hears it. */
    void takeSeat(long roomId, long uid, int key) {
        String value = store.member(uid).toString();
        queues.computeIfAbsent(roomId, k -> new HashMap<>()).put(key, new Seat(uid, value));
        queueNotice(roomId, key, value, 1);
    }

    /** The uids on the room's mic seats. */
    static Set<Long> seated(long roomId) {
        RoomSocket socket = running;
        Set<Long> uids = new LinkedHashSet<>();
        if (socket != null) {
            synchronized (socket.store) {
                for (Seat seat : socket.queues.getOrDefault(roomId, Map.of()).values()) {
                    uids.add(seat.uid);
                }
            }
        }
        return uids;
    }

    /** The seats of the room held by users no longer in it; with free, they are freed and the room hears it. */
    static List<Integer> strandedSeats(long roomId, boolean free) {
        RoomSocket socket = running;
        List<Integer> stranded = new ArrayList<>();
        if (socket == null) {
            return stranded;
        }
        synchronized (socket.store) {
            Map<Integer, Seat> seats = socket.queues.getOrDefault(roomId, new HashMap<>());
            for (Map.Entry<Integer, Seat> seat : new TreeMap<>(seats).entrySet()) {
                if (!socket.store.members.getOrDefault(roomId, Set.of()).contains(seat.getValue().uid)) {
                    stranded.add(seat.getKey());
                    if (free) {
                        seats.remove(seat.getKey());
                        socket.queueNotice(roomId, seat.getKey(), "", 2);
                    }
                }
            }
        }
        return stranded;
    }

    private void queueNotice(long roomId, int key, String value, int type) {
        JsonObject notice = new JsonObject();
        notice.addProperty("room_id", String.valueOf(roomId));
        notice.addProperty("key", key);
        notice.addProperty("value", value);
        notice.addProperty("type", type);
        broadcast(roomId, "QueueMemberUpdateNotice", notice, null);
    }

    /** Sends a notice to every socket in the room but except. */
    private void broadcast(long roomId, String route, JsonObject reqData, WebSocket except) {
        JsonObject notice = new JsonObject();
        notice.addProperty("id", 0);
        notice.addProperty("route", route);
        notice.add("req_data", reqData);
        List<WebSocket> to = new ArrayList<>();
        for (Map.Entry<WebSocket, Session> entry : sessions.entrySet()) {
            if (entry.getKey() != except && entry.getValue().rooms.contains(roomId)) {
                to.add(entry.getKey());
            }
        }
        for (WebSocket conn : to) {
            send(conn, notice);
        }
    }

    private static void send(WebSocket conn, JsonObject json) {
        if (!conn.isOpen()) {
            return;
        }
        try {
            JsonObject frame = new JsonObject();
            frame.addProperty("ed", Protocol.encrypt(json.toString()));
            conn.send(frame.toString());
        } catch (Exception e) {
            Backend.log("room socket: send failed " + e);
        }
    }
}
