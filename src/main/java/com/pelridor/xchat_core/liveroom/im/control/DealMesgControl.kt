/*
 * A process-wide singleton that holds helpers for the live room: it downloads media into a
 * "mp4gift" folder under the external cache, saves network images to the device gallery, copies
 * raw resources into internal files for background music, and launches small coroutine tasks. It
 * also keeps mutable room state (message time offset, wait value, playing flag, theme config, a
 * message queue), which callers read and write through plain getters and setters with no locking.
 * Each background task starts in its own new scope, so nothing here ties that work to a lifecycle.
 * Callbacks run on the caller's thread when a cached file already exists, on an IO or OkHttp
 * thread after a fresh download, or on the main thread for image saves, depending on the method.
 */
package com.pelridor.xchat_core.liveroom.im.control

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.utils.config.BasicConfig
import com.pelridor.erban.libcommon.utils.TimeUtils
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.liveroom.im.model.AppThemeConfigDTO
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.manager.RtcEngineManager
import com.pelridor.xchat_core.player.IPlayerCore
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.erban.libcommon.constant.UrlConstants
import params.CommonParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.buffer
import okio.sink
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URI
import java.net.URL
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.LazyThreadSafetyMode
import com.blankj.utilcode.util.ToastUtils
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.xchat_core.flow.FlowContext
import java.io.InputStream
import java.net.HttpURLConnection
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * The private constructor means every caller shares the one object from INSTANCE, so all the state
 * fields below are effectively global.
 */
class DealMesgControl private constructor() {

