/*
 * Binds each friend entry into a grid cell: avatar, level frame image, nickname, a date from
 * createTime, and day/hour text rendered from a string resource as HTML. The remove button is
 * registered as a child click target on every row but shown only in edit mode, which the activity
 * sets before attaching the adapter.
 */
package com.ixrovio.tmxq.ui.user.bosonFriend;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.TimeUtils;
import com.pelridor.xchat_core.user.bean.BosonFriendEnitity;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoader;

import java.util.List;

/**
 * 波尊好友
 */
public class BosonFriendAdapter extends BaseQuickAdapter<BosonFriendEnitity, BaseViewHolder> {
    /**
     * setEditMode does not refresh rows, so a change shows up only on rows bound afterwards.
     */
    private boolean editMode = false;

    public BosonFriendAdapter(@Nullable List<BosonFriendEnitity> data) {
        super(R.layout.item_boson_friend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BosonFriendEnitity item) {

        ShapeableImageView imvPortrait = helper.getView(R.id.imvPortrait);
        ImageView imvHeadwear = helper.getView(R.id.imvHeadwear);
        TextView tvUserName = helper.getView(R.id.tvUserName);
        TextView tvDate = helper.getView(R.id.tvDate);
        TextView tvDays = helper.getView(R.id.tvDays);
        TextView tvRemove = helper.getView(R.id.tvRemove);
        // Registered on every bind so that onItemChildClick receives taps on tvRemove.
        helper.addOnClickListener(R.id.tvRemove);

        // Both branches set the visibility, because recycled rows keep the previous state.
        if (editMode) {
            tvRemove.setVisibility(View.VISIBLE);
        } else {
            tvRemove.setVisibility(View.GONE);
        }

        // Any failure while filling the row is only logged, which can leave the row partly filled.
        try {
            // The avatar is requested at 100 as given, while the frame is requested at 100 dp
            // converted to pixels.
            int headerSize = 100;
            ImageLoader.loadSizedImageNoCache(mContext, item.getAvatar(), imvPortrait, R.drawable.ic_default_avatar, headerSize, headerSize);
            ImageLoader.loadSizedImage(mContext, item.getLevelIcon(), imvHeadwear, R.drawable.ic_bosonfriend_level_0, DensityUtils.dpToPx(mContext, headerSize), DensityUtils.dipToPx(mContext, headerSize));
            tvUserName.setText(item.getNick());

            // The pattern has no leading zeros on month or day.
            tvDate.setText(TimeUtils.formatDate(item.getCreateTime(), "yyyy.M.d"));

            String showContent = tvDays.getContext().getString(R.string.day_and_hour_value, String.valueOf(item.getDay()), String.valueOf(item.getHour()));
            // Html.fromHtml renders any markup the resource string carries around the day and hour
            // values.
            tvDays.setText(Html.fromHtml(showContent));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }
}
