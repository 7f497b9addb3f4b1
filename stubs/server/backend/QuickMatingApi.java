// Stand-in for the app's backend: the endpoints of the quick voice match (userMatch), answered from the store.
package server.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import com.netease.nimlib.sdk.impl.ImHub;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.WeakHashMap;

/**
 * Quick voice match: a user has FREE_PER_DAY free matches a day and may buy more with peas; while
 * matching they wait in the pool for the gender they asked for (0 any, 1 men, 2 women); a request
 * that finds someone waiting whom it suits pairs the two into a record (both hear of it over IM), which its two sides end
 * (finishMatch) or renew (renewMatch, paid in peas by the one asking).
 */
final class QuickMatingApi {

    static final int FREE_PER_DAY = 3;
    static final int BUY_COST_PEA = 10;
    static final int MAX_BUY_COUNT = 5;
    static final int RENEW_COST_PEA = 10;
    static final int RENEW_SECONDS = 180;
    /** The IM account the service's notices come from. */
    static final String SYSTEM_ACCOUNT = "10000";
    private static ImHub.Client system;

    private static final class State {
        int nextRecord = 1;
        /** uid to [day, free matches used that day, matches bought and not used]. */
        final Map<Long, long[]> counts = new HashMap<>();
        final Map<Long, Long> peas = new HashMap<>();
        /** Who waits in the pool, with the gender each asked for. */
        final Map<Long, Integer> pool = new LinkedHashMap<>();
        final Map<Integer, long[]> records = new HashMap<>();
    }

    private static final Map<Store, State> STATES = new WeakHashMap<>();

    private QuickMatingApi() {
    }

    static void register(Map<String, Api.Handler> table) {
        table.put("/userMatch/baseInfo", QuickMatingApi::baseInfo);
        table.put("/userMatch/enterMatch", QuickMatingApi::enterMatch);
        table.put("/userMatch/exitMatch", QuickMatingApi::exitMatch);
        table.put("/userMatch/finishMatch", QuickMatingApi::finishMatch);
        table.put("/userMatch/renewMatch", QuickMatingApi::renewMatch);
        table.put("/userMatch/operateMatch", QuickMatingApi::operateMatch);
    }

    private static State state(Api.Req req) {
        synchronized (STATES) {
            return STATES.computeIfAbsent(req.store, k -> new State());
        }
    }

    private static long today() {
        long now = System.currentTimeMillis();
        return Math.floorDiv(now + TimeZone.getDefault().getOffset(now), 86_400_000L);
    }

    private static long[] counts(State state, long uid) {
        long[] counts = state.counts.computeIfAbsent(uid, k -> new long[3]);
        if (counts[0] != today()) {
            counts[0] = today();
            counts[1] = 0;
        }
        return counts;
    }

    private static JsonObject info(State state, long uid) {
        long[] counts = counts(state, uid);
        JsonObject config = new JsonObject();
        config.addProperty("openTime", "00:00");
        config.addProperty("closeTime", "24:00");
        config.addProperty("buyCostPea", BUY_COST_PEA);
        config.addProperty("maxBuyCount", MAX_BUY_COUNT);
        config.addProperty("renewCostPea", RENEW_COST_PEA);
        config.addProperty("renewTime", RENEW_SECONDS);
        JsonObject info = new JsonObject();
        info.addProperty("peaNum", state.peas.getOrDefault(uid, 0L));
        info.addProperty("userFreeMatchCount", FREE_PER_DAY - counts[1]);
        info.addProperty("userBuyMatchCount", counts[2]);
        info.addProperty("isOpen", 1);
        info.add("ruleList", new JsonArray());
        info.add("topicList", new JsonArray());
        info.add("userMatchConfig", config);
        return info;
    }

    private static JsonElement baseInfo(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        return info(state(req), uid);
    }

    private static int genderOf(Store store, long uid) {
        JsonObject user = store.user(uid);
        return user == null ? 0 : user.get("gender").getAsInt();
    }

