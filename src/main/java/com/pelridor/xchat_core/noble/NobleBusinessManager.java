/*
 * Works out how a chat-room member is shown when a noble hides themselves. A member counts as
 * hidden only when vipId is at least 6, invisibility is on and vipDate is above zero. In that case
 * the avatar, nickname and uid are swapped for a fixed mysterious avatar URL, a string-resource
 * nickname and a separate invisible uid. getNobleRoomUID reads these values from a member's
 * extension map and hands them to getNobleRoomUid. All methods are static and keep no state.
 */
package com.pelridor.xchat_core.noble;

import android.text.TextUtils;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.pelridor.erban.libcommon.constant.ServerUrls;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.erban.libcommon.utils.NumberUtils;
import com.pelridor.xchat_core.R;

import java.util.Map;

public class NobleBusinessManager {

    public static String getNobleRoomAvatarUrl(int vipId, boolean isInvisible, int vipDate, String url){
        if (vipId >= 6 && isInvisible && vipDate > 0){
            return ServerUrls.getNobleMysteriousAvatarUrl();
        } else {
            return url;
        }
    }

    public static String getNobleRoomNick(int vipId, boolean isInvisible, int vipDate, String defaultNick){
        if (vipId >= 6 && isInvisible && vipDate > 0){
            return BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.king_invisiable_nick);
        } else {
            return defaultNick;
        }
    }

    /**
     * Returns the uid to show for a member, built from the member's extension values, or from the
     * raw uid string when there is no member.
     */
    public static long getNobleRoomUID(ChatRoomMember member, String uid){
        if (member == null) {
            // Without a member, a null or empty uid gives 0. Otherwise the value is parsed as a
            // long, and a non-numeric value gives 0.
            if (!TextUtils.isEmpty(uid)) {
                return NumberUtils.parseLongOrZero(uid);
            }
            return 0;
        }
        // These defaults mean a missing extension or missing key leaves the member not hidden, so
        // the account uid is returned.
        int vipId = 0;
        int vipDate = 0;
        boolean isInvisible = false;
        long invisibleUid = 0;
        Map<String, Object> extension = member.getExtension();
        if (extension != null) {
            if (extension.containsKey("vipId")) {
                vipId = (int) extension.get("vipId");
            }

            if (extension.containsKey("vipDate")) {
                vipDate = (int) extension.get("vipDate");
            }

            // Only the exact value 1 turns invisibility on; any other value leaves it off.
            if (extension.containsKey("isInvisible") && (int)extension.get("isInvisible") == 1){
                isInvisible = true;
            }

            if (extension.containsKey("invisibleUid")) {
                invisibleUid = (long)extension.get("invisibleUid");
            }
        }
        // The account is parsed with Long.valueOf, so a non-empty, non-numeric account throws
        // NumberFormatException instead of giving 0.
        return getNobleRoomUid(vipId, isInvisible, vipDate,
                !TextUtils.isEmpty(member.getAccount()) ? Long.valueOf(member.getAccount()) : 0,
                invisibleUid);
    }

    /**
     * All four conditions must hold. For example, vipId 6, invisible, vipDate 3 and invisibleUid 0
     * still return defaultUid.
     */
    public static long getNobleRoomUid(int vipId, boolean isInvisible, int vipDate, long defaultUid, long invisibleUid){
        if (vipId >= 6 && isInvisible && vipDate > 0 && invisibleUid > 0){
            return invisibleUid;
        } else {
            return defaultUid;
        }
    }

    /**
     * True from vipId 6 upward, the same threshold the hiding rules use.
     */
    public static boolean showOpenNobleNotifyAnim(int vipId) {
        return vipId >= 6;
    }
}
