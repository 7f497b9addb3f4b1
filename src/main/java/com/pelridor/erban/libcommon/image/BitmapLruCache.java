/*
 * LRU cache of bitmaps keyed by string, with capacity and entry sizes counted in bytes.
 */
package com.pelridor.erban.libcommon.image;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.io.Closeable;
import java.io.IOException;

public class BitmapLruCache extends LruCache<String, Bitmap> implements Closeable {
    /**
     * One eighth of the heap the runtime has reserved at class load; for example, 64 MB gives 8
     * MB.
     */
    public static final int defaultCacheSize = (int) (Runtime.getRuntime().totalMemory() / 8);


    public BitmapLruCache() {
        this(defaultCacheSize);
    }

    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }



    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Row bytes times height, so a 100-row bitmap with 400-byte rows counts as 40,000 bytes.
        return value.getRowBytes() * value.getHeight();
    }

    @Override
    protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
    }

    @Override
    public void close() throws IOException {

    }
}
