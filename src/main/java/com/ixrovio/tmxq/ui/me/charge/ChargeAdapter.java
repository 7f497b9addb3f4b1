/*
 * Binds each ChargeBean to a list_item_charge row: the product name goes in the gold label, the
 * display money goes through the charge_number HTML string, and the product description is shown
 * below. A plus-count line appears only when the item carries gift gold.
 */
package com.ixrovio.tmxq.ui.me.charge;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.pay.bean.ChargeBean;
import com.ixrovio.tmxq.R;

public class ChargeAdapter extends BaseQuickAdapter<ChargeBean, BaseViewHolder> {

    private int highlightColor = -1;

    public ChargeAdapter() {
        super(R.layout.list_item_charge);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargeBean item) {
        // A null item returns at once, so the recycled row keeps whatever it was last bound to.
        if (item == null) {
            return;
        }

        if (highlightColor != -1) {
            helper.setBackgroundColor(R.id.bl_root, 0);
            helper.setTextColor(R.id.item_charge_gold, highlightColor);
            helper.setTextColor(R.id.item_charge_amount, highlightColor);
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_gift_gold_coin1);
        }

        int giftGoldNum = item.giftGoldNum;
        helper.setText(R.id.item_charge_gold, item.prodName)
                .setText(R.id.item_charge_money, Html.fromHtml(mContext.getString(R.string.charge_number, item.getDisplayMoneyValue())));
        TextView textView = helper.getView(R.id.item_charge_amount);
        TextView descView = helper.getView(R.id.tv_desc);
        // Visibility is set in both branches because rows are recycled. For example, giftGoldNum
        // 50 shows the plus_num text filled with 50, while 0 or a negative count hides the line.
        if (giftGoldNum > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(Html.fromHtml(textView.getContext().getString(R.string.plus_num, String.valueOf(giftGoldNum))));
        } else {
            textView.setVisibility(View.GONE);
        }
        descView.setText(item.prodDesc);
    }
}
