package com.pelridor.erban.libcommon.utils.download.cache;

import android.util.LruCache;

/**
 * The in-memory level of the data cache: least recently used entries go first once the size,
 * as measured by sizeOf, passes maxSize.
 */
public class MemoryCache<K, V> extends LruCache<K, V> {

    public MemoryCache(int maxSize) {
        super(maxSize);
    }
}
