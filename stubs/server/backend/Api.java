// Stand-in for the app's backend: the endpoint table of its HTTP API and the rule behind each endpoint.
package server.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One line per endpoint (path as UrlConstants/ServerUrls build it, after JAVA_WEB_URL). Each answer is
 * the "data" of the envelope {code, message, data}; a refusal throws {@link Fail} with the code the
 * client reacts to (401 bad ticket or password, 404 unknown, 2103 not enough gold, 400 bad input).
 */
final class Api {

    interface Handler {
        JsonElement handle(Req req) throws Fail;
    }

    static final class Fail extends Exception {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** The user or room looked up; none answers 404 "no such " + what. */
    static JsonObject found(JsonObject item, String what) throws Fail {
        if (item == null) {
            throw new Fail(404, "no such " + what);
        }
        return item;
    }

    /** A request's plain parameters (after "ed" is opened), with the store it acts on. */
    static final class Req {
        final String path;
        final Map<String, String> params;
        final Store store;

        Req(String path, Map<String, String> params, Store store) {
            this.path = path;
            this.params = params;
            this.store = store;
        }

        /** The first of the names that is present and not empty, or "". */
        String str(String... names) {
            for (String name : names) {
                String value = params.get(name);
                if (value != null && !value.isEmpty() && !"null".equals(value)) {
                    return value;
                }
            }
            return "";
        }

        String need(String... names) throws Fail {
            String value = str(names);
            if (value.isEmpty()) {
                throw new Fail(400, "missing " + names[0]);
            }
            return value;
        }

        long lng(String... names) throws Fail {
            String value = str(names);
            try {
                return value.isEmpty() ? 0 : Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                throw new Fail(400, "bad " + names[0]);
            }
        }

        /** The signed-in caller: "uid" and the "ticket" issued to it. */
        long auth() throws Fail {
            long owner = store.ticketOwner(str("ticket"));
            if (owner == 0 || (!str("uid").isEmpty() && lng("uid") != owner)) {
                throw new Fail(401, "ticket invalid, please sign in again");
            }
            return owner;
        }
    }

    static final Map<String, Handler> TABLE = new LinkedHashMap<>();

    static {
        // start
        TABLE.put("/client/init", Api::clientInit);
        TABLE.put("/client/configure", req -> req.store.clientConfig.deepCopy());
        TABLE.put("/room/v2/turingShield", Api::associateDevice);
        TABLE.put("/client/saveLocation", Api::saveLocation);
        // sign-up, sign-in, tickets
        TABLE.put("/acc/send/login/sms", Api::sendSms);
        TABLE.put("/acc/sms/validate", Api::validateSms);
        TABLE.put("/acc/third/login", Api::thirdLogin);
        TABLE.put("/acc/V2/third/login", Api::thirdLogin);
        TABLE.put("/oauth/token", Api::passwordLogin);
        TABLE.put("/oauth/ticket", Api::ticket);
        TABLE.put("/acc/resetPsw", Api::resetPassword);
        TABLE.put("/acc/pwd/reset", Api::changePassword);
        TABLE.put("/acc/setPsw", Api::changePassword);
        TABLE.put("/acc/setThird", Api::bindThird);
        TABLE.put("/acc/judgeBindingPhone", Api::phoneBound);
        TABLE.put("/user/isBindPhone", Api::phoneBound);
        TABLE.put("/acc/logout", Api::logout);
        // user
        TABLE.put("/user/v2/get", Api::userGet);
        TABLE.put("/user/update", Api::userUpdate);
        TABLE.put("/user/update/gender", Api::userUpdate);
        TABLE.put("/user/resetAvatar", Api::resetAvatar);
        TABLE.put("/user/saveGuideState", Api::saveGuideState);
        TABLE.put("/photo/v2/upload", Api::addPhoto);
        TABLE.put("/photo/delPhoto", Api::deletePhoto);
        TABLE.put("/photo/sortPhoto", Api::sortPhotos);
        TABLE.put("/giftwall/get", Api::giftWall);
        TABLE.put("/title/getUserTitleList", req -> new JsonArray());
        // no app theme is set by operators
        TABLE.put("/user/get/app/thematic", req -> {
            req.auth();
            return JsonNull.INSTANCE;
        });
        // wallet and gifts
        TABLE.put("/purse/query", req -> req.store.walletJson(req.auth()));
        // top-up: products are put in through Backend; no store purchase is ever paid here
        TABLE.put("/chargeprod/list", Api::chargeProducts);
        TABLE.put("/google/generate/order", Api::createChargeOrder);
        TABLE.put("/google/check/order", Api::checkChargeOrder);
        // diamonds to gold
        TABLE.put("/withDraw/exchangeGold", Api::exchangeGold);
        TABLE.put("/gift/listV3", Api::giftList);
        TABLE.put("/gift/sendV10", Api::sendGift);
        TABLE.put("/gift/sendWholeMicroV10", Api::sendGift);
        // rooms and home
        TABLE.put("/room/open", Api::openRoom);
        TABLE.put("/room/v2/get", req -> req.store.roomJson(req.store.roomsByOwner.get(req.lng("queryUid", "roomUid"))));
        TABLE.put("/userroom/in", Api::roomIn);
        TABLE.put("/userroom/out", Api::roomOut);
        TABLE.put("/userroom/get", Api::roomOfUser);
        TABLE.put("/room/close", Api::closeRoom);
        TABLE.put("/room/endLive", Api::endLive);
        TABLE.put("/roomctrb/query", Api::roomContribution);
        TABLE.put("/agora/getKey", Api::rtcKey);
        TABLE.put("/inner/im/getEnterRoomTrtcToken", req -> rtcToken(req, false));
        TABLE.put("/inner/im/getUpMicTrtcToken", req -> rtcToken(req, true));
        TABLE.put("/home/v2/tagindex", Api::roomList);
        TABLE.put("/home/v2/tagTop", Api::roomList);
        TABLE.put("/room/tag/classification", Api::roomList);
        TABLE.put("/sensitiveWord/regex", req -> new JsonPrimitive(req.store.sensitiveWordRegex));
        // a new user's guide chat: the country it is asked for is kept with the user's guide states
        TABLE.put("/user/guidance/chat", req -> {
            long uid = req.auth();
            req.store.guideStates.computeIfAbsent(uid, k -> new LinkedHashMap<>()).put("guidanceChat", req.str("countryCode", "countryId"));
            return JsonNull.INSTANCE;
        });
        // room PK votes
        TABLE.put("/room/pkvote/v2/save", Api::savePkVote);
        TABLE.put("/room/pkvote/v2/cancel", Api::cancelPkVote);
        TABLE.put("/room/pkvote/v2/list", Api::pkVoteList);
        // follows
        TABLE.put("/fans/like", Api::follow);
        TABLE.put("/fans/fdelete", req -> {
            req.store.follows.getOrDefault(req.auth(), Collections.emptyMap()).remove(req.lng("likedUid"));
            return JsonNull.INSTANCE;
        });
        TABLE.put("/fans/islike", req -> new JsonPrimitive(
                req.store.follows.getOrDefault(req.lng("uid"), Collections.emptyMap()).containsKey(req.lng("isLikeUid"))));
        TABLE.put("/fans/following", req -> followPage(req, following(req.store, req.lng("uid")), false));
        TABLE.put("/fans/mutualFollowing", req -> followPage(req, friends(req.store, req.lng("uid")), false));
        TABLE.put("/fans/fanslist", Api::fansList);
        TABLE.put("/fans/recentFansList", req -> followPage(req, fans(req.store, req.lng("uid")), true));
        // bills
        TABLE.put("/billrecord/get", Api::billRecord);
        CallApi.register(TABLE);
        PkApi.register(TABLE);
        QuickMatingApi.register(TABLE);
        ChanceMeetingApi.register(TABLE);
        // feedback
        TABLE.put("/feedback", Api::saveFeedback);
        TABLE.put("/feedback/networkFluctuation", Api::saveFeedback);
        HomeApi.register(TABLE);
        RoomLevelApi.register(TABLE);
        RoomApi.register(TABLE);
        RoomPlaysApi.register(TABLE);
        MomentApi.register(TABLE);
        MeApi.register(TABLE);
        MessageApi.register(TABLE);
        ProfileApi.register(TABLE);
        WebPages.register(TABLE);
        UploadApi.register(TABLE);
    }

