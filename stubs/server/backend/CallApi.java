// Stand-in for the app's backend: the endpoints of 1-to-1 video calls, the random video match and its free cards, answered from the store.
package server.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.tencent.trtc.TRTCCloud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.WeakHashMap;

/**
 * Calls: a caller starts a call to a user (answered with the call id), the callee agrees or refuses,
 * the paid call starts (the caller pays the callee's per-minute price in gold, the callee earns it
 * as diamonds: the first minute as it starts, each further one as it begins), and either side ends
 * it; so does the bill when the caller's gold runs out. Both sides' devices are in the call room's
 * RTC room from the agreement on (the TRTC stand-in hears of the other side's device there). The other side hears of each step through the room socket
 * as a "call" notice carrying the client's VideoCallInfo: 1 called, 5 agreed, 7 refused, 2 closed,
 * 3 gold ran out, 13 matched to a caller. A caller whose gold is below the price is refused with
 * 10050, which the app answers with its top-up dialog. The call takes place in the callee's video
 * room (type 10), opened when they agree: both apps enter the room the notice's matchUid names, so
 * the callee's "called" notice names the callee (with the caller's face) and the caller's "agreed"
 * notice names the callee too.
 * Match: women wait in the pool (prepareMatch), a man asks for a match and is put through to the
 * first one waiting; a daily check-in gives one free match card, which pays a match instead of gold.
 */
final class CallApi {

    /** Gold a minute of a call costs when the callee set no price of their own. */
    static final long DEFAULT_PRICE = 100;
    /** A minute of talk: the next one is billed as it begins. */
    private static final long MINUTE_MS = 60_000;

    private static final int RINGING = 0;
    private static final int ACCEPTED = 1;
    private static final int TALKING = 2;
    private static final int ENDED = 3;

    private static final class Call {
        final int id;
        final long caller;
        final long callee;
        final long price;
        final boolean match;
        int state = RINGING;
        int minutesPaid;
        long startTime;
        /** The call room's id, once the callee agreed. */
        String roomId;
        ServerClock.Step nextMinutes;

        Call(int id, long caller, long callee, long price, boolean match) {
            this.id = id;
            this.caller = caller;
            this.callee = callee;
            this.price = price;
            this.match = match;
        }

        long other(long uid) {
            return uid == caller ? callee : caller;
        }
    }

    /** One store's calls, match pool and free cards. */
    private static final class State {
        int nextId = 1;
        final Map<Integer, Call> calls = new LinkedHashMap<>();
        final Set<Long> pool = new LinkedHashSet<>();
        final Map<Long, Integer> freeCards = new HashMap<>();
        final Map<Long, Long> checkInDay = new HashMap<>();
        final List<JsonObject> details = new ArrayList<>();
    }

    private static final Map<Store, State> STATES = new WeakHashMap<>();

    private CallApi() {
    }

    static void register(Map<String, Api.Handler> table) {
        table.put("/call/price/list", CallApi::priceList);
        table.put("/call/start", CallApi::start);
        table.put("/call/success", CallApi::agree);
        table.put("/call/refuse", CallApi::refuse);
        table.put("/call/accept", CallApi::startPaid);
        table.put("/call/detail/submit", CallApi::submitDetail);
        table.put("/call/end", CallApi::end);
        table.put("/call/notifyInCall", CallApi::notifyInCall);
        table.put("/call/matchPoolDetail", CallApi::matchPoolDetail);
        table.put("/call/prepareMatch", CallApi::prepareMatch);
        table.put("/call/cancelMatch", CallApi::cancelMatch);
        table.put("/call/match", CallApi::match);
        table.put("/call/couponCheckIn", CallApi::couponCheckIn);
        table.put("/call/couponFreeCall", CallApi::couponFreeCall);
    }

    private static State state(Api.Req req) {
        synchronized (STATES) {
            return STATES.computeIfAbsent(req.store, k -> new State());
        }
    }

    /** The callee's price for a minute: the callPrice of their profile, or the default. */
    private static long priceOf(Store store, long uid) {
        JsonObject profile = store.profiles.get(uid);
        if (profile != null && profile.has("callPrice") && profile.get("callPrice").getAsLong() > 0) {
            return profile.get("callPrice").getAsLong();
        }
        return DEFAULT_PRICE;
    }

    private static JsonObject userOf(Api.Req req, long uid) throws Api.Fail {
        JsonObject user = req.store.user(uid);
        if (user == null) {
            throw new Api.Fail(404, "no such user");
        }
        return user;
    }

