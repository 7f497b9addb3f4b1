/*
 * Gives room fragments a shared base that answers the RoomEventView callbacks by handing each one
 * to a static dispatcher in RoomViewHelper or RoomEventHelper, with this fragment as the first
 * argument and the callback's own arguments after it. The behaviour of each callback therefore
 * lives in those helpers, not here. The only state is the ValnoToListener field: a host installs
 * it through setListener, and onDestroyView drops it before the superclass teardown runs. A
 * subclass can override a single forwarder to change one callback and keep all the others.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.fragment;

import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent;
import com.pelridor.xchat_core.liveroom.im.model.bean.MultiRoomInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.TurntableCreateInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.TurntableDetails;
import com.pelridor.xchat_core.lucky.ValnoToInfo;
import com.pelridor.xchat_core.room.bean.ActivityRoomSingerInfo;
import com.pelridor.xchat_core.room.bean.PopularGiftReceiveInfo;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.fragment.BaseMvpFragment;
import com.ixrovio.tmxq.ui.message.like.QueryFirstBean;

import java.util.List;

import app.room.view.RoomEventHelper;
import app.room.view.RoomEventView;
import app.room.view.RoomViewHelper;

/**
 * 房间视图回调均转发给默认实现，并持有福袋监听器
 */
public abstract class BaseValnoToFragment<V extends RoomEventView, P extends BasePresenter<V>> extends BaseMvpFragment<V, P> implements RoomEventView {

    /**
     * This is null until setListener is called, and null again after onDestroyView.
     * Subclasses must check it before each call.
     */
    protected ValnoToListener listener;


    @Override
    public void onInitRoomValnoToResult(ValnoToInfo valnoToInfo) {
        // The fragment itself is passed, so the helper acts on this instance. The argument is
        // forwarded unchanged, so a null valnoToInfo reaches the helper as null.
        RoomViewHelper.dispatchInitRoomValnoTo(this, valnoToInfo);
    }


    @Override
    public void onGetRoomLuckyDetailListResult(List result) {
        // The result is a raw List, so no element type is checked here. This callback goes to
        // RoomEventHelper, not RoomViewHelper, as do the mic-count change, the QueryFirstBean
        // result and the multi-room permit callbacks.
        RoomEventHelper.dispatchValnoToDetailList(this, result);
    }

    @Override
    public void onGetDetonatingGiftResult(PopularGiftReceiveInfo data) {
        RoomViewHelper.dispatchDetonatingGift(this, data);
    }

    /**
     * ---------------------------------- 奖券抽奖----------------------------------------
     */
    @Override
    public void onGetTurntableInitResult(TurntableCreateInfo turntableCreate) {
        RoomViewHelper.dispatchTurntableInit(this, turntableCreate);
    }

    @Override
    public void showShutdown3HDialog() {
        // No data travels with this callback; the helper receives only the fragment.
        RoomViewHelper.dispatchShutdown3H(this);
    }

    @Override
    public void addTurntableSuccess(TurntableDetails turntableDetails) {
        RoomViewHelper.dispatchAddTurntable(this, turntableDetails);
    }

    @Override
    public void turntableDetail(TurntableDetails turntableDetails) {
        RoomViewHelper.dispatchTurntableDetail(this, turntableDetails);
    }

    @Override
    public void closeTurntableSuccess() {
        RoomViewHelper.dispatchCloseTurntable(this);
    }

    public void setListener(ValnoToListener listener) {
        // Replaces any earlier listener without notifying it. Passing null clears the field, which
        // has the same effect as onDestroyView.
        this.listener = listener;
    }


    /**
     * Callbacks take the coins type and quantity as strings. The pay type is passed through
     * unvalidated.
     */
    public interface ValnoToListener {

        /**
         * A room send carries a quantity and a world send does not, so onSendWorldValnoTo below
         * has no quantity parameter.
         */
        void onSendRoomValnoTo(String coinsType, String quantity, int payType);