    private Api() {
    }

    // ---- start

    private static JsonElement clientInit(Req req) {
        JsonObject init = new JsonObject();
        init.addProperty("turingCheck", false);
        init.addProperty("isAssociatedTuring", req.store.associatedDevices.contains(req.str("deviceId")));
        init.add("faceJson", RoomApi.faceJson());
        return init;
    }

    private static JsonElement associateDevice(Req req) throws Fail {
        req.store.associatedDevices.add(req.need("deviceId"));
        return JsonNull.INSTANCE;
    }

    private static JsonElement saveLocation(Req req) throws Fail {
        long uid = req.auth();
        JsonObject location = new JsonObject();
        for (Map.Entry<String, String> e : req.params.entrySet()) {
            if (!e.getKey().equals("ticket")) {
                location.addProperty(e.getKey(), e.getValue());
            }
        }
        req.store.locations.put(uid, location);
        return JsonNull.INSTANCE;
    }

    // ---- top-up

    private static JsonElement chargeProducts(Req req) throws Fail {
        req.auth();
        JsonArray list = new JsonArray();
        for (JsonObject product : req.store.chargeProducts.values()) {
            list.add(product.deepCopy());
        }
        return list;
    }

    /** Opens an unpaid order for a product on sale; the answer is the order id. */
    private static JsonElement createChargeOrder(Req req) throws Fail {
        long uid = req.auth();
        String prodId = req.need("chargeProdId");
        if (!req.store.chargeProducts.containsKey(prodId)) {
            throw new Fail(404, "product not on sale");
        }
        String orderId = req.store.token();
        JsonObject order = new JsonObject();
        order.addProperty("uid", uid);
        order.addProperty("chargeProdId", prodId);
        order.addProperty("createTime", System.currentTimeMillis());
        order.addProperty("paid", false);
        req.store.chargeOrders.put(orderId, order);
        return new JsonPrimitive(orderId);
    }

    /**
     * Verifies a store purchase for an order. The stand-in has no store to ask, so no purchase
     * is ever confirmed and no gold is granted.
     */
    private static JsonElement checkChargeOrder(Req req) throws Fail {
        long uid = req.auth();
        JsonObject order = req.store.chargeOrders.get(req.need("orderId"));
        if (order == null || order.get("uid").getAsLong() != uid) {
            throw new Fail(404, "no such order");
        }
        throw new Fail(400, "order not paid");
    }

    /**
     * Exchanges diamonds for gold one for one, in multiples of ten. The amount comes as exchangeNum,
     * or as diamondNum with an SMS code; the gold got is a charge bill (type 4). No prize is drawn, so the award
     * message and picture are empty.
     */
    private static JsonElement exchangeGold(Req req) throws Fail {
        long uid = req.auth();
        long num = req.lng("exchangeNum", "diamondNum");
        if (num <= 0 || num % 10 != 0) {
            throw new Fail(400, "amount must be a multiple of ten");
        }
        double[] wallet = req.store.wallet(uid);
        if (num > wallet[1]) {
            throw new Fail(400, "not enough diamonds");
        }
        wallet[1] -= num;
        wallet[0] += num;
        JsonObject bill = new JsonObject();
        bill.addProperty("type", 4);
        bill.addProperty("goldNum", num);
        bill.addProperty("showStr", "diamond exchange");
        bill.addProperty("recordTime", System.currentTimeMillis());
        req.store.addBill(uid, bill);
        JsonObject json = req.store.walletJson(uid);
        json.addProperty("drawMsg", "");
        json.addProperty("drawUrl", "");
        return json;
    }

    // ---- accounts

    /** The SMS goes to the log and to {@link Backend#smsCode}, the stand-in's SMS gateway. */
    private static JsonElement sendSms(Req req) throws Fail {
        String phone = req.need("phone", "mobile");
        String code = req.store.sendSms(phone);
        Backend.log("SMS to " + phone + ": code " + code);
        return JsonNull.INSTANCE;
    }

