// Stand-in for the app's backend: the owner's changes to their room (title, password, notice, background, switches, the king seat's), who is in it, its admins, blacklist and the members put out, its owner's card, its info page (the gifts it received, the permits operators put), the rooms offered on leaving, its call-ups of members, its seats' states on entry, the faces (emoji) the init answer carries with their zip, a single audio room's mic links, the owner's check of the mic queue, its party video (whose video is on, the invitations to it), and the room tags, going-live themes and quick phrases operators put.
package server.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.tencent.trtc.TRTCCloud;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/** The room settings screen saves what its owner changed; the room's answers show it from then on. */
final class RoomApi {

    /** The settings a room keeps as text, and those it keeps as numbers. */
    private static final String[] TEXTS = {"title", "roomDesc", "roomPwd", "roomTag", "backPic", "backName", "roomNotice", "playInfo", "avatar"};
    private static final String[] NUMBERS = {"tagId", "giftEffectSwitch", "charmSwitch", "hideGiftBannerOpen", "micTotalCount",
            "publicChatSwitch", "showOtherEnterAnimSwitch", "roomGiftSound", "micStyle"};

    private RoomApi() {
    }

    static void register(Map<String, Api.Handler> table) {
        table.put("/room/update", RoomApi::update);
        // the tags a room may take (its settings), the same on the tag bars: those operators put
        Api.Handler tags = req -> operated(req.store, "tag");
        table.put("/room/tag/all", tags);
        table.put("/room/tag/top", tags);
        table.put("/home/room/tag/list", tags);
        table.put("/imroom/v1/fetchRoomMembersWithVip", RoomApi::members);
        table.put("/imroom/v1/fetchRoomMembers", RoomApi::memberList);
        table.put("/room/searchOnlineUserList", RoomApi::search);
        table.put("/room/mic/lockpos", req -> seat(req, 0));
        table.put("/room/mic/lockmic", req -> seat(req, 1));
        // the king seat (seat 8 of a classic party room) takes those operators allow (Backend.allowKingSeat), no one else
        table.put("/room/mic/canUpKingSeat", req -> new JsonPrimitive(operated(req.store, "kingSeat").contains(new JsonPrimitive(req.auth()))));
        table.put("/imroom/v1/markChatRoomManager", RoomApi::markManager);
        table.put("/imroom/v1/fetchRoomManagers", req -> listed(req, req.store.roomManagers, false));
        table.put("/imroom/v1/markChatRoomBlackList", RoomApi::markBlackList);
        table.put("/imroom/v1/fetchRoomBlackList", req -> listed(req, req.store.roomBlacklists, true));
        table.put("/imroom/v1/kickMember", RoomApi::kick);
        table.put("/inner/im/fetchRoomKickList", RoomApi::kickList);
        table.put("/inner/im/rmRoomKickList", RoomApi::unkick);
        table.put("/room/detail", RoomApi::detail);
        table.put("/room/getRoomInfo", RoomApi::levelInfo);
        table.put("/room/rcmd/lastVisits/get", RoomApi::lastVisits);
        table.put("/room/rcmd/befExitRcmd/get", RoomApi::recommended);
        // a personal room whose owner's seat is empty offers the other rooms, each with the gold given there as its heat
        table.put("/room/personal/getRecommendList", req -> {
            JsonArray rooms = new JsonArray();
            for (JsonElement room : recommended(req).getAsJsonArray()) {
                JsonObject json = room.getAsJsonObject();
                if (json.get("roomId").getAsLong() != req.lng("roomId")) {
                    json.addProperty("hotScore", (long) req.store.roomGifts.getOrDefault(json.get("uid").getAsLong(), Map.of())
                            .values().stream().mapToDouble(Double::doubleValue).sum());
                    rooms.add(json);
                }
            }
            return rooms;
        });
        // the quick phrases a personal room's members may send, those operators put
        table.put("/room/personal/getRoomTips", req -> {
            req.auth();
            return operated(req.store, "tip");
        });
        table.put("/room/conveneRoom", RoomApi::convene);
        table.put("/room/conveneUserList", RoomApi::conveneUsers);
        table.put("/room/cancelConvene", RoomApi::cancelConvene);
        table.put("/userroom/inRoomFromConvene", RoomApi::inFromConvene);
        table.put("/room/personal/mic/getApplyList", RoomApi::connList);
        table.put("/room/personal/mic/applyConnect", RoomApi::applyConnect);
        table.put("/room/personal/mic/cancelApplyConnect", RoomApi::cancelApply);
        table.put("/room/personal/mic/upMic", RoomApi::upMic);
        table.put("/room/personal/mic/setConnect", RoomApi::setConnect);
        table.put("/room/personal/mic/editApplyInfo", RoomApi::editApply);
        table.put("/room/personal/mic/getRoomApplyInfo", RoomApi::applyInfo);
        table.put("/room/mic/check", req -> micCheck(req, false));
        table.put("/room/mic/handleCheck", req -> micCheck(req, true));
        table.put("/room/video/open", RoomApi::openVideo);
        table.put("/room/video/invite", RoomApi::inviteVideo);
        table.put("/room/video/accept", RoomApi::acceptVideo);
        table.put("/room/video/close", RoomApi::closeVideo);
        // going live (LivePrepareFragment): the channels its tabs go live on, an audio party (5) and a video live (9),
        // each with the caller's cover; the check before going live passes and opens the caller's room as the type
        // asked (nothing after it opens one: the app goes on to /room/update with the title and mode, and the socket entry)
        table.put("/room/video/channel/list", req -> {
            JsonObject user = req.store.user(req.auth());
            JsonArray channels = new JsonArray();
            for (int type : new int[]{5, 9}) {
                JsonObject channel = new JsonObject();
                channel.addProperty("roomType", type);
                channel.add("avatar", user.get("avatar"));
                channel.add("liveCover", user.has("liveCover") ? user.get("liveCover") : user.get("avatar"));
                channels.add(channel);
            }
            return channels;
        });
        table.put("/room/front/check", req -> {
            long uid = req.auth();
            JsonObject room = req.store.openRoom(uid, (int) req.lng("roomType"));
            if (!room.has("title")) {
                room.add("title", req.store.user(uid).get("nick"));
                room.addProperty("roomPwd", "");
            }
            return JsonNull.INSTANCE;
        });
        // the modes (themes) offered on going live, those operators put; one may be used while unlocked and not run out
        table.put("/theme/room/get", req -> {
            req.auth();
            return operated(req.store, "theme");
        });
        table.put("/theme/room/check/use", req -> {
            req.auth();
            JsonObject theme;
            synchronized (OPERATED) {
                theme = (JsonObject) OPERATED.getOrDefault(req.store, Map.of()).getOrDefault("theme", Map.of()).get(req.str("roomThemeId"));
            }
            long expiration = Api.found(theme, "theme").get("expiration").getAsLong();
            JsonObject check = new JsonObject();
            check.addProperty("canUse", theme.get("status").getAsInt() == 1 && (expiration == 0 || expiration > ServerClock.now()));
            check.addProperty("expiration", expiration);
            return check;
        });
    }

