/*
 * Builds the gift panel's recipient list and sends room gift, combo gift, headwear and one-to-one
 * gift requests. getGiftTypePosition maps a GiftType to a fixed panel index. getTopUserAvatarList
 * combines RoomDataManager's mic queue, the room owner and a target uid into the recipients shown
 * at the top of the panel. The room send methods add the signed-in uid and ticket from IAuthCore
 * and the current room's type to the common parameters, then post through HttpManager. On success
 * they mark the returned GiftReceiveInfo as an API result and broadcast it on FlowContext as a
 * single or multi gift message. On failure they run checkIsCoinNotEnough, which can post the
 * required coin amount on LiveEventBus.
 */
package com.pelridor.xchat_core.gift;

import android.text.TextUtils;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.erban.libcommon.utils.NumberFormatUtils;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.flow.FlowContext;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import com.pelridor.xchat_core.manager.BaseMvpModel;
import com.pelridor.xchat_core.pay.IPayCore;
import com.pelridor.xchat_core.result.GiftRecieveInfoResult;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.queue.bean.MicMemberInfo;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.pelridor.erban.libcommon.listener.ResultCallback;
import params.CommonParams;

public class RoomGiftModel extends BaseMvpModel {

    /**
     * 获取礼物在礼物面板的位置
     */
    public int getGiftTypePosition(GiftType type) {
        // Each listed type maps to a fixed index. Any other type, including Unknow or a null
        // argument, falls through to 2, the same index as Normal.
        if (type == GiftType.Package) {
            return 1;
        } else if (type == GiftType.Normal) {
            return 2;
        } else if (type == GiftType.Box) {
            return 4;
        } else if (type == GiftType.Exclusive) {
            return 10;
        } else if (type == GiftType.BosomFriend) {
            return 11;
        } else if (type == GiftType.Celebrity) {
            return 3;
        } else if (type == GiftType.Country) {
            return 8;
        }
        return 2;
    }

    public List<MicMemberInfo> getTopUserAvatarList(boolean onlyOwer, IMRoomMember imRoomMember) {

        // Convenience overload that takes the uid, VIP fields and invisibility from the member;
        // the account string is converted through NumberFormatUtils.toLong.
        return getTopUserAvatarList(
                onlyOwer,
                NumberFormatUtils.toLong(imRoomMember.getAccount()),
                imRoomMember.getVipId(),
                imRoomMember.getVipDate(),
                imRoomMember.isInvisible()
        );
    }

