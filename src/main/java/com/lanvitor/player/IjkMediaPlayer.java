/*
 * Wraps a native player behind the AbstractMediaPlayer API and adds an edge-server selection and
 * quality-reporting layer around it. Native code calls the static @CalledByNative methods with the
 * WeakReference handed to native_setup; postEventFromNative turns events into Handler messages
 * that EventHandler dispatches on the creating thread's looper (or the main looper), updating
 * timing and stall counters before notifying listeners. Process-wide state lives in static fields:
 * loadLibrariesOnce restores the cached edge IP, SRT template and user id from the "scdn"
 * preferences, builds the shared thread pool and starts ipDetect, whose server reply fills the
 * play-parameter statics that setDataSource later reads. With SRT enabled, setDataSource rewrites
 * the path into the SRT template using the best IP, and reportQuality posts JSON snapshots of
 * native statistics to report_url on the pool.
 */
package com.lanvitor.player;

import media.player.core.AbstractMediaPlayer;
import media.player.core.CodecCandidate;
import media.player.core.CpuInfo;
import media.player.core.IMediaPlayer;
import media.player.core.LibLoader;
import media.player.core.MediaInfo;
import media.player.core.MediaMeta;
import media.player.core.NetworkChangeReceiver;
import media.player.core.ServerClock;
import media.player.core.TimedText;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Rect;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.lanvitor.player.annotations.AccessedByNative;
import com.lanvitor.player.annotations.CalledByNative;
import com.lanvitor.player.misc.IAndroidIO;
import com.lanvitor.player.misc.IMediaDataSource;
import com.lanvitor.player.misc.IjkTrackInfo;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Per-instance fields hold one playback session's timing and stall counters; the static fields are
 * shared by every instance in the process and are written from pool threads by ipDetect as well as
 * read on the caller's thread.
 */
public final class IjkMediaPlayer extends AbstractMediaPlayer {
    /**
     * Values of the video-decoder property (id 20003); reportQuality treats 2 as hardware decoding
     * when it builds its combined decoder code, and only then adds the decoder creation time to
     * the report.
     */
    public static final int FFP_PROPV_DECODER_AVCODEC = 1;
    public static final int FFP_PROPV_DECODER_MEDIACODEC = 2;
    public static final int FFP_PROPV_DECODER_UNKNOWN = 0;
    public static final int FFP_PROPV_DECODER_VIDEOTOOLBOX = 3;
    /**
     * Property ids for _getPropertyFloat and _getPropertyLong. The getters and reportQuality pass
     * the numbers as literals rather than through these names, so renumbering a property means
     * updating every literal call site as well.
     */
    public static final int FFP_PROP_FLOAT_AUDIO_DECODE_FRAMES_PER_SECOND = 10008;
    public static final int FFP_PROP_FLOAT_AVDIFF = 10005;
    public static final int FFP_PROP_FLOAT_DROP_FRAME_COUNT = 21019;
    public static final int FFP_PROP_FLOAT_DROP_FRAME_RATE = 10007;
    public static final int FFP_PROP_FLOAT_PLAYBACK_RATE = 10003;
    public static final int FFP_PROP_INT64_ASYNC_STATISTIC_BUF_BACKWARDS = 20201;
    public static final int FFP_PROP_INT64_ASYNC_STATISTIC_BUF_CAPACITY = 20203;
    public static final int FFP_PROP_INT64_ASYNC_STATISTIC_BUF_FORWARDS = 20202;
    public static final int FFP_PROP_INT64_AUDIO_CACHED_BYTES = 20008;
    public static final int FFP_PROP_INT64_AUDIO_CACHED_DURATION = 20006;
    public static final int FFP_PROP_INT64_AUDIO_CACHED_PACKETS = 20010;
    public static final int FFP_PROP_INT64_AUDIO_DECODER = 20004;
    public static final int FFP_PROP_INT64_BIT_RATE = 20100;
    public static final int FFP_PROP_INT64_BYTE_RECT_TOTAL = 21016;
    public static final int FFP_PROP_INT64_CACHE_STATISTIC_COUNT_BYTES = 20208;
    public static final int FFP_PROP_INT64_CACHE_STATISTIC_FILE_FORWARDS = 20206;
    public static final int FFP_PROP_INT64_CACHE_STATISTIC_FILE_POS = 20207;
    public static final int FFP_PROP_INT64_CACHE_STATISTIC_PHYSICAL_POS = 20205;
    public static final int FFP_PROP_INT64_DECODER_CREATE_TIME = 21020;
    public static final int FFP_PROP_INT64_GOP = 21021;
    public static final int FFP_PROP_INT64_GOP_BITRATE = 21023;
    public static final int FFP_PROP_INT64_IMMEDIATE_RECONNECT = 20211;
    public static final int FFP_PROP_INT64_I_FRAME_INTERVAL = 21022;
    public static final int FFP_PROP_INT64_LATEST_SEEK_LOAD_DURATION = 20300;
    public static final int FFP_PROP_INT64_LOGICAL_FILE_SIZE = 20209;
    public static final int FFP_PROP_INT64_LOSS_RATE = 21011;
    public static final int FFP_PROP_INT64_PACKET_RECV_LOSS_TOTAL = 21014;
    public static final int FFP_PROP_INT64_PACKET_RECV_TOTAL = 21013;
    public static final int FFP_PROP_INT64_READ_APKT_ABANDON_NUM = 21008;
    public static final int FFP_PROP_INT64_READ_APKT_ABANDON_SIZE = 21009;
    public static final int FFP_PROP_INT64_READ_APKT_NUM = 21006;
    public static final int FFP_PROP_INT64_READ_APKT_SIZE = 21007;
    public static final int FFP_PROP_INT64_READ_EAGAIN = 21010;
    public static final int FFP_PROP_INT64_READ_LOOPS = 21000;
    public static final int FFP_PROP_INT64_READ_PKT_TRIES = 21001;
    public static final int FFP_PROP_INT64_READ_VPKT_ABANDON_NUM = 21004;
    public static final int FFP_PROP_INT64_READ_VPKT_ABANDON_SIZE = 21005;
    public static final int FFP_PROP_INT64_READ_VPKT_NUM = 21002;
    public static final int FFP_PROP_INT64_READ_VPKT_SIZE = 21003;
    public static final int FFP_PROP_INT64_RTT = 21012;
    public static final int FFP_PROP_INT64_SELECTED_AUDIO_STREAM = 20002;
    public static final int FFP_PROP_INT64_SELECTED_TIMEDTEXT_STREAM = 20011;
    public static final int FFP_PROP_INT64_SELECTED_VIDEO_STREAM = 20001;
    public static final int FFP_PROP_INT64_SEND_NAK_TOTAL = 21015;
    public static final int FFP_PROP_INT64_SHARE_CACHE_DATA = 20210;
    public static final int FFP_PROP_INT64_SRT_BITRATE = 21017;
    public static final int FFP_PROP_INT64_SRT_HANDSHAKE = 21018;
    public static final int FFP_PROP_INT64_TCP_SPEED = 20200;
    public static final int FFP_PROP_INT64_TRAFFIC_STATISTIC_BYTE_COUNT = 20204;
    public static final int FFP_PROP_INT64_VIDEO_BLK200 = 21024;
    public static final int FFP_PROP_INT64_VIDEO_BLK600 = 21025;
    public static final int FFP_PROP_INT64_VIDEO_CACHED_BYTES = 20007;
    public static final int FFP_PROP_INT64_VIDEO_CACHED_DURATION = 20005;
    public static final int FFP_PROP_INT64_VIDEO_CACHED_PACKETS = 20009;
    public static final int FFP_PROP_INT64_VIDEO_DECODER = 20003;
    /**
     * Log level values for native_setLogLevel, ordered from verbose (2) to silent (8).
     */
    public static final int IJK_LOG_DEBUG = 3;
    public static final int IJK_LOG_DEFAULT = 1;
    public static final int IJK_LOG_ERROR = 6;
    public static final int IJK_LOG_FATAL = 7;
    public static final int IJK_LOG_INFO = 4;
    public static final int IJK_LOG_SILENT = 8;
    public static final int IJK_LOG_UNKNOWN = 0;
    public static final int IJK_LOG_VERBOSE = 2;
    public static final int IJK_LOG_WARN = 5;
    /**
     * Message codes that native code passes as "what" to postEventFromNative and that
     * EventHandler.handleMessage switches on; any other code is dropped there without notifying
     * listeners.
     */
    public static final int MEDIA_BUFFERING_UPDATE = 3;
    public static final int MEDIA_ERROR = 100;
    public static final int MEDIA_INFO = 200;
    public static final int MEDIA_NOP = 0;
    public static final int MEDIA_PLAYBACK_COMPLETE = 2;
    public static final int MEDIA_PREPARED = 1;
    public static final int MEDIA_SEEK_COMPLETE = 4;
    public static final int MEDIA_SEI = 88;
    public static final int MEDIA_SET_VIDEO_SAR = 10001;
    public static final int MEDIA_SET_VIDEO_SIZE = 5;
    public static final int MEDIA_TIMED_TEXT = 99;
    /**
     * Option categories for setOption; setDataSource uses 4 for player options such as
     * "min-min-frames" and 1 for format options such as "reuse_mux", "headers" and
     * "protocol_whitelist".
     */
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_PLAYER = 4;
    public static final int OPT_CATEGORY_SWS = 3;
    /**
     * Bit tested in mPlayFlag by setDataSource: when bit 1 is set, the "framedrop" player option
     * is turned on in addition to passing the whole flag word as "play_flag".
     */
    public static final int PLAYER_FLAG_DROP_FRAME = 1;
    public static final int PROP_FLOAT_VIDEO_DECODE_FRAMES_PER_SECOND = 10001;
    public static final int PROP_FLOAT_VIDEO_OUTPUT_FRAMES_PER_SECOND = 10002;
    public static final String SDKVersion = "1.1.8";
    public static final int SDL_FCC_RV16 = 909203026;
    public static final int SDL_FCC_RV32 = 842225234;
    public static final int SDL_FCC_YV12 = 842094169;
    public static final String TAG = "com.lanvitor.player.IjkMediaPlayer";
    /**
     * Cached by getAppPackage and getAppVersionName; a null or empty value makes the next call
     * query the PackageManager again.
     */
    public static String mAppPackageName;
    public static String mAppVer;
    public static String mAppVersionName;
    /**
     * Edge address used to fill the template's host placeholder. Restored from the "ip" preference
     * at library load and overwritten from _getBestIP after each successful detection response, so
     * it can become null when the native best IP is cleared.
     */
    public static String mBestIp;
    /**
     * Application context, assigned only by loadLibrariesOnce; preferences, the network receiver
     * and app info lookups all depend on it being non-null.
     */
    public static Context mContext;
    /**
     * Fallback host and SRT template used when no template has been cached. setDataSource repeats
     * the same literals instead of referencing these constants, so a change here must be mirrored
     * there; "###" marks the host and "***" the stream id.
     */
    public static final String mDefaultDomain = "edge-global.example";
    public static final String mDefaultTemlate = "srt://###:6666?streamid=***&tlpktdrop=true&latency=8000000&connect_timeout=1000&recv_buffer_size=4000000&send_buffer_size=150000";
    public static final String mDefaultTestDomain = "edge-qa.example";
    /**
     * Result code of the last detection, sent as "detectStat" in reports. ipDetect sets 1 on
     * success, 2 while pinging, 3 on connect failure, 4 on a parse or read failure, 5 for no IPs
     * or switch 500, 6 when native detection returns null, 7 when no edge passes the load check, 8
     * for switch 1001, 9 when the template has no port, 10 when no detect host resolves, or the
     * raw HTTP status otherwise; it stays 0 until the first of these.
     */
    public static int mDetectStatus;
    /**
     * Selects the inner or outer detect host list and, in setDataSource, the inner or global
     * fallback host.
     */
    public static boolean mIsInner;
    /**
     * Set by updateNetwork: 0 when disconnected, 1 for ConnectivityManager type 1 (Wi-Fi), 2 for
     * type 0 (mobile); any other connected type leaves the previous value.
     */
    public static int mNetworkType;
    public static String mPktName;
    public static String mTemplate;
    /**
     * Replacement host from the detection reply's "third_party_host", kept only if it resolves;
     * setDataSource substitutes it into matching paths when detection ended with status 8.
     */
    public static String mThirdPartyHost;
    /**
     * Shared pool for detection and report uploads: 2 core threads, 5 max, a 20-slot queue and
     * DiscardPolicy, so tasks submitted when all are full are dropped without an error.
     */
    public static ThreadPoolExecutor mThreadPool;
    /**
     * User id persisted under "uid"; appended to stream paths in setDataSource and sent as "uid"
     * and "userId" in reports and detection requests.
     */
    public static String mUid;
    /**
     * Detect hosts resolved into mIpList only while that list is empty, so switching mIsInner has
     * no effect until every resolved address has been removed after failures.
     */
    public static final String[] mInnerHosts = new String[]{
        "detect-qa.example",
        "detect-qa-1.example",
        "detect-qa-2.example",
        "detect-qa-3.example"
    };
    public static final String[] mOuterHosts = new String[]{
        "detect.example",
        "detect-1.example",
        "detect-2.example",
        "detect-3.example",
        "detect-4.example",
        "detect-5.example"
    };
    /**
     * Play parameters from the reply's "play_params" object. They keep their last value across
     * detections, and setDataSource treats 0 as unset, applying each only when positive (or, for
     * mMinFrame, within 2 to 5).
     */
    public static int mMinFrame = 0;
    public static int mMinCacheDuration = 0;
    public static int mMaxCacheDuration = 0;
    public static int mDelayMS = 0;
    public static int mMaxCache = 0;
    /**
     * Set when "delay_ms" or "max_cache" arrives; nothing in this class reads it back.
     */
    public static boolean mDelayChanged = false;
    public static int mProbesize = 0;
    public static int mBufferingCheck = 0;
    public static int mHWdecode = 0;
    public static int mEndBufferingCache = 0;
    public static int mReuseMux = 0;
    public static int mPlayFlag = 0;
    /**
     * Decoder name cached after the first successful "video/avc" selection; later selections for
     * that MIME type return it without scanning MediaCodecList again.
     */
    public static String mBestAVCdecoder = null;
    public static boolean mDownToSCDN = false;
    /**
     * Written on every buffering update with the current player's duration; being static,
     * concurrent players overwrite each other's value.
     */
    public static long mDuration = -1L;
    public static final LibLoader sLocalLibLoader = new LibLoader() {};
    /**
     * Guards loadLibrariesOnce; volatile so the unsynchronized read from other threads sees the
     * update.
     */
    public static volatile boolean mIsLibLoaded = false;
    /**
     * Registered for connectivity changes in loadLibrariesOnce and never unregistered in this
     * class.
     */
    public static BroadcastReceiver mReceiver = new NetworkChangeReceiver();
    /**
     * True while a detection task runs. Set inside the pool task under the class monitor, so two
     * queued tasks cannot both start, and cleared on each exit path of the task.
     */
    public static volatile boolean isDetecting = false;
    /**
     * Minimum gap in ms between non-forced detections. 0 disables throttling until the first reply
     * sets it from "req_interval" seconds (floored at 10000), and a 403 reply sets it to 60000.
     */
    public static int requestInterval = 0;
    public static long lastRequestTime = 0L;
    /**
     * Last "srt_template" and "report_url" from the server; report_url stays null until a reply
     * provides it, and reportQuality sends nothing while it is null.
     */
    public static String srt_template = null;
    public static String report_url = null;
    /**
     * Gates both reportQuality and startTimerTick; updated from the reply's "report" field, where
     * 1 enables and any other value disables reporting.
     */
    public static boolean needRepord = true;
    /**
     * Resolved detect server addresses without duplicates; the first entry is queried and removed
     * after a connect failure or a non-200 reply, so later calls move on to the next one.
     */
    public static ArrayList<String> mIpList = new ArrayList<>();
    public static volatile boolean mIsNativeInitialized = false;
    /**
     * Period in ms of the playing-state report tick; defaults to 600000 (ten minutes) and is
     * replaced by "report_interval" seconds when at least 5, e.g. 30 gives 30000.
     */
    public static int mReportInterval = 600000;
    /**
     * Reset to -1 by setDataSource; reportQuality omits "lastError" while it is -1.
     */
    public int lastError;
    public String mDataSource;
    /**
     * Latency in ms measured from the "et" field of SEI messages against the server clock.
     */
    public long mDelay;
    public int mErrorCode;
    public EventHandler mEventHandler;
    public long mFirstAudioFrame;
    /**
     * Read and written by the native layer through these names and types, so renaming or retyping
     * them breaks native field lookups.
     */
    @AccessedByNative
    public int mListenerContext;
    @AccessedByNative
    public long mNativeAndroidIO;
    @AccessedByNative
    public long mNativeMediaDataSource;
    @AccessedByNative
    public long mNativeMediaPlayer;
    @AccessedByNative
    public int mNativeSurfaceTexture;
    public AudioDataOutputListener mOnAudioDataOutputListener;
    public ControlMessageListener mOnControlMessageListener;
    public MediaCodecSelectListener mOnMediaCodecSelectListener;
    public NativeInvokeListener mOnNativeInvokeListener;
    public VideoDataOutputListener mOnVideoDataOutputListener;
    /**
     * Ms from mPrepareStartTick to the prepared event; the other first-event timings use the same
     * baseline.
     */
    public long mPrepareDuration;
    public boolean mScreenOnWhilePlaying;
    public String mServerIp;
    public long mStartTime;
    public boolean mStayAwake;
    public String mStreamId;
    public SurfaceHolder mSurfaceHolder;
    public int mVideoHeight;
    public int mVideoSarDen;
    public int mVideoSarNum;
    public int mVideoWidth;
    public PowerManager.WakeLock mWakeLock = null;
    /**
     * mUseSrt enables the template rewrite; mProtocol becomes 1 and mPort the rewritten URI's port
     * when the rewrite happens, otherwise they keep 0 and 80 for reporting.
     */
    public boolean mUseSrt = false;
    public int mProtocol = 0;
    public int mPort = 80;
    /**
     * elapsedRealtime at prepareAsync; every first-packet, first-frame, block and play-time figure
     * is measured from it, so values before prepareAsync are relative to 0.
     */
    public long mPrepareStartTick = 0L;
    public long mFirstVideoFrame = 0L;
    public long mFirstPktTime = 0L;
    /**
     * Stall tracking: mFirstBlockTime and mLastBlockTime are offsets from prepare start,
     * mBlockStartTime is absolute, mBlockDuration sums completed stalls, and mLastBlockReportTime
     * throttles stall reports.
     */
    public long mFirstBlockTime = 0L;
    public long mLastBlockTime = 0L;
    public long mLastBlockReportTime = 0L;
    public int mBlockCnt = 0;
    public long mBlockDuration = 0L;
    public long mBlockStartTime = 0L;
    /**
     * Set once a latency target has been applied; setDelayMS refuses further calls while it is
     * true, so the first applied value wins for this instance.
     */
    public boolean mDelaySeted = false;
    /**
     * Prevents scheduling a second report tick; cleared by stopTimerTick or when the tick finds
     * the player no longer playing.
     */
    public boolean mTimerTickStarted = false;
    /**
     * Sends a periodic type-4 report and reschedules itself while playing; the first non-playing
     * tick stops the chain, and a later start() begins it again.
     */
    public Runnable mRunTimeTick = new Runnable() {
        @Override
        public void run() {
            if (IjkMediaPlayer.this.isPlaying()) {
                IjkMediaPlayer.this.reportQuality(4);
                IjkMediaPlayer.this.mEventHandler.postDelayed(IjkMediaPlayer.this.mRunTimeTick, IjkMediaPlayer.mReportInterval);
            } else {
                IjkMediaPlayer.this.mTimerTickStarted = false;
            }
        }
    };

