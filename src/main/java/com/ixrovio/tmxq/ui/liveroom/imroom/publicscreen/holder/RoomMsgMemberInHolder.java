/*
 * Fills one public-screen row announcing that a member entered the room, using the message's
 * IMRoomMember. onDataTransformView first calls refreshSenderInfo for the nick, medals and avatar.
 * It then sets the entry text (with or without a car name), the welcome button, the bubble
 * background and an optional guild tag. Every branch sets both the shown and the hidden state, so
 * a recycled row never keeps the previous message's layout. The four layout-id overrides tell the
 * base holder which child views take click and long-click events.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.holder;

import android.app.Activity;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMessage;
import com.pelridor.xchat_core.ninepatch.NinePatchBitmapLoader;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.GuildInfo;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;
import com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.base.BaseRoomMsgHolder;
import com.ixrovio.tmxq.ui.widget.MedalLayout;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

import app.config2.ContextUtils;
import app.color.RoomStyleHelper;

import com.pelridor.erban.libcommon.widget.recycler.HolderLayout;

@HolderLayout(R.layout.item_room_msg_member_in)
public class RoomMsgMemberInHolder extends BaseRoomMsgHolder<IMRoomMessage> {

    /**
     * Starts at 36 and is replaced by 16dp converted to pixels when the view and its context are
     * present.
     */
    private int defaultSize = 36;
    public RoomMsgMemberInHolder(View itemView) {
        super(itemView);
        if(itemView != null && itemView.getContext() != null){
            defaultSize = DensityUtils.dpToPx(itemView.getContext(), 16);
        }
    }

    @Override
    public void onDataTransformView(BaseRoomMsgHolder holder, IMRoomMessage data, int position) {
        LogUtil.d("进房消息条目");

        TextView tv = (TextView)holder.getView(R.id.etvContent);
        TextView tvNick = (TextView)holder.getView(R.id.tv_nick);
        TextView tvRoomName = (TextView)holder.getView(R.id.tvGuildName);
        ImageView ivAvatar = (ImageView)holder.getView(R.id.iv_avatar);
        refreshSenderInfo(data, tvNick, ivAvatar, holder);
        ImageView mivWelcome = (ImageView)holder.getView(R.id.ivWelcome);
        View rl_msgContainer = (LinearLayout)holder.getView(R.id.rl_msgContainer);
        View flGuildInfo = holder.getView(R.id.flGuildInfo);
        tv.setText(data.getContent());

        IMRoomMember member = data.getImRoomMember();
        if(member != null && StringUtils3.isNotEmpty(member.getCarName())){
            String carNameString = member.getCarName();
            // Car names longer than 11 characters are cut to their first 11 plus "...", so a
            // 15-character name becomes 14 characters; the formatted resource string is parsed as
            // HTML so any markup in it renders.
            if(carNameString.length() > 11){
                carNameString = carNameString.substring(0, 11);
                carNameString = carNameString+ "...";
            }
            tv.setText(Html.fromHtml(tv.getContext().getString(R.string.come_msg_tip_car_color, carNameString)));
        }else{
            tv.setText(tv.getContext().getString(R.string.come_msg_tip_not_car));
        }


        // The welcome button appears only when the entrant is known, is not the logged-in user,
        // and the viewer is the room owner or an admin.
        if (member != null && member.getLongAccount() != CoreNotifier.getCore(IAuthCore.class).getCurrentUid() && (RoomDataManager.get().isRoomOwner() || RoomDataManager.get().isRoomAdmin())) {
            mivWelcome.setVisibility(View.VISIBLE);
        } else {
            mivWelcome.setVisibility(View.GONE);
        }
        if(ContextUtils.isContextUsable(tv.getContext()) && member != null
                && StringUtils3.isEmpty(member.getPointNineImg()) == false ) {
            // The static background is cleared before the nine-patch image loads, with
            // shape_liveroom_message_bg passed as the loader's fallback; without a usable context
            // or image URL the default shape is used directly.
            rl_msgContainer.setBackgroundResource(0);
            NinePatchBitmapLoader.doLoadNinePatch(rl_msgContainer,
                    member.getPointNineImg(),
                    R.drawable.shape_liveroom_message_bg);
        }else{

            rl_msgContainer.setBackgroundResource(R.drawable.shape_liveroom_message_bg);
        }

        // The guild tag needs a positive guild id and a level of at least 10; names over 10
        // characters are cut to 10 and wrapped by the room_message_nick_max format, and an empty
        // name leaves the text unchanged.
        if(member != null && member.getGuildInfo() != null && member.getGuildInfo().getId() > 0 && member.getGuildInfo().getLv() >= 10){
            GuildInfo guildInfo = member.getGuildInfo();
            String guildName = guildInfo.getName();
            if(!TextUtils.isEmpty(guildName)){
                if(guildName.length() > 10){
                    tvRoomName.setText(XChatApplication.Companion.getFormattedString(R.string.room_message_nick_max, guildName.substring(0, 10)));
                }else{
                    tvRoomName.setText(guildName);
                }
            }
            flGuildInfo.setVisibility(View.VISIBLE);
            // The avatar's top margin is 8dp with the guild tag and 3dp without it, and it only
            // changes when the layout params support margins.
            ViewGroup.LayoutParams avatarLp = ivAvatar.getLayoutParams();
            if(avatarLp instanceof ViewGroup.MarginLayoutParams){
                ((ViewGroup.MarginLayoutParams)avatarLp).topMargin = DensityUtils.dpToPx(tvRoomName.getContext(), 8);
            }

            // Level bands: 81 and up uses style 5, 61–80 style 4, 41–60 style 3, 21–40 style 2,
            // and 10–20 style 1, so level 45 gets bg_guild_level_3.
            if(guildInfo.getLv() >= 81) {
                tvRoomName.setBackgroundResource(R.drawable.bg_guild_level_5);
            } else  if (guildInfo.getLv() >= 61) {
                tvRoomName.setBackgroundResource(R.drawable.bg_guild_level_4);
            } else if (guildInfo.getLv() >= 41) {
                tvRoomName.setBackgroundResource(R.drawable.bg_guild_level_3);
            } else if (guildInfo.getLv() >= 21) {
                tvRoomName.setBackgroundResource(R.drawable.bg_guild_level_2);
            } else  {
                tvRoomName.setBackgroundResource(R.drawable.bg_guild_level_1);
            }
        }else{
            ViewGroup.LayoutParams avatarLp = ivAvatar.getLayoutParams();
            if(avatarLp instanceof ViewGroup.MarginLayoutParams){
                ((ViewGroup.MarginLayoutParams)avatarLp).topMargin = DensityUtils.dpToPx(tvRoomName.getContext(), 3);
            }
            flGuildInfo.setVisibility(View.GONE);
        }
    }



    /**
     * Tapping the welcome image is reported as the item click.
     */
    @Override
    protected int getItemClickLayoutId() {
        return R.id.ivWelcome;
    }

    @Override
    protected int getItemLongClickLayoutId() {
        // The message bubble handles long clicks, user clicks and content long clicks alike.
        return R.id.rl_msgContainer;
    }

    @Override
    protected int getItemUserClickLayoutId() {
        return R.id.rl_msgContainer;
    }

    @Override
    protected int getItemContentLongClickLayoutId() {
        return R.id.rl_msgContainer;
    }


    /**
     * When the message has no member, a temporary one is built that carries only the cached login
     * user's nick, or "" if none is cached, and its other fields stay at their defaults.
     */
    private void refreshSenderInfo(IMRoomMessage roomMessage, TextView tvNick, ImageView ivAvatar, BaseRoomMsgHolder holder){
        IMRoomMember roomMember;
        if(roomMessage.getImRoomMember()==null){
            roomMember = new IMRoomMember();
            UserInfo userInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
            if(userInfo != null){
                roomMember.setNick(userInfo.getNick());
            }else{
                roomMember.setNick("");
            }
        }else{
            roomMember = roomMessage.getImRoomMember();
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
        MedalLayout medalLayout = (MedalLayout) holder.getView(R.id.medal_layout);
        if (medalLayout != null) {
            // The view context is cast to Activity, and medals are set only while that activity is
            // not finishing.
            boolean isAlive = !((Activity) medalLayout.getContext()).isFinishing();
            if (isAlive) {
                medalLayout.setMedalList(roomMember.getIconList());
            }
        }
        // The nick is limited by limitTextForSession with a length of 16 and then colored across
        // its whole length, with white as the default color from RoomStyleHelper based on VIP id,
        // VIP date and invisibility.
        spannableStringBuilder.append(StringUtils3.limitTextForSession( tvNick.getContext(), roomMember.getNick(), 16));
        int targetColor = RoomStyleHelper.getNickColor(roomMember.getVipId(), roomMember.getVipDate(), roomMember.isInvisible(), 0xFFFFFFFF);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(targetColor);
        spannableStringBuilder.setSpan(colorSpan, 0, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        tvNick.setText(spannableStringBuilder);
        // The avatar URL may come from the temporary member, in which case it is whatever a new
        // IMRoomMember holds by default.
        ImageLoadHelper.loadDefaultAvatar(ivAvatar.getContext(), roomMember.getAvatar(), ivAvatar);
    }

}
