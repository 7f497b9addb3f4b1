/*
 * Binds each single audio room entry to a list row: it loads the owner avatar as a square,
 * resized, center-cropped image with rounded corners, then fills in hot score, title and owner
 * nick and plays the living GIF. The room label, tag picture and country flag are shown or hidden
 * depending on whether the entry carries them. The avatar size is captured from the first avatar
 * view with a positive layout width, and every later row reuses it.
 */
package com.ixrovio.tmxq.ui.home.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.xchat_core.liveroom.im.model.bean.SingleAudioRoomEnitity;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

import app.config2.ContextUtils;

public class HomeSingleAudioRoomAdapter extends BaseQuickAdapter<SingleAudioRoomEnitity, BaseViewHolder> {
    /**
     * Side length in pixels of the avatar. It stays 0 until a row's avatar view reports a positive
     * layout width, and after that it is never re-read.
     */
    private int avatarSize;
    private int tagLabelSize;
    protected HomeSingleAudioRoomAdapter() {
        super(R.layout.item_single_room_oppo_home);
    }
    @Override
    protected void convert(BaseViewHolder helper, SingleAudioRoomEnitity item) {

        ImageView imageView = helper.getView(R.id.ivRoomOwnerAvatar);
        TextView tvHot = helper.getView(R.id.tvRoomHot);
        ImageView ivLiving = helper.getView(R.id.ivLiving);
        TextView roomTitle = helper.getView(R.id.tvRoomTitle);
        TextView tvOwnerNick = helper.getView(R.id.tvOwnerNick);

        RelativeLayout.LayoutParams ivParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        if (avatarSize <= 0 && ivParams.width > 0) {
            avatarSize = ivParams.width;
        }
        // Forces the avatar square: the height takes the cached size and the width copies the
        // height, so a 180px layout width gives 180x180 on every row.
        ivParams.height = avatarSize;
        ivParams.width = ivParams.height;
        imageView.setLayoutParams(ivParams);
        // When the context is unusable no load is started, so the view keeps whatever drawable it
        // already held.
        if (ContextUtils.isContextUsable(mContext)) {
            // Requests the image resized to the view size. It then applies CenterCrop and 12dp rounded
            // corners, with the round placeholder shown on error.
            Glide.with(mContext).load(ImageLoadHelper.appendResizeParams(avatarSize, avatarSize, item.getAvatar()))
                    .dontAnimate()
                    .error(R.drawable.bg_default_cover_round_placehold_12)
                    .transforms(new CenterCrop(), new RoundedCorners(DensityUtils.dip2px(mContext, 12.0F)))
                    .into(imageView);
        }
        tvHot.setText(String.valueOf(item.getHotScore()));
        roomTitle.setText(item.getTitle());
        tvOwnerNick.setText(item.getNick());

        //设置房间状态
        Glide.with(mContext).asGif().load(com.ixrovio.tmxq.R.drawable.anim_oppo_single_room_living).into(ivLiving);

        // Taps on rlRoomInfo reach the adapter's item-child click listener rather than the row's
        // item click.
        helper.addOnClickListener(R.id.rlRoomInfo);

        ImageView imvLabel = helper.getView(R.id.imvLabel);
        if (!TextUtils.isEmpty(item.getRoomLabel())) {
            imvLabel.setVisibility(View.VISIBLE);
            ImageLoadHelper.loadUrl(mContext, item.getRoomLabel(), imvLabel);
        } else {
            imvLabel.setVisibility(View.GONE);
        }

        ImageView imvTagLabel = helper.getView(R.id.imvTagLabel);
        if (!TextUtils.isEmpty(item.getTagPict())) {
            imvTagLabel.setVisibility(View.VISIBLE);
            ImageLoadHelper.loadScaledImage(mContext, item.getTagPict(), imvTagLabel, tagLabelSize);
        } else {
            imvTagLabel.setVisibility(View.GONE);
        }

        ImageView ivCountryFlag = helper.getView(R.id.iv_national_flag);
        // The flag is cleared as well as hidden, so a recycled row does not keep another room's
        // flag loaded.
        if(item.getCountryInfo() == null){
            ImageLoadHelper.clearImage(mContext,ivCountryFlag);
            ivCountryFlag.setVisibility(View.GONE);
        } else {
            ImageLoadHelper.loadUrl(mContext,item.getCountryInfo().getCountryIcon(),ivCountryFlag);
            ivCountryFlag.setVisibility(View.VISIBLE);
        }
    }
}
