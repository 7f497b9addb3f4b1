package com.qualerix.jni;

import android.content.Context;

import com.pelridor.erban.libcommon.utils.config.BasicConfig;

/**
 * The request cipher and sign key of the HTTP layer under the names its callers use: b encrypts the
 * "ed" parameter, a decrypts an encrypted answer. The keys and the cipher are
 * com.bralaro.ndklib.JniUtils'.
 */
public class JniUtils {

    /** The sign key of this build flavour (1 debug, 0 release). */
    public static String getDk(Context context) {
        return com.bralaro.ndklib.JniUtils.getDk(context, BasicConfig.isDebug ? 1 : 0);
    }

    /** Decrypts an "ed" value of an answer. */
    public static String a(Context context, String content) throws Exception {
        return com.bralaro.ndklib.JniUtils.decrypt(context, content);
    }

    /** Encrypts the request parameters into the "ed" value. */
    public static String b(Context context, String content) throws Exception {
        return com.bralaro.ndklib.JniUtils.encrypt(context, content);
    }

    public static String encrypt(Context context, String content) throws Exception {
        return com.bralaro.ndklib.JniUtils.encrypt(context, content);
    }

    public static String decrypt(Context context, String content) throws Exception {
        return com.bralaro.ndklib.JniUtils.decrypt(context, content);
    }
}
