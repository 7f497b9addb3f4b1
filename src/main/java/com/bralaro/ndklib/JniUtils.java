/*
 * Loads a native library that supplies the key and IV strings, then sends text through AesCipher
 * with them to encrypt or decrypt it.
 */
package com.bralaro.ndklib;

import android.content.Context;

public class JniUtils {

    static {
        // Runs when the class loads, before any native method can be called.
        System.loadLibrary("ndklib-tmxq");
    }

    public static native String getAk(Object context);

    public static native String getAkIv(Object context);

    public static native String getDk(Object context, int flavor);

    public static String encrypt(Context context, String content) throws Exception {
        return AesCipher.encrypt(content, getAk(context), getAkIv(context));
    }

    public static String decrypt(Context context, String content) throws Exception {
        return AesCipher.decrypt(content, getAk(context), getAkIv(context));
    }
}
