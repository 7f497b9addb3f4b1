package com.pelridor.erban.libcommon.net.rxnet.callback;

/**
 * The request callback under its other name: onFinish, then onSuccess with the converted "data"
 * or onFailure with the code and message.
 */
public abstract class RequestCallback<T> extends RequestCallback2<T> {
}
