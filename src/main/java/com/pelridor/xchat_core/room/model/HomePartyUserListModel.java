package com.pelridor.xchat_core.room.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.pelridor.xchat_core.manager.BaseMvpModel;
import com.pelridor.xchat_core.room.bean.ServerUserMemberInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns the room members the server lists (ServerUserMemberInfo) into chat room members: their
 * member type, their extension (the entry extension plus noble and invisibility) and its update
 * time.
 */
public class HomePartyUserListModel extends BaseMvpModel {

    public MemberType parseMemberTypeServer2Client(String type) {
        if (ServerUserMemberInfo.MEMBER_TYPE_CREATOR.equals(type)) {
            return MemberType.CREATOR;
        } else if (ServerUserMemberInfo.MEMBER_TYPE_MANAGER.equals(type)) {
            return MemberType.ADMIN;
        } else if (ServerUserMemberInfo.MEMBER_TYPE_LIMITED.equals(type)) {
            return MemberType.LIMITED;
        } else if (ServerUserMemberInfo.MEMBER_TYPE_COMMON.equals(type)) {
            return MemberType.NORMAL;
        } else if (ServerUserMemberInfo.MEMBER_TYPE_TEMPORARY.equals(type)) {
            return MemberType.GUEST;
        }
        return MemberType.UNKNOWN;
    }

    /**
     * The member's entry extension (JSON text, may be empty) with the keys the room reads of a
     * member: vipId, vipDate, isInvisible (1 or 0) and invisibleUid.
     */
    public Map<String, Object> parseMemberExtServer2Client(String ext, int vipId, int vipDate, int isInvisible, long invisibleUid) {
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(ext)) {
            try {
                Map<String, Object> parsed = JSON.parseObject(ext);
                if (parsed != null) {
                    map.putAll(parsed);
                }
            } catch (Exception ignored) {
                // an extension that is no JSON object carries nothing to keep
            }
        }
        map.put("vipId", vipId);
        map.put("vipDate", vipDate);
        map.put("isInvisible", isInvisible);
        map.put("invisibleUid", invisibleUid);
        return map;
    }

    /** The member's update time: the extension's updateTime, else the time they entered. */
    public void parseChatRoomMemberUpdateTime(Map<String, Object> map, ChatRoomMember member) {
        Object updateTime = map == null ? null : map.get("updateTime");
        if (updateTime instanceof Number) {
            member.setUpdateTime(((Number) updateTime).longValue());
        } else {
            member.setUpdateTime(member.getEnterTime());
        }
    }
}
