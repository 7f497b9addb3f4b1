// Stand-in for the app's backend: the room's anchor star level, the caller's wealth level and the magic ball prizes, answered from the store.
package server.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Levels grow with gold: a user's wealth level with the gold it gave in gifts, a room owner's star
 * level with the gold given in its room. Both climb the same steps of {@link #STEPS}.
 */
final class RoomLevelApi {

    /** The gold a level starts at: level n needs STEPS[n] (the levels an operator would set). */
    private static final long[] STEPS = {0, 1_000, 5_000, 20_000, 50_000, 100_000, 200_000, 500_000, 1_000_000, 2_000_000};

    private RoomLevelApi() {
    }

    static void register(Map<String, Api.Handler> table) {
        table.put("/room/anchorInfo", RoomLevelApi::anchorInfo);
        table.put("/level/exeperience/get", RoomLevelApi::wealthLevel);
        // the magic ball's prizes per level are set by operators; none are
        table.put("/room/listDetonatingGift", req -> {
            req.auth();
            return new JsonArray();
        });
    }

    /** The level the gold reaches: the last step at or below it. */
    private static int level(double gold) {
        int level = 0;
        while (level + 1 < STEPS.length && gold >= STEPS[level + 1]) {
            level++;
        }
        return level;
    }

    /** The gold needed for the level after this one; the top level has no next, so its own step. */
    private static long next(int level) {
        return STEPS[Math.min(level + 1, STEPS.length - 1)];
    }

    /** The room owner's star level from the gold given in the room: progress in the level and what the next one needs. */
    private static JsonElement anchorInfo(Api.Req req) throws Api.Fail {
        req.auth();
        JsonObject room = req.store.room(req.lng("roomId", "roomUid"));
        if (room == null) {
            throw new Api.Fail(404, "no such room");
        }
        long owner = room.get("uid").getAsLong();
        double total = 0;
        for (double gold : req.store.roomGifts.getOrDefault(owner, Collections.emptyMap()).values()) {
            total += gold;
        }
        int lv = level(total);
        JsonObject user = req.store.user(owner);
        JsonObject info = new JsonObject();
        info.add("avatar", user.get("avatar"));
        info.add("nick", user.get("nick"));
        info.addProperty("lv", lv);
        info.addProperty("totalCoin", (long) total);
        info.addProperty("coinBar", (long) total - STEPS[lv]);
        info.addProperty("nextLvNeedCoin", next(lv) - STEPS[lv]);
        info.addProperty("countdown", 0);
        info.addProperty("icon", "");
        info.addProperty("boxIcon", "");
        return info;
    }

    /** The caller's wealth level: its experience is the gold it gave in gifts (its gift bills). */
    private static JsonElement wealthLevel(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        double spent = 0;
        List<JsonObject> bills = req.store.bills.getOrDefault(uid, Collections.emptyList());
        for (JsonObject bill : bills) {
            if (bill.get("type").getAsInt() == 1 && bill.has("goldNum")) {
                spent += bill.get("goldNum").getAsDouble();
            }
        }
        int level = level(spent);
        long needMin = STEPS[level];
        long needMax = next(level);
        JsonObject user = req.store.user(uid);
        JsonObject info = new JsonObject();
        info.addProperty("uid", uid);
        info.add("avatar", user.get("avatar"));
        info.addProperty("experience", spent);
        info.addProperty("level", level);
        info.addProperty("levelName", "Lv." + level);
        info.addProperty("levelPic", "");
        info.addProperty("needMin", needMin);
        info.addProperty("needMax", needMax);
        info.addProperty("leftExperience", Math.max(0, needMax - spent));
        info.addProperty("leftGoldNum", Math.max(0, needMax - spent));
        info.addProperty("levelPercent", needMax > needMin ? Math.min(1, (spent - needMin) / (needMax - needMin)) : 1);
        return info;
    }
}
