/*
 * Renders one public-screen room message into a reused list row. onDataTransformContent picks a
 * renderer by the message route and, for message reports, by the attachment's first and second
 * codes, writing the result into the shared nickname TextView. Chat text also gets a translate
 * control whose async callback caches the translation on the message and updates the row only if
 * it still shows that message. After the text is set, the member's avatar is loaded, its top
 * margin is chosen from the guild level, and the bubble background is applied from a runnable
 * posted to the container.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.holder;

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
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.translate.TranslateHelper;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.LanguageUtils2;
import com.pelridor.erban.libcommon.utils.RichTextUtils;
import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.pelridor.xchat_core.bean.attachmsg.RoomQueueMsgAttachment;
import com.pelridor.xchat_core.im.avroom.IAVRoomCoreClient;
import com.pelridor.xchat_core.im.custom.bean.CustomAttachment;
import com.pelridor.xchat_core.im.custom.bean.RoomWelcomeAttachment;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMessage;
import com.pelridor.xchat_core.ninepatch.NinePatchBitmapLoader;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.base.BaseRoomMsgHolder;
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity;
import com.ixrovio.tmxq.ui.widget.UserInfoDialog;
import com.ixrovio.tmxq.utils.ImageLoader;

import app.config2.ContextUtils;
import com.pelridor.erban.libcommon.listener.ResultCallback;

/**
 * 公屏文本消息及系统提示消息
 */
public class RoomMsgChatTxtHolder extends RoomMsgBaseChatHolder {

    public RoomMsgChatTxtHolder(View view) {
        super(view);
    }

    /**
     * Routes are compared ignoring case. Any route other than the two handled here, and any
     * unrecognised attachment code, shows the not-supported string. The nickname TextView carries
     * the message body, not only the name.
     */
    @Override
    protected void onDataTransformContent(BaseRoomMsgHolder holder, IMRoomMessage data, int position,
            TextView tvNickName) {
        LinearLayout llMsgLayout = holder.itemView.findViewById(R.id.rl_msgContainer);
        LinearLayout llMsgContent = holder.itemView.findViewById(R.id.ll_content);
        ImageView ivAvatar = holder.itemView.findViewById(R.id.iv_avatar);
        // The background is reset first so a bubble set by a previous bind does not stay on a
        // reused row.
        tvNickName.setBackgroundResource(0);

        // Plain chat text gets white text, no background and @-mention colouring, and then the
        // translate row is bound for this message.
        if ("sendTextReport".equalsIgnoreCase(data.getRoute())) {
            tvNickName.setTextColor(Color.WHITE);
            tvNickName.setBackgroundResource(0);
            setChatTextMsg(data, tvNickName, ivAvatar, llMsgLayout, data.getImRoomMember());
            handleTranslate(holder,data);
        } else if ("sendMessageReport".equalsIgnoreCase(data.getRoute())) {
            tvNickName.setTextColor(0xffffda81);
            if (data.getAttachment() == null) {
                tvNickName.setText(R.string.message_type_not_supported);
            } else {
                // First code 8 is cast straight to RoomQueueMsgAttachment, and its second code
                // then selects the notice in setSystemMsg.
                if (data.getAttachment().getFirst() == 8) {
                    setSystemMsg(data.getImRoomMember(),
                            (RoomQueueMsgAttachment) data.getAttachment(),
                            data.getAttachment().getSecond(),
                            tvNickName);
                } else if (data.getAttachment().getFirst() == 51 || data.getAttachment().getFirst() == 65
                        || data.getAttachment().getFirst() == 62) {
                    // Codes 51, 65 and 62 are passed with their second code, and setRoomOperaTips
                    // decides which tip, if any, they produce.
                    setRoomOperaTips(tvNickName,
                            data.getAttachment().getFirst(),
                            data.getAttachment().getSecond());
                } else if (data.getAttachment().getFirst() == 68) {
                    setRichTextMsg(data.getAttachment(), tvNickName);
                } else if (data.getAttachment().getFirst() == 73) {
                    setWelcomeMsg(data.getAttachment(), tvNickName);
                } else {
                    tvNickName.setText(R.string.message_type_not_supported);
                }
            }
        } else {
            tvNickName.setText(R.string.message_type_not_supported);
        }
        //头像设置
        IMRoomMember imRoomMember = data.getImRoomMember();
        // With no member, the avatar, margin and bubble steps are all skipped.
        if (imRoomMember != null) {

            // Members whose guild has a positive id and a level of at least 10 get an 8dp avatar
            // top margin, and everyone else gets 3dp. The margin changes only when the avatar's
            // params are MarginLayoutParams.
            if (imRoomMember.getGuildInfo() != null && imRoomMember.getGuildInfo().getId()>0 && imRoomMember.getGuildInfo().getLv() >= 10){
                ViewGroup.LayoutParams layoutParams;
                layoutParams  = ivAvatar.getLayoutParams();
                if( layoutParams instanceof ViewGroup.MarginLayoutParams){
                    ((ViewGroup.MarginLayoutParams)layoutParams).topMargin = DensityUtils.dpToPx(ivAvatar.getContext(),8);
                }
            }else{
                ViewGroup.LayoutParams layoutParams;
                layoutParams  = ivAvatar.getLayoutParams();
                if( layoutParams instanceof ViewGroup.MarginLayoutParams){
                    ((ViewGroup.MarginLayoutParams)layoutParams).topMargin = DensityUtils.dpToPx(ivAvatar.getContext(),3);
                }
            }
            // The avatar is requested at 80x80, with ic_default_avatar passed as the default
            // drawable.
            ImageLoader.loadSizedImage(ivAvatar.getContext(),imRoomMember.getAvatar(),ivAvatar,
                    R.drawable.ic_default_avatar,80,80);
            // Posting runs the bubble step later on the UI thread's queue instead of during the
            // bind. The lambda captures this bind's views and member.
            llMsgLayout.post(() -> setContentNineImg(tvNickName, llMsgContent, imRoomMember));
        }
    }

