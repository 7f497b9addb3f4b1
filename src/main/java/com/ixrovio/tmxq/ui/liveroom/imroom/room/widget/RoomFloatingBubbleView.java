/*
 * Shows a sliding notification bubble for three kinds of room message: attachments with
 * first/second values 30/30, 33/2 and 49/3. An observer on the "RoomEvent" bus, registered on
 * attach when the context is an AppCompatActivity, passes events to handleRoomEvent, which filters
 * and queues messages and calls scheduleNext. scheduleNext posts playNext to bgImage, and playNext
 * polls one message and hands it to a show method that fills the views and starts a 3-second
 * slide. The shared playing flag keeps one bubble on screen at a time. When the slide ends, or a
 * message is skipped, the flag clears and the next message is scheduled. Detaching or switching
 * rooms clears the queue.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import android.content.Context;
import com.ixrovio.tmxq.utils.NickUtils;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.pelridor.xchat_core.flow.FlowBus;
import com.pelridor.xchat_core.im.avroom.IAVRoomCoreClient;
import com.pelridor.xchat_core.im.custom.bean.BosonFriendUpMicAnimAttachment;
import com.pelridor.xchat_core.im.custom.bean.DetonateGiftAttachment;
import com.pelridor.xchat_core.im.custom.bean.LoverUpMicAnimAttachment;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomMessageManager;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMessage;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoader;
import com.ixrovio.tmxq.widget.CircleImageView;

import java.util.concurrent.ConcurrentLinkedQueue;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 房间浮动气泡消息
 */
public class RoomFloatingBubbleView extends RelativeLayout {

    /** 背景,头像，iconimage,文字 */
    private ImageView bgImage, iconImage;
    private CircleImageView headAvatar;
    private TextView contentText;
    /**
     * FIFO of messages waiting to be shown.
     */
    private ConcurrentLinkedQueue<IMRoomMessage> messageQueue;
    /**
     * True while a bubble is sliding in; cleared when the slide ends or when a message is skipped.
     */
    private boolean playing = false;
    /** Set once the event observer is registered, so a reattach does not add another one. */
    private boolean observing = false;

    public RoomFloatingBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Only event code 80 is handled. Attachments of 30/30 pass an extra room-type and tol check;
     * all other attachments are queued as is and sorted out in playNext.
     */
    private void handleRoomEvent(IMRoomEvent imRoomEvent) {
        if(imRoomEvent.getEvent() == 80){
            LogUtil.d("ROOM_FLOATING_BUBBL_NOTIFY 是否主线程："+ IMRoomMessageManager.isMainThread());
            RoomInfo roominfo = RoomDataManager.get().getCurrentRoomInfo();
            IMRoomMessage roomMessage = imRoomEvent.getIMRoomMessage();
            //情侣上麦
            if((roomMessage.getAttachment().getFirst() == 30 &&
                    roomMessage.getAttachment().getSecond() == 30)){
                LoverUpMicAnimAttachment attachment = (LoverUpMicAnimAttachment) roomMessage.getAttachment();
                // Accepted if the current room exists with a type other than 5, or if tol lies in
                // [0, 1000000). For example, room type 5 with tol 2000000 is dropped, while no
                // room info with tol 500 is queued.
                if((roominfo != null && roominfo.getType() != 5) ||
                        (attachment != null && attachment.getTol() < 1000000 && attachment.getTol() >= 0)){
                    messageQueue.offer(roomMessage);
                    scheduleNext();
                }
            }else {
                messageQueue.offer(roomMessage);
                scheduleNext();
            }
        }
    }



    /**
     * 波霓亲友上麦动画
     */
    private void showBosonFriendAnim(BosonFriendUpMicAnimAttachment attachment){
        // Without a context, playing is reset and nothing is shown; since playing is then false,
        // playNext schedules the next message.
        if(getContext() == null){
            playing = false;
            return;
        }
        iconImage.setVisibility(VISIBLE);
        headAvatar.setVisibility(GONE);
        // The level sets both the icon and the background image.
        setBosonFriendBackId(attachment.getBosonFriendLevel());
        // Each nickname is passed to NickUtils.truncateNickname with a limit of 4 before being
        // placed in the HTML string resource.
        String firstNick = NickUtils.truncateNickname(getContext(),attachment.getFirstNick(),4);
        String secondNick = NickUtils.truncateNickname(getContext(), attachment.getSecondNick(), 4);
        contentText.setText(Html.fromHtml(getContext().getString(R.string.room_bosonfriend_anim_tips,
                attachment.getBosonFriendLevelName(), firstNick, secondNick)));
        setVisibility(VISIBLE);
        startSlideAnim();
    }


