/*
 * Binds ChargeBean items to list_new_item_charge rows and marks one row as selected by its data
 * position, which does not count header views. A normal row shows the total coins (changeGoldRate
 * plus weekFirstGiftGoldNum), the base coins struck through when a weekly gift exists, a coin icon
 * that depends on the gift, and a dollar price. A row whose money is -9999999 instead shows only
 * the more/recharge label in the price field.
 */
package com.ixrovio.tmxq.ui.me.charge;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.pay.bean.ChargeBean;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.DisplayUtils;

public class NewChargeAdapter extends BaseQuickAdapter<ChargeBean, BaseViewHolder> {

    /**
     * Data-list index of the selected row; the starting value of -1 matches no row.
     */
    private int checkedPosition = -1;

    public NewChargeAdapter() {
        super(R.layout.list_new_item_charge);
    }

    /**
     * The row at this position shows as selected; a position outside the list selects none.
     */
    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargeBean item) {
        // Layout position counts header views, so they are subtracted before comparing. With one
        // header, the row at layout position 3 is selected when checkedPosition is 2.
        helper.itemView.setSelected(helper.getLayoutPosition() - getHeaderLayoutCount() == checkedPosition);
        TextView tvPrice = helper.getView(R.id.tv_price);
        if (item.money == -9999999) {   // 更多充值档位
            helper.setVisible(R.id.item_charge_amount, false);
            helper.setVisible(R.id.item_charge_gold, false);
            tvPrice.setText(mContext.getString(R.string.more) + " " + mContext.getString(R.string.recharge));
        } else {
            helper.setText(R.id.item_charge_amount, "" + item.changeGoldRate);  // 本次可获得的金币
            helper.setVisible(R.id.item_charge_gold, true);
            // For example, a rate of 1000 with a weekly gift of 200 shows 1200 here and 1000
            // struck through in item_charge_amount.
            helper.setText(R.id.item_charge_gold, DisplayUtils.formatNumber(item.changeGoldRate + item.weekFirstGiftGoldNum));  // 充值赠送总计金币

            if (item.weekFirstGiftGoldNum > 0) {   // 有赠送
                TextView tvAmount = helper.getView(R.id.item_charge_amount);
                tvAmount.setVisibility(View.VISIBLE);
                tvAmount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);  // 添加删除线
                tvAmount.setText(DisplayUtils.formatNumber(item.changeGoldRate));
                helper.setImageResource(R.id.iv_bi, R.drawable.jb3);
            } else {   // 无赠送
                helper.setVisible(R.id.item_charge_amount, false);
                helper.setImageResource(R.id.iv_bi, R.drawable.jb2);
            }
            tvPrice.setText("$" + item.getDisplayMoneyValue());
        }

    }


}
