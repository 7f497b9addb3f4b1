// Stand-in for the app's backend: the endpoints of the home lists, search, best friends and the daily sign-in, answered from the store.
package server.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.WeakHashMap;

/** Home room lists (open rooms, fullest first), user and room search, a user by public id, mutual follows. */
final class HomeApi {

    private HomeApi() {
    }

    static void register(Map<String, Api.Handler> table) {
        table.put("/home/v4/videoRoom", HomeApi::roomWrap);
        table.put("/home/v4/pkRoom", HomeApi::roomWrap);
        table.put("/home/v2/roomTagTop", HomeApi::roomWrap);
        table.put("/home/v3/roomTagTop", HomeApi::roomWrap);
        table.put("/home/v3/voice/roomTagTop", HomeApi::tagRooms);
        table.put("/home/v3/discover", HomeApi::discover);
        table.put("/home/v3/countryRoom", req -> {
            req.auth();
            JsonArray rooms = new JsonArray();
            openRooms(req).forEach(rooms::add);
            return rooms;
        });
        table.put("/search/v4/byType", HomeApi::search);
        table.put("/search/v2/recomm", HomeApi::recommend);
        table.put("/user/get/by/id", HomeApi::userByPublicId);
        table.put("/bestfriend/bestFriendList", HomeApi::bestFriends);
        table.put("/user/sign/in", HomeApi::signIn);
        table.put("/user/sign/getSignInfo", HomeApi::signInfo);
    }

    /** Each store's daily sign-ins: uid to the days (epoch day numbers) it signed in on, in order. */
    private static final Map<Store, Map<Long, List<long[]>>> SIGN_INS = new WeakHashMap<>();

    private static List<long[]> signIns(Api.Req req, long uid) {
        synchronized (SIGN_INS) {
            return SIGN_INS.computeIfAbsent(req.store, k -> new HashMap<>()).computeIfAbsent(uid, k -> new ArrayList<>());
        }
    }

    private static long today() {
        return Math.floorDiv(System.currentTimeMillis() + TimeZone.getDefault().getOffset(System.currentTimeMillis()), 86_400_000L);
    }

    /** The run of days signed in on back from today (or from yesterday when not yet signed today). */
    private static int streak(List<long[]> days) {
        long expect = days.isEmpty() ? -1 : days.get(days.size() - 1)[0];
        if (expect < today() - 1) {
            return 0;
        }
        int run = 0;
        for (int i = days.size() - 1; i >= 0 && days.get(i)[0] == expect; i--, expect--) {
            run++;
        }
        return run;
    }

    /** Signs the caller in for today: once a day; the stand-in hands out no sign-in gift. */
    private static JsonElement signIn(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        List<long[]> days = signIns(req, uid);
        JsonObject result = new JsonObject();
        boolean signedToday = !days.isEmpty() && days.get(days.size() - 1)[0] == today();
        if (!signedToday) {
            days.add(new long[]{today(), System.currentTimeMillis()});
        }
        result.addProperty("signSuccess", !signedToday);
        result.addProperty("signGift", false);
        return result;
    }

    /** Whether the caller signed in today, the run of days, and who else signed in today, latest first. */
    private static JsonElement signInfo(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        List<long[]> days = signIns(req, uid);
        JsonObject info = new JsonObject();
        info.addProperty("signIn", !days.isEmpty() && days.get(days.size() - 1)[0] == today());
        info.addProperty("signDay", streak(days));
        List<JsonObject> today = new ArrayList<>();
        synchronized (SIGN_INS) {
            for (Map.Entry<Long, List<long[]>> entry : SIGN_INS.getOrDefault(req.store, Collections.emptyMap()).entrySet()) {
                List<long[]> list = entry.getValue();
                JsonObject user = req.store.user(entry.getKey());
                if (user != null && !list.isEmpty() && list.get(list.size() - 1)[0] == today()) {
                    JsonObject prompt = new JsonObject();
                    prompt.add("nick", user.get("nick"));
                    prompt.addProperty("uid", entry.getKey());
                    prompt.addProperty("time", list.get(list.size() - 1)[1]);
                    prompt.addProperty("gold", 0);
                    today.add(prompt);
                }
            }
        }
        today.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        JsonArray prompts = new JsonArray();
        today.forEach(prompts::add);
        info.add("promptSignVoList", prompts);
        return info;
    }

