/*
 * Lists report reasons as rows with a check icon and keeps a single selection in selectedIndex.
 * Tapping a row's icon stores its position, redraws every row so that only this row shows the
 * checked icon, and passes the reason text to the OnReasonSelectedListener.
 */
package com.ixrovio.tmxq.ui.audio.music;

import android.content.Context;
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
 * <p> 举报原因列表</p>
 */
public class ReportReasonAdapter extends RecyclerView.Adapter<ReportReasonAdapter.ReportReasonViewHolder> {
    private List<String> reasons;
    private OnReasonSelectedListener listener;
    /**
     * -1 matches no position, so no row is checked until the first tap.
     */
    private int selectedIndex = -1;
    private Context context;

    public ReportReasonAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ReportReasonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_report_music, parent, false);
        return new ReportReasonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReportReasonViewHolder holder, int position) {
        // Requires setReasons to have been called with a non-null list; a null list gives a count
        // of zero, so no row is bound.
        String reason = reasons.get(position);
        holder.reasonView.setText(reason);
        holder.chooseStatusView.setTag(reason);
        // Each bind sets either the checked or the unchecked icon, so a recycled row never keeps
        // the mark from its previous reason.
        if (selectedIndex == position) {
            holder.chooseStatusView.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_music_report_choosed));
        } else {
            holder.chooseStatusView.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_music_report_unchoose));
        }
        holder.chooseStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the position given to this bind, and the full refresh then moves the
                // check mark from the old row to the new one.
                selectedIndex = position;
                notifyDataSetChanged();

                // The listener receives the reason text, not its index.
                if (listener != null) {
                    listener.onReasonSelected(reason);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return reasons == null ? 0 : reasons.size();
    }

    public void setReasonListener(OnReasonSelectedListener listener) {
        this.listener = listener;
    }

    public void setReasons(List<String> reasons) {
        this.reasons = reasons;
    }

    static class ReportReasonViewHolder extends RecyclerView.ViewHolder {
        ImageView chooseStatusView;
        TextView reasonView;

        public ReportReasonViewHolder(@NonNull View itemView) {
            super(itemView);
            chooseStatusView = itemView.findViewById(R.id.iv_chooseStatus);
            reasonView = itemView.findViewById(R.id.tv_reportReason);
        }
    }

    public interface OnReasonSelectedListener {
        void onReasonSelected(String reason);
    }
}
