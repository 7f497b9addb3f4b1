/*
 * Lists search history strings, each with a tap area and a delete icon. The adapter itself is the
 * click listener for both views: each bind stores the row's text as the view tag, and onClick
 * tells the two views apart by id before handing the text to SearchHistoryListener as either a
 * delete or an item click.
 */
package app.music;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrovio.tmxq.R;

import java.util.List;

/**
 * 音乐搜索历史适配器
 */

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.SearchHistoryViewHolder> implements View.OnClickListener {

    private Context context;
    private List<String> searchList;
    private SearchHistoryListener listener;

    public SearchHistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(SearchHistoryViewHolder holder, int position) {
        String content = searchList.get(position);
        holder.contentView.setText(content);
        // Tagging both views with the text lets the one shared click handler know the row's
        // content without tracking positions.
        holder.deleteView.setTag(content);
        holder.contentContainer.setTag(content);
        holder.deleteView.setOnClickListener(this);
        holder.contentContainer.setOnClickListener(this);
    }

    @Override
    public SearchHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_search_history_music, parent, false);
        return new SearchHistoryViewHolder(itemView);
    }

    public void setListener(SearchHistoryListener listener) {
        this.listener = listener;
    }

    public void setSearchList(List<String> searchList) {
        // Replaces the list without notifying, so the caller must refresh the adapter afterwards.
        this.searchList = searchList;
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, so binds never read it before setSearchList is called.
        if (null == searchList) {
            return 0;
        }
        return searchList.size();
    }

    @Override
    public void onClick(View v) {
        // The tag set during bind supplies the text; a null or empty text, a missing listener or
        // any other view id makes the click do nothing.
        String content = (String) v.getTag();
        switch (v.getId()) {
            case R.id.iv_delete:
                if (!TextUtils.isEmpty(content) && listener != null) {
                    listener.onDelete(content);
                }
                break;
            case R.id.rl_contain:
                if (!TextUtils.isEmpty(content) && listener != null) {
                    listener.onItemClick(content);
                }
                break;
            default:
                break;
        }
    }

    static class SearchHistoryViewHolder extends RecyclerView.ViewHolder {

        ImageView deleteView;
        View contentContainer;
        TextView contentView;

        public SearchHistoryViewHolder(View itemView) {
            super(itemView);
            deleteView = itemView.findViewById(R.id.iv_delete);
            contentContainer = itemView.findViewById(R.id.rl_contain);
            contentView = itemView.findViewById(R.id.tv_searchContent);
        }
    }

    public interface SearchHistoryListener {
        void onDelete(String content);
        void onItemClick(String content);
    }
}