    /** Each store's room tags, themes, quick phrases and king seat users as operators put them (Backend.putRoomTag, ...): kind to key to item, in the order put. */
    private static final Map<Store, Map<String, Map<String, JsonElement>>> OPERATED = new WeakHashMap<>();

    static void putOperated(Store store, String kind, String key, JsonElement item) {
        synchronized (OPERATED) {
            OPERATED.computeIfAbsent(store, k -> new LinkedHashMap<>()).computeIfAbsent(kind, k -> new LinkedHashMap<>()).put(key, item.deepCopy());
        }
    }

    private static JsonArray operated(Store store, String kind) {
        JsonArray items = new JsonArray();
        synchronized (OPERATED) {
            OPERATED.getOrDefault(store, Map.of()).getOrDefault(kind, Map.of()).values().forEach(item -> items.add(item.deepCopy()));
        }
        return items;
    }

    /**
     * What the owner's card shows of a room: the room, its owner, the owner's fans, who is in it
     * and the gold value of the gifts given there.
     */
    private static JsonElement detail(Api.Req req) throws Api.Fail {
        req.auth();
        JsonObject room = Api.found(req.store.room(req.lng("roomId")), "room");
        long owner = room.get("uid").getAsLong();
        int fans = 0;
        for (Map<Long, Long> followed : req.store.follows.values()) {
            fans += followed.containsKey(owner) ? 1 : 0;
        }
        double gifts = 0;
        for (double gold : req.store.roomGifts.getOrDefault(owner, Map.of()).values()) {
            gifts += gold;
        }
        JsonObject detail = new JsonObject();
        detail.add("roomDetail", req.store.roomJson(room));
        detail.add("user", req.store.user(owner));
        detail.addProperty("fans", fans);
        detail.addProperty("online", String.valueOf(req.store.members.get(room.get("roomId").getAsLong()).size()));
        detail.addProperty("giftCount", (int) gifts);
        return detail;
    }

    /**
     * The room's info page (MultiRoomInfo): the room, its owner's fans, who is in it now, the gold given there as its
     * activity, the gifts it received (most first) and the permits operators put; no one admires a room here.
     */
    private static JsonElement levelInfo(Api.Req req) throws Api.Fail {
        req.auth();
        JsonObject room = Api.found(req.store.room(req.lng("roomId")), "room");
        long owner = room.get("uid").getAsLong();
        JsonObject info = req.store.roomJson(room);
        info.addProperty("roomLevelIcon", "");
        info.addProperty("activity", (long) req.store.roomGifts.getOrDefault(owner, Map.of()).values().stream().mapToDouble(Double::doubleValue).sum());
        info.addProperty("admire", 0);
        info.addProperty("fans", req.store.follows.values().stream().filter(followed -> followed.containsKey(owner)).count());
        info.addProperty("online", req.store.members.get(room.get("roomId").getAsLong()).size());
        info.addProperty("onlineTime", ServerClock.now());
        info.add("permitList", operated(req.store, "permit"));
        List<Map.Entry<Integer, Integer>> rows = new ArrayList<>(req.store.roomGiftWall.getOrDefault(owner, Map.of()).entrySet());
        rows.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray gifts = new JsonArray();
        for (Map.Entry<Integer, Integer> row : rows) {
            JsonObject gift = req.store.gifts.containsKey(row.getKey()) ? req.store.gifts.get(row.getKey()).deepCopy() : new JsonObject();
            gift.addProperty("giftId", row.getKey());
            gift.add("picUrl", gift.get("giftUrl"));
            gift.addProperty("reciveCount", row.getValue());
            gifts.add(gift);
        }
        info.add("giftList", gifts);
        return info;
    }

    /** The open rooms the caller entered, the last entered first. */
    private static JsonElement lastVisits(Api.Req req) throws Api.Fail {
        List<Long> visited = new ArrayList<>(req.store.roomVisits.getOrDefault(req.auth(), Set.of()));
        JsonArray rooms = new JsonArray();
        for (int i = visited.size() - 1; i >= 0; i--) {
            JsonObject room = req.store.room(visited.get(i));
            if (room != null && room.get("valid").getAsBoolean()) {
                rooms.add(req.store.roomJson(room));
            }
        }
        return rooms;
    }

