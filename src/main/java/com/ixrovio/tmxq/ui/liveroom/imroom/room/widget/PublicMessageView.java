/*
 * Shows a live room's public chat as a scrolling list, with a small bottom notice that appears
 * when new messages arrive while the reader is scrolled away from the end. On creation the list is
 * filled from the public room message manager's current messages. While the view is attached to a
 * window it subscribes to the manager's message stream, appends each batch, and either follows it
 * to the end or shows the notice. The nested adapter draws only plain public chat messages and
 * call-up messages, hiding every other row. Taps on rows open a user's profile or enter the
 * call-up room.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualerix.library_utils.log.LogUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.erban.libcommon.utils.DisplayUtils;
import com.pelridor.xchat_core.gift.GiftReceiveInfo;
import com.pelridor.xchat_core.im.custom.bean.CallUpAttachment;
import com.pelridor.xchat_core.im.custom.bean.CallUpBean;
import com.pelridor.xchat_core.im.custom.bean.CustomAttachment;
import com.pelridor.xchat_core.im.custom.bean.GiftAttachment;
import com.pelridor.xchat_core.im.custom.bean.MultiGiftAttachment;
import com.pelridor.xchat_core.im.custom.bean.PublicChatRoomAttachment;
import com.pelridor.xchat_core.im.custom.bean.RoomTipAttachment;
import com.pelridor.xchat_core.liveroom.im.model.IMPublicRoomMessageManager;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomModel;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMessage;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.MessageView;
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity;
import com.ixrovio.tmxq.utils.DensityUtils;
import com.ixrovio.tmxq.utils.ImageLoader;
import com.ixrovio.tmxq.widget.LevelView;

import analytics.EventTracker;
import app.decoration.DividerItemDecoration;
import json.JsonResponse;
import app.ui.popup.DialogButton;
import room.ui.RoomEntryService;
import app.stats.UserStatsHelper;
import app.color.RoomStyleHelper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * 公屏聊天view,一个RecyclerView + 底部滚动通知View（实体是TextView）
 */
public class PublicMessageView extends FrameLayout {
    private RecyclerView recyclerView;
    /**
     * Built once in initView; the list, the scroll listener and the message callbacks all read
     * item counts and data through it.
     */
    private PublicMessageView.MessageAdapter adapter;
    /**
     * After initData or clearMessages, this is the list handed to the adapter; it holds a copy of
     * the manager's messages, not the manager's own list.
     */
    private List<IMRoomMessage> messageList;
    private TextView bottomTipView;//底部消息滚动通知view

    private List<IMRoomMessage> cachedMessages;
    private Context context;
    private ScrollSpeedLinearLayoutManger layoutManager;

    public PublicMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both constructors end here, so the whole child layout exists before any attribute handling a
     * subclass might add.
     */
    public PublicMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    boolean autoScroll = true;

