// Stand-in for the app's backend: the endpoints of voice-card encounters (chance meeting), answered from the store.
package server.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Encounters: the users who recorded a voice card (userVoice in their profile), the asker left out,
 * a page of size at a time in turn; a user admires a card (type 1) or takes it back (type 2), and
 * reports a user; the voice card's background picture is set.
 */
final class ChanceMeetingApi {

    private static final class State {
        /** uid to the uids it admires. */
        final Map<Long, Set<Long>> admired = new HashMap<>();
        /** uid to how far through the cards it has been shown. */
        final Map<Long, Integer> shown = new HashMap<>();
        final List<JsonObject> reports = new ArrayList<>();
    }

    private static final Map<Store, State> STATES = new WeakHashMap<>();

    private ChanceMeetingApi() {
    }

    static void register(Map<String, Api.Handler> table) {
        table.put("/room/linkMulti", ChanceMeetingApi::cards);
        table.put("/user/admire", ChanceMeetingApi::admire);
        table.put("/user/report/save", ChanceMeetingApi::report);
        table.put("/user/upload/background", ChanceMeetingApi::setBackground);
        // sample texts to read for a voice card are set by operators; none are
        table.put("/user/getVoiceText", req -> {
            req.auth();
            return JsonNull.INSTANCE;
        });
    }

    private static State state(Api.Req req) {
        synchronized (STATES) {
            return STATES.computeIfAbsent(req.store, k -> new State());
        }
    }

    private static JsonElement cards(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        State state = state(req);
        int size = (int) Math.max(1, req.lng("size"));
        List<Long> withVoice = new ArrayList<>();
        for (Long other : req.store.profiles.keySet()) {
            JsonObject profile = req.store.profiles.get(other);
            if (other != uid && profile.has("userVoice") && !profile.get("userVoice").getAsString().isEmpty()) {
                withVoice.add(other);
            }
        }
        withVoice.sort(Long::compare);
        JsonArray page = new JsonArray();
        if (withVoice.isEmpty()) {
            return page;
        }
        int from = state.shown.getOrDefault(uid, 0) % withVoice.size();
        Set<Long> mine = state.admired.getOrDefault(uid, new LinkedHashSet<>());
        for (int i = 0; i < Math.min(size, withVoice.size()); i++) {
            long other = withVoice.get((from + i) % withVoice.size());
            JsonObject user = req.store.user(other);
            JsonObject card = new JsonObject();
            for (String key : new String[]{"uid", "nick", "avatar", "gender", "birth", "userVoice", "voiceDura", "timbre", "background"}) {
                if (user.has(key)) {
                    card.add(key, user.get(key));
                }
            }
            long room = req.store.roomOf(other);
            if (room != 0) {
                JsonObject roomJson = req.store.room(room);
                card.addProperty("inRoomUid", roomJson.get("uid").getAsLong());
                card.addProperty("inRoomType", roomJson.get("type").getAsInt());
            }
            card.addProperty("admired", mine.contains(other));
            page.add(card);
        }
        state.shown.put(uid, from + page.size());
        return page;
    }

    private static JsonElement admire(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        long other = req.lng("admireUid");
        if (req.store.user(other) == null) {
            throw new Api.Fail(404, "no such user");
        }
        Set<Long> mine = state(req).admired.computeIfAbsent(uid, k -> new LinkedHashSet<>());
        if (req.lng("type") == 2) {
            mine.remove(other);
        } else {
            mine.add(other);
        }
        return JsonNull.INSTANCE;
    }

    /** The picture behind the user's voice card (photoStr, an uploaded file's URL). */
    private static JsonElement setBackground(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        String url = req.need("photoStr");
        JsonObject profile = req.store.profiles.get(uid);
        profile.addProperty("background", url);
        profile.addProperty("backgroundStatus", 1);
        return new JsonPrimitive(url);
    }

    /** The reporter is reportUid, signed in with the ticket; uid is the one reported. */
    private static JsonElement report(Api.Req req) throws Api.Fail {
        long uid = req.store.ticketOwner(req.str("ticket"));
        if (uid == 0 || uid != req.lng("reportUid")) {
            throw new Api.Fail(401, "ticket invalid, please sign in again");
        }
        JsonObject report = new JsonObject();
        report.addProperty("reportUid", uid);
        report.addProperty("uid", req.lng("uid"));
        report.addProperty("reportType", req.lng("reportType"));
        report.addProperty("type", req.lng("type"));
        state(req).reports.add(report);
        return JsonNull.INSTANCE;
    }
}
