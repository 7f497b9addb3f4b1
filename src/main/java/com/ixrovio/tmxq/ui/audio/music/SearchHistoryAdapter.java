/*
 * Shows past search keywords, one row per keyword with its text and a delete icon. The row
 * container and the delete icon both carry the keyword as a view tag and share the adapter as
 * their click listener. onClick tells the two apart by view id and sends the keyword to either
 * onDelete or onItemClick of the OnHistoryActionListener.
 */
package com.ixrovio.tmxq.ui.audio.music;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovio.tmxq.R;

import java.util.List;

/**
 * <p> 搜索历史列表</p>
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.SearchHistoryViewHolder> implements View.OnClickListener {
    private Context context;
    /**
     * Replaced without a notify call, so the caller must refresh the list after setHistory; null
     * counts as an empty list.
     */
    private List<String> history;
    private OnHistoryActionListener listener;

    public SearchHistoryAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public SearchHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_search_history_music, parent, false);
        return new SearchHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchHistoryViewHolder holder, int position) {
        String content = history.get(position);
        holder.contentView.setText(content);

        // Tagging both views lets the shared onClick read the keyword without knowing the row's
        // position.
        holder.deleteButton.setTag(content);
        holder.containerView.setTag(content);

        holder.deleteButton.setOnClickListener(this);
        holder.containerView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return history == null ? 0 : history.size();
    }

    @Override
    public void onClick(View v) {
        // The cast assumes this adapter is only registered on its own views, whose tags hold
        // Strings.
        String keyword = (String) v.getTag();
        switch (v.getId()) {
            case R.id.iv_delete:
                // A null or empty keyword is ignored, so the listener never receives one.
                if (TextUtils.isEmpty(keyword)) {
                    return;
                }

                if (listener != null) {
                    listener.onDelete(keyword);
                }

                break;
            // A tap on the row outside the delete icon counts as choosing the keyword.
            case R.id.rl_contain:
                if (TextUtils.isEmpty(keyword)) {
                    return;
                }

                if (listener != null) {
                    listener.onItemClick(keyword);
                }

                break;
            // Any other view id does nothing.
            default:
                break;
        }
    }

    public void setListener(OnHistoryActionListener listener) {
        this.listener = listener;
    }

    public void setHistory(List<String> history) {
        this.history = history;
    }

    static class SearchHistoryViewHolder extends RecyclerView.ViewHolder {
        ImageView deleteButton;
        View containerView;
        TextView contentView;

        public SearchHistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            deleteButton = itemView.findViewById(R.id.iv_delete);
            containerView = itemView.findViewById(R.id.rl_contain);
            contentView = itemView.findViewById(R.id.tv_searchContent);
        }
    }

    public interface OnHistoryActionListener {
        void onDelete(String keyword);
        void onItemClick(String keyword);
    }
}
