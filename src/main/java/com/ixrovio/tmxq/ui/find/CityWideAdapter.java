/*
 * Binds one SproutUserInfo into each list row: distance text, new-user badge, gender icon and
 * background, age, constellation, a shortened nick, the avatar, and an animated "in room" entry
 * that replaces the distance text when the user is in a room.
 */
package com.ixrovio.tmxq.ui.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.utils.StringUtils;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.find.mengxin.SproutUserInRoomInfo;
import com.ixrovio.tmxq.ui.find.mengxin.SproutUserInfo;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

public class CityWideAdapter extends BaseQuickAdapter<SproutUserInfo, BaseViewHolder> {
    /**
     * The constructor is protected, so only this package or a subclass can create the adapter.
     */
    protected CityWideAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, SproutUserInfo item) {
        ImageView imvAvatar = helper.getView(R.id.imvAvatar);
        ImageView ivSex = helper.getView(R.id.ivSex);
        View llSex = helper.getView(R.id.llSex);
        TextView tvAge = helper.getView(R.id.tvAge);
        TextView tvNiclName = helper.getView(R.id.tvUserNick);
        TextView tvConst = helper.getView(R.id.tvConst);
        TextView tvNewUser = helper.getView(R.id.tvNewUser);
        LinearLayout llChating = helper.getView(R.id.llChating);
        ImageView imvChating = helper.getView(R.id.imvChating);
        TextView tvJustComing = helper.getView(R.id.tvJustComing);
        // The distance text is always filled here; whether it shows depends on the room check
        // further down.
        tvJustComing.setText(item.getLineDistance());
        tvNewUser.setVisibility(item.isNewsUser() ? View.VISIBLE : View.GONE);
        // Only gender 1 selects the man icon and background; any other value, including 0, gets
        // the woman versions.
        ivSex.setImageDrawable(ivSex.getContext().getResources().getDrawable(
                item.getGender() == 1 ? R.mipmap.icon_sex_man : R.mipmap.icon_sex_woman)
        );
        llSex.setBackground(llSex.getContext().getResources().getDrawable(
                item.getGender() == 1 ? R.drawable.bg_nearby_gender_man : R.drawable.bg_nearby_gender_woman)
        );
        tvAge.setText(String.valueOf(item.getAge()));
        // Only a null constellation hides the label; an empty string still leaves it visible with
        // no text.
        if (null == item.getConstellation()) {
            tvConst.setVisibility(View.GONE);
        } else {
            tvConst.setText(item.getConstellation());
            tvConst.setVisibility(View.VISIBLE);
        }

        SproutUserInRoomInfo userInRoom = item.getUserInRoom();
        // A room counts only when its uid is positive. The chat entry is then registered as a
        // child click through the base adapter, and it takes the place of the distance text.
        if (null != userInRoom && userInRoom.getUid() > 0) {
            helper.addOnClickListener(R.id.llChating);
            llChating.setVisibility(View.VISIBLE);
            tvJustComing.setVisibility(View.GONE);
        } else {
            llChating.setVisibility(View.GONE);
            tvJustComing.setVisibility(View.VISIBLE);
        }

        String nick = item.getNick();
        // A nick longer than 7 characters keeps its first 7 and goes through the
        // nick_length_max_six format, so "abcdefghij" becomes the formatted "abcdefg". Null or
        // empty nicks pass through unchanged.
        if (!StringUtils.isEmpty(nick) && nick.length() > 7) {
            nick = mContext.getResources().getString(R.string.nick_length_max_six, nick.substring(0, 7));
        }
        tvNiclName.setText(nick);
        ImageLoadHelper.loadImageSafely(mContext, item.getAvatar(), imvAvatar, R.drawable.ic_userinfo_default);
        // The GIF is loaded on every bind, even when the chat entry is hidden, and it is tied to
        // the application context.
        Glide.with(mContext.getApplicationContext())
                .asGif()
                .load(R.drawable.anim_sprout_user_in_room)
                .into(imvChating);
    }
}