    /**
     * 获取头像列表
     */
    public List<MicMemberInfo> getTopUserAvatarList(boolean onlyOwer, long uid, int vipId, int vipDate,
                                                    boolean isInvisible) {
        // memberInfoList is the list returned. In the mic path below, the owner entry (if one is
        // added) is placed first, followed by either the lone target entry or every mic member.
        List<MicMemberInfo> memberInfoList = new ArrayList<MicMemberInfo>();
        // The onlyOwer path returns at most one entry: the given uid, or the room owner when uid
        // is 0 or less.
        if (onlyOwer) {
            MicMemberInfo itemMember = new MicMemberInfo();
            // When uid is the signed-in user by isUserSelf, the list comes back empty, so a user
            // is never offered as their own recipient.
            if (uid > 0) {
                if (RoomDataManager.get().isUserSelf(uid)) {
                    return memberInfoList;
                } else {
                    itemMember.setUid(uid);
                    // -2 marks an entry built from the uid argument rather than from a seat. Owner
                    // fallback entries use -1, and seated members use their queue key.
                    itemMember.setMicPosition(-2);
                    itemMember.setVipId(vipId);
                    itemMember.setVipDate(vipDate);
                    itemMember.setInvisible(isInvisible);
                }
                itemMember.setSelect(true);

                // retrieve information from room manager
                IMRoomQueueInfo member = RoomDataManager.get().getRoomQueueMemberInfoByAccount(String.valueOf(uid));
                if (member != null && member.mChatRoomMember != null) {
                    itemMember.setNick(member.mChatRoomMember.getNick());
                    itemMember.setAvatar(member.mChatRoomMember.getAvatar());
                } else {
                    UserInfo userInfo = CoreNotifier.getCore(IUserCore.class).getCacheUserInfoByUid(uid, false);

                    if (userInfo == null) {
                        itemMember.setAvatar("");
                        itemMember.setNick("");
                    } else {
                        itemMember.setAvatar(userInfo.getAvatar());
                        itemMember.setNick(userInfo.getNick());
                    }
                }
                memberInfoList.add(itemMember);
            } else {
                // With no positive uid, the room owner's default member is used instead. The owner
                // is skipped when that member is null or is the signed-in user, which leaves the
                // list empty.
                IMRoomMember _member = RoomDataManager.get().getRoomOwnerDefaultMemberInfo();
                if (_member != null && !RoomDataManager.get().isUserSelf(_member.getAccount())) {
                    itemMember.setRoomOwnner(true);
                    itemMember.setUid(Long.valueOf(_member.getAccount()));
                    itemMember.setNick(_member.getNick());
                    itemMember.setAvatar(_member.getAvatar());
                    itemMember.setVipId(_member.getVipId());
                    itemMember.setVipDate(_member.getVipDate());
                    itemMember.setInvisible(_member.isInvisible());
                    itemMember.setMicPosition(-1);
                    // Inside this branch uid is never positive, so the expression always selects
                    // the owner entry.
                    itemMember.setSelect(uid > 0 ? false : true);

                    memberInfoList.add(itemMember);
                }
            }

            return memberInfoList;
        }

        // Mic members are collected separately because they are only added to the result when the
        // target is seated or no target was given.
        List<MicMemberInfo> memberInfoList2 = new ArrayList<MicMemberInfo>();

        boolean hasRoomOwnner = false;
        boolean hasSelf = false;
        // Walks the mic queue map by index. keyAt(i) serves both to fetch the entry and as the
        // member's mic position. Entries with no queue info, no member or an empty account are
        // skipped.
        for (int i = 0; i < RoomDataManager.get().mMicQueueMemberMap.size(); i++) {
            IMRoomQueueInfo imRoomQueueInfo = RoomDataManager.get().mMicQueueMemberMap.get(RoomDataManager.get().mMicQueueMemberMap.keyAt(i));
            if (imRoomQueueInfo == null) {
                continue;
            }
            IMRoomMember chatRoomMember = imRoomQueueInfo.mChatRoomMember;
            if (chatRoomMember == null || TextUtils.isEmpty(chatRoomMember.getAccount())) {
                continue;
            }
            MicMemberInfo info = new MicMemberInfo();
            // is this my user id
            if (chatRoomMember.getAccount().equals(String.valueOf(uid))) {
                hasSelf = true;
                info.setSelect(true);
            }
            // is this room owner
            if (RoomDataManager.get().isRoomOwner(chatRoomMember.getAccount())) {
                hasRoomOwnner = true;
                info.setRoomOwnner(true);
            }

            info.setNick(chatRoomMember.getNick());
            info.setAvatar(chatRoomMember.getAvatar());
            info.setMicPosition(RoomDataManager.get().mMicQueueMemberMap.keyAt(i));
            info.setUid(NumberFormatUtils.toLong(chatRoomMember.getAccount()));

            memberInfoList2.add(info);
        }

        // When the owner holds no seat, a default owner entry at position -1 is put at the head of
        // the result. It is selected only when no positive target uid was given.
        if (!hasRoomOwnner) {
            IMRoomMember member = RoomDataManager.get().getRoomOwnerDefaultMemberInfo();
            if (member != null) {
                MicMemberInfo itemMember = new MicMemberInfo();
                itemMember.setRoomOwnner(true);
                itemMember.setUid(Long.valueOf(member.getAccount()));
                itemMember.setNick(member.getNick());
                itemMember.setAvatar(member.getAvatar());
                itemMember.setVipId(member.getVipId());
                itemMember.setVipDate(member.getVipDate());
                itemMember.setInvisible(member.isInvisible());
                itemMember.setMicPosition(-1);
                itemMember.setSelect(uid > 0 ? false : true);

                memberInfoList.add(itemMember);
            }
        }
        // Example: with uid 1234 not seated, the result is the owner entry (if the owner is
        // unseated) plus a single selected entry for 1234, and the mic members are dropped. With
        // 1234 seated, or uid 0, the owner entry is followed by all mic members.
        if (uid > 0 && !hasSelf) {
            MicMemberInfo itemMember = new MicMemberInfo();
            itemMember.setUid(uid);
            itemMember.setMicPosition(-2);
            itemMember.setVipId(vipId);
            itemMember.setVipDate(vipDate);
            itemMember.setInvisible(isInvisible);

            // An unseated target takes its profile only from the user cache, so its nick and
            // avatar are empty strings when the cache has no entry.
            UserInfo userInfo = CoreNotifier.getCore(IUserCore.class).getCacheUserInfoByUid(uid, false);

            if (userInfo == null) {
                itemMember.setAvatar("");
                itemMember.setNick("");
            } else {
                itemMember.setAvatar(userInfo.getAvatar());
                itemMember.setNick(userInfo.getNick());
            }
            itemMember.setSelect(true);
            memberInfoList.add(itemMember);
        } else {
            memberInfoList.addAll(memberInfoList2);
        }

        return memberInfoList;
    }