    /** The call the user is in (ringing, agreed or talking), or null. */
    private static Call activeCall(State state, long uid) {
        Call found = null;
        for (Call call : state.calls.values()) {
            if (call.state != ENDED && (call.caller == uid || call.callee == uid)) {
                found = call;
            }
        }
        return found;
    }

    /** Tells uid of a call step through the room socket, as the client's VideoCallInfo. */
    private static void tell(Store store, long uid, int type, Call call, long aboutUid, String msg) {
        JsonObject info = new JsonObject();
        info.addProperty("type", type);
        info.addProperty("id", call == null ? 0 : call.id);
        // the room the call takes place in: the callee's, so the callee's "called" notice names them
        info.addProperty("matchUid", type == 1 && call != null ? call.callee : aboutUid);
        JsonObject about = store.user(aboutUid);
        if (about != null) {
            info.addProperty("avatar", about.get("avatar").getAsString());
            info.addProperty("gender", about.get("gender").getAsInt());
        }
        if (call != null) {
            info.addProperty("price", call.price);
            info.addProperty("callPrice", call.price);
        }
        info.addProperty("msg", msg);
        RoomSocket.notifyUser(uid, "call", info);
    }

    private static JsonObject matchInfo(Store store, State state, long uid, Call call) {
        JsonObject info = new JsonObject();
        info.addProperty("callId", call == null ? 0 : call.id);
        info.addProperty("callPrice", call == null ? DEFAULT_PRICE : call.price);
        info.addProperty("diamond", DEFAULT_PRICE);
        info.addProperty("freeCount", state.freeCards.getOrDefault(uid, 0));
        info.addProperty("inMatch", state.pool.contains(uid));
        info.addProperty("total", state.pool.size());
        info.addProperty("virtualTotal", state.pool.size());
        return info;
    }

    // ---- calls

    /** The price of a minute with a user (priceUid), and the asker's gold. */
    private static JsonElement priceList(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        long target = req.lng("priceUid");
        userOf(req, target);
        JsonObject info = new JsonObject();
        info.addProperty("diamond", String.valueOf((long) req.store.wallet(uid)[0]));
        info.addProperty("lv", 0);
        info.addProperty("price", priceOf(req.store, target));
        return info;
    }

    /** Rings targetUid; the caller needs at least a minute's price in gold. */
    private static JsonElement start(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        long target = Long.parseLong(req.need("targetUid"));
        userOf(req, target);
        if (target == uid) {
            throw new Api.Fail(400, "you cannot call yourself");
        }
        State state = state(req);
        if (activeCall(state, target) != null) {
            throw new Api.Fail(400, "the user is busy");
        }
        long price = priceOf(req.store, target);
        if (req.store.wallet(uid)[0] < price) {
            throw new Api.Fail(10050, "not enough gold, please recharge");
        }
        Call old = activeCall(state, uid);
        if (old != null) {
            close(old);
        }
        Call call = new Call(state.nextId++, uid, target, price, false);
        state.calls.put(call.id, call);
        tell(req.store, target, 1, call, uid, "");
        JsonObject info = new JsonObject();
        info.addProperty("id", call.id);
        return info;
    }

    /** The callee agrees to the call (targetUid: the caller, or the callee whose room it is); the caller is told (5). */
    private static JsonElement agree(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        long named = Long.parseLong(req.need("targetUid"));
        State state = state(req);
        Call call = activeCall(state, uid);
        if (call == null || (named != uid && call.other(uid) != named) || call.state != RINGING) {
            throw new Api.Fail(404, "the call has ended");
        }
        call.state = ACCEPTED;
        // the call's room: the callee's video room
        JsonObject room = req.store.openRoom(call.callee, 10);
        for (String text : new String[]{"title", "roomPwd", "roomDesc", "backPic"}) {
            if (!room.has(text)) {
                room.addProperty(text, "");
            }
        }
        // both sides' devices go into the call room's RTC room
        call.roomId = room.get("roomId").getAsString();
        TRTCCloud.remoteEnterRoom(call.roomId, String.valueOf(call.caller));
        TRTCCloud.remoteEnterRoom(call.roomId, String.valueOf(call.callee));
        tell(req.store, call.caller, 5, call, uid, "");
        return matchInfo(req.store, state, uid, call);
    }

    /** The call is over: the next minutes are not billed and both devices leave the call room. */
    private static void close(Call call) {
        call.state = ENDED;
        if (call.nextMinutes != null) {
            call.nextMinutes.cancel();
        }
        if (call.roomId != null) {
            TRTCCloud.remoteExitRoom(call.roomId, String.valueOf(call.caller));
            TRTCCloud.remoteExitRoom(call.roomId, String.valueOf(call.callee));
        }
    }

