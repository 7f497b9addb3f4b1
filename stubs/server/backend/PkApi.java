// Stand-in for the app's backend: host-vs-host PK of video live rooms (invite, agree, reject, random match, scores, result), paid lives (the host's switch, tickets), viewers' link-mic with a live room's host, and patrols' warnings and kick-outs of live hosts, answered from the store.
package server.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A host of an open video live room (type 9) invites another such room to a PK: the invited host
 * hears of it on the room socket ("roomMatchPkInvite", the inviting room), then agrees, and both
 * rooms hear the PK is ready ("roomMatchPkReady", each with the other room), or refuses, and the
 * inviter hears so ("roomMatchPkReject", the refusing room). A room in a PK or with an invite
 * pending is neither offered nor invited; a host's finish ends their room's PK and invites.
 * A host may instead ask for a random opponent ("start"): the room waits until another live room
 * asks too, then both hear the PK is ready, as after an agreed invite. During a PK each gift sent in
 * one of its rooms raises that room's score, and both rooms hear the scores ("roomMatchPkScore",
 * each from its own side); after PK_MS both hear the result ("roomMatchPkResult": 1 won, 2 lost,
 * 0 draw, with the losing host), or 3 (cancelled) when a host finishes it before.
 */
final class PkApi {

    /** One store's pending invites (invited room id to inviting room id) and running PKs (each room to the other). */
    private static final class State {
        final Map<Long, Long> invites = new HashMap<>();
        final Map<Long, Long> running = new HashMap<>();
        /** Rooms waiting for a random opponent, first come first matched. */
        final Set<Long> waiting = new LinkedHashSet<>();
        /** A running PK's room: its score (the gold of the gifts sent in it) and what each sender gave. */
        final Map<Long, Map<Long, Double>> senders = new HashMap<>();
        final Map<Long, Long> startTime = new HashMap<>();
        final Map<Long, ServerClock.Step> ends = new HashMap<>();
        /** A live room's link-mic rows (MicroApplyInfo by uid): score is when they asked (seconds), 0 once the host agreed. */
        final Map<Long, Map<Long, JsonObject>> micRows = new HashMap<>();

        boolean busy(long roomId) {
            return running.containsKey(roomId) || invites.containsKey(roomId) || invites.containsValue(roomId)
                    || waiting.contains(roomId);
        }

        double score(long roomId) {
            return senders.getOrDefault(roomId, new HashMap<>()).values().stream().mapToDouble(Double::doubleValue).sum();
        }
    }

    private static final Map<Store, State> STATES = new WeakHashMap<>();
    /** How long a PK runs before its result. */
    static final long PK_MS = 6 * 60_000;
    private static final String MIC_CLOSED = "The host has turned off link requests";

    private PkApi() {
    }

    static void register(Map<String, Api.Handler> table) {
        table.put("/room/pk/v2/invite/recommend/list", PkApi::recommend);
        table.put("/room/pk/v2/invite", PkApi::invite);
        table.put("/room/pk/v2/invite/agree", PkApi::agree);
        table.put("/room/pk/v2/invite/reject", PkApi::reject);
        table.put("/room/pk/v2/finish", PkApi::finish);
        table.put("/room/pk/v2/start", PkApi::startMatch);
        table.put("/room/pk/v2/cancel", PkApi::cancelMatch);
        registerFeeRoom(table);
        table.put("/external/admin/app/warn", PkApi::warnAnchor);
        table.put("/external/admin/app/kickAnchor", PkApi::kickAnchor);
        table.put("/room/connectMic/getMyMicStatus", PkApi::micStatus);
        table.put("/room/connectMic/apply", PkApi::micApply);
        table.put("/room/connectMic/cancel", PkApi::micCancel);
        table.put("/room/connectMic/list", req -> {
            ownRoom(req, req.auth());
            return micList(micRows(req));
        });
        table.put("/room/connectMic/agree", req -> micAnswer(req, true));
        table.put("/room/connectMic/reject", req -> micAnswer(req, false));
        table.put("/room/setRoomConnectMic", PkApi::micSwitch);
    }

    private static State state(Api.Req req) {
        return state(req.store);
    }

    private static State state(Store store) {
        synchronized (STATES) {
            return STATES.computeIfAbsent(store, k -> new State());
        }
    }

