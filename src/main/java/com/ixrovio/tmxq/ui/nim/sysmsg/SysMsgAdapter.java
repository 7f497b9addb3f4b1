/*
 * Binds each friend request to a row: the avatar with a default head image, the nickname, the
 * message text, and either an accept button or a status label chosen from the status value.
 */
package com.ixrovio.tmxq.ui.nim.sysmsg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

import java.util.List;

public class SysMsgAdapter extends BaseQuickAdapter<SysMsgEnitity, BaseViewHolder> {

    public SysMsgAdapter(List<SysMsgEnitity> data) {
        super(R.layout.item_sys_msg, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SysMsgEnitity item) {
        ImageView imvPortrait = helper.getView(R.id.imvPortrait);
        TextView tvUserName = helper.getView(R.id.tvUserName);
        TextView tvMsg = helper.getView(R.id.tvMsg);
        TextView tvAgree = helper.getView(R.id.tvAgree);
        TextView tvAgreed = helper.getView(R.id.tvAgreed);

        // Registers the accept button so that its taps reach the activity's child click listener
        // along with this row's position.
        helper.addOnClickListener(R.id.tvAgree);

        try {
            ImageLoadHelper.loadImageSafely(mContext, item.getAvatar(), imvPortrait, R.drawable.default_user_head);
            tvUserName.setText(item.getNick());
            tvMsg.setText(item.getMessage());

            // Status 0 shows the accept button; 1 and 2 hide it and show the label as accepted or
            // as rejected. Any other value leaves both views as they are.
            if (item.getStatus() == 0) {
                tvAgree.setVisibility(View.VISIBLE);
                tvAgreed.setVisibility(View.GONE);
            } else if (item.getStatus() == 1) {
                tvAgree.setVisibility(View.GONE);
                tvAgreed.setVisibility(View.VISIBLE);
                tvAgreed.setText(R.string.accepted);
            } else if (item.getStatus() == 2) {
                tvAgree.setVisibility(View.GONE);
                tvAgreed.setVisibility(View.VISIBLE);
                tvAgreed.setText(R.string.reject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
