package com.pelridor.erban.libcommon;

import com.pelridor.erban.libcommon.utils.KvStore;

/**
 * App-wide switches: automatic translation of chat (kept in KvStore under "autoTranslate", on by
 * default) and the room message restriction with its message.
 */
public class AppConfig {

    private static final String KEY_AUTO_TRANSLATE = "autoTranslate";

    private static boolean restricted;
    private static String restrictionMessage = "";

    public static boolean isAutoTranslateEnabled() {
        return KvStore.getBoolOrDefault(KEY_AUTO_TRANSLATE, true);
    }

    public static void enableAutoTranslate() {
        KvStore.putBool(KEY_AUTO_TRANSLATE, true);
    }

    public static boolean isRestricted() {
        return restricted;
    }

    public static void setRestricted(boolean restricted) {
        AppConfig.restricted = restricted;
    }

    public static String getRestrictionMessage() {
        return restrictionMessage;
    }

    public static void setRestrictionMessage(String message) {
        restrictionMessage = message == null ? "" : message;
    }
}
