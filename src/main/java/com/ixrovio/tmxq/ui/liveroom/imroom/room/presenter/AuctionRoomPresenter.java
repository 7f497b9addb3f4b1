/*
 * Runs the auction-style voice room. It decides which popup actions appear when a mic seat or an
 * auction user is tapped, depending on whether the viewer is the room owner, an admin, the seat's
 * occupant or an ordinary user. It also starts, ends and queries auctions through AuctionModel.
 * Shared auction state lives in the RoomDataManager singleton: startAuction fills its
 * RoomAuctionBean, leaveAuction clears it, and the seat and button handlers read the current
 * auction uid to allow or refuse mic moves and invites. Popup buttons hold lambdas that call small
 * private helpers, and results reach the screen through RoomQueueView callbacks.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter;

import android.content.Context;

import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.im.friend.IIMFriendCore;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.erban.libcommon.utils.NumberFormatUtils;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager.HttpCallback;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomMessageManager;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomModel;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import com.pelridor.xchat_core.result.RoomConsumeInfoListResult;
import com.pelridor.xchat_core.room.auction.AuctionUserBean;
import com.pelridor.xchat_core.room.auction.ParticipateAuctionBean;
import com.pelridor.xchat_core.room.auction.ParticipateAuctionListBean;
import com.pelridor.xchat_core.room.auction.RoomAuctionBean;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.base.presenter.BaseRoomDetailPresenter;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.RoomMemberActions;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.valnoto.AuctionModel;
import app.room.view.RoomQueueView;
import app.ui.popup.DialogButton;
import com.pelridor.erban.libcommon.listener.ResultCallback;

/**
 * Presenter bound to a RoomQueueView. Every view call is guarded with getMvpView() != null,
 * because network callbacks and popup clicks can arrive after the view has detached.
 */
public class AuctionRoomPresenter extends BaseRoomDetailPresenter<RoomQueueView> {

    /**
     * The one-line mic helpers below differ only in which popup wires them and in the boolean they
     * pass to operateMicroOpenOrClose: true in the forbid variants, false in the allow variants.
     */
    private void allowMicFromPopup(int position) {
        operateMicroOpenOrClose(position, false);
    }

    private void forbidMicFromPopup(int position) {
        operateMicroOpenOrClose(position, true);
    }

    private void allowMicAndNotify(int position) {
        operateMicroOpenOrClose(position, false);
    }

    private void openQueueMemberInfo(IMRoomQueueInfo queueInfo) {
        // The member is null for an empty seat. Long.valueOf throws NumberFormatException if the
        // account string is not a plain number.
        if (getMvpView() != null && queueInfo.mChatRoomMember != null) {
            getMvpView().openUserInfoActivity(Long.valueOf(queueInfo.mChatRoomMember.getAccount()));
        }
    }

    private void openUserInfoOfUser(long account) {
        if (getMvpView() != null) {
            getMvpView().openUserInfoActivity(account);
        }
    }

    /**
     * Unlike the queue-based helpers, this one takes a uid that is already resolved, so only the
     * view needs checking.
     */
    private void showGiftDialogOfUser(long account) {
        if (getMvpView() != null) {
            getMvpView().showGiftDialogView(account, true);
        }
    }

    private void openMemberDetailFromPopup(IMRoomQueueInfo queueInfo) {
        if (getMvpView() != null && queueInfo.mChatRoomMember != null) {
            getMvpView().openUserInfoActivity(Long.valueOf(queueInfo.mChatRoomMember.getAccount()));
        }
    }

    private void showMemberGiftFromPopup(IMRoomQueueInfo queueInfo) {
        if (getMvpView() != null && queueInfo.mChatRoomMember != null) {
            getMvpView().showGiftDialogView(Long.valueOf(queueInfo.mChatRoomMember.getAccount()), true);
        }
    }

    private void forbidMicAndNotify(int position) {
        operateMicroOpenOrClose(position, true);
    }

    private void openQueueMemberDetail(IMRoomQueueInfo queueInfo) {
        if (getMvpView() != null && queueInfo.mChatRoomMember != null) {
            getMvpView().openUserInfoActivity(Long.valueOf(queueInfo.mChatRoomMember.getAccount()));
        }
    }

