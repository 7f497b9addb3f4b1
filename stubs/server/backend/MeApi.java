// Stand-in for the app's backend: the me and profile endpoints (pay password, wallet lists, visitors, country lock, contributors, withdraw, shop, referrals, medals granted and worn).
package server.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The pay password (kept as the client sends it) and the wallet page's lists. */
final class MeApi {

    private MeApi() {
    }

    static void register(Map<String, Api.Handler> table) {
        table.put("/user/setPwd", MeApi::setPayPassword);
        table.put("/user/modifyPwd", MeApi::modifyPayPassword);
        table.put("/user/checkPwd", MeApi::checkPayPassword);
        // the pay-password dialog's check (ServerUrls.checkPwd)
        table.put("/user/confirmPayPwd", MeApi::checkPayPassword);
        // the settings' newcomer-guide switch: type 1 joins the guidance, 2 leaves it
        table.put("/user/guidance/open", req -> {
            long uid = req.auth();
            req.store.profiles.get(uid).addProperty("guidanceOpen", req.lng("type") == 1);
            return JsonNull.INSTANCE;
        });
        // the newcomer tasks page of one who guides newcomers (switched on above): the newcomer being guided (now, with the
        // tasks), the newcomers signed in now that no one guides (accounts of the last week with a live ticket), newest first,
        // and the guidances ended (list, tolBind all of them)
        table.put("/user/guidance/info", req -> {
            long uid = req.auth();
            JsonObject profile = req.store.profiles.get(uid);
            if (!profile.has("guidanceOpen") || !profile.get("guidanceOpen").getAsBoolean()) {
                throw new Api.Fail(403, "switch the newcomer guide on in the settings first");
            }
            long now = System.currentTimeMillis();
            Set<Long> signedIn = new HashSet<>();
            for (long[] ticket : req.store.tickets.values()) {
                if (ticket[1] > now) {
                    signedIn.add(ticket[0]);
                }
            }
            List<Store.Account> waiting = new ArrayList<>();
            for (Store.Account account : req.store.accounts.values()) {
                if (account.uid != uid && signedIn.contains(account.uid) && account.createTime >= now - HomeApi.NEWCOMER_MS
                        && guidance(req.store, account.uid, 1) == null) {
                    waiting.add(account);
                }
            }
            waiting.sort((a, b) -> Long.compare(b.createTime, a.createTime));
            JsonArray newUsers = new JsonArray();
            for (Store.Account account : waiting) {
                newUsers.add(guidedUser(req.store, account.uid, "createTime", account.createTime));
            }
            JsonObject info = new JsonObject();
            info.add("newUserList", newUsers);
            JsonArray ended = new JsonArray();
            int total = 0;
            for (long[] guidance : req.store.guidances) {
                if (guidance[0] == uid) {
                    total++;
                    if (guidance[3] <= now) {
                        ended.add(guidedUser(req.store, guidance[1], "endTime", guidance[3]));
                    }
                }
            }
            info.add("list", ended);
            info.addProperty("tolBind", total);
            long[] guiding = guidance(req.store, uid, 0);
            if (guiding != null) {
                JsonObject current = taskInfo(req.store, guiding[1]);
                current.add("nick", req.store.user(guiding[1]).get("nick"));
                current.addProperty("uid", guiding[1]);
                info.add("now", current);
            }
            return info;
        });
        // a guide takes on a newcomer (bindUid) for an hour: one who switched the guide on, a newcomer no one guides now
        table.put("/user/guidance/bind", req -> {
            long uid = req.auth();
            long newcomer = req.lng("bindUid");
            JsonObject profile = req.store.profiles.get(uid);
            if (!profile.has("guidanceOpen") || !profile.get("guidanceOpen").getAsBoolean()) {
                throw new Api.Fail(403, "switch the newcomer guide on in the settings first");
            }
            Store.Account account = req.store.accounts.get(newcomer);
            if (account == null || account.createTime < System.currentTimeMillis() - HomeApi.NEWCOMER_MS) {
                throw new Api.Fail(404, "no such newcomer");
            }
            if (guidance(req.store, uid, 0) != null || guidance(req.store, newcomer, 1) != null) {
                throw new Api.Fail(400, "a guidance is already running");
            }
            long now = System.currentTimeMillis();
            req.store.guidances.add(new long[]{uid, newcomer, now, now + GUIDANCE_MS});
            return JsonNull.INSTANCE;
        });
        // a newcomer turning down a guide's invitation: nothing is bound
        table.put("/user/guidance/refuse", req -> {
            req.auth();
            return JsonNull.INSTANCE;
        });
        // the running guidance of the caller (as guide or newcomer): the newcomer's avatar and the tasks set by operators
        // (kind "guideTask"); null when none runs
        table.put("/user/guidance/bindInfo", req -> {
            long uid = req.auth();
            long[] guidance = guidance(req.store, uid, 0) != null ? guidance(req.store, uid, 0) : guidance(req.store, uid, 1);
            return guidance == null ? JsonNull.INSTANCE : taskInfo(req.store, guidance[1]);
        });
        // wallet banners and the top-up agents are set by operators (kinds "chargeBanner" and "agent")
        table.put("/home/v2/chargeBanner", req -> {
            req.auth();
            return catalogue(req.store, "chargeBanner");
        });
        table.put("/agent/getList", req -> {
            req.auth();
            return catalogue(req.store, "agent");
        });
        table.put("/chargeprod/rank", MeApi::chargeRank);
        table.put("/purse/queryFirstV2", MeApi::firstCharge);
        // a one-time code signing the caller in to a BAISHUN game of the config's list
        table.put("/bsgame/getCode", req -> {
            req.auth();
            if (baishunGame(req.store, req.str("gameId")) == null) {
                throw new Api.Fail(404, "no such game");
            }
            JsonObject code = new JsonObject();
            code.addProperty("code", UUID.randomUUID().toString());
            return code;
        });
        table.put("/rank/getAnchorContributeRankTop", MeApi::contributorsToday);
        // a country may be changed once in 30 days: the profile update keeps when it was changed
        Api.Handler update = table.get("/user/update");
        table.put("/user/update", req -> {
            long uid = req.auth();
            JsonObject profile = req.store.profiles.get(uid);
            String country = req.params.get("country");
            boolean changed = country != null && !(profile.has("country") && country.equals(profile.get("country").getAsString()));
            JsonElement answer = update.handle(req);
            if (changed) {
                req.store.countryChanged.put(uid, System.currentTimeMillis());
            }
            return answer;
        });
        // a profile opened by another user (type 1) counts as a visit
        Api.Handler userGet = table.get("/user/v2/get");
        table.put("/user/v2/get", req -> {
            JsonElement answer = userGet.handle(req);
            long visited = req.lng("queryUid");
            long visitor = req.store.ticketOwner(req.str("ticket"));
            if (req.lng("type") == 1 && visitor != 0 && visited != 0 && visitor != visited) {
                Map<Long, long[]> visits = req.store.visitors.computeIfAbsent(visited, k -> new LinkedHashMap<>());
                long[] visit = visits.remove(visitor);
                visits.put(visitor, new long[]{System.currentTimeMillis(), visit == null ? 1 : visit[1] + 1});
            }
            return answer;
        });
        table.put("/uservisitor/visitorRecord", MeApi::visitorRecord);
        // withdraw: the options operators put on sale, the bound account, and cashing diamonds out
        table.put("/withDraw/exchange", MeApi::withdrawInfo);
        table.put("/v2/withDraw/exchange", MeApi::withdrawInfo);
        table.put("/withDraw/findList", req -> catalogue(req.store, "withdraw"));
        table.put("/withDraw/boundMailbox", req -> {
            req.store.withdrawMailboxes.put(req.auth(), req.need("mailbox"));
            return JsonNull.INSTANCE;
        });
        table.put("/withDraw/v3/withDrawCash", MeApi::withdrawCash);
        // referrals: each user's code, a new user naming the code they were invited with, and the inviter's records
        table.put("/user/invitation/getCodeInfo", req -> {
            JsonObject code = new JsonObject();
            code.addProperty("invitationCode", invitationCode(req.store, req.auth()));
            return code;
        });
        table.put("/user/invitation/associatedUser", MeApi::associateInviter);
        table.put("/user/invitation/listInvitationRecord", MeApi::invitationRecords);
        // operators set no reward for an invitation: the gold rewards list stays empty
        table.put("/user/invitation/listUserAward", req -> {
            req.auth();
            JsonObject page = new JsonObject();
            page.addProperty("invitationUserNumDay", 0);
            page.addProperty("allInvitationUserNum", 0);
            page.add("invitationUserRecordList", new JsonArray());
            return page;
        });
        // medals of a kind (titleType) as operators set them up; one the queried user holds carries that uid (and its end, if any)
        table.put("/title/getUserTitleWearList", req -> {
            long caller = req.auth();
            long owner = req.lng("queryUid") == 0 ? caller : req.lng("queryUid");
            Map<String, long[]> held = req.store.ownedGoods.getOrDefault(owner, Collections.emptyMap());
            JsonArray list = new JsonArray();
            for (JsonElement medal : catalogue(req.store, "medal")) {
                JsonObject row = medal.getAsJsonObject();
                if (row.has("titleType") && row.get("titleType").getAsLong() == req.lng("titleType")) {
                    long[] grant = held.get("medal:" + row.get("titleId").getAsString());
                    boolean owned = grant != null && grant[0] > System.currentTimeMillis();
                    row.addProperty("uid", owned ? owner : 0);
                    row.addProperty("endTime", owned && grant[0] != Long.MAX_VALUE ? grant[0] : 0);
                    list.add(row);
                }
            }
            return list;
        });
        table.put("/title/wearTitle", MeApi::wearMedals);
        // an exclusive title typed for targetUid uses one of the caller's title cards; the answer carries targetUid's profile
        table.put("/exclusiveTitle/buy", req -> {
            long uid = req.auth();
            JsonObject target = Api.found(req.store.profiles.get(req.lng("targetUid")), "user");
            int cards = req.store.titleCards.getOrDefault(uid, 0);
            if (cards == 0) {
                throw new Api.Fail(403, "no title card: buy one in the mall");
            }
            req.store.titleCards.put(uid, cards - 1);
            target.addProperty("exclusiveTitle", req.need("title"));
            return req.store.user(req.lng("targetUid"));
        });
        // the shop: headwear, cars and chat bubbles on sale, the caller's own, buying with gold and wearing one
        for (String kind : SHOP_PARAMS.keySet()) {
            table.put("/" + kind + "/list", req -> catalogue(req.store, kind));
            table.put("/" + kind + "/getList", req -> owned(req, kind));
            table.put("/" + kind + "/purse", req -> buy(req, kind, req.lng("uid")));
            // bought by the caller and given to targetUid
            table.put("/" + kind + "/give", req -> buy(req, kind, req.lng("targetUid")));
            table.put("/" + kind + "/use", req -> use(req, kind));
        }
        table.put("/user/checkCountryUpdate", req -> {
            Long changed = req.store.countryChanged.get(req.lng("uid"));
            return new JsonPrimitive(changed != null && System.currentTimeMillis() - changed < COUNTRY_LOCK_MS);
        });
    }

