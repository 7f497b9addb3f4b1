/*
 * Binds one public-screen room message into a single TextView. The rendering is chosen by the
 * message route and, for the sendMessageReport route, by the attachment's first and second codes.
 * onDataTransformView is the only entry point: it resets the background, then hands off to one
 * private builder per message kind, and these builders write the text back into the same view.
 * Unknown routes, missing attachments and unexpected codes fall back to the
 * message_type_not_supported string. Names placed into format strings that Html.fromHtml parses
 * are HTML-escaped first.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.holder;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import app.spans.WeakDrawableSpan;

import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.RichTextUtils;
import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.pelridor.xchat_core.im.avroom.IAVRoomCoreClient;
import com.pelridor.xchat_core.im.custom.bean.AuctionAttachment;
import com.pelridor.xchat_core.im.custom.bean.BlindDateResultAttachment;
import com.pelridor.xchat_core.im.custom.bean.CustomAttachment;
import com.pelridor.xchat_core.im.custom.bean.LuckyGiftAttachment;
import com.pelridor.xchat_core.im.custom.bean.PkCustomAttachment;
import com.pelridor.xchat_core.im.custom.bean.RoomRuleAttachment;
import com.pelridor.xchat_core.im.custom.bean.RoomTurntableAttachment;
import com.pelridor.xchat_core.im.custom.bean.WheelWinAttachment;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMessage;
import com.pelridor.xchat_core.pk.bean.PkVoteInfo;
import com.pelridor.xchat_core.room.auction.AuctionUserBean;
import com.pelridor.xchat_core.room.auction.RoomAuctionBean;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.base.BaseRoomMsgHolder;
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity;
import com.ixrovio.tmxq.ui.widget.UserInfoDialog;
import com.ixrovio.tmxq.utils.ext.res.DrawableExtKt;

import com.pelridor.erban.libcommon.widget.recycler.HolderLayout;

/**
 * Only etv_content from the item_room_msg_txt layout is used; it is also the id this holder
 * reports as its click target.
 */
@HolderLayout(R.layout.item_room_msg_txt)
public class RoomMsgTxtHolder extends BaseRoomMsgHolder<IMRoomMessage> {

    public RoomMsgTxtHolder(View itemView) {
        super(itemView);
    }

    /**
     * Supplies etv_content as the click target, while the three other hook ids below return 0.
     */
    @Override
    protected int getItemClickLayoutId() {
        return R.id.etv_content;
    }

    @Override
    protected int getItemContentLongClickLayoutId() {
        return 0;
    }

    @Override
    protected int getItemUserClickLayoutId() {
        return 0;
    }

    @Override
    protected int getItemLongClickLayoutId() {
        return 0;
    }

