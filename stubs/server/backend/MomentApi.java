// Stand-in for the app's backend: the endpoints of moments (post, the feeds, a moment with its comments, a topic's feed and vote, like, comment, a comment's like and delete, gifts, delete, the messages they and new followers leave, the room or event a moment names), answered from the store.
package server.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Moments as DynamicItemInfo reads them: id, uid, context, photos (picList), likes and comments (playerList).
 * Feed types (the "type" parameter): 1 moments of those the caller follows, 2 moments of queryUid, 3 and 4 all
 * moments; newest first, pageNum/pageSize pages.
 */
final class MomentApi {

    private MomentApi() {
    }

    static void register(Map<String, Api.Handler> table) {
        table.put("/user/moment/push", MomentApi::publish);
        table.put("/user/moment/list", MomentApi::list);
        table.put("/user/moment/like", MomentApi::like);
        table.put("/user/moment/player/push", MomentApi::comment);
        table.put("/user/moment/delMoment", MomentApi::delete);
        table.put("/user/moment/info", MomentApi::info);
        table.put("/user/moment/topic/detail", MomentApi::topic);
        table.put("/user/moment/giftList", MomentApi::giftList);
        table.put("/user/moment/listMsg", MomentApi::messages);
        table.put("/user/moment/emptyMsg", MomentApi::emptyMessages);
        table.put("/user/moment/player/like", MomentApi::likeComment);
        table.put("/user/moment/delPlayer", MomentApi::deleteComment);
        table.put("/user/moment/topic/select", MomentApi::vote);
        table.put("/search/user/room", MomentApi::roomOf);
        table.put("/user/moment/report", MomentApi::report);
        // A gift sent with a momentId is counted on that moment, once the gift itself went through.
        Api.Handler sendGift = table.get("/gift/sendV10");
        table.put("/gift/sendV10", req -> {
            JsonElement sent = sendGift.handle(req);
            Moment m = moments(req).byId.get(req.lng("momentId"));
            if (m != null) {
                m.gifts += Math.max(1, req.lng("giftNum"));
            }
            return sent;
        });
        // A new follower leaves the one followed a message (type 5).
        Api.Handler follow = table.get("/fans/like");
        table.put("/fans/like", req -> {
            long uid = req.auth();
            long liked = req.lng("likedUid");
            boolean before = req.store.follows.getOrDefault(uid, new LinkedHashMap<>()).containsKey(liked);
            JsonElement done = follow.handle(req);
            if (!before && req.store.follows.getOrDefault(uid, new LinkedHashMap<>()).containsKey(liked)) {
                JsonObject message = message(req.store, 5, uid, "", System.currentTimeMillis());
                message.addProperty("momentInfo", "");
                moments(req).messages.computeIfAbsent(liked, k -> new ArrayList<>()).add(0, message);
            }
            return done;
        });
    }

    private static final class Moment {
        long id;
        long uid;
        String context;
        String layoutType;
        long topicId;
        long createDate;
        long gifts;
        /** The room named with "@room" (its id), 0 for none. */
        long atRoom;
        /** The event shared to moments (its id), empty for none. */
        String atEvent;
        final List<Long> mentioned = new ArrayList<>();
        final List<String> photos = new ArrayList<>();
        final Set<Long> likes = new LinkedHashSet<>();
        final List<JsonObject> comments = new ArrayList<>();
    }

    private static final class Moments {
        long nextId = 1;
        long nextCommentId = 1;
        final Map<Long, Moment> byId = new LinkedHashMap<>();
        /** Topics by id, as the operators set them up (no client call makes one). */
        final Map<Long, JsonObject> topics = new LinkedHashMap<>();
        /** A comment's id to the uids that like it. */
        final Map<Long, Set<Long>> commentLikes = new LinkedHashMap<>();
        /** A topic's id to each voter's side (1 left, 2 right). */
        final Map<Long, Map<Long, Integer>> votes = new LinkedHashMap<>();
        /** The reports users made: uid, momentId, playerId (0: the moment itself), reason. */
        final List<JsonObject> reports = new ArrayList<>();
        /** uid to the messages others' comments left it, newest first. */
        final Map<Long, List<JsonObject>> messages = new LinkedHashMap<>();
    }

