// Replacement for SVGAPlayer-Android (not served): in-memory LRU cache of decoded pictures, keyed by url and size.
package com.opensource.svgaplayer.cache

import android.graphics.Bitmap
import android.util.LruCache

class SVGABitmapCache private constructor() {
    private val cache = object : LruCache<String, Bitmap>((Runtime.getRuntime().maxMemory() / 16).toInt()) {
        override fun sizeOf(key: String, value: Bitmap) = value.byteCount
    }

    fun getData(key: String): Bitmap? = cache.get(key)

    fun putData(key: String, bitmap: Bitmap) {
        cache.put(key, bitmap)
    }

    companion object {
        private val instance by lazy { SVGABitmapCache() }

        @JvmStatic
        fun getINSTANCE() = instance

        @JvmStatic
        fun createKey(url: String, width: Int, height: Int) = "$url#$width#$height"
    }
}
