/*
 * Binds each friend history record to an item_boson_friend_history row: avatar and level icon,
 * nickname, the span from creation time to record time, and a days-and-hours label. The activity
 * passes its own items list, so rows follow that list once it calls notifyDataSetChanged.
 */
package com.ixrovio.tmxq.ui.user.bosonFriend;

import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.pelridor.erban.libcommon.utils.DateUtils;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.xchat_core.user.bean.BosonFriendEnitity;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

import java.util.List;

/**
 * Adapter for the best friend history list items.
 *
 */
public class BosonFriendHistoryAdapter extends BaseQuickAdapter<BosonFriendEnitity, BaseViewHolder> {

    public BosonFriendHistoryAdapter(List<BosonFriendEnitity> data) {
        super(R.layout.item_boson_friend_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BosonFriendEnitity item) {
        ShapeableImageView imvSex = helper.getView(R.id.imvPortrait);
        ImageView imvVipHeader = helper.getView(R.id.imvHeadwear);
        TextView tvNickName = helper.getView(R.id.tvUserName);
        TextView tvDays = helper.getView(R.id.tvDays);
        TextView tvTimeRange = helper.getView(R.id.tvTimeRange);
        // An exception in any step is printed, and the fields after the failing step are not set
        // for that row.
        try {
            // The avatar is loaded without cache at 100 by 100 as passed. The level icon below
            // first converts 100 dp to pixels. Each image has its own placeholder drawable.
            ImageLoadHelper.loadSizedImageNoCache(mContext, item.getAvatar(), imvSex,
                    R.drawable.ic_default_avatar, 100, 100);
            ImageLoadHelper.loadSizedImage(mContext, item.getLevelIcon(), imvVipHeader,
                    R.drawable.ic_bosonfriend_level_0,
                    DensityUtils.dpToPx(mContext, 100.0F), DensityUtils.dpToPx(mContext, 100.0F));
            tvNickName.setText(item.getNick());
            // Both times use "yyyy.M.d", so month and day have no leading zero, and they are
            // joined by " to ".
            tvTimeRange.setText(DateUtils.formatDate(item.getCreateTime(), "yyyy.M.d")
                    + " to " + DateUtils.formatDate(item.getRecordTime(), "yyyy.M.d"));
            // The day and hour values go into day_and_hour_value as strings, and the result is
            // parsed as HTML, so markup in that resource styles the text.
            tvDays.setText(Html.fromHtml(tvDays.getContext()
                    .getString(R.string.day_and_hour_value, String.valueOf(item.getDay()),
                            String.valueOf(item.getHour()))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
