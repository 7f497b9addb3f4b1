/*
 * Contract for the main room screen, which results and UI commands are pushed into. It extends
 * MvpView, so it fits the common MVP base. Some methods deliver data, such as turntable details,
 * online members, attention state and gift results. Others only ask the screen to open a dialog, a
 * page or an H5 view. The nullability annotations show which payloads may be absent, so
 * refreshOnlineView and onInitRoomValnoToResult must accept null.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.erban.libcommon.widget.DialogItem;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMChatMembers;
import com.pelridor.xchat_core.liveroom.im.model.bean.TurntableCreateInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.TurntableDetails;
import com.pelridor.xchat_core.lucky.ValnoToInfo;
import com.pelridor.xchat_core.redpacket.bean.ActionDialogInfo;
import com.pelridor.xchat_core.room.bean.PopularGiftReceiveInfo;
import com.pelridor.xchat_core.user.bean.UserInfo;

import java.util.List;

/**
 * Function:房间内的主要功能模块的View接口
 */
public interface RoomActivityView extends MvpView {
    /**
     * 获取转盘初始化数据成功回调
     */
    void onGetTurntableInitResult(@NonNull TurntableCreateInfo turntableList);

    /**
     * 转盘详情返回
     */
    void turntableDetail(@NonNull TurntableDetails turntableDetails);

    /**
     * 关闭转盘成功回调
     */
    void closeTurntableSuccess();

    /**
     * 添加转盘成功回调
     */
    void addTurntableSuccess(@NonNull TurntableDetails turntableDetails);

    /**
     * Carries no payload, so the implementation learns only that the send succeeded.
     */
    void onSendFeeRoomGiftSuccess();

    /**
     * 显示退出游戏房间弹窗
     */
    void showExitGameRoomDialog();

    /**
     * 结束房间页面
     */
    void onActivityFinish();

    /**
     * 房间福袋初始化结果
     */
    void onInitRoomValnoToResult(@Nullable ValnoToInfo response);

    /**
     * 刷新房间在线页面
     */
    void refreshOnlineView(@Nullable IMChatMembers imRoomMember);

    /**
     * 刷新房间关注状态
     */
    void refreshRoomAttentionStatus(@NonNull Boolean isAttention);

    /**
     * 关闭房间成功
     */
    void onCloseRoomResult();

    /**
     * 展示房间活动栏
     */
    void showRoomActionBanner(List<ActionDialogInfo> response);

    /**
     * 引爆礼物结果返回
     */
    void onGetDetonatingGiftResult(PopularGiftReceiveInfo response);

    /**
     * 跳转Facebook页面
     */
    void toFaceBookActivity();

    /**
     * Both the room uid and the manager flag are supplied, so the dialog can differ by role
     * without a further lookup.
     */
    void showAuctionSettingDialog(long roomUid, boolean isManager);

    void hiddleRoomAttentionView();

    void showVideoUserMenuDialogItems(long uid, boolean isRoomManager);

    void showResetRoomCoverDialog();

    void showResetRoomTitleDialog();

    void openRoomSettingActivity();

    void openRoomInviteActivity(int invitedUid);

    /**
     * This is one of three grab outcomes, together with onGrabRoomValnoToResult and
     * onGrabRoomValnoToAlreadyReceived, and each case gets its own callback.
     */
    void onGrabRoomValnoToReset();

    void onGrabRoomValnoToResult(int response);

    void onGrabRoomValnoToAlreadyReceived();

    /**
     * A UserInfo is passed along with the id, so the menu can use it directly.
     */
    void showAudioUserMenuDialogItems(long userId, boolean isRoomManager, UserInfo userInfo);

    /**
     * The report type comes in as an int parameter, even though its name is written like a
     * constant.
     */
    void showReportRoomDialog(int REPORT_TYPE_ROOM, long uid, long roomId);

    void openUserInfoActivity(long userId);

    void openRoomLiveInfoH5View();

    void showExitLive();

    void showGiftDialogView(long uid, boolean isSVip);

    void showUserInfoDialogView(long userId);

    void showShareDialog();

    void showShareDialogView();

    void showRoomAttentionStatus(boolean isAttention);

    void makeBlackListSuccess(String userId, boolean isAdd);

    void stopLocalPreview(boolean b);

    void showLackOfCandyDialog();

    void showRechargeDialog();

    void showRechargeTipDialog();

    void showCommonPopupDialog(List<DialogItem> result, @StringRes int titleId);
}
