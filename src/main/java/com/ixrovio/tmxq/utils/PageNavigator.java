/*
 * Collects the app's screen launches in one place, and each method builds the target intent or
 * calls the target's own start helper. User id pages pass the id as a long extra under "userId",
 * and the help page opens in the common web view on a path appended to JAVA_WEBVIEW_URL.
 */
package com.ixrovio.tmxq.utils;

import static com.pelridor.erban.libcommon.constant.UrlConstants.JAVA_WEBVIEW_URL;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixrovio.tmxq.ui.login.ModifyInfoActivity;
import com.ixrovio.tmxq.ui.me.setting.SettingActivity;
import com.ixrovio.tmxq.ui.me.wallet.MyWalletActivity;
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity;
import com.ixrovio.tmxq.ui.user.other.UserInfoModifyActivity;
import com.ixrovio.tmxq.ui.user.other.UserModifyPhotosActivity;
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity;

/**
 * desc: 用来将路由问题收口到一起
 */
public class PageNavigator {

    public static void openUserInfo(Context context, long uid) {
        UserInfoActivity.start(context, uid);
    }

    public static void openUserInfoModify(Context context, long uid) {
        Intent intent = new Intent(context, UserInfoModifyActivity.class);
        intent.putExtra("userId", uid);
        context.startActivity(intent);
    }


    /**
     * Takes an Activity instead of a Context, so the launch runs in the caller's task.
     */
    public static void openModifyPhotos(Activity activity, long uid) {
        Intent intent = new Intent(activity, UserModifyPhotosActivity.class);
        intent.putExtra("userId", uid);
        activity.startActivity(intent);
    }


    public static void openWallet(Context context) {
        context.startActivity(new Intent(context, MyWalletActivity.class));
    }

    /**
     * The code is the request code that comes back to the caller's onActivityResult, and the title
     * goes to the screen as the "title" extra.
     */
    public static void openModifyInfo(Activity activity, int code, String title) {
        Intent intent = new Intent(activity, ModifyInfoActivity.class);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, code);
    }

    public static void openHelpPage(Context context) {
        CommonWebViewActivity.start(context, JAVA_WEBVIEW_URL + "/ttyy/links_tmxq/links.html");
    }

    public static void openSettings(Context context){
        context.startActivity(new Intent(context, SettingActivity.class));
    }
}
