// Stand-in for the app's backend: host-vs-host PK of video live rooms (invite, agree, reject), answered from the store.
package server.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A host of an open video live room (type 9) invites another such room to a PK: the invited host
 * hears of it on the room socket ("roomMatchPkInvite", the inviting room), then agrees, and both
 * rooms hear the PK is ready ("roomMatchPkReady", each with the other room), or refuses, and the
 * inviter hears so ("roomMatchPkReject", the refusing room). A room in a PK or with an invite
 * pending is neither offered nor invited; a host's finish ends their room's PK and invites.
 */
final class PkApi {

    /** One store's pending invites (invited room id to inviting room id) and running PKs (each room to the other). */
    private static final class State {
        final Map<Long, Long> invites = new HashMap<>();
        final Map<Long, Long> running = new HashMap<>();

        boolean busy(long roomId) {
            return running.containsKey(roomId) || invites.containsKey(roomId) || invites.containsValue(roomId);
        }
    }

    private static final Map<Store, State> STATES = new WeakHashMap<>();

    private PkApi() {
    }

    static void register(Map<String, Api.Handler> table) {
        table.put("/room/pk/v2/invite/recommend/list", PkApi::recommend);
        table.put("/room/pk/v2/invite", PkApi::invite);
        table.put("/room/pk/v2/invite/agree", PkApi::agree);
        table.put("/room/pk/v2/invite/reject", PkApi::reject);
        table.put("/room/pk/v2/finish", PkApi::finish);
    }

    private static State state(Api.Req req) {
        synchronized (STATES) {
            return STATES.computeIfAbsent(req.store, k -> new State());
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

    /** The invited host (roomId) agrees to initiatorRoomId's invite: both rooms hear the PK is ready. */
    private static JsonElement agree(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        State state = state(req);
        JsonObject own = ownRoom(req, uid);
        long to = own.get("roomId").getAsLong();
        long from = req.lng("initiatorRoomId");
        if (!Long.valueOf(from).equals(state.invites.get(to))) {
            throw new Api.Fail(404, "the invite has ended");
        }
        state.invites.remove(to);
        state.running.put(from, to);
        state.running.put(to, from);
        JsonObject initiator = liveRoom(req, from);
        RoomSocket.notifyRoomCustom(from, "roomMatchPkReady", readyInfo(req.store, own));
        RoomSocket.notifyRoomCustom(to, "roomMatchPkReady", readyInfo(req.store, initiator));
        return JsonNull.INSTANCE;
    }

    /** The invited host (roomId) refuses initiatorRoomId's invite; its host is told. */
    private static JsonElement reject(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        State state = state(req);
        JsonObject own = ownRoom(req, uid);
        long to = own.get("roomId").getAsLong();
        long from = req.lng("initiatorRoomId");
        if (!Long.valueOf(from).equals(state.invites.remove(to))) {
            throw new Api.Fail(404, "the invite has ended");
        }
        JsonObject initiator = req.store.room(from);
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
        Long other = state.running.remove(roomId);
        if (other != null) {
            state.running.remove(other);
        }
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
}
