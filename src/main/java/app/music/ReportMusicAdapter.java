/*
 * Shows report reasons of which only one can be chosen at a time. selectedPosition holds the
 * chosen row and every bind compares against it to pick the checked or unchecked icon. Tapping a
 * row's icon stores that row, redraws the whole list and passes the reason text to
 * ReportReasonListener.
 */
package app.music;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrovio.tmxq.R;

import java.util.List;

/**
 * 音乐举报页面适配器
 */

public class ReportMusicAdapter extends RecyclerView.Adapter<ReportMusicAdapter.ReportViewHolder> {

    private Context context;
    private List<String> reasonList;

    private ReportReasonListener listener;

    /**
     * -1 means nothing is chosen; since only one index is stored, choosing a new row drops the old
     * choice.
     */
    private int selectedPosition = -1;

    public ReportMusicAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ReportViewHolder holder, final int position) {
        final String reason = reasonList.get(position);
        holder.reasonView.setText(reason);
        holder.chooseStatusView.setTag(reason);
        if (selectedPosition == position) {
            holder.chooseStatusView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_sex_checked));
        } else {
            holder.chooseStatusView.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_music_report_unchoose));
        }

        holder.chooseStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                // Redrawing every row is what turns the previously chosen row's icon back to
                // unchecked; refreshing only this row would leave two checked icons.
                notifyDataSetChanged();
                // The listener is optional; without it the choice still shows but nobody is told.
                if (listener != null) {
                    listener.onReasonSelected(reason);
                }
            }
        });
    }

    @Override
    public ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_report_music, parent, false);
        return new ReportViewHolder(itemView);
    }

    public void setListener(ReportReasonListener listener) {
        this.listener = listener;
    }

    public void setReasonList(List<String> reasonList) {
        this.reasonList = reasonList;
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, so binds never read it before setReasonList is called.
        if (null == reasonList) {
            return 0;
        }
        return reasonList.size();
    }

    static class ReportViewHolder extends RecyclerView.ViewHolder {
        ImageView chooseStatusView;
        TextView reasonView;

        public ReportViewHolder(View itemView) {
            super(itemView);
            chooseStatusView = itemView.findViewById(R.id.iv_chooseStatus);
            reasonView = itemView.findViewById(R.id.tv_reportReason);
        }
    }

    public interface ReportReasonListener {
        void onReasonSelected(String reason);
    }
}
