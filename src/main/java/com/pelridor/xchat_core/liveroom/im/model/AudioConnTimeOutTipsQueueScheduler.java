/*
 * Schedules a delayed timeout prompt for each user waiting to join the mic, and reports it through
 * one listener. A start call drops any pending task for the same uid and posts a new one 5000 ms
 * later. When it runs, that task checks the mic again and only then sends a handler message, which
 * the handler callback turns into onConnTimeOut. The map and handler are created lazily and torn
 * down by clear, which also drops the shared instance.
 */
package com.pelridor.xchat_core.liveroom.im.model;

import android.os.Handler;
import android.os.Message;

import com.qualerix.library_utils.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 文件描述：连麦超时提示队列调度者
 */
public class AudioConnTimeOutTipsQueueScheduler {
    private final String TAG = AudioConnTimeOutTipsQueueScheduler.class.getSimpleName();
    /**
     * Created lazily on first use and reset to null by clear, so the next getInstance builds a
     * fresh scheduler.
     */
    private static AudioConnTimeOutTipsQueueScheduler instance;
    /**
     * Keys are uids in decimal text, e.g. uid 123 becomes "123"; each uid holds at most one
     * pending task.
     */
    private Map<String, Runnable> runnableMap = new HashMap<>();
    private Handler mHandler = null;
    private OnConnTimeOutListener onConnTimeOutListener;

    private AudioConnTimeOutTipsQueueScheduler() {

    }

    public interface OnConnTimeOutListener {
        void onConnTimeOut();
    }

    public static AudioConnTimeOutTipsQueueScheduler getInstance() {
        if (null == instance) {
            instance = new AudioConnTimeOutTipsQueueScheduler();
        }
        return instance;
    }

    /**
     * Removes every pending task and message, drops the listener, and nulls the map, the handler
     * and the static instance; later calls to startDelayTipsRunnable rebuild the map and handler.
     */
    public void clear() {
        if (null != this.runnableMap) {
            this.runnableMap.clear();
            this.runnableMap = null;
        }

        if (null != this.mHandler) {
            this.mHandler.removeCallbacksAndMessages(null);
            this.mHandler = null;
        }
        LogUtil.d("clear set onConnTimeOutListener null.");
        this.onConnTimeOutListener = null;
        instance = null;
    }

    public void setOnConnTimeOutListener(OnConnTimeOutListener onConnTimeOutListener) {
        LogUtil.d("setOnConnTimeOutListener");
        this.onConnTimeOutListener = onConnTimeOutListener;
    }

    public void startDelayTipsRunnable(final long uid) {
        LogUtil.d("startDelayTipsRunnable uid:" + uid);
        try {
            // A user already on the mic needs no prompt, so nothing is scheduled.
            if (RoomDataManager.get().isOnMic(uid)) {
                LogUtil.d("startDelayTipsRunnable 用户已经在麦上了,任务终止");
                return;
            }

            // Rebuilt here because clear sets it to null.
            if (null == this.runnableMap) {
                this.runnableMap = new HashMap<>();
            }

            if (null == this.mHandler) {
                // The Handler constructor without a Looper binds to the calling thread's Looper;
                // if that thread has none, the constructor throws and the catch below swallows it.
                this.mHandler = new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message message) {
                        if (null != onConnTimeOutListener) {
                            onConnTimeOutListener.onConnTimeOut();
                        }
                        // Returning true marks the message as handled.
                        return true;
                    }
                });
            }

            // Cancels any earlier pending task for this uid, so repeated starts restart the 5000
            // ms wait instead of stacking prompts.
            Runnable mQueQueRunnable = this.runnableMap.remove(String.valueOf(uid));
            if (null != mQueQueRunnable && null != this.mHandler) {
                this.mHandler.removeCallbacks(mQueQueRunnable);
            }


            Runnable timeOutTipRunnable = new Runnable() {

                @Override
                public void run() {
                    // Checks again at fire time, because the user may have reached the mic during
                    // the delay.
                    if (RoomDataManager.get().isOnMic(uid)) {
                        LogUtil.d("startDelayTipsRunnable-->timeOutTipRunnable 用户已经在麦上了,toast终止");
                        return;
                    }

                    if (null != mHandler) {
                        mHandler.sendEmptyMessage(0);
                    }
                }
            };
            // The entry stays in the map after the task fires; it is removed by stop, by a later
            // start for the same uid, or by clear.
            this.runnableMap.put(String.valueOf(uid), timeOutTipRunnable);

            this.mHandler.postDelayed(timeOutTipRunnable, 5000);
            LogUtil.d("startDelayTipsRunnable uid:" + uid + " 已经成功添加其超时上麦提示任务");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The uid must be in the same decimal text form that startDelayTipsRunnable uses as the key,
     * or nothing is found.
     */
    public void stopDelayTipsRunnable(String uid) {
        LogUtil.d("stopDelayTipsRunnable uid:" + uid);
        try {
            if (null != this.runnableMap) {
                Runnable roomQueneRunnable = this.runnableMap.remove(uid);
                if (null != roomQueneRunnable && null != this.mHandler) {
                    this.mHandler.removeCallbacks(roomQueneRunnable);
                    LogUtil.d("stopDelayTipsRunnable uid:" + uid + " 已经成功移除其超时上麦提示任务");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
