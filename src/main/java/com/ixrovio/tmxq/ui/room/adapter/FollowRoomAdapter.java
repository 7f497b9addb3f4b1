/*
 * Binds followed-room JSON entries to item_follow_room rows: the title, an HTML-formatted online
 * count, an online indicator image, a rounded 76dp cover and a lock marker when the room has a
 * password. All binding happens inside one try block, so if any step throws, the stack trace is
 * printed and the rest of that row's steps are skipped, leaving those views as they were.
 */
package com.ixrovio.tmxq.ui.room.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.erban.libcommon.utils.DisplayUtils;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoader;
import app.config2.ContextUtils;
import json.JsonResponse;

/*
 * 关注列表中房间列表适配器
 */
public class FollowRoomAdapter extends BaseQuickAdapter<JsonResponse, FollowRoomAdapter.RoomViewHolder> {

    public FollowRoomAdapter() {
        super(R.layout.item_follow_room);
    }

    @Override
    protected void convert(RoomViewHolder viewHolder, JsonResponse item) {

        // An exception here stops the binding at the step that threw; views after it keep their
        // recycled values.
        try {
            viewHolder.name.setText(item.getString("title"));

            // A missing onlineNum is read as 0, which takes the empty-room branch below.
            int onlineNum = item.getInt("onlineNum", 0);
            viewHolder.userCount.setText(Html.fromHtml(viewHolder.userCount.getContext().getResources()
                    .getString(R.string.follow_user_online_num, String.valueOf(onlineNum))));

            // With no one online, the enter icon becomes INVISIBLE, so it still takes its layout
            // space, and a static image is shown. Otherwise the enter icon is shown and an
            // animated GIF is loaded through Glide's asGif.
            if (0 == onlineNum) {
                viewHolder.enterRoom.setVisibility(View.INVISIBLE);
                // Glide is only called with a usable context.
                if (ContextUtils.isContextUsable(viewHolder.onlineAnim.getContext())) {
                    Glide.with(viewHolder.onlineAnim.getContext()).load(R.drawable.icon_attention_room_online_zero).into(viewHolder.onlineAnim);
                }
            } else {
                viewHolder.enterRoom.setVisibility(View.VISIBLE);
                if (ContextUtils.isContextUsable(viewHolder.onlineAnim.getContext())) {
                    Glide.with(viewHolder.onlineAnim.getContext()).asGif().load(R.drawable.anim_game_home_room_running).into(viewHolder.onlineAnim);
                }
            }



            String avatar = item.getString("avatar");
            // An empty avatar skips the load, so a recycled row keeps its previous cover.
            if (!TextUtils.isEmpty(avatar)) {
                if (ContextUtils.isContextUsable(viewHolder.icon.getContext())) {
                    // The cover URL asks for a 76dp square image, drawn with 15dp rounded corners.
                    ImageLoader.loadRoundedCover(viewHolder.icon.getContext(), ImageLoader.appendResizeParams(DisplayUtils.dp2px(viewHolder.icon.getContext(),76),
                      DisplayUtils.dp2px(viewHolder.icon.getContext(),76), avatar), viewHolder.icon, DisplayUtils.dp2px(viewHolder.icon.getContext(),15));
                }
            }


            // A non-empty roomPwd shows the lock. GONE removes the lock's space when there is no
            // password.
            if(TextUtils.isEmpty(item.getString("roomPwd"))){
                viewHolder.roomLock.setVisibility(View.GONE);
            }else{
                viewHolder.roomLock.setVisibility(View.VISIBLE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the cover, online count, title, indicator, enter icon and lock views for one room row.
     */
    static class RoomViewHolder extends BaseViewHolder {

        ImageView icon;
        TextView userCount;
        TextView name;
        ImageView onlineAnim;
        ImageView enterRoom;
        View roomLock;

        RoomViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.ivFollowListUserIcon);
            userCount = view.findViewById(R.id.tvFollowListUserCount);
            name = view.findViewById(R.id.tvFollowListName);
            onlineAnim = view.findViewById(R.id.iv_onLineAnim);
            enterRoom = view.findViewById(R.id.iv_enterRoom);
            roomLock = view.findViewById(R.id.vRoomLock);
        }
    }

}