    /** Open rooms, fullest first; "country" keeps the rooms whose owner is of that country. */
    private static List<JsonObject> openRooms(Api.Req req) {
        // the party tab sends a country it has none of as the text "null"
        String country = "null".equals(req.str("country")) ? "" : req.str("country");
        List<JsonObject> open = new ArrayList<>();
        for (JsonObject room : req.store.roomsByOwner.values()) {
            if (!room.get("valid").getAsBoolean()) {
                continue;
            }
            JsonObject json = req.store.roomJson(room);
            JsonObject owner = req.store.user(room.get("uid").getAsLong());
            if (owner != null && owner.has("country")) {
                json.add("country", owner.get("country"));
            }
            if (!country.isEmpty() && (!json.has("country") || !country.equalsIgnoreCase(json.get("country").getAsString()))) {
                continue;
            }
            json.addProperty("roomState", 2);
            json.addProperty("itemType", 10);
            open.add(json);
        }
        open.sort((a, b) -> b.get("onlineNum").getAsInt() - a.get("onlineNum").getAsInt());
        return open;
    }

    /** One page (pageNum from 1) of list, leaving out the ids in lastRoomIds (the rooms the client already shows). */
    private static JsonArray page(Api.Req req, List<JsonObject> list) throws Api.Fail {
        String lastRoomIds = req.str("lastRoomIds");
        Set<String> shown = new HashSet<>(Arrays.asList(lastRoomIds.split(",")));
        List<JsonObject> rest = new ArrayList<>();
        for (JsonObject item : list) {
            if (!shown.contains(item.get("roomId").getAsString())) {
                rest.add(item);
            }
        }
        int pageSize = (int) (req.lng("pageSize") > 0 ? req.lng("pageSize") : 20);
        int from = !lastRoomIds.isEmpty() ? 0 : (int) Math.max(0, (Math.max(1, req.lng("pageNum")) - 1) * pageSize);
        JsonArray page = new JsonArray();
        for (JsonObject item : rest.subList(Math.min(from, rest.size()), Math.min(from + pageSize, rest.size()))) {
            page.add(item);
        }
        return page;
    }

    /** A home list page: {roomList, banners, topBanners}; the stand-in runs no banners. */
    private static JsonElement roomWrap(Api.Req req) throws Api.Fail {
        JsonObject wrap = new JsonObject();
        wrap.add("roomList", page(req, openRooms(req)));
        wrap.add("banners", new JsonArray());
        wrap.add("topBanners", new JsonArray());
        return wrap;
    }

    /** The party tab's page of open rooms, as the tag list answer. */
    private static JsonElement tagRooms(Api.Req req) throws Api.Fail {
        JsonObject wrap = new JsonObject();
        wrap.add("tagRoomList", page(req, openRooms(req)));
        wrap.add("banners", new JsonArray());
        return wrap;
    }

    /** The discover tab: the open rooms, fullest first, and the countries their owners are from. */
    private static JsonElement discover(Api.Req req) throws Api.Fail {
        req.auth();
        JsonObject find = new JsonObject();
        JsonArray rooms = new JsonArray();
        JsonArray countries = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (JsonObject room : openRooms(req)) {
            rooms.add(room);
            if (room.has("country") && seen.add(room.get("country").getAsString())) {
                JsonObject country = new JsonObject();
                country.add("countryCode", room.get("country"));
                country.add("countryShort", room.get("country"));
                country.add("countryName", room.get("country"));
                countries.add(country);
            }
        }
        find.addProperty("userMatchState", 0);
        find.addProperty("openTime", "");
        find.add("radioRoomList", rooms);
        find.add("countryList", countries);
        return find;
    }

