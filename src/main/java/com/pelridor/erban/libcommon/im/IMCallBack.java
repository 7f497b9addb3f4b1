package com.pelridor.erban.libcommon.im;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Waits for the answer to one socket request: the socket manager sends the request with this
 * callback's id and calls onSuccess with the answer frame carrying the same id, or onError
 * (408 on timeout).
 */
public abstract class IMCallBack {

    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final int callbackId = NEXT_ID.incrementAndGet();

    public int getCallbackId() {
        return callbackId;
    }

    public abstract void onSuccess(String data);

    public abstract void onError(int errorCode, String errorMsg);
}
