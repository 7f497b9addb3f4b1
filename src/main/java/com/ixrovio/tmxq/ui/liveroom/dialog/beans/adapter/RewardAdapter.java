/*
 * Binds each GiftListBeans.GiftListBean to an item_reward row showing the gift name, a price line
 * and the gift image.
 */
package com.ixrovio.tmxq.ui.liveroom.dialog.beans.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.dialog.beans.data.GiftListBeans;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

public class RewardAdapter extends BaseQuickAdapter<GiftListBeans.GiftListBean,BaseViewHolder> {

    public RewardAdapter(){
        super(R.layout.item_reward);
    }

    @Override
    protected void convert(BaseViewHolder holder, GiftListBeans.GiftListBean data) {
        TextView textView = holder.getView(R.id.tv_name);

        // Despite the ids, tv_bi holds the gift name and tv_name holds the price text.
        TextView bi = holder.getView(R.id.tv_bi);
        ImageView imageView = holder.getView(R.id.iv_pic);

        bi.setText(data.getGiftName());
        // Example: a gold price of 100 shows "100 " followed by the localized gift_expend_gold
        // string.
        textView.setText(data.getGoldPrice()+" "+mContext.getString(R.string.gift_expend_gold));
        ImageLoadHelper.loadImageSafely(mContext,data.getGiftUrl(),imageView,R.drawable.ic_default_avatar);


    }
}