    /** The asker's own open video live room, named by roomId. */
    private static JsonObject ownRoom(Api.Req req, long uid) throws Api.Fail {
        JsonObject room = req.store.room(req.lng("roomId"));
        if (room == null || room.get("uid").getAsLong() != uid) {
            throw new Api.Fail(400, "not your room");
        }
        return room;
    }

    private static JsonObject liveRoom(Api.Req req, long roomId) throws Api.Fail {
        JsonObject room = req.store.room(roomId);
        if (room == null || !room.get("valid").getAsBoolean() || room.get("type").getAsInt() != 9) {
            throw new Api.Fail(404, "the room is not live");
        }
        return room;
    }

    /** A page (pageNum from 1, pageSize) of the other open video live rooms free for a PK. */
    private static JsonElement recommend(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        State state = state(req);
        int pageNum = (int) Math.max(1, req.lng("pageNum"));
        int pageSize = (int) Math.max(1, req.lng("pageSize"));
        JsonArray list = new JsonArray();
        int skip = (pageNum - 1) * pageSize;
        for (JsonObject room : req.store.roomsByOwner.values()) {
            if (room.get("uid").getAsLong() == uid || !room.get("valid").getAsBoolean()
                    || room.get("type").getAsInt() != 9 || state.busy(room.get("roomId").getAsLong())) {
                continue;
            }
            if (skip-- > 0) {
                continue;
            }
            if (list.size() == pageSize) {
                break;
            }
            JsonObject row = req.store.roomJson(room);
            row.addProperty("itemType", 10);
            row.addProperty("onlineFlag", true);
            list.add(row);
        }
        return list;
    }

    /** The asker's room (roomId) invites inviteRoomId; its host is told. */
    private static JsonElement invite(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        State state = state(req);
        JsonObject own = ownRoom(req, uid);
        JsonObject other = liveRoom(req, req.lng("inviteRoomId"));
        long from = own.get("roomId").getAsLong();
        long to = other.get("roomId").getAsLong();
        if (from == to) {
            throw new Api.Fail(400, "you cannot invite your own room");
        }
        if (state.busy(from) || state.busy(to)) {
            throw new Api.Fail(400, "the room is in a PK");
        }
        state.invites.put(to, from);
        RoomSocket.notifyUser(other.get("uid").getAsLong(), "roomMatchPkInvite", req.store.roomJson(own));
        return JsonNull.INSTANCE;
    }

    /** The asker's room (roomId), whose pending invite from initiatorRoomId is answered: it is no longer pending. */
    private static JsonObject answeredInvite(Api.Req req, State state) throws Api.Fail {
        JsonObject own = ownRoom(req, req.auth());
        long to = own.get("roomId").getAsLong();
        if (!Long.valueOf(req.lng("initiatorRoomId")).equals(state.invites.get(to))) {
            throw new Api.Fail(404, "the invite has ended");
        }
        state.invites.remove(to);
        return own;
    }

    /** The invited host (roomId) agrees to initiatorRoomId's invite: both rooms hear the PK is ready. */
    private static JsonElement agree(Api.Req req) throws Api.Fail {
        State state = state(req);
        JsonObject own = answeredInvite(req, state);
        long to = own.get("roomId").getAsLong();
        startPk(req.store, state, liveRoom(req, req.lng("initiatorRoomId")), own);
        return JsonNull.INSTANCE;
    }

    /** The asker's room (roomId) asks for a random opponent: the first other live room waiting, else it waits. */
    private static JsonElement startMatch(Api.Req req) throws Api.Fail {
        State state = state(req);
        JsonObject own = liveRoom(req, ownRoom(req, req.auth()).get("roomId").getAsLong());
        long roomId = own.get("roomId").getAsLong();
        if (state.busy(roomId)) {
            throw new Api.Fail(400, "the room is in a PK");
        }
        for (long other : state.waiting) {
            JsonObject room = req.store.room(other);
            if (room != null && room.get("valid").getAsBoolean()) {
                state.waiting.remove(other);
                startPk(req.store, state, room, own);
                return JsonNull.INSTANCE;
            }
        }
        state.waiting.add(roomId);
        return JsonNull.INSTANCE;
    }

    /** The asker's room (roomId) stops waiting for a random opponent. */
    private static JsonElement cancelMatch(Api.Req req) throws Api.Fail {
        state(req).waiting.remove(ownRoom(req, req.auth()).get("roomId").getAsLong());
        return JsonNull.INSTANCE;
    }

