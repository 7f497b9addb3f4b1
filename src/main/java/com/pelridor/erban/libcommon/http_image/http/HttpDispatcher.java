/*
 * Runs requests on a fixed pool of daemon threads that start() creates on demand. Requests added
 * while no pool exists wait in a list and are submitted at the next start(). stop() interrupts the
 * pool and drops it, so a later start() builds a new one. Each task removes its request from the
 * shared pending set when it finishes, even on an exception.
 */
package com.pelridor.erban.libcommon.http_image.http;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A dispatcher with a fixed number of threads named name + number.
 */
public class HttpDispatcher extends HttpDispatcherBase {

    private final int threadCount;
    private final String name;
    private ExecutorService executor;
    private final List<Request<?>> waiting = new ArrayList<>();

    public HttpDispatcher(int threadCount, String name) {
        // A fixed pool needs at least one thread, so counts below 1 become 1.
        this.threadCount = Math.max(1, threadCount);
        this.name = name;
    }

    @Override
    public synchronized void start() {
        if (executor != null) {
            return;
        }
        // The counter belongs to this pool, so its threads are named name + "1", name + "2" and so
        // on.
        AtomicInteger number = new AtomicInteger();
        executor = Executors.newFixedThreadPool(threadCount, r -> {
            Thread thread = new Thread(r, name + number.incrementAndGet());
            // Daemon threads do not keep the process alive.
            thread.setDaemon(true);
            return thread;
        });
        for (Request<?> request : waiting) {
            submit(request);
        }
        waiting.clear();
    }

    @Override
    public synchronized void stop() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    @Override
    protected synchronized void execute(Request<?> request) {
        if (executor == null) {
            waiting.add(request);
        } else {
            submit(request);
        }
    }

    private void submit(Request<?> request) {
        executor.execute(() -> {
            try {
                request.run();
            } finally {
                pending.remove(request);
            }
        });
    }
}