    /** The rooms offered to one leaving a room: the open ones, fullest first. */
    private static JsonElement recommended(Api.Req req) throws Api.Fail {
        req.auth();
        List<JsonObject> open = new ArrayList<>();
        for (JsonObject room : req.store.roomsByOwner.values()) {
            if (room.get("valid").getAsBoolean()) {
                open.add(req.store.roomJson(room));
            }
        }
        open.sort((a, b) -> b.get("onlineNum").getAsInt() - a.get("onlineNum").getAsInt());
        JsonArray rooms = new JsonArray();
        open.forEach(rooms::add);
        return rooms;
    }

    /** A single audio room's mic links: those linked (micList), the requests waiting (applyList), and whether its owner takes requests. */
    private static JsonElement connList(Api.Req req) throws Api.Fail {
        req.auth();
        long roomId = Api.found(req.store.room(req.lng("roomId")), "room").get("roomId").getAsLong();
        JsonObject list = new JsonObject();
        list.add("micList", connInfos(req.store, req.store.connLinked.getOrDefault(roomId, Set.of()), Map.of()));
        Map<Long, String> applies = req.store.connApplies.getOrDefault(roomId, Map.of());
        list.add("applyList", connInfos(req.store, applies.keySet(), applies));
        list.add("overList", new JsonArray());
        list.addProperty("openState", req.store.connClosed.contains(roomId) ? 0 : 1);
        return list;
    }

    private static JsonArray connInfos(Store store, Set<Long> uids, Map<Long, String> reasons) {
        JsonArray infos = new JsonArray();
        for (long uid : uids) {
            JsonObject info = store.member(uid);
            info.addProperty("applyContent", reasons.getOrDefault(uid, ""));
            infos.add(info);
        }
        return infos;
    }

    /** A member asks the host for a mic link, with a reason and the gold offered (paid from their wallet). */
    private static JsonElement applyConnect(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        long roomId = Api.found(req.store.room(req.lng("roomId")), "room").get("roomId").getAsLong();
        if (req.store.connClosed.contains(roomId)) {
            throw new Api.Fail(403, "the host takes no mic link requests now");
        }
        if (req.store.connLinked.getOrDefault(roomId, Set.of()).contains(uid)) {
            throw new Api.Fail(409, "you are linked already");
        }
        double[] wallet = req.store.wallet(uid);
        if (wallet[0] < req.lng("goldNum")) {
            throw new Api.Fail(2103, "Not enough gold");
        }
        wallet[0] -= req.lng("goldNum");
        req.store.connApplies.computeIfAbsent(roomId, k -> new LinkedHashMap<>()).put(uid, req.str("applyContent"));
        req.store.connOffers.computeIfAbsent(roomId, k -> new LinkedHashMap<>()).put(uid, req.lng("goldNum"));
        connCount(req.store, roomId);
        return JsonNull.INSTANCE;
    }

    /** A member who asked for a mic link takes the request back. */
    private static JsonElement cancelApply(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        long roomId = Api.found(req.store.room(req.lng("roomId")), "room").get("roomId").getAsLong();
        if (req.store.connApplies.getOrDefault(roomId, new LinkedHashMap<>()).remove(uid) == null) {
            throw new Api.Fail(404, "you have no mic link request here");
        }
        req.store.connOffers.getOrDefault(roomId, new LinkedHashMap<>()).remove(uid);
        connCount(req.store, roomId);
        return JsonNull.INSTANCE;
    }

    /** The room (its host's bar) hears how many mic link requests wait: custom 67 second 2, applyConnectCount. */
    private static void connCount(Store store, long roomId) {
        JsonObject count = new JsonObject();
        count.addProperty("applyConnectCount", store.connApplies.getOrDefault(roomId, Map.of()).size());
        RoomPlaysNotices.toRoom(roomId, 67, 2, count);
    }

    /** A member who asked for a mic link changes the reason of their request. */
    private static JsonElement editApply(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        long roomId = Api.found(req.store.room(req.lng("roomId")), "room").get("roomId").getAsLong();
        Map<Long, String> applies = req.store.connApplies.getOrDefault(roomId, new LinkedHashMap<>());
        if (!applies.containsKey(uid)) {
            throw new Api.Fail(404, "you have no mic link request here");
        }
        applies.put(uid, req.str("applyContent"));
        return JsonNull.INSTANCE;
    }

    /** Before a paid request: the highest and lowest gold offered by those asking now, and the member's gold. */
    private static JsonElement applyInfo(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        long roomId = Api.found(req.store.room(req.lng("roomId")), "room").get("roomId").getAsLong();
        Map<Long, String> applies = req.store.connApplies.getOrDefault(roomId, Map.of());
        Map<Long, Long> offers = req.store.connOffers.getOrDefault(roomId, Map.of());
        JsonObject info = new JsonObject();
        info.addProperty("highest", applies.keySet().stream().mapToLong(u -> offers.getOrDefault(u, 0L)).max().orElse(0));
        info.addProperty("lowest", applies.keySet().stream().mapToLong(u -> offers.getOrDefault(u, 0L)).min().orElse(0));
        info.addProperty("goldNum", req.store.wallet(uid)[0]);
        return info;
    }

