/*
 * Downloads, caches and locates zipped HTML games under the app's external files directory. A
 * game's folder is built from its source, id and version, and it counts as installed once the
 * extracted folder named after the zip holds index.html; a cached zip is unzipped rather than
 * downloaded again. Running downloads sit in one shared map keyed by URL: downloadGame starts
 * silent ones, addDownloadCallback attaches callbacks to one already there, and
 * downloadGameInDialog starts or reuses one with callbacks. downloadState is 2 while downloading,
 * 1 when ready and 0 after failure.
 */
package app.download

import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.utils.config.BasicConfig
import com.pelridor.xchat_core.bean.RoomGameInfo
import com.pelridor.xchat_core.bean.game.BSGameSource
import com.ixrovio.tmxq.utils.ZipExtractor
import java.io.File
import java.util.Comparator
import java.util.concurrent.ConcurrentHashMap

object GameDownloadManager {

    /**
     * Downloads in flight, keyed by zip URL; a task is added once started and removed by its own
     * success or error handler, so a key here marks a download not yet finished.
     */
    private val downloadTasks: ConcurrentHashMap<String, GameZipDownloader> = ConcurrentHashMap()

    /**
     * 根据 URL 获取文件名
     */
    private fun getFileNameFromUrl(url: String): String {
        // Takes everything after the last slash, e.g. ".../v2/game.zip" gives "game.zip"; a string
        // with no slash is returned whole because lastIndexOf gives -1.
        return url.substring(url.lastIndexOf("/") + 1)
    }

    /**
     * Only hooks the caller's callbacks onto a download already registered for this URL; it never
     * starts one, and returns silently when the URL or storage dir is missing, the game is already
     * extracted, or no task is running.
     */
    fun addDownloadCallback(
        game: RoomGameInfo,
        position: Int,
        onProgress: ((index: Int, localPath: String) -> Unit)?,
        onError: ((index: Int, reason: String) -> Unit)?
    ) {
        val downloadUrl = game.downloadUrl ?: ""
        if (downloadUrl.isEmpty()) return

        val defaultPath = BasicConfig.INSTANCE.appContext.getExternalFilesDir(null)?.absolutePath
        if (defaultPath.isNullOrEmpty()) {
            LogUtil.i("BaiShun", "addDownloadGameCallback --> game(${game.id}) filesDirPath.isNullOrEmpty")
            return
        }

        val zipUrl = downloadUrl
        val zipName = getFileNameFromUrl(zipUrl)
        val htmlDir = "$defaultPath/game/${game.gameSource}/${game.id}/${game.ver}/html"
        // Example: with files dir D, source S, id 7, version 3 and zip "game.zip", the check looks
        // for D/game/S/7/3/html/game/index.html; substringBeforeLast keeps the whole name when it
        // has no dot.
        val htmlPath = "$htmlDir/${zipName.substringBeforeLast(".")}/index.html"
        val htmlFile = File(htmlPath)

        // 已经下载过了
        if (htmlFile.exists()) {
            LogUtil.i("BaiShun", "addDownloadGameCallback --> game(${game.id}) htmlFile.exists")
            return
        }

        if (downloadTasks.isNotEmpty() && downloadTasks.containsKey(downloadUrl)) {
            LogUtil.i("BaiShun", "addDownloadGameCallback --> position = $position  game(${game.id})")
            // An empty path passed to onProgress means still downloading; only the success handler
            // passes a real path.
            game.downloadState = 2
            onProgress?.invoke(position, "")
            // The assignments below overwrite the task's existing handlers, so only the last
            // caller to attach for a URL is notified.
            val task = downloadTasks.getValue(downloadUrl)

            // Positive progress is stored one lower, e.g. 100 becomes 99 and 37 becomes 36, while
            // 0 stays 0; readiness comes from downloadState 1 set by the success handler.
            task.onProgress = { newProgress ->
                val progress = newProgress.toInt()
                game.downloadState = 2
                game.downloadProgress = if (progress > 0) progress-1 else progress
                onProgress?.invoke(position, "")
            }
            task.onSuccess = { successPath ->
                task.reset()
                downloadTasks.remove(game.downloadUrl)
                game.downloadState = 1
                game.gameLocalPath = successPath
                onProgress?.invoke(position, successPath)
            }
            task.onError = { _, message ->
                task.reset()
                downloadTasks.remove(game.downloadUrl)
                game.downloadState = 0
                onError?.invoke(position, message.orEmpty())
            }
        }

    }

