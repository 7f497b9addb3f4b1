package com.pelridor.erban.libcommon.utils.crypto;

import utils.FileNameUtil;

/**
 * Hashes for tokens and ids.
 */
public class HashUtils {

    /** The MD5 of the text as 32 lower-case hex digits. */
    public static String hash(String text) {
        return FileNameUtil.digest(text == null ? "" : text);
    }

    /** An int hash widened to a non-negative long id. */
    public static long hashToLong(int hash) {
        return hash & 0xFFFFFFFFL;
    }
}
