// Stand-in for the app's file storage (Qiniu's cloud in the app): upload tokens and the upload host that keeps the bytes.
package server.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

/**
 * "/householder/getUpToken" gives the signed-in caller an upload token. A POST to {@link #PATH}
 * (?token=...&key=..., the file's bytes as body; the client side is the Qiniu stand-in, pointed here by
 * -Dqiniu.upload) stores the bytes under the key, or under the hex SHA-1 of the bytes when none is given,
 * and answers {"key", "hash"}; an unknown token gets 401 {"error"}.
 */
final class UploadApi {

    static final String PATH = "/upload";

    /** A GET of this answers the avatar that new accounts get: a plain placeholder (a grey square). */
    static final String DEFAULT_AVATAR = PATH + "/avatar.png";

    private static final class Files {
        final Map<String, Long> tokens = new HashMap<>();
        final Map<String, byte[]> stored = new HashMap<>();
    }

    private static final Map<Store, Files> FILES = new WeakHashMap<>();

    private UploadApi() {
    }

    static void register(Map<String, Api.Handler> table) {
        table.put("/householder/getUpToken", UploadApi::token);
    }

    private static Files files(Store store) {
        return FILES.computeIfAbsent(store, s -> new Files());
    }

    private static JsonElement token(Api.Req req) throws Api.Fail {
        long uid = req.auth();
        String token = UUID.randomUUID().toString();
        files(req.store).tokens.put(token, uid);
        return new JsonPrimitive(token);
    }

    /** Answers a POST to {@link #PATH}; false for any other path. */
    static boolean serve(HttpExchange exchange, String path, Store store) throws IOException {
        if (DEFAULT_AVATAR.equals(path)) {
            BufferedImage avatar = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            Graphics2D paint = avatar.createGraphics();
            paint.setColor(Color.LIGHT_GRAY);
            paint.fillRect(0, 0, 48, 48);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(avatar, "png", png);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                png.writeTo(out);
            }
            Backend.log("GET " + path + " -> avatar");
            return true;
        }
        if (!PATH.equals(path)) {
            return false;
        }
        Map<String, String> params = Protocol.parseForm(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        JsonObject answer = new JsonObject();
        int status;
        synchronized (store) {
            Files files = files(store);
            String token = params.get("token");
            if (!"POST".equals(exchange.getRequestMethod())) {
                status = 405;
                answer.addProperty("error", "POST the file");
            } else if (token == null || !files.tokens.containsKey(token)) {
                status = 401;
                answer.addProperty("error", "bad token");
            } else {
                String hash = sha1(body);
                String key = params.get("key");
                if (key == null || key.isEmpty()) {
                    key = hash;
                }
                files.stored.put(key, body);
                status = 200;
                answer.addProperty("key", key);
                answer.addProperty("hash", hash);
            }
        }
        Backend.log("POST " + PATH + " " + body.length + " bytes -> " + status);
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        return true;
    }

    private static String sha1(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
