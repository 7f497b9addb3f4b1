/*
 * Writes exception reports to log files under the app's external cache directory, and copies raw
 * resources out to files on disk. saveLogInfo2File hands the work to writeLogFile inside the top
 * activity's lifecycleScope. writeLogFile builds the text from the logExtras pairs followed by the
 * stack traces of the exception and its causes, then writes it to a timestamped file.
 * copyRawResourceToFile streams a raw resource into a file and returns the file's path, or null on
 * failure.
 */
package com.pelridor.erban.libcommon.utils.file

import android.content.Context
import android.os.Environment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.ActivityStack
import com.pelridor.erban.libcommon.utils.config.BasicConfig
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import kotlinx.coroutines.launch

/**
 * 文件工具类
 */
object FileUtil {
    /**
     * Built once, when the object is first used: the external cache dir, then the package name,
     * then "log/". Folder names are appended straight onto this string.
     */
    private val logDir: String = BasicConfig.INSTANCE.appContext.externalCacheDir.toString() + File.separator + BasicConfig.INSTANCE.appContext.packageName + File.separator + "log/"
    /**
     * Gives each log file a timestamp to the second.
     */
    private val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss")
    /**
     * These pairs are written as key=value lines at the top of every report, in the map's
     * iteration order.
     */
    private val logExtras: MutableMap<String, String> = HashMap()

    @JvmStatic
    fun saveLogInfo2File(folder: String, namePre: String, ex: Throwable) {
        val activity = ActivityStack.getInstance().topAppCompatActivity
        // If the top activity is not a FragmentActivity, nothing is written. Otherwise the write
        // runs in that activity's lifecycleScope.
        if (activity is FragmentActivity) {
            activity.lifecycleScope.launch {
                writeLogFile(
                    folder,
                    namePre,
                    ex
                )
            }
        }
    }

    private fun writeLogFile(folder: String, namePre: String, ex: Throwable) {
        val sb = StringBuffer()
        for ((key, value) in logExtras) {
            sb.append(key + "=" + value + '\n')
        }
        val writer = StringWriter()
        val printWriter = PrintWriter(writer)
        ex.printStackTrace(printWriter)
        var cause: Throwable? = ex.cause
        // printStackTrace already includes the "Caused by" sections; this loop also prints each
        // cause again as its own full trace.
        while (cause != null) {
            cause.printStackTrace(printWriter)
            cause = cause.cause
        }
        printWriter.close()
        val result = writer.toString()
        sb.append(result)
        try {
            val timestamp = dateFormat.format(Date())
            val fileName = "$namePre-$timestamp-.log"
            // If external storage is not mounted, the report is dropped without being logged.
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                val path = "$logDir$folder"
                val dir = File(path)
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                val fileList = dir.listFiles()
                // When the folder holds exactly five entries, the first entry returned by
                // listFiles is deleted before the new file is added.
                if (fileList != null && fileList.size == 5) {
                    fileList[0].delete()
                }
                // path and fileName are joined with no separator, so folder must end with a
                // separator for the file to land inside it.
                FileOutputStream("$path$fileName").use { fos ->
                    fos.write(sb.toString().toByteArray())
                }
            }
        } catch (e: Exception) {
            // Failures while writing are only logged and never rethrown to the caller.
            LogUtil.e("FileUtil", "an error occured while writing file...", e)
        }
    }

    /**
     * 将Raw文件保存
     *
     * @param context       Context
     * @param savePath      存储路径
     * @param assetsFilename Assets文件名
     * @param rawResId      资源id
     * @return 资源文件路径, 文件不存在或拷贝失败返回null
     */
    fun copyRawResourceToFile(
        context: Context,
        savePath: String,
        assetsFilename: String,
        rawResId: Int
    ): String? {
        var fos: FileOutputStream? = null
        var `is`: InputStream? = null
        return try {
            val saveFolder = File(savePath)
            if (!saveFolder.exists()) {
                saveFolder.mkdirs()
            }
            val outFile = File(saveFolder, assetsFilename)
            LogUtil.d("FileUtil", "outFile is " + outFile.absolutePath)
            // An existing file is reused and overwritten. null is returned only when the file is
            // missing and cannot be created.
            if (!outFile.exists() && !outFile.createNewFile()) {
                LogUtil.e(
                    "FileUtil",
                    "outFile not exist!(" + outFile.absolutePath + ")"
                )
                return null
            }
            `is` = context.resources.openRawResource(rawResId)
            fos = FileOutputStream(outFile)
            val buffer = ByteArray(1024)
            var byteCount: Int
            // Copies in 1 KB chunks until read returns -1 at the end of the stream.
            while (`is`.read(buffer).also { byteCount = it } != -1) {
                fos.write(buffer, 0, byteCount)
            }
            fos.flush()
            `is`.close()
            fos.close()
            outFile.path
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception gives null, and a partly written file may be left behind.
            null
        } finally {
            // Closes the streams on the exception paths; on success they were already closed
            // above.
            `is`?.close()
            fos?.close()
        }
    }
}
