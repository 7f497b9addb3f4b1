/*
 * Runs tasks either on a shared, lazily built thread pool or on the main thread. getThreadPool
 * creates one ThreadPool sized from the CPU count, and that pool builds its ThreadPoolExecutor
 * only on the first execute, cancel or getExecutor call. runOnUiThread runs work inline when
 * already on the main looper's thread and otherwise posts it through a Handler.
 */
package com.qualerix.library_utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程工具
 */
public class ThreadUtil {
    private static final String TAG = "ThreadUtil";
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static ThreadPool mThreadPool;

    public static void cancelThread(Runnable runnable) {
        getThreadPool().cancel(runnable);
    }

    public static ThreadPool getThreadPool() {
        if (mThreadPool == null) {
            synchronized (ThreadUtil.class) {
                if (mThreadPool == null) {
                    // With 4 processors this gives 4 core threads, at most 8 threads, and a
                    // 60-second idle timeout.
                    final int cpuCount = Runtime.getRuntime().availableProcessors();
                    int corePoolSize = cpuCount;
                    int maximumPoolSize = cpuCount * 2;
                    long keepAliveTime = 60L;
                    mThreadPool = new ThreadPool(corePoolSize, maximumPoolSize, keepAliveTime);
                }
            }
        }
        return mThreadPool;
    }

    public static void runInThread(Runnable runnable) {
        getThreadPool().execute(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        // Comparing against the looper's thread lets a caller already on the UI thread run the
        // task at once, in order, instead of after the current message.
        if (Thread.currentThread() == HANDLER.getLooper().getThread()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }

    private ThreadUtil() {
    }


    /**
     * 线程池
     */
    public static class ThreadPool {

        private final int corePoolSize;
        private final int maximumPoolSize;
        private final long keepAliveTime;
        private ThreadPoolExecutor executor;

        private ThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
            this.corePoolSize = corePoolSize;
            this.maximumPoolSize = maximumPoolSize;
            this.keepAliveTime = keepAliveTime;
        }

        /**
         * Only a task still waiting in the queue can be taken out; a task that has already started
         * keeps running.
         */
        public void cancel(Runnable runnable) {
            ThreadPoolExecutor executor = getExecutor();
            executor.getQueue().remove(runnable);
            executor.remove(runnable);

        }

        /**
         * 执行任务
         *
         * @param r 任务
         */
        public void execute(Runnable r) {
            ThreadPoolExecutor executor = getExecutor();
            executor.execute(r);
        }

        /**
         * 获取线程池
         *
         * @return ThreadPoolExecutor
         */
        public synchronized ThreadPoolExecutor getExecutor() {
            if (executor == null) {
                // The queue holds 128 tasks, and extra threads beyond the core size start only
                // once it is full. When all threads are busy and the queue is full, the oldest
                // queued task is dropped to admit the new one.
                executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(128), FixedThreadFactory.newInstance(), new ThreadPoolExecutor.DiscardOldestPolicy());
                // Lets core threads also end after 60 idle seconds, so an unused pool shrinks to
                // no threads.
                executor.allowCoreThreadTimeOut(true);
            }
            return executor;
        }

    }

}
