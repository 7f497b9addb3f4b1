/*
 * Downloads sticker bundle files and tracks their progress. doRequestStickers fetches the sticker
 * list and puts a no-sticker entry with id -1 at its front. bundleTransform gives each list item a
 * local path and an effect, and doRequestSticker queues a single download. Each download in
 * progress is held in downloadArray, keyed by sticker URL, and the download callbacks update that
 * entry. A one-second ticker tells _delegate to refresh until the map is empty.
 */
package com.pelridor.xchat_core.faceu.sticker

import android.os.Environment
import android.util.ArrayMap
import com.androidx.faceunity.entity.FaceEffect
import com.qualerix.library_utils.log.LogUtil
import com.qualerix.library_utils.storage.StorageType
import com.qualerix.library_utils.storage.StorageUtil
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.http_image.http.DownloadProgress
import com.pelridor.erban.libcommon.http_image.http.ResponseListener
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2
import com.pelridor.erban.libcommon.utils.ThreadManager
import com.pelridor.xchat_core.DemoCache
import com.pelridor.xchat_core.R
import com.pelridor.xchat_core.faceu.repo.FaceBeautySource
import com.pelridor.xchat_core.faceu.repo.StickerInfo
import com.pelridor.erban.libcommon.listener.ResultCallback
import io.reactivex.disposables.Disposable
import utils.FileNameUtil
import params.CommonParams
import io.reactivex.Observable
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode

/**
 * 管理贴纸bundle文件的下载及下载状态
 */
object StickerFileManager {
    private const val TAG = "StickerFileManager"
    private val ROOT_DIR = StorageUtil.getDirectoryByDirType(StorageType.TYPE_BUNDLE)
    /**
     * Downloads in progress, keyed by sticker URL. parseDownloadWork adds an entry and only
     * processDownloadResult removes it, so while an entry is present a second download of that URL
     * is refused.
     */
    private val downloadArray by lazy(LazyThreadSafetyMode.NONE) { ArrayMap<String, StickerInfo>(0) }
    var _delegate: StickerFileManagerDelegate? = null
    /**
     * Subscription of the one-second refresh ticker. Null means no ticker is running, and
     * startInterval checks this before creating one.
     */
    private var disposable: Disposable? = null
    var _requestCallbackListener: ResultCallback<MutableList<StickerInfo>>? = null
    /**
     * Returns the absolute path only when the bundle file already exists under ROOT_DIR. A null or
     * empty URL, a URL with no file name, or a missing file each give an empty string.
     */
    private fun buildLocalPath(remoteUrl: String?): String {
        if (!remoteUrl.isNullOrEmpty()) {
            val generatePath = generatorFilePath(remoteUrl)
            if (generatePath.isEmpty()) {
                return ""
            }
            with(File(generatePath)) {
                if (exists()) {
                    return absolutePath
                }
            }
        }
        return ""
    }

    @JvmStatic
    fun bundleTransform(stickers: MutableList<StickerInfo>) {
        // An item that is still downloading is replaced by its downloadArray instance, so the list
        // holds the object the download callbacks update. Other items get a new FaceEffect: the id
        // -1 placeholder gets an empty bundle path and false as the last argument, every other
        // item gets true.
        stickers.forEachIndexed { index, vo ->
            val item = downloadArray[vo.stickerUrl]
            if (item == null) {
                val requestId = vo.id == -1
                val localBundle = if (requestId) "" else buildLocalPath(vo.stickerUrl)
                val param = FaceEffect("", 0, localBundle,
                        4, requestId.not())
                vo.localFilePath = localBundle
                vo.effect = param
            } else {
                stickers[index] = item
            }
        }
    }


    /**
     * 检查sd存储卡是否可用
     */
    private fun checkSdCardValid(): Boolean {
        // Returns true when external storage is not mounted, so parseDownloadWork treats true as
        // the case to stop.
        return Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED
    }