    /** The two rooms' PK starts: both hear it is ready, its result is due in PK_MS. */
    private static void startPk(Store store, State state, JsonObject first, JsonObject second) {
        long a = first.get("roomId").getAsLong();
        long b = second.get("roomId").getAsLong();
        for (long roomId : new long[]{a, b}) {
            state.running.put(roomId, roomId == a ? b : a);
            state.senders.put(roomId, new LinkedHashMap<>());
            state.startTime.put(roomId, ServerClock.now());
        }
        ServerClock.Step end = ServerClock.schedule(() -> {
            synchronized (store) {
                if (Long.valueOf(b).equals(state.running.get(a))) {
                    end(store, state, a, false);
                }
            }
        }, PK_MS, 0);
        state.ends.put(a, end);
        state.ends.put(b, end);
        RoomSocket.notifyRoomCustom(a, "roomMatchPkReady", readyInfo(store, second));
        RoomSocket.notifyRoomCustom(b, "roomMatchPkReady", readyInfo(store, first));
    }

    /** roomId's PK is over: both rooms hear their result (3 to both when cancelled). */
    private static void end(Store store, State state, long roomId, boolean cancelled) {
        long other = state.running.remove(roomId);
        state.running.remove(other);
        ServerClock.Step step = state.ends.remove(roomId);
        state.ends.remove(other);
        if (step != null) {
            step.cancel();
        }
        double score = state.score(roomId);
        double otherScore = state.score(other);
        long loser = score < otherScore ? roomId : otherScore < score ? other : 0;
        JsonObject loserRoom = loser == 0 ? null : store.room(loser);
        for (long side : new long[]{roomId, other}) {
            JsonObject result = new JsonObject();
            result.addProperty("roomId", side);
            result.addProperty("otherRoomId", side == roomId ? other : roomId);
            result.addProperty("result", cancelled ? 3 : loser == 0 ? 0 : loser == side ? 2 : 1);
            result.addProperty("loseUid", cancelled || loserRoom == null ? 0 : loserRoom.get("uid").getAsLong());
            RoomSocket.notifyRoomCustom(side, "roomMatchPkResult", result);
        }
        for (long side : new long[]{roomId, other}) {
            state.senders.remove(side);
            state.startTime.remove(side);
        }
    }

    /**
     * A gift of gold worth was sent by uid in the room roomUid (its id or its owner): while the room
     * is in a PK it raises the room's score, and both rooms hear the scores.
     */
    static void giftSent(Store store, long roomUid, long uid, double gold) {
        JsonObject room = store.room(roomUid);
        State state = state(store);
        if (room == null || !state.running.containsKey(room.get("roomId").getAsLong())) {
            return;
        }
        long roomId = room.get("roomId").getAsLong();
        long other = state.running.get(roomId);
        state.senders.get(roomId).merge(uid, gold, Double::sum);
        RoomSocket.notifyRoomCustom(roomId, "roomMatchPkScore", valueInfo(store, state, roomId, other));
        RoomSocket.notifyRoomCustom(other, "roomMatchPkScore", valueInfo(store, state, other, roomId));
    }

    /** The PK's values as roomId sees them: PkValueInfo. */
    private static JsonObject valueInfo(Store store, State state, long roomId, long other) {
        JsonObject info = new JsonObject();
        info.addProperty("roomId", roomId);
        info.addProperty("otherRoomId", other);
        info.addProperty("diamondNum", (long) state.score(roomId));
        info.addProperty("otherDiamondNum", (long) state.score(other));
        info.addProperty("durationSecond", (ServerClock.now() - state.startTime.get(roomId)) / 1000);
        info.addProperty("pkResult", 0);
        info.add("roomSenders", senders(store, state.senders.get(roomId)));
        info.add("otherRoomSenders", senders(store, state.senders.get(other)));
        return info;
    }

    /** A room's senders, the most giving first: ContributeInfo. */
    private static JsonArray senders(Store store, Map<Long, Double> given) {
        JsonArray list = new JsonArray();
        given.entrySet().stream().sorted((x, y) -> Double.compare(y.getValue(), x.getValue())).forEach(entry -> {
            JsonObject user = store.user(entry.getKey());
            JsonObject sender = new JsonObject();
            sender.addProperty("uid", entry.getKey());
            sender.addProperty("score", entry.getValue());
            if (user != null) {
                sender.add("avatar", user.get("avatar"));
                sender.add("erbanNo", user.get("erbanNo"));
            }
            list.add(sender);
        });
        return list;
    }

