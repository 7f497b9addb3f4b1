/*
 * Downloads a file over HTTP into an "mp4gift" folder under the app's external cache, and reuses
 * it if it is already there. One shared instance keeps the current coroutine job and OkHttp call
 * so that cancel() can stop the latest download. download() works out the target file and reports
 * success at once if it exists. Otherwise it enqueues a request whose callback streams the body to
 * disk and reports progress, success or failure through OnDownloadListener.
 */
package com.netease.nim.uikit.support

import android.text.TextUtils

import com.alibaba.fastjson.JSONObject
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.utils.config.BasicConfig

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.ConcurrentLinkedQueue

import kotlin.LazyThreadSafetyMode

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class DownloadUtils private constructor() {
    var isPlaying = false
    private val mBlindDateMsgQueue: ConcurrentLinkedQueue<JSONObject> = ConcurrentLinkedQueue()
    var wait: Long = 12
    private var job: Job? = null
    private var mCall: Call? = null

    companion object {
        /**
         * Synchronized lazy creation gives one instance across threads.
         */
        val INSTANCE: DownloadUtils by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { DownloadUtils() }
    }

    /**
     * Only the most recently started job and call are held, so earlier downloads that are still
     * running are not cancelled here.
     */
    fun cancel() {
        if (job != null) {
            job!!.cancel()
        }
        job = null
        mCall?.cancel()
        mCall = null
        if (mBlindDateMsgQueue != null) {
            mBlindDateMsgQueue!!.clear()
        }
    }

    fun download(url: String?, name: String?, listener: OnDownloadListener) {
        // A null or empty url or name does nothing and calls no listener method.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(name)) {
            val path =
                isExistDir(BasicConfig.INSTANCE.appContext.applicationContext.externalCacheDir.toString() + "/mp4gift/")
            // Appends ".mp4" unless it is already there: "rose" becomes "rose.mp4", and "rose.mp4"
            // stays as it is.
            val file = File(path, if (name?.endsWith(".mp4") == true) name else "$name.mp4")
            if (file.exists()) {
                // When the file is already cached, this is called synchronously on the caller's
                // thread.
                listener.onDownloadSuccess(file.path)
                LogUtil.d("onDownload Mp4path exists")
            } else {
                job = MainScope().launch(Dispatchers.IO) {
                    val client = OkHttpClient()
                    val request = Request.Builder().url(url!!).build()
                    val call = client.newCall(request)
                    mCall = call

                    // enqueue runs the request on OkHttp's own threads, so the listener callbacks
                    // arrive off the main thread; runMainBlock can move work back.
                    call.enqueue(object : Callback {
                        override fun onFailure(call: Call, e: IOException) {
                            listener.onDownloadFailed(e.message)
                        }

                        override fun onResponse(call: Call, response: Response) {
                            var `is`: InputStream? = null
                            val buf = ByteArray(1024)
                            var len = 0
                            var fos: FileOutputStream? = null
                            try {
                                // A non-2xx response jumps to the catch block, which deletes the
                                // file and reports failure.
                                if (!response.isSuccessful) throw IOException("HTTP " + response.code)
                                `is` = response.body?.byteStream()
                                response.body?.contentLength()
                                fos = FileOutputStream(file)
                                var sum: Long = 0
                                // Reads up to 1024 bytes per pass, and the progress is the running
                                // byte total, e.g. 1024, then 2048, then the remainder.
                                while (`is`?.read(buf)?.also { len = it } != -1) {
                                    fos.write(buf, 0, len)
                                    sum += len.toLong()
                                    listener.onDownloading(sum)
                                }
                                fos.flush()
                                listener.onDownloadSuccess(file.path)
                            } catch (e: Exception) {
                                // Removes a partial file so that a later call does not treat it as
                                // complete, because existence alone counts as cached.
                                file.delete()
                                listener.onDownloadFailed(e.toString())
                            } finally {
                                try {
                                    `is`?.close()
                                    fos?.close()
                                } catch (e: IOException) {
                                }
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Creates any missing directories and returns the absolute path; an existing directory is
     * returned unchanged.
     */
    fun isExistDir(saveDir: String?): String? {
        val downloadFile = File(saveDir)
        if (!downloadFile.exists()) {
            try {
                downloadFile.mkdirs()
            } catch (e: IOException) {
                e.printStackTrace()
                return null
            }
        }
        return downloadFile.absolutePath
    }

    /**
     * Runs the task on the main thread; the default is an empty block.
     */
    fun runMainBlock(task: () -> Unit = {}) {
        MainScope().launch(Dispatchers.Main) {
            task()
        }
    }
}