    private void showQueueMemberGift(IMRoomQueueInfo queueInfo) {
        if (getMvpView() != null && queueInfo.mChatRoomMember != null) {
            getMvpView().showGiftDialogView(Long.valueOf(queueInfo.mChatRoomMember.getAccount()), true);
        }
    }

    private void forbidMicFromOwnerPopup(int position) {
        operateMicroOpenOrClose(position, true);
    }

    private void allowMicFromOwnerPopup(int position) {
        operateMicroOpenOrClose(position, false);
    }

    private void showMemberGiftFromAdminPopup(IMRoomQueueInfo queueInfo) {
        if (getMvpView() != null && queueInfo.mChatRoomMember != null) {
            getMvpView().showGiftDialogView(Long.valueOf(queueInfo.mChatRoomMember.getAccount()), true);
        }
    }

    private void forbidMicFromAdminPopup(int position) {
        operateMicroOpenOrClose(position, true);
    }

    private void allowMicFromAdminPopup(int position) {
        operateMicroOpenOrClose(position, false);
    }

    /**
     * Handles "move to" on an empty seat. With no auction running (uid <= 0), it opens the auction
     * setting dialog for the viewer instead of moving. If the viewer is the auctioned user, it
     * puts them on the tapped seat. Otherwise it only shows the bid-in-progress toast.
     */
    private void moveSeatFromPopup(int position) {
        if (getMvpView() != null) {
            if (RoomDataManager.get().getCurrentAuctionUid() <= 0) {
                getMvpView().showAuctionSettingDialog(getCurrentUserId(), false);
            } else {
                if (RoomDataManager.get().myselfIsCurrentAution()) {
                    operateUpMic(position, String.valueOf(getCurrentUserId()), false);
                } else {
                    getMvpView().toast(XChatApplication.Companion.getString2(R.string.bid_going_on));
                }
            }
        }

    }

    /**
     * Seat 0 can always receive an invite. Any other seat is refused while an auction is running,
     * so nobody can be pulled onto a seat mid-auction.
     */
    private void inviteUpMicFromPopup(int position) {
        if (getMvpView() != null) {
            if (position == 0) {
                getMvpView().openRoomInviteActivity(position);
            } else {
                if (RoomDataManager.get().getCurrentAuctionUid() > 0) {
                    getMvpView().toast(XChatApplication.Companion.getString2(R.string.bid_going_on));
                } else {
                    getMvpView().openRoomInviteActivity(position);
                }
            }
        }
    }

    private void showQueueMemberUserDialog(IMRoomQueueInfo queueInfo) {
        if (getMvpView() != null && queueInfo.mChatRoomMember != null) {
            getMvpView().showUserInfoDialogView(Long.valueOf(queueInfo.mChatRoomMember.getAccount()));
        }
    }

    /**
     * Requires non-null queue info and mic info. It passes the negation of the current lock flag,
     * so a locked seat is asked to unlock and an unlocked one to lock.
     */
    private void toggleMicLockFromAdminPopup(int position, IMRoomQueueInfo queueInfo) {
        operateMicroLock(position, !queueInfo.mRoomMicInfo.isMicLock());
    }

    /**
     * Passes the seat's current mute flag unchanged as the operateMicroOpenOrClose argument, so
     * the flag alone picks the direction. The mic info must not be null.
     */
    private void toggleMicMuteFromAdminPopup(int position, IMRoomQueueInfo queueInfo) {
        operateMicroOpenOrClose(position, queueInfo.mRoomMicInfo.isMicMute());
    }

    /**
     * The admin variant of the invite check, with no special case for seat 0. Any seat is refused
     * while an auction uid is set.
     */
    private void inviteUpMicFromAdminPopup(int position) {
        if (getMvpView() != null) {
            if (RoomDataManager.get().getCurrentAuctionUid() <= 0) {
                getMvpView().openRoomInviteActivity(position);
            } else {
                getMvpView().toast(XChatApplication.Companion.getString2(R.string.bid_going_on));
            }
        }

    }