    /**
     * The RecyclerView is added before the tip view, and FrameLayout draws later children on top,
     * so the tip floats over the messages.
     */
    private void initView(Context context) {
        this.context = context;
        layoutManager = new ScrollSpeedLinearLayoutManger(context);
        LayoutParams msgListLP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(msgListLP);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);//过滚模式
        recyclerView.setHorizontalScrollBarEnabled(false);//滚动条模式
        addView(recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        // Adds a transparent divider decoration with a size argument of 3, which spaces the rows
        // without drawing a visible line.
        recyclerView.addItemDecoration(new DividerItemDecoration(context, layoutManager.getOrientation(),
                3,
                R.color.transparent));
        adapter = new MessageAdapter();
        recyclerView.setAdapter(adapter);

        bottomTipView = new TextView(context);
        // The tip is fixed at 100 x 30 dp, centred at the bottom edge with no margin.
        LayoutParams tipViewLP = new LayoutParams(DensityUtils.dip2px(context, 100),
                DensityUtils.dip2px(context, 30));
        tipViewLP.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        tipViewLP.bottomMargin = DensityUtils.dip2px(context, 0);
        bottomTipView.setBackgroundResource(R.drawable.bg_messge_view_bottom_tip);
        bottomTipView.setGravity(Gravity.CENTER);
        bottomTipView.setText(context.getString(R.string.message_view_bottom_tip));
        bottomTipView.setTextColor(Color.WHITE);
        bottomTipView.setLayoutParams(tipViewLP);
        // Hidden at start; only onMessagesReceived shows it, and reaching the end or tapping it
        // hides it again.
        bottomTipView.setVisibility(View.GONE);
        bottomTipView.setOnClickListener(v -> onBottomTipClick(v));
        addView(bottomTipView);

        // Both lists must exist before initData runs, because initData clears messageList and then
        // hands it to the adapter.
        messageList = new ArrayList<>();
        cachedMessages = new ArrayList<>();
        initData();


        // Tracks whether the list has come to rest at its end, and hides the tip once the user
        // scrolls down to the end by hand.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {    //滑动停止
                    // Only an idle state is checked against the end; resting anywhere else leaves
                    // the tip as it was.
                    if (isSlideToBottom()) {
                        isNotScrollingAndBottom = true;
                        getBottomTipView().setVisibility(View.GONE);
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) { //滑动中
                    isNotScrollingAndBottom = false;
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {  //滑动动画开始
                    isNotScrollingAndBottom = false;
                }
                LogUtil.d(MessageView.class.getName(), "onScrollStateChanged "
                        + "newState:" + "$" + newState
                        + ",isNotScrollingAndBottom:" + isNotScrollingAndBottom);
            }
        });
    }

    /**
     * Treats a tap as "jump to newest": the flag is set first, the tip is hidden, and the list
     * jumps to the last adapter position without animation.
     */
    private void onBottomTipClick(View view) {
        isNotScrollingAndBottom = true;
        getBottomTipView().setVisibility(View.GONE);
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * Disposing and then nulling the subscription lets onAttached subscribe again when the view is
     * attached once more.
     */
    private void onDetached() {
        if (messageDisposable != null) {
            messageDisposable.dispose();
            messageDisposable = null;
        }
    }

    /** The public room's messages as they come: added to the list, which follows them while it rests at its end. */
    private Disposable messageDisposable;

    /**
     * An empty batch is ignored. Whether the list was at its end is measured before adding,
     * because after adding the scroll range grows and the check would read false.
     */
    private void onMessagesReceived(List<IMRoomMessage> messages) {
        if (messages.isEmpty()) {
            return;
        }
        boolean atBottom = isSlideToBottom();
        // The old last row is rebound because convert gives only the last row a 15 dp bottom
        // margin. For example, with 5 items (positions 0 to 4), adding 2 rebinds position 4 so it
        // loses the margin, and the new last row at 6 gets it. With an empty list this is -1, and
        // the rebind is skipped.
        int previousLast = adapter.getItemCount() - 1;
        adapter.addData(messages);
        if (previousLast >= 0) {
            adapter.notifyItemChanged(previousLast);
        }
        // At the end the list follows the new messages; otherwise the reader's position is kept
        // and the tip is offered instead.
        if (atBottom) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        } else {
            bottomTipView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs once from initView and may be called again. If the manager has no messages (empty or
     * null) it returns and leaves whatever is shown untouched; otherwise it replaces the shown
     * data with a copy and jumps to the last message.
     */
    public void initData() {
        List<IMRoomMessage> messages = IMPublicRoomMessageManager.get().messages;
        boolean isMessageListEmpty = CollectionUtils2.isEmpty(messages);
        LogUtil.d("initData isMessageListEmpty:" + isMessageListEmpty);
        if (isMessageListEmpty)
            return;

        messageList.clear();
        messageList.addAll(messages);
        adapter.setNewData(messageList);
        recyclerView.scrollToPosition(messages.size() - 1);

    }

    /** Empties the shown messages; the manager's shared list is kept. */
    public void clearMessages() {
        messageList.clear();
        adapter.setNewData(messageList);
    }

    /** True while no message is shown. */
    public boolean isAdapterEmpty() {
        return adapter.getData().isEmpty();
    }

    /**
     * The null check keeps repeated attach calls from opening a second subscription. Stream errors
     * are only printed, and after an error no further batches arrive until the next subscription.
     */
    public void onAttached() {
        if (messageDisposable == null) {
            messageDisposable = IMPublicRoomMessageManager.get().getPublicRoomMsgFlowable()
                    .subscribe(this::onMessagesReceived, Throwable::printStackTrace);
        }
    }

    /**
     * Set true when scrolling stops at the end or the tip is tapped, and false while dragging or
     * settling.
     */
    boolean isNotScrollingAndBottom = false;

    /**
     * Binds each message to list_item_public_chatrrom_msg. A row is visible only for a custom
     * attachment whose first value is 15 (public chat) or whose values are 64 and 2 (call-up). Any
     * other message hides the row's content.
     */
    static class MessageAdapter extends BaseQuickAdapter<IMRoomMessage, BaseViewHolder>
            implements View.OnClickListener {
        /**
         * Uid chosen by onClick for the member menu; it is kept as a field between clicks.
         */
        private String currentUid;

        MessageAdapter() {
            super(R.layout.list_item_public_chatrrom_msg);
        }

        @Override
        protected void convert(BaseViewHolder holder, IMRoomMessage imRoomMessage) {
            if (null == imRoomMessage)
                return;
            try {
                // The last adapter position gets a 15 dp bottom margin. Any other row has a
                // non-zero margin reset to 0, because recycled holders may still carry the margin
                // from when they were last. requestLayout is called only when the margin actually
                // changes.
                if (holder.getAdapterPosition() == this.getItemCount() - 1) {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                    layoutParams.bottomMargin = ScreenUtil.dip2px(15);
                    holder.itemView.requestLayout();
                } else {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                    if (layoutParams.bottomMargin != 0) {
                        layoutParams.bottomMargin = 0;
                        holder.itemView.requestLayout();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            View rlPublicRoomMsg = holder.getView(R.id.rlPublicMsg);
            ImageView ivAvatar = holder.getView(R.id.iv_user_icon_chat_room);
            TextView tvNickname = holder.getView(R.id.tv_user_nick_chat_room);

            TextView publicChatContent = holder.getView(R.id.tv_content_chat_room);
            // Every optional part is hidden first, since a recycled holder may still show call-up
            // views or content from its previous message; each branch then turns on only what it
            // uses.
            publicChatContent.setVisibility(View.GONE);

            TextView callUpMsg = holder.getView(R.id.tv_call_up_msg);
            callUpMsg.setVisibility(View.GONE);

            TextView tvEnterCallUpRoom = holder.getView(R.id.tv_enter_call_up_room);
            tvEnterCallUpRoom.setVisibility(View.GONE);

            ImageView ivCallUp = holder.getView(R.id.iv_call_up);
            ivCallUp.setVisibility(View.GONE);
            View blvDiv = holder.getView(R.id.blvDiv);
            blvDiv.setVisibility(View.GONE);

            LevelView level = holder.getView(R.id.level_chat_room);
            RelativeLayout rl_chat_bg = holder.getView(R.id.rl_content_chat_room_bg);
            ImageView ivNobleIcon = holder.getView(R.id.ivUserNobleMedal);

            {
                LinearLayout llGender = holder.getView(R.id.llGender);
                View vGender = holder.getView(R.id.vGender);
                TextView tvAge = holder.getView(R.id.tvAge);

                // The level badge height is set on every bind, before the message type is known.
                level.setLevelImageViewHeight(DisplayUtils.dip2px(mContext, 17));
                if (imRoomMessage != null && imRoomMessage.getAttachment() != null && imRoomMessage.getAttachment() instanceof CustomAttachment) {
                    CustomAttachment customAttachment = imRoomMessage.getAttachment();
                    String avatar = "";
                    String vipMedal = "";//贵族勋章
                    String userName = null;
                    // 15: 公屏聊天消息
                    if (customAttachment.getFirst() == 15) {
                        CustomAttachment attachment = imRoomMessage.getAttachment();
                        if (attachment instanceof PublicChatRoomAttachment) {
                            String publicMsg = ((PublicChatRoomAttachment) attachment).getMsg();
                            LogUtil.d("convert msg:" + publicMsg);
                            // An empty text hides the whole row and returns early, so this row's
                            // listeners and texts are not rebound.
                            if (TextUtils.isEmpty(publicMsg)) {
                                holder.getView(R.id.rlPublicMsg).setVisibility(View.GONE);
                                return;
                            }
                        }
                        // Visibility must be restored here, because a recycled holder may have
                        // been hidden by an earlier empty or unsupported message.
                        holder.getView(R.id.rlPublicMsg).setVisibility(View.VISIBLE);
                        publicChatContent.setVisibility(View.VISIBLE);
                        String msg;
                        String params = "";
                        //  avatar uid vipMedal nick charmLevel experLevel
                        int charmLevel = 0;
                        // The value -1 marks "not present in params" for experience level, age and
                        // gender; for experience level it triggers the fallback below. A missing
                        // charm level simply stays 0.
                        int experLevel = -1;
                        int age = -1;
                        int gender = -1;
                        // Starts as an empty response, so finalJson is never null even when the
                        // attachment is not a PublicChatRoomAttachment; clicks then fall back to
                        // the defaults in openUserInfoFromJson.
                        JsonResponse json = new JsonResponse();
                        if (attachment instanceof PublicChatRoomAttachment) {
                            msg = ((PublicChatRoomAttachment) attachment).getMsg();

                            params = ((PublicChatRoomAttachment) attachment).getParams();
                            json = JsonResponse.parse(params);
                            if (json.has("charmLevel")) {
                                charmLevel = json.getInt("charmLevel");

                            }
                            if (json.has("experLevel")) {
                                experLevel = json.getInt("experLevel");
                            }
                            if (json.has("avatar")) {
                                avatar = json.getString("avatar");
                            }

                            if (json.has("vipMedal")) {
                                vipMedal = json.getString("vipMedal");
                            }
                            userName = json.getString("nick", "我");
                            LogUtil.d("setPublicChatRoom", params + "");

                            if (json.has("gender"))
                                gender = json.getInt("gender");
                            if (json.has("age"))
                                age = json.getInt("age");
                            if (json.has("uid"))
                                json.getString("uid");
                        } else {
                            msg = "";
                        }

                        // A local copy that is never reassigned is needed, because the anonymous
                        // listeners below capture it.
                        JsonResponse finalJson = json;
                        ivAvatar.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mContext != null) {
                                    openUserInfoFromJson(mContext, finalJson);
                                }

                            }
                        });

                        rl_chat_bg.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mContext != null)
                                    openUserInfoFromJson(mContext, finalJson);

                            }
                        });

                        // If params carried no experience level, the sender's member record
                        // supplies it.
                        if (-1 == experLevel) {
                            experLevel = imRoomMessage.getImRoomMember().getExperLevel();
                        }

                        if (!TextUtils.isEmpty(vipMedal)) {
                            ivNobleIcon.setVisibility(View.VISIBLE);
                            ImageLoader.loadUrl(mContext, vipMedal, ivNobleIcon);
                        } else {
                            ivNobleIcon.setVisibility(View.GONE);
                        }

                        // The badge is hidden only when both levels are 0 or less. For example,
                        // experience 0 with charm 3 still shows the badge.
                        if (experLevel <= 0 && charmLevel <= 0) {
                            level.setVisibility(View.GONE);
                        } else {
                            level.setVisibility(View.VISIBLE);
                            level.setExperLevel(experLevel);
                            level.setCharmLevel(charmLevel);
                        }
                        ImageLoader.loadImageSafely(mContext, avatar, ivAvatar, R.drawable.ic_default_avator_circle);
                        tvNickname.setText(TextUtils.isEmpty(userName) ? "" : userName);
                        publicChatContent.setText(msg);
                        // An age of 0 or less (including the -1 default) hides the age and gender
                        // badge. Gender 1 selects the male style, and any other value, including a
                        // missing one, selects the female style.
                        if (age <= 0) {
                            llGender.setVisibility(View.GONE);
                        } else {
                            llGender.setVisibility(View.VISIBLE);
                            tvAge.setText(age + "");
                            if (gender == 1) {
                                //男
                                llGender.setSelected(true);
                                vGender.setBackgroundResource(R.drawable.ic_find_public_nanshi);
                            } else {
                                //女
                                llGender.setSelected(false);
                                vGender.setBackgroundResource(R.drawable.ic_find_public_nvshi);
                            }
                        }
                    } else if (customAttachment.getFirst() == 64 &&
                            customAttachment.getSecond() == 2) {
                        // 64/2: 召集令消息
                        rlPublicRoomMsg.setVisibility(View.VISIBLE);
                        callUpMsg.setVisibility(View.VISIBLE);
                        tvEnterCallUpRoom.setVisibility(View.VISIBLE);
                        ivCallUp.setVisibility(View.VISIBLE);
                        blvDiv.setVisibility(View.VISIBLE);
                        CustomAttachment callUpAttachment = imRoomMessage.getAttachment();
                        if (!(callUpAttachment instanceof CallUpAttachment)) {
                            rlPublicRoomMsg.setVisibility(View.GONE);
                            return;
                        }
                        CallUpAttachment callUpMsgAttchment = (CallUpAttachment) callUpAttachment;

                        int charmLevel = callUpMsgAttchment.getCharmLevel();

                        int experLevel = callUpMsgAttchment.getExperLevel();

                        CallUpBean callUpMessageData = callUpMsgAttchment.getDataInfo();

                        if (null == callUpMessageData) {
                            // 当前条目数据解析错误，则隐藏条目
                            rlPublicRoomMsg.setVisibility(View.GONE);
                            return;
                        }

                        avatar = callUpMessageData.getAvatar();
                        vipMedal = callUpMessageData.getVipMedal();
                        String nick = callUpMessageData.getNick();
                        int gender = callUpMessageData.getGender();
                        int age = callUpMessageData.getAge();
                        String msg = callUpMessageData.getMessage();
                        // These values are captured by the three click lambdas; each bind replaces
                        // the listeners, so a recycled row always enters the room of the message
                        // it now shows.
                        int callUpRoomType = callUpMessageData.getType();
                        long targetUid = callUpMessageData.getRoomUid();
                        long targetRoomId = callUpMessageData.getRoomId();

                        tvEnterCallUpRoom.setOnClickListener(v -> {
                            onCallUpRoomClick(targetRoomId, targetUid, callUpRoomType, v);
                        });

                        ivAvatar.setOnClickListener(v -> {
                            onCallUpIconClick(targetRoomId, targetUid, callUpRoomType, v);
                        });

                        rl_chat_bg.setOnClickListener(v -> {
                            onCallUpLayoutClick(targetRoomId, targetUid, callUpRoomType, v);
                        });

                        // Same fallback as the public chat branch: an experience level of -1 is
                        // taken from the sender's member record.
                        if (-1 == experLevel) {
                            experLevel = imRoomMessage.getImRoomMember().getExperLevel();
                        }

                        if (!TextUtils.isEmpty(vipMedal)) {
                            ivNobleIcon.setVisibility(View.VISIBLE);
                            ImageLoader.loadUrl(mContext, vipMedal, ivNobleIcon);
                        } else {
                            ivNobleIcon.setVisibility(View.GONE);
                        }

                        if (experLevel <= 0 && charmLevel <= 0) {
                            level.setVisibility(View.GONE);
                        } else {
                            level.setVisibility(View.VISIBLE);
                            level.setExperLevel(experLevel);
                            level.setCharmLevel(charmLevel);
                        }

                        ImageLoader.loadImageSafely(mContext, avatar, ivAvatar, R.drawable.ic_default_avator_circle);
                        tvNickname.setText(TextUtils.isEmpty(nick) ? "" : nick);
                        callUpMsg.setText(msg);
                        if (age <= 0) {
                            llGender.setVisibility(View.GONE);
                        } else {
                            llGender.setVisibility(View.VISIBLE);
                            tvAge.setText(age + "");
                            if (gender == 1) {
                                //男
                                llGender.setSelected(true);
                                vGender.setBackgroundResource(R.drawable.ic_find_public_nanshi);
                            } else {
                                //女
                                llGender.setSelected(false);
                                vGender.setBackgroundResource(R.drawable.ic_find_public_nvshi);
                            }
                        }
                    } else {
                        // Custom messages of any other type produce an empty row rather than being
                        // removed from the data.
                        holder.getView(R.id.rlPublicMsg).setVisibility(View.GONE);
                    }
                } else {
                    holder.getView(R.id.rlPublicMsg).setVisibility(View.GONE);
                }
            }
        }

        /**
         * Expects the clicked view's tag to be a ChatRoomMessage. Tip messages are ignored; text
         * and notification messages use the sender account. For custom messages, first value 3
         * uses the gift receiver, 12 the multi-gift receiver, and 2 the room tip uid.
         */
        @Override
        public void onClick(View view) {
            ChatRoomMessage message = (ChatRoomMessage) view.getTag();
            if (message.getMsgType() == MsgTypeEnum.tip) {

                //TODO 暂不响应，
                return;
            } else if (message.getMsgType() == MsgTypeEnum.text) {
                currentUid = message.getFromAccount();
            } else if (message.getMsgType() == MsgTypeEnum.notification) {
                currentUid = message.getFromAccount();
            } else if (message.getMsgType() == MsgTypeEnum.custom) {
                CustomAttachment attachment = (CustomAttachment) message.getAttachment();
                // 3: 礼物, 12: 多人礼物, 2: 房间提示
                if (attachment.getFirst() == 3) {
                    GiftReceiveInfo giftRecieveInfo = ((GiftAttachment) attachment).getGiftRecieveInfo();
                    if (giftRecieveInfo != null) {
                        currentUid = giftRecieveInfo.getUid() + "";
                    }
                } else if (attachment.getFirst() == 12) {
                    currentUid = ((MultiGiftAttachment) attachment).getMultiGiftRecieveInfo().getUid() + "";
                } else if (attachment.getFirst() == 2) {
                    currentUid = ((RoomTipAttachment) attachment).getUid() + "";
                }
            }

            // With no uid, or no menu items from RoomMemberMenus, no dialog is shown.
            if (TextUtils.isEmpty(currentUid)) {
                return;
            }
            List<DialogButton> dialogButtonList = new ArrayList<>();
            List<DialogButton> dialogButtons = RoomMemberMenus.buildMenuItems(mContext, currentUid);
            if (dialogButtons == null) {
                return;
            }
            dialogButtonList.addAll(dialogButtons);
            ((BaseMvpActivity) mContext).getDialogManager().showBottomListDialog(dialogButtonList, mContext.getString(R.string.cancel));
        }

        /**
         * Room entry through RoomEntryService happens first, using the room owner's uid and type.
         * A room id of 0 returns right after that, so the convene request and the analytics event
         * are sent only for a non-zero room id. The convene request's outcome is only logged, and
         * nothing happens at all without a context.
         */
        private void enterCallUpRoom(long targetRoomId, long targetUid, int callUpRoomType) {
            if (null != mContext) {
                RoomEntryService.getInstance().enterRoom(mContext, targetUid, callUpRoomType);

                if (0 == targetRoomId) {
                    return;
                }

                new IMRoomModel().inRoomFromConvene(targetRoomId, new RequestCallback2<String>() {
                    @Override
                    public void onSuccess(String message, String data) {
                        LogUtil.d("callUpMsgClick-->inRoomFromConvene-->onSuccess" + " message:" + message);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        LogUtil.d("callUpMsgClick-->inRoomFromConvene-->onFailure" + " msg:" + msg + " code:" + code);
                    }
                });
                EventTracker.getInstance().onEvent(mContext,
                        "broadcast_call_up_msg_click", UserStatsHelper.getInstance().getStatParams(mContext));
            }
        }

        /**
         * The enter button, the avatar and the content background all lead to the same room entry;
         * the view argument is not used.
         */
        void onCallUpRoomClick(long targetRoomId, long targetUid, int callUpRoomType, View view) {
            enterCallUpRoom(targetRoomId, targetUid, callUpRoomType);
        }

        void onCallUpIconClick(long targetRoomId, long targetUid, int callUpRoomType, View view) {
            enterCallUpRoom(targetRoomId, targetUid, callUpRoomType);
        }

        void onCallUpLayoutClick(long targetRoomId, long targetUid, int callUpRoomType, View view) {

            enterCallUpRoom(targetRoomId, targetUid, callUpRoomType);
        }

        /**
         * Each key is optional: a missing one leaves 0 or false, and isInvisible counts only when
         * its value is 1. The id that RoomStyleHelper.getDisplayId derives from these values is
         * the one opened in UserInfoActivity, using the adapter's mContext.
         */
        private void openUserInfoFromJson(Context context, JsonResponse json) {
            boolean isInvisible = false;
            long invisibleUid = 0;
            if (json.has("isInvisible")) {
                isInvisible = (json.getInt("isInvisible") == 1);
            }
            if (json.has("invisibleUid")) {
                invisibleUid = json.getLong("invisibleUid");
            }
            long uid = 0;
            if (json.has("uid")) {
                uid = json.getLong("uid");
            }
            int vipId = 0;
            if (json.has("vipId")) {
                vipId = json.getInt("vipId");
            }
            int vipDate = 0;
            if (json.has("vipDate")) {
                vipDate = json.getInt("vipDate");
            }

            long displayUid = RoomStyleHelper.getDisplayId(vipId, vipDate, isInvisible, invisibleUid, uid);
            UserInfoActivity.start(mContext, displayUid);
        }
    }

    private TextView getBottomTipView() {
        return bottomTipView;
    }


    /**
     * The list counts as at its end when the visible extent plus the offset reaches the full
     * range. For example, range 2000 with extent 800 and offset 1200 gives 2000 >= 2000, which is
     * true; an offset of 1150 gives false. Before the RecyclerView exists the answer is false.
     */
    public boolean isSlideToBottom() {
        if (recyclerView == null) return false;
        int cvsExtent = recyclerView.computeVerticalScrollExtent();
        int cvsOffset = recyclerView.computeVerticalScrollOffset();
        int cvsRange = recyclerView.computeVerticalScrollRange();
        boolean slideToBottom = cvsExtent + cvsOffset >= cvsRange;
        LogUtil.d("isSlideToBottom cvsExtent:" + cvsExtent
                + ",cvsOffset:" + cvsOffset
                + ",cvsRange:" + cvsRange
                + ",slideToBottom:" + slideToBottom);
        return slideToBottom;
    }

    /**
     * The message subscription lives exactly as long as the window attachment, so a detached view
     * stops receiving batches.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtil.d("onAttachedToWindow");
        onAttached();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.d("onDetachedFromWindow");
        onDetached();
    }

    /**
     * Any exception while removing headers is printed and swallowed.
     */
    public void removeHeaderView() {
        try {
            adapter.removeAllHeaderView();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Earlier headers are removed first, so this method leaves exactly one header; a header also
     * shifts adapter positions by one relative to the message data.
     */
    public void setHeaderView(View headerView) {
        removeHeaderView();
        adapter.addHeaderView(headerView);
    }
}
