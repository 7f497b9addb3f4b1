/*
 * Plays gift animations for a live room, in two ways: a gift icon that flies between seat
 * positions, and full-screen effects that play one at a time from a queue. Incoming gifts, noble
 * notices and room events arrive through FlowBus observers registered in init. The gift handlers
 * filter each event, look up its GiftInfo and call drawAnimation, which starts the flying icons.
 * If the gift has an effect file, drawAnimation posts a delayed handler message, and the handler
 * passes it to drawGiftEffect, which appends it to receiveQueue. The listener callbacks
 * onEffectEnd and onHidden take the next queued item through playNextGiftAnim, and the overridden
 * setVisibility copies the playing state into the current RoomInfo.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.gift.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qualerix.library_utils.log.LogUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.tencent.bugly.crashreport.BuglyLog;
import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.erban.libcommon.utils.DisplayUtils;
import com.pelridor.erban.libcommon.utils.LocaleUtils;
import com.pelridor.erban.libcommon.utils.ListUtils;
import com.pelridor.erban.libcommon.utils.KvStore;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.flow.FlowBus;
import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.gift.GiftReceiveInfo;
import com.pelridor.xchat_core.gift.IGiftCore;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomMessageManager;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMessage;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.VersionsCore;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.imroom.combogift.ComboGiftView;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.config2.ContextUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.ixrovio.tmxq.ui.liveroom.imroom.pool.ImageViewPool;

public class GiftV2View extends RelativeLayout implements GiftEffectView.GiftEffectListener,
        OpenNobleNotifyAnimView.NotifyAnimListener {
    private final String TAG = GiftV2View.class.getSimpleName();
    /**
     * Holds the view through a WeakReference, so a message waiting in the queue for 100 to 200 ms
     * does not keep a destroyed view reachable.
     */
    private static class GiftViewHandler extends Handler {

        private WeakReference<GiftV2View> viewRef;

        public GiftViewHandler(GiftV2View giftV2View) {
            viewRef = new WeakReference<>(giftV2View);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // what 0 is the only message kind, and its obj is the GiftReceiveInfo to queue;
                // the message is dropped when the view has been collected or its Activity is
                // destroyed.
                case 0:
                    GiftV2View giftV2View = viewRef.get();
                    if (giftV2View != null) {
                        Activity activity = (Activity) giftV2View.context;
                        if (activity != null && !activity.isDestroyed()) {
                            GiftReceiveInfo giftReceiveInfo = (GiftReceiveInfo) msg.obj;
                            if (giftReceiveInfo != null) {
                                giftV2View.drawGiftEffect(giftReceiveInfo);
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Dim layer shown behind combo gifts sent by the current user; hidden when the combo view
     * dismisses or when the effect queue runs empty.
     */
    private FrameLayout coverView;

    private GiftViewHandler handler;
    /**
     * The default 50 is replaced by 25dp in init; it is the start y of an icon that has no sender
     * point.
     */
    private int topMargin = 50;
    private int screenWidth;
    private int screenHeight;
    private int giftWidth;
    private int giftHeight;
    public GiftEffectView giftEffectView;
    private OpenNobleNotifyAnimView nobleNotifyView;
    private Context context;
    private RelativeLayout giftContainer;
    /**
     * FIFO list of effects waiting to play; drawGiftEffect appends, playNextGiftAnim removes index
     * 0, and clearGifts and release empty it.
     */
    private List<GiftReceiveInfo> receiveQueue;
    /**
     * Passed to BaseRoomServiceScheduler.availableRoomType; when that returns false, drawAnimation
     * uses position -3 and an empty point map.
     */
    private int roomType = 3;
    private ComboGiftView comboGiftView;//连击礼物动画
    private int comboGiftViewTopMargin = 0;
    /**
     * Last gift looked up through IGiftCore; it is kept while incoming events carry a matching
     * real or plain gift id, so repeated gifts skip the lookup.
     */
    private GiftInfo currentGiftInfo = null;
    /**
     * Start keyframes at fraction 0 with value 0, so each flight starts from the icon's layout
     * position; all animators share them.
     */
    private Keyframe translateYStart = Keyframe.ofFloat(0, 0);
    private Keyframe translateXStart = Keyframe.ofFloat(0, 0);

    /**
     * Scale curve over the flight: 0.2 at start, 1.0 at 20%, 1.5 at 40%, 2.0 held from 60% to 80%,
     * then back to 0.2 at the end.
     */
    private Keyframe scaleAt0 = Keyframe.ofFloat(0, 0.2f);
    private Keyframe scaleAt20 = Keyframe.ofFloat(0.2f, 1.0f);
    private Keyframe scaleAt40 = Keyframe.ofFloat(0.4f, 1.5f);
    private Keyframe scaleAt60 = Keyframe.ofFloat(0.6f, 2.0f);
    private Keyframe scaleAt80 = Keyframe.ofFloat(0.8f, 2.0f);
    private Keyframe scaleAt100 = Keyframe.ofFloat(1.0f, 0.2f);
    /**
     * Built once and shared by every animator that playGiftFly creates; only the translation
     * holders are built per call.
     */
    private PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofKeyframe("scaleX"
            , scaleAt0
            , scaleAt20
            , scaleAt40
            , scaleAt60
            , scaleAt80
            , scaleAt100);
    private PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofKeyframe("scaleY"
            , scaleAt0
            , scaleAt20
            , scaleAt40
            , scaleAt60
            , scaleAt80
            , scaleAt100);

    public GiftV2View(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftV2View(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 显示收到幸运礼物的tip
     */
    private void showLuckyGiftTip(long uid) {
        // Shows the tip only when more than 30 minutes (1,800,000 ms) have passed since the stored
        // "GiftTip" time, or the stored "UID" is a different user, and only when the sender is the
        // current user. Example: one tip, then another lucky gift 10 minutes later by the same
        // user gives 600,000 < 1,800,000 with a matching UID, so nothing is posted.
        long lastDuration = System.currentTimeMillis() - KvStore.getLong("GiftTip");
        long lastUid = KvStore.getLong("UID");
        if (lastDuration > 1000 * 60 * 30 || lastUid != CoreManager.getCore(IAuthCore.class).getCurrentUid()) {
            if (uid == CoreManager.getCore(IAuthCore.class).getCurrentUid()) {

                // Picks the Arabic or the English text by the app locale.
                final String msgStr = LocaleUtils.isArabic(BasicConfig.INSTANCE.getAppContext()) ? "" +
                        "الهدايا المحظوظة هي هدايا خاصة. يرجى الاستهلاك بعقلانية ومكافأته بشكل مناسب. " +
                        "يرجى توخي الحذر عند الحكم على المعلومات الاحتيالية لتجنب الخسائر الشخصية والممتلكات." :
                        "Lucky gifts are special gifts. Please consume rationally and reward appropriately. " +
                                "Please be cautious in judging fraudulent information to avoid personal and property losses.";

               // Adds the text to the room message list as a "ChatRoomTip" route message.
               IMRoomMessage tImRoomMessage = new IMRoomMessage();
                tImRoomMessage.setRoute("ChatRoomTip");
                tImRoomMessage.setContent(msgStr);
                IMRoomMessageManager.get().addMessages(tImRoomMessage);

                // Stores the user and time only after posting, so the 30-minute window counts from
                // this tip.
                KvStore.putLong("UID", CoreManager.getCore(IAuthCore.class).getCurrentUid());
                KvStore.putLong("GiftTip", System.currentTimeMillis());
            }
        }
    }

    /**
     * 崇拜动画
     *
     * @param admireAnimIconUrl
     */
    private void drawAdmireAnim(String admireAnimIconUrl) {
        // Flies the admire icon from the top centre to the room owner's seat. It returns when
        // effects are limited, the url is empty, there is no current room, or the owner's seat has
        // no point.
        if (RoomDataManager.get().isLimitGiftEffect()) {
            return;
        }

        LogUtil.d("drawAdmireAnim-admireAnimIconUrl:" + admireAnimIconUrl);

        if (TextUtils.isEmpty(admireAnimIconUrl)) return;

        RoomInfo room = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (room == null) return;

        setVisibility(View.VISIBLE);

        // A null sender point makes playGiftFly start the icon at the top centre.
        Point sendPoint = null;
        Point receivePoint = RoomDataManager.get().mMicPointMap.get(RoomDataManager.get().getMicPosition(room.getUid()));//房主的位置
        if (receivePoint == null) return;
        playGiftFly(sendPoint, receivePoint, admireAnimIconUrl);
    }

    /**
     * For each target, resolves the sender and receiver points and may start a flying icon. After
     * the loop, if the gift has an effect file, it posts one delayed message for the full effect.
     * Returns at once on a null or empty target list or when there is no room.
     */
    private void drawAnimation(int price, GiftReceiveInfo giftReceiveInfo, List<Long> targetUids) {
        if (targetUids == null || targetUids.isEmpty()) {
            return;
        }
        RoomInfo room = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (room == null) return;

        LogUtil.d("GiftAnimation",
                "drawAnimation room.giftEffectSwitch:" + room.getGiftEffectSwitch());

        setVisibility(View.VISIBLE);

        boolean isEffectMp4AndSvga = false;
        for (int i = 0; i < targetUids.size(); i++) {
            int sendPosition;
            int receivePosition;
            // Starts as an empty map; in room types that are not available, lookups at -3 return
            // null. That sends the icon from the top centre to the fixed corner point in the else
            // branch below.
            SparseArray<Point> pointMap = new SparseArray<>();
            if (BaseRoomServiceScheduler.availableRoomType(roomType)) {
                pointMap = RoomDataManager.get().mMicPointMap;
                sendPosition = RoomDataManager.get().getMicPosition(giftReceiveInfo.getUid());
                receivePosition = RoomDataManager.get().getMicPosition(targetUids.get(i));
            } else {
                sendPosition = -3;
                receivePosition = -3;
            }

            LogUtil.d("GiftAnimation", "drawAnimation receivePosition:" + receivePosition);

            //使用房间类型判断
            if (pointMap != null) {
                Point sendPoint = pointMap.get(sendPosition);
                Point receivePoint = pointMap.get(receivePosition);
                // A seat position of Integer.MIN_VALUE is looked up under key -2 instead.
                if (receivePosition == Integer.MIN_VALUE) {//特殊
                    receivePoint = pointMap.get(-2);
                }

                //判断礼物效果的显示
                if (currentGiftInfo != null) {
                    // With a cached GiftInfo, a full effect needs hasEffect plus a vgg or mp4 url.
                    // Without one, any url on the event is enough. The result depends on the gift,
                    // not the target, so every pass gives the same value.
                    isEffectMp4AndSvga = currentGiftInfo.isHasEffect() && (
                            !StringUtil.isEmpty(currentGiftInfo.getVggUrl()) ||
                                    !StringUtil.isEmpty(currentGiftInfo.getMp4Url()));
                } else {
                    isEffectMp4AndSvga = !StringUtil.isEmpty(giftReceiveInfo.getVggUrl()) ||
                            !StringUtil.isEmpty(giftReceiveInfo.getMp4Url());
                }
                if (null != receivePoint) {
                    // On a seat target, the icon flies only when the total price is at least 520
                    // or the room's giftEffectSwitch is not 1. Example: price 100 with switch 1
                    // gives no flight, and price 600 does. The no-seat branch below flies whatever
                    // the price.
                    if (price >= 520 || room.getGiftEffectSwitch() != 1) {
                        if (!TextUtils.isEmpty(giftReceiveInfo.getGiftUrl())) {
                            playGiftFly(sendPoint, receivePoint, giftReceiveInfo.getGiftUrl());
                        } else {
                            if (currentGiftInfo != null) {
                                playGiftFly(sendPoint, receivePoint, currentGiftInfo.getGiftUrl());
                            }
                        }
                    }
                } else {//特殊
                    // Targets without a seat point get a fixed point 93dp from the top: 7dp from
                    // the left in RTL, or the screen width minus 70dp in LTR.
                    if (isRtl()) {
                        receivePoint = new Point(DisplayUtils.dip2px(context, 7), DisplayUtils.dip2px(context, 93));
                    } else {
                        receivePoint = new Point(DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(context, 70), DisplayUtils.dip2px(context, 93));
                    }
                    if (!TextUtils.isEmpty(giftReceiveInfo.getGiftUrl())) {
                        playGiftFly(sendPoint, receivePoint, giftReceiveInfo.getGiftUrl());
                    } else {
                        if (currentGiftInfo != null) {
                            playGiftFly(sendPoint, receivePoint, currentGiftInfo.getGiftUrl());
                        }
                    }
                }
            } else {
                // When the mic point map is null, the icon flies from the top centre to point
                // (0,0).
                Point point = new Point();
                if (!TextUtils.isEmpty(giftReceiveInfo.getGiftUrl())) {
                    playGiftFly(null, point, giftReceiveInfo.getGiftUrl());
                } else {
                    playGiftFly(null, point, currentGiftInfo.getGiftUrl());
                }
            }
        }

        LogUtil.d("GiftAnimation", "drawAnimation isPlayEffect:" + isEffectMp4AndSvga);
        // Queues the full effect once per event, not once per target; personCount records how many
        // targets there were, and the handler delivers it 200 ms later.
        if (isEffectMp4AndSvga) {
            Message message = Message.obtain();
            message.what = 0;
            giftReceiveInfo.setPersonCount(targetUids.size());
            message.obj = giftReceiveInfo;
            handler.sendMessageDelayed(message, 200);
        }
    }

    /**
     * When the effect view is not in the foreground, the item is dropped rather than queued.
     * Otherwise it is appended, and playback starts now only if no effect is animating and no
     * noble notice is showing; if one is, the item waits for onEffectEnd or onHidden.
     */
    private void drawGiftEffect(GiftReceiveInfo giftReceiveInfo) {
        if (null != giftEffectView && !giftEffectView.isForeground()) {
            LogUtil.d("isForeground return");
            return;
        }
        LogUtil.d("drawGiftEffect giftReceiveInfo:" + giftReceiveInfo);
        receiveQueue.add(giftReceiveInfo);
        LogUtil.d("drawGiftEffect giftEffectView.isAnim:" + giftEffectView.isAnim() +
                " onnavNobleOpenAnim.isAnimPlaying:" + nobleNotifyView.isShowing());
        if (!giftEffectView.isAnim() && !nobleNotifyView.isShowing()) {
            LogUtil.d("drawGiftEffect-->playNextGiftAnim");
            playNextGiftAnim();
        }
    }

    /**
     * Reuses up to 50 ImageViews for flying icons. acquire may return null, and then a new view is
     * created; each view comes back through recycle when its animation ends.
     */
    private ImageViewPool imageViewPool = new ImageViewPool(50);


    /**
     * @param sendPoint    发送的坐标
     * @param receivePoint 接收的坐标
     * @param url          礼物图片地址
     */
    private void playGiftFly(Point sendPoint, Point receivePoint, String url) {
        // Does nothing when gift effects are limited. The callers pass a receivePoint that is
        // never null.
        if (RoomDataManager.get().isLimitGiftEffect()) {
            return;
        }
        // During a video live, both points move 55px up and left, except the point stored under
        // key -1; that check compares object identity, not coordinates.
        if (RoomDataManager.get().isVideoLiveing()) {
            if (sendPoint != null && sendPoint != RoomDataManager.get().mMicPointMap.get(-1)) {
                sendPoint = new Point(sendPoint.x - 55, sendPoint.y - 55);
            }

            if (receivePoint != null && receivePoint != RoomDataManager.get().mMicPointMap.get(-1)) {
                receivePoint = new Point(receivePoint.x - 55, receivePoint.y - 55);
            }
        }
        // screenCenter is shared and rewritten on every call from the screen size cached in init.
        screenCenter.x = screenWidth / 2;
        screenCenter.y = screenHeight / 2;
        ImageView animImg = imageViewPool.acquire();
        if (animImg == null) {
            animImg = new ImageView(context);
        }
        RelativeLayout.LayoutParams giftParams = null;
        // With no sender, the icon starts horizontally centred at topMargin. RTL aligns it to the
        // parent end with the same margin, so the position is mirrored. Example: width 1080 and
        // gift 240 give a margin of 420 on the start side.
        if (sendPoint == null) {
            sendPoint = new Point(screenWidth / 2 - giftWidth / 2, topMargin);
            giftParams = new RelativeLayout.LayoutParams(giftWidth, giftWidth);
            if (isRtl()) {
                giftParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                giftParams.setMarginEnd(screenWidth / 2 - giftWidth / 2);
            } else {
                giftParams.setMarginStart(screenWidth / 2 - giftWidth / 2);
            }

            giftParams.topMargin = topMargin;
        } else {
            giftParams = new RelativeLayout.LayoutParams(giftWidth, giftWidth);
            if (isRtl()) {
                giftParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                // The end margin is screenWidth - x - giftWidth, so the left edge still lands at
                // x. Example: width 1080, x 100 and gift 240 give an end margin of 740, and the
                // left edge is 1080 - 740 - 240 = 100.
                giftParams.setMarginEnd(screenWidth - sendPoint.x - giftWidth);
            } else {
                giftParams.setMarginStart(sendPoint.x);
            }
            giftParams.topMargin = sendPoint.y;
        }

        animImg.setLayoutParams(giftParams);
        animImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        // add to giftContainer
        giftContainer.addView(animImg);
        // Loads a thumbnail sized to 80dp, the same size as the icon.
        ImageLoadHelper.loadThumbnail(context, url, animImg, DisplayUtils.dip2px(context, 80));

        // Offsets are relative to the start position. Subtracting half the icon puts its centre on
        // the screen centre: centre x 540, send x 100 and gift 240 give 540 - 100 - 120 = 320. The
        // offset is held from 20% to 80%, and the last frame moves by receive minus send with no
        // half-size correction.
        Keyframe tTranslationXkeyframe2 = Keyframe.ofFloat(0.2f, screenCenter.x - sendPoint.x - giftWidth / 2);
        Keyframe tTranslationXkeyframe4 = Keyframe.ofFloat(0.4f, screenCenter.x - sendPoint.x - giftWidth / 2);
        tTranslationXkeyframe4.setInterpolator(new AccelerateDecelerateInterpolator());
        Keyframe tTranslationXkeyframe8 = Keyframe.ofFloat(0.8f, screenCenter.x - sendPoint.x - giftWidth / 2);
        tTranslationXkeyframe8.setInterpolator(new AccelerateDecelerateInterpolator());
        Keyframe tTranslationXkeyframe10 = Keyframe.ofFloat(1.0f, receivePoint.x - sendPoint.x);
        tTranslationXkeyframe10.setInterpolator(new AccelerateDecelerateInterpolator());

        Keyframe tTranslationYkeyframe2 = Keyframe.ofFloat(0.2f, screenCenter.y - sendPoint.y - giftHeight / 2);
        Keyframe tTranslationYkeyframe4 = Keyframe.ofFloat(0.4f, screenCenter.y - sendPoint.y - giftHeight / 2);
        tTranslationYkeyframe4.setInterpolator(new AccelerateDecelerateInterpolator());
        Keyframe tTranslationYkeyframe8 = Keyframe.ofFloat(0.8f, screenCenter.y - sendPoint.y - giftHeight / 2);
        tTranslationYkeyframe8.setInterpolator(new AccelerateDecelerateInterpolator());
        Keyframe tTranslationYkeyframe10 = Keyframe.ofFloat(1.0f, receivePoint.y - sendPoint.y);
        tTranslationYkeyframe10.setInterpolator(new AccelerateDecelerateInterpolator());

        PropertyValuesHolder translationXHolder = PropertyValuesHolder.ofKeyframe("translationX"
                , translateXStart
                , tTranslationXkeyframe2
                , tTranslationXkeyframe4
                , tTranslationXkeyframe8
                , tTranslationXkeyframe10);
        PropertyValuesHolder translationYHolder = PropertyValuesHolder.ofKeyframe("translationY"
                , translateYStart
                , tTranslationYkeyframe2
                , tTranslationYkeyframe4
                , tTranslationYkeyframe8
                , tTranslationYkeyframe10);
        // Over 4000 ms the icon flies to the centre while it grows (0 to 800 ms), stays there at
        // up to double size, and then flies to the receiver while it shrinks (3200 to 4000 ms).
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(animImg
                , scaleXHolder
                , scaleYHolder
                , translationYHolder
                , translationXHolder);

        animator.setDuration(4000);
        animator.start();
        final ImageView flyingImg = animImg;
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ((ViewGroup) flyingImg.getParent()).removeView(flyingImg);
                imageViewPool.recycle(flyingImg);
            }
        });
    }

    /**
     * Fixes the icon size at 80x80dp and the top margin at 25dp, looks up the child views, and
     * creates the handler. Every method that reads these fields needs init to have run, so it is
     * called from the constructor.
     */
    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.layout_gift_v2_view, this);
        this.screenWidth = DisplayUtils.getScreenWidth(context);
        this.screenHeight = DisplayUtils.getScreenHeight(context);
        this.topMargin = DisplayUtils.dip2px(context, 25);
        this.giftWidth = DisplayUtils.dip2px(context, 80);
        this.giftHeight = DisplayUtils.dip2px(context, 80);
        receiveQueue = new ArrayList<>();
        giftEffectView = findViewById(R.id.gift_effect_view);
        nobleNotifyView = findViewById(R.id.onnavNobleOpenAnim);
        nobleNotifyView.setVisibility(GONE);
        giftContainer = findViewById(R.id.fl_gift_send);
        giftEffectView.setGiftEffectListener(this);
        nobleNotifyView.setOpenNobleNotifyAnimListener(this);
        handler = new GiftViewHandler(this);
        coverView = findViewById(R.id.bg_cover);
        comboGiftView = findViewById(R.id.cgvGiftAnim);

        // Hides the dim layer when a combo run finishes.
        comboGiftView.setOnDismissListener(new ComboGiftView.DismissListener() {
            @Override
            public void onDismiss() {
                coverView.setVisibility(GONE);
            }
        });

        /**根据连击礼物开关控制连击礼物view是否显示*/
        if (CoreManager.getCore(VersionsCore.class) != null
                && CoreManager.getCore(VersionsCore.class).isGiftComboSwitchOpen() != null) {
            comboGiftView.setVisibility(CoreManager.getCore(VersionsCore.class).isGiftComboSwitchOpen() ? VISIBLE : GONE);
        }
        // The observers are bound to the Activity's lifecycle and registered only when the context
        // is an AppCompatActivity. Each one drops the event while the effect view is not in the
        // foreground.
        if (context instanceof AppCompatActivity) {

            FlowBus.getInstance().<GiftReceiveInfo>with("onReceiveGiftMsg").observe(((AppCompatActivity) context), new Function1<GiftReceiveInfo, Unit>() {
                @Override
                public Unit invoke(GiftReceiveInfo giftReceiveInfo) {
                    LogUtil.d("FlowBus GiftView msg");
                    if (null != giftEffectView && !giftEffectView.isForeground()) {
                        LogUtil.d("isForeground return");
                        return null;
                    }
                    onReceiveGiftMsg(giftReceiveInfo);
                    return null;
                }
            });

            FlowBus.getInstance().<GiftReceiveInfo>with("onReceiveMultiGiftMsg").observe(((AppCompatActivity) context), new Function1<GiftReceiveInfo, Unit>() {
                @Override
                public Unit invoke(GiftReceiveInfo giftReceiveInfo) {
                    LogUtil.d("FlowBus GiftView msg");
                    if (null != giftEffectView && !giftEffectView.isForeground()) {
                        LogUtil.d("isForeground return");
                        return null;
                    }
                    onReceiveMultiGiftMsg(giftReceiveInfo);
                    return null;
                }
            });

            FlowBus.getInstance().<GiftReceiveInfo>with("onSuperGiftMsg").observe(((AppCompatActivity) context), new Function1<GiftReceiveInfo, Unit>() {
                @Override
                public Unit invoke(GiftReceiveInfo giftReceiveInfo) {
                    LogUtil.d("FlowBus GiftView msg");
                    if (null != giftEffectView && !giftEffectView.isForeground()) {
                        LogUtil.d("isForeground return");
                        return null;
                    }
                    onSuperGiftMsg(giftReceiveInfo);

                    return null;
                }
            });

            FlowBus.getInstance().<GiftReceiveInfo>with("onOpenNobleNotifyMsg").observe(((AppCompatActivity) context), new Function1<GiftReceiveInfo, Unit>() {
                @Override
                public Unit invoke(GiftReceiveInfo giftReceiveInfo) {
                    LogUtil.d("FlowBus GiftView msg");
                    if (null != giftEffectView && !giftEffectView.isForeground()) {
                        LogUtil.d("isForeground return");
                        return null;
                    }
                    onOpenNobleNotifyMsg(giftReceiveInfo);
                    return null;
                }
            });

            FlowBus.getInstance().<IMRoomEvent>with("RoomEvent").observe(((AppCompatActivity) context), new Function1<IMRoomEvent, Unit>() {
                @Override
                public Unit invoke(IMRoomEvent imRoomEvent) {
                    if (null != giftEffectView && !giftEffectView.isForeground()) {
                        LogUtil.d("isForeground return");
                        return null;
                    }
                    onRoomEvent(imRoomEvent);
                    return null;
                }
            });
        }
    }

    private boolean isRtl() {
        return getResources().getConfiguration().getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    /**
     * Skips every filter and personCount is set to 1. The item reaches the queue after 100 ms, and
     * playNextGiftAnim sends it to the noble notice view through isOpenNobleAnim.
     */
    private void onOpenNobleNotifyMsg(GiftReceiveInfo giftReceiveInfo) {
        LogUtil.d("onOpenNobleNotifyMsg");
        setVisibility(View.VISIBLE);
        Message message = Message.obtain();
        message.what = 0;
        giftReceiveInfo.setPersonCount(1);
        message.obj = giftReceiveInfo;
        handler.sendMessageDelayed(message, 100);
    }

    /**
     * A null event passes the first check but then does nothing. The room id is cleared, and a
     * comboId above 0 triggers the lucky gift tip. The flight price is unit price times giftNum:
     * 100 gold times 6 gives 600, which is at least 520, so icons fly.
     */
    private void onReceiveGiftMsg(GiftReceiveInfo event) {
        if (event != null && !event.showGiftEffect()) {
            return;
        }
        LogUtil.d("onReceiveGiftMsg giftReceiveInfo is null:" + (event == null));
        if (event != null) {
            LogUtil.d("onReceiveGiftMsg roomId:" + event.getRoomId());
            event.setRoomId("");
            if (event.getComboId() > 0) {//幸运礼物展示特殊通知
                showLuckyGiftTip(event.getUid());
            }
            if (null == currentGiftInfo
                    || (currentGiftInfo.getGiftId() != event.getRealGiftId() && currentGiftInfo.getGiftId() != event.getGiftId())) {
                if (event.getRealGiftId() > 0) {
                    currentGiftInfo = CoreManager.getCore(IGiftCore.class).findGiftInfoById(event.getRealGiftId());
                } else {
                    currentGiftInfo = CoreManager.getCore(IGiftCore.class).findGiftInfoById(event.getGiftId());
                }
            }
            List<Long> targetUids = event.getTargetUids();
            // With no target list, the single target uid becomes a one-item list.
            if (event.getTargetUids() == null || event.getTargetUids().isEmpty()) {
                targetUids = new ArrayList<>();
                targetUids.add(event.getTargetUid());
            }
            drawAnimation((currentGiftInfo != null ? (int) currentGiftInfo.getGoldPrice() : (int) event.getGoldPrice()) * (event.getGiftNum()), event, targetUids);
            // A combo needs a nonzero comboId and comboRangEnd and a combo switch that is exactly
            // TRUE; Boolean.TRUE.equals treats a null switch as off.
            if (comboGiftView != null && event.getComboId() != 0 && event.getComboRangEnd() != 0) {
                //判断连击礼物特效是否显示，然后通知显示并播放动画
                if (Boolean.TRUE.equals(CoreManager.getCore(VersionsCore.class).isGiftComboSwitchOpen())) {
                    comboGiftView.addSingleGiftInfo(event);
                    //是自己就显示阴影
                    if (event.getUid() == CoreManager.getCore(IAuthCore.class).getCurrentUid()) {
                        if (!RoomDataManager.get().isLimitGiftEffect()) {
                            coverView.setVisibility(VISIBLE);//点亮屏幕
                        }
                    }
                }
            }
        }
    }

    /**
     * Works like onReceiveGiftMsg, with two differences: the target list is used as given, and the
     * price is also multiplied by the number of targets. Example: 100 gold, 2 gifts and 3 targets
     * give 600.
     */
    private void onReceiveMultiGiftMsg(GiftReceiveInfo event) {
        if (event != null && !event.showGiftEffect()) {
            return;
        }
        if (event != null) {
            event.setRoomId("");
            if (event.getComboId() > 0) {//幸运礼物展示特殊通知
                showLuckyGiftTip(event.getUid());
            }
            if (null == currentGiftInfo
                    || (currentGiftInfo.getGiftId() != event.getRealGiftId() && currentGiftInfo.getGiftId() != event.getGiftId())) {
                if (event.getRealGiftId() > 0) {
                    currentGiftInfo = CoreManager.getCore(IGiftCore.class).findGiftInfoById(event.getRealGiftId());
                } else {
                    currentGiftInfo = CoreManager.getCore(IGiftCore.class).findGiftInfoById(event.getGiftId());
                }
            }
            List<Long> targetUids = event.getTargetUids();
            drawAnimation((currentGiftInfo != null ? (int) currentGiftInfo.getGoldPrice() * event.getGiftNum() : (int) event.getGoldPrice() * event.getGiftNum()) * targetUids.size(), event, targetUids);
            if (comboGiftView != null && event.getComboId() != 0 && event.getComboRangEnd() != 0) {
                //判断连击礼物特效是否显示，然后通知显示并播放动画
                if (Boolean.TRUE.equals(CoreManager.getCore(VersionsCore.class).isGiftComboSwitchOpen())) {
                    comboGiftView.addMultiGiftInfo(event);
                    //是自己就显示阴影
                    if (event.getUid() == CoreManager.getCore(IAuthCore.class).getCurrentUid()) {
                        if (!RoomDataManager.get().isLimitGiftEffect()) {
                            coverView.setVisibility(VISIBLE);//点亮屏幕
                        }
                    }
                }
            }
        }
    }

    /**
     * Shared scratch point that every playGiftFly call overwrites.
     */
    final Point screenCenter = new Point();

    /**
     * While isEnterRoomMoreThanTenSeconds is false, only gifts from the current user pass. Events
     * whose showGiftEffect is false are dropped. When the room's hideGiftBannerOpen is 1, the
     * event is also dropped for the room owner, and for any gift whose room id string differs from
     * the current room id.
     */
    private void onSuperGiftMsg(GiftReceiveInfo giftReceiveInfo) {
        if (!RoomDataManager.get().isEnterRoomMoreThanTenSeconds && (giftReceiveInfo != null && (giftReceiveInfo.getUid() != CoreManager.getCore(IAuthCore.class).getCurrentUid()))) {
            return;
        }
        if (giftReceiveInfo != null && !giftReceiveInfo.showGiftEffect()) {
            return;
        }
        RoomInfo currentRoomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (currentRoomInfo != null && (1 == currentRoomInfo.getHideGiftBannerOpen())) {
            if (RoomDataManager.get().isRoomOwner() || ((giftReceiveInfo != null) && (!giftReceiveInfo.getRoomId().equals(currentRoomInfo.getRoomId() + "")))) {
                return;
            }
        }
        setVisibility(View.VISIBLE);
        Message message = Message.obtain();
        message.what = 0;
        giftReceiveInfo.setPersonCount(1);
        message.obj = giftReceiveInfo;
        handler.sendMessageDelayed(message, 100);
    }

    /**
     * Needs a non-empty queue, since it reads index 0. Noble notices go to nobleNotifyView,
     * lottery boxes to startLotteryBoxEffect, and every other item to startGiftEffect. For the
     * first two it resets the anim flag that drawGiftEffect and onEffectEnd read through isAnim().
     */
    private void playNextGiftAnim() {
        LogUtil.d("playNextGiftAnim");
        GiftReceiveInfo data = receiveQueue.get(0);
        if (data.isOpenNobleAnim()) {
            if (!RoomDataManager.get().isLimitGiftEffect()) {
                nobleNotifyView.show(data);
                giftEffectView.setAnim(false);
            }
        } else if (data.isLotteryBoxGift()) {
            if (!RoomDataManager.get().isLimitGiftEffect()) {
                giftEffectView.startLotteryBoxEffect(data);
                giftEffectView.setAnim(false);
            }
        } else {
            setVisibility(View.VISIBLE);
            giftEffectView.startGiftEffect(data);
        }
        // The head is removed after dispatch. When effects are limited, noble and lottery items
        // are skipped without playing, so the method recurses to keep the queue moving. Example:
        // [noble, gift] with the limit on removes the noble item and starts the gift.
        receiveQueue.remove(0);
        if ((data.isOpenNobleAnim() || data.isLotteryBoxGift()) && RoomDataManager.get().isLimitGiftEffect()
                && !receiveQueue.isEmpty()) {
            playNextGiftAnim();
        }
    }

    /**
     * Passes this view as the listener, so the effect view's end callbacks come back here.
     */
    public void playNextBlindDate() {
        giftEffectView.playNextBlindDate(this);
    }

    /**
     * Drops queued and playing effects and marks the effect view as not in the foreground. Later
     * events are then dropped by the isForeground checks until setisForeground(true).
     */
    public void clearGifts() {
        if (receiveQueue != null) {
            receiveQueue.clear();
        }
        if (giftEffectView != null) {
            giftEffectView.clearEffect();
            giftEffectView.setForeground(false);
        }
    }

    /**
     * Stops the effect's mp3 player first. It then plays the next item if the queue is not empty,
     * the context is usable and nothing is animating. Otherwise it hides the combo view and the
     * dim layer, and hides this view only when result is true.
     */
    @Override
    public void onEffectEnd(boolean result) {
        boolean isContextAlive = ContextUtils.isContextUsable(this.getContext());
        BuglyLog.d("GiftV2View", "onGiftEffectEnd-->playNextGiftAnim contextUsable:" + isContextAlive);
        if (giftEffectView != null && giftEffectView.getMp3MediaPlayerManager() != null) {
            giftEffectView.getMp3MediaPlayerManager().stop();
        }

        if (ListUtils.isNotEmpty(receiveQueue) && isContextAlive && giftEffectView != null && !giftEffectView.isAnim()) {
            playNextGiftAnim();
        } else {
            if (null != comboGiftView) {
                comboGiftView.setVisibility(GONE);
            }
            if (null != coverView) {
                coverView.setVisibility(GONE);
            }
            if (result) {
                setVisibility(GONE);
            }
        }
    }

    /**
     * Called when a noble notice has finished: plays the next queued item, or hides this view when
     * the queue is empty.
     */
    @Override
    public void onHidden() {
        if (receiveQueue != null && receiveQueue.size() > 0) {
            LogUtil.d("onAnimEnd-->playNextGiftAnim");
            playNextGiftAnim();
        } else {
            setVisibility(View.GONE);
        }
    }

    @Override
    public void onEffectStart() {
        setVisibility(View.VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.d("GiftV2View onDetachedFromWindow");
    }

    /**
     * Returns early when the value has not changed. The margin applied is at least half the screen
     * height plus 80dp. Example: at 2000px high and density 3 the floor is 1000 + 240 = 1240, so a
     * request of 900 becomes 1240.
     */
    public void setComboGiftViewTopMargin(int topMargin) {
        if (this.comboGiftViewTopMargin == topMargin) return;
        this.comboGiftViewTopMargin = topMargin;
        LogUtil.d("setComboGiftViewTopMargin comboGiftViewTopMargin:" + topMargin);
        if (comboGiftView != null) {
            ViewGroup.LayoutParams layoutParams = comboGiftView.getLayoutParams();
            RelativeLayout.LayoutParams comboGiftParams = (RelativeLayout.LayoutParams) layoutParams;
            comboGiftParams.topMargin = Math.max(topMargin, DisplayUtils.getScreenHeight(context) / 2 + DisplayUtils.dip2px(context, 80));
            comboGiftView.setLayoutParams(comboGiftParams);
        }
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    /**
     * Copies "visible" into the current room's playing-effect flag. Any value other than VISIBLE
     * posts ACTION_TIME_TO_PLAY_ROOM_LV_UPDATE_TIP with an empty payload. With no current room,
     * only the view's own visibility changes.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (null != roomInfo) {
            int playGiftEffectAction = 0;
            if (visibility == View.VISIBLE) {
                playGiftEffectAction = 1;
            }
            RoomDataManager.get().getCurrentRoomInfo().setPlayingGiftEffect(visibility == View.VISIBLE);
            if (0 == playGiftEffectAction) {
                LiveEventBus.get("ACTION_TIME_TO_PLAY_ROOM_LV_UPDATE_TIP").post("");
            }
        }
    }

    /**
     * Sets the foreground flag that every entry point here checks before it plays anything.
     */
    public void setisForeground(boolean yes) {
        if (null != giftEffectView) {
            giftEffectView.setForeground(yes);
        }
    }

    /**
     * Plays the mp4 directly, without receiveQueue. It needs an effect view, a non-empty url and
     * the foreground flag.
     */
    public void playRoomCarMp4(String roomCarUrl) {
        if (null != giftEffectView && !StringUtil.isEmpty(roomCarUrl)) {
            if (null != giftEffectView && !giftEffectView.isForeground()) {
                LogUtil.d("isForeground return");
                return;
            }
            setVisibility(View.VISIBLE);
            giftEffectView.playRoomCarMp4(roomCarUrl);
        }
    }

    /**
     * 播放房间座驾
     *
     * @param svgaUrl
     * @param animLoop
     * @param Uid
     * @param doAction
     */
    public void playRoomCarSvga(String svgaUrl, boolean animLoop, String Uid, String doAction) {
        // Same checks as playRoomCarMp4, then plays the svga directly on the effect view, with no
        // queueing.
        if (null != giftEffectView && !StringUtil.isEmpty(svgaUrl)) {
            if (null != giftEffectView && !giftEffectView.isForeground()) {
                LogUtil.d("isForeground return");
                return;
            }
            setVisibility(View.VISIBLE);
            giftEffectView.playRoomCarSvga(svgaUrl, animLoop, Uid, doAction);
        }
    }

    /**
     * Only event code 72 is handled, and it starts the admire icon flight.
     */
    public void onRoomEvent(IMRoomEvent roomEvent) {
        if (null == roomEvent) return;
        if (roomEvent.getEvent() == 72) {
            drawAdmireAnim(roomEvent.getAdmireAnimIconUrl());
        }

    }

    /**
     * Empties the queue, stops the effects and notice view, and clears the pool. It also removes
     * pending handler messages so a delayed effect cannot arrive afterwards. The combo view is
     * released and set to null, and the null checks elsewhere then skip it.
     */
    public void release(){
        receiveQueue.clear();
        giftEffectView.clearEffect();
        nobleNotifyView.release();
        imageViewPool.clear();
        handler.removeCallbacksAndMessages(null);
        if(comboGiftView != null){
            comboGiftView.release();
            comboGiftView = null;
        }

    }
}