    /**
     * Dispatches on the route first. ChatRoomTip shows the raw content, and the three guide routes
     * map to setGuideMsg types 0 (gift), 1 (VIP) and 2 (share). sendMessageReport is decoded by
     * attachment codes.
     */
    @Override
    public void onDataTransformView(final BaseRoomMsgHolder baseHolder, final IMRoomMessage data, int position) {

        TextView txtMsg = (TextView) baseHolder.getView(R.id.etv_content);
        // The default background is set on every bind because setGuideMsg and setLuckyGiftText
        // replace it; without this reset a recycled view would keep the previous message's special
        // background.
        txtMsg.setBackgroundResource(R.drawable.shape_liveroom_message_bg);
        if ("ChatRoomTip".equalsIgnoreCase(data.getRoute())) {
            //群提示
            txtMsg.setText(data.getContent());

        } else if ("chatRoomSendGiftGuide".equalsIgnoreCase(data.getRoute())) {
            setGuideMsg(data, txtMsg, 0);
        } else if ("chatRoomBeVIPGuide".equalsIgnoreCase(data.getRoute())) {
            setGuideMsg(data, txtMsg, 1);
        } else if ("chatRoomShareGuide".equalsIgnoreCase(data.getRoute())) {
            setGuideMsg(data, txtMsg, 2);
        } else if ("sendMessageReport".equalsIgnoreCase(data.getRoute())) {
            if (data.getAttachment() != null) {
                // Attachment first codes: 4 room rule, 19 PK, 29 rich text, 69 auction, 70 blind
                // date, 100022, 100025 and 100027 turntable, 100028 full-server turntable win,
                // 100038 lucky bag tip, 100041 lucky gift.
                if (data.getAttachment().getFirst() == 4) {
                    //房间规则
                    setRoomRuleMsg(txtMsg, data.getAttachment());
                } else if (data.getAttachment().getFirst() == 19) {//PK 消息
                    setPkMsg(data.getImRoomMember(), data.getAttachment(), txtMsg);
                } else if (data.getAttachment().getFirst() == 29) {//富文本消息
                    setRichTextMsg(data.getAttachment(), txtMsg);
                } else if (data.getAttachment().getFirst() == 69) {
                    // Code 69 also needs its second code: 1 is auction start, 2 is auction end,
                    // and anything else is unsupported.
                    if (data.getAttachment().getSecond() == 1) {
                        //竞拍开始
                        setAuctionStartMsg(txtMsg, data.getAttachment());
                    } else if (data.getAttachment().getSecond() == 2) {
                        //竞拍结束
                        setAuctionEndMsg(txtMsg, data.getAttachment());
                    } else {
                        txtMsg.setText(R.string.message_type_not_supported);
                    }
                } else if (data.getAttachment().getFirst() == 70) {
                    // Code 70 is rendered only with second code 4, and the cast below relies on
                    // that pairing carrying a BlindDateResultAttachment.
                    if (data.getAttachment().getSecond() == 4) {
                        //盲盒
                        setBlindDateRoomResult(txtMsg, (BlindDateResultAttachment) data.getAttachment());
                    } else {
                        txtMsg.setText(R.string.message_type_not_supported);
                    }
                } else if (data.getAttachment().getFirst() == 100022 ||   //开启转盘
                        data.getAttachment().getFirst() == 100027 ||//转盘中奖信息
                        data.getAttachment().getFirst() == 100025) {
                    // The first code is passed on so parseTurntableMsg can choose between the
                    // open, close and win texts.
                    parseTurntableMsg(txtMsg, data, data.getAttachment().getFirst());
                } else if (data.getAttachment().getFirst() == 100028) {
                    //中转盘-个人全服中奖
                    parseTurntableFullMsg(txtMsg, data);
                } else if (data.getAttachment().getFirst() == 100038) {
                    //房主播撒红包的提示语
                    setCreateValnoToMsg(txtMsg);
                } else if (data.getAttachment().getFirst() == 100041) {  //幸运礼物返币事件
                    // Cast without an instanceof check, so an attachment with code 100041 must be
                    // a LuckyGiftAttachment.
                    setLuckyGiftText(data, (LuckyGiftAttachment) data.getAttachment(), txtMsg);
                } else {
                    txtMsg.setText(R.string.message_type_not_supported);
                }
            } else {
                txtMsg.setText(R.string.message_type_not_supported);
            }
        } else {
            txtMsg.setText(R.string.message_type_not_supported);
        }
    }

    /**
     * 拍卖会结束
     * 拍卖竞拍结束消息处理
     */
    private void setAuctionEndMsg(TextView txtMsg, CustomAttachment attachment) {
        // Guards the cast below; an attachment of another class shows the unsupported text.
        if (!(attachment instanceof AuctionAttachment)) {
            txtMsg.setText(R.string.message_type_not_supported);
            return;
        }
        RoomAuctionBean data = ((AuctionAttachment) attachment).getRoomAuctionBean();
        if (data != null) {
            // A non-empty list means the auction succeeded, and the first entry's nick fills the
            // winner slot; an empty list shows the failure text, which carries only the bean's own
            // nick.
            if (!CollectionUtils2.isEmpty(data.getList())) {
                // Nicks are shortened by limitTextWithHint with a limit of 6 before escaping, so
                // an escaped entity cannot be cut in half. The project name is escaped but not
                // shortened, and the day value goes in as is.
                txtMsg.setText(Html.fromHtml(txtMsg.getContext().getString(R.string.auction_successed,
                        htmlEncode(StringUtils3.limitTextWithHint(txtMsg.getContext(), data.getNick(), 6)),
                        htmlEncode(data.getProject()),
                        htmlEncode(StringUtils3.limitTextWithHint(txtMsg.getContext(), data.getList().get(0).getNick(), 6)),
                        data.getDay())));
            } else {
                txtMsg.setText(Html.fromHtml(txtMsg.getContext().getString(R.string.auction_failed, htmlEncode(StringUtils3.limitTextWithHint(txtMsg.getContext(), data.getNick(), 6)))));
            }
        } else {
            txtMsg.setText(R.string.message_type_not_supported);
        }
    }

