/*
 * Binds video call bill rows, giving every row either an expense or an income look according to
 * the adapter-wide callType. Both looks read the same mChargeExpendInfo record but use different
 * fields. Expense shows the user's avatar and nick with a negative diamond count. Income shows the
 * target's avatar and nick with a positive gold count. The amount view gets a left icon whose
 * bounds must be set before it is attached.
 */
package com.ixrovio.tmxq.ui.me.wallet.bills.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.utils.TimeUtils;
import com.pelridor.xchat_core.bills.bean.BillItemEntity;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoader;
import com.ixrovio.tmxq.widget.CircleImageView;

import java.util.List;

public class VideoCallBillsAdapter extends BillBaseAdapter {
    /**
     * This is read on each bind, so one adapter shows only one kind at a time, and a change
     * affects only rows bound afterwards.
     */
    int callType = 1;//1：支出，其他：收入
    public VideoCallBillsAdapter(List<BillItemEntity> data) {
        super(data);
        addItemType(2, R.layout.list_video_bills_item);
    }

    @Override
    public void bindItem(BaseViewHolder helper, BillItemEntity item) {
        // The icon starts as the gold coin for the expense branch, and the income branch replaces
        // it with the diamond icon.
        Drawable icon;
        LogUtil.d("convertNormal==" + item.mChargeExpendInfo);
        CircleImageView mImage = (CircleImageView) helper.getView(R.id.video_ava);
        TextView tvChargeCoin = (TextView) helper.getView(R.id.tv_charge_coin);
        icon = mContext.getResources().getDrawable(R.drawable.icon_gift_gold_coin);
        if (callType == 1) {
            ImageLoader.loadSizedImage(mContext, item.mChargeExpendInfo.getUserAvatar(), mImage, R.drawable.default_tx, 80, 80);
            tvChargeCoin.setText("-" + item.mChargeExpendInfo.getDiamondNum());
            tvChargeCoin.setTextColor(Color.parseColor("#FFAF3E"));
            helper.setText(R.id.tv_gold, mContext.getString(R.string.vi_call_expen))
                    .setText(R.id.tv_money, TimeUtils.getTimeOfDay(item.mChargeExpendInfo.getRecordTime()))
                    .setText(R.id.tv_charge_time, mContext.getString(R.string.Recipient) + ":" + item.mChargeExpendInfo.getUserNick());
        } else {
            ImageLoader.loadSizedImage(mContext, item.mChargeExpendInfo.getTargetAvatar(), mImage, R.drawable.default_tx, 80, 80);
            icon = mContext.getResources().getDrawable(R.drawable.icon_diamond);
            tvChargeCoin.setTextColor(Color.parseColor("#D8281F"));
            tvChargeCoin.setText("+" + item.mChargeExpendInfo.getGoldNum());
            helper.setText(R.id.tv_gold, mContext.getString(R.string.vi_call_reve))
                    .setText(R.id.tv_money, TimeUtils.getTimeOfDay(item.mChargeExpendInfo.getRecordTime()))
                    .setText(R.id.tv_charge_time, mContext.getString(R.string.Sender) + ":" + item.mChargeExpendInfo.getTargetNick());
        }
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to its minimum size first.
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        tvChargeCoin.setCompoundDrawables(icon, null, null, null);
        LogUtil.d("convertNormal==end");
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }
}
