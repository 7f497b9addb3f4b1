/*
 * Binds gift expense rows, each showing the gold spent, the receiver's nick and ID, the gift name,
 * the time and the gift picture.
 */
package com.ixrovio.tmxq.ui.me.wallet.bills.adapter;

import android.text.Html;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.erban.libcommon.utils.TimeUtils;
import com.pelridor.xchat_core.bills.bean.BillItemEntity;
import com.pelridor.xchat_core.bills.bean.ExpendInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoader;

import java.util.List;

public class GiftExpendAdapter extends BillBaseAdapter {

    public GiftExpendAdapter(List<BillItemEntity> data) {
        super(data);
        // 支出
        addItemType(2, R.layout.list_expend_gift_item);
    }

    @Override
    public void bindItem(BaseViewHolder helper, BillItemEntity item) {
        ExpendInfo data = item.mGiftExpendInfo;
        if (data == null) return;
        ImageView imageView = (ImageView) helper.getView(R.id.img_avatar);
        // The amount is the gold count with a minus sign, so 50 becomes "-50". The receiver line
        // goes through Html.fromHtml so markup in receiver_s renders. The ID is wrapped in
        // parentheses, and the time shows only HH:mm:ss.
        helper.setText(R.id.tv_gift_income, "-" + data.getGoldNum())
                .setText(R.id.tv_send_name,
                        Html.fromHtml(helper.getView(R.id.tv_send_name).getContext()
                                .getString(R.string.receiver_s, data.getTargetNick())))
                .setText(R.id.tv_send_id, "("+String.format(mContext.getString(R.string.user_info_erban_id), "" + data.getReceiverErbanNo())+")")
                .setText(R.id.tvUserName, data.getGiftName())
                .setText(R.id.gift_date, TimeUtils.formatDate(data.getRecordTime(), "HH:mm:ss"))
                .setImageResource(R.id.image, R.drawable.ic_gold_coin_small);
        // The gift picture, not a user photo, goes into the avatar view.
        ImageLoader.loadDefaultAvatar(mContext,data.getGiftPic(), imageView);
    }
}
