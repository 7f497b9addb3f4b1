/*
 * Helpers for inspecting OkHttp response bodies. They check whether the Content-Encoding is one
 * this code can decode (none, blank, identity or gzip), load and gunzip a whole body, and guess
 * whether bytes are readable text. decompressBody yields decoded bytes, which isPrintableText can
 * then check instead of compressed data.
 */
package app.http2

import java.io.EOFException
import java.io.IOException

import okhttp3.Headers
import okhttp3.Response
import okio.Buffer
import okio.GzipSource

object HttpBodyUtils {

    /**
     * 判断是否gzip压缩
     */
    private fun isGzip(headers: Headers): Boolean {
        return "gzip".equals(headers["Content-Encoding"], ignoreCase = true)
    }

    /**
     * 是否支持的正文编码
     */
    fun isSupportedEncoding(headers: Headers): Boolean {
        val contentEncoding = headers["Content-Encoding"]
        if (contentEncoding == null) {
            return true
        } else if (contentEncoding.isBlank()) {
            return true
        } else if (contentEncoding.equals("identity", ignoreCase = true)) {
            return true
        } else if (contentEncoding.equals("gzip", ignoreCase = true)) {
            return true
        }
        return false
    }

    /**
     * 解压正文
     */
    @Throws(IOException::class)
    fun decompressBody(response: Response): Buffer {
        val body = response.body!!
        val source = body.source()
        // This loads the entire body into the source buffer. A null body throws at the !! above.
        source.request(Long.MAX_VALUE)
        var buffer = source.buffer
        if (isGzip(response.headers)) {
            // Decompressing a clone leaves the source's compressed bytes unread, so the body can
            // still be consumed afterwards.
            GzipSource(buffer.clone()).use { gzippedBody ->
                buffer = Buffer()
                buffer.writeAll(gzippedBody)
            }
        }
        return buffer
    }

    /**
     * 判断buffer中是否为可打印文本
     */
    fun isPrintableText(buffer: Buffer): Boolean {
        try {
            val prefix = Buffer()
            // At most 64 bytes are copied and at most 16 are examined, so a short sample decides
            // the result.
            val byteCount = if (buffer.size < 64) buffer.size else 64
            buffer.copyTo(prefix, 0, byteCount)
            var i = 0
            while (i < 16 && !prefix.exhausted()) {
                // Bytes are signed, so values at 0x80 and above become negative and are never ISO
                // control, which means non-ASCII bytes pass.
                val codePoint = prefix.readByte().toInt()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
                i++
            }
        } catch (_: EOFException) {
            return false
        }
        return true
    }

}
