/*
 * Buffers combo gift receipts for the current room and later posts them as public screen messages
 * through IMRoomMessageManager. Single-target and multi-target receipts go into two concurrent
 * maps keyed by a sender-target-gift-combo string. A repeated key only overwrites the cached
 * entry's range end with the newest value. A flush sends each cached entry for the current room
 * and removes it as it goes, and it runs only while the VersionsCore combo switch is open. When no
 * flush is running, a room switch first sends the old room's cache and then clears both maps.
 */
package com.pelridor.xchat_core.gift;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomMessageManager;
import com.pelridor.xchat_core.user.VersionsCore;

import java.util.concurrent.ConcurrentHashMap;

public class ComboGiftPublicScreenMsgSender {

    /**
     * Lazily created single instance that holds all the shared state below.
     */
    private static ComboGiftPublicScreenMsgSender instance;

    private ComboGiftPublicScreenMsgSender() {
    }

    private static final String TAG = "ComboGiftPublicScreenMsgSender";

    /**
     * Room whose receipts are cached. It is 0 until setCurrRoomId is called, and while it stays 0
     * the no-argument flush does nothing.
     */
    private long currRoomId = 0;
    private long lastSentGiftId = 0;
    /**
     * Single-target receipts keyed by genComboGiftAnimId with the real target uid. Each value is
     * the first receipt seen for its key, changed in place as later ranges arrive.
     */
    private ConcurrentHashMap<String,GiftReceiveInfo> itemComboIdGiftReceiveInfos = new ConcurrentHashMap<>();
    /**
     * Multi-target receipts keyed with target uid 0, so one sender, gift and combo sent to several
     * targets collapse into one entry. For example, sender 12, gift 5 and combo 7 give "12-0-5-7"
     * for every target.
     */
    private ConcurrentHashMap<String,GiftReceiveInfo> itemComboIdMultiGiftReceiveInfos = new ConcurrentHashMap<>();

    /**
     * True only while sendComboGiftScreenMsg(long) walks the maps. A flush or room switch that
     * sees it set skips its own send.
     */
    private boolean isScreenGiftMsgSending = false;

    public static ComboGiftPublicScreenMsgSender getInstance() {
        if (instance == null) {
            instance = new ComboGiftPublicScreenMsgSender();
        }
        return instance;
    }

    /**
     * Logs only when the debug config flag is set, so the many trace calls below do nothing
     * otherwise.
     */
    private void printLog(String content) {
        if (BasicConfig.isDebug) {
            LogUtil.d(content);
        }
    }

    /**
     * 添加单个礼物的连击讯息到本地缓存队列
     * GiftReceiveInfo： 单个礼物连击成功信息,缓存队列以ItemComboId为缓存主键，末尾状态不停更新
     */
    @Deprecated
    public void addComboGiftRecvInfo(long roomId, GiftReceiveInfo receiveInfo) {
        // A null receipt is ignored before any logging, since the log line reads its combo id.
        if(receiveInfo == null) {
            return;
        }

        printLog("addComboGiftRecvInfo roomId:" + roomId
                + " currRoomId:" + currRoomId
                + " comboId:" + receiveInfo.getComboId());

        // Receipts for any other room are dropped rather than cached, and so is every receipt that
        // arrives before the first setCurrRoomId.
        if (currRoomId == roomId) {
            if (null == itemComboIdGiftReceiveInfos) itemComboIdGiftReceiveInfos = new ConcurrentHashMap<>();
            String itemComboId = genComboGiftAnimId(receiveInfo.getUid(), receiveInfo.getTargetUid(),
                    receiveInfo.getGiftId(), receiveInfo.getComboId());

            // The first receipt for a key is stored as is, and later ones only copy their range
            // end into it. For example, ends 3, 5 and 9 arriving in turn leave 9 on the cached
            // object.
            if (itemComboIdGiftReceiveInfos.containsKey(itemComboId)) {
                GiftReceiveInfo innerGiftReceiveInfo = itemComboIdGiftReceiveInfos.get(itemComboId);
                if (innerGiftReceiveInfo.getComboId() == receiveInfo.getComboId()) {
                    innerGiftReceiveInfo.setComboRangEnd(receiveInfo.getComboRangEnd());
                    printLog("addComboGiftRecvInfo 更新rangEnd："
                            + receiveInfo.getComboRangEnd()
                            + " comboId:" + receiveInfo.getComboId());
                }
            } else {
                itemComboIdGiftReceiveInfos.put(itemComboId, receiveInfo);
                printLog("addComboGiftRecvInfo 添加rangEnd："
                        + receiveInfo.getComboRangEnd()
                        + " comboId:" + receiveInfo.getComboId());
            }
        }
    }


