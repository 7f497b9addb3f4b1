/*
 * Caches the gift catalogue in KvStore and in memory, filters it into tabs, and sends room,
 * multi-target, private and headwear gifts over HTTP. It also queues incoming gift attachments so
 * their effects are dispatched in order. requestGiftInfos fetches the catalogue and then always
 * chains requestPackage, which merges owned package entries and notifies onPreDownGiftRes. On
 * success, each send posts to the server, broadcasts the result through FlowContext, deducts
 * debris or gold through IPayCore, echoes a custom message and updates the cached purse count.
 * Both queues are static, so every instance of this core shares them.
 */
package com.pelridor.xchat_core.gift;

import android.os.Message;
import android.text.TextUtils;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qualerix.library_utils.log.LogUtil;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.BaseCoreManager;
import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager.HttpCallback;
import com.pelridor.erban.libcommon.utils.KvStore;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.common.ICommonClient;
import com.pelridor.xchat_core.flow.FlowContext;
import com.pelridor.xchat_core.im.custom.bean.CustomAttachment;
import com.pelridor.xchat_core.im.custom.bean.GiftAttachment;
import com.pelridor.xchat_core.im.custom.bean.MultiGiftAttachment;
import com.pelridor.xchat_core.im.custom.bean.OpenNobleNotifyAttachment;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomCoreClient;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMessage;
import com.pelridor.xchat_core.noble.NobleBusinessManager;
import com.pelridor.xchat_core.pay.IPayCore;
import com.pelridor.xchat_core.pay.IPayCoreClient;
import com.pelridor.xchat_core.pk.IPKCoreClient;
import com.pelridor.xchat_core.result.GiftRecieveInfoResult;
import com.pelridor.xchat_core.result.GiftResult;
import com.pelridor.xchat_core.room.IRoomCore;
import com.pelridor.xchat_core.room.bean.RoomAdditional;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import json.GameJsonUtil;
import params.CommonParams;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GiftCoreImpl extends BaseCoreManager implements IGiftCore {
    private final String TAG = GiftCoreImpl.class.getSimpleName();

    /**
     * Static FIFO for chat room gift attachments, shared by all instances and replaced on each
     * construction. addGiftMessage appends to it, and GIFTHandle removes one entry per handled
     * message.
     */
    private static List<CustomAttachment> giftQueue;
    /**
     * Created with the default Handler constructor, so it runs on the Looper of the thread that
     * builds this core.
     */
    private GIFTHandle handler = new GIFTHandle();
    /**
     * Static FIFO for IM room gift attachments. parseMesg drains it, and it is cleared by the
     * room-activity-destroy event and by removeAllmsg.
     */
    private static LinkedList<CustomAttachment> imGiftQueue;
    /**
     * Its handleMessage drains imGiftQueue one entry per message, spaced HandlerTime apart, in the
     * same way GIFTHandle drains giftQueue.
     */
    private GiftCoreHandler giftCoreHandler = new GiftCoreHandler();
    /**
     * In-memory catalogue. It is null until a cached or fetched list exists, it is replaced by
     * requestGiftInfos and edited by requestPackage, and it is also the lock object the getters
     * synchronize on.
     */
    private GiftListInfo giftListInfo;

    public GiftCoreImpl() {
        // Registration is what delivers the @CoreEvent methods below, such as
        // onSendIMRoomMessageSuccess, to this instance.
        CoreNotifier.registerAnnotated(this);
        // Restores the last persisted catalogue so the lists work before any network call. It may
        // still be null, which is why every getter checks giftListInfo first.
        giftListInfo = GameJsonUtil.fromJson(KvStore.getString("KEY_GIFT_INFO_LIST"), GiftListInfo.class);
        // Reassigning the static queues drops anything an earlier instance had queued.
        giftQueue = new ArrayList<>();
        imGiftQueue = new LinkedList<>();
        // observeForever has no lifecycle owner, so this observer stays attached for the life of
        // the bus and empties the IM queue every time that event is posted.
        LiveEventBus.get("ACTION_ROOM_FRAME_ACTIVITY_DESTROY").observeForever(o -> imGiftQueue.clear());
    }

    /**
     * Static nested class, so it keeps no reference to the core and reads the static giftQueue
     * directly.
     */
    private static class GIFTHandle extends android.os.Handler {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            LogUtil.d("处理新消息：GIFTHandle");
            // The size check keeps remove(0) from throwing on an empty list. A null entry is
            // removed but not dispatched.
            if (giftQueue.size() > 0) {
                CustomAttachment attachment = giftQueue.remove(0);
                if (attachment != null) {
                    LogUtil.d("handleMessage2->parseChatRoomAttachMent");
                    parseChatRoomAttachMent(attachment);
                }
            }
            // Reschedules only while entries remain, so the chain stops by itself when the queue
            // is empty. Example: A, B and C queued together are dispatched at 150, 300 and 450 ms,
            // and the chain then ends.
            if (giftQueue.size() > 0) {
                sendEmptyMessageDelayed(0, HandlerTime);
            }
        }
    }

    /**
     * Gap in milliseconds between two consecutive dispatches from a queue, and also the delay
     * before the first dispatch.
     */
    private static final long HandlerTime = 150;

    private void addGiftMessage(final CustomAttachment attachment) {
        giftQueue.add(attachment);
        // Only the add that takes the queue from empty to one entry schedules a message. With more
        // entries pending, a chain is already running and will reach the new one. Example: add A
        // (size 1, schedule), add B (size 2, no schedule); the handler processes A, sees B
        // remaining, and reschedules.
        if (giftQueue.size() == 1) {
            handler.sendEmptyMessageDelayed(0, HandlerTime);
        }
    }

    /**
     * IM room path: entries are not spaced by HandlerTime. The add that makes the queue non-empty
     * drains it synchronously through parseMesg.
     */
    private void addIMGiftMessage(CustomAttachment attachment) {
        LogUtil.d("addIMGiftMessage");
        imGiftQueue.offer(attachment);
        LogUtil.d("addIMGiftMessage imGiftQueue.size:" + imGiftQueue.size());
        // Adds made while parseMesg is already draining see a size above one, so they start no
        // second drain. The running recursion picks them up instead.
        if (imGiftQueue.size() == 1) {
            parseMesg();
        }
    }

    static class GiftCoreHandler extends android.os.Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // poll returns null on an empty queue, and the size check guards against that before
            // dispatching.
            LogUtil.d("handleMessage1->imGiftQueue.size1:" + imGiftQueue.size());
            if (imGiftQueue.size() > 0) {
                CustomAttachment attachment = imGiftQueue.poll();
                if (attachment != null) {
                    LogUtil.d("handleMessage1-parseChatRoomAttachMent imGiftQueue.size2:" + imGiftQueue.size());
                    parseChatRoomAttachMent(attachment);

                }
            }
            // Same self-rescheduling rule as GIFTHandle: one entry per 150 ms until the queue is
            // empty.
            if (imGiftQueue.size() > 0) {
                sendEmptyMessageDelayed(0, HandlerTime);
            }
        }
    }

    /**
     * Routes an attachment by its getFirst value to a FlowContext event: 3 goes to
     * onReceiveGiftMsg, 12 to onReceiveMultiGiftMsg, 14 to onSuperGiftMsg, and 43 to
     * onOpenNobleNotifyMsg. Any other value is ignored. Each cast expects the attachment's class
     * to match its first value.
     */
    private static void parseChatRoomAttachMent(CustomAttachment attachment) {
        LogUtil.d("parseChatRoomAttachMent");
        // First value 3 and first value 14 both carry a GiftAttachment and differ only in the
        // event they raise.
        if (attachment.getFirst() == 3) {
            GiftAttachment giftAttachment = (GiftAttachment) attachment;
            LogUtil.d("parseChatRoomAttachMent2222:" + (giftAttachment.getGiftRecieveInfo().getGiftUrl()));
            FlowContext.send("onReceiveGiftMsg", giftAttachment.getGiftRecieveInfo());
            return;
        } else if (attachment.getFirst() == 12) {
            // Multi-target gifts carry a MultiGiftAttachment, whose receive info is read through
            // getMultiGiftRecieveInfo.
            MultiGiftAttachment multiGiftAttachment = (MultiGiftAttachment) attachment;
            LogUtil.d("parseChatRoomAttachMent333:" + (multiGiftAttachment.getMultiGiftRecieveInfo().getGiftUrl()));
            FlowContext.send("onReceiveMultiGiftMsg", multiGiftAttachment.getMultiGiftRecieveInfo());
            return;
        } else if (attachment.getFirst() == 14) {
            GiftAttachment giftAttachment = (GiftAttachment) attachment;
            LogUtil.d("parseChatRoomAttachMent44444:" + giftAttachment.getGiftRecieveInfo().getGiftUrl());
            FlowContext.send("onSuperGiftMsg", giftAttachment.getGiftRecieveInfo());
            return;
        } else if (attachment.getFirst() == 43) {
            OpenNobleNotifyAttachment notifyAttachment = (OpenNobleNotifyAttachment) attachment;
            // The noble notice is raised only when NobleBusinessManager allows this vip id and the
            // nick is non-empty. Otherwise the attachment is dropped silently.
            if (NobleBusinessManager.showOpenNobleNotifyAnim(notifyAttachment.getVipId())) {
                if (!TextUtils.isEmpty(notifyAttachment.getNick())) {
                    // Builds a GiftReceiveInfo flagged with setOpenNobleAnim so the noble notice
                    // travels through the same receive-info type as gifts. Room id and user number
                    // are converted with String.valueOf because these setters take strings.
                    GiftReceiveInfo receiveInfo = new GiftReceiveInfo();
                    receiveInfo.setOpenNobleAnim(true);
                    receiveInfo.setNick(notifyAttachment.getNick());
                    receiveInfo.setUid(notifyAttachment.getUid());
                    receiveInfo.setVipName(notifyAttachment.getVipName());
                    receiveInfo.setVipIcon(notifyAttachment.getVipIcon());
                    receiveInfo.setVipMedal(notifyAttachment.getVipMedal());
                    receiveInfo.setVipId(notifyAttachment.getVipId());
                    receiveInfo.setAvatar(notifyAttachment.getAvatar());
                    receiveInfo.setRoomId(String.valueOf(notifyAttachment.getRoomId()));
                    receiveInfo.setRoomUid(notifyAttachment.getRoomUid());
                    receiveInfo.setRoomType(notifyAttachment.getRoomType());
                    receiveInfo.setUserNo(String.valueOf(notifyAttachment.getUserNo()));
                    receiveInfo.setRoomTitle(notifyAttachment.getRoomTitle());
                    LogUtil.d("parseChatRoomAttachMent55555:" + receiveInfo.getGiftUrl());
                    FlowContext.send("onOpenNobleNotifyMsg", receiveInfo);
                }
            }

        }
    }

    /**
     * Drains imGiftQueue by recursion: one entry is polled and dispatched per call, and the method
     * calls itself while entries remain. Example: [A, B, C] gives A, then a recursive call for B,
     * then one for C, then the queue is empty and it stops. The stack depth equals the number of
     * entries drained in one pass.
     */
    private void parseMesg() {
        if (imGiftQueue.size() > 0) {
            CustomAttachment attachment = imGiftQueue.poll();
            if (attachment != null) {
                LogUtil.d("handleMessage1-parseChatRoomAttachMent imGiftQueue.size2:" + imGiftQueue.size());
                parseChatRoomAttachMent(attachment);
            }
        }
        LogUtil.d("处理新消息：parseMesg");
        if (imGiftQueue.size() > 0) {
            parseMesg();
        }
    }

    /**
     * Only first value 3 is handled. It notifies IGiftCoreClient listeners locally with
     * onReceivePersonalGift, carrying the attachment's receive info.
     */
    private void parsePersonalAttachMent(CustomAttachment attachment) {
        if (attachment.getFirst() == 3) {
            GiftAttachment giftAttachment = (GiftAttachment) attachment;
            notifyClients(IGiftCoreClient.class, "onReceivePersonalGift",
                    giftAttachment.getGiftRecieveInfo());
        }
    }

    /**
     * Looks up the entry with indexOf against a probe GiftInfo that carries only giftId, so the
     * match depends on how GiftInfo.equals treats that id. It returns the live list element, not a
     * copy, and the send callbacks rely on that when they call setUserGiftPurseNum on the result.
     * It returns null when there is no catalogue or no match.
     */
    @Override
    public GiftInfo findGiftInfoById(int giftId) {
        if (this.giftListInfo == null || this.giftListInfo.getGift() == null) {
            return null;
        }
        synchronized (this.giftListInfo) {
            GiftInfo giftInfo = new GiftInfo();
            giftInfo.setGiftId(giftId);
            int idx = this.giftListInfo.getGift().indexOf(giftInfo);
            return ((-1 == idx) ? null : this.giftListInfo.getGift().get(idx));
        }
    }

    /**
     * Same probe-and-indexOf lookup as findGiftInfoById, with the same null results and the same
     * live-entry return.
     */
    @Override
    public GiftInfo getGiftInfoByGiftId(int giftId) {
        if (this.giftListInfo == null || this.giftListInfo.getGift() == null) {
            return null;
        }
        synchronized (this.giftListInfo) {
            GiftInfo giftInfo = new GiftInfo();
            giftInfo.setGiftId(giftId);
            int idx = this.giftListInfo.getGift().indexOf(giftInfo);
            return ((-1 == idx) ? null : this.giftListInfo.getGift().get(idx));
        }
    }

    /**
     * Filters the cached catalogue for one tab, using BaseRoomServiceScheduler room info for
     * limited noble gifts. With no catalogue or an empty one, it starts requestGiftInfos and
     * returns null, not an empty list. That refresh ends by notifying onPreDownGiftRes.
     */
    @Override
    public List<GiftInfo> getGiftInfosByType(GiftType type, boolean isRoomToShowLimitedExempteGift) {
        // type.ordinal() is read before any check, so type must be non-null here.
        LogUtil.d("getGiftInfosByType type:" + type.ordinal() + ",isRoomToShowLimitedExempteGift:" + isRoomToShowLimitedExempteGift);
        if (this.giftListInfo == null || this.giftListInfo.getGift() == null || this.giftListInfo.getGift().size() <= 0) {
            requestGiftInfos();
            return null;
        }
        synchronized (this.giftListInfo) {
            List<GiftInfo> giftInfoList = new ArrayList<>();
            RoomInfo roomInfo = BaseRoomServiceScheduler.getServerRoomInfo();
            for (GiftInfo giftInfo : this.giftListInfo.getGift()) {
                // The Package tab ignores giftType: any gift whose user purse count is above zero
                // is listed.
                if (type == GiftType.Package) {
                    if (giftInfo.getUserGiftPurseNum() > 0)
                        giftInfoList.add(giftInfo);
                } else if (type == GiftType.Exclusive) {
                    // For Exclusive, any gift with a nobleId above zero is listed outright.
                    // Otherwise the gift's type must equal the Exclusive ordinal. Non-noble gifts
                    // of that type are always listed, while noble ones need room info and the
                    // flag, and must be either in the room's exclusive list or the room's
                    // detonating gift.
                    if (giftInfo.getNobleId() > 0)
                        giftInfoList.add(giftInfo);
                    else if (giftInfo.getGiftType() == type.ordinal()) {
                        if (giftInfo.isNobleGift()) {
                            if (roomInfo != null && isRoomToShowLimitedExempteGift) {
                                // Milliseconds since the room's detonating time. The detonating
                                // gift is shown only while this is under 15 * 60 * 1000 = 900000
                                // ms. Example: at 10 minutes, 600000 passes; at 16 minutes, 960000
                                // hides it.
                                long currTime = System.currentTimeMillis() - roomInfo.getDetonatingTime();
                                if (roomInfo.getExclusiveGift() != null && roomInfo.getExclusiveGift().contains(giftInfo.getGiftId())) {
                                    giftInfoList.add(giftInfo);
                                } else if (roomInfo.getDetonatingGifts() == giftInfo.getGiftId() && currTime < 15 * 60 * 1000) {
                                    giftInfoList.add(giftInfo);
                                }
                            }
                        } else {
                            giftInfoList.add(giftInfo);
                        }
                    }
                } else if (type == GiftType.Country) {
                    // Country and Cp compare against getCode(), while the final fallback compares
                    // giftType against the enum's ordinal.
                    if (giftInfo.getGiftType() == GiftType.Country.getCode())
                        giftInfoList.add(giftInfo);
                } else if (type == GiftType.Cp) {
                    if (giftInfo.getGiftType() == GiftType.Cp.getCode())
                        giftInfoList.add(giftInfo);
                } else if (giftInfo.getGiftType() == type.ordinal()) {
                    giftInfoList.add(giftInfo);
                }
            }
            return giftInfoList;
        }
    }

    /**
     * IM room variant of getGiftInfosByType. It reads RoomDataManager's additional data instead of
     * server room info, skips gifts whose room type does not fit, and adds the Agency, Debris,
     * Honor and Collect tabs. A null type also triggers a refresh and returns null.
     */
    @Override
    public List<GiftInfo> getGiftInfosByTypeIMRoom(GiftType type, boolean isRoomToShowLimitedExempteGift) {
        if (this.giftListInfo == null || this.giftListInfo.getGift() == null || this.giftListInfo.getGift().size() <= 0 || type == null) {
            requestGiftInfos();
            return null;
        }
        synchronized (this.giftListInfo) {
            List<GiftInfo> giftInfoList = new ArrayList<>();
            RoomAdditional roomAdditional = RoomDataManager.get().getAdditional();
            // Stays an empty list for every type except Collect, where it holds the saved
            // favourite ids as strings.
            List<String> data = new ArrayList<>();
            if (type == GiftType.Collect) {
                data = DemoCache.getCollectGiftId();
                // With no saved favourites, Collect returns an empty list, not null, without
                // scanning the catalogue.
                if (data == null || data.isEmpty()) {
                    return giftInfoList;
                }
            }
            for (GiftInfo giftInfo : this.giftListInfo.getGift()) {
                // A gift with room type 0 fits every room. Any other room type must equal the
                // current room's type, except that a room-type-9 gift is also kept in a room of
                // type 10. Example: room 10 with gift 9 is kept; room 5 with gift 9 is skipped.
                if (giftInfo.getRoomType() != 0
                        && giftInfo.getRoomType() != RoomDataManager.get().roomType
                        && (RoomDataManager.get().roomType != 10 || giftInfo.getRoomType() != 9)) {
                    continue;
                }
                if (type == GiftType.Package) {
                    if (giftInfo.getUserGiftPurseNum() > 0)
                        giftInfoList.add(giftInfo);
                } else if (type == GiftType.Exclusive) {
                    if (giftInfo.getNobleId() > 0)
                        giftInfoList.add(giftInfo);
                    else if (giftInfo.getGiftType() == type.ordinal()) {
                        if (giftInfo.isNobleGift()) {
                            // Same exclusive and detonating rule as the non-IM method, but with
                            // the time and lists taken from RoomAdditional.
                            if (roomAdditional != null && isRoomToShowLimitedExempteGift) {
                                long currTime = System.currentTimeMillis() - roomAdditional.getDetonatingTime();
                                if (roomAdditional.getExclusiveGift() != null && roomAdditional.getExclusiveGift().contains(giftInfo.getGiftId())) {
                                    giftInfoList.add(giftInfo);
                                } else if (roomAdditional.getDetonatingGifts() == giftInfo.getGiftId() && currTime < 15 * 60 * 1000) {
                                    giftInfoList.add(giftInfo);
                                }
                            }
                        } else {
                            giftInfoList.add(giftInfo);
                        }
                    }
                } else if (type == GiftType.Country) {
                    if (giftInfo.getGiftType() == GiftType.Country.getCode())
                        giftInfoList.add(giftInfo);
                } else if (type == GiftType.Cp) {
                    if (giftInfo.getGiftType() == GiftType.Cp.getCode())
                        giftInfoList.add(giftInfo);
                } else if (type == GiftType.Agency) {
                    if (giftInfo.getGiftType() == GiftType.Agency.getCode())
                        giftInfoList.add(giftInfo);
                } else if (type == GiftType.Debris) {
                    if (giftInfo.getGiftType() == GiftType.Debris.getCode())
                        giftInfoList.add(giftInfo);
                } else if (type == GiftType.Honor) {
                    if (giftInfo.getGiftType() == GiftType.Honor.getCode())
                        giftInfoList.add(giftInfo);
                } else if (type == GiftType.Collect) {
                    // Favourites are stored as strings, so the int id is turned into a string
                    // before contains. A saved "40" matches gift 40.
                    if (data.contains(giftInfo.getGiftId() + "")) {
                        giftInfoList.add(giftInfo);
                    }
                } else if (giftInfo.getGiftType() == type.ordinal()) {
                    giftInfoList.add(giftInfo);
                }
            }
            return giftInfoList;
        }
    }


    /**
     * Returns the live catalogue list itself, read outside the lock, so changes made by callers
     * reach the cache. With no catalogue it returns a fresh empty list rather than null.
     */
    @Override
    public List<GiftInfo> getLastRequestGiftInfos() {
        if (this.giftListInfo == null || this.giftListInfo.getGift() == null) {
            return new ArrayList<>();
        }
        return this.giftListInfo.getGift();
    }

    /**
     * Chat room receive path. Only custom messages whose first value is 3, 12 or 14 are queued,
     * for spaced dispatch through giftQueue. First value 43 is not queued here.
     */
    @Override
    public void onReceiveChatRoomMessages(List<ChatRoomMessage> messages) {
        if (messages == null || messages.size() <= 0) {
            return;
        }
        for (ChatRoomMessage message : messages) {
            if (message.getMsgType() == MsgTypeEnum.custom) {
                // The cast expects every custom attachment on this path to be a CustomAttachment
                // subclass.
                CustomAttachment customAttachment = (CustomAttachment) message.getAttachment();
                if (customAttachment.getFirst() == 3
                        || customAttachment.getFirst() == 12
                        || customAttachment.getFirst() == 14) {
                    addGiftMessage(customAttachment);
                }
            }
        }
    }

    @Override
    public void onReceiveIMRoomMessages(IMRoomMessage imRoomMessage) {
        LogUtil.d("onReceiveIMRoomMessages----->");
        if (imRoomMessage == null) {
            return;
        }
        LogUtil.d("onReceiveIMRoomMessages imRoomMessage : " + imRoomMessage);
        String route = imRoomMessage.getRoute();
        // Only the "sendMessageReport" route is considered, matched ignoring case.
        if ("sendMessageReport".equalsIgnoreCase(route)) {
            CustomAttachment customAttachment = imRoomMessage.getAttachment();
            // Second values are checked only for 3 (which must be 31) and 12 (which must be 121).
            // First values 14 and 43 pass with any second value.
            if ((customAttachment.getFirst() == 3 && customAttachment.getSecond() == 31)
                    || (customAttachment.getFirst() == 12 && customAttachment.getSecond() == 121)
                    || customAttachment.getFirst() == 14
                    || customAttachment.getFirst() == 43) {
                LogUtil.d("onReceiveIMRoomMessages-->addIMGiftMessage");
                addIMGiftMessage(customAttachment);
            }
        }
    }

    /**
     * Delivered through registerAnnotated. It feeds the user's own successfully sent IM room gifts
     * into imGiftQueue, so they go through the same dispatch as received ones. Unlike the receive
     * path, it accepts 3 and 12 with any second value and ignores 14 and 43.
     */
    @CoreEvent(coreClientClass = IMRoomCoreClient.class)
    public void onSendIMRoomMessageSuccess(IMRoomMessage imRoomMessage) {
        String route = imRoomMessage.getRoute();
        if (!"sendMessageReport".equalsIgnoreCase(route)) {
            return;
        }
        CustomAttachment customAttachment = imRoomMessage.getAttachment();
        if (customAttachment.getFirst() == 3
                || customAttachment.getFirst() == 12) {
            LogUtil.d("onSendIMRoomMessageSuccess-->addIMGiftMessage");
            addIMGiftMessage(customAttachment);
        }
    }

    @CoreEvent(coreClientClass = IMRoomCoreClient.class)
    public void onSendRoomMessageSuccess(ChatRoomMessage message) {
        // Chat room counterpart: the user's own sent messages with first value 3 or 12 go into
        // giftQueue and are dispatched with the 150 ms spacing.
        if (message.getMsgType() == MsgTypeEnum.custom) {
            CustomAttachment customAttachment = (CustomAttachment) message.getAttachment();
            if (customAttachment.getFirst() == 3
                    || customAttachment.getFirst() == 12) {
                addGiftMessage(customAttachment);
            }
        }
    }

    @Override
    public void removeAllmsg() {
        if (giftCoreHandler != null) {
            giftCoreHandler.removeMessages(0);
            // Passing null removes every pending message and callback of this handler, which
            // already includes what removeMessages(0) removed.
            giftCoreHandler.removeCallbacksAndMessages(null);
            LogUtil.d("removeAllmsg  giftCoreHandler");
        }
        if (handler != null) {
            handler.removeMessages(0);
            handler.removeCallbacksAndMessages(null);
            LogUtil.d("removeAllmsg  handler");
        }
        // Both queues are emptied here, so the next add starts a new handler chain.
        if (imGiftQueue != null) {
            imGiftQueue.clear();
        }
        if (giftQueue != null) {
            giftQueue.clear();
        }
    }

    /**
     * Fetches the user's favourite gift ids with uid and ticket. A successful, non-empty reply is
     * split on commas and saved through DemoCache, so "12,40,7" is saved as ["12", "40", "7"]. A
     * failed, null or empty reply saves an empty list. onError leaves the saved list as it was.
     */
    @Override
    public void requestCollectGifts() {
        Map<String, String> params = CommonParams.defaultParams();
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        HttpManager.getInstance().get(UrlConstants.getCollectGiftList(), params, new HttpManager.HttpCallback<ServiceResult<String>>() {
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onResponse(ServiceResult<String> response) {
                if (response != null && response.isSuccess() && response.getData() != null && !response.getData().isEmpty()) {
                    String[] split = response.getData().split(",");
                    DemoCache.saveCollectGiftId(new ArrayList<>(Arrays.asList(split)));
                } else {
                    DemoCache.saveCollectGiftId(new ArrayList<>());
                }
            }
        });
    }

    @Override
    public void requestGiftInfos() {
        LogUtil.d("requestGiftInfos");
        Map<String, String> params = CommonParams.defaultParams();
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        // The stored version is sent only when a catalogue is already in memory, so a run with
        // nothing cached requests the full list.
        String oldVersion = KvStore.getStringOrDefault("KEY_GIFT_INFO_LIST_VERSION", "");
        if (giftListInfo != null) {
            params.put("version", oldVersion);
        }
        HttpManager.getInstance().get(UrlConstants.getGiftListV3(), params, new HttpManager.HttpCallback<GiftResult>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(GiftResult response) {
                if (response != null) {
                    if (response.isSuccess()) {
                        // A successful reply with null data keeps the current catalogue and only
                        // logs.
                        if (response.getData() != null) {
                            if (giftListInfo != null) {
                                // Locks the old instance while the reference is swapped. Readers
                                // that already hold that lock finish on the old list.
                                synchronized (giftListInfo) {
                                    giftListInfo = response.getData();
                                }
                            } else {
                                giftListInfo = response.getData();
                            }
                            // Persists the new catalogue so the constructor can restore it on the
                            // next start.
                            KvStore.putString("KEY_GIFT_INFO_LIST", GameJsonUtil.toJson(giftListInfo));
                            // An empty version in the reply keeps the previously stored version.
                            if (!TextUtils.isEmpty(response.getData().getVersion())) {
                                KvStore.putString("KEY_GIFT_INFO_LIST_VERSION", response.getData().getVersion());
                            }
                        } else {
                            LogUtil.d("无最新礼物");

                        }
                    }
                }
                // Runs after any response, including a failed or null one, but not after onError.
                // The package step is therefore what finally notifies onPreDownGiftRes.
                requestPackage();
            }
        });
    }

    /**
     * Fetches package gifts from the same endpoint with type=1 and merges them into the catalogue.
     * Entries with a purse count above zero are treated as the previous package and replaced by
     * the reply's list.
     */
    private void requestPackage() {
        Map<String, String> params = CommonParams.defaultParams();
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("type", "1");
        HttpManager.getInstance().get(UrlConstants.getGiftListV3(), params, new HttpManager.HttpCallback<GiftResult>() {
            @Override
            public void onError(Exception e) {
                // Listeners get onPreDownGiftRes on a network error as well. A non-success reply
                // notifies nothing.
                CoreNotifier.notifyClients(IGiftCoreClient.class, "onPreDownGiftRes");
            }

            @Override
            public void onResponse(GiftResult response) {
                if (response != null && response.isSuccess()) {
                    try {
                        if (giftListInfo != null) {
                            if (giftListInfo.getGift() != null && giftListInfo.getGift().size() > 0) {
                                synchronized (giftListInfo) {
                                    // Iterates from the end so that remove(i) shifts only indices
                                    // already visited. Example: with 4 entries it checks 3, 2, 1
                                    // and 0, and removing 2 leaves 1 and 0 in place.
                                    for (int i = giftListInfo.getGift().size() - 1; i >= 0; i--) {
                                        if (giftListInfo.getGift().get(i).getUserGiftPurseNum() > 0) {
                                            giftListInfo.getGift().remove(i);
                                        }
                                    }
                                }
                            }
                            // Appends the reply's gifts outside the lock. A null gift list or null
                            // data throws here, and the catch below only logs it.
                            giftListInfo.getGift().addAll(response.getData().getGift());
                        }
                    } catch (Exception e) {
                        LogUtil.i("GiftCoreImpl", "PackageGift fail: " + e.getMessage());
                    }
                    // Persists and notifies even when the merge threw. When giftListInfo is null,
                    // the package reply is not merged at all.
                    KvStore.putString("KEY_GIFT_INFO_LIST", GameJsonUtil.toJson(giftListInfo));
                    CoreNotifier.notifyClients(IGiftCoreClient.class, "onPreDownGiftRes");
                }
            }
        });
    }

    @Override
    public void sendRoomGift(final int giftId, final long uid, long roomUid, final int giftNum, long goldPrice, final HttpCallback<Boolean> myCallBack) {
        LogUtil.d("sendRoomGift", "1");
        Map<String, String> params = CommonParams.defaultParams();
        long myUid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        String ticket = CoreNotifier.getCore(IAuthCore.class).getTicket();
        params.put("giftId", "" + giftId);
        params.put("targetUid", "" + uid);
        params.put("uid", "" + myUid);
        params.put("ticket", ticket);
        params.put("roomUid", "" + roomUid);
        params.put("giftNum", "" + giftNum);
        // The request type is 1 when the target is the room owner, otherwise 3.
        if (uid == roomUid) {
            params.put("type", "1");
        } else {
            params.put("type", "3");
        }
        RoomInfo currentRoomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        // roomType is added only when a current room is known.
        if (currentRoomInfo != null) {
            params.put("roomType", currentRoomInfo.getType() + "");
        }
        HttpManager.getInstance().postCall(UrlConstants.sendGiftV3(), params, new HttpCallback<GiftRecieveInfoResult>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                // On a network error, both the wallet listeners and the PK listeners receive the
                // exception message. myCallBack is not called.
                notifyClients(IPayCoreClient.class, "onWalletInfoUpdate", e.getMessage());
                notifyClients(IPKCoreClient.class, "onPkGiftFail", e.getMessage());
            }

            @Override
            public void onResponse(GiftRecieveInfoResult response) {
                // The response is read without a null check.
                if (response.isSuccess()) {
                    GiftReceiveInfo giftRecieveInfo = response.getData();
                    if (giftRecieveInfo == null) {
                        return;
                    }
                    giftRecieveInfo.setApiRequest(true);
                    // A reply listing two or more target uids raises the multi-gift event, and any
                    // other reply raises the single-gift event.
                    if (giftRecieveInfo.getTargetUids() != null && giftRecieveInfo.getTargetUids().size() >= 2) {
                        FlowContext.send("onReceiveMultiGiftMsg", giftRecieveInfo);
                    } else {
                        FlowContext.send("onReceiveGiftMsg", giftRecieveInfo);
                    }
                    // isDebris == 1 means the reply's debris count is deducted. Otherwise the
                    // reply's purse gold is deducted.
                    if (giftRecieveInfo.getIsDebris() == 1) {
                        //消耗的是碎片
                        CoreNotifier.getCore(IPayCore.class).minusDebris(giftRecieveInfo.getUseDebrisNum());
                    } else {
                        CoreNotifier.getCore(IPayCore.class).minusGold(giftRecieveInfo.getUseGiftPurseGold());
                    }
                    notifyClients(IPKCoreClient.class, "onPkGift", uid);
                    // Announces the gift to the chat room as a first-3, second-31 attachment.
                    sendGiftMessage(giftRecieveInfo);

                    boolean success = false;
                    int freeGiftNum = 0;
                    // Updates the purse count on the live catalogue entry, so the Package tab
                    // reflects the new count. refreshFreeGift fires only when the gift is in the
                    // catalogue.
                    GiftInfo giftInfo = CoreNotifier.getCore(IGiftCore.class).findGiftInfoById(giftRecieveInfo.getGiftId());
                    if (giftInfo != null) {
                        giftInfo.setUserGiftPurseNum(giftRecieveInfo.getUserGiftPurseNum());
                        freeGiftNum = giftRecieveInfo.getUserGiftPurseNum();
                        success = true;
                    }
                    if (success) {
                        notifyClients(IGiftCoreClient.class, "refreshFreeGift", freeGiftNum);
                    }
                    // myCallBack is called only on this success path, always with true.
                    myCallBack.onResponse(response.isSuccess());
                } else {
                    // Codes 2103 and 10049 ask for a recharge. Code 8000 notifies onGiftPastDue
                    // and refetches the catalogue. Any other code passes the server message to
                    // onGiftSendErrorMsg.
                    if (response.getCode() == 2103 || response.getCode() == 10049) {
                        notifyClients(ICommonClient.class, "onReceiveNeedRecharge");
                    } else if (response.getCode() == 8000) {
                        notifyClients(IGiftCoreClient.class, "onGiftPastDue");
                        requestGiftInfos();
                    } else {
                        notifyClients(IGiftCoreClient.class, "onGiftSendErrorMsg", response.getMessage());
                    }
                }
            }
        });
    }

    @Override
    public void sendRoomMultiGift(int giftId, List<Long> uid, long roomUid, int giftNum, long goldPrice) {
        LogUtil.d("sendRoomMultiGift-giftId:" + giftId + " targetUids.size:" + uid.size() + " roomUid:" + roomUid + " giftNum:" + giftNum + " goldPrice:" + goldPrice);
        if (uid.size() <= 0) {
            return;
        }
        Map<String, String> params = CommonParams.defaultParams();
        long myUid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        String ticket = CoreNotifier.getCore(IAuthCore.class).getTicket();
        params.put("giftId", "" + giftId);
        params.put("uid", "" + myUid);
        params.put("ticket", ticket);
        params.put("roomUid", "" + roomUid);
        params.put("giftNum", "" + giftNum);
        RoomInfo currentRoomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (currentRoomInfo != null) {
            params.put("roomType", currentRoomInfo.getType() + "");
        }
        // Joins the ids with commas and drops the last comma: [5, 6, 7] becomes "5,6,7".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < uid.size(); i++) {
            sb.append("" + uid.get(i));
            sb.append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        params.put("targetUids", sb.toString());
        HttpManager.getInstance().postCall(UrlConstants.sendWholeGiftV3(), params, new HttpCallback<GiftRecieveInfoResult>() {
            @Override
            public void onError(Exception e) {
                // A network error here is only printed, and no listener is notified.
                e.printStackTrace();
            }

            @Override
            public void onResponse(GiftRecieveInfoResult response) {
                if (response.isSuccess()) {
                    GiftReceiveInfo giftRecieveInfo = response.getData();
                    if (giftRecieveInfo == null) {
                        return;
                    }
                    giftRecieveInfo.setApiRequest(true);
                    if (giftRecieveInfo.getTargetUids() != null && giftRecieveInfo.getTargetUids().size() >= 2) {
                        FlowContext.send("onReceiveMultiGiftMsg", giftRecieveInfo);
                    } else {
                        FlowContext.send("onReceiveGiftMsg", giftRecieveInfo);
                    }
                    if (giftRecieveInfo.getIsDebris() == 1) {
                        //消耗的是碎片
                        CoreNotifier.getCore(IPayCore.class).minusDebris(giftRecieveInfo.getUseDebrisNum());
                    } else {
                        CoreNotifier.getCore(IPayCore.class).minusGold(giftRecieveInfo.getUseGiftPurseGold());
                    }
                    // Announces the gift to the chat room as a first-12, second-121 attachment.
                    sendMultiGiftMessage(giftRecieveInfo);

                    boolean success = false;
                    int freeGiftNum = 0;
                    GiftInfo giftInfo = CoreNotifier.getCore(IGiftCore.class).findGiftInfoById(giftRecieveInfo.getGiftId());
                    if (giftInfo != null) {
                        giftInfo.setUserGiftPurseNum(giftRecieveInfo.getUserGiftPurseNum());
                        freeGiftNum = giftRecieveInfo.getUserGiftPurseNum();
                        success = true;
                    }
                    // onPkMultiGift receives the caller's uid list, not the reply's targets.
                    notifyClients(IPKCoreClient.class, "onPkMultiGift", uid);
                    if (success) {
                        notifyClients(IGiftCoreClient.class, "refreshFreeGift", freeGiftNum);
                    }
                } else {
                    // Only code 2103 asks for a recharge on this path. Code 10049 falls through to
                    // onGiftSendErrorMsg.
                    if (response.getCode() == 2103) {
                        notifyClients(ICommonClient.class, "onReceiveNeedRecharge");
                    } else if (response.getCode() == 8000) {
                        notifyClients(IGiftCoreClient.class, "onGiftPastDue");
                        requestGiftInfos();
                    } else {
                        notifyClients(IGiftCoreClient.class, "onGiftSendErrorMsg", response.getMessage());
                    }
                }
            }
        });
    }

    @Override
    public void sendPersonalGiftToNIM(final String arname, final String vggUrl, final String mp4Url, final String voiceUrl, final String url, final String name, final int giftId, final long targetUid, int giftNum, final long goldPrice, final WeakReference<Container> container, ChargeListener chargeListener) {
        Map<String, String> params = CommonParams.defaultParams();
        long myUid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        String ticket = CoreNotifier.getCore(IAuthCore.class).getTicket();
        params.put("giftId", "" + giftId);
        params.put("targetUid", "" + targetUid);
        params.put("uid", "" + myUid);
        params.put("giftNum", "" + giftNum);
        params.put("ticket", ticket);
        params.put("type", "2");
        HttpManager.getInstance().postCall(UrlConstants.sendGiftV3(), params, new HttpCallback<GiftRecieveInfoResult>() {
            @Override
            public void onError(Exception e) {
                LogUtil.d(TAG, "sendPersonalGiftToNIM failure: " + e.getMessage());
            }

            @Override
            public void onResponse(GiftRecieveInfoResult response) {
                if (response.isSuccess()) {
                    GiftReceiveInfo giftRecieveInfo = response.getData();
                    // The container is held weakly. If it was cleared before the reply arrives,
                    // nothing is sent and nothing is deducted locally.
                    Container nimContainer = container.get();
                    if (nimContainer == null || giftRecieveInfo == null) {
                        return;
                    }
                    final long myUid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
                    // Nick, avatar and vip fields come from the cached profile of the current
                    // user, which is read without a null check.
                    UserInfo userInfo = CoreNotifier.getCore(IUserCore.class).getCacheUserInfoByUid(myUid);
                    final GiftAttachment attachment = new GiftAttachment(3, 31);
                    attachment.setUid(myUid + "");
                    GiftReceiveInfo giftRecieveInfo1 = new GiftReceiveInfo();
                    giftRecieveInfo1.setNick(userInfo.getNick());
                    giftRecieveInfo1.setGiftUrl(url);
                    // The AR name is set only when one was given.
                    if (!TextUtils.isEmpty(arname)) {
                        giftRecieveInfo1.setGiftArName(arname);
                    }
                    giftRecieveInfo1.setGiftName(name);
                    giftRecieveInfo1.setTargetUid(targetUid);
                    giftRecieveInfo1.setAvatar(userInfo.getAvatar());
                    giftRecieveInfo1.setGiftId(giftId);
                    giftRecieveInfo1.setUid(myUid);
                    giftRecieveInfo1.setVggUrl(vggUrl);
                    giftRecieveInfo1.setMp4Url(mp4Url);
                    giftRecieveInfo1.setVoiceUrl(voiceUrl);
                    giftRecieveInfo1.setGiftNum(giftNum);
                    giftRecieveInfo1.setVipName(userInfo.getVipName());
                    giftRecieveInfo1.setVipIcon(userInfo.getVipIcon());
                    giftRecieveInfo1.setVipMedal(userInfo.getVipMedal());
                    attachment.setGiftRecieveInfo(giftRecieveInfo1);
                    CustomMessageConfig config = new CustomMessageConfig();
                    config.enablePush = false;
                    // The custom message goes to the target uid as a P2P session, with empty
                    // content and a config that disables push.
                    IMMessage chatMessage = MessageBuilder.createCustomMessage(targetUid + "", SessionTypeEnum.P2P, "", attachment, config);
                    nimContainer.proxy.sendMessage(chatMessage);
                    // Raises the local onReceivePersonalGift with the receive info just built.
                    parsePersonalAttachMent((CustomAttachment) chatMessage.getAttachment());
                    if (giftRecieveInfo.getIsDebris() == 1) {
                        //消耗的是碎片
                        CoreNotifier.getCore(IPayCore.class).minusDebris(giftRecieveInfo.getUseDebrisNum());
                        if (chargeListener != null) {
                            chargeListener.onMinusDebrisCount(giftRecieveInfo.getUseDebrisNum());
                        }
                    } else {
                        CoreNotifier.getCore(IPayCore.class).minusGold(giftRecieveInfo.getUseGiftPurseGold());

                        if (chargeListener != null) {
                            chargeListener.onMinusGoldCount(giftRecieveInfo.getUseGiftPurseGold());
                        }
                    }

                    boolean success = false;
                    int freeGiftNum = 0;
                    GiftInfo giftInfo = CoreNotifier.getCore(IGiftCore.class).findGiftInfoById(giftRecieveInfo.getGiftId());
                    if (giftInfo != null) {
                        giftInfo.setUserGiftPurseNum(giftRecieveInfo.getUserGiftPurseNum());
                        freeGiftNum = giftRecieveInfo.getUserGiftPurseNum();
                        success = true;
                    }
                    if (success) {
                        notifyClients(IGiftCoreClient.class, "refreshFreeGift", freeGiftNum);
                        if (chargeListener != null) {
                            chargeListener.updateFreeNum(freeGiftNum);
                        }
                    }
                    // An mp4 URL takes priority over the svga URL. Either way the voice URL is
                    // posted for sound, and with neither URL no effect is posted.
                    if (!TextUtils.isEmpty(mp4Url)) {
                        LiveEventBus.get("P2P_GIFT_SEND_MP4").post(mp4Url);
                        LiveEventBus.get("P2P_GIFT_SOUND").post(voiceUrl);
                    } else if (!TextUtils.isEmpty(vggUrl)) {
                        LiveEventBus.get("P2P_GIFT_SEND_SVG").post(vggUrl);
                        LiveEventBus.get("P2P_GIFT_SOUND").post(voiceUrl);
                    }
                } else {
                    // chargeListener gets onNeedCharge for codes 2103 and 10049. Code 8000
                    // notifies onGiftPastDue and refetches the catalogue. The server message is
                    // toasted for every failure code.
                    if (response.getCode() == 2103 || response.getCode() == 10049) {
                        if (chargeListener != null) {
                            chargeListener.onNeedCharge();
                        }
                    } else if (response.getCode() == 8000) {
                        notifyClients(IGiftCoreClient.class, "onGiftPastDue");
                        requestGiftInfos();
                    }
                    ToastUtils2.showLongToastText(response.getMessage());
                }
            }
        });
    }

    @Override
    public void sendPersonalHeadWearNIM(final GiftInfo laseGiftInfo, final long uid, int giftNum, final WeakReference<Container> container, ChargeListener chargeListener) {
        Map<String, String> params = CommonParams.defaultParams();
        long myUid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        String ticket = CoreNotifier.getCore(IAuthCore.class).getTicket();

        // The headwear id travels as headWearId and the target as targetUids. uid and sendUid both
        // carry the current user.
        params.put("headwearDate", "" + laseGiftInfo.getHeadwearDate());
        params.put("headWearId", "" + laseGiftInfo.getGiftId());
        params.put("uid", "" + myUid);
        params.put("sendUid", "" + myUid);
        params.put("ticket", ticket);
        params.put("giftNum", "" + giftNum);
        params.put("type", "" + laseGiftInfo.getPackageType());
        params.put("targetUids", "" + uid);

        HttpManager.getInstance().postCall(UrlConstants.sendHeadwear(), params, new HttpCallback<GiftRecieveInfoResult>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                // A network error reports onSendPersonalGiftFail with 0 in place of a server code.
                notifyClients(IGiftCoreClient.class, "onSendPersonalGiftFail", 0);
            }

            @Override
            public void onResponse(GiftRecieveInfoResult response) {
                if (response.isSuccess()) {
                    GiftReceiveInfo giftRecieveInfo = response.getData();
                    Container nimContainer = container.get();
                    if (nimContainer == null || giftRecieveInfo == null) {
                        return;
                    }
                    final long myUid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
                    UserInfo userInfo = CoreNotifier.getCore(IUserCore.class).getCacheUserInfoByUid(myUid);
                    final GiftAttachment attachment = new GiftAttachment(3, 31);
                    attachment.setUid(myUid + "");
                    GiftReceiveInfo giftRecieveInfo1 = new GiftReceiveInfo();
                    giftRecieveInfo1.setNick(userInfo.getNick());
                    // Package type and headwear date are copied into the message, with the date
                    // converted to a string.
                    giftRecieveInfo1.setPackageType(laseGiftInfo.getPackageType());
                    giftRecieveInfo1.setTargetUid(uid);
                    giftRecieveInfo1.setHeadwearDate(laseGiftInfo.getHeadwearDate() + "");
                    giftRecieveInfo1.setAvatar(userInfo.getAvatar());
                    giftRecieveInfo1.setGiftId(laseGiftInfo.getGiftId());
                    giftRecieveInfo1.setUid(myUid);
                    giftRecieveInfo1.setGiftUrl(laseGiftInfo.getGiftUrl());
                    giftRecieveInfo1.setGiftName(laseGiftInfo.getGiftName());
                    giftRecieveInfo1.setGiftNum(giftNum);
                    giftRecieveInfo1.setVipName(userInfo.getVipName());
                    giftRecieveInfo1.setVipIcon(userInfo.getVipIcon());
                    giftRecieveInfo1.setVipMedal(userInfo.getVipMedal());
                    attachment.setGiftRecieveInfo(giftRecieveInfo1);
                    CustomMessageConfig config = new CustomMessageConfig();
                    config.enablePush = false;
                    IMMessage chatMessage = MessageBuilder.createCustomMessage(uid + "", SessionTypeEnum.P2P, "", attachment, config);
                    nimContainer.proxy.sendMessage(chatMessage);
                    parsePersonalAttachMent((CustomAttachment) chatMessage.getAttachment());
                    if (giftRecieveInfo.getIsDebris() == 1) {
                        //消耗的是碎片
                        CoreNotifier.getCore(IPayCore.class).minusDebris(giftRecieveInfo.getUseDebrisNum());
                    } else {
                        CoreNotifier.getCore(IPayCore.class).minusGold(giftRecieveInfo.getUseGiftPurseGold());
                    }

                    boolean success = false;
                    int freeGiftNum = 0;
                    GiftInfo giftInfo = CoreNotifier.getCore(IGiftCore.class).findGiftInfoById(giftRecieveInfo.getGiftId());
                    if (giftInfo != null) {
                        giftInfo.setUserGiftPurseNum(giftRecieveInfo.getUserGiftPurseNum());
                        freeGiftNum = giftRecieveInfo.getUserGiftPurseNum();
                        success = true;
                    }
                    if (success) {
                        notifyClients(IGiftCoreClient.class, "refreshFreeGift", freeGiftNum);
                    }
                } else {
                    // Code 2103 is passed to chargeListener without a null check. Code 8000
                    // refreshes the catalogue. Every failure also reports the code and message
                    // through onSendPersonalGiftFail.
                    if (response.getCode() == 2103) {
                        chargeListener.onNeedCharge();
                    } else if (response.getCode() == 8000) {
                        notifyClients(IGiftCoreClient.class, "onGiftPastDue");
                        requestGiftInfos();
                    }
                    notifyClients(IGiftCoreClient.class, "onSendPersonalGiftFail", response.getCode(), response.getMessage());
                }
            }
        });
    }

    /**
     * Posts the receive info to the current chat room as a first-3, second-31 attachment, tagged
     * with the sender's charm and experience levels from the cached login profile. It does nothing
     * when there is no current room.
     */
    private void sendGiftMessage(GiftReceiveInfo giftRecieveInfo) {
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo == null || giftRecieveInfo == null) {
            return;
        }
        final long myUid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        final GiftAttachment attachment = new GiftAttachment(3, 31);
        attachment.setUid(myUid + "");
        attachment.setGiftRecieveInfo(giftRecieveInfo);
        UserInfo userInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
        attachment.setCharmLevel(userInfo.getCharmLevel());
        attachment.setExperLevel(userInfo.getExperLevel());
        ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomInfo.getRoomId() + "",
                attachment);
        CoreNotifier.getCore(IRoomCore.class).sendMessage(chatRoomMessage);
    }

    /**
     * Multi-target counterpart of sendGiftMessage. It uses a first-12, second-121
     * MultiGiftAttachment and the same sender levels.
     */
    private void sendMultiGiftMessage(GiftReceiveInfo giftRecieveInfo) {
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo == null || giftRecieveInfo == null) {
            return;
        }
        final long myUid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        final MultiGiftAttachment attachment = new MultiGiftAttachment(12, 121);
        attachment.setUid(myUid + "");
        attachment.setMultiGiftAttachment(giftRecieveInfo);
        UserInfo userInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
        attachment.setCharmLevel(userInfo.getCharmLevel());
        attachment.setExperLevel(userInfo.getExperLevel());
        ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomInfo.getRoomId() + "",
                attachment);

        CoreNotifier.getCore(IRoomCore.class).sendMessage(chatRoomMessage);
    }


}
