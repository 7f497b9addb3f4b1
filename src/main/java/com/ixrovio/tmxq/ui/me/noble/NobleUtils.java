/*
 * Maps a noble level, an invisible-entry flag and the current room id to what the UI shows: avatar
 * URL, nickname, nick color, medal, entry-animation and notice resources, and which room id to
 * expose. Most display choices hinge on isHiddenVisible, which holds only for level 6 or higher
 * with invisible set and a positive room id; then the mysterious avatar, the invisible nick string
 * and a fixed color replace the user's own values. All methods are static and keep no state.
 * Resource getters return 0 where nothing applies, except getNobleMedalRes.
 */
package com.ixrovio.tmxq.ui.me.noble;

import android.graphics.Color;

import com.pelridor.erban.libcommon.constant.ServerUrls;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.ixrovio.tmxq.R;

/**
 * 和贵族相关的工具方法
 */
public class NobleUtils {

    /**
     * 返回展示的头像
     *
     * @param nobleLevel    贵族等级
     * @param invisible     是否隐身入场
     * @param currentRoomId 当前房间号
     * @param userAvatar    用户当前头像
     * @return 展示的头像Url
     */
    public static String getDisplayAvatar(int nobleLevel, boolean invisible, int currentRoomId, String userAvatar) {
        // In the hidden case the server-provided mystery avatar URL is used; otherwise userAvatar
        // comes back as given, even if null.
        return isHiddenVisible(nobleLevel, invisible, currentRoomId) ? ServerUrls.getNobleMysteriousAvatarUrl() : userAvatar;
    }

