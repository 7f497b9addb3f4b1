/*
 * Queues room messages whose attachment reports 30 for both its first and second values, and plays
 * one SVGA animation per message, filling its "left" and "right" image slots with two avatars. On
 * attach, if the context is an AppCompatActivity, an observer on the "RoomEvent" bus feeds
 * handleRoomEvent, which queues the message and calls playNext. playNext polls one message and
 * calls playLoverUpAnim, which decodes the level's asset and then loads both avatars. Each avatar
 * target calls playAnimation, which draws only once both avatars have settled and the entity is
 * set. The playing flag keeps animations one at a time, and onFinished or a decode error clears it
 * and moves to the next message.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.app.AppCompatActivity;

import app.config2.ContextUtils;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qualerix.library_utils.log.LogUtil;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.pelridor.xchat_core.flow.FlowBus;
import com.pelridor.xchat_core.im.custom.bean.LoverUpMicAnimAttachment;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMessage;
import com.ixrovio.tmxq.utils.ImageLoader;

import java.util.concurrent.ConcurrentLinkedQueue;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 房间情侣上麦动画显示事件
 */
public class RoomCpOnMicAnimView extends SVGAImageView {

    /** 情侣头像的Bitmap */
    private Bitmap leftBitmap, rightBitmap;
    /** 情侣昵称 */
    private String firstNick, secondNick;
    /**
     * True from the moment playNext takes a message until the animation finishes or decoding
     * fails; while set, playNext returns at once and new messages wait in the queue.
     */
    private boolean playing = false;
    /** True once the room event observer has been registered with the hosting activity. */
    private boolean observing = false;
    /**
     * Both load flags turn true on success and on failure alike, so one failed avatar does not
     * hold back playback; onComplete resets them for each new message.
     */
    private boolean leftLoaded = false;
    private boolean rightLoaded = false;
    /**
     * Decoded animation for the current message, assigned in onComplete before the avatars load.
     */
    private SVGAVideoEntity svgaEntity;
    /**
     * FIFO of waiting messages.
     */
    private ConcurrentLinkedQueue<IMRoomMessage> pendingQueue;
    /**
     * Success stores the bitmap and failure stores null, but both mark the left side loaded and
     * call playAnimation, which draws only once the right side has settled too.
     */
    private SimpleTarget leftTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            leftBitmap = resource;
            leftLoaded = true;
            LogUtil.d("simpleTarget1-onResourceReady1");
            playAnimation();
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            leftBitmap = null;
            leftLoaded = true;
            LogUtil.d("simpleTarget1-onLoadFailed");
            playAnimation();
        }
    };

    /**
     * Mirror of leftTarget for the right avatar slot.
     */
    private SimpleTarget rightTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            rightBitmap = resource;
            rightLoaded = true;
            LogUtil.d("simpleTarget2-onResourceReady2");
            playAnimation();
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            rightBitmap = null;
            rightLoaded = true;
            LogUtil.d("simpleTarget2-onLoadFailed");
            playAnimation();
        }
    };

    private SVGAParser svgaParser = SVGAParser.shareParser();
    /**
     * Created lazily in onAttachedToWindow and dropped in release, so the next attach builds a
     * fresh one.
     */
    private SVGACallback svgaCallback = null;

    /**
     * Its only constructor takes an AttributeSet, the signature used when a layout is inflated.
     */
    public RoomCpOnMicAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Only event code 80 whose attachment has first and second values of 30 is accepted, and the
     * attachment is then cast to LoverUpMicAnimAttachment.
     */
    private void handleRoomEvent(IMRoomEvent imRoomEvent) {
        if (imRoomEvent.getEvent() == 80) {
            IMRoomMessage roomMessage = imRoomEvent.getIMRoomMessage();
            //判断消息类型
            if (roomMessage.getAttachment().getFirst() == 30 &&
                    roomMessage.getAttachment().getSecond() == 30) {
                LoverUpMicAnimAttachment attachment = (LoverUpMicAnimAttachment) roomMessage.getAttachment();
                LogUtil.d("accept loverTol:" + attachment.getTol());
                LogUtil.d("accept CpLevel:" + attachment.getCpLevel());
                // The message is queued before playNext runs; if an animation is already playing,
                // playNext returns and the message waits until onFinished calls playNext again.
                pendingQueue.offer(imRoomEvent.getIMRoomMessage());
                playNext();
            }
        }
    }

    private void init(Context context) {
        pendingQueue = new ConcurrentLinkedQueue<>();
    }

    /**
     * Runs once per avatar callback. If the right avatar arrives first, leftLoaded is still false
     * and only the visibility changes; the left callback then finds both flags true and draws.
     */
    private void playAnimation() {
        LogUtil.d("loverUpMicFloatingBubble");
        if (getContext() == null) {
            playing = false;
            return;
        }
        setVisibility(VISIBLE);
        if (leftLoaded && rightLoaded && svgaEntity != null) {
            // The drawable is built first, and the images are then set on the dynamic item it
            // holds, so they apply to what is being rendered.
            SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
            SVGADrawable drawable = new SVGADrawable(svgaEntity, dynamicEntity);
            setImageDrawable(drawable);
            dynamicEntity = drawable.getDynamicItem();
            if (this.leftBitmap != null) {
                // "left" and "right" are image keys inside the SVGA asset; a null bitmap leaves
                // that slot unchanged.
                dynamicEntity.setDynamicImage(this.leftBitmap, "left");
            }
            if (this.rightBitmap != null) {
                dynamicEntity.setDynamicImage(this.rightBitmap, "right");
            }
            if (StringUtils3.isNotEmpty(firstNick) && StringUtils3.isNotEmpty(secondNick)) {
                TextPaint textPaint = new TextPaint();
                textPaint.setTextSize(16);
                textPaint.setColor(0xFFFFFFFF);
            }
            // setLoops(1) in onAttachedToWindow makes this a single pass, so onFinished fires once
            // and starts the next message.
            startAnimation();
            // Fades the view in from transparent to opaque over 800 ms while the animation runs.
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 0, 1).setDuration(800);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.start();
        }
    }

    /**
     * 播放情侣上麦动画
     */
    public void playLoverUpAnim(final LoverUpMicAnimAttachment attachment) {
        //配置不同等级对应的不同动画
        String aniPath = "";
        // Levels 0, 1 and 2 each have their own asset, and any other value, negative or above 2,
        // uses cplv3.svga; for example level 5 maps to cplv3.svga.
        switch (attachment.getCpLevel()) {
            case 0:
                aniPath = "cplv0.svga";
                break;
            case 1:
                aniPath = "cplv1.svga";
                break;
            case 2:
                aniPath = "cplv2.svga";
                break;
            default:
                aniPath = "cplv3.svga";
                break;
        }
        if (svgaParser != null) {
            // Decoding is asynchronous; either onComplete loads the avatars or onError moves on to
            // the next message.
            svgaParser.decodeFromAssets(aniPath, new SVGAParser.ParseCompletion() {
                /**
                 * 解析完成后重置头像状态并加载两个头像，头像都加载完成后再播放
                 */
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    LogUtil.d("loverUpMicFloatingBubble-onComplete");
                    LogUtil.d("loverUpMicFloatingBubble firstAvatar:" + attachment.getFirstAvatar());
                    LogUtil.d("loverUpMicFloatingBubble secondAvatar:" + attachment.getSecondAvatar());
                    // Avatar state is reset here, per message, so bitmaps or flags left from the
                    // previous message cannot satisfy the check in playAnimation.
                    svgaEntity = videoItem;
                    leftBitmap = null;
                    leftLoaded = false;
                    rightBitmap = null;
                    rightLoaded = false;
                    firstNick = attachment.getFirstNick();
                    secondNick = attachment.getSecondNick();
                    if (ContextUtils.isContextUsable(getContext())) {
                        // The right avatar is requested before the left, but order does not matter
                        // because playAnimation waits for both.
                        ImageLoader.loadCircleBitmapWithBorder(getContext(), attachment.getSecondAvatar(), rightTarget, 0, 0xFFFFD5EF);
                        ImageLoader.loadCircleBitmapWithBorder(getContext(), attachment.getFirstAvatar(), leftTarget, 0, 0xFFFFD5EF);
                    }
                }

                /**
                 * 解析出错，重置播放标记并隐藏，继续播放下一个
                 */
                @Override
                public void onError() {
                    LogUtil.d("loverUpMicFloatingBubble-onError");
                    playing = false;
                    setVisibility(GONE);
                    playNext();
                }
            }, null);
        }
    }

    /**
     * Clears the queue, detaches the SVGA callback and resets playing; called from
     * onDetachedFromWindow.
     */
    public void release() {
        LogUtil.d("release");
        if (pendingQueue != null && !pendingQueue.isEmpty()) {
            pendingQueue.clear();
        }
        svgaCallback = null;
        setCallback(null);
        playing = false;
        clearAnimation();
    }

    /**
     * 开始执行下一个渲染动画
     */
    public void playNext() {
        // playing is set before the queue is checked, and every branch that starts no decode sets
        // it back to false.
        if (!playing) {
            playing = true;
            if (pendingQueue != null && !pendingQueue.isEmpty()) {
                IMRoomMessage roomMessage = pendingQueue.poll();
                if (roomMessage != null && roomMessage.getAttachment() != null) {
                    // Messages with any other first value are dropped and playing is reset so a
                    // later call can start.
                    if (roomMessage.getAttachment().getFirst() != 30) {
                        playing = false;
                        clearAnimation();
                        return;
                    }
                    LogUtil.d("开始播放上麦特效");
                    if (roomMessage.getAttachment().getSecond() == 30) {
                        //情侣上麦动画
                        playLoverUpAnim((LoverUpMicAnimAttachment) roomMessage.getAttachment());
                    } else {
                        playing = false;
                        clearAnimation();
                    }
                } else {
                    playing = false;
                    clearAnimation();
                }
            } else {
                playing = false;
                clearAnimation();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtil.d("onAttachedToWindow");
        if (svgaCallback == null) {
            svgaCallback = new SVGACallback() {
                @Override
                public void onStep(int i, double v) {
                    LogUtil.d("svgaCallback-onStep i:" + i);
                }

                @Override
                public void onPause() {
                    LogUtil.d("svgaCallback-onPause");
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onResume() {
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onRepeat() {
                    LogUtil.d("svgaCallback-onRepeat");
                }

                @Override
                public void onFinished() {
                    LogUtil.d("svgaCallback-onFinished");
                    playing = false;
                    setVisibility(GONE);
                    playNext();
                }
            };
        }
        setLoops(1);
        setCallback(svgaCallback);
        // observing is never reset, so detaching and reattaching the same view does not register a
        // second observer.
        if (!observing && getContext() instanceof AppCompatActivity) {
            observing = true;
            FlowBus.getInstance().<IMRoomEvent>with("RoomEvent")
                    .observe((AppCompatActivity) getContext(), new Function1<IMRoomEvent, Unit>() {
                        @Override
                        public Unit invoke(IMRoomEvent it) {
                            handleRoomEvent(it);
                            return null;
                        }
                    });
        }
        LogUtil.d("注册情侣上麦消息监听");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.d("onDetachedFromWindow");
        release();
    }

}
