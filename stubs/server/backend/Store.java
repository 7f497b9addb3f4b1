// Stand-in for the app's backend: its in-memory state (accounts, tickets, profiles, wallets, gifts, rooms).
package server.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.impl.ImHub;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Everything the stand-in knows, held in memory for the life of the process. Nothing is seeded:
 * accounts come from SMS sign-ups and third-party sign-ins, profiles from profile updates, rooms from
 * room opens; only the gift catalogue, the top-up products and gold balances are put in from outside (there is no admin
 * console and no real payment), through {@link Backend}.
 * All access goes through the one lock of this object.
 */
final class Store {

    /** Lifetime of a ticket and of an access token, in seconds. */
    static final long TICKET_SECONDS = 7L * 24 * 3600;
    static final long SMS_SECONDS = 5L * 60;

    static final class Account {
        long uid;
        long erbanNo;
        String phone = "";
        String passwordHash = "";
        String salt = "";
        String accessToken;
        String refreshToken;
        String netEaseToken;
        long createTime;
    }

    static final class Sms {
        String code;
        long expiresAt;
    }

    private final SecureRandom random = new SecureRandom();
    private long nextUid = 100001;
    private long nextErbanNo = 6000001;
    private long nextRoomId = 80000001;
    private long nextPhotoId = 1;
    private int giftVersion = 0;

    final Map<Long, Account> accounts = new HashMap<>();
    final Map<String, Long> uidByPhone = new HashMap<>();
    /** "type:openId" of a third-party sign-in to its account. */
    final Map<String, Long> uidByOpenId = new HashMap<>();
    final Map<String, Long> uidByToken = new HashMap<>();
    /** ticket to {uid, expiry ms}. */
    final Map<String, long[]> tickets = new HashMap<>();
    final Map<String, Sms> smsByPhone = new HashMap<>();
    /** Profile fields set by the user, by uid. */
    final Map<Long, JsonObject> profiles = new HashMap<>();
    /** uid to {goldNum, diamondNum}. */
    final Map<Long, double[]> wallets = new HashMap<>();
    final Map<Long, JsonArray> photos = new HashMap<>();
    /** uid to giftId to count received. */
    final Map<Long, Map<Integer, Integer>> giftWall = new HashMap<>();
    final Map<Integer, JsonObject> gifts = new LinkedHashMap<>();
    /** Rooms by owner uid. */
    final Map<Long, JsonObject> roomsByOwner = new HashMap<>();
    final Map<Long, Long> ownerByRoomId = new HashMap<>();
    /** roomId to the uids in it, in order of entry. */
    final Map<Long, Set<Long>> members = new HashMap<>();
    /** roomId to its admins and its blacklist (in the order added), and to the members put out (uid to the end of their ban, ms). */
    final Map<Long, Set<Long>> roomManagers = new HashMap<>();
    final Map<Long, Set<Long>> roomBlacklists = new HashMap<>();
    final Map<Long, Map<Long, Long>> roomKicks = new HashMap<>();
    /** roomId to the call-ups it has left, and to who came in on the one running (none: no call-up runs). */
    final Map<Long, Integer> convenesLeft = new HashMap<>();
    final Map<Long, Set<Long>> conveneUsers = new HashMap<>();
    /** roomId to its seats' states: position to {posState (1 locked), micState (1 mic closed)}. */
    final Map<Long, Map<Integer, int[]>> seatStates = new HashMap<>();
    /** roomId to its mic link requests waiting (uid to the reason given) and to the uids linked; the rooms whose owner takes none. */
    final Map<Long, Map<Long, String>> connApplies = new HashMap<>();
    final Map<Long, Map<Long, Long>> connOffers = new HashMap<>();
    final Map<Long, Set<Long>> connLinked = new HashMap<>();
    final Set<Long> connClosed = new HashSet<>();
    /** roomId to the members whose party video is on, and to the invitations to it waiting: invited uid to inviter uid. */
    final Map<Long, Set<Long>> videoOn = new HashMap<>();
    final Map<Long, Map<Long, Long>> videoInvites = new HashMap<>();
    /** uid to the rooms it entered, the last entered last. */
    final Map<Long, Set<Long>> roomVisits = new HashMap<>();
    /** Room (as named by the sender's roomUid) to sender uid to gold given in gifts there. */
    final Map<Long, Map<Long, Double>> roomGifts = new HashMap<>();
    /** Room (as named by the sender's roomUid) to the gifts given there, oldest first: {sender uid, gold, time on the server's clock}. */
    final Map<Long, List<long[]>> roomGiftTimes = new HashMap<>();
    /** Room (as named by the sender's roomUid) to receiver uid to gold received in gifts there (charm). */
    final Map<Long, Map<Long, Double>> roomCharm = new HashMap<>();
    /** Room (as named by the sender's roomUid) to giftId to count received there. */
    final Map<Long, Map<Integer, Integer>> roomGiftWall = new HashMap<>();
    final Set<String> associatedDevices = new LinkedHashSet<>();
    final Map<Long, JsonObject> locations = new HashMap<>();
    final Map<Long, Map<String, String>> guideStates = new HashMap<>();
    /** Newcomer guidances, oldest first: {guide, newcomer, start, end (ms)}. */
    final List<long[]> guidances = new ArrayList<>();
    final List<JsonObject> feedback = new ArrayList<>();
    /** roomId to its PK votes, oldest first. */
    final Map<Long, List<JsonObject>> pkVotes = new HashMap<>();
    long nextVoteId = 1;
    /** uid to the uids it follows, each with the time it started following (oldest first). */
    final Map<Long, Map<Long, Long>> follows = new HashMap<>();
    /** uid to its bill records, oldest first: each has type (1 gift given, 2 gift received ...) and recordTime. */
    final Map<Long, List<JsonObject>> bills = new HashMap<>();
    JsonObject clientConfig = new JsonObject();
    /** The sensitive-word pattern the client filters chat with; operators set it, none is. */
    String sensitiveWordRegex = "";
    /** Top-up products on sale, by store product id (ChargeBean JSON). */
    final Map<String, JsonObject> chargeProducts = new LinkedHashMap<>();
    /** Top-up orders by order id: uid, chargeProdId, createTime, paid. */
    final Map<String, JsonObject> chargeOrders = new HashMap<>();
    /** Pay passwords by uid, as the client sends them. */
    final Map<Long, String> payPasswords = new HashMap<>();
    /** When each user last changed their country (ms). */
    final Map<Long, Long> countryChanged = new HashMap<>();
    /** Visitors of each user's profile, in visit order: visitor uid to {last visit ms, visits}. */
    final Map<Long, Map<Long, long[]>> visitors = new HashMap<>();
    /** What operators put on sale in the me and wallet area, by kind (MeApi.putItem): item id to its JSON. */
    final Map<String, Map<String, JsonObject>> meCatalogues = new HashMap<>();
    /** The withdraw account (mailbox) each user bound. */
    final Map<Long, String> withdrawMailboxes = new HashMap<>();
    /** The shop goods each user holds: "kind:id" to {expiry ms, worn (1) or not (0)}. */
    final Map<Long, Map<String, long[]>> ownedGoods = new HashMap<>();
    /** Each user's invitation code, and the users each inviter brought in (invitee uid to when). */
    final Map<Long, String> invitationCodes = new HashMap<>();
    final Map<Long, Map<Long, Long>> invitations = new HashMap<>();
    /** The exclusive-title cards each user holds (bought in the H5 mall: Backend.giveTitleCard). */
    final Map<Long, Integer> titleCards = new HashMap<>();