    /** Each store's moments, oldest first. */
    private static final Map<Store, Moments> MOMENTS = new WeakHashMap<>();

    static void putTopic(Store store, JsonObject topic) {
        synchronized (MOMENTS) {
            MOMENTS.computeIfAbsent(store, k -> new Moments()).topics.put(topic.get("id").getAsLong(), topic.deepCopy());
        }
    }

    private static Moments moments(Api.Req req) {
        synchronized (MOMENTS) {
            return MOMENTS.computeIfAbsent(req.store, k -> new Moments());
        }
    }

    /** Posts a moment: text ("context"), the photo URLs joined by commas ("photoStr"), a topic, the users it names. */
    private static JsonElement publish(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        String text = req.str("context").trim();
        Moments all = moments(req);
        Moment m = new Moment();
        m.id = all.nextId++;
        m.uid = uid;
        m.context = text;
        m.layoutType = req.str("layoutType");
        m.topicId = req.lng("topicId");
        m.atRoom = req.lng("momentAtRoom");
        m.atEvent = req.str("momentAtGuildActivity");
        m.createDate = System.currentTimeMillis();
        for (String url : req.str("photoStr").split(",")) {
            if (!url.trim().isEmpty()) {
                m.photos.add(url.trim());
            }
        }
        // The users named with @ in the text ("momentAtUser", uids each followed by a comma).
        for (String at : req.str("momentAtUser").split(",")) {
            if (!at.trim().isEmpty() && req.store.user(Long.parseLong(at.trim())) != null) {
                m.mentioned.add(Long.parseLong(at.trim()));
            }
        }
        all.byId.put(m.id, m);
        JsonObject result = new JsonObject();
        result.addProperty("momentId", m.id);
        return result;
    }

    private static JsonElement list(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        int type = (int) req.lng("type");
        long queryUid = req.lng("queryUid");
        Map<Long, Long> followed = req.store.follows.getOrDefault(uid, new LinkedHashMap<>());
        List<Moment> shown = new ArrayList<>();
        for (Moment m : moments(req).byId.values()) {
            if (type == 2 ? m.uid == queryUid : type != 1 || followed.containsKey(m.uid)) {
                shown.add(0, m);
            }
        }
        JsonArray page = new JsonArray();
        for (Moment m : page(shown, req.lng("pageNum"), pageSize(req))) {
            page.add(json(req.store, m, uid, followed));
        }
        return page;
    }

    /** One moment with a page (pageNum, pageSize) of its comments, oldest first, as playerList. */
    private static JsonElement info(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        // A moment deleted meanwhile answers 29995: the moment's page shows the message and closes.
        Moment m = moments(req).byId.get(req.lng("momentId"));
        if (m == null) {
            throw new Api.Fail(29995, "this moment has been deleted");
        }
        Map<Long, Long> followed = req.store.follows.getOrDefault(uid, new LinkedHashMap<>());
        JsonObject json = json(req.store, m, uid, followed);
        JsonArray players = new JsonArray();
        for (JsonObject comment : page(m.comments, req.lng("pageNum"), pageSize(req))) {
            players.add(player(moments(req), comment, uid, followed));
        }
        json.add("playerList", players);
        return json;
    }

    /**
     * A topic (as put in, else known only by the moments posted to it) with a page of its moments: type 1 the
     * most liked first, type 2 the newest first.
     */
    private static JsonElement topic(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        long topicId = req.lng("topicId");
        Map<Long, Long> followed = req.store.follows.getOrDefault(uid, new LinkedHashMap<>());
        List<Moment> inTopic = new ArrayList<>();
        for (Moment m : moments(req).byId.values()) {
            if (topicId != 0 && m.topicId == topicId) {
                inTopic.add(0, m);
            }
        }
        if (req.lng("type") == 1) {
            inTopic.sort((a, b) -> Integer.compare(b.likes.size(), a.likes.size()));
        }
        JsonArray page = new JsonArray();
        for (Moment m : page(inTopic, req.lng("pageNum"), pageSize(req))) {
            page.add(json(req.store, m, uid, followed));
        }
        JsonObject known = moments(req).topics.get(topicId);
        JsonObject topic = known == null ? new JsonObject() : known.deepCopy();
        topic.addProperty("id", topicId);
        Map<Long, Integer> votes = moments(req).votes.getOrDefault(topicId, new LinkedHashMap<>());
        topic.addProperty("lNumber", java.util.Collections.frequency(votes.values(), 1));
        topic.addProperty("rNumber", java.util.Collections.frequency(votes.values(), 2));
        topic.addProperty("isSelect", votes.getOrDefault(uid, 0));
        topic.addProperty("hot", inTopic.size());
        topic.add("moments", page);
        return topic;
    }

