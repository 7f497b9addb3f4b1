/*
 * Presenter for a blind-date room that turns taps on members and mic slots into popup menus of
 * actions, and wraps a few server calls. The menu builders (showMemberMenu, showMicMenu,
 * showQueueMemberMenu) check the current user's role and the target's role through RoomDataManager
 * and the base-presenter helpers. They either collect DialogButton entries for
 * showCommonPopupDialog or go straight to a profile, info or gift view. The private helpers are
 * the button actions; each one re-checks that the view is still attached, since it runs later,
 * when the user taps. The server calls go through BlindDateModel and IMRoomModel and report back
 * to the attached view, if any.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter;

import android.content.Context;

import app.valnoto.BlindDateModel;
import app.room.view.RoomQueueSortView;
import app.ui.popup.DialogButton;
import com.pelridor.erban.libcommon.listener.ResultCallback;

import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomMessageManager;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomModel;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.room.blinddate.RoomBlindDateBean;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import com.pelridor.xchat_core.result.RoomConsumeInfoListResult;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.base.presenter.BaseRoomDetailPresenter;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.RoomMemberActions;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：房间逻辑的处理层
 */
public class BlindDateRoomPresenter extends BaseRoomDetailPresenter<RoomQueueSortView> {

    /**
     * Opens the profile only when the queue slot still holds a member at tap time; the account
     * captured when the menu was built is used, not one re-read from the slot.
     */
    private void openMemberInfo(IMRoomQueueInfo imRoomQueueInfo, long account) {
        if (getMvpView() != null) {
            if (imRoomQueueInfo.mChatRoomMember != null) {
                getMvpView().openUserInfoActivity(account);
            }
        }
    }

    /**
     * The mic helpers below all delegate to operateMicroOpenOrClose: the forbid variants pass true
     * and the allow variants pass false for the slot index they captured.
     */
    private void forbidMic(int position) {
        operateMicroOpenOrClose(position, true);
    }

    private void allowMic(int position) {
        operateMicroOpenOrClose(position, false);
    }

    private void allowMicFromList(int position) {
        operateMicroOpenOrClose(position, false);
    }

    private void forbidMicFromList(int position) {
        operateMicroOpenOrClose(position, true);
    }

    /**
     * Gift and profile helpers that take an IMRoomQueueInfo skip the action if the slot has lost
     * its member by tap time; those taking only an account act unconditionally once the view is
     * attached.
     */
    private void giftMemberFromList(IMRoomQueueInfo imRoomQueueInfo, long account) {
        if (getMvpView() != null) {
            if (imRoomQueueInfo.mChatRoomMember != null) {
                getMvpView().showGiftDialogView(account, true);
            }
        }
    }

    private void openMemberProfile(IMRoomQueueInfo imRoomQueueInfo, long account) {
        if (getMvpView() != null) {
            if (imRoomQueueInfo.mChatRoomMember != null) {
                getMvpView().openUserInfoActivity(account);
            }
        }
    }

    private void showGiftForMember(IMRoomQueueInfo imRoomQueueInfo, long account) {
        if (getMvpView() != null) {
            if (imRoomQueueInfo.mChatRoomMember != null) {
                getMvpView().showGiftDialogView(account, true);
            }
        }
    }

    private void openMemberDetail(IMRoomQueueInfo imRoomQueueInfo, long account) {
        if (getMvpView() != null) {
            if (imRoomQueueInfo.mChatRoomMember != null) {
                getMvpView().openUserInfoActivity(account);
            }
        }
    }

    private void forbidMicHost(int position) {
        operateMicroOpenOrClose(position, true);
    }

    /**
     * Shows the lightweight info dialog rather than opening the full user-info activity; used for
     * the detail entry when users tap their own mic slot.
     */
    private void showUserDialog(long account) {
        if (getMvpView() != null) {
            getMvpView().showUserInfoDialogView(account);
        }
    }

    private void allowMicHost(int position) {
        operateMicroOpenOrClose(position, false);
    }

    private void giftQueueMember(IMRoomQueueInfo imRoomQueueInfo, long account) {
        if (getMvpView() != null) {
            if (imRoomQueueInfo.mChatRoomMember != null) {
                getMvpView().showGiftDialogView(account, true);
            }
        }
    }