    String token() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    String smsCode() {
        return String.format("%06d", random.nextInt(1_000_000));
    }

    /** A phone as the client sends it ("86-138...", "+86 138...", "138...") to its digits after the area code. */
    static String phoneKey(String phone) {
        if (phone == null) {
            return "";
        }
        String local = phone.contains("-") ? phone.substring(phone.lastIndexOf('-') + 1) : phone;
        return local.replaceAll("[^0-9]", "");
    }

    Account newAccount(String phone) {
        Account account = new Account();
        account.uid = nextUid++;
        account.erbanNo = nextErbanNo++;
        account.createTime = System.currentTimeMillis();
        account.netEaseToken = token();
        accounts.put(account.uid, account);
        // a new account's nick and avatar until the user gives theirs (the app asks at each sign-in for the IM's)
        JsonObject profile = new JsonObject();
        profile.addProperty("nick", "User" + account.erbanNo);
        profile.addProperty("avatar", Backend.baseUrl() + UploadApi.DEFAULT_AVATAR);
        profiles.put(account.uid, profile);
        if (phone != null && !phoneKey(phone).isEmpty()) {
            account.phone = phone;
            uidByPhone.put(phoneKey(phone), account.uid);
        }
        imUser(account.uid);
        return account;
    }

    /** Passes uid's nick and avatar on to the IM's user info, as the app's server keeps the IM in step with the profile. */
    void imUser(long uid) {
        JsonObject user = user(uid);
        ImHub.get().putUser(String.valueOf(uid), user.get("nick").getAsString(), user.get("avatar").getAsString());
    }

    void setPassword(Account account, String password) {
        account.salt = token();
        account.passwordHash = Protocol.md5(account.salt + password);
    }

    boolean checkPassword(Account account, String password) {
        return !account.passwordHash.isEmpty() && account.passwordHash.equals(Protocol.md5(account.salt + password));
    }