    /**
     * Uses the shared default loader; the constructor does all setup in initPlayer.
     */
    public IjkMediaPlayer() {
        this(IjkMediaPlayer.sLocalLibLoader);
    }

    public IjkMediaPlayer(final LibLoader libLoader) {
        initPlayer(libLoader);
    }

    /**
     * Holds the player weakly so pending messages do not keep a discarded player alive; messages
     * arriving after the player is collected, or once the native pointer is 0, are dropped.
     */
    private static class EventHandler extends Handler {
        private final WeakReference<IjkMediaPlayer> playerRef;

        public EventHandler(final IjkMediaPlayer mjkPlayer, final Looper looper) {
            super(looper);
            playerRef = new WeakReference<IjkMediaPlayer>(mjkPlayer);
        }

        @Override
        public void handleMessage(final Message message) {
            final IjkMediaPlayer player = playerRef.get();
            if (player == null || player.mNativeMediaPlayer == 0L) {
                return;
            }
            switch (message.what) {
                case MEDIA_TIMED_TEXT: {
                    if (message.obj == null) {
                        player.notifyOnTimedText(null);
                        break;
                    }
                    // Timed text is delivered with a fixed unit bounds rectangle; a null payload
                    // clears the current text.
                    player.notifyOnTimedText(new TimedText(new Rect(0, 0, 1, 1), (String) message.obj));
                    break;
                }
                case MEDIA_NOP: {
                    break;
                }
                case MEDIA_INFO: {
                    switch (message.arg1) {
                        // video rendering start
                        case 3: {
                            player.mFirstVideoFrame = SystemClock.elapsedRealtime() - player.mPrepareStartTick;
                            player.reportQuality(0);
                            break;
                        }
                        // audio rendering start
                        case 10002: {
                            // First audio frame timing, measured from the same prepare baseline;
                            // it is only reported, not used for stall logic.
                            player.mFirstAudioFrame = SystemClock.elapsedRealtime() - player.mPrepareStartTick;
                            break;
                        }
                        // buffering start
                        case 701: {
                            if (player.mFirstVideoFrame != 0L) {
                                ++player.mBlockCnt;
                                player.mBlockStartTime = SystemClock.elapsedRealtime();
                                player.mLastBlockTime = player.mBlockStartTime - player.mPrepareStartTick;
                                if (player.mFirstBlockTime == 0L) {
                                    player.mFirstBlockTime = player.mLastBlockTime;
                                }
                                player.reportQuality(2);
                                break;
                            }
                            break;
                        }
                        // buffering end
                        case 702: {
                            if (player.mFirstVideoFrame != 0L && player.mBlockStartTime != 0L) {
                                final long mBlockDuration = player.mBlockDuration;
                                final long elapsedRealtime = SystemClock.elapsedRealtime();
                                final IjkMediaPlayer mIjkMediaPlayer = player;
                                mIjkMediaPlayer.mBlockDuration = mBlockDuration + (elapsedRealtime - mIjkMediaPlayer.mBlockStartTime);
                                break;
                            }
                            break;
                        }
                    }
                    // Listeners see every info code, including those handled above, after the
                    // counters are updated.
                    player.notifyOnInfo(message.arg1, message.arg2);
                    break;
                }
                // SEI payloads are forwarded to the native-invoke listener under the "info" key.
                // If the JSON carries an "et" field, the delay is server-clock now minus et and
                // kept only between 0 and 100000 ms exclusive, e.g. a difference of 2500 is stored
                // and 150000 is ignored.
                case MEDIA_SEI: {
                    if (message.obj != null) {
                        final String s = (String) message.obj;
                        if (!TextUtils.isEmpty((CharSequence) s)) {
                            try {
                                long parsedEt = 0L;
                                try {
                                    parsedEt = new JSONObject(s).getLong("et");
                                } catch (final Exception e) {
                                }
                                final long long1 = parsedEt;
                                final long f = ServerClock.currentTimeMillis();
                                if (f > 0L && long1 > 0L) {
                                    final long mDelay = f - long1;
                                    if (mDelay < 100000L && mDelay > 0L) {
                                        player.mDelay = mDelay;
                                    }
                                }
                                final NativeInvokeListener mOnNativeInvokeListener = player.mOnNativeInvokeListener;
                                final Bundle bundle = new Bundle();
                                bundle.putString("info", s);
                                if (mOnNativeInvokeListener != null) {
                                    mOnNativeInvokeListener.onNativeInvoke(74752, bundle);
                                }
                            } catch (final Exception ex) {
                                ex.toString();
                            }
                            break;
                        }
                        break;
                    } else {
                        break;
                    }
                }
                // Prepare duration is recorded after listeners run, so a listener reading
                // mPrepareDuration during onPrepared sees the previous value.
                case MEDIA_PREPARED: {
                    player.notifyOnPrepared();
                    player.mPrepareDuration = SystemClock.elapsedRealtime() - player.mPrepareStartTick;
                    return;
                }
                case MEDIA_PLAYBACK_COMPLETE: {
                    // Completion drops the wake lock and screen-on before notifying.
                    player.stayAwake(false);
                    player.notifyOnCompletion();
                    break;
                }
                // Converts the buffered position to a percentage of the duration, clamped to
                // 0..100: arg1 30000 with duration 120000 gives 25; a non-positive duration
                // reports 0.
                case MEDIA_BUFFERING_UPDATE: {
                    long n = message.arg1;
                    if (n < 0L) {
                        n = 0L;
                    }
                    IjkMediaPlayer.mDuration = player.getDuration();
                    long n2 = 0L;
                    if (IjkMediaPlayer.mDuration > 0L) {
                        n2 = n * 100L / IjkMediaPlayer.mDuration;
                    }
                    player.notifyOnBufferingUpdate((int) ((n2 < 100L) ? n2 : 100L));
                    break;
                }
                case MEDIA_SEEK_COMPLETE: {
                    player.notifyOnSeekComplete();
                    break;
                }
                case MEDIA_SET_VIDEO_SIZE: {
                    player.mVideoWidth = message.arg1;
                    player.mVideoHeight = message.arg2;
                    player.notifyOnVideoSizeChanged(player.mVideoWidth, player.mVideoHeight, player.mVideoSarNum, player.mVideoSarDen);
                    break;
                }
                case MEDIA_ERROR: {
                    // The error extra is kept for reports; when no error listener consumes the
                    // error, completion is signalled instead.
                    player.mErrorCode = message.arg2;
                    if (!player.notifyOnError(message.arg1, message.arg2)) {
                        player.notifyOnCompletion();
                    }
                    player.stayAwake(false);
                    break;
                }
                // Sample aspect updates reuse the last known video size, and size updates reuse
                // the last known aspect, so each listener call carries all four values.
                case MEDIA_SET_VIDEO_SAR: {
                    player.mVideoSarNum = message.arg1;
                    player.mVideoSarDen = message.arg2;
                    player.notifyOnVideoSizeChanged(player.mVideoWidth, player.mVideoHeight, player.mVideoSarNum, player.mVideoSarDen);
                    break;
                }
                default: {
                    return;
                }
            }
        }
    }

