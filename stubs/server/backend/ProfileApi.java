// Stand-in for the app's backend: the profile endpoints of CP couples, best friends and fan rankings, answered from the store.
package server.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * CP: a CP gift (giftType 6) invites its receiver; the receiver agrees (targetUid: the inviter) and the two are a
 * couple under a loverKey, shown in each one's profile (loverUser, loverKey, cpList) until one relieves it. Its record:
 * likes (admire), intimacy (tol: gold of the gifts the two gave each other since) and whole days together.
 * Best friends: an accepted best-friend apply (MessageApi) makes two users best friends; relieving ends it and
 * leaves a history row for both. Fan ranking: the gold given to a user in gifts, per giver, for a period. The second
 * languages a profile may pick. The high-value gift wall: gifts priced from bigGiftPrice (client config) up light
 * on their receiver's wall; the gold they were worth is the wall's score, whose level (1 to 7) is its title; users are
 * ranked by that gold received in the week or month. A voice card recorded on its web page is handed in for analysis
 * and kept in the profile. A profile's home room: the room its user owns. On entering a room: the couples seated there
 * and the room's top giver of the previous week.
 */
final class ProfileApi {

    private ProfileApi() {
    }

    private static final long DAY_MS = 86_400_000L;

    static void register(Map<String, Api.Handler> table) {
        for (String path : new String[]{"/gift/sendV10", "/gift/sendWholeMicroV10"}) {
            Api.Handler send = table.get(path);
            table.put(path, req -> {
                JsonElement answer = send.handle(req);
                cpInvites(req);
                bigGiftsReceived(req);
                return answer;
            });
        }
        Api.Handler userGet = table.get("/user/v2/get");
        table.put("/user/v2/get", req -> withWall(req.store, withLover(req.store, userGet.handle(req))));
        table.put("/activity/html/cp/agree", ProfileApi::agreeCp);
        table.put("/user/lover/getInfo", ProfileApi::cpRecord);
        table.put("/user/lover/admire", ProfileApi::admireCp);
        table.put("/user/lover/relieve", ProfileApi::relieveCp);
        table.put("/user/lover/background", ProfileApi::cpBackground);
        table.put("/user/lover/getList", ProfileApi::loverList);
        table.put("/room/preCheck", ProfileApi::roomPreCheck);
        Api.Handler agreeApply = table.get("/bestfriend/agreeApply");
        table.put("/bestfriend/agreeApply", req -> {
            JsonElement answer = agreeApply.handle(req);
            if (req.lng("type") != 2) {
                befriend(req.store, req.auth(), req.lng("fUid"));
            }
            return answer;
        });
        table.put("/bestfriend/bestFriendList", ProfileApi::bestFriends);
        table.put("/bestfriend/bestFriendRecordList", ProfileApi::bestFriendRecords);
        table.put("/bestfriend/relieveBestFriend", ProfileApi::relieveBestFriend);
        table.put("/rank/getAnchorContributeRankH5", ProfileApi::fanRank);
        table.put("/user/languageList", ProfileApi::languages);
        table.put("/gift/getBigGift", ProfileApi::bigGiftWall);
        table.put("/gift/getBigGiftRank", ProfileApi::bigGiftRank);
        table.put("/gift/getHighValueGift", ProfileApi::highValueGifts);
        table.put("/soundcard/v1/analysis", ProfileApi::soundCard);
        table.put("/room/nest", ProfileApi::homeRoom);
    }

    /** The room targetUid owns (its home room, open or not), or null. */
    private static JsonElement homeRoom(Api.Req req) throws Api.Fail {
        req.auth();
        JsonObject room = req.store.roomsByOwner.get(req.lng("targetUid"));
        return room == null ? JsonNull.INSTANCE : req.store.roomJson(room);
    }

    /** The languages a profile may name as its second language: those the app offers (its language screen). */
    private static final String[] LANGUAGES = {"English", "Arabic", "Indonesian", "Spanish", "Turkish", "Portuguese", "French",
            "Hindi", "Vietnamese", "Persian"};