    private void openQueueMemberInfo(IMRoomQueueInfo imRoomQueueInfo, long account) {
        if (getMvpView() != null) {
            if (imRoomQueueInfo.mChatRoomMember != null) {
                getMvpView().openUserInfoActivity(account);
            }
        }
    }

    /**
     * Passes the slot index to the invite screen so the chosen user is placed on that mic.
     */
    private void openRoomInvite(int position) {
        if (getMvpView() != null) {
            getMvpView().openRoomInviteActivity(position);
        }
    }

    /**
     * Passes the slot's current mute flag, read when the button is tapped, to
     * operateMicroOpenOrClose.
     */
    private void toggleMicMute(int position, IMRoomQueueInfo queueInfo) {
        operateMicroOpenOrClose(position, queueInfo.mRoomMicInfo.isMicMute());
    }

    /**
     * Inverts the slot's current lock flag, so a locked mic is unlocked and an unlocked one is
     * locked.
     */
    private void toggleMicLock(int position, IMRoomQueueInfo queueInfo) {
        operateMicroLock(position, !queueInfo.mRoomMicInfo.isMicLock());
    }

    private void toggleMuteFromList(int position, IMRoomQueueInfo queueInfo) {
        operateMicroOpenOrClose(position, queueInfo.mRoomMicInfo.isMicMute());
    }

    private void toggleLockFromList(int position, IMRoomQueueInfo queueInfo) {
        operateMicroLock(position, !queueInfo.mRoomMicInfo.isMicLock());
    }

    private void forbidMicSelf(int position) {
        operateMicroOpenOrClose(position, true);
    }

    private void allowMicSelf(int position) {
        operateMicroOpenOrClose(position, false);
    }

    /**
     * The plain account-only gift helpers open the gift dialog with true as the second argument,
     * the same as every other gift action in this presenter.
     */
    private void giftUser(long account) {
        if (getMvpView() != null) {
            getMvpView().showGiftDialogView(account, true);
        }
    }

    private void openUserDetail(long account) {
        if (getMvpView() != null) {
            getMvpView().openUserInfoActivity(account);
        }
    }

    private void forbidMicGuest(int position) {
        operateMicroOpenOrClose(position, true);
    }

    private void allowMicGuest(int position) {
        operateMicroOpenOrClose(position, false);
    }

    private void giftUserFromPopup(long account) {
        if (getMvpView() != null) {
            getMvpView().showGiftDialogView(account, true);
        }
    }

    private void giftUserAdmin(long account) {
        if (getMvpView() != null) {
            getMvpView().showGiftDialogView(account, true);
        }
    }

    private void openUserDetailAdmin(long account) {
        if (getMvpView() != null) {
            getMvpView().openUserInfoActivity(account);
        }
    }

    private void giftUserOnMic(long account) {
        if (getMvpView() != null) {
            getMvpView().showGiftDialogView(account, true);
        }
    }

    private void openUserInfoOnMic(long account) {
        if (getMvpView() != null) {
            getMvpView().openUserInfoActivity(account);
        }
    }

    private void giftUserGuess(long account) {
        if (getMvpView() != null) {
            getMvpView().showGiftDialogView(account, true);
        }
    }

    private void openUserInfoGuess(long account) {
        if (getMvpView() != null) {
            getMvpView().openUserInfoActivity(account);
        }
    }

    private void giftUserPlain(long account) {
        if (getMvpView() != null) {
            getMvpView().showGiftDialogView(account, true);
        }
    }

    private void openUserInfoPlain(long account) {
        if (getMvpView() != null) {
            getMvpView().openUserInfoActivity(account);
        }
    }

