/*
 * Binds followed-user JSON entries to item_follow_user rows: the nickname, the title of the room
 * the user is in, and a rounded avatar. Whether the user has a userInRoom object alone decides if
 * the online status label is shown. The avatar is requested at 100dp with 16dp corners, and only
 * when the avatar string is non-empty and the context is usable.
 */
package com.ixrovio.tmxq.ui.room.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.erban.libcommon.utils.DisplayUtils;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoader;
import app.config2.ContextUtils;
import json.JsonResponse;

/**
 * 关注页的用户数据 适配器
 */
public class FollowUserAdapter extends BaseQuickAdapter<JsonResponse, FollowUserAdapter.UserViewHolder> {
    public FollowUserAdapter() {
        super(R.layout.item_follow_user);
    }

    @Override
    protected void convert(UserViewHolder viewHolder, JsonResponse item) {

        viewHolder.name.setText(item.getString("nick"));

        // title starts as null, so a user without userInRoom gets an empty room name instead of
        // the text left on a recycled row.
        String title = null;
        // Only the presence of the key is checked; the nested object's title is read as it is.
        if (item.has("userInRoom")) {
            JsonResponse object = item.getJson("userInRoom");
            title = object.getString("title");
            viewHolder.onlineStatus.setVisibility(View.VISIBLE);
        }else{
            viewHolder.onlineStatus.setVisibility(View.GONE);
        }
        viewHolder.inRoomName.setText(title);

        String avatar = item.getString("avatar");
        // An empty avatar skips the load, so the recycled image stays in place.
        if (!TextUtils.isEmpty(avatar)) {
            if (ContextUtils.isContextUsable(viewHolder.icon.getContext())) {
                ImageLoader.loadRoundedCover(viewHolder.icon.getContext(), ImageLoader.appendResizeParams(DisplayUtils.dp2px(viewHolder.icon.getContext(),100),
                  DisplayUtils.dp2px(viewHolder.icon.getContext(),100), avatar), viewHolder.icon, DisplayUtils.dp2px(viewHolder.icon.getContext(),16));
            }
        }
    }


    /**
     * Holds the avatar, nickname, room-name and online-status views for one user row.
     */
    static class UserViewHolder extends BaseViewHolder {
        ImageView icon;
        TextView name;
        TextView inRoomName;
        TextView onlineStatus;

        UserViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.ivFollowListUserIcon);
            name = view.findViewById(R.id.tvFollowListName);
            inRoomName = view.findViewById(R.id.tvFollowUserInRoomName);
            onlineStatus = view.findViewById(R.id.tvOnlineStatus);
        }
    }
}
