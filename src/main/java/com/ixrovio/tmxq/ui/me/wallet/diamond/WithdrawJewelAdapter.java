/*
 * Binds each withdrawal product to a grid cell showing its formatted diamond count, a product name
 * and a border that marks selection. The selected flag is set on the items by the activity, and
 * convert only reads it to choose between the two borders.
 */
package com.ixrovio.tmxq.ui.me.wallet.diamond;

import android.graphics.Color;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.noober.background.drawable.DrawableCreator;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.xchat_core.withdraw.bean.WithdrwaListInfo;
import com.ixrovio.tmxq.R;

import java.util.Locale;

public class WithdrawJewelAdapter extends BaseQuickAdapter<WithdrwaListInfo, BaseViewHolder> {
    /**
     * One builder is shared by all cells. Each build sets solid color, radius, stroke color and
     * stroke width again, so no setting from a previous cell carries over.
     */
    DrawableCreator.Builder builder = new DrawableCreator.Builder();

    public WithdrawJewelAdapter() {
        super(R.layout.withdraw_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrwaListInfo item) {
        if (item == null) {
            return;
        }

        // The diamond count is formatted with no decimals in the US locale (1500.0 becomes "1500",
        // 99.6 becomes "100"), placed into the string resource and rendered as HTML.
        helper.<TextView>getView(R.id.tv_diamondNums)
                .setText(Html.fromHtml(mContext.getString(R.string.withdraw_item_diamond_num, String.format(Locale.US, "%.0f", Double.valueOf(item.getDiamondNum())))));
        try {
            // Shows only the text after "钻=", so a name "A钻=B" displays "B". A name without that
            // separator throws on index 1, and the catch shows the full name instead.
            helper.setText(R.id.list_name, item.getCashProdName().split("钻=")[1]);
        }catch (Exception e)
        {
            helper.setText(R.id.list_name, item.getCashProdName());
        }


        LinearLayout linearLayout = helper.getView(R.id.select_withdraw);
        // A selected cell gets a 1dp border in the first stroke color; every other cell gets a 4dp
        // border in the second.
        if (item.isSelected()) {
            linearLayout.setBackground(builder
                    .setSolidColor(Color.WHITE)
                    .setCornersRadius(DensityUtils.dpToPx(mContext, 8))
                    .setStrokeColor(Color.parseColor("#FF0DC1AB"))
                    .setStrokeWidth(DensityUtils.dpToPx(mContext, 1))
                    .build());
        } else {
            linearLayout.setBackground(builder
                    .setSolidColor(Color.WHITE)
                    .setCornersRadius(DensityUtils.dpToPx(mContext, 8))
                    .setStrokeColor(Color.parseColor("#1Ad5d5d5"))
                    .setStrokeWidth(DensityUtils.dpToPx(mContext, 4))
                    .build());
        }
    }

}
