/*
 * Chat message row for a chance-meeting attachment. It shows the sender's and the target's avatars
 * with the send time, and a tap on either avatar opens that user's profile. The sender's avatar
 * comes from the user-info provider, looked up by the message's from account. The target's avatar
 * and uid and the time come from the attachment itself. Binding changes no view when the
 * attachment is null.
 */
package com.ixrovio.tmxq.ui.nim.chat;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.xchat_core.im.custom.bean.ChanceMeetingMsgAttachment;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity;
import com.ixrovio.tmxq.utils.ImageLoadHelper;
import com.ixrovio.tmxq.widget.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MsgViewHolderChanceMeeting extends MsgViewHolderBase implements View.OnClickListener {
    private CircleImageView civSender;
    private CircleImageView civReceiver;
    private TextView tvMsgTime;
    /**
     * Each holder has its own formatter; times come out in the device's default time zone as
     * year-month-day hour:minute:second on a 24-hour clock.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public MsgViewHolderChanceMeeting(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
        // Drawn as a middle item with the base head images hidden, so the only avatars are the two
        // in the content view.
        setMiddleItem(true);
        setShowHeadImage(false);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_chance_meeting;
    }

    @Override
    protected void inflateContentView() {
        civSender = findViewById(R.id.civSender);
        civReceiver = findViewById(R.id.civReceiver);
        tvMsgTime = findViewById(R.id.tvMsgTime);
        // A tap on either avatar opens that account's profile (onClick).
        civSender.setOnClickListener(this);
        civReceiver.setOnClickListener(this);
    }

    @Override
    protected void bindContentView() {
        ChanceMeetingMsgAttachment attachment = (ChanceMeetingMsgAttachment) message.getAttachment();
        UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(message.getFromAccount());
        if (attachment != null) {
            // sendTime is read as milliseconds since the epoch.
            long millisecond = attachment.getSendTime();
            String time = simpleDateFormat.format(new Date(millisecond));
            tvMsgTime.setText(time);

            // With no avatar URL the default head image is shown.
            if ((userInfo != null) && !TextUtils.isEmpty(userInfo.getAvatar())) {
                // Both dimensions are 48 dp converted to pixels, for example 144 px on a density-3
                // screen, and are added to the URL before loading.
                Glide.with(context)
                    .load(ImageLoadHelper.appendResizeParams
                        (DensityUtils.dip2px(context, 48), DensityUtils.dip2px(context, 48), userInfo.getAvatar()))
                    .placeholder(R.drawable.default_user_head)
                    .into(civSender);
            } else {
                // Loading null still replaces any earlier image with the placeholder, so a reused
                // view does not keep another user's avatar.
                Glide.with(context).load((String) null).placeholder(R.drawable.default_user_head).into(civSender);
            }
            if (!TextUtils.isEmpty(attachment.getTargetAvatar())) {
                Glide.with(context)
                    .load(ImageLoadHelper.appendResizeParams
                        (DensityUtils.dip2px(context, 48), DensityUtils.dip2px(context, 48), attachment.getTargetAvatar()))
                    .placeholder(R.drawable.default_user_head)
                    .into(civReceiver);
            } else {
                Glide.with(context).load((String) null).placeholder(R.drawable.default_user_head).into(civReceiver);
            }

        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.civSender:
                // The from account must be numeric, because Long.valueOf throws on anything else.
                UserInfoActivity.Companion.start(context, Long.valueOf(message.getFromAccount()));
                break;
            case R.id.civReceiver:
                // Reads the attachment again at click time; with no attachment the tap does
                // nothing.
                ChanceMeetingMsgAttachment attachment = (ChanceMeetingMsgAttachment) message.getAttachment();
                if (attachment != null)
                    UserInfoActivity.Companion.start(context, attachment.getTargetUid());
                break;
        }
    }
}