    /** A user as a search hit, with the user's room when it has one, and whether the caller follows them. */
    private static JsonObject hit(Api.Req req, JsonObject user, long caller) {
        long uid = user.get("uid").getAsLong();
        JsonObject hit = new JsonObject();
        for (String field : new String[]{"uid", "erbanNo", "avatar", "nick", "gender", "country"}) {
            if (user.has(field)) {
                hit.add(field, user.get(field));
            }
        }
        JsonObject room = req.store.roomJson(req.store.roomsByOwner.get(uid));
        if (room != null) {
            hit.add("roomId", room.get("roomId"));
            hit.add("title", room.get("title"));
            hit.add("type", room.get("type"));
            hit.add("valid", room.get("valid"));
            hit.add("onlineNum", room.get("onlineNum"));
        }
        hit.addProperty("roomState", user.get("roomState").getAsInt());
        int fans = 0;
        for (Map<Long, Long> followed : req.store.follows.values()) {
            if (followed.containsKey(uid)) {
                fans++;
            }
        }
        hit.addProperty("fansNum", fans);
        hit.addProperty("isFollow", req.store.follows.getOrDefault(caller, Collections.emptyMap()).containsKey(uid));
        return hit;
    }

    /** Users whose nick holds key (any case) or whose public id or uid is key. */
    private static JsonElement search(Api.Req req) throws Api.Fail {
        long caller = req.auth();
        String key = req.need("key").trim().toLowerCase(Locale.ROOT);
        JsonArray hits = new JsonArray();
        for (long uid : req.store.accounts.keySet()) {
            JsonObject user = req.store.user(uid);
            String nick = user.get("nick").getAsString().toLowerCase(Locale.ROOT);
            if (nick.contains(key) || key.equals(user.get("erbanNo").getAsString()) || key.equals(String.valueOf(uid))) {
                hits.add(hit(req, user, caller));
            }
        }
        return hits;
    }

    /** The owners of the open rooms, fullest room first, as search hits. */
    private static JsonElement recommend(Api.Req req) throws Api.Fail {
        long caller = req.auth();
        JsonArray hits = new JsonArray();
        for (JsonObject room : openRooms(req)) {
            JsonObject owner = req.store.user(room.get("uid").getAsLong());
            if (owner != null) {
                hits.add(hit(req, owner, caller));
            }
        }
        return hits;
    }

    /** The user whose public id is erbanNo. */
    private static JsonElement userByPublicId(Api.Req req) throws Api.Fail {
        long erbanNo = req.lng("erbanNo");
        for (Store.Account account : req.store.accounts.values()) {
            if (account.erbanNo == erbanNo) {
                return req.store.user(account.uid);
            }
        }
        throw new Api.Fail(404, "no such user");
    }

    /** One page (pageNum from 1) of the users queryUid follows who follow back, newest follow first. */
    private static JsonElement bestFriends(Api.Req req) throws Api.Fail {
        req.auth();
        long uid = req.lng("queryUid", "uid");
        List<long[]> friends = new ArrayList<>();
        for (Map.Entry<Long, Long> entry : req.store.follows.getOrDefault(uid, Collections.emptyMap()).entrySet()) {
            if (req.store.follows.getOrDefault(entry.getKey(), Collections.emptyMap()).containsKey(uid)) {
                friends.add(new long[]{entry.getKey(), entry.getValue()});
            }
        }
        friends.sort((a, b) -> Long.compare(b[1], a[1]));
        int pageSize = (int) (req.lng("pageSize") > 0 ? req.lng("pageSize") : 20);
        int from = (int) Math.max(0, (Math.max(1, req.lng("pageNum")) - 1) * pageSize);
        JsonArray page = new JsonArray();
        for (long[] friend : friends.subList(Math.min(from, friends.size()), Math.min(from + pageSize, friends.size()))) {
            JsonObject user = req.store.user(friend[0]);
            if (user != null) {
                page.add(user);
            }
        }
        return page;
    }
}
