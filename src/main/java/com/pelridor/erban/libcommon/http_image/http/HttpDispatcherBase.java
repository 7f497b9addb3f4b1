package com.pelridor.erban.libcommon.http_image.http;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs added requests on its threads once started; requests added before start wait for it.
 */
public abstract class HttpDispatcherBase {

    /** Picks requests, e.g. the ones to cancel. */
    public interface RequestFilter {
        boolean apply(Request<?> request);
    }

    protected final Set<Request<?>> pending = ConcurrentHashMap.newKeySet();

    public abstract void start();

    public abstract void stop();

    protected abstract void execute(Request<?> request);

    public void add(Request<?> request) {
        pending.add(request);
        execute(request);
    }

    public void addRequest(Request<?> request) {
        add(request);
    }

    /** Cancels the waiting and running requests the filter picks. */
    public void cancelAll(RequestFilter filter) {
        for (Request<?> request : pending) {
            if (filter.apply(request)) {
                request.cancel();
            }
        }
    }

    /** Cancels the requests whose tag equals tag. */
    public void cancelAll(Object tag) {
        cancelAll(request -> tag != null && tag.equals(request.getTag()));
    }
}
