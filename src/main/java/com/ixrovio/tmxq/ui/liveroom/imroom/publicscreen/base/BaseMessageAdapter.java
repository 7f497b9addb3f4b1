/*
 * Holds an in-memory list of MsgShowTypeItem messages for a RecyclerView and leaves view creation
 * to MessageHolderFactory, keyed by each item's getMsgShowType value. Binding happens in two
 * steps: the holder's onDataTransformView fills the view, then the subclass's bindViewHolder does
 * its own work.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.base;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelridor.erban.libcommon.widget.recycler.MsgShowTypeItem;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMessageAdapter<T extends MsgShowTypeItem> extends RecyclerView.Adapter<BaseMessageHolder> {
    public Context context;
    private List<T> dataList;

    public BaseMessageAdapter(Context context) {
        this.context = context;
        if (this.dataList == null) {
            this.dataList = new ArrayList<>();
        }
    }

    /**
     * No notify call is made, so the RecyclerView keeps showing old rows until one is.
     */
    public void clear() {
        this.dataList.clear();
    }

    public void addData(List<T> list) {
        if (list != null && list.size() > 0) {
            int currentSize = this.dataList.size();
            this.dataList.addAll(list);
            // Appending to a non-empty list notifies only the new range; 5 existing plus 3 new
            // gives notifyItemRangeInserted(5, 3). A first batch triggers a full refresh, and null
            // or empty input changes nothing.
            if (currentSize > 0) {
                this.notifyItemRangeInserted(currentSize, list.size());
            } else {
                this.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    public List<? extends MsgShowTypeItem> getData() {
        return this.dataList;
    }

    public int getItemCount() {
        return this.dataList.size();
    }

    public int getItemViewType(int position) {
        MsgShowTypeItem item = this.dataList.get(position);
        // A null entry falls back to type 1.
        return item != null ? item.getMsgShowType() : 1;
    }

    public void onBindViewHolder(@NonNull BaseMessageHolder holder, int position) {
        holder.onDataTransformView(holder, this.dataList.get(position), position);
        this.bindViewHolder(holder, this.dataList.get(position), position);
    }

    protected abstract void bindViewHolder(BaseMessageHolder holder, T t, int i);

    @NonNull
    public BaseMessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return MessageHolderFactory.createHolder(this.context, parent, viewType);
    }
}
