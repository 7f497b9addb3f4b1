// Stand-in for the app's backend: the audio room plays (auction sign-ups and priority cards, blind-date sign-ups), kept in memory.
package server.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Users sign up in a room to be auctioned, for a project and a number of days. The list is served in sign-up
 * order, except that priority cards (bought with gold) move an entry up: more cards first.
 */
final class RoomPlaysApi {

    /** The gold one priority card costs. */
    static final int CARD_PRICE = 10;

    /** Per store (one a server run): roomId to the uids signed up for the room's blind date, in sign-up order. */
    private static final Map<Store, Map<Long, Set<Long>>> PAIR_SIGN_UPS = Collections.synchronizedMap(new WeakHashMap<>());

    /** Per store (one a server run): roomId to the signed-up uid to its entry (day, project, cardNum), in sign-up order. */
    private static final Map<Store, Map<Long, Map<Long, JsonObject>>> SIGN_UPS = Collections.synchronizedMap(new WeakHashMap<>());

    private RoomPlaysApi() {
    }

    static void register(Map<String, Api.Handler> table) {
        table.put("/room/auction/list", RoomPlaysApi::list);
        table.put("/room/auction/join", RoomPlaysApi::join);
        table.put("/room/auction/sendCard", RoomPlaysApi::sendCard);
        table.put("/roomctrb/queryByType", RoomPlaysApi::roomRank);
        table.put("/room/pair/join", RoomPlaysApi::pairJoin);
        table.put("/room/pair/list", RoomPlaysApi::pairList);
        table.put("/room/pair/batchCancel", RoomPlaysApi::pairClear);
        table.put("/room/pair/upMic", RoomPlaysApi::pairUpMic);
    }

    private static Map<Long, JsonObject> signUps(Api.Req req) throws Api.Fail {
        JsonObject room = req.store.room(req.lng("roomId"));
        if (room == null) {
            throw new Api.Fail(404, "no such room");
        }
        return SIGN_UPS.computeIfAbsent(req.store, k -> new ConcurrentHashMap<>())
                .computeIfAbsent(room.get("roomId").getAsLong(), k -> new LinkedHashMap<>());
    }

    /** The entry as the client reads it (ParticipateAuctionBean): the user's face and the sign-up. */
    private static JsonObject entryJson(Api.Req req, long uid, JsonObject entry) {
        JsonObject json = entry.deepCopy();
        JsonObject user = req.store.user(uid);
        json.addProperty("uid", uid);
        json.add("nick", user.get("nick"));
        json.add("avatar", user.get("avatar"));
        json.add("gender", user.get("gender"));
        json.addProperty("join", true);
        return json;
    }

    /** The room's sign-ups, most priority cards first, then in sign-up order; "join" tells whether the caller is in. */
    private static JsonElement list(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        Map<Long, JsonObject> signUps = signUps(req);
        JsonObject answer = new JsonObject();
        answer.addProperty("uid", uid);
        answer.addProperty("roomId", req.lng("roomId"));
        JsonArray users = new JsonArray();
        synchronized (signUps) {
            List<Map.Entry<Long, JsonObject>> rows = new ArrayList<>(signUps.entrySet());
            rows.sort((a, b) -> b.getValue().get("cardNum").getAsInt() - a.getValue().get("cardNum").getAsInt());
            for (Map.Entry<Long, JsonObject> row : rows) {
                users.add(entryJson(req, row.getKey(), row.getValue()));
            }
            JsonObject mine = signUps.get(uid);
            answer.addProperty("join", mine != null);
            if (mine != null) {
                answer.add("project", mine.get("project"));
                answer.add("day", mine.get("day"));
            }
            answer.addProperty("count", signUps.size());
        }
        answer.add("userList", users);
        return answer;
    }

