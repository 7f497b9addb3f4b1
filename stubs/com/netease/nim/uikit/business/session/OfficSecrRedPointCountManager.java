// Stand-in for NetEase NIM UIKit: the official accounts (secretary and follow notices) whose chats the app treats apart, and the
// count of their unread marks cleared on the message tab.
package com.netease.nim.uikit.business.session;

public class OfficSecrRedPointCountManager {
    private static String officSecrAccount = "0";
    private static String officFollowAccount = "0";
    private static int redCountDelNum;

    /** Sets the official accounts (from the app's server configuration). */
    public static void setOfficAccounts(String secrAccount, String followAccount) {
        officSecrAccount = secrAccount;
        officFollowAccount = followAccount;
    }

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
