/*
 * Decides what a chat room shows for a member: a mysterious avatar, a localized nick and a
 * substitute uid replace the real ones only when the noble level is at least 6, the invisible flag
 * is set and the noble date is positive. Otherwise the given values pass through unchanged.
 * getNobleRoomUID reads these inputs from a member's extension map and hands them to
 * getNobleRoomUid.
 */
package com.pelridor.xchat_core.noble;

import android.text.TextUtils;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.erban.libcommon.utils.NumberFormatUtils;
import com.pelridor.xchat_core.R;

import java.util.Map;

/**
 * 贵族业务管理类
 *
 */
public class NobleBusinessManager {

    /**
     * 返回房间内显示的头像地址
     *
     * @param nobleId    贵族id
     * @param invisible  是否隐身
     * @param nobleDate  贵族日期
     * @param avatar     用户头像
     * @return 头像地址
     */
    public static String getNobleRoomAvatarUrl(int nobleId, boolean invisible, int nobleDate, String avatar) {
        // All three conditions must hold: for example nobleId 6, invisible true and nobleDate 0
        // still returns the real avatar.
        if (nobleId >= 6 && invisible && nobleDate > 0) {
            return UrlConstants.getNobleMysteriousAvatarUrl();
        }
        return avatar;
    }

    public static String getNobleRoomNick(int nobleId, boolean invisible, int nobleDate, String nick) {
        if (nobleId >= 6 && invisible && nobleDate > 0) {
            // The text comes from the application context held by BasicConfig, so that context
            // must be set before this is called.
            return BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.king_invisiable_nick);
        }
        return nick;
    }

    public static long getNobleRoomUID(ChatRoomMember chatRoomMember, String account) {
        long uid = 0;
        // With no member, the uid is parsed from the account string, and a null or empty account
        // gives 0.
        if (chatRoomMember == null) {
            if (!TextUtils.isEmpty(account))
                uid = NumberFormatUtils.toNumber(account).longValue();
            return uid;
        }
        int nobleId = 0;
        int nobleDate = 0;
        boolean invisible = false;
        // Missing keys keep their defaults of 0 or false. Each present value must be stored as the
        // boxed type its cast names.
        Map<String, Object> roomExtension = chatRoomMember.getExtension();
        long invisibleUid = 0;
        if (roomExtension != null) {
            if (roomExtension.containsKey("vipId")) {
                nobleId = (int) roomExtension.get("vipId");
            }
            if (roomExtension.containsKey("vipDate")) {
                nobleDate = (int) roomExtension.get("vipDate");
            }
            if (roomExtension.containsKey("isInvisible")) {
                // Only the value 1 counts as invisible.
                invisible = (int) roomExtension.get("isInvisible") == 1;
            }
            if (roomExtension.containsKey("invisibleUid")) {
                invisibleUid = (long) roomExtension.get("invisibleUid");
            }
        }
        if (!TextUtils.isEmpty(chatRoomMember.getAccount())) {
            uid = Long.valueOf(chatRoomMember.getAccount());
        }
        uid = getNobleRoomUid(nobleId, invisible, nobleDate, uid, invisibleUid);
        return uid;
    }

    /**
     * 返回房间内显示的uid
     *
     * @param nobleId       贵族id
     * @param invisible     是否隐身
     * @param nobleDate     贵族日期
     * @param uid           用户id
     * @param invisibleUser 隐身后使用的用户id
     * @return uid
     */
    public static long getNobleRoomUid(int nobleId, boolean invisible, int nobleDate, long uid, long invisibleUser) {
        // A hidden member whose substitute uid is 0 still gets their real uid.
        if (nobleId >= 6 && invisible && nobleDate > 0 && invisibleUser > 0) {
            return invisibleUser;
        }
        return uid;
    }

    /**
     * 是否显示贵族公屏开通动画
     */
    public static boolean showOpenNobleNotifyAnim(int nobleId) {
        // Only the level is checked here; invisibility and date play no part.
        return nobleId >= 6 ? true : false;
    }
}
