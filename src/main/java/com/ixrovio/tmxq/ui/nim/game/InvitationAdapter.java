/*
 * Lists friend accounts, one String per row, and looks each one up in the NIM UserService for a
 * portrait and a name.
 */
package com.ixrovio.tmxq.ui.nim.game;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

import java.util.List;

public class InvitationAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public InvitationAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String account) {
        ImageView imvPortrait = helper.getView(R.id.imvPortrait);
        TextView tvName = helper.getView(R.id.tvName);
        TextView tvInvitation = helper.getView(R.id.tvInvitation);

        // Name and avatar are set from local user info when found. Otherwise they are cleared,
        // and an empty avatar also clears the image view.
        UserInfo user = NIMClient.getService(UserService.class).getUserInfo(account);
        if (user != null && !TextUtils.isEmpty(user.getAvatar())) {
            ImageLoadHelper.loadDefaultAvatar(mContext, user.getAvatar(), imvPortrait);
        } else {
            imvPortrait.setImageDrawable(null);
        }
        // The name is handled separately from the avatar, so a user whose info has no avatar still
        // gets a name.
        if (user != null) {
            tvName.setText(user.getName());
        } else {
            tvName.setText(null);
        }
        // Registers tvInvitation for child clicks, so taps on it reach the
        // OnItemChildClickListener set on this adapter rather than the item click listener.
        helper.addOnClickListener(R.id.tvInvitation);
    }
}
