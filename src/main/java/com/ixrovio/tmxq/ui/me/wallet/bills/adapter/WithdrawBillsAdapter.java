/*
 * Binds withdrawal and exchange bill rows onto list_charge_bills_item. The title and whether
 * tv_target shows are chosen by the record's type: 1014, 32, or any other.
 */
package com.ixrovio.tmxq.ui.me.wallet.bills.adapter;

import android.text.Html;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.erban.libcommon.utils.NumberFormatUtils;
import com.pelridor.erban.libcommon.utils.TimeUtils;
import com.pelridor.xchat_core.bills.bean.BillItemEntity;
import com.pelridor.xchat_core.bills.bean.ExpendInfo;
import com.ixrovio.tmxq.R;

import java.text.DecimalFormat;
import java.util.List;

public class WithdrawBillsAdapter extends BillBaseAdapter {

    /**
     * Formats to one decimal place, so 12.34 becomes "12.3" and 12 becomes "12.0".
     */
    private DecimalFormat amountFormat = new DecimalFormat("0.0");

    public WithdrawBillsAdapter(List<BillItemEntity> data) {
        super(data);
        addItemType(2, R.layout.list_charge_bills_item);
    }

    @Override
    public void bindItem(BaseViewHolder helper, BillItemEntity item) {
        ExpendInfo data = item.mChargeExpendInfo;
        if (data == null) return;
        helper.setText(R.id.tv_money, amountFormat.format(data.getDiamondNum()))
                .setText(R.id.tv_charge_time, TimeUtils.getTimeOfDay(data.getRecordTime()));
        // Each branch sets tv_target's visibility explicitly, because rows are recycled and could
        // otherwise keep an earlier row's state.
        if (data.getType() == 1014) {
            // 1014 类型需要单独处理。
            String strDiamondNum = mContext.getString(R.string.fee_room_coins, String.valueOf(Math.abs(data.getDiamondNum())));
            helper.setText(R.id.tv_gold, mContext.getString(R.string.diamond_excharge) + " " + Html.fromHtml(strDiamondNum));
            helper.setGone(R.id.tv_target, false);
        } else if (data.getType() == 32) {
            // The parsed money loses its sign through Math.abs, so "-20" and "20" give the same
            // charge_number text.
            String charge_number = mContext.getString(R.string.charge_number, String.valueOf(Math.abs(NumberFormatUtils.parseNumber(data.getMoney()))));
            helper.setText(R.id.tv_gold, data.getShowStr() + " " + Html.fromHtml(charge_number));
            helper.setGone(R.id.tv_target, false);
        } else {
            helper.setText(R.id.tv_gold, data.getShowStr());
            // Other types show the reason under the title only when it is non-empty.
            if (!TextUtils.isEmpty(data.getReason())) {
                helper.setVisible(R.id.tv_target, true);
                helper.setText(R.id.tv_target, data.getReason());
            }else{
                helper.setGone(R.id.tv_target, false);
            }

        }
    }
}
