/*
 * Shows a running HH:mm:ss elapsed time in TextViews for each audio connection, keyed by mic time
 * plus uid. start registers a view under its key and writes the elapsed time computed from the
 * clock. On the first call it also arms a Handler that adds one to every stored count each second
 * and redraws the views that can still show them. stop removes a key and halts the ticking once
 * nothing is tracked, while release drops all state, and later calls rebuild it on demand. The
 * shared instance holds this state, and the Handler ticks on the Looper of the thread that first
 * creates it in start.
 */
package com.pelridor.xchat_core.liveroom.im.model;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.xchat_core.liveroom.im.model.bean.AudioConnReqInfo;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * 文件描述：计时器
 *
 */

public class AudioConnTimeCounter {
    private final String TAG = AudioConnTimeCounter.class.getSimpleName();
    /**
     * Created on the first getInstance call and then reused.
     */
    private static AudioConnTimeCounter instance;

    /**
     * 时，分，秒
     */
    private SimpleDateFormat sdf;

    /**
     * Holds only weak references, so a discarded view can be collected; the tick skips references
     * that have been cleared.
     */
    private Map<String, WeakReference<TextView>> mCountRecordMap = new HashMap<>();
    /**
     * Elapsed seconds per key. After start, the displayed value comes from these counts, which the
     * tick raises by one each second, not from the clock.
     */
    private Map<String, Long> mCountTimeMap = new HashMap<>();
    private Handler mHandler = null;
    /**
     * True while a tick chain is pending, so repeated start calls do not post a second chain of
     * messages.
     */
    private boolean hasStartTimeCounter = false;

    private AudioConnTimeCounter() {

    }

    public static AudioConnTimeCounter getInstance() {
        if (null == instance) {
            instance = new AudioConnTimeCounter();
        }

        return instance;
    }

    /**
     * 获取计时的字符串，
     *
     * @param micTime 机器时间
     * @return 返回相差的秒数
     */
    private long parseMicTime(long micTime) {

        // Whole seconds since micTime, read as epoch milliseconds: 125,400 ms ago gives 125.
        return (System.currentTimeMillis() - micTime) / 1000;
    }

    /**
     * 解析计时时间，单位为 秒
     *
     * @return 返回 HH:mm:ss 格式的字符串
     */
    private String parseTimeValue(long seconds) {
        // The formatter is built once and uses UTC, so a Date of N*1000 ms prints as N seconds
        // past midnight, e.g. 3725 gives 01:02:05. Counts of 86400 or more wrap past 23:59:59.
        if (null == sdf) {
            sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        }

        Date date = new Date(seconds * 1000);
        String timeValue = sdf.format(date);
        LogUtil.d("parseTimeValue mseconds:" + seconds + "=" + timeValue);
        return timeValue;
    }

    public String getOperaKey(long micTime, long uid) {
        String key = "";
        // Joins the two numbers with no separator, e.g. micTime 1700 and uid 42 give "170042".
        key = key.concat(String.valueOf(micTime)).concat(String.valueOf(uid));
        return key;
    }

