/*
 * Binds recharge bill rows onto list_charge_bills_item, building the title line from the record's
 * show string and gold count.
 */
package com.ixrovio.tmxq.ui.me.wallet.bills.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.erban.libcommon.utils.TimeUtils;
import com.pelridor.xchat_core.bills.bean.BillItemEntity;
import com.pelridor.xchat_core.bills.bean.ExpendInfo;
import com.ixrovio.tmxq.R;

import java.util.List;

public class ChargeBillsAdapter extends BillBaseAdapter {

    public ChargeBillsAdapter(List<BillItemEntity> data) {
        super(data);
        addItemType(2, R.layout.list_charge_bills_item);
    }

    @Override
    public void bindItem(BaseViewHolder helper, BillItemEntity item) {
        ExpendInfo data = item.mChargeExpendInfo;
        if (data == null) return;
        String textGold = mContext.getString(R.string.get), textTitle;
        // The title depends only on showStr: "recharge" in any letter case picks the recharge
        // string, and anything else picks the get string. For example, showStr "Recharge" with 100
        // gold gives the recharge text, a space, 100 and the gold suffix.
        if (data.getShowStr().equalsIgnoreCase("recharge")) {
            textTitle = mContext.getResources().getString(R.string.recharge);
        } else {
            textTitle = textGold;
        }
        helper.setText(R.id.tv_gold, textTitle + " " + data.getGoldNum() + mContext.getResources().getString(R.string.gift_expend_gold))
                .setText(R.id.tv_money, data.getShowStr())
                .setText(R.id.tv_charge_time, TimeUtils.getTimeOfDay(data.getRecordTime()));
    }
}
