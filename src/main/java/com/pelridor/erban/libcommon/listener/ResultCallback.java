/*
 * Reports an outcome: a typed entity on success, or an error code and message on failure.
 */
package com.pelridor.erban.libcommon.listener;

public interface ResultCallback<T> {

    void onSuccess(T entity);

    void onFail(int code, String errorMsg);
}