    /** The id field of each kind of item operators put on sale (see {@link Backend#putMeItem}). */
    private static final Map<String, String> ITEM_IDS = Map.of("withdraw", "cashProdId",
            "headwear", "headwearId", "giftCar", "carId", "pointNineGraph", "id", "medal", "titleId", "chargeBanner", "bannerId",
            "agent", "uid", "guideTask", "name");
    /** The parameter a shop request names its goods with, by kind. */
    private static final Map<String, String> SHOP_PARAMS = Map.of("headwear", "headwearId", "giftCar", "carId",
            "pointNineGraph", "pointNineGraphId");
    private static final long DAY_MS = 24L * 3600 * 1000;

    /** The goods of a kind of uid (the shop's: the caller's; a profile's: its user's) that have not run out, with the days left and the one worn (isUse 1). */
    private static JsonElement owned(Api.Req req, String kind) throws Api.Fail {
        long caller = req.store.ticketOwner(req.str("ticket"));
        if (caller == 0) {
            throw new Api.Fail(401, "ticket invalid, please sign in again");
        }
        long uid = req.str("uid").isEmpty() ? caller : req.lng("uid");
        JsonArray list = new JsonArray();
        long now = System.currentTimeMillis();
        Map<String, JsonObject> items = req.store.meCatalogues.getOrDefault(kind, Collections.emptyMap());
        for (Map.Entry<String, long[]> entry : req.store.ownedGoods.getOrDefault(uid, Collections.emptyMap()).entrySet()) {
            String[] key = entry.getKey().split(":", 2);
            JsonObject item = items.get(key[1]);
            if (key[0].equals(kind) && item != null && entry.getValue()[0] > now) {
                JsonObject row = item.deepCopy();
                row.addProperty("isPurse", 1);
                row.addProperty("isUse", entry.getValue()[1]);
                row.addProperty("daysRemaining", (entry.getValue()[0] - now + DAY_MS - 1) / DAY_MS);
                list.add(row);
            }
        }
        return list;
    }

