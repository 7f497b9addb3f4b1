// Stand-in for the app's backend: the audio room plays (auction sign-ups and priority cards, blind-date sign-ups, turntables, lucky bags, PK votes cast, room-vs-room PK matching and invites, the popular gift, planting beans and the rooms' game list), kept in memory.
package server.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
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
import java.util.concurrent.ThreadLocalRandom;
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

    /** Per store (one a server run): roomId to the room's running auction (RoomAuctionBean) and when it started. */
    private static final Map<Store, Map<Long, Object[]>> AUCTIONS = Collections.synchronizedMap(new WeakHashMap<>());

    /** Per store (one a server run): roomId to the room's open turntable. */
    private static final Map<Store, Map<Long, Turntable>> TURNTABLES = Collections.synchronizedMap(new WeakHashMap<>());

    /** Per store (one a server run): roomId to the room's lucky bags, oldest first. */
    private static final Map<Store, Map<Long, List<LuckyBag>>> LUCKY_BAGS = Collections.synchronizedMap(new WeakHashMap<>());

    /** The entry golds and people counts a new turntable may be set to. */
    private static final int[] TURNTABLE_GOLDS = {10, 50, 100, 500};
    private static final int[] TURNTABLE_PEOPLE = {2, 5, 10, 20};

    private RoomPlaysApi() {
    }

    static void register(Map<String, Api.Handler> table) {
        table.put("/room/auction/list", RoomPlaysApi::list);
        table.put("/room/auction/join", RoomPlaysApi::join);
        table.put("/room/auction/sendCard", RoomPlaysApi::sendCard);
        table.put("/room/auction/start", RoomPlaysApi::auctionStart);
        table.put("/room/auction/end", RoomPlaysApi::auctionEnd);
        table.put("/roomctrb/queryByType", RoomPlaysApi::roomRank);
        table.put("/room/pair/join", RoomPlaysApi::pairJoin);
        table.put("/room/pair/list", RoomPlaysApi::pairList);
        table.put("/room/pair/batchCancel", RoomPlaysApi::pairClear);
        table.put("/room/pair/upMic", RoomPlaysApi::pairUpMic);
        table.put("/turn/initial/information", RoomPlaysApi::turntableOptions);
        table.put("/turn/establish", RoomPlaysApi::turntableCreate);
        table.put("/turn/details", RoomPlaysApi::turntableDetails);
        table.put("/turn/add", RoomPlaysApi::turntableJoin);
        table.put("/turn/start", RoomPlaysApi::turntableStart);
        table.put("/turn/stop", RoomPlaysApi::turntableStop);
        table.put("/room/pkvote/v2/get", RoomPlaysApi::pkRunning);
        table.put("/room/pkvote/v2/vote", RoomPlaysApi::pkVote);
        table.put("/room/lucky/bag/create", RoomPlaysApi::luckyBagCreate);
        table.put("/room/lucky/bag/get", RoomPlaysApi::luckyBagGet);
        table.put("/room/lucky/bag/grab", RoomPlaysApi::luckyBagGrab);
        table.put("/room/lucky/bag/detail", RoomPlaysApi::luckyBagDetail);
        table.put("/room/pk/matching", RoomPlaysApi::pkMatch);
        table.put("/room/pk/cancel", RoomPlaysApi::pkCancelMatch);
        table.put("/room/pk/invite", RoomPlaysApi::pkInvite);
        table.put("/room/pk/handle", RoomPlaysApi::pkAnswerInvite);
        table.put("/room/pk/rewardInfo", RoomPlaysApi::pkRewardInfo);
        table.put("/room/getDetonatingGift", RoomPlaysApi::popularGiftClaim);
        table.put("/user/giftPurse/v4/drawGiftList", RoomPlaysApi::beanPrizes);
        table.put("/user/giftPurse/v4/draw", RoomPlaysApi::beanDraw);
        table.put("/user/giftPurse/v4/record", RoomPlaysApi::beanRecords);
        table.put("/user/giftPurse/v4/getRank", RoomPlaysApi::beanRank);
        table.put("/user/giftPurse/v4/ruleDescription", RoomPlaysApi::beanRules);
        // the games a room offers, unless operators set their own list
        Api.Handler configure = table.get("/client/configure");
        table.put("/client/configure", req -> {
            JsonObject config = configure.handle(req).getAsJsonObject();
            if (!config.has("gameConfigList")) {
                config.add("gameConfigList", games());
            }
            return config;
        });
        // gold given in a room fills its magic ball (the popular gift), once the gift itself went through
        for (String path : new String[]{"/gift/sendV10", "/gift/sendWholeMicroV10"}) {
            Api.Handler send = table.get(path);
            table.put(path, req -> {
                double before = req.store.wallet(req.auth())[0];
                JsonElement sent = send.handle(req);
                popularGiftFill(req, before - req.store.wallet(req.auth())[0]);
                housePkScore(req, before - req.store.wallet(req.auth())[0]);
                return sent;
            });
        }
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

    /** The room's owner or an admin: the room's running auctions. */
    private static Map<Long, Object[]> auctions(Api.Req req, long uid) throws Api.Fail {
        JsonObject room = req.store.room(req.lng("roomId"));
        if (room == null || (room.get("uid").getAsLong() != uid
                && !req.store.roomManagers.getOrDefault(room.get("roomId").getAsLong(), Set.of()).contains(uid))) {
            throw new Api.Fail(403, "only the room owner or an admin may run its auction");
        }
        return AUCTIONS.computeIfAbsent(req.store, k -> new ConcurrentHashMap<>());
    }

    /**
     * The owner (or an admin) auctions a signed-up member (auctionUid), who leaves the sign-ups; the room hears it
     * started (69, second 1, the RoomAuctionBean with the sign-ups left as count).
     */
    private static JsonElement auctionStart(Api.Req req) throws Api.Fail {
        Map<Long, Object[]> auctions = auctions(req, req.auth());
        long roomId = req.lng("roomId");
        long auctioned = req.lng("auctionUid");
        Map<Long, JsonObject> signUps = signUps(req);
        synchronized (signUps) {
            if (auctions.containsKey(roomId)) {
                throw new Api.Fail(400, "an auction is running");
            }
            JsonObject entry = signUps.remove(auctioned);
            if (entry == null) {
                throw new Api.Fail(404, "not signed up for this auction");
            }
            JsonObject auction = entryJson(req, auctioned, entry);
            auction.addProperty("count", signUps.size());
            auction.add("list", new JsonArray());
            auctions.put(roomId, new Object[]{auction, System.currentTimeMillis()});
            RoomPlaysNotices.toRoom(roomId, 69, 1, auction);
            return auction;
        }
    }

    /**
     * Ends the room's auction of auctionUid: its list is who gave the auctioned member gifts since it started, most
     * gold first; the room hears it ended (69, second 2).
     */
    private static JsonElement auctionEnd(Api.Req req) throws Api.Fail {
        Map<Long, Object[]> auctions = auctions(req, req.auth());
        long roomId = req.lng("roomId");
        Object[] running = auctions.get(roomId);
        if (running == null || ((JsonObject) running[0]).get("uid").getAsLong() != req.lng("auctionUid")) {
            throw new Api.Fail(404, "no such auction running");
        }
        auctions.remove(roomId);
        JsonObject auction = (JsonObject) running[0];
        Map<Long, Double> given = new LinkedHashMap<>();
        for (JsonObject bill : req.store.bills.getOrDefault(auction.get("uid").getAsLong(), List.of())) {
            if (bill.get("type").getAsInt() == 2 && bill.get("recordTime").getAsLong() >= (long) running[1]) {
                long erbanNo = bill.get("giverErbanNo").getAsLong();
                req.store.accounts.entrySet().stream().filter(a -> a.getValue().erbanNo == erbanNo).findFirst()
                        .ifPresent(giver -> given.merge(giver.getKey(), bill.get("diamondNum").getAsDouble(), Double::sum));
            }
        }
        JsonArray list = new JsonArray();
        given.entrySet().stream().sorted((a, b) -> Double.compare(b.getValue(), a.getValue())).forEach(row -> {
            JsonObject user = req.store.user(row.getKey());
            JsonObject bidder = new JsonObject();
            bidder.addProperty("uid", row.getKey());
            bidder.add("nick", user.get("nick"));
            bidder.add("avatar", user.get("avatar"));
            bidder.add("gender", user.get("gender"));
            bidder.addProperty("goldNum", row.getValue().longValue());
            bidder.addProperty("roomId", roomId);
            list.add(bidder);
        });
        auction.add("list", list);
        RoomPlaysNotices.toRoom(roomId, 69, 2, auction);
        return auction;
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
     * /roomctrb/query), type 2 the receivers by charm (the gold they received there). The store keeps these totals
     * with no time, so every period (dataType day, week, all) answers the totals since the server started.
     */
    private static JsonElement roomRank(Api.Req req) throws Api.Fail {
        if (req.store.ticketOwner(req.str("ticket")) == 0) {
            throw new Api.Fail(401, "ticket invalid, please sign in again");
        }
        JsonArray list = new JsonArray();
        if (req.lng("type") == 1 || req.lng("type") == 2) {
            for (JsonElement row : Api.roomContribution(req).getAsJsonArray()) {
                JsonObject item = row.getAsJsonObject();
                item.add("ctrbUid", item.get("uid"));
                list.add(item);
            }
        }
        return list;
    }

    // ---- turntable

    /**
     * A room's turntable: the owner opens it with an entry gold and a number of people; each who joins pays the
     * entry gold into the pot; once two or more joined, the owner spins it: the wheel drops one at random until
     * one is left, who wins the pot, and the turntable closes.
     */
    private static final class Turntable {
        long roomId;
        long initiatorUid;
        long gold;
        int totalPeople;
        long pond;
        /** uid to its seat on the wheel, in joining order. */
        final Map<Long, Integer> participate = new LinkedHashMap<>();
    }

    private static Map<Long, Turntable> turntables(Api.Req req) {
        return TURNTABLES.computeIfAbsent(req.store, k -> new ConcurrentHashMap<>());
    }

    /** The room named by roomId, else by roomUid (the owner). */
    private static JsonObject turntableRoom(Api.Req req) throws Api.Fail {
        JsonObject room = req.store.room(req.lng("roomId", "roomUid"));
        if (room == null) {
            throw new Api.Fail(404, "no such room");
        }
        return room;
    }

    /** The details as the client reads them (TurntableDetails). */
    private static JsonObject turntableJson(Api.Req req, Turntable turntable) {
        JsonObject json = new JsonObject();
        json.addProperty("roomId", turntable.roomId);
        json.addProperty("initiatorUid", turntable.initiatorUid);
        json.addProperty("gold", turntable.gold);
        json.addProperty("pond", turntable.pond);
        json.addProperty("people", turntable.participate.size());
        json.addProperty("totalPeople", turntable.totalPeople);
        json.addProperty("run", false);
        JsonArray participate = new JsonArray();
        for (Map.Entry<Long, Integer> entry : turntable.participate.entrySet()) {
            JsonObject user = req.store.user(entry.getKey());
            JsonObject item = new JsonObject();
            item.addProperty("uid", entry.getKey());
            item.add("nick", user.get("nick"));
            item.add("avatar", user.get("avatar"));
            item.addProperty("seq", entry.getValue());
            participate.add(item);
        }
        json.add("participate", participate);
        return json;
    }

    /** The caller pays the entry gold and takes the next seat (10062: not enough gold). */
    private static void turntableEnter(Api.Req req, Turntable turntable, long uid) throws Api.Fail {
        double[] wallet = req.store.wallet(uid);
        if (wallet[0] < turntable.gold) {
            throw new Api.Fail(10062, "not enough gold, please recharge");
        }
        wallet[0] -= turntable.gold;
        turntable.pond += turntable.gold;
        turntable.participate.put(uid, turntable.participate.size() + 1);
    }

    /** What a new turntable may be set to; no data while the room has one open. */
    private static JsonElement turntableOptions(Api.Req req) throws Api.Fail {
        req.auth();
        JsonObject room = turntableRoom(req);
        if (turntables(req).containsKey(room.get("roomId").getAsLong())) {
            return JsonNull.INSTANCE;
        }
        JsonObject options = new JsonObject();
        JsonArray golds = new JsonArray();
        for (int gold : TURNTABLE_GOLDS) {
            golds.add(gold);
        }
        JsonArray people = new JsonArray();
        for (int count : TURNTABLE_PEOPLE) {
            people.add(count);
        }
        options.add("golds", golds);
        options.add("people", people);
        return options;
    }

    /** The room's owner opens a turntable; with sign=true the owner joins it too. */
    private static JsonElement turntableCreate(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        JsonObject room = turntableRoom(req);
        if (room.get("uid").getAsLong() != uid) {
            throw new Api.Fail(403, "only the room owner can open a turntable");
        }
        long gold = req.lng("gold");
        long people = req.lng("people");
        if (gold <= 0 || people < 2) {
            throw new Api.Fail(400, "bad gold or people");
        }
        Map<Long, Turntable> turntables = turntables(req);
        synchronized (turntables) {
            long roomId = room.get("roomId").getAsLong();
            if (turntables.containsKey(roomId)) {
                throw new Api.Fail(400, "a turntable is already open in this room");
            }
            Turntable turntable = new Turntable();
            turntable.roomId = roomId;
            turntable.initiatorUid = uid;
            turntable.gold = gold;
            turntable.totalPeople = (int) people;
            if (Boolean.parseBoolean(req.str("sign"))) {
                turntableEnter(req, turntable, uid);
            }
            turntables.put(roomId, turntable);
            return turntableNotice(req, turntable, 100022, uid, false);
        }
    }

    private static Turntable openTurntable(Api.Req req) throws Api.Fail {
        Turntable turntable = turntables(req).get(turntableRoom(req).get("roomId").getAsLong());
        if (turntable == null) {
            throw new Api.Fail(404, "no turntable open in this room");
        }
        return turntable;
    }

    private static JsonElement turntableDetails(Api.Req req) throws Api.Fail {
        req.auth();
        return turntableJson(req, openTurntable(req));
    }

    /** The caller joins the room's turntable, once, while seats are left. */
    private static JsonElement turntableJoin(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        Map<Long, Turntable> turntables = turntables(req);
        synchronized (turntables) {
            Turntable turntable = openTurntable(req);
            if (turntable.participate.containsKey(uid)) {
                throw new Api.Fail(400, "already joined this turntable");
            }
            if (turntable.participate.size() >= turntable.totalPeople) {
                throw new Api.Fail(400, "the turntable is full");
            }
            turntableEnter(req, turntable, uid);
            return turntableNotice(req, turntable, 100023, uid, false);
        }
    }

    /**
     * The owner spins: those who joined drop out one at random until one is left, who wins the pot; the
     * turntable closes. The room's members are told of the spin, each who drops out and the winner.
     */
    private static JsonElement turntableStart(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        Map<Long, Turntable> turntables = turntables(req);
        synchronized (turntables) {
            Turntable turntable = openTurntable(req);
            if (turntable.initiatorUid != uid) {
                throw new Api.Fail(403, "only the one who opened the turntable can start it");
            }
            if (turntable.participate.size() < 2) {
                throw new Api.Fail(400, "a turntable needs two people to start");
            }
            turntableNotice(req, turntable, 100024, uid, true);
            List<Long> left = new ArrayList<>(turntable.participate.keySet());
            while (left.size() > 1) {
                turntableNotice(req, turntable, 100026, left.remove(ThreadLocalRandom.current().nextInt(left.size())), true);
            }
            long winner = left.get(0);
            req.store.wallet(winner)[0] += turntable.pond;
            turntables.remove(turntable.roomId);
            return turntableNotice(req, turntable, 100027, winner, true);
        }
    }

    /** Tells the room's members of a turntable step (RoomPlaysNotices): the turntable and the user the step is of. */
    private static JsonObject turntableNotice(Api.Req req, Turntable turntable, int first, long uid, boolean run) {
        JsonObject details = turntableJson(req, turntable);
        JsonObject user = req.store.user(uid);
        details.addProperty("run", run);
        details.addProperty("uid", uid);
        details.add("nick", user.get("nick"));
        details.add("avatar", user.get("avatar"));
        RoomPlaysNotices.toRoom(turntable.roomId, first, 1, details);
        return details;
    }

    /** The owner closes the room's turntable: those who joined get their gold back. */
    private static JsonElement turntableStop(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        JsonObject room = turntableRoom(req);
        if (room.get("uid").getAsLong() != uid) {
            throw new Api.Fail(403, "only the room owner can close the turntable");
        }
        Map<Long, Turntable> turntables = turntables(req);
        synchronized (turntables) {
            Turntable turntable = turntables.remove(room.get("roomId").getAsLong());
            if (turntable != null) {
                for (long joined : turntable.participate.keySet()) {
                    req.store.wallet(joined)[0] += turntable.gold;
                }
                turntableNotice(req, turntable, 100025, uid, false);
            }
        }
        return JsonNull.INSTANCE;
    }

    // ---- lucky bags

    /**
     * A lucky bag: its sender pays totalGold (payType 1; payType 2 pays in debris, which nobody holds here), split
     * at random into bagNum shares of one gold or more; each user in the room may grab one share, once.
     */
    private static final class LuckyBag {
        long id;
        long uid;
        long roomId;
        long totalGold;
        int payType;
        String bagType;
        long time;
        /** The shares not yet grabbed. */
        final List<Long> shares = new ArrayList<>();
        int bagNum;
        /** uid to the gold grabbed, and when, in grab order. */
        final Map<Long, long[]> grabs = new LinkedHashMap<>();
    }

    private static long nextLuckyBagId = 1;

    private static List<LuckyBag> luckyBags(Api.Req req, long roomId) {
        return LUCKY_BAGS.computeIfAbsent(req.store, k -> new ConcurrentHashMap<>())
                .computeIfAbsent(roomId, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** The bag as the client reads it (ValnoToInfo): the sender's face, the room, and whether the caller grabbed. */
    private static JsonObject luckyBagJson(Api.Req req, LuckyBag bag, long caller) {
        JsonObject json = new JsonObject();
        JsonObject sender = req.store.user(bag.uid);
        JsonObject room = req.store.room(bag.roomId);
        json.addProperty("luckyBagsId", bag.id);
        json.addProperty("uid", bag.uid);
        json.add("nick", sender.get("nick"));
        json.add("avatar", sender.get("avatar"));
        json.add("erbanNo", sender.get("erbanNo"));
        json.addProperty("totalGold", bag.totalGold);
        json.addProperty("bagNum", bag.bagNum);
        json.addProperty("grabBagNum", bag.grabs.size());
        json.addProperty("bagType", bag.bagType);
        json.addProperty("payType", bag.payType);
        json.addProperty("bagStatus", bag.shares.isEmpty() ? 2 : 1);
        json.addProperty("hadGrab", bag.grabs.containsKey(caller));
        json.addProperty("remainSecond", 0);
        json.addProperty("roomId", bag.roomId);
        json.add("roomUid", room.get("uid"));
        json.add("roomType", room.get("type"));
        json.addProperty("roomTitle", room.has("title") ? room.get("title").getAsString() : "");
        json.addProperty("recordTime", bag.time);
        return json;
    }

    /** The caller sends a bag of totalGold in bagNum shares into the room. */
    private static JsonElement luckyBagCreate(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        JsonObject room = pairRoom(req);
        long totalGold = req.lng("totalGold");
        long bagNum = req.lng("bagNum");
        if (bagNum <= 0 || totalGold < bagNum) {
            throw new Api.Fail(400, "a lucky bag needs at least one gold a share");
        }
        int payType = (int) req.lng("payType");
        double[] wallet = req.store.wallet(uid);
        if (payType != 1 || wallet[0] < totalGold) {
            throw new Api.Fail(2103, payType == 1 ? "not enough gold, please recharge" : "not enough debris");
        }
        wallet[0] -= totalGold;
        LuckyBag bag = new LuckyBag();
        synchronized (LUCKY_BAGS) {
            bag.id = nextLuckyBagId++;
        }
        bag.uid = uid;
        bag.roomId = room.get("roomId").getAsLong();
        bag.totalGold = totalGold;
        bag.bagNum = (int) bagNum;
        bag.payType = payType;
        bag.bagType = "ALL".equals(req.str("bagType")) ? "ALL" : "ROOM";
        bag.time = System.currentTimeMillis();
        // bagNum shares of one gold each, the rest dealt out one gold at a time to shares picked at random
        for (int i = 0; i < bagNum; i++) {
            bag.shares.add(1L);
        }
        for (long rest = totalGold - bagNum; rest > 0; rest--) {
            int share = ThreadLocalRandom.current().nextInt((int) bagNum);
            bag.shares.set(share, bag.shares.get(share) + 1);
        }
        luckyBags(req, bag.roomId).add(bag);
        return luckyBagJson(req, bag, uid);
    }

    private static LuckyBag luckyBag(Api.Req req, long roomId, long id) throws Api.Fail {
        synchronized (luckyBags(req, roomId)) {
            for (LuckyBag bag : luckyBags(req, roomId)) {
                if (bag.id == id) {
                    return bag;
                }
            }
        }
        throw new Api.Fail(404, "no such lucky bag");
    }

    /** The room's newest bag with shares left, or none. */
    private static JsonElement luckyBagGet(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        List<LuckyBag> bags = luckyBags(req, pairRoom(req).get("roomId").getAsLong());
        synchronized (bags) {
            for (int i = bags.size() - 1; i >= 0; i--) {
                if (!bags.get(i).shares.isEmpty()) {
                    return luckyBagJson(req, bags.get(i), uid);
                }
            }
        }
        return JsonNull.INSTANCE;
    }

    /** The caller grabs a share at random: the gold grabbed (12013 grabbed before, 12011 none left). */
    private static JsonElement luckyBagGrab(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        LuckyBag bag = luckyBag(req, pairRoom(req).get("roomId").getAsLong(), req.lng("luckyBagsId"));
        synchronized (bag) {
            if (bag.grabs.containsKey(uid)) {
                throw new Api.Fail(12013, "you have grabbed this lucky bag");
            }
            if (bag.shares.isEmpty()) {
                throw new Api.Fail(12011, "the lucky bag is empty");
            }
            long gold = bag.shares.remove(ThreadLocalRandom.current().nextInt(bag.shares.size()));
            bag.grabs.put(uid, new long[]{gold, System.currentTimeMillis()});
            req.store.wallet(uid)[0] += gold;
            return new JsonPrimitive(gold);
        }
    }

    /** Who grabbed how much (ValnoToRecordInfo), in grab order, pageSize a page from pageNum 1. */
    private static JsonElement luckyBagDetail(Api.Req req) throws Api.Fail {
        req.auth();
        LuckyBag bag = luckyBag(req, pairRoom(req).get("roomId").getAsLong(), req.lng("luckyBagsId"));
        JsonObject sender = req.store.user(bag.uid);
        JsonObject answer = new JsonObject();
        answer.addProperty("uid", bag.uid);
        answer.add("nick", sender.get("nick"));
        answer.add("avatar", sender.get("avatar"));
        answer.addProperty("bagNum", bag.bagNum);
        answer.addProperty("totalGold", bag.totalGold);
        answer.addProperty("payType", bag.payType);
        JsonArray records = new JsonArray();
        synchronized (bag) {
            answer.addProperty("grabBagNum", bag.grabs.size());
            for (Map.Entry<Long, long[]> grab : page(req, new ArrayList<>(bag.grabs.entrySet()))) {
                JsonObject user = req.store.user(grab.getKey());
                JsonObject record = new JsonObject();
                record.addProperty("uid", grab.getKey());
                record.add("nick", user.get("nick"));
                record.add("avatar", user.get("avatar"));
                record.add("erbanNo", user.get("erbanNo"));
                record.addProperty("gold", grab.getValue()[0]);
                record.addProperty("recordTime", grab.getValue()[1]);
                records.add(record);
            }
        }
        answer.add("records", records);
        return answer;
    }

    /** The page of rows the request asks for: pageSize rows (one at least) from page pageNum (from 1). */
    private static <T> List<T> page(Api.Req req, List<T> rows) throws Api.Fail {
        int pageSize = (int) Math.max(1, req.lng("pageSize"));
        int from = (int) Math.min(rows.size(), Math.max(0, (Math.max(1, req.lng("pageNum")) - 1) * pageSize));
        return rows.subList(from, Math.min(from + pageSize, rows.size()));
    }

    // ---- room PK votes (set up through Api's /room/pkvote/v2/save)

    /** Per store (one a server run): voteId to the uids who voted in that PK. */
    private static final Map<Store, Map<Long, Set<Long>>> PK_VOTERS = Collections.synchronizedMap(new WeakHashMap<>());

    /** The room's running PK, or none. */
    private static JsonElement pkRunning(Api.Req req) throws Api.Fail {
        req.auth();
        JsonObject running = Api.runningPk(req.store, pairRoom(req).get("roomId").getAsLong());
        return running == null ? JsonNull.INSTANCE : running;
    }

    /** The caller votes, once a PK, for one of its two sides (voteUid). */
    private static JsonElement pkVote(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        JsonObject running = Api.runningPk(req.store, pairRoom(req).get("roomId").getAsLong());
        if (running == null) {
            throw new Api.Fail(404, "no PK is running in this room");
        }
        long side = req.lng("voteUid");
        String count = side == running.get("uid").getAsLong() ? "voteCount"
                : side == running.get("pkUid").getAsLong() ? "pkVoteCount" : null;
        if (count == null) {
            throw new Api.Fail(400, "not a side of this PK");
        }
        Set<Long> voters = PK_VOTERS.computeIfAbsent(req.store, k -> new ConcurrentHashMap<>())
                .computeIfAbsent(running.get("voteId").getAsLong(), k -> ConcurrentHashMap.newKeySet());
        if (!voters.add(uid)) {
            throw new Api.Fail(400, "you have voted in this PK");
        }
        running.addProperty(count, running.get(count).getAsInt() + 1);
        return running;
    }

    // ---- room-vs-room PK matching (the rooms of guild members)

    /** How long the matched rooms count down before their PK starts, and how long it runs (ms). */
    static final long PK_PRE_TIME = 5_000;
    static final long PK_DURATION = 300_000;

    /** Per store (one a server run): the rooms waiting for an opponent, roomId to who asked, oldest first. */
    private static final Map<Store, Map<Long, Long>> PK_WAITING = Collections.synchronizedMap(new WeakHashMap<>());

    private static long nextHousePkId = 1;

    /** An operator puts uid in a guild (GuildInfo: id, name, guildNo, guildUrl, lv...): the profile shows it. */
    static void putGuild(Store store, long uid, JsonObject guild) {
        store.profiles.get(uid).add("guildInfo", guild);
    }

    /** The room of roomId, when the caller is its owner or one of its admins and its owner is in a guild. */
    private static JsonObject pkRoom(Api.Req req, long uid) throws Api.Fail {
        JsonObject room = pairRoom(req);
        long roomId = room.get("roomId").getAsLong();
        if (room.get("uid").getAsLong() != uid && !req.store.roomManagers.getOrDefault(roomId, Set.of()).contains(uid)) {
            throw new Api.Fail(403, "only the room owner or an admin may match a PK");
        }
        if (!req.store.user(room.get("uid").getAsLong()).has("guildInfo")) {
            throw new Api.Fail(400, "the room owner is in no guild");
        }
        return room;
    }

    /**
     * The room waits for an opponent; when another room waits already, the two are matched: each room hears
     * (100050, second 2) of the PK, its own side as infoA and the other as infoB, counting down preTime first.
     */
    private static JsonElement pkMatch(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        JsonObject room = pkRoom(req, uid);
        long roomId = room.get("roomId").getAsLong();
        Map<Long, Long> waiting = PK_WAITING.computeIfAbsent(req.store, k -> new LinkedHashMap<>());
        long opponent = 0;
        synchronized (waiting) {
            for (long other : waiting.keySet()) {
                if (other != roomId) {
                    opponent = other;
                    break;
                }
            }
            if (opponent == 0) {
                waiting.put(roomId, uid);
                return JsonNull.INSTANCE;
            }
            waiting.remove(opponent);
            waiting.remove(roomId);
        }
        return pkStart(req, room, req.store.room(opponent));
    }

    /**
     * The two rooms' PK begins: each room hears of it, its own side as infoA and the other as infoB; when its
     * time is up (on the server's clock) each hears of its end (100050, second 5) with the sides' scores.
     */
    private static JsonObject pkStart(Api.Req req, JsonObject room, JsonObject opponent) {
        long pkId;
        synchronized (PK_WAITING) {
            pkId = nextHousePkId++;
        }
        long now = System.currentTimeMillis();
        long roomId = room.get("roomId").getAsLong();
        long opponentId = opponent.get("roomId").getAsLong();
        JsonObject a = pkSide(req, room);
        JsonObject b = pkSide(req, opponent);
        HousePk pk = new HousePk(pkId, now, a, b);
        Map<Long, HousePk> running = HOUSE_PKS.computeIfAbsent(req.store, k -> new ConcurrentHashMap<>());
        running.put(roomId, pk);
        running.put(opponentId, pk);
        ServerClock.schedule(() -> {
            boolean runs = running.remove(roomId, pk);
            running.remove(opponentId, pk);
            if (runs) {
                ENDED_PKS.computeIfAbsent(req.store, k -> new ConcurrentHashMap<>()).put(pkId, pk);
                housePkTell(pk, 5);
            }
        }, PK_PRE_TIME + PK_DURATION, 0);
        RoomPlaysNotices.toRoom(roomId, 100050, 2, pkInfo(pkId, now, roomId, a, b));
        RoomPlaysNotices.toRoom(opponentId, 100050, 2, pkInfo(pkId, now, opponentId, b, a));
        return pkInfo(pkId, now, roomId, a, b);
    }

    /** A running room-vs-room PK: when it was matched and its two rooms' sides (value: the gold given in the room). */
    private static final class HousePk {
        final long pkId;
        final long matched;
        final JsonObject a;
        final JsonObject b;
        /** The PK's reward: the costliest gift given in it. */
        JsonObject reward;

        HousePk(long pkId, long matched, JsonObject a, JsonObject b) {
            this.pkId = pkId;
            this.matched = matched;
            this.a = a;
            this.b = b;
        }
    }

    /** Per store (one a server run): roomId to the PK the room is in, until it ends. */
    private static final Map<Store, Map<Long, HousePk>> HOUSE_PKS = Collections.synchronizedMap(new WeakHashMap<>());

    /** Per store (one a server run): pkId to the PKs that ended. */
    private static final Map<Store, Map<Long, HousePk>> ENDED_PKS = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * The lucky bag of a PK that ended (pkId), as its detail lists it (PKValnoToInfo): each side's owner with the
     * side's score and the PK's reward, at its end.
     */
    private static JsonElement pkRewardInfo(Api.Req req) throws Api.Fail {
        req.auth();
        HousePk pk = ENDED_PKS.getOrDefault(req.store, Map.of()).get(req.lng("pkId"));
        if (pk == null) {
            throw new Api.Fail(404, "no such PK has ended");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject side : new JsonObject[]{pk.a, pk.b}) {
            JsonObject row = new JsonObject();
            row.add("uid", req.store.room(side.get("roomId").getAsLong()).get("uid"));
            row.add("nick", side.get("nick"));
            row.add("avatar", side.get("avatar"));
            row.add("url", pk.reward == null ? null : pk.reward.get("giftUrl"));
            row.addProperty("value", side.get("value").getAsInt());
            row.addProperty("recordTime", pk.matched + PK_PRE_TIME + PK_DURATION);
            rows.add(row);
        }
        return rows;
    }

    /**
     * Gold given in a room whose PK has begun (its countdown over) counts for the room's side: both rooms hear
     * the scores (100050, second 4).
     */
    private static void housePkScore(Api.Req req, double gold) throws Api.Fail {
        JsonObject room = req.store.room(req.lng("roomUid"));
        HousePk pk = room == null ? null : HOUSE_PKS.getOrDefault(req.store, Map.of()).get(room.get("roomId").getAsLong());
        if (pk == null || gold <= 0 || System.currentTimeMillis() < pk.matched + PK_PRE_TIME) {
            return;
        }
        JsonObject side = pk.a.get("roomId").equals(room.get("roomId")) ? pk.a : pk.b;
        JsonObject gift = req.store.gifts.get((int) req.lng("giftId"));
        synchronized (pk) {
            side.addProperty("value", side.get("value").getAsDouble() + gold);
            if (gift != null && (pk.reward == null || gift.get("goldPrice").getAsDouble() > pk.reward.get("goldPrice").getAsDouble())) {
                pk.reward = gift;
            }
        }
        housePkTell(pk, 4);
    }

    /** Each room of the PK hears of it (100050, that second), its own side as infoA, with the time it has left. */
    private static void housePkTell(HousePk pk, int second) {
        for (JsonObject[] sides : new JsonObject[][]{{pk.a, pk.b}, {pk.b, pk.a}}) {
            long roomId = sides[0].get("roomId").getAsLong();
            JsonObject info;
            synchronized (pk) {
                info = pkInfo(pk.pkId, pk.matched, roomId, sides[0].deepCopy(), sides[1].deepCopy());
            }
            info.addProperty("countdown", Math.max(0, info.get("end").getAsLong() - System.currentTimeMillis()));
            RoomPlaysNotices.toRoom(roomId, 100050, second, info);
        }
    }

    /** Per store (one a server run): an invited room's id to the id of the room that invited it. */
    private static final Map<Store, Map<Long, Long>> PK_INVITES = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * The caller's room invites the room of a friend (inviteUid, whose owner is in a guild too) to a PK: that
     * room hears of it (100050, second 1) with the inviting room, its owner's number and guild, from the caller.
     */
    private static JsonElement pkInvite(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        JsonObject room = pkRoom(req, uid);
        JsonObject invited = req.store.room(req.lng("inviteUid"));
        if (invited == null || invited.get("uid").getAsLong() != req.lng("inviteUid")) {
            throw new Api.Fail(404, "that user has no room");
        }
        JsonObject owner = req.store.user(invited.get("uid").getAsLong());
        if (!owner.has("guildInfo")) {
            throw new Api.Fail(400, "that room's owner is in no guild");
        }
        long roomId = room.get("roomId").getAsLong();
        long invitedId = invited.get("roomId").getAsLong();
        if (invitedId == roomId) {
            throw new Api.Fail(400, "a room cannot invite itself");
        }
        PK_INVITES.computeIfAbsent(req.store, k -> new ConcurrentHashMap<>()).put(invitedId, roomId);
        JsonObject inviter = req.store.user(room.get("uid").getAsLong());
        JsonObject data = new JsonObject();
        data.addProperty("roomId", String.valueOf(roomId));
        data.add("userNo", inviter.get("erbanNo"));
        data.add("guildName", inviter.getAsJsonObject("guildInfo").get("name"));
        RoomPlaysNotices.toRoom(invitedId, 100050, 1, data, req.store.member(uid));
        return new JsonPrimitive(String.valueOf(invitedId));
    }

    /**
     * The owner or an admin of an invited room answers the invite of the room inviteRoomId: type 1 accepts, and
     * the two rooms' PK begins; type 2 refuses.
     */
    private static JsonElement pkAnswerInvite(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        long inviterId = req.lng("inviteRoomId");
        Map<Long, Long> invites = PK_INVITES.computeIfAbsent(req.store, k -> new ConcurrentHashMap<>());
        JsonObject invited = null;
        for (Map.Entry<Long, Long> invite : invites.entrySet()) {
            JsonObject room = req.store.room(invite.getKey());
            if (invite.getValue() == inviterId && room != null && (room.get("uid").getAsLong() == uid
                    || req.store.roomManagers.getOrDefault(invite.getKey(), Set.of()).contains(uid))) {
                invited = room;
            }
        }
        if (invited == null || req.store.room(inviterId) == null) {
            throw new Api.Fail(404, "no such invite");
        }
        invites.remove(invited.get("roomId").getAsLong());
        if (req.lng("type") != 1) {
            return JsonNull.INSTANCE;
        }
        Map<Long, Long> waiting = PK_WAITING.computeIfAbsent(req.store, k -> new LinkedHashMap<>());
        synchronized (waiting) {
            waiting.remove(inviterId);
            waiting.remove(invited.get("roomId").getAsLong());
        }
        return pkStart(req, invited, req.store.room(inviterId));
    }

    /** The room stops waiting for an opponent. */
    private static JsonElement pkCancelMatch(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        long roomId = pkRoom(req, uid).get("roomId").getAsLong();
        Map<Long, Long> waiting = PK_WAITING.computeIfAbsent(req.store, k -> new LinkedHashMap<>());
        synchronized (waiting) {
            if (waiting.remove(roomId) == null) {
                throw new Api.Fail(404, "the room is not matching");
            }
        }
        return JsonNull.INSTANCE;
    }

    /** One room's side of a PK (PKInfoAttachment.InfoDTO): its owner's face and number, the owner's guild. */
    private static JsonObject pkSide(Api.Req req, JsonObject room) {
        JsonObject owner = req.store.user(room.get("uid").getAsLong());
        JsonObject guild = owner.getAsJsonObject("guildInfo");
        JsonObject side = new JsonObject();
        side.add("roomId", room.get("roomId"));
        side.add("nick", owner.get("nick"));
        side.add("avatar", owner.get("avatar"));
        side.addProperty("userNo", owner.get("erbanNo").getAsString());
        side.addProperty("guildId", guild.has("id") ? guild.get("id").getAsString() : "");
        side.add("guildName", guild.get("name"));
        side.add("guildUrl", guild.get("guildUrl"));
        side.addProperty("value", 0);
        side.addProperty("integral", 0);
        side.add("top", new JsonArray());
        return side;
    }

    /** The PK as a room hears of it (PKInfoAttachment.Info): roomId names that room, its side is infoA. */
    private static JsonObject pkInfo(long pkId, long now, long roomId, JsonObject mine, JsonObject theirs) {
        JsonObject info = new JsonObject();
        info.addProperty("roomId", String.valueOf(roomId));
        info.addProperty("pkId", pkId);
        info.addProperty("preTime", PK_PRE_TIME);
        info.addProperty("start", now + PK_PRE_TIME);
        info.addProperty("end", now + PK_PRE_TIME + PK_DURATION);
        info.addProperty("countdown", PK_DURATION);
        info.add("infoA", mine);
        info.add("infoB", theirs);
        return info;
    }

    // ---- the popular gift (the room's magic ball)

    /** The gold that fills the ball at each level (1 to 7), unless the client config sets detonatingTotal. */
    private static final long[] POPULAR_TOTALS = {1_000, 3_000, 5_000, 10_000, 20_000, 50_000, 100_000};

    /** How long a burst ball's gift may be claimed (ms) before the ball starts over at the next level. */
    static final long POPULAR_DURATION = 300_000;

    /** A room's ball: the gold given toward its level; once full, who burst it, with which gift, and who claimed. */
    private static final class PopularGift {
        int lv = 1;
        /** How many times over gold given counts toward the ball (no task here speeds it up). */
        float accelerate = 1;
        long gold;
        long burstAt;
        long burstUid;
        JsonObject burstGift;
        long burstGifts;
        final Set<Long> claimed = new LinkedHashSet<>();
    }

    /** Per store (one a server run): roomId to the room's ball. */
    private static final Map<Store, Map<Long, PopularGift>> POPULAR = Collections.synchronizedMap(new WeakHashMap<>());

    private static long popularTotal(Store store, int lv) {
        JsonElement totals = store.clientConfig.get("detonatingTotal");
        if (totals != null && totals.isJsonArray() && totals.getAsJsonArray().size() >= lv) {
            return totals.getAsJsonArray().get(lv - 1).getAsLong();
        }
        return POPULAR_TOTALS[lv - 1];
    }

    /** The room's magic ball as a room's extra info carries it: its level, how full it is (100: burst), its gold of the level's total. */
    static void popularGiftState(Store store, long roomId, JsonObject additional) {
        PopularGift ball = popularGift(store, roomId);
        additional.addProperty("detonatingLv", ball.lv);
        additional.addProperty("detonatingAccelerate", ball.accelerate);
        additional.addProperty("detonatingState", ball.burstAt > 0 ? 100 : (int) (ball.gold * 100 / popularTotal(store, ball.lv)));
        additional.addProperty("detonating", ball.gold);
        additional.addProperty("totalDetonating", popularTotal(store, ball.lv));
    }

    /** The room's ball; a burst one whose time is over starts empty at the next level (after 7, at 1). */
    private static PopularGift popularGift(Store store, long roomId) {
        PopularGift ball = POPULAR.computeIfAbsent(store, k -> new ConcurrentHashMap<>()).computeIfAbsent(roomId, k -> new PopularGift());
        if (ball.burstAt > 0 && System.currentTimeMillis() > ball.burstAt + POPULAR_DURATION) {
            PopularGift next = new PopularGift();
            next.lv = ball.lv % 7 + 1;
            POPULAR.get(store).put(roomId, next);
            return next;
        }
        return ball;
    }

    /**
     * A gift of that much gold was given in the room (roomUid names its owner): the room's ball fills toward its
     * level's total; its members hear (33, second 1) how full it is, in percent, and, at 100, who burst it with
     * which gift.
     */
    private static void popularGiftFill(Api.Req req, double gold) throws Api.Fail {
        JsonObject room = req.store.room(req.lng("roomUid"));
        if (room == null || gold <= 0) {
            return;
        }
        long roomId = room.get("roomId").getAsLong();
        PopularGift ball = popularGift(req.store, roomId);
        if (ball.burstAt > 0) {
            return;
        }
        long total = popularTotal(req.store, ball.lv);
        ball.gold = Math.min(total, ball.gold + (long) (gold * ball.accelerate));
        JsonObject notice = new JsonObject();
        notice.add("roomUid", room.get("uid"));
        notice.add("roomType", room.get("type"));
        notice.addProperty("roomTitle", room.has("title") ? room.get("title").getAsString() : "");
        notice.addProperty("lv", ball.lv);
        notice.addProperty("starLv", -1);
        notice.addProperty("detonating", ball.gold);
        notice.addProperty("totalDetonating", total);
        notice.addProperty("detonatingState", (int) (ball.gold * 100 / total));
        if (ball.gold >= total) {
            long uid = req.auth();
            JsonObject user = req.store.user(uid);
            ball.burstAt = System.currentTimeMillis();
            ball.burstUid = uid;
            ball.burstGift = req.store.gifts.get((int) req.lng("giftId"));
            ball.burstGifts = Math.max(1, req.lng("giftNum"));
            notice.addProperty("detonatingUid", uid);
            notice.add("detonatingNick", user.get("nick"));
            notice.add("detonatingAvatar", user.get("avatar"));
            notice.add("detonatingGiftName", ball.burstGift.get("giftName"));
            notice.add("detonatingGiftUrl", ball.burstGift.get("giftUrl"));
            notice.addProperty("detonatingGifts", ball.burstGifts);
            notice.addProperty("detonatingTime", ball.burstAt);
            notice.addProperty("detonatingDuration", POPULAR_DURATION / 1000);
        }
        RoomPlaysNotices.toRoom(roomId, 33, 1, notice);
    }

    /**
     * The caller claims the gift of the room's burst ball (PopularGiftReceiveInfo): one of the gift that burst
     * it, once a burst; a second claim gets none (the stand-in keeps no gift pack: the claim is only recorded).
     */
    private static JsonElement popularGiftClaim(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        PopularGift ball = popularGift(req.store, pairRoom(req).get("roomId").getAsLong());
        if (ball.burstAt == 0) {
            throw new Api.Fail(404, "the magic ball has not burst yet");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("hasGift", ball.claimed.add(uid));
        if (answer.get("hasGift").getAsBoolean()) {
            answer.add("giftId", ball.burstGift.get("giftId"));
            answer.add("giftName", ball.burstGift.get("giftName"));
            answer.add("giftUrl", ball.burstGift.get("giftUrl"));
            answer.addProperty("giftNum", 1);
        }
        return answer;
    }

    // ---- the room's games: planting beans and web games

    /**
     * The games rooms offer (RoomGameInfo): planting beans (named "SeedBeans", played in the app) and a web
     * game, whose page is the H5 host's (WebPages).
     */
    private static JsonArray games() {
        JsonArray games = new JsonArray();
        String[][] rows = {{"1", "SeedBeans", ""}, {"2", "Fishing", Backend.baseUrl() + "/game/fishing/index.html"}};
        for (String[] row : rows) {
            JsonObject game = new JsonObject();
            game.addProperty("id", Integer.parseInt(row[0]));
            game.addProperty("name", row[1]);
            game.addProperty("url", row[2]);
            game.addProperty("icon", "");
            game.addProperty("sort", Integer.parseInt(row[0]));
            game.addProperty("limitLv", 0);
            game.addProperty("status", true);
            game.addProperty("gameSource", "");
            games.add(game);
        }
        return games;
    }

    /** What one planting costs in gold. */
    static final int BEAN_PRICE = 10;

    /** Per store (one a server run): uid to the gifts its plantings yielded (RecordBean), newest first. */
    private static final Map<Store, Map<Long, List<JsonObject>>> BEAN_RECORDS = Collections.synchronizedMap(new WeakHashMap<>());

    /** The gifts a planting may yield: the gift catalogue's priced gifts. */
    private static List<JsonObject> beanPrizeGifts(Api.Req req) {
        List<JsonObject> prizes = new ArrayList<>();
        for (JsonObject gift : req.store.gifts.values()) {
            if (gift.has("goldPrice") && gift.get("goldPrice").getAsDouble() > 0) {
                prizes.add(gift);
            }
        }
        return prizes;
    }

    private static JsonElement beanPrizes(Api.Req req) throws Api.Fail {
        req.auth();
        JsonArray list = new JsonArray();
        for (JsonObject gift : beanPrizeGifts(req)) {
            JsonObject item = new JsonObject();
            item.add("giftId", gift.get("giftId"));
            item.add("giftName", gift.get("giftName"));
            item.add("giftUrl", gift.get("giftUrl"));
            item.add("goldPrice", gift.get("goldPrice"));
            list.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("giftList", list);
        return answer;
    }

    /**
     * The caller plants beans: type 1 once, 2 ten times, 4 fifty times, BEAN_PRICE gold each. Each planting yields
     * one gift of the catalogue, cheaper gifts more often (a gift's chance goes as one over its price); the gifts
     * yielded (GiftPurseBean), one row a gift with its count, are kept in the caller's record.
     */
    private static JsonElement beanDraw(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        long type = req.lng("type");
        int times = type == 1 ? 1 : type == 2 ? 10 : type == 4 ? 50 : 0;
        if (times == 0) {
            throw new Api.Fail(400, "bad type");
        }
        List<JsonObject> prizes = beanPrizeGifts(req);
        if (prizes.isEmpty()) {
            throw new Api.Fail(404, "no gifts to plant for");
        }
        double[] wallet = req.store.wallet(uid);
        if (wallet[0] < times * BEAN_PRICE) {
            throw new Api.Fail(2103, "not enough gold, please recharge");
        }
        wallet[0] -= times * BEAN_PRICE;
        double weights = 0;
        for (JsonObject gift : prizes) {
            weights += 1 / gift.get("goldPrice").getAsDouble();
        }
        Map<Integer, JsonObject> yielded = new LinkedHashMap<>();
        for (int i = 0; i < times; i++) {
            double pick = ThreadLocalRandom.current().nextDouble(weights);
            JsonObject picked = prizes.get(prizes.size() - 1);
            for (JsonObject candidate : prizes) {
                pick -= 1 / candidate.get("goldPrice").getAsDouble();
                if (pick < 0) {
                    picked = candidate;
                    break;
                }
            }
            JsonObject gift = picked;
            JsonObject row = yielded.computeIfAbsent(gift.get("giftId").getAsInt(), k -> {
                JsonObject bean = new JsonObject();
                bean.add("giftId", gift.get("giftId"));
                bean.add("giftName", gift.get("giftName"));
                bean.add("goldPrice", gift.get("goldPrice"));
                bean.add("picUrl", gift.get("giftUrl"));
                bean.addProperty("giftNum", 0);
                bean.addProperty("isPea", 1);
                return bean;
            });
            row.addProperty("giftNum", row.get("giftNum").getAsInt() + 1);
        }
        JsonArray answer = new JsonArray();
        List<JsonObject> records = BEAN_RECORDS.computeIfAbsent(req.store, k -> new ConcurrentHashMap<>())
                .computeIfAbsent(uid, k -> Collections.synchronizedList(new ArrayList<>()));
        long now = System.currentTimeMillis();
        for (JsonObject row : yielded.values()) {
            answer.add(row);
            JsonObject record = new JsonObject();
            record.add("giftId", row.get("giftId"));
            record.add("giftName", row.get("giftName"));
            record.add("giftNum", row.get("giftNum"));
            record.add("picUrl", row.get("picUrl"));
            record.addProperty("createTime", now);
            record.addProperty("worth", row.get("giftNum").getAsLong() * row.get("goldPrice").getAsLong());
            records.add(0, record);
        }
        return answer;
    }

    /** The caller's plantings' gifts, newest first. */
    private static JsonElement beanRecords(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        JsonArray list = new JsonArray();
        for (JsonObject record : BEAN_RECORDS.computeIfAbsent(req.store, k -> new ConcurrentHashMap<>()).getOrDefault(uid, List.of())) {
            list.add(record);
        }
        return list;
    }

    /**
     * Who won the most by planting: the gold worth of the gifts yielded, highest first. The records carry no
     * period, so every ranking type answers the totals since the server started.
     */
    private static JsonElement beanRank(Api.Req req) throws Api.Fail {
        req.auth();
        List<long[]> scores = new ArrayList<>();
        for (Map.Entry<Long, List<JsonObject>> entry : BEAN_RECORDS.computeIfAbsent(req.store, k -> new ConcurrentHashMap<>()).entrySet()) {
            long score = 0;
            synchronized (entry.getValue()) {
                for (JsonObject record : entry.getValue()) {
                    score += record.get("worth").getAsLong();
                }
            }
            scores.add(new long[]{entry.getKey(), score});
        }
        scores.sort((a, b) -> Long.compare(b[1], a[1]));
        JsonArray ranks = new JsonArray();
        for (long[] score : scores) {
            JsonObject user = req.store.user(score[0]);
            JsonObject row = new JsonObject();
            row.addProperty("uid", score[0]);
            row.add("nick", user.get("nick"));
            row.add("avatar", user.get("avatar"));
            row.addProperty("score", score[1]);
            ranks.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.add("ranks", ranks);
        return answer;
    }

    /** The rules, as the draw applies them. */
    private static JsonElement beanRules(Api.Req req) throws Api.Fail {
        req.auth();
        JsonArray rules = new JsonArray();
        rules.add("Each planting costs " + BEAN_PRICE + " gold; plant 1, 10 or 50 times at once.");
        rules.add("Each planting yields one gift; the cheaper a gift, the more often it grows.");
        rules.add("The ranking adds up the gold worth of the gifts each player's plantings yielded.");
        return rules;
    }
}
