/*
 * Binds convene-list users into rows with avatar, shortened nickname, gender icon and a follow
 * button, and reports taps back by user id. Taps on the follow button and on the whole row both go
 * to the OnCallUpActionListener given through setListener. The listener is read at tap time, so it
 * can be set before or after rows are bound.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.xchat_core.liveroom.im.model.bean.ConveneUserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoader;

import app.config2.ContextUtils;

public class RoomCallUpUserAdapter extends BaseQuickAdapter<ConveneUserInfo,BaseViewHolder>{

    private int avatarSize = DensityUtils.dip2px(mContext,53);
    private OnCallUpActionListener listener;

    public interface OnCallUpActionListener{
        void onAttentionClick(long uid);
        void onUserClick(long uid);
    }

    public RoomCallUpUserAdapter() {
        super(R.layout.item_rv_coneve_user_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, ConveneUserInfo user) {
        // Skips binding entirely when the context is not usable, so the recycled row keeps
        // whatever it showed before.
        if(!ContextUtils.isContextUsable(mContext)){
            return;
        }

        // The avatar URL gets resize parameters for avatarSize on both sides; with an empty URL no
        // load is started.
        if(!TextUtils.isEmpty(user.getAvatar())){
            ImageLoader.loadImageSafely(mContext, ImageLoader.appendResizeParams(avatarSize,avatarSize,user.getAvatar()),
                    (ImageView) holder.getView(R.id.ivAvatar), R.drawable.bg_default_cover_round_placehold_size60);
        }

        TextView tvNick = holder.getView(R.id.tvNick);
        String nickStr = user.getNick();
        if (!TextUtils.isEmpty(nickStr)) {
            // Nicknames over 5 characters keep their first 5, formatted through a resource string:
            // "abcdefg" passes "abcde".
            if (nickStr.length() > 5) {
                nickStr = mContext.getResources().getString(R.string.nick_length_max_six, nickStr.substring(0, 5));
            }
        }
        // Shows the possibly shortened nickname; then gender 1 picks the man icon and any other
        // value, including unknown, picks the women icon.
        tvNick.setText(nickStr);
        ((ImageView)holder.getView(R.id.ivGender)).setImageDrawable(mContext.getResources()
                .getDrawable(user.getGender() == 1 ? R.drawable.icon_man : R.drawable.icon_women));

        // The follow button is hidden for users whose isFans is true and shown for all others.
        holder.getView(R.id.bltvAttention).setVisibility(user.isFans() ? View.GONE:View.VISIBLE);
        holder.getView(R.id.bltvAttention).setOnClickListener(new View.OnClickListener() {// 添加监听
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onAttentionClick(user.getUid());
                }
            }
        });

        holder.getView(R.id.rlConeveUser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onUserClick(user.getUid());
                }
            }
        });

    }

    public void setListener(OnCallUpActionListener listener){
        this.listener = listener;
    }
}