    /** The call with calledUid is refused (refuseType 0 no answer, 1 refused, -1 cancelled). */
    private static JsonElement refuse(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        long named = Long.parseLong(req.need("calledUid"));
        State state = state(req);
        Call call = activeCall(state, uid);
        // calledUid names the other side, or the callee, whose room the call was to take place in
        if (call == null || (named != call.callee && call.other(uid) != named)) {
            throw new Api.Fail(404, "the call has ended");
        }
        long other = call.other(uid);
        close(call);
        JsonObject info = new JsonObject();
        info.addProperty("type", 7);
        info.addProperty("id", call.id);
        info.addProperty("matchUid", uid);
        info.addProperty("refuseType", (int) req.lng("refuseType"));
        RoomSocket.notifyUser(other, "call", info);
        return matchInfo(req.store, state, uid, call);
    }

    /**
     * The paid call starts (as the callee's app sees the caller's first video frame): its first
     * minute is billed now and each next one as it begins, until the call ends or the caller's gold
     * runs out. A call already started is not billed again.
     */
    private static JsonElement startPaid(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        State state = state(req);
        Call call = activeCall(state, uid);
        if (call == null || call.state == RINGING) {
            throw new Api.Fail(404, "no call to start");
        }
        if (call.state != TALKING && !bill(req.store, state, call)) {
            throw new Api.Fail(10050, "not enough gold, please recharge");
        }
        if (call.state != TALKING) {
            call.state = TALKING;
            call.startTime = ServerClock.now();
            Store store = req.store;
            call.nextMinutes = ServerClock.schedule(() -> {
                synchronized (store) {
                    if (call.state == TALKING) {
                        bill(store, state, call);
                    }
                }
            }, MINUTE_MS, MINUTE_MS);
        }
        return matchInfo(req.store, state, uid, call);
    }

    /**
     * Bills the call's next minute: the caller pays it, or a free card pays a match's first; the
     * callee earns the price as diamonds. Without the gold the call closes, both sides are told
     * (the caller 3, the callee 2) and false is answered.
     */
    private static boolean bill(Store store, State state, Call call) {
        double[] wallet = store.wallet(call.caller);
        int cards = state.freeCards.getOrDefault(call.caller, 0);
        boolean byCard = call.match && call.minutesPaid == 0 && cards > 0;
        if (!byCard && wallet[0] < call.price) {
            close(call);
            tell(store, call.caller, 3, call, call.callee, "not enough gold, please recharge");
            tell(store, call.callee, 2, call, call.caller, "the call has ended");
            return false;
        }
        if (byCard) {
            state.freeCards.put(call.caller, cards - 1);
        } else {
            wallet[0] -= call.price;
            store.wallet(call.callee)[1] += call.price;
            // as the bill list reads them: the caller's (role 1) diamondNum and the callee as userNick,
            // the callee's (role 2) goldNum and the caller as targetNick
            JsonObject paid = new JsonObject();
            paid.addProperty("type", 7);
            paid.addProperty("role", 1);
            paid.addProperty("targetUid", call.callee);
            paid.addProperty("diamondNum", call.price);
            paid.add("userNick", store.user(call.callee).get("nick"));
            paid.add("userAvatar", store.user(call.callee).get("avatar"));
            paid.addProperty("recordTime", System.currentTimeMillis());
            store.addBill(call.caller, paid);
            JsonObject earned = new JsonObject();
            earned.addProperty("type", 7);
            earned.addProperty("role", 2);
            earned.addProperty("targetUid", call.caller);
            earned.addProperty("goldNum", call.price);
            earned.add("targetNick", store.user(call.caller).get("nick"));
            earned.add("targetAvatar", store.user(call.caller).get("avatar"));
            earned.addProperty("recordTime", paid.get("recordTime").getAsLong());
            store.addBill(call.callee, earned);
        }
        call.minutesPaid++;
        return true;
    }

    /** Keeps what the client reports of a call's end (its id, detail id and end type). */
    private static JsonElement submitDetail(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        JsonObject detail = new JsonObject();
        detail.addProperty("uid", uid);
        detail.addProperty("callId", req.lng("callId"));
        detail.addProperty("id", req.lng("id"));
        detail.addProperty("type", req.lng("type"));
        state(req).details.add(detail);
        return JsonNull.INSTANCE;
    }

    /** Ends the user's call; the other side is told (2). */
    private static JsonElement end(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        State state = state(req);
        Call call = activeCall(state, uid);
        if (call != null) {
            close(call);
            tell(req.store, call.other(uid), 2, call, uid, "the call has ended");
        }
        return matchInfo(req.store, state, uid, call);
    }

