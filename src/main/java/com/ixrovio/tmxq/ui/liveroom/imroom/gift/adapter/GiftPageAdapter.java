/*
 * Pages a gift list eight at a time. The outer adapter has one item per page, and each page holder
 * owns a GiftListAdapter2 made with only the gift type. Binding hands that inner adapter the whole
 * list and the page number. Taps in a page come back through an inner GiftItemListener, which
 * forwards them to the listener set by setItemListener and moves the selected-cell background.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.gift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.gift.GiftType;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.imroom.gift.callback.GiftItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 一页gift的adapter
 */
public class GiftPageAdapter extends RecyclerView.Adapter<GiftPageAdapter.GiftPageViewHolder> {

    /**
     * The whole gift list, shared with every page's inner adapter.
     */
    private List<GiftInfo> gifts;
    private Context context;


    private GiftType giftType;
    private GiftItemListener itemListener;

    public GiftPageAdapter(Context context, GiftType giftType) {
        this.context = context;

        if(gifts == null) {
            gifts = new ArrayList<>();
        }
        DensityUtils.getScreenWidth(context);
        this.giftType = giftType;
    }

    @Override
    public void onBindViewHolder(@NonNull GiftPageViewHolder holder, int position) {
        // The inner list is kept from taking part in nested scrolling and its size is treated as
        // fixed.
        holder.recyclerView.setHasFixedSize(true);
        holder.recyclerView.setNestedScrollingEnabled(false);
        holder.bind(gifts, position);
    }

    @NonNull
    @Override
    public GiftPageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(R.layout.item_gift_page_list, parent, false);
        return new GiftPageViewHolder(item);
    }

    public void setGifts(List<GiftInfo> gifts) {
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (gifts != null && gifts.size() > 0) {
            // Rounds up so a partial last page counts, e.g. 19 gifts give ceil(2.375) = 3 pages.
            return (int) (Math.ceil(gifts.size() * 1.0 / 8));
        }
        return 0;
    }


    class GiftPageViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private GiftListAdapter2 adapter;

        private GiftItemListener listener;

        /**
         * The cell last highlighted from this page holder; each holder keeps its own.
         */
        private View selectedView;

        public GiftPageViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv_gift_page_list);
            // Built once per holder, so a recycled holder reuses its inner adapter and only the
            // page changes in bind.
            adapter = new GiftListAdapter2(context, giftType);
            recyclerView.setAdapter(adapter);
            listener = new GiftItemListener() {

                @Override
                public void onGiftItemClick(View view, GiftInfo giftInfo, int position) {
                    if(itemListener != null) {
                        itemListener.onGiftItemChildClick(giftInfo, position);
                        if(selectedView != null) {
                            selectedView.setBackground(null);
                        }
                        view.setBackgroundResource(R.drawable.bg_gift_dialog_selected);
                        selectedView = view;
                    }
                }

                @Override
                public void onGiftItemChildClick(GiftInfo giftInfo, int position) {
                    if(itemListener != null) {
                        itemListener.onGiftItemChildClick(giftInfo, position);
                        notifyDataSetChanged();
                    }
                }
            };
            adapter.setListener(listener);
        }


        /**
         * Passes the whole list with the page number as the offset, not a sublist.
         */
        public void bind(List<GiftInfo> list, int page) {
            if (adapter != null) {
                adapter.setGifts(list, page);
            }
        }

    }

    public void setItemListener(GiftItemListener listener) {
        itemListener = listener;
    }

}
