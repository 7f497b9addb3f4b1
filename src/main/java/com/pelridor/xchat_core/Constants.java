package com.pelridor.xchat_core;

import java.util.List;

/**
 * Values the server's configuration sets and several screens read: audit mode, the turntable
 * shares, the amounts offered for room and world "valnoTo" rewards and its medal picture.
 */
public class Constants {
    /** While the store build is under review, paid calls and games are hidden. */
    public static boolean isAndroidAuditMode = false;

    /** Share of the turntable pot paid to the winner and to the one who launched it ("0.5"). */
    public static String turntableProportion = "0";
    public static String turntableLaunchProportion = "0";

    public static List<String> roomValnoToGolds;
    public static List<String> allRoomValnoToGolds;
    public static List<String> valnoToNum;
    public static String valnoToMedalPic = "";

    /** Wealth level from which the gift button shows in private chats. */
    public static int p2PGiftEntryWealthLv;
}