    /** Buys (type 1) or renews (type 2) goods for owner (0: the caller), paid in gold by the caller: never more than the caller has. */
    private static JsonElement buy(Api.Req req, String kind, long forUid) throws Api.Fail {
        long payer = req.auth();
        long owner = forUid == 0 ? payer : forUid;
        if (req.store.user(owner) == null) {
            throw new Api.Fail(404, "no such user");
        }
        String id = req.need(SHOP_PARAMS.get(kind));
        JsonObject item = req.store.meCatalogues.getOrDefault(kind, Collections.emptyMap()).get(id);
        if (item == null) {
            throw new Api.Fail(404, "not on sale");
        }
        double price = item.get("goldPrice").getAsDouble();
        double[] wallet = req.store.wallet(payer);
        if (price > wallet[0]) {
            throw new Api.Fail(2103, "not enough gold");
        }
        wallet[0] -= price;
        long days = item.has("effectiveTime") ? item.get("effectiveTime").getAsLong() : 30;
        long[] held = req.store.ownedGoods.computeIfAbsent(owner, k -> new LinkedHashMap<>())
                .computeIfAbsent(kind + ":" + id, k -> new long[]{System.currentTimeMillis(), 0});
        held[0] = Math.max(held[0], System.currentTimeMillis()) + days * DAY_MS;
        return JsonNull.INSTANCE;
    }

