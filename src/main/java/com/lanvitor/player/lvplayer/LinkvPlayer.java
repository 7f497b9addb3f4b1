/*
 * Wraps one IjkMediaPlayer-backed BasePlayer per playback attempt and turns its prepared, info,
 * error, size and native-invoke callbacks into the simpler listener interfaces declared here.
 * start(url) hands any previous player to a background thread for release, builds a fresh one from
 * the shared static LinkvConfig, wires the callbacks, starts a one-second handler tick and calls
 * prepareAsync. The tick reports quality snapshots while playing, and once an error callback has
 * set mIsError it calls start(mUrl) again, which then disables SRT for that attempt. initSDK loads
 * the native libraries, and stop and release end the tick and hand the player off for release.
 */
package com.lanvitor.player.lvplayer;

import media.player.core.BasePlayer;
import media.player.core.Clock;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.lanvitor.player.IjkMediaPlayer;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkvPlayer {
    public static String TAG = "LinkvPlayer";
    /**
     * Shared by every instance and replaced by setPlayConfig; createPlayer and start(url) read it
     * at each start, so a new config takes effect on the next start only.
     */
    public static LinkvConfig linkvCong = new LinkvConfig();
    /**
     * Set only inside the synchronized block in initSDK, so the library is loaded at most once per
     * process even with concurrent callers.
     */
    public static volatile boolean mIsLibLoaded = false;

    /**
     * elapsedRealtime taken in start(url); mPreparedTime and mFirstFrameTime are measured from it.
     */
    public long mStartTime;
    public BasePlayer mMediaPlayer = null;
    public String mUrl = null;
    public boolean mFirstVideoRender = false;
    public boolean mIsStoped = false;
    /**
     * Last accepted latency from the native invoke callback; start(url) does not reset it, so a
     * new stream reports the old value until a new sample arrives.
     */
    public int mlatency = 0;
    /**
     * Both are zeroed in start(url), so 0 means the stage has not yet been reached in the current
     * attempt.
     */
    public long mPreparedTime = 0, mFirstFrameTime = 0;
    public PlayQosInfo mQuality = new PlayQosInfo();
    /**
     * The no-argument constructor binds to the Looper of the constructing thread, so the tick, and
     * any restart it triggers, runs on that thread; constructing on a thread without a Looper
     * throws.
     */
    public Handler mHandler = new Handler();
    public SurfaceHolder mHolder = null;

    public OnErrorListener mOnErrorListener = null;
    public OnPlayEventListener mOnPlayEventListener = null;
    public OnVideoSizeChangedListener mOnVideoSizeChangedListener = null;
    public OnQualityListener mOnQualityListener = null;

    public interface OnErrorListener {
        void onError(int errCode);
    }

    public interface OnPlayEventListener {
        void onPlayEvent(int event);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(int width, int height);
    }

    public interface OnQualityListener {
        void onQulity(PlayQosInfo qosInfo);
    }

    /**
     * Set by the error callback, read by the tick, and cleared by start(url) once it has chosen to
     * retry without SRT.
     */
    public AtomicBoolean mIsError = new AtomicBoolean(false);
    /**
     * Keeps at most one tick chain posted at a time.
     */
    public boolean mTimerTickStarted = false;
    /**
     * Runs on mHandler's thread about once a second while a player exists.
     */
    public Runnable mRunTimeTick = new Runnable() {
        @Override
        public void run() {
            // Returning here without reposting ends the one-second loop, so the flag is cleared to
            // let the next start(url) begin it again.
            if (mMediaPlayer == null) {
                mTimerTickStarted = false;
                return;
            }
            // Reposted before the restart check, so the loop survives the restart; start(url) then
            // calls startTimerTick, which sees the flag still set and posts nothing extra.
            mHandler.postDelayed(mRunTimeTick, 1000);
            // restart playback after an error
            if (mIsError.get()) {
                // This replaces mMediaPlayer, so the isPlaying check below sees the new player,
                // which has only just begun preparing.
                start(mUrl);
            }
            if (mOnQualityListener != null && mMediaPlayer.isPlaying()) {
                mOnQualityListener.onQulity(getPlayQuality());
            }
        }
    };

    public BasePlayer.OnPreparedListener mPreparedListener = new BasePlayer.OnPreparedListener() {
        @Override
        public void onPrepared(BasePlayer mp) {
            // Time from start(url) to prepared, reported to the listener as event 0.
            mPreparedTime = SystemClock.elapsedRealtime() - mStartTime;
            if (null != mOnPlayEventListener) {
                mOnPlayEventListener.onPlayEvent(0);
            }
        }
    };

    public BasePlayer.OnInfoListener mInfoListener = new BasePlayer.OnInfoListener() {

        @Override
        public boolean onInfo(BasePlayer mp, int what, int extra) {
            switch (what) {
                case 3:
                    // first video frame rendered
                    mFirstFrameTime = SystemClock.elapsedRealtime() - mStartTime;
                    // Until this is set, the buffering cases below are ignored, so initial loading
                    // is never counted as a stall.
                    mFirstVideoRender = true;

                    if (null != mOnPlayEventListener) {
                        mOnPlayEventListener.onPlayEvent(2);
                    }
                    break;
                case 10002:
                    if (null != mOnPlayEventListener) {
                        mOnPlayEventListener.onPlayEvent(1);
                    }
                    break;
                case 701:
                    // buffering started
                    if (mFirstVideoRender) {
                        mQuality.bufferingStart();
                        if (null != mOnPlayEventListener) {
                            mOnPlayEventListener.onPlayEvent(4);
                        }
                    }
                    break;
                case 702:
                    // buffering ended
                    if (mFirstVideoRender) {
                        mQuality.bufferingEnd();
                        if (null != mOnPlayEventListener) {
                            mOnPlayEventListener.onPlayEvent(5);
                        }
                    }
                    break;
            }
            // Every code, including ones not listed, is reported as handled.
            return true;
        }
    };

    public BasePlayer.OnErrorListener mErrorListener = new BasePlayer.OnErrorListener() {

        @Override
        public boolean onError(BasePlayer mp, int what, int extra) {
            // map the native error code to the player's error code
            int errCode = 1009001;
            switch (extra) {
                case -1:
                    errCode = 1001001;
                    break;
                case -94:
                case -93:
                case -49:
                case -48:
                case -2:
                case -808465656:
                case -99:
                case -97:
                case -24:
                case -9:
                    errCode = 1001002;
                    break;
                case -4:
                    errCode = 1001003;
                    break;
                case -5:
                    errCode = 1001004;
                    break;
                case -55:
                case -12:
                    errCode = 1001005;
                    break;
                case -13:
                    errCode = 1001006;
                    break;
                case -22:
                    errCode = 1001007;
                    break;
                case -32:
                    errCode = 1001008;
                    break;
                case -51:
                    errCode = 1001009;
                    break;
                case -57:
                    errCode = 1001011;
                    break;
                case -62:
                    errCode = 1001012;
                    break;
                case -65:
                case -64:
                case -113:
                    errCode = 1001013;
                    break;
                case -1482175992:
                case -875574520:
                    errCode = 1001014;
                    break;
                case -54:
                case -1482175736:
                case -858797304:
                case -825242872:
                case -107:
                case -88:
                case -38:
                case -105:
                case -104:
                case -103:
                case -61:
                    errCode = 1001015;
                    break;
                case -110:
                case -101:
                case -60:
                    errCode = 1001016;
                    break;
                case -1094995529:
                    errCode = 1001018;
                    break;
                case -541478725:
                    errCode = 1001019;
                    break;
                case -1414092869:
                    errCode = 1001020;
                    break;
                case -1330794744:
                    errCode = 1001021;
                    break;
            }
            // Set before the listener runs; the next tick, within about a second, restarts the
            // same URL without SRT.
            mIsError.set(true);
            if (null != mOnErrorListener) {
                mOnErrorListener.onError(errCode);
            }
            return true;
        }
    };

    /**
     * 视频宽高发生改变
     */
    public BasePlayer.OnVideoSizeChangedListener mVideoSizeChangeListener = new BasePlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(BasePlayer mp, int width, int height, int sar_num, int sar_den) {
            if (null != mOnVideoSizeChangedListener) {
                mOnVideoSizeChangedListener.onVideoSizeChanged(width, height);
            }
        }
    };

    public IjkMediaPlayer.NativeInvokeListener mInvokeListener = new IjkMediaPlayer.NativeInvokeListener() {
        @Override
        public boolean onNativeInvoke(int what, Bundle args) {
            boolean ret = false;
            switch (what) {
                // Only this event is consumed and returns true; any other event returns false. The
                // "info" string is JSON whose "et" value is subtracted from Clock.now(). The
                // difference is kept only when both values are positive and the delay lies
                // strictly between 0 and 100000. For example, et 1000 and now 1250 store 250,
                // while a negative or oversized delay leaves the previous value. Malformed JSON or
                // a missing "et" throws JSONException, which is swallowed, leaving mlatency
                // unchanged.
                case 74752:
                    ret = true;
                    if (args != null) {
                        String msg = args.getString("info");
                        if (!TextUtils.isEmpty(msg)) {
                            JSONObject json;
                            try {
                                json = new JSONObject(msg);
                                long et = json.getLong("et");
                                long endTime = Clock.now();
                                if (endTime > 0 && et > 0) {
                                    long delay = endTime - et;
                                    if (delay < 100000 && delay > 0) {
                                        mlatency = (int) delay;
                                    }
                                }
                            } catch (JSONException e) {
                            }
                        }
                    }
                    break;
            }
            return ret;
        }
    };

    /**
     * 获取直播质量信息
     *
     * @return 获取直播质量信息（分辨率，码率，fps，延迟等）
     */
    public PlayQosInfo getPlayQuality() {
        if (null != mMediaPlayer) {
            // createPlayer is the only place this class builds a player, and it always builds an
            // IjkMediaPlayer.
            IjkMediaPlayer player = (IjkMediaPlayer) mMediaPlayer;

            mQuality.vrndFps = player.getVideoOutputFramesPerSecond();
            mQuality.vdecFps = player.getVideoDecodeFramesPerSecond();
            // Scaled by 8 and then divided by 1000 with integer truncation; for example, 250000
            // becomes 2000.
            mQuality.vkbps = player.getTcpSpeed() * 8 / 1000;
            mQuality.pktLostRate = player.getSrtLossrate();
            mQuality.delay = mlatency;
            mQuality.preparedTime = mPreparedTime;
            mQuality.firstFrameTime = mFirstFrameTime;
            mQuality.width = player.getVideoWidth();
            mQuality.height = player.getVideoHeight();
            mQuality.aCacheTime = player.getAudioCachedDuration();
            mQuality.aCachePkt = player.getAudioCachedPackets();
            mQuality.aCacheSize = player.getAudioPacketSize();
            mQuality.vCacheTime = player.getVideoCachedDuration();
            mQuality.vCachePkt = player.getVideoCachedPackets();
            mQuality.vCacheSize = player.getVideoCachedBytes();
            mQuality.pktRecvLossTotal = player.getSrtPktRecvLossTotal();
        }
        // The same mutable instance is returned on every call and overwritten each time. With no
        // player it keeps its last values, apart from the stall fields that clear() resets.
        return mQuality;
    }

    /**
     * These options are set before setDataSource and prepareAsync in start(url); probe size and
     * both cache durations come from linkvCong as it stands at creation time.
     */
    private BasePlayer createPlayer() {
        IjkMediaPlayer ijkMediaPlayer = new IjkMediaPlayer();

        ijkMediaPlayer.setOption(4, "mediacodec", 0);
        ijkMediaPlayer.setOption(4, "opensles", 0);
        // RV32 overlay format
        ijkMediaPlayer.setOption(4, "overlay-format", 842225234L);
        ijkMediaPlayer.setOption(4, "framedrop", 0);
        ijkMediaPlayer.setOption(1, "http-detect-range-support", 0);
        // With this set, playback begins on its own once preparation finishes, so start() is not
        // needed for the first play.
        ijkMediaPlayer.setOption(4, "start-on-prepared", 1);
        ijkMediaPlayer.setOption(4, "srt_probesize", linkvCong.probeSize);
        ijkMediaPlayer.setOption(4, "min_cache_duration", linkvCong.startCacheDuration);
        ijkMediaPlayer.setOption(4, "max_cache_duration", linkvCong.maxCacheDuration);
        ijkMediaPlayer.setOption(4, "soundtouch", 1);
        return ijkMediaPlayer;
    }

    /**
     * 设置播放器配置
     *
     * @param config 播放器配置
     */
    public static void setPlayConfig(LinkvConfig config) {
        linkvCong = config;
    }

    /**
     * 初始化sdk
     */
    public static void initSDK(String productId, Context context, Boolean fuck) {
        // Unboxing a null Boolean here throws NullPointerException; when true, mIsInner is set
        // before the libraries load.
        if (fuck) {
            IjkMediaPlayer.mIsInner = true;
        }
        synchronized (LinkvPlayer.class) {
            if (!mIsLibLoaded) {
                System.loadLibrary("linkvPlayer");
                mIsLibLoaded = true;
            }
        }
        // Called on every initSDK call, outside the lock.
        IjkMediaPlayer.loadLibrariesOnce(null, context);
    }

    private void clearListener() {
        mOnErrorListener = null;
        mOnPlayEventListener = null;
        mOnVideoSizeChangedListener = null;
        mOnQualityListener = null;
    }

    public boolean isPlaying() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.isPlaying();
        }
        return false;
    }

    public void pause() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    /**
     * Stops only if a player exists, then drops the surface and all listeners, so later callbacks
     * reach no listener.
     */
    public void release() {
        if (mMediaPlayer != null) {
            stop();
        }
        mHolder = null;
        clearListener();
    }

    public void setDisplay(SurfaceHolder surfaceHolder) {
        // Kept so that start(url) attaches it to each new player; setting it before start is
        // enough.
        mHolder = surfaceHolder;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(surfaceHolder);
        }
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnQualityListener(OnQualityListener listener) {
        mOnQualityListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    public void setPlayEventListener(OnPlayEventListener listener) {
        mOnPlayEventListener = listener;
    }

    /**
     * The old player is stopped here and then reset and released on a "closeVideo" thread, so the
     * caller does not wait for that teardown. mQuality is cleared only when an old player is being
     * replaced.
     */
    public void start(String url) {
        mPreparedTime = 0;
        mFirstFrameTime = 0;
        mUrl = url;

        if (mMediaPlayer != null) {
            mQuality.clear();
            mMediaPlayer.stop();
            CloseVideoRunnable runnable = new CloseVideoRunnable(mMediaPlayer);
            mMediaPlayer = null;
            Thread closeThread = new Thread(runnable, "closeVideo");
            closeThread.start();
        }
        mStartTime = SystemClock.elapsedRealtime();
        mFirstVideoRender = false;
        mMediaPlayer = createPlayer();
        // after an error, retry without SRT
        if (mIsError.get()) {
            mMediaPlayer.setPlayWithSrt(false, linkvCong.uid);
            // Cleared here so only this one attempt goes without SRT; the next normal start uses
            // useSCDN again.
            mIsError.set(false);
        } else {
            mMediaPlayer.setPlayWithSrt(linkvCong.useSCDN, linkvCong.uid);
        }
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setScreenOnWhilePlaying(true);
        try {
            // An IOException is only printed; setup continues and prepareAsync is still called.
            mMediaPlayer.setDataSource(mUrl);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (mHolder != null) {
            mMediaPlayer.setDisplay(mHolder);
        }
        mMediaPlayer.setOnErrorListener(mErrorListener);
        mMediaPlayer.setOnInfoListener(mInfoListener);
        mMediaPlayer.setOnPreparedListener(mPreparedListener);
        mMediaPlayer.setOnVideoSizeChangedListener(mVideoSizeChangeListener);
        ((IjkMediaPlayer) mMediaPlayer).setOnNativeInvokeListener(mInvokeListener);

        // The tick is started before prepareAsync; its first run comes 100 ms later.
        startTimerTick();
        mMediaPlayer.prepareAsync();
    }

    private void startTimerTick() {
        if (!mTimerTickStarted) {
            mTimerTickStarted = true;
            // Removing first ensures no earlier queued tick is left alongside the new one.
            mHandler.removeCallbacks(mRunTimeTick);
            mHandler.postDelayed(mRunTimeTick, 100);
        }
    }

    private void stopTimerTick() {
        mHandler.removeCallbacks(mRunTimeTick);
        mTimerTickStarted = false;
    }

    /**
     * 停止播放
     */
    public void stop() {
        // The tick and every pending handler message are dropped before the player is handed off,
        // so no queued tick can call start(mUrl) after stop. The player itself is reset and
        // released on a "LinkvPlayer stop" thread.
        mIsStoped = true;
        mQuality.clear();
        stopTimerTick();
        mHandler.removeCallbacksAndMessages(null);
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            CloseVideoRunnable runnable = new CloseVideoRunnable(mMediaPlayer);
            Thread closeThread = new Thread(runnable, "LinkvPlayer stop");
            closeThread.start();
        }
        mMediaPlayer = null;
    }

    /**
     * 开始播放
     */
    public void start() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    /**
     * Resets and releases a player off the calling thread.
     */
    private static class CloseVideoRunnable implements Runnable {
        public BasePlayer mMediaPlayer;
        public Runnable mCallback;
        public Handler mHandler;

        public CloseVideoRunnable(BasePlayer player) {
            mMediaPlayer = player;
        }

        @Override
        public void run() {
            // Runs on the worker thread after the owner has stopped the player and, for start(url)
            // and stop, dropped its own reference.
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
