package app.room.view;

import androidx.annotation.NonNull;

import com.pelridor.xchat_core.liveroom.im.model.bean.IMChatMembers;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent;
import com.pelridor.xchat_core.liveroom.im.model.bean.LuckyPoundGiftInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.TurntableCreateInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.TurntableDetails;
import com.pelridor.xchat_core.lucky.ValnoToInfo;
import com.pelridor.xchat_core.room.bean.ActivityRoomSingerInfo;
import com.pelridor.xchat_core.room.bean.PopularGiftReceiveInfo;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.base.dialog.CommonDialog;

import java.util.List;

/**
 * Static entry points that take the target RoomView first; the class is final and has no state.
 */
public final class RoomViewHelper {

    public static void dispatchOpenUserInfo(RoomView view, long uid) {
    }

    public static void dispatchRoomAttentionStatus(RoomView view, boolean isAttention) {
    }

    public static void dispatchChatMembers(RoomView view, IMChatMembers imChatListMemberInfo) {
    }

    public static void dispatchRefreshAttention(RoomView view, @NonNull Boolean isAttention) {
    }

    public static void dispatchRenewRoomToken(RoomView view, String roomToken, String requestMic, String openType) {
    }

    public static void dispatchGiftDialog(RoomView view, long bottomBtnType, boolean isFromTurntableUI) {
    }

    public static void dispatchAuctionSetting(RoomView view, long gift, boolean isTurnOnAuction) {
    }

    public static void dispatchAudioUserMenu(RoomView view, long userInfo, boolean isInBlacklist, UserInfo localUserInfo) {
    }

    public static void dispatchFaceBook(RoomView view) {
    }

    public static void dispatchBlockKingSeat(RoomView view, CommonDialog.DialogActionListener dialog) {
    }

    /**
     * dialogList is a raw List, so nothing checks when compiling that its elements are
     * DialogButton as RoomView expects.
     */
    public static void dispatchCommonPopup(RoomView view, List dialogList, int dialogWidth) {
    }

    public static void dispatchExitGameRoom(RoomView view) {
    }

    public static void dispatchExitLive(RoomView view) {
    }

    public static void dispatchVideoUserMenu(RoomView view, long isManager, boolean isInBlacklist) {
    }

    public static void dispatchRechargeDialog(RoomView view) {
    }

    public static void dispatchRoomEvent(RoomView view, boolean isShow, IMRoomEvent evnet) {
    }

    public static void dispatchCloseRoomResult(RoomView view) {
    }

    public static void dispatchCloseRoomNotice(RoomView view) {
    }

    public static void dispatchReportRoom(RoomView view, int roomId, long type, long roomUid) {
    }

    public static void dispatchShutdown3H(RoomView view) {
    }

    /**
     * bannerList is a raw List; its element type is not checked when compiling.
     */
    public static void dispatchRoomActionBanner(RoomView view, List bannerList) {
    }

    public static void dispatchStopLocalPreview(RoomView view, boolean isStopPreview) {
    }

    public static void dispatchResetRoomTitle(RoomView view) {
    }

    public static void dispatchLackOfCandy(RoomView view) {
    }

    public static void dispatchQueryFirst(RoomView view, boolean isSuccess) {
    }

    public static void dispatchUserInfoDialog(RoomView view, long onClickUid) {
    }

    public static void dispatchAddTurntable(RoomView view, @NonNull TurntableDetails turntableCreateInfo) {
    }

    public static void dispatchRoomAttentionToggle(RoomView view, long isAttentionRoom, boolean isAttentionOpen) {
    }

    public static void dispatchHideRoomAttention(RoomView view) {
    }

    public static void dispatchRechargeTip(RoomView view, boolean isRoomOwner) {
    }

    public static void dispatchSendFeeRoomGiftSuccess(RoomView view) {
    }

    public static void dispatchOpenRoomSetting(RoomView view) {
    }

    public static void dispatchLuckyPoundGift(RoomView view, LuckyPoundGiftInfo luckyPoundGiftInfo) {
    }

    public static void dispatchOpenRoomLiveInfo(RoomView view) {
    }

    public static void dispatchGrabValnoToReset(RoomView view) {
    }

    public static void dispatchRoomAttentionFlag(RoomView view, boolean isAttention) {
    }

    public static void dispatchGrabValnoToAlreadyReceived(RoomView view) {
    }

    public static void dispatchGameDialog(RoomView view) {
    }

    public static void dispatchGiftSendStatus(RoomView view, ActivityRoomSingerInfo result) {
    }

    public static void dispatchTurntableDetail(RoomView view, @NonNull TurntableDetails turntableDetails) {
    }

    public static void dispatchCloseTurntable(RoomView view) {
    }

    public static void dispatchMakeBlackList(RoomView view, String onlineUid, boolean breset) {
    }

    public static void dispatchShowBlindDateSortDialog(RoomView view) {
    }

    public static void dispatchOnSingerReset(RoomView view) {
    }

    public static void dispatchRoomGiftResult(RoomView view, int resultCode, String errorCode, int micPosition) {
    }

    public static void dispatchRoomValnoToReset(RoomView view) {
    }

    public static void dispatchToggleRoomSettings(RoomView view) {
    }

    /**
     * packageLuckyBeans is a raw List, so its element type goes unchecked when compiling.
     */
    public static void dispatchRoomValnoToList(RoomView view, List packageLuckyBeans) {
    }

    public static void dispatchDetonatingGift(RoomView view, PopularGiftReceiveInfo popularGiftReceiveInfo) {
    }

    public static void dispatchTurntableInit(RoomView view, @NonNull TurntableCreateInfo turntableCreateInfo) {
    }

    public static void dispatchRoomLiveInfoH5(RoomView view) {
    }

    public static void dispatchRoomClosed(RoomView view) {
    }

    public static void dispatchOpenRoomInvite(RoomView view, int howManytoAdd) {
    }

    public static void dispatchInitRoomValnoTo(RoomView view, ValnoToInfo valnoToInfo) {
    }

    public static void dispatchGiftDialogReset(RoomView view) {
    }

    public static void dispatchRoomAttentionRefresh(RoomView view) {
    }

    public static void dispatchGrabRoomValnoTo(RoomView view, int valnoToId) {
    }

    public static void dispatchSwitchRoomMode(RoomView view) {
    }

    public static void dispatchUserMenuDefault(RoomView view) {
    }

    public static void dispatchExitFish(RoomView view) {
    }

    public static void dispatchEnterSuccess(RoomView view) {
    }

    public static void dispatchOpen(RoomView view) {
    }

    public static void dispatchSwitchCamera(RoomView view, boolean show) {
    }

    public static void dispatchActivityFinish(RoomView view) {
    }
}