    public interface ControlMessageListener {
    }

    public interface MediaCodecSelectListener {
    }

    public interface VideoDataOutputListener {
    }

    public interface AudioDataOutputListener {
    }

    /**
     * Receives native events and SEI strings; the value returned from onNativeInvoke becomes the
     * static onNativeInvoke's result for the native caller.
     */
    public interface NativeInvokeListener {
        boolean onNativeInvoke(final int what, final Bundle args);
    }

    /**
     * Ranks every decoder that supports the requested MIME type and returns the highest-ranked
     * name, or null to signal no acceptable hardware codec.
     */
    public static class DefaultMediaCodecSelector implements MediaCodecSelectListener {
        public static final DefaultMediaCodecSelector DEFAULT = new DefaultMediaCodecSelector();

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public String selectCodec(final IMediaPlayer mediaPlayer, final String mimeType, final int profile, final int level) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                return null;
            }
            if (TextUtils.isEmpty((CharSequence) mimeType)) {
                return null;
            }
            // Cached AVC choice short-circuits the scan; other MIME types are scanned on every
            // call.
            if (TextUtils.equals((CharSequence) mimeType, (CharSequence) "video/avc") && IjkMediaPlayer.mBestAVCdecoder != null) {
                return IjkMediaPlayer.mBestAVCdecoder;
            }
            String.format(Locale.US, "onSelectCodec: mime=%s, profile=%d, level=%d", mimeType, profile, level);
            final ArrayList<CodecCandidate> candidates = new ArrayList<CodecCandidate>();
            // Only decoders are considered, and a MIME match is case-insensitive against each
            // supported type.
            final int codecCount = MediaCodecList.getCodecCount();
            for (int i = 0; i < codecCount; ++i) {
                final MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
                if (codecInfo.isEncoder()) {
                    continue;
                }
                final String[] supportedTypes = codecInfo.getSupportedTypes();
                if (supportedTypes == null) {
                    continue;
                }
                for (final String type : supportedTypes) {
                    if (TextUtils.isEmpty((CharSequence) type)) {
                        continue;
                    }
                    String.format(Locale.US, "    mime: %s", type);
                    if (!type.equalsIgnoreCase(mimeType)) {
                        continue;
                    }
                    CodecCandidate candidate = null;
                    final String name;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && !TextUtils.isEmpty((CharSequence) (name = codecInfo.getName()))) {
                        final String lowerCase = name.toLowerCase(Locale.US);
                        int rank;
                        // Rank rules by lower-cased name: non-"omx." names 100, listed software
                        // "omx." prefixes 200, "omx.ittiam." 0, "omx.mtk." 800 from API 18 on and
                        // 0 before, then the CodecCandidate known-rank table, and otherwise 700
                        // when capabilities for the type are available or 600 when they are not or
                        // the lookup throws.
                        if (!lowerCase.startsWith("omx.")) {
                            rank = 100;
                        } else if (lowerCase.startsWith("omx.pv") || lowerCase.startsWith("omx.google.") || lowerCase.startsWith("omx.ffmpeg.") || lowerCase.startsWith("omx.k3.ffmpeg.") || lowerCase.startsWith("omx.avcodec.")) {
                            rank = 200;
                        } else if (lowerCase.startsWith("omx.ittiam.")) {
                            rank = 0;
                        } else if (lowerCase.startsWith("omx.mtk.")) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                rank = 800;
                            } else {
                                rank = 0;
                            }
                        } else {
                            final Integer knownRank = CodecCandidate.getKnownCodecRanks().get(lowerCase);
                            if (knownRank != null) {
                                rank = knownRank;
                            } else {
                                try {
                                    if (codecInfo.getCapabilitiesForType(mimeType) != null) {
                                        rank = 700;
                                    } else {
                                        rank = 600;
                                    }
                                } catch (final Throwable t) {
                                    rank = 600;
                                }
                            }
                        }
                        candidate = new CodecCandidate();
                        candidate.codecInfo = codecInfo;
                        candidate.rank = rank;
                    }
                    if (candidate == null) {
                        continue;
                    }
                    candidates.add(candidate);
                    String.format(Locale.US, "candidate codec: %s rank=%d", codecInfo.getName(), candidate.rank);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        try {
                            final MediaCodecInfo.CodecCapabilities capabilitiesForType = candidate.codecInfo.getCapabilitiesForType(mimeType);
                            int maxProfile = 0;
                            int maxLevel = 0;
                            if (capabilitiesForType != null && capabilitiesForType.profileLevels != null) {
                                for (final MediaCodecInfo.CodecProfileLevel codecProfileLevel : capabilitiesForType.profileLevels) {
                                    if (codecProfileLevel != null) {
                                        maxProfile = Math.max(maxProfile, codecProfileLevel.profile);
                                        maxLevel = Math.max(maxLevel, codecProfileLevel.level);
                                    }
                                }
                            }
                            final String profileName;
                            switch (maxProfile) {
                                case 1:
                                    profileName = "Baseline";
                                    break;
                                case 2:
                                    profileName = "Main";
                                    break;
                                case 4:
                                    profileName = "Extends";
                                    break;
                                case 8:
                                    profileName = "High";
                                    break;
                                case 16:
                                    profileName = "High10";
                                    break;
                                case 32:
                                    profileName = "High422";
                                    break;
                                case 64:
                                    profileName = "High444";
                                    break;
                                default:
                                    profileName = "Unknown";
                                    break;
                            }
                            final String levelName;
                            switch (maxLevel) {
                                case 1:
                                    levelName = "1";
                                    break;
                                case 2:
                                    levelName = "1b";
                                    break;
                                case 4:
                                    levelName = "11";
                                    break;
                                case 8:
                                    levelName = "12";
                                    break;
                                case 16:
                                    levelName = "13";
                                    break;
                                case 32:
                                    levelName = "2";
                                    break;
                                case 64:
                                    levelName = "21";
                                    break;
                                case 128:
                                    levelName = "22";
                                    break;
                                case 256:
                                    levelName = "3";
                                    break;
                                case 512:
                                    levelName = "31";
                                    break;
                                case 1024:
                                    levelName = "32";
                                    break;
                                case 2048:
                                    levelName = "4";
                                    break;
                                case 4096:
                                    levelName = "41";
                                    break;
                                case 8192:
                                    levelName = "42";
                                    break;
                                case 16384:
                                    levelName = "5";
                                    break;
                                case 32768:
                                    levelName = "51";
                                    break;
                                case 65536:
                                    levelName = "52";
                                    break;
                                default:
                                    levelName = "0";
                                    break;
                            }
                            String.format(Locale.US, "%s", String.format(Locale.US, " %s Profile Level %s (%d,%d)", profileName, levelName, maxProfile, maxLevel));
                        } catch (final Throwable t) {
                        }
                    }
                }
            }
            if (candidates.isEmpty()) {
                return null;
            }
            // Keeps the first candidate with the strictly highest rank, so ties go to the codec
            // listed earlier by MediaCodecList.
            CodecCandidate best = candidates.get(0);
            for (final CodecCandidate candidate : candidates) {
                if (candidate.rank > best.rank) {
                    best = candidate;
                }
            }
            // Anything below 600 is refused, e.g. a best candidate from the software "omx.google."
            // prefix at 200 makes the method return null.
            if (best.rank < 600) {
                String.format(Locale.US, "unaccetable codec: %s", best.codecInfo.getName());
                return null;
            }
            String.format(Locale.US, "selected codec: %s rank=%d", best.codecInfo.getName(), best.rank);
            // the cached decoder is only handed out for "video/avc"
            if (TextUtils.equals((CharSequence) mimeType, (CharSequence) "video/avc")) {
                IjkMediaPlayer.mBestAVCdecoder = best.codecInfo.getName();
            }
            return best.codecInfo.getName();
        }
    }

    /**
     * Throttled entry point for edge detection; the work runs on mThreadPool, so this returns
     * immediately. It is synchronized with the task's own guard through the class monitor.
     */
    public static synchronized void ipDetect(final boolean inner, final boolean force) {
        // force skips the throttle, e.g. with requestInterval 10000 and the last request 3000 ms
        // ago a non-forced call returns here.
        if (!force && IjkMediaPlayer.requestInterval != 0 && SystemClock.elapsedRealtime() - IjkMediaPlayer.lastRequestTime < IjkMediaPlayer.requestInterval) {
            return;
        }
        // The request time is stamped before the busy check, so a call rejected because detection
        // is running still restarts the throttle window.
        IjkMediaPlayer.lastRequestTime = SystemClock.elapsedRealtime();
        if (IjkMediaPlayer.isDetecting) {
            return;
        }
        final ThreadPoolExecutor threadPool = IjkMediaPlayer.mThreadPool;
        // Before loadLibrariesOnce creates the pool there is nowhere to run detection, so the call
        // is a no-op.
        if (threadPool == null) {
            return;
        }
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                // The authoritative busy check; the earlier read in ipDetect is only a shortcut,
                // and this block makes sure at most one task proceeds.
                synchronized (IjkMediaPlayer.class) {
                    if (isDetecting) {
                        return;
                    }
                    isDetecting = true;
                }
                // Host names are resolved only when no addresses remain; each address appears once
                // even if several hosts resolve to it, and a host that fails to resolve is
                // skipped.
                if (IjkMediaPlayer.mIpList.size() == 0) {
                    final String[] array = inner ? IjkMediaPlayer.mInnerHosts : IjkMediaPlayer.mOuterHosts;
                    for (int length = array.length, i = 0; i < length; ++i) {
                        final String s = array[i];
                        try {
                            final InetAddress[] allByName = InetAddress.getAllByName(s);
                            final StringBuilder sb = new StringBuilder();
                            sb.append("hostName ").append(s).append(" list size ").append(allByName.length).toString();
                            if (allByName.length <= 0) {
                                continue;
                            }
                            for (final InetAddress inetAddress : allByName) {
                                final String hostAddress = inetAddress.getHostAddress();
                                if (hostAddress != null && !IjkMediaPlayer.mIpList.contains(hostAddress)) {
                                    IjkMediaPlayer.mIpList.add(hostAddress);
                                }
                            }
                        } catch (final Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                // No resolvable detect host: status 10 and the busy flag is released before
                // returning.
                if (IjkMediaPlayer.mIpList.size() == 0) {
                    isDetecting = false;
                    IjkMediaPlayer.mDetectStatus = 10;
                    return;
                }
                final String s2 = IjkMediaPlayer.mIpList.get(0);
                // Package and version are fetched lazily here and in reportQuality; both stay null
                // without a context.
                if (IjkMediaPlayer.mPktName == null && IjkMediaPlayer.mAppVer == null) {
                    IjkMediaPlayer.mPktName = IjkMediaPlayer.getAppPackage();
                    IjkMediaPlayer.mAppVer = IjkMediaPlayer.getAppVersionName();
                }
                final StringBuilder sb2 = new StringBuilder();
                // The CPU model and device model are Base64 encoded without line wrapping so they
                // can sit in the query string.
                final String string = sb2.append("http://").append(s2).append("/ip_detect?ver=").append(IjkMediaPlayer._getDetectVer()).append("&sdkver=").append("1.1.8").append("&os=android&cpu=").append(Base64.encodeToString(CpuInfo.getInstance().getModelName().getBytes(), Base64.NO_WRAP)).append("&model=").append(Base64.encodeToString(Build.MODEL.getBytes(), Base64.NO_WRAP)).append("&arch=").append(CpuInfo.getInstance().getArchName()).append("&sysver=").append(Build.VERSION.RELEASE).append("&userId=").append((IjkMediaPlayer.mUid != null) ? IjkMediaPlayer.mUid : "").append("&bundleId=").append(IjkMediaPlayer.mPktName).toString();
                final String string2 = "path: " + string;
                final long elapsedRealtime = SystemClock.elapsedRealtime();
                int responseCode;
                HttpURLConnection httpURLConnection;
                try {
                    httpURLConnection = (HttpURLConnection) new URL(string).openConnection();
                    httpURLConnection.setConnectTimeout(5000);
                    httpURLConnection.setRequestMethod("GET");
                    responseCode = httpURLConnection.getResponseCode();
                } catch (final Exception ex2) {
                    isDetecting = false;
                    IjkMediaPlayer.mDetectStatus = 3;
                    IjkMediaPlayer.mIpList.remove(s2);
                    if (IjkMediaPlayer.mIpList.size() == 0) {
                        return;
                    }
                    ipDetect(IjkMediaPlayer.mIsInner, false);
                    final String string3 = "connect error:" + ex2.toString();
                    return;
                }
                // Any non-200 status retires this address for future calls while the reply is
                // still handled below.
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    IjkMediaPlayer.mIpList.remove(s2);
                }
                try {
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        final long requestTime = SystemClock.elapsedRealtime() - elapsedRealtime;
                        final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                        final StringBuilder sb3 = new StringBuilder();
                        while (true) {
                            final String line = bufferedReader.readLine();
                            if (line == null) {
                                break;
                            }
                            sb3.append(line + "\n");
                        }
                        bufferedReader.close();
                        final String string4 = sb3.toString();
                        // The keys read here are required: a missing one throws and lands in the
                        // outer catch with status 4, before any play parameters are applied.
                        final JSONObject jsonObject = new JSONObject(string4);
                        final int code = jsonObject.getInt("code");
                        final String ipList = jsonObject.getString("ip_list");
                        final int times = jsonObject.getInt("times");
                        final int frequency = jsonObject.getInt("frequency");
                        final int interval = jsonObject.getInt("interval");
                        final int ver = jsonObject.getInt("ver");
                        IjkMediaPlayer.srt_template = jsonObject.getString("srt_template");
                        // req_interval arrives in seconds and is stored in ms.
                        IjkMediaPlayer.requestInterval = jsonObject.getInt("req_interval") * 1000;
                        int port;
                        // A changed template is persisted under "template". Its port is read by
                        // substituting a fixed numeric host for "###" so Uri can parse it, e.g.
                        // the default template yields 6666; a template without a port gives -1 and
                        // later status 9.
                        if (IjkMediaPlayer.srt_template != null) {
                            if (!IjkMediaPlayer.srt_template.equals(IjkMediaPlayer.mTemplate)) {
                                IjkMediaPlayer.mTemplate = IjkMediaPlayer.srt_template;
                                if (IjkMediaPlayer.mContext != null) {
                                    IjkMediaPlayer.mContext.getSharedPreferences("scdn", Context.MODE_PRIVATE).edit().putString("template", IjkMediaPlayer.mTemplate).apply();
                                    final StringBuilder sb4 = new StringBuilder();
                                    sb4.append("template update:").append(IjkMediaPlayer.mTemplate).toString();
                                }
                            }
                            port = Uri.parse(IjkMediaPlayer.srt_template.replace("###", "8.8.8.8")).getPort();
                        } else {
                            port = 0;
                        }
                        // Ping frequency is floored at 60 and the request interval at 10000 ms,
                        // e.g. req_interval 5 becomes 10000.
                        final int pingFrequency = frequency < 60 ? 60 : frequency;
                        if (IjkMediaPlayer.requestInterval <= 10000) {
                            IjkMediaPlayer.requestInterval = 10000;
                        }
                        // Optional keys are read in a chain of nested tries, so each is applied
                        // only if every earlier one was present: a missing "srt_switch" leaves
                        // 1000 and skips the rest, and a missing "report" or later key resets
                        // pingType to 0.
                        int srtSwitch = 1000;
                        int pingType = 0;
                        try {
                            srtSwitch = jsonObject.getInt("srt_switch");
                            try {
                                final int n3 = jsonObject.getInt("report");
                                if (n3 == 1) {
                                    IjkMediaPlayer.needRepord = true;
                                } else {
                                    IjkMediaPlayer.needRepord = false;
                                }
                                final int n4 = jsonObject.getInt("report_interval");
                                // Values below 5 seconds are ignored so the tick cannot run faster
                                // than every 5000 ms.
                                if (n4 >= 5 && IjkMediaPlayer.mReportInterval != n4 * 1000) {
                                    IjkMediaPlayer.mReportInterval = n4 * 1000;
                                }
                                pingType = (jsonObject.getInt("ping_type") == 1) ? 1 : 0;
                                try {
                                    final String string5 = jsonObject.getString("report_url");
                                    if (string5 != null && !string5.equals(IjkMediaPlayer.report_url)) {
                                        IjkMediaPlayer.report_url = string5;
                                    }
                                    // "hardware" equal to 1 turns on MediaCodec decoding for the
                                    // next setDataSource; any other value turns it off.
                                    final int int13 = jsonObject.getInt("hardware");
                                    if (int13 == 1) {
                                        IjkMediaPlayer.mHWdecode = 1;
                                    } else {
                                        IjkMediaPlayer.mHWdecode = 0;
                                    }
                                    final StringBuilder sb5 = new StringBuilder();
                                    sb5.append("hwdecode").append(int13).toString();
                                } catch (final Exception ex3) {
                                }
                            } catch (final Exception ex4) {
                                pingType = 0;
                            }
                        } catch (final Exception ex5) {
                        }

                        // The third-party host is kept only when it has at least 7 characters and
                        // resolves; a resolution exception leaves the previous value unchanged,
                        // while a short or missing value clears it.
                        try {
                            final String string6 = jsonObject.getString("third_party_host");
                            if (string6 != null && string6.length() >= 7) {
                                final InetAddress[] allByName2 = InetAddress.getAllByName(string6);
                                if (allByName2 != null && allByName2.length > 0) {
                                    IjkMediaPlayer.mThirdPartyHost = string6;
                                } else {
                                    IjkMediaPlayer.mThirdPartyHost = null;
                                }
                            } else {
                                IjkMediaPlayer.mThirdPartyHost = null;
                            }
                        } catch (final Exception ex6) {
                            ex6.printStackTrace();
                        }
                        try {
                            // Each known key overwrites its static; unknown keys are skipped, and
                            // a missing "play_params" object is caught, leaving earlier values in
                            // place.
                            final JSONObject jsonObject2 = jsonObject.getJSONObject("play_params");
                            if (jsonObject2 != null) {
                                final Iterator keys = jsonObject2.keys();
                                while (keys.hasNext()) {
                                    final String s4 = (String) keys.next();
                                    switch (s4) {
                                        case "min_frame": {
                                            final StringBuilder sb6 = new StringBuilder();
                                            sb6.append(" min_frame").append(jsonObject2.getInt(s4)).toString();
                                            IjkMediaPlayer.mMinFrame = jsonObject2.getInt(s4);
                                            break;
                                        }
                                        case "min_cache_duration": {
                                            final StringBuilder sb9 = new StringBuilder();
                                            sb9.append(" min_cache_duration").append(jsonObject2.getInt(s4)).toString();
                                            IjkMediaPlayer.mMinCacheDuration = jsonObject2.getInt(s4);
                                            break;
                                        }
                                        case "max_cache_duration": {
                                            final StringBuilder sb8 = new StringBuilder();
                                            sb8.append(" max_cache_duration").append(jsonObject2.getInt(s4)).toString();
                                            IjkMediaPlayer.mMaxCacheDuration = jsonObject2.getInt(s4);
                                            break;
                                        }
                                        case "delay_ms": {
                                            final StringBuilder sb11 = new StringBuilder();
                                            sb11.append(" delay_ms").append(jsonObject2.getInt(s4)).toString();
                                            IjkMediaPlayer.mDelayMS = jsonObject2.getInt(s4);
                                            // delay_ms and max_cache are picked up by later
                                            // setDataSource calls, which apply them only above
                                            // 1000 ms and above 0 respectively.
                                            IjkMediaPlayer.mDelayChanged = true;
                                            break;
                                        }
                                        case "max_cache": {
                                            final StringBuilder sb12 = new StringBuilder();
                                            sb12.append(" max_cache").append(jsonObject2.getInt(s4)).toString();
                                            IjkMediaPlayer.mMaxCache = jsonObject2.getInt(s4);
                                            IjkMediaPlayer.mDelayChanged = true;
                                            break;
                                        }
                                        case "probesize": {
                                            final StringBuilder sb7 = new StringBuilder();
                                            sb7.append(" probesize").append(jsonObject2.getInt(s4)).toString();
                                            IjkMediaPlayer.mProbesize = jsonObject2.getInt(s4);
                                            break;
                                        }
                                        case "buffering_check": {
                                            final StringBuilder sb13 = new StringBuilder();
                                            sb13.append(" buffering_check").append(jsonObject2.getInt(s4)).toString();
                                            IjkMediaPlayer.mBufferingCheck = jsonObject2.getInt(s4);
                                            break;
                                        }
                                        case "end_buffering_cache": {
                                            final StringBuilder sb14 = new StringBuilder();
                                            sb14.append(" end_buffering_cache").append(jsonObject2.getInt(s4)).toString();
                                            IjkMediaPlayer.mEndBufferingCache = jsonObject2.getInt(s4);
                                            break;
                                        }
                                        case "reuse_mux": {
                                            IjkMediaPlayer.mReuseMux = jsonObject2.getInt(s4);
                                            final StringBuilder sb10 = new StringBuilder();
                                            sb10.append(" reuse_mux ").append(IjkMediaPlayer.mReuseMux).toString();
                                            break;
                                        }
                                        case "play_flag": {
                                            IjkMediaPlayer.mPlayFlag = jsonObject2.getInt(s4);
                                            final StringBuilder sb15 = new StringBuilder();
                                            sb15.append(" play_flag ").append(IjkMediaPlayer.mPlayFlag).toString();
                                            break;
                                        }
                                        case "down_to_scdn": {
                                            IjkMediaPlayer.mDownToSCDN = (jsonObject2.getInt(s4) > 0);
                                            final StringBuilder sb16 = new StringBuilder();
                                            sb16.append("down_to_scdn ").append(IjkMediaPlayer.mDownToSCDN).toString();
                                            break;
                                        }
                                        default: {
                                            break;
                                        }
                                    }
                                }
                            }
                        } catch (final Exception ex7) {
                            final StringBuilder sb17 = new StringBuilder();
                            sb17.append("no play_Params ").append(ex7.toString()).toString();
                        }
                        // Outcome order: no port gives 9, switch 1001 clears the native best IP
                        // with 8, switch 500 clears it with 5, and only code 200, or 404 when
                        // native code says detection is needed, runs the ping. Other codes leave
                        // the status unchanged.
                        if (port <= 0) {
                            IjkMediaPlayer.mDetectStatus = 9;
                        } else if (srtSwitch == 1001) {
                            if (IjkMediaPlayer._getBestIP() != null) {
                                IjkMediaPlayer._setBestIp(null);
                            }
                            IjkMediaPlayer.mDetectStatus = 8;
                        } else if (srtSwitch == 500) {
                            if (IjkMediaPlayer._getBestIP() != null) {
                                IjkMediaPlayer._setBestIp(null);
                            }
                            IjkMediaPlayer.mDetectStatus = 5;
                        } else if (code == 200 || (code == 404 && IjkMediaPlayer._needIpDetect(force))) {
                            // On 404 no server list is passed, leaving the candidate list to
                            // native code; interval seconds are converted to ms for the native
                            // call.
                            final String ipListArg = code != 200 ? null : ipList;
                            IjkMediaPlayer.mDetectStatus = 2;
                            final String ipDetect = IjkMediaPlayer._ipDetect(ipListArg, 0, interval * 1000, times, pingFrequency, ver, pingType, port);
                            final int ipNum = IjkMediaPlayer._getIpNum();
                            if (ipNum == 0) {
                                IjkMediaPlayer.mDetectStatus = 5;
                            }
                            if (ipDetect == null) {
                                IjkMediaPlayer.mDetectStatus = 6;
                            }
                            String bestIp = null;
                            int bestIndex = -1;
                            // Candidates are tried in native order, skipping strings whose length
                            // does not fit a dotted IPv4 address. The first whose load check
                            // neither throws nor returns a 200 body with RetCode other than 200 is
                            // chosen; a non-200 HTTP status is accepted as it is.
                            for (int i = 0; i < ipNum; ++i) {
                                final String ipByIndex = IjkMediaPlayer._getIpByIndex(i);
                                if (ipByIndex == null || ipByIndex.length() < 7 || ipByIndex.length() > 16) {
                                    continue;
                                }
                                HttpURLConnection httpURLConnection2 = null;
                                try {
                                    final StringBuilder sb18 = new StringBuilder();
                                    sb18.append("http://").append(ipByIndex).append("/api/load").toString();
                                    httpURLConnection2 = (HttpURLConnection) new URL(sb18.toString()).openConnection();
                                    httpURLConnection2.setConnectTimeout(5000);
                                    httpURLConnection2.setRequestMethod("GET");
                                    if (httpURLConnection2.getResponseCode() == HttpURLConnection.HTTP_OK) {
                                        final StringBuilder sb19 = new StringBuilder();
                                        final BufferedReader bufferedReader2 = new BufferedReader(new InputStreamReader(httpURLConnection2.getInputStream()));
                                        while (true) {
                                            final String line2 = bufferedReader2.readLine();
                                            if (line2 == null) {
                                                break;
                                            }
                                            sb19.append(line2 + "\n");
                                        }
                                        bufferedReader2.close();
                                        final int int14 = new JSONObject(sb19.toString()).getJSONObject("Data").getInt("RetCode");
                                        if (int14 != 200) {
                                            final StringBuilder sb21 = new StringBuilder();
                                            sb21.append("retCode:").append(int14).toString();
                                            continue;
                                        }
                                        final StringBuilder sb20 = new StringBuilder();
                                        sb20.append("retCode:").append(int14).toString();
                                    }
                                } catch (final Exception ex8) {
                                    ex8.printStackTrace();
                                    continue;
                                } finally {
                                    if (httpURLConnection2 != null) {
                                        httpURLConnection2.disconnect();
                                    }
                                }
                                bestIp = ipByIndex;
                                bestIndex = i;
                                break;
                            }
                            // No acceptable edge clears the native best IP and, if pinging had set
                            // 2, reports 7. Index 0 already matches the native best choice, so
                            // only a later index is written back.
                            if (bestIndex == -1) {
                                IjkMediaPlayer._setBestIp(null);
                                if (IjkMediaPlayer.mDetectStatus == 2) {
                                    IjkMediaPlayer.mDetectStatus = 7;
                                }
                            } else if (bestIndex != 0) {
                                IjkMediaPlayer._setBestIp(bestIp);
                                IjkMediaPlayer.mDetectStatus = 1;
                                final StringBuilder sb22 = new StringBuilder();
                                sb22.append("change best edge :").append(bestIp).toString();
                            } else {
                                IjkMediaPlayer.mDetectStatus = 1;
                            }

                            // Detection statistics are posted only when native detection produced
                            // a result. The stats host is resolved to an address first and the
                            // name is kept if resolution returns nothing.
                            if (ipDetect != null) {
                                final JSONObject jsonObject3 = new JSONObject();
                                jsonObject3.put("ip", (Object) ipDetect);
                                jsonObject3.put("request_time", (Object) ("" + requestTime));
                                jsonObject3.put("server_ip", (Object) ((s2 == null) ? "" : s2));
                                jsonObject3.put("device", (Object) "0");
                                final StringBuilder sb23 = new StringBuilder();
                                sb23.append("post json:").append(jsonObject3.toString()).toString();
                                String s5 = "stats.example";
                                HttpURLConnection httpURLConnection3 = null;
                                InputStream inputStream = null;
                                try {
                                    final InetAddress[] allByName3 = InetAddress.getAllByName("stats.example");
                                    if (allByName3 != null && allByName3.length > 0 && allByName3.length > 0) {
                                        s5 = allByName3[0].getHostAddress();
                                    }
                                    final StringBuilder sb24 = new StringBuilder();
                                    final String string7 = sb24.append("http://").append(s5).append("/ip_detect_statistics").toString();
                                    httpURLConnection3 = (HttpURLConnection) new URL(string7).openConnection();
                                    httpURLConnection3.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                                    httpURLConnection3.setRequestProperty("Accept", "application/json");
                                    httpURLConnection3.setConnectTimeout(10000);
                                    httpURLConnection3.setRequestMethod("POST");
                                    httpURLConnection3.setDoOutput(true);
                                    final DataOutputStream dataOutputStream = new DataOutputStream(httpURLConnection3.getOutputStream());
                                    dataOutputStream.writeBytes(jsonObject3.toString());
                                    dataOutputStream.flush();
                                    dataOutputStream.close();
                                    // Opening the input stream sends the request, so the response
                                    // code read afterwards is the one for this POST.
                                    inputStream = httpURLConnection3.getInputStream();
                                    final int responseCode2 = httpURLConnection3.getResponseCode();
                                    if (responseCode2 != HttpURLConnection.HTTP_OK) {
                                        final StringBuilder sb25 = new StringBuilder();
                                        sb25.append("post error:").append(responseCode2).toString();
                                    }
                                } catch (final Exception ex11) {
                                    ex11.printStackTrace();
                                    final StringBuilder sb26 = new StringBuilder();
                                    sb26.append("post Exception ").append(ex11.toString()).toString();
                                } finally {
                                    if (httpURLConnection3 != null) {
                                        httpURLConnection3.disconnect();
                                    }
                                    if (inputStream != null) {
                                        try {
                                            inputStream.close();
                                        } catch (final IOException ex18) {
                                            ex18.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                        // After every 200 reply the cached best IP is refreshed from native code
                        // and persisted, including in the 1001, 500 and no-port branches, which
                        // can store null.
                        IjkMediaPlayer.mBestIp = IjkMediaPlayer._getBestIP();
                        if (IjkMediaPlayer.mContext != null) {
                            IjkMediaPlayer.mContext.getSharedPreferences("scdn", Context.MODE_PRIVATE).edit().putString("ip", IjkMediaPlayer.mBestIp).apply();
                            final StringBuilder sb29 = new StringBuilder();
                            sb29.append("ip ").append(IjkMediaPlayer.mBestIp).append(" tem ").append(IjkMediaPlayer.mTemplate).toString();
                        }
                    } else if (responseCode == HttpURLConnection.HTTP_FORBIDDEN) {
                        IjkMediaPlayer.mDetectStatus = responseCode;
                        IjkMediaPlayer.requestInterval = 60000;
                        IjkMediaPlayer._setBestIp(null);
                    } else {
                        IjkMediaPlayer.mDetectStatus = responseCode;
                        final StringBuilder sb28 = new StringBuilder();
                        sb28.append("responseCode ").append(responseCode).toString();
                    }
                } catch (final Exception ex12) {
                    IjkMediaPlayer.mDetectStatus = 4;
                    ex12.printStackTrace();
                    final StringBuilder sb27 = new StringBuilder();
                    sb27.append(" ").append(ex12.toString()).toString();
                } finally {
                    // The busy flag is cleared after every handled reply, including parse
                    // failures, because those are caught inside this block.
                    httpURLConnection.disconnect();
                }
                isDetecting = false;
            }
        });
    }

    public static void setInner(boolean innr) {
        mIsInner = innr;
    }

    public static String getSrtTemplate() {
        return IjkMediaPlayer.mTemplate;
    }

    public static String getBestIp() {
        return IjkMediaPlayer.mBestIp;
    }

    public static boolean downToScdn() {
        return IjkMediaPlayer.mDownToSCDN;
    }

    /**
     * Delegates to native code to name a MediaCodec color format value.
     */
    public static String getColorFormatName(final int n) {
        return _getColorFormatName(n);
    }

    /**
     * Order matters: libraries and preferences first, then one-time native init, then the event
     * handler, and finally native_setup, which can start posting events to that handler. Events go
     * to the constructing thread's looper, or the main looper when the thread has none.
     */
    private void initPlayer(final LibLoader libLoader) {
        loadLibrariesOnce(libLoader, IjkMediaPlayer.mContext);
        initNativeOnce();
        final Looper myLooper = Looper.myLooper();
        if (myLooper != null) {
            this.mEventHandler = new EventHandler(this, myLooper);
        } else {
            final Looper mainLooper = Looper.getMainLooper();
            if (mainLooper != null) {
                this.mEventHandler = new EventHandler(this, mainLooper);
            } else {
                this.mEventHandler = null;
            }
        }
        native_setup(new WeakReference<Object>(this));
    }

    /**
     * Only checks that the player reference is valid and throws IllegalStateException otherwise;
     * the audio data is not passed on.
     */
    @CalledByNative
    public static void onAudioDataOutput(final Object weakThiz, final int sampleRate, final int channels, final ByteBuffer buffer, final int size) {
        if (weakThiz == null || !(weakThiz instanceof WeakReference)) {
            throw new IllegalStateException("<null weakThiz>.onAudioDataOutput()");
        }
        if ((IjkMediaPlayer) ((WeakReference<?>) weakThiz).get() == null) {
            throw new IllegalStateException("<null weakPlayer>.onNativeInvoke()");
        }
    }

    /**
     * Records the first-packet time once, on event 74244, whether or not a listener is set. The
     * server IP is captured from event 74497 only when the listener returns true, and without a
     * listener the result is false.
     */
    @CalledByNative
    public static boolean onNativeInvoke(final Object weakThiz, final int what, final Bundle args) {
        if (weakThiz == null || !(weakThiz instanceof WeakReference)) {
            throw new IllegalStateException("<null weakThiz>.onNativeInvoke()");
        }
        final IjkMediaPlayer player = (IjkMediaPlayer) ((WeakReference<?>) weakThiz).get();
        if (player == null) {
            throw new IllegalStateException("<null weakPlayer>.onNativeInvoke()");
        }
        final NativeInvokeListener listener = player.mOnNativeInvokeListener;
        if (player.mFirstPktTime == 0L && what == 74244) {
            player.mFirstPktTime = SystemClock.elapsedRealtime() - player.mPrepareStartTick;
        }
        if (listener != null && listener.onNativeInvoke(what, args)) {
            if (what == 74497) {
                player.mServerIp = args.getString("ip", "");
            }
            return true;
        }
        return false;
    }

    /**
     * A listener is used only if it is a DefaultMediaCodecSelector; any other listener type falls
     * back to the shared default. A missing or collected player returns null.
     */
    @CalledByNative
    public static String onSelectCodec(final Object weakThiz, final String mimeType, final int profile, final int level) {
        if (weakThiz != null && weakThiz instanceof WeakReference) {
            final IjkMediaPlayer player = (IjkMediaPlayer) ((WeakReference<?>) weakThiz).get();
            if (player == null) {
                return null;
            }
            final MediaCodecSelectListener listener = player.mOnMediaCodecSelectListener;
            return ((listener instanceof DefaultMediaCodecSelector) ? (DefaultMediaCodecSelector) listener : DefaultMediaCodecSelector.DEFAULT).selectCodec(player, mimeType, profile, level);
        }
        return null;
    }

    /**
     * Like onAudioDataOutput, this only validates the player reference; frames are not delivered
     * anywhere.
     */
    @CalledByNative
    public static void onVideoDataOutput(final Object weakThiz, final int width, final int height, final int format, final ByteBuffer buffer, final int size) {
        if (weakThiz == null || !(weakThiz instanceof WeakReference)) {
            throw new IllegalStateException("<null weakThiz>.onVideoDataOutput()");
        }
        if ((IjkMediaPlayer) ((WeakReference<?>) weakThiz).get() == null) {
            throw new IllegalStateException("<null weakPlayer>.onNativeInvoke()");
        }
    }

    /**
     * Info event 2 starts playback at once on the calling thread, before the event is queued, so
     * start() runs before listeners hear about it. Events are dropped when there is no handler.
     */
    @CalledByNative
    public static void postEventFromNative(final Object weakThiz, final int what, final int arg1, final int arg2, final Object obj) {
        if (weakThiz == null) {
            return;
        }
        final IjkMediaPlayer player = (IjkMediaPlayer) ((WeakReference<?>) weakThiz).get();
        if (player == null) {
            return;
        }
        if (what == 200 && arg1 == 2) {
            player.start();
        }
        final Handler eventHandler = player.mEventHandler;
        if (eventHandler != null) {
            final Message message = eventHandler.obtainMessage(what, arg1, arg2, obj);
            player.mEventHandler.sendMessage(message);
        }
    }

    /**
     * Builds one JSON snapshot of the session and queues its upload. Types used here are 0 for the
     * first video frame, 2 for a stall start, 3 for stop and 4 for the periodic tick.
     */
    private void reportQuality(final int n) {
        if (!IjkMediaPlayer.needRepord) {
            return;
        }
        // Stall reports are limited to one per second, e.g. a second stall 600 ms after the last
        // report is counted but not sent.
        if (n == 2) {
            if (SystemClock.elapsedRealtime() - this.mLastBlockReportTime < 1000L) {
                return;
            }
            this.mLastBlockReportTime = SystemClock.elapsedRealtime();
        }
        final JSONObject json = new JSONObject();
        try {
            // App identity and network type are added only when a context exists.
            if (IjkMediaPlayer.mContext != null) {
                if (IjkMediaPlayer.mPktName == null && IjkMediaPlayer.mAppVer == null) {
                    IjkMediaPlayer.mPktName = getAppPackage();
                    IjkMediaPlayer.mAppVer = getAppVersionName();
                }
                json.put("bundleId", (Object) IjkMediaPlayer.mPktName);
                json.put("appVer", (Object) IjkMediaPlayer.mAppVer);
                json.put("network", IjkMediaPlayer.mNetworkType);
            }
            json.put("log_type", (Object) "liveme_video_scdn_live_client");
            json.put("event_time", ServerClock.currentTimeMillis() / 1000L);
            json.put("type", n);
            json.put("protocol", this.mProtocol);
            json.put("os", 0);
            json.put("sdkver", (Object) "1.1.8");
            json.put("model", (Object) Build.MODEL);
            json.put("serverIp", (Object) this.mServerIp);
            json.put("port", this.mPort);
            json.put("detectStat", IjkMediaPlayer.mDetectStatus);
            json.put("startTime", this.mStartTime);
            json.put("reportTime", ServerClock.currentTimeMillis());
            if (IjkMediaPlayer.mUid != null) {
                json.put("uid", (Object) IjkMediaPlayer.mUid);
            }
            json.put("width", this.mVideoWidth);
            json.put("height", this.mVideoHeight);
            json.put("firstPkt", this.mFirstPktTime);
            json.put("prepared", this.mPrepareDuration);
            json.put("firstVideoFrame", this.mFirstVideoFrame);
            json.put("firstAudioFrame", this.mFirstAudioFrame);
            if (this.lastError != -1) {
                json.put("lastError", this.lastError);
            }
            final long videoCachedDuration = this.getVideoCachedDuration();
            final long audioCachedDuration = this.getAudioCachedDuration();
            final long videoCachedPackets = this.getVideoCachedPackets();
            final long audioCachedPackets = this.getAudioCachedPackets();
            // The A/V difference is scaled by 1000 into "avDiff", e.g. 0.04 becomes 40.
            final float avDiff = this._getPropertyFloat(10005, 0.0f) * 1000.0f;
            // The TCP speed value is multiplied by 8 and divided by 1000 into "bitrate", e.g.
            // 250000 becomes 2000.
            final long tcpBits = this.getTcpSpeed() * 8L;
            final long avDiffMs = (long) avDiff;
            final long bitrate = tcpBits / 1000L;
            final int videoOutputFramesPerSecond = (int) this.getVideoOutputFramesPerSecond();
            final int audioFramesPerSecond = (int) this._getPropertyFloat(10008, 0.0f);
            final long srtRtt = this.getSrtRtt();
            final long lossPct = this.getSrtPktRecvLossTotal();
            final long srtLossrate = this.getSrtLossrate();
            final long playTime = SystemClock.elapsedRealtime() - this.mPrepareStartTick;
            final long dropFrame = this._getPropertyLong(21019, 0L);
            final long videoDecoder = this._getPropertyLong(20003, 0L);
            final long decoderCreateTime = this._getPropertyLong(21020, 0L);
            // Decoder code: bit 1 is the configured hardware flag and bit 0 is set when native
            // code reports MediaCodec, so hardware requested and used gives 3, requested but
            // software gives 2, and not requested but MediaCodec gives 1.
            int decoder;
            if (videoDecoder == 2L) {
                decoder = (IjkMediaPlayer.mHWdecode << 1) + 1;
            } else {
                decoder = IjkMediaPlayer.mHWdecode << 1;
            }
            // GOP figures go into every report except the first-frame one, and the block
            // histograms only into the stop report.
            if (n != 0) {
                json.put("gop", this._getPropertyLong(21021, 0L));
                json.put("interval", this._getPropertyLong(21022, 0L));
                json.put("gopBitrate", this._getPropertyLong(21023, 0L));
            }
            if (n == 3) {
                final long videoBlock200 = this._getPropertyLong(21024, 0L);
                final long videoBlock600 = this._getPropertyLong(21025, 0L);
                json.put("vBlk200", videoBlock200);
                json.put("vBlk600", videoBlock600);
            }
            // The decoder code is sent only once a frame has rendered, since before that the
            // native decoder value is not yet meaningful for this session.
            if (this.mFirstVideoFrame > 0L) {
                json.put("decoder", decoder);
            }
            if (videoDecoder == 2L) {
                json.put("decCreate", decoderCreateTime);
            }
            json.put("cpu", (Object) CpuInfo.getInstance().hardware);
            json.put("systemVer", (Object) Build.VERSION.RELEASE);
            json.put("arch", (Object) CpuInfo.getInstance().arch);
            json.put("neon", ((CpuInfo.getInstance().features & 0x200) != 0x0) ? 1 : 0);
            json.put("aCachePkt", audioCachedPackets);
            json.put("vCachePkt", videoCachedPackets);
            json.put("aCacheDuration", audioCachedDuration);
            json.put("vCacheDuration", videoCachedDuration);
            json.put("rtt", srtRtt);
            json.put("lossPkt", lossPct);
            json.put("lossRate", srtLossrate);
            json.put("delay", this.mDelay);
            json.put("blkCnt", this.mBlockCnt);
            json.put("blkDuration", this.mBlockDuration);
            json.put("bitrate", bitrate);
            json.put("avDiff", avDiffMs);
            json.put("vfps", videoOutputFramesPerSecond);
            json.put("afps", audioFramesPerSecond);
            json.put("playTime", playTime);
            json.put("fristBlockTime", this.mFirstBlockTime);
            json.put("lastBlockTime", this.mLastBlockTime);
            json.put("playPath", (Object) this.mDataSource);
            json.put("streamId", (Object) this.mStreamId);
            json.put("errorCode", this.mErrorCode);
            json.put("dropFrame", dropFrame);
            // The first-frame report adds stream profile and level, received KB and handshake
            // time. firstBitrate is bytes * 8 divided by the ms between handshake and first frame,
            // e.g. 500000 bytes over 1200 - 200 = 1000 ms gives 4000, and -1 when that span is 0.
            if (n == 0) {
                final Bundle bundle = this.getMediaMeta();
                if (bundle != null) {
                    final MediaMeta mediaMeta = MediaMeta.parse(bundle);
                    if (mediaMeta != null && mediaMeta.streams != null) {
                        final MediaMeta.StreamMeta videoStream = mediaMeta.videoStream;
                        final String profile = videoStream.profile;
                        final String level = videoStream.level;
                        final long trafficStatisticByteCount = this.getTrafficStatisticByteCount();
                        final long handshake = this._getPropertyLong(21018, 0L);
                        final long sinceHandshake = this.mFirstVideoFrame - handshake;
                        final long firstBitrate = sinceHandshake != 0L ? trafficStatisticByteCount * 8L / sinceHandshake : -1L;
                        json.put("receiveKB", trafficStatisticByteCount / 1000L);
                        json.put("profile", (Object) profile);
                        json.put("level", (Object) level);
                        json.put("handshake", handshake);
                        json.put("firstBitrate", firstBitrate);
                    }
                }
            }
        } catch (final Exception exception) {
            exception.toString();
            return;
        }
        final String postLog = "post json:" + json.toString();
        // report_url is read when the task runs, not when it is queued; no pool or no URL means
        // nothing is sent, and a full pool discards the upload.
        final ThreadPoolExecutor threadPool = IjkMediaPlayer.mThreadPool;
        if (threadPool != null) {
            threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    final String url = IjkMediaPlayer.report_url;
                    if (url == null) {
                        return;
                    }
                    InputStream inputStream = null;
                    HttpURLConnection httpURLConnection = null;
                    try {
                        httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
                        httpURLConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                        httpURLConnection.setRequestProperty("Accept", "application/json");
                        httpURLConnection.setConnectTimeout(10000);
                        httpURLConnection.setRequestMethod("POST");
                        httpURLConnection.setDoOutput(true);
                        final DataOutputStream dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
                        dataOutputStream.writeBytes(json.toString());
                        dataOutputStream.flush();
                        dataOutputStream.close();
                        inputStream = httpURLConnection.getInputStream();
                        final int responseCode = httpURLConnection.getResponseCode();
                        if (responseCode != HttpURLConnection.HTTP_OK) {
                            final StringBuilder sb = new StringBuilder();
                            sb.append("post error:").append(responseCode).toString();
                        }
                    } catch (final Exception ex) {
                        ex.printStackTrace();
                        final StringBuilder sb2 = new StringBuilder();
                        sb2.append("post Exception ").append(ex.toString()).toString();
                    } finally {
                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (final IOException ex2) {
                                ex2.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * A non-null id that differs from the cached one is stored and persisted; this needs mContext,
     * so it must follow loadLibrariesOnce.
     */
    @Override
    public void setPlayWithSrt(final boolean mUseSrt, final String s) {
        this.mUseSrt = mUseSrt;
        if (!TextUtils.equals((CharSequence) s, (CharSequence) IjkMediaPlayer.mUid) && s != null) {
            IjkMediaPlayer.mUid = s;
            IjkMediaPlayer.mContext.getSharedPreferences("scdn", Context.MODE_PRIVATE).edit().putString("uid", IjkMediaPlayer.mUid).apply();
        }
    }

    /**
     * Runs its body once per process under the class lock. The flag is set before the remaining
     * steps, so an exception after that leaves setup incomplete and later calls skip it. The
     * context must be non-null, and because the constructor passes the static mContext, the first
     * call has to come from the caller with a real Context.
     */
    public static void loadLibrariesOnce(final LibLoader libLoader, final Context mContext) {
        synchronized (IjkMediaPlayer.class) {
            if (!IjkMediaPlayer.mIsLibLoaded) {
                IjkMediaPlayer.mContext = mContext;
                IjkMediaPlayer.mIsLibLoaded = true;
                ServerClock.init();
                final SharedPreferences sharedPreferences = mContext.getSharedPreferences("scdn", Context.MODE_PRIVATE);
                IjkMediaPlayer.mBestIp = sharedPreferences.getString("ip", (String) null);
                IjkMediaPlayer.mTemplate = sharedPreferences.getString("template", (String) null);
                IjkMediaPlayer.mUid = sharedPreferences.getString("uid", (String) null);
                final StringBuilder sb = new StringBuilder();
                sb.append("ip ").append(IjkMediaPlayer.mBestIp).append(" template ").append(IjkMediaPlayer.mTemplate).toString();
                if (IjkMediaPlayer.mThreadPool == null) {
                    // Core threads may time out after 60 seconds idle, so the pool can shrink to
                    // zero threads between detections.
                    IjkMediaPlayer.mThreadPool = new ThreadPoolExecutor(2, 5, 60L, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(20), Executors.defaultThreadFactory(), new ThreadPoolExecutor.DiscardPolicy());
                    IjkMediaPlayer.mThreadPool.allowCoreThreadTimeOut(true);
                }
                final IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                IjkMediaPlayer.mContext.registerReceiver(IjkMediaPlayer.mReceiver, intentFilter);
                // The first detection is non-forced, but requestInterval is still 0 at this point,
                // so it is not throttled.
                ipDetect(IjkMediaPlayer.mIsInner, false);
                final StringBuilder sb2 = new StringBuilder();
                sb2.append(CpuInfo.getInstance().hardware).append(";arch:").append(CpuInfo.getInstance().arch).append(";mips:").append(CpuInfo.getInstance().mips).append(";family:").append(CpuInfo.getInstance().family).append(";num:").append(CpuInfo.getInstance().count).append(";neon:").append((CpuInfo.getInstance().features & 0x200) != 0x0).toString();
            }
        }
    }

    /**
     * native_init runs at most once per process; the flag is set only after it returns, so a
     * throwing init is retried by the next instance.
     */
    public static void initNativeOnce() {
        synchronized (IjkMediaPlayer.class) {
            if (!IjkMediaPlayer.mIsNativeInitialized) {
                native_init();
                IjkMediaPlayer.mIsNativeInitialized = true;
            }
        }
    }

    /**
     * Removing any pending tick before posting keeps at most one tick scheduled; the first report
     * fires one full interval after start, not immediately.
     */
    private void startTimerTick() {
        if (!IjkMediaPlayer.needRepord) {
            return;
        }
        if (!this.mTimerTickStarted) {
            this.mTimerTickStarted = true;
            this.mEventHandler.removeCallbacks(this.mRunTimeTick);
            this.mEventHandler.postDelayed(this.mRunTimeTick, (long) IjkMediaPlayer.mReportInterval);
        }
    }

    private void stopTimerTick() {
        this.mEventHandler.removeCallbacks(this.mRunTimeTick);
        this.mTimerTickStarted = false;
    }

    /**
     * Acquires or releases the wake lock only on a state change, then updates the surface's
     * keep-screen-on from the new state.
     */
    @SuppressLint("Wakelock")
    private void stayAwake(final boolean b) {
        if (this.mWakeLock != null) {
            if (b && !this.mWakeLock.isHeld()) {
                this.mWakeLock.acquire();
            } else if (!b && this.mWakeLock.isHeld()) {
                this.mWakeLock.release();
            }
        }
        this.mStayAwake = b;
        this.updateSurfaceScreenOn();
    }

    /**
     * The screen stays on only while both screen-on-while-playing is requested and the player is
     * awake.
     */
    private void updateSurfaceScreenOn() {
        if (this.mSurfaceHolder != null) {
            this.mSurfaceHolder.setKeepScreenOn(this.mScreenOnWhilePlaying && this.mStayAwake);
        }
    }

    /**
     * Maps the active network to the codes in mNetworkType; a missing context or connectivity
     * service leaves the value unchanged.
     */
    public static void updateNetwork() {
        if (IjkMediaPlayer.mContext != null) {
            final ConnectivityManager connectivityManager = (ConnectivityManager) IjkMediaPlayer.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return;
            }
            final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                final int type = activeNetworkInfo.getType();
                if (type == 1) {
                    IjkMediaPlayer.mNetworkType = 1;
                } else if (type == 0) {
                    IjkMediaPlayer.mNetworkType = 2;
                }
            } else {
                IjkMediaPlayer.mNetworkType = 0;
            }
        }
    }

    public void deselectTrack(final int n) {
        this._setStreamSelected(n, false);
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        this.native_finalize();
    }

    /**
     * Each statistics getter reads one native property by literal id and passes a fallback value
     * to the native lookup.
     */
    public long getAsyncStatisticBufBackwards() {
        return this._getPropertyLong(20201, 0L);
    }

    public long getAsyncStatisticBufCapacity() {
        return this._getPropertyLong(20203, 0L);
    }

    public long getAsyncStatisticBufForwards() {
        return this._getPropertyLong(20202, 0L);
    }

    public long getAudioCachedBytes() {
        return this._getPropertyLong(20008, 0L);
    }

    public long getAudioCachedDuration() {
        return this._getPropertyLong(20006, 0L);
    }

    public long getAudioCachedPackets() {
        return this._getPropertyLong(20010, 0L);
    }

    public long getAudioPacketAbandonCount() {
        return this._getPropertyLong(21008, 0L);
    }

    public long getAudioPacketAbandonSize() {
        return this._getPropertyLong(21009, 0L);
    }

    public long getAudioPacketCount() {
        return this._getPropertyLong(21006, 0L);
    }

    public long getAudioPacketSize() {
        return this._getPropertyLong(21007, 0L);
    }

    public long getBitRate() {
        return this._getPropertyLong(20100, 0L);
    }

    public long getCacheStatisticCountBytes() {
        return this._getPropertyLong(20208, 0L);
    }

    public long getCacheStatisticFileForwards() {
        return this._getPropertyLong(20206, 0L);
    }

    public long getCacheStatisticFilePos() {
        return this._getPropertyLong(20207, 0L);
    }

    public long getCacheStatisticPhysicalPos() {
        return this._getPropertyLong(20205, 0L);
    }

    public String getDataSource() {
        return this.mDataSource;
    }

    public float getDropFrameRate() {
        return this._getPropertyFloat(10007, 0.0f);
    }

    public long getFileSize() {
        return this._getPropertyLong(20209, 0L);
    }

    public MediaInfo getMediaInfo() {
        final MediaInfo mediaInfo = new MediaInfo();
        final String videoCodecInfo = this._getVideoCodecInfo();
        if (!TextUtils.isEmpty(videoCodecInfo)) {
            final String[] nodes = videoCodecInfo.split(",");
            if (nodes.length >= 2) {
                final String videoDecoder = nodes[0];
                final String videoDecoderImpl = nodes[1];
            } else if (nodes.length >= 1) {
                final String videoDecoder = nodes[0];
            }
        }
        final String audioCodecInfo = this._getAudioCodecInfo();
        if (!TextUtils.isEmpty(audioCodecInfo)) {
            final String[] nodes = audioCodecInfo.split(",");
            if (nodes.length >= 2) {
                final String audioDecoder = nodes[0];
                final String audioDecoderImpl = nodes[1];
            } else if (nodes.length >= 1) {
                final String audioDecoder = nodes[0];
            }
        }
        try {
            MediaMeta.parse(this._getMediaMeta());
        } catch (final Throwable t) {
            t.printStackTrace();
        }
        return mediaInfo;
    }

    public Bundle getMediaMeta() {
        return this._getMediaMeta();
    }

    public long getPacketReadLoops() {
        return this._getPropertyLong(21000, 0L);
    }

    public long getPacketReadTries() {
        return this._getPropertyLong(21001, 0L);
    }

    /**
     * Uses 1.0f as fallback, while getSpeed reads the same property with 0.0f.
     */
    public float getPlaybackRate() {
        return this._getPropertyFloat(10003, 1.0f);
    }

    public long getReadEAGAIN() {
        return this._getPropertyLong(21010, 0L);
    }

    public long getSeekLoadDuration() {
        return this._getPropertyLong(20300, 0L);
    }

    /**
     * Track types 1, 2 and 3 map to the selected video, audio and timed-text stream properties,
     * matching the types getTrackInfo assigns; other types and a missing property give -1.
     */
    public int getSelectedTrack(final int n) {
        int n2 = 0;
        switch (n) {
            case 1: {
                n2 = (int) this._getPropertyLong(20001, -1L);
                break;
            }
            case 2: {
                n2 = (int) this._getPropertyLong(20002, -1L);
                break;
            }
            case 3: {
                n2 = (int) this._getPropertyLong(20011, -1L);
                break;
            }
            default: {
                n2 = -1;
            }
        }
        return n2;
    }

    public float getSpeed(final float speed) {
        return this._getPropertyFloat(10003, 0.0f);
    }

    public long getSrtByteRectTotal() {
        return this._getPropertyLong(21016, 0L);
    }

    public long getSrtLossrate() {
        return this._getPropertyLong(21011, 0L);
    }

    public long getSrtPktRecvLossTotal() {
        return this._getPropertyLong(21014, 0L);
    }

    public long getSrtRtt() {
        return this._getPropertyLong(21012, 0L);
    }

    public long getSrtSendNakTotal() {
        return this._getPropertyLong(21015, 0L);
    }

    public long getSrtpktRecTotal() {
        return this._getPropertyLong(21013, 0L);
    }

    public long getTcpSpeed() {
        return this._getPropertyLong(20200, 0L);
    }

    /**
     * Returns null when there is no metadata; streams of any other type are still listed, with
     * their track type left at its default.
     */
    public IjkTrackInfo[] getTrackInfo() {
        final Bundle bundle = this.getMediaMeta();
        if (bundle == null) {
            return null;
        }
        final MediaMeta mediaMeta = MediaMeta.parse(bundle);
        if (mediaMeta != null && mediaMeta.streams != null) {
            final ArrayList<IjkTrackInfo> trackInfos = new ArrayList<IjkTrackInfo>();
            for (final MediaMeta.StreamMeta streamMeta : mediaMeta.streams) {
                final IjkTrackInfo trackInfo = new IjkTrackInfo(streamMeta);
                if (streamMeta.type.equalsIgnoreCase("video")) {
                    trackInfo.setTrackType(1);
                } else if (streamMeta.type.equalsIgnoreCase("audio")) {
                    trackInfo.setTrackType(2);
                } else if (streamMeta.type.equalsIgnoreCase("timedtext")) {
                    trackInfo.setTrackType(3);
                }
                trackInfos.add(trackInfo);
            }
            return trackInfos.toArray(new IjkTrackInfo[trackInfos.size()]);
        }
        return null;
    }

    public long getTrafficStatisticByteCount() {
        return this._getPropertyLong(20204, 0L);
    }

    public long getVideoCachedBytes() {
        return this._getPropertyLong(20007, 0L);
    }

    public long getVideoCachedDuration() {
        return this._getPropertyLong(20005, 0L);
    }

    public long getVideoCachedPackets() {
        return this._getPropertyLong(20009, 0L);
    }

    public float getVideoDecodeFramesPerSecond() {
        return this._getPropertyFloat(10001, 0.0f);
    }

    public int getVideoDecoder() {
        return (int) this._getPropertyLong(20003, 0L);
    }

    public int getVideoHeight() {
        return this.mVideoHeight;
    }

    public float getVideoOutputFramesPerSecond() {
        return this._getPropertyFloat(10002, 0.0f);
    }

    public long getVideoPacketAbandonCount() {
        return this._getPropertyLong(21004, 0L);
    }

    public long getVideoPacketAbandonSize() {
        return this._getPropertyLong(21005, 0L);
    }

    public long getVideoPacketCount() {
        return this._getPropertyLong(21002, 0L);
    }

    public long getVideoPacketSize() {
        return this._getPropertyLong(21003, 0L);
    }

    public int getVideoSarDen() {
        return this.mVideoSarDen;
    }

    public int getVideoSarNum() {
        return this.mVideoSarNum;
    }

    public int getVideoWidth() {
        return this.mVideoWidth;
    }

    /**
     * Asks native code for an immediate reconnect by setting property 20211 to 1.
     */
    public void httphookReconnect() {
        this._setPropertyLong(20211, 1L);
    }

    /**
     * setLooping stores 0 for looping and 1 otherwise, so any loop count other than 1 counts as
     * looping.
     */
    public boolean isLooping() {
        return this._getLoopCount() != 1;
    }

    @Override
    public void pause() {
        this.stayAwake(false);
        this._pause();
    }

    /**
     * The baseline is stamped before native prepare so first-packet and first-frame timings start
     * here. A throttled, non-forced detection is started afterwards so the next source can use a
     * fresher edge.
     */
    @Override
    public void prepareAsync() {
        this.mPrepareStartTick = SystemClock.elapsedRealtime();
        this.mStartTime = ServerClock.currentTimeMillis();
        this.startTimerTick();
        this._prepareAsync();
        ipDetect(IjkMediaPlayer.mIsInner, false);
    }

    /**
     * Order: drop wake state, detach listeners, cancel the report tick, then free native
     * resources, so no listener or tick fires during native release.
     */
    @Override
    public synchronized void release() {
        this.stayAwake(false);
        this.updateSurfaceScreenOn();
        this.resetListeners();
        this.stopTimerTick();
        this._release();
    }

    /**
     * Clears every queued event and callback on the handler, including a scheduled report tick,
     * and forgets the video size.
     */
    @Override
    public void reset() {
        this._reset();
        this.mEventHandler.removeCallbacksAndMessages((Object) null);
        this.mVideoWidth = 0;
        this.mVideoHeight = 0;
    }

    @Override
    public void resetListeners() {
        super.resetListeners();
        this.mOnMediaCodecSelectListener = null;
    }

    public void selectTrack(final int n) {
        this._setStreamSelected(n, true);
    }

    public void setAndroidIOCallback(final IAndroidIO androidIOCallback) {
        this._setAndroidIOCallback(androidIOCallback);
    }

    public void setCacheShare(final int share) {
        this._setPropertyLong(20210, share);
    }

    /**
     * Computes the path actually played. With SRT on, the rewrite happens when both template and
     * best IP are cached, or when no detection status exists yet and no template is cached, which
     * uses the built-in fallbacks; otherwise the path keeps its form, apart from the third-party
     * host swap.
     */
    @Override
    public void setDataSource(String path) {
        String template = IjkMediaPlayer.mTemplate;
        String bestIp = IjkMediaPlayer.mBestIp;
        this.lastError = -1;
        if (this.mUseSrt) {
            if ((template == null || bestIp == null) && (IjkMediaPlayer.mDetectStatus != 0 || template != null)) {
                final String thirdPartyHost = IjkMediaPlayer.mThirdPartyHost;
                // After a 1001 switch, paths containing "ocsgl" have their host replaced by the
                // third-party host; String.replace changes every occurrence of that host text in
                // the path.
                if (IjkMediaPlayer.mDetectStatus == 8 && path.contains("ocsgl") && thirdPartyHost != null) {
                    final String host = Uri.parse(path).getHost();
                    if (host != null) {
                        path = path.replace(host, thirdPartyHost);
                    }
                }
            } else {
                if (template == null) {
                    if (IjkMediaPlayer.mIsInner) {
                        bestIp = "edge-qa.example";
                    } else {
                        bestIp = "edge-global.example";
                    }
                    template = "srt://###:6666?streamid=***&tlpktdrop=true&latency=8000000&connect_timeout=1000&recv_buffer_size=4000000&send_buffer_size=150000";
                }
                // mStreamId keeps the path before rewriting. A plain id with uid "u1" becomes
                // id@u1 in place of "***", while an http URL first gains ?userid=u1, is Base64
                // encoded without wrapping, and the encoding fills "***".
                this.mStreamId = path;
                if (path.startsWith("http://")) {
                    if (IjkMediaPlayer.mUid != null) {
                        path = path + "?userid=" + IjkMediaPlayer.mUid;
                    }
                    final String encoded = Base64.encodeToString(path.getBytes(), Base64.NO_WRAP);
                    path = template.replace("###", bestIp).replace("***", encoded);
                } else {
                    if (IjkMediaPlayer.mUid != null) {
                        path = path + "@" + IjkMediaPlayer.mUid;
                    }
                    path = template.replace("###", bestIp).replace("***", path);
                }
                this.mProtocol = 1;
                this.mServerIp = bestIp;
                // The port comes from the rewritten URI, e.g. 6666 for the fallback template, and
                // is what reports show.
                this.mPort = Uri.parse(path).getPort();
            }
            // These options are applied whenever SRT is enabled, whether or not the path was
            // rewritten.
            if (IjkMediaPlayer.mMinFrame >= 2 && IjkMediaPlayer.mMinFrame <= 5) {
                this.setOption(4, "min-min-frames", IjkMediaPlayer.mMinFrame);
            }
            if (IjkMediaPlayer.mBufferingCheck != 0) {
                this.setOption(4, "buffering_check", IjkMediaPlayer.mBufferingCheck);
            }
            if (IjkMediaPlayer.mEndBufferingCache > 0) {
                this.setOption(4, "end_buffering_cache", IjkMediaPlayer.mEndBufferingCache);
            }
            if (IjkMediaPlayer.mProbesize > 0) {
                this.setOption(4, "srt_probesize", IjkMediaPlayer.mProbesize);
            }
            if (IjkMediaPlayer.mMinCacheDuration > 0) {
                this.setOption(4, "min_cache_duration", IjkMediaPlayer.mMinCacheDuration);
            }
            if (IjkMediaPlayer.mMaxCacheDuration > 0) {
                this.setOption(4, "max_cache_duration", IjkMediaPlayer.mMaxCacheDuration);
            }
            if (IjkMediaPlayer.mReuseMux > 0) {
                this.setOption(1, "reuse_mux", IjkMediaPlayer.mReuseMux);
            }
            final int playFlag = IjkMediaPlayer.mPlayFlag;
            if (playFlag > 0) {
                this.setOption(4, "play_flag", playFlag);
            }
            if ((playFlag & 1) == 1) {
                this.setOption(4, "framedrop", 1L);
            }
            // mediacodec 2 follows the server's "hardware" flag; otherwise software decoding is
            // forced with 0.
            if (IjkMediaPlayer.mHWdecode == 1) {
                this.setOption(4, "mediacodec", 2L);
            } else {
                this.setOption(4, "mediacodec", 0L);
            }
        }
        // The latency target applies to every source, not only SRT, and only when the server clock
        // is valid and the target exceeds 1000 ms, e.g. 3000 is applied and 800 is ignored.
        final int delayMS = IjkMediaPlayer.mDelayMS;
        final long now = ServerClock.currentTimeMillis();
        if (now > 0L && delayMS > 1000) {
            this.setDelayMS(delayMS, now);
            this.mDelaySeted = true;
        }
        final int maxCache = IjkMediaPlayer.mMaxCache;
        if (maxCache > 0) {
            this.setMaxCache(maxCache);
        }
        // The stored data source is the rewritten path and is what reports send as "playPath".
        this.mDataSource = path;
        this._setDataSource(path, null, null);
    }

    /**
     * Ignored once a latency target has been applied on this instance, including the one
     * setDataSource applies.
     */
    public void setDelayMS(final int delayMs, final long timestamp) {
        if (!this.mDelaySeted) {
            this._setStreanLatency(delayMs, timestamp);
        }
    }

    /**
     * Passes the holder's surface (or null) to native code and reapplies keep-screen-on to the new
     * holder.
     */
    @Override
    public void setDisplay(final SurfaceHolder mSurfaceHolder) {
        this.mSurfaceHolder = mSurfaceHolder;
        this._setVideoSurface((mSurfaceHolder != null) ? mSurfaceHolder.getSurface() : null);
        this.updateSurfaceScreenOn();
    }

    public void setLastError(final int lastError) {
        this.lastError = lastError;
    }

    /**
     * Sets both the player option and the native loop count to the same value.
     */
    public void setLooping(final boolean b) {
        final int n = b ? 0 : 1;
        this.setOption(4, "loop", n);
        this._setLoopCount(n);
    }

    /**
     * Non-positive sizes are ignored.
     */
    public void setMaxCache(final int maxCache) {
        if (maxCache > 0) {
            this._setMaxCache(maxCache);
        }
    }

    public void setOnMediaCodecSelectListener(final IjkMediaPlayer.MediaCodecSelectListener mOnMediaCodecSelectListener) {
        this.mOnMediaCodecSelectListener = mOnMediaCodecSelectListener;
    }

    public void setOnNativeInvokeListener(final IjkMediaPlayer.NativeInvokeListener mOnNativeInvokeListener) {
        this.mOnNativeInvokeListener = mOnNativeInvokeListener;
    }

    public void setOption(final int n, final String s, final String s2) {
        this._setOption(n, s, s2);
    }

    public void setOption(final int n, final String s, final long n2) {
        this._setOption(n, s, n2);
    }

    public void setPlaybackRate(final float rate) {
        this._setPropertyFloat(10003, rate);
    }

    /**
     * Only a real change updates the flag and the surface's keep-screen-on.
     */
    @Override
    public void setScreenOnWhilePlaying(final boolean mScreenOnWhilePlaying) {
        if (this.mScreenOnWhilePlaying != mScreenOnWhilePlaying) {
            if (mScreenOnWhilePlaying && this.mSurfaceHolder == null) {
            }
            this.mScreenOnWhilePlaying = mScreenOnWhilePlaying;
            this.updateSurfaceScreenOn();
        }
    }

    public void setSpeed(final float speed) {
        this._setPropertyFloat(10003, speed);
    }

    /**
     * Switching to a bare Surface drops the holder, so keep-screen-on is no longer managed through
     * it.
     */
    public void setSurface(final Surface surface) {
        final boolean screenOnWhilePlaying = this.mScreenOnWhilePlaying;
        this.mSurfaceHolder = null;
        this._setVideoSurface(surface);
        this.updateSurfaceScreenOn();
    }

    /**
     * Replaces the wake lock with one of the new mode plus ON_AFTER_RELEASE and re-acquires it if
     * the old one was held. With reference counting off, a single release frees it however often
     * it was acquired.
     */
    @SuppressLint("Wakelock")
    public void setWakeMode(final Context context, final int mode) {
        boolean wasHeld = false;
        if (this.mWakeLock != null) {
            if (this.mWakeLock.isHeld()) {
                wasHeld = true;
                this.mWakeLock.release();
            }
            this.mWakeLock = null;
        }
        this.mWakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(mode | PowerManager.ON_AFTER_RELEASE, IjkMediaPlayer.class.getName());
        this.mWakeLock.setReferenceCounted(false);
        if (wasHeld) {
            this.mWakeLock.acquire();
        }
    }

    /**
     * Wake state goes first, then native start, then the report tick.
     */
    @Override
    public void start() {
        this.stayAwake(true);
        this._start();
        this.startTimerTick();
    }

    /**
     * The stop report is taken before native stop so the snapshot still reflects the running
     * session's statistics.
     */
    @Override
    public void stop() {
        this.stayAwake(false);
        this.stopTimerTick();
        this.reportQuality(3);
        this._stop();
    }

    public void setDataSource(final Context context, final Uri uri) throws IOException {
        this.setDataSource(context, uri, null);
    }

    /**
     * file URIs play by path, settings URIs resolve to the actual default ringtone, and others
     * open an asset descriptor. A null descriptor returns with no source set, while a security or
     * IO failure falls back to the URI string with the given headers.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void setDataSource(final Context context, Uri uri, final Map<String, String> headers) throws IOException {
        final String scheme = uri.getScheme();
        if ("file".equals(scheme)) {
            this.setDataSource(uri.getPath());
            return;
        }
        if ("content".equals(scheme) && "settings".equals(uri.getAuthority())) {
            uri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.getDefaultType(uri));
            if (uri == null) {
                throw new FileNotFoundException("Failed to resolve default ringtone");
            }
        }
        AssetFileDescriptor assetFileDescriptor = null;
        try {
            assetFileDescriptor = context.getContentResolver().openAssetFileDescriptor(uri, "r");
            if (assetFileDescriptor == null) {
                return;
            }
            // A negative declared length means the asset spans the whole descriptor; otherwise
            // only the given offset and length are exposed.
            if (assetFileDescriptor.getDeclaredLength() < 0L) {
                this.setDataSource(assetFileDescriptor.getFileDescriptor());
            } else {
                this.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getDeclaredLength());
            }
            return;
        } catch (final SecurityException ex) {
        } catch (final IOException ex) {
        } finally {
            if (assetFileDescriptor != null) {
                assetFileDescriptor.close();
            }
        }
        this.setDataSource(uri.toString(), headers);
    }

    /**
     * The header string grows one "key:value\r\n" entry per iteration and the option is re-set
     * each time, so the last call holds all entries, e.g. {A:1, B:2} ends as "A:1\r\nB:2\r\n"; an
     * empty value gives "A:\r\n".
     */
    public void setDataSource(final String path, final Map<String, String> headers) {
        if (headers != null && !headers.isEmpty()) {
            final StringBuilder sb = new StringBuilder();
            for (final Map.Entry<String, String> entry : headers.entrySet()) {
                sb.append(entry.getKey());
                sb.append(":");
                if (!TextUtils.isEmpty(entry.getValue())) {
                    sb.append(entry.getValue());
                }
                sb.append("\r\n");
                this.setOption(1, "headers", sb.toString());
                this.setOption(1, "protocol_whitelist", "async,cache,crypto,file,http,https,ijkhttphook,ijkinject,ijklivehook,ijklongurl,ijksegment,ijktcphook,pipe,rtp,tcp,tls,udp,ijkurlhook,data");
            }
        }
        this.setDataSource(path);
    }

    /**
     * Below API 12 the integer descriptor is read by reflection from the FileDescriptor. From then
     * on a duplicate is passed and closed once the native call returns or throws.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public void setDataSource(final FileDescriptor fileDescriptor) throws IOException {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
            int fd;
            try {
                final Field declaredField = fileDescriptor.getClass().getDeclaredField("descriptor");
                declaredField.setAccessible(true);
                fd = declaredField.getInt(fileDescriptor);
            } catch (final NoSuchFieldException ex) {
                throw new RuntimeException(ex);
            } catch (final IllegalAccessException ex) {
                throw new RuntimeException(ex);
            }
            this._setDataSourceFd(fd);
        } else {
            final ParcelFileDescriptor parcelFileDescriptor = ParcelFileDescriptor.dup(fileDescriptor);
            try {
                this._setDataSourceFd(parcelFileDescriptor.getFd());
            } finally {
                parcelFileDescriptor.close();
            }
        }
    }

    /**
     * Reads are bounded by the declared length: with length 1000, offset 200, position 900 and
     * size 512, at most 100 bytes are read starting at byte 1100, and position 1000 returns -1 for
     * end of data.
     */
    private void setDataSource(final FileDescriptor fileDescriptor, final long offset, final long length) throws IOException {
        // The native fd source reads the whole file, so the length bytes from offset are read
        // through a data source over a duplicate of the descriptor, closed with the data source.
        final FileChannel channel = new ParcelFileDescriptor.AutoCloseInputStream(ParcelFileDescriptor.dup(fileDescriptor)).getChannel();
        this.setDataSource(new IMediaDataSource() {
            @Override
            public int readAt(final long position, final byte[] buffer, final int bufferOffset, final int size) throws IOException {
                if (position >= length) {
                    return -1;
                }
                return channel.read(ByteBuffer.wrap(buffer, bufferOffset, (int) Math.min(size, length - position)), offset + position);
            }

            @Override
            public long getSize() {
                return length;
            }

            @Override
            public void close() throws IOException {
                channel.close();
            }
        });
    }

    @Override
    public void setDataSource(final IMediaDataSource mediaDataSource) {
        this._setDataSource(mediaDataSource);
    }

    /**
     * Returns the cached package name, or looks it up once a context exists; lookup failures are
     * printed and leave the result null so a later call tries again.
     */
    public static String getAppPackage() {
        if (IjkMediaPlayer.mAppPackageName == null || IjkMediaPlayer.mAppPackageName.isEmpty()) {
            if (IjkMediaPlayer.mContext == null) {
                return null;
            }
            try {
                final PackageManager packageManager = IjkMediaPlayer.mContext.getPackageManager();
                if (packageManager == null) {
                    return null;
                }
                final PackageInfo packageInfo = packageManager.getPackageInfo(IjkMediaPlayer.mContext.getPackageName(), 0);
                if (packageInfo != null) {
                    IjkMediaPlayer.mAppPackageName = packageInfo.packageName;
                }
            } catch (PackageManager.NameNotFoundException ex) {
                ex.printStackTrace();
            } catch (Exception ex2) {
                ex2.printStackTrace();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return IjkMediaPlayer.mAppPackageName;
    }

    /**
     * Same caching and failure behaviour as getAppPackage, for the version name.
     */
    public static String getAppVersionName() {
        if (IjkMediaPlayer.mAppVersionName == null || IjkMediaPlayer.mAppVersionName.isEmpty()) {
            if (IjkMediaPlayer.mContext == null) {
                return null;
            }
            try {
                final PackageManager packageManager = IjkMediaPlayer.mContext.getPackageManager();
                if (packageManager == null) {
                    return null;
                }
                final PackageInfo packageInfo = packageManager.getPackageInfo(IjkMediaPlayer.mContext.getPackageName(), 0);
                if (packageInfo != null) {
                    IjkMediaPlayer.mAppVersionName = packageInfo.versionName;
                }
            } catch (PackageManager.NameNotFoundException ex) {
                ex.printStackTrace();
            } catch (Exception ex2) {
                ex2.printStackTrace();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return IjkMediaPlayer.mAppVersionName;
    }

    public boolean isPlayable() {
        return true;
    }

    @Override
    public void setAudioStreamType(final int n) {
    }

    public void setKeepInBackground(final boolean keepInBackground) {
    }

    public void setLogEnabled(final boolean enable) {
    }

    public void setOnAudioDataOutputListener(final IjkMediaPlayer.AudioDataOutputListener mOnAudioDataOutputListener) {
    }

    public void setOnControlMessageListener(final IjkMediaPlayer.ControlMessageListener mOnControlMessageListener) {
    }

    public void setOnVideoDataOutputListener(final IjkMediaPlayer.VideoDataOutputListener mOnVideoDataOutputListener) {
    }

    private native String _getAudioCodecInfo();

    public static native String _getBestIP();

    public static native String _getColorFormatName(final int mediaCodecColorFormat);

    public static native int _getDetectVer();

    public static native String _getIpByIndex(final int index);

    public static native int _getIpNum();

    private native int _getLoopCount();

    private native Bundle _getMediaMeta();

    private native float _getPropertyFloat(final int property, final float defaultValue);

    private native long _getPropertyLong(final int property, final long defaultValue);

    private native String _getVideoCodecInfo();

    /**
     * Called by ipDetect with flags 0, the interval in ms, the ping frequency floored at 60, ping
     * type 0 or 1 and the template's port; a null result makes ipDetect set status 6.
     */
    public static native String _ipDetect(final String ipList, final int flags, final int interval, final int times, final int frequency, final int version, final int pingType, final int port);

    public static native boolean _needIpDetect(final boolean force);

    private native void _pause();

    private native void _release();

    private native void _reset();

    private native void _setAndroidIOCallback(final IAndroidIO androidIO);

    public static native void _setBestIp(final String ip);

    private native void _setDataSource(final IMediaDataSource mediaDataSource);

    private native void _setDataSource(final String path, final String[] keys, final String[] values);

    private native void _setDataSourceFd(final int fd);

    private native void _setFrameAtTime(final String path, final long startTime, final long endTime, final int count, final int definition);

    private native void _setLoopCount(final int loopCount);

    private native void _setOption(final int category, final String name, final long value);

    private native void _setOption(final int category, final String name, final String value);

    private native void _setPropertyFloat(final int property, final float value);

    private native void _setPropertyLong(final int property, final long value);

    private native void _setStreamSelected(final int stream, final boolean select);

    private native void _setVideoSurface(final Surface surface);

    private native void _start();

    private native void _stop();

    private native void native_finalize();

    public static native void native_init();

    private native void native_message_loop(final Object weakThiz);

    public static native void native_profileBegin(final String libName);

    public static native void native_profileEnd();

    public static native void native_setLogLevel(final int level);

    /**
     * The WeakReference given here is what native code passes back as weakThiz to the static
     * callbacks.
     */
    private native void native_setup(final Object weakThiz);

    public native String _getStreamUrl(final String streamId);

    public native void _prepareAsync();

    public native void _setForceDisplay();

    public native void _setMaxCache(final int maxCache);

    public native void _setMute(final int mute);

    public native int _setPlayCache(final int cache);

    /**
     * Called by setDelayMS with the target in ms and the current server clock time in ms.
     */
    public native void _setStreanLatency(final int latencyMs, final long timestamp);

    public native int getAudioSessionId();

    public native long getCurrentPosition();

    public native double getCurrentTime();

    public native long getDuration();

    public native int getLastFrame(final byte[] buffer);

    @Override
    public native boolean isPlaying();

    public native void seekTo(final long msec);

    public native void setVolume(final float leftVolume, final float rightVolume);
}