    /** The invited host (roomId) refuses initiatorRoomId's invite; its host is told. */
    private static JsonElement reject(Api.Req req) throws Api.Fail {
        JsonObject own = answeredInvite(req, state(req));
        JsonObject initiator = req.store.room(req.lng("initiatorRoomId"));
        if (initiator != null) {
            RoomSocket.notifyUser(initiator.get("uid").getAsLong(), "roomMatchPkReject", req.store.roomJson(own));
        }
        return JsonNull.INSTANCE;
    }

    /** The host of roomId ends its PK (and the invites it sent or got). */
    private static JsonElement finish(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        State state = state(req);
        long roomId = ownRoom(req, uid).get("roomId").getAsLong();
        if (state.running.containsKey(roomId)) {
            end(req.store, state, roomId, true);
        }
        state.waiting.remove(roomId);
        state.invites.remove(roomId);
        state.invites.values().removeIf(from -> from == roomId);
        return JsonNull.INSTANCE;
    }

    /** What a room hears of the room it PKs with: PkReadyInfo. */
    private static JsonObject readyInfo(Store store, JsonObject other) {
        long owner = other.get("uid").getAsLong();
        JsonObject user = store.user(owner);
        JsonObject info = new JsonObject();
        info.addProperty("pkRoomId", other.get("roomId").getAsLong());
        info.addProperty("pkRoomUid", owner);
        info.addProperty("nick", user == null ? "" : user.get("nick").getAsString());
        info.addProperty("avatar", user == null ? "" : user.get("avatar").getAsString());
        info.addProperty("pkRoomKey", String.valueOf(other.get("roomId").getAsLong()));
        return info;
    }

    // ---- paid live (fee room): the host's switch, the tickets bought (the entry gift sent to the host) and their list

    /** One store's paid live rooms: room id to the tickets bought there since it opened as paid. */
    private static final Map<Store, Map<Long, List<JsonObject>>> TICKETS = new WeakHashMap<>();

    private static List<JsonObject> tickets(Store store, long roomId) {
        synchronized (TICKETS) {
            return TICKETS.computeIfAbsent(store, k -> new HashMap<>()).computeIfAbsent(roomId, k -> new ArrayList<>());
        }
    }

    /**
     * The app's own paths: its host opens its room as paid (changeType 1, the ticket the gift giftId) or frees it (0),
     * which the room info then carries (feeRoomStatus, enterRoomGift); the entry gift sent to the host in its paid room
     * is a ticket; the host reads a page of the tickets (pageNum from 1, pageSize) with their count and the gift.
     */
    private static void registerFeeRoom(Map<String, Api.Handler> table) {
        table.put("/change/gold", req -> {
            long uid = req.auth();
            JsonObject room = Api.found(req.store.room(req.lng("roomUid")), "room");
            if (room.get("uid").getAsLong() != uid) {
                throw new Api.Fail(400, "not your room");
            }
            boolean open = req.lng("changeType") == 1;
            JsonObject gift = req.store.gifts.get((int) req.lng("giftId"));
            if (open && gift == null) {
                throw new Api.Fail(8000, "this gift is no longer offered");
            }
            room.addProperty("feeRoomStatus", open ? 1 : 0);
            if (open) {
                room.add("enterRoomGift", gift.deepCopy());
                tickets(req.store, room.get("roomId").getAsLong()).clear();
            }
            return JsonNull.INSTANCE;
        });
        Api.Handler send = table.get("/gift/sendV10");
        table.put("/gift/sendV10", req -> {
            JsonElement sent = send.handle(req);
            JsonObject room = req.store.room(req.lng("roomUid"));
            if (room != null && room.has("feeRoomStatus") && room.get("feeRoomStatus").getAsInt() == 1
                    && room.get("enterRoomGift").getAsJsonObject().get("giftId").getAsLong() == req.lng("giftId")
                    && room.get("uid").getAsLong() == req.lng("targetUid")) {
                JsonObject user = req.store.user(req.auth());
                JsonObject record = new JsonObject();
                record.addProperty("uid", req.auth());
                record.add("nick", user.get("nick"));
                record.add("avatar", user.get("avatar"));
                record.addProperty("createTime", System.currentTimeMillis());
                tickets(req.store, room.get("roomId").getAsLong()).add(record);
            }
            return sent;
        });
        table.put("/search/room", req -> {
            req.auth();
            JsonObject room = Api.found(req.store.room(req.lng("roomUid")), "room");
            List<JsonObject> bought = tickets(req.store, room.get("roomId").getAsLong());
            int size = (int) Math.max(1, req.lng("pageSize"));
            int from = (int) Math.max(0, req.lng("pageNum") - 1) * size;
            JsonArray records = new JsonArray();
            for (int i = from; i < bought.size() && i < from + size; i++) {
                records.add(bought.get(i));
            }
            JsonObject info = new JsonObject();
            info.addProperty("totalCount", bought.size());
            info.add("records", records);
            info.add("gift", room.get("enterRoomGift"));
            return info;
        });
    }

