/*
 * Provides one shared worker pool for background tasks and one main-looper Handler for posting
 * work to the UI thread. The static initializer calls getExecutor, which creates the pool wrapper
 * and the Handler. The underlying ThreadPoolExecutor is built lazily on the first execute.
 * runOnUiThread and runOnWorkThread simply forward to post and execute.
 */
package com.pelridor.erban.libcommon.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 功能：线程管理器
 */

public class ThreadManager {

    private static CachedExecutor executor = getExecutor();
    private static Handler mainHandler;

    private ThreadManager() {
    }

    public static CachedExecutor getExecutor() {
        // During class initialization executor is still null, so this branch runs once and also
        // sets mainHandler.
        if (executor == null) {
            synchronized (ThreadManager.class) {
                if (executor == null) {
                    int procCount = Runtime.getRuntime().availableProcessors();//获取处理器数量
                    int threadCount = procCount * 2 + 1;//根据cpu数量,计算出合理的线程并发数
                    System.out.println("cpu个数:" + procCount);
                    // Core and maximum sizes are equal and the queue is unbounded, so at most
                    // threadCount threads run and extra tasks wait. For example, 4 processors give
                    // 9 threads.
                    executor = new CachedExecutor(threadCount, threadCount, 0L);
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return executor;
    }

    /**
     * 线程池
     */
    public static void execute(Runnable task) {
        executor.execute(task);
    }

    /**
     * 在主线程，操作UI
     */
    public static void postDelayed(Runnable task, long delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }

    /**
     * 在主线程，操作UI
     */
    public static void post(Runnable runnable) {
        // Creates the main-looper Handler if it is absent before posting.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        mainHandler.post(runnable);
    }

    /**
     * 一个自定义的线程池，首次执行任务时创建
     */
    public static class CachedExecutor {

        private int corePoolSize;//核心线程数
        private int maxPoolSize;//最大线程
        private long keepAliveTime;
        private ThreadPoolExecutor pool;

        /**
         * Synchronized so that concurrent first calls build only one ThreadPoolExecutor. With core
         * equal to maximum, keepAliveTime 0 does not retire idle core threads.
         */
        public synchronized void execute(Runnable task) {
            if (pool == null) {
                // 创建一个自定义线程池
                pool = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime,
                        TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), Executors
                        .defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
            }

            pool.execute(task);

        }

        private CachedExecutor(int corePoolSize, int maxPoolSize, long keepAliveTime) {
            this.corePoolSize = corePoolSize;
            this.maxPoolSize = maxPoolSize;
            this.keepAliveTime = keepAliveTime;
        }
    }

    public static void runOnUiThread(Runnable runnable) {
        post(runnable);
    }

    public static void runOnWorkThread(Runnable task) {
        execute(task);
    }
}
