/*
 * Binds recommended users into list rows. Each row shows a nickname, a styled avatar and exactly
 * one of three action views, chosen by live-room and like state. Clicks on those action views are
 * registered as child clicks on the adapter.
 */
package com.ixrovio.tmxq.ui.home.dynamic.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.dynamic.DynamicRecommendInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

public class DynamicRecommendListAdapter extends BaseQuickAdapter<DynamicRecommendInfo, BaseViewHolder> {


    public DynamicRecommendListAdapter() {
        super(R.layout.layout_dynamic_recommend_list_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DynamicRecommendInfo item) {
        if (item == null) return;

            // The three conditions never overlap and together cover every case: in a room, not in
            // a room and liked, not in a room and not liked. So exactly one of dt_send_msg,
            // dt_likes and ll_onlive differs in visibility from the other two.
            holder.setText(R.id.nickname_text_view, item.getNick())
                    .setGone(R.id.dt_send_msg, !item.inLiveRoom() && item.isLike())
                    .setGone(R.id.dt_likes, !item.inLiveRoom() && !item.isLike())
                    .setGone(R.id.ll_onlive, item.inLiveRoom())
                    .addOnClickListener(R.id.dt_send_msg)
                    .addOnClickListener(R.id.ll_onlive)
                    .addOnClickListener(R.id.dt_likes);

            ImageView ivWave = holder.getView(R.id.iv_wave);
            // Outside a live room the wave image is cleared, so a recycled row keeps no old wave.
            // Inside a room this method loads nothing into it.
            if (!item.inLiveRoom()) {
                ImageLoadHelper.clearImage(mContext,ivWave);
            }

            ImageView ivAvatar = holder.getView(R.id.iv_avatar);
            ImageLoadHelper.loadAvatarWithStyle(mContext,item.getAvatar(),ivAvatar,true);
    }


}
