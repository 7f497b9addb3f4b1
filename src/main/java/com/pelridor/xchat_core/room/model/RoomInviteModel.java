/*
 * Builds pages of room members for an invite list. The first page joins up to 500 online members
 * with the first guest page. Each later page fetches ROOM_MEMBER_SIZE guests from the caller's
 * time anchor.
 */
package com.pelridor.xchat_core.room.model;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;

import io.reactivex.functions.BiFunction;

/**
 * 房间邀请列表用户Model
 */
public class RoomInviteModel extends RoomBaseModel {

    /**
     * 获取房间内的用户列表<br />
     * page为1时合并在线用户列表和嘉宾列表返回，否则按时间戳获取嘉宾列表
     *
     * @param page     当前请求页数
     * @param timetag  当前请求时间戳
     */
    public Single<List<ChatRoomMember>> getPageMembers(int page, long timetag) {

        // Building these Singles sends nothing, since the member query runs only on subscription.
        // On pages other than 1 they are dropped unused.
        Single<List<ChatRoomMember>> onlineNormalSource = queryOnlineList(500);
        Single<List<ChatRoomMember>> normalSource = queryGuestList(ROOM_MEMBER_SIZE, 0L);

        if (page == 1) {
            //把数据拼一起返回
            return Single.zip(
                    onlineNormalSource,
                    normalSource,
                    new BiFunction<List<ChatRoomMember>, List<ChatRoomMember>, List<ChatRoomMember>>() {
                        @Override
                        public List<ChatRoomMember> apply(List<ChatRoomMember> chatRoomMembers, List<ChatRoomMember> members) throws Exception {
                            // Online members come first, then guests, and an empty result is
                            // skipped. A member found by both queries is not deduplicated, and if
                            // either query fails, zip fails the whole page.
                            List<ChatRoomMember> memberList = new ArrayList<>();
                            if (!CollectionUtils2.isEmpty(chatRoomMembers)) {
                                memberList.addAll(chatRoomMembers);
                            }
                            if (!CollectionUtils2.isEmpty(members)) {
                                memberList.addAll(members);
                            }
                            return memberList;
                        }
                    }
            );
        }

        // Every page other than 1, including 0 or a negative value, takes this guest query with
        // timetag as the anchor.
        return queryGuestList(ROOM_MEMBER_SIZE, timetag);
    }
}
