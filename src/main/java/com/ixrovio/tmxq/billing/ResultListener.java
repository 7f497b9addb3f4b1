/*
 * Callback interface that reports only whether an operation succeeded.
 */
package com.ixrovio.tmxq.billing;

public interface ResultListener {
    void onResult(boolean isResultSuccess);
}
