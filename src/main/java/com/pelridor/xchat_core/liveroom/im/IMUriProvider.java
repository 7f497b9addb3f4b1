/*
 * Builds server endpoint URLs for live-room features by appending a fixed path to JAVA_WEB_URL,
 * which it inherits from UrlConstants. Every method is static, takes no arguments and keeps no
 * state. Each call therefore returns a new string built from the current value of JAVA_WEB_URL.
 */
package com.pelridor.xchat_core.liveroom.im;

import com.pelridor.erban.libcommon.constant.UrlConstants;

public class IMUriProvider extends UrlConstants {


    public static String getFetchRoomMembersUrl() {
        // If JAVA_WEB_URL is B, this returns B followed by "/imroom/v1/fetchRoomMembers". The path
        // brings its own leading slash, so a base ending in a slash would produce a double slash.
        return JAVA_WEB_URL.concat("/imroom/v1/fetchRoomMembers");
    }

    public static String getFetchRoomMembersWithVip() {
        return JAVA_WEB_URL.concat("/imroom/v1/fetchRoomMembersWithVip");
    }


    public static String getRoomBlackListUrl() {
        return JAVA_WEB_URL.concat("/imroom/v1/fetchRoomBlackList");
    }

    public static String getRoomMuteListUrl() {
        return JAVA_WEB_URL.concat("/imroom/v1/fetchRoomMuteList");
    }

    public static String getCheckPushAuth() {
        return JAVA_WEB_URL.concat("/imroom/v1/checkPushAuth");
    }

    public static String getMarkChatRoomManager() {
        return JAVA_WEB_URL.concat("/imroom/v1/markChatRoomManager");
    }

    public static String getRoomManagersUrl() {
        return JAVA_WEB_URL.concat("/imroom/v1/fetchRoomManagers");
    }

    public static String getKickMemberUrl() {
        return JAVA_WEB_URL.concat("/imroom/v1/kickMember");
    }


    public static String getMarkBlackList() {
        return JAVA_WEB_URL.concat("/imroom/v1/markChatRoomBlackList");
    }


    @Deprecated
    public static String getIMRoomInfoUrl() {
        return JAVA_WEB_URL.concat("/room/get");
    }

    /**
     * The kick-list paths sit under /inner/im rather than the /imroom/v1 prefix used by the
     * member, black-list and mute-list getters above.
     */
    public static String getRoomKickOutListUrl() {
        return JAVA_WEB_URL.concat("/inner/im/fetchRoomKickList");
    }

    public static String removeRoomKickOutListUrl() {
        return JAVA_WEB_URL.concat("/inner/im/rmRoomKickList");
    }

    public static String getStartPlayRoomUrl() {
        return JAVA_WEB_URL.concat("/room/personal/startPlayRoom");
    }

    public static String getStopPlayRoomUrl() {
        return JAVA_WEB_URL.concat("/room/personal/stopPlayRoom");
    }

    /**
     * Unlike the other getters, this path names an HTML page rather than an API action.
     */
    public static String getRoomPlayInfoUrl() {
        return JAVA_WEB_URL.concat("/ttyy/room_statistics/index.html");
    }

    public static String getRoomAdmireUrl() {
        return JAVA_WEB_URL.concat("/room/personal/admire");
    }

    public static String getRoomAdmireCountUrl() {
        return JAVA_WEB_URL.concat("/room/personal/getAdmireCount");
    }

    public static String getApplyWaitQueueUrl() {
        return JAVA_WEB_URL.concat("/room/mic/applyWaitQueue");
    }

    //邀请不在房间的用户进房接口
    public static String getInviteEnterRoomUrl() {
        return JAVA_WEB_URL.concat("/room/mic/requestNoRoomUser");
    }

    //视频房邀请上麦接口
    public static String getInviteUpMicroOnVideoRoomUrl() {
        return JAVA_WEB_URL.concat("/room/mic/passmic");
    }
}