    private void toggleMicLockFromPopup(int position, IMRoomQueueInfo mRoomQueueInfo) {
        operateMicroLock(position, !mRoomQueueInfo.mRoomMicInfo.isMicLock());
    }

    private void toggleMicMuteFromPopup(int position, IMRoomQueueInfo mRoomQueueInfo) {
        operateMicroOpenOrClose(position, mRoomQueueInfo.mRoomMicInfo.isMicMute());
    }

    private void openAuctionUserDetail(AuctionUserBean bean) {
        if (getMvpView() != null) {
            getMvpView().openUserInfoActivity(bean.getUid());
        }
    }

    private void showAuctionUserGift(AuctionUserBean bean) {
        if (getMvpView() != null) {
            getMvpView().showGiftDialogView(bean.getUid(), true);
        }
    }

    /**
     * Ends the auction on the server. On success it clears the local auction before refreshing, so
     * the refreshed queue sees no auction. It then kicks the auctioned user, taken from the
     * returned bean, off their mic. Failures only toast the server's message.
     */
    public void leaveAuction(long roomId, long uid) {
        final AuctionModel auctionModel = new AuctionModel();
        auctionModel.endRoomAuction(roomId, uid, new ResultCallback<ParticipateAuctionBean>() {
            @Override
            public void onSuccess(ParticipateAuctionBean bean) {
                RoomDataManager.get().setAuction(null);
                if (getMvpView() != null) {
                    getMvpView().onQueueRefresh();
                }
                if (bean != null) {
                    // The mic position is looked up locally at callback time, so it reflects
                    // wherever that uid sits when the response arrives.
                    int micPosition = RoomDataManager.get().getMicPosition(bean.getUid());
                    IMRoomMessageManager.get().kickMicroPhoneBySdk(micPosition, bean.getUid(),bean.getRoomId());
                }
            }

            @Override
            public void onFail(int code, String error) {
                if (getMvpView() != null) {
                    getMvpView().toast(error);
                }
            }
        });
    }

    /**
     * Returns null when no auction has been started or after leaveAuction cleared it. Callers must
     * check before reading the uid.
     */
    public RoomAuctionBean getRoomAuction() {
        return RoomDataManager.get().getAuction();
    }

    /**
     * Fetches one page of the room's consumption list and forwards success flag, message and data
     * to the view.
     */
    public void loadConsumeList(long roomId, int page) {
        HttpCallback<RoomConsumeInfoListResult> callback = new HttpCallback<RoomConsumeInfoListResult>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                if (getMvpView() != null) {
                    // On a network error the view receives false with a null message and null
                    // data, so showConsumeInfo must tolerate nulls.
                    getMvpView().showConsumeInfo(false, null, null);
                }
            }