    companion object {
        /**
         * The instance is built on first access, and the lock makes concurrent first callers all
         * receive that same object.
         */
        @delegate:SuppressLint("StaticFieldLeak")
        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DealMesgControl() }
    }

    /**
     * When the result is not null it shows the server message as a toast, and it posts the refresh
     * event only when the result reports success; a null result shows nothing.
     */
    private class RectActivityCallback : HttpManager.HttpCallback<ServiceResult<Boolean>>() {

        override fun onResponse(result: ServiceResult<Boolean>?) {
            result?.let {
                if (result.isSuccess) {
                    FlowContext.send("KEY_REFRESH_ENENTS", "")
                }
                ToastUtils.showShort(result.message)
            }
        }

        override fun onError(e: Exception?) {
        }
    }

    private fun invokeTask(block: File.() -> Unit, file: File) {
        file.block()
    }

    /**
     * Runs an asynchronous GET through OkHttp's enqueue, wrapped for Firebase performance tracing.
     * It streams the body into mp4VxgFile in 1024-byte chunks on OkHttp's callback thread, then
     * hands the saved path to block as its receiver on the main thread.
     */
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
                    // read returns -1 at end of stream, and the also stores each chunk's length in
                    // len before it is written.
                    while (fis?.read(buf)?.also { len = it } != -1) {
                        fos.write(buf, 0, len)
                    }
                    fos.flush()
                    // Main.immediate runs block at once if already on the main thread; from
                    // OkHttp's thread it is posted to the main looper.
                    MainScope().launch(Dispatchers.Main.immediate) {
                        block(mp4VxgFile.path)
                    }
                    LogUtil.d("onDownload Mp4path onDownloadSuccess")
                } catch (e: Exception) {
                    // The partial file is removed so a later existence check, as in download, does
                    // not treat a truncated file as a finished one.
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

    /**
     * Same streaming as enqueueDownload, but progress, success and failure all go to the listener
     * on OkHttp's background thread rather than the main thread.
     */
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
                        // Reports cumulative bytes, not the chunk size: a 2500-byte body read in
                        // full 1024-byte chunks gives 1024, 2048, then 2500.
                        downloadListener.onDownloading(sum)
                    }
                    fos.flush()
                    downloadListener.onDownloadSuccess(destFile.path)
                } catch (e: Exception) {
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
     * Fetches the URL with a plain URLConnection on the IO dispatcher and decodes the stream into
     * a Bitmap. It returns null either when decoding yields nothing or when any exception is
     * thrown.
     */
    private suspend fun downloadImage(imageUrl: String): Bitmap? = withContext(Dispatchers.IO) {
        LogUtil.e("DealMesgControl", "downloadImage invoke:$imageUrl")
        try {
            // 转换为URL对象
            val url = URL(imageUrl)
            LogUtil.e("DealMesgControl", "download image invoke:$imageUrl")
            // 打开网络连接
            val connection = url.openConnection()
            connection.connect() // 可选：主动连接（inputStream时也会隐式连接）

            // 获取输入流并解码为Bitmap
            val inputStream = connection.inputStream
            // use closes the stream even if decoding throws; decodeStream returns null for data it
            // cannot decode, which falls to the elvis branch, logs, and yields null.
            inputStream.use { BitmapFactory.decodeStream(it) }?.also {
                LogUtil.e("DealMesgControl", "download image success")
            } ?: null.also {
                LogUtil.e("DealMesgControl", "decodeStream失败，返回为空  image:$imageUrl")
            }
        } catch (e: Exception) {
            LogUtil.e("DealMesgControl", "download image error:${e.message}  image:$imageUrl")
            e.printStackTrace()
            null
        }
    }

    /**
     * Below Android 10 it asks the media scanner to index the file; from Q on, the MediaStore
     * insert in saveImageToGalleryQ already registers the image, so nothing is sent.
     */
    private fun notifyGalleryUpdate(uri: Uri?) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
            BasicConfig.INSTANCE.appContext.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
        }
    }

    /**
     * Android 9及以下版本的保存方式
     */
    private fun saveImageToGalleryLegacy(imageBitmap: Bitmap): Uri? {
        @Suppress("DEPRECATION")
        val picturesDir =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)

        // 生成唯一文件名
        val fileName = "IMG_${System.currentTimeMillis()}.jpg"
        // The name comes from the current millisecond, and an existing file is reused rather than
        // rejected, so two saves in the same millisecond write to the same file.
        val imageFile = File(picturesDir, fileName)

        // 尝试保存图片
        var outputStream: FileOutputStream? = null

        try {

            // 确保父目录存在
            if (!imageFile.parentFile.exists()) imageFile.parentFile.mkdirs()

            // 创建文件（如果不存在）
            if (!imageFile.exists() && !imageFile.createNewFile()) {
                throw IOException("无法创建文件")
            }

            outputStream = FileOutputStream(imageFile)
            // 将Bitmap压缩为JPEG并写入
            if (!imageBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)) {
                throw IOException("无法压缩图片")
            }

            // 获取文件Uri
            val imageUri = Uri.fromFile(imageFile)
            // 通知系统媒体库更新（老版本兼容）
            BasicConfig.INSTANCE.appContext.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri))
            // This scan broadcast is sent here, and saveImage and saveImageReturnUri then request
            // the same scan again through notifyGalleryUpdate.
            return imageUri
        } catch (e: Exception) {
            e.printStackTrace()
            // 若保存失败，删除可能产生的残骸文件
            imageFile.delete()
            return null
        } finally {
            outputStream?.close()
        }
    }

    /**
     * Android 10及以上版本的保存方式
     */
    private fun saveImageToGalleryQ(imageBitmap: Bitmap): Uri? {

        // 准备图片元数据
        val fileName = "IMG_${System.currentTimeMillis()}.jpg"
        // IS_PENDING true keeps the new entry hidden from other apps until it is cleared after the
        // bytes are written; RELATIVE_PATH places it under Pictures.
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            put(MediaStore.MediaColumns.IS_PENDING, true)
        }
        val contentResolver = BasicConfig.INSTANCE.appContext.contentResolver

        var imageUri: Uri? = null
        return try {
            // 插入媒体内容并获取Uri
            imageUri = contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues
            )
            // A null insert returns without entering catch, so there is no row to delete.
            if (imageUri == null) return null

            // 获取输出流并写入图片数据
            imageUri?.let { uri ->
                contentResolver.openOutputStream(uri)?.use { outputStream ->
                    // 压缩Bitmap并写入流
                    if (!imageBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)) {
                        throw IOException("无法压缩图片")
                    }
                }
            }

            // 更新元数据，标记文件写入完成
            contentValues.apply {
                put(MediaStore.MediaColumns.IS_PENDING, false)
            }
            // The update sends the whole contentValues again, now with IS_PENDING false, which
            // makes the finished image visible.
            contentResolver.update(imageUri, contentValues, null, null)
            imageUri
        } catch (e: Exception) {
            e.printStackTrace()
            // Deletes the pending row so a failed write leaves no empty gallery entry.
            imageUri?.let { uri ->
                contentResolver.delete(uri, null, null)
            }
            null
        }
    }

    /**
     * Copies raw resource asset into filesDir under fileName once, then runs task with that file.
     * When the file already exists, task runs at once on the caller's thread; otherwise the copy
     * and task both run on an IO thread. Only existence is checked, so whatever file is there is
     * reused as is.
     */
    fun resGetFile(asset: Int, fileName: String, task: (File) -> Unit = {}) {
        val fileInCache = File(BasicConfig.INSTANCE.appContext.filesDir, fileName)
        if (fileInCache.exists()) {
            task(fileInCache)
        } else {
            MainScope().launch(Dispatchers.IO) {
                FileOutputStream(fileInCache).use { out ->
                    BasicConfig.INSTANCE.appContext.resources.openRawResourceFd(asset)
                        .createInputStream().use { it.copyTo(out) }
                }
                task(fileInCache)
            }
        }
    }

    private var job: Job? = null

    private var testjob: Job? = null

    fun runIOBlock(task: () -> Unit = {}) {
        // Each launch makes a fresh MainScope and returns no Job, so the caller cannot cancel the
        // work.
        MainScope().launch(Dispatchers.IO) { task() }
    }

    /**
     * mainTask starts on the main thread only after ioTask has returned normally.
     */
    fun runIoAndMainBlock(ioTask: () -> Unit = {}, mainTask: () -> Unit = {}) {
        MainScope().launch(Dispatchers.IO) {
            ioTask()
            withContext(Dispatchers.Main) { mainTask() }
        }
    }

    fun runMainBlock(task: () -> Unit = {}) {
        MainScope().launch(Dispatchers.Main) { task() }
    }

    private var diffMsgTime: Long = 0
    private var isPlaying = false

    /**
     * Nothing in this class reads the config; it is only stored for callers of the getter and
     * setter.
     */
    private var themeConfigDTO: AppThemeConfigDTO? = null

    /**
     * Defaults to 12; the unit is whatever callers of setWait use.
     */
    private var wait: Long = 12

    /**
     * 获取多久才刷出一条信息
     */
    fun getWait(): Long {
        return wait
    }

    /**
     * 设置多久才刷出一条信息
     */
    fun setWait(wait: Long) {
        this.wait = wait
    }

    private val singleRunner = SingleRunner()
    /**
     * 时间戳与系统的差距
     */
    fun getDiffMsgTime(): Long {
        return diffMsgTime
    }

    /**
     * 时间戳与系统的差距
     */
    fun setDiffMsgTime(diffMsgTime: Long) {
        this.diffMsgTime = diffMsgTime
    }

    /**
     * Only the start keeps its month and day ("MM-dd HH:mm"), and the end is formatted as "HH:mm",
     * so a range that crosses midnight shows no end date.
     */
    fun getTime(startTime: Long, endTime: Long): String {
        val start = TimeUtils.formatDate(startTime, "MM-dd HH:mm")
        val end = TimeUtils.formatDate(endTime, "HH:mm")
        return String.format("%s-%s", start, end)
    }

    fun isPlaying(): Boolean {
        return isPlaying
    }

    fun setPlaying(isPlaying: Boolean) {
        this.isPlaying = isPlaying
    }

    fun getThemeConfigDTO(): AppThemeConfigDTO? {
        return themeConfigDTO
    }

    fun setThemeConfigDTO(themeConfigDTO: AppThemeConfigDTO?) {
        this.themeConfigDTO = themeConfigDTO
    }

    /**
     * A thread-safe queue; in this class it is only emptied, by cancel.
     */
    private val mBlindDateMsgQueue = ConcurrentLinkedQueue<JSONObject>()


    /**
     * Cancels the held job if any, clears the reference so a second call does nothing, and drops
     * queued messages.
     */
    fun cancel() {
        job?.cancel()
        job = null
        mBlindDateMsgQueue.clear()
    }

    /**
     * playid doubles as the raw resource id passed to resGetFile, and 0 means nothing to play. The
     * cached file name depends only on the room mode, so every playid in one mode maps to the same
     * file.
     */
    fun musicPlay(playid: Int) {
        if (playid == 0) return
        val fileName = when (RoomDataManager.get().roomMode) {
            2 -> "dating_m.mp3"
            3 -> "wedding_m.mp3"
            8 -> "birth_m.mp3"
            else -> ""
        }
        // The same id while isPlaying is set stops the mixing, unless the player core reports
        // state 1; any other id is copied if needed and then started. isPlaying itself is changed
        // only through setPlaying.
        if (isPlaying && playid == RoomDataManager.get().playid) {
            if (CoreNotifier.getCore<IPlayerCore>(IPlayerCore::class.java).state != 1) {
                RtcEngineManager.get().stopAudioMixing()
            }
        } else {
            resGetFile(playid, fileName) {
                RtcEngineManager.get().startPlayModeMusic(it.path)
            }
        }
        // The id is recorded after either branch, so the next call compares against this one.
        RoomDataManager.get().playid = playid
    }

    fun rectActivity(activityId: String, resetType: String) {
        // The non-null assertion throws if the default params map is null.
        val params = CommonParams.getDefaultParams()!!
        params["activityId"] = activityId
        params["uid"] = CoreNotifier.getCore(IAuthCore::class.java).getCurrentUid()
            .toString()
        params["resetType"] = resetType
        // Sends a GET; the toast and the refresh event come from RectActivityCallback.
        HttpManager.getInstance().get(UrlConstants.resetActivityField(), params, RectActivityCallback())
    }

    /**
     * Unlike rectActivity, this posts the request and also includes the auth ticket.
     */
    fun updateIdEncryption(idEncryption: Int) {
        val params = CommonParams.getDefaultParams()!!
        params["idEncryption"] = idEncryption.toString()
        params["uid"] = CoreNotifier.getCore(IAuthCore::class.java).getCurrentUid()
            .toString()
        params["ticket"] = CoreNotifier.getCore(IAuthCore::class.java).getTicket()
        HttpManager.getInstance().postCall(UrlConstants.updateIdEncryption(), params, UpdateIdEncryptionCallback())
    }

    /**
     * Creates any missing parent folders and returns the absolute path; the path is returned
     * whether or not mkdirs succeeded.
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
     * Compares canonical paths, which resolve ".." and symbolic links, and requires a separator
     * after the base. With base "/c/mp4gift", the name "../x.mp4" resolves to "/c/x.mp4" and
     * fails, "/c/mp4gift2/a" fails, and the directory itself fails too.
     */
    private fun isInsideDir(dir: String?, file: File): Boolean {
        return try {
            val base = File(dir ?: "").canonicalPath
            file.canonicalPath.startsWith(base + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    /**
     * URI.path leaves out any query and fragment, so a path "/a/b/gift.mp4" gives "gift.mp4"; a
     * string that URI cannot parse gets a millisecond-based ".mp4" name instead.
     */
    fun extractFileName(url: String): String {
        return try {
            val path = URI(url).path
            path.substring(path.lastIndexOf('/') + 1)
        } catch (e: Exception) {
            e.printStackTrace()
            "${System.currentTimeMillis()}.mp4"
        }
    }

    /**
     * Returns null without downloading when the URL is empty, when the name would leave the cache
     * folder, or when the file is already cached; in that last case block runs synchronously on
     * the caller's thread. Otherwise it returns the Job of a blocking download on IO, and block
     * runs on that IO thread.
     */
    fun download(url: String?, block: (String) -> Unit): Job? {
        if (TextUtils.isEmpty(url)) return null
        LogUtil.d("download url:$url")
        val filename = extractFileName(url!!)
        val saveDir = isExistDir(BasicConfig.INSTANCE.appContext.applicationContext.externalCacheDir.toString() + "/mp4gift/")
        val file = File(saveDir, filename)
        if (!isInsideDir(saveDir, file)) {
            LogUtil.d("download invalid file name:$filename")
            return null
        }
        if (file.exists()) {
            val Mp4path = file.path
            block(Mp4path)
            LogUtil.d("onDownload Mp4path exists")
            return null
        }
        return MainScope().launch(Dispatchers.IO) {
            try {
            // execute blocks this IO coroutine; apply runs the status check on the response, and
            // close releases it afterward.
            OkHttpClient().newCall(Request.Builder().url(url).get().build()).execute().apply {
                // For any status other than 200, nothing is written and block is never called.
                if (code == 200) {
                    file.sink().buffer().use { sink ->
                        sink.writeAll(body!!.source())
                    }
                    try {
                        file.setWritable(true)
                        file.setReadable(true)
                    } catch (e: Exception) {
                        LogUtil.d("剧场下载模式修改权限异常")
                    }

                    val mp4Path = file.path
                    block(mp4Path)
                }
            }.close()
            } catch (e: IOException) {
                // An IOException removes the partial file so the existence shortcut above never
                // returns it later.
                file.delete()
                LogUtil.d("onDownload Mp4path onFailure：" + e.message)
            }
        }
    }

    /**
     * Fire-and-forget: it starts on a new IO scope and reports the outcome only through the log.
     */
    fun saveImage(imageUrl: String) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val bitmap = downloadImage(imageUrl)
                if (bitmap != null) {
                    // Android 10 and above go through MediaStore; older versions write straight
                    // into the public Pictures directory.
                    val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        saveImageToGalleryQ(bitmap)
                    } else {
                        saveImageToGalleryLegacy(bitmap)
                    }
                    withContext(Dispatchers.Main) {
                        notifyGalleryUpdate(uri)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        LogUtil.d("save image failed: bitmap is null")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    LogUtil.d("save image error:${e.message}")
                }
            }
        }
    }

    /**
     * 保存图片到相册并返回Uri
     * @param imageUrl 图片URL
     * @param block 保存结果回调，返回保存后的Uri，保存失败时为null
     */
    fun saveImageReturnUri(imageUrl: String, block: (Uri?) -> Unit) {
        // The callback runs on the main thread with the saved Uri, which is null when the
        // download, the decode or the gallery save failed.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val bitmap = downloadImage(imageUrl)
                if (bitmap != null) {
                    val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        saveImageToGalleryQ(bitmap)
                    } else {
                        saveImageToGalleryLegacy(bitmap)
                    }
                    withContext(Dispatchers.Main) {
                        notifyGalleryUpdate(uri)
                        // The scan request goes out before the callback, so on old versions the
                        // file is already queued for indexing when the caller gets the Uri.
                        block.invoke(uri)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        LogUtil.d("save image failed: bitmap is null")
                        block.invoke(null)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    LogUtil.d("save image error:${e.message}")
                    block.invoke(null)
                }
            }
        }
    }

    /**
     * The listener variant names the file after name and adds ".mp4" unless it is already there,
     * so "rose" and "rose.mp4" both map to "rose.mp4". A cached file reports success at once on
     * the caller's thread; otherwise the listener is called on an IO thread.
     */
    fun download(downloadPath: String?, name: String?, listener: OnDownloadListener) {
        if (TextUtils.isEmpty(downloadPath) || TextUtils.isEmpty(name)) return
        val saveDir = isExistDir(BasicConfig.INSTANCE.appContext.applicationContext.externalCacheDir.toString() + "/mp4gift/")
        val file = File(saveDir, if (name != null && name.endsWith(".mp4")) name else "${name}.mp4")
        if (!isInsideDir(saveDir, file)) {
            LogUtil.d("download invalid file name:$name")
            return
        }
        if (file.exists()) {
            val Mp4path = file.path
            listener.onDownloadSuccess(Mp4path)
            LogUtil.d("onDownload Mp4path exists")
            return
        }
        MainScope().launch(Dispatchers.IO) {
            try {
            OkHttpClient().newCall(Request.Builder().url(downloadPath!!).get().build()).execute().apply {
                if (code == 200) {
                    file.sink().buffer().use { sink ->
                        sink.writeAll(body!!.source())
                    }
                    try {
                        file.setWritable(true)
                        file.setReadable(true)
                    } catch (e: Exception) {
                        LogUtil.d("剧场下载模式修改权限异常")
                    }

                    val mp4Path = file.path
                    listener.onDownloadSuccess(mp4Path)
                } else {
                    // Unlike the block-based download, a status other than 200 is reported to the
                    // listener, with the code in the message.
                    listener.onDownloadFailed("download failed, code:$code")
                }
            }.close()
            } catch (e: IOException) {
                // The partial file is deleted before the failure is reported, so a retry starts
                // from an empty file.
                file.delete()
                listener.onDownloadFailed(e.toString())
            }
        }
    }

}
