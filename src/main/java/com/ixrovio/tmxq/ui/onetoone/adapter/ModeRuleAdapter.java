/*
 * Binds each rule string into one row of item_mode_rule and numbers rows from one by their layout
 * position, so the first rule shows as "1." beside its text.
 */
package com.ixrovio.tmxq.ui.onetoone.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrovio.tmxq.R;

public class ModeRuleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

	public ModeRuleAdapter() {
		super(R.layout.item_mode_rule);
	}

	@Override
	protected void convert(BaseViewHolder holder, String item) {
		TextView nameTextview = holder.getView(R.id.tv_name);
		TextView timeTextview = holder.getView(R.id.tv_time);
		nameTextview.setText(holder.getLayoutPosition() + 1 + ".");
		timeTextview.setText(item);
	}
}
