/*
 * Pages a flat gift list into a horizontal list of pages, each page holding its own inner
 * GiftListAdapter2 built from the full list and the page index. Selection is tracked across pages:
 * the static selectedIndex holds the clicked position, while selectedPageAdapter and selectedPage
 * point at the inner adapter last clicked so it can be redrawn when another gift is picked.
 * Callers set the gift type before binding and attach a GiftItemListener to learn of selections.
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

import java.util.ArrayList;
import java.util.List;

public class GiftListAdapter extends RecyclerView.Adapter<GiftListAdapter.GiftPageViewHolder> {
    private Context context;
    private List<GiftInfo> gifts;
    /**
     * Static, so it is shared by every instance and survives the adapter being recreated.
     */
    public static int selectedIndex;
    private GiftItemListener itemListener;
    private GiftType giftType;
    private GiftListAdapter2 selectedPageAdapter;
    private int selectedPage;

    public GiftListAdapter(Context context) {
        this.context = context;
        // Always true here because the field starts as null, so the list begins empty.
        if (gifts == null) {
            gifts = new ArrayList<>();
        }
        DensityUtils.getScreenWidth(context);
    }

    public List<GiftInfo> getGifts() {
        return gifts;
    }

    @Override
    public int getItemCount() {
        // Eight gifts fit on one page; 17 gifts gives 2.125, rounded up to 3 pages, and an empty
        // list gives 0.
        double pageSize = gifts.size() * 1.0 / 8;
        return (int) Math.ceil(pageSize);
    }

    @Override
    public void onBindViewHolder(@NonNull GiftPageViewHolder giftPageViewHolder, int position) {
        // A fresh inner adapter is built on every bind, so giftType must already be set before
        // pages are bound.
        final GiftListAdapter2 adapter = new GiftListAdapter2(context, gifts, position, giftType, this);
        giftPageViewHolder.recyclerView.setAdapter(adapter);
        adapter.setListener(new GiftListAdapter2.OnGiftClickListener() {
            @Override
            public void onGiftClick(int position, GiftInfo giftInfo, int page, GiftListAdapter2 adapter2) {
                if (itemListener != null) {
                    // selectedIndex only moves when a listener is attached.
                    selectedIndex = position;
                    itemListener.onGiftSelected(giftInfo, position);
                }
                // The old page adapter is notified first so it can drop its highlight before the
                // references switch to the clicked one.
                if (selectedPageAdapter != null) {
                    selectedPageAdapter.notifyItemChanged(selectedPage);
                }
                selectedPage = page;
                selectedPageAdapter = adapter2;
                selectedPageAdapter.notifyItemChanged(selectedPage);

            }
        });
    }

    @NonNull
    @Override
    public GiftPageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_gift_page_list, viewGroup, false);
        return new GiftPageViewHolder(view);
    }

    /**
     * The list is kept by reference and must not be null, because getItemCount calls size() on it.
     */
    public void setGifts(List<GiftInfo> gifts) {
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    public void setGiftType(GiftType giftType) {
        this.giftType = giftType;
    }

    public void setSelectedIndex(int selectedIndex) {
        GiftListAdapter.selectedIndex = selectedIndex;
    }

    public void setItemListener(GiftItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setSelectedPageAdapter(GiftListAdapter2 selectedPageAdapter) {
        this.selectedPageAdapter = selectedPageAdapter;
    }

    public void setSelectedPage(int selectedPage) {
        this.selectedPage = selectedPage;
    }

    class GiftPageViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;

        public GiftPageViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_gift_page_list);
        }
    }

    public interface GiftItemListener {
        void onGiftSelected(GiftInfo giftInfo, int position);
    }
}