    /** The gifts that can be given to a moment's author: the gift catalogue. */
    private static JsonElement giftList(Api.Req req) throws Api.Fail {
        req.auth();
        JsonArray list = new JsonArray();
        for (JsonObject gift : req.store.gifts.values()) {
            JsonObject item = new JsonObject();
            item.add("giftId", gift.get("giftId"));
            item.add("giftName", gift.get("giftName"));
            item.add("picUrl", gift.get("giftUrl"));
            item.add("goldPrice", gift.get("goldPrice"));
            list.add(item);
        }
        return list;
    }

    /** Turns the caller's like of a moment on or off; true once done. */
    private static JsonElement like(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        Moment m = moment(req);
        if (!m.likes.remove(uid)) {
            m.likes.add(uid);
        }
        return new JsonPrimitive(true);
    }

    /** Comments on a moment ("context"), or answers the comment's author when playerUid is given. */
    private static JsonElement comment(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        Moment m = moment(req);
        String text = req.str("context").trim();
        JsonObject user = req.store.user(uid);
        JsonObject player = new JsonObject();
        player.addProperty("id", moments(req).nextCommentId++);
        player.addProperty("momentId", m.id);
        player.addProperty("uid", uid);
        player.addProperty("nick", user.get("nick").getAsString());
        player.addProperty("avatar", user.get("avatar").getAsString());
        player.addProperty("context", text);
        player.addProperty("createDate", System.currentTimeMillis());
        long to = req.lng("playerUid");
        // type 2: a reply to the comment of playerUid; 1: a comment on the moment.
        player.addProperty("type", 1);
        if (to != 0 && req.store.user(to) != null) {
            player.addProperty("type", 2);
            player.addProperty("playerUid", to);
            player.addProperty("playerNick", req.store.user(to).get("nick").getAsString());
        }
        m.comments.add(player);
        // The one answered hears of a reply (type 2), else the author of a comment on the moment (type 3).
        long told = player.has("playerUid") ? to : m.uid;
        if (told != uid) {
            JsonObject message = message(req.store, player.has("playerUid") ? 2 : 3, uid, text, player.get("createDate").getAsLong());
            message.addProperty("momentId", String.valueOf(m.id));
            // momentType 1: the moment is shown by its first picture, 2: by its text.
            message.addProperty("momentType", m.photos.isEmpty() ? 2 : 1);
            message.addProperty("momentInfo", m.photos.isEmpty() ? m.context : m.photos.get(0));
            message.addProperty("isLike", false);
            moments(req).messages.computeIfAbsent(told, k -> new ArrayList<>()).add(0, message);
        }
        return JsonNull.INSTANCE;
    }

    /** Turns the caller's like of a comment ("playerId") on or off. */
    private static JsonElement likeComment(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        long id = req.lng("playerId");
        Moments all = moments(req);
        if (commentOf(all, id) == null) {
            throw new Api.Fail(404, "no such comment");
        }
        Set<Long> likes = all.commentLikes.computeIfAbsent(id, k -> new LinkedHashSet<>());
        if (!likes.remove(uid)) {
            likes.add(uid);
        }
        return JsonNull.INSTANCE;
    }

    /** Deletes a comment ("playerId") of a moment: the comment's author or the moment's may. */
    private static JsonElement deleteComment(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        Moment m = moment(req);
        long id = req.lng("playerId");
        for (JsonObject c : m.comments) {
            if (c.get("id").getAsLong() == id) {
                if (c.get("uid").getAsLong() != uid && m.uid != uid) {
                    throw new Api.Fail(403, "not your comment");
                }
                m.comments.remove(c);
                moments(req).commentLikes.remove(id);
                return JsonNull.INSTANCE;
            }
        }
        throw new Api.Fail(404, "no such comment");
    }

