/*
 * Binds search results for users to list rows showing nickname, avatar, numbered ID and, when
 * valid, a room title. Rows alternate between a blue and a yellow background by their index in the
 * adapter's data. Taps go to an OnPersonActionListener. The row container and the enter-room icon
 * both call onEnterRoom, and the profile icon calls onProfileClick. The enter-room icon is shown
 * only for room types the room scheduler accepts.
 */
package com.ixrovio.tmxq.ui.search.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.qualerix.library_ui.widget.DrawableTextView;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.room.bean.SearchRoomPersonInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoader;

import app.config2.ContextUtils;

// 布局 list_item_search.xml
public class SearchRoomPersonAdapter extends BaseQuickAdapter<SearchRoomPersonInfo, SearchRoomPersonAdapter.PersonViewHolder> {

    /**
     * Stored but not read during binding; images use the avatar view's own context.
     */
    private Context context;
    private OnPersonActionListener listener;

    /**
     * With onEnterRoom defaulted, onProfileClick is the only abstract method, so a lambda can
     * implement it; then all three taps open the profile.
     */
    public interface OnPersonActionListener {

        /**
         * Opens the profile unless the listener enters the room (the friend search passes only the profile action).
         */
        default void onEnterRoom(SearchRoomPersonInfo info) {
            onProfileClick(info);
        }

        void onProfileClick(SearchRoomPersonInfo info);
    }

    public SearchRoomPersonAdapter(Context context) {
        super(R.layout.list_item_search);
        this.context = context;
    }

    @Override
    protected void convert(PersonViewHolder holder, SearchRoomPersonInfo searchRoomPersonInfo) {
        holder.userName.setText(searchRoomPersonInfo.getNick());
        // The avatar is loaded at 100x100 without cache only while the avatar view's context is
        // usable; otherwise the previous image stays.
        if (ContextUtils.isContextUsable(holder.avatar.getContext())) {
            ImageLoader.loadSizedImageNoCache(
                    holder.avatar.getContext(), searchRoomPersonInfo.getAvatar(),
                    holder.avatar,
                    R.drawable.default_user_head,
                    100,
                    100
            );
        }
        // Parity comes from indexOf, which returns the first equal item: index 0 is blue, 1
        // yellow, 2 blue. An item equal to an earlier one takes that earlier item's color.
        if (getData().indexOf(searchRoomPersonInfo) % 2 == 0) {
            holder.blueBg.setVisibility(View.VISIBLE);
            holder.yellowBg.setVisibility(View.GONE);
        } else {
            holder.blueBg.setVisibility(View.GONE);
            holder.yellowBg.setVisibility(View.VISIBLE);
        }

        // The title is shown only when isValid is true; otherwise the view is removed from layout.
        if (!searchRoomPersonInfo.isValid()) {
            holder.roomTitle.setVisibility(View.GONE);
        } else {
            holder.roomTitle.setVisibility(View.VISIBLE);
            holder.roomTitle.setText(searchRoomPersonInfo.getTitle());
        }
        holder.erbanNo.setText("ID:" + searchRoomPersonInfo.getErbanNo());
        // Click listeners are reset on every bind so a recycled row reports its current item.
        holder.container.setOnClickListener(view -> this.onContainerClick(searchRoomPersonInfo, view));

        // 仅当房间类型可用时，显示直接进入房间的图标
        if (BaseRoomServiceScheduler.availableRoomType(searchRoomPersonInfo.getType()) == true) {
            holder.intoRoom.setVisibility(View.VISIBLE);
        } else {
            holder.intoRoom.setVisibility(View.GONE);
        }
        holder.intoProfile.setOnClickListener(view -> this.onProfileClick(searchRoomPersonInfo, view));
        holder.intoRoom.setOnClickListener(view -> this.onIntoRoomClick(searchRoomPersonInfo, view));
    }

    /**
     * Before setListener is called, taps are ignored.
     */
    private void onContainerClick(SearchRoomPersonInfo item, View view) {
        if (listener != null) {
            listener.onEnterRoom(item);
        }
    }

    private void onProfileClick(SearchRoomPersonInfo item, View view) {
        if (listener != null) {
            listener.onProfileClick(item);
        }
    }

    private void onIntoRoomClick(SearchRoomPersonInfo item, View view) {
        if (listener != null) {
            listener.onEnterRoom(item);
        }
    }

    public void setListener(OnPersonActionListener listener) {
        this.listener = listener;
    }

    /**
     * Holds child views found once at row creation; fields are package-private and read directly
     * by convert.
     */
    static class PersonViewHolder extends BaseViewHolder {
        ShapeableImageView avatar;
        TextView userName;
        TextView roomTitle;
        TextView erbanNo;
        ConstraintLayout container;
        DrawableTextView yellowBg;
        DrawableTextView blueBg;
        ImageView intoRoom;
        ImageView intoProfile;

        public PersonViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            userName = itemView.findViewById(R.id.user_name);
            roomTitle = itemView.findViewById(R.id.room_title);
            erbanNo = itemView.findViewById(R.id.erban_no);
            container = itemView.findViewById(R.id.container);
            yellowBg = itemView.findViewById(R.id.bg_yellow);
            blueBg = itemView.findViewById(R.id.bg_blue);
            intoRoom = itemView.findViewById(R.id.iv_into_room);
            intoProfile = itemView.findViewById(R.id.iv_into_profile);
        }
    }
}
