/*
 * Binds SearchRoomPersonInfo items to rows of the recommended-room list, showing the owner avatar,
 * online count, room title, country flag and follow state. Taps on the room area and on the follow
 * control are forwarded to an OnRoomClickListener. That listener is read when the tap happens, so
 * setting it after binding still takes effect. All rows use one layout and one view type.
 */
package com.ixrovio.tmxq.ui.search.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.xchat_core.room.bean.SearchRoomPersonInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoader;

import app.config2.ContextUtils;

public class SearchRecommendRoomAdapter extends BaseQuickAdapter<SearchRoomPersonInfo, SearchRecommendRoomAdapter.RoomViewHolder> {

    public interface OnRoomClickListener {

        /**
         * 点击的是房间信息
         *
         * @param uid
         * @param roomType
         */
        void onRoomEnter(long uid, int roomType);

        /**
         * 点击的是关注
         *
         * @param model
         */
        void onFollowClick(SearchRoomPersonInfo model);
    }

    /**
     * Used for image loading and resource lookups; binding is skipped entirely when ContextUtils
     * reports it unusable.
     */
    private Context context;

    public SearchRecommendRoomAdapter(Context context) {
        super(R.layout.list_item_search_recommend);
        this.context = context;
    }

    /**
     * Can be set directly or through setListener; a null listener makes taps do nothing.
     */
    public OnRoomClickListener listener;

    @Override
    protected void convert(SearchRecommendRoomAdapter.RoomViewHolder holder, SearchRoomPersonInfo info) {
        if (!ContextUtils.isContextUsable(context)) {
            return;
        }

        // Avatar is drawn as a 60x60 circle, with the default avatar as placeholder.
        ImageLoader.loadSizedCircleImage(context,
                info.getAvatar(),
                holder.avatar,
                R.drawable.ic_default_avatar, 60, 60
        );
        holder.onlineNum.setText(String.valueOf(info.getOnlineNum()));
        holder.roomName.setText(info.getTitle());
        // A tap on the room area passes the item's uid and room type.
        holder.roomInfo.setOnClickListener(view -> {
            if (listener != null) {
                listener.onRoomEnter(info.getUid(), info.getType());
            }
        });
        // This local name shadows the field, so the lambda uses this.listener to reach the field;
        // one instance serves both the text and its surrounding layout.
        View.OnClickListener listener = view -> {
            if (this.listener != null) {
                this.listener.onFollowClick(info);
            }
        };
        // With a null country no load is made, so the flag view is not updated for this item.
        if (info.getCountry() != null) {
            ImageLoader.loadResizedThumb(context, info.getCountry(), holder.flag, 30, 20);
        }
        // Unfollowed rows get a like icon sized 12x10 dp with 3 dp padding; followed rows get no
        // icon and 0 padding. setBounds is required because setCompoundDrawables draws with the
        // drawable's own bounds.
        Drawable followedDrawable = null;
        if (!info.isFollow()) {
            followedDrawable = context.getResources().getDrawable(R.mipmap.icon_search_recom_room_like);
            followedDrawable.setBounds(0, 0, DensityUtils.dpToPx(context, 12.0F), DensityUtils.dpToPx(context, 10.0F));
        }
        holder.attentionStatus.setCompoundDrawablePadding(info.isFollow() ? 0 : DensityUtils.dpToPx(context, 3.0F));
        holder.attentionStatus.setCompoundDrawables(followedDrawable, null, null, null);
        holder.attentionStatus.setText(context.getResources().getString(info.isFollow() ? R.string.followed : R.string.follow));
        holder.attentionStatus.setOnClickListener(listener);
        // Background switches between the followed and unfollowed shapes on the same isFollow flag
        // as the text.
        holder.attentionLayout.setBackground(context.getResources().getDrawable(info.isFollow() ? R.drawable.bg_search_recom_atten : R.drawable.bg_search_recom_unatten));
        holder.attentionLayout.setOnClickListener(listener);
    }

    public void setListener(OnRoomClickListener listener) {
        this.listener = listener;
    }

    /**
     * Always 0, so every row shares a single view type.
     */
    @Override
    public int getItemViewType(int position) {

        return 0;
    }

    /**
     * Looks up each child view once when the row is created, so binding reuses the references.
     */
    static class RoomViewHolder extends BaseViewHolder {

        public ImageView avatar, flag;
        public TextView onlineNum;
        public TextView roomName;
        public TextView attentionStatus;
        public FrameLayout attentionLayout;
        public View roomInfo;

        public RoomViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_ownerAvator);
            onlineNum = itemView.findViewById(R.id.tv_onlineNum);
            roomName = itemView.findViewById(R.id.tv_roomName);
            flag = itemView.findViewById(R.id.iv_flag);
            attentionStatus = itemView.findViewById(R.id.tv_attentionStatus);
            attentionLayout = itemView.findViewById(R.id.fl_attentionStatus);
            roomInfo = itemView.findViewById(R.id.rl_roomInfo);
        }
    }
}
