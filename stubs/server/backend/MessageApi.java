// Stand-in for the app's backend: the endpoints of the relation gifts and the best-friend applies (system messages), answered from the store.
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
 * pages. agreeApply type 1 accepts an apply, type 2 deletes it.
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
