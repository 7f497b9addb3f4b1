/*
 * Binds SingleAudioRoomEnitity entries into room cards. Each card shows the owner's avatar with 6
 * dp rounded corners, a looping live GIF, a gender icon, the online count, a shortened title, the
 * room tag and a lock icon for rooms with a password. Taps on R.id.rlRoomInfo go to the inherited
 * child-click listener, so the hosting screen decides what a tap on a card does.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.pelridor.xchat_core.liveroom.im.model.bean.SingleAudioRoomEnitity;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

import java.util.List;

import app.config2.ContextUtils;

public class FooprintRoomAdapter extends BaseQuickAdapter<SingleAudioRoomEnitity, BaseViewHolder> {

    private int avatarSize;

    @Override
    protected void convert(BaseViewHolder helper, SingleAudioRoomEnitity item) {
        helper.addOnClickListener(R.id.rlRoomInfo);
        ImageView ivRoomOwnerAvatar = helper.getView(R.id.ivRoomOwnerAvatar);
        TextView tvOnlineNum = helper.getView(R.id.tvOnlineNum);
        ImageView ivLiving = helper.getView(R.id.ivLiving);
        ImageView ivGender = helper.getView(R.id.ivGender);
        ImageView ivRoomLock = helper.getView(R.id.ivRoomLock);
        TextView roomTagView = helper.getView(R.id.roomTag);
        TextView tvRoomTitle = helper.getView(R.id.tvRoomTitle);
        // Both Glide loads are skipped when ContextUtils reports the context unusable, and the two
        // images are then left as they were.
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

        // Only gender 1 gets the man icon. Every other value, including unknown ones, shows the
        // women icon.
        ivGender.setImageResource(item.getGender() == 1 ? R.drawable.icon_man : R.drawable.icon_women);
        tvOnlineNum.setText(String.valueOf(item.getOnlineNum()));
        String sTitle = item.getTitle();
        // Titles longer than 7 characters keep their first 7, which are placed into the
        // nick_length_max_six format. A 12-character title passes its first 7 characters to the
        // format, and titles of 7 or fewer are shown unchanged.
        if (!TextUtils.isEmpty(sTitle) && sTitle.length() > 7) {
            sTitle = mContext.getResources().getString(R.string.nick_length_max_six, sTitle.substring(0, 7));
        }
        tvRoomTitle.setText(sTitle);
        helper.addOnClickListener(R.id.rlRoomInfo);
        roomTagView.setText(item.getRoomTag());
        // The lock icon shows whenever a room password is set and is hidden otherwise, so a
        // recycled card never keeps an old lock.
        ivRoomLock.setVisibility(StringUtils3.isEmpty(item.getRoomPwd()) ? View.GONE : View.VISIBLE);
    }

    public FooprintRoomAdapter(List<SingleAudioRoomEnitity> data) {
        super(R.layout.item_fooprint_room, data);
    }
}
