/*
 * Shortens a nickname that is longer than a limit by formatting its first characters into a string
 * resource, and returns it unchanged otherwise. For example, with a limit of 6, "abcdefgh" becomes
 * the resource text filled with "abcdef".
 */
package com.ixrovio.tmxq.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovio.tmxq.R;

import app.config2.ContextUtils;

public class NickUtils {

    public static String truncateNickname(Context context, String nickname, int length) {
        // With an unusable context the resource cannot be read, so the nickname is returned as is.
        if (!ContextUtils.isContextUsable(context)) {
            return nickname;
        }

        String ret = nickname;

        if (!TextUtils.isEmpty(nickname) && nickname.length() > length) {
            ret = context.getResources().getString(R.string.nick_length_max_six, nickname.substring(0, length));
        }

        return ret;
    }

    /**
     * Same result as truncateNickname.
     */
    public static String limitLength(Context context, String nickname, int length) {
        return truncateNickname(context, nickname, length);
    }
}