    /** Checks a code; for a signed-in caller it also binds that phone to the account. */
    private static JsonElement validateSms(Req req) throws Fail {
        String phone = req.need("phone", "mobile");
        if (!req.store.checkSms(phone, req.str("code", "smsCode", "verifyCode"), false)) {
            throw new Fail(401, "wrong or expired code");
        }
        long uid = req.store.ticketOwner(req.str("ticket"));
        if (uid != 0) {
            Long holder = req.store.uidByPhone.get(Store.phoneKey(phone));
            if (holder != null && holder != uid) {
                throw new Fail(400, "phone already bound to another account");
            }
            Store.Account account = req.store.accounts.get(uid);
            req.store.uidByPhone.remove(Store.phoneKey(account.phone));
            account.phone = phone;
            req.store.uidByPhone.put(Store.phoneKey(phone), uid);
        }
        return JsonNull.INSTANCE;
    }

    /**
     * Sign-in that signs up on first use. type 5 is phone + SMS code (openId or phone is the number),
     * type 6 phone + password (no sign-up);
     * Google (1), Facebook (2) and the rest are keyed by type and openId, the platform's own check
     * having been made on the device.
     */
    private static JsonElement thirdLogin(Req req) throws Fail {
        int type = (int) req.lng("type");
        if (type == 6) {
            return passwordLogin(req);
        }
        Store.Account account;
        if (type == 5) {
            String phone = req.need("phone", "openId", "mobile");
            if (!req.store.checkSms(phone, req.str("code", "smsCode", "verifyCode", "token", "nickname"), true)) {
                throw new Fail(401, "wrong or expired code");
            }
            Long uid = req.store.uidByPhone.get(Store.phoneKey(phone));
            account = uid != null ? req.store.accounts.get(uid) : req.store.newAccount(phone);
            if (!req.str("password", "pwd").isEmpty() && account.passwordHash.isEmpty()) {
                req.store.setPassword(account, req.str("password", "pwd"));
            }
        } else {
            String key = type + ":" + req.need("openId", "unionId");
            Long uid = req.store.uidByOpenId.get(key);
            if (uid == null) {
                account = req.store.newAccount(null);
                req.store.uidByOpenId.put(key, account.uid);
                JsonObject profile = req.store.profiles.get(account.uid);
                if (!req.str("nick", "nickname").isEmpty()) {
                    profile.addProperty("nick", req.str("nick", "nickname"));
                }
                if (!req.str("avatar").isEmpty()) {
                    profile.addProperty("avatar", req.str("avatar"));
                }
                if (req.lng("gender") > 0) {
                    profile.addProperty("gender", req.lng("gender"));
                }
                req.store.imUser(account.uid);
            } else {
                account = req.store.accounts.get(uid);
            }
        }
        return accountJson(req.store, account);
    }

    /** Phone (or account number) and password. */
    private static JsonElement passwordLogin(Req req) throws Fail {
        String phone = req.need("phone", "username", "account", "mobile", "openId");
        Long uid = req.store.uidByPhone.get(Store.phoneKey(phone));
        if (uid == null && phone.matches("[0-9]+")) {
            for (Store.Account a : req.store.accounts.values()) {
                if (String.valueOf(a.erbanNo).equals(phone)) {
                    uid = a.uid;
                }
            }
        }
        Store.Account account = uid == null ? null : req.store.accounts.get(uid);
        if (account == null || !req.store.checkPassword(account, req.str("password", "pwd", "code", "token"))) {
            throw new Fail(401, "wrong phone number or password");
        }
        return accountJson(req.store, account);
    }

    private static JsonElement accountJson(Store store, Store.Account account) {
        store.issueToken(account);
        JsonObject json = new JsonObject();
        json.addProperty("uid", account.uid);
        json.addProperty("access_token", account.accessToken);
        json.addProperty("refresh_token", account.refreshToken);
        json.addProperty("token_type", "bearer");
        json.addProperty("expires_in", Store.TICKET_SECONDS);
        json.addProperty("netEaseToken", account.netEaseToken);
        json.addProperty("erbanNo", account.erbanNo);
        return json;
    }

    /** A ticket for a live access token. */
    private static JsonElement ticket(Req req) throws Fail {
        Long uid = req.store.uidByToken.get(req.need("access_token"));
        if (uid == null) {
            throw new Fail(401, "sign-in expired, please sign in again");
        }
        JsonObject ticket = new JsonObject();
        ticket.addProperty("uid", uid);
        ticket.addProperty("ticket", req.store.issueTicket(uid));
        ticket.addProperty("expiresIn", Store.TICKET_SECONDS);
        JsonArray tickets = new JsonArray();
        tickets.add(ticket);
        JsonObject info = new JsonObject();
        info.addProperty("issueType", req.str("issue_type").isEmpty() ? "multi" : req.str("issue_type"));
        info.addProperty("uid", uid);
        info.add("tickets", tickets);
        return info;
    }

    /** A new password against an SMS code sent to the account's phone. */
    private static JsonElement resetPassword(Req req) throws Fail {
        String phone = req.need("phone", "mobile");
        Long uid = req.store.uidByPhone.get(Store.phoneKey(phone));
        if (uid == null) {
            throw new Fail(404, "no account with this phone");
        }
        if (!req.store.checkSms(phone, req.str("code", "smsCode", "verifyCode"), true)) {
            throw new Fail(401, "wrong or expired code");
        }
        req.store.setPassword(req.store.accounts.get(uid), req.need("newPwd", "password", "pwd"));
        return JsonNull.INSTANCE;
    }

    private static JsonElement changePassword(Req req) throws Fail {
        Store.Account account = req.store.accounts.get(req.auth());
        if (!account.passwordHash.isEmpty() && !req.store.checkPassword(account, req.str("oldPwd", "oldPassword"))) {
            throw new Fail(401, "wrong password");
        }
        req.store.setPassword(account, req.need("newPwd", "password", "pwd"));
        return JsonNull.INSTANCE;
    }

    /** Binds a third-party sign-in (type, openId) to the signed-in account, or with action 2 unbinds the account's sign-in of that type. */
    private static JsonElement bindThird(Req req) throws Fail {
        long uid = req.auth();
        long type = req.lng("type");
        if (req.lng("action") == 2) {
            // the app names no openId to unbind (it sends the phone in its place)
            req.store.uidByOpenId.entrySet().removeIf(e -> e.getKey().startsWith(type + ":") && e.getValue() == uid);
            return JsonNull.INSTANCE;
        }
        String key = type + ":" + req.need("openId", "unionId");
        Long holder = req.store.uidByOpenId.get(key);
        if (holder != null && holder != uid) {
            throw new Fail(400, "this account is bound to another user");
        }
        req.store.uidByOpenId.put(key, uid);
        return JsonNull.INSTANCE;
    }