    /**
     * 展示麦上的人/嘉宾的包括自己的操作选项
     */
    @Override
    public void showMemberMenu(Context content, RoomInfo roomInfo, IMRoomMember member) {
        // Any missing argument means there is no dialog context or target, so nothing is shown.
        if (content == null || roomInfo == null || member == null) {
            return;
        }
        // 房主头像点击不要弹菜单
        long account = member.getLongAccount();
        // Tapping the owner's avatar or one's own avatar shows the info dialog and never a menu,
        // whatever the current user's role.
        if (RoomDataManager.get().isRoomOwner(account) || RoomDataManager.get().isUserSelf(account)) {
            if (getMvpView() != null) {
                getMvpView().showUserInfoDialogView(account);
            }
            return;
        }

        // A non-positive account is treated as no real user, so no menu is built.
        if (account <= 0) {
            return;
        }
        List<DialogButton> urls = new ArrayList<>();
        boolean isMineSelf = RoomDataManager.get().isUserSelf(account);
        boolean isRoomGuest = RoomDataManager.get().isGuess(account);
        boolean isRoomAdmin = RoomDataManager.get().isRoomAdmin(account);
        boolean isRoomOwner = RoomDataManager.get().isRoomOwner(account);
        boolean isOnMic = RoomDataManager.get().isOnMic(account);
        // Rooms whose type is 4 get no gift entry in the owner's menu below.
        boolean showGiftMenu = roomInfo.getType() != 4;
        // The no-argument role checks ask about the current user; the account-argument versions
        // above ask about the tapped member.
        if (RoomDataManager.get().isRoomOwner()) { //房主
            if (isRoomOwner) { //查看房主资料
                if (getMvpView() != null) {
                    getMvpView().openUserInfoActivity(account);
                }
            } else if (isRoomAdmin || isRoomGuest) { //房主查看对麦上的对象操作选项
                if (showGiftMenu) {
                    DialogButton giftMenu = new DialogButton(content.getString(R.string.room_dialog_activity_tips_3), () -> giftUserAdmin(account));
                    urls.add(giftMenu);
                }
                DialogButton detailMenu = new DialogButton(content.getString(R.string.detail), () -> openUserDetailAdmin(account));
                urls.add(detailMenu);
                DialogButton kickItem = RoomMemberActions.createKickItem(content, member, String.valueOf(roomInfo.getRoomId()), String.valueOf(account));
                urls.add(kickItem);
                // The flag is true when the target is not yet an admin, so the item toggles the
                // target's manager status.
                DialogButton adminItem =
                        RoomMemberActions.createSetManagerItem(String.valueOf(roomInfo.getRoomId()), String.valueOf(account), !isRoomAdmin, member);
                urls.add(adminItem);
                DialogButton blacklistItem = RoomMemberActions.createAddBlackListItem(content, member, String.valueOf(roomInfo.getRoomId()));
                urls.add(blacklistItem);
            }
        } else if (RoomDataManager.get().isRoomAdmin()) {
            if (isMineSelf) {//管理员查看自己资料
                if (getMvpView() != null) {
                    getMvpView().openUserInfoActivity(account);
                }
            } else if (isRoomAdmin || isRoomOwner) { //管理员查看其他管理员和房主选项
                // An admin tapping another admin or the owner who is on mic goes straight to the
                // profile and returns, so no popup appears.
                if (isOnMic) {
                    if (getMvpView() != null) {
                        getMvpView().openUserInfoActivity(account);
                    }
                    return;
                }
                // Only the owner target gets a gift entry; another admin gets just the detail
                // entry.
                if (isRoomOwner) {
                    DialogButton giftMenu = new DialogButton(content.getString(R.string.room_dialog_activity_tips_3), () -> giftUserOnMic(account));
                    urls.add(giftMenu);
                }
                DialogButton detailMenu = new DialogButton(content.getString(R.string.detail), () -> openUserInfoOnMic(account));
                urls.add(detailMenu);
            } else if (isRoomGuest) {  // 管理员查看嘉宾
                DialogButton giftButton = new DialogButton(content.getString(R.string.room_dialog_activity_tips_3), () -> giftUserGuess(account));
                urls.add(giftButton);
                DialogButton detailButton = new DialogButton(content.getString(R.string.detail), () -> openUserInfoGuess(account));
                urls.add(detailButton);
                DialogButton kickItem = RoomMemberActions.createKickItem(content, member, String.valueOf(roomInfo.getRoomId()), String.valueOf(account));
                urls.add(kickItem);
                DialogButton blacklistItem = RoomMemberActions.createAddBlackListItem(content, member, String.valueOf(roomInfo.getRoomId()));
                urls.add(blacklistItem);
            }
        } else if (RoomDataManager.get().isGuess()) { // 进嘉宾席位的不区分房主、管理员
            long curUid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
            if (curUid == account) {//点击自己资料
                if (getMvpView() != null) {
                    getMvpView().showUserInfoDialogView(account);
                }
            } else {
                if (getMvpView() != null) {
                    getMvpView().showGiftDialogView(account, true);
                }
            }
        }
        // Branches that navigated directly leave the list empty, and this check stops an empty
        // popup from appearing.
        if (getMvpView() != null && !CollectionUtils2.isEmpty(urls)) {
            getMvpView().showCommonPopupDialog(urls, R.string.cancel);
        }
    }