    private static JsonElement languages(Api.Req req) throws Api.Fail {
        req.auth();
        JsonArray list = new JsonArray();
        for (String language : LANGUAGES) {
            JsonObject row = new JsonObject();
            row.addProperty("language", language);
            list.add(row);
        }
        return list;
    }

    private static final class Couple {
        final String loverKey;
        final long one;
        final long other;
        final long since = System.currentTimeMillis();
        int admire;
        String background = "";

        Couple(String loverKey, long one, long other) {
            this.loverKey = loverKey;
            this.one = one;
            this.other = other;
        }

        long partner(long uid) {
            return uid == one ? other : one;
        }
    }

    private static final class Friendship {
        final long one;
        final long other;
        final long since = System.currentTimeMillis();
        long until;

        Friendship(long one, long other) {
            this.one = one;
            this.other = other;
        }

        boolean has(long uid) {
            return uid == one || uid == other;
        }
    }

    private static final class Relations {
        /** CP invites: receiver to the inviters, oldest first. */
        final Map<Long, Set<Long>> invites = new HashMap<>();
        final Map<String, Couple> couples = new LinkedHashMap<>();
        /** Best friendships, oldest first; ended ones keep their end (until). */
        final List<Friendship> friendships = new ArrayList<>();
        /** High-value gifts received, oldest first. */
        final List<BigGift> bigGifts = new ArrayList<>();
    }

    /** Each store's relations. */
    private static final Map<Store, Relations> RELATIONS = new WeakHashMap<>();

    private static Relations relations(Store store) {
        synchronized (RELATIONS) {
            return RELATIONS.computeIfAbsent(store, k -> new Relations());
        }
    }

    // ---- CP

    private static void cpInvites(Api.Req req) throws Api.Fail {
        JsonObject gift = req.store.gifts.get((int) req.lng("giftId"));
        if (!gift.has("giftType") || gift.get("giftType").getAsInt() != MessageApi.CP) {
            return;
        }
        long uid = req.auth();
        Relations relations = relations(req.store);
        synchronized (relations) {
            for (String target : req.str("targetUids", "targetUid").split(",")) {
                if (!target.trim().isEmpty()) {
                    relations.invites.computeIfAbsent(Long.parseLong(target.trim()), k -> new LinkedHashSet<>()).add(uid);
                }
            }
        }
    }

    private static Couple coupleOf(Relations relations, long uid) {
        for (Couple couple : relations.couples.values()) {
            if (couple.one == uid || couple.other == uid) {
                return couple;
            }
        }
        return null;
    }

    /**
     * A profile answer with the user's lover (uid, nick, avatar, loverKey) when the user is in a couple, and its VIP
     * medal (the client copies it into non-null fields: a user without VIP has an empty one).
     */
    private static JsonElement withLover(Store store, JsonElement answer) {
        JsonObject user = answer.getAsJsonObject();
        if (!user.has("vipMedal")) {
            user.addProperty("vipMedal", "");
        }
        Relations relations = relations(store);
        synchronized (relations) {
            Couple couple = coupleOf(relations, user.get("uid").getAsLong());
            if (couple != null) {
                JsonObject partner = store.user(couple.partner(user.get("uid").getAsLong()));
                JsonObject lover = new JsonObject();
                for (String field : new String[]{"uid", "erbanNo", "nick", "avatar", "gender"}) {
                    lover.add(field, partner.get(field));
                }
                lover.addProperty("loverKey", couple.loverKey);
                user.add("loverUser", lover);
                user.addProperty("loverKey", couple.loverKey);
            }
            user.add("cpList", cpList(store, user.get("uid").getAsLong(), couple));
        }
        return user;
    }

    /** The intimacy each CP level (0 to 9) starts at: gold the two gave each other in gifts since they paired. */
    private static final long[] CP_LEVELS = {0, 100, 500, 1000, 3000, 5000, 10000, 30000, 50000, 100000};

