/*
 * Fixed set of room function constants with no fields or methods, so each value carries only its
 * name and its ordinal in the order listed here.
 */
package com.ixrovio.tmxq.ui.onetoone.bean;

public enum RoomFunctionEnum {
    ROOM_REPORT,
    ROOM_SETTING,
    ROOM_MINIMIZE,
    ROOM_QUIT,
    ROOM_SHARE,
    ROOM_FEEDBACK,
    ROOM_PLAY_MUSIC,
    ROOM_SPEAK,
    ROOM_REVERSAL,
    ROOM_SOUND,
    ROOM_MIRRORING,
    ROOM_PRIVATE_CHAT,
    ROOM_TICKET,
    ROOM_VIDEO,
    ROOM_DOWN_MIC,
    ROOM_REDBAG,
    ROOM_BEAUTY,
    ROOM_POKER,
    ROOM_FRUIT,
    ROOM_777,
    ROOM_WHEEL,
    ROOM_FISH,
    ROOM_FIRSTWHEEL,
    ROOM_LLTET,
    ROOM_LUCKDRAW
}
