/*
 * Runs a one-second countdown for the current room, read from RoomDataManager, and reports each
 * tick to registered listeners. startCount checks the room state, loads the remaining time from
 * the room's additional data, and posts the first tick to a Handler. Each tick decrements the
 * count and notifies the listeners. It then rechecks the same room conditions, wraps 0 back to 300
 * seconds, and reposts itself. stopCount ends the chain, and release also drops the listeners.
 */
package com.pelridor.xchat_core.liveroom.im.model;

import android.os.Handler;
import android.os.Message;

import com.pelridor.xchat_core.room.bean.RoomInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间计时器
 * 每秒回调一次剩余时间，计时结束后重新从300S开始
 */
public class RoomAdmireTimeCounter {
    /**
     * Created lazily on the first getInstance call.
     */
    private static RoomAdmireTimeCounter instance;
    private Handler mHandler;
    private final String TAG = RoomAdmireTimeCounter.class.getSimpleName();
    /**
     * 300 seconds, the length of a full cycle and the value used when the server time is 0.
     */
    private final long MAX_COUNT_TIME = 5 * 60;//5min
    /**
     * Guards against posting a second tick chain while one is already running.
     */
    public boolean hasStarted = false;//是否启动

    private List<OnAdmireTimeUpdateListener> listeners = new ArrayList<>();
    private long timeCount = 0;

    private RoomAdmireTimeCounter() {

    }

    public static RoomAdmireTimeCounter getInstance() {
        if (instance == null) {
            instance = new RoomAdmireTimeCounter();
        }
        return instance;
    }


    /**
     * A listener that is already registered is not added twice.
     */
    public void addListener(OnAdmireTimeUpdateListener listener) {
        if (listeners != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public long getTimeCount() {
        return timeCount;
    }

    /**
     * Unlike stopCount, this also resets the count and removes every listener.
     */
    public void release() {
        stopCount();
        timeCount = 0;
        if (listeners != null) {
            listeners.clear();
        }
    }

    public void removeListener(OnAdmireTimeUpdateListener listener) {
        if (listeners != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Stops and returns when there is no additional data or no room, when the user owns a type-4
     * room, or when a type-4 room has play state 0.
     */
    public void startCount() {
        if (RoomDataManager.get().getAdditional() == null) {
            return;
        }

        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo == null) {
            //退出房间停止心跳
            stopCount();
            return;
        }

        if (roomInfo.getType() == 4 && RoomDataManager.get().isRoomOwner()) {
            //房主不需要心跳
            stopCount();
            return;
        }
        if (roomInfo.getType() == 4 && RoomDataManager.get().getAdditional().getPlayState() == 0) {
            //playState为0时停止心跳
            stopCount();
            return;
        }





        // Refreshed and checked before the hasStarted check, so calling again while running
        // resyncs the countdown to the server value.
        timeCount = RoomDataManager.get().getAdditional().getAdmireTime();
        // A negative server time stops the counter; 0 starts a full 300-second cycle.
        if (timeCount < 0) {
            stopCount();
            return;
        }
        if (timeCount == 0) {
            timeCount = MAX_COUNT_TIME;
        }
        if (hasStarted) {
            return;
        }
        // Built without a Looper argument, so the Handler belongs to the thread calling
        // startCount, and ticks run on that thread.
        if (mHandler == null) {
            mHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0:
                            // With 2 left, one tick sends onAdmireTimeUpdated(1) and the next
                            // sends onAdmireTimeOver(); the count then wraps to 300, so the tick
                            // after that reports 299.
                            timeCount--;
                            if (listeners != null) {
                                for (OnAdmireTimeUpdateListener l : listeners) {
                                    if (0 == timeCount) {
                                        l.onAdmireTimeOver();
                                    } else {
                                        l.onAdmireTimeUpdated(timeCount);
                                    }
                                }
                            }
                            // Checked after listeners are notified, so they still receive the tick
                            // on which the counter stops.
                            RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
                            if (roomInfo == null) {
                                stopCount();
                                return true;
                            }
                            if (RoomDataManager.get().getAdditional() == null) {
                                //退出直播间的时候，停止心跳
                                stopCount();
                                return true;
                            }

                            if (roomInfo.getType() == 4 && RoomDataManager.get().isRoomOwner()) {
                                //房主不需要心跳
                                stopCount();
                                return true;
                            }
                            if (roomInfo.getType() == 4 && RoomDataManager.get().getAdditional().getPlayState() == 0) {
                                //playState为0时停止心跳
                                stopCount();
                                return true;
                            }
                            if (timeCount == 0) {
                                timeCount = MAX_COUNT_TIME;
                            }
                            // Each tick schedules the next one, so removing message 0 in stopCount
                            // breaks the chain.
                            mHandler.sendEmptyMessageDelayed(0, 1000);
                            return true;
                    }
                    return false;
                }
            });
        }
        hasStarted = true;
        mHandler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * The Handler is discarded so the next startCount creates a fresh one, and hasStarted is
     * cleared to allow that restart.
     */
    public void stopCount() {
        if (mHandler != null) {
            mHandler.removeMessages(0);
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        hasStarted = false;
    }


    /**
     * Called on the Handler's thread, once per tick for each registered listener.
     */
    public interface OnAdmireTimeUpdateListener {
        void onAdmireTimeOver();

        void onAdmireTimeUpdated(long time);
    }
}
