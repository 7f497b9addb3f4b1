/*
 * Maps room and noble state to Android drawable or mipmap resource ids, text colors, display
 * avatars, nicknames and ids for the room UI. A few methods read the current room's mode and mic
 * style from the RoomDataManager singleton; the rest depend only on their arguments. The noble
 * methods share one rule: a tier (noble, with 6 and 7 the top two per the code's own notes) only
 * counts while nobleLevel is above zero, and the invisibility switch only matters from tier 6 up.
 * A return of 0 means there is no resource for that case, so callers must check for it.
 */
package app.color;

import android.graphics.Color;

import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.ixrovio.tmxq.R;

public class RoomStyleHelper {

    /**
     * 是否是2级以上了
     */
    public static boolean isLevelTwoOrHigher(int experLevel) {
        // Example: 1 gives false, 2 and above give true.
        return experLevel >= 2;
    }

    public static int getBackupSeatIcon() {
        // Only mic styles 2 and 3 have backup seat icons; style 1, 0 and any other value return 0,
        // meaning no icon.
        int micStyle = RoomDataManager.get().getMicStyle();
        switch (micStyle) {
            case 2:
                return R.drawable.icon_backup_seat_two_chair;
            case 3:
                return R.drawable.icon_backup_seat_three_chair;
            default:
                return 0;
        }
    }

    /**
     * 获取麦位状态的声音波形选择
     * 1.这里会返回备用麦的选择，以及正常的模式
     *
     * @return
     */
    public static int getMicStateSelector() {
        // Modes 9 and 10 get their own selectors whatever the mic style is; only other modes look
        // at the mic style.
        int currentRoomMode = getRoomMode2();
        switch (currentRoomMode) {
            case 9: {//王者荣耀
                return R.drawable.selector_wz_room_micro_state;
            }
            case 10: {//幸运模式
                return R.drawable.selector_hq_room_micro_state;
            }
            default: {
                // Example: mode 0 with mic style 2 gives the backup-two selector, while mode 0
                // with style 0 gives the default selector; styles above 3 also end at the default
                // through getBackupMicStateSelector.
                if (RoomDataManager.get().getMicStyle() > 0) {
                    return getBackupMicStateSelector(RoomDataManager.get().getMicStyle());
                } else {
                    return R.drawable.selector_room_micro_state;
                }
            }
        }
    }

    /**
     * Takes the style as an argument instead of reading RoomDataManager, so it can be used for any
     * room; unknown styles fall back to the normal selector rather than 0.
     */
    public static int getBackupMicStateSelector(int micStyle) {
        switch (micStyle) {
            case 1:
                return R.drawable.selector_backup_one_micro_state;
            case 2:
                return R.drawable.selector_backup_two_micro_state;
            case 3:
                return R.drawable.selector_backup_three_micro_state;
            default:
                return R.drawable.selector_room_micro_state;
        }
    }

    /**
     * 获取贵族飘屏进房动画
     *
     * @return
     */
    public static int getNobleEnterAnim(int noble, int nobleLevel) {
        int resId = 0;
        // An absent or expired noble returns 0 before the tier is checked, e.g. noble 7 with
        // nobleLevel 0 gives 0; tiers outside 1 to 7 also end at 0.
        if (nobleLevel <= 0) return resId;

        if (1 == noble) {
            resId = R.drawable.bg_enter_noble_anim_1;
        } else if (2 == noble) {
            resId = R.drawable.bg_enter_noble_anim_2;
        } else if (3 == noble) {
            resId = R.drawable.bg_enter_noble_anim_3;
        } else if (4 == noble) {
            resId = R.drawable.bg_enter_noble_anim_4;
        } else if (5 == noble) {
            resId = R.drawable.bg_enter_noble_anim_5;
        } else if (6 == noble) {    //6：公爵
            resId = R.drawable.bg_enter_noble_anim_6;
        } else if (7 == noble) {    //7：国王
            resId = R.drawable.bg_enter_noble_anim_7;
        } else {
            resId = 0;
        }

        return resId;
    }

    /**
     * 获取贵族VIP栏图标
     *
     * @param noble 贵族等级1-7
     */
    public static int getNobleVipIcon(int noble) {
        // Unlike getNobleEnterAnim there is no nobleLevel check, and tiers outside 1 to 7 (0, 8,
        // negatives) fall back to the tier-1 icon, so this never returns 0.
        int resId = 0;

        if (1 == noble) {
            resId = R.mipmap.new_vip1;
        } else if (2 == noble) {
            resId = R.mipmap.new_vip2;
        } else if (3 == noble) {
            resId = R.mipmap.new_vip3;
        } else if (4 == noble) {
            resId = R.mipmap.new_vip4;
        } else if (5 == noble) {
            resId = R.mipmap.new_vip5;
        } else if (6 == noble) {    //6：公爵
            resId = R.mipmap.new_vip6;
        } else if (7 == noble) {    //7：国王
            resId = R.mipmap.new_vip7;
        } else {
            resId = R.mipmap.new_vip1;
        }

        return resId;
    }