    /**
     * 返回展示的昵称
     *
     * @param nobleLevel    贵族等级
     * @param invisible     是否隐身入场
     * @param currentRoomId 当前房间号
     * @param userNick      用户当前昵称
     * @return 展示的昵称
     */
    public static String getDisplayNick(int nobleLevel, boolean invisible, int currentRoomId, String userNick) {
        // Reads the invisible nick from app resources, so BasicConfig must already hold an app
        // context when this runs.
        return isHiddenVisible(nobleLevel, invisible, currentRoomId)
                ? BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.king_room_invisiable_nick)
                : userNick;
    }

    /**
     * 返回展示的昵称颜色
     *
     * @param nobleLevel      贵族等级
     * @param currentRoomId   当前房间号
     * @param invisible       是否隐身入场
     * @param nickColorAnInt1 用户当前的昵称颜色
     * @return 展示的昵称颜色Int值
     */
    public static int getDisplayNickColor(int nobleLevel, int currentRoomId, boolean invisible, int nickColorAnInt1) {

        // The argument order here is (level, roomId, invisible), unlike isHiddenVisible's (level,
        // invisible, roomId); the call reorders them, so keep that in mind when editing either
        // signature.
        if (isHiddenVisible(nobleLevel, invisible, currentRoomId)) {
            nickColorAnInt1 = 0xfffad23e;
        } else if (currentRoomId > 0) {
            // Reached only when not hidden and inside a room; levels 1 to 6 each get their own
            // color.
            if (nobleLevel == 1) {
                nickColorAnInt1 = Color.parseColor("#42ffb4");
            } else if (nobleLevel == 2) {
                nickColorAnInt1 = Color.parseColor("#4682b4");
            } else if (nobleLevel == 3) {
                nickColorAnInt1 = Color.parseColor("#ffb6c1");
            } else if (nobleLevel == 4) {
                nickColorAnInt1 = Color.parseColor("#bfa3ff");
            } else if (nobleLevel == 5) {
                nickColorAnInt1 = Color.parseColor("#70fdff");
            } else if (nobleLevel == 6) {
                nickColorAnInt1 = Color.parseColor("#ff674d");
            } else {
                // Every other level lands here, including 0 and 7: level 7, visible, room 12 gives
                // #fff06b, and so does level 0 in room 12.
                nickColorAnInt1 = Color.parseColor("#fff06b");
            }
        }
        // Outside a room (id 0 or below) and not hidden, the caller's color passes back unchanged.
        return nickColorAnInt1;
    }

    /**
     * 是否贵族等级
     */
    public static boolean isNobleLevel(int nobleLevel) {
        // Level 1 does not count here, although the resource getters still map level 1.
        return nobleLevel >= 2;
    }

    /**
     * 获取进场动画背景
     *
     * @param nobleLevel    贵族等级
     * @param currentRoomId 当前房间号
     */
    public static int getEnterAnimRes(int nobleLevel, int currentRoomId) {
        // No room means no entry animation; 0 stands for no drawable.
        if (currentRoomId <= 0) {
            return 0;
        }

        if (1 == nobleLevel) {
            return R.drawable.bg_enter_noble_anim_1;
        } else if (2 == nobleLevel) {
            return R.drawable.bg_enter_noble_anim_2;
        } else if (3 == nobleLevel) {
            return R.drawable.bg_enter_noble_anim_3;
        } else if (4 == nobleLevel) {
            return R.drawable.bg_enter_noble_anim_4;
        } else if (5 == nobleLevel) {
            return R.drawable.bg_enter_noble_anim_5;
        } else if (6 == nobleLevel) {
            return R.drawable.bg_enter_noble_anim_6;
        } else if (7 == nobleLevel) {
            return R.drawable.bg_enter_noble_anim_7;
        }

        // Levels outside 1 to 7, such as 0 or 8, also give 0.
        return 0;
    }

    /**
     * Never returns 0; unknown levels fall back to new_vip1. Each level N maps to new_vipN.
     */
    public static int getNobleMedalRes(int nobleLevel) {
        if (1 == nobleLevel) {
            return R.mipmap.new_vip1;
        } else if (2 == nobleLevel) {
            return R.mipmap.new_vip2;
        } else if (3 == nobleLevel) {
            return R.mipmap.new_vip3;
        } else if (4 == nobleLevel) {
            return R.mipmap.new_vip4;
        } else if (5 == nobleLevel) {
            return R.mipmap.new_vip5;
        } else if (6 == nobleLevel) {
            return R.mipmap.new_vip6;
        } else if (7 == nobleLevel) {
            return R.mipmap.new_vip7;
        }

        return R.mipmap.new_vip1;
    }

    /**
     * Returns room when the user is hidden and defaultRoom otherwise; level 6, invisible,
     * currentRoomId 3 returns room.
     */
    public static long getDisplayRoomId(int nobleLevel, boolean invisible, int currentRoomId, long room,
                                        long defaultRoom) {
        return isHiddenVisible(nobleLevel, invisible, currentRoomId) ? room : defaultRoom;
    }

    public static long getNoticeRoomId(int nobleLevel, int currentRoomId, boolean invisible, long hiddenRoomId,
                                       long roomId) {
        // Same test as isHiddenVisible plus a positive hiddenRoomId, so with hiddenRoomId 0 the
        // real roomId shows even for a hidden user; argument order follows getDisplayNickColor.
        if (currentRoomId > 0 && nobleLevel >= 6 && invisible && hiddenRoomId > 0) {
            return hiddenRoomId;
        }
        return roomId;
    }

    public static int getNoticeBgRes(int nobleLevel) {
        if (6 == nobleLevel) {
            return R.mipmap.bg_room_open_noble_gongjue_notify;
        } else if (7 == nobleLevel) {
            return R.mipmap.bg_room_open_noble_guowang_notify;
        }

        return 0;
    }

    public static int getNoticeHeaderRes(int nobleLevel) {
        if (6 == nobleLevel) {
            return R.drawable.bg_room_open_duke_notify_header;
        } else if (7 == nobleLevel) {
            return R.drawable.bg_room_open_king_notify_header;
        }
        return 0;
    }

    public static boolean isKingLevel(int nobleLevel) {
        return nobleLevel == 7;
    }

    public static boolean isKingWithRoom(int nobleLevel, int currentRoomId) {
        return nobleLevel == 7 && currentRoomId > 0;
    }

    public static boolean isHiddenVisible(int nobleLevel, boolean invisible, int currentRoomId) {
        return nobleLevel >= 6 && invisible && currentRoomId > 0;
    }

    /**
     * Levels 6, 7 and above all pass, so a king in a room passes too.
     */
    public static boolean isDukeWithRoom(int nobleLevel, int currentRoomId) {
        return nobleLevel >= 6 && currentRoomId > 0;
    }

}
