/*
 * Carries the parameters of one gift-sending request as public mutable fields with preset
 * defaults, plus a nested enum for the send type and a text form of the scalar fields.
 */
package com.pelridor.xchat_core.gift;

import java.util.List;

public class GiftSendReq {
    //送礼类型
    public GiftSendReqType giftSendReqType = GiftSendReqType.Unknow;
    public long targetUid;
    //房间角色id
    public long roomUid;
    //房间id
    public long roomId;
    //连发成功时用的id
    public long comboId = 0;
    //起始连发值
    public int comboRangStart = 0;
    //结束连发值
    public int comboRangEnd = 0;
    public int giftNum = 0;
    //礼物信息
    public GiftInfo giftInfo;
    /**
     * No initializer, so this list stays null until a caller assigns it.
     */
    public List<Long> micAccountList;

    /**
     * 送礼类型
     */
    public enum GiftSendReqType {
        /**
         * Default value of giftSendReqType when a caller sets no type.
         */
        Unknow,
        //单独麦上
        Single,
        //多个麦非全麦
        MultiNoAllMic,
        //全麦
        AllMic,
        //公屏
        PublicScreen,
        AllUser
    }

    @Override
    public String toString() {

        // Only the scalar fields are included; giftInfo and micAccountList are left out of the
        // text.
        return "{"
                + "giftSendReqType=" + giftSendReqType
                + ", targetUid=" + targetUid
                + ", roomUid=" + roomUid
                + ", roomId=" + roomId
                + ", comboId=" + comboId
                + ", comboRangStart=" + comboRangStart
                + ", comboRangEnd=" + comboRangEnd
                + ", giftNum=" + giftNum
                + "}";
    }
}
