/*
 * Static notification entry points that each take a RoomActivityView as their first argument.
 * Every body in the class is empty, so a call reads neither the view nor any other argument and
 * has no effect. Null views, null objects and out-of-range numbers all pass through without error.
 * The class is final and declares only static methods.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.view;

import com.pelridor.xchat_core.liveroom.im.model.bean.IMChatMembers;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent;
import com.pelridor.xchat_core.liveroom.im.model.bean.LuckyPoundGiftInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.TurntableCreateInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.TurntableDetails;
import com.pelridor.xchat_core.lucky.ValnoToInfo;
import com.pelridor.xchat_core.room.bean.PopularGiftReceiveInfo;
import com.pelridor.xchat_core.user.bean.UserInfo;

import java.util.List;

public final class RoomViewHelper {

    public static void notifyMuteChanged(RoomActivityView view, long ss, boolean extend) {
    }

    /**
     * The second parameter is a long despite its name, and the fourth is a UserInfo; null is
     * accepted for either object, since nothing reads them.
     */
    public static void notifyUserInfoChanged(RoomActivityView view, long roomInfo, boolean other, UserInfo attachment) {
    }

    /**
     * The List is raw, so lists of any element type compile here without a cast or warning at the
     * call site.
     */
    public static void notifyMembersLoaded(RoomActivityView view, List messages, int isLast) {
    }

    public static void notifyRoomClosed(RoomActivityView view) {
    }

    public static void notifyRoomRefresh(RoomActivityView view) {
    }

    /**
     * bean is a long and anim a boolean here; neither is read.
     */
    public static void notifyOnlineStateChanged(RoomActivityView view, long bean, boolean anim) {
    }

    public static void notifyGiftSent(RoomActivityView view) {
    }

    public static void notifyRoomEvent(RoomActivityView view, boolean aLong, IMRoomEvent type) {
    }

    public static void notifyRoomJoined(RoomActivityView view) {
    }

    public static void notifyRoomLeft(RoomActivityView view) {
    }

    /**
     * Takes an int followed by two longs; swapping the two longs compiles silently, and none of
     * them is read.
     */
    public static void notifyQueueUpdate(RoomActivityView view, int queue, long flag, long event) {
    }

    public static void notifyLuckyRoomStart(RoomActivityView view) {
    }

    public static void notifyLuckyRoomEnd(RoomActivityView view) {
    }

    public static void notifyLuckyDetail(RoomActivityView view, List type) {
    }

    public static void notifyRoomLocked(RoomActivityView view, boolean user) {
    }

    public static void notifyRoomUnlocked(RoomActivityView view) {
    }

    public static void notifyTurntableStart(RoomActivityView view) {
    }

    public static void notifyCountdown(RoomActivityView view, long time) {
    }

    public static void notifyRoomTimer(RoomActivityView view, long k, boolean k2) {
    }

    public static void notifyPopularReset(RoomActivityView view) {
    }

    public static void notifyMicLocked(RoomActivityView view, boolean k) {
    }

    public static void notifyMicOpened(RoomActivityView view) {
    }

    public static void notifyTurntableDetails(RoomActivityView view, TurntableDetails messages) {
    }

    public static void showTurntableDetails(RoomActivityView view, TurntableDetails users) {
    }

    public static void notifyReady(RoomActivityView view) {
    }

    public static void notifyCancel(RoomActivityView view) {
    }

    public static void notifyLuckyPound(RoomActivityView view, LuckyPoundGiftInfo giftMsg) {
    }

    public static void notifyMicClosed(RoomActivityView view) {
    }

    public static void notifyNoticeShown(RoomActivityView view) {
    }

    /**
     * The message string and the flag are discarded; nothing reaches the view.
     */
    public static void notifyChatMessage(RoomActivityView view, String message, boolean barrage) {
    }

    public static void notifyRefreshList(RoomActivityView view) {
    }

    /**
     * Argument order is int, String, int, so mixing up the two ints compiles without warning.
     */
    public static void notifyRoomAnnounce(RoomActivityView view, int count, String type, int noticeId) {
    }

    public static void notifyPlayStart(RoomActivityView view) {
    }

    /**
     * Another raw List, accepted with any element type.
     */
    public static void notifyUserList(RoomActivityView view, List results) {
    }

    public static void notifyPopularGift(RoomActivityView view, PopularGiftReceiveInfo giftMsg) {
    }

    public static void notifyTurntableCreated(RoomActivityView view, TurntableCreateInfo item) {
    }

    public static void notifyFinish(RoomActivityView view) {
    }

    public static void notifyDismiss(RoomActivityView view) {
    }

    public static void notifyMicCount(RoomActivityView view, int count) {
    }

    /**
     * The ValnoToInfo argument is ignored, and null is accepted.
     */
    public static void notifyValnoTo(RoomActivityView view, ValnoToInfo giftMsg) {
    }

    public static void notifyRoomBlocked(RoomActivityView view) {
    }

    public static void notifyRoomOpened(RoomActivityView view) {
    }

    public static void notifyMicIndex(RoomActivityView view, int giftMsg) {
    }

    public static void notifyRoomShown(RoomActivityView view) {
    }

    public static void notifyRoomHidden(RoomActivityView view) {
    }

    public static void notifyUserKicked(RoomActivityView view, long users) {
    }

    /**
     * The IMChatMembers argument is ignored, and null is accepted.
     */
    public static void notifyChatMembers(RoomActivityView view, IMChatMembers count) {
    }

    /**
     * Takes a boxed Boolean; the body never unboxes it, so null raises no NullPointerException.
     */
    public static void notifyBooleanState(RoomActivityView view, Boolean enable) {
    }

    /**
     * The long and boolean here are named roomId and isMute; both are ignored.
     */
    public static void notifyMuteUser(RoomActivityView view, long roomId, boolean isMute) {
    }

    public static void notifyLockState(RoomActivityView view, boolean enable) {
    }

    public static void showExitLive(RoomActivityView view) {
    }

    public static void hiddleRoomAttentionView(RoomActivityView view) {
    }

    /**
     * Three ignored arguments: an int followed by two longs.
     */
    public static void showReportRoomDialog(RoomActivityView view, int reportType, long uid, long roomId) {
    }

    public static void showRechargeDialog(RoomActivityView view) {
    }
}
