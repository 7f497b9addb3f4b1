package com.pelridor.xchat_core.bills.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of a bill list: a day title (item type 1, time) or a record (item type 2) holding one of
 * the record kinds.
 */
public class BillItemEntity implements MultiItemEntity {
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_ITEM = 2;

    private final int itemType;
    public String time;
    public ExpendInfo mChargeExpendInfo;
    public ExpendInfo mGiftExpendInfo;
    public IncomeInfo mGiftInComeInfo;

    public BillItemEntity(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