    /**
     * Starts matching for the asked gender: a free match of the day is used, else a bought one, else
     * one is bought with peas (refused with 2103 without them). Someone suitable already waiting is
     * paired at once; the answer is the record's room (0 while waiting).
     */
    private static JsonElement enterMatch(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        int wanted = (int) req.lng("gender");
        State state = state(req);
        long[] counts = counts(state, uid);
        if (counts[1] < FREE_PER_DAY) {
            counts[1]++;
        } else if (counts[2] > 0) {
            counts[2]--;
        } else {
            long peas = state.peas.getOrDefault(uid, 0L);
            if (peas < BUY_COST_PEA) {
                throw new Api.Fail(2103, "not enough peas for another match");
            }
            state.peas.put(uid, peas - BUY_COST_PEA);
        }
        int mine = genderOf(req.store, uid);
        long partner = 0;
        for (Map.Entry<Long, Integer> waiting : state.pool.entrySet()) {
            long other = waiting.getKey();
            boolean suitsMe = wanted == 0 || genderOf(req.store, other) == wanted;
            boolean suitsThem = waiting.getValue() == 0 || waiting.getValue() == mine;
            if (other != uid && suitsMe && suitsThem) {
                partner = other;
                break;
            }
        }
        JsonObject room = new JsonObject();
        if (partner == 0) {
            state.pool.put(uid, wanted);
            room.addProperty("roomUid", 0);
            room.addProperty("roomType", 0);
            return room;
        }
        state.pool.remove(partner);
        int record = state.nextRecord++;
        long[] sides = {partner, uid, System.currentTimeMillis() + RENEW_SECONDS * 1000L};
        state.records.put(record, sides);
        tellMatched(match(req.store, record, sides), partner, uid);
        room.addProperty("roomUid", partner);
        room.addProperty("roomType", 0);
        room.addProperty("recordId", record);
        return room;
    }

    private static JsonElement exitMatch(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        state(req).pool.remove(uid);
        return JsonNull.INSTANCE;
    }

    private static long[] recordOf(Api.Req req, long uid) throws Api.Fail {
        long[] record = state(req).records.get((int) req.lng("recordId"));
        if (record == null || (record[0] != uid && record[1] != uid)) {
            throw new Api.Fail(404, "no such match");
        }
        return record;
    }

    private static JsonElement finishMatch(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        recordOf(req, uid);
        state(req).records.remove((int) req.lng("recordId"));
        return info(state(req), uid);
    }

    /** Extends the match by RENEW_SECONDS, paid in peas. */
    private static JsonElement renewMatch(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        long[] record = recordOf(req, uid);
        State state = state(req);
        long peas = state.peas.getOrDefault(uid, 0L);
        if (peas < RENEW_COST_PEA) {
            throw new Api.Fail(2103, "not enough peas to renew");
        }
        state.peas.put(uid, peas - RENEW_COST_PEA);
        record[2] = Math.max(record[2], System.currentTimeMillis()) + RENEW_SECONDS * 1000L;
        return info(state, uid);
    }

    /** Both sides hear of their match as the service tells them: an IM custom message (60/1) from the system account. */
    private static void tellMatched(JsonObject match, long... sides) {
        JsonObject notice = new JsonObject();
        notice.addProperty("first", 60);
        notice.addProperty("second", 1);
        notice.add("data", match);
        MsgAttachment attachment = send -> notice.toString();
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableHistory = false;
        config.enableUnreadCount = false;
        synchronized (QuickMatingApi.class) {
            if (system == null) {
                system = ImHub.get().connect(SYSTEM_ACCOUNT);
            }
        }
        for (long side : sides) {
            system.send(MessageBuilder.createCustomMessage(String.valueOf(side), SessionTypeEnum.P2P, null, attachment, config));
        }
    }

    /** An action in the match (a face, a topic, a follow); answered with the match's two sides. */
    private static JsonElement operateMatch(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        return match(req.store, (int) req.lng("recordId"), recordOf(req, uid));
    }

    /** A match's two sides (QuickMatingBean): the one who waited (uid) and the one who found them (linkUid). */
    private static JsonObject match(Store store, int recordId, long[] record) {
        JsonObject match = new JsonObject();
        match.addProperty("recordId", recordId);
        match.addProperty("channelId", recordId);
        match.addProperty("uid", record[0]);
        match.addProperty("linkUid", record[1]);
        JsonObject first = store.user(record[0]);
        JsonObject second = store.user(record[1]);
        if (first != null) {
            match.addProperty("nick", first.get("nick").getAsString());
            match.addProperty("avatar", first.get("avatar").getAsString());
        }
        if (second != null) {
            match.addProperty("linkNick", second.get("nick").getAsString());
            match.addProperty("linkAvatar", second.get("avatar").getAsString());
        }
        return match;
    }
}
