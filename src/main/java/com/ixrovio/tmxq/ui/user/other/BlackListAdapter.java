/*
 * Binds JsonResponse items to rows that show an avatar and a nickname, read from the "avatar" and
 * "nick" keys. BaseQuickAdapter calls convert for each row it binds and passes a ViewHolder whose
 * image and text views were looked up once, when the holder was built.
 */
package com.ixrovio.tmxq.ui.user.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;
import com.ixrovio.tmxq.utils.ImageLoadHelper;
import json.JsonResponse;

public class BlackListAdapter extends BaseQuickAdapter<JsonResponse, BlackListAdapter.ViewHolder> {
    private BaseActivity activity;

    protected BlackListAdapter() {
        super(0);
    }

    /**
     * Keeps the row's views so that each bind reuses them instead of searching the layout again.
     */
    public class ViewHolder extends BaseViewHolder {
        private View rootView;
        ImageView avatarView;
        TextView nameView;

        public ViewHolder(View view) {
            super(view);
            this.rootView = view;
            avatarView = view.findViewById(R.id.iv_black_list_icon);
            nameView = view.findViewById(R.id.tv_black_list_name);
        }
    }

    public interface BlackListCallback {

    }

    private BlackListCallback clickCallback;

    @Override
    protected void convert(ViewHolder holder, JsonResponse item) {
        ImageLoadHelper.loadDefaultAvatar(holder.itemView.getContext(), item.getString("avatar"), holder.avatarView);
        holder.nameView.setText(item.getString("nick"));
        // Holders are recycled, so a new listener is set on every bind and replaces the one left
        // by the previous item.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallback != null) {
                }
            }
        });
    }
}
