/*
 * Renders a like notice as a centred chat item without the usual head image. The attachment's data
 * gives a timestamp, a text and the target's avatar, while the sender's avatar comes from the NIM
 * user info provider. bindContentView fills the four views cached by inflateContentView and loads
 * both avatars at 48 dp with a default head placeholder. onClick maps the two avatar ids to the
 * profile screens of the sender and the target.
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
import com.pelridor.xchat_core.im.custom.bean.QmLikeAttachment;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity;
import com.ixrovio.tmxq.utils.ImageLoadHelper;
import com.ixrovio.tmxq.widget.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MsgViewHolderQmLike extends MsgViewHolderBase implements View.OnClickListener {

    private CircleImageView civSender;
    private CircleImageView civReceiver;
    private TextView tvMsgTime;
    private TextView tvContent;
    /**
     * Pattern for the time line. It is applied in the device's default locale and time zone, with
     * one formatter per holder instance.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public MsgViewHolderQmLike(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
        // Middle placement and the hidden head image are set once here, not on each bind.
        setMiddleItem(true);
        setShowHeadImage(false);
    }


    @Override
    protected void bindContentView() {
        QmLikeAttachment customAttachment = (QmLikeAttachment) message.getAttachment();
        // Looked up by the sender's account before any null check on the attachment.
        UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(message.getFromAccount());
        // With no attachment or no data, the method returns without touching any view.
        if (customAttachment != null && customAttachment.getDataInfo() != null) {
            // admireDate is read as milliseconds since the epoch, which is what Date(long)
            // expects.
            long msgTime = customAttachment.getDataInfo().getAdmireDate();
            String msg = simpleDateFormat.format(new Date(msgTime));
            tvMsgTime.setText(msg);
            tvContent.setText(customAttachment.getDataInfo().getContent());
            // The sender avatar is loaded only when the user provider returns info that has a
            // non-empty avatar; otherwise the default head image is shown.
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getAvatar())) {
                Glide.with(context).load(ImageLoadHelper.appendResizeParams(DensityUtils.dp2px(context, 48), DensityUtils.dp2px(context, 48), userInfo.getAvatar())).placeholder(R.drawable.default_user_head).into(civSender);
            } else {
                // Loading a null model through Glide clears any earlier request on the view and
                // shows the placeholder, so a reused view drops its previous avatar.
                Glide.with(context).load((String) null).placeholder(R.drawable.default_user_head).into(civSender);
            }
            // The receiver avatar follows the same rule, but its URL is the attachment's
            // targetAvatar rather than a value from the user provider.
            if (customAttachment.getDataInfo() != null && !TextUtils.isEmpty(customAttachment.getDataInfo().getTargetAvatar())) {
                Glide.with(context).load(ImageLoadHelper.appendResizeParams(DensityUtils.dp2px(context, 48), DensityUtils.dp2px(context, 48), customAttachment.getDataInfo().getTargetAvatar())).placeholder(R.drawable.default_user_head).into(civReceiver);
            } else {
                Glide.with(context).load((String) null).placeholder(R.drawable.default_user_head).into(civReceiver);
            }
        }
    }

    @Override
    protected void inflateContentView() {
        civSender = (CircleImageView) findViewById(R.id.civSender);
        civReceiver = (CircleImageView) findViewById(R.id.civReceiver);
        tvMsgTime = (TextView) findViewById(R.id.tvMsgTime);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_chance_meeting;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.civSender://送出人
                // Long.valueOf throws NumberFormatException when the sender account is not
                // numeric.
                UserInfoActivity.Companion.start(context, Long.valueOf(message.getFromAccount()));
                break;
            case R.id.civReceiver://接收人
                // The target uid is read through a cast to ChanceMeetingMsgAttachment; a null
                // attachment skips the navigation.
                ChanceMeetingMsgAttachment chanceMeetingMsgAttachment = (ChanceMeetingMsgAttachment) message.getAttachment();
                if (chanceMeetingMsgAttachment != null) {
                    UserInfoActivity.Companion.start(context, chanceMeetingMsgAttachment.getTargetUid());
                }
                break;
        }

    }
}
