/*
 * Shows incoming room gifts as a banner that slides in, stays for a fixed time and slides out, and
 * can play an SVGA animation and a gift sound on top of it. startGiftEffect fills the banner and
 * picks a style level from the gift's total price, then schedules the slide-out through a Handler
 * message. SVGA playback either decodes a URL, or decodes an asset for queued blind-date results,
 * into playSvgaAnim. For gift id 126 the animation waits until both avatar bitmaps have loaded
 * through Glide targets. The onFinished callback clears the shared playback state, advances the
 * blind-date queue and tells the registered GiftEffectListener, while flags such as
 * isEffectRunning and isBlindDatePlaying keep a new effect from starting over one already running.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.gift.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qualerix.library_utils.log.LogUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.bugly.crashreport.BuglyLog;
import com.pelridor.erban.libcommon.coremanager.CoreEventBus;
import com.pelridor.erban.libcommon.ex.SVGPlayException;
import com.pelridor.erban.libcommon.utils.NetworkUtils;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.NumberUtils;
import com.pelridor.erban.libcommon.utils.ScreenUtil2;
import com.pelridor.erban.libcommon.utils.StringUtils2;
import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.pelridor.erban.libcommon.utils.file.FileUtil;
import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.gift.GiftReceiveInfo;
import com.pelridor.xchat_core.gift.IGiftCore;
import com.pelridor.xchat_core.im.avroom.IAVRoomCoreClient;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.room.blinddate.BlindDateResultBean;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.CommonUtils;
import com.ixrovio.tmxq.utils.GlideImageUtils;
import com.ixrovio.tmxq.widget.RecycledImageView;
import com.ixrovio.tmxq.widget.magicindicator.util.UIUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class GiftEffectView extends RelativeLayout implements SVGACallback {

    private final String TAG = GiftEffectView.class.getSimpleName();

    /**
     * Turns delayed messages into UI actions on the view. Holding the view through a WeakReference
     * means a pending delayed message does not keep a detached view reachable.
     */
    private static class GiftEffectHandler extends Handler {
        private final WeakReference<GiftEffectView> viewRef;

        public GiftEffectHandler(GiftEffectView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The view may have been collected before a delayed message arrives, in which case the
            // message is dropped.
            if (viewRef == null || viewRef.get() == null) {
                return;
            }
            switch (msg.what) {
                // Posted by startGiftEffect and startLotteryBoxGiftEffect once the banner's
                // display time has passed.
                case 0:
                    viewRef.get().slideOutAndHide();
                    break;
                case 1:
                    // Posted by enqueueSvgaEffect; a missing "svga" key reads as an empty string,
                    // so nothing plays.
                    String svga = msg.getData().getString("svga", "");
                    if (StringUtils3.isNotEmpty(svga)) {
                        viewRef.get().playGiftSvgaFromUrl(0, svga, null, null);
                    }
                    break;
            }
        }
    }

    private GiftEffectHandler handler;
    /**
     * 礼物效果布局
     **/
    private RelativeLayout containerLayout;
    private RecycledImageView backgroundImage;
    private RecycledImageView giftImage;
    private RecycledImageView benefactorAvatar;
    private RecycledImageView receiverAvatar;
    private TextView benefactorNick;
    private TextView receiverNick;
    private TextView giftNumber;
    private TextView giftName;
    private SVGAImageView svgaImageView;
    private View clickJumpRoom;
    private RelativeLayout giftLightContainer;
    private LinearLayout benefactorContainer;
    private TextView giveText;
    private LinearLayout receiverContainer;
    /**
     * 礼物音效播放器
     **/
    public GiftVoicePlayer voicePlayer = new GiftVoicePlayer();
    /**
     * Player for the audio files the SVGA parser reports for a URL animation; it is replaced on
     * each report and released on detach.
     */
    private GiftVoicePlayer preloadedPlayer;
    /**
     * 礼物效果listener
     **/
    private GiftEffectListener giftEffectListener;
    /**
     * 动画显示本身持续的时间
     */
    private int displayDurationMs = 7500;
    private Animation lightRotateAnimation;
    /**
     * Set while a banner effect is showing; startGiftEffect refuses new gifts while it, or the
     * SVGA view, is busy.
     */
    private boolean isEffectRunning;
    /**
     * Created on the first URL playback and reused for every later one.
     */
    private SVGAParser svgaParser;

    /**
     * Backdrop shown behind non-126 SVGA animations and hidden again in onFinished.
     */
    public View svgaImageViewBg;

    /**
     * Sender and receiver names drawn into the avatar animation; they are drawn only when both are
     * non-empty.
     */
    private String leftNameText;
    private String rightNameText;

    /**
     * Set by enqueueSvgaEffect so that the next playGiftSvgaFromUrl call skips the room's
     * gift-effect limit check; playGiftSvgaFromUrl clears it once it proceeds.
     */
    private boolean isSvgaRequested;

    /**
     * Circle-cropped avatars filled in by the two Glide targets; playSvgaAnim nulls both before
     * each avatar animation.
     */
    private Bitmap benefactorBitmap;
    private Bitmap receiverBitmap;
    /**
     * Decoded animation waiting for its avatars. It is non-null only between playSvgaAnim and
     * onFinished or clearEffect.
     */
    private SVGAVideoEntity svgaEntity;

    /**
     * Glide target for the sender avatar: it stores the bitmap, then tries to start playback,
     * which only goes ahead once the receiver bitmap has also arrived.
     */
    private SimpleTarget benefactorAvatarTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            benefactorBitmap = resource;
            LogUtil.d("simpleTarget1-onResourceReady1");
            playSvgaWithAvatars();
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            // If the avatar cannot load while an animation is pending, the run ends through
            // onFinished, so the queue moves on instead of waiting for a bitmap that will never
            // come.
            if (svgaEntity != null) {
                GiftEffectView.this.onFinished();
            }
        }
    };

    private SimpleTarget receiverAvatarTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            receiverBitmap = resource;
            LogUtil.d("simpleTarget2-onResourceReady2");
            playSvgaWithAvatars();
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            if (svgaEntity != null) {
                GiftEffectView.this.onFinished();
            }
        }
    };

    /**
     * Time the latest URL decode began, used to measure how long loading took.
     */
    private long loadStartTime;

    /**
     * Starts the avatar animation once all three inputs are ready. Each Glide target calls it, so
     * whichever bitmap arrives second triggers playback. For example, if the sender image loads
     * first, the call returns early, and the receiver's later callback plays it.
     */
    private void playSvgaWithAvatars() {
        LogUtil.d("loadCircleBitmapToSVGAAnim");
        // Until both bitmaps and the decoded entity exist, there is nothing to play yet.
        if (receiverBitmap == null || benefactorBitmap == null
                || svgaEntity == null) {
            return;
        }
        LogUtil.d("loadCircleBitmapToSVGAAnim —— play");
        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
        SVGADrawable drawable = new SVGADrawable(svgaEntity, dynamicEntity);
        svgaImageView.setImageDrawable(drawable);
        SVGADynamicEntity dynamicItem = drawable.getDynamicItem();
        // Places each avatar into its named image slot of the animation.
        dynamicItem.setDynamicImage(benefactorBitmap, "img_21");
        dynamicItem.setDynamicImage(receiverBitmap, "img_298");
        // Names are optional; when either is empty, the animation plays with avatars only.
        if (StringUtils3.isNotEmpty(leftNameText) &&
                StringUtils3.isNotEmpty(rightNameText)) {
            TextPaint textPaint = new TextPaint();
            // TextPaint sizes are in pixels, so this value is not scaled by screen density.
            textPaint.setTextSize(15);        //设置字体大小
            textPaint.setColor(Color.WHITE);
            dynamicItem.setDynamicText(StringUtils2.limitLength(svgaImageView.getContext(), leftNameText, 4), textPaint, "img_300");
            dynamicItem.setDynamicText(StringUtils2.limitLength(svgaImageView.getContext(), rightNameText, 4), textPaint, "img_31");
        }
        // Plays once, because initViews set the loop count to 1; the end is reported to
        // onFinished.
        svgaImageView.startAnimation();
    }

    public GiftEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Inflates the banner layout into this view, creates the Handler, and looks up every child
     * view the effects touch.
     */
    private void initViews(Context context) {
        View root = inflate(context, R.layout.layout_gift_effect, this);
        handler = new GiftEffectHandler(this);

        containerLayout = root.findViewById(R.id.container);
        backgroundImage = root.findViewById(R.id.img_bg);
        RecycledImageView giftLightBgImg = findViewById(R.id.gift_light_bg);
        giftImage = root.findViewById(R.id.gift_img);
        benefactorAvatar = root.findViewById(R.id.benefactor_avatar);
        receiverAvatar = root.findViewById(R.id.receiver_avatar);
        benefactorNick = root.findViewById(R.id.benefactor_nick);
        receiverNick = root.findViewById(R.id.receiver_nick);
        giftNumber = root.findViewById(R.id.gift_number);
        giftName = root.findViewById(R.id.gift_name);
        svgaImageView = findViewById(R.id.svga_imageview);
        clickJumpRoom = findViewById(R.id.click_jump_room);
        giftLightContainer = root.findViewById(R.id.gift_light_container);
        benefactorContainer = root.findViewById(R.id.benefactor_container);
        giveText = root.findViewById(R.id.give_text);
        receiverContainer = root.findViewById(R.id.receiver_container);
        svgaImageView.setCallback(this);
        // One loop per play, with the last frame cleared after it stops, so each animation ends by
        // firing onFinished and leaves no frame behind.
        svgaImageView.setClearsAfterStop(true);
        svgaImageView.setLoops(1);
        svgaImageViewBg = findViewById(R.id.svga_imageview_bg);
        isBlindDatePlaying = false;
    }

    /**
     * True from the moment a blind-date result starts loading until its animation finishes or
     * fails. While it is set, URL animations and svga requests are refused.
     */
    private boolean isBlindDatePlaying;
    /**
     * Created on the first enqueue and set back to null on detach, so it must be null-checked
     * before use.
     */
    private ConcurrentLinkedQueue<BlindDateResultBean> blindDateQueue;

    /**
     * Shows a decoded animation. Gift 126 waits for two avatar bitmaps and may overlay names. Any
     * other gift id plays at once over a fading backdrop.
     */
    private void playSvgaAnim(@NonNull SVGAVideoEntity svgaVideoEntity, int giftId,
                              String avatar, int gender,
                              String targetAvatar, int targetGender, String leftName,
                              String rightName, boolean setClick) {
        LogUtil.d("loadSvgaAnim-giftId:" + giftId
                + " avatar:" + avatar + " targetAvatar:" + targetAvatar);
        // Resets the avatar inputs, so a bitmap left over from the previous run cannot start this
        // one before its own avatars arrive.
        svgaEntity = svgaVideoEntity;
        benefactorBitmap = null;
        receiverBitmap = null;
        leftNameText = leftName;
        rightNameText = rightName;
        com.opensource.svgaplayer.utils.log.SVGALogger.setLogEnabled(true);
        svgaImageView.setVisibility(VISIBLE);
        // Without a network the avatars cannot load, so the blind-date flag is cleared and nothing
        // plays.
        if (giftId == 126) {
            if (svgaImageView == null || !NetworkUtils.isNetworkAvailable(svgaImageView.getContext())) {
                isBlindDatePlaying = false;
                return;
            }
            // Blind-date plays draw a 1dp border whose color depends on gender, with gender 1
            // picking the first color. URL plays get plain circles.
            if (setClick) {
                GlideImageUtils.loadBorderedCircleBitmap(svgaImageView.getContext(), avatar, benefactorAvatarTarget, DensityUtils.dip2px(svgaImageView.getContext(), 1f), gender == 1 ? 0xFF92D2FF : 0xFFFF8DB2);
                GlideImageUtils.loadBorderedCircleBitmap(svgaImageView.getContext(), targetAvatar, receiverAvatarTarget, DensityUtils.dip2px(svgaImageView.getContext(), 1f),
                        targetGender == 1 ? 0xFF92D2FF : 0xFFFF8DB2);
            } else {
                GlideImageUtils.loadCircleBitmap(svgaImageView.getContext(), avatar, benefactorAvatarTarget);
                GlideImageUtils.loadCircleBitmap(svgaImageView.getContext(), targetAvatar, receiverAvatarTarget);
            }
        } else {
            // Plain animations need no dynamic content and start immediately.
            SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
            svgaImageView.setImageDrawable(drawable);
            svgaImageView.startAnimation();
            // Replaces this view as the SVGA callback with one that forwards only onFinished. The
            // replacement stays in place for later plays as well.
            svgaImageView.setCallback(new SVGACallback() {
                @Override
                public void onFinished() {
                    GiftEffectView.this.onFinished();
                }

                @Override
                public void onStep(int i, double v) {

                }

                @Override
                public void onRepeat() {

                }

                @Override
                public void onPause() {

                }


            });
            svgaImageViewBg.setVisibility(VISIBLE);
            // The backdrop fade runs over 800 ms and is built once, then restarted on each play.
            if (svgaBgFadeAnimator == null) {
                svgaBgFadeAnimator = ObjectAnimator.ofFloat(svgaImageViewBg,
                        "alpha", 0, 2).setDuration(800);
                svgaBgFadeAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            }
            svgaBgFadeAnimator.start();
        }
    }

    /**
     * Schedules an SVGA URL to play after 200 ms through Handler message 1. The request is dropped
     * if ride effects are limited, if a blind-date animation is playing, or if the room is in
     * auto-link mode.
     */
    public void enqueueSvgaEffect(String svga) {
        if (RoomDataManager.get().isLimitRideCarEffect()) {
            return;
        }
        if (isBlindDatePlaying) {
            return;
        }
        if (AvRoomDataManager.get().isAutoLink()) {
            return;
        }
        // Marks the next playback as explicitly requested, so that playGiftSvgaFromUrl lets it
        // through even when gift effects are limited.
        isSvgaRequested = true;
        Message msg = new Message();
        msg.what = 1;
        Bundle bundle = new Bundle();
        bundle.putString("svga", svga);
        msg.setData(bundle);
        handler.sendMessageDelayed(msg, 200);
    }

    /**
     * Adds a blind-date result to the queue; null results are ignored. Playback only starts when
     * playNextBlindDate or onFinished takes from the queue.
     */
    public void enqueueBlindDate(BlindDateResultBean bridge) {
        if (bridge == null) {
            return;
        }
        if (blindDateQueue == null) {
            blindDateQueue = new ConcurrentLinkedQueue<>();
        }
        blindDateQueue.offer(bridge);
    }

    /**
     * 清空队列中的动画
     */
    public void clearEffect() {
        // Drops every pending message, including any scheduled slide-out or svga request, before
        // tearing down.
        handler.removeMessages(0);
        handler.removeCallbacksAndMessages(null);
        svgaEntity = null;
        isBlindDatePlaying = false;
        // Reuses the detach teardown to empty the blind-date queue, release the voice players,
        // stop the SVGA view and cancel every animator.
        onDetachedFromWindow();
    }

    /**
     * 开始播放礼物动画
     */
    @SuppressLint("SetTextI18n")
    public void startGiftEffect(final GiftReceiveInfo giftReceiveInfo) {
        // Auto-link mode and a null info both skip the banner entirely, and so does an effect that
        // is still running.
        if (AvRoomDataManager.get().isAutoLink()) {
            return;
        }
        LogUtil.d("startGiftEffect giftRecieveInfo:" + giftReceiveInfo);
        if (null == giftReceiveInfo) {
            LogUtil.e("startGiftEffect giftRecieveInfo is null");
            return;
        }

        BuglyLog.d(TAG, "startGiftEffect-giftId:" + giftReceiveInfo.getGiftId());
        if (isEffectRunning || svgaImageView.isAnimating()) {
            return;
        }

        isEffectRunning = true;

        final GiftInfo giftInfo;
        // A positive real gift id takes priority over the plain gift id when looking up the gift
        // definition.
        if (giftReceiveInfo.getRealGiftId() > 0) {
            giftInfo = CoreEventBus.getCore(IGiftCore.class).findGiftInfoById(giftReceiveInfo.getRealGiftId());
        } else {
            giftInfo = CoreEventBus.getCore(IGiftCore.class).findGiftInfoById(giftReceiveInfo.getGiftId());
        }
        // An unknown gift leaves the view free again, so the next gift can start.
        isEffectRunning = null != giftInfo;
        if (null != giftInfo) {
            final String roomId = giftReceiveInfo.getRoomId();
            // A gift from another room makes the banner clickable, so the user can switch to that
            // room.
            if (!TextUtils.isEmpty(roomId)) {
                clickJumpRoom.setOnClickListener(v -> {
                    int roomType = giftReceiveInfo.getRoomType();
                    LogUtil.d("startGiftEffect", "roomId:" + roomId + " roomType:" + roomType);
                    // roomId 和 roomType 都相同时，说明是当前房间,不做跳转;
                    if (BaseRoomServiceScheduler.getCurrentRoomInfo() != null
                            && BaseRoomServiceScheduler.getCurrentRoomInfo().getUid() == NumberUtils.parseLongOrZero(roomId)
                            && roomType == BaseRoomServiceScheduler.getCurrentRoomInfo().getType()) {
                        LogUtil.d("startGiftEffect", "当前房间不做跳转");
                        return;
                    }
                    // Asks room clients to switch rooms. The check above skips this when the room
                    // uid and type both match the room the user is in.
                    CoreEventBus.notifyClients(IAVRoomCoreClient.class,
                            "switchOtherRoom", NumberUtils.parseLongOrZero(roomId), roomType, giftReceiveInfo.getRoomName());
                });
                giveText.setVisibility(VISIBLE);
                benefactorContainer.setVisibility(VISIBLE);
                receiverContainer.setVisibility(VISIBLE);
            } else {
                containerLayout.setOnClickListener(null);
                benefactorContainer.setVisibility(VISIBLE);
                receiverContainer.setVisibility(VISIBLE);
            }
            //礼物赠送者头像
            GlideImageUtils.loadAvatar(benefactorAvatar.getContext(), giftReceiveInfo.getAvatar(), benefactorAvatar, 2, -1);
            GlideImageUtils.loadSlimImage(giftImage.getContext(), giftInfo.getGiftUrl(), giftImage);
            benefactorNick.setText(giftReceiveInfo.getNick());
            giftNumber.setText("x" + giftReceiveInfo.getGiftNum());
            CommonUtils.setGiftName(getContext(), giftInfo, giftName);
            containerLayout.setVisibility(VISIBLE);
            // When the avatar or nick is missing, the receiver side shows the app icon and the
            // all-mic label.
            if (StringUtil.isEmpty(giftReceiveInfo.getTargetAvatar()) || StringUtil.isEmpty(giftReceiveInfo.getNick())) {
                GlideImageUtils.loadResourceCircleBorder(receiverAvatar.getContext(), R.mipmap.ic_launcher_offic, receiverAvatar, 2, -1);

                receiverNick.setText(R.string.all_mic);
            } else {
                //礼物接收者头像
                GlideImageUtils.loadAvatar(receiverAvatar.getContext(), giftReceiveInfo.getTargetAvatar(), receiverAvatar, 2, -1);
                receiverNick.setText(giftReceiveInfo.getTargetNick());
            }

            if (lightRotateAnimation == null) {
                lightRotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.light_bg_rotate_anim);
                LinearInterpolator linearInterpolator = new LinearInterpolator();
                lightRotateAnimation.setInterpolator(linearInterpolator);
            }

            // Slides the banner in from 400dp off the left edge while it fades in; both animators
            // are built once and restarted each time.
            float outOfScreenX = -UIUtil.dip2px(getContext(), 400);
            if (slideInAnimator == null) {
                slideInAnimator = ObjectAnimator.ofFloat(containerLayout, "translationX", outOfScreenX, 0).setDuration(500);
                slideInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            }
            slideInAnimator.start();

            if (fadeInAnimator == null) {
                fadeInAnimator = ObjectAnimator.ofFloat(containerLayout,
                        "alpha", 0, 1).setDuration(500);
                fadeInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            }
            fadeInAnimator.start();

            // Total value is gold price times count, multiplied again by the person count when
            // that is positive. For example, 1000 × 10 × 3 = 30000.
            long totalValue = 0;
            totalValue = giftInfo.getGoldPrice() * giftReceiveInfo.getGiftNum();
            if (giftReceiveInfo.getPersonCount() > 0) {
                totalValue = (giftInfo.getGoldPrice() * giftReceiveInfo.getGiftNum()) * giftReceiveInfo.getPersonCount();
            }
            LogUtil.d("礼物价值:" + totalValue);
            // The total picks the banner style. 30000 or more gives level 1. 9999 to 29999 gives
            // level 2 and 4999 to 9998 gives level 3. Level 4, for 520 to 4998, is used only for
            // gifts without a room id. For example, 100 × 10 = 1000 with no room id gives level 4;
            // with a room id it changes no layout.
            if (totalValue >= 30000) {
                benefactorContainer.setVisibility(VISIBLE);
                giveText.setVisibility(VISIBLE);
                receiverContainer.setVisibility(VISIBLE);
                setLevelLayoutParams(1);
            } else if (!TextUtils.isEmpty(roomId)) {
                if (totalValue >= 4999 && totalValue < 9999) {
                    setLevelLayoutParams(3);
                } else if (totalValue >= 9999 && totalValue < 30000) {
                    setLevelLayoutParams(2);
                }
            } else {
                if (totalValue >= 520 && totalValue < 4999) {
                    setLevelLayoutParams(4);
                } else if (totalValue >= 4999 && totalValue < 9999) {
                    setLevelLayoutParams(3);
                } else if (totalValue >= 9999 && totalValue < 30000) {
                    setLevelLayoutParams(2);
                }
            }
            // Low-value banners are hidden when the room limits gift effects, and any total below
            // 520 is always hidden. For example, 100 × 3 = 300 is hidden. The hide timer below
            // still runs either way.
            if (totalValue < 4999) {
                if (RoomDataManager.get().isLimitGiftEffect()) {
                    containerLayout.setVisibility(GONE);
                }
            }
            if (totalValue < 520) {
                containerLayout.setVisibility(GONE);
            }

            // After 7.5 s, message 0 slides the banner out.
            handler.sendEmptyMessageDelayed(0, displayDurationMs);

            boolean isCurrRoomGiftMsg = false;
            // A gift counts as this room's when it has no room id, or when its room id and type
            // match the current room.
            if (!TextUtils.isEmpty(roomId)) {
                if (BaseRoomServiceScheduler.getCurrentRoomInfo() != null
                        && BaseRoomServiceScheduler.getCurrentRoomInfo().getUid() == NumberUtils.parseLongOrZero(roomId)
                        && giftReceiveInfo.getRoomType() == BaseRoomServiceScheduler.getCurrentRoomInfo().getType()) {
                    isCurrRoomGiftMsg = true;
                }
            } else {
                isCurrRoomGiftMsg = true;
            }
            LogUtil.d(TAG, "startGiftEffect giftId:" + giftReceiveInfo.getGiftId() +
                    ",isCurrRoomGiftMsg:" + isCurrRoomGiftMsg +
                    ",isVoice:" + giftInfo.isVoice());
            // Only this room's gifts with a voice play sound; otherwise any sound still playing is
            // stopped.
            if (giftInfo.isVoice() && isCurrRoomGiftMsg) {
                voicePlayer.playVoice(getContext(), giftInfo.getVoiceUrl());
            } else {
                voicePlayer.stop();
            }
            // The SVGA effect plays only for gifts without a room id that have an effect and a
            // non-empty URL.
            if (giftInfo.isHasEffect() && !StringUtil.isEmpty(giftInfo.getVggUrl()) && (TextUtils.isEmpty(roomId))) {//判断是否有svga特殊效果
                try {
                    playGiftSvgaFromUrl(giftInfo.getGiftId(), giftInfo.getVggUrl(),
                            giftReceiveInfo.getAvatar(), giftReceiveInfo.getTargetAvatar());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Marks the view busy, schedules the slide-out after 5 s, and plays the info's own SVGA URL
     * with no avatars.
     */
    public void startLotteryBoxGiftEffect(final GiftReceiveInfo giftReceiveInfo) {
        BuglyLog.d(TAG, "startLotteryBoxGiftEffect-giftReceiveInfo:" + giftReceiveInfo);
        isEffectRunning = true;
        handler.sendEmptyMessageDelayed(0, 5000);
        playGiftSvgaFromUrl(giftReceiveInfo.getGiftId(), giftReceiveInfo.getVggUrl(),
                null, null);
    }

    /**
     * Takes the next blind-date result from the queue and plays the bundled asset with both
     * avatars and nicknames. When the queue is empty, it clears the flag and hides the given
     * container. A null container is allowed and leaves visibility alone.
     */
    public void playNextBlindDate(GiftV2View svgaImgContainer) {
        if (isBlindDatePlaying) {
            return;
        }
        if (blindDateQueue != null && blindDateQueue.size() > 0) {
            BlindDateResultBean poll = blindDateQueue.poll();
            if (poll != null) {
                if (svgaImgContainer != null) {
                    svgaImgContainer.setVisibility(VISIBLE);
                }
                // The flag is set before the asynchronous decode, so that repeated calls return
                // early instead of starting a second animation.
                isBlindDatePlaying = true;
                playAssetSvga(126, "cp_on_mic_same_time.svga",
                        poll.getAvatar(), poll.getGender(), poll.getTargetAvatar(),
                        poll.getTargetGender(), poll.getNick(), poll.getTargetNick(),
                        true);
            } else {
                isBlindDatePlaying = false;
            }
        } else {
            isBlindDatePlaying = false;
            if (svgaImgContainer != null) {
                svgaImgContainer.setVisibility(GONE);
            }
        }
    }

    /**
     * Moves the sender row, the "give" text, the light and the count to the top margins for the
     * given level, in dp, and swaps the background image. Level 1 sits lowest, at 121dp, and level
     * 4 highest, at 107dp.
     */
    private void setLevelLayoutParams(int level) {
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) benefactorContainer.getLayoutParams();

        RelativeLayout.LayoutParams layoutParamsGiveText = (LayoutParams) giveText.getLayoutParams();

        RelativeLayout.LayoutParams giftLightLayoutParams = (LayoutParams) giftLightContainer.getLayoutParams();

        RelativeLayout.LayoutParams giftNumLayoutParams = (LayoutParams) giftNumber.getLayoutParams();

        switch (level) {
            case 1:
                layoutParams.topMargin = DensityUtils.dip2px(getContext(), 121);
                layoutParamsGiveText.topMargin = DensityUtils.dip2px(getContext(), 126);
                giftLightLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 118);
                giftNumLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 121);
                backgroundImage.setImageResource(R.drawable.gift_back_lv1);
                break;
            case 2:
                layoutParams.topMargin = DensityUtils.dip2px(getContext(), 111);
                layoutParamsGiveText.topMargin = DensityUtils.dip2px(getContext(), 117);
                giftLightLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 108);
                giftNumLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 111);
                backgroundImage.setImageResource(R.drawable.gift_back_lv2);
                break;
            case 3:
                layoutParams.topMargin = DensityUtils.dip2px(getContext(), 108);
                layoutParamsGiveText.topMargin = DensityUtils.dip2px(getContext(), 114);
                giftLightLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 106);
                giftNumLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 109);
                backgroundImage.setImageResource(R.drawable.gift_back_lv3);
                break;
            case 4:
                layoutParams.topMargin = DensityUtils.dip2px(getContext(), 107);
                layoutParamsGiveText.topMargin = DensityUtils.dip2px(getContext(), 113);
                giftLightLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 104);
                giftNumLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 108);
                backgroundImage.setImageResource(R.drawable.gift_back_lv4);
                break;
            // Unknown levels keep the current margins and background; the params are still applied
            // again below.
            default:
                break;
        }

        // Setting the params back is what requests a new layout with the changed margins.
        benefactorContainer.setLayoutParams(layoutParams);
        giftNumber.setLayoutParams(giftNumLayoutParams);
        giftLightContainer.setLayoutParams(giftLightLayoutParams);
        giveText.setLayoutParams(layoutParamsGiveText);
    }

    /**
     * 设置礼物动画结束回调
     */
    public void setGiftEffectListener(GiftEffectListener giftEffectListener) {
        this.giftEffectListener = giftEffectListener;
    }

    /**
     * 进出场动画
     */
    private ObjectAnimator slideInAnimator;
    /**
     * Built once on first use and reused. onDetachedFromWindow cancels every one that exists.
     */
    private ObjectAnimator slideOutAnimator;
    private ObjectAnimator fadeInAnimator;
    private ObjectAnimator fadeOutAnimator;
    private ObjectAnimator svgaBgFadeAnimator;

    /**
     * 向右滑出并淡出消失
     */
    private void slideOutAndHide() {
        // Slides the banner out to the screen width over 500 ms while fading it out; the
        // fade-out's end listener finishes the effect.
        if (slideOutAnimator == null) {
            slideOutAnimator = ObjectAnimator
                    .ofFloat(containerLayout, "translationX", containerLayout.getX(), ScreenUtil2.getScreenWidth(getContext()))
                    .setDuration(500);
            slideOutAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        }
        slideOutAnimator.start();
        if (fadeOutAnimator == null) {
            fadeOutAnimator = ObjectAnimator.ofFloat(containerLayout,
                    "alpha", 1, 0).setDuration(500);
            fadeOutAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

            // The listener is attached once, when the fade-out is first built, so it runs at the
            // end of every later slide-out too.
            fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(@NonNull Animator animation) {
                    super.onAnimationEnd(animation);
                    if (giftEffectListener != null) {
                        isEffectRunning = false;
                        containerLayout.setVisibility(GONE);
                        clickJumpRoom.setOnClickListener(null);
                        giftEffectListener.onEffectFinished();
                    }
                }
            });
        }
        fadeOutAnimator.start();
    }

    /**
     * 礼物动画结束回调
     */
    public interface GiftEffectListener {
        /**
         * 礼物隐藏
         */
        void onEffectFinished();
    }

    /**
     * Only writes a log entry.
     */
    public void onNextDiffGift() {
        LogUtil.d("callWhenNextDiffGift");
    }

    /**
     * SVGA播放结束：重置状态并播放下一个相亲动画
     */
    @Override
    public void onFinished() {
        // Clears all shared playback state first, so that playNextBlindDate below sees the
        // blind-date flag as false and can start the next queued item.
        svgaEntity = null;
        svgaImageViewBg.setVisibility(GONE);
        svgaImageView.setVisibility(GONE);
        benefactorBitmap = null;
        receiverBitmap = null;
        leftNameText = null;
        rightNameText = null;
        isBlindDatePlaying = false;
        // Passing null leaves the caller's container visibility unchanged while the queue
        // advances.
        playNextBlindDate(null);
        if (giftEffectListener != null) {
            giftEffectListener.onEffectFinished();
        }
        if (voicePlayer != null) {
            voicePlayer.reset();
        }
        if (preloadedPlayer != null) {
            preloadedPlayer.reset();
        }
    }

    /**
     * Prepares the main voice player each time the view is attached.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isBlindDatePlaying = false;
        voicePlayer.init();
    }

    /**
     * Runs on real detach and when clearEffect calls it. Queued blind-date results are discarded,
     * both voice players are released and the extra one dropped, the SVGA view is stopped and
     * cleared, and every animator is cancelled.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.d("GiftEffectView onDetachedFromWindow");
        isBlindDatePlaying = false;
        if (blindDateQueue != null) {
            blindDateQueue.clear();
            blindDateQueue = null;
        }
        if (voicePlayer != null) {
            voicePlayer.release();
        }
        if (preloadedPlayer != null) {
            preloadedPlayer.release();
            preloadedPlayer = null;
        }
        // The animator null checks matter because each animator is only created on first use.
        if (svgaImageView != null) {
            svgaImageView.stopAnimation();
            svgaImageView.clearAnimation();
            svgaImageView.clear();
        }
        if (lightRotateAnimation != null) {
            lightRotateAnimation.cancel();
        }
        if (svgaBgFadeAnimator != null) {
            svgaBgFadeAnimator.cancel();
        }
        if (slideInAnimator != null) {
            slideInAnimator.cancel();
        }
        if (fadeInAnimator != null) {
            fadeInAnimator.cancel();
        }
        if (fadeOutAnimator != null) {
            fadeOutAnimator.cancel();
        }
        if (slideOutAnimator != null) {
            slideOutAnimator.cancel();
        }
    }

    /**
     * Only onFinished matters to this view; step, repeat and pause events are ignored.
     */
    @Override
    public void onStep(int i, double v) {

    }

    @Override
    public void onRepeat() {

    }

    @Override
    public void onPause() {

    }

    /**
     * Downloads and decodes an SVGA from a URL, then hands it to playEntityGift. Calls are refused
     * while a blind-date animation or another SVGA is playing. They are also refused when the room
     * limits gift effects, unless enqueueSvgaEffect requested this play.
     */
    public void playGiftSvgaFromUrl(int giftId, String url, String avatar, String targetAvatar) {
        if (RoomDataManager.get().isLimitGiftEffect() && !isSvgaRequested) {
            return;
        }
        if (isBlindDatePlaying) {
            return;
        }
        if (svgaImageView.isAnimating()) {
            return;
        }
        // The explicit-request pass lasts for one attempt only.
        isSvgaRequested = false;
        try {
            if (svgaParser == null) {
                svgaParser = new SVGAParser(getContext());
            }
            loadStartTime = System.currentTimeMillis();
            //加载动画
            svgaParser.decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                //动画加载成功的回调
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    long cost = System.currentTimeMillis() - loadStartTime;
                    // Loads slower than 5 s are written to a log file with the time in whole
                    // seconds, so 7300 ms is logged as 7s.
                    if (cost > 5 * 1000) {
                        FileUtil.saveLogInfo2File("svgaPlay/",
                                "SVGAGiftEffect",
                                new SVGPlayException("动效播放加载过长，" +
                                        "url=" + url + " costTime=" + (cost / 1000) + "s"));
                    }
                    //解析动画完成，创建出可用的SVGADrawable并设置给SVGAImageView
                    playEntityGift(videoItem, giftId, avatar, targetAvatar);
                }

                //动画加载失败的回调
                @Override
                public void onError() {
                    // A failed decode only writes a log entry; playback state is not changed here.
                    FileUtil.saveLogInfo2File("svgaPlay/",
                            "SVGAGiftEffect",
                            new SVGPlayException("动效播放失败，" +
                                    "url=" + url));
                }

            }, new SVGAParser.PlayCallback() {
                @Override
                public void onPlay(List<? extends File> file) {
                    // Each report replaces the extra player and plays every listed file on the new
                    // one.
                    if (preloadedPlayer != null) {
                        preloadedPlayer.release();
                    }
                    preloadedPlayer = new GiftVoicePlayer();
                    for (File fileItem : file) {
                        preloadedPlayer.playLocalVoice(getContext(), fileItem);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True while a banner effect is flagged as running or the SVGA view is animating;
     * startGiftEffect uses the same test.
     */
    public boolean isEffectBusy() {
        return isEffectRunning || svgaImageView.isAnimating();
    }

    /**
     * Plays an already decoded animation with fixed genders 1 and 2, no names, and plain circle
     * avatars.
     */
    public void playEntityGift(@NonNull SVGAVideoEntity svgaVideoEntity, int giftId, String avatar, String targetAvatar) {
        playSvgaAnim(svgaVideoEntity, giftId, avatar, 1, targetAvatar, 2,
                null, null, false);
    }

    /**
     * Decodes a bundled SVGA asset with a new parser each call, then plays it with the given
     * avatars, genders and names through playSvgaAnim.
     */
    public void playAssetSvga(int giftId, String svgaName,
                              String avatar, int gender, String targetAvatar, int targetGender, String nickname,
                              String targetNickname, boolean setClick) {
        try {
            //加载动画
            SVGAParser parser = new SVGAParser(getContext());
            parser.decodeFromAssets(svgaName, new SVGAParser.ParseCompletion() {
                //动画加载成功的回调
                @Override
                public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                    playSvgaAnim(svgaVideoEntity, giftId, avatar, gender, targetAvatar, targetGender,
                            nickname, targetNickname, setClick);
                }

                //动画加载失败的回调
                @Override
                public void onError() {
                    // A failed asset decode clears the flag and moves straight on to the next
                    // queued blind-date result.
                    isBlindDatePlaying = false;
                    playNextBlindDate(null);

                }

            }, new SVGAParser.PlayCallback() {
                @Override
                public void onPlay(List<? extends File> arg0) {
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
            // An exception while starting the decode clears the flag, but does not take the next
            // queued result.
            isBlindDatePlaying = false;
        }
    }
}