    /**
     * The message is stored as a tag on the translate TextView so the async callback can check
     * that the row still shows the same message before writing. A cached translation is shown at
     * once; otherwise the line stays hidden until the icon is tapped.
     */
    private void handleTranslate(BaseRoomMsgHolder holder, IMRoomMessage data) {

        ImageView ivTranslate = holder.itemView.findViewById(R.id.iv_translate);
        TextView tvTranslate = holder.itemView.findViewById(R.id.tv_translate);
        tvTranslate.setTag(R.id.tv_translate, data);
        if(TextUtils.isEmpty(data.getTranslateText())){
            tvTranslate.setVisibility(View.GONE);
        }else{
            tvTranslate.setText(data.getTranslateText());
            tvTranslate.setVisibility(View.VISIBLE);
        }
        // On tap, an empty cache starts a translation of the raw content, while a cached result is
        // simply shown again.
        ivTranslate.setOnClickListener(v -> {
            if(TextUtils.isEmpty(data.getTranslateText())){
                TranslateHelper.translate(data.getContent(), new ResultCallback<String>() {
                            @Override
                            public void onSuccess(String translatedText) {
                                // The result is saved on the message even if the row has moved on,
                                // so a later bind of that message shows it without a new request.
                                data.setTranslateText(translatedText);
                                // This is a reference comparison with the tag. If the holder has
                                // been rebound to another message, this row is left untouched.
                                if (tvTranslate.getTag(R.id.tv_translate) == data) {
                                    tvTranslate.setText(translatedText);
                                    tvTranslate.setVisibility(View.VISIBLE);
                                }
                                TranslateHelper.INSTANCE.removeTranslate();
                            }

                            @Override
                            public void onFail(int code, String errorMsg) {
                                if (tvTranslate.getTag(R.id.tv_translate) == data) {
                                    // Failure hides the line only for the matching row and caches
                                    // nothing, so a later tap tries again.
                                    tvTranslate.setVisibility(View.GONE);
                                }
                                TranslateHelper.INSTANCE.removeTranslate();
                            }
                        });
            }else{
                tvTranslate.setText(data.getTranslateText());
                tvTranslate.setVisibility(View.VISIBLE);
            }

        });
    }