    /**
     * The user's CP list (a chat with the partner shows its level and intimacy): the partner, the level the intimacy
     * reached, that level's bounds (cpMin, cpMax: the next level's start) and its icon; empty without a couple.
     */
    private static JsonArray cpList(Store store, long uid, Couple couple) {
        JsonArray list = new JsonArray();
        if (couple == null) {
            return list;
        }
        long partnerUid = couple.partner(uid);
        JsonObject partner = store.user(partnerUid);
        double intimacy = given(store, couple.one, couple.other, couple.since) + given(store, couple.other, couple.one, couple.since);
        int lv = 0;
        while (lv + 1 < CP_LEVELS.length && intimacy >= CP_LEVELS[lv + 1]) {
            lv++;
        }
        JsonObject cp = new JsonObject();
        cp.addProperty("cpId", couple.loverKey);
        cp.addProperty("loverUid", partnerUid);
        cp.add("loverNick", partner.get("nick"));
        cp.add("loverAvatar", partner.get("avatar"));
        cp.add("loverGender", partner.get("gender"));
        cp.addProperty("lv", lv);
        cp.addProperty("cpMin", CP_LEVELS[lv]);
        cp.addProperty("cpMax", CP_LEVELS[Math.min(lv + 1, CP_LEVELS.length - 1)]);
        cp.addProperty("cpIntimacy", intimacy);
        cp.addProperty("cpDay", (System.currentTimeMillis() - couple.since) / DAY_MS);
        cp.addProperty("cpLvUrl", Backend.baseUrl() + "/cp/lv" + lv + ".png");
        list.add(cp);
        return list;
    }

    /** The caller's couples as the gift panel's CP tab shows them (CpListBean): the partner, the level and its progress to the next. */
    private static JsonElement loverList(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        JsonArray list = new JsonArray();
        Relations relations = relations(req.store);
        synchronized (relations) {
            for (JsonElement element : cpList(req.store, uid, coupleOf(relations, uid))) {
                JsonObject cp = element.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("cpId", cp.get("cpId"));
                row.add("rightUid", cp.get("loverUid"));
                row.add("rightAvatar", cp.get("loverAvatar"));
                row.add("currentLevel", cp.get("lv"));
                row.add("currentEcp", cp.get("cpIntimacy"));
                row.addProperty("nextLevel", Math.min(cp.get("lv").getAsInt() + 1, CP_LEVELS.length - 1));
                row.add("nextEcp", cp.get("cpMax"));
                list.add(row);
            }
        }
        return list;
    }

    /**
     * On entering a room (ActivityRoomSingerInfo): each seated user whose partner is seated too, with that partner and
     * their CP level (cpList), and who gave the most gold in gifts in the room in the previous calendar week
     * (lastWeekSendTop1; none when nobody gave).
     */
    private static JsonElement roomPreCheck(Api.Req req) throws Api.Fail {
        req.auth();
        JsonObject room = req.store.room(req.lng("roomId"));
        if (room == null) {
            throw new Api.Fail(404, "no such room");
        }
        Set<Long> seated = RoomSocket.seated(room.get("roomId").getAsLong());
        JsonArray cpList = new JsonArray();
        Relations relations = relations(req.store);
        synchronized (relations) {
            for (long uid : seated) {
                Couple couple = coupleOf(relations, uid);
                if (couple != null && seated.contains(couple.partner(uid))) {
                    JsonObject partner = new JsonObject();
                    partner.addProperty("uid", couple.partner(uid));
                    partner.add("level", cpList(req.store, uid, couple).get(0).getAsJsonObject().get("lv"));
                    JsonArray myCpList = new JsonArray();
                    myCpList.add(partner);
                    JsonObject onMic = new JsonObject();
                    onMic.addProperty("uid", uid);
                    onMic.add("myCpList", myCpList);
                    cpList.add(onMic);
                }
            }
        }
        JsonObject info = new JsonObject();
        info.add("cpList", cpList);
        ZoneId zone = ZoneId.systemDefault();
        LocalDate monday = Instant.ofEpochMilli(ServerClock.now()).atZone(zone).toLocalDate().with(DayOfWeek.MONDAY);
        long from = monday.minusWeeks(1).atStartOfDay(zone).toInstant().toEpochMilli();
        long to = monday.atStartOfDay(zone).toInstant().toEpochMilli();
        Map<Long, Long> given = new HashMap<>();
        for (long[] gift : req.store.roomGiftTimes.getOrDefault(room.get("uid").getAsLong(), List.of())) {
            if (gift[2] >= from && gift[2] < to) {
                given.merge(gift[0], gift[1], Long::sum);
            }
        }
        if (!given.isEmpty()) {
            long top = given.entrySet().stream().max(Map.Entry.comparingByValue()).get().getKey();
            JsonObject user = req.store.user(top);
            JsonObject sender = new JsonObject();
            sender.addProperty("uid", top);
            sender.add("nick", user.get("nick"));
            sender.add("avatar", user.get("avatar"));
            // the stand-in keeps no flag pictures
            sender.addProperty("countryIcon", "");
            sender.add("wearList", user.get("wearList"));
            sender.addProperty("top1Score", given.get(top));
            info.add("lastWeekSendTop1", sender);
        }
        return info;
    }

