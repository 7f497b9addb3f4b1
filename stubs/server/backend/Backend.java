// Stand-in for the app's backend: a local HTTP server for its API plus its room WebSocket, in this JVM.
package server.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs on 127.0.0.1 with free ports and keeps its state in memory until {@link #stop()}.
 * <pre>
 *   String url = Backend.start();          // "http://127.0.0.1:PORT", no trailing slash
 *   UrlConstants.initDevUri(url);          // the app's own debug-host setting (and ServerUrls.initDevUri)
 *   SocketManager.initDevUri(Backend.wsUrl()); // the room socket
 * </pre>
 * The HTTP side answers the paths of {@link Api#TABLE}; the protocol (the "ed" parameter, encrypted
 * answers, the t/sn sign) is in {@link Protocol}. Unknown paths get HTTP 404 and are logged.
 */
public final class Backend {

    private static HttpServer http;
    private static ExecutorService pool;
    private static RoomSocket socket;
    private static Store store;

    private Backend() {
    }

    /** Starts the server (once; a second call returns the running one's URL). */
    public static synchronized String start() {
        if (http != null) {
            return baseUrl();
        }
        try {
            store = new Store();
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            pool = Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, "backend-http");
                thread.setDaemon(true);
                return thread;
            });
            http.setExecutor(pool);
            http.createContext("/", Backend::serve);
            http.start();
            socket = new RoomSocket(store);
            socket.setDaemon(true);
            socket.start();
            socket.awaitStart();
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
        log("listening on " + baseUrl() + ", room socket " + wsUrl());
        return baseUrl();
    }

    public static synchronized void stop() {
        if (http == null) {
            return;
        }
        http.stop(0);
        pool.shutdownNow();
        try {
            socket.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        http = null;
        socket = null;
        store = null;
    }

    public static synchronized String baseUrl() {
        return http == null ? null : "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public static synchronized String wsUrl() {
        return socket == null ? null : "ws://127.0.0.1:" + socket.getPort();
    }

    // ---- what a job supplies that no client call can: the gift catalogue, gold, the SMS a phone got

    /** Adds or replaces a gift, as GiftInfo JSON with at least giftId and goldPrice (e.g. giftName, giftUrl). */
    public static void putGift(String giftJson) {
        JsonObject gift = JsonParser.parseString(giftJson).getAsJsonObject();
        if (!gift.has("giftId") || !gift.has("goldPrice")) {
            throw new IllegalArgumentException("a gift needs giftId and goldPrice");
        }
        Store s = running();
        synchronized (s) {
            s.putGift(gift);
        }
    }

    /** Sets fields of the client configuration operators publish (/client/configure), as ClientConfigure JSON (e.g. roomSignOfficialRoomIds). */
    public static void putConfig(String configJson) {
        Store s = running();
        synchronized (s) {
            JsonParser.parseString(configJson).getAsJsonObject().entrySet().forEach(e -> s.clientConfig.add(e.getKey(), e.getValue()));
        }
    }

    /** Adds or replaces an activity banner operators run in rooms, as ActionDialogInfo JSON with actId, actName and skipUrl (its page). */
    public static void putRoomBanner(String bannerJson) {
        Store s = running();
        synchronized (s) {
            WebPages.putRoomBanner(s, JsonParser.parseString(bannerJson).getAsJsonObject());
        }
    }

    /** Adds or replaces an event, as ActivitiesInfo JSON with id, title, startTime and endTime (ms) and roomUid. */
    public static void putEvent(String eventJson) {
        Store s = running();
        synchronized (s) {
            HomeApi.putEvent(s, JsonParser.parseString(eventJson).getAsJsonObject());
        }
    }

    /** Adds or replaces a mini game operators run, as GameEnitity JSON with at least name (e.g. image, bgImage, players, url: its page). */
    public static void putGame(String gameJson) {
        JsonObject game = JsonParser.parseString(gameJson).getAsJsonObject();
        if (!game.has("name")) {
            throw new IllegalArgumentException("a game needs a name");
        }
        Store s = running();
        synchronized (s) {
            HomeApi.putGame(s, game);
        }
    }

    /** Adds or replaces a room tag operators offer in the room settings, as TabInfo JSON with id and name. */
    public static void putRoomTag(String tagJson) {
        JsonObject tag = JsonParser.parseString(tagJson).getAsJsonObject();
        RoomApi.putOperated(running(), "tag", tag.get("id").getAsString(), tag);
    }

    /**
     * Adds or replaces a room theme (a going-live mode), as ModeThemeBean JSON with roomThemeId, roomThemeName,
     * roomThemeArName, status (1 unlocked, 0 locked, 2 run out) and expiration (ms; 0: none).
     */
    public static void putRoomTheme(String themeJson) {
        JsonObject theme = JsonParser.parseString(themeJson).getAsJsonObject();
        RoomApi.putOperated(running(), "theme", theme.get("roomThemeId").getAsString(), theme);
    }

    /** Adds a quick phrase operators offer to the members of personal rooms. */
    public static void putRoomTip(String tip) {
        RoomApi.putOperated(running(), "tip", tip, new JsonPrimitive(tip));
    }

    /** Adds or replaces a permit operators give rooms, as MultiRoomPermitInfo JSON with permitName and permitUrl (each room's info page lists them). */
    public static void putRoomPermit(String permitJson) {
        JsonObject permit = JsonParser.parseString(permitJson).getAsJsonObject();
        RoomApi.putOperated(running(), "permit", permit.get("permitName").getAsString(), permit);
    }

    /** Allows uid to take the king seat (seat 8 of a classic party room), which no one may take otherwise. */
    public static void allowKingSeat(long uid) {
        RoomApi.putOperated(running(), "kingSeat", String.valueOf(uid), new JsonPrimitive(uid));
    }

    /** Adds or replaces a moments topic, as DynamicTopicInfo JSON with at least id (e.g. title, content, headPic). */
    public static void putTopic(String topicJson) {
        Store s = running();
        synchronized (s) {
            MomentApi.putTopic(s, JsonParser.parseString(topicJson).getAsJsonObject());
        }
    }

    /**
     * Adds or replaces a top-up product, as ChargeBean JSON with at least chargeProdId and money
     * (in cents; e.g. prodName, giftGoldNum).
     */
    public static void putChargeProduct(String productJson) {
        JsonObject product = JsonParser.parseString(productJson).getAsJsonObject();
        if (!product.has("chargeProdId") || !product.has("money")) {
            throw new IllegalArgumentException("a top-up product needs chargeProdId and money");
        }
        Store s = running();
        synchronized (s) {
            s.chargeProducts.put(product.get("chargeProdId").getAsString(), product.deepCopy());
        }
    }

    /**
     * Adds or replaces an item operators put on sale in the me and wallet area: kind "withdraw" (WithdrwaListInfo JSON with
     * cashProdId, diamondNum), "headwear" / "giftCar" / "pointNineGraph" (shop goods JSON with headwearId / carId / id, goldPrice,
     * effectiveTime in days), "medal" (MedalEntity JSON with titleId, titleType 4/5/6, name), "chargeBanner" (the wallet's
     * GameBannerEnitity JSON with bannerId, skipType), "agent" (a top-up agent, ChargeAgentItem JSON with uid) or "guideTask" (a task of
     * a newcomer guidance, NewComerTaskInfo.TaskListDTO JSON with name, num).
     */
    public static void putMeItem(String kind, String itemJson) {
        Store s = running();
        synchronized (s) {
            MeApi.putItem(s, kind, JsonParser.parseString(itemJson).getAsJsonObject());
        }
    }

    /** An operator grants uid the medal titleId (put with putMeItem "medal") for that many days (0: for good). */
    public static void grantMedal(long uid, int titleId, long days) {
        Store s = running();
        synchronized (s) {
            MeApi.grantMedal(s, uid, String.valueOf(titleId), days);
        }
    }

    /** The user uid holds count more exclusive-title cards, as bought in the H5 mall (the app sells none). */
    public static void giveTitleCard(long uid, int count) {
        Store s = running();
        synchronized (s) {
            s.titleCards.merge(uid, count, Integer::sum);
        }
    }

    /** An operator bans uid: type "0" the account, "1" all chat, "3" public chat (/banned/checkBanned answers them). */
    public static void ban(long uid, String type) {
        HomeApi.ban(running(), uid, type);
    }

    /** An operator gives uid a role (the profile's userRoles; 3 a patrol, who may penalise live hosts). */
    public static void grantRole(long uid, int role) {
        Store s = running();
        synchronized (s) {
            JsonObject profile = s.profiles.get(uid);
            JsonArray roles = profile.has("userRoles") ? profile.getAsJsonArray("userRoles") : new JsonArray();
            roles.add(role);
            profile.add("userRoles", roles);
        }
    }

    /** An operator puts uid in a guild ({"id":..,"name":..,"guildNo":..}): the user's profile shows it (room PK). */
    public static void putGuild(long uid, String guildJson) {
        Store s = running();
        synchronized (s) {
            RoomPlaysApi.putGuild(s, uid, JsonParser.parseString(guildJson).getAsJsonObject());
        }
    }

    /** Opens uid's room of the given type and title (what the owner's "open room" would do) and returns its id. */
    public static long openRoom(long uid, int type, String title) {
        Store s = running();
        synchronized (s) {
            if (!s.accounts.containsKey(uid)) {
                throw new IllegalArgumentException("no account " + uid);
            }
            JsonObject room = s.openRoom(uid, type);
            room.addProperty("title", title);
            room.addProperty("roomPwd", "");
            room.addProperty("roomDesc", "");
            room.addProperty("backPic", "");
            return room.get("roomId").getAsLong();
        }
    }

    /** Locks a room with a password, as its owner's room settings do. */
    public static void lockRoom(long roomId, String pwd) {
        Store s = running();
        synchronized (s) {
            s.room(roomId).addProperty("roomPwd", pwd);
        }
    }

    /** Marks a room as one the operators permit to call up members (isPermitRoom 2). */
    public static void permitRoom(long roomId) {
        Store s = running();
        synchronized (s) {
            s.room(roomId).addProperty("isPermitRoom", 2);
        }
    }

    /** Credits gold to an account (the stand-in for a completed top-up). */
    public static void addGold(long uid, double gold) {
        Store s = running();
        synchronized (s) {
            if (!s.accounts.containsKey(uid)) {
                throw new IllegalArgumentException("no account " + uid);
            }
            s.wallet(uid)[0] += gold;
        }
    }

    /** The gold in an account's wallet, as the server keeps it: what the account's app would read. */
    public static double gold(long uid) {
        Store s = running();
        synchronized (s) {
            return s.wallet(uid)[0];
        }
    }

    /**
     * Signs up a phone number with a password the way the app does it (an SMS code to the phone, a
     * sign-in with that code, the password set with it) and returns the new account's uid.
     */
    public static long signUp(String phone, String password) {
        Store s = running();
        synchronized (s) {
            Map<String, String> params = new LinkedHashMap<>();
            params.put("phone", phone);
            try {
                Api.TABLE.get("/acc/send/login/sms").handle(new Api.Req("/acc/send/login/sms", params, s));
                params.put("type", "5");
                params.put("code", s.smsByPhone.get(Store.phoneKey(phone)).code);
                params.put("password", password);
                JsonElement account = Api.TABLE.get("/acc/V2/third/login").handle(new Api.Req("/acc/V2/third/login", params, s));
                return account.getAsJsonObject().get("uid").getAsLong();
            } catch (Api.Fail fail) {
                throw new IllegalArgumentException(fail.getMessage());
            }
        }
    }

    /** The user uid opens their party room with a title, as their app's open-room screen does; returns its room id. */
    public static long openRoom(long uid, String title) {
        Store s = running();
        synchronized (s) {
            JsonObject room = s.openRoom(uid, 3);
            room.addProperty("title", title);
            room.addProperty("roomPwd", "");
            room.addProperty("roomDesc", "");
            room.addProperty("backPic", "");
            return room.get("roomId").getAsLong();
        }
    }

    /** The live SMS code last sent to phone, or null: what the phone's owner would read. */
    public static String smsCode(String phone) {
        Store s = running();
        synchronized (s) {
            Store.Sms sms = s.smsByPhone.get(Store.phoneKey(phone));
            return sms == null || sms.expiresAt < System.currentTimeMillis() ? null : sms.code;
        }
    }

    /** The profile of uid as the server keeps it (JSON), or null: what another client would read. */
    public static String user(long uid) {
        Store s = running();
        synchronized (s) {
            JsonObject user = s.user(uid);
            return user == null ? null : user.toString();
        }
    }

    /**
     * The other side of a 1-to-1 call the app started, played for a job: the user uid, whom the call
     * rings, agrees (true) or refuses it as their app would; the caller's app is told.
     */
    public static void answerCall(long uid, boolean agree) {
        Store s = running();
        synchronized (s) {
            try {
                CallApi.answer(s, uid, agree);
            } catch (Api.Fail fail) {
                throw new IllegalStateException(fail.getMessage());
            }
        }
    }

    /**
     * The caller's side of a 1-to-1 call, played for a job: the user caller rings callee as their app
     * would (the caller needs the callee's price in gold); the callee's app is told.
     */
    public static void placeCall(long caller, long callee) {
        Store s = running();
        synchronized (s) {
            try {
                CallApi.place(s, caller, callee);
            } catch (Api.Fail fail) {
                throw new IllegalStateException(fail.getMessage());
            }
        }
    }

    /** The user from sends num of a gift to the user to, as their app's gift panel does (from needs the gold). */
    public static void sendGift(long from, long to, int giftId, int num) {
        Store s = running();
        synchronized (s) {
            Map<String, String> params = new LinkedHashMap<>();
            params.put("uid", String.valueOf(from));
            params.put("ticket", s.issueTicket(from));
            params.put("targetUid", String.valueOf(to));
            params.put("giftId", String.valueOf(giftId));
            params.put("giftNum", String.valueOf(num));
            try {
                Api.TABLE.get("/gift/sendV10").handle(new Api.Req("/gift/sendV10", params, s));
            } catch (Api.Fail fail) {
                throw new IllegalStateException(fail.getMessage());
            }
        }
    }

    /** The user uid, in the room roomId, takes the mic seat at key, as their app does on the room socket. */
    public static void takeSeat(long uid, long roomId, int key) {
        Store s = running();
        synchronized (s) {
            socket.takeSeat(roomId, uid, key);
        }
    }

    /** The server's time moves on by ms: its timed steps that fall due run now (a call's next minutes, a PK's end). */
    public static void elapse(long ms) {
        ServerClock.elapse(ms);
    }

    /** The user uid waits in the video match pool, as their app's match screen does. */
    public static void waitForMatch(long uid) {
        Store s = running();
        synchronized (s) {
            CallApi.waitForMatch(s, uid);
        }
    }

    /** The user uid checks in for the day, as the app's free-card check-in does: the first one of a day gives a free match card. */
    public static void checkIn(long uid) {
        Store s = running();
        synchronized (s) {
            try {
                CallApi.checkIn(s, uid);
            } catch (Api.Fail fail) {
                throw new IllegalStateException(fail.getMessage());
            }
        }
    }

    private static synchronized Store running() {
        if (store == null) {
            throw new IllegalStateException("Backend.start() first");
        }
        return store;
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }

    // ---- HTTP

    private static void serve(HttpExchange exchange) throws IOException {
        try {
            Store s = running();
            String path = exchange.getRequestURI().getPath();
            if (WebPages.serve(exchange, path)) {
                return;
            }
            if (UploadApi.serve(exchange, path, s)) {
                return;
            }
            if (RoomApi.serveFaces(exchange, path)) {
                return;
            }
            if (MeApi.serveGameZip(exchange, path, s)) {
                return;
            }
            Map<String, String> params = new LinkedHashMap<>(Protocol.parseForm(exchange.getRequestURI().getRawQuery()));
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (body.length > 0) {
                params.putAll(Protocol.parseForm(new String(body, StandardCharsets.UTF_8)));
            }
            boolean encrypted = params.containsKey("ed");
            if (encrypted) {
                try {
                    params = Protocol.parseForm(Protocol.decrypt(params.get("ed")));
                } catch (Exception e) {
                    reply(exchange, 400, envelope(400, "cannot decrypt ed", null), false);
                    return;
                }
            }
            String sn = exchange.getRequestHeaders().getFirst("sn");
            String t = exchange.getRequestHeaders().getFirst("t");
            if (sn != null && t != null) {
                String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + path;
                if (!sn.equals(Protocol.sign(url, params, Protocol.DK, t))) {
                    log(exchange.getRequestMethod() + " " + path + " refused: sign mismatch");
                    reply(exchange, 200, envelope(401, "sign mismatch", null), encrypted);
                    return;
                }
            }
            // HttpManager sends the common parameters (uid, ticket, deviceId, ...) as headers.
            for (String common : new String[]{"uid", "ticket", "deviceId"}) {
                String header = exchange.getRequestHeaders().getFirst(common);
                if (!params.containsKey(common) && header != null && !header.isEmpty()) {
                    params.put(common, header);
                }
            }
            Api.Handler handler = Api.TABLE.get(path);
            if (handler == null) {
                log(exchange.getRequestMethod() + " " + path + " not served " + params.keySet());
                reply(exchange, 404, envelope(404, "no such endpoint " + path, null), encrypted);
                return;
            }
            JsonObject answer;
            synchronized (s) {
                try {
                    answer = envelope(200, "success", handler.handle(new Api.Req(path, params, s)));
                } catch (Api.Fail fail) {
                    answer = envelope(fail.code, fail.getMessage(), null);
                }
            }
            if (path.startsWith("/imroom/")) {
                // the room (IM) API's answers carry their outcome as errno (0: done) and errmsg too, which its kick callers read
                answer.addProperty("errno", answer.get("code").getAsInt() == 200 ? 0 : answer.get("code").getAsInt());
                answer.addProperty("errmsg", answer.get("code").getAsInt() == 200 ? "" : answer.get("message").getAsString());
            }
            if ("/exclusiveTitle/buy".equals(path) && answer.has("data")) {
                // the title dialog reads the new profile at the top level, as "userInfo"
                answer.add("userInfo", answer.remove("data"));
            }
            log(exchange.getRequestMethod() + " " + path + " -> " + answer.get("code"));
            reply(exchange, 200, answer, encrypted);
        } catch (RuntimeException e) {
            log("error: " + e);
            reply(exchange, 500, envelope(500, String.valueOf(e), null), false);
        }
    }

    private static JsonObject envelope(int code, String message, JsonElement data) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("message", message);
        if (data != null) {
            json.add("data", data);
        }
        return json;
    }

    private static void reply(HttpExchange exchange, int status, JsonObject answer, boolean encrypted) throws IOException {
        String text = answer.toString();
        if (encrypted) {
            try {
                JsonObject wrapped = new JsonObject();
                wrapped.addProperty("ed", Protocol.encrypt(text));
                text = wrapped.toString();
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
