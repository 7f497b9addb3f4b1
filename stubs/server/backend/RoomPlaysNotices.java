// Stand-in for the app's backend: the audio room plays' notices to a room's members over the room socket.
package server.backend;

import com.google.gson.JsonObject;

/**
 * What the server tells a room's members of its plays, as a custom room message: sendMessageReport
 * {room_id, custom: {first, second, data}}, to every member (the one who acted too). The turntable's
 * firsts: 100022 opened, 100023 someone joined, 100024 the spin begins, 100026 one drops out,
 * 100027 the one left won the pot, 100025 closed; data is the turntable (TurntableDetails) with the
 * uid, nick and avatar of the one it tells of. Room-vs-room PK: 100050 second 1 an invite (from the
 * inviter, as member), second 2 the two rooms are matched (PKInfoAttachment), second 4 the scores as
 * gold is given, second 5 its end. The popular gift: 33 second 1, how full the room's magic ball is
 * and who burst it (DetonateGiftAttachment).
 */
final class RoomPlaysNotices {

    private RoomPlaysNotices() {
    }

    static void toRoom(long roomId, int first, int second, JsonObject data) {
        toRoom(roomId, first, second, data, null);
    }

    /** As toRoom, from that member (the room shows who the notice is from), if any. */
    static void toRoom(long roomId, int first, int second, JsonObject data, JsonObject member) {
        JsonObject custom = new JsonObject();
        custom.addProperty("first", first);
        custom.addProperty("second", second);
        custom.add("data", data);
        JsonObject notice = new JsonObject();
        notice.addProperty("room_id", String.valueOf(roomId));
        notice.addProperty("custom", custom.toString());
        notice.addProperty("timestamp", System.currentTimeMillis());
        if (member != null) {
            notice.add("member", member);
        }
        RoomSocket.notifyRoom(roomId, "sendMessageReport", notice);
    }
}
