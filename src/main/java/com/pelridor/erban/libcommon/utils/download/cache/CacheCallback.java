package com.pelridor.erban.libcommon.utils.download.cache;

/**
 * callback receiving a cache result.
 */
public interface CacheCallback {
    /**
     * May throw any exception, so callers must handle it.
     */
    void onResult(Object result) throws Exception;
}
