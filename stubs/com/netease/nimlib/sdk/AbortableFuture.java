// Stand-in for NetEase NIM SDK: a request that could be aborted; in-process requests are already done.
package com.netease.nimlib.sdk;

public class AbortableFuture<T> extends InvocationFuture<T> {
    public AbortableFuture(int code, T result, Throwable exception) {
        super(code, result, exception);
    }

    public boolean abort() {
        return false;
    }
}