    /** Whether a phone number (when given) or else the caller's account has a phone bound. */
    private static JsonElement phoneBound(Req req) throws Fail {
        if (!req.str("phone").isEmpty()) {
            return new JsonPrimitive(req.store.uidByPhone.containsKey(Store.phoneKey(req.str("phone"))));
        }
        return new JsonPrimitive(!req.store.accounts.get(req.auth()).phone.isEmpty());
    }

    private static JsonElement logout(Req req) throws Fail {
        long uid = req.auth();
        req.store.logout(uid);
        req.store.leaveRooms(uid, 0);
        return JsonNull.INSTANCE;
    }

    // ---- users

    private static JsonElement userGet(Req req) throws Fail {
        long uid = req.lng("queryUid");
        JsonObject user = req.store.user(uid == 0 ? req.lng("uid") : uid);
        if (user == null) {
            throw new Fail(404, "no such user");
        }
        // the Me tab's counts: those who follow the user, those the user follows, and today's visitors of the profile
        long of = user.get("uid").getAsLong();
        long since = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        user.addProperty("fansNum", fans(req.store, of).size());
        user.addProperty("followNum", following(req.store, of).size());
        user.addProperty("todayVisitor", req.store.visitors.getOrDefault(of, Map.of()).values().stream().filter(v -> v[0] >= since).count());
        return user;
    }

    private static final String[] TEXT_FIELDS = {"nick", "avatar", "signture", "userVoice", "region", "city", "country",
            "userDesc", "liveCover", "secondLanguage", "language", "birthStr", "shareChannel", "shareUid"};
    private static final String[] NUMBER_FIELDS = {"gender", "voiceDura", "messageRestriction", "messageRingRestriction",
            "inNearby", "userAvatarState", "banRoomGiftAnimation", "banGiftCarAnimation"};

    private static JsonElement userUpdate(Req req) throws Fail {
        long uid = req.auth();
        JsonObject profile = req.store.profiles.get(uid);
        for (String field : TEXT_FIELDS) {
            if (req.params.containsKey(field)) {
                profile.addProperty(field, req.params.get(field));
            }
        }
        for (String field : NUMBER_FIELDS) {
            if (!req.str(field).isEmpty()) {
                profile.addProperty(field, req.lng(field));
            }
        }
        if (!req.str("acceptUserCall").isEmpty()) {
            profile.addProperty("acceptUserCall", Boolean.parseBoolean(req.str("acceptUserCall")));
        }
        if (!req.str("birthStr").isEmpty()) {
            try {
                profile.addProperty("birth", new SimpleDateFormat("yyyy-MM-dd").parse(req.str("birthStr")).getTime());
            } catch (java.text.ParseException e) {
                throw new Fail(400, "bad birthStr");
            }
        }
        if (!req.str("avatar").isEmpty()) {
            // the avatars the user gave, oldest first (the album lists them, /user/resetAvatar puts one back)
            JsonArray history = profile.has("avatarHistory") ? profile.getAsJsonArray("avatarHistory") : new JsonArray();
            if (!history.contains(new JsonPrimitive(req.str("avatar")))) {
                history.add(req.str("avatar"));
            }
            profile.add("avatarHistory", history);
        }
        if (req.params.containsKey("nick") || req.params.containsKey("avatar")) {
            req.store.imUser(uid);
        }
        return req.store.user(uid);
    }

    /**
     * The caller puts back an avatar of their history (avatar), or a patrol (userRoles 3) resets resetUid's (resetUid
     * alone) to the one new accounts get.
     */
    private static JsonElement resetAvatar(Req req) throws Fail {
        long uid = req.auth();
        long target = req.str("resetUid").isEmpty() ? uid : req.lng("resetUid");
        JsonObject profile = found(req.store.profiles.get(target), "user");
        String avatar = req.str("avatar");
        if (avatar.isEmpty()) {
            JsonObject caller = req.store.profiles.get(uid);
            if (!caller.has("userRoles") || !caller.getAsJsonArray("userRoles").contains(new JsonPrimitive(3))) {
                throw new Fail(403, "only a patrol may reset an avatar");
            }
            avatar = Backend.baseUrl() + UploadApi.DEFAULT_AVATAR;
        } else if (target != uid) {
            throw new Fail(403, "only your own avatar may be chosen");
        } else if (!profile.has("avatarHistory") || !profile.getAsJsonArray("avatarHistory").contains(new JsonPrimitive(avatar))) {
            throw new Fail(404, "no such avatar in your history");
        }
        profile.addProperty("avatar", avatar);
        req.store.imUser(target);
        return JsonNull.INSTANCE;
    }

    private static JsonElement saveGuideState(Req req) throws Fail {
        long uid = req.auth();
        req.store.guideStates.computeIfAbsent(uid, k -> new LinkedHashMap<>()).put(req.need("type"), "1");
        return JsonNull.INSTANCE;
    }

    private static JsonElement addPhoto(Req req) throws Fail {
        long uid = req.auth();
        JsonArray photos = req.store.photos.computeIfAbsent(uid, k -> new JsonArray());
        for (String url : req.need("photoStr").split(",")) {
            JsonObject photo = new JsonObject();
            photo.addProperty("pid", nextPhotoId(req.store));
            photo.addProperty("photoUrl", url.trim());
            photo.addProperty("seqNo", photos.size());
            photos.add(photo);
        }
        return photos.deepCopy();
    }

    private static long nextPhotoId(Store store) {
        long max = 0;
        for (JsonArray list : store.photos.values()) {
            for (JsonElement p : list) {
                max = Math.max(max, p.getAsJsonObject().get("pid").getAsLong());
            }
        }
        return max + 1;
    }

    private static JsonElement deletePhoto(Req req) throws Fail {
        long uid = req.auth();
        long pid = req.lng("pid");
        JsonArray photos = req.store.photos.computeIfAbsent(uid, k -> new JsonArray());
        for (int i = 0; i < photos.size(); i++) {
            if (photos.get(i).getAsJsonObject().get("pid").getAsLong() == pid) {
                photos.remove(i);
                return JsonNull.INSTANCE;
            }
        }
        throw new Fail(404, "no such photo");
    }

