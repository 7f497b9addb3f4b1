/*
 * Shows PK history as a two-level list, with header rows of view type 0 that expand or collapse on
 * tap and detail rows of type 1 with an avatar, name and count. Header data comes from
 * ExpandableItem and detail data from SectionItem. Each item's type must therefore match its
 * object class, or the cast in convert fails.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.pk.adapter;

import android.view.View;
import android.widget.ImageView;

import app.media.entity.ExpandableItem;
import app.media.entity.SectionItem;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

import java.util.List;

public class PkHistoryAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public PkHistoryAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_pk_history_head);
        addItemType(1, R.layout.item_pk_history);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case 0:
                // Header fields map as title to the PK name and tag to the time; the arrow icon
                // follows the expanded state.
                ExpandableItem expandableItem = (ExpandableItem) item;
                holder.setText(R.id.tvPkName, expandableItem.title)
                        .setText(R.id.tvTime, expandableItem.tag)
                        .setImageResource(R.id.imvDirection,expandableItem.isExpanded() ? R.drawable.ic_pk_history_up : R.drawable.ic_pk_history_down);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, since expanding or collapsing
                        // earlier headers shifts rows after this one was bound.
                        int pos = holder.getAdapterPosition();
                        if (expandableItem.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case 1:
                SectionItem sectionItem = (SectionItem) item;
                // Detail rows use subtitle for the name, content for the count and title as the
                // avatar image source.
                holder.setText(R.id.tvName, sectionItem.subtitle)
                        .setText(R.id.tvCount, sectionItem.content);
                ImageView imageView = holder.getView(R.id.imvPortrait);
                ImageLoadHelper.loadImageSafely(mContext, sectionItem.title, imageView, R.drawable.default_user_head);
                break;
        }

    }
}