    /*
     * A viewer of a video live room asks its host to link (type 0 audio, 1 video): the host hears of
     * it ("roomClientMicApply", or "roomClientMicCancel" when it is taken back, each with who asked
     * and how many wait), lists those asking and those linked, and agrees or refuses; the viewer
     * hears which ("roomClientMicAgree" / "roomClientMicReject"). With the host's switch off, asks are
     * refused and a viewer not linked hears link-mic is closed (status 0).
     */

    /** The rows of the live room roomId. */
    private static Map<Long, JsonObject> micRows(Api.Req req) throws Api.Fail {
        long roomId = liveRoom(req, req.lng("roomId")).get("roomId").getAsLong();
        return state(req).micRows.computeIfAbsent(roomId, k -> new LinkedHashMap<>());
    }

    private static int micWaiting(Map<Long, JsonObject> rows) {
        return (int) rows.values().stream().filter(row -> row.get("score").getAsLong() != 0).count();
    }

    /** Whether the host of room lets its viewers ask for a link (the room info's isCanConnectMic 1). */
    private static boolean micOpen(JsonObject room) {
        return room.get("isCanConnectMic").getAsInt() == 1;
    }

    /** The host turns link asks in their room on (isCanConnectMic 1) or off (asks waiting dropped); the room info. */
    private static JsonElement micSwitch(Api.Req req) throws Api.Fail {
        JsonObject room = req.store.roomsByOwner.get(req.auth());
        if (room == null) {
            throw new Api.Fail(404, "no room");
        }
        room.addProperty("isCanConnectMic", req.lng("isCanConnectMic"));
        if (!micOpen(room)) {
            state(req).micRows.getOrDefault(room.get("roomId").getAsLong(), new HashMap<>()).values()
                    .removeIf(row -> row.get("score").getAsLong() != 0);
        }
        return req.store.roomJson(room);
    }

    /** The asker's link in roomId: LianMicroStatusInfo (3 linked, 2 asking, 1 none, 0 closed by the host), with how many ask. */
    private static JsonElement micStatus(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        Map<Long, JsonObject> rows = micRows(req);
        JsonObject row = rows.get(uid);
        JsonObject info = new JsonObject();
        boolean open = micOpen(liveRoom(req, req.lng("roomId")));
        info.addProperty("status", row == null ? (open ? 1 : 0) : row.get("score").getAsLong() == 0 ? 3 : 2);
        if (row == null && !open) {
            info.addProperty("message", MIC_CLOSED);
        }
        info.addProperty("type", row == null ? 0 : row.get("type").getAsInt());
        info.addProperty("connectNum", micWaiting(rows));
        return info;
    }

    /** A viewer of roomId asks its host to link with the type asked. */
    private static JsonElement micApply(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        JsonObject room = liveRoom(req, req.lng("roomId"));
        long host = room.get("uid").getAsLong();
        if (uid == host) {
            throw new Api.Fail(400, "the host cannot apply");
        }
        if (!micOpen(room)) {
            throw new Api.Fail(400, MIC_CLOSED);
        }
        Map<Long, JsonObject> rows = micRows(req);
        JsonObject user = req.store.user(uid);
        JsonObject row = new JsonObject();
        for (String key : new String[]{"uid", "nick", "avatar", "gender"}) {
            row.add(key, user.get(key));
        }
        row.addProperty("type", req.lng("type"));
        row.addProperty("score", ServerClock.now() / 1000);
        rows.put(uid, row);
        notifyHost(req, host, "roomClientMicApply", uid, rows);
        return JsonNull.INSTANCE;
    }

