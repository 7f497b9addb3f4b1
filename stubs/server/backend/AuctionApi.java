// Stand-in for the app's backend: the auction room's sign-up list (join, cancel, priority cards), kept in memory.
package server.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Users sign up in a room to be auctioned, for a project and a number of days. The list is served in sign-up
 * order, except that priority cards (bought with gold) move an entry up: more cards first.
 */
final class AuctionApi {

    /** The gold one priority card costs. */
    static final int CARD_PRICE = 10;

    /** Per store (one a server run): roomId to the signed-up uid to its entry (day, project, cardNum), in sign-up order. */
    private static final Map<Store, Map<Long, Map<Long, JsonObject>>> SIGN_UPS = Collections.synchronizedMap(new WeakHashMap<>());

    private AuctionApi() {
    }

    static void register(Map<String, Api.Handler> table) {
        table.put("/room/auction/list", AuctionApi::list);
        table.put("/room/auction/join", AuctionApi::join);
        table.put("/room/auction/sendCard", AuctionApi::sendCard);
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
}