    /** Wears the caller's goods of that id (-1 takes off what is worn). */
    private static JsonElement use(Api.Req req, String kind) throws Api.Fail {
        long uid = req.auth();
        String id = req.need(SHOP_PARAMS.get(kind));
        Map<String, long[]> held = req.store.ownedGoods.getOrDefault(uid, Collections.emptyMap());
        if (!id.equals("-1") && !held.containsKey(kind + ":" + id)) {
            throw new Api.Fail(404, "not owned");
        }
        held.forEach((key, value) -> {
            if (key.startsWith(kind + ":")) {
                value[1] = key.equals(kind + ":" + id) ? 1 : 0;
            }
        });
        return JsonNull.INSTANCE;
    }

    /** Wears the caller's medals titleIds ("12,5"; "-1" wears none) in that order, up to five; each must be held. */
    private static JsonElement wearMedals(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        Map<String, long[]> held = req.store.ownedGoods.getOrDefault(uid, Collections.emptyMap());
        List<String> ids = new ArrayList<>();
        for (String id : req.need("titleIds").split(",")) {
            if (!id.trim().equals("-1")) {
                long[] grant = held.get("medal:" + id.trim());
                if (grant == null || grant[0] <= System.currentTimeMillis()) {
                    throw new Api.Fail(404, "medal not owned");
                }
                ids.add(id.trim());
            }
        }
        if (ids.size() > 5) {
            throw new Api.Fail(400, "at most five medals");
        }
        held.forEach((key, value) -> {
            if (key.startsWith("medal:")) {
                value[1] = ids.indexOf(key.substring("medal:".length())) + 1;
            }
        });
        return JsonNull.INSTANCE;
    }

