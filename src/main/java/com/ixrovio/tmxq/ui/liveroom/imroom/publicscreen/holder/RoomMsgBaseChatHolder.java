/*
 * Base class for room chat-message rows. Each bind fills the sender header (coloured nick, rank
 * medals, exclusive title, guild badge and avatar spacing), then sets the message text and bubble
 * background. It then passes the content view to the subclass's onDataTransformContent for
 * type-specific work. When a message has no member, refreshSenderInfo uses the cached login user's
 * nick and hides the nick and avatar. The click hooks give BaseRoomMsgHolder the container, nick
 * and content view ids.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.holder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMessage;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.GuildInfo;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;
import com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.base.BaseRoomMsgHolder;
import com.ixrovio.tmxq.ui.widget.RankMedalLayout;

import app.config2.ContextUtils;

import app.color.RoomStyleHelper;

import com.pelridor.erban.libcommon.widget.recycler.HolderLayout;

@SuppressLint("NonConstantResourceId")
@HolderLayout(R.layout.item_room_msg_chat_txt)
public abstract class RoomMsgBaseChatHolder extends BaseRoomMsgHolder<IMRoomMessage> {
    /**
     * Keeps 36 only when the view or its context is null; otherwise the constructor sets it to
     * 16dp converted to pixels.
     */
    private int basePadding = 36;

    public RoomMsgBaseChatHolder(View itemView) {
        super(itemView);
        if (itemView != null && itemView.getContext() != null) {
            basePadding = DensityUtils.dpToPx(itemView.getContext(), 16);
        }
    }

    /**
     * 刷新发送者信息（默认可继续实现）
     */
    public void refreshSenderInfo(IMRoomMessage imRoomMessage, TextView etvNick, View view, TextView tvGuildName,
                                  BaseRoomMsgHolder baseRoomMsgHolder) {
        // etvNick must be non-null, because its context and setText are used without a check
        // further down. view is checked for null only in the branch without a guild badge.
        ImageView ivAvatar = baseRoomMsgHolder.itemView.findViewById(R.id.iv_avatar);
        IMRoomMember roomMsgSender = null;
        // Without a member, a freshly constructed IMRoomMember gets only the cached login user's
        // nick, or "" when none is cached. Every other field read below then comes from that new
        // object.
        if (imRoomMessage.getImRoomMember() == null) {
            roomMsgSender = new IMRoomMember();
            UserInfo userInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
            if (userInfo != null) {
                roomMsgSender.setNick(userInfo.getNick());
            } else {
                roomMsgSender.setNick("");
            }
            if (etvNick != null) {
                etvNick.setVisibility(View.GONE);
            }
            if (ivAvatar != null) {
                ivAvatar.setVisibility(View.GONE);
            }
        } else {
            roomMsgSender = imRoomMessage.getImRoomMember();
            if (etvNick != null) {
                etvNick.setVisibility(View.VISIBLE);
            }
            if (ivAvatar != null) {
                ivAvatar.setVisibility(View.VISIBLE);
            }
        }
        // The nick is limited through limitTextForSession with 16. One ForegroundColorSpan then
        // covers its whole length, using the colour RoomStyleHelper derives from vip id, vip date
        // and invisibility, with Color.WHITE as the last argument.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
        spannableStringBuilder.append(StringUtils3.limitTextForSession(etvNick.getContext(), roomMsgSender.getNick(), 16));
        int nickColor = RoomStyleHelper.getNickColor(roomMsgSender.getVipId(), roomMsgSender.getVipDate(),
                roomMsgSender.isInvisible(), Color.WHITE);
        ForegroundColorSpan nickColorSpan = new ForegroundColorSpan(nickColor);
        spannableStringBuilder.setSpan(nickColorSpan, 0, spannableStringBuilder.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        etvNick.setText(spannableStringBuilder);

        RankMedalLayout rankMedalLayout = (RankMedalLayout) baseRoomMsgHolder.getView(R.id.medal_layout);
        // The context is cast to Activity, so the layout must belong to an Activity. Medals are
        // not set while that Activity is finishing.
        if (rankMedalLayout != null && !((Activity) rankMedalLayout.getContext()).isFinishing()) {
            rankMedalLayout.setMedalList(roomMsgSender.getIconList());
        }

        TextView tvExclusive = (TextView) baseRoomMsgHolder.getView(R.id.tv_exclusive);
        // The title shows only when it is non-null and non-empty; otherwise the view is hidden, so
        // a recycled row drops an earlier title.
        if (tvExclusive != null) {
            if (roomMsgSender.getExclusiveTitle() != null && !roomMsgSender.getExclusiveTitle().isEmpty()) {
                tvExclusive.setText(roomMsgSender.getExclusiveTitle());
                tvExclusive.setVisibility(View.VISIBLE);
            } else {
                tvExclusive.setVisibility(View.GONE);
            }
        }

        // The guild badge is shown only for guilds of level 10 and above
        if (roomMsgSender.getGuildInfo() != null && roomMsgSender.getGuildInfo().getId() > 0 && roomMsgSender.getGuildInfo().getLv() >= 10) {
            // The badge also needs a positive guild id. A name longer than 10 characters is cut to
            // its first 10 and passed into room_message_nick_max, so a 14-character name keeps 10.
            // An empty or null name clears the text.
            GuildInfo guildInfo = roomMsgSender.getGuildInfo();
            String guildName = guildInfo.getName();
            if (!TextUtils.isEmpty(guildName)) {
                if (guildName.length() > 10) {
                    tvGuildName.setText(XChatApplication.instance.getFormattedString(R.string.room_message_nick_max, guildName.substring(0, 10))
                    );
                } else {
                    tvGuildName.setText(guildName);
                }
            } else {
                tvGuildName.setText("");
            }
            // The avatar's top margin is 8dp with the guild row and 3dp without. It changes only
            // when the existing params are MarginLayoutParams.
            if (ivAvatar != null) {
                ViewGroup.LayoutParams params = ivAvatar.getLayoutParams();
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) params).topMargin = DensityUtils.dpToPx(ivAvatar.getContext(), 8);
                }
            }
            view.setVisibility(View.VISIBLE);
            // Level ranges pick the background: 81 and up get level_5, 61 to 80 level_4, 41 to 60
            // level_3, 21 to 40 level_2, and 10 to 20 level_1. For example, level 45 falls past
            // the 81 and 61 checks and gets level_3.
            if (guildInfo.getLv() >= 81) {
                tvGuildName.setBackgroundResource(R.drawable.bg_guild_level_5);
            } else if (guildInfo.getLv() >= 61) {
                tvGuildName.setBackgroundResource(R.drawable.bg_guild_level_4);
            } else if (guildInfo.getLv() >= 41) {
                tvGuildName.setBackgroundResource(R.drawable.bg_guild_level_3);
            } else if (guildInfo.getLv() >= 21) {
                tvGuildName.setBackgroundResource(R.drawable.bg_guild_level_2);
            } else {
                tvGuildName.setBackgroundResource(R.drawable.bg_guild_level_1);
            }
        } else {
            if (ivAvatar != null) {
                ViewGroup.LayoutParams params = ivAvatar.getLayoutParams();
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) params).topMargin = DensityUtils.dpToPx(ivAvatar.getContext(), 3);
                }
            }
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Item clicks go to the message container, user click and long click to the nick, and content
     * long click to the message text.
     */
    @Override
    protected int getItemClickLayoutId() {
        return R.id.rl_msgContainer;
    }

    @Override
    protected int getItemLongClickLayoutId() {
        return R.id.tv_nick;
    }

    @Override
    protected int getItemUserClickLayoutId() {
        return R.id.tv_nick;
    }

    @Override
    protected int getItemContentLongClickLayoutId() {
        return R.id.etv_content;
    }

    @Override
    public void onDataTransformView(BaseRoomMsgHolder baseRoomMsgHolder, IMRoomMessage data, int position) {
        // Views are looked up through the holder and may be null. The text and background steps
        // check etvContent, but onDataTransformContent receives it unchecked.
        TextView etvContent = (TextView) baseRoomMsgHolder.getView(R.id.etv_content);
        TextView tvNick = (TextView) baseRoomMsgHolder.getView(R.id.tv_nick);
        View flGuildInfo = baseRoomMsgHolder.getView(R.id.flGuildInfo);
        TextView tvGuildName = (TextView) baseRoomMsgHolder.getView(R.id.tvGuildName);
        refreshSenderInfo(data, tvNick, flGuildInfo, tvGuildName, baseRoomMsgHolder);
        // Null content leaves the view's current text in place.
        if (etvContent != null && data.getContent() != null) {
            etvContent.setText(data.getContent());
        }
        // The bubble background is applied only when ContextUtils reports the context usable.
        if (etvContent != null && ContextUtils.isContextUsable(etvContent.getContext())) {
            etvContent.setBackgroundResource(R.drawable.shape_liveroom_message_bg);
        }
        onDataTransformContent(baseRoomMsgHolder, data, position, etvContent);
    }

    /**
     * Called last, after the header, text and background are set. tvContent may be null when the
     * layout has no etv_content view.
     */
    protected abstract void onDataTransformContent(BaseRoomMsgHolder baseRoomMsgHolder, IMRoomMessage data,
                                                   int position,
                                                   TextView tvContent);
}
