/*
 * Static pass-throughs from IInitView events to MvpViewHelper: showing or hiding loading attaches
 * or detaches the view, messages become toasts, error codes become coded messages, and the init
 * success and failure hooks do nothing.
 */
package com.pelridor.xchat_core.initial;

import com.pelridor.erban.libcommon.base.MvpViewHelper;

public final class InitViewHelper{

    public static void showLoading(IInitView iInitView) {
        MvpViewHelper.attach(iInitView);
    }

    public static void hideLoading(IInitView iInitView) {
        MvpViewHelper.detach(iInitView);
    }

    public static void onInitSuccess(IInitView iInitView, InitInfo initInfo) {

    }

    public static void onInitFailure(IInitView iInitView, String errorStr) {

    }

    public static void showErrorCode(IInitView view, int errorCode) {
        MvpViewHelper.showMessage(view, errorCode);
    }

    public static void showMessage(IInitView view, String message) {
        MvpViewHelper.showToast(view, message);
    }


}