    /** An operator grants uid the medal titleId for that many days (0: for good); a held medal's time is extended. */
    static void grantMedal(Store store, long uid, String titleId, long days) {
        if (!store.meCatalogues.getOrDefault("medal", Collections.emptyMap()).containsKey(titleId)) {
            throw new IllegalArgumentException("no medal " + titleId);
        }
        long[] held = store.ownedGoods.computeIfAbsent(uid, k -> new LinkedHashMap<>())
                .computeIfAbsent("medal:" + titleId, k -> new long[]{System.currentTimeMillis(), 0});
        held[0] = days == 0 ? Long.MAX_VALUE : Math.max(held[0], System.currentTimeMillis()) + days * DAY_MS;
    }

    /** The medals uid wears, in slot order, as the profile's wearList carries them (alias is the picture). */
    static JsonArray wornMedals(Store store, long uid) {
        List<Map.Entry<String, long[]>> worn = new ArrayList<>();
        for (Map.Entry<String, long[]> entry : store.ownedGoods.getOrDefault(uid, Collections.emptyMap()).entrySet()) {
            if (entry.getKey().startsWith("medal:") && entry.getValue()[1] > 0 && entry.getValue()[0] > System.currentTimeMillis()) {
                worn.add(entry);
            }
        }
        worn.sort((a, b) -> Long.compare(a.getValue()[1], b.getValue()[1]));
        JsonArray list = new JsonArray();
        for (Map.Entry<String, long[]> entry : worn) {
            JsonObject medal = store.meCatalogues.get("medal").get(entry.getKey().substring("medal:".length()));
            JsonObject bean = new JsonObject();
            bean.add("alias", medal.has("picture") ? medal.get("picture") : new JsonPrimitive(""));
            bean.add("aliasId", medal.get("titleId"));
            bean.add("aliasName", medal.get("name"));
            bean.add("svgUrl", medal.has("svgUrl") ? medal.get("svgUrl") : new JsonPrimitive(""));
            bean.addProperty("aliasExpireTime", entry.getValue()[0] == Long.MAX_VALUE ? 0 : entry.getValue()[0]);
            list.add(bean);
        }
        return list;
    }

    static void putItem(Store store, String kind, JsonObject item) {
        String idField = ITEM_IDS.get(kind);
        if (idField == null || !item.has(idField)) {
            throw new IllegalArgumentException("a " + kind + " item needs " + idField + " (kinds: " + ITEM_IDS.keySet() + ")");
        }
        store.meCatalogues.computeIfAbsent(kind, k -> new LinkedHashMap<>()).put(item.get(idField).getAsString(), item.deepCopy());
    }

    /** How long a guide has to lead a newcomer through the tasks. */
    private static final long GUIDANCE_MS = 3_600_000L;

    /** The running guidance whose guide (side 0) or newcomer (side 1) is uid, or null. */
    private static long[] guidance(Store store, long uid, int side) {
        for (long[] guidance : store.guidances) {
            if (guidance[side] == uid && guidance[3] > System.currentTimeMillis()) {
                return guidance;
            }
        }
        return null;
    }

    /** A guided user's uid, nick and avatar, with the time named. */
    private static JsonObject guidedUser(Store store, long uid, String timeName, long time) {
        JsonObject user = store.user(uid);
        JsonObject guided = new JsonObject();
        for (String field : new String[]{"uid", "nick", "avatar"}) {
            guided.add(field, user.get(field));
        }
        guided.addProperty(timeName, time);
        return guided;
    }

    /** A guidance's tasks: the newcomer's avatar and the operators' tasks (none is marked done: the stand-in tracks none). */
    private static JsonObject taskInfo(Store store, long newcomer) {
        JsonObject info = new JsonObject();
        info.add("avatar", store.user(newcomer).get("avatar"));
        info.add("taskList", catalogue(store, "guideTask"));
        return info;
    }

    private static JsonArray catalogue(Store store, String kind) {
        JsonArray list = new JsonArray();
        store.meCatalogues.getOrDefault(kind, Collections.emptyMap()).values().forEach(item -> list.add(item.deepCopy()));
        return list;
    }