    /** pidList is the new order, comma separated. */
    private static JsonElement sortPhotos(Req req) throws Fail {
        long uid = req.auth();
        JsonArray photos = req.store.photos.computeIfAbsent(uid, k -> new JsonArray());
        JsonArray sorted = new JsonArray();
        for (String pid : req.need("pidList").split(",")) {
            for (JsonElement p : photos) {
                if (p.getAsJsonObject().get("pid").getAsString().equals(pid.trim())) {
                    p.getAsJsonObject().addProperty("seqNo", sorted.size());
                    sorted.add(p);
                }
            }
        }
        for (JsonElement p : photos) {
            if (!sorted.contains(p)) {
                sorted.add(p);
            }
        }
        req.store.photos.put(uid, sorted);
        return sorted.deepCopy();
    }

    /** The gifts a user has received, one row per gift, most received first (orderType 1) or by gift. */
    private static JsonElement giftWall(Req req) throws Fail {
        long uid = req.lng("queryUid", "uid");
        List<Map.Entry<Integer, Integer>> rows = new ArrayList<>(req.store.giftWall.getOrDefault(uid, Map.of()).entrySet());
        if (req.lng("orderType") == 1) {
            rows.sort((a, b) -> b.getValue() - a.getValue());
        }
        JsonArray wall = new JsonArray();
        for (Map.Entry<Integer, Integer> row : rows) {
            JsonObject gift = req.store.gifts.get(row.getKey());
            JsonObject item = gift == null ? new JsonObject() : gift.deepCopy();
            item.addProperty("giftId", row.getKey());
            item.addProperty("reciveCount", row.getValue());
            wall.add(item);
        }
        return wall;
    }

    // ---- gifts

    /**
     * The catalogue; nothing (data null) when the client already holds this version. Type 1 asks for the caller's
     * package of gifts instead: the stand-in puts no gift in a package (its gifts are paid in gold as they are sent).
     */
    private static JsonElement giftList(Req req) {
        boolean packageAsked = req.str("type").equals("1");
        if (!packageAsked && req.str("version").equals(req.store.giftVersion())) {
            return JsonNull.INSTANCE;
        }
        JsonArray list = new JsonArray();
        for (JsonObject gift : packageAsked ? List.<JsonObject>of() : req.store.gifts.values()) {
            list.add(gift.deepCopy());
        }
        JsonObject info = new JsonObject();
        info.add("gift", list);
        info.addProperty("version", req.store.giftVersion());
        info.addProperty("giftVersion", req.store.giftVersion());
        return info;
    }

    /**
     * Sends giftNum of a gift to one (targetUid) or several (targetUids) users: the sender pays
     * goldPrice x giftNum for each, each receiver gets that much in diamonds and on the gift wall.
     */
    private static JsonElement sendGift(Req req) throws Fail {
        long uid = req.auth();
        int giftId = (int) req.lng("giftId");
        JsonObject gift = req.store.gifts.get(giftId);
        if (gift == null) {
            throw new Fail(8000, "this gift is no longer offered");
        }
        long giftNum = Math.max(1, req.lng("giftNum"));
        List<Long> targets = new ArrayList<>();
        for (String target : req.str("targetUids", "targetUid").split(",")) {
            if (!target.trim().isEmpty()) {
                targets.add(Long.parseLong(target.trim()));
            }
        }
        if (targets.isEmpty()) {
            throw new Fail(400, "missing targetUid");
        }
        for (long target : targets) {
            if (!req.store.accounts.containsKey(target)) {
                throw new Fail(404, "no such user " + target);
            }
        }
        double each = gift.has("goldPrice") ? gift.get("goldPrice").getAsDouble() * giftNum : 0;
        double total = each * targets.size();
        double[] wallet = req.store.wallet(uid);
        if (wallet[0] < total) {
            throw new Fail(2103, "not enough gold, please recharge");
        }
        wallet[0] -= total;
        if (req.lng("roomUid") > 0) {
            req.store.roomGifts.computeIfAbsent(roomOwner(req.store, req.lng("roomUid")), k -> new LinkedHashMap<>()).merge(uid, total, Double::sum);
            req.store.roomGiftTimes.computeIfAbsent(roomOwner(req.store, req.lng("roomUid")), k -> new ArrayList<>())
                    .add(new long[]{uid, (long) total, ServerClock.now()});
            PkApi.giftSent(req.store, req.lng("roomUid"), uid, total);
            for (long target : targets) {
                req.store.roomCharm.computeIfAbsent(roomOwner(req.store, req.lng("roomUid")), k -> new LinkedHashMap<>()).merge(target, each, Double::sum);
                req.store.roomGiftWall.computeIfAbsent(roomOwner(req.store, req.lng("roomUid")), k -> new LinkedHashMap<>()).merge(giftId, (int) giftNum, Integer::sum);
            }
        }
        JsonObject sender = req.store.user(uid);
        long now = System.currentTimeMillis();
        for (long target : targets) {
            req.store.wallet(target)[1] += each;
            req.store.giftWall.computeIfAbsent(target, k -> new LinkedHashMap<>()).merge(giftId, (int) giftNum, Integer::sum);
            MessageApi.giftSent(req.store, uid, target, gift);
            JsonObject receiver = req.store.user(target);
            JsonObject given = new JsonObject();
            given.addProperty("type", 1);
            given.addProperty("recordTime", now);
            given.addProperty("giftId", giftId);
            given.add("giftName", gift.get("giftName"));
            given.add("giftPic", gift.get("giftUrl"));
            given.addProperty("goldNum", each);
            given.add("targetNick", receiver.get("nick"));
            given.add("receiverErbanNo", receiver.get("erbanNo"));
            req.store.addBill(uid, given);
            JsonObject received = new JsonObject();
            received.addProperty("type", 2);
            received.addProperty("recordTime", now);
            received.add("giftName", gift.get("giftName"));
            received.add("giftPic", gift.get("giftUrl"));
            received.addProperty("diamondNum", each);
            received.add("targetNick", sender.get("nick"));
            received.add("giverErbanNo", sender.get("erbanNo"));
            req.store.addBill(target, received);
        }
        JsonObject first = req.store.user(targets.get(0));
        JsonObject info = new JsonObject();
        info.addProperty("uid", uid);
        info.add("nick", sender.get("nick"));
        info.add("avatar", sender.get("avatar"));
        info.addProperty("targetUid", targets.get(0));
        info.add("targetNick", first.get("nick"));
        info.add("targetAvatar", first.get("avatar"));
        JsonArray targetUids = new JsonArray();
        targets.forEach(targetUids::add);
        info.add("targetUids", targetUids);
        info.addProperty("giftId", giftId);
        info.addProperty("giftNum", giftNum);
        info.addProperty("roomUid", req.lng("roomUid"));
        info.addProperty("useGiftPurseGold", total);
        info.addProperty("isDebris", 0);
        info.addProperty("useDebrisNum", 0);
        info.addProperty("userGiftPurseNum", 0);
        info.addProperty("goldNum", wallet[0]);
        return info;
    }