    /**
     * Inflates the bubble layout into this view, caches its children and creates the queue before
     * any event can arrive.
     */
    private void initView(Context context) {
        inflate(context, R.layout.view_floating_bubble, this);
        bgImage = findViewById(R.id.iv_floating_bubble_bg);
        headAvatar = findViewById(R.id.civ_floating_bubble_head);
        iconImage = findViewById(R.id.iv_floating_bubble_icon);
        contentText = findViewById(R.id.tv_floating_bubble_content);
        messageQueue = new ConcurrentLinkedQueue<>();
    }

    /**
     * 礼物全服提醒点击直接进入到对应的房间
     *
     */
    private void onDetonateClick(DetonateGiftAttachment attachment, View view) {
        RoomInfo currentRoomInfo = RoomDataManager.get().getCurrentRoomInfo();
        boolean isDiff = currentRoomInfo != null && (currentRoomInfo.getUid() != attachment.getRoomUid() ||
                currentRoomInfo.getType() != attachment.getRoomType());
        //只有当前是不同的房间的时候才执行切换操作
        if (isDiff) {
            CoreNotifier.notifyClients(IAVRoomCoreClient.class,
                    "switchOtherRoom",
                    attachment.getRoomUid(),
                    attachment.getRoomType(),
                    attachment.getRoomTitle());
            // Pending bubbles from the old room are dropped after the switch request.
            clearQueue();
        }
    }

    /**
     * 播放下一个
     */
    private void playNext() {
        // A message that is skipped without a slide resets the flag, and the next item is then
        // scheduled at once. After a shown bubble, the finished slide schedules the next item.
        if (!playing) {
            // Set before dispatch so each show method can clear it when it shows nothing, which
            // the check after the switch relies on.
            playing = true;
            if (messageQueue != null && !messageQueue.isEmpty()) {
                IMRoomMessage roomMessage = messageQueue.poll();
                if (roomMessage != null && roomMessage.getAttachment() != null) {
                    // Each case first checks the second value and casts the attachment to that
                    // kind's class; any mismatch clears playing.
                    switch (roomMessage.getAttachment().getFirst()) {
                        case 30:
                            if (roomMessage.getAttachment().getSecond() == 30) {
                                //情侣上麦动画播放
                                showLoverAnim((LoverUpMicAnimAttachment) roomMessage.getAttachment());
                            }else{
                                playing = false;
                            }
                            break;
                        case 33:
                            if (roomMessage.getAttachment().getSecond() == 2) {
                                //礼物引爆全服提醒
                                showDetonateAnim((DetonateGiftAttachment) roomMessage.getAttachment());
                            }else{
                                playing = false;
                            }
                            break;
                        case 49:
                            if(roomMessage.getAttachment().getSecond() == 3){
                                showBosonFriendAnim((BosonFriendUpMicAnimAttachment) roomMessage.getAttachment());
                            }else {
                                playing = false;
                            }
                            break;
                        default:
                            playing = false;
                            break;
                    }
                    // A skipped message shows nothing, so the next one is scheduled through a post
                    // instead of waiting for a slide end.
                    if (!playing) {
                        scheduleNext();
                    }
                } else {
                    // A null message or attachment ends the pass with playing cleared and any
                    // running animation stopped.
                    playing = false;
                    clearAnimation();
                }
            } else {
                playing = false;
                clearAnimation();
            }
        }
    }

    /**
     * 显示情侣上麦动画提示信息
     */
    private void showLoverAnim(LoverUpMicAnimAttachment attachment) {
        // Same fallback as showBosonFriendAnim: without a context, playing clears and playNext
        // schedules the next message.
        if(getContext() == null){
            playing = false;
            return;
        }
        bgImage.setImageResource(R.mipmap.bg_room_lover_up_mic);
        iconImage.setImageResource(R.mipmap.icon_room_lover_up_mic);
        iconImage.setVisibility(VISIBLE);
        headAvatar.setVisibility(GONE);
        // Nicknames are truncated with a limit of 4, as for the boson-friend bubble.
        String firstNick = NickUtils.truncateNickname(getContext(),attachment.getFirstNick(),4);
        String secondNick = NickUtils.truncateNickname(getContext(), attachment.getSecondNick(), 4);
        contentText.setText(Html.fromHtml(getContext().getString(R.string.room_lover_anim_tips, firstNick, secondNick)));
        setVisibility(VISIBLE);
        startSlideAnim();
    }