    /** The caller's diamonds, bound account and whether a phone is bound (withdrawing needs one). */
    private static JsonElement withdrawInfo(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        JsonObject info = new JsonObject();
        info.addProperty("uid", uid);
        info.addProperty("diamondNum", req.store.wallet(uid)[1]);
        info.addProperty("mailbox", req.store.withdrawMailboxes.getOrDefault(uid, ""));
        info.addProperty("isNotBoundPhone", req.store.accounts.get(uid).phone.isEmpty());
        info.addProperty("withDrawStatus", 1);
        info.addProperty("type", 1);
        info.addProperty("withDrawType", 1);
        return info;
    }

    /** Cashes out the option pid: its diamonds leave the wallet (never more than the balance) and a withdraw bill (type 6) is kept. */
    private static JsonElement withdrawCash(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        JsonObject option = req.store.meCatalogues.getOrDefault("withdraw", Collections.emptyMap()).get(req.need("pid"));
        if (option == null) {
            throw new Api.Fail(404, "no such withdraw option");
        }
        double diamonds = option.get("diamondNum").getAsDouble();
        double[] wallet = req.store.wallet(uid);
        if (diamonds > wallet[1]) {
            throw new Api.Fail(2103, "not enough diamonds to withdraw");
        }
        wallet[1] -= diamonds;
        JsonObject bill = new JsonObject();
        bill.addProperty("type", 6);
        bill.addProperty("diamondNum", -diamonds);
        bill.add("showStr", option.get("cashProdName"));
        bill.addProperty("recordTime", System.currentTimeMillis());
        req.store.bills.computeIfAbsent(uid, k -> new ArrayList<>()).add(bill);
        JsonObject answer = new JsonObject();
        answer.addProperty("diamondNum", wallet[1]);
        answer.addProperty("goldNum", wallet[0]);
        return answer;
    }

    /** The user's invitation code, made the first time it is asked for. */
    private static String invitationCode(Store store, long uid) {
        return store.invitationCodes.computeIfAbsent(uid, k -> store.token().substring(0, 8).toUpperCase());
    }

    /** The caller was invited with that code: once, by someone else. */
    private static JsonElement associateInviter(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        String code = req.need("invitationCode").trim().toUpperCase();
        long inviter = 0;
        for (Map.Entry<Long, String> entry : req.store.invitationCodes.entrySet()) {
            if (entry.getValue().equals(code)) {
                inviter = entry.getKey();
            }
        }
        if (inviter == 0) {
            throw new Api.Fail(2104, "no such invitation code");
        }
        if (inviter == uid) {
            throw new Api.Fail(2104, "that is your own invitation code");
        }
        for (Map<Long, Long> invited : req.store.invitations.values()) {
            if (invited.containsKey(uid)) {
                throw new Api.Fail(2104, "you have already entered an invitation code");
            }
        }
        req.store.invitations.computeIfAbsent(inviter, k -> new LinkedHashMap<>()).put(uid, System.currentTimeMillis());
        return new JsonPrimitive("success");
    }

    /** A page (pageNum from 0) of the users the caller invited in the month date (yyyy-MM), last first, with today's and all counted. */
    private static JsonElement invitationRecords(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        List<Map.Entry<Long, Long>> invited = new ArrayList<>(req.store.invitations.getOrDefault(uid, new LinkedHashMap<>()).entrySet());
        Collections.reverse(invited);
        long since = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        String month = req.str("date");
        int pageNum = (int) Math.max(0, req.lng("pageNum"));
        int pageSize = (int) Math.max(1, req.lng("pageSize"));
        JsonArray list = new JsonArray();
        int today = 0;
        int inMonth = 0;
        for (Map.Entry<Long, Long> entry : invited) {
            if (entry.getValue() >= since) {
                today++;
            }
            String when = java.time.Instant.ofEpochMilli(entry.getValue()).atZone(ZoneId.systemDefault()).toLocalDate().toString();
            if (!month.isEmpty() && !when.startsWith(month)) {
                continue;
            }
            if (inMonth >= pageNum * pageSize && inMonth < (pageNum + 1) * pageSize) {
                JsonObject user = req.store.user(entry.getKey());
                JsonObject row = new JsonObject();
                row.add("nick", user.get("nick"));
                row.add("avatar", user.get("avatar"));
                row.add("passiveErbanNo", user.get("erbanNo"));
                row.addProperty("createTime", entry.getValue());
                row.addProperty("awardGold", 0);
                list.add(row);
            }
            inMonth++;
        }
        JsonObject page = new JsonObject();
        page.addProperty("invitationUserNumDay", today);
        page.addProperty("allInvitationUserNum", invited.size());
        page.add("invitationUserRecordList", list);
        return page;
    }

