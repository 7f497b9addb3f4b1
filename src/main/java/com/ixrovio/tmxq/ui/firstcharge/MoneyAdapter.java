/*
 * Shows charge amounts as a list of rows and tracks one selected row by layout position. Each bind
 * styles the row as selected or unselected and attaches a click handler. A click moves the
 * selection, rebinds every row so that only one stays highlighted, and passes the clicked item to
 * the optional select listener.
 */
package com.ixrovio.tmxq.ui.firstcharge;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.pay.bean.ChargeBean;
import com.ixrovio.tmxq.R;

import java.util.List;

public class MoneyAdapter extends BaseQuickAdapter<ChargeBean, BaseViewHolder> {

    private OnChargeSelectListener selectListener;
    private int spanCount = 2;
    /**
     * Position 0 starts as the selection, so the first amount is highlighted before any click.
     */
    private int selectedPosition = 0;//默认选择第一个

    public MoneyAdapter(List<ChargeBean> data) {
        super(R.layout.item_first_money_list, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ChargeBean item) {
        TextView tv_money = helper.getView(R.id.tv_money);
        // The selection is compared against the current layout position, so it follows the
        // position and not the item.
        if (selectedPosition == helper.getLayoutPosition()) {
            tv_money.setBackgroundResource(R.drawable.item_mon_select);
            tv_money.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            // Both branches reset the background and text color because recycled rows keep the
            // previous style.
            tv_money.setBackgroundResource(R.drawable.shape_ffffff_radius_14dp);
            tv_money.setTextColor(Color.parseColor("#6D4501"));
        }
        tv_money.setText(Html.fromHtml(mContext.getString(R.string.charge_number, item.getDisplayMoneyValue())));
        // A new listener is set on every bind so that it captures this row's holder and item.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //购买点击
                selectedPosition = helper.getLayoutPosition();
                // A full rebind is needed to clear the highlight on the row that was selected
                // before.
                notifyDataSetChanged();
                // The listener is optional. With none set, a click only changes the highlight.
                if (selectListener != null) selectListener.onChargeSelected(item);
            }
        });
    }

    public void setSelectListener(OnChargeSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnChargeSelectListener {
        void onChargeSelected(ChargeBean item);
    }
}