    /**
     * 显示礼物引爆全服提示信息
     */
    private void showDetonateAnim(DetonateGiftAttachment attachment) {
        // The notice needs a context plus a non-empty avatar and nickname; otherwise playing is
        // cleared and playNext schedules the next message.
        if (getContext() != null && !TextUtils.isEmpty(attachment.getDetonatingAvatar()) && !TextUtils.isEmpty(attachment.getDetonatingNick())) {
            bgImage.setImageResource(R.mipmap.icon_gift_detonate_full_server_notify);
            iconImage.setVisibility(GONE);
            headAvatar.setVisibility(VISIBLE);
            headAvatar.setBorderColor(0xFFA98ACE);
            headAvatar.setBorderWidth(1);
            ImageLoader.loadUrlWithPlaceholder(getContext(), StringUtils3.isNotEmpty(attachment.getDetonatingAvatar())? attachment.getDetonatingAvatar() : "", headAvatar, R.drawable.ic_default_avatar);
            String nick = NickUtils.truncateNickname(getContext(), attachment.getDetonatingNick(), 6);
            // A missing gift name is shown as "xxx".
            String giftName = StringUtils3.isEmpty(attachment.getDetonatingGiftName()) ? "xxx" : attachment.getDetonatingGiftName();
            contentText.setText(Html.fromHtml(getContext().getResources().getString(R.string.room_detonate_gift_notify, nick, giftName)));
            // Tapping the background can switch to the room named in this notice.
            bgImage.setOnClickListener(v -> onDetonateClick(attachment, v));
            setVisibility(VISIBLE);
            startSlideAnim();
        }else{
            playing = false;
        }
    }

    /**
     * 开始滑动动画
     */
    private void startSlideAnim() {
        // Slides the bubble in from one full width to the left of its place to its resting
        // position over 3000 ms, decelerating, and holds no separate display period after that.
        LogUtil.d("开始播放动画");
        TranslateAnimation inAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        inAnimation.setInterpolator(new DecelerateInterpolator());
        inAnimation.setDuration(3 * 1000);
        inAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                playing = false;
                setVisibility(GONE);
                scheduleNext();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(inAnimation);
    }


    /**
     * 清除队列
     */
    public void clearQueue() {
        if (messageQueue != null && !messageQueue.isEmpty()) {
            messageQueue.clear();
        }
        clearAnimation();
    }

    /**
     * 通知开始播放
     */
    public void scheduleNext() {
        // Posting defers playNext to a later main-thread pass, so the event callback or animation
        // end returns first and a run of skipped messages does not recurse.
        if (bgImage != null) {
            bgImage.post(this::playNext);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(!observing && getContext() instanceof AppCompatActivity){
            observing = true;
            FlowBus.getInstance().<IMRoomEvent>with("RoomEvent").observe((AppCompatActivity) getContext(), new Function1<IMRoomEvent, Unit>() {
                @Override
                public Unit invoke(IMRoomEvent it) {
                    RoomFloatingBubbleView.this.handleRoomEvent(it);
                    return null;
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearQueue();
    }

    /**
     * Levels 1 to 5 each select a matching icon and background, and any other value keeps the
     * level-1 defaults; for example, level 7 shows head_1 and bg_1.
     */
    public void setBosonFriendBackId(int level){
        int headId = R.drawable.ic_bf_upmicro_head_1;
        int bgImageId = R.drawable.ic_bf_upmicro_bg_1;
        switch (level){
            case 1:
                headId = R.drawable.ic_bf_upmicro_head_1;
                bgImageId = R.drawable.ic_bf_upmicro_bg_1;
                break;
            case 2:
                headId = R.drawable.ic_bf_upmicro_head_2;
                bgImageId = R.drawable.ic_bf_upmicro_bg_2;
                break;
            case 3:
                headId = R.drawable.ic_bf_upmicro_head_3;
                bgImageId = R.drawable.ic_bf_upmicro_bg_3;
                break;
            case 4:
                headId = R.drawable.ic_bf_upmicro_head_4;
                bgImageId = R.drawable.ic_bf_upmicro_bg_4;
                break;
            case 5:
                headId = R.drawable.ic_bf_upmicro_head_5;
                bgImageId = R.drawable.ic_bf_upmicro_bg_5;
                break;
        }
        iconImage.setImageResource(headId);
        bgImage.setImageResource(bgImageId);
    }
}