    /**
     * The room's blind date starts empty; the room's blind-date messages (event 70) fill it in.
     */
    public void initBlindDate() {
        // Creates the bean only when none is stored, so calling this again keeps any existing
        // blind-date state.
        if (RoomDataManager.get().getBlindDate() == null) {
            RoomDataManager.get().setBlindDate(new RoomBlindDateBean());
        }
    }

    /**
     * 展示相亲房麦序弹窗
     */
    public void showBlindDateSort() {
        // Without a current room there is no room id to join with, so nothing is requested.
        RoomInfo roomInfo = getCurrentRoomInfo2();
        if (roomInfo == null) {
            return;
        }
        // Calls joinBlindDateType1 with the room id before the sort dialog is shown; the result
        // string is not used.
        new BlindDateModel().joinBlindDateType1(roomInfo.getRoomId(), new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (getMvpView() != null) {
                    getMvpView().showBlindDateSortDialog();
                }
            }

            @Override
            public void onFail(int code, String error) {
                // A failed call still opens the sort dialog after toasting the server's error
                // text, so the user reaches the dialog either way.
                if (getMvpView() != null) {
                    getMvpView().toast(error);
                    getMvpView().showBlindDateSortDialog();
                }
            }
        });
    }

    /**
     * 展示某个麦上的的操作选项
     *
     * @param position 麦序的坐标
     */
    public void showMicMenu(Context content, IMRoomQueueInfo info, int position) {
        // Without a context no strings can be resolved for the buttons.
        if (content == null) {
            return;
        }
        // Occupied slot: the menu depends on who is tapped and on the current user's role; the
        // empty-slot handling comes after this block.
        if (info != null && info.mChatRoomMember != null) {
            long account = info.mChatRoomMember.getLongAccount();
            long currentUid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
            // Tapping one's own slot: detail (info dialog), step down, and for owners or admins a
            // mute toggle.
            if (currentUid == account) {//点击自己
                List<DialogButton> urls = new ArrayList<>();
                DialogButton detailButton = new DialogButton(content.getString(R.string.detail), () -> showUserDialog(account));
                urls.add(detailButton);
                DialogButton downButton = RoomMemberActions.createDownMicItem(content);
                urls.add(downButton);
                if ((isCurrentRoomOwner() || isRoomAdminOfCurrent())) {// 管理员禁麦
                    if (info.mRoomMicInfo != null) {
                        // The mute state picks the factory: a muted slot gets the
                        // createNoForbidMicItem entry, an unmuted one the createForbidMicItem
                        // entry.
                        DialogButton forbidButton = info.mRoomMicInfo.isMicMute() ?
                                RoomMemberActions.createNoForbidMicItem(position, () -> forbidMicSelf(position)) :
                                RoomMemberActions.createForbidMicItem(position, () -> allowMicSelf(position));
                        urls.add(forbidButton);
                    }
                }
                if (getMvpView() != null) {
                    getMvpView().showCommonPopupDialog(urls, R.string.cancel);
                }
                return;
            }
            // Roles of the tapped member, used by the position-0 branch below; the owner branch
            // only uses the admin flag.
            boolean isRoomAdmin = isRoomAdminUser(account);
            boolean isRoomOwner = isRoomOwnerUser(account);
            // The owner gets the full list on any slot: gift, detail, confirmed step-down, mute
            // toggle, kick, set manager and blacklist, then returns.
            if (isCurrentRoomOwner()) {
                List<DialogButton> urls = new ArrayList<>();
                DialogButton giftButton = new DialogButton(content.getString(R.string.room_dialog_activity_tips_3), () -> giftUser(account));
                urls.add(giftButton);
                DialogButton detailButton = new DialogButton(content.getString(R.string.detail), () -> openUserDetail(account));
                urls.add(detailButton);
                // The confirm item takes the account as a string and the member's erban number,
                // the same data the other step-down items get from the member.
                DialogButton downButton = RoomMemberActions.createDownMicConfirmItem(content, String.valueOf(account), info.mChatRoomMember.getErbanNo());
                urls.add(downButton);
                if (info.mRoomMicInfo != null) {
                    DialogButton forbidButton = info.mRoomMicInfo.isMicMute() ?
                            RoomMemberActions.createNoForbidMicItem(position, () -> forbidMicGuest(position)) :
                            RoomMemberActions.createForbidMicItem(position, () -> allowMicGuest(position));
                    urls.add(forbidButton);
                }
                DialogButton kickItem = RoomMemberActions.createKickItem(content, info.mChatRoomMember, String.valueOf(getCurrentRoomInfo2().getRoomId()), String.valueOf(account));
                urls.add(kickItem);
                DialogButton adminItem =
                        RoomMemberActions.createSetManagerItem(String.valueOf(getCurrentRoomInfo2().getRoomId()), String.valueOf(account), !isRoomAdmin, info.mChatRoomMember);
                urls.add(adminItem);
                DialogButton blacklistItem = RoomMemberActions.createAddBlackListItem(content, info.mChatRoomMember, String.valueOf(getCurrentRoomInfo2().getRoomId()));
                urls.add(blacklistItem);
                if (getMvpView() != null) {
                    getMvpView().showCommonPopupDialog(urls, R.string.cancel);
                }
                return;
            }
            // Slot 0 for non-owners: here the menu depends on whether the current user is an
            // admin.
            if (position == 0) {// 0 号麦位
                // The owner has already returned above, so only admins reach this block.
                if ((isCurrentRoomOwner() || isRoomAdminOfCurrent())) {//	房主或管理员
                    List<DialogButton> urls = new ArrayList<>();
                    DialogButton giftButton = new DialogButton(content.getString(R.string.room_dialog_activity_tips_3), () -> giftUserFromPopup(account));
                    urls.add(giftButton);
                    DialogButton detailButton = new DialogButton(content.getString(R.string.detail), () -> openMemberInfo(info, account));
                    urls.add(detailButton);
                    // Target is neither admin nor owner: the admin gets step-down, mute toggle,
                    // kick and blacklist as well as gift and detail.
                    if (!isRoomAdmin && !isRoomOwner) { //下麦-禁麦-其他
                        DialogButton downButton = RoomMemberActions.createDownMicConfirmItem(content, info.mChatRoomMember.getAccount(), info.mChatRoomMember.getErbanNo());
                        urls.add(downButton);
                        if (info.mRoomMicInfo != null) {
                            DialogButton forbidButton = info.mRoomMicInfo.isMicMute() ?
                                    RoomMemberActions.createNoForbidMicItem(position, () -> forbidMic(position)) :
                                    RoomMemberActions.createForbidMicItem(position, () -> allowMic(position));
                            urls.add(forbidButton);
                        }
                        DialogButton kickItem = RoomMemberActions.createKickItem(content, info.mChatRoomMember, String.valueOf(getCurrentRoomInfo2().getRoomId()), info.mChatRoomMember.getAccount());
                        urls.add(kickItem);
                        DialogButton blacklistItem = RoomMemberActions.createAddBlackListItem(content, info.mChatRoomMember, String.valueOf(getCurrentRoomInfo2().getRoomId()));
                        urls.add(blacklistItem);
                    } else { //文案：禁麦-下麦 指定 UID为房主或者管理员
                        if (info.mRoomMicInfo != null && !info.mRoomMicInfo.isMicMute() && !isRoomOwner) {
                            DialogButton mForbidButton =
                                    RoomMemberActions.createForbidMicItem(position, () -> allowMicFromList(position));
                            urls.add(mForbidButton);
                        }
                        if (!isRoomOwner) {
                            DialogButton mDownButton = RoomMemberActions.createDownMicConfirmItem(content, info.mChatRoomMember.getAccount(), info.mChatRoomMember.getErbanNo());
                            urls.add(mDownButton);
                        }
                        // The muted check is separate from the unmuted one above, so at most one
                        // of the two mute entries is added.
                        if (info.mRoomMicInfo != null && info.mRoomMicInfo.isMicMute()) {
                            DialogButton forbidButton = RoomMemberActions.createNoForbidMicItem(position, () -> forbidMicFromList(position));
                            urls.add(forbidButton);
                        }
                    }
                    if (getMvpView() != null && !CollectionUtils2.isEmpty(urls)) {
                        getMvpView().showCommonPopupDialog(urls, R.string.cancel);
                    }
                    return;
                }
                // Regular users tapping slot 0 only get gift and detail.
                List<DialogButton> urls = new ArrayList<>();
                DialogButton giftButton = new DialogButton(content.getString(R.string.room_dialog_activity_tips_3), () -> giftMemberFromList(info, account));
                urls.add(giftButton);
                DialogButton detailButton = new DialogButton(content.getString(R.string.detail), () -> openMemberProfile(info, account));
                urls.add(detailButton);
                if (getMvpView() != null && !CollectionUtils2.isEmpty(urls)) {
                    getMvpView().showCommonPopupDialog(urls, R.string.cancel);
                }
                return;
            }

            // Host role on slots other than 0 gets step-down, mute toggle, kick and blacklist as
            // well as gift and detail.
            if (RoomDataManager.get().isRoomHost()) {
                List<DialogButton> urls = new ArrayList<>();
                DialogButton giftButton = new DialogButton(content.getString(R.string.room_dialog_activity_tips_3), () -> showGiftForMember(info, account));
                urls.add(giftButton);
                DialogButton detailButton = new DialogButton(content.getString(R.string.detail), () -> openMemberDetail(info, account));
                urls.add(detailButton);
                DialogButton downButton = RoomMemberActions.createDownMicConfirmItem(content, info.mChatRoomMember.getAccount(), info.mChatRoomMember.getErbanNo());
                urls.add(downButton);
                if (info.mRoomMicInfo != null) {
                    DialogButton forbidButton = info.mRoomMicInfo.isMicMute() ?
                            RoomMemberActions.createNoForbidMicItem(position, () -> forbidMicHost(position)) :
                            RoomMemberActions.createForbidMicItem(position, () -> allowMicHost(position));
                    urls.add(forbidButton);
                }
                DialogButton kickItem = RoomMemberActions.createKickItem(content, info.mChatRoomMember, String.valueOf(getCurrentRoomInfo2().getRoomId()), info.mChatRoomMember.getAccount());
                urls.add(kickItem);
                DialogButton blacklistItem = RoomMemberActions.createAddBlackListItem(content, info.mChatRoomMember, String.valueOf(getCurrentRoomInfo2().getRoomId()));
                urls.add(blacklistItem);
                if (getMvpView() != null) {
                    getMvpView().showCommonPopupDialog(urls, R.string.cancel);
                }
                return;
            }

            // Everyone else tapping an occupied slot other than 0 gets only gift and detail.
            List<DialogButton> urls = new ArrayList<>();
            DialogButton giftButton = new DialogButton(content.getString(R.string.room_dialog_activity_tips_3), () -> giftQueueMember(info, account));
            urls.add(giftButton);
            DialogButton detailButton = new DialogButton(content.getString(R.string.detail), () -> openQueueMemberInfo(info, account));
            urls.add(detailButton);
            if (getMvpView() != null && !CollectionUtils2.isEmpty(urls)) {
                getMvpView().showCommonPopupDialog(urls, R.string.cancel);
            }
            return;
        }

        // 空麦位的操作选项
        if (position == 0) {
            // The owner gets an invite entry, and when slot info exists also mute and lock toggles
            // whose labels show the action the tap will take.
            if (isCurrentRoomOwner()) {
                // The capacity 4 is only a sizing hint; at most three entries are added.
                List<DialogButton> urls = new ArrayList<>(4);
                DialogButton inviteButton = new DialogButton(content.getString(R.string.embrace_up_mic), () -> openRoomInvite(position));
                urls.add(inviteButton);
                if (info != null) {
                    DialogButton muteButton = new DialogButton(info.mRoomMicInfo.isMicMute()
                            ? content.getString(R.string.no_forbid_mic)
                            : content.getString(R.string.forbid_mic), () -> toggleMicMute(position, info));
                    urls.add(muteButton);
                    DialogButton lockButton = new DialogButton(info.mRoomMicInfo.isMicLock()
                            ? content.getString(R.string.unlock_mic)
                            : content.getString(R.string.lock_mic), () -> toggleMicLock(position, info));
                    urls.add(lockButton);
                }
                if (getMvpView() != null) {
                    getMvpView().showCommonPopupDialog(urls, R.string.cancel);
                }
            } else if ((isCurrentRoomOwner() || isRoomAdminOfCurrent())) {
                operateUpMic(position, String.valueOf(getCurrentUserId()), false);
            } else if (getMvpView() != null) {
                getMvpView().toast(content.getString(R.string.only_room_owner_or_admin_can_upmic_tips));
            }
        } else if (isCurrentRoomOwner() || RoomDataManager.get().isRoomHost()) {
            List<DialogButton> urls = new ArrayList<>(4);
            if (info != null) {
                DialogButton muteButton = new DialogButton(info.mRoomMicInfo.isMicMute()
                        ? content.getString(R.string.no_forbid_mic)
                        : content.getString(R.string.forbid_mic), () -> toggleMuteFromList(position, info));
                urls.add(muteButton);
                DialogButton lockButton = new DialogButton(info.mRoomMicInfo.isMicLock()
                        ? content.getString(R.string.unlock_mic)
                        : content.getString(R.string.lock_mic), () -> toggleLockFromList(position, info));
                urls.add(lockButton);
            }
            if (getMvpView() != null) {
                getMvpView().showCommonPopupDialog(urls, R.string.cancel);
            }
        }
    }

    /**
     * 展示麦上成员（无成员时为自己）的送礼和资料选项
     */
    public void showQueueMemberMenu(Context content, IMRoomQueueInfo info) {
        // Uses the slot's member and falls back to the current user's own room member when the
        // slot is empty or info is null.
        IMRoomMember roomInfo = null;
        if (info != null && info.mChatRoomMember != null) {
            roomInfo = info.mChatRoomMember;
        }
        if (roomInfo == null) {
            roomInfo = RoomDataManager.get().mSelfRoomMember;
        }
        // Neither a slot member nor a self member is known, so there is no account to act on.
        if (roomInfo == null) {
            return;
        }
        long account = roomInfo.getLongAccount();
        // The owner goes straight to the profile; everyone else gets a gift and detail popup.
        if (isCurrentRoomOwner()) {
            if (getMvpView() != null) {
                getMvpView().openUserInfoActivity(roomInfo.getLongAccount());
            }
        } else {
            List<DialogButton> urls = new ArrayList<>();
            DialogButton giftButton = new DialogButton(content.getString(R.string.room_dialog_activity_tips_3), () -> giftUserPlain(account));
            urls.add(giftButton);
            DialogButton detailButton = new DialogButton(content.getString(R.string.detail), () -> openUserInfoPlain(account));
            urls.add(detailButton);
            if (getMvpView() != null) {
                getMvpView().showCommonPopupDialog(urls, R.string.cancel);
            }
        }
    }


    public void loadConsumeList(long uid, int page) {
        // Both callbacks report through showQueueConsumeInfo; an error is reported as a failure
        // with no message and no data.
        HttpManager.HttpCallback<RoomConsumeInfoListResult> callback = new HttpManager.HttpCallback<RoomConsumeInfoListResult>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                if (getMvpView() != null) {
                    getMvpView().showQueueConsumeInfo(false, null, null);
                }
            }

            @Override
            public void onResponse(RoomConsumeInfoListResult result) {
                if (getMvpView() != null) {
                    // Passes the server's success flag, message and data through unchanged, so the
                    // view decides how to show a failed result.
                    getMvpView().showQueueConsumeInfo(result.isSuccess(), result.getMessage(), result.getData());
                }
            }
        };
        // Requests the given page of the consume list for uid; the two 1 arguments are fixed for
        // every call from here.
        new IMRoomModel().getRoomConsumeList(uid, page, 1, 1, callback);
    }

    public void inviteToMic(final int pos, final long uid) {
        // A missing current room sends room id 0L rather than skipping the request.
        new BlindDateModel().inviteBlindDateUpMic(RoomDataManager.get().getCurrentRoomInfo() != null ? RoomDataManager.get().getCurrentRoomInfo().getRoomId() : 0L, uid, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (getMvpView() != null) {
                    // The SDK invite to the given slot is sent only after the server accepts, and
                    // only while a view is attached; a detached view means no SDK invite.
                    IMRoomMessageManager.get().inviteMicroPhoneBySdk(uid, pos);
                }
            }

            @Override
            public void onFail(int code, String error) {
                if (getMvpView() != null) {
                    // On failure the server's error text is shown and no SDK invite is sent.
                    getMvpView().toast(error);
                }
            }
        });
    }

}
