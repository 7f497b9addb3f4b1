package app.room.view;

import androidx.annotation.NonNull;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMChatMembers;
import com.pelridor.xchat_core.liveroom.im.model.bean.TurntableCreateInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.TurntableDetails;
import com.pelridor.xchat_core.lucky.ValnoToInfo;
import com.pelridor.xchat_core.redpacket.bean.ActionDialogInfo;
import com.pelridor.xchat_core.room.bean.ActivityRoomSingerInfo;
import com.pelridor.xchat_core.room.bean.PopularGiftReceiveInfo;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import app.ui.popup.DialogButton;

import java.util.List;

/**
 * 语音房主要功能接口
 */
public interface RoomView extends MvpView {

    /**
     * 打开个人信息页面
     *
     * @param uid 用户个人uid
     */
    void openUserInfoActivity(long uid);

    /**
     * 展示房间关注状态
     *
     * @param isAttentionRoom
     */
    void showRoomAttentionStatus(boolean isAttentionRoom);

    /**
     * 隐藏房间关注视图
     */
    void hiddleRoomAttentionView();

    /**
     * 刷新房间关注状态
     *
     * @param isAttention
     */
    void refreshRoomAttentionStatus(@NonNull Boolean isAttention);

    /**
     * 刷新房间token
     */
    void renewRoomToken(String room_pwd, String roomUid, String type);

    /**
     * 展示房间礼物对话框
     *
     * @param uid               用户uid
     * @param isFromTurntableUI 是否打开用于从转盘活动Ui使用
     */
    void showGiftDialogView(long uid, boolean isFromTurntableUI);

    /**
     * 展示拍卖设置弹窗
     *
     * @param uid
     * @param isFromChangeAuction
     */
    void showAuctionSettingDialog(long uid, boolean isFromChangeAuction);

    /**
     * 语音房用户菜单
     *
     * @param uid 用户uid
     */
    void showAudioUserMenuDialogItems(long uid, boolean isForbidden, UserInfo manageMember);

    /**
     * 打开FaceBook活动页
     */
    void toFaceBookActivity();

    /**
     * 展示拉黑KingSeat事件弹框
     *
     * @param dialogActionListener 点击事件
     */
    void showBlockKingSeatDialog(CommonDialog.DialogActionListener dialogActionListener);

    /**
     * 展示通用popup dialog事件
     *
     * @param buttons     按钮列表
     * @param dialogWidth 弹框的宽度
     */
    void showCommonPopupDialog(List<DialogButton> buttons, int dialogWidth);

    /**
     * 展示退出游戏房间dialog
     */
    void showExitGameRoomDialog();

    /**
     * 展示充值dialog
     */
    void showRechargeDialog();

    /**
     * 展示退出直播间dialog
     */
    void showExitLive();

    /**
     * 视频房用户菜单
     *
     * @param uid
     * @param isForbidden
     */
    void showVideoUserMenuDialogItems(long uid, boolean isForbidden);

    /**
     * 关闭房间结果
     */
    void onCloseRoomResult();

    /**
     * 结束页面
     */
    void onActivityFinish();
    /**
     * 展示举报对话框
     *
     * @param roomUid
     * @param type
     * @param uid
     */
    void showReportRoomDialog(int roomUid, long type, long uid);

    /**
     * 展示禁言3小时对话框
     */
    void showShutdown3HDialog();

    /**
     * 展示房间Banner
     *
     * @param bannerList banner列表
     */
    void showRoomActionBanner(List<ActionDialogInfo> bannerList);

    /**
     * 停止本地预览
     */
    void stopLocalPreview(boolean isStop);

    /**
     * 重置房间标题事件
     */
    void showResetRoomTitleDialog();

    /**
     * 展示LackOfCandy对话框
     */
    void showLackOfCandyDialog();

    /**
     * 首次查询结果
     */
    void queryFirst(boolean isSuccess);

    /**
     * 显示用户信息dialog
     *
     * @param onClickUid 要显示的用户UID
     */
    void showUserInfoDialogView(long onClickUid);

    /**
     * 加入转盘完成事件
     *
     * @param addTurntableBean 加入转盘的实体对象
     */
    void addTurntableSuccess(@NonNull TurntableDetails addTurntableBean);

    /**
     * 展示充值提示事件
     */
    void showRechargeTipDialog();

    /**
     * 礼物发送状态
     *
     * @param singerInfo 歌手活动信息
     */
    void giftSendStatus(ActivityRoomSingerInfo singerInfo);

    /**
     * 转盘详情
     *
     * @param details 转盘详情实体bean
     */
    void turntableDetail(@NonNull TurntableDetails details);

    /**
     * 转盘关闭成功
     */
    void closeTurntableSuccess();

    /**
     * 打开房间配置事件
     */
    void openRoomSettingActivity();

    /**
     * 拉黑成功
     *
     * @param onlineUid 在线uid
     */
    void makeBlackListSuccess(String onlineUid, boolean isBlack);

    /**
     * 展示排序dialog
     */
    void showBlindDateSortDialog();

    /**
     * 付费礼物发送成功
     */
    void onSendFeeRoomGiftSuccess();

    /**
     * 福袋初始化结果
     */
    void onInitRoomValnoToResult(ValnoToInfo valnoToInfo);

    /**
     * 引爆礼物事件
     */
    void onGetDetonatingGiftResult(PopularGiftReceiveInfo popularGiftReceiveInfo);

    /**
     * 转盘初始化结果
     *
     * @param turntableCreateInfo
     */
    void onGetTurntableInitResult(@NonNull TurntableCreateInfo turntableCreateInfo);

    /**
     * 打开房间详情
     */
    void openRoomLiveInfoH5View();

    /**
     * 抢福袋状态重置
     */
    void onGrabRoomValnoToReset();

    /**
     * 抢福袋结果
     */
    void onGrabRoomValnoToResult(int giftType);

    /**
     * 福袋已被领取
     */
    void onGrabRoomValnoToAlreadyReceived();

    /**
     * 打开房间邀请页面
     */
    void openRoomInviteActivity(int talent_number);

    /**
     * The first page of the room's online members, for the avatar row; null when it could not be
     * read.
     */
    default void refreshOnlineView(IMChatMembers chatMembers) {
    }
}
