package com.pelridor.erban.libcommon.utils.cipher;

/**
 * The common library's cipher for values the app keeps or receives encrypted (effect and headwear urls, the
 * password field). The key is the app's hidden one, which this build does not hold, so every member refuses with an
 * exception; each caller catches it and goes on with its own fallback.
 */
public final class CipherUtils {

    /** Stand for the key the callers pass; this build holds none. */
    public static final String key = "";
    public static final String KEY = "";

    private CipherUtils() {
    }

    public static String decrypt(String input) {
        throw refused();
    }

    public static String decrypt(String input, String key) {
        throw refused();
    }

    public static String decode(String input, String key) {
        throw refused();
    }

    public static String encrypt(String input) {
        throw refused();
    }

    private static IllegalStateException refused() {
        return new IllegalStateException("the app's cipher key is not part of this build");
    }
}