    /**
     * 公屏聊天文本
     */
    private void setChatTextMsg(IMRoomMessage data, TextView tvNickName, ImageView ivAvatar, LinearLayout llMsgLayout, IMRoomMember member) {
        LogUtil.d("setChatTextMsg atUid:" + data.atUid + ",nickname:" + data.atNick);
        // Mention colouring applies only when atUid is positive, atNick is non-empty, and the
        // content contains the localized prefix built from that nick. Otherwise the raw content is
        // shown.
        if (data.atUid > 0 && !TextUtils.isEmpty(data.atNick)) {
            LogUtil.d("setChatTextMsg content:" + data.getContent());
            // startStr is room_p2p_msg_inputting formatted with atNick, and its length marks where
            // the mention ends in the content.
            String startStr = tvNickName.getContext().getString(R.string.room_p2p_msg_inputting, data.atNick);
            LogUtil.d("setChatTextMsg startStr:" + startStr);
            if (data.getContent().contains(startStr)) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                // For Arabic, the text is rebuilt as "@", the trimmed remainder after the prefix,
                // two spaces and the nick. The "@" is coloured, and so is everything from
                // content.length() to the end. Example: with remainder " hi" and nick "Ali", s is
                // "@hi  Ali" (8 chars), and the span 3..8 covers the two spaces and "Ali".
                if (LanguageUtils2.isArabic(tvNickName.getContext())) {
                    // Any exception from substring or setSpan is printed, and the builder is still
                    // set as the text afterwards.
                    try {
                        String content = data.getContent().substring(startStr.length());
                        String s = "@" + content.trim() + "  " + data.atNick.trim();
                        builder.append(s);
                        builder.setSpan(new ForegroundColorSpan(0xffc973ff), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new ForegroundColorSpan(0xffc973ff), content.length(),
                                s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Other languages keep the content as is and colour characters 0 up to
                    // startStr.length(). For example, a 6-character prefix colours indices 0 to 5.
                    builder.append(data.getContent());
                    //@昵称部分着色
                    try {
                        builder.setSpan(new ForegroundColorSpan(0xffc973ff),
                                0, startStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                tvNickName.setText(builder);
            } else {
                tvNickName.setText(data.getContent());
            }
        } else {
            tvNickName.setText(data.getContent());
        }
        // Colour 0 is fully transparent. The posted setContentNineImg may set a background on this
        // view again afterwards.
        tvNickName.setBackgroundColor(0);
    }

    /**
     * Reads the car name from the message's member without a null check, so the message must carry
     * a member. A non-empty car name is formatted into an HTML string resource and parsed by
     * Html.fromHtml; otherwise a plain string is used.
     */
    private void setMemberInfoNotification(IMRoomMessage data, TextView tvNickName) {
        IMRoomMember imRoomMember = data.getImRoomMember();
        LogUtil.d("setMemberInfoNotification carName:"+imRoomMember.getCarName());
        if (StringUtils3.isNotEmpty(imRoomMember.getCarName())) {
            tvNickName.setText(Html.fromHtml(tvNickName.getContext().getString(R.string.come_msg_tip_car_color,imRoomMember.getCarName())));
        }else {
            tvNickName.setText(tvNickName.getContext().getString(R.string.come_msg_tip_not_car));
        }

    }




    /**
     * 富文本
     */
    private void setRichTextMsg(CustomAttachment attachment, TextView tvNickName) {
        // The attachment's data is serialised with toJSONString and handed to RichTextUtils, which
        // builds the styled text and routes taps back through the listener. Null data or an empty
        // JSON string sets empty text so a reused row does not keep old content.
        if(attachment.getData() != null) {
            String localExtension = attachment.getData().toJSONString();
            if(!TextUtils.isEmpty(localExtension))
            tvNickName.setText(RichTextUtils.buildRichText(tvNickName, localExtension, new RichTextUtils.RichTextClickListener() {
                @Override
                public void onUserClick(long uid) {
                    // A user tap opens a profile dialog for that uid.
                    UserInfoDialog userInfoDialog = new UserInfoDialog(tvNickName.getContext(), uid);
                    userInfoDialog.show();
                }

                @Override
                public void onRoomClick(long uid, int roomType, String password) {
                    // A room tap is broadcast to IAVRoomCoreClient listeners under the name
                    // switchOtherRoom, with uid, room type and password. Whichever clients handle
                    // it perform the switch.
                    CoreNotifier.notifyClients(IAVRoomCoreClient.class,"switchOtherRoom",uid,roomType,password);
                }

                @Override
                public void onUrlClick(String url) {
                    CommonWebViewActivity.start(tvNickName.getContext(), url,false);
                }
            }));
            else
                tvNickName.setText("");
        }else
            tvNickName.setText("");
    }

    /**
     * 房间操作提示（分享等）
     */
    private void setRoomOperaTips(TextView tvRoomOperaTips, int field, int status) {
        // The current room matters only for field 65, where room type 4 picks the host wording
        // over the room wording.
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo != null) {
            roomInfo.getType();
        }
        // Mapping: 51/1 means shared, 51/2 and 62/1 mean followed, and 65/2 means liked host or
        // liked room, all in the same colour. Field 51 with any other status changes neither text
        // nor colour. Any other unmatched pair sets null text.
        if (field == 51) {
            if (status == 1) {
                //分享了该房间
                tvRoomOperaTips.setText(R.string.shared_this_room);
                tvRoomOperaTips.setTextColor(0xffffda81);
            } else if (status == 2) {
                //关注了该房间
                tvRoomOperaTips.setText(R.string.followed_this_room);
                tvRoomOperaTips.setTextColor(0xffffda81);
            }
        } else if (field == 62 && status == 1) {
            // 关注了该房间
            tvRoomOperaTips.setText(R.string.followed_this_room);
            tvRoomOperaTips.setTextColor(0xffffda81);
        } else if (field == 65 && status == 2) {
            if (roomInfo != null && roomInfo.getType() == 4) {
                //喜欢了该房主
                tvRoomOperaTips.setText(R.string.like_this_host);
            } else {
                //喜欢了该房间
                tvRoomOperaTips.setText(R.string.like_this_room);
            }
            tvRoomOperaTips.setTextColor(0xffffda81);
        } else {
            tvRoomOperaTips.setText(null);
        }
    }

    private void setSystemMsg(IMRoomMember imRoomMember, RoomQueueMsgAttachment attachment, int second,
            TextView tvNickName) {
        String first;
        // The actor name comes from the member's nick. Without a member, it is the logged-in
        // user's cached nick, or the localized "me" string if no cached user exists.
        if (imRoomMember == null){
            String me = tvNickName.getContext().getResources().getString(R.string.message_me);
            first = me;
            UserInfo userInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
            if(userInfo != null)
                first = userInfo.getNick();
        }else
            first = imRoomMember.getNick();
        // An empty target nick, or the literal text "null", becomes "" so it is never printed into
        // the notice.
        String second1 = attachment.getTargetNick();
        if (TextUtils.isEmpty(second1) || "null".equals(second1)){
            second1 = "";
        }
        tvNickName.setTextColor(0xffffda81);
        // Codes 153 to 156 join the actor name, a space and fixed text. Codes 141, 151 and 152
        // format the target nick into HTML strings, and 157 and 158 use fixed strings. Any other
        // code keeps the previous text, though the colour above has already been applied.
        if (second == 154) {
            tvNickName.setText(first.concat(" ").concat(tvNickName.getContext().getString(R.string.room_settings_public_screen_close)));
        } else if (second == 153) {
            tvNickName.setText(first.concat(" ").concat(tvNickName.getContext().getString(R.string.room_settings_public_screen_open)));
        } else if (second == 155) {
            tvNickName.setText(first.concat(" ").concat(tvNickName.getContext().getString(R.string.low_value_gift_effect_started)));
        } else if (second == 156) {
            tvNickName.setText(first.concat(" ").concat(tvNickName.getContext().getString(R.string.low_value_gift_effect_stop)));
        } else if (second == 141){
            tvNickName.setText(Html.fromHtml(tvNickName.getContext().getString(R.string.room_msg_kick_out_room_by_admin,second1)));
        } else if (second == 151){
            tvNickName.setText(Html.fromHtml(tvNickName.getContext().getString(R.string.room_msg_add_blacklist_by_admin,second1)));
        } else if (second == 152){
            tvNickName.setText(Html.fromHtml(tvNickName.getContext().getString(R.string.room_msg_remove_blacklist_by_admin,second1)));
        } else if (second == 157) {
            tvNickName.setText(tvNickName.getContext().getString(R.string.other_enter_anim_switch_opened));
        } else if (second == 158) {
            tvNickName.setText(tvNickName.getContext().getString(R.string.other_enter_anim_switch_closed));
        }
    }

    private void setWelcomeMsg(CustomAttachment attachment, TextView tvNickName) {
        // Only a RoomWelcomeAttachment is handled, and its nick is formatted into an HTML string
        // resource. Any other attachment type leaves the text unchanged.
        if (attachment instanceof RoomWelcomeAttachment) {
            RoomWelcomeAttachment roomWelcomeAttachment = (RoomWelcomeAttachment) attachment;
            tvNickName.setText(Html.fromHtml(tvNickName.getContext().getString(R.string.room_welcome_msg, roomWelcomeAttachment.getNick())));
        }
    }

    /**
     * When the context is usable and the member has a nine-patch image, the bubble moves to the
     * content container: it gets 10dp side padding, a nine-patch loaded from that image with
     * shape_liveroom_message_bg as default, and the text view's background is cleared. Otherwise
     * the padding is zeroed, the container background is removed, and the default shape goes on
     * the text view. Each branch resets what the other sets, which matters because rows are
     * reused.
     */
    protected void setContentNineImg(View tvNickName, View llMsgContent, IMRoomMember imRoomMember) {
        if (ContextUtils.isContextUsable(tvNickName.getContext()) && imRoomMember != null && !StringUtils3.isEmpty(imRoomMember.getPointNineImg())) {
            llMsgContent.setPadding(DensityUtils.dpToPx(llMsgContent.getContext(), 10), 0, DensityUtils.dpToPx(llMsgContent.getContext(), 10), 0);
            tvNickName.setBackgroundResource(0);
            NinePatchBitmapLoader.doLoadNinePatch(llMsgContent, imRoomMember.getPointNineImg(), R.drawable.shape_liveroom_message_bg);
        } else {
            llMsgContent.setPadding(0, 0, 0, 0);
            llMsgContent.setBackgroundResource(0);
            tvNickName.setBackgroundResource(R.drawable.shape_liveroom_message_bg);
        }
    }
}