    private static final long COUNTRY_LOCK_MS = 30L * 24 * 3600 * 1000;

    /**
     * password and confirmPwd must agree; the user's profile then says a pay password is set. The passwords come encoded by
     * the app: they are kept and compared as sent, never decoded.
     */
    private static JsonElement setPayPassword(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        if (!req.str("password").equals(req.str("confirmPwd"))) {
            throw new Api.Fail(400, "the passwords differ");
        }
        req.store.payPasswords.put(uid, req.str("password"));
        req.store.profiles.get(uid).addProperty("isPayPassword", true);
        return JsonNull.INSTANCE;
    }

    private static JsonElement modifyPayPassword(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        String old = req.store.payPasswords.get(uid);
        if (old == null) {
            throw new Api.Fail(400, "no pay password is set");
        }
        if (!old.equals(req.str("oldPwd"))) {
            throw new Api.Fail(401, "wrong pay password");
        }
        return setPayPassword(req);
    }

    private static JsonElement checkPayPassword(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        String set = req.store.payPasswords.get(uid);
        return new JsonPrimitive(set != null && set.equals(req.str("payPassword")));
    }

    /** A page (pageNum from 1) of the caller's visitors, last visit first, with today's and all visitors counted. */
    private static JsonElement visitorRecord(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        List<Map.Entry<Long, long[]>> visits = new ArrayList<>(req.store.visitors.getOrDefault(uid, new LinkedHashMap<>()).entrySet());
        Collections.reverse(visits);
        long since = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        int pageNum = (int) Math.max(1, req.lng("pageNum"));
        int pageSize = (int) Math.max(1, req.lng("pageSize"));
        JsonArray list = new JsonArray();
        int today = 0;
        for (int i = 0; i < visits.size(); i++) {
            long[] visit = visits.get(i).getValue();
            if (visit[0] >= since) {
                today++;
            }
            if (i >= (pageNum - 1) * pageSize && i < pageNum * pageSize) {
                JsonObject visitor = req.store.user(visits.get(i).getKey());
                JsonObject row = new JsonObject();
                row.addProperty("id", i + 1);
                row.addProperty("uid", uid);
                row.addProperty("targetUid", visits.get(i).getKey());
                row.add("nick", visitor.get("nick"));
                row.add("avatar", visitor.get("avatar"));
                row.add("gender", visitor.get("gender"));
                row.addProperty("createDate", visit[0]);
                row.addProperty("visitorCount", visit[1]);
                list.add(row);
            }
        }
        JsonObject page = new JsonObject();
        page.addProperty("todayVisitor", today);
        page.addProperty("totalVisitor", visits.size());
        page.add("list", list);
        return page;
    }

    /** Who sent uid the most gold in gifts today (from the senders' bills), most first. */
    private static JsonElement contributorsToday(Api.Req req) throws Api.Fail {
        req.auth();
        JsonObject anchor = Api.found(req.store.user(req.lng("uid")), "user");
        long erbanNo = anchor.get("erbanNo").getAsLong();
        LocalDate today = LocalDate.now();
        long since = today.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        long until = today.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        Map<Long, Long> sums = new HashMap<>();
        for (Map.Entry<Long, List<JsonObject>> bills : req.store.bills.entrySet()) {
            for (JsonObject bill : bills.getValue()) {
                if (bill.get("type").getAsInt() == 1 && bill.has("receiverErbanNo") && bill.get("receiverErbanNo").getAsLong() == erbanNo
                        && bill.get("recordTime").getAsLong() >= since) {
                    sums.merge(bills.getKey(), bill.get("goldNum").getAsLong(), Long::sum);
                }
            }
        }
        List<Map.Entry<Long, Long>> rows = new ArrayList<>(sums.entrySet());
        rows.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        JsonArray list = new JsonArray();
        long total = 0;
        for (Map.Entry<Long, Long> row : rows) {
            JsonObject user = req.store.user(row.getKey());
            user.addProperty("totalNum", row.getValue());
            list.add(user);
            total += row.getValue();
        }
        JsonObject day = new JsonObject();
        day.addProperty("countdown", (until - System.currentTimeMillis()) / 1000);
        day.addProperty("total", total);
        day.add("rankVoList", list);
        JsonObject data = new JsonObject();
        data.add("day", day);
        return data;
    }