    /** The viewer takes their ask (or link) in roomId back. */
    private static JsonElement micCancel(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        Map<Long, JsonObject> rows = micRows(req);
        if (rows.remove(uid) != null) {
            notifyHost(req, liveRoom(req, req.lng("roomId")).get("uid").getAsLong(), "roomClientMicCancel", uid, rows);
        }
        return JsonNull.INSTANCE;
    }

    /** The host hears who asked or took it back: RoomMicroApplyInfo in custom.data. */
    private static void notifyHost(Api.Req req, long host, String route, long uid, Map<Long, JsonObject> rows) {
        JsonObject info = new JsonObject();
        info.addProperty("applyUid", uid);
        info.add("userInfo", req.store.user(uid));
        info.addProperty("total", micWaiting(rows));
        info.addProperty("timestamp", ServerClock.now());
        RoomSocket.notifyUserRaw(host, route, customData(info));
    }

    /** req_data {custom: {data}}, data as an object (as these routes' client reads it). */
    private static JsonObject customData(JsonObject data) {
        JsonObject custom = new JsonObject();
        custom.add("data", data);
        JsonObject reqData = new JsonObject();
        reqData.add("custom", custom);
        return reqData;
    }

    /** The host's list of roomId: RoomMicroApplyInfo (applyList, total waiting). */
    private static JsonElement micList(Map<Long, JsonObject> rows) {
        JsonArray list = new JsonArray();
        rows.values().forEach(row -> list.add(row.deepCopy()));
        JsonObject info = new JsonObject();
        info.add("applyList", list);
        info.addProperty("total", micWaiting(rows));
        return info;
    }

    /** The host of roomId agrees to (or refuses) tgUid's ask; tgUid hears which; the list as it is then. */
    private static JsonElement micAnswer(Api.Req req, boolean agree) throws Api.Fail {
        JsonObject room = ownRoom(req, req.auth());
        Map<Long, JsonObject> rows = micRows(req);
        long tgUid = req.lng("tgUid");
        JsonObject row = rows.get(tgUid);
        if (row == null || row.get("score").getAsLong() == 0) {
            throw new Api.Fail(404, "the apply has ended");
        }
        JsonObject result = new JsonObject();
        result.addProperty("roomId", room.get("roomId").getAsLong());
        if (agree) {
            row.addProperty("score", 0);
        } else {
            rows.remove(tgUid);
            result.addProperty("message", "The host declined your link request");
        }
        RoomSocket.notifyUserRaw(tgUid, agree ? "roomClientMicAgree" : "roomClientMicReject", customData(result));
        return micList(rows);
    }

    /** The open live room (roomId) a patrol (userRoles 3) acts on. */
    private static JsonObject patrolled(Api.Req req) throws Api.Fail {
        JsonObject patrol = req.store.profiles.get(req.auth());
        if (!patrol.has("userRoles") || !patrol.getAsJsonArray("userRoles").contains(new JsonPrimitive(3))) {
            throw new Api.Fail(403, "only a patrol may do this");
        }
        JsonObject room = req.store.room(req.lng("roomId"));
        if (room == null || !room.get("valid").getAsBoolean()) {
            throw new Api.Fail(404, "room is closed");
        }
        return room;
    }

    /** A patrol warns a live room's host for a reason: the host hears it. */
    private static JsonElement warnAnchor(Api.Req req) throws Api.Fail {
        JsonObject room = patrolled(req);
        JsonObject warning = new JsonObject();
        warning.addProperty("reason_msg", req.need("reason"));
        RoomSocket.notifyUserRaw(room.get("uid").getAsLong(), "ChatRoomMemberWanMesg", warning);
        return JsonNull.INSTANCE;
    }

    /** A patrol puts a live room's host out: the room closes and its host hears so. */
    private static JsonElement kickAnchor(Api.Req req) throws Api.Fail {
        JsonObject room = patrolled(req);
        long roomId = room.get("roomId").getAsLong();
        room.addProperty("valid", false);
        req.store.members.get(roomId).clear();
        JsonObject kicked = new JsonObject();
        kicked.addProperty("room_id", String.valueOf(roomId));
        kicked.addProperty("uid", room.get("uid").getAsString());
        kicked.addProperty("reason_no", 100211);
        kicked.addProperty("reason_msg", "put out by a patrol");
        RoomSocket.notifyRoom(roomId, "ChatRoomMemberKicked", kicked);
        return JsonNull.INSTANCE;
    }
}
