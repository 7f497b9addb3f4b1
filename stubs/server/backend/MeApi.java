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
        table.put("/rank/getAnchorContributeRankTop", MeApi::contributorsToday);
        // a country may be changed once in 30 days: the profile update keeps when it was changed
        Api.Handler update = table.get("/user/update");
        table.put("/user/update", req -> {
            long uid = req.auth();
            JsonObject profile = req.store.profiles.get(uid);
            String country = req.params.get("country");
            boolean changed = country != null && !(profile.has("country") && country.equals(profile.get("country").getAsString()));
            JsonElement answer = update.handle(req);
            if (changed) {
                req.store.countryChanged.put(uid, System.currentTimeMillis());
            }
            return answer;
        });
        table.put("/user/checkCountryUpdate", req -> {
            Long changed = req.store.countryChanged.get(req.lng("uid"));
            return new JsonPrimitive(changed != null && System.currentTimeMillis() - changed < COUNTRY_LOCK_MS);
        });
    }

    private static final long COUNTRY_LOCK_MS = 30L * 24 * 3600 * 1000;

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

    /** Who sent uid the most gold in gifts today (from the senders' bills), most first. */
    private static JsonElement contributorsToday(Api.Req req) throws Api.Fail {
        req.auth();
        JsonObject anchor = req.store.user(req.lng("uid"));
        if (anchor == null) {
            throw new Api.Fail(404, "no such user");
        }
        long erbanNo = anchor.get("erbanNo").getAsLong();
        LocalDate today = LocalDate.now();
        long since = today.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        long until = today.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        Map<Long, Long> sums = new HashMap<>();
        for (Map.Entry<Long, List<JsonObject>> bills : req.store.bills.entrySet()) {
            for (JsonObject bill : bills.getValue()) {
                if (bill.get("type").getAsInt() == 1 && bill.has("receiverErbanNo") && bill.get("receiverErbanNo").getAsLong() == erbanNo
                        && bill.get("recordTime").getAsLong() >= since) {
                    sums.merge(bills.getKey(), bill.get("goldNum").getAsLong(), Long::sum);
                }
            }
        }
        List<Map.Entry<Long, Long>> rows = new ArrayList<>(sums.entrySet());
        rows.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        JsonArray list = new JsonArray();
        long total = 0;
        for (Map.Entry<Long, Long> row : rows) {
            JsonObject user = req.store.user(row.getKey());
            user.addProperty("totalNum", row.getValue());
            list.add(user);
            total += row.getValue();
        }
        JsonObject day = new JsonObject();
        day.addProperty("countdown", (until - System.currentTimeMillis()) / 1000);
        day.addProperty("total", total);
        day.add("rankVoList", list);
        JsonObject data = new JsonObject();
        data.add("day", day);
        return data;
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
