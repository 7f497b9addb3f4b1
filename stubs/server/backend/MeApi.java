// Stand-in for the app's backend: the me and wallet endpoints (pay password, top-up banners and ranking).
package server.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The pay password (kept as the client sends it) and the wallet page's lists. */
final class MeApi {

    private MeApi() {
    }

    static void register(Map<String, Api.Handler> table) {
        table.put("/user/setPwd", MeApi::setPayPassword);
        table.put("/user/modifyPwd", MeApi::modifyPayPassword);
        table.put("/user/checkPwd", MeApi::checkPayPassword);
        // wallet banners are set by operators; none are
        table.put("/home/v2/chargeBanner", req -> {
            req.auth();
            return new JsonArray();
        });
        table.put("/chargeprod/rank", MeApi::chargeRank);
    }

    /** password and confirmPwd must agree; the user's profile then says a pay password is set. */
    private static JsonElement setPayPassword(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        if (!req.str("password").equals(req.str("confirmPwd"))) {
            throw new Api.Fail(400, "the passwords differ");
        }
        req.store.payPasswords.put(uid, req.str("password"));
        req.store.profiles.get(uid).addProperty("isPayPassword", true);
        return JsonNull.INSTANCE;
    }

    private static JsonElement modifyPayPassword(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        String old = req.store.payPasswords.get(uid);
        if (old == null) {
            throw new Api.Fail(400, "no pay password is set");
        }
        if (!old.equals(req.str("oldPwd"))) {
            throw new Api.Fail(401, "wrong pay password");
        }
        return setPayPassword(req);
    }

    private static JsonElement checkPayPassword(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        String set = req.store.payPasswords.get(uid);
        return new JsonPrimitive(set != null && set.equals(req.str("payPassword")));
    }

    /** This month's paid top-ups, summed per user, most first; usersDTO is the caller. */
    private static JsonElement chargeRank(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        long since = first.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        Map<Long, Long> sums = new HashMap<>();
        for (JsonObject order : req.store.chargeOrders.values()) {
            JsonObject product = req.store.chargeProducts.get(order.get("chargeProdId").getAsString());
            if (order.get("paid").getAsBoolean() && order.get("createTime").getAsLong() >= since && product != null) {
                sums.merge(order.get("uid").getAsLong(), product.get("money").getAsLong(), Long::sum);
            }
        }
        List<Map.Entry<Long, Long>> rows = new ArrayList<>(sums.entrySet());
        rows.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        JsonArray list = new JsonArray();
        for (int i = 0; i < Math.min(10, rows.size()); i++) {
            JsonObject row = req.store.user(rows.get(i).getKey());
            row.addProperty("rank", i + 1);
            list.add(row);
        }
        JsonObject rank = new JsonObject();
        rank.add("usersDTO", req.store.user(uid));
        rank.addProperty("month", first.getMonthValue());
        rank.addProperty("startDate", first.toString());
        rank.addProperty("endDate", first.plusMonths(1).minusDays(1).toString());
        rank.add("list", list);
        return rank;
    }
}
