/*
 * Describes one selectable function item: an icon and a title passed as ints, an item type taken
 * from the FUNC_ constants, and an optional unread count and tag flag. Only the five-argument
 * constructor sets the two extras. No field has a setter, so changing an item means building a new
 * one.
 */
package com.pelridor.xchat_core.room.bean;

import android.annotation.SuppressLint;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FunctionItem {
    /**
     * The values cover 0 to 26 without repeats, with 16 declared last as FUNC_TYPE_LIVE.
     * FUNC_TYPE_WHEEL and FUNC_TYPE_ROTARY share the label 转盘 but are different values, and
     * nothing here stops a new constant from reusing a taken number.
     */
    public static final int FUNC_TYPE_WHEEL = 0;    // 转盘
    public static final int FUNC_TYPE_FRUIT = 1;    // 水果机
    public static final int FUNC_TYPE_PK = 2;       // PK
    public static final int FUNC_TYPE_ZONE = 3;     // 分区
    public static final int FUNC_TYPE_ADMIN = 4;    // 管理员
    public static final int FUNC_TYPE_BLACK = 5;    // 黑名单
    public static final int FUNC_TYPE_CHARM = 6;    // 魅力值
    public static final int FUNC_TYPE_INVITE = 7;   // 邀请好友
    public static final int FUNC_TYPE_POKER = 8;    // 扑克
    public static final int FUNC_TYPE_LUCKY = 9;    // 幸运
    public static final int FUNC_TYPE_BIG_LUCKY_WHEEL = 10;    // 大转盘
    public static final int FUNC_TYPE_ENTER_ANIM_SWITCH = 11;   // 进场特效开关
    public static final int FUNC_TYPE_FERRIS_WHEEL = 12;   // 摩天轮
    public static final int FUNC_TYPE_HOUSE_PK = 13;   // 房间pk
    public static final int FUNC_TYPE_MUSIC = 14;      // 音乐
    public static final int FUNC_TYPE_PHOTO = 15;      // 相册
    public static final int FUNC_TYPE_ROTARY = 17;     // 转盘
    public static final int FUNC_FISHING = 18;         // 钓鱼
    public static final int FUNC_WHATSAPP_SHARE = 19;  // WhatsApp分享
    public static final int FUNC_MSG = 20;   // 消息
    public static final int FUNC_TYPE_HAPPY_EVERYONE = 21;   // 欢乐全场
    public static final int FUNC_TYPE_GIFT_SOUND = 22;   // 设置礼物音效
    public static final int FUNC_TYPE_SHOP = 23;   // 商店
    public static final int FUNC_TYPE_SEATS = 24;        // 座位
    public static final int FUNC_TYPE_LINK = 25;     //房间连麦
    public static final int FUNC_TYPE_VIP_SEATS = 26;     //vip专属坐席
    public static final int FUNC_TYPE_LIVE = 16;
    /**
     * icon and title are stored unchanged from the constructor, and nothing checks what they refer
     * to.
     */
    private final int icon;
    private final int title;
    private final int itemType;
    /**
     * The three-argument constructor leaves this at 0 and tagEnable at false.
     */
    private int unreadCount = 0;        // 未读数字
    private boolean tagEnable = false;  // 小图标开关

    public FunctionItem(int icon, int title,
                        int type) {
        this.icon = icon;
        this.title = title;
        this.itemType = type;
    }

    public FunctionItem(int icon, int title,
                        int type, int unreadCount, boolean tagEnable) {
        this.icon = icon;
        this.title = title;
        this.itemType = type;
        this.unreadCount = unreadCount;
        this.tagEnable = tagEnable;
    }

    public int getIcon() {
        return icon;
    }

    public int getItemType() {
        return itemType;
    }

    public int getTitle() {
        return title;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean isTagEnable() {
        return tagEnable;
    }

    /**
     * Prints only icon and title, so icon 3 and title 7 give "FunctionItem{icon=3, title=7}";
     * itemType, unreadCount and tagEnable never appear.
     */
    @Override
    public String toString() {
        return "FunctionItem{" +
                "icon=" + icon +
                ", title=" + title +
                '}';
    }

    /**
     * SOURCE retention drops the annotation at compile time, so it only guides source tools; the
     * SuppressLint turns off Android lint's UniqueConstants check on it.
     */
    @SuppressLint("UniqueConstants")
    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemType {
    }
}
