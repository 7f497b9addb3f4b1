/*
 * Renders rows of a room consumption ranking: nickname, age, gender badge, avatar, level, VIP
 * medal, exclusive title, and an amount with a currency icon and rank number. The gender and
 * currency icons are loaded once in the constructor and shared by all rows. The currency type
 * fixed at construction and the public rankMode decide which icon and which level each row shows.
 * The rank number is offset from the adapter position, so the first row is numbered 4.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.noober.background.drawable.DrawableCreator;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.pelridor.xchat_core.room.queue.bean.RoomConsumeInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoader;
import com.ixrovio.tmxq.widget.LevelView;
import com.ixrovio.tmxq.widget.MarqueeTextView;

public class RoomConsumeListAdapter extends BaseQuickAdapter<RoomConsumeInfo, BaseViewHolder> {

    private static final String TAG = "RoomConsumeListAdapter";

    private Drawable maleIcon, femaleIcon, coinIcon, diamondIcon;

    /**
     * Fixed at construction: 0 gives the coin icon, any other value gives the diamond icon.
     */
    private int currencyType;//  0-金币, 1-钻石


    /**
     * 0 shows the experience level and sets the charm level to 0; any other value does the
     * reverse. It is read during convert, so a change only reaches rows bound afterwards.
     */
    public int rankMode = 0;

    @SuppressLint("UseCompatLoadingForDrawables")
    public RoomConsumeListAdapter(Context context, int currencyType) {
        super(R.layout.list_item_room_consume);
        this.currencyType = currencyType;

        maleIcon = context.getResources().getDrawable(R.drawable.icon_male);
        femaleIcon = context.getResources().getDrawable(R.drawable.icon_female_white);

        coinIcon = context.getResources().getDrawable(R.mipmap.icon_coins_small);
        // Bounds are required because setCompoundDrawables, unlike its intrinsic-bounds variant,
        // draws with the drawable's existing bounds; here they are 40 by 40 pixels.
        coinIcon.setBounds(0, 0, 40, 40);

        diamondIcon = context.getResources().getDrawable(R.drawable.icon_diamond_small);
        diamondIcon.setBounds(0, 0, 40, 40);
    }

    @Override
    protected void convert(BaseViewHolder holder, RoomConsumeInfo info) {
        // Null items are skipped, and the recycled row keeps its previous content.
        if (info == null) return;
        Log.i(TAG, "convert: " + info);

        // 昵称 、 年龄 、性别
        holder.setText(R.id.nick, info.getNick());
        holder.setText(R.id.tvAge, String.valueOf(info.getAge()));
        holder.setImageDrawable(R.id.ivGender, (info.getGender() == 1 ? maleIcon : femaleIcon));

        // 金币或 钻石数量
        TextView goldTextView = holder.getView(R.id.coin_text);
        goldTextView.setText(StringUtils3.formatCountCompact(info.getSumGold()));
        View sexLayout = holder.getView(R.id.llGender);
        // Gender 1 gets one solid rounded background and every other value gets another, both with
        // a 13dp corner radius; a new drawable is built on each bind.
        if (info.getGender() == 1) {
            Drawable bg = new DrawableCreator.Builder()
                    .setCornersRadius(com.pelridor.erban.libcommon.utils.DensityUtils.dip2px(sexLayout.getContext(), 13))
                    .setSolidColor(Color.parseColor("#FF02C3ED"))
                    .build();
            sexLayout.setBackground(bg);
        } else {
            Drawable bg = new DrawableCreator.Builder()
                    .setCornersRadius(com.pelridor.erban.libcommon.utils.DensityUtils.dip2px(sexLayout.getContext(), 13))
                    .setSolidColor(Color.parseColor("#FFFD7BB3"))
                    .build();
            sexLayout.setBackground(bg);
        }

        ImageView headImg = holder.getView(R.id.ivAvatar);
        ImageView imNoBleIcon = holder.getView(R.id.imvNobleIcon);
        MarqueeTextView tvExclusive = holder.getView(R.id.tv_exclusive);

        ImageLoader.loadThumbnail(mContext, info.getAvatar(), headImg, DensityUtils.dip2px(mContext, 30));

        LevelView levelView = holder.getView(R.id.level_info_room_user_list);
        levelView.setLevelImageViewHeight(DensityUtils.dip2px(mContext, 25));
        // Both levels are set on every bind, one from the info and the other to 0, chosen by
        // rankMode.
        if (this.rankMode == 0) {
            levelView.setExperLevel(info.getExperLevel());
            levelView.setCharmLevel(0);
        }else{
            levelView.setCharmLevel(info.getCharmLevel());
            levelView.setExperLevel(0);
        }

        // The medal view is loaded only for a non-empty medal URL and hidden otherwise, so a
        // recycled row does not keep a medal from another item.
        if (!TextUtils.isEmpty(info.getVipMedal())) {
            imNoBleIcon.setVisibility(View.VISIBLE);
            ImageLoader.loadUrl(mContext, info.getVipMedal(), imNoBleIcon);
        } else
            imNoBleIcon.setVisibility(View.GONE);

        // The shared, pre-bounded icon is attached at the start of the amount text.
        if (currencyType == 0) {
            goldTextView.setCompoundDrawables(coinIcon, null, null, null);
        } else {
            //钻石
            goldTextView.setCompoundDrawables(diamondIcon, null, null, null);
        }

        // An empty exclusive title hides the marquee view; otherwise the title is shown.
        if (TextUtils.isEmpty(info.getExclusiveTitle())) {
            tvExclusive.setVisibility(View.GONE);
        } else {
            tvExclusive.setVisibility(View.VISIBLE);
            tvExclusive.setText(info.getExclusiveTitle());
        }
        // The rank label is the layout position plus 4: the first row shows 4, the tenth shows 13.
        holder.setText(R.id.auction_number_text, String.valueOf(holder.getLayoutPosition() + 4));
    }
}