    /** The caller accepts the CP invite of targetUid; neither may be in a couple already. */
    private static JsonElement agreeCp(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        long inviter = req.lng("targetUid");
        Relations relations = relations(req.store);
        synchronized (relations) {
            Set<Long> inviters = relations.invites.get(uid);
            if (inviters == null || !inviters.contains(inviter)) {
                throw new Api.Fail(404, "no such invite");
            }
            if (coupleOf(relations, uid) != null || coupleOf(relations, inviter) != null) {
                throw new Api.Fail(400, "already in a CP");
            }
            inviters.remove(inviter);
            String loverKey = req.store.token();
            relations.couples.put(loverKey, new Couple(loverKey, inviter, uid));
        }
        return JsonNull.INSTANCE;
    }

    private static Couple couple(Api.Req req) throws Api.Fail {
        Couple couple = relations(req.store).couples.get(req.need("loverKey"));
        if (couple == null) {
            throw new Api.Fail(404, "no such CP");
        }
        return couple;
    }

    /** Gold the one gave the other in gifts since that time (the giver's given-gift bills). */
    private static double given(Store store, long from, long to, long since) {
        long erbanNo = store.user(to).get("erbanNo").getAsLong();
        double sum = 0;
        for (JsonObject bill : store.bills.getOrDefault(from, new ArrayList<>())) {
            if (bill.get("type").getAsInt() == 1 && bill.has("receiverErbanNo") && bill.get("receiverErbanNo").getAsLong() == erbanNo
                    && bill.get("recordTime").getAsLong() >= since) {
                sum += bill.get("goldNum").getAsDouble();
            }
        }
        return sum;
    }

    private static JsonElement cpRecord(Api.Req req) throws Api.Fail {
        req.auth();
        Relations relations = relations(req.store);
        synchronized (relations) {
            Couple couple = couple(req);
            JsonObject record = new JsonObject();
            record.addProperty("admire", couple.admire);
            record.addProperty("tol", (long) (given(req.store, couple.one, couple.other, couple.since)
                    + given(req.store, couple.other, couple.one, couple.since)));
            record.addProperty("day", (System.currentTimeMillis() - couple.since) / DAY_MS);
            record.addProperty("background", couple.background);
            return record;
        }
    }

    private static JsonElement admireCp(Api.Req req) throws Api.Fail {
        req.auth();
        Relations relations = relations(req.store);
        synchronized (relations) {
            couple(req).admire++;
        }
        return JsonNull.INSTANCE;
    }

    /** Only one of the couple may end it. */
    private static JsonElement relieveCp(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        Relations relations = relations(req.store);
        synchronized (relations) {
            Couple couple = couple(req);
            if (couple.one != uid && couple.other != uid) {
                throw new Api.Fail(400, "not your CP");
            }
            relations.couples.remove(couple.loverKey);
        }
        return new JsonObject();
    }

    private static JsonElement cpBackground(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        Relations relations = relations(req.store);
        synchronized (relations) {
            Couple couple = couple(req);
            if (couple.one != uid && couple.other != uid) {
                throw new Api.Fail(400, "not your CP");
            }
            couple.background = req.need("background");
        }
        return JsonNull.INSTANCE;
    }

