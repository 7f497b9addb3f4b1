/*
 * Binds SproutUserInfo rows into a SproutViewHolder whose views are looked up once per holder, not
 * on every bind. Each bind fills in the shortened nick, avatar, gender icon, country, charm and
 * experience levels, and a room entry shown only to users who are in a room. Clicks are forwarded
 * to an OnSproutActionListener: the avatar and the row both end in onUserInfoClick, and the room
 * entry ends in onRoomClick. While no listener is set, clicks do nothing.
 */
package com.ixrovio.tmxq.ui.find.mengxin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;
import com.ixrovio.tmxq.widget.CircleImageView;
import com.ixrovio.tmxq.widget.LevelView;
import app.config2.ContextUtils;

/**
 * @功能描述 -- 萌新列表适配器
 */
public class SproutNewAdapter extends BaseQuickAdapter<SproutUserInfo, SproutNewAdapter.SproutViewHolder> {

    /**
     * This context supplies the gender drawables, country text and level height, while the
     * inherited mContext is used for the nick format and Glide.
     */
    private Context context;
    private OnSproutActionListener listener;

    /**
     * The owning screen implements this to open a profile or enter a room.
     */
    public interface OnSproutActionListener {
        void onUserInfoClick(SproutUserInfo info);

        void onRoomClick(SproutUserInfo info);
    }

    public SproutNewAdapter(Context context) {
        super(R.layout.list_item_sprout);
        this.context = context;
    }

    /**
     * Forwards a room tap to the listener when one is set.
     */
    private void onRoomClicked(SproutUserInfo info, View view) {
        if (listener != null) {
            listener.onRoomClick(info);
        }
    }

    /**
     * The row container is wired to this method and the avatar to onItemClicked; both call
     * onUserInfoClick, so they act the same.
     */
    private void onAvatarClicked(SproutUserInfo info, View view) {
        if (listener != null) {
            listener.onUserInfoClick(info);
        }
    }

    private void onItemClicked(SproutUserInfo info, View view) {
        if (listener != null) {
            listener.onUserInfoClick(info);
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    protected void convert(SproutViewHolder helper, SproutUserInfo item) {
        String nick = item.getNick();
        // A nick longer than 6 characters keeps its first 6 and goes through nick_length_max_six,
        // so "abcdefgh" becomes the formatted "abcdef". Shorter, null or empty nicks are set as
        // they are.
        if (!TextUtils.isEmpty(nick) && nick.length() > 6) {
            nick = nick.substring(0, 6);
            nick = mContext.getResources().getString(R.string.nick_length_max_six, nick);
            helper.nickText.setText(nick);
        } else {
            helper.nickText.setText(nick);
        }

        // The avatar is loaded only when ContextUtils reports the view's context as usable;
        // otherwise the previous image stays in the recycled view.
        if (ContextUtils.isContextUsable(helper.avatar.getContext())) {
            // 头像
            ImageLoadHelper.loadDefaultAvatar(helper.avatar.getContext(), item.getAvatar(), helper.avatar);
        }

        // Gender 1 gets the man icon; any other value gets the woman icon.
        helper.genderIcon.setImageDrawable(context.getResources().getDrawable(
                item.getGender() == 1 ? R.drawable.icon_gender_man : R.drawable.icon_gender_woman
        ));
        // Visibility is decided by getCountryInfo, while the shown text comes from getCountry.
        if (item.getCountryInfo() == null) {
            helper.positionText.setVisibility(View.GONE);
        } else {
            helper.positionText.setVisibility(View.VISIBLE);
            helper.positionText.setText(context.getResources().getString(R.string.sprout_fragment_position, item.getCountry()));
        }

        // 魅力
        helper.levelView.setLevelImageViewHeight(DensityUtils.dpToPx(context, 15.0F));
        helper.levelView.setCharmLevel(item.getCharmLevel());
        helper.levelView.setExperLevel(item.getExperLevel());

        // 房间
        boolean isInRoom;
        SproutUserInRoomInfo userInRoom = item.getUserInRoom();
        // A room counts only when its uid is positive. The click listener is set only in that
        // case; otherwise the entry is GONE and cannot be tapped.
        if (null != userInRoom && userInRoom.getUid() > 0) {
            helper.chatLayout.setOnClickListener(v -> onRoomClicked(item, v));
            isInRoom = true;
        } else {
            isInRoom = false;
        }

        // 进房间入口
        helper.chatLayout.setVisibility(isInRoom ? View.VISIBLE : View.GONE);
        helper.justComingText.setVisibility(isInRoom ? View.GONE : View.VISIBLE);

        // The GIF is loaded only for users in a room, through the application context.
        if (isInRoom) {
            Glide.with(mContext.getApplicationContext())
                    .asGif()
                    .load(R.drawable.anim_sprout_user_in_room)
                    .into(helper.chatAnimView);
        }
        helper.container.setOnClickListener(v -> onAvatarClicked(item, v));
        helper.avatar.setOnClickListener(v -> onItemClicked(item, v));
    }

    public void setListener(OnSproutActionListener listener) {
        this.listener = listener;
    }

    /**
     * Static with a View constructor so that BaseQuickAdapter can create it from the adapter's
     * generic type. The views come from list_item_sprout.
     */
    static class SproutViewHolder extends BaseViewHolder {

        CircleImageView avatar;
        ImageView genderIcon;
        TextView nickText;
        TextView positionText;
        TextView justComingText;
        LevelView levelView;
        View container;
        View chatLayout;
        ImageView chatAnimView;

        public SproutViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.civ_avatar);
            genderIcon = itemView.findViewById(R.id.iv_gender);
            chatAnimView = itemView.findViewById(R.id.iv_chatAnim);
            nickText = itemView.findViewById(R.id.tv_userNick);
            positionText = itemView.findViewById(R.id.tv_position);
            justComingText = itemView.findViewById(R.id.tv_justComing);
            levelView = itemView.findViewById(R.id.lv_userLevel);
            container = itemView.findViewById(R.id.container);
            chatLayout = itemView.findViewById(R.id.ll_chating);
        }
    }
}
