package com.pelridor.erban.libcommon.utils.toast;

import android.content.Context;

import com.pelridor.erban.libcommon.utils.ToastUtils;

import pb.MessageToast;

/**
 * Toasts under the name some callers use: makeText builds the app's message toast.
 */
public class ToastUtil {

    public static MessageToast makeText(Context context, CharSequence text, int duration) {
        return MessageToast.makeText(context, text, duration);
    }

    public static void showToast(String text) {
        ToastUtils.showToast(text);
    }
}
