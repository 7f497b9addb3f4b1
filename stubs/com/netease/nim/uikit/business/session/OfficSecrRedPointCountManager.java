// Stand-in for NetEase NIM UIKit: the official accounts (secretary and follow notices) whose chats the app treats apart, and the
// count of their unread marks cleared on the message tab. No configuration or answer in the tree names these accounts, so
// they stay "0" (no account).
package com.netease.nim.uikit.business.session;

public class OfficSecrRedPointCountManager {
    private static final String officSecrAccount = "0";
    private static final String officFollowAccount = "0";
    private static int redCountDelNum;

    public static String getOfficSecrAccount() {
        return officSecrAccount;
    }

    public static String getOfficFollowAccount() {
        return officFollowAccount;
    }

    public static boolean isOfficMsgAccount(String account) {
        return account != null && (account.equals(officSecrAccount) || account.equals(officFollowAccount));
    }

    public static synchronized void addRedCountDelNum() {
        redCountDelNum++;
    }

    public static synchronized int getRedCountDelNum() {
        return redCountDelNum;
    }

    public static synchronized void resetRedCountDelNum() {
        redCountDelNum = 0;
    }
}