    /**
     * 添加多个礼物的连击讯息到本地缓存队列
     * 功能实现过程同addComboGiftRecvInfo（单个礼物）
     */
    @Deprecated
    public void addComboGiftRecvInfo1(long roomId, GiftReceiveInfo receiveInfo) {
        if(receiveInfo == null) {
            return;
        }

        printLog("addComboGiftRecvInfo roomId:" + roomId
                + " currRoomId:" + currRoomId
                + " comboId:" + receiveInfo.getComboId());

        if (currRoomId == roomId) {
            if (null == itemComboIdMultiGiftReceiveInfos) itemComboIdMultiGiftReceiveInfos = new ConcurrentHashMap<>();
            // Target uid is fixed at 0, so all targets of one multi-gift combo share a key.
            String itemComboId = genComboGiftAnimId(receiveInfo.getUid(), 0,
                    receiveInfo.getGiftId(), receiveInfo.getComboId());

            if (itemComboIdMultiGiftReceiveInfos.containsKey(itemComboId)) {
                GiftReceiveInfo innerGiftReceiveInfo = itemComboIdMultiGiftReceiveInfos.get(itemComboId);
                if (innerGiftReceiveInfo.getComboId() == receiveInfo.getComboId()) {
                    innerGiftReceiveInfo.setComboRangEnd(receiveInfo.getComboRangEnd());
                    printLog("addComboGiftRecvInfo 更新rangEnd："
                            + receiveInfo.getComboRangEnd()
                            + " comboId:" + receiveInfo.getComboId());
                }
            } else {
                itemComboIdMultiGiftReceiveInfos.put(itemComboId, receiveInfo);
                printLog("addComboGiftRecvInfo 添加rangEnd："
                        + receiveInfo.getComboRangEnd()
                        + " comboId:" + receiveInfo.getComboId());
            }
        }
    }


    /**
     * Joins the four ids with hyphens. For example, uid 12, target 34, gift 5 and combo 7 give
     * "12-34-5-7".
     */
    public String genComboGiftAnimId(long uid, long targetUid, long giftId, long comboId) {
        return String.valueOf(uid).concat("-").concat(String.valueOf(targetUid))
                .concat("-").concat(String.valueOf(giftId))
                .concat("-").concat(String.valueOf(comboId));
    }

    /**
     * 从缓存队列发送单个/多个礼物连击成功信息
     */
    @Deprecated
    public synchronized void sendComboGiftScreenMsg() {
        printLog("sendComboGiftScreenMsg isGiftComboSwitchOpen:"
                + CoreNotifier.getCore(VersionsCore.class).isGiftComboSwitchOpen());
        // While the combo switch is closed, nothing is sent and nothing more is logged.
        if (!CoreNotifier.getCore(VersionsCore.class).isGiftComboSwitchOpen()) return;

        printLog("sendComboGiftScreenMsg currRoomId:" + currRoomId
                + " isScreenGiftMsgSending:" + isScreenGiftMsgSending);
        // Flushes only when a room is set and no flush is running. It passes the current room, so
        // the room check in the overload passes.
        if ((0 != currRoomId) && !isScreenGiftMsgSending) {
            printLog("sendComboGiftScreenMsg-->sendComboGiftScreenMsg");
            sendComboGiftScreenMsg(currRoomId);
        }
    }