    // ---- room PK votes

    /** The room's PK that is still running (not cancelled, its time not out), or null. */
    static JsonObject runningPk(Store store, long roomId) {
        long now = System.currentTimeMillis();
        for (JsonObject vote : store.pkVotes.getOrDefault(roomId, Collections.emptyList())) {
            long end = vote.get("createTime").getAsLong() + vote.get("expireSeconds").getAsLong() * 1000;
            if (!vote.get("cancelled").getAsBoolean() && end > now) {
                return vote;
            }
        }
        return null;
    }

    private static JsonElement savePkVote(Req req) throws Fail {
        long uid = req.auth();
        long roomId = req.lng("roomId");
        JsonObject room = req.store.room(roomId);
        if (room == null) {
            throw new Fail(404, "no such room");
        }
        if (runningPk(req.store, room.get("roomId").getAsLong()) != null) {
            throw new Fail(400, "a PK is already running in this room");
        }
        // the members chosen, comma-joined: the first two are the vote's sides
        String[] sides = req.str("targetUidList").split(",");
        long side = sides.length < 2 ? 0 : Long.parseLong(sides[0].trim());
        long pkSide = sides.length < 2 ? 0 : Long.parseLong(sides[1].trim());
        JsonObject first = req.store.user(side);
        JsonObject second = req.store.user(pkSide);
        if (first == null || second == null) {
            throw new Fail(404, "no such user");
        }
        JsonObject vote = new JsonObject();
        vote.addProperty("voteId", req.store.nextVoteId++);
        vote.add("id", vote.get("voteId"));
        vote.add("roomId", room.get("roomId"));
        vote.addProperty("opUid", uid);
        vote.addProperty("title", req.str("title"));
        vote.addProperty("pkType", req.lng("pkType"));
        vote.addProperty("duration", req.lng("expireSeconds"));
        vote.addProperty("expireSeconds", req.lng("expireSeconds", "duration"));
        vote.addProperty("createTime", System.currentTimeMillis());
        vote.addProperty("uid", side);
        vote.add("nick", first.get("nick"));
        vote.add("avatar", first.get("avatar"));
        vote.addProperty("voteCount", 0);
        vote.addProperty("pkUid", pkSide);
        vote.add("pkNick", second.get("nick"));
        vote.add("pkAvatar", second.get("avatar"));
        vote.addProperty("pkVoteCount", 0);
        vote.addProperty("targetUidList", req.str("targetUidList"));
        vote.addProperty("cancelled", false);
        req.store.pkVotes.computeIfAbsent(room.get("roomId").getAsLong(), k -> new ArrayList<>()).add(vote);
        return vote;
    }

    private static JsonElement cancelPkVote(Req req) throws Fail {
        req.auth();
        JsonObject room = req.store.room(req.lng("roomId"));
        JsonObject running = room == null ? null : runningPk(req.store, room.get("roomId").getAsLong());
        if (running == null) {
            throw new Fail(404, "no PK is running in this room");
        }
        running.addProperty("cancelled", true);
        return JsonNull.INSTANCE;
    }

    /** The room's PK votes, newest first, pageNum from 1, pageSize a page. */
    private static JsonElement pkVoteList(Req req) throws Fail {
        req.auth();
        JsonObject room = req.store.room(req.lng("roomId"));
        List<JsonObject> votes = room == null ? Collections.emptyList()
                : req.store.pkVotes.getOrDefault(room.get("roomId").getAsLong(), Collections.emptyList());
        int pageNum = (int) Math.max(1, req.lng("pageNum"));
        int pageSize = (int) Math.max(1, req.lng("pageSize"));
        JsonArray page = new JsonArray();
        for (int i = votes.size() - 1 - (pageNum - 1) * pageSize, n = 0; i >= 0 && n < pageSize; i--, n++) {
            // the history shows each side with its votes (pkList)
            JsonObject vote = votes.get(i).deepCopy();
            JsonArray sides = new JsonArray();
            for (String[] names : new String[][]{{"uid", "nick", "avatar", "voteCount"}, {"pkUid", "pkNick", "pkAvatar", "pkVoteCount"}}) {
                JsonObject side = new JsonObject();
                side.add("uid", vote.get(names[0]));
                side.add("nick", vote.get(names[1]));
                side.add("avatar", vote.get(names[2]));
                side.add("voteCount", vote.get(names[3]));
                sides.add(side);
            }
            vote.add("pkList", sides);
            page.add(vote);
        }
        return page;
    }

    // ---- follows

    /** type 1 follows likedUid, type 2 stops following. */
    private static JsonElement follow(Req req) throws Fail {
        long uid = req.auth();
        long liked = req.lng("likedUid");
        if (!req.store.accounts.containsKey(liked)) {
            throw new Fail(404, "no such user " + liked);
        }
        if (liked == uid) {
            throw new Fail(400, "cannot follow yourself");
        }
        if (req.lng("type") == 2) {
            req.store.follows.getOrDefault(uid, Collections.emptyMap()).remove(liked);
        } else {
            req.store.follows.computeIfAbsent(uid, k -> new LinkedHashMap<>()).putIfAbsent(liked, System.currentTimeMillis());
        }
        return JsonNull.INSTANCE;
    }

