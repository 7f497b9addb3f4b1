/*
 * Static methods, each taking an IRoomSettingView first, give that view fallback behavior: the
 * four result callbacks do nothing, while dismissDialog, finish and both toast overloads pass the
 * view and their argument straight to MvpViewHelper.
 */
package com.pelridor.xchat_core.room.view;

import com.pelridor.erban.libcommon.base.MvpViewHelper;
import com.pelridor.xchat_core.room.bean.RoomInfo;

import java.util.List;

/**
 * Default method bodies for IRoomSettingView.
 */
public final class RoomSettingViewDefaults {

    /**
     * Empty, like the other three callbacks, so any argument, null included, is ignored and a view
     * needs no code for results it does not handle.
     */
    public static void $default$updateRoomInfoSuccess(final IRoomSettingView view, final RoomInfo roomInfo) {
    }

    public static void $default$updateRoomInfoFail(final IRoomSettingView view, final String s) {
    }

    public static void $default$onResultRequestTagAllSuccess(final IRoomSettingView view, final List list) {
    }

    public static void $default$onResultRequestTagAllFail(final IRoomSettingView view, final String s) {
    }

    public static void $default$dismissDialog(final IRoomSettingView view) {
        MvpViewHelper.dismissDialog(view);
    }

    public static void $default$finish(final IRoomSettingView view) {
        MvpViewHelper.finish(view);
    }

    /**
     * The int and String overloads are chosen by the argument's compile-time type.
     */
    public static void $default$toast(final IRoomSettingView view, final int i) {
        MvpViewHelper.toast(view, i);
    }

    public static void $default$toast(final IRoomSettingView view, final String s) {
        MvpViewHelper.toast(view, s);
    }
}
