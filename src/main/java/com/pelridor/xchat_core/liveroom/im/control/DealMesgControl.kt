package com.pelridor.xchat_core.liveroom.im.control

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.blankj.utilcode.util.ToastUtils
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.xchat_core.flow.FlowContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class DealMesgControl {

    private class RectActivityCallback : HttpManager.HttpCallback<ServiceResult<Boolean>>() {

        override fun onResponse(result: ServiceResult<Boolean>?) {
            result?.let {
                if (result.isSuccess) {
                    // Only a successful result sends the refresh event, but the server message is
                    // shown in both cases. A null result does nothing.
                    FlowContext.send("KEY_REFRESH_ENENTS", "")
                }
                ToastUtils.s(result.message)
            }
        }

        /**
         * Transport errors are dropped with no toast.
         */
        override fun onError(e: Exception?) {
        }
    }

    private fun invokeTask(block: File.() -> Unit, file: File) {
        file.block()
    }

    private fun enqueueDownload(url: String?, mp4VxgFile: File, block: String.() -> Unit) {
        val client = OkHttpClient()
        val request: Request = Request.Builder()
            .url(url!!)
            .build()
        FirebasePerfOkHttpClient.enqueue(client.newCall(request), object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                LogUtil.d("onDownload Mp4path onFailure：" + e.message)
            }

            override fun onResponse(call: Call, response: Response) {
                val buf = ByteArray(1024)
                var len = 0
                var fis: InputStream? = null
                var fos: FileOutputStream? = null
                try {
                    val body = response.body
                    fis = body?.byteStream()

                    body?.contentLength()

                    fos = FileOutputStream(mp4VxgFile)
                    while (fis?.read(buf)?.also { len = it } != -1) {
                        fos.write(buf, 0, len)
                    }
                    fos.flush()
                    // OkHttp runs this callback on a background thread, so block is posted to the
                    // main thread and receives the path of the finished file.
                    MainScope().launch(Dispatchers.Main.immediate) {
                        block(mp4VxgFile.path)
                    }
                    LogUtil.d("onDownload Mp4path onDownloadSuccess")
                } catch (e: Exception) {
                    // A failed copy would leave a truncated file, so it is removed and the block
                    // is never called.
                    mp4VxgFile.delete()
                    LogUtil.d("onDownload Mp4path onFailure：" + e.message)
                } finally {
                    // Failures while closing the streams are ignored
                    try {
                        fis?.close()
                        fos?.close()
                    } catch (e: IOException) {
                    }
                }
            }
        })
    }

    private fun enqueueDownloadWithListener(
        url: String?,
        downloadListener: OnDownloadListener,
        destFile: File
    ) {
        val client = OkHttpClient()
        val request: Request = Request.Builder()
            .url(url!!)
            .build()
        FirebasePerfOkHttpClient.enqueue(client.newCall(request), object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                downloadListener.onDownloadFailed(e.message)
            }

            override fun onResponse(call: Call, response: Response) {
                val buf = ByteArray(1024)
                var len = 0
                var fis: InputStream? = null
                var fos: FileOutputStream? = null
                try {
                    val body = response.body
                    fis = body?.byteStream()

                    body?.contentLength()

                    fos = FileOutputStream(destFile)
                    var sum = 0L
                    while (fis?.read(buf)?.also { len = it } != -1) {
                        fos.write(buf, 0, len)
                        sum += len.toLong()
                        // Runs on the OkHttp thread with the running byte total, e.g. 1024, 2048,
                        // 3072 after three full reads. The caller must switch threads before
                        // touching UI.
                        downloadListener.onDownloading(sum)
                    }
                    fos.flush()
                    // Like onDownloadFailed, this is called on the OkHttp thread, not the main
                    // thread.
                    downloadListener.onDownloadSuccess(destFile.path)
                } catch (e: Exception) {
                    // A partial file is removed before the failure is reported, so destFile exists
                    // only after onDownloadSuccess.
                    destFile.delete()
                    downloadListener.onDownloadFailed(e.toString())
                } finally {
                    // Failures while closing the streams are ignored
                    try {
                        fis?.close()
                        fos?.close()
                    } catch (e: IOException) {
                    }
                }
            }
        })
    }

    /**
     * Returns null on any error, including a body that BitmapFactory cannot decode.
     */
    private suspend fun downloadImage(imageUrl: String): Bitmap? {
        var bitmap: Bitmap? = null
        var urlConnection: HttpURLConnection? = null
        try {
            val url = URL(imageUrl)
            urlConnection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
            urlConnection.connect()
            val inputStream: InputStream = urlConnection.inputStream
            bitmap = BitmapFactory.decodeStream(inputStream)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The connection is released whether decoding succeeded or not.
            urlConnection?.disconnect()
        }
        return bitmap
    }

}
