package utils;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * File names for cached downloads, and the MD5 digest they and the request sign are built from.
 */
public class FileNameUtil {

    /** The MD5 of the text as 32 lower-case hex digits. */
    public static String digest(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A file name for a cache key: its digest. */
    public static String toFileName(String key) {
        return digest(key == null ? "" : key);
    }

    /**
     * A file name for a URL: the digest of the URL followed by the extension of its last path
     * segment (query left off), e.g. ".../a/b.svga?x=1" gives "<digest>.svga".
     */
    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        String last = path.substring(path.lastIndexOf('/') + 1);
        int dot = last.lastIndexOf('.');
        String ext = dot >= 0 ? last.substring(dot) : "";
        return digest(url) + ext;
    }
}
