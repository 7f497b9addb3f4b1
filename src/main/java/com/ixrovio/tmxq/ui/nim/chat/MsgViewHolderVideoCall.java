/*
 * Renders a chat message that carries a CallStateAttachment as a call record. Sent and received
 * messages use different layouts. bindContentView fills in the avatar, a text line, a status icon
 * and a rounded gradient background. The text is either a formatted video-call duration or the
 * attachment's own message, and both the icon and the gradient are chosen from the attachment's
 * getFirst() code. Avatar loading prefers the user-info provider's avatar and falls back to the
 * one carried in the attachment.
 */
package com.ixrovio.tmxq.ui.nim.chat;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.noober.background.drawable.DrawableCreator;
import com.pelridor.erban.libcommon.utils.DateUtils;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.xchat_core.im.custom.bean.CallStateAttachment;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

public class MsgViewHolderVideoCall extends MsgViewHolderBase {
    private TextView content;
    private LinearLayout container;
    private ImageView ivImg;

    public MsgViewHolderVideoCall(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        // Both layouts must contain the tv_msg, layout_container and iv_img views that
        // inflateContentView looks up.
        return isReceivedMessage() ? R.layout.layout_msg_view_holder_video_call_receiver : R.layout.layout_msg_view_holder_video_call;
    }

    @Override
    protected void inflateContentView() {
        content = (TextView) findViewById(R.id.tv_msg);
        container = (LinearLayout) findViewById(R.id.layout_container);
        ivImg = (ImageView) findViewById(R.id.iv_img);
    }

    @Override
    protected void bindContentView() {
        // 气泡背景透明
        contentContainer.setBackground(null);
        // message_item_body is looked up on the whole item view, not on the content area. Received
        // items get a 13dp top margin and sent items get 0, and both branches set it so a reused
        // view never keeps the other direction's margin.
        LinearLayout messageItemBody = (LinearLayout) view.findViewById(R.id.message_item_body);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) messageItemBody.getLayoutParams();
        if (isReceivedMessage()) {
            params.topMargin = DensityUtils.dp2px(messageItemBody.getContext(), 13.0F);
        } else {
            params.topMargin = 0;
        }

        // The cast assumes the attachment is a CallStateAttachment. A null attachment skips the
        // block, so the avatar, text, icon and background are not set.
        CallStateAttachment callStateAttachment = (CallStateAttachment) message.getAttachment();
        if (callStateAttachment != null) {
            if (isReceivedMessage()) {
                loadBuddyAvatar(message, avatarLeft);
            } else {
                loadBuddyAvatar(message, avatarRight);
            }
            // A positive duration is treated as milliseconds and split into whole minutes and
            // seconds, each passed through DateUtils.padTwoDigits after the localized video label.
            // For example, 125000 gives 125 s, so minute is 2 and second is 5. Minutes are not
            // capped at 59, so 3725000 yields minute 62.
            if (callStateAttachment.getTime() > 0) {
                long allTime = callStateAttachment.getTime() / 1000;
                long minute = allTime / 60;
                long second = allTime % 60;
                String type = content.getContext().getString(R.string.video);
                content.setText(String.format("%s %s:%s",
                        type,
                        DateUtils.padTwoDigits((int) minute),
                        DateUtils.padTwoDigits((int) second)));

            } else {
                content.setText(callStateAttachment.getMessage());
            }
            int miniGameImgSrc;
            // Codes 161 and 163 share one icon and 160 gets another. Every other code, including
            // 162, falls to the same default icon.
            if (callStateAttachment.getFirst() == 161 || callStateAttachment.getFirst() == 163) {
                miniGameImgSrc = R.drawable.icon_call_no_response;
            } else if (callStateAttachment.getFirst() == 160) {
                miniGameImgSrc = R.drawable.icon_call_reject;
            } else {
                miniGameImgSrc = R.drawable.icon_call_time;
            }
            ivImg.setImageResource(miniGameImgSrc);
            container.setBackground(generateDrawable(callStateAttachment.getFirst()));
        }
    }

    /**
     * Builds the background with 8dp corners and a 180-degree gradient. Codes 160, 161/163 and 162
     * each get their own color pair, while any other code sets no gradient colors.
     */
    private Drawable generateDrawable(int callStatus) {
        DrawableCreator.Builder builder = new DrawableCreator.Builder();
        builder.setCornersRadius(DensityUtils.dp2px(BasicConfig.INSTANCE.getAppContext(), 8.0F));
        builder.setGradientAngle(180);
        switch (callStatus) {
            //被拒绝
            case 160:
                builder.setGradientColor(Color.parseColor("#FFC056"), Color.parseColor("#FF7655"));
                break;
            //超时无响应
            case 161:
            case 163:
                builder.setGradientColor(Color.parseColor("#00DCFF"), Color.parseColor("#41A1FF"));
                break;
            //正常音视频
            case 162:
                builder.setGradientColor(Color.parseColor("#E158FF"), Color.parseColor("#9B5CFF"));
                break;
            default:
                break;
        }
        return builder.build();
    }

    /**
     * The account is the sender, except for robot messages that a robot sent, which use the robot
     * account. The chosen account is then passed to the three-argument overload.
     */
    public void loadBuddyAvatar(IMMessage message, ImageView mImageView) {
        String account = message.getFromAccount();
        if (message.getMsgType() == MsgTypeEnum.robot) {
            RobotAttachment attachment = (RobotAttachment) message.getAttachment();
            if (attachment.isRobotSend()) {
                account = attachment.getFromRobotAccount();
            }
        }

        loadBuddyAvatar(message, account, mImageView);
    }

    public void loadBuddyAvatar(IMMessage message, String account, ImageView mImageView) {
        // Both branches load at 100x100 with ic_default_avatar as the placeholder. The
        // attachment's avatar is used only when the provider returns no user info or an empty
        // avatar.
        UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(account);
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getAvatar())) {
            ImageLoadHelper.loadSizedImage(mImageView.getContext(), userInfo.getAvatar(), mImageView, R.drawable.ic_default_avatar, 100, 100);
        } else {
            CallStateAttachment callStateAttachment = (CallStateAttachment) message.getAttachment();
            ImageLoadHelper.loadSizedImage(mImageView.getContext(), callStateAttachment.getAvatar(), mImageView, R.drawable.ic_default_avatar, 100, 100);
        }
    }
}
