/*
 * Holds bitmaps by string key in an Android LruCache whose capacity and entry sizes are both
 * counted in 32 KB units; construction logs JVM memory figures, and close does nothing.
 */
package com.pelridor.xchat_core.ninepatch

import android.graphics.Bitmap
import android.util.LruCache
import com.qualerix.library_utils.log.LogUtil
import java.io.Closeable

/**
 * Capacity is max heap bytes divided by 32768, so a 256 MB heap gives 8192 units.
 */
class BitmapLruCache : LruCache<String, Bitmap>((Runtime.getRuntime().maxMemory() / 1024 / 32).toInt()), Closeable {

    init {
        LogUtil.d("NinePatchBitmapLoader", "JVM 空闲内存 = " + Runtime.getRuntime().freeMemory() / 1024 + "K")
        LogUtil.d("NinePatchBitmapLoader", "JVM 总内存 = " + Runtime.getRuntime().totalMemory() / 1024 + "K")
        LogUtil.d("NinePatchBitmapLoader", "JVM 可用最大内存 = " + Runtime.getRuntime().maxMemory() / 1024 / 32 + "K")
    }

    override fun entryRemoved(evicted: Boolean, key: String?, oldValue: Bitmap?, newValue: Bitmap?) {
        super.entryRemoved(evicted, key, oldValue, newValue)
    }

    override fun sizeOf(key: String?, value: Bitmap): Int {
        // A 200x200 ARGB_8888 bitmap is 160000 bytes, so 4 units; bitmaps under 32 KB count as 1.
        val byteCount = (value.rowBytes * value.height / 1024 / 32).coerceAtLeast(1)
        LogUtil.d("NinePatchBitmapLoader", "sizeOf : ${byteCount}K")
        return byteCount
    }

    /**
     * Has an empty body, so closing leaves all cached bitmaps in place.
     */
    override fun close() {
    }
}