    /** Whom uid follows: {uid, since}, newest first. */
    private static List<long[]> following(Store store, long uid) {
        List<long[]> list = new ArrayList<>();
        for (Map.Entry<Long, Long> entry : store.follows.getOrDefault(uid, Collections.emptyMap()).entrySet()) {
            list.add(new long[]{entry.getKey(), entry.getValue()});
        }
        list.sort((a, b) -> Long.compare(b[1], a[1]));
        return list;
    }

    /** Who follows uid: {uid, since}, newest first. */
    private static List<long[]> fans(Store store, long uid) {
        List<long[]> list = new ArrayList<>();
        for (Map.Entry<Long, Map<Long, Long>> entry : store.follows.entrySet()) {
            Long since = entry.getValue().get(uid);
            if (since != null) {
                list.add(new long[]{entry.getKey(), since});
            }
        }
        list.sort((a, b) -> Long.compare(b[1], a[1]));
        return list;
    }

    /** Those uid follows who follow uid back. */
    private static List<long[]> friends(Store store, long uid) {
        List<long[]> list = new ArrayList<>();
        for (long[] followed : following(store, uid)) {
            if (store.follows.getOrDefault(followed[0], Collections.emptyMap()).containsKey(uid)) {
                list.add(followed);
            }
        }
        return list;
    }

    private static JsonObject followEntry(Store store, long[] entry) {
        JsonObject user = store.user(entry[0]);
        JsonObject info = new JsonObject();
        info.addProperty("uid", entry[0]);
        info.add("nick", user.get("nick"));
        info.add("avatar", user.get("avatar"));
        info.add("gender", user.get("gender"));
        info.addProperty("createTime", entry[1]);
        info.addProperty("fansNum", fans(store, entry[0]).size());
        info.addProperty("valid", true);
        return info;
    }

    /** A page (pageNo from 1, pageSize; all when absent or "all") of follow entries. */
    private static JsonElement followPage(Req req, List<long[]> entries, boolean all) throws Fail {
        req.auth();
        int pageNo = (int) Math.max(1, req.lng("pageNo"));
        int pageSize = all || req.lng("pageSize") <= 0 ? Integer.MAX_VALUE : (int) req.lng("pageSize");
        JsonArray page = new JsonArray();
        long from = (long) (pageNo - 1) * pageSize;
        for (int i = 0; i < entries.size(); i++) {
            if (i >= from && i < from + pageSize) {
                page.add(followEntry(req.store, entries.get(i)));
            }
        }
        return page;
    }

    private static JsonElement fansList(Req req) throws Fail {
        List<long[]> fans = fans(req.store, req.lng("uid"));
        JsonObject result = new JsonObject();
        result.add("fansList", followPage(req, fans, false));
        result.addProperty("fansNum", fans.size());
        return result;
    }

    // ---- bills

    /**
     * One page (pageNo from 1, pageSize) of the caller's bill records of one type (and role, where the
     * records have one: a call's 1 caller, 2 callee), newest first, of the day of "date" (ms; 0 or absent: every day), grouped by day: billList [{"yyyy-MM-dd":
     * [records]}], pageCount, and sum (the gold or diamonds of all the records asked for).
     */
    private static JsonElement billRecord(Req req) throws Fail {
        long uid = req.auth();
        int type = (int) req.lng("type");
        long date = req.lng("date");
        int pageNo = (int) Math.max(1, req.lng("pageNo"));
        int pageSize = (int) Math.max(1, req.lng("pageSize"));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        String wantedDay = date > 0 ? day.format(date) : null;
        List<JsonObject> matching = new ArrayList<>();
        double sum = 0;
        List<JsonObject> records = req.store.bills.getOrDefault(uid, Collections.emptyList());
        for (int i = records.size() - 1; i >= 0; i--) {
            JsonObject record = records.get(i);
            long time = record.get("recordTime").getAsLong();
            boolean roleMatches = !record.has("role") || record.get("role").getAsInt() == req.lng("role");
            if (record.get("type").getAsInt() == type && roleMatches && (wantedDay == null || wantedDay.equals(day.format(time)))) {
                matching.add(record);
                sum += record.has("goldNum") ? record.get("goldNum").getAsDouble()
                        : record.has("diamondNum") ? record.get("diamondNum").getAsDouble() : 0;
            }
        }
        Map<String, JsonArray> byDay = new LinkedHashMap<>();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(matching.size(), pageNo * pageSize); i++) {
            JsonObject record = matching.get(i);
            byDay.computeIfAbsent(day.format(record.get("recordTime").getAsLong()), k -> new JsonArray()).add(record);
        }
        JsonArray billList = new JsonArray();
        for (Map.Entry<String, JsonArray> entry : byDay.entrySet()) {
            JsonObject oneDay = new JsonObject();
            oneDay.add(entry.getKey(), entry.getValue());
            billList.add(oneDay);
        }
        JsonObject page = new JsonObject();
        page.add("billList", billList);
        page.addProperty("pageCount", (matching.size() + pageSize - 1) / pageSize);
        page.addProperty("sum", (long) sum);
        return page;
    }

    // ---- rooms

    private static JsonElement openRoom(Req req) throws Fail {
        long uid = req.auth();
        JsonObject room = req.store.openRoom(uid, (int) req.lng("roomType", "type"));
        JsonObject owner = req.store.user(uid);
        String title = req.str("title");
        room.addProperty("title", title.isEmpty() ? owner.get("nick").getAsString() : title);
        room.addProperty("roomPwd", req.str("roomPwd"));
        room.addProperty("roomDesc", req.str("roomDesc"));
        room.addProperty("backPic", req.str("backPic"));
        return req.store.roomJson(room);
    }

    /** roomUid names the room by its owner's uid or by its id. */
    private static JsonElement roomIn(Req req) throws Fail {
        long uid = req.auth();
        JsonObject room = req.store.room(req.lng("roomUid", "roomId"));
        if (room == null || !room.get("valid").getAsBoolean()) {
            throw new Fail(404, "room is closed");
        }
        String pwd = room.get("roomPwd").getAsString();
        if (!pwd.isEmpty() && room.get("uid").getAsLong() != uid && !pwd.equals(req.str("roomPwd"))) {
            throw new Fail(401, "wrong room password");
        }
        req.store.enterRoom(room.get("roomId").getAsLong(), uid);
        return req.store.roomJson(room);
    }

