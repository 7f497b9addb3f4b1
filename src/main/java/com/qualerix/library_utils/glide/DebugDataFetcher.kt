/*
 * Glide DataFetcher for debuggable builds that hands every call to Glide's HttpUrlFetcher. It
 * wraps the callback so that each URL is logged with its elapsed time on success or its error
 * message on failure. Results and exceptions then pass on unchanged.
 */
package com.qualerix.library_utils.glide

import android.util.Log
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.HttpUrlFetcher
import com.bumptech.glide.load.model.GlideUrl
import java.io.InputStream

/**
 * Glide's HTTP fetcher for debuggable builds: loads the same way and logs each URL with how long
 * it took or why it failed.
 */
class DebugDataFetcher(private val url: GlideUrl, timeout: Int) : DataFetcher<InputStream> {

    /**
     * Does all the real work; the wrapping methods below only delegate to it.
     */
    private val fetcher = HttpUrlFetcher(url, timeout)

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        // Taken before the load starts, so the logged time covers the whole fetch up to the
        // callback.
        val start = System.currentTimeMillis()
        fetcher.loadData(priority, object : DataFetcher.DataCallback<InputStream> {
            override fun onDataReady(data: InputStream?) {
                // Logs first, then forwards the stream as received, null included.
                Log.d(TAG, "loaded ${url.toStringUrl()} in ${System.currentTimeMillis() - start} ms")
                callback.onDataReady(data)
            }

            // Logged at warning level; the same exception object reaches Glide's callback.
            override fun onLoadFailed(e: Exception) {
                Log.w(TAG, "failed ${url.toStringUrl()}: ${e.message}")
                callback.onLoadFailed(e)
            }
        })
    }

    /**
     * Delegated so that cleanup and cancel close or stop the wrapped fetcher's connection.
     */
    override fun cleanup() = fetcher.cleanup()

    override fun cancel() = fetcher.cancel()

    override fun getDataClass(): Class<InputStream> = fetcher.dataClass

    override fun getDataSource(): DataSource = fetcher.dataSource

    private companion object {
        const val TAG = "DebugDataFetcher"
    }
}
