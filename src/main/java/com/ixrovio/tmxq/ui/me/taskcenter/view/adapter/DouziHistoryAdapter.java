/*
 * Binds each history record to a list row, showing its type name, its record time as
 * year-month-day hours:minutes:seconds, and its pea count. Positive counts go through the plus_num
 * string resource and are rendered as HTML, while other counts are shown as plain numbers.
 */
package com.ixrovio.tmxq.ui.me.taskcenter.view.adapter;

import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.erban.libcommon.utils.DateUtils;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.me.taskcenter.model.DouziHistoryEnitity;

import java.util.List;

public class DouziHistoryAdapter extends BaseQuickAdapter<DouziHistoryEnitity, BaseViewHolder> {
    public DouziHistoryAdapter(List<DouziHistoryEnitity> data) {
        super(R.layout.item_taskcenter_douzi_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DouziHistoryEnitity item) {
        TextView tvType = helper.getView(R.id.tvType);
        TextView tvTime = helper.getView(R.id.tvTime);
        TextView tvCount = helper.getView(R.id.tvCount);

        tvType.setText(item.getTypeName());
        tvTime.setText(DateUtils.formatDate(item.getRecordTime(), "yyyy-MM-dd HH:mm:ss"));

        // A count of 5 is formatted into plus_num and parsed as HTML, while 0 or -3 skip the
        // resource and are shown as "0" or "-3".
        if (item.getPeaNum() > 0) {
            tvCount.setText(Html.fromHtml(tvCount.getContext().getString(R.string.plus_num, String.valueOf(item.getPeaNum()))));
        } else {
            tvCount.setText((item.getPeaNum() + ""));
        }
    }
}