    /** The user with otherUid is told again that this side is in the call with them (5). */
    private static JsonElement notifyInCall(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        long other = req.lng("otherUid");
        Call call = activeCall(state(req), uid);
        if (call == null || call.other(uid) != other) {
            throw new Api.Fail(404, "the call has ended");
        }
        tell(req.store, other, 5, call, uid, "");
        JsonObject target = new JsonObject();
        target.addProperty("matchUid", other);
        return target;
    }

    /** The callee's side of the call ringing them (for Backend.answerCall): agree or refuse. */
    static void answer(Store store, long uid, boolean agree) throws Api.Fail {
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(uid));
        params.put("ticket", store.issueTicket(uid));
        Api.Req req = new Api.Req("/call/answer", params, store);
        Call call = activeCall(state(req), uid);
        if (call == null || call.callee != uid || call.state != RINGING) {
            throw new Api.Fail(404, "no call is ringing " + uid);
        }
        if (agree) {
            params.put("targetUid", String.valueOf(call.caller));
            agree(req);
        } else {
            params.put("calledUid", String.valueOf(call.caller));
            params.put("refuseType", "1");
            refuse(req);
        }
    }

    /** The caller's side of a call, as their app starts it (for Backend.placeCall): rings callee. */
    static void place(Store store, long caller, long callee) throws Api.Fail {
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(caller));
        params.put("ticket", store.issueTicket(caller));
        params.put("targetUid", String.valueOf(callee));
        start(new Api.Req("/call/start", params, store));
    }

    /** uid waits in the match pool (for Backend.waitForMatch). */
    static void waitForMatch(Store store, long uid) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(uid));
        params.put("ticket", store.issueTicket(uid));
        state(new Api.Req("/call/prepareMatch", params, store)).pool.add(uid);
    }

    /** uid's daily check-in, as the app's free-card check-in sends it (for Backend.checkIn). */
    static void checkIn(Store store, long uid) throws Api.Fail {
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(uid));
        params.put("ticket", store.issueTicket(uid));
        couponCheckIn(new Api.Req("/call/couponCheckIn", params, store));
    }

    // ---- match

    private static JsonElement matchPoolDetail(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        return matchInfo(req.store, state(req), uid, null);
    }

    /** Waits in the match pool. */
    private static JsonElement prepareMatch(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        State state = state(req);
        state.pool.add(uid);
        return matchInfo(req.store, state, uid, null);
    }

    private static JsonElement cancelMatch(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        State state = state(req);
        state.pool.remove(uid);
        return matchInfo(req.store, state, uid, null);
    }

    /**
     * Puts the asker through to the first one waiting in the pool (who is told, 13): a free card
     * or a minute's gold is needed.
     */
    private static JsonElement match(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        State state = state(req);
        long found = 0;
        for (long waiting : state.pool) {
            if (waiting != uid && activeCall(state, waiting) == null) {
                found = waiting;
                break;
            }
        }
        if (found == 0) {
            throw new Api.Fail(404, "no one is waiting for a match, try again later");
        }
        long price = priceOf(req.store, found);
        if (state.freeCards.getOrDefault(uid, 0) <= 0 && req.store.wallet(uid)[0] < price) {
            throw new Api.Fail(10050, "not enough gold, please recharge");
        }
        state.pool.remove(found);
        Call call = new Call(state.nextId++, uid, found, price, true);
        state.calls.put(call.id, call);
        tell(req.store, found, 13, call, uid, "");
        JsonObject target = new JsonObject();
        target.addProperty("matchUid", found);
        return target;
    }

    // ---- free cards

    private static long today() {
        long now = System.currentTimeMillis();
        return Math.floorDiv(now + TimeZone.getDefault().getOffset(now), 86_400_000L);
    }

    /** The first check-in of a day gives one free match card. */
    private static JsonElement couponCheckIn(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        State state = state(req);
        boolean first = !Long.valueOf(today()).equals(state.checkInDay.get(uid));
        if (first) {
            state.checkInDay.put(uid, today());
            state.freeCards.merge(uid, 1, Integer::sum);
        }
        JsonObject card = new JsonObject();
        card.addProperty("success", first);
        card.addProperty("name", "free match card");
        card.addProperty("count", first ? 1 : 0);
        card.addProperty("pic", "");
        return card;
    }

    /** Whether a call with callUid would be paid by a free card. */
    private static JsonElement couponFreeCall(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        State state = state(req);
        Call call = activeCall(state, uid);
        JsonObject info = new JsonObject();
        info.addProperty("freeCall", call != null && call.match && call.other(uid) == req.lng("callUid")
                && state.freeCards.getOrDefault(call.caller, 0) > 0);
        return info;
    }
}
