/*
 * Binds user-profile rows. Each row loads a resized avatar and wires its action text to remove
 * that row's account from the messaging SDK's blacklist. The avatar size in pixels is computed
 * once and cached on the adapter.
 */
package com.ixrovio.tmxq.ui.message.friend;

import android.view.View;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.bindadapter.BaseAdapter;
import com.ixrovio.tmxq.base.bindadapter.BindingViewHolder;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

import app.binding.ListItemFriendBinding;

import app.config2.ContextUtils;

public class FriendListAdapter extends BaseAdapter<NimUserInfo> {


    /**
     * Avatar edge in pixels. 0 means it is not yet computed; the first bound row fills it from
     * 30dp.
     */
    int avatarSize = 0;

    public FriendListAdapter(int layoutId, int brId) {
        super(layoutId, brId);
    }

    @Override
    protected void convert(BindingViewHolder holder, NimUserInfo item) {
        super.convert(holder, item);

        ListItemFriendBinding binding = (ListItemFriendBinding) holder.getBinding();
        // Skips binding when the view's context is no longer usable, so no image load starts
        // against it.
        if (!ContextUtils.isContextUsable(binding.avatarView.getContext())) {
            return;
        }
        if (avatarSize == 0) {
            avatarSize = DensityUtils.dpToPx(binding.avatarView.getContext(), 30.0F);
        }

        // The same size goes into the URL resize parameters and into the load itself, so the
        // requested thumbnail matches the 30dp view.
        ImageLoadHelper.loadResizedThumb(binding.avatarView.getContext(),
                ImageLoadHelper.appendResizeParams(avatarSize, avatarSize, item.getAvatar()),
                binding.avatarView,
                avatarSize,
                R.drawable.bg_default_cover_round_placehold_size60);

        // The listener is reassigned on every bind, so a recycled view acts on its current item.
        binding.actionText.setOnClickListener(v -> removeFromBlackList2(item, v));
    }

    /**
     * Removes the account from the blacklist; the view argument is not used.
     */
    private static void removeFromBlackList2(NimUserInfo itemData, View view) {
        NIMClient.getService(FriendService.class)
                .removeFromBlackList(itemData.getAccount());
    }
}
