/*
 * Lists rule strings as numbered lines, each row showing its one-based position and the rule text.
 */
package com.ixrovio.tmxq.ui.liveroom.dialog.beans.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrovio.tmxq.R;

public class RuleAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public RuleAdapter(){
        super(R.layout.item_rule);
    }

    @Override
    protected void convert(BaseViewHolder holder, String data) {
        TextView textView = holder.getView(R.id.tv_name);
        TextView textTime = holder.getView(R.id.tv_time);

        // Position 0 shows "1"; numbering comes from layout position, not from the string.
        textView.setText(""+(holder.getLayoutPosition()+1));

        textTime.setText(data);
    }
}
