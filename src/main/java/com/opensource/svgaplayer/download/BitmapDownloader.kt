/*
 * Fetches a bitmap for a url at a requested maximum size, looking first in an in-memory cache,
 * then in a PNG file cache, and only then on the network. Both caches are keyed by url plus size,
 * but in-flight downloads are tracked by url alone. So a concurrent caller for a url already being
 * fetched gets null instead of starting a second download. A downloaded bitmap is written to the
 * file cache and then stored in memory.
 */
package com.opensource.svgaplayer.download

import android.graphics.Bitmap
import bitmap.DecoderHolder
import bitmap.UrlBitmapLoader
import com.opensource.svgaplayer.cache.SVGABitmapCache
import com.opensource.svgaplayer.cache.SVGAFileCache
import logging.Logger2
import java.io.FileOutputStream
import java.net.URL
import java.net.URLDecoder
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.withTimeout

object BitmapDownloader {

    /**
     * Urls with a download in progress; entries are added under a lock and removed in
     * downloadBitmap's finally block.
     */
    private val pendingUrls = ConcurrentLinkedQueue<String>()

    private fun writeBitmapFile(key: String, bitmap: Bitmap) {
        val dstFile = SVGAFileCache.buildCacheFile(key)
        if (!dstFile.exists()) {
            dstFile.createNewFile()
        }

        // FileOutputStream replaces any existing contents, so an older file for the same key is
        // overwritten.
        FileOutputStream(dstFile).use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }

    /**
     * [key] 图片请求的key值
     * [maxWidth] 图片请求的最大宽度
     * [maxHeight] 图片请求的最大高度
     */
    private fun loadCachedBitmap(key: String, maxWidth: Int, maxHeight: Int): Bitmap? {
        val cacheFile = SVGAFileCache.buildCacheFile(key)
        // A miss returns null so downloadBitmap moves on to the network; an existing file is
        // decoded within maxWidth and maxHeight.
        if (!cacheFile.exists()) return null

        return DecoderHolder.decoder.decode(cacheFile.toString(), maxWidth, maxHeight)
    }

    suspend fun downloadBitmap(url: String, maxWidth: Int, maxHeight: Int): Bitmap? {
        val pathKey = SVGABitmapCache.createKey(url, maxWidth, maxHeight)

        var memoryCacheBmp = SVGABitmapCache.getINSTANCE().getData(pathKey)
        if (memoryCacheBmp != null) return memoryCacheBmp
        val cached = loadCachedBitmap(pathKey, maxWidth, maxHeight)
        if (cached != null) {
            // A disk hit is copied into the memory cache so the next call with the same key skips
            // file decoding.
            SVGABitmapCache.getINSTANCE().putData(pathKey, cached)
            return cached
        }

        // Check and add run inside one lock so two callers cannot both claim the same url; the
        // caller that loses returns null at once.
        if (!synchronized(pendingUrls) { !pendingUrls.contains(url) && pendingUrls.add(url) }) return null

        Logger2.log(
            "BitmapDownloader",
            "downloadBitmap url = $url, reqWidth = $maxWidth, reqHeight = $maxHeight"
        )

        val result = try {
            withTimeout(30_000L) {
                suspendCoroutine<Bitmap?> { continuation ->
                    var finalValue = url
                    try {
                        // The url is decoded twice in all: here, keeping the original text if this
                        // throws, and again when building the URL. For example, %2520 becomes %20
                        // and then a space.
                        finalValue = URLDecoder.decode(finalValue, "UTF-8")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val target =
                        try {
                            URL(URLDecoder.decode(finalValue, "UTF-8"))
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // An unparseable url resumes with null instead of throwing, so the
                            // caller sees a failed download.
                            continuation.resume(null)
                            return@suspendCoroutine
                        }

                    // Only a non-null decode result is written to the file cache; null passes
                    // through unchanged.
                    val source = UrlBitmapLoader.decode(target, maxWidth, maxHeight)
                    source?.let { writeBitmapFile(pathKey, it) }
                    continuation.resume(source)
                }
            }
        } finally {
            // Always release the url so a failed or timed-out download can be retried
            pendingUrls.remove(url)
        }

        Logger2.log("BitmapDownloader", "downloadBitmap bitmap = $result")
        // On success the bitmap also goes into the memory cache under the size-specific key; null
        // is returned as is.
        return result?.apply {
            SVGABitmapCache.getINSTANCE().putData(pathKey, this)
        }
    }
}