    /** The host links a member who asked (targetUid): the request becomes a link. */
    private static JsonElement upMic(Api.Req req) throws Api.Fail {
        JsonObject room = managed(req, req.auth(), true);
        long roomId = room.get("roomId").getAsLong();
        long target = req.lng("targetUid");
        if (req.store.connApplies.getOrDefault(roomId, new LinkedHashMap<>()).remove(target) == null) {
            throw new Api.Fail(404, "no request of that member");
        }
        req.store.connLinked.computeIfAbsent(roomId, k -> new LinkedHashSet<>()).add(target);
        return JsonNull.INSTANCE;
    }

    /** The host opens (openState 1) or closes the room to mic link requests. */
    private static JsonElement setConnect(Api.Req req) throws Api.Fail {
        long roomId = managed(req, req.auth(), true).get("roomId").getAsLong();
        if (req.lng("openState") == 1) {
            req.store.connClosed.remove(roomId);
        } else {
            req.store.connClosed.add(roomId);
        }
        return JsonNull.INSTANCE;
    }

    /**
     * The owner's check of the mic queue (roomUid): the seats held by members no longer in the
     * room, named in data (none: ""); the repair (fix) frees them and the room hears it.
     */
    private static JsonElement micCheck(Api.Req req, boolean fix) throws Api.Fail {
        JsonObject room = req.store.room(req.lng("roomUid"));
        if (room == null || room.get("uid").getAsLong() != req.auth()) {
            throw new Api.Fail(403, "only the room owner may check its mic queue");
        }
        List<Integer> stranded = RoomSocket.strandedSeats(room.get("roomId").getAsLong(), fix);
        return new JsonPrimitive(stranded.isEmpty() ? "" : "seats " + stranded);
    }

    /** The owner or an admin goes live on party video: their video is on. */
    private static JsonElement openVideo(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        startVideo(req.store, videoRoom(req, uid, true).get("roomId").getAsLong(), uid);
        return JsonNull.INSTANCE;
    }

    /** The owner or an admin invites a member (targetUids) to video; the room hears it (100042), the member's app asks them. */
    private static JsonElement inviteVideo(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        JsonObject room = videoRoom(req, uid, true);
        req.need("targetUids");
        long target = req.lng("targetUids");
        req.store.videoInvites.computeIfAbsent(room.get("roomId").getAsLong(), k -> new LinkedHashMap<>()).put(target, uid);
        videoNotice(req.store, room, 100042, uid, target);
        return JsonNull.INSTANCE;
    }

    /** A member invited to video accepts (the invitation is used up): their video is on, and the room hears it (100043). */
    private static JsonElement acceptVideo(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        JsonObject room = videoRoom(req, uid, false);
        long roomId = room.get("roomId").getAsLong();
        Long inviter = req.store.videoInvites.getOrDefault(roomId, new LinkedHashMap<>()).remove(uid);
        if (inviter == null) {
            throw new Api.Fail(403, "you have no invitation to video here");
        }
        startVideo(req.store, roomId, uid);
        videoNotice(req.store, room, 100043, uid, inviter);
        return JsonNull.INSTANCE;
    }

    /**
     * Ends the video of targetUid (the owner or an admin may), or the caller's own (targetUid empty): their device
     * leaves the room's RTC room, and the room hears it (100046). A video that is not on is not found.
     */
    private static JsonElement closeVideo(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        long target = req.str("targetUid").isEmpty() ? uid : req.lng("targetUid");
        JsonObject room = videoRoom(req, uid, target != uid);
        long roomId = room.get("roomId").getAsLong();
        if (!req.store.videoOn.getOrDefault(roomId, new LinkedHashSet<>()).remove(target)) {
            throw new Api.Fail(404, "no video of that member is on");
        }
        TRTCCloud.remoteExitRoom(String.valueOf(roomId), String.valueOf(target));
        videoNotice(req.store, room, 100046, uid, target);
        return JsonNull.INSTANCE;
    }

    /** The open room named by roomId; with manage, only its owner or one of its admins may act there. */
    private static JsonObject videoRoom(Api.Req req, long uid, boolean manage) throws Api.Fail {
        JsonObject room = req.store.room(req.lng("roomId"));
        if (room == null || !room.get("valid").getAsBoolean()) {
            throw new Api.Fail(404, "room is closed");
        }
        boolean admin = req.store.roomManagers.getOrDefault(room.get("roomId").getAsLong(), Set.of()).contains(uid);
        if (manage && room.get("uid").getAsLong() != uid && !admin) {
            throw new Api.Fail(403, "only the room owner or an admin may do this");
        }
        return room;
    }

    /** uid's video is on in the room: their device enters its RTC room, as a call's sides do (CallApi). */
    private static void startVideo(Store store, long roomId, long uid) {
        store.videoOn.computeIfAbsent(roomId, k -> new LinkedHashSet<>()).add(uid);
        TRTCCloud.remoteEnterRoom(String.valueOf(roomId), String.valueOf(uid));
    }

    /** A party video message (InviteVideoAttachment) from uid to the room: data uid, targetUid, roomUid, roomType, roomTitle. */
    private static void videoNotice(Store store, JsonObject room, int first, long uid, long target) {
        JsonObject data = new JsonObject();
        data.addProperty("uid", uid);
        data.addProperty("targetUid", target);
        data.add("roomUid", room.get("uid"));
        data.add("roomType", room.get("type"));
        data.addProperty("roomTitle", room.has("title") ? room.get("title").getAsString() : "");
        RoomPlaysNotices.toRoom(room.get("roomId").getAsLong(), first, 1, data, store.member(uid));
    }