    /**
     * 获取在房间内显示的头像
     * 如果是贵族等级大于等于6且是打开隐身开关，则显示系统默认的神秘人头像，否则显示原始头像
     *
     * @param noble
     * @param openInvisible
     * @param nobleLevel
     * @param defaultAvatar
     * @return
     */
    public static String getDisplayAvatar(int noble, boolean openInvisible, int nobleLevel, String defaultAvatar) {
        // All three conditions must hold: tier 6 or more, switch on, and nobleLevel above zero;
        // otherwise defaultAvatar is returned as passed, null included.
        String avatar = defaultAvatar;
        //如果是贵族等级大于等于6且是打开隐身开关，则显示系统默认的神秘人头像，否则显示原始头像
        if (noble >= 6 && openInvisible && nobleLevel > 0) {
            avatar = UrlConstants.getNobleMysteriousAvatarUrl();
        }
        return avatar;
    }

    /**
     * 获取在房间内显示的昵称
     * 如果是贵族等级大于等于6且是打开隐身开关，则显示神秘人昵称，否则显示原始昵称
     *
     * @param noble
     * @param openInvisible
     * @param nobleLevel
     * @param defaultNick
     * @return
     */
    public static String getDisplayNick(int noble, boolean openInvisible, int nobleLevel, String defaultNick) {
        String nick = defaultNick;
        //如果是贵族等级大于等于6且是打开隐身开关，则显示神秘人昵称，否则显示原始昵称
        if (noble >= 6 && openInvisible && nobleLevel > 0) {
            // The nickname comes from a string resource through the app context, so it follows the
            // app's locale and not any caller's context.
            nick = BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.king_room_invisiable_nick);
        }
        return nick;
    }

    /**
     * 获取昵称显示的颜色
     * 如果是贵族等级大于等于6且是打开隐身开关，则显示金色昵称，否则按贵族等级取色或使用原昵称颜色
     *
     * @param noble
     * @param nobleLevel
     * @param openInvisible
     * @param defaultColor
     * @return
     */
    public static int getNickColor(int noble, int nobleLevel, boolean openInvisible, int defaultColor) {
        int color = defaultColor;
        // The invisible check runs first, so an invisible tier 6 or 7 user gets the fixed gold
        // ARGB value instead of the tier color.
        if (noble >= 6 && nobleLevel > 0 && openInvisible) {
            color = 0xFFFAD23E;
        } else {
            // With nobleLevel 0 or below the tier is ignored and defaultColor is returned, e.g.
            // noble 5 with nobleLevel 0 keeps defaultColor.
            if (nobleLevel > 0) {
                if (noble == 1){
                    color = Color.parseColor("#42ffb4");
                } else if (noble == 2){
                    color = Color.parseColor("#4682b4");
                } else if (noble == 3){
                    color = Color.parseColor("#ffb6c1");
                } else if (noble == 4){
                    color = Color.parseColor("#bfa3ff");
                } else if (noble == 5){
                    color = Color.parseColor("#70fdff");
                } else if (noble == 6){//6：公爵
                    color = Color.parseColor("#ff674d");
                } else {//7：国王及其他
                    color = Color.parseColor("#fff06b");
                }
            }
        }
        return color;
    }

    /**
     * 获取当前正确显示的ID
     *
     * @param noble
     * @param nobleLevel
     * @param openInvisible
     * @param curGoodErbanNo 靓号
     * @param defaultid
     * @return
     */
    public static long getDisplayId(int noble, int nobleLevel, boolean openInvisible, long curGoodErbanNo, long defaultid) {
        long id = defaultid;
        //如果是贵族等级大于等于6、打开隐身开关且有靓号，则显示靓号，否则显示默认ID
        if (nobleLevel > 0 && noble >= 6 && openInvisible && curGoodErbanNo > 0) {
            id = curGoodErbanNo;
        }
        return id;
    }

    /**
     * 获取贵族开通通知背景
     *
     * @param noble
     * @return
     */
    public static int getNobleOpenNotifyBg(int noble) {
        // Only tiers 6 and 7 have open-notify backgrounds; nobleLevel is not checked here, and
        // every other tier gives 0.
        if (6 == noble) {    //公爵
            return R.mipmap.bg_room_open_noble_gongjue_notify;
        } else if (7 == noble) {    //国王
            return R.mipmap.bg_room_open_noble_guowang_notify;
        }
        return 0;
    }


    /**
     * 获取贵族通知Header
     *
     * @param noble
     * @return
     */
    public static int getNobleNotifyHeader(int noble) {
        // Same tier rule as getNobleOpenNotifyBg: 6 and 7 have headers, anything else gives 0.
        if (6 == noble) {    //公爵
            return R.drawable.bg_room_open_duke_notify_header;
        } else if (7 == noble) {    //国王
            return R.drawable.bg_room_open_king_notify_header;
        }
        return 0;
    }

    private static int getRoomMode2() {
        // Reads the live mode on every call; nothing is cached, so results follow the room as it
        // changes.
        return RoomDataManager.get().getRoomMode();
    }

    public static int getCurrentRoomBackground() {

        // Reads the current room's mode; here modes 6, 7 and unknown values all give the party
        // background, whereas getRoomBackgroundForMode maps 6 and 7 to their own backgrounds and
        // unknown values to the audio prepare background.
        int currentRoomMode2 = getRoomMode2();
        switch (currentRoomMode2) {
            case 0:
                return R.drawable.bg_party_room;
            case 2:
                return R.drawable.bg_roommode_dating;
            case 3:
                return R.drawable.bg_roommode_wedding;
            case 5:
                return R.drawable.room_bd_bg;
            case 8:
                return R.drawable.bg_roommode_birthday;
            case 9:
                return R.drawable.bg_king_room_mode;
            case 10:
                return R.drawable.bg_lucky_room_mode;
            default:
                return R.drawable.bg_party_room;
        }
    }

    /**
     * 根据房间模式获取房间背景
     *
     * @param roomMode
     * @return
     */
    public static int getRoomBackgroundForMode(int roomMode) {
        // Depends only on the argument, so it can describe a room that is not the current one.
        switch (roomMode) {
            case 0:
                return R.drawable.bg_party_room;
            case 2:
                return R.drawable.bg_roommode_dating;
            case 3:
                return R.drawable.bg_roommode_wedding;
            case 8:
                return R.drawable.bg_roommode_birthday;
            case 9:
                return R.drawable.bg_king_room_mode;
            case 10:
                return R.drawable.bg_lucky_room_mode;
            case 5:
                return R.drawable.room_bd_bg;
            case 6:
                return R.drawable.room_ych_bg;
            case 7:
                return R.drawable.room_ktv_bg;
            default:
                return R.mipmap.ic_live_prepare_audio_background;
        }
    }

    /**
     * 获取10人麦位预览图标
     *
     * @return
     */
    public static int getSeatsPreviewIcon10(int roomMode) {
        // Only mode 8 has a distinct 10-seat preview; mode 0 and all others share the default
        // icon.
        switch (roomMode) {
            case 0:
                return R.drawable.icon_seats_preview_10;
            case 8:
                return R.drawable.icon_birth_seats_preview_10;
            default:
                return R.drawable.icon_seats_preview_10;
        }
    }

    //15人
    public static int getSeatsPreviewIcon15(int roomMode) {
        // Same mapping as the 10-seat version, for 15 seats.
        switch (roomMode) {
            case 0:
                return R.drawable.icon_seats_preview_15;
            case 8:
                return R.drawable.icon_birth_seats_preview_15;
            default:
                return R.drawable.icon_seats_preview_15;
        }
    }

    //预览页背景
    public static int getPartySeatsPreview(int roomMode) {
        // Only mode 0 gets the party preview background; every other mode shares one.
        switch (roomMode) {
            case 0:
                return R.drawable.bg_party_seats_preview;
            default:
                return R.drawable.bg_seats_preview;
        }
    }

    /**
     * 是否是国王贵族
     *
     * @param noble
     * @param nobleLevel
     * @return
     */
    public static boolean isKingNobleActive(int noble, int nobleLevel) {
        // True only for tier 7 with nobleLevel above zero; the invisibility switch is not
        // considered.
        return noble==7
                && nobleLevel > 0;
    }

    /**
     * 是否是公爵及以上贵族并且打开隐身
     *
     * @param noble
     * @param openInvisible
     * @param nobleLevel
     * @return
     */
    public static boolean isNobleInvisible(int noble, boolean openInvisible, int nobleLevel) {
        // This is the same condition written inline in getDisplayAvatar, getDisplayNick,
        // getNickColor and getDisplayId; changing the rule means changing all of them together.
        return noble >= 6 && openInvisible && nobleLevel > 0;
    }

    /**
     * 是否是公爵及以上贵族
     *
     * @param noble
     * @param nobleLevel
     * @return
     */
    public static boolean isDukeOrAbove(int noble, int nobleLevel) {
        // Tier 6 or 7 with an active level, whether or not invisibility is on.
        return noble >= 6 && nobleLevel > 0;
    }

    /**
     * Whether the user holds a noble (vip) tier that has not run out.
     */
    public static boolean isVipValid(int noble, int nobleLevel) {
        // Any positive tier counts, as long as nobleLevel is also positive.
        return noble > 0 && nobleLevel > 0;
    }
}