    /**
     * Starts a download with no UI callbacks for the BSGameSource model, whose folder uses module,
     * moduleId and version; it returns early when the game is already extracted.
     */
    fun downloadGame(game: BSGameSource) {
        val downloadUrl = game.url ?: ""
        if (downloadUrl.isEmpty()) return

        val defaultPath = BasicConfig.INSTANCE.appContext.getExternalFilesDir(null)?.absolutePath
        if (defaultPath.isNullOrEmpty()) {
            LogUtil.i("BaiShun", "downloadGame --> Check if there is no local available path")
            return
        }

        val zipUrl = downloadUrl
        val zipName = getFileNameFromUrl(zipUrl)
        val htmlDir = "$defaultPath/game/${game.module}/${game.moduleId}/${game.version}/html"
        val htmlPath = "$htmlDir/${zipName.substringBeforeLast(".")}/index.html"
        val htmlFile = File(htmlPath)

        // 已经下载过了
        if (htmlFile.exists()) {
            LogUtil.i("BaiShun", "downloadGame --> Local game html already exists：$htmlDir")
            return
        }

        val zipDir = "$defaultPath/game/${game.module}/${game.moduleId}/${game.version}"
        val zipFilePath = "$zipDir/$zipName"
        val zipFile = File(zipFilePath)

        // 已经下载好zip包
        if (zipFile.exists()) {
            LogUtil.i("BaiShun", "downloadGame --> zipFile.exists start unzipWithOkio")
            // A zip already on disk is only extracted, with no completion callback and no map
            // entry.
            ZipExtractor.unzip(zipFilePath, htmlDir, null)
        } else {
            LogUtil.i("BaiShun", "downloadGame --> start DownloadTask gameId = ${game.moduleId}")

            // The task gets the zip directory, the extraction directory and the file name; its
            // handlers here only clear it from the map, removing by game.url, the same string as
            // zipUrl.
            val task: GameZipDownloader = GameZipDownloader(zipUrl, zipDir, htmlDir, zipName)
            task.start()
            task.onSuccess = { _ ->
                task.reset()
                downloadTasks.remove(game.url)
            }
            task.onError = { _, _ ->
                task.reset()
                downloadTasks.remove(game.url)
            }
            // Registered under the URL so addDownloadCallback and downloadGameInDialog can find
            // and reuse this task.
            downloadTasks.put(zipUrl, task)
        }
    }

