package com.pelridor.erban.libcommon.utils.cipher;

import com.bralaro.ndklib.JniUtils;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;

/**
 * The common library's cipher for values the app keeps or receives encrypted (effect and headwear urls, the
 * password field). The password is encoded with the cipher and keys of the app's request protocol (the native
 * library's, that encrypt the requests' "ed"). The urls' key is the app's hidden one, which this build does not hold,
 * so the decrypting members refuse with an exception; each caller catches it and goes on with its own fallback.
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

    public static String encrypt(String input) throws Exception {
        return JniUtils.encrypt(BasicConfig.INSTANCE.getAppContext(), input);
    }

    private static IllegalStateException refused() {
        return new IllegalStateException("the app's cipher key is not part of this build");
    }
}