    /**
     * 创建bundle文件的下载目录
     */
    private fun createBundleDownloadDir() {
        try {
            val fileDir: File? = File(ROOT_DIR)
            val ifNotExistsPath: File? = fileDir
                    ?.takeIf { !it.exists() }
            // mkdirs also creates any missing parent folders, and it runs only when the directory
            // is absent.
            ifNotExistsPath?.mkdirs()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun dispose() {
        with(disposable) {
            this?.takeIf { !it.isDisposed }
        }?.dispose()
        // Clearing the field lets the next startInterval create a new ticker.
        disposable = null
    }

    @JvmStatic
    fun doRequestSticker(stickerInfo: StickerInfo?): Boolean {
        val fileUrl = stickerInfo?.stickerUrl
        if (fileUrl.isNullOrEmpty()) {
            LogUtil.d(TAG, "fileExists --> fileUrl is null or empty, please check url is valid.")
            return false
        }
        // Returns true once the URL is non-empty, even when parseDownloadWork then skips the
        // download because storage is unmounted or the URL is already downloading.
        parseDownloadWork(stickerInfo!!)
        return true
    }

    @JvmStatic
    fun doRequestStickers() {
        HttpManager.getInstance().get(UrlConstants.getRoomBeautyStickerList(), CommonParams.getDefaultParams(),
                object : RequestCallback2<MutableList<StickerInfo>>() {
                    override fun onFailure(code: Int, msg: String?) {
                        LogUtil.d("getRoomBeautyStickerList", "onFailure : $msg")
                        _requestCallbackListener?.onFail(code, msg)
                    }

                    override fun onSuccess(s: String?, infos: MutableList<StickerInfo>?) {
                        // A null or empty list calls neither callback, so _requestCallbackListener
                        // is not told anything in that case.
                        infos?.takeIf { it.isNotEmpty() }?.let {
                            val noStickerIcon = StickerInfo().apply {
                                id = -1
                                effect = FaceEffect("", 0, "", 1, false)
                                drawableRes = R.mipmap.ic_room_sticker_selected
                            }
                            // The placeholder goes first, so a response of n stickers is saved as
                            // n + 1 items with the no-sticker entry at index 0.
                            it.add(0, noStickerIcon)
                            DemoCache.saveRoomStickerList(it)
                            _requestCallbackListener?.onSuccess(it)
                        }
                    }
                }
        )
    }

    private fun fileDownloadDoWork(fileUrl: String) {
        // 创建bundle文件的下载目录
        createBundleDownloadDir()
        // This is the same path buildLocalPath checks, so a finished download is found again by
        // its URL.
        val localBackgroundFile = generatorFilePath(fileUrl)
        LogUtil.d(TAG, "fileDownloadDoWork >> fileUrl $fileUrl")
        LogUtil.d(TAG, "fileDownloadDoWork >> localBackgroundFile $localBackgroundFile")
        HttpManager.getInstance().addImageRequest(fileUrl, CommonParams.getDefaultParams(), localBackgroundFile,
                object : ResponseListener<String> {
            override fun onResponse(response: String) {
                LogUtil.d(TAG, "fileDownloadDoWork >> fileUrl download success $response")
                // If the entry is already gone, nothing is updated. Otherwise progress resets to
                // 0, and the effect's bundle path is set to the saved file before the result is
                // processed.
                downloadArray[fileUrl]?.let {
                    it.progress = 0
                    it.isDownloading = false
                    it.localFilePath = response
                    it.effect?.bundlePath = response
                    processDownloadResult(it, true)
                }
            }
        }, {
            // On failure localFilePath is cleared so the item reads as not downloaded, and
            // processDownloadResult still removes the entry.
            it.printStackTrace()
            downloadArray[fileUrl]?.let {
                it.isDownloading = false
                it.localFilePath = ""
                it.progress = 0
                processDownloadResult(it, false)
            }

            LogUtil.d(TAG, "fileDownloadDoWork >> fileUrl error : ${it.message}")
        }, { progress: DownloadProgress? ->
            if (progress != null) {
                downloadArray[fileUrl]?.let {
                    it.isDownloading = true
                    // Only the progress and the downloading flag change here. The delegate sees
                    // them on the next ticker tick, not on every callback.
                    it.progress = progress.getProgress()
                }
            }
        }, false)
    }

    private fun generatorFilePath(fileUrl: String): String {
        val fileName = FileNameUtil.getFileName(fileUrl)
        // Example: a URL whose file name is x.bundle maps to ROOT_DIR + x.bundle. No separator is
        // added, so the join depends on how ROOT_DIR ends.
        return if (fileName != null && fileName.isNotEmpty()) ROOT_DIR + fileName else ""
    }

    @JvmStatic
    fun hasDownloadWork(): Boolean = downloadArray.isNotEmpty()

    private fun parseDownloadWork(stickerInfo: StickerInfo) {
        if (checkSdCardValid()) {
            LogUtil.i(TAG, "downloadFile Error, sd card MEDIA_UNMOUNTED.")
            return
        }
        if (downloadArray.containsKey(stickerInfo.stickerUrl)) {
            LogUtil.d(TAG, "parseDownloadWork >> remoteBackgroundFile downloading !")
            return
        }

        // The ticker starts before the entry is stored, but its first tick comes one second later,
        // by which time hasDownloadWork sees the entry.
        startInterval()
        downloadArray.put(stickerInfo.stickerUrl, stickerInfo)
        // The download runs through ThreadManager rather than on the caller's thread. The entry is
        // already in downloadArray, so the callbacks can find it by URL.
        ThreadManager.execute(Runnable {
            fileDownloadDoWork(stickerInfo.stickerUrl)
        })
    }

    /**
     * @Desc 间隔检测当前下载任务动态刷新传送带
     */
    private fun processDownloadInterval() {
        // Runs on the main thread each second. Once every download has been removed it stops the
        // ticker instead of notifying the delegate.
        if (hasDownloadWork()) {
            _delegate?.stickerFileManagerDelegateItemStateChanged()
        } else {
            dispose()
        }
    }

    /**
     * The delegate is told on both success and failure. Both remove the entry. The ticker
     * stops only once downloadArray is empty.
     */
    private fun processDownloadResult(stickerInfo: StickerInfo, isSuccess: Boolean) {
        // The delegate is called before removal, so during this call the finished entry is still
        // in downloadArray and hasDownloadWork returns true.
        _delegate?.stickerFileManagerDelegateItemStateChanged()
        if (!isSuccess) {
            downloadArray.remove(stickerInfo.stickerUrl)
            return
        }
        // FaceBeautySource is told about the download before the entry is removed.
        FaceBeautySource.downloadStickerSuccess(stickerInfo)
        downloadArray.remove(stickerInfo.stickerUrl)
    }

    private fun startInterval() {
        if (disposable == null) {
            // The interval runs on the io scheduler but is observed on the main thread, so
            // processDownloadInterval and the delegate run there.
            val observable = Observable.interval(1, TimeUnit.SECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            disposable = observable
                    .subscribe { processDownloadInterval() }
        }
    }
}
