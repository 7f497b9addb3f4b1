/*
 * Holds the message list of a RecyclerView and grows it in batches. The list is trimmed once it
 * gets large. Each position's view type comes from the item's getMsgShowType, RoomMsgHolderFactory
 * maps that type to a holder, and binding first lets the holder draw the item and then calls the
 * subclass's bindItem.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.base;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualerix.library_utils.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

import roommsg.RoomMsgItem;

public abstract class BaseRoomMsgAdapter<T extends RoomMsgItem> extends RecyclerView.Adapter<BaseRoomMsgHolder> {
    public Context context;
    private List<T> messages;

    public BaseRoomMsgAdapter(Context context) {
        this.context = context;
        if (messages == null) {
            messages = new ArrayList<>();
        }
    }

    /**
     * Trimming is checked before the new batch is added. Example: with 801 messages and 5 new
     * ones, the first 266 are dropped, giving 535 plus 5, and the whole list is redrawn. With 10
     * existing and 3 new, only positions 10 to 12 are reported as inserted. An empty list before
     * the add also forces a full redraw.
     */
    public void addMessages(List<T> list) {
        boolean needReset = messages.size() == 0;

        if (list != null && list.size() > 0) {
            try {
                if (messages.size() > 800) {
                    ArrayList<T> currents = new ArrayList<>(messages.subList(0, 266));
                    messages.removeAll(currents);
                    needReset = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.w("messageView", " add data limit fail = " + e.getMessage());
            }

            // Adding still happens when trimming throws; the exception is only logged.
            messages.addAll(list);
            if (needReset) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeInserted(messages.size() - list.size(), list.size());
            }
        }
    }


    public void clear(){
        // Only empties the list; no change is reported to the RecyclerView here.
        messages.clear();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRoomMsgHolder holder, int position) {
        // The holder draws the item before bindItem attaches listeners.
        holder.onDataTransformView(holder, messages.get(position), position);
        bindItem(holder, messages.get(position), position);
    }

    @NonNull
    @Override
    public BaseRoomMsgHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RoomMsgHolderFactory.createHolder(context, parent, viewType);
    }

    public List<? extends RoomMsgItem> getData() {
        // Returns the live backing list, not a copy.
        return messages;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * 设置这条消息的类型，方便不同type不同界面展示
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        RoomMsgItem roomMsgItem = messages.get(position);
        // A null item falls back to type 1, which the factory maps to RoomMsgTxtHolder.
        return roomMsgItem != null ? roomMsgItem.getMsgShowType() : 1;
    }

    protected abstract void bindItem(BaseRoomMsgHolder holder, T item, int position);
}