    /** The members of a room in the order they came, limit of them from offset start. */
    private static JsonElement memberList(Api.Req req) throws Api.Fail {
        req.auth();
        JsonObject room = req.store.room(req.lng("room_id", "roomId"));
        if (room == null) {
            throw new Api.Fail(404, "no such room");
        }
        long roomId = room.get("roomId").getAsLong();
        List<Long> in = new ArrayList<>(req.store.members.get(roomId));
        int from = (int) Math.max(0, req.lng("start"));
        int limit = req.lng("limit") > 0 ? (int) req.lng("limit") : in.size();
        JsonArray page = new JsonArray();
        for (int i = from; i < in.size() && i < from + limit; i++) {
            page.add(member(req.store, roomId, in.get(i)));
        }
        return page;
    }

    /**
     * The owner or an admin locks a seat (lockpos: posState) or closes its mic (lockmic: micState),
     * state 1, or opens it again, state 0; the room hears the seat's state (QueueMicUpdateNotice).
     */
    private static JsonElement seat(Api.Req req, int which) throws Api.Fail {
        long uid = req.auth();
        JsonObject room = req.store.room(req.lng("roomUid"));
        if (room == null) {
            throw new Api.Fail(404, "no such room");
        }
        long roomId = room.get("roomId").getAsLong();
        if (room.get("uid").getAsLong() != uid && !req.store.roomManagers.getOrDefault(roomId, Set.of()).contains(uid)) {
            throw new Api.Fail(403, "only the room owner or an admin may do this");
        }
        int position = (int) req.lng("position");
        int[] state = req.store.seatStates.computeIfAbsent(roomId, k -> new LinkedHashMap<>()).computeIfAbsent(position, k -> new int[2]);
        state[which] = "1".equals(req.str("state")) ? 1 : 0;
        JsonObject notice = new JsonObject();
        notice.addProperty("room_id", String.valueOf(roomId));
        notice.addProperty("mic_info", micInfo(position, state).toString());
        notice.addProperty("timestamp", System.currentTimeMillis());
        RoomSocket.notifyRoom(roomId, "QueueMicUpdateNotice", notice);
        return JsonNull.INSTANCE;
    }

    /** A seat's state as the client reads it (RoomMicInfo): locked (posState 1), its mic closed (micState 1). */
    private static JsonObject micInfo(int position, int[] state) {
        JsonObject micInfo = new JsonObject();
        micInfo.addProperty("position", position);
        micInfo.addProperty("posState", state[0]);
        micInfo.addProperty("micState", state[1]);
        return micInfo;
    }

    /** The seats of the room whose state was set, for the entry's answer (mic_list): position to its mic_info. */
    static JsonObject micStates(Store store, long roomId) {
        JsonObject mics = new JsonObject();
        for (Map.Entry<Integer, int[]> seat : store.seatStates.getOrDefault(roomId, Map.of()).entrySet()) {
            mics.addProperty(String.valueOf(seat.getKey()), micInfo(seat.getKey(), seat.getValue()).toString());
        }
        return mics;
    }

    /** The operators' faces (FaceCoreImpl's configuration: version, zipUrl, faces), as the init answer's faceJson. */
    private static final String[] FACES = {"Smile", "Laugh", "Cry"};
    private static final String FACE_ZIP = "/face/faces.zip";

    static JsonObject faceJson() {
        JsonArray faces = new JsonArray();
        for (int i = 0; i < FACES.length; i++) {
            JsonObject face = new JsonObject();
            face.addProperty("id", i + 1);
            face.addProperty("name", FACES[i]);
            face.addProperty("CNName", FACES[i]);
            face.addProperty("animationDuration", 500);
            faces.add(face);
        }
        JsonObject config = new JsonObject();
        config.addProperty("version", 1);
        config.addProperty("zipUrl", Backend.baseUrl() + FACE_ZIP);
        config.add("faces", faces);
        JsonObject component = new JsonObject();
        component.addProperty("version", 1);
        component.addProperty("json", config.toString());
        return component;
    }

    /** A GET of the faces' zip: each face's frame id/0.png, a plain placeholder (one solid disc). */
    static boolean serveFaces(HttpExchange exchange, String path) throws IOException {
        if (!FACE_ZIP.equals(path)) {
            return false;
        }
        BufferedImage frame = new BufferedImage(48, 48, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                frame.setRGB(x, y, (x - 24) * (x - 24) + (y - 24) * (y - 24) < 576 ? 0xFFFFC83D : 0);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(frame, "png", png);
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(zipped)) {
            for (int i = 1; i <= FACES.length; i++) {
                zip.putNextEntry(new ZipEntry(i + "/0.png"));
                zip.write(png.toByteArray());
            }
        }
        exchange.sendResponseHeaders(200, zipped.size());
        try (OutputStream out = exchange.getResponseBody()) {
            zipped.writeTo(out);
        }
        Backend.log("GET " + path + " -> faces");
        return true;
    }

    /** The call-ups a permitted room has. */
    private static final int CONVENES = 3;
    /** The world chats, one per language (the client's public room ids: English, Arabic, Indonesian). */
    private static final long[] WORLD_CHATS = {1, 2, 3};

