// Stand-in for the app's backend: the me and profile endpoints (pay password, wallet lists, visitors, country lock, contributors).
package server.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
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
        // a profile opened by another user (type 1) counts as a visit
        Api.Handler userGet = table.get("/user/v2/get");
        table.put("/user/v2/get", req -> {
            JsonElement answer = userGet.handle(req);
            long visited = req.lng("queryUid");
            long visitor = req.store.ticketOwner(req.str("ticket"));
            if (req.lng("type") == 1 && visitor != 0 && visited != 0 && visitor != visited) {
                Map<Long, long[]> visits = req.store.visitors.computeIfAbsent(visited, k -> new LinkedHashMap<>());
                long[] visit = visits.remove(visitor);
                visits.put(visitor, new long[]{System.currentTimeMillis(), visit == null ? 1 : visit[1] + 1});
            }
            return answer;
        });
        table.put("/uservisitor/visitorRecord", MeApi::visitorRecord);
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

    /** A page (pageNum from 1) of the caller's visitors, last visit first, with today's and all visitors counted. */
    private static JsonElement visitorRecord(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        List<Map.Entry<Long, long[]>> visits = new ArrayList<>(req.store.visitors.getOrDefault(uid, new LinkedHashMap<>()).entrySet());
        Collections.reverse(visits);
        long since = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        int pageNum = (int) Math.max(1, req.lng("pageNum"));
        int pageSize = (int) Math.max(1, req.lng("pageSize"));
        JsonArray list = new JsonArray();
        int today = 0;
        for (int i = 0; i < visits.size(); i++) {
            long[] visit = visits.get(i).getValue();
            if (visit[0] >= since) {
                today++;
            }
            if (i >= (pageNum - 1) * pageSize && i < pageNum * pageSize) {
                JsonObject visitor = req.store.user(visits.get(i).getKey());
                JsonObject row = new JsonObject();
                row.addProperty("id", i + 1);
                row.addProperty("uid", uid);
                row.addProperty("targetUid", visits.get(i).getKey());
                row.add("nick", visitor.get("nick"));
                row.add("avatar", visitor.get("avatar"));
                row.add("gender", visitor.get("gender"));
                row.addProperty("createDate", visit[0]);
                row.addProperty("visitorCount", visit[1]);
                list.add(row);
            }
        }
        JsonObject page = new JsonObject();
        page.addProperty("todayVisitor", today);
        page.addProperty("totalVisitor", visits.size());
        page.add("list", list);
        return page;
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
