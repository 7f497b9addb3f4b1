/*
 * Lists gift-purse entries: each item_gift row shows the gift count as its text and the gift
 * picture, passing ic_default_avatar to the image loader as the fallback drawable.
 */
package com.ixrovio.tmxq.ui.liveroom.dialog.beans.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.bean.GiftPurseBean;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

public class GiftAdapter extends BaseQuickAdapter<GiftPurseBean,BaseViewHolder> {

    public GiftAdapter(){
        super(R.layout.item_gift);
    }

    @Override
    protected void convert(BaseViewHolder holder, GiftPurseBean data) {
        TextView textView = holder.getView(R.id.tv_name);
        ImageView imageView = holder.getView(R.id.iv_pic);

        // Empty-string concatenation makes the count text, keeping setText off its resource-id
        // overload if the count is an int.
        textView.setText(""+data.getGiftNum());

        ImageLoadHelper.loadImageSafely(mContext,data.getPicUrl(),imageView,R.drawable.ic_default_avatar);

    }
}