    /**
     * A voice card handed in for analysis (soundUrl: the recording on the upload host), kept in the caller's profile as
     * soundCard. The stand-in has no voice analysis, so no timbre comes of it.
     */
    private static JsonElement soundCard(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        req.store.profiles.get(uid).addProperty("soundCard", req.need("soundUrl"));
        return JsonNull.INSTANCE;
    }

    // ---- best friends

    private static void befriend(Store store, long uid, long friend) {
        Relations relations = relations(store);
        synchronized (relations) {
            for (Friendship friendship : relations.friendships) {
                if (friendship.until == 0 && friendship.has(uid) && friendship.has(friend)) {
                    return;
                }
            }
            relations.friendships.add(new Friendship(friend, uid));
        }
    }

    /** A row of uid's friendship: the friend (fUid, nick, avatar), its start (createTime) and end (recordTime), its length in days and hours. */
    private static JsonObject friendRow(Store store, long uid, Friendship friendship) {
        long friend = friendship.one == uid ? friendship.other : friendship.one;
        JsonObject user = store.user(friend);
        JsonObject row = new JsonObject();
        row.addProperty("uid", uid);
        row.addProperty("fUid", friend);
        row.add("nick", user.get("nick"));
        row.add("avatar", user.get("avatar"));
        row.addProperty("createTime", friendship.since);
        long end = friendship.until == 0 ? System.currentTimeMillis() : friendship.until;
        if (friendship.until != 0) {
            row.addProperty("recordTime", friendship.until);
        }
        long hours = (end - friendship.since) / 3_600_000L;
        row.addProperty("day", hours / 24);
        row.addProperty("hour", hours % 24);
        row.addProperty("minute", (end - friendship.since) / 60_000L % 60);
        return row;
    }

    private static JsonArray page(Api.Req req, List<JsonObject> rows) throws Api.Fail {
        int pageSize = (int) (req.lng("pageSize") > 0 ? req.lng("pageSize") : 10);
        int from = (int) Math.min(rows.size(), (Math.max(1, req.lng("pageNum")) - 1) * pageSize);
        JsonArray page = new JsonArray();
        rows.subList(from, Math.min(from + pageSize, rows.size())).forEach(page::add);
        return page;
    }

    /** queryUid's current best friends, newest first. */
    private static JsonElement bestFriends(Api.Req req) throws Api.Fail {
        req.auth();
        long uid = req.lng("queryUid", "uid");
        List<JsonObject> rows = new ArrayList<>();
        Relations relations = relations(req.store);
        synchronized (relations) {
            for (Friendship friendship : relations.friendships) {
                if (friendship.until == 0 && friendship.has(uid)) {
                    rows.add(0, friendRow(req.store, uid, friendship));
                }
            }
        }
        return page(req, rows);
    }

    /** The caller's ended best friendships, last ended first. */
    private static JsonElement bestFriendRecords(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        List<Friendship> ended = new ArrayList<>();
        List<JsonObject> rows = new ArrayList<>();
        Relations relations = relations(req.store);
        synchronized (relations) {
            for (Friendship friendship : relations.friendships) {
                if (friendship.until != 0 && friendship.has(uid)) {
                    ended.add(friendship);
                }
            }
            ended.sort((a, b) -> Long.compare(b.until, a.until));
            for (Friendship friendship : ended) {
                rows.add(friendRow(req.store, uid, friendship));
            }
        }
        return page(req, rows);
    }

    private static JsonElement relieveBestFriend(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        long friend = req.lng("fUid");
        Relations relations = relations(req.store);
        synchronized (relations) {
            for (Friendship friendship : relations.friendships) {
                if (friendship.until == 0 && friendship.has(uid) && friendship.has(friend) && uid != friend) {
                    friendship.until = System.currentTimeMillis();
                    return new JsonArray();
                }
            }
        }
        throw new Api.Fail(404, "not your best friend");
    }

    // ---- fan ranking

