/*
 * Holds one chat-room message as a RoomMsgItem. It carries a room id, text content, route, sender
 * member, typed attachment, @-mention target and translation text, filled through setters or the
 * two-argument and four-argument constructors. getMsgShowType derives a display type from route
 * and, for sendMessageReport, from the attachment's first and second values, then caches it in
 * msgShowType so later calls skip the lookup. The cache is only filled while it holds -1, so set
 * route and attachment before the first getMsgShowType call, or call setMsgShowType(-1) after
 * changing them.
 */
package com.pelridor.xchat_core.liveroom.im.model.bean;

import com.pelridor.xchat_core.im.custom.bean.CustomAttachment;

import roommsg.RoomMsgItem;

public class IMRoomMessage extends RoomMsgItem {
    /**
     * Starts as an empty string rather than null, so getId returns non-null until setId is called
     * with null.
     */
    private String id = "";
    /**
     * 房间
     */
    private String room_id;

    private String content;

    /**
     * im 发送消息类型
     */
    private String route;

    /**
     * 成员
     */
    private IMRoomMember imRoomMember;

    /**
     * 对应不同消息类型的属性
     */
    private CustomAttachment attachment;

    //消息类型定制
    private int msgShowType = -1;

    private int second;
    private String translateText;

    //------------------------- @人 -------------------------
    //当被@时，@人人的uid
    public long atUid;
    //被@人的昵称
    public String atNick;
    //---------------------------------------------------
    public boolean isHistory = false;

    public boolean isOtherEnterMsg = false;

    /**
     * Factory that returns a new empty message, the same as the no-argument constructor; id stays
     * empty and the display type stays unresolved at -1.
     */
    public static IMRoomMessage generate() {
        return new IMRoomMessage();
    }

    public IMRoomMessage(String room_id, String content) {
        this.room_id = room_id;
        this.content = content;
    }

    /**
     * Builds a message that @-mentions one user; atUid and atNick are stored as given and are not
     * checked against content.
     */
    public IMRoomMessage(String room_id, String content, long atUid, String atNick) {
        this.room_id = room_id;
        this.content = content;
        this.atUid = atUid;
        this.atNick = atNick;
    }

    public IMRoomMessage() {
    }

    public CustomAttachment getAttachment() {
        return attachment;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public IMRoomMember getImRoomMember() {
        return imRoomMember;
    }

    /**
     * 首次调用时根据 route 与 attachment 的类型计算展示类型并缓存
     */
    @Override
    public int getMsgShowType() {
        // -1 is the unresolved marker: the type is computed only while the field still holds -1,
        // and the stored value is returned from then on. Route comparisons ignore case, and a null
        // route matches none of them and falls to the final else, giving 1.
        if (msgShowType == -1) {
            if ("ChatRoomTip".equalsIgnoreCase(route)) {
                msgShowType = 1;
            } else if ("sendTextReport".equalsIgnoreCase(route)) {
                msgShowType = 2;
            } else if ("chatRoomMemberIn".equalsIgnoreCase(route)) {
                msgShowType = 6;
            } else if ("sendMessageReport".equalsIgnoreCase(route)) {
                // Only sendMessageReport looks at the attachment, and without one it gets 1. With
                // one, the first value picks a branch, and for 32, 62, 65, 100041, 100050, 74, 77
                // and 76 the second value refines it; for example, first 62 with second 2 gives 5,
                // while first 62 with second 7 gives 1.
                if (attachment != null) {
                    if (attachment.getFirst() == 19
                            || attachment.getFirst() == 4
                            || attachment.getFirst() == 29) {
                        msgShowType = 1;
                    } else if (attachment.getFirst() == 8
                            || attachment.getFirst() == 51
                            || attachment.getFirst() == 73
                            || attachment.getFirst() == 68) {
                        msgShowType = 2;
                    } else if (attachment.getFirst() == 230) {
                        msgShowType = 11;
                    } else if (attachment.getFirst() == 3
                            || attachment.getFirst() == 12
                            || attachment.getFirst() == 9) {
                        msgShowType = 3;
                    } else if (attachment.getFirst() == 32) {
                        if (attachment.getSecond() == 1
                                || attachment.getSecond() == 2
                                || attachment.getSecond() == 3) {
                            msgShowType = 2;
                        } else {
                            msgShowType = 1;
                        }
                    } else if (attachment.getFirst() == 62) {
                        if (attachment.getSecond() == 1) {
                            msgShowType = 2;
                        } else if (attachment.getSecond() == 2) {
                            msgShowType = 5;
                        } else {
                            msgShowType = 1;
                        }
                    } else if (attachment.getFirst() == 65) {
                        if (attachment.getSecond() == 2) {
                            msgShowType = 2;
                        } else {
                            msgShowType = 1;
                        }
                    } else if (attachment.getFirst() == 19) {
                        msgShowType = 1;
                    } else if (attachment.getFirst() == 28) {
                        msgShowType = 5;
                    } else if (attachment.getFirst() == 69) {
                        msgShowType = 1;
                    } else if (attachment.getFirst() == 100022
                            || attachment.getFirst() == 100025
                            || attachment.getFirst() == 100027
                            || attachment.getFirst() == 100028) {
                        msgShowType = 1;
                    } else if (attachment.getFirst() == 100038
                            || (attachment.getFirst() == 100041
                            && attachment.getSecond() == 1)) {
                        msgShowType = 1;
                    } else if (attachment.getFirst() == 100050
                            && (attachment.getSecond() == 5)) {
                        // 100050 gives 7 only with second 5. If the first value matches no branch,
                        // or matches only part of a compound condition (say 100050 with second 4),
                        // msgShowType stays -1, so the method returns -1 and redoes the whole
                        // lookup on every call.
                        msgShowType = 7;
                    } else if (attachment.getFirst() == 74
                            && (attachment.getSecond() == 1)) {
                        msgShowType = 8;
                    } else if (attachment.getFirst() == 77
                            && (attachment.getSecond() == 1)) {
                        msgShowType = 10;
                    } else if (attachment.getFirst() == 76
                            && (attachment.getSecond() == 1)) {
                        msgShowType = 9;
                    }
                } else {
                    msgShowType = 1;
                }
            } else {
                msgShowType = 1;
            }
        }
        return msgShowType;
    }

    public String getRoomId() {
        return room_id;
    }

    public String getRoute() {
        return route;
    }

    public int getSecond() {
        return second;
    }

    public String getTranslateText() {
        return translateText;
    }

    public void setAttachment(CustomAttachment attachment) {
        this.attachment = attachment;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImRoomMember(IMRoomMember imRoomMember) {
        this.imRoomMember = imRoomMember;
    }

    /**
     * Overrides the cached display type; passing -1 makes the next getMsgShowType recompute it
     * from route and attachment.
     */
    public void setMsgShowType(int msgShowType) {
        this.msgShowType = msgShowType;
    }

    /**
     * Sets room_id, the same field that getRoomId returns.
     */
    public void setRoomId(String uid) {
        this.room_id = uid;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setTranslateText(String translateText) {
        this.translateText = translateText;
    }

    @Override
    public String toString() {
        // Prints atUid and atNick under the labels uid and nick, and leaves out id, second,
        // translateText and the isHistory and isOtherEnterMsg flags.
        return "IMRoomMessage{" +
                "room_id='" + room_id + '\'' +
                ", content='" + content + '\'' +
                ", route='" + route + '\'' +
                ", imRoomMember=" + imRoomMember +
                ", attachment=" + attachment +
                ", msgShowType=" + msgShowType +
                ", uid=" + atUid +
                ", nick=" + atNick +
                '}';
    }
}