    /** The owner closes the room; everyone in it is out. */
    private static JsonElement closeRoom(Req req) throws Fail {
        long uid = req.auth();
        JsonObject room = req.store.roomsByOwner.get(uid);
        if (room == null) {
            throw new Fail(404, "no room to close");
        }
        room.addProperty("valid", false);
        req.store.members.get(room.get("roomId").getAsLong()).clear();
        return JsonNull.INSTANCE;
    }

    /** Closes the owner's room and sums its live up: time open, others who entered, gold given there, fans since it opened. */
    private static JsonElement endLive(Req req) throws Fail {
        long uid = req.auth();
        closeRoom(req);
        JsonObject room = req.store.roomsByOwner.get(uid);
        long roomId = room.get("roomId").getAsLong();
        long opened = room.get("openTime").getAsLong();
        long secs = (System.currentTimeMillis() - opened) / 1000;
        JsonObject info = new JsonObject();
        info.addProperty("liveTime", String.format("%02d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60));
        info.addProperty("watchNum", req.store.roomVisits.entrySet().stream()
                .filter(e -> e.getKey() != uid && e.getValue().contains(roomId)).count());
        info.addProperty("redBeanNum", (long) req.store.roomGifts.getOrDefault(uid, Map.of()).values().stream().mapToDouble(Double::doubleValue).sum());
        info.addProperty("fansNum", fans(req.store, uid).stream().filter(f -> f[1] >= opened).count());
        return info;
    }

    /** Who gave how much gold in gifts in a room (uid is the room owner's), most first; type 2 who received it. */
    static JsonElement roomContribution(Req req) throws Fail {
        Map<Long, Double> given = (req.lng("type") == 2 ? req.store.roomCharm : req.store.roomGifts).getOrDefault(roomOwner(req.store, req.lng("roomUid", "uid")), Map.of());
        List<Map.Entry<Long, Double>> rows = new ArrayList<>(given.entrySet());
        rows.sort((a, b) -> Double.compare(b.getValue(), a.getValue()));
        JsonArray list = new JsonArray();
        for (Map.Entry<Long, Double> row : rows) {
            JsonObject user = req.store.user(row.getKey());
            JsonObject item = new JsonObject();
            item.addProperty("uid", row.getKey());
            item.add("erbanNo", user.get("erbanNo"));
            item.add("nick", user.get("nick"));
            item.add("avatar", user.get("avatar"));
            item.add("gender", user.get("gender"));
            item.addProperty("sumGold", row.getValue());
            list.add(item);
        }
        return list;
    }

    /** A room named by its id or its owner's uid, as its owner's uid. */
    private static long roomOwner(Store store, long roomIdOrOwner) {
        JsonObject room = store.room(roomIdOrOwner);
        return room == null ? roomIdOrOwner : room.get("uid").getAsLong();
    }

    /** The channel key the RTC engine joins with: bound to the caller and the room. */
    private static JsonElement rtcKey(Req req) throws Fail {
        long roomId = req.lng("roomId", "roomUid");
        if (req.store.room(roomId) == null) {
            throw new Fail(404, "no such room");
        }
        return new JsonPrimitive(Protocol.md5(req.lng("uid") + ":" + roomId + ":" + Protocol.DK));
    }

    /**
     * The voice channel credentials of an open room (RtcTokenBean: channel, token, privateMapKey, sdkAppId),
     * made from the caller, the room and the server key; the up-mic token is its owner's and its seated members' only.
     */
    /** The TRTC application the stand-in issues room tokens for. */
    static final int TRTC_APP_ID = 1400000001;

    private static JsonElement rtcToken(Req req, boolean upMic) throws Fail {
        long uid = req.auth();
        long roomId = req.lng("roomId");
        JsonObject room = req.store.room(roomId);
        if (room == null || !room.get("valid").getAsBoolean()) {
            throw new Fail(404, "room is closed");
        }
        if (upMic && room.get("uid").getAsLong() != uid && !RoomSocket.seated(room.get("roomId").getAsLong()).contains(uid)) {
            throw new Fail(403, "only the room owner or a seated member takes the up-mic token");
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("channel", String.valueOf(roomId));
        bean.addProperty("token", Protocol.md5(uid + ":" + roomId + ":" + Protocol.DK));
        bean.addProperty("privateMapKey", Protocol.md5(uid + ":" + roomId + ":" + (upMic ? "anchor" : "audience") + ":" + Protocol.DK));
        bean.addProperty("sdkAppId", TRTC_APP_ID);
        return bean;
    }

    private static JsonElement roomOut(Req req) throws Fail {
        long uid = req.auth();
        req.store.leaveRooms(uid, 0);
        return JsonNull.INSTANCE;
    }

    private static JsonElement roomOfUser(Req req) throws Fail {
        long roomId = req.store.roomOf(req.lng("queryUid", "uid"));
        return roomId == 0 ? JsonNull.INSTANCE : req.store.roomJson(req.store.room(roomId));
    }

    /** Open rooms, fullest first, pageNum from 1. */
    private static JsonElement roomList(Req req) throws Fail {
        List<JsonObject> open = new ArrayList<>();
        for (JsonObject room : req.store.roomsByOwner.values()) {
            if (room.get("valid").getAsBoolean()) {
                open.add(req.store.roomJson(room));
            }
        }
        open.sort((a, b) -> b.get("onlineNum").getAsInt() - a.get("onlineNum").getAsInt());
        int pageSize = (int) (req.lng("pageSize") > 0 ? req.lng("pageSize") : 20);
        int from = (int) Math.max(0, (Math.max(1, req.lng("pageNum")) - 1) * pageSize);
        JsonArray page = new JsonArray();
        for (JsonObject room : open.subList(Math.min(from, open.size()), Math.min(from + pageSize, open.size()))) {
            page.add(room);
        }
        return page;
    }

    private static JsonElement saveFeedback(Req req) {
        JsonObject entry = new JsonObject();
        entry.addProperty("path", req.path);
        for (Map.Entry<String, String> e : req.params.entrySet()) {
            if (!e.getKey().equals("ticket")) {
                entry.addProperty(e.getKey(), e.getValue());
            }
        }
        req.store.feedback.add(entry);
        return JsonNull.INSTANCE;
    }

    /** Parses a JSON text an admin call passes in. */
    static JsonObject object(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }

    static Set<String> paths() {
        return Collections.unmodifiableSet(TABLE.keySet());
    }
}