    /** Users ranked by the gold they gave uid in gifts since the period of datetype began (1 today, 2 this week, other: all time). */
    private static JsonElement fanRank(Api.Req req) throws Api.Fail {
        // uid names the ranked user, not the caller
        long caller = req.store.ticketOwner(req.str("ticket"));
        if (caller == 0) {
            throw new Api.Fail(401, "ticket invalid, please sign in again");
        }
        JsonObject anchor = req.store.user(req.lng("uid"));
        if (anchor == null) {
            throw new Api.Fail(404, "no such user");
        }
        long datetype = req.lng("datetype");
        long since = HomeApi.periodStart(datetype);
        Map<Long, Double> totals = new HashMap<>();
        for (long giver : req.store.bills.keySet()) {
            double gold = given(req.store, giver, anchor.get("uid").getAsLong(), since);
            if (gold > 0) {
                totals.put(giver, gold);
            }
        }
        return HomeApi.rankPage(req, caller, totals, datetype);
    }

    // ---- the high-value gift wall

    /** The price from which a gift is a high-value one, when the client config names none. */
    static final int BIG_GIFT_PRICE = 1000;
    /** The lowest score of each wall level 1 to 7 (the client's GiftWallInfoBean bands). */
    private static final int[] LEVEL_MIN = {50, 500, 1750, 3350, 7150, 14350, 28750};
    /** The wall's categories (KeepGiftBean), by the gift panel tab of the gift (giftType). */
    private static final String[] CATEGORIES = {"General", "CP", "Honor", "Aristocracy", "Friendship"};

    private static final class BigGift {
        final long giver;
        final long receiver;
        final int giftId;
        final long number;
        final double gold;
        final long time = System.currentTimeMillis();

        BigGift(long giver, long receiver, int giftId, long number, double gold) {
            this.giver = giver;
            this.receiver = receiver;
            this.giftId = giftId;
            this.number = number;
            this.gold = gold;
        }
    }

    private static boolean isBig(Store store, JsonObject gift) {
        long from = store.clientConfig.has("bigGiftPrice") ? store.clientConfig.get("bigGiftPrice").getAsLong() : BIG_GIFT_PRICE;
        return gift.has("goldPrice") && gift.get("goldPrice").getAsLong() >= from;
    }

    /** The category of a gift: CP (tab 6), best friend (8), honor (10), noble (exclusive tab 3 or a noble gift), else general. */
    private static String category(JsonObject gift) {
        int type = gift.has("giftType") ? gift.get("giftType").getAsInt() : 2;
        if (type == MessageApi.CP) {
            return "CP";
        }
        if (type == MessageApi.BOSOM_FRIEND) {
            return "Friendship";
        }
        if (type == 10) {
            return "Honor";
        }
        if (type == 3 || gift.has("nobleGift") && gift.get("nobleGift").getAsBoolean()) {
            return "Aristocracy";
        }
        return "General";
    }

    /** A sent gift that is a high-value one lights on each receiver's wall (the send went through). */
    private static void bigGiftsReceived(Api.Req req) throws Api.Fail {
        JsonObject gift = req.store.gifts.get((int) req.lng("giftId"));
        if (!isBig(req.store, gift)) {
            return;
        }
        long number = Math.max(1, req.lng("giftNum"));
        Relations relations = relations(req.store);
        synchronized (relations) {
            for (String target : req.str("targetUids", "targetUid").split(",")) {
                if (!target.trim().isEmpty()) {
                    relations.bigGifts.add(new BigGift(req.auth(), Long.parseLong(target.trim()), gift.get("giftId").getAsInt(), number,
                            gift.get("goldPrice").getAsDouble() * number));
                }
            }
        }
    }

    /** Per receiver, the gold of the high-value gifts received since that time. */
    private static Map<Long, Double> wallGold(Store store, long since) {
        Map<Long, Double> totals = new HashMap<>();
        Relations relations = relations(store);
        synchronized (relations) {
            for (BigGift gift : relations.bigGifts) {
                if (gift.time >= since) {
                    totals.merge(gift.receiver, gift.gold, Double::sum);
                }
            }
        }
        return totals;
    }

    private static int level(long score) {
        int level = 0;
        while (level < LEVEL_MIN.length && score >= LEVEL_MIN[level]) {
            level++;
        }
        return level;
    }

