/*
 * Binds the reward entries of a charge item into rows of item_first_jiangli_list. An entry with a
 * positive day-or-number value shows that count and hides the coin icon. Any other entry shows its
 * coin cost, rounded, with the coin icon visible. The gift image loads from the entry's URL, or
 * falls back to a built-in coin drawable.
 */
package com.ixrovio.tmxq.ui.firstcharge;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.pay.bean.ChargeBean;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

import java.util.List;

public class JiangliAdapter extends BaseQuickAdapter<ChargeBean.GiftListBean, BaseViewHolder> {

    private int spanCount = 2;
    private int selectedIndex = -1;
    public JiangliAdapter(List<ChargeBean.GiftListBean> data) {
        super(R.layout.item_first_jiangli_list, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ChargeBean.GiftListBean item) {
        ImageView iv_gift = helper.getView(R.id.icon);
        ImageView iv_bi = helper.getView(R.id.iv_bi);
        TextView tv_days = helper.getView(R.id.tv_days);
        // For example, dayOrNum 7 fills the _days string with "7", while 0 or a negative value
        // goes to the coin branch.
        if (item.getDayOrNum() > 0) {
            tv_days.setText(Html.fromHtml(mContext.getString(R.string._days, item.getDayOrNum()+"")));
            // Visibility is set in both branches because recycled rows keep the state from their
            // last bind.
            iv_bi.setVisibility(View.GONE);
        } else {
            // Math.round turns a fractional cost such as 12.5 into 13 before it is shown.
            tv_days.setText(Html.fromHtml(mContext.getString(R.string.fee_room_coins, Math.round(item.getNeedCoin()) + "")));
            iv_bi.setVisibility(View.VISIBLE);
        }
        // A null or empty URL shows the default coin image, which also replaces any image left
        // over in a recycled view.
        if (TextUtils.isEmpty(item.getGiftUrl())) {
            iv_gift.setImageResource(R.drawable.first_jinbi);
        } else {
            ImageLoadHelper.loadUrl(mContext, item.getGiftUrl(), iv_gift);
        }
    }

}
