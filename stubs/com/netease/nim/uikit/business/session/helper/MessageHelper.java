// Stand-in for NetEase NIM UIKit: per-chat steps: opening a one-to-one chat clears its notification and unread count.
package com.netease.nim.uikit.business.session.helper;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class MessageHelper {
    public static void p2POnCreate(Activity activity) {
        String account = activity.getIntent() == null ? null : activity.getIntent().getStringExtra("account");
        if (TextUtils.isEmpty(account)) {
            return;
        }
        NIMClient.getService(MsgService.class).clearUnreadCount(account, SessionTypeEnum.P2P);
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(account, 0);
        }
    }
}