    /** A fresh access token for the account; older ones stay valid until logout. */
    void issueToken(Account account) {
        account.accessToken = token();
        account.refreshToken = token();
        uidByToken.put(account.accessToken, account.uid);
    }

    String issueTicket(long uid) {
        String ticket = token();
        tickets.put(ticket, new long[]{uid, System.currentTimeMillis() + TICKET_SECONDS * 1000});
        return ticket;
    }

    /** The uid a ticket was issued to, or 0 when it is unknown or expired. */
    long ticketOwner(String ticket) {
        long[] entry = ticket == null ? null : tickets.get(ticket);
        if (entry == null) {
            return 0;
        }
        if (entry[1] < System.currentTimeMillis()) {
            tickets.remove(ticket);
            return 0;
        }
        return entry[0];
    }

    void logout(long uid) {
        tickets.values().removeIf(entry -> entry[0] == uid);
        uidByToken.values().removeIf(owner -> owner == uid);
    }

    String sendSms(String phone) {
        Sms sms = new Sms();
        sms.code = smsCode();
        sms.expiresAt = System.currentTimeMillis() + SMS_SECONDS * 1000;
        smsByPhone.put(phoneKey(phone), sms);
        return sms.code;
    }

    /** True when code is the live one sent to phone; it is used up by a sign-in or a password reset. */
    boolean checkSms(String phone, String code, boolean useUp) {
        Sms sms = smsByPhone.get(phoneKey(phone));
        if (sms == null || code == null || sms.expiresAt < System.currentTimeMillis() || !sms.code.equals(code.trim())) {
            return false;
        }
        if (useUp) {
            smsByPhone.remove(phoneKey(phone));
        }
        return true;
    }

    void addBill(long uid, JsonObject record) {
        bills.computeIfAbsent(uid, k -> new ArrayList<>()).add(record);
    }

    double[] wallet(long uid) {
        return wallets.computeIfAbsent(uid, k -> new double[2]);
    }

    /** The profile as the client reads it: the fields the user set, plus what the server keeps. */
    JsonObject user(long uid) {
        Account account = accounts.get(uid);
        if (account == null) {
            return null;
        }
        JsonObject user = profiles.get(uid).deepCopy();
        if (user.has("language")) {
            // the language picked, kept as its code, is read as a LanguageInfo ("vn" is the code the client sends for "vi")
            String code = user.get("language").getAsString();
            JsonObject language = new JsonObject();
            language.addProperty("language", code);
            language.addProperty("name", Locale.forLanguageTag("vn".equals(code) ? "vi" : code).getDisplayLanguage(Locale.ENGLISH));
            language.addProperty("firstLanguage", code);
            language.add("secondLanguage", user.get("secondLanguage"));
            user.add("language", language);
        }
        user.addProperty("uid", uid);
        user.addProperty("erbanNo", account.erbanNo);
        user.addProperty("phone", account.phone);
        user.addProperty("isBindPhone", !account.phone.isEmpty());
        // the third-party sign-ins bound to the account: Google (type 1) and Facebook (type 2)
        user.addProperty("hasGoogle", uidByOpenId.entrySet().stream().anyMatch(e -> e.getKey().startsWith("1:") && e.getValue() == uid));
        user.addProperty("hasFaceBook", uidByOpenId.entrySet().stream().anyMatch(e -> e.getKey().startsWith("2:") && e.getValue() == uid));
        // may speak on room public screens: a bound phone (otherwise the client shows "unbind phone and exper is zero")
        user.addProperty("initMessageRestriction", !account.phone.isEmpty());
        user.addProperty("createTime", account.createTime);
        for (String text : new String[]{"nick", "avatar"}) {
            if (!user.has(text)) {
                user.addProperty(text, "");
            }
        }
        for (String number : new String[]{"gender", "birth"}) {
            if (!user.has(number)) {
                user.addProperty(number, 0);
            }
        }
        user.add("privatePhoto", photos.getOrDefault(uid, new JsonArray()).deepCopy());
        user.add("wearList", MeApi.wornMedals(this, uid));
        JsonObject room = roomsByOwner.get(uid);
        user.addProperty("roomState", room != null && room.get("valid").getAsBoolean() ? 1 : 0);
        // the account's own room (its block list's room tab reads that room's blacklist)
        user.addProperty("voiceRoomId", room != null ? room.get("roomId").getAsLong() : 0);
        // the room types the account may open from the home start button: the multi-audio party room
        JsonObject party = new JsonObject();
        party.addProperty("type", 5);
        party.addProperty("name", "Party");
        JsonArray powerRoom = new JsonArray();
        powerRoom.add(party);
        user.add("powerRoom", powerRoom);
        return user;
    }