    private static long monthStart() {
        java.util.Calendar month = java.util.Calendar.getInstance();
        month.setTimeInMillis(HomeApi.periodStart(1));
        month.set(java.util.Calendar.DAY_OF_MONTH, 1);
        return month.getTimeInMillis();
    }

    /** The users of totals, most gold first. */
    private static List<Long> ranked(Map<Long, Double> totals) {
        List<Long> order = new ArrayList<>(totals.keySet());
        order.sort((a, b) -> Double.compare(totals.get(b), totals.get(a)));
        return order;
    }

    /** The wall's summary (GiftWallInfoBean): score (the gold), its level (bigGiftTitle), the next level, lit gifts, month rank (0: none). */
    private static JsonObject wallInfo(Store store, long uid) {
        Map<Integer, Long> lit = litGifts(store, uid);
        long score = wallGold(store, Long.MIN_VALUE).getOrDefault(uid, 0.0).longValue();
        int level = level(score);
        JsonObject info = new JsonObject();
        info.addProperty("score", score);
        info.addProperty("bigGiftTitle", level);
        info.addProperty("hasGiftNum", lit.size());
        if (level < LEVEL_MIN.length) {
            info.addProperty("nextLevelMin", LEVEL_MIN[level]);
            info.addProperty("toNext", LEVEL_MIN[level] - score);
            info.addProperty("nextLevelName", "Lv." + (level + 1));
        }
        info.addProperty("rank", ranked(wallGold(store, monthStart())).indexOf(uid) + 1);
        return info;
    }

    /** giftId to the number uid received of it, first lit first. */
    private static Map<Integer, Long> litGifts(Store store, long uid) {
        Map<Integer, Long> lit = new LinkedHashMap<>();
        Relations relations = relations(store);
        synchronized (relations) {
            for (BigGift gift : relations.bigGifts) {
                if (gift.receiver == uid) {
                    lit.merge(gift.giftId, gift.number, Long::sum);
                }
            }
        }
        return lit;
    }

    private static JsonElement withWall(Store store, JsonElement answer) {
        JsonObject user = answer.getAsJsonObject();
        user.add("bigGiftWallInfo", wallInfo(store, user.get("uid").getAsLong()));
        return user;
    }

