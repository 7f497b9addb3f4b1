package com.ixrovio.tmxq.thirdsdk.nim;

import android.content.Context;
import android.os.Bundle;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.OfficSecrRedPointCountManager;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.bean.ClientConfigure;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;

/**
 * Opens the one-to-one chat. The "with limit" form works out, as the room's private chat does, whether the signed-in
 * user may only read (level below the configured chat level and none of the exempt roles) and hands that to the chat
 * screen as "isLimit" and "level".
 */
public class NimSessionLauncher {

    public static void startP2PSession(Context context, String account) {
        NimUIKit.startP2PSession(context, account);
    }

    public static void startP2PSessionWithLimit(Context context, String account, UserInfo loginUserInfo) {
        Bundle arg = new Bundle();
        UserInfo targetInfo = null;
        try {
            targetInfo = CoreNotifier.getCore(IUserCore.class).getCacheUserInfoByUid(Long.parseLong(account));
        } catch (NumberFormatException ignored) {
        }
        if (OfficSecrRedPointCountManager.isOfficMsgAccount(account) ||
            (targetInfo != null && (targetInfo.isGuildManager() || targetInfo.isCoinAgency()))) {
            arg.putBoolean("isLimit", false);
        } else {
            int experLevel = 0;
            ClientConfigure configure = DemoCache.readClientConfigure();
            if (configure != null) {
                experLevel = configure.getChatLevelLimit();
            }
            arg.putBoolean("isLimit", loginUserInfo == null || (!loginUserInfo.isOuterTube() && !loginUserInfo.isAnchor()
                && !loginUserInfo.isGuildManager() && !loginUserInfo.isGuidanceLeader() && !loginUserInfo.isCoinAgency()
                && loginUserInfo.getExperLevel() < experLevel));
            arg.putInt("level", experLevel);
        }
        NimUIKit.startP2PSession(context, account, arg);
    }
}
