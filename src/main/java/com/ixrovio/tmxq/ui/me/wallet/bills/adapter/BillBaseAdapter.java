/*
 * Base list adapter for bill screens. Type 1 rows are date group headers and are bound here. Every
 * other row type goes to the subclass's bindItem, so each subclass registers its own layout for
 * those types.
 */
package com.ixrovio.tmxq.ui.me.wallet.bills.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.erban.libcommon.utils.TimeUtils;
import com.pelridor.xchat_core.bills.bean.BillItemEntity;
import com.ixrovio.tmxq.R;

import java.util.List;

public abstract class BillBaseAdapter extends BaseMultiItemQuickAdapter<BillItemEntity, BaseViewHolder> {

    public BillBaseAdapter(List<BillItemEntity> data) {
        super(data);
        addItemType(1, R.layout.list_income_gift_title);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillItemEntity item) {
        if (item == null)
            return;
        // Null items are skipped above. Header rows parse item.time as a long, so a non-numeric
        // time throws.
        if (item.getItemType() != 1) {
            bindItem(helper, item);
        } else {
            //分组标题：显示日期
            helper.setText(R.id.tv_date, TimeUtils.formatDate(Long.parseLong(item.time), "yyyy-MM-dd"));
        }
    }

    public abstract void bindItem(BaseViewHolder helper, BillItemEntity item);
}