    /**
     * The room's extras a member gets on entering (RoomAdditional): its head count and, for the
     * owner of a room the operators permit to (isPermitRoom 2), that it may call up members
     * (isConvene 1), the call-ups left and who came in on the one running; and its magic ball (RoomPlaysApi).
     */
    static JsonObject additional(Store store, JsonObject room, long uid) {
        long roomId = room.get("roomId").getAsLong();
        JsonObject additional = new JsonObject();
        additional.addProperty("onlineNum", store.members.getOrDefault(roomId, Set.of()).size());
        additional.addProperty("isConvene", room.get("uid").getAsLong() == uid && permitted(room) ? 1 : 0);
        additional.addProperty("conveneCount", store.convenesLeft.getOrDefault(roomId, CONVENES));
        additional.addProperty("conveneUserCount", store.conveneUsers.getOrDefault(roomId, Set.of()).size());
        RoomPlaysApi.popularGiftState(store, roomId, additional);
        return additional;
    }

    private static boolean permitted(JsonObject room) {
        return room.has("isPermitRoom") && room.get("isPermitRoom").getAsInt() == 2;
    }

    /**
     * The owner of a permitted room calls members up with a message (context): it goes to the
     * world chats as a call-up (custom 64/2) naming the room; one call-up fewer is left, which is
     * the answer. A call-up runs until cancelled; the members who come in on it are counted.
     */
    private static JsonElement convene(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        JsonObject room = managed(req, uid, true);
        long roomId = room.get("roomId").getAsLong();
        String message = req.need("context");
        if (!permitted(room)) {
            throw new Api.Fail(403, "this room may not call up members");
        }
        int left = req.store.convenesLeft.getOrDefault(roomId, CONVENES);
        if (left <= 0) {
            throw new Api.Fail(100500, "no call-ups left");
        }
        req.store.convenesLeft.put(roomId, left - 1);
        req.store.conveneUsers.put(roomId, new LinkedHashSet<>());
        JsonObject owner = req.store.member(uid);
        JsonObject callUp = new JsonObject();
        callUp.addProperty("uid", uid);
        callUp.add("nick", owner.get("nick"));
        callUp.add("avatar", owner.get("avatar"));
        callUp.add("gender", owner.get("gender"));
        callUp.addProperty("title", room.has("title") ? room.get("title").getAsString() : "");
        callUp.addProperty("message", message);
        callUp.addProperty("roomId", roomId);
        callUp.addProperty("roomUid", uid);
        callUp.addProperty("type", room.get("type").getAsInt());
        for (long worldChat : WORLD_CHATS) {
            custom(req.store, worldChat, uid, 2, callUp);
        }
        return new JsonPrimitive(left - 1);
    }

    /** A custom message (64/second) from uid to the members of a room. */
    private static void custom(Store store, long roomId, long uid, int second, JsonObject data) {
        JsonObject custom = new JsonObject();
        custom.addProperty("first", 64);
        custom.addProperty("second", second);
        custom.add("data", data);
        JsonObject notice = new JsonObject();
        notice.addProperty("room_id", String.valueOf(roomId));
        notice.add("member", store.member(uid));
        notice.addProperty("custom", custom.toString());
        notice.addProperty("timestamp", System.currentTimeMillis());
        RoomSocket.notifyRoom(roomId, "sendMessageReport", notice);
    }

    /** The members who came in on the running call-up, a page of pageSize at a time (pageNum from 1). */
    private static JsonElement conveneUsers(Api.Req req) throws Api.Fail {
        JsonObject room = managed(req, req.auth(), true);
        List<Long> came = new ArrayList<>(req.store.conveneUsers.getOrDefault(room.get("roomId").getAsLong(), Set.of()));
        int size = (int) Math.max(1, req.lng("pageSize"));
        int from = (int) Math.max(0, req.lng("pageNum") - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < came.size() && i < from + size; i++) {
            JsonObject member = req.store.member(came.get(i));
            member.addProperty("isFans", req.store.follows.getOrDefault(came.get(i), Map.of()).containsKey(room.get("uid").getAsLong()));
            page.add(member);
        }
        return page;
    }

    /** The owner ends the running call-up; the room hears it ended (64/5). */
    private static JsonElement cancelConvene(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        JsonObject room = managed(req, uid, true);
        long roomId = room.get("roomId").getAsLong();
        if (req.store.conveneUsers.remove(roomId) == null) {
            throw new Api.Fail(404, "no call-up runs");
        }
        custom(req.store, roomId, uid, 5, new JsonObject());
        return JsonNull.INSTANCE;
    }

    /** A member came in on the room's call-up: counted while it runs, and the room hears the count (64/4). */
    private static JsonElement inFromConvene(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        JsonObject room = req.store.room(req.lng("roomId"));
        if (room == null) {
            throw new Api.Fail(404, "no such room");
        }
        long roomId = room.get("roomId").getAsLong();
        Set<Long> came = req.store.conveneUsers.get(roomId);
        if (came != null && uid != room.get("uid").getAsLong() && came.add(uid)) {
            JsonObject count = new JsonObject();
            count.addProperty("conveneUserCount", came.size());
            custom(req.store, roomId, uid, 4, count);
        }
        return JsonNull.INSTANCE;
    }

    /** The room socket lets no one in who is on the room's blacklist, or put out of it until later. */
    static void admit(Store store, JsonObject room, long uid) throws Api.Fail {
        long roomId = room.get("roomId").getAsLong();
        if (store.roomBlacklists.getOrDefault(roomId, Set.of()).contains(uid)) {
            throw new Api.Fail(100211, "You are on this room's blacklist");
        }
        Long until = store.roomKicks.getOrDefault(roomId, Map.of()).get(uid);
        if (until != null && until > System.currentTimeMillis()) {
            throw new Api.Fail(100211, "You were put out of this room; come back later");
        }
    }

