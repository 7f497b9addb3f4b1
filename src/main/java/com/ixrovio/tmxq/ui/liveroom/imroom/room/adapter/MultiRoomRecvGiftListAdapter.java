/*
 * Lists the gifts a user received. Each row has the gift icon, a localized name and the received
 * count. Taps on R.id.rlGiftInfo go to the inherited child-click listener.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.LanguageUtils2;
import com.pelridor.xchat_core.user.bean.GiftWallInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

import java.util.List;

import app.config2.ContextUtils;

public class MultiRoomRecvGiftListAdapter extends BaseQuickAdapter<GiftWallInfo, BaseViewHolder> {

    private int iconWidth = 0;
    private int iconHeight = 0;

    public MultiRoomRecvGiftListAdapter(List<GiftWallInfo> data) {
        super(R.layout.item_room_gift_list, data);
        // The icon resize request is 40 dp wide and 48 dp tall rather than square.
        iconWidth = DensityUtils.dp2px(mContext, 40.0F);
        iconHeight = DensityUtils.dp2px(mContext, 48.0F);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftWallInfo item) {
        helper.addOnClickListener(R.id.rlGiftInfo);
        ImageView ivGiftIcon = helper.getView(R.id.ivGiftIcon);
        // Loading is skipped for an unusable context or an empty picture URL. A failed load shows
        // the placeholder drawable.
        if (ContextUtils.isContextUsable(mContext) && !TextUtils.isEmpty(item.getPicUrl())) {
            Glide.with(mContext).load(ImageLoadHelper.appendResizeParams(iconWidth, iconHeight, item.getPicUrl())).dontAnimate().error(R.drawable.bg_default_cover_round_placehold_size60).into(ivGiftIcon);
        }
        TextView tvName = helper.getView(R.id.tvGiftName);
        // The Arabic name is used only when LanguageUtils2 reports Arabic and that name is
        // non-empty. Otherwise the default gift name is shown, so a missing translation falls
        // back.
        if (LanguageUtils2.isArabic(mContext) && !TextUtils.isEmpty(item.getGiftArName())) {
            tvName.setText(item.getGiftArName());
        } else {
            tvName.setText(item.getGiftName());
        }
        ((TextView) helper.getView(R.id.tvGiftNum)).setText(String.valueOf(item.getReciveCount()));
    }

}
