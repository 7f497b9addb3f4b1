// Stand-in for the app's backend: the endpoints of the home lists, search, the mini games, events, the version check, the daily sign-in, rankings and the task centre, answered from the store.
package server.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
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
        table.put("/user/v2/newUserList", req -> newcomers(req, false));
        table.put("/user/v2/nearbyList", req -> newcomers(req, true));
        table.put("/user/sign/in", HomeApi::signIn);
        table.put("/user/sign/getSignInfo", HomeApi::signInfo);
        table.put("/user/sign/awardRecords", HomeApi::signAwards);
        table.put("/rank/geth5", req -> boardRank(req, USERS));
        table.put("/rank/getRoomRankH5", req -> boardRank(req, ROOMS));
        table.put("/rank/getLuckyGiftRankH5", req -> boardRank(req, LUCKY));
        table.put("/rank/getSoloLiveRank", req -> boardRank(req, SOLO));
        table.put("/rank/getRankReward", HomeApi::rankRewards);
        table.put("/pea/getMissionInfo", HomeApi::missions);
        table.put("/pea/receiveSignInGift", HomeApi::receiveSignInBeans);
        table.put("/pea/complete", HomeApi::completeMission);
        table.put("/pea/getRecordInfo", HomeApi::beanRecords);
        table.put("/householder/selectActivity", HomeApi::events);
        table.put("/householder/selectActivityFind", HomeApi::events);
        table.put("/householder/selectActivityDetail", HomeApi::eventGivers);
        table.put("/householder/subscribeActivity", HomeApi::subscribeEvent);
        table.put("/home/activityCenterBannerList", HomeApi::eventBanners);
        table.put("/rank/getPreH5", req -> lastRanks(req, USERS));
        table.put("/rank/getRoomRankPreH5", req -> lastRanks(req, ROOMS));
        table.put("/rank/getLuckyGiftRankTop", req -> lastRanks(req, LUCKY));
        table.put("/rank/getSoloLiveRankPreH5", req -> lastRanks(req, SOLO));
        table.put("/home/get/countryGroup", HomeApi::countryGroups);
        // identity: whether the caller may start a face check; the stand-in keeps no face records, so a signed-in caller may
        table.put("/withDraw/isCheckFaceSimilarity", req -> {
            req.auth();
            return JsonNull.INSTANCE;
        });
        // the face check compares no faces here: a photo passes once the caller's cover passed review (userAvatarState 1)
        table.put("/withDraw/checkFaceSimilarity", req -> {
            JsonObject user = req.store.user(req.auth());
            if (req.str("pic").isEmpty() || !user.has("userAvatarState") || user.get("userAvatarState").getAsInt() != 1) {
                throw new Api.Fail(400, req.str("pic").isEmpty() ? "no photo" : "Please upload the cover first");
            }
            return JsonNull.INSTANCE;
        });
        // the caller's bans as operators set them (Backend.ban): each banned type a key
        table.put("/banned/checkBanned", req -> {
            long uid = req.auth();
            JsonObject bans = new JsonObject();
            synchronized (BANS) {
                BANS.getOrDefault(req.store, Collections.emptyMap()).getOrDefault(uid, Collections.emptySet())
                        .forEach(type -> bans.addProperty(type, true));
            }
            return bans;
        });
        // the newest version is the one the client runs: status 2, no update (3 and 5 force one, 4 offers one)
        table.put("/version/get", req -> {
            JsonObject version = new JsonObject();
            version.addProperty("status", 2);
            version.addProperty("updateVersion", req.str("appVersion"));
            version.addProperty("updateVersionDesc", "");
            version.addProperty("downloadUrl", "");
            return version;
        });
        // the stand-in runs no operator banners
        table.put("/banner/list", req -> {
            req.auth();
            return new JsonArray();
        });
        // the mini games operators run (Backend.putGame), in the order put
        table.put("/minigame/v1/getGames", req -> {
            req.auth();
            JsonArray games = new JsonArray();
            synchronized (GAMES) {
                GAMES.getOrDefault(req.store, Collections.emptyMap()).values().forEach(game -> games.add(game.deepCopy()));
            }
            return games;
        });
    }

    /** Each store's mini games: name to the game {name, image, bgImage, players, url}. */
    private static final Map<Store, Map<String, JsonObject>> GAMES = new WeakHashMap<>();

    static void putGame(Store store, JsonObject game) {
        synchronized (GAMES) {
            GAMES.computeIfAbsent(store, k -> new LinkedHashMap<>()).put(game.get("name").getAsString(), game.deepCopy());
        }
    }

    /** Each store's bans: uid to its banned types ("0" the account, "1" all chat, "3" public chat). */
    private static final Map<Store, Map<Long, Set<String>>> BANS = new WeakHashMap<>();

    static void ban(Store store, long uid, String type) {
        synchronized (BANS) {
            BANS.computeIfAbsent(store, k -> new HashMap<>()).computeIfAbsent(uid, k -> new HashSet<>()).add(type);
        }
    }

    /** Each store's daily sign-ins: uid to the days it signed in on, in order: {epoch day number, time, gold awarded}. */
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

    /**
     * Signs the caller in for today: once a day, for the gold its day of the fortnight's calendar marks (day n of the run
     * ten times n, as its days 3, 6, 9 and 12 show; day 14 300), paid into the wallet; no gift (box) is handed out.
     */
    private static JsonElement signIn(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        List<long[]> days = signIns(req, uid);
        JsonObject result = new JsonObject();
        boolean signedToday = !days.isEmpty() && days.get(days.size() - 1)[0] == today();
        if (!signedToday) {
            int day = streak(days) % 14 + 1;
            long gold = day == 14 ? 300 : 10L * day;
            days.add(new long[]{today(), System.currentTimeMillis(), gold});
            req.store.wallet(uid)[0] += gold;
        }
        result.addProperty("signSuccess", !signedToday);
        result.addProperty("signGift", false);
        return result;
    }

    /** Whether the caller can still sign in today, the run of days, and who signed in today, latest first. */
    private static JsonElement signInfo(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        List<long[]> days = signIns(req, uid);
        JsonObject info = new JsonObject();
        info.addProperty("signIn", days.isEmpty() || days.get(days.size() - 1)[0] != today());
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
                    prompt.addProperty("gold", list.get(list.size() - 1)[2]);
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

    /** The caller's sign-in awards, the latest first: the day (yyyy-MM-dd) and the gold it gave. */
    private static JsonElement signAwards(Api.Req req) throws Api.Fail {
        List<long[]> days = signIns(req, req.auth());
        JsonArray records = new JsonArray();
        for (int i = days.size() - 1; i >= 0; i--) {
            JsonObject record = new JsonObject();
            record.addProperty("time", java.time.LocalDate.ofEpochDay(days.get(i)[0]).toString());
            record.addProperty("gift", days.get(i)[2] + " gold");
            records.add(record);
        }
        return records;
    }

    /** Open rooms, fullest first; "country" keeps the rooms whose owner is of that country. */
    private static List<JsonObject> openRooms(Api.Req req) {
        // the party tab sends a country it has none of as the text "null"; a country group is its country
        String country = req.str("country", "groupId");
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
        // fullest first; of rooms as full, the newest first
        open.sort((a, b) -> b.get("onlineNum").getAsInt() != a.get("onlineNum").getAsInt()
                ? b.get("onlineNum").getAsInt() - a.get("onlineNum").getAsInt()
                : Long.compare(b.get("roomId").getAsLong(), a.get("roomId").getAsLong()));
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

    /** A home list page: {roomList, banners, topBanners} and the day's top three givers, receivers and rooms; the stand-in runs no banners. */
    private static JsonElement roomWrap(Api.Req req) throws Api.Fail {
        JsonObject wrap = new JsonObject();
        wrap.add("daySendRank", top3(req, giftTotals(req, 1, 1, true)));
        wrap.add("dayReceiveRank", top3(req, giftTotals(req, 2, 1, true)));
        wrap.add("roomRank", top3(req, roomTotals(req)));
        wrap.add("roomList", page(req, openRooms(req)));
        wrap.add("banners", new JsonArray());
        wrap.add("topBanners", new JsonArray());
        return wrap;
    }

    /** The party tab's page of open rooms, as the tag list answer. */
    private static JsonElement tagRooms(Api.Req req) throws Api.Fail {
        JsonObject wrap = new JsonObject();
        List<JsonObject> rooms = openRooms(req);
        // party rooms are plain room cards, not live-list rows
        rooms.forEach(room -> room.remove("itemType"));
        wrap.add("tagRoomList", page(req, rooms));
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

    /** The party tab's country groups: one per country of the open rooms' owners (its id is the country), fullest first. */
    private static JsonElement countryGroups(Api.Req req) throws Api.Fail {
        req.auth();
        JsonArray groups = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (JsonObject room : openRooms(req)) {
            if (room.has("country") && seen.add(room.get("country").getAsString())) {
                JsonObject country = new JsonObject();
                country.add("countryShort", room.get("country"));
                country.add("countryName", room.get("country"));
                JsonArray countries = new JsonArray();
                countries.add(country);
                JsonObject group = new JsonObject();
                group.add("groupId", room.get("country"));
                group.add("groupName", room.get("country"));
                group.add("countryList", countries);
                groups.add(group);
            }
        }
        return groups;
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

    /** How long an account counts as new. */
    static final long NEWCOMER_MS = 7L * 86_400_000L;

    /**
     * One page (pageNum from 1) of the accounts made in the last week but the caller's, newest first, each with the
     * open room it is in; nearby keeps those of the caller's country (the stand-in keeps no locations).
     */
    private static JsonElement newcomers(Api.Req req, boolean nearby) throws Api.Fail {
        long caller = req.auth();
        String country = countryOf(req, caller);
        List<Store.Account> fresh = new ArrayList<>();
        for (Store.Account account : req.store.accounts.values()) {
            if (account.uid != caller && account.createTime >= System.currentTimeMillis() - NEWCOMER_MS
                    && (!nearby || (!country.isEmpty() && country.equalsIgnoreCase(countryOf(req, account.uid))))) {
                fresh.add(account);
            }
        }
        fresh.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        int pageSize = (int) (req.lng("pageSize") > 0 ? req.lng("pageSize") : 10);
        int from = (int) Math.max(0, (Math.max(1, req.lng("pageNum")) - 1) * pageSize);
        JsonArray page = new JsonArray();
        for (Store.Account account : fresh.subList(Math.min(from, fresh.size()), Math.min(from + pageSize, fresh.size()))) {
            JsonObject user = req.store.user(account.uid);
            user.addProperty("isNewsUser", true);
            for (Map.Entry<Long, Set<Long>> room : req.store.members.entrySet()) {
                JsonObject open = req.store.room(room.getKey());
                if (room.getValue().contains(account.uid) && open != null && open.get("valid").getAsBoolean()) {
                    user.add("userInRoom", req.store.roomJson(open));
                }
            }
            page.add(user);
        }
        return page;
    }

    // ---- events: published by operators (Backend.putEvent), subscribed to by users

    private static final class Events {
        final Map<String, JsonObject> byId = new java.util.LinkedHashMap<>();
        final Map<String, Set<Long>> subscribers = new HashMap<>();
    }

    private static final Map<Store, Events> EVENTS = new WeakHashMap<>();

    private static Events events(Store store) {
        synchronized (EVENTS) {
            return EVENTS.computeIfAbsent(store, k -> new Events());
        }
    }

    /** Adds or replaces an event {id, title, startTime, endTime (ms), roomUid, ...}. */
    static void putEvent(Store store, JsonObject event) {
        events(store).byId.put(event.get("id").getAsString(), event.deepCopy());
    }

    /** The event of that id as put in, or null. */
    static JsonObject event(Store store, String id) {
        return events(store).byId.get(id);
    }

    /**
     * An event as the caller sees it: its state by the clock (1 ahead, 2 on, 4 over), its subscriptions, the gold given in its
     * room (received as as many diamonds), the avatars of its top three givers and the type of its room.
     */
    private static JsonObject eventJson(Api.Req req, JsonObject event, long caller) {
        JsonObject json = event.deepCopy();
        long now = System.currentTimeMillis();
        json.addProperty("activityState", now < event.get("startTime").getAsLong() ? 1 : now < event.get("endTime").getAsLong() ? 2 : 4);
        Map<Long, Double> gold = req.store.roomGifts.getOrDefault(event.get("roomUid").getAsLong(), Collections.emptyMap());
        long total = Math.round(gold.values().stream().mapToDouble(Double::doubleValue).sum());
        json.addProperty("totalGiftGold", String.valueOf(total));
        json.addProperty("totalGiftDiamond", String.valueOf(total));
        JsonArray top = new JsonArray();
        for (long uid : ranked(gold)) {
            JsonObject user = req.store.user(uid);
            if (user != null && top.size() < 3) {
                JsonObject giver = new JsonObject();
                giver.add("avatar", user.get("avatar"));
                top.add(giver);
            }
        }
        json.add("rankList", top);
        // the event's room is entered as the kind of room it is
        JsonObject room = req.store.roomsByOwner.get(event.get("roomUid").getAsLong());
        if (!json.has("roomType") && room != null) {
            json.add("roomType", room.get("type"));
        }
        Set<Long> subscribers = events(req.store).subscribers.getOrDefault(event.get("id").getAsString(), Collections.emptySet());
        json.addProperty("subscribe", subscribers.contains(caller) ? 1 : 0);
        json.addProperty("subscribeNum", subscribers.size());
        return json;
    }

    /**
     * A page (oldIndex from 1, oldSize a page) of the events, latest start first; timeState 1/2 keeps that state (3 all, 5 those
     * of the room roomId not over), searchSubscribe the caller's.
     */
    private static JsonElement events(Api.Req req) throws Api.Fail {
        long caller = req.auth();
        long state = req.str("timeState").isEmpty() ? 3 : req.lng("timeState");
        boolean subscribed = "true".equals(req.str("searchSubscribe"));
        JsonObject room = state == 5 ? req.store.room(req.lng("roomId")) : null;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject event : events(req.store).byId.values()) {
            JsonObject json = eventJson(req, event, caller);
            long eventState = json.get("activityState").getAsLong();
            boolean inRoom = room != null && event.get("roomUid").getAsLong() == room.get("uid").getAsLong() && eventState != 4;
            if ((state == 3 || eventState == state || inRoom) && (!subscribed || json.get("subscribe").getAsInt() == 1)) {
                list.add(json);
            }
        }
        list.sort((a, b) -> Long.compare(b.get("startTime").getAsLong(), a.get("startTime").getAsLong()));
        int pageSize = (int) (req.lng("oldSize") > 0 ? req.lng("oldSize") : 10);
        int from = (int) Math.max(0, (Math.max(1, req.lng("oldIndex")) - 1) * pageSize);
        JsonArray page = new JsonArray();
        list.subList(Math.min(from, list.size()), Math.min(from + pageSize, list.size())).forEach(page::add);
        return page;
    }

    /** How long an event runs at most to count as recent in the activity centre; a longer one is long-term. */
    private static final long RECENT_MS = 7L * 86_400_000L;

    /**
     * The activity centre {recentActivities, longTermActivities}: the events not over as banners (name, picture, the room
     * they are held in), latest start first.
     */
    private static JsonElement eventBanners(Api.Req req) throws Api.Fail {
        long caller = req.auth();
        List<JsonObject> open = new ArrayList<>();
        for (JsonObject event : events(req.store).byId.values()) {
            if (eventJson(req, event, caller).get("activityState").getAsInt() != 4) {
                open.add(event);
            }
        }
        open.sort((a, b) -> Long.compare(b.get("startTime").getAsLong(), a.get("startTime").getAsLong()));
        JsonArray recent = new JsonArray();
        JsonArray longTerm = new JsonArray();
        for (JsonObject event : open) {
            JsonObject banner = new JsonObject();
            if (event.get("id").getAsString().matches("\\d{1,9}")) {
                banner.add("bannerId", event.get("id"));
            }
            banner.add("bannerName", event.get("title"));
            if (event.has("picture")) {
                banner.add("bannerPic", event.get("picture"));
            }
            banner.addProperty("skipType", 2);
            banner.addProperty("skipUri", event.get("roomUid").getAsString());
            long span = event.get("endTime").getAsLong() - event.get("startTime").getAsLong();
            (span > RECENT_MS ? longTerm : recent).add(banner);
        }
        JsonObject center = new JsonObject();
        center.add("recentActivities", recent);
        center.add("longTermActivities", longTerm);
        return center;
    }

    private static JsonObject event(Api.Req req) throws Api.Fail {
        JsonObject event = events(req.store).byId.get(req.need("id"));
        if (event == null) {
            throw new Api.Fail(404, "no such event");
        }
        return event;
    }

    /** The givers of gifts in the event's room, most gold first. */
    private static JsonElement eventGivers(Api.Req req) throws Api.Fail {
        JsonObject event = event(req);
        Map<Long, Double> gold = req.store.roomGifts.getOrDefault(event.get("roomUid").getAsLong(), Collections.emptyMap());
        JsonArray givers = new JsonArray();
        for (long uid : ranked(gold)) {
            JsonObject user = req.store.user(uid);
            if (user != null) {
                JsonObject giver = new JsonObject();
                giver.add("nick", user.get("nick"));
                giver.add("avatar", user.get("avatar"));
                giver.addProperty("gold", gold.get(uid));
                givers.add(giver);
            }
        }
        return givers;
    }

    /** Subscribes the caller to the event, or unsubscribes a subscriber. */
    private static JsonElement subscribeEvent(Api.Req req) throws Api.Fail {
        long caller = req.auth();
        JsonObject event = event(req);
        Set<Long> subscribers = events(req.store).subscribers.computeIfAbsent(event.get("id").getAsString(), k -> new HashSet<>());
        if (!subscribers.remove(caller)) {
            subscribers.add(caller);
        }
        return JsonNull.INSTANCE;
    }

    // ---- rankings: from the gift bills (given gold: wealth, type 2; received diamonds: charm, type 1) and the room gifts

    /** The start of the period of datetype (1 today, 2 this week from Monday, 7 this hour, other: all time), local time. */
    static long periodStart(long datetype) {
        if (datetype == 7) {
            return System.currentTimeMillis() - System.currentTimeMillis() % 3_600_000L;
        }
        if (datetype != 1 && datetype != 2) {
            return Long.MIN_VALUE;
        }
        // epoch day 0 was a Thursday
        long startDay = datetype == 1 ? today() : today() - Math.floorMod(today() + 3, 7);
        return startDay * 86_400_000L - TimeZone.getDefault().getOffset(System.currentTimeMillis());
    }

    /** Per uid, the gold given (billType 1) or diamonds received (billType 2) in gifts since the period of datetype began. */
    private static Map<Long, Double> giftTotals(Api.Req req, int billType, long datetype, boolean global) throws Api.Fail {
        return giftTotals(req, billType, periodStart(datetype), Long.MAX_VALUE, global, false);
    }

    /** Per user, the gold given (billType 1) or diamonds received (2) in gifts (only lucky ones if luckyOnly) from from to before to. */
    private static Map<Long, Double> giftTotals(Api.Req req, int billType, long from, long to, boolean global, boolean luckyOnly) {
        String country = global ? "" : countryOf(req, req.store.ticketOwner(req.str("ticket")));
        Map<Long, Double> totals = new HashMap<>();
        for (Map.Entry<Long, List<JsonObject>> entry : req.store.bills.entrySet()) {
            if (!country.isEmpty() && !country.equalsIgnoreCase(countryOf(req, entry.getKey()))) {
                continue;
            }
            for (JsonObject bill : entry.getValue()) {
                if (bill.get("type").getAsInt() == billType && bill.get("recordTime").getAsLong() >= from && bill.get("recordTime").getAsLong() < to
                        && (!luckyOnly || lucky(req.store, bill))) {
                    double amount = bill.get(billType == 1 ? "goldNum" : "diamondNum").getAsDouble();
                    totals.merge(entry.getKey(), amount, Double::sum);
                }
            }
        }
        return totals;
    }

    /** Whether a gift bill is for a lucky gift: one of the gift panel's lucky-box tab (giftType 1). */
    private static boolean lucky(Store store, JsonObject bill) {
        JsonObject gift = bill.has("giftId") ? store.gifts.get(bill.get("giftId").getAsInt()) : null;
        return gift != null && gift.has("giftType") && gift.get("giftType").getAsInt() == 1;
    }

    /** Per room owner, the gold given in gifts in the room (room gifts keep no time, so this is all time). */
    private static Map<Long, Double> roomTotals(Api.Req req) {
        Map<Long, Double> totals = new HashMap<>();
        for (Map.Entry<Long, Map<Long, Double>> entry : req.store.roomGifts.entrySet()) {
            for (double gold : entry.getValue().values()) {
                totals.merge(entry.getKey(), gold, Double::sum);
            }
        }
        return totals;
    }

    private static String countryOf(Api.Req req, long uid) {
        JsonObject user = req.store.user(uid);
        return user != null && user.has("country") ? user.get("country").getAsString() : "";
    }

    /** The ids of totals, largest first. */
    private static List<Long> ranked(Map<Long, Double> totals) {
        List<Long> order = new ArrayList<>(totals.keySet());
        order.sort((a, b) -> Double.compare(totals.get(b), totals.get(a)));
        return order;
    }

    /** One rank row: the user, its total, place (from 1; 0 unranked) and the gap to the row above. */
    private static JsonObject rankRow(Api.Req req, long uid, Map<Long, Double> totals, List<Long> order) {
        JsonObject user = req.store.user(uid);
        JsonObject row = new JsonObject();
        for (String field : new String[]{"uid", "erbanNo", "avatar", "nick", "gender"}) {
            row.add(field, user.get(field));
        }
        if (user.has("country")) {
            JsonObject country = new JsonObject();
            country.add("countryShort", user.get("country"));
            row.add("countryInfo", country);
        }
        int place = order.indexOf(uid);
        double total = totals.getOrDefault(uid, 0.0);
        row.addProperty("totalNum", total);
        row.addProperty("rank", place + 1);
        row.addProperty("toNext", place > 0 ? totals.get(order.get(place - 1)) - total : 0);
        return row;
    }

    private static JsonArray top3(Api.Req req, Map<Long, Double> totals) {
        JsonArray top = new JsonArray();
        for (long uid : ranked(totals)) {
            if (top.size() < 3 && req.store.user(uid) != null) {
                top.add(rankRow(req, uid, totals, ranked(totals)));
            }
        }
        return top;
    }

    /** A rank page {rankVoList, myRankVo, countdown (ms to the period's end), now}. */
    static JsonObject rankPage(Api.Req req, long caller, Map<Long, Double> totals, long datetype) throws Api.Fail {
        List<Long> order = ranked(totals);
        order.removeIf(uid -> req.store.user(uid) == null);
        int pageSize = (int) (req.lng("pageSize") > 0 ? req.lng("pageSize") : 20);
        int from = (int) Math.max(0, (Math.max(1, req.lng("pageNum")) - 1) * pageSize);
        JsonArray rows = new JsonArray();
        for (long uid : order.subList(Math.min(from, order.size()), Math.min(from + pageSize, order.size()))) {
            rows.add(rankRow(req, uid, totals, order));
        }
        JsonObject page = new JsonObject();
        page.add("rankVoList", rows);
        page.add("myRankVo", rankRow(req, caller, totals, order));
        long now = System.currentTimeMillis();
        long end = datetype == 1 ? periodStart(1) + 86_400_000L : datetype == 2 ? periodStart(2) + 7 * 86_400_000L
                : datetype == 7 ? periodStart(7) + 3_600_000L : now;
        page.addProperty("countdown", end - now);
        page.addProperty("now", now);
        return page;
    }

    /**
     * The boards: users by gifts (type 2 wealth: gold given, 1 charm: diamonds received), room owners by the gold given in
     * their rooms, the givers of lucky gifts by their gold, the hosts of video live rooms (solo, type 9) by the diamonds
     * they received.
     */
    private static final int USERS = 0;
    private static final int ROOMS = 1;
    private static final int LUCKY = 2;
    private static final int SOLO = 3;

    /** board's totals from from to before to (room gifts keep no time, so a room board has all of them); isGlobal false keeps the caller's country. */
    private static Map<Long, Double> boardTotals(Api.Req req, int board, long from, long to) throws Api.Fail {
        boolean global = !"false".equals(req.str("isGlobal"));
        if (board == ROOMS) {
            return roomTotals(req);
        }
        if (board == SOLO) {
            Map<Long, Double> received = giftTotals(req, 2, from, to, global, false);
            received.keySet().removeIf(uid -> !req.store.roomsByOwner.containsKey(uid)
                    || req.store.roomsByOwner.get(uid).get("type").getAsInt() != 9);
            return received;
        }
        return giftTotals(req, board == LUCKY || req.lng("type") == 2 ? 1 : 2, from, to, global, board == LUCKY);
    }

    /** A page of board in the period of datetype. */
    private static JsonElement boardRank(Api.Req req, int board) throws Api.Fail {
        long caller = req.auth();
        if (board == USERS && req.lng("type") != 1 && req.lng("type") != 2) {
            throw new Api.Fail(400, "bad type");
        }
        long datetype = board == ROOMS ? 4 : req.lng("datetype");
        return rankPage(req, caller, boardTotals(req, board, periodStart(datetype), Long.MAX_VALUE), datetype);
    }

    /**
     * The top three of board in the last day, week and month {lastDay, lastWeek, lastMonth: {rankVoList, countdown (ms to
     * the current period's end)}}.
     */
    private static JsonElement lastRanks(Api.Req req, int board) throws Api.Fail {
        req.auth();
        long now = System.currentTimeMillis();
        long day = periodStart(1);
        long week = periodStart(2);
        java.util.Calendar month = java.util.Calendar.getInstance();
        month.setTimeInMillis(day);
        month.set(java.util.Calendar.DAY_OF_MONTH, 1);
        long monthStart = month.getTimeInMillis();
        month.add(java.util.Calendar.MONTH, -1);
        long lastMonthStart = month.getTimeInMillis();
        month.add(java.util.Calendar.MONTH, 2);
        long[][] periods = {{day - 86_400_000L, day, day + 86_400_000L}, {week - 7 * 86_400_000L, week, week + 7 * 86_400_000L},
                {lastMonthStart, monthStart, month.getTimeInMillis()}};
        String[] names = {"lastDay", "lastWeek", "lastMonth"};
        JsonObject last = new JsonObject();
        for (int i = 0; i < periods.length; i++) {
            JsonObject period = new JsonObject();
            period.add("rankVoList", top3(req, boardTotals(req, board, periods[i][0], periods[i][1])));
            period.addProperty("countdown", periods[i][2] - now);
            last.add(names[i], period);
        }
        return last;
    }

    /** The gold coins the hourly room board's places 1 to 5 win; places 6 to 10 win a gift each. */
    private static final int[] HOUR_COINS = {1000, 600, 400, 200, 100};

    /**
     * The rewards of a board (type 1 wealth, 2 charm, 3 room, 4 lucky, 5 solo; 6 the hourly room board) for its period
     * (datetype 2 week, 5 hour, other month), as RankRewardInfo rows: a week's or month's places 1 to 3 wear the place's
     * headwear for day days (a full period for the first, two thirds and a third for the next) and get the board's gifts
     * dearest first, in the month a second, "other" gift (type 1) beside the main one (type 2); the hour's places are
     * paid coins (in day) or a gift. The gifts are those on offer in the store.
     */
    private static JsonElement rankRewards(Api.Req req) throws Api.Fail {
        req.auth();
        List<JsonObject> gifts = new ArrayList<>(req.store.gifts.values());
        gifts.sort((a, b) -> Double.compare(price(b), price(a)));
        JsonArray rewards = new JsonArray();
        long datetype = req.lng("datetype");
        if (datetype == 5) {
            for (int place = 1; place <= 10; place++) {
                rewards.add(reward(place, place <= 5 ? HOUR_COINS[place - 1] : 0, 2, place > 5 && !gifts.isEmpty() ? gifts.get((place - 6) % gifts.size()) : null));
            }
            return rewards;
        }
        int days = datetype == 2 ? 7 : 30;
        for (int place = 1; place <= 3 && !gifts.isEmpty(); place++) {
            rewards.add(reward(place, days * (4 - place) / 3, 2, gifts.get((place - 1) % gifts.size())));
            if (datetype != 2) {
                rewards.add(reward(place, days * (4 - place) / 3, 1, gifts.get((place + 2) % gifts.size())));
            }
        }
        return rewards;
    }

    private static double price(JsonObject gift) {
        return gift.has("goldPrice") ? gift.get("goldPrice").getAsDouble() : 0;
    }

    private static JsonObject reward(int place, int day, int type, JsonObject gift) {
        JsonObject reward = new JsonObject();
        reward.addProperty("rank", place);
        reward.addProperty("day", day);
        reward.addProperty("type", type);
        if (gift != null) {
            reward.add("giftId", gift.get("giftId"));
            reward.add("detonatingGiftName", gift.get("giftName"));
            reward.add("detonatingGiftUrl", gift.get("giftUrl"));
            reward.addProperty("detonatingGifts", 1);
        }
        return reward;
    }

    // ---- task centre: beans for the daily sign-in (a 7-day cycle) and for missions the client reports done

    /** Each store's beans: uid to its bean records {typeName, recordTime, peaNum, type}, oldest first. */
    private static final Map<Store, Map<Long, List<JsonObject>>> BEANS = new WeakHashMap<>();
    /** Each store's bean sign-ins: uid to the days (epoch day numbers) it took the sign-in beans on, in order. */
    private static final Map<Store, Map<Long, List<long[]>>> BEAN_SIGN_INS = new WeakHashMap<>();
    /** Each store's finished missions: uid to mission id to the day it was finished. */
    private static final Map<Store, Map<Long, Map<Integer, Long>>> MISSIONS_DONE = new WeakHashMap<>();

    /** Missions: id (the client's kind), name, beans, whether daily (else once). 2 is reported by a world chat message. */
    private static final Object[][] MISSIONS = {
            {2, "Chat in the world chat", 10, true},
            {5, "Bind your phone", 20, false},
    };

    private static List<JsonObject> beans(Api.Req req, long uid) {
        synchronized (BEANS) {
            return BEANS.computeIfAbsent(req.store, k -> new HashMap<>()).computeIfAbsent(uid, k -> new ArrayList<>());
        }
    }

    private static Map<Integer, Long> missionsDone(Api.Req req, long uid) {
        synchronized (MISSIONS_DONE) {
            return MISSIONS_DONE.computeIfAbsent(req.store, k -> new HashMap<>()).computeIfAbsent(uid, k -> new HashMap<>());
        }
    }

    private static List<long[]> beanSignIns(Api.Req req, long uid) {
        synchronized (BEAN_SIGN_INS) {
            return BEAN_SIGN_INS.computeIfAbsent(req.store, k -> new HashMap<>()).computeIfAbsent(uid, k -> new ArrayList<>());
        }
    }

    private static void addBeans(Api.Req req, long uid, String typeName, int type, int peaNum) {
        JsonObject record = new JsonObject();
        record.addProperty("typeName", typeName);
        record.addProperty("recordTime", System.currentTimeMillis());
        record.addProperty("peaNum", peaNum);
        record.addProperty("type", type);
        beans(req, uid).add(record);
    }

    /** The day (1..7) of the sign-in cycle that today is, and whether today's beans are taken. */
    private static int cycleDay(List<long[]> days, boolean signedToday) {
        int run = streak(days);
        return signedToday ? (run - 1) % 7 + 1 : run % 7 + 1;
    }

    /** Sign-in beans of day seq of the cycle. */
    private static int signInBeans(int seq) {
        return seq == 7 ? 50 : seq * 5;
    }

    /** The task centre: bean total, the 7 sign-in days (status 1 ahead, 2 to take, 3 taken), daily and once missions. */
    private static JsonElement missions(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        List<long[]> days = beanSignIns(req, uid);
        boolean signedToday = !days.isEmpty() && days.get(days.size() - 1)[0] == today();
        int signDay = cycleDay(days, signedToday);
        JsonArray signIns = new JsonArray();
        for (int seq = 1; seq <= 7; seq++) {
            JsonObject day = new JsonObject();
            day.addProperty("id", 100 + seq);
            day.addProperty("seq", seq);
            day.addProperty("missionName", "Day " + seq);
            day.addProperty("missionStatus", seq < signDay || (seq == signDay && signedToday) ? 3 : seq == signDay ? 2 : 1);
            day.addProperty("peaNum", signInBeans(seq));
            day.addProperty("freebiesType", 0);
            signIns.add(day);
        }
        // binding a phone is seen on the account
        JsonObject user = req.store.user(uid);
        if (user.get("isBindPhone").getAsBoolean() && !missionsDone(req, uid).containsKey(5)) {
            missionsDone(req, uid).put(5, today());
            addBeans(req, uid, "Bind your phone", 2, 20);
        }
        JsonArray daily = new JsonArray();
        JsonArray once = new JsonArray();
        for (Object[] mission : MISSIONS) {
            Long doneOn = missionsDone(req, uid).get((Integer) mission[0]);
            boolean isDaily = (Boolean) mission[3];
            JsonObject json = new JsonObject();
            json.addProperty("id", (Integer) mission[0]);
            json.addProperty("missionName", (String) mission[1]);
            json.addProperty("peaNum", (Integer) mission[2]);
            json.addProperty("missionStatus", doneOn != null && (!isDaily || doneOn == today()) ? 3 : 1);
            (isDaily ? daily : once).add(json);
        }
        JsonObject center = new JsonObject();
        center.addProperty("peanNum", beans(req, uid).stream().mapToInt(b -> b.get("peaNum").getAsInt()).sum());
        center.addProperty("signDay", signDay);
        center.addProperty("signGift", "");
        center.add("signInMissions", signIns);
        center.add("dailyMissions", daily);
        center.add("onceMissions", once);
        return center;
    }

    /** Takes today's sign-in beans (once a day); the award is named by its beans. */
    private static JsonElement receiveSignInBeans(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        List<long[]> days = beanSignIns(req, uid);
        if (!days.isEmpty() && days.get(days.size() - 1)[0] == today()) {
            throw new Api.Fail(400, "today's sign-in award is already taken");
        }
        int seq = cycleDay(days, false);
        days.add(new long[]{today(), System.currentTimeMillis()});
        addBeans(req, uid, "Sign-in day " + seq, 1, signInBeans(seq));
        JsonObject award = new JsonObject();
        award.addProperty("signName", signInBeans(seq) + " beans");
        award.addProperty("signDesc", "Day " + seq + " of 7");
        award.addProperty("signPic", "");
        return award;
    }

    /** The client reports mission missionId done: its beans are paid once (a daily mission once a day). */
    private static JsonElement completeMission(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        int id = (int) req.lng("missionId");
        for (Object[] mission : MISSIONS) {
            if ((Integer) mission[0] == id) {
                Long doneOn = missionsDone(req, uid).get(id);
                if (doneOn == null || ((Boolean) mission[3] && doneOn != today())) {
                    missionsDone(req, uid).put(id, today());
                    addBeans(req, uid, (String) mission[1], 2, (Integer) mission[2]);
                }
                return JsonNull.INSTANCE;
            }
        }
        throw new Api.Fail(404, "no such mission");
    }

    /** A page (pageNum from 1) of the caller's bean records, newest first; type keeps one kind (1 sign-in, 2 missions). */
    private static JsonElement beanRecords(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        long type = req.str("type").isEmpty() ? -1 : req.lng("type");
        List<JsonObject> records = new ArrayList<>(beans(req, uid));
        Collections.reverse(records);
        records.removeIf(r -> type >= 0 && r.get("type").getAsLong() != type);
        int pageSize = (int) (req.lng("pageSize") > 0 ? req.lng("pageSize") : 10);
        int from = (int) Math.max(0, (Math.max(1, req.lng("pageNum")) - 1) * pageSize);
        JsonArray page = new JsonArray();
        records.subList(Math.min(from, records.size()), Math.min(from + pageSize, records.size())).forEach(page::add);
        return page;
    }
}
