/*
 * Binds gift income rows with the same layout as the expense adapter. It shows the diamonds
 * received, the sender's nick and ID, a red amount and a jewel icon.
 */
package com.ixrovio.tmxq.ui.me.wallet.bills.adapter;

import android.graphics.Color;
import android.text.Html;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.erban.libcommon.utils.TimeUtils;
import com.pelridor.xchat_core.bills.bean.BillItemEntity;
import com.pelridor.xchat_core.bills.bean.IncomeInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoader;

import java.util.List;

public class GiftIncomeAdapter extends BillBaseAdapter {

    public GiftIncomeAdapter(List<BillItemEntity> data) {
        super(data);
        // Reusing list_expend_gift_item means the same view ids are filled here as in the expense
        // adapter.
        addItemType(2, R.layout.list_expend_gift_item);
    }

    @Override
    public void bindItem(BaseViewHolder helper, BillItemEntity item) {
        IncomeInfo data = item.mGiftInComeInfo;
        if (data == null) return;
        ImageView imageView = (ImageView) helper.getView(R.id.img_avatar);
        // The diamond count is formatted through plus_num and then Html.fromHtml, so markup in
        // that string styles the amount. The color set below replaces whatever the layout gives
        // tv_gift_income.
        helper.setText(R.id.tv_gift_income, Html.fromHtml(mContext.getString(R.string.plus_num, String.valueOf(data.getDiamondNum()))))
                .setText(R.id.tv_send_name,
                        Html.fromHtml(helper.getView(R.id.tv_send_name).getContext()
                                .getString(R.string.sender_s, data.getTargetNick())))
                .setText(R.id.tv_send_id, "("+String.format(mContext.getString(R.string.user_info_erban_id),""+data.getGiverErbanNo())+")")
                .setText(R.id.tvUserName, data.getGiftName())
                .setText(R.id.gift_date, TimeUtils.formatDate(data.getRecordTime(), "HH:mm:ss"))
                .setTextColor(R.id.tv_gift_income, Color.parseColor("#ff1c32"))
                .setImageResource(R.id.image, R.drawable.ic_jewek_small);
        // As in the expense adapter, the gift picture fills the avatar view.
        ImageLoader.loadDefaultAvatar(mContext,data.getGiftPic(), imageView);
    }
}