    /**
     * After clearing, the maps are set to null; start and stop recreate them, and the next start
     * builds a new Handler.
     */
    public void release() {
        if (null != mCountTimeMap) {
            synchronized (mCountTimeMap) {
                mCountTimeMap.clear();
            }
        }

        if (null != mCountRecordMap) {
            mCountRecordMap.clear();
        }

        if (null != mHandler) {
            mHandler.removeMessages(0);
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        mCountRecordMap = null;
        mCountTimeMap = null;
        hasStartTimeCounter = false;
        LogUtil.d("release hasStartTimeCounter:" + hasStartTimeCounter);
    }

    public void start(AudioConnReqInfo micInfo, TextView v) {
        String operaKey = getOperaKey(micInfo.getMicTime(), micInfo.getUid());
        // The tag lets the tick confirm that a reused view still belongs to this key before
        // writing to it.
        v.setTag(operaKey);
        if (null == mCountRecordMap) {
            mCountRecordMap = new HashMap<>();
        }

        if (null == mCountTimeMap) {
            mCountTimeMap = new HashMap<>();
        }
        synchronized (mCountRecordMap) {
            mCountRecordMap.put(operaKey, new WeakReference<>(v));
            long micTimeValue = parseMicTime(micInfo.getMicTime());
            v.setText(parseTimeValue(micTimeValue));
            // An existing count is kept, so a second start for the same key sets the text from the
            // clock but leaves the tick-driven count unchanged.
            if (!mCountTimeMap.containsKey(operaKey)) {
                mCountTimeMap.put(operaKey, micTimeValue);
            }
            LogUtil.d("start-operaKey:" + operaKey + " micTimeValue:" + micTimeValue + " hasStartTimeCounter:" + hasStartTimeCounter);
            // Only the first start after a stop or release posts the tick chain.
            if (hasStartTimeCounter) {
                return;
            }

            if (null == mHandler) {
                mHandler = new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        LogUtil.d("start-->handleMessage ------------------------------->");
                        if (null == mCountRecordMap) {
                            mCountRecordMap = new HashMap<>();
                        }

                        if (null == mCountTimeMap) {
                            mCountTimeMap = new HashMap<>();
                        }

                        // With nothing tracked, no message is re-posted and the flag is cleared,
                        // so the next start arms the tick again.
                        if (mCountRecordMap.size() == 0 || mCountTimeMap.size() == 0) {
                            if (null != mHandler) {
                                mHandler.removeMessages(0);
                                mHandler.removeCallbacksAndMessages(null);
                            }
                            hasStartTimeCounter = false;
                            return true;
                        }
                        synchronized (mCountTimeMap) {
                            Set<String> keys = mCountTimeMap.keySet();
                            Iterator<String> it = keys.iterator();
                            String operaKey;
                            // The new counts go into tempMap first and are written back only for
                            // keys still in mCountTimeMap.
                            Map<String, Long> tempMap = new HashMap();
                            while (it.hasNext()) {
                                operaKey = it.next();
                                long inval = mCountTimeMap.get(operaKey) + 1;
                                tempMap.put(operaKey, inval);
                            }

                            Set<String> tempkeys = tempMap.keySet();
                            for (String key : tempkeys) {
                                long val = tempMap.get(key);
                                if (!mCountTimeMap.containsKey(key)) {
                                    continue;
                                }
                                mCountTimeMap.put(key, val);
                                if (!mCountRecordMap.containsKey(key)) {
                                    continue;
                                }
                                WeakReference<TextView> mTextView = mCountRecordMap.get(key);
                                // The text changes only if the view is still referenced, visible
                                // and tagged with this key. Counts keep rising for hidden views,
                                // so the value is current when a view shows again.
                                if (null != mTextView && null != mTextView.get() && mTextView.get().getVisibility()
                                        == View.VISIBLE && null != mTextView.get().getTag() && mTextView.get().getTag().toString().equals(key)) {
                                    mTextView.get().setText(parseTimeValue(val));
                                    LogUtil.d("start-->handleMessage key:" + key + " value:" + val);
                                }
                            }
                        }

                        if (null != mHandler) {
                            // Re-posting itself one second later is what makes the tick repeat.
                            mHandler.sendEmptyMessageDelayed(0, 1000);
                        }
                        return true;
                    }
                });
            }
            // The first tick fires one second after this start.
            mHandler.sendEmptyMessageDelayed(0, 1000);
            hasStartTimeCounter = true;
        }
    }

    public void stop(AudioConnReqInfo recordImGameMessage, TextView v) {
        String operaKey = getOperaKey(recordImGameMessage.getMicTime(), recordImGameMessage.getUid());
        if (null == mCountRecordMap) {
            mCountRecordMap = new HashMap<>();
        }

        if (null == mCountTimeMap) {
            mCountTimeMap = new HashMap<>();
        }
        synchronized (mCountRecordMap) {
            mCountRecordMap.remove(operaKey);
            mCountTimeMap.remove(operaKey);
        }
        // When no keys remain, pending ticks are cancelled and the flag is reset; the Handler
        // object is kept for reuse.
        if (mCountRecordMap.size() == 0 || mCountTimeMap.size() == 0) {
            if (null != mHandler) {
                mHandler.removeMessages(0);
                mHandler.removeCallbacksAndMessages(null);
            }
            hasStartTimeCounter = false;
        }
        LogUtil.d("stop-operaKey:" + operaKey + " hasStartTimeCounter:" + hasStartTimeCounter);
    }

}