            @Override
            public void onResponse(RoomConsumeInfoListResult response) {
                if (getMvpView() != null) {
                    getMvpView().showConsumeInfo(response.isSuccess(), response.getMessage(), response.getData());
                }
            }
        };
        IMRoomModel roomModel = new IMRoomModel();
        roomModel.getRoomConsumeList(roomId, page, 1, 1, callback);
    }

    /**
     * Asks the server whether uid has joined an auction in the room. It passes isJoin to the view
     * along with the uid and checkGift it was given, so the view knows which request answered.
     */
    public void checkParticipation(long roomId, long uid, boolean checkGift) {
        final AuctionModel auctionModel = new AuctionModel();
        auctionModel.getAuctionListForUser(roomId, uid, new ResultCallback<ParticipateAuctionListBean>() {
            @Override
            public void onSuccess(ParticipateAuctionListBean bean) {

                if (getMvpView() != null && bean != null) {
                    getMvpView().onConsumeResult(bean.isJoin(), uid, checkGift);
                }
            }

            // On failure nothing reaches the view, so onConsumeResult is never called for that
            // request.
            @Override
            public void onFail(int code, String error) {
            }
        });

    }

    /**
     * The single auction button does different things depending on state and role. While an
     * auction runs, owners and admins end it and everyone else gets a gift dialog aimed at the
     * auctioned user. With no auction, owners and admins start one for the occupant of seat 1, or
     * invite someone to seat 1 if it is empty. Ordinary users get nothing.
     */
    public void onAuctionButtonClick() {
        if (getCurrentRoomInfo2() == null) {
            return;
        }
        // getRoomAuction() is called again each time rather than cached, so each call reads the
        // singleton's current bean.
        if (getRoomAuction() != null && getRoomAuction().getUid() > 0) {
            if (isCurrentRoomOwner() || isRoomAdminOfCurrent()) {
                leaveAuction(getCurrentRoomInfo2().getRoomId(), getRoomAuction().getUid());
            } else {
                if (getMvpView() != null) {
                    getMvpView().showGiftDialogView(getRoomAuction().getUid(), true);
                }
            }
        } else {
            if (isCurrentRoomOwner() || isRoomAdminOfCurrent()) {
                //当前无拍卖者，取1号麦位人员
                IMRoomQueueInfo queueInfo = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(1);
                if (queueInfo != null && queueInfo.mChatRoomMember != null) {
                    // The seat's account is a string; NumberFormatUtils.toLong converts it to the
                    // uid the server call takes.
                    startAuction(getCurrentRoomInfo2().getRoomId(), NumberFormatUtils.toLong(queueInfo.mChatRoomMember.getAccount()));
                } else {
                    if (getMvpView() != null) {
                        getMvpView().openRoomInviteActivity(1);
                    }
                }
            }
        }
    }

    /**
     * Builds the popup for a tapped mic seat. The branches are checked in order: the owner seat;
     * an occupied seat tapped by its own occupant, the owner, an admin or an ordinary user; then
     * an empty seat tapped by the owner, an admin or an ordinary user. Every branch except seat 0
     * for admins and ordinary users ends by handing a DialogButton list to showCommonPopupDialog.
     */
    public void showMicPopupMenu(Context context, final IMRoomQueueInfo mRoomQueueInfo, final int position) {
        if (context == null) {
            return;
        }

        if (position == RoomDataManager.MIC_POSITION_BY_OWNER) { //主播
            // An empty owner seat falls back to the owner's default member, so the owner's profile
            // stays reachable. If that is null too, nothing is shown.
            IMRoomMember member = mRoomQueueInfo != null && mRoomQueueInfo.mChatRoomMember != null
                    ? mRoomQueueInfo.mChatRoomMember : getOwnerDefaultMember();
            if (member == null) {
                return;
            }
            final long account = member.getLongAccount();
            // The owner tapping their own seat skips the popup and opens the profile directly.
            if (isCurrentRoomOwner()) {
                if (getMvpView() != null) {
                    getMvpView().openUserInfoActivity(NumberFormatUtils.toLong(member.getAccount()));
                }
            } else {
                List<DialogButton> buttons = new ArrayList<>();
                buttons.add(new DialogButton(XChatApplication.Companion.getString2(R.string.room_dialog_activity_tips_3),
                        () -> showGiftDialogOfUser(account)));
                buttons.add(new DialogButton(context.getString(R.string.detail), () -> {
                    openUserInfoOfUser(account);
                }));
                if (getMvpView() != null) {
                    getMvpView().showCommonPopupDialog(buttons, R.string.cancel);
                }
            }
        } else if (mRoomQueueInfo != null && mRoomQueueInfo.mChatRoomMember != null) {
            //自己点击自己头像的状态,提示下麦
            long myselfAccount = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
            // Compares as strings: a uid of 12345 becomes "12345" and must equal the member's
            // account exactly.
            if (Objects.equals(myselfAccount + "", mRoomQueueInfo.mChatRoomMember.getAccount())) {
                List<DialogButton> buttons = new ArrayList<>();
                buttons.add(new DialogButton(context.getString(R.string.detail), () -> {
                    showQueueMemberUserDialog(mRoomQueueInfo);
                }));
                buttons.add(RoomMemberActions.createDownMicItem(context));
                // An occupant who is also an admin gets a mute toggle for their own seat. A muted
                // seat shows the no-forbid item, which calls forbidMicFromOwnerPopup.
                if (isRoomAdminOfCurrent() && mRoomQueueInfo.mRoomMicInfo != null) {
                    buttons.add(mRoomQueueInfo.mRoomMicInfo.isMicMute()
                        ? RoomMemberActions.createNoForbidMicItem(position, () -> {
                            forbidMicFromOwnerPopup(position);
                        })
                        : RoomMemberActions.createForbidMicItem(position, () -> {
                            allowMicFromOwnerPopup(position);
                        }));
                }
                if (getMvpView() != null) {
                    getMvpView().showCommonPopupDialog(buttons, R.string.cancel);
                }
                // Returns here so the occupant never falls through to the owner or admin menus
                // below.
                return;
            }

            // isAdmin and isInBlackList describe the tapped member, not the viewer. They decide
            // which moderation items an admin may see.
            boolean isAdmin = isRoomAdminUser(Long.valueOf(mRoomQueueInfo.mChatRoomMember.getAccount()));
            boolean isInBlackList = CoreNotifier.getCore(IIMFriendCore.class).isUserInBlackList(mRoomQueueInfo.mChatRoomMember.getAccount());

            //房主点击具体麦位人员头像
            if (isCurrentRoomOwner()) {
                List<DialogButton> buttons = new ArrayList<>();
                buttons.add(new DialogButton(XChatApplication.Companion.getString2(R.string.room_dialog_activity_tips_3),
                        () -> showMemberGiftFromPopup(mRoomQueueInfo)));
                buttons.add(new DialogButton(context.getString(R.string.detail), () -> {
                    openMemberDetailFromPopup(mRoomQueueInfo);
                }));
                buttons.add(RoomMemberActions.createDownMicConfirmItem(context, mRoomQueueInfo.mChatRoomMember.getAccount(),
                        mRoomQueueInfo.mChatRoomMember.getErbanNo()));
                if (mRoomQueueInfo.mRoomMicInfo != null) {
                    buttons.add(mRoomQueueInfo.mRoomMicInfo.isMicMute()
                            ? RoomMemberActions.createNoForbidMicItem(position, () -> {
                        forbidMicFromAdminPopup(position);
                    })
                            : RoomMemberActions.createForbidMicItem(position, () -> {
                        allowMicFromAdminPopup(position);
                    }));
                }

                buttons.add(RoomMemberActions.createKickItem(context, mRoomQueueInfo.mChatRoomMember,
                        String.valueOf(getCurrentRoomInfo2().getRoomId()), mRoomQueueInfo.mChatRoomMember.getAccount()));
                // Passes !isAdmin, so the item receives the opposite of the target's current admin
                // status.
                buttons.add(RoomMemberActions.createSetManagerItem(String.valueOf(getCurrentRoomInfo2().getRoomId()),
                        mRoomQueueInfo.mChatRoomMember.getAccount(), !isAdmin, mRoomQueueInfo.mChatRoomMember));
                buttons.add(RoomMemberActions.createAddBlackListItem(context, mRoomQueueInfo.mChatRoomMember,
                        String.valueOf(getCurrentRoomInfo2().getRoomId())));
                if (getMvpView() != null) {
                    getMvpView().showCommonPopupDialog(buttons, R.string.cancel);
                }
            } else if (isRoomAdminOfCurrent()) { //管理员点击具体麦位人员头像
                List<DialogButton> buttons = new ArrayList<>();
                buttons.add(new DialogButton(XChatApplication.Companion.getString2(R.string.room_dialog_activity_tips_3),
                        () -> showMemberGiftFromAdminPopup(mRoomQueueInfo)));
                buttons.add(new DialogButton(context.getString(R.string.detail), () -> {
                    openQueueMemberInfo(mRoomQueueInfo);
                }));
                // An admin looking at another admin or a blacklisted member gets no kick or
                // blacklist items. A blacklisted, unmuted member yields only gift and detail. A
                // blacklisted, muted one adds the no-forbid item. A non-blacklisted admin who is
                // unmuted gets forbid and down-mic.
                if (isAdmin || isInBlackList) {
                    if (mRoomQueueInfo.mRoomMicInfo != null && !mRoomQueueInfo.mRoomMicInfo.isMicMute() && !isInBlackList) {
                        buttons.add(RoomMemberActions.createForbidMicItem(position, () -> {
                            allowMicFromPopup(position);
                        }));
                    }
                    if (!isInBlackList) {
                        buttons.add(RoomMemberActions.createDownMicConfirmItem(context, mRoomQueueInfo.mChatRoomMember.getAccount(),
                                mRoomQueueInfo.mChatRoomMember.getErbanNo()));
                    }
                    if (mRoomQueueInfo.mRoomMicInfo != null && mRoomQueueInfo.mRoomMicInfo.isMicMute()) {
                        buttons.add(RoomMemberActions.createNoForbidMicItem(position, () -> {
                            forbidMicFromPopup(position);
                        }));
                    }
                } else {
                    buttons.add(RoomMemberActions.createDownMicConfirmItem(context, mRoomQueueInfo.mChatRoomMember.getAccount(),
                            mRoomQueueInfo.mChatRoomMember.getErbanNo()));
                    if (mRoomQueueInfo.mRoomMicInfo != null) {
                        buttons.add(mRoomQueueInfo.mRoomMicInfo.isMicMute()
                                ? RoomMemberActions.createNoForbidMicItem(position, () -> {
                            forbidMicAndNotify(position);
                        })
                                : RoomMemberActions.createForbidMicItem(position, () -> {
                            allowMicAndNotify(position);
                        }));
                    }
                    buttons.add(RoomMemberActions.createKickItem(context, mRoomQueueInfo.mChatRoomMember,
                            String.valueOf(getCurrentRoomInfo2().getRoomId()), mRoomQueueInfo.mChatRoomMember.getAccount()));
                    buttons.add(RoomMemberActions.createAddBlackListItem(context, mRoomQueueInfo.mChatRoomMember,
                            String.valueOf(getCurrentRoomInfo2().getRoomId())));
                }
                if (getMvpView() != null && !CollectionUtils2.isEmpty(buttons)) {
                    getMvpView().showCommonPopupDialog(buttons, R.string.cancel);
                }
            } else { //普通用户点击当前麦位
                List<DialogButton> buttons = new ArrayList<>();
                buttons.add(new DialogButton(XChatApplication.Companion.getString2(R.string.room_dialog_activity_tips_3),
                        () -> showQueueMemberGift(mRoomQueueInfo)));
                buttons.add(new DialogButton(context.getString(R.string.detail), () -> {
                    openQueueMemberDetail(mRoomQueueInfo);
                }));
                if (getMvpView() != null && !CollectionUtils2.isEmpty(buttons)) {
                    getMvpView().showCommonPopupDialog(buttons, R.string.cancel);
                }
            }
        } else if (isCurrentRoomOwner()) { //房主点击空麦位
            List<DialogButton> buttons = new ArrayList<>(4);
            buttons.add(new DialogButton(context.getString(R.string.embrace_up_mic), () -> inviteUpMicFromPopup(position)));
            if (mRoomQueueInfo != null) {
                buttons.add(new DialogButton(mRoomQueueInfo.mRoomMicInfo.isMicMute()
                        ? context.getString(R.string.no_forbid_mic)
                        : context.getString(R.string.forbid_mic), () -> toggleMicMuteFromPopup(position, mRoomQueueInfo)));
                buttons.add(new DialogButton(mRoomQueueInfo.mRoomMicInfo.isMicLock()
                        ? context.getString(R.string.unlock_mic)
                        : context.getString(R.string.lock_mic), () -> toggleMicLockFromPopup(position, mRoomQueueInfo)));
            }
            if (getMvpView() != null) {
                getMvpView().showCommonPopupDialog(buttons, R.string.cancel);
            }
        } else if (isRoomAdminOfCurrent()) { //管理员点击空麦位
            // An admin tapping empty seat 0 goes straight onto it with no popup.
            if (position == 0) {
                operateUpMic(position, String.valueOf(getCurrentUserId()), false);
            } else {
                List<DialogButton> buttons = new ArrayList<>(4);
                buttons.add(new DialogButton(context.getString(R.string.embrace_up_mic), () -> inviteUpMicFromAdminPopup(position)));
                if (mRoomQueueInfo != null) {
                    buttons.add(new DialogButton(mRoomQueueInfo.mRoomMicInfo.isMicMute()
                            ? context.getString(R.string.no_forbid_mic)
                            : context.getString(R.string.forbid_mic), () -> toggleMicMuteFromAdminPopup(position, mRoomQueueInfo)));
                    buttons.add(new DialogButton(mRoomQueueInfo.mRoomMicInfo.isMicLock()
                            ? context.getString(R.string.unlock_mic)
                            : context.getString(R.string.lock_mic), () -> toggleMicLockFromAdminPopup(position, mRoomQueueInfo)));
                }
                // "Move to" is offered only to admins and goes through moveSeatFromPopup, which
                // checks the auction state.
                buttons.add(new DialogButton(context.getString(R.string.move_to), () -> moveSeatFromPopup(position)));
                if (getMvpView() != null) {
                    getMvpView().showCommonPopupDialog(buttons, R.string.cancel);
                }
            }
        } else if (getMvpView() != null) { //普通用户点击空麦位
            // Seat 0 is reserved for owner and admin actions. The auctioned user may take any
            // other empty seat. Anyone else triggers onQueueEmpty.
            if (position == 0) {
                getMvpView().toast(XChatApplication.Companion.getString2(R.string.only_room_owner_or_admin_can_operate_tips));
            } else if (RoomDataManager.get().myselfIsCurrentAution()) {
                operateUpMic(position, String.valueOf(getCurrentUserId()), false);
            } else {
                getMvpView().onQueueEmpty();
            }
        }
    }

    /**
     * Tapping yourself in the auction list opens your profile. Tapping anyone else shows gift and
     * detail options.
     */
    public void showAuctionUserPopupMenu(final AuctionUserBean bean) {
        if (bean == null) {
            return;
        }
        boolean isMe = RoomDataManager.get().isUserSelf(bean.getUid());
        if (!isMe) {
            List<DialogButton> buttons = new ArrayList<>();
            buttons.add(new DialogButton(XChatApplication.Companion.getString2(R.string.room_dialog_activity_tips_3),
                    () -> showAuctionUserGift(bean)));
            buttons.add(new DialogButton(XChatApplication.Companion.getString2(R.string.detail), () -> {
                openAuctionUserDetail(bean);
            }));
            if (getMvpView() != null) {
                getMvpView().showCommonPopupDialog(buttons, R.string.cancel);
            }
        } else {
            if (getMvpView() != null) {
                getMvpView().openUserInfoActivity(bean.getUid());
            }
        }
    }

    /**
     * Only identity and position reach the SDK invite call.
     */
    public void inviteToMic(int position, long identity, boolean isAuction) {
        IMRoomMessageManager.get().inviteMicroPhoneBySdk(identity, position);
    }


    /**
     * Asks the server to start an auction for uid. On success it fills the shared auction bean and
     * then refreshes the queue, so the refreshed view reads the new auctioned uid. A null response
     * returns without refreshing. Failures toast the server message.
     */
    public void startAuction(long roomId, long uid) {
        final AuctionModel auctionModel = new AuctionModel();
        auctionModel.startRoomAuction(roomId, uid, new ResultCallback<ParticipateAuctionBean>() {
            @Override
            public void onSuccess(ParticipateAuctionBean bean) {
                if (bean == null) {
                    return;
                }
                // The bean is created only when absent. An existing bean is updated in place,
                // keeping any fields not copied below.
                if (RoomDataManager.get().getAuction() == null) {
                    RoomAuctionBean auction = new RoomAuctionBean();
                    RoomDataManager.get().setAuction(auction);
                }
                RoomDataManager.get().getAuction().setRoomId(bean.getRoomId());
                RoomDataManager.get().getAuction().setUid(bean.getUid());
                RoomDataManager.get().getAuction().setProject(bean.getProject());
                RoomDataManager.get().getAuction().setDay(bean.getDay());

                if (getMvpView() != null) {
                    getMvpView().onQueueRefresh();
                }
            }

            @Override
            public void onFail(int code, String error) {
                if (getMvpView() != null) {
                    getMvpView().toast(error);
                }
            }
        });
    }

}
