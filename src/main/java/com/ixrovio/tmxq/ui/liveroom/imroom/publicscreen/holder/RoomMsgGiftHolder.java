/*
 * Renders gift, multi-gift and face (emoji) messages as rows of a live room's public message
 * screen. onDataTransformView picks a path by attachment type. Single and multi gifts go through
 * setRealNick, which builds one coloured line with the gift picture as an inline image span in the
 * plain text view and hides the richer container. Face messages go through setMsgRoomFace, which
 * fills the container: refreshSenderInfo sets the sender line, then the avatar, the face images,
 * the nine-patch bubble and the nick are applied in that order. Any other attachment, or none,
 * shows the "message type not supported" string.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.holder;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerix.library_utils.log.LogUtil;
import com.netease.nim.uikit.common.ui.widget.UrlImageSpan;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.pelridor.xchat_core.gift.GiftReceiveInfo;
import com.pelridor.xchat_core.im.custom.bean.FaceAttachment;
import com.pelridor.xchat_core.im.custom.bean.GiftAttachment;
import com.pelridor.xchat_core.im.custom.bean.MultiGiftAttachment;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMessage;
import com.pelridor.xchat_core.ninepatch.NinePatchBitmapLoader;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.face.FaceInfo;
import com.pelridor.xchat_core.room.face.FaceReceiveInfo;
import com.pelridor.xchat_core.room.face.IFaceCore;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.GuildInfo;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;
import com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.base.BaseRoomMsgHolder;
import com.ixrovio.tmxq.ui.widget.MedalLayout;
import com.ixrovio.tmxq.utils.ImageLoadHelper;
import com.ixrovio.tmxq.utils.NickUtils;

import java.util.List;

import app.color.RoomStyleHelper;
import app.config2.ContextUtils;
import com.pelridor.erban.libcommon.widget.recycler.HolderLayout;

@HolderLayout(R.layout.item_room_msg_gift)
public class RoomMsgGiftHolder extends BaseRoomMsgHolder<IMRoomMessage> {
    /**
     * Pixel size of gift image spans. The 50 is only kept when the constructor gets no view or
     * context; otherwise it becomes 22dp converted to pixels.
     */
    int giftIconSize = 50;

    /**
     * Pixel size of each face image span. Unlike giftIconSize it is never converted from dp, so
     * its physical size depends on screen density.
     */
    int faceIconSize = 78;

    public RoomMsgGiftHolder(View itemView) {
        super(itemView);
        if (itemView != null && itemView.getContext() != null) {
            giftIconSize = DensityUtils.dip2px(itemView.getContext(), 22.0F);
        }
    }

    /**
     * This and the next three overrides all return R.id.main, so the base class gets the same view
     * id for long-press, click, user click and content long-press.
     */
    @Override
    protected int getItemLongClickLayoutId() {
        return R.id.main;
    }

    @Override
    protected int getItemClickLayoutId() {
        return R.id.main;
    }

    @Override
    protected int getItemUserClickLayoutId() {
        return R.id.main;
    }

    @Override
    protected int getItemContentLongClickLayoutId() {
        return R.id.main;
    }

    /**
     * Fills the container view for a single-gift message: "A sends to B" text, then the gift
     * image, then " ×count". The sender nick and the target name are each cut to 4 units by
     * NickUtils. The raw message content is set first and overwritten once receive info is
     * present. Example: if the formatted prefix is 10 chars long, the placeholder spans 10..26 and
     * gets the image span, " ×3" takes 26..29, and the gold colour covers only 0..10.
     */
    private void setMsgHeaderGift(GiftAttachment customAttachment, IMRoomMember roomMember,
                                  BaseRoomMsgHolder msgBindView, IMRoomMessage imRoomMessage) {
        final GiftReceiveInfo giftRecieveInfo = customAttachment.getGiftRecieveInfo();
        TextView etvContent = (TextView) msgBindView.getView(R.id.etv_content);
        refreshSenderInfo(imRoomMessage,
                (TextView) msgBindView.getView(R.id.tv_nick),
                msgBindView.getView(R.id.flGuildInfo),
                (TextView) msgBindView.getView(R.id.tvGuildName),
                msgBindView);

        LinearLayout llContent = (LinearLayout) msgBindView.getView(R.id.ll_content);
        if (etvContent != null && imRoomMessage.getContent() != null) {
            etvContent.setText(imRoomMessage.getContent());
        }
        // A null receive info leaves the avatar, bubble and nick untouched and shows the
        // unsupported text instead.
        if (giftRecieveInfo != null) {
            String targetNick = NickUtils.truncateNickname(
                    etvContent.getContext(),
                    giftRecieveInfo.getNick(),
                    4);

            String tempTargetName = giftRecieveInfo.getTargetNick();
            RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
            // In a room of type 4, a gift to the room owner names the target with the localized
            // "host" string instead of their nick, before truncation.
            if (RoomDataManager.get().isRoomOwner(giftRecieveInfo.getTargetUid())
                    && roomInfo != null && roomInfo.getType() == 4) {
                tempTargetName = etvContent.getContext().getString(R.string.host);
            }
            String targetName = NickUtils.truncateNickname(
                    etvContent.getContext(),
                    tempTargetName,
                    4);
            // The resource string is HTML, so any markup it holds becomes spans, and the measured
            // length is that of the parsed text, not the raw markup.
            SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(
                    etvContent.getContext().getString(R.string._send_to_nickname, targetNick, targetName)));
            // The length is saved before the placeholder is appended, so the colour span set below
            // ends where the image begins.
            int length = text.length();
            text.append("gift_placeholder");
            UrlImageSpan imgSpan = new UrlImageSpan(etvContent.getContext(), R.drawable.ic_room_gift_msg_holder,
                    giftRecieveInfo.getGiftUrl(), etvContent);
            imgSpan.setImgWidth(giftIconSize);
            imgSpan.setImgHeight(giftIconSize);
            // the gift image replaces the 16 characters of "gift_placeholder"
            text.setSpan(imgSpan, text.toString().length() - 16, text.toString().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.append(" ×").append(String.valueOf(giftRecieveInfo.getGiftNum()));
            // 0xffffda81 is an opaque gold, used for the sender/target prefix in all three
            // builders.
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xffffda81);
            text.setSpan(foregroundColorSpan, 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            etvContent.setText(text);
            // Avatar, bubble and nick are only refreshed when a member is present; without one,
            // the row keeps whatever those views already showed.
            if (roomMember != null) {
                ImageLoadHelper.loadSizedImage(
                        etvContent.getContext(),
                        roomMember.getAvatar(),
                        (ImageView) msgBindView.itemView.findViewById(R.id.iv_avatar),
                        R.drawable.ic_default_avatar,
                        80,
                        80);
                // setNick runs after refreshSenderInfo, so the receive info's plain white nick
                // replaces the VIP-coloured sender name set there.
                setContentNineImg(etvContent, llContent, roomMember);
                setNick(msgBindView, giftRecieveInfo.getNick());
            }
        } else {
            etvContent.setText(etvContent.getContext().getString(R.string.message_type_not_supported));
        }
    }

    /**
     * Same layout as setMsgHeaderGift for a gift sent to every mic at once. The prefix is the
     * sender nick cut to 5 units, a space and the all-mic label, and no target name is used.
     * Because the builder starts with exactly that prefix, colouring 0..nick.length() covers the
     * whole prefix and nothing after it.
     */
    private void setMsgMultiGift(MultiGiftAttachment customAttachment, IMRoomMember roomMember,
                                 BaseRoomMsgHolder msgBindView, IMRoomMessage imRoomMessage) {
        TextView etvContent = (TextView) msgBindView.getView(R.id.etv_content);
        refreshSenderInfo(imRoomMessage,
                (TextView) msgBindView.getView(R.id.tv_nick),
                msgBindView.getView(R.id.flGuildInfo),
                (TextView) msgBindView.getView(R.id.tvGuildName),
                msgBindView);
        LinearLayout llContent = (LinearLayout) msgBindView.getView(R.id.ll_content);
        if (etvContent != null && imRoomMessage.getContent() != null) {
            etvContent.setText(imRoomMessage.getContent());
        }
        GiftReceiveInfo multiGiftRecieveInfo = customAttachment.getMultiGiftRecieveInfo();
        if (multiGiftRecieveInfo != null) {
            String nick = NickUtils.truncateNickname(etvContent.getContext(), multiGiftRecieveInfo.getNick(), 5)
                    + " " + etvContent.getContext().getString(R.string.combo_gift_anim_content_allmic);
            SpannableStringBuilder text = new SpannableStringBuilder(nick);
            text.append("gift_placeholder");
            UrlImageSpan imgSpan = new UrlImageSpan(etvContent.getContext(), R.drawable.ic_room_gift_msg_holder,
                    multiGiftRecieveInfo.getGiftUrl(), etvContent);
            imgSpan.setImgWidth(giftIconSize);
            imgSpan.setImgHeight(giftIconSize);
            // The placeholder is the last 16 chars at this point, so the image span lands exactly
            // on it; the count is appended only afterwards so it stays plain text.
            text.setSpan(imgSpan, text.toString().length() - 16, text.toString().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.append(" ×").append(String.valueOf(multiGiftRecieveInfo.getGiftNum()));
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xffffda81);
            text.setSpan(foregroundColorSpan, 0, nick.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            etvContent.setText(text);
            if (roomMember != null) {
                ImageLoadHelper.loadSizedImage(
                        etvContent.getContext(),
                        roomMember.getAvatar(),
                        (ImageView) msgBindView.itemView.findViewById(R.id.iv_avatar),
                        R.drawable.ic_default_avatar,
                        80,
                        80);
                setContentNineImg(etvContent, llContent, roomMember);
                setNick(msgBindView, multiGiftRecieveInfo.getNick());
            }
        } else {
            etvContent.setText(etvContent.getContext().getString(R.string.message_type_not_supported));
        }
    }

    /**
     * Fills the container with face images from the first FaceReceiveInfo only; any later entries
     * in the list are ignored. Each non-null result index adds one placeholder and one image span,
     * so the images sit side by side. Example: indices [2, null, 5] give a 32-char text with spans
     * at 0..16 and 16..32.
     */
    private void setMsgRoomFace(FaceAttachment customAttachment, IMRoomMember roomMember, BaseRoomMsgHolder msgBindView, final IMRoomMessage imRoomMessage) {
        TextView etvContent = (TextView) msgBindView.getView(R.id.etv_content);
        refreshSenderInfo(imRoomMessage,
                (TextView) msgBindView.getView(R.id.tv_nick),
                msgBindView.getView(R.id.flGuildInfo),
                (TextView) msgBindView.getView(R.id.tvGuildName),
                msgBindView);

        LinearLayout llContent = (LinearLayout) msgBindView.getView(R.id.ll_content);
        if (etvContent != null && imRoomMessage.getContent() != null) {
            etvContent.setText(imRoomMessage.getContent());
        }

        List<FaceReceiveInfo> temp = customAttachment.getFaceReceiveInfos();
        // An empty or null list shows the unsupported text. A non-empty list whose first entry has
        // no result indexes or an unknown face id leaves just the raw content set above.
        if (!CollectionUtils2.isEmpty(temp)) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
            FaceReceiveInfo faceReceiveInfo = temp.get(0);

            List<Integer> resultIndexes = temp.get(0).getResultIndexes();
            // The face definition is looked up by id in the face core; each result index then
            // picks one image path from it.
            FaceInfo faceInfo = CoreNotifier.getCore(IFaceCore.class).findFaceInfoById(faceReceiveInfo.getFaceId());
            if (temp.get(0).getResultIndexes().size() > 0 && faceInfo != null) {
                for (Integer faceImgIndex : resultIndexes) {
                    if (faceImgIndex == null) {
                        continue;
                    }
                    spannableStringBuilder.append("gift_placeholder");
                    String facePath = faceInfo.getFacePath(faceImgIndex);
                    // A missing path becomes "" so UrlImageSpan still gets a string and can show
                    // its placeholder drawable.
                    if (facePath == null) {
                        facePath = "";
                    }
                    UrlImageSpan imgSpan = new UrlImageSpan(etvContent.getContext(),
                            R.drawable.ic_room_gift_msg_holder, facePath, etvContent);
                    imgSpan.setImgWidth(faceIconSize);
                    imgSpan.setImgHeight(faceIconSize);
                    spannableStringBuilder.setSpan(imgSpan,
                            spannableStringBuilder.toString().length() - 16,
                            spannableStringBuilder.toString().length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xffffda81);
                // This colour span runs from 0 to 0, so it has no width and does not colour any of
                // the images.
                spannableStringBuilder.setSpan(foregroundColorSpan, 0, 0, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                etvContent.setText(spannableStringBuilder);
                if (roomMember != null) {
                    ImageLoadHelper.loadSizedImage(
                            etvContent.getContext(),
                            roomMember.getAvatar(),
                            (ImageView) msgBindView.itemView
                                    .findViewById(R.id.iv_avatar),
                            R.drawable.ic_default_avatar,
                            80,
                            80);
                    setContentNineImg(etvContent, llContent, roomMember);
                    setNick(msgBindView, faceReceiveInfo.getNick());
                }
            }
        } else {
            etvContent.setText(etvContent.getContext().getString(R.string.message_type_not_supported));
        }
    }

    /**
     * Forces the nick view to opaque white and plain text, dropping any span colour
     * refreshSenderInfo applied to it.
     */
    private void setNick(BaseRoomMsgHolder msgBindView, String nick) {
        TextView mTvNick = (TextView) msgBindView.getView(R.id.tv_nick);
        mTvNick.setTextColor(0xffffffff);
        mTvNick.setText(nick);
    }

    /**
     * Builds the single-line gift text " nick giftText target <image> ×count" in the given view.
     * The base colour is #FFE860 and only the gift-send word is white. The nick is cut to 5 units.
     * The target is cut only when targetId is non-zero, so the multi-gift labels passed with id 0
     * are never cut. The giftName and imRoomMessage arguments are not read.
     */
    private void setRealNick(TextView textView, String nick, String targetNick, long targetId, String giftName, String giftUrl,
                             int giftNum, IMRoomMessage imRoomMessage) {
        nick = NickUtils.truncateNickname(textView.getContext(), nick, 5);
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        // The host label replaces the target nick only for a type-4 room where the target uid is
        // the owner; an id of 0 goes through the same check.
        if (RoomDataManager.get().isRoomOwner(targetId) && roomInfo != null && roomInfo.getType() == 4) {
            targetNick = textView.getContext().getString(R.string.host);
        }
        if (targetId != 0) {
            targetNick = NickUtils.truncateNickname(textView.getContext(), targetNick, 5);
        }


        // sendText is the count followed by "1". Its characters, plus the space after them, are
        // the run that the image span covers.
        String sendText = ""
                + giftNum + "1";

        try {
            String giftText = textView.getContext().getString(R.string.gift_send_text);
            String message = " " + nick + " " + giftText + " " + targetNick + " " + sendText + " ×" + giftNum;

            // indexOf returns the first occurrence of the gift-send word, which is where the white
            // span starts.
            int giftSendTextIndex = message.indexOf(giftText);
            SpannableStringBuilder contentString = new SpannableStringBuilder(message);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ffffff"));
            contentString.setSpan(colorSpan, giftSendTextIndex, giftSendTextIndex + giftText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            UrlImageSpan imgSpan = new UrlImageSpan(textView.getContext(),
                    R.drawable.ic_room_gift_msg_holder, giftUrl == null ? "" : giftUrl, textView);
            imgSpan.setImgWidth(giftIconSize);
            imgSpan.setImgHeight(giftIconSize);
            textView.setTextColor(Color.parseColor("#FFE860"));
            // The span sits just before the " ×count" tail. Example with giftNum 3: the message
            // ends in "31 ×3"; start = L-2-3 = L-5, end = L-2, so "31 " becomes the image. With
            // giftNum 12 the tail is "121 ×12"; the span covers L-7..L-3, that is "121 ". The
            // image always covers sendText plus one space.
            contentString.setSpan(imgSpan, contentString.toString().length() - sendText.length() - (" ×" + giftNum).length(),
                    contentString.toString().length() - sendText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(contentString);

        } catch (Exception e) {
            String giftText = "<font color=#FFE860> " + nick + " </font><font color=#ffffff>"
                    + textView.getContext().getString(R.string.gift_send_text) + " </font><font color=#FFE860>" + targetNick
                    + " </font><font color=#FFE860>" + sendText + " </font><font color=#FFE860> ×" + giftNum + "</font>";


            SpannableStringBuilder htmlContent = new SpannableStringBuilder(Html.fromHtml(giftText));

            UrlImageSpan imgSpan = new UrlImageSpan(textView.getContext(),
                    R.drawable.ic_room_gift_msg_holder, giftUrl == null ? "" : giftUrl, textView);
            imgSpan.setImgWidth(giftIconSize);
            imgSpan.setImgHeight(giftIconSize);
            htmlContent.setSpan(imgSpan, htmlContent.toString().length() - sendText.length() - (" ×" + giftNum).length(),
                    htmlContent.toString().length() - sendText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(htmlContent);
        }
    }

    public void refreshSenderInfo(IMRoomMessage message, TextView mTvSender, View flGuildInfo, TextView mTvGuildName, BaseRoomMsgHolder msgBindView) {
        ImageView mIvAvatar = msgBindView.itemView.findViewById(R.id.iv_avatar);
        IMRoomMember member;
        if (message.getImRoomMember() == null) {
            member = new IMRoomMember();
            UserInfo userInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
            if (userInfo != null) {
                member.setNick(userInfo.getNick());
            } else {
                member.setNick("");
            }
            if (mTvSender != null) {
                mTvSender.setVisibility(View.GONE);
            }
            if (mIvAvatar != null) {
                mIvAvatar.setVisibility(View.GONE);
            }
        } else {
            member = message.getImRoomMember();
            if (mTvSender != null) {
                mTvSender.setVisibility(View.VISIBLE);
            }
            if (mIvAvatar != null) {
                mIvAvatar.setVisibility(View.VISIBLE);
            }
        }
        // The nick is limited to 16 units by limitTextForSession, then coloured over its full
        // length by the VIP/invisible rules, with white passed as the fallback colour.
        SpannableStringBuilder kol = new SpannableStringBuilder("");
        kol.append(StringUtils3.limitTextForSession(
                mTvSender.getContext(),
                member.getNick(),
                16));
        int color = RoomStyleHelper.getNickColor(member.getVipId(), member.getVipDate(), member.isInvisible(), Color.WHITE);
        kol.setSpan(new ForegroundColorSpan(color), 0, kol.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvSender.setText(kol);

        MedalLayout mFlMedal = (MedalLayout) msgBindView.getView(R.id.medal_layout);
        // Medals are set only while the hosting Activity is not finishing; the cast assumes the
        // medal view's context is an Activity.
        if (mFlMedal != null && !((Activity) mFlMedal.getContext()).isFinishing()) {
            mFlMedal.setMedalList(member.getIconList());
        }

        // A guild badge appears only for a guild id above 0 and level 10 or higher; everything
        // else takes the else branch, which hides flGuildInfo.
        if (member.getGuildInfo() != null
                && member.getGuildInfo().getId() > 0 && member.getGuildInfo().getLv() >= 10) {
            GuildInfo guildInfo = member.getGuildInfo();

            String guildName = guildInfo.getName();
            // Names over 10 chars are cut to their first 10 and formatted through
            // room_message_nick_max. An empty name leaves the badge text as it was.
            if (!TextUtils.isEmpty(guildName)) {
                if (guildName.length() > 10) {
                    mTvGuildName.setText(XChatApplication.companion.getString(R.string.room_message_nick_max, guildName.substring(0, 10)));
                } else {
                    mTvGuildName.setText(guildName);
                }
            }

            if (mIvAvatar != null) {
                // The avatar's top margin becomes 8dp with a badge and 3dp without. The layout
                // params object is changed in place rather than set again.
                ViewGroup.LayoutParams params = mIvAvatar.getLayoutParams();
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) params;
                    layoutParams.topMargin = DensityUtils.dip2px(mIvAvatar.getContext(), 8.0F);
                }
            }

            flGuildInfo.setVisibility(View.VISIBLE);
            // Level tiers: 81+ gives style 5, 61–80 gives 4, 41–60 gives 3, 21–40 gives 2, and
            // 10–20 gives 1 (levels below 10 never get here). Example: level 45 gets
            // bg_guild_level_3.
            if (guildInfo.getLv() >= 81) {
                mTvGuildName.setBackgroundResource(R.drawable.bg_guild_level_5);
            } else if (guildInfo.getLv() >= 61) {
                mTvGuildName.setBackgroundResource(R.drawable.bg_guild_level_4);
            } else if (guildInfo.getLv() >= 41) {
                mTvGuildName.setBackgroundResource(R.drawable.bg_guild_level_3);
            } else if (guildInfo.getLv() >= 21) {
                mTvGuildName.setBackgroundResource(R.drawable.bg_guild_level_2);
            } else {
                mTvGuildName.setBackgroundResource(R.drawable.bg_guild_level_1);
            }
        } else {
            if (mIvAvatar != null) {
                ViewGroup.LayoutParams params = mIvAvatar.getLayoutParams();
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) params;
                    layoutParams.topMargin = DensityUtils.dip2px(mIvAvatar.getContext(), 3.0F);
                }
            }
            if (flGuildInfo != null) {
                flGuildInfo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Picks the message bubble. A usable context, a member and a non-empty point-nine image URL
     * lead to a nine-patch loaded onto llContent with 10dp side padding. In every other case the
     * plain bubble shape goes on the text view and the container gets no padding. Each branch
     * clears the background the other branch sets, so the row does not end up with two bubbles.
     */
    protected void setContentNineImg(View view, View llContent, IMRoomMember roomInviteMsg) {
        // The doubled negation is true only when all three conditions hold: the context is usable,
        // the member is not null, and the image URL is not empty.
        if (!(!ContextUtils.isContextUsable(view.getContext())
                || roomInviteMsg == null || StringUtils3.isEmpty(roomInviteMsg.getPointNineImg()))) {
            llContent.setPadding(DensityUtils.dip2px(llContent.getContext(), 10.0F),
                    0,
                    DensityUtils.dip2px(llContent.getContext(), 10.0F),
                    0);
            view.setBackgroundResource(0);
            // The nine-patch is applied to the container, not the text view, which is why the text
            // view's background was cleared just before.
            NinePatchBitmapLoader.doLoadNinePatch(llContent,
                    roomInviteMsg.getPointNineImg(),
                    R.drawable.shape_liveroom_message_bg);
        } else {
            llContent.setPadding(0,
                    0,
                    0,
                    0);
            llContent.setBackgroundResource(0);
            view.setBackgroundResource(R.drawable.shape_liveroom_message_bg);
        }
    }

    @Override
    public void onDataTransformView(BaseRoomMsgHolder msgBindView, IMRoomMessage mData, int pos) {
        TextView etvContent = (TextView) msgBindView.getView(R.id.tv_room_base_txt_content);
        LinearLayout rlMsgContainer = (LinearLayout) msgBindView.getView(R.id.rl_msgContainer);
        LogUtil.d("RoomMsgGiftHolder onDataTransformView");
        rlMsgContainer.setVisibility(View.VISIBLE);
        etvContent.setVisibility(View.GONE);
        if (mData.getAttachment() != null) {
            if (mData.getAttachment() instanceof GiftAttachment) {
                GiftAttachment customAttachment = (GiftAttachment) mData.getAttachment();
                final GiftReceiveInfo giftRecieveInfo = customAttachment.getGiftRecieveInfo();
                // A gift attachment with null receive info keeps the default visibility and sets
                // no text, so the row shows the container with its existing contents.
                if (giftRecieveInfo != null) {
                    LogUtil.d("giftRecieveInfo.getGiftType==" + giftRecieveInfo.getGiftType());
                    etvContent.setVisibility(View.VISIBLE);
                    rlMsgContainer.setVisibility(View.GONE);
                    setRealNick(etvContent, giftRecieveInfo.getNick(), giftRecieveInfo.getTargetNick(), giftRecieveInfo.getTargetUid(),
                            giftRecieveInfo.getGiftName(), giftRecieveInfo.getGiftUrl(), giftRecieveInfo.getGiftNum(), mData);
                }
            } else if (mData.getAttachment() instanceof MultiGiftAttachment) {
                MultiGiftAttachment customAttachment = (MultiGiftAttachment) mData.getAttachment();
                final GiftReceiveInfo multiGiftReceiveInfo = customAttachment.getMultiGiftRecieveInfo();
                if (multiGiftReceiveInfo != null) {
                    LogUtil.d("multiGiftReceiveInfo.getGiftType==" + multiGiftReceiveInfo.getGiftType());
                    etvContent.setVisibility(View.VISIBLE);
                    rlMsgContainer.setVisibility(View.GONE);
                    // Send type 2 names the target as "multiple mics"; any other type names it as
                    // "all mics". Both labels go in as the target nick with id 0, so they are
                    // neither cut nor replaced by the host label.
                    if (multiGiftReceiveInfo.getTargetSendType() == 2) {
                        setRealNick(etvContent, multiGiftReceiveInfo.getNick(), etvContent.getContext().getString(R.string.combo_gift_anim_content_multiplemic), 0,
                                multiGiftReceiveInfo.getGiftName(), multiGiftReceiveInfo.getGiftUrl(), multiGiftReceiveInfo.getGiftNum(), mData);
                    } else {
                        setRealNick(etvContent, multiGiftReceiveInfo.getNick(), etvContent.getContext().getString(R.string.all_mic), 0,
                                multiGiftReceiveInfo.getGiftName(), multiGiftReceiveInfo.getGiftUrl(), multiGiftReceiveInfo.getGiftNum(), mData);

                    }
                }
            } else if (mData.getAttachment() instanceof FaceAttachment) {
                FaceAttachment customAttachment = ((FaceAttachment) mData.getAttachment());
                if (customAttachment != null) {
                    // Face messages keep the container visible. setMsgRoomFace fills it and reads
                    // the member straight from the message, which may be null.
                    setMsgRoomFace(customAttachment, mData.getImRoomMember(), msgBindView, mData);
                }
            } else {
                // Unknown attachment types and a missing attachment both give the same single-line
                // "not supported" text.
                etvContent.setVisibility(View.VISIBLE);
                rlMsgContainer.setVisibility(View.GONE);
                etvContent.setText(etvContent.getContext().getString(R.string.message_type_not_supported));
            }
        } else {
            etvContent.setVisibility(View.VISIBLE);
            rlMsgContainer.setVisibility(View.GONE);
            etvContent.setText(etvContent.getContext().getString(R.string.message_type_not_supported));
        }
    }
}