    /**
     * 拍卖开始
     * 拍卖信息开始消息处理
     */
    private void setAuctionStartMsg(TextView txtMsg, CustomAttachment attachment) {
        if (!(attachment instanceof AuctionAttachment)) {
            txtMsg.setText(R.string.message_type_not_supported);
            return;
        }
        RoomAuctionBean data = ((AuctionAttachment) attachment).getRoomAuctionBean();
        if (data != null) {
            // Only the nick, shortened with a limit of 6 and then escaped, is filled into the
            // start template.
            txtMsg.setText(Html.fromHtml(txtMsg.getContext().getString(R.string.auction_start_msg, htmlEncode(StringUtils3.limitTextWithHint(txtMsg.getContext(), data.getNick(), 6)))));
        } else {
            txtMsg.setText(R.string.message_type_not_supported);
        }
    }

    /**
     * pk相关信息
     */
    private void setPkMsg(IMRoomMember IMRoomMember, CustomAttachment attachment, TextView txtMsg) {
        // PK messages branch on the second code: 27 created, 29 cancelled, 28 result. For 27 and
        // 29 the sender's role picks the wording.
        if (!(attachment instanceof PkCustomAttachment)) {
            txtMsg.setText(R.string.message_type_not_supported);
            return;
        }

        PkVoteInfo data = ((PkCustomAttachment) attachment).getPkVoteInfo();
        if (data != null) {
            if (attachment.getSecond() == 27) {
                // A null member is checked as account 0L instead of being dereferenced.
                boolean isRoomOwner = RoomDataManager.get().isRoomOwner(IMRoomMember != null ? IMRoomMember.getLongAccount() : 0L);
                String type = txtMsg.getContext().getString(isRoomOwner ? R.string.homeowner : R.string.room_admin);
                SpannableStringBuilder msgStr = new SpannableStringBuilder(type);
                // Only the role word gets the colour span; the appended English text keeps the
                // view's default colour.
                msgStr.setSpan(new ForegroundColorSpan(0xff10cfa6), 0, type.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                msgStr.append(" Create PK");
                txtMsg.setText(msgStr);
            } else if (attachment.getSecond() == 29) {
                boolean isRoomOwner = RoomDataManager.get().isRoomOwner(IMRoomMember != null ? IMRoomMember.getLongAccount() : 0L);
                // Cancellation uses separate owner and admin strings rather than a coloured role
                // word.
                txtMsg.setText(isRoomOwner ? R.string.room_owner_cancel_pk : R.string.room_admin_cancel_pk);
            } else if (attachment.getSecond() == 28) {
                // An exception in this block is only printed, and the unsupported text is shown
                // instead.
                try {
                    // Returning early on an empty list keeps the get(0) below from failing and
                    // guarantees the loop a reference entry.
                    if (CollectionUtils2.isEmpty(data.getPkList())) {
                        txtMsg.setText(R.string.message_type_not_supported);
                        return;
                    }
                    PkVoteInfo.PkUser pkUser0 = data.getPkList().get(0);
                    if (data.getPkList() != null && data.getPkList().size() > 0) {
                        // A zero vote count on the first entry is shown as a draw, and the method
                        // ends there.
                        if (data.getPkList().get(0).getVoteCount() == 0) {
                            txtMsg.setText(Html.fromHtml(txtMsg.getContext().getString(R.string.pk_result_end_in_draw)));
                            return;
                        }
                    }
                    // The result title is forced to white, and the per-user lines follow after a
                    // line break.
                    String resultTitle = txtMsg.getContext().getString(R.string.pk_result);
                    SpannableStringBuilder msgStr = new SpannableStringBuilder(resultTitle);
                    msgStr.setSpan(new ForegroundColorSpan(0xffffffff), 0, resultTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msgStr.append("\n");
                    // Every entry appends one line break, but only entries whose count equals the
                    // first entry's count get a winner line. For example, counts 5, 5, 3 give two
                    // winner lines and then an empty line for the third entry.
                    for (int i = 0; i < data.getPkList().size(); i++) {
                        PkVoteInfo.PkUser pkUser = data.getPkList().get(i);
                        String nick = pkUser.getNick();
                        // Nicknames over 4 characters become the first 4 plus "...", e.g.
                        // "Alexander" -> "Alex...". Escaping comes after the cut, so an entity
                        // like &amp; is never split.
                        if (nick.length() > 4) {
                            nick = nick.substring(0, 4) + "...";
                        }
                        nick = htmlEncode(nick);
                        int voteCount = pkUser.getVoteCount();
                        // The first entry's count is checked again: a negative count passes the
                        // zero check above but skips every winner line, leaving only the title and
                        // line breaks.
                        if (pkUser0.getVoteCount() > 0) {
                            if (i == 0) {
                                msgStr.append(Html.fromHtml(txtMsg.getContext().getString(R.string.pk_result_win_1,
                                        nick, String.valueOf(voteCount))));
                            } else {
                                if (voteCount == pkUser0.getVoteCount()) {
                                    msgStr.append(Html.fromHtml(txtMsg.getContext().getString(R.string.pk_result_win_1,
                                            nick, String.valueOf(voteCount))));
                                }
                            }

                        }
                        msgStr.append("\n");

                    }
                    txtMsg.setText(msgStr);
                } catch (Exception e) {
                    e.printStackTrace();
                    txtMsg.setText(R.string.message_type_not_supported);
                }
            } else {
                txtMsg.setText(R.string.message_type_not_supported);
            }
        } else {
            txtMsg.setText(R.string.message_type_not_supported);
        }
    }

    /**
     * 设置富文本消息
     */
    private void setRichTextMsg(CustomAttachment attachment, TextView txtMsg) {
        // The attachment data is serialised back to a JSON string for RichTextUtils. Null or empty
        // data clears the text so a recycled view does not keep an old message.
        if (attachment.getData() != null) {
            String data = attachment.getData().toJSONString();
            if (!TextUtils.isEmpty(data)) {
                // The listener sends user taps to a profile dialog and link taps to the in-app web
                // view. Room taps go through CoreNotifier to IAVRoomCoreClient listeners as
                // switchOtherRoom with the uid, type and about values.
                txtMsg.setText(RichTextUtils.buildRichText(txtMsg, data, new RichTextUtils.RichTextClickListener() {
                    @Override
                    public void onUserClick(long uid) {
                        new UserInfoDialog(txtMsg.getContext(), uid).show();
                    }

                    @Override
                    public void onRoomClick(long uid, int uid_type, String about) {
                        //房间切换
                        CoreNotifier.notifyClients(IAVRoomCoreClient.class, "switchOtherRoom",
                                uid, uid_type, about);
                    }

                    @Override
                    public void onUrlClick(String url) {
                        CommonWebViewActivity.start(txtMsg.getContext(), url, false);
                    }
                }));
            } else {
                txtMsg.setText("");
            }
        } else {
            txtMsg.setText("");
        }
    }

    /**
     * 房间规则
     */
    private void setRoomRuleMsg(TextView txtMsg, CustomAttachment attachment) {
        // The rule is shown as plain text, with no HTML parsing.
        if (attachment instanceof RoomRuleAttachment) {
            RoomRuleAttachment roomRuleAttachment = (RoomRuleAttachment) attachment;
            txtMsg.setText(roomRuleAttachment.getRule());
        } else {
            txtMsg.setText(R.string.message_type_not_supported);
        }
    }


    /**
     * 设置文字颜色
     */
    private void setStrColor(SpannableStringBuilder spannableStringBuilder, TextView txtMsg, int start, int length, int colorId) {
        // The fourth argument is used as the span's end index, not a length; the span is exclusive
        // at both ends, so text appended later does not inherit the colour.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(txtMsg.getResources().getColor(colorId)), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 盲盒交友房中奖信息
     */
    public void setBlindDateRoomResult(TextView txtMsg, BlindDateResultAttachment attachment) {
        // Both nicks are escaped before Html.fromHtml parses the template; a null result bean
        // shows the unsupported text.
        if (attachment.getResultBean() != null) {
            txtMsg.setText(Html.fromHtml(txtMsg.getContext().getString(R.string.match_success, htmlEncode(attachment.getResultBean().getNick()), htmlEncode(attachment.getResultBean().getTargetNick()))));
        } else {
            txtMsg.setText(R.string.message_type_not_supported);
        }

    }

    //房主播撒红包的提示语
    private void setCreateValnoToMsg(TextView txtMsg) {
        // A fixed tip that takes nothing from the message itself.
        txtMsg.setText(txtMsg.getContext().getString(R.string.create_lucky_bag_tips));
    }

    /**
     * 大转盘中奖信息解析
     */
    private void parseTurntableFullMsg(TextView txtMsg, IMRoomMessage data) {
        // Cast without an instanceof check, so code 100028 must carry a WheelWinAttachment; a null
        // attachment returns without touching the text.
        WheelWinAttachment attachment = (WheelWinAttachment) data.getAttachment();
        if (attachment == null) {
            return;
        }
        // The nick is escaped, while the gold amount is converted with String.valueOf and inserted
        // unescaped.
        txtMsg.setText(Html.fromHtml(txtMsg.getContext().getString(R.string.turntable_win_tip2, htmlEncode(attachment.getNick()), String.valueOf(attachment.getGold()))));
    }

    /**
     * 大转盘中奖信息解析
     */
    private void parseTurntableMsg(TextView txtMsg, IMRoomMessage data, int type) {
        // Cast without a type check: codes 100022, 100025 and 100027 must carry a
        // RoomTurntableAttachment whose getTurntableDetails() is non-null, since every branch
        // dereferences it.
        RoomTurntableAttachment attachment = (RoomTurntableAttachment) data.getAttachment();
        // Every branch puts the grey room_sys_message label inside a font tag and appends a
        // template after it; the label resource is not escaped, so Html.fromHtml parses it as
        // markup.
        if (type == 100022) {
            //房主开启了实物大转盘
            txtMsg.setText(Html.fromHtml("<font color='#9FA4AD'>" + txtMsg.getContext().getString(R.string.room_sys_message) + "</font>" + txtMsg.getContext().getString(R.string.turntable_create, htmlEncode(attachment.getTurntableDetails().getNick()))));
        } else if (type == 100025) {
            //关闭了实物大转盘
            if (attachment.getTurntableDetails().isRun()) {
                // A close message for a running turntable names the user; a stopped one uses the
                // tip without a name.
                txtMsg.setText(Html.fromHtml("<font color='#9FA4AD'>" + txtMsg.getContext().getString(R.string.room_sys_message) + "</font>" + txtMsg.getContext().getString(R.string.turntable_close_tip, htmlEncode(attachment.getTurntableDetails().getNick()))));
            } else {
                txtMsg.setText(Html.fromHtml("<font color='#9FA4AD'>" + txtMsg.getContext().getString(R.string.room_sys_message) + "</font>" + txtMsg.getContext().getString(R.string.turntable_close_tip_a)));
            }
        } else {
            //恭喜**中实物大轮盘**奖池**
            txtMsg.setText(Html.fromHtml("<font color='#9FA4AD'>" + txtMsg.getContext().getString(R.string.room_sys_message) + "</font>" + txtMsg.getContext().getString(R.string.turntable_win_tip, htmlEncode(attachment.getTurntableDetails().getNick()), htmlEncode(attachment.getTurntableDetails().getPond() + ""))));
        }
    }

    /**
     * Null-tolerant wrapper over TextUtils.htmlEncode, which escapes characters such as <, > and
     * &; a null name stays null instead of throwing.
     */
    private static String htmlEncode(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    /**
     * 幸运礼物返币消息
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void setLuckyGiftText(IMRoomMessage data, LuckyGiftAttachment attachment, TextView txtMsg) {
        // The int cast truncates the proportion; for example, 2.7 gives "2 " followed by the times
        // string.
        String times = (int) attachment.getProportion() + " "
                + txtMsg.getResources().getString(R.string.times);
        String nick = attachment.getNick();
        String congratulation = txtMsg.getResources().getString(R.string.wow_congratulations_to);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(congratulation);
        // The text is built as greeting, nick, for-getting text, multiplier and coins-back text,
        // with the spans alternating between white and yellow.
        setStrColor(spannableStringBuilder, txtMsg,0, congratulation.length(), R.color.white);
        spannableStringBuilder.append(" ").append(nick).append(" ");
        // The start subtracts the nick length and the two spaces around it, so the span covers "
        // nick ". For example, a greeting "Wow" and nick "Bo" give "Wow Bo " of length 7, so the
        // span runs from 7 - 2 - 2 = 3 to 7. The nick must be non-null because its length is read.
        setStrColor(spannableStringBuilder, txtMsg,spannableStringBuilder.toString().length() - nick.length() - 2  , spannableStringBuilder.toString().length(), R.color.color_FFFFF600);
        String forGetting = txtMsg.getResources().getString(R.string.for_getting);
        spannableStringBuilder.append(" ").append(forGetting).append(" ");
        setStrColor(spannableStringBuilder, txtMsg,spannableStringBuilder.toString().length() - forGetting.length() - 2  , spannableStringBuilder.toString().length(), R.color.white);
        // This leading space follows the trailing space appended with forGetting, so the
        // multiplier is separated by two spaces; the -2 again covers only the spaces directly
        // around times.
        spannableStringBuilder.append(" ").append(times).append(" ");
        setStrColor(spannableStringBuilder, txtMsg,spannableStringBuilder.toString().length() - times.length() - 2, spannableStringBuilder.toString().length(), R.color.color_FFFFF600);
        String coinsBack = txtMsg.getResources().getString(R.string.coins_back_in_lucky_gift_event);
        // The closing text is appended without padding, so its span starts exactly its own length
        // before the end.
        spannableStringBuilder.append(coinsBack);
        setStrColor(spannableStringBuilder, txtMsg,spannableStringBuilder.toString().length() - coinsBack.length(), spannableStringBuilder.toString().length(), R.color.white);

        // Replaces the default background set at bind start; the next bind resets it.
        txtMsg.setBackgroundDrawable(txtMsg.getContext().getResources().getDrawable(R.drawable.bg_lucky_gift_coins_back));
        txtMsg.setText(spannableStringBuilder);
    }

    /**
     * 公会所有引导消息
     */
    private void setGuideMsg(IMRoomMessage data, TextView txtMsg, int type) {
        // The content is padded with one space on each side: index 0 becomes the icon and the last
        // index becomes the arrow. For example, content "Send" gives " Send " of length 6, with
        // the colour on 1 to 5 and the arrow on 5 to 6.
        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(
                " " + data.getContent() + " ");
        // LinkMovementMethod lets clickable spans inside the content receive taps.
        txtMsg.setMovementMethod(LinkMovementMethod.getInstance());
        // The types differ only in text colour, icon, arrow image and background, and type 1 uses
        // yellow text with a yellow arrow. Any other type value sets the padded text with no spans
        // and keeps the default background.
        if (type == 0) {
            mSpannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 1,
                    data.getContent().length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Icons are bounded to 20 dp squares; if the drawable is null, the padding space stays
            // in place of the icon.
            Drawable drawable = DrawableExtKt.getDrawable(R.drawable.icon_guild_txt_gift);
            if (drawable != null) {
                drawable.setBounds(0, 0, DensityUtils.dpToPx(txtMsg.getContext(), 20.0F),
                        DensityUtils.dpToPx(txtMsg.getContext(), 20.0F));
                WeakDrawableSpan span = new WeakDrawableSpan(drawable, 2);
                mSpannableStringBuilder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            Drawable arrowDraw = DrawableExtKt.getDrawable(R.drawable.ic_white_arrow_right);
            if (arrowDraw != null) {
                // The arrow's bounds are left 10 px, top 0, right 7 dp and bottom 5 dp, with only
                // the dp values converted through dpToPx.
                arrowDraw.setBounds(10,0, DensityUtils.dpToPx(txtMsg.getContext(), 7.0F),
                        DensityUtils.dpToPx(txtMsg.getContext(), 5.0F));
                WeakDrawableSpan span = new WeakDrawableSpan(arrowDraw, 2);
                // (" " + content).length() is the index of the trailing space, so the arrow span
                // replaces exactly that character.
                mSpannableStringBuilder.setSpan(span, (" " + data.getContent()).length(), (" " + data.getContent()).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            txtMsg.setBackgroundResource(R.drawable.bg_room_guild_txt_gift);
        } else if (type == 1) {
            mSpannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFEC1A")), 1,
                    data.getContent().length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            Drawable drawable = DrawableExtKt.getDrawable(R.drawable.icon_guild_txt_vip);
            if (drawable != null) {
                drawable.setBounds(0, 0, DensityUtils.dpToPx(txtMsg.getContext(), 20.0F),
                        DensityUtils.dpToPx(txtMsg.getContext(), 20.0F));
                WeakDrawableSpan span = new WeakDrawableSpan(drawable, 2);
                mSpannableStringBuilder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            Drawable arrowDraw = DrawableExtKt.getDrawable(R.drawable.ic_yellow_arrow_right);
            if (arrowDraw != null) {
                arrowDraw.setBounds(10,0, DensityUtils.dpToPx(txtMsg.getContext(), 7.0F),
                        DensityUtils.dpToPx(txtMsg.getContext(), 5.0F));
                WeakDrawableSpan span = new WeakDrawableSpan(arrowDraw, 2);
                mSpannableStringBuilder.setSpan(span, (" " + data.getContent()).length(), (" " + data.getContent()).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            txtMsg.setBackgroundResource(R.drawable.bg_room_guild_txt_vip);
        } else if (type == 2) {
            mSpannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 1,
                    data.getContent().length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            Drawable drawable = DrawableExtKt.getDrawable(R.drawable.icon_guild_txt_share);
            if (drawable != null) {
                drawable.setBounds(0, 0, DensityUtils.dpToPx(txtMsg.getContext(), 20.0F),
                        DensityUtils.dpToPx(txtMsg.getContext(), 20.0F));
                WeakDrawableSpan span = new WeakDrawableSpan(drawable, 2);
                mSpannableStringBuilder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            Drawable arrowDraw = DrawableExtKt.getDrawable(R.drawable.ic_white_arrow_right);
            if (arrowDraw != null) {
                arrowDraw.setBounds(10,0, DensityUtils.dpToPx(txtMsg.getContext(), 7.0F),
                        DensityUtils.dpToPx(txtMsg.getContext(), 5.0F));
                WeakDrawableSpan span = new WeakDrawableSpan(arrowDraw, 2);
                mSpannableStringBuilder.setSpan(span, (" " + data.getContent()).length(), (" " + data.getContent()).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            txtMsg.setBackgroundResource(R.drawable.bg_room_guild_txt_share);


        }
        txtMsg.setText(mSpannableStringBuilder);
    }
}
