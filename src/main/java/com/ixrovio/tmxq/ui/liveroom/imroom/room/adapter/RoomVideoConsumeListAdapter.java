/*
 * Ranks room users by their consumption in a video room, one row per RoomConsumeInfo through
 * BaseQuickAdapter's convert callback. Each row shows the nick, age, a gender icon on a rounded
 * badge coloured by gender, the gold total, the avatar, an optional noble medal and a level badge.
 * The displayType field picks which level the badge shows. The rank number comes from the row's
 * layout position, so it follows the order of the data list.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.noober.background.drawable.DrawableCreator;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.xchat_core.room.queue.bean.RoomConsumeInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.GlideImageUtils;
import com.ixrovio.tmxq.widget.LevelView;

/**
 * 视频房exp排行适配器
 */
public class RoomVideoConsumeListAdapter extends BaseQuickAdapter<RoomConsumeInfo, BaseViewHolder> {
    // 0: 显示经验等级, 其他: 显示魅力等级
    public int displayType = 0;
    private Drawable maleIcon, femaleIcon;// 男/女性别标签

    @SuppressLint("UseCompatLoadingForDrawables")
    public RoomVideoConsumeListAdapter(Context context) {
        super(R.layout.list_item_room_consume_video);
        // Both gender drawables are loaded once and shared by every row instead of being loaded in
        // each convert call.
        maleIcon = context.getResources().getDrawable(R.drawable.icon_male);
        femaleIcon = context.getResources().getDrawable(R.drawable.icon_gril);
        ContextCompat.getColor(context, R.color.white);
        ContextCompat.getColor(context, R.color.color_1A1A1A);
        ContextCompat.getColor(context, R.color.color_ff6164);
        ContextCompat.getColor(context, R.color.color_ffc107);
        ContextCompat.getColor(context, R.color.color_339cfe);
    }


    @Override
    protected void convert(BaseViewHolder helper, RoomConsumeInfo item) {
        // A null item leaves the recycled row's views showing whatever they held before.
        if (item == null) {
            return;
        }
        String logText = "convert: " + item;

        // Gender 1 gets the male icon, and every other value gets the female one.
        helper.setText(R.id.nick, item.getNick())
                .setText(R.id.tvAge, String.valueOf(item.getAge()))
                .setImageDrawable(R.id.ivGender, (item.getGender() == 1) ? maleIcon : femaleIcon);
        // Both branches write the same sumGold text, once through the view and once through the
        // helper.
        if (displayType == 0) {
            TextView coinText = helper.getView(R.id.coin_text);
            coinText.setText(String.valueOf(item.getSumGold()));
        } else {
            helper.setText(R.id.coin_text, String.valueOf(item.getSumGold()));
        }

        View llGender = helper.getView(R.id.llGender);
        // The badge background is rebuilt on each bind with a 13dp corner radius, in one of two
        // fixed colours chosen the same way as the icon.
        if (item.getGender() == 1) {
            Drawable drawable = new DrawableCreator.Builder()
                    .setCornersRadius(DensityUtils.dip2px(llGender.getContext(), 13F))
                    .setSolidColor(Color.parseColor("#FF02C3ED"))
                    .build();
            llGender.setBackground(drawable);
        } else {
            Drawable drawable = new DrawableCreator.Builder()
                    .setCornersRadius(DensityUtils.dip2px(llGender.getContext(), 13F))
                    .setSolidColor(Color.parseColor("#FFFD7BB3"))
                    .build();
            llGender.setBackground(drawable);
        }

        ImageView avatar = helper.getView(R.id.ivAvatar);
        ImageView imvNobleIcon = helper.getView(R.id.imvNobleIcon);
        GlideImageUtils.loadUserAvatar(mContext, item.getAvatar(), avatar, true);
        LevelView levelView = helper.getView(R.id.level_info_room_user_list);
        levelView.setLevelImageViewHeight(DensityUtils.dip2px(mContext, 16F));
        // Sets the chosen level and zeroes the other one, so a recycled LevelView does not keep
        // the level from its previous row.
        if (displayType == 0) {
            levelView.setExperLevel(item.getExperLevel());
            levelView.setCharmLevel(0);
        } else {
            levelView.setCharmLevel(item.getCharmLevel());
            levelView.setExperLevel(0);
        }
        // The medal view is hidden when the medal URL is null or empty, so a recycled row does not
        // keep an old medal.
        if (!TextUtils.isEmpty(item.getVipMedal())) {
            imvNobleIcon.setVisibility(View.VISIBLE);
            GlideImageUtils.loadSlimImage(mContext, item.getVipMedal(), imvNobleIcon);
        } else {
            imvNobleIcon.setVisibility(View.GONE);
        }
        // The rank label is 1-based, so the first row shows "1".
        helper.setText(R.id.auction_number_text, String.valueOf(helper.getLayoutPosition() + 1));
    }
}
