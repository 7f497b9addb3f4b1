/*
 * Thread factory whose threads are named pool-<n>-thread-<m>: n is taken once per factory from a
 * class-wide counter, and m counts up within that factory. Both counters are atomic, so concurrent
 * calls never repeat a number.
 */
package com.qualerix.library_utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the threads of the app's thread pool: named "pool-<n>-thread-<m>", background priority, not daemon.
 */
public class FixedThreadFactory implements ThreadFactory {

    /**
     * Shared by every factory, so two factories get pool numbers 1 and 2 in creation order.
     */
    private static final AtomicInteger POOL_NUMBER = new AtomicInteger(1);
    private final AtomicInteger threadNumber = new AtomicInteger(1);
    private final String namePrefix;

    private FixedThreadFactory() {
        namePrefix = "pool-" + POOL_NUMBER.getAndIncrement() + "-thread-";
    }

    public static FixedThreadFactory newInstance() {
        return new FixedThreadFactory();
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, namePrefix + threadNumber.getAndIncrement());
        thread.setDaemon(false);
        // One below NORM_PRIORITY, which is 4.
        thread.setPriority(Thread.NORM_PRIORITY - 1);
        return thread;
    }
}
