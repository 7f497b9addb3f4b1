/*
 * Glide loader that passes each URL through an optional rewrite function, rebuilds the GlideUrl
 * with empty headers and logs the outcome. In debug mode it uses DebugDataFetcher instead of
 * HttpUrlFetcher, and both are given 1000 * 20.
 */
package com.qualerix.library_utils.glide

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.HttpUrlFetcher
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.model.ModelCache
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader
import com.qualerix.library_utils.log.LogUtil
import java.io.InputStream

open class Jpeg2WebpOssHttpGlideUrlLoader(
        concreteLoader: ModelLoader<GlideUrl, InputStream>?,
        val modelCache: ModelCache<GlideUrl, GlideUrl>,
        val transformUrlFunc: ((url: String) -> String)? = null, // 对url进行修改
        val ignoreHandlesGlideUrlFunc: ((url: String) -> Boolean)? = null, // 决定 handles 的返回值
        val isDebuggable:Boolean = false
) : HttpGlideUrlLoader(modelCache) {

    companion object {
        const val TAG = "Jpeg2WebpOssHttpGlideUrlLoader"
    }

    override fun buildLoadData(originalGlideUrl: GlideUrl, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream> {
        val originalUrl = originalGlideUrl.toStringUrl()
        val url = transformUrlFunc?.invoke(originalUrl) ?: originalUrl
        val newGlideUrl = GlideUrl(url, LazyHeaders.Builder().build())
        // Width and height are used only in this log message, not in building the load.
        val msg = "newUrl:$url, width:$width, height:$height, isDebuggable: $isDebuggable"
        LogUtil.d(TAG, msg)
        // isDebuggable picks the fetcher. True gives DebugDataFetcher and false gives the standard
        // HttpUrlFetcher, and both get the same rewritten URL.
        return if(isDebuggable) {
            ModelLoader.LoadData(newGlideUrl, DebugDataFetcher(newGlideUrl, 1000 * 20))
        } else {
            ModelLoader.LoadData(newGlideUrl, HttpUrlFetcher(newGlideUrl, 1000 * 20))
        }
    }

    override fun handles(model: GlideUrl): Boolean {
        // Without ignoreHandlesGlideUrlFunc this loader declines every model by returning false.
        return ignoreHandlesGlideUrlFunc?.invoke(model.toStringUrl()) ?: false
    }
}
