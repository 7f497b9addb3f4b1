/*
 * Counts a room owner's broadcast seconds and pushes each new total to registered listeners
 * through one shared instance that holds the listeners, a running flag and the count. startCount
 * arms the timer only when listeners exist, a member sits on mic position -1 and play state is 1.
 * A what-0 message then fires about once a second, raises the count, notifies a snapshot of the
 * listeners and posts itself again, until stopCount cancels it and zeroes the count.
 */
package com.pelridor.xchat_core.liveroom.im.model;

import android.os.Handler;
import android.os.Message;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;

import java.util.ArrayList;
import java.util.List;

public class RoomOwnerLiveTimeCounter {
    private final String TAG = RoomOwnerLiveTimeCounter.class.getSimpleName();

    private static RoomOwnerLiveTimeCounter instance;

    private List<OnOwnerLiveTimeUpdateListener> listeners;

    private Handler mHandler;

    /**
     * Blocks repeated startCount calls while the timer is ticking; only stopCount resets it.
     */
    private boolean hasStarted = false;


    /**
     * Raised before listeners are told, so after setTimeCount(120) and startCount the first
     * callback, about a second later, receives 121; stopCount puts it back to 0.
     */
    private long timeCount = 0;

    private RoomOwnerLiveTimeCounter() {
        listeners = new ArrayList<>();
    }

    public static RoomOwnerLiveTimeCounter getInstance() {
        if (instance == null) {
            instance = new RoomOwnerLiveTimeCounter();
        }
        return instance;
    }

    /**
     * A listener already present by equals is ignored; adding one does not start the timer, and
     * startCount refuses to run with an empty list.
     */
    public void addListener(OnOwnerLiveTimeUpdateListener listener) {
        if (listeners != null && !listeners.contains(listener)) {
            listeners.add(listener);
            LogUtil.d("addListener hasStarted:" + hasStarted);
        }
    }

    public void release() {
        LogUtil.d("release 结束计时");
        stopCount();
        if (listeners != null) {
            listeners.clear();
        }
    }

    /**
     * Removing the last listener leaves the timer running with nobody notified.
     */
    public void removeListener(OnOwnerLiveTimeUpdateListener listener) {
        if (listeners != null && listeners.contains(listener)) {
            LogUtil.d("removeListener hasStarted:" + hasStarted);

            listeners.remove(listener);
        }
    }
    /**
     * Call this after any stopCount, because stopCount zeroes the value.
     */
    public void setTimeCount(long timeCount) {
        this.timeCount = timeCount;
    }


    public void startCount() {
        if (hasStarted) {
            LogUtil.e(TAG, "startCount-hasStarted is true，计时器已经启动");
            return;
        }
        if (listeners == null || listeners.size() == 0) {
            LogUtil.e(TAG, "startCount-listener is null，要计时器更新什么？！");
            return;
        }

        //房主是否在线
        try{
            // A null queue entry, a null member or any exception from the lookup ends the call
            // without starting.
            IMRoomQueueInfo roomQueueMemberInfoByMicPosition = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(-1);
            if (roomQueueMemberInfoByMicPosition == null || roomQueueMemberInfoByMicPosition.mChatRoomMember == null) {
                LogUtil.e(TAG, "startCount 房主不在线，不启动计时器");
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
            LogUtil.e(TAG, "startCount 房主不在线，不启动计时器");
            return;
        }



        //房主是否正在开播
        if (RoomDataManager.get().getAdditional() == null) {
            LogUtil.e(TAG, "startCount 房主未开播，不启动计时");
            return;
        }
        // Only play state exactly 1 lets counting begin.
        if (RoomDataManager.get().getAdditional().getPlayState() != 1) {
            LogUtil.e(TAG, "startCount 房主未开播，不启动计时 mPlayState=" + RoomDataManager.get().getAdditional().getPlayState());
            return;
        }

        LogUtil.d("startCount 开始计时");
        // Reused until stopCount discards it; new Handler(Callback) binds to the calling thread's
        // Looper, so startCount needs a thread that has one.
        if (mHandler == null) {
            mHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0:
                            timeCount++;
                            if (listeners != null) {
                                // The loop runs over a copy, so a listener may add or remove
                                // listeners, or stop the counter, inside the callback.
                                for (OnOwnerLiveTimeUpdateListener mListener : new ArrayList<>(listeners)) {
                                    mListener.onOwnerLiveTimeUpdated(timeCount);
                                }
                            }

                            // If a listener called stopCount during the callback, mHandler is now
                            // null and the chain of delayed messages ends here.
                            if (mHandler != null) {
                                mHandler.sendEmptyMessageDelayed(0, 1000);
                            }
                            return true;
                    }
                    return false;
                }
            });
        }
        hasStarted = true;
        // The first update arrives after one second, not at once.
        mHandler.sendEmptyMessageDelayed(0, 1000);
    }

    public void stopCount() {
        if (mHandler != null) {
            mHandler.removeMessages(0);
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        hasStarted = false;
        timeCount = 0;
        LogUtil.d("stopCount hasStarted:"+hasStarted+" timeCount:"+timeCount);
    }

    public interface OnOwnerLiveTimeUpdateListener {
        void onOwnerLiveTimeUpdated(long pastTime);
    }
}