    /** The first top-up offer: open for a day from sign-up to a user with no paid top-up (QueryFirstBean). */
    private static JsonElement firstCharge(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        long end = req.store.accounts.get(uid).createTime + DAY_MS;
        boolean paid = false;
        for (JsonObject order : req.store.chargeOrders.values()) {
            paid |= order.get("uid").getAsLong() == uid && order.get("paid").getAsBoolean();
        }
        JsonObject first = new JsonObject();
        first.addProperty("isFirstCharge", !paid && end > System.currentTimeMillis());
        first.addProperty("firstReChargeEndTime", end);
        return first;
    }

    /** This month's paid top-ups, summed per user, most first; usersDTO is the caller. */
    private static JsonElement chargeRank(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        long since = first.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        Map<Long, Long> sums = new HashMap<>();
        for (JsonObject order : req.store.chargeOrders.values()) {
            JsonObject product = req.store.chargeProducts.get(order.get("chargeProdId").getAsString());
            if (order.get("paid").getAsBoolean() && order.get("createTime").getAsLong() >= since && product != null) {
                sums.merge(order.get("uid").getAsLong(), product.get("money").getAsLong(), Long::sum);
            }
        }
        List<Map.Entry<Long, Long>> rows = new ArrayList<>(sums.entrySet());
        rows.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        JsonArray list = new JsonArray();
        for (int i = 0; i < Math.min(10, rows.size()); i++) {
            JsonObject row = req.store.user(rows.get(i).getKey());
            row.addProperty("rank", i + 1);
            list.add(row);
        }
        JsonObject rank = new JsonObject();
        rank.add("usersDTO", req.store.user(uid));
        rank.addProperty("month", first.getMonthValue());
        rank.addProperty("startDate", first.toString());
        rank.addProperty("endDate", first.plusMonths(1).minusDays(1).toString());
        rank.add("list", list);
        return rank;
    }

    private static final Pattern GAME_ZIP = Pattern.compile("/bsgame/(\\d+)/web-mobile\\.zip");

    /** The BAISHUN game of that id on the config's game list (operators set it, gameConfigList), or null. */
    private static JsonObject baishunGame(Store store, String id) {
        if (store.clientConfig.has("gameConfigList")) {
            for (JsonElement game : store.clientConfig.getAsJsonArray("gameConfigList")) {
                JsonObject row = game.getAsJsonObject();
                if (row.get("id").getAsString().equals(id) && row.has("gameSource") && "BAISHUN".equals(row.get("gameSource").getAsString())) {
                    return row;
                }
            }
        }
        return null;
    }

    /** A GET of a BAISHUN game's package (its downloadUrl, /bsgame/{id}/web-mobile.zip): its page web-mobile/index.html, titled with its name. */
    static boolean serveGameZip(HttpExchange exchange, String path, Store store) throws IOException {
        Matcher matcher = GAME_ZIP.matcher(path);
        if (!matcher.matches()) {
            return false;
        }
        JsonObject game;
        synchronized (store) {
            game = baishunGame(store, matcher.group(1));
        }
        if (game == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return true;
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(zipped)) {
            zip.putNextEntry(new ZipEntry("web-mobile/index.html"));
            zip.write(("<!DOCTYPE html><html><head><title>" + game.get("name").getAsString() + "</title></head><body></body></html>")
                    .getBytes(StandardCharsets.UTF_8));
        }
        exchange.sendResponseHeaders(200, zipped.size());
        try (OutputStream out = exchange.getResponseBody()) {
            zipped.writeTo(out);
        }
        Backend.log("GET " + path + " -> game package");
        return true;
    }
}