    JsonObject walletJson(long uid) {
        double[] wallet = wallet(uid);
        JsonObject json = new JsonObject();
        json.addProperty("uid", uid);
        json.addProperty("goldNum", wallet[0]);
        json.addProperty("diamondNum", wallet[1]);
        json.addProperty("chargeGoldNum", 0);
        json.addProperty("nobleGoldNum", 0);
        json.addProperty("depositNum", 0);
        json.addProperty("debrisNum", 0);
        json.addProperty("peaNum", 0);
        return json;
    }

    void putGift(JsonObject gift) {
        gifts.put(gift.get("giftId").getAsInt(), gift.deepCopy());
        giftVersion++;
    }

    String giftVersion() {
        return String.valueOf(giftVersion);
    }

    JsonObject openRoom(long owner, int type) {
        JsonObject room = roomsByOwner.get(owner);
        if (room == null) {
            room = new JsonObject();
            long roomId = nextRoomId++;
            room.addProperty("uid", owner);
            room.addProperty("roomId", roomId);
            roomsByOwner.put(owner, room);
            ownerByRoomId.put(roomId, owner);
            members.put(roomId, new LinkedHashSet<>());
        }
        room.addProperty("type", type);
        room.addProperty("valid", true);
        // the RTC channel the room's audio runs on, keyed with the token /inner/im/getEnterRoomTrtcToken gives: 1 Agora;
        // 3 TRTC for party rooms (5), video lives and calls (9, 10), whose screens hear the others' video from the TRTC engine only
        room.addProperty("audioChannel", type == 5 || type == 9 || type == 10 ? 3 : 1);
        room.addProperty("operatorStatus", 1);
        room.addProperty("openTime", System.currentTimeMillis());
        if (!room.has("isCanConnectMic")) {
            // viewers may ask the host for a link until the host turns it off (/room/setRoomConnectMic)
            room.addProperty("isCanConnectMic", 1);
        }
        return room;
    }

    /** A room by its id, or by its owner's uid (the client names either "roomUid"). */
    JsonObject room(long roomIdOrOwner) {
        JsonObject room = roomsByOwner.get(roomIdOrOwner);
        if (room != null) {
            return room;
        }
        Long owner = ownerByRoomId.get(roomIdOrOwner);
        return owner == null ? null : roomsByOwner.get(owner);
    }

    /** The room as the client reads it, with its owner's face and its current head count. */
    JsonObject roomJson(JsonObject room) {
        if (room == null) {
            return null;
        }
        JsonObject json = room.deepCopy();
        long roomId = room.get("roomId").getAsLong();
        json.addProperty("onlineNum", members.get(roomId).size());
        JsonObject owner = user(room.get("uid").getAsLong());
        if (owner != null) {
            json.addProperty("avatar", owner.get("avatar").getAsString());
            json.add("nick", owner.get("nick"));
        }
        return json;
    }

    /** Puts uid in the room (leaving any other), returns the head count. */
    int enterRoom(long roomId, long uid) {
        leaveRooms(uid, roomId);
        Set<Long> visited = roomVisits.computeIfAbsent(uid, k -> new LinkedHashSet<>());
        visited.remove(roomId);
        visited.add(roomId);
        Set<Long> in = members.get(roomId);
        in.add(uid);
        return in.size();
    }

    /** Takes uid out of every room but keep; returns the ids of the rooms it left. */
    List<Long> leaveRooms(long uid, long keep) {
        List<Long> left = new ArrayList<>();
        for (Map.Entry<Long, Set<Long>> entry : members.entrySet()) {
            if (entry.getKey() != keep && entry.getValue().remove(uid)) {
                left.add(entry.getKey());
            }
        }
        return left;
    }

    /** The id of the room uid is in, or 0. */
    long roomOf(long uid) {
        for (Map.Entry<Long, Set<Long>> entry : members.entrySet()) {
            if (entry.getValue().contains(uid)) {
                return entry.getKey();
            }
        }
        return 0;
    }

    /** What a room member looks like to the others in the room socket's notices. */
    JsonObject member(long uid) {
        JsonObject user = user(uid);
        JsonObject member = new JsonObject();
        member.addProperty("account", uid);
        member.addProperty("uid", uid);
        if (user != null) {
            member.add("erbanNo", user.get("erbanNo"));
            // the stand-in gives out no pretty numbers
            member.addProperty("hasPrettyErbanNo", false);
            member.add("nick", user.get("nick"));
            member.add("avatar", user.get("avatar"));
            member.add("gender", user.get("gender"));
            member.add("exclusiveTitle", user.get("exclusiveTitle"));
        }
        JsonElement room = roomsByOwner.get(uid);
        member.addProperty("is_creator", room != null && members.getOrDefault(((JsonObject) room).get("roomId").getAsLong(), Set.of()).contains(uid));
        return member;
    }
}
