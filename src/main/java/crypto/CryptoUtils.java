package crypto;

import com.pelridor.erban.libcommon.utils.cipher.CipherUtils;

/**
 * The app's cipher for the resource urls and values the server hands over encrypted (headwear, car and gift effect
 * urls) and for the pay password. The pay password is encoded as CipherUtils encodes it (the request protocol's
 * cipher). The urls' key is the app's hidden one, which this build does not hold, so the other members refuse with an
 * exception; each caller catches it and goes on with its own fallback (raw url).
 */
public final class CryptoUtils {

    /** Stands for the key the url helpers take; this build holds none. */
    public static final String UrlSuffix = "";

    private CryptoUtils() {
    }

    public static String UrlSuffix(String url) {
        throw refused();
    }

    public static String appendSuffix(String url, String key) {
        throw refused();
    }

    public static String decodeUrl(String url, String key) {
        throw refused();
    }

    public static String decrypt(String input, String key) {
        throw refused();
    }

    public static String encrypt(String input) throws Exception {
        return CipherUtils.encrypt(input);
    }

    public static String transform(String url) {
        throw refused();
    }

    private static IllegalStateException refused() {
        return new IllegalStateException("the app's cipher key is not part of this build");
    }
}
