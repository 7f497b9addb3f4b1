// Stand-in for the app's backend: the wire protocol of its HTTP API and room socket, server side.
package server.backend;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * What the client's HTTP layer (OkHttpManager, SignUtils, com.bralaro.ndklib.JniUtils/AesCipher) and
 * its room socket (SocketManager) put on the wire, read and written from the server's side:
 * <ul>
 * <li>parameters may come as one "ed" value: AES/CBC/PKCS5 of "k1=urlenc(v1)&k2=urlenc(v2)...",
 * Base64 without line breaks, key {@link #AK}, IV {@link #AK_IV} (JniUtils.getAk / getAkIv);</li>
 * <li>a request that came encrypted is answered as {"ed": AES(body)}; a plain one plainly;</li>
 * <li>headers "t" (millisecond time) and "sn" sign the plain parameters: every parameter and t in
 * key order, joined as "k=v" with no separator, then the sign key {@link #DK}
 * (JniUtils.getDk), MD5 in lower-case hex, first 7 characters (SignUtils);</li>
 * <li>socket frames are {"ed": AES(json)} both ways, the json being {route, id, req_data} from the
 * client and {route, id, res_data} or {route, id, req_data} (a notice) from the server.</li>
 * </ul>
 * The three keys stand for the values the app's native library held; the client's stand-in for
 * that library must return the same ones.
 */
public final class Protocol {

    /** AES key, JniUtils.getAk. */
    public static final String AK = "3f7a91c2e84b06d5";
    /** AES IV, JniUtils.getAkIv. */
    public static final String AK_IV = "b61e0c9d47a2f853";
    /** Sign key, JniUtils.getDk (both flavours). */
    public static final String DK = "a94c17e20b5d3f68";

    private Protocol() {
    }

    public static String encrypt(String plain) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AK.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(AK_IV.getBytes(StandardCharsets.UTF_8)));
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt(String value) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AK.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(AK_IV.getBytes(StandardCharsets.UTF_8)));
        // A GET carries the value raw in its query, where a '+' reads back as a space (a leading or trailing one too, so spaces
        // are turned back before the line breaks are trimmed).
        byte[] data = Base64.getDecoder().decode(value.replace(' ', '+').trim());
        return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
    }

    /** "a=1&b=x+y" to {a=1, b="x y"}; a pair without '=' gets an empty value. */
    public static Map<String, String> parseForm(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** The client's sign of url (without query), its plain parameters and the time t. */
    public static String sign(String url, Map<String, String> params, String key, String t) {
        Map<String, String> sorted = new TreeMap<>(params);
        sorted.put("t", t);
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue());
        }
        text.append(key);
        String hex = md5(text.toString());
        return hex.length() > 7 ? hex.substring(0, 7) : hex;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