    /**
     * 切换房间操作要注意：
     * 需要屏蔽正在发送连击信息的广播到老房间的情况。
     * 新老房间切换发送连击广播的处理方法是：老房间的缓存广播及时发送完毕，再进行新的缓存广播的操作。
     */
    @Deprecated
    public synchronized void setCurrRoomId(long roomId) {
        printLog("setCurrRoomId roomId:" + roomId
                + " currRoomId:" + currRoomId
                + " isScreenGiftMsgSending:" + isScreenGiftMsgSending);
        // Setting the same room again does nothing and keeps the cache.
        if (currRoomId != roomId) {
            if (!isScreenGiftMsgSending) {
                printLog("setCurrRoomId-->sendComboGiftScreenMsg");
                // Sends the old room's entries while currRoomId still names that room, because the
                // overload drops a flush whose room differs from currRoomId. If the combo switch
                // is closed, the flush returns early and the clears below discard the entries
                // unsent.
                sendComboGiftScreenMsg(currRoomId);
                if (null != itemComboIdGiftReceiveInfos) itemComboIdGiftReceiveInfos.clear();
                if (null != itemComboIdMultiGiftReceiveInfos) itemComboIdMultiGiftReceiveInfos.clear();
            }
            // Updated even when a flush is running, so receipts for the new room are accepted from
            // here on.
            currRoomId = roomId;
        }
    }

    /**
     * 发送指定房间缓存的单个/多个礼物连击公屏消息，发送后清空缓存
     */
    @Deprecated
    public synchronized void sendComboGiftScreenMsg(long roomId) {
        if (!CoreNotifier.getCore(VersionsCore.class).isGiftComboSwitchOpen()) return;
        if (isScreenGiftMsgSending) {
            return;
        }

        // Stops a flush aimed at a room that is no longer current, so cached receipts are not
        // posted to that room.
        if (currRoomId != roomId) {
            printLog("sendComboGiftScreenMsg roomId:" + roomId
                    + " currRoomId:" + currRoomId
                    + " roomId不同，拦截");
            return;
        }

        // Set for the duration of both loops, so any flush or room switch that checks it meanwhile
        // skips its own send.
        isScreenGiftMsgSending = true;
        printLog("sendComboGiftScreenMsg start,"
                + "roomId:" + roomId
                + " isScreenGiftMsgSending:" + isScreenGiftMsgSending);
        if (null != itemComboIdGiftReceiveInfos) {
            // Removing keys while iterating is allowed on a ConcurrentHashMap key set, whose
            // iterator does not throw ConcurrentModificationException. Receipts added by other
            // threads during the loop may or may not be seen in this pass.
            for (Object itemComboId: itemComboIdGiftReceiveInfos.keySet()) {
                GiftReceiveInfo receiveInfo = itemComboIdGiftReceiveInfos.get(itemComboId);
                printLog("sendComboGiftScreenMsg-->sendSingleGiftComboScreenMessage"
                        + " comboId:" + receiveInfo.getComboId()
                        + " comboRangEnd:" + receiveInfo.getComboRangEnd()
                );
                IMRoomMessageManager.get().sendSingleGiftComboScreenMessage(receiveInfo, roomId);
                // Removed after sending so each cached receipt is sent at most once.
                itemComboIdGiftReceiveInfos.remove(itemComboId);
            }
        }

        // Multi-target entries are sent after all single-target ones, through the multi-gift
        // sender.
        if (null != itemComboIdMultiGiftReceiveInfos) {
            for (Object itemComboId: itemComboIdMultiGiftReceiveInfos.keySet()) {
                GiftReceiveInfo receiveInfo = itemComboIdMultiGiftReceiveInfos.get(itemComboId);
                printLog("sendComboGiftScreenMsg-->sendMultiGiftComboScreenMessage"
                        + " comboId:" + receiveInfo.getComboId()
                        + " comboRangEnd:" + receiveInfo.getComboRangEnd()
                );
                IMRoomMessageManager.get().sendMultiGiftComboScreenMessage(receiveInfo, roomId);
                itemComboIdMultiGiftReceiveInfos.remove(itemComboId);
            }
        }

        isScreenGiftMsgSending = false;
        printLog("sendComboGiftScreenMsg end,"
                + "roomId:" + roomId
                + " isScreenGiftMsgSending:" + isScreenGiftMsgSending);
    }


}