    /**
     * The room named by room_id, where the caller may manage members: its owner, or (unless only
     * the owner may) one of its admins.
     */
    private static JsonObject managed(Api.Req req, long uid, boolean ownerOnly) throws Api.Fail {
        JsonObject room = req.store.room(req.lng("room_id", "roomId"));
        if (room == null) {
            throw new Api.Fail(404, "no such room");
        }
        boolean admin = req.store.roomManagers.getOrDefault(room.get("roomId").getAsLong(), Set.of()).contains(uid);
        if (room.get("uid").getAsLong() != uid && (ownerOnly || !admin)) {
            throw new Api.Fail(403, ownerOnly ? "only the room owner may do this" : "only the room owner or an admin may do this");
        }
        return room;
    }

    /** The member a request acts on. */
    private static long account(Api.Req req) throws Api.Fail {
        req.need("account");
        return req.lng("account");
    }

    /** A member of the room as its lists and notices show them, with their role there. */
    private static JsonObject member(Store store, long roomId, long uid) {
        JsonObject member = store.member(uid);
        member.addProperty("is_manager", store.roomManagers.getOrDefault(roomId, Set.of()).contains(uid));
        member.addProperty("is_black_list", store.roomBlacklists.getOrDefault(roomId, Set.of()).contains(uid));
        return member;
    }

    /** The notice the room's members get of a change to one of them. */
    private static void notice(Store store, long roomId, String route, long uid) {
        JsonObject notice = new JsonObject();
        notice.addProperty("room_id", String.valueOf(roomId));
        notice.add("member", member(store, roomId, uid));
        notice.addProperty("timestamp", System.currentTimeMillis());
        RoomSocket.notifyRoom(roomId, route, notice);
    }

    /** The owner makes a member an admin (is_add 1) or takes it back; the room hears of it. */
    private static JsonElement markManager(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        JsonObject room = managed(req, uid, true);
        long roomId = room.get("roomId").getAsLong();
        long account = account(req);
        if (account == uid) {
            throw new Api.Fail(400, "the owner is no admin of their own room");
        }
        Set<Long> managers = req.store.roomManagers.computeIfAbsent(roomId, k -> new LinkedHashSet<>());
        boolean add = "1".equals(req.str("is_add"));
        if (add ? managers.add(account) : managers.remove(account)) {
            notice(req.store, roomId, add ? "ChatRoomManagerAdd" : "ChatRoomManagerRemove", account);
        }
        return JsonNull.INSTANCE;
    }

    /**
     * The owner or an admin puts a member on the room's blacklist (is_add 1), which takes them out
     * of the room and keeps them out, or takes them off it. An admin may not blacklist the owner
     * or another admin.
     */
    private static JsonElement markBlackList(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        JsonObject room = managed(req, uid, false);
        long roomId = room.get("roomId").getAsLong();
        long account = account(req);
        Set<Long> blacklist = req.store.roomBlacklists.computeIfAbsent(roomId, k -> new LinkedHashSet<>());
        if (!"1".equals(req.str("is_add"))) {
            blacklist.remove(account);
            return JsonNull.INSTANCE;
        }
        boolean admin = req.store.roomManagers.getOrDefault(roomId, Set.of()).contains(account);
        if (account == room.get("uid").getAsLong() || account == uid || (admin && room.get("uid").getAsLong() != uid)) {
            throw new Api.Fail(403, "this member may not be blacklisted by you");
        }
        req.store.roomManagers.getOrDefault(roomId, new LinkedHashSet<>()).remove(account);
        blacklist.add(account);
        notice(req.store, roomId, "ChatRoomMemberBlackAdd", account);
        putOut(req.store, roomId, account, "You were put on this room's blacklist");
        return JsonNull.INSTANCE;
    }

    /** Takes the member out of the room; the room (the member's app among it) hears they were kicked. */
    private static void putOut(Store store, long roomId, long account, String reason) {
        store.members.getOrDefault(roomId, new LinkedHashSet<>()).remove(account);
        JsonObject kicked = new JsonObject();
        kicked.addProperty("room_id", String.valueOf(roomId));
        kicked.addProperty("uid", String.valueOf(account));
        kicked.addProperty("reason_no", 100211);
        kicked.addProperty("reason_msg", reason);
        kicked.addProperty("online_num", store.members.getOrDefault(roomId, Set.of()).size());
        RoomSocket.notifyRoom(roomId, "ChatRoomMemberKicked", kicked);
    }

    /**
     * The owner or an admin puts a member out for kickOutDay units of time (timeUnit 2: hours, else
     * days); until then the room refuses them. The owner and the admins can't be put out by an admin.
     */
    private static JsonElement kick(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        JsonObject room = managed(req, uid, false);
        long roomId = room.get("roomId").getAsLong();
        long account = account(req);
        boolean admin = req.store.roomManagers.getOrDefault(roomId, Set.of()).contains(account);
        if (account == room.get("uid").getAsLong() || account == uid || (admin && room.get("uid").getAsLong() != uid)) {
            throw new Api.Fail(403, "this member may not be put out by you");
        }
        long units = Math.max(1, req.lng("kickOutDay"));
        long unit = req.lng("timeUnit") == 2 ? 3600_000L : 24 * 3600_000L;
        req.store.roomKicks.computeIfAbsent(roomId, k -> new LinkedHashMap<>()).put(account, System.currentTimeMillis() + units * unit);
        putOut(req.store, roomId, account, "You were put out of this room");
        return JsonNull.INSTANCE;
    }

