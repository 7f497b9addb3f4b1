/*
 * Extracts a zip archive into a target directory and reports the outcome through an optional
 * callback. unzip hands the work to ThreadManager.execute. extractZipInternal streams each entry
 * with Okio, rejects any entry whose canonical path falls outside the target directory, remembers
 * the path of an index.html file, and deletes the archive once every entry is written. The
 * callback is then delivered through ThreadManager.post with the success flag and that path.
 */
package com.ixrovio.tmxq.utils

import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.utils.ThreadManager
import java.io.File
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import okio.buffer
import okio.sink
import okio.source

object ZipExtractor {

    fun unzip(
        zipPath: String,
        targetDir: String,
        function: ((isSuc: Boolean, indexFilePath: String?) -> Unit)?
    ) {
        ThreadManager.execute(object : Runnable {
            override fun run() {
                extractZipInternal(zipPath, function, targetDir)
            }
        })
    }

    private fun isInsideDir(baseDir: File, file: File): Boolean {
        val basePath = baseDir.path
        // Only the file side is canonicalized here, because the caller passes a baseDir that is
        // already canonical. Example: base /data/a and entry ../b resolve to /data/b, which fails
        // the /data/a/ prefix check; the added separator also stops /data/ab from matching.
        val filePath = file.canonicalPath
        if (filePath == basePath) return true
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        return filePath.startsWith(prefix)
    }

    private fun extractZipInternal(
        zipPath: String,
        function: ((isSuc: Boolean, indexFilePath: String?) -> Unit)?,
        targetDir: String
    ) {
        var isSuc = false
        var indexFilePath: String? = null
        try {
            val zipFile = File(zipPath)
            if (zipFile.exists()) {
                zipFile.source().buffer().use { source ->
                    ZipInputStream(source.inputStream()).use { zipInput ->
                        val baseDir = File(targetDir, ".").canonicalFile
                        // Any entry outside the target aborts the whole extraction through the
                        // catch block, so the callback reports false even if earlier files were
                        // already written.
                        generateSequence { zipInput.nextEntry }.forEach { entry: ZipEntry ->
                            val outFile = File(targetDir, entry.name)
                            if (!isInsideDir(baseDir, outFile)) {
                                throw IOException("Entry outside target dir: ${entry.name}")
                            }
                            // Create parent directories if they don't exist
                            outFile.parentFile?.mkdirs()

                            if (entry.isDirectory) {
                                outFile.mkdirs()
                            } else {
                                // Matches by file name at any depth; if several entries are named
                                // index.html, the last one written is the path kept.
                                if ("index.html" == outFile.name) {
                                    indexFilePath = outFile.path
                                }
                                outFile.sink().buffer().use { sink ->
                                    sink.writeAll(zipInput.source().buffer())
                                }
                            }
                            zipInput.closeEntry()
                        }
                    }
                }
                isSuc = true
            }
            if (isSuc) {
                zipFile.delete()
            }
        } catch (e: Exception) {
            isSuc = false
            LogUtil.i("BaiShun", "unzipWithOkio -->  isSuc exception ${e.message}")
        }
        // A missing zip file also ends here with false and a null path. The path can be non-null
        // on failure when index.html was written before the error.
        function?.let {
            ThreadManager.post(object : Runnable {
                override fun run() {
                    function.invoke(isSuc, indexFilePath)
                }
            })
        }
    }
}
