package com.pelridor.erban.libcommon.utils.file;

import android.text.TextUtils;

/**
 * Text check used by the dialogs.
 */
public class ErbanNoUtils {

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }
}