    /**
     * Resolves the game to a playable path and reports through the callbacks: onError for a
     * missing URL, missing storage dir or failed unzip, onProgress with the final path when
     * already extracted or unzipped, otherwise progress updates from a new or reused download.
     */
    fun downloadGameInDialog(
        game: RoomGameInfo,
        position: Int,
        onProgress: ((index: Int, localPath: String) -> Unit)?,
        onError: ((index: Int, reason: String) -> Unit)?
    ) {
        val downloadUrl = game.downloadUrl ?: ""
        if (downloadUrl.isEmpty()) {
            game.downloadState = 0
            onError?.invoke(position, "BaiShun game(${game.id}) download url is empty")
            return
        }

        val defaultPath = BasicConfig.INSTANCE.appContext.getExternalFilesDir(null)?.absolutePath
        if (defaultPath.isNullOrEmpty()) {
            LogUtil.i("BaiShun", "downloadGameInDialog --> Check if there is no local available path")
            game.downloadState = 0
            onError?.invoke(position, "BaiShun game(${game.id}) files not exist")
            return
        }

        val zipUrl = downloadUrl
        val zipName = getFileNameFromUrl(zipUrl)
        val htmlDir = "$defaultPath/game/${game.gameSource}/${game.id}/${game.ver}/html"
        val htmlPath = "$htmlDir/${zipName.substringBeforeLast(".")}/index.html"
        val htmlFile = File(htmlPath)

        // 已经下载过了
        if (htmlFile.exists()) {
            LogUtil.i("BaiShun", "downloadGameInDialog --> Local game(${game.id}) html already exists")
            game.downloadState = 1
            game.gameLocalPath = htmlFile.path
            onProgress?.invoke(position, htmlFile.path)
            return
        }

        val zipDir = "$defaultPath/game/${game.gameSource}/${game.id}/${game.ver}"
        val zipFilePath = "$zipDir/$zipName"
        val zipFile = File(zipFilePath)

        // 已经下载好zip包
        if (zipFile.exists()) {
            LogUtil.i("BaiShun", "downloadGameInDialog --> The local game(${game.id}) zip already exists, start decompressing")
            ZipExtractor.unzip(zipFilePath, htmlDir) { success, outPath ->
                if (success && !outPath.isNullOrEmpty()) {
                    game.downloadState = 1
                    onProgress?.invoke(position, outPath)
                } else {
                    game.downloadState = 0
                    onError?.invoke(position, "BaiShun game unzip fail")
                }
            }
        } else {
            // Reuses the running task for this URL if there is one, else creates a new one;
            // start() is called on either, and the handlers assigned next replace any earlier
            // ones.
            var task: GameZipDownloader? = if (downloadTasks.isNotEmpty() && downloadTasks.containsKey(zipUrl)) {
                downloadTasks.getValue(zipUrl)
            } else {
                GameZipDownloader(zipUrl, zipDir, htmlDir, zipName)
            }

            task?.start()
            task?.onProgress = { newProgress ->
                val progress = newProgress.toInt()
                game.downloadState = 2
                game.downloadProgress = if (progress > 0) progress-1 else progress
                onProgress?.invoke(position, "")
            }
            task?.onSuccess = { successPath ->
                task?.reset()
                downloadTasks.remove(game.downloadUrl)
                game.downloadState = 1
                game.gameLocalPath = successPath
                onProgress?.invoke(position, successPath)
            }
            task?.onError = { _, message ->
                task?.reset()
                downloadTasks.remove(game.downloadUrl)
                game.downloadState = 0
                onError?.invoke(position, message.orEmpty())
            }
            task?.let { downloadTasks.put(zipUrl, it) }
        }
    }

    /**
     * Returns the index.html path for a RoomGameInfo only if that extracted file exists, using the
     * same path layout as the download methods; otherwise null.
     */
    fun getGameHtmlPath(game: RoomGameInfo): String? {
        val downloadUrl = game.downloadUrl ?: ""
        if (downloadUrl.isNotEmpty()) {
            val zipName = getFileNameFromUrl(downloadUrl)
            val filesDirPath = BasicConfig.INSTANCE.appContext.getExternalFilesDir(null)?.absolutePath
            val htmlPath = "${filesDirPath}/game/${game.gameSource}/${game.id}/${game.ver}/html/${zipName.substringBeforeLast(".")}/index.html"
            LogUtil.d("BaiShun", "gameId = ${game.id}   destDirPath = $htmlPath")
            if (File(htmlPath).exists()) return htmlPath
        }
        return null
    }

    /** 按最后修改时间倒序查找，返回第一个存在的 index.html 路径 */
    fun getBaiShunGamePath(gameId: String?): String? {
        // Looks under game/BAISHUN/<id> for version folders, newest first by modification time,
        // and returns the first holding html/web-mobile/index.html; the zip's name plays no part
        // here.
        if (!gameId.isNullOrEmpty()) {
            val filesDir: File? = BasicConfig.INSTANCE.appContext.getExternalFilesDir(null)
            val destDirPath = "${filesDir?.absolutePath}/game/BAISHUN/$gameId"
            val destDirFile = File(destDirPath)
            if (destDirFile.exists() && destDirFile.isDirectory) {
                val list: List<File>? = destDirFile.listFiles()?.sortedWith(LastModifiedComparator())
                list?.let {
                    for (file: File in list) {
                        LogUtil.d("BaiShun", "getGamePath   fileName = ${file.name}")
                        val filePath = "$destDirPath/${file.name}/html/web-mobile/index.html"
                        if (File(filePath).exists()) {
                            return filePath
                        }
                    }
                }
            }
        }
        return null
    }

    /** 按最后修改时间倒序排列 */
    class LastModifiedComparator : Comparator<File> {
        /**
         * Descending order: compareValues(o2, o1) puts a file modified at 200 before one at 100,
         * and equal times compare as 0.
         */
        override fun compare(o1: File, o2: File): Int {
            return compareValues(o2.lastModified(), o1.lastModified())
        }
    }
}