        void onSendWorldValnoTo(String coinsType, int payType);
    }

    @Override
    public void onDestroyView() {
        // The listener is cleared before the superclass call, so a subclass that checks the field
        // will skip the host from this point on. The field ends up null on both branches.
        if (listener != null) {
            listener = null;
        }
        // The base fragment's teardown runs last, after the listener reference has been released.
        super.onDestroyView();
    }

    @Override
    public void makeBlackListSuccess(String tips, boolean isBlacked) {
        RoomViewHelper.dispatchMakeBlackList(this, tips, isBlacked);
    }

    @Override
    public void showBlindDateSortDialog() {
        RoomViewHelper.dispatchShowBlindDateSortDialog(this);
    }

    @Override
    public void toFaceBookActivity() {
        RoomViewHelper.dispatchFaceBook(this);
    }

    @Override
    public void giftSendStatus(ActivityRoomSingerInfo roomSingerInfo) {
        RoomViewHelper.dispatchGiftSendStatus(this, roomSingerInfo);
    }

    @Override
    public void onSendFeeRoomGiftSuccess() {
        RoomViewHelper.dispatchSendFeeRoomGiftSuccess(this);
    }

    @Override
    public void changeMicCount8Success(boolean myself, IMRoomEvent event) {
        // Both the myself flag and the event are forwarded as they arrive, in the same order.
        RoomEventHelper.dispatchMicCountChange(this, myself, event);
    }

    @Override
    public void hiddleRoomAttentionView() {
        RoomViewHelper.dispatchHideRoomAttention(this);
    }

    @Override
    public void renewRoomToken(String rtcOpenId, String openId, String rtcToken) {
        RoomViewHelper.dispatchRenewRoomToken(this, rtcOpenId, openId, rtcToken);
    }

    @Override
    public void showAudioUserMenuDialogItems(long uid, boolean myself, UserInfo userInfo) {
        // The uid and the userInfo are passed separately, so the helper receives the uid even when
        // userInfo is null.
        RoomViewHelper.dispatchAudioUserMenu(this, uid, myself, userInfo);
    }

    @Override
    public void showVideoUserMenuDialogItems(long uid, boolean myself) {
        RoomViewHelper.dispatchVideoUserMenu(this, uid, myself);
    }

    @Override
    public void showRoomAttentionStatus(boolean mute) {
        RoomViewHelper.dispatchRoomAttentionStatus(this, mute);
    }

    @Override
    public void queryFirst(boolean firstRecharge) {
        // queryFirst is overloaded. This boolean version goes to RoomViewHelper, and the
        // QueryFirstBean version goes to RoomEventHelper. Java picks the overload by the static
        // argument type, so a call with a QueryFirstBean never reaches this path.
        RoomViewHelper.dispatchQueryFirst(this, firstRecharge);
    }

    @Override
    public void queryFirst(QueryFirstBean foodPreferenceInfo) {
        RoomEventHelper.dispatchQueryFirstResult(this, foodPreferenceInfo);
    }

    @Override
    public void openRoomSettingActivity() {
        RoomViewHelper.dispatchOpenRoomSetting(this);
    }

    @Override
    public void openRoomLiveInfoH5View() {
        RoomViewHelper.dispatchRoomLiveInfoH5(this);
    }

    @Override
    public void openUserInfoActivity(long uid) {
        RoomViewHelper.dispatchOpenUserInfo(this, uid);
    }

    @Override
    public void showUserInfoDialogView(long uid) {
        RoomViewHelper.dispatchUserInfoDialog(this, uid);
    }

    @Override
    public void showGiftDialogView(long uid, boolean isAudio) {
        RoomViewHelper.dispatchGiftDialog(this, uid, isAudio);
    }

    @Override
    public void showExitLive() {
        RoomViewHelper.dispatchExitLive(this);
    }

