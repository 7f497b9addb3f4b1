// Stand-in for the app's backend: the owner's changes to their room (title, password, notice, background, switches) and who is in it.
package server.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The room settings screen saves what its owner changed; the room's answers show it from then on. */
final class RoomApi {

    /** The settings a room keeps as text, and those it keeps as numbers. */
    private static final String[] TEXTS = {"title", "roomDesc", "roomPwd", "roomTag", "backPic", "backName", "roomNotice", "playInfo", "avatar"};
    private static final String[] NUMBERS = {"tagId", "giftEffectSwitch", "charmSwitch", "hideGiftBannerOpen", "micTotalCount"};

    private RoomApi() {
    }

    static void register(Map<String, Api.Handler> table) {
        table.put("/room/update", RoomApi::update);
        table.put("/imroom/v1/fetchRoomMembersWithVip", RoomApi::members);
    }

    /** The owner's open room takes each setting sent (an empty one clears it) and is answered as it is now. */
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
}