    /** targetUid's wall (KeepGiftBean): the high-value gifts on offer, lit (received, with their number) or not, by category. */
    private static JsonElement bigGiftWall(Api.Req req) throws Api.Fail {
        req.auth();
        long uid = req.lng("targetUid");
        JsonObject user = req.store.user(uid);
        if (user == null) {
            throw new Api.Fail(404, "no such user");
        }
        Map<Integer, Long> lit = litGifts(req.store, uid);
        JsonObject light = new JsonObject();
        JsonObject unLight = new JsonObject();
        for (String category : CATEGORIES) {
            light.add(category, new JsonArray());
            unLight.add(category, new JsonArray());
        }
        for (JsonObject gift : req.store.gifts.values()) {
            int giftId = gift.get("giftId").getAsInt();
            if (!isBig(req.store, gift) && !lit.containsKey(giftId)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("giftId", giftId);
            row.add("giftName", gift.get("giftName"));
            row.addProperty("giftType", gift.has("giftType") ? gift.get("giftType").getAsInt() : 2);
            row.addProperty("number", lit.getOrDefault(giftId, 0L));
            row.add("picUrl", gift.get("giftUrl"));
            (lit.containsKey(giftId) ? light : unLight).getAsJsonArray(category(gift)).add(row);
        }
        JsonObject info = wallInfo(req.store, uid);
        JsonObject wall = new JsonObject();
        wall.add("avatar", user.get("avatar"));
        wall.add("nick", user.get("nick"));
        wall.add("hasGiftNum", info.get("hasGiftNum"));
        wall.add("score", info.get("score"));
        wall.add("toNext", info.get("toNext"));
        wall.add("lightGift", light);
        wall.add("unLightGift", unLight);
        return wall;
    }

    /** A ranking row (KeepRankBean): the user, its place (from 1; 0 unranked), gold received (totalNum) and wall title. */
    private static JsonObject keepRankRow(Store store, long uid, Map<Long, Double> totals, List<Long> order) {
        JsonObject user = store.user(uid);
        JsonObject row = new JsonObject();
        for (String field : new String[]{"uid", "erbanNo", "avatar", "nick", "gender", "vipMedal"}) {
            if (user.has(field)) {
                row.add(field, user.get(field));
            }
        }
        JsonObject country = new JsonObject();
        if (user.has("country")) {
            country.add("countryShort", user.get("country"));
        }
        row.add("countryInfo", country);
        row.addProperty("rank", order.indexOf(uid) + 1);
        row.addProperty("totalNum", totals.getOrDefault(uid, 0.0).longValue());
        row.addProperty("bigGiftTitle", level(wallGold(store, Long.MIN_VALUE).getOrDefault(uid, 0.0).longValue()));
        return row;
    }

    /** The high-value gifts targetUid received, latest first (ResumeGiftBean): the gift, its price, the giver's avatar and headwear. */
    private static JsonElement highValueGifts(Api.Req req) throws Api.Fail {
        req.auth();
        long uid = req.lng("targetUid");
        JsonArray list = new JsonArray();
        Relations relations = relations(req.store);
        synchronized (relations) {
            for (int i = relations.bigGifts.size() - 1; i >= 0; i--) {
                BigGift gift = relations.bigGifts.get(i);
                if (gift.receiver == uid) {
                    JsonObject catalogued = req.store.gifts.get(gift.giftId);
                    JsonObject row = new JsonObject();
                    row.addProperty("giftId", gift.giftId);
                    row.add("giftUrl", catalogued.get("giftUrl"));
                    row.add("goldPrice", catalogued.get("goldPrice"));
                    row.add("avatar", req.store.user(gift.giver).get("avatar"));
                    row.addProperty("headwear", headwearOf(req.store, gift.giver));
                    list.add(row);
                }
            }
        }
        return list;
    }

    /** The picture of the headwear uid wears (shop goods it holds, put on, not run out), or "". */
    private static String headwearOf(Store store, long uid) {
        for (Map.Entry<String, long[]> held : store.ownedGoods.getOrDefault(uid, Map.of()).entrySet()) {
            JsonObject item = store.meCatalogues.getOrDefault("headwear", Map.of()).get(held.getKey().substring(held.getKey().indexOf(':') + 1));
            if (held.getKey().startsWith("headwear:") && held.getValue()[1] == 1 && held.getValue()[0] > System.currentTimeMillis()
                    && item != null && item.has("picUrl")) {
                return item.get("picUrl").getAsString();
            }
        }
        return "";
    }

    /** The top 20 by high-value gifts received this month (type 1) or week (2), in the caller's country unless isGlobal is 1. */
    private static JsonElement bigGiftRank(Api.Req req) throws Api.Fail {
        long caller = req.auth();
        Map<Long, Double> totals = wallGold(req.store, rankStart(req.lng("type")));
        String country = req.lng("isGlobal") == 1 ? "" : countryOf(req.store, caller);
        totals.keySet().removeIf(uid -> req.store.user(uid) == null || !country.isEmpty() && !country.equalsIgnoreCase(countryOf(req.store, uid)));
        List<Long> order = ranked(totals);
        JsonArray list = new JsonArray();
        for (long uid : order.subList(0, Math.min(20, order.size()))) {
            list.add(keepRankRow(req.store, uid, totals, order));
        }
        JsonObject rank = new JsonObject();
        rank.add("me", keepRankRow(req.store, caller, totals, order));
        rank.add("list", list);
        return rank;
    }

    /** Where a guardian ranking's period starts: type 1 this month, 2 this week. */
    private static long rankStart(long type) throws Api.Fail {
        if (type == 1) {
            return monthStart();
        }
        if (type == 2) {
            return HomeApi.periodStart(2);
        }
        throw new Api.Fail(400, "bad type");
    }

    private static String countryOf(Store store, long uid) {
        JsonObject user = store.user(uid);
        return user != null && user.has("country") ? user.get("country").getAsString() : "";
    }
}