    @Override
    public void refreshRoomAttentionStatus(Boolean isAttention) {
        // isAttention is a boxed Boolean, so a null can be passed on to the helper, unlike the
        // primitive mute flag in showRoomAttentionStatus.
        RoomViewHelper.dispatchRefreshAttention(this, isAttention);
    }

    @Override
    public void showRoomActionBanner(List banners) {
        // banners is a raw List and is forwarded without any element type check.
        RoomViewHelper.dispatchRoomActionBanner(this, banners);
    }

    @Override
    public void showExitGameRoomDialog() {
        RoomViewHelper.dispatchExitGameRoom(this);
    }

    @Override
    public void stopLocalPreview(boolean isStop) {
        RoomViewHelper.dispatchStopLocalPreview(this, isStop);
    }

    @Override
    public void refreshMultiRoomPemit(MultiRoomInfo multiRoomInfo) {
        // The multi-room info goes to RoomEventHelper with no null check here.
        RoomEventHelper.dispatchMultiRoomPermit(this, multiRoomInfo);
    }


    @Override
    public void onGrabRoomValnoToAlreadyReceived() {
        RoomViewHelper.dispatchGrabValnoToAlreadyReceived(this);
    }

    @Override
    public void onGrabRoomValnoToResult(int giftIndex) {
        // giftIndex is passed on without a range check in this class.
        RoomViewHelper.dispatchGrabRoomValnoTo(this, giftIndex);
    }

    @Override
    public void onCloseRoomResult() {
        RoomViewHelper.dispatchCloseRoomResult(this);
    }

    @Override
    public void openRoomInviteActivity(int position) {
        RoomViewHelper.dispatchOpenRoomInvite(this, position);
    }

    @Override
    public void onGrabRoomValnoToReset() {
        RoomViewHelper.dispatchRoomValnoToReset(this);
    }

    @Override
    public void onActivityFinish() {
        RoomViewHelper.dispatchActivityFinish(this);
    }

    @Override
    public void changeMicCountBack(boolean openNewMic, boolean resetMic) {
        // openNewMic and resetMic keep their order when forwarded, so swapping them at a call site
        // would swap their meaning in the helper.
        RoomEventHelper.dispatchMicCountBack(this, openNewMic, resetMic);
    }

    @Override
    public void showCommonPopupDialog(List titles, int position) {
        // position is not checked against the size of titles here; both are forwarded together.
        RoomViewHelper.dispatchCommonPopup(this, titles, position);
    }

    @Override
    public void showBlockKingSeatDialog(CommonDialog.DialogActionListener dialogActionListener) {
        // The caller's DialogActionListener is handed on unchanged, so the dialog's button
        // callbacks stay the caller's own.
        RoomViewHelper.dispatchBlockKingSeat(this, dialogActionListener);
    }

    @Override
    public void showAuctionSettingDialog(long kingMicContributeMedal, boolean isManager) {
        // The medal count is a long and is forwarded together with the manager flag, without
        // conversion.
        RoomViewHelper.dispatchAuctionSetting(this, kingMicContributeMedal, isManager);
    }

    @Override
    public void showRechargeDialog() {
        RoomViewHelper.dispatchRechargeDialog(this);
    }

    @Override
    public void showRechargeTipDialog() {
        RoomViewHelper.dispatchRechargeTipDialog(this);
    }

    @Override
    public void showResetRoomTitleDialog() {
        RoomViewHelper.dispatchResetRoomTitle(this);
    }

    @Override
    public void showReportRoomDialog(int categoryId, long targetUid, long targetRoomUid) {
        // The three ids keep their order when forwarded: category first, then target user, then
        // target room.
        RoomViewHelper.dispatchReportRoom(this, categoryId, targetUid, targetRoomUid);
    }

    @Override
    public void showLackOfCandyDialog() {
        RoomViewHelper.dispatchLackOfCandy(this);
    }
}
