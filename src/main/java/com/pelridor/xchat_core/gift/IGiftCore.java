package com.pelridor.xchat_core.gift;

import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.pelridor.erban.libcommon.coremanager.CoreService;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager.HttpCallback;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMessage;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Gifts: the gift list (kept and refreshed from the server), lookups by id and type, sending gifts
 * in rooms and in private chats, and the queue of received gift messages shown as effects.
 */
public interface IGiftCore extends CoreService {

    void requestGiftInfos();

    void requestCollectGifts();

    List<GiftInfo> getLastRequestGiftInfos();

    GiftInfo findGiftInfoById(int giftId);

    GiftInfo getGiftInfoByGiftId(int giftId);

    List<GiftInfo> getGiftInfosByType(GiftType type, boolean isRoomToShowLimitedExempteGift);

    List<GiftInfo> getGiftInfosByTypeIMRoom(GiftType type, boolean isRoomToShowLimitedExempteGift);

    void sendRoomGift(int giftId, long uid, long roomUid, int giftNum, long goldPrice, HttpCallback<Boolean> myCallBack);

    /** The same, for callers that hear the outcome only through the gift core's clients. */
    default void sendRoomGift(int giftId, long uid, long roomUid, int giftNum, long goldPrice) {
        sendRoomGift(giftId, uid, roomUid, giftNum, goldPrice, new HttpCallback<Boolean>() {
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onResponse(Boolean success) {
            }
        });
    }

    void sendRoomMultiGift(int giftId, List<Long> uid, long roomUid, int giftNum, long goldPrice);

    void sendPersonalGiftToNIM(String arname, String vggUrl, String mp4Url, String voiceUrl, String url, String name,
                               int giftId, long targetUid, int giftNum, long goldPrice,
                               WeakReference<Container> container, ChargeListener chargeListener);

    void sendPersonalHeadWearNIM(GiftInfo laseGiftInfo, long uid, int giftNum, WeakReference<Container> container,
                                 ChargeListener chargeListener);

    void onReceiveChatRoomMessages(List<ChatRoomMessage> messages);

    void onReceiveIMRoomMessages(IMRoomMessage imRoomMessage);

    void removeAllmsg();
}
