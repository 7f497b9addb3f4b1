// Stand-in for the app's backend: the endpoints of the relation gifts, the best-friend applies (system messages) and the
// likes received (admire records), answered from the store.
package server.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A bosom-friend gift (giftType 8) sent to a user is an apply to become best friends: it shows in the receiver's
 * system messages (id, uid, nick, avatar, message, status 0 open / 1 accepted), newest first, pageNum/pageSize
 * pages. agreeApply type 1 accepts an apply, type 2 deletes it. Each admire (a like of a voice card, /user/admire type
 * 1) is a record in the liked user's likes list, newest first; taking the like back (type 2) removes it.
 */
final class MessageApi {

    static final int CP = 6;
    static final int BOSOM_FRIEND = 8;

    private MessageApi() {
    }

    static void register(Map<String, Api.Handler> table) {
        table.put("/gift/getCpAndFriendGift", MessageApi::relationGifts);
        table.put("/bestfriend/bestFriendApplyList", MessageApi::applyList);
        table.put("/bestfriend/agreeApply", MessageApi::agree);
        table.put("/user/admireRecord", MessageApi::admireRecords);
        // An admire is recorded for the liked user once the admire itself went through.
        Api.Handler admire = table.get("/user/admire");
        table.put("/user/admire", req -> {
            JsonElement done = admire.handle(req);
            admired(req.store, req.auth(), req.lng("admireUid"), req.lng("type") != 2);
            return done;
        });
    }

    private static final class Admire {
        int id;
        long uid;
        long admireUid;
        long createDate;
    }

    private static final class Admires {
        int nextId = 1;
        final List<Admire> list = new ArrayList<>();
    }

    /** Each store's admire records, oldest first. */
    private static final Map<Store, Admires> ADMIRES = new WeakHashMap<>();

    private static Admires admires(Store store) {
        synchronized (ADMIRES) {
            return ADMIRES.computeIfAbsent(store, k -> new Admires());
        }
    }

    private static void admired(Store store, long uid, long other, boolean add) {
        Admires admires = admires(store);
        synchronized (admires) {
            admires.list.removeIf(a -> a.uid == uid && a.admireUid == other);
            if (add) {
                Admire a = new Admire();
                a.id = admires.nextId++;
                a.uid = uid;
                a.admireUid = other;
                a.createDate = System.currentTimeMillis();
                admires.list.add(a);
            }
        }
    }

    /** The likes the user received: who (uid, nick, avatar), when, newest first, pageNum/pageSize pages. */
    private static JsonElement admireRecords(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        Admires admires = admires(req.store);
        List<Admire> mine = new ArrayList<>();
        synchronized (admires) {
            for (Admire a : admires.list) {
                if (a.admireUid == uid) {
                    mine.add(0, a);
                }
            }
        }
        int pageSize = (int) (req.lng("pageSize") > 0 ? req.lng("pageSize") : 10);
        int from = (int) Math.min(mine.size(), (Math.max(1, req.lng("pageNum")) - 1) * pageSize);
        JsonArray page = new JsonArray();
        for (Admire a : mine.subList(from, Math.min(from + pageSize, mine.size()))) {
            JsonObject user = req.store.user(a.uid);
            JsonObject row = new JsonObject();
            row.addProperty("id", a.id);
            row.addProperty("uid", a.uid);
            row.addProperty("admireUid", a.admireUid);
            row.add("nick", user.get("nick"));
            row.add("avatar", user.get("avatar"));
            row.addProperty("admireText", user.get("nick").getAsString() + " likes your voice card");
            row.addProperty("type", 1);
            row.addProperty("isRead", 0);
            row.addProperty("createDate", a.createDate);
            page.add(row);
        }
        return page;
    }

    private static final class Apply {
        int id;
        long from;
        long to;
        int status;
        long createTime;
    }

    private static final class Applies {
        int nextId = 1;
        final Map<Integer, Apply> byId = new LinkedHashMap<>();
    }

    /** Each store's applies, oldest first. */
    private static final Map<Store, Applies> APPLIES = new WeakHashMap<>();

    private static Applies applies(Store store) {
        synchronized (APPLIES) {
            return APPLIES.computeIfAbsent(store, k -> new Applies());
        }
    }

    /** Called for each receiver of a sent gift: a bosom-friend gift applies to become best friends. */
    static void giftSent(Store store, long from, long to, JsonObject gift) {
        if (!gift.has("giftType") || gift.get("giftType").getAsInt() != BOSOM_FRIEND) {
            return;
        }
        Applies applies = applies(store);
        synchronized (applies) {
            Apply apply = new Apply();
            apply.id = applies.nextId++;
            apply.from = from;
            apply.to = to;
            apply.createTime = System.currentTimeMillis();
            applies.byId.put(apply.id, apply);
        }
    }

    /** The gifts of the CP and best-friend tabs. */
    private static JsonElement relationGifts(Api.Req req) throws Api.Fail {
        req.auth();
        JsonArray list = new JsonArray();
        for (JsonObject gift : req.store.gifts.values()) {
            int type = gift.has("giftType") ? gift.get("giftType").getAsInt() : 0;
            if (type == CP || type == BOSOM_FRIEND) {
                list.add(gift.deepCopy());
            }
        }
        return list;
    }

    private static JsonElement applyList(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        Applies applies = applies(req.store);
        List<Apply> mine = new ArrayList<>();
        synchronized (applies) {
            for (Apply apply : applies.byId.values()) {
                if (apply.to == uid) {
                    mine.add(0, apply);
                }
            }
        }
        int pageSize = (int) (req.lng("pageSize") > 0 ? req.lng("pageSize") : 10);
        int from = (int) Math.min(mine.size(), (Math.max(1, req.lng("pageNum")) - 1) * pageSize);
        JsonArray page = new JsonArray();
        for (Apply apply : mine.subList(from, Math.min(from + pageSize, mine.size()))) {
            JsonObject user = req.store.user(apply.from);
            JsonObject row = new JsonObject();
            row.addProperty("id", apply.id);
            row.addProperty("uid", apply.from);
            row.add("nick", user.get("nick"));
            row.add("avatar", user.get("avatar"));
            row.addProperty("message", user.get("nick").getAsString() + " wants to be your best friend");
            row.addProperty("status", apply.status);
            row.addProperty("createTime", apply.createTime);
            page.add(row);
        }
        return page;
    }

    private static JsonElement agree(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        int id = (int) req.lng("applyId");
        Applies applies = applies(req.store);
        synchronized (applies) {
            Apply apply = applies.byId.get(id);
            if (apply == null || apply.to != uid || apply.from != req.lng("fUid")) {
                throw new Api.Fail(404, "no such apply");
            }
            if (req.lng("type") == 2) {
                applies.byId.remove(id);
            } else if (apply.status != 0) {
                throw new Api.Fail(400, "apply already handled");
            } else {
                apply.status = 1;
            }
        }
        return JsonNull.INSTANCE;
    }
}
