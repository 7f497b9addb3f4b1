/*
 * Renders like-notification rows with an avatar, nickname, text, friendly time and an unread red
 * dot. Rows clicked during this adapter's life are remembered, so their dot hides locally without
 * reloading data.
 */
package com.ixrovio.tmxq.ui.message.like;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.erban.libcommon.utils.DateUtils;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

import java.util.ArrayList;
import java.util.List;

public class LikeAdapter extends BaseQuickAdapter<LikeEnitity, BaseViewHolder> {

    /**
     * Items clicked so far. The list is created lazily and matched through LikeEnitity.equals,
     * that is by id and uid.
     */
    private List<LikeEnitity> clickedItems;

    public LikeAdapter(List<LikeEnitity> dataList) {
        super(R.layout.item_like, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, LikeEnitity item) {
        ImageView imvIcon = helper.getView(R.id.imvIcon);
        TextView tvTitle = helper.getView(R.id.tvTitle);
        TextView tvDesc = helper.getView(R.id.tvDesc);
        TextView tvTime = helper.getView(R.id.tvTime);
        View vRedPoint = helper.getView(R.id.vRedPoint);

        // The dot shows only when the item is unread (isRead 0) and not yet clicked. Otherwise it
        // is INVISIBLE, not GONE, so the row layout keeps its space.
        if (item.getIsRead() == 0) {
            if (clickedItems != null && clickedItems.contains(item)) {
                vRedPoint.setVisibility(View.INVISIBLE);
            } else {
                vRedPoint.setVisibility(View.VISIBLE);
            }
        } else {
            vRedPoint.setVisibility(View.INVISIBLE);
        }

        ImageLoadHelper.loadUrlWithPlaceholder(mContext, item.getAvatar(), imvIcon, R.drawable.default_user_head);
        tvTitle.setText(item.getNick());
        tvDesc.setText(item.getAdmireText());
        // createDate is formatted relative to now; the two flags are passed straight through to
        // DateUtils.
        tvTime.setText(DateUtils.getFriendlyTime(mContext, item.getCreateDate(), true, true));
    }

    /**
     * Adds the item without duplicates. Callers must still call notifyItemChanged to redraw the
     * dot.
     */
    public void addClickedItem(LikeEnitity item) {
        if (clickedItems == null) {
            clickedItems = new ArrayList<>();
        }
        if (!clickedItems.contains(item)) {
            clickedItems.add(item);
        }
    }

    /**
     * Returns false while nothing has been clicked.
     */
    public boolean isClickedItem(LikeEnitity item) {
        return clickedItems != null && clickedItems.contains(item);
    }
}
