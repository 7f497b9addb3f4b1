/*
 * Shows each instant-messaging friend with avatar, name and a fixed send label, and forwards taps
 * to GiftActionListener. Avatar taps ask to open that friend's profile, and label taps ask to send
 * a gift to that account. The listener field is read at tap time, so it can be assigned after rows
 * are bound.
 */
package com.ixrovio.tmxq.ui.me.shop;

import android.view.View;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.bindadapter.BaseAdapter;
import com.ixrovio.tmxq.base.bindadapter.BindingViewHolder;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

import app.binding.ListItemShareFansBinding;

public class FriendListGiftAdapter extends BaseAdapter<NimUserInfo> {
    public GiftActionListener listener;

    public interface GiftActionListener {
        void openUserInfoActivity(long userId);

        void onSendGift(String account, String name);
    }

    public FriendListGiftAdapter(int layoutResId, int actionType) {
        super(layoutResId, actionType);
    }

    @Override
    protected void convert(BindingViewHolder helper, NimUserInfo item) {
        super.convert(helper, item);
        ListItemShareFansBinding binding = (ListItemShareFansBinding) helper.getBinding();
        ImageLoadHelper.loadAvatar(this.mContext, item.getAvatar(), binding.avatar);
        final String name = item.getName();
        final String account = item.getAccount();
        binding.followText.setText(name);
        // The nickname view holds the send label rather than the name; the name goes in
        // followText.
        binding.nickname.setText(R.string.user_info_prop_empty_send);
        binding.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FriendListGiftAdapter.this.listener != null) {
                    // The account string is parsed as a long, so a non-numeric account throws
                    // NumberFormatException here.
                    FriendListGiftAdapter.this.listener.openUserInfoActivity(Long.valueOf(account).longValue());
                }
            }
        });
        binding.nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FriendListGiftAdapter.this.listener != null) {
                    FriendListGiftAdapter.this.listener.onSendGift(account, name);
                }
            }
        });
    }
}