    /** The members whose ban from the room still runs, with the days left (kickOutDay). */
    private static JsonElement kickList(Api.Req req) throws Api.Fail {
        JsonObject room = managed(req, req.auth(), false);
        long roomId = room.get("roomId").getAsLong();
        JsonArray list = new JsonArray();
        long now = System.currentTimeMillis();
        for (Map.Entry<Long, Long> kick : req.store.roomKicks.getOrDefault(roomId, Map.of()).entrySet()) {
            if (kick.getValue() > now) {
                JsonObject member = member(req.store, roomId, kick.getKey());
                member.addProperty("kickOutDay", (kick.getValue() - now) / (24 * 3600_000.0));
                list.add(member);
            }
        }
        return list;
    }

    /** Ends a member's ban from the room. */
    private static JsonElement unkick(Api.Req req) throws Api.Fail {
        JsonObject room = managed(req, req.auth(), false);
        req.store.roomKicks.getOrDefault(room.get("roomId").getAsLong(), new LinkedHashMap<>())
                .remove(account(req));
        return JsonNull.INSTANCE;
    }

    /**
     * The room's admins or its blacklist, in the order added: anyone in the room may see who its
     * admins are; its blacklist only the owner and the admins. The blacklist comes a page of limit
     * at a time from offset start.
     */
    private static JsonElement listed(Api.Req req, Map<Long, Set<Long>> lists, boolean managersOnly) throws Api.Fail {
        long uid = req.auth();
        JsonObject room = managersOnly ? managed(req, uid, false) : req.store.room(req.lng("room_id", "roomId"));
        if (room == null) {
            throw new Api.Fail(404, "no such room");
        }
        long roomId = room.get("roomId").getAsLong();
        List<Long> in = new ArrayList<>(lists.getOrDefault(roomId, Set.of()));
        int from = (int) Math.max(0, req.lng("start"));
        int limit = req.lng("limit") > 0 ? (int) req.lng("limit") : in.size();
        JsonArray page = new JsonArray();
        for (int i = from; i < in.size() && i < from + limit; i++) {
            page.add(member(req.store, roomId, in.get(i)));
        }
        return page;
    }

    /**
     * The owner's open room takes each setting sent (an empty one clears it) and is answered as it is now;
     * its members hear the room as it is now (ChatRoomInfoUpdated).
     */
    private static JsonElement update(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        JsonObject room = req.store.roomsByOwner.get(uid);
        if (room == null || !room.get("valid").getAsBoolean()) {
            throw new Api.Fail(404, "no open room to update");
        }
        for (String name : TEXTS) {
            if (req.params.containsKey(name)) {
                room.addProperty(name, req.str(name));
            }
        }
        for (String name : NUMBERS) {
            if (!req.str(name).isEmpty()) {
                room.addProperty(name, req.lng(name));
            }
        }
        // the king seat's switch goes out as "true" (closed) or "false"; the room info tells it as kingSeatClose
        if (!req.str("kingSeat").isEmpty()) {
            room.addProperty("kingSeatClose", Boolean.parseBoolean(req.str("kingSeat")));
        }
        JsonObject notice = new JsonObject();
        notice.addProperty("room_info", req.store.roomJson(room).toString());
        RoomSocket.notifyRoom(room.get("roomId").getAsLong(), "ChatRoomInfoUpdated", notice);
        return req.store.roomJson(room);
    }

    /**
     * The members of a room in the order they came, a page of limit at a time (start is the page,
     * from 1); none is a VIP here, as no account buys a noble title from the stand-in.
     */
    private static JsonElement members(Api.Req req) throws Api.Fail {
        req.auth();
        JsonObject room = req.store.room(req.lng("room_id", "roomId"));
        if (room == null) {
            throw new Api.Fail(404, "no such room");
        }
        List<Long> in = new ArrayList<>(req.store.members.get(room.get("roomId").getAsLong()));
        int limit = (int) Math.max(1, req.lng("limit"));
        int from = (int) Math.max(0, req.lng("start") - 1) * limit;
        JsonArray page = new JsonArray();
        for (int i = from; i < in.size() && i < from + limit; i++) {
            page.add(req.store.member(in.get(i)));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("member_count", in.size());
        answer.add("member_list", page);
        answer.addProperty("vip_member_count", 0);
        answer.add("vip_member_list", new JsonArray());
        return answer;
    }

    /**
     * The members in the room whose nick holds the word searched (key, in any case) or whose ID (erbanNo) it is, in
     * the order they came, with their age and worn medals' icons: the answer's vip_member_list, the list the app's
     * room searches show (member_list stays empty, so a reader of both lists shows each once).
     */
    private static JsonElement search(Api.Req req) throws Api.Fail {
        req.auth();
        JsonObject room = Api.found(req.store.room(req.lng("roomId")), "room");
        String key = req.need("key").trim().toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        for (long uid : req.store.members.get(room.get("roomId").getAsLong())) {
            JsonObject member = req.store.member(uid);
            JsonObject user = req.store.user(uid);
            if (member.get("nick").getAsString().toLowerCase(Locale.ROOT).contains(key) || member.get("erbanNo").getAsString().equals(key)) {
                long birth = user.get("birth").getAsLong();
                member.addProperty("age", birth != 0 ? Period.between(LocalDate.ofEpochDay(Math.floorDiv(birth, 86_400_000L)), LocalDate.now()).getYears() : 0);
                JsonArray icons = new JsonArray();
                MeApi.wornMedals(req.store, uid).forEach(medal -> icons.add(medal.getAsJsonObject().get("alias")));
                member.add("iconList", icons);
                found.add(member);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("member_count", 0);
        answer.add("member_list", new JsonArray());
        answer.addProperty("vip_member_count", found.size());
        answer.add("vip_member_list", found);
        return answer;
    }
}
