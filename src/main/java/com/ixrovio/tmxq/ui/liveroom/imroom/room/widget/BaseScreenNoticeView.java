/*
 * Base for full-screen SVGA notices. A subclass supplies a layout containing svga_screen_notice
 * and fills noticeQueue. playNext takes the head of the queue, decodes it from assets and hands
 * the result to onNoticeReady. The animating flag blocks overlapping playback, but it is set true
 * only through setAnim; onFinished clears it and moves on to the next item.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.xchat_core.room.bean.BannerNoticeInfo;
import com.ixrovio.tmxq.R;

import java.util.LinkedList;

import org.jetbrains.annotations.NotNull;

/**
 * 全屏通知基类
 */
public abstract class BaseScreenNoticeView extends RelativeLayout implements SVGACallback {
    /**
     * 通知队列
     */
    protected final LinkedList<BannerNoticeInfo> noticeQueue = new LinkedList<>();
    /**
     * svga 播放器
     */
    protected SVGAImageView svgaImageView;
    /**
     * 是否正在播放
     */
    private boolean animating = false;

    public BaseScreenNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation runs in the constructor, so getLayoutId must not rely on subclass fields,
        // which are not yet initialised.
        initView();
    }

    private void initView() {
        View noticeView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        svgaImageView = noticeView.findViewById(R.id.svga_screen_notice);
        svgaImageView.setCallback(this);
        noticeQueue.clear();

    }

    protected void playNext() { // 如果正在播放，或者队列为空，则退出
        if (animating || CollectionUtils2.isEmpty(noticeQueue)) return;
        // FIFO order: the oldest notice is taken first.
        BannerNoticeInfo noticeInfo = noticeQueue.remove(0);
        if (noticeInfo == null) {
            animating = false;
            return;
        }
        SVGAParser parser = SVGAParser.Companion.shareParser();
        if (parser == null) return;
        // getSource is an asset path. A decode error clears the flag but does not move on to the
        // next queued notice.
        parser.decodeFromAssets(noticeInfo.getSource(), new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                onNoticeReady(svgaVideoEntity, noticeInfo);
            }

            @Override
            public void onError() {
                animating = false;
            }
        }, null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending notices are dropped when the view leaves the window.
        noticeQueue.clear();
    }

    @Override
    public void onFinished() {
        animating = false;
        if (CollectionUtils2.isNotEmpty(noticeQueue)) {
            playNext();
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onStep(int i, double v) {
    }

    protected abstract void onNoticeReady(SVGAVideoEntity videoEntity, BannerNoticeInfo noticeInfo);

    public void setOnPlayStateChangedListener(PlayStateListener playStateListener) {
    }

    protected abstract int getLayoutId();

    public void setAnim(boolean anim) {
        this.animating = anim;
    }

    /**
     * 播放动画状态监听
     */
    public interface PlayStateListener {
    }

}
