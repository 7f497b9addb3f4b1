/*
 * Binds fan rows from JsonResponse maps and switches every row between two modes: a per-row invite
 * button, or a checkable row. In the checkable mode the choice is kept in the row's own map under
 * "select". convert only reads sentStatus, so a rebind after a uid is set to 1 shows that row's
 * button as sent and disabled.
 */
package com.ixrovio.tmxq.ui.share;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;
import com.ixrovio.tmxq.widget.LevelView;

import java.util.List;

import json.JsonResponse;

/**
 * Rows of the fans (or friends) a room invite goes to. In single mode a row's button invites that
 * user at once; in multi mode a tap flags the row "select" for the batch send.
 */
public class ShareFansAdapter extends BaseQuickAdapter<JsonResponse, ShareFansAdapter.ViewHolder> {

    public interface OnInviteListener {
        void onInvite(long uid);
    }

    /**
     * May be null; taps then send nothing.
     */
    public OnInviteListener listener;

    /**
     * uid -> 1 for every user an invite already went to on this page.
     */
    public final JsonResponse sentStatus = new JsonResponse();

    private boolean multiSelect;

    public ShareFansAdapter(List<JsonResponse> data) {
        super(R.layout.list_item_share_fans, data);
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    /**
     * notifyDataSetChanged rebinds every row, so each one swaps its button, tick view and click
     * handlers at once.
     */
    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder helper, JsonResponse item) {
        ImageLoadHelper.loadAvatar(mContext, item.getStringValue("avatar"), helper.avatar);
        helper.nickName.setText(item.getStringValue("nick"));
        helper.levelView.setExperLevel(item.getInt("experLevel"));
        String uid = item.getStringValue("uid");
        // Only the value 1 counts as sent.
        boolean sent = sentStatus.getInt(uid) == 1;
        if (multiSelect) {
            helper.inviteButton.setVisibility(View.GONE);
            helper.optionView.setVisibility(View.VISIBLE);
            helper.optionView.setSelected(item.getBoolean("select"));
            // The tap flips the flag in the item map itself, so the choice survives recycling and
            // can be read back from the data list. notifyItemChanged redraws just this row, using
            // the position read at tap time.
            helper.itemView.setOnClickListener(v -> {
                item.putBoolean("select", !item.getBoolean("select"));
                notifyItemChanged(helper.getAdapterPosition());
            });
        } else {
            helper.optionView.setVisibility(View.GONE);
            helper.inviteButton.setVisibility(View.VISIBLE);
            // A sent row's button is disabled, so the same user is not invited again from this
            // row.
            helper.inviteButton.setEnabled(!sent);
            helper.inviteButton.setText(sent ? R.string.share_fans_sent : R.string.invite);
            // Clears the toggle handler that a recycled holder may still carry from multi mode.
            helper.itemView.setOnClickListener(null);
            helper.inviteButton.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onInvite(Long.parseLong(uid));
                }
            });
        }
    }

    public class ViewHolder extends BaseViewHolder {

        RoundedImageView avatar;
        TextView nickName;
        Button inviteButton;
        ImageView optionView;
        LevelView levelView;

        public ViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.imageView);
            nickName = itemView.findViewById(R.id.tv_item_name);
            inviteButton = itemView.findViewById(R.id.bu_invite);
            optionView = itemView.findViewById(R.id.iv_share_fans_option);
            // A selector drawable, so setSelected switches the tick image between chosen and not
            // chosen.
            optionView.setImageResource(R.drawable.selector_share_fans_option);
            levelView = itemView.findViewById(R.id.level_view_new_user_list);
        }
    }
}
