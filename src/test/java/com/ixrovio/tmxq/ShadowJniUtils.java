package com.ixrovio.tmxq;

import com.bralaro.ndklib.JniUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import server.backend.Protocol;

/**
 * Stand-in for the app's native library (libndklib-tmxq.so, not in the tree): under Robolectric the keys it
 * held come from here, the same ones the backend stand-in speaks (server.backend.Protocol).
 */
@Implements(JniUtils.class)
public class ShadowJniUtils {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    public static String getAk(Object context) {
        return Protocol.AK;
    }

    @Implementation
    public static String getAkIv(Object context) {
        return Protocol.AK_IV;
    }

    @Implementation
    public static String getDk(Object context, int flavor) {
        return Protocol.DK;
    }
}