    /**
     * 点对点房间礼物
     */
    public void sendRoomSingleRoomGift(GiftInfo giftInfo, long targetUid, long roomUid, int giftNum, ResultCallback<GiftReceiveInfo> callback) {
        // Common parameters are extended with the signed-in uid and ticket from IAuthCore on every
        // call, so the request always carries the current session.
        Map<String, String> params = CommonParams.getCommonParams();
        long currentUid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        String ticket = CoreNotifier.getCore(IAuthCore.class).getTicket();
        params.put("giftId", "" + giftInfo.getGiftId());
        params.put("targetUid", "" + targetUid);
        params.put("uid", "" + currentUid);
        params.put("ticket", ticket);
        params.put("roomUid", "" + roomUid);
        //赠送礼物数量
        params.put("giftNum", "" + giftNum);

        // type is "1" when the target uid equals the room's uid and "3" for any other target.
        if (targetUid == roomUid) {
            params.put("type", "1");

        } else {
            params.put("type", "3");

        }


        // roomType is sent only while a current room exists. Outside a room the key is simply
        // absent.
        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (roomInfo != null) {
            params.put("roomType", "" + roomInfo.getType());
        }

        HttpManager.getInstance().postCall(UrlConstants.sendGiftV3(), params, new HttpManager.HttpCallback<GiftRecieveInfoResult>() {

            @Override
            public void onError(Exception e) {
                // A transport error reaches the caller as code -1 with the exception's message.
                if (callback != null) {
                    callback.onFail(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(GiftRecieveInfoResult response) {
                // On success the data is marked as an API result and broadcast. Two or more target
                // uids send onReceiveMultiGiftMsg, while a null, empty or single-entry list sends
                // onReceiveGiftMsg. The callback then receives the data even when it is null.
                if (response.isSuccess()) {
                    if (response.getData() != null) {
                        response.getData().setApiRequest(true);
                        if (response.getData().getTargetUids() != null
                                && response.getData().getTargetUids().size() >= 2) {
                            FlowContext.send("onReceiveMultiGiftMsg", response.getData());
                        } else {
                            FlowContext.send("onReceiveGiftMsg", response.getData());
                        }
                    }
                    if (callback != null) {
                        callback.onSuccess(response.getData());
                    }
                } else {
                    // A failed response passes 1 as the target count, so the shortfall check
                    // prices one recipient.
                    checkIsCoinNotEnough(1, response.getCode(), giftInfo, giftNum);
                    if (callback != null) {
                        callback.onFail(response.getCode(), response.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 发送了礼物后谁接收到的消息
     */
    public void reqSendRoomSingleComboGift(GiftInfo giftInfo, long targetUid, long roomUid, long useGiftPurseGold, int giftNum,
                                           long comboId, int comboRangStart, int comboRangEnd, ResultCallback<GiftReceiveInfo> callback) {
        // Builds the same request as sendRoomSingleRoomGift. The combo id and range are not sent
        // to the server; they are only written onto the returned info before it is broadcast.
        Map<String, String> params = CommonParams.getCommonParams();
        long currentUid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        String ticket = CoreNotifier.getCore(IAuthCore.class).getTicket();
        params.put("giftId", "" + giftInfo.getGiftId());
        params.put("targetUid", "" + targetUid);
        params.put("uid", "" + currentUid);
        params.put("ticket", ticket);
        params.put("roomUid", "" + roomUid);
        //赠送礼物数量
        params.put("giftNum", "" + giftNum);

        if (targetUid == roomUid) {
            params.put("type", "1");

        } else {
            params.put("type", "3");

        }

        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (roomInfo != null) {
            params.put("roomType", "" + roomInfo.getType());
        }
        HttpManager.getInstance().postCall(UrlConstants.sendGiftV3(), params, new HttpManager.HttpCallback<GiftRecieveInfoResult>() {

            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    callback.onFail(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(GiftRecieveInfoResult response) {
                if (response.isSuccess()) {
                    if (response.getData() != null) {
                        GiftReceiveInfo info = response.getData();
                        info.setComboId(comboId);
                        info.setComboRangStart(comboRangStart);
                        info.setComboRangEnd(comboRangEnd);

                        // When the server reports the Unknow ordinal, the locally known gift type
                        // is copied in, so listeners see a concrete type.
                        if (GiftType.Unknow.ordinal() == info.getGiftType()) {
                            // update with real gift type
                            info.setGiftType(giftInfo.getGiftType());
                        }

                        if (info.getGiftType() == GiftType.Box.ordinal()) {
                        }

                        info.setApiRequest(true);
                        if (info.getTargetUids() != null && info.getTargetUids().size() >= 2) {
                            FlowContext.send("onReceiveMultiGiftMsg", info);
                        } else {
                            FlowContext.send("onReceiveGiftMsg", info);
                        }
                    }
                    if (callback != null) {
                        callback.onSuccess(response.getData());
                    }
                } else {
                    checkIsCoinNotEnough(1, response.getCode(), giftInfo, giftNum);
                    if (callback != null) {
                        callback.onFail(response.getCode(), response.getMessage());
                    }

                }
            }
        });
    }

    /**
     * 向多个麦上用户发送礼物
     */
    public void sendRoomMultiGift(GiftInfo giftInfo, long roomUid, List<Long> targetUids, int giftNum, boolean sendDownMic, boolean isGiftOwner,
                                  ResultCallback<GiftReceiveInfo> callback) {
        // A null or empty target list returns at once, and the callback is never invoked, so
        // callers must not wait on it in that case.
        if (CollectionUtils2.isEmpty(targetUids)) {
            return;
        }
        Map<String, String> params = CommonParams.getCommonParams();
        long currentUid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        String ticket = CoreNotifier.getCore(IAuthCore.class).getTicket();
        params.put("giftId", "" + giftInfo.getGiftId());
        params.put("uid", "" + currentUid);
        params.put("ticket", ticket);
        params.put("roomUid", "" + roomUid);
        params.put("giftNum", "" + giftNum);
        if (sendDownMic) {
            params.put("sendDownMic", "1");
        }

        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (roomInfo != null) {
            params.put("roomType", "" + roomInfo.getType());
        }

        // Joins the uids with commas and deletes the trailing comma, so [11, 22] becomes "11,22".
        // The guard above keeps the builder non-empty for deleteCharAt.
        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < targetUids.size(); index++) {
            builder.append(targetUids.get(index) + "");
            builder.append(",");
        }
        builder.deleteCharAt(builder.length() - 1);
        params.put("targetUids", builder.toString());
        // targetSendType is "1" when isGiftOwner is set and "2" otherwise.
        if (isGiftOwner) {
            params.put("targetSendType", "1");
        } else {
            params.put("targetSendType", "2");
        }
        // Multiple targets go to sendWholeGiftV3 instead of sendGiftV3, with the uids in the
        // single targetUids field.
        HttpManager.getInstance().postCall(UrlConstants.sendWholeGiftV3(), params, new HttpManager.HttpCallback<GiftRecieveInfoResult>() {

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onFail(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(GiftRecieveInfoResult response) {
                if (response.isSuccess()) {
                    if (response.getData() != null) {

                        response.getData().setApiRequest(true);
                        if (response.getData().getTargetUids() != null
                                && response.getData().getTargetUids().size() >= 2) {
                            FlowContext.send("onReceiveMultiGiftMsg", response.getData());
                        } else {
                            FlowContext.send("onReceiveGiftMsg", response.getData());
                        }
                    }
                    if (callback != null) {
                        callback.onSuccess(response.getData());
                    }
                } else {
                    // The shortfall check scales by the number of targets. For example, 3 targets
                    // × giftNum 2 × gold price 10 gives "60".
                    checkIsCoinNotEnough(targetUids.size(), response.getCode(), giftInfo, giftNum);
                    if (callback != null) {
                        callback.onFail(response.getCode(), response.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 自动，个人麦上用户发送连击礼物
     */
    public void reqSendRoomMultiComboGift(GiftInfo giftInfo, long roomUid, long useGiftPurseGold, List<Long> targetUids,
                                          int giftNum, long comboId, int comboRangStart, int comboRangEnd, boolean sendDownMic,
                                          int targetSendType, ResultCallback<GiftReceiveInfo> callback) {
        // Same early return as sendRoomMultiGift: no request is made and the callback is not
        // called for a null or empty list.
        if (CollectionUtils2.isEmpty(targetUids)) {
            return;
        }
        Map<String, String> params = CommonParams.getCommonParams();
        long currentUid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        String ticket = CoreNotifier.getCore(IAuthCore.class).getTicket();
        params.put("giftId", "" + giftInfo.getGiftId());
        params.put("uid", "" + currentUid);
        params.put("ticket", ticket);
        params.put("roomUid", "" + roomUid);
        params.put("giftNum", "" + giftNum);
        if (sendDownMic) {
            params.put("sendDownMic", "1");
        }
        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (roomInfo != null) {
            params.put("roomType", "" + roomInfo.getType());
        }

        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < targetUids.size(); index++) {
            // longValue unboxes each element, so a null uid in the list throws
            // NullPointerException here.
            builder.append(targetUids.get(index).longValue());
            builder.append(",");
        }
        builder.deleteCharAt(builder.length() - 1);
        params.put("targetUids", builder.toString());
        // targetSendType is added only when it is positive. Zero or a negative value omits the
        // key.
        if (targetSendType > 0)
            params.put("targetSendType", "" + targetSendType);
        HttpManager.getInstance().postCall(UrlConstants.sendWholeGiftV3(), params, new HttpManager.HttpCallback<GiftRecieveInfoResult>() {

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onFail(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(GiftRecieveInfoResult response) {
                if (response.isSuccess()) {
                    if (response.getData() != null) {
                        // Combo id and range are stamped onto the returned info only, and the
                        // Unknow type is replaced from giftInfo, just as in the single combo
                        // request.
                        GiftReceiveInfo info = response.getData();
                        info.setComboId(comboId);
                        info.setComboRangStart(comboRangStart);
                        info.setComboRangEnd(comboRangEnd);
                        if (GiftType.Unknow.ordinal() == info.getGiftType()) {
                            // update with real gift type
                            info.setGiftType(giftInfo.getGiftType());
                        }

                        if (info.getGiftType() == GiftType.Box.ordinal()) {
                        }
                        info.setApiRequest(true);
                        if (info.getTargetUids() != null
                                && info.getTargetUids().size() >= 2) {
                            FlowContext.send("onReceiveMultiGiftMsg", info);
                        } else {
                            FlowContext.send("onReceiveGiftMsg", info);
                        }
                    }
                    if (callback != null) {
                        callback.onSuccess(response.getData());
                    }
                } else {
                    // Shortfall is priced per target here as well, using the size of the list that
                    // was sent.
                    checkIsCoinNotEnough(targetUids.size(), response.getCode(), giftInfo, giftNum);
                    if (callback != null) {
                        callback.onFail(response.getCode(), response.getMessage());
                    }

                }
            }
        });
    }

    public void sendP2PGift(int giftId, long targetUid, int giftNum,
                            long comboId, long comboCount, int type, long comboFrequencyCount, long momentId, ResultCallback<Boolean> callBack) {
        // Uses the base model's default parameters and postRequest rather than CommonParams and
        // HttpManager. Unlike the room combo calls, it sends the combo and moment fields to the
        // server.
        Map<String, String> params = getDefaultParams();
        params.put("giftId", String.valueOf(giftId));
        params.put("giftNum", String.valueOf(giftNum));
        params.put("momentId", String.valueOf(momentId));
        params.put("targetUid", String.valueOf(targetUid));
        params.put("type", String.valueOf(type));
        params.put("comboId", String.valueOf(comboId));
        params.put("comboCount", String.valueOf(comboCount));
        params.put("comboFrequencyCount", String.valueOf(comboFrequencyCount));

        postRequest(UrlConstants.sendGiftV3(), params, new RequestCallback2<GiftReceiveInfo>() {
            @Override
            public void onFailure(int code, String msg) {
                if (callBack != null) {
                    callBack.onFail(code, msg);
                }
            }

            @Override
            public void onSuccess(String url, GiftReceiveInfo response) {
                // The returned gift-purse gold is subtracted from the local balance through
                // IPayCore before the callback is checked, so the deduction happens even with no
                // callback.
                CoreNotifier.getCore(IPayCore.class).minusGold(response.getUseGiftPurseGold());
                if (callBack == null) {
                    return;
                }
                // Success is always reported with the value false. The response object itself is
                // not passed on.
                callBack.onSuccess(false);
            }
        });
    }
    /**
     * 向麦上用户发送头饰
     *
     * @param giftInfo  类型只能是头饰。
     */
    public void sendHeadwear(GiftInfo giftInfo, long roomUid, List<Long> micAvatar, int giftNum, ResultCallback<GiftReceiveInfo> callback) {
        // A null or empty recipient list returns without a request or a callback.
        if (CollectionUtils2.isEmpty(micAvatar)) {
            return;
        }
        Map<String, String> params = CommonParams.getCommonParams();
        long currentUid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        String ticket = CoreNotifier.getCore(IAuthCore.class).getTicket();
        // Headwear uses its own field names. headWearId carries the gift id, roomId carries
        // roomUid, both uid and sendUid carry the signed-in uid, and type comes from the gift's
        // package type.
        params.put("headwearDate", "" + giftInfo.getHeadwearDate());
        params.put("headWearId", "" + giftInfo.getGiftId());
        params.put("uid", "" + currentUid);
        params.put("sendUid", "" + currentUid);
        params.put("type", "" + giftInfo.getPackageType());
        params.put("ticket", ticket);
        params.put("roomId", "" + roomUid);
        //赠送礼物数量
        params.put("giftNum", "" + giftNum);

        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (roomInfo != null) {
            params.put("roomType", "" + roomInfo.getType());
        }

        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < micAvatar.size(); index++) {
            builder.append(micAvatar.get(index) + "");
            builder.append(",");
        }
        builder.deleteCharAt(builder.length() - 1);
        params.put("targetUids", builder.toString());
        // Unlike gift sends, a successful headwear response is only handed to the callback.
        // Nothing is broadcast on FlowContext.
        HttpManager.getInstance().postCall(UrlConstants.sendHeadwear(), params, new HttpManager.HttpCallback<GiftRecieveInfoResult>() {

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onFail(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(GiftRecieveInfoResult response) {
                if (response.isSuccess()) {
                    if (callback != null) {
                        callback.onSuccess(response.getData());
                    }
                } else {
                    // The shortfall check uses the number of recipients, following the same
                    // formula as the multi-target gift sends.
                    checkIsCoinNotEnough(micAvatar.size(), response.getCode(), giftInfo, giftNum);
                    if (callback != null) {
                        callback.onFail(response.getCode(), response.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 校验账号余额是否不足
     */
    private void checkIsCoinNotEnough(int size, int code, GiftInfo couponInfo, int giftSize) {
        // Reacts only to response code 10049. Any other failure code is ignored here and left to
        // the caller's callback.
        if (code == 10049) {
            // needCoin = gift count × gold price × recipients. For example, giftNum 5, price 20
            // and 2 recipients give "200", which is posted as a string on the
            // ACTION_COIN_NOT_ENOUGH channel.
            String needCoin = String.valueOf(giftSize * couponInfo.getGoldPrice() * size);
            LogUtil.d("checkIsCoinNotEnough needCoin==" + needCoin);
            LiveEventBus.get("ACTION_COIN_NOT_ENOUGH").post(needCoin);
        }
    }
}