    /** The caller's vote on a topic's question: "radio" 1 for the left side, 2 for the right; once a topic. */
    private static JsonElement vote(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        long topicId = req.lng("topicId");
        int side = (int) req.lng("radio");
        JsonObject topic = moments(req).topics.get(topicId);
        if (topic == null || !topic.has("openPk") || !topic.get("openPk").getAsBoolean()) {
            throw new Api.Fail(404, "no vote on this topic");
        }
        if (side != 1 && side != 2) {
            throw new Api.Fail(400, "radio is 1 or 2");
        }
        Map<Long, Integer> votes = moments(req).votes.computeIfAbsent(topicId, k -> new LinkedHashMap<>());
        if (votes.containsKey(uid)) {
            throw new Api.Fail(409, "already voted");
        }
        votes.put(uid, side);
        return JsonNull.INSTANCE;
    }

    /** Records the caller's report of a moment ("momentId") or one of its comments ("playerId"), with the reason. */
    private static JsonElement report(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        Moment m = moment(req);
        JsonObject report = new JsonObject();
        report.addProperty("uid", uid);
        report.addProperty("momentId", m.id);
        report.addProperty("playerId", req.lng("playerId"));
        report.addProperty("reason", req.str("reason"));
        moments(req).reports.add(report);
        return JsonNull.INSTANCE;
    }

    /** The open room of the user whose public id is "erbanNo", as a moment names it; null when none. */
    private static JsonElement roomOf(Api.Req req) throws Api.Fail {
        req.auth();
        long erbanNo = req.lng("erbanNo");
        for (Store.Account account : req.store.accounts.values()) {
            if (account.erbanNo == erbanNo) {
                JsonObject room = atRoom(req.store, account.uid);
                return room == null ? JsonNull.INSTANCE : room;
            }
        }
        return JsonNull.INSTANCE;
    }

    /** A room (by id or owner) as AtRoomBean reads it, while it is open; else null. */
    private static JsonObject atRoom(Store store, long roomIdOrOwner) {
        JsonObject room = store.room(roomIdOrOwner);
        if (room == null || !room.get("valid").getAsBoolean()) {
            return null;
        }
        long owner = room.get("uid").getAsLong();
        JsonObject json = new JsonObject();
        json.addProperty("uid", owner);
        json.add("roomId", room.get("roomId"));
        json.add("title", room.get("title"));
        json.add("roomDesc", room.get("roomDesc"));
        json.add("avatar", store.user(owner).get("avatar"));
        return json;
    }

    /** A page ("page", 20 a page) of the caller's messages, newest first; a follower's (type 5) tells whether the caller follows back (isLike). */
    private static JsonElement messages(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        List<JsonObject> mine = moments(req).messages.getOrDefault(uid, new ArrayList<>());
        JsonArray list = new JsonArray();
        Map<Long, Long> followed = req.store.follows.getOrDefault(uid, new LinkedHashMap<>());
        for (JsonObject message : page(mine, req.lng("page"), 20)) {
            JsonObject copy = message.deepCopy();
            if (copy.get("type").getAsInt() == 5) {
                copy.addProperty("isLike", followed.containsKey(copy.get("fromUid").getAsLong()));
            }
            list.add(copy);
        }
        return list;
    }

    /** Clears the caller's messages. */
    private static JsonElement emptyMessages(Api.Req req) throws Api.Fail {
        moments(req).messages.remove(req.auth());
        return JsonNull.INSTANCE;
    }

    /** Deletes one of the caller's own moments. */
    private static JsonElement delete(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        Moment m = moment(req);
        if (m.uid != uid) {
            throw new Api.Fail(403, "not your moment");
        }
        moments(req).byId.remove(m.id);
        return JsonNull.INSTANCE;
    }

    /** A message left for a user (FindVoiceMessageBean): its type, who left it and when, with their text. */
    private static JsonObject message(Store store, int type, long from, String text, long when) {
        JsonObject message = new JsonObject();
        message.addProperty("type", type);
        message.addProperty("fromUid", from);
        message.addProperty("context", text);
        message.addProperty("createDate", when);
        JsonObject user = store.user(from);
        message.add("fromNick", user.get("nick"));
        message.add("fromAvatar", user.get("avatar"));
        return message;
    }

