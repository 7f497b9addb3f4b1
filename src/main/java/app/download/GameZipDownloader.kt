/*
 * Downloads a zip archive with PRDownloader into destPath, reports progress as whole percent, then
 * extracts the archive into destDirPath and passes the extracted path to onSuccess. The callback
 * properties are read only when events fire, so they should be set before start() to catch every
 * event. Failures reach onError with the server response code, -1 when the download fails without
 * error details, or -2 when extraction fails.
 */
package app.download

import com.downloader.Error
import com.downloader.PRDownloader
import com.downloader.OnDownloadListener
import com.downloader.Progress
import com.qualerix.library_utils.log.LogUtil
import com.ixrovio.tmxq.utils.ZipExtractor

class GameZipDownloader constructor(
    private val url: String,
    private val destPath: String,
    private val destDirPath: String,
    private val fileName: String
) {

    private var downloadId: Int? = null

    var onProgress: ((Int) -> Unit)? = null
    var onSuccess: ((String) -> Unit)? = null
    var onError: ((Int?, String?) -> Unit)? = null

    private var lastProgress = 0
    private fun updateProgress(progress: Progress?) {
        if (progress != null && progress.totalBytes > 0) {
            // Multiplying before dividing keeps the Long math from truncating: 512 of 2048 bytes
            // gives 51200 / 2048 = 25. A zero total is skipped above to avoid dividing by zero.
            val p = (progress.currentBytes * 100 / progress.totalBytes).toInt()
            // Only changed values are forwarded, so many byte updates inside one percent give a
            // single callback.
            if (lastProgress != p) {
                lastProgress = p
                onProgress?.invoke(p)
            }
        }
    }

    fun start() {
        // Clearing the last value lets a restarted download report its first percent again.
        lastProgress = 0
        LogUtil.d("BaiShun", "url = $url   destPath = $destPath  destDirPath = $destDirPath")
        downloadId = PRDownloader.download(url, destPath, fileName)
            .build()
            .setOnProgressListener { progress: Progress? ->
                updateProgress(
                    progress
                )
            }
            .start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    // The archive is downloaded into destPath and extracted into destDirPath
                    ZipExtractor.unzip("$destPath/$fileName", destDirPath) { unzipSuccess: Boolean, unzipPath: String? ->
                        if (unzipSuccess && unzipPath?.isNotEmpty() == true) {
                            onSuccess?.invoke(unzipPath)
                        } else {
                            // An empty or null extracted path counts as a failure, as does an
                            // unsuccessful unzip.
                            onError?.invoke(-2, "BaiShun unzip fail")
                        }
                    }
                }

                override fun onError(it: Error?) {
                    if (it != null) {
                        // A missing server message becomes an empty string, so the message passed
                        // here is never null.
                        onError?.invoke(it.responseCode, it.serverErrorMessage ?: "")
                    } else {
                        onError?.invoke(-1, "game zip download error")
                    }
                }
            })
    }

    fun reset() {
    }
}
