/*
 * Glide loader that passes each image URL through an optional rewrite function and loads the
 * result with an HttpUrlFetcher. It rebuilds the GlideUrl with empty LazyHeaders, so no headers
 * from the original model are carried over.
 */
package com.qualerix.library_utils.glide

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.HttpUrlFetcher
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.model.ModelLoader
import java.io.InputStream
import okhttp3.Call

class AppOkHttpUrlLoader(
        private val transformUrl: ((url: String) -> String)? = null, // 对url进行修改
        private val ignoreHandlesGlideUrlFunc: ((url: String) -> Boolean)? = null, // 决定 handles 的返回值
        client: Call.Factory
) : OkHttpUrlLoader(client) {

    companion object {
        const val TAG = "AppOkHttpUrlLoader"
    }

    override fun buildLoadData(originalGlideUrl: GlideUrl, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream> {
        val originalUrl = originalGlideUrl.toStringUrl()
        // When transformUrl is null, the original string is used unchanged.
        val url = transformUrl?.invoke(originalUrl) ?: originalUrl
        val newGlideUrl = GlideUrl(url, LazyHeaders.Builder().build())

        // 1000 * 20 gives HttpUrlFetcher a timeout of 20,000 ms.
        return ModelLoader.LoadData(newGlideUrl, HttpUrlFetcher(newGlideUrl, 1000 * 20))
    }

    override fun handles(model: GlideUrl): Boolean {
        // With no function given this returns false, so Glide only sends a URL here when the
        // function accepts it.
        return ignoreHandlesGlideUrlFunc?.invoke(model.toStringUrl()) ?: false
    }
}