    /** type 1 signs the caller up (once), type 2 takes the caller's sign-up back. */
    private static JsonElement join(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        Map<Long, JsonObject> signUps = signUps(req);
        long roomId = req.lng("roomId");
        synchronized (signUps) {
            if (req.lng("type") == 2) {
                JsonObject entry = signUps.remove(uid);
                if (entry == null) {
                    throw new Api.Fail(404, "not signed up for this auction");
                }
                return entryJson(req, uid, entry);
            }
            if (signUps.containsKey(uid)) {
                throw new Api.Fail(400, "already signed up for this auction");
            }
            long day = req.lng("day");
            if (day <= 0) {
                throw new Api.Fail(400, "bad day");
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("roomId", roomId);
            entry.addProperty("day", day);
            entry.addProperty("project", req.need("project"));
            entry.addProperty("cardNum", 0);
            signUps.put(uid, entry);
            return entryJson(req, uid, entry);
        }
    }

    /** Buys num priority cards for the caller's sign-up: CARD_PRICE gold each; the envelope's message tells the result. */
    private static JsonElement sendCard(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        Map<Long, JsonObject> signUps = signUps(req);
        long num = req.lng("num");
        if (num <= 0) {
            throw new Api.Fail(400, "bad num");
        }
        synchronized (signUps) {
            JsonObject entry = signUps.get(uid);
            if (entry == null) {
                throw new Api.Fail(404, "not signed up for this auction");
            }
            double[] wallet = req.store.wallet(uid);
            if (wallet[0] < num * CARD_PRICE) {
                throw new Api.Fail(2103, "not enough gold, please recharge");
            }
            wallet[0] -= num * CARD_PRICE;
            entry.addProperty("cardNum", entry.get("cardNum").getAsInt() + num);
            return entryJson(req, uid, entry);
        }
    }

    // ---- blind date

    private static JsonObject pairRoom(Api.Req req) throws Api.Fail {
        JsonObject room = req.store.room(req.lng("roomId"));
        if (room == null) {
            throw new Api.Fail(404, "no such room");
        }
        return room;
    }

    private static Set<Long> pairSignUps(Api.Req req, JsonObject room) {
        return PAIR_SIGN_UPS.computeIfAbsent(req.store, k -> new ConcurrentHashMap<>())
                .computeIfAbsent(room.get("roomId").getAsLong(), k -> Collections.synchronizedSet(new LinkedHashSet<>()));
    }

    /** type 1 signs the caller up for the room's blind date (the room owner hosts it), type 2 takes it back. */
    private static JsonElement pairJoin(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        JsonObject room = pairRoom(req);
        Set<Long> signUps = pairSignUps(req, room);
        if (req.lng("type") == 2) {
            if (!signUps.remove(uid)) {
                throw new Api.Fail(404, "not signed up for this blind date");
            }
        } else {
            if (room.get("uid").getAsLong() == uid) {
                throw new Api.Fail(400, "the host does not sign up");
            }
            signUps.add(uid);
        }
        return new JsonPrimitive(String.valueOf(signUps.size()));
    }

    /** The signed-up users' faces (ParticipateBlindDateBean), in sign-up order. */
    private static JsonElement pairList(Api.Req req) throws Api.Fail {
        req.auth();
        Set<Long> signUps = pairSignUps(req, pairRoom(req));
        JsonArray list = new JsonArray();
        synchronized (signUps) {
            for (long uid : signUps) {
                JsonObject user = req.store.user(uid);
                JsonObject item = new JsonObject();
                item.addProperty("uid", uid);
                item.add("erbanNo", user.get("erbanNo"));
                item.add("nick", user.get("nick"));
                item.add("avatar", user.get("avatar"));
                item.add("gender", user.get("gender"));
                list.add(item);
            }
        }
        return list;
    }

    /** The host ends the round: the sign-ups are cleared. */
    private static JsonElement pairClear(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        JsonObject room = pairRoom(req);
        if (room.get("uid").getAsLong() != uid) {
            throw new Api.Fail(403, "only the host can clear the list");
        }
        pairSignUps(req, room).clear();
        return new JsonPrimitive("0");
    }

    /** The host invites a signed-up user to a seat: the user leaves the list. */
    private static JsonElement pairUpMic(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        JsonObject room = pairRoom(req);
        if (room.get("uid").getAsLong() != uid) {
            throw new Api.Fail(403, "only the host can invite");
        }
        if (!pairSignUps(req, room).remove(req.lng("targetUid"))) {
            throw new Api.Fail(404, "not signed up for this blind date");
        }
        return new JsonPrimitive(String.valueOf(req.lng("targetUid")));
    }

    // ---- room rankings

    /**
     * A room's ranking ("uid" names the room's owner): type 1 the senders by the gold they gave in the room (as
     * /roomctrb/query), type 2 the receivers by charm. The store keeps gold given in a room per sender only, with
     * no time, so every period (dataType day, week, all) answers the totals since the server started, and the
     * charm list stays empty.
     */
    private static JsonElement roomRank(Api.Req req) throws Api.Fail {
        if (req.store.ticketOwner(req.str("ticket")) == 0) {
            throw new Api.Fail(401, "ticket invalid, please sign in again");
        }
        JsonArray list = new JsonArray();
        if (req.lng("type") == 1) {
            for (JsonElement row : Api.roomContribution(req).getAsJsonArray()) {
                JsonObject item = row.getAsJsonObject();
                item.add("ctrbUid", item.get("uid"));
                list.add(item);
            }
        }
        return list;
    }
}
