/*
 * Binds fan rows from JsonResponse maps (avatar, nick, experLevel, uid) into the shared fan-row
 * layout, reshaped as a plain send row. A tap on a row's button passes that row's uid to the
 * listener.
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
 * Rows of the fans an event is shared with; a row's button shares it with that user at once.
 */
public class ShareEventAdapter extends BaseQuickAdapter<JsonResponse, ShareEventAdapter.ViewHolder> {

    public interface OnShareListener {
        void onShare(long uid);
    }

    /**
     * May be null; taps then send nothing.
     */
    public OnShareListener listener;

    /**
     * Uses the same row layout as ShareFansAdapter. The view holder changes the button text and
     * hides the tick image.
     */
    public ShareEventAdapter(List<JsonResponse> data) {
        super(R.layout.list_item_share_fans, data);
    }

    @Override
    protected void convert(ViewHolder helper, JsonResponse item) {
        ImageLoadHelper.loadAvatar(mContext, item.getStringValue("avatar"), helper.avatar);
        helper.nickName.setText(item.getStringValue("nick"));
        helper.levelView.setExperLevel(item.getInt("experLevel"));
        // The uid stays a string and is parsed to a long only when the button is tapped.
        String uid = item.getStringValue("uid");
        helper.shareButton.setOnClickListener(v -> {
            // The listener is read at tap time, so a listener set after binding still receives
            // taps.
            if (listener != null) {
                listener.onShare(Long.parseLong(uid));
            }
        });
    }

    public class ViewHolder extends BaseViewHolder {

        RoundedImageView avatar;
        TextView nickName;
        Button shareButton;
        ImageView optionView;
        LevelView levelView;

        public ViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.imageView);
            nickName = itemView.findViewById(R.id.tv_item_name);
            shareButton = itemView.findViewById(R.id.bu_invite);
            // Set once per holder, because every row here shows the same send label.
            shareButton.setText(R.string.share_event_send);
            optionView = itemView.findViewById(R.id.iv_share_fans_option);
            // The tick image of the shared layout is hidden for good, since this adapter has no
            // select mode.
            optionView.setVisibility(View.GONE);
            levelView = itemView.findViewById(R.id.level_view_new_user_list);
        }
    }
}
