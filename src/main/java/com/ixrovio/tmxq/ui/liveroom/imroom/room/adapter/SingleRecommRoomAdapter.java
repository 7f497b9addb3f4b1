/*
 * Binds recommended single-audio room cards. Each card has a square 138 dp rounded cover, hot
 * score, title, owner nick, an animated living GIF and two optional label images. Taps on the room
 * info area are registered as child clicks, so the owning screen handles them through the
 * adapter's child click listener.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter;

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

import java.util.List;

import app.config2.ContextUtils;

public class SingleRecommRoomAdapter extends BaseQuickAdapter<SingleAudioRoomEnitity, BaseViewHolder> {

    private int avatarSize = 0;

    public SingleRecommRoomAdapter(List<SingleAudioRoomEnitity> datas) {
        super(R.layout.item_single_room_oppo_home, datas);

        // Converted to pixels once and used both for the cover view's size and for the resize
        // parameters in its image URL.
        avatarSize = DensityUtils.dpToPx(mContext, 138);
    }

    @Override
    protected void convert(BaseViewHolder helper, SingleAudioRoomEnitity item) {
        helper.addOnClickListener(R.id.rlRoomInfo);
        ImageView ivAvatar = helper.getView(R.id.ivRoomOwnerAvatar);
        TextView tvHotScore = helper.getView(R.id.tvRoomHot);
        ImageView ivLiving = helper.getView(R.id.ivLiving);
        TextView tvRoomTitle = helper.getView(R.id.tvRoomTitle);
        TextView tvOwnerNick = helper.getView(R.id.tvOwnerNick);

        // The cast assumes the cover sits in a RelativeLayout; the size is set on every bind so
        // each row's cover stays square.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivAvatar.getLayoutParams();
        layoutParams.width = avatarSize;
        layoutParams.height = avatarSize;
        ivAvatar.setLayoutParams(layoutParams);

        // Glide rejects requests for a destroyed activity, so the cover is loaded only while the
        // context is still usable.
        if (ContextUtils.isContextUsable(mContext)) {
            String newUrl = ImageLoadHelper.appendResizeParams(avatarSize, avatarSize, item.getAvatar());
            // CenterCrop runs before RoundedCorners so the 8 dp corners are cut from the final
            // cropped bounds; failed loads show the rounded placeholder.
            Glide.with(mContext)
                    .load(newUrl)
                    .dontAnimate()
                    .error(R.drawable.bg_default_cover_round_placehold_12)
                    .transforms(new CenterCrop(), new RoundedCorners(DensityUtils.dpToPx(mContext, 8)))
                    .into(ivAvatar);
        }

        // Converted to a string because setText with an int would be taken as a resource id.
        tvHotScore.setText(String.valueOf(item.getHotScore()));
        tvRoomTitle.setText(item.getTitle());
        tvOwnerNick.setText(item.getNick());

        Glide.with(mContext).asGif().load(R.drawable.anim_oppo_single_room_living).into(ivLiving);

        helper.addOnClickListener(R.id.rlRoomInfo);


        ImageView imvLabel = helper.getView(R.id.imvLabel);
        // Each label is hidden when its URL is empty, so recycled rows never show a label from
        // another room.
        if (!TextUtils.isEmpty(item.getRoomLabel())) {
            imvLabel.setVisibility(View.VISIBLE);
            ImageLoadHelper.loadUrl(mContext, item.getRoomLabel(), imvLabel);
        } else {
            imvLabel.setVisibility(View.GONE);
        }

        ImageView imvTagLabel = helper.getView(R.id.imvTagLabel);
        if (!TextUtils.isEmpty(item.getTagPict())) {
            imvTagLabel.setVisibility(View.VISIBLE);
            ImageLoadHelper.loadUrl(mContext, item.getTagPict(), imvTagLabel);
        } else {
            imvTagLabel.setVisibility(View.GONE);
        }
    }
}
