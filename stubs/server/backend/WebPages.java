// Stand-in for the app's H5 host: the web pages CommonWebViewActivity opens (UrlConstants.JAVA_WEBVIEW_URL + path).
package server.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Every GET of a path ending in ".html" (the pages are single-page apps; the route is the part after '#',
 * which the browser keeps) gets one H5 page. Its script talks to the app through the JS bridge the
 * WebView registers as "androidJsObj": it asks for the uid (getUid), fetches that user through the
 * app (httpRequest to /user/v2/get, answered by onHttpResponse) and shows nick and ID; its buttons open
 * the app's share sheet (openSharePage) and the user's own page (openPersonPage); a page whose address names a
 * room (?roomUid=&roomType=) has a button that enters it (openRoom), one naming a user (?targetUid=) a button
 * that shares the page to moments greeting that user (shareToMoment). The activity banners operators
 * run in rooms (/activity/query, type 2) each name such a page (skipUrl).
 */
final class WebPages {

    private WebPages() {
    }

    static final String PAGE = "<!DOCTYPE html>\n"
            + "<html><head><meta charset=\"utf-8\"><title>%s</title></head>\n"
            + "<body>\n"
            + "<h3 id=\"route\"></h3><p id=\"user\"></p><p id=\"error\"></p>\n"
            + "<button onclick=\"androidJsObj.openSharePage()\">Share</button>\n"
            + "<button onclick=\"androidJsObj.openPersonPage(androidJsObj.getUid())\">Me</button>\n"
            + "<button id=\"room\" hidden onclick=\"androidJsObj.openRoom(JSON.stringify(room))\">Room</button>\n"
            + "<button id=\"moment\" hidden onclick=\"androidJsObj.shareToMoment(JSON.stringify({targetUid: Number(query.get('targetUid'))}))\">Moments</button>\n"
            + "<script>\n"
            + "document.getElementById('route').textContent = location.hash.replace('#/', '');\n"
            + "var query = new URLSearchParams(location.search);\n"
            + "var room = {roomUid: Number(query.get('roomUid')), roomType: Number(query.get('roomType'))};\n"
            + "document.getElementById('room').hidden = !room.roomUid;\n"
            + "document.getElementById('moment').hidden = !query.get('targetUid');\n"
            + "function onHttpResponse(r) {\n"
            + "  if (r.requestError) { document.getElementById('error').textContent = r.errorMsg; return; }\n"
            + "  var answer = JSON.parse(r.bodyString);\n"
            + "  if (answer.code != 200) { document.getElementById('error').textContent = answer.message; return; }\n"
            + "  document.getElementById('user').textContent = answer.data.nick + ' ID:' + answer.data.erbanNo;\n"
            + "}\n"
            + "function shareInfo() { return JSON.stringify({title: document.title, url: location.href}); }\n"
            + "if (window.androidJsObj) {\n"
            + "  androidJsObj.httpRequest(0, '/user/v2/get', '{}', JSON.stringify({queryUid: androidJsObj.getUid()}));\n"
            + "}\n"
            + "</script>\n"
            + "</body></html>\n";

    /** Answers exchange if it asks for a page; false leaves it to the API table. */
    static boolean serve(HttpExchange exchange, String path) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod()) || !path.endsWith(".html")) {
            return false;
        }
        String name = path.substring(path.lastIndexOf('/') + 1, path.length() - ".html".length());
        String folder = path.substring(0, path.lastIndexOf('/'));
        String title = folder.isEmpty() ? name : folder.substring(folder.lastIndexOf('/') + 1);
        byte[] bytes = String.format(PAGE, title).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html;charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        Backend.log("GET " + path + " -> page");
        return true;
    }

    /** Each store's room activity banners (ActionDialogInfo JSON), by actId, in the order operators put them. */
    private static final Map<Store, Map<String, JsonObject>> ROOM_BANNERS = new WeakHashMap<>();

    static void putRoomBanner(Store store, JsonObject banner) {
        synchronized (ROOM_BANNERS) {
            ROOM_BANNERS.computeIfAbsent(store, k -> new LinkedHashMap<>()).put(banner.get("actId").getAsString(), banner.deepCopy());
        }
    }

    static void register(Map<String, Api.Handler> table) {
        table.put("/activity/query", WebPages::activities);
    }

    /** The activity banners of a place: type 2 the rooms' (the only ones operators run here). */
    private static JsonElement activities(Api.Req req) throws Api.Fail {
        req.auth();
        JsonArray list = new JsonArray();
        if (req.lng("type") == 2) {
            synchronized (ROOM_BANNERS) {
                ROOM_BANNERS.getOrDefault(req.store, Map.of()).values().forEach(banner -> list.add(banner.deepCopy()));
            }
        }
        return list;
    }
}
