/*
 * Binds SingleAudioRoomEnitity entries into cards for rooms the user can go back to. Each card
 * shows the owner's avatar with 6 dp rounded corners, a looping live GIF, a gender icon, the
 * online count, a shortened title and the room tag. Taps on R.id.rlRoomInfo go to the inherited
 * child-click listener, and the hosting screen handles them.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.xchat_core.liveroom.im.model.bean.SingleAudioRoomEnitity;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

import java.util.List;

import app.config2.ContextUtils;

public class ReturnRoomAdapter extends BaseQuickAdapter<SingleAudioRoomEnitity, BaseViewHolder> {

    private int avatarSize;

    @Override
    protected void convert(BaseViewHolder helper, SingleAudioRoomEnitity item) {
        helper.addOnClickListener(R.id.rlRoomInfo);
        ImageView ivRoomOwnerAvatar = helper.getView(R.id.ivRoomOwnerAvatar);
        TextView tvOnlineNum = helper.getView(R.id.tvOnlineNum);
        ImageView ivLiving = helper.getView(R.id.ivLiving);
        ImageView ivGender = helper.getView(R.id.ivGender);
        TextView roomTagView = helper.getView(R.id.roomTag);
        TextView tvRoomTitle = helper.getView(R.id.tvRoomTitle);
        // Both Glide loads run only for a usable context; when it is not usable, the avatar and
        // live images stay as they were.
        if (ContextUtils.isContextUsable(mContext)) {
            Glide.with(mContext).load(ImageLoadHelper.appendResizeParams(avatarSize, avatarSize, item.getAvatar()))
                    .dontAnimate()
                    .placeholder(R.mipmap.ic_default_blank)
                    .error(R.mipmap.ic_default_blank)
                    .transforms(new CenterCrop(), new RoundedCorners(DensityUtils.dp2px(mContext, 6.0F)))
                    .into(ivRoomOwnerAvatar);

            Glide.with(mContext)
                    .asGif()
                    .load(R.drawable.anim_oppo_single_room_living)
                    .into(ivLiving);
        }

        // Gender 1 shows the man icon, and any other value shows the women icon.
        ivGender.setImageResource(item.getGender() == 1 ? R.drawable.icon_man : R.drawable.icon_women);
        tvOnlineNum.setText(String.valueOf(item.getOnlineNum()));
        String sTitle = item.getTitle();
        // Titles over 7 characters are cut to their first 7 and wrapped in the nick_length_max_six
        // format. An 8-character title loses its last character, and a 7-character title is shown
        // as is.
        if (!TextUtils.isEmpty(sTitle) && sTitle.length() > 7) {
            sTitle = mContext.getResources().getString(R.string.nick_length_max_six, sTitle.substring(0, 7));
        }
        tvRoomTitle.setText(sTitle);
        helper.addOnClickListener(R.id.rlRoomInfo);
        roomTagView.setText(item.getRoomTag());
    }

    public ReturnRoomAdapter(List<SingleAudioRoomEnitity> data) {
        super(R.layout.item_return_room, data);
    }
}