    private static JsonObject commentOf(Moments all, long id) {
        for (Moment m : all.byId.values()) {
            for (JsonObject c : m.comments) {
                if (c.get("id").getAsLong() == id) {
                    return c;
                }
            }
        }
        return null;
    }

    /** A comment as the viewer sees it: with its likes, and whether the viewer follows its author. */
    private static JsonObject player(Moments all, JsonObject comment, long viewer, Map<Long, Long> followed) {
        JsonObject json = comment.deepCopy();
        json.addProperty("isFans", followed.containsKey(comment.get("uid").getAsLong()));
        Set<Long> likes = all.commentLikes.getOrDefault(comment.get("id").getAsLong(), new LinkedHashSet<>());
        json.addProperty("likeNum", likes.size());
        json.addProperty("isLike", likes.contains(viewer));
        return json;
    }

    /** The request's page size ("pageSize"), 10 when it gives none. */
    private static int pageSize(Api.Req req) throws Api.Fail {
        return req.lng("pageSize") > 0 ? (int) req.lng("pageSize") : 10;
    }

    /** Page pageNum (from 1; less counts as 1) of pageSize items of the list, in its order. */
    private static <T> List<T> page(List<T> all, long pageNum, int pageSize) {
        int from = (int) Math.min(all.size(), (Math.max(1, pageNum) - 1) * pageSize);
        return all.subList(from, Math.min(all.size(), from + pageSize));
    }

    private static Moment moment(Api.Req req) throws Api.Fail {
        Moment m = moments(req).byId.get(req.lng("momentId"));
        if (m == null) {
            throw new Api.Fail(404, "no such moment");
        }
        return m;
    }

    private static JsonObject json(Store store, Moment m, long viewer, Map<Long, Long> followed) {
        JsonObject user = store.user(m.uid);
        JsonObject json = new JsonObject();
        json.addProperty("id", m.id);
        json.addProperty("uid", m.uid);
        json.addProperty("context", m.context);
        json.addProperty("createDate", m.createDate);
        json.addProperty("layoutType", m.layoutType);
        json.addProperty("topicId", m.topicId);
        json.addProperty("likeNum", m.likes.size());
        json.addProperty("isLike", m.likes.contains(viewer));
        json.addProperty("playerNum", m.comments.size());
        json.addProperty("isFans", followed.containsKey(m.uid));
        json.addProperty("giftNum", String.valueOf(m.gifts));
        if (user != null) {
            json.addProperty("nick", user.get("nick").getAsString());
            json.addProperty("avatar", user.get("avatar").getAsString());
            json.addProperty("gender", user.get("gender").getAsInt());
        }
        JsonArray pics = new JsonArray();
        for (String url : m.photos) {
            JsonObject pic = new JsonObject();
            pic.addProperty("momentId", m.id);
            pic.addProperty("url", url);
            pic.addProperty("layoutType", m.layoutType);
            pic.addProperty("picCount", m.photos.size());
            pics.add(pic);
        }
        json.add("picList", pics);
        JsonArray mentioned = new JsonArray();
        for (long at : m.mentioned) {
            JsonObject atUser = new JsonObject();
            atUser.addProperty("uid", at);
            atUser.add("nick", store.user(at).get("nick"));
            atUser.add("avatar", store.user(at).get("avatar"));
            mentioned.add(atUser);
        }
        json.add("momentAtUserList", mentioned);
        JsonArray rooms = new JsonArray();
        JsonObject room = m.atRoom == 0 ? null : atRoom(store, m.atRoom);
        if (room != null) {
            rooms.add(room);
        }
        json.add("momentAtRoom", rooms);
        // The event as AtActivityBean reads it: its room's owner (uid), title, picture and times.
        JsonArray events = new JsonArray();
        JsonObject event = m.atEvent.isEmpty() ? null : HomeApi.event(store, m.atEvent);
        if (event != null) {
            JsonObject atEvent = new JsonObject();
            atEvent.add("uid", event.get("roomUid"));
            for (String key : new String[] {"title", "picture", "startTime", "endTime"}) {
                atEvent.add(key, event.get(key));
            }
            events.add(atEvent);
        }
        json.add("momentAtEvent", events);
        JsonArray players = new JsonArray();
        for (JsonObject c : m.comments) {
            players.add(c.deepCopy());
        }
        json.add("playerList", players);
        return json;
    }
}
