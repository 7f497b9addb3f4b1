package com.pelridor.erban.libcommon.net.coroutine

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException
import java.util.logging.Logger

/**
 * Logs each request and its answer at the print level: nothing, the request line and status,
 * with headers, or with the body too. The body read for the log is put back into the answer.
 */
class HttpLoggingInterceptor(tag: String) : Interceptor {

    enum class Level { NONE, BASIC, HEADERS, BODY }

    private val logger: Logger = Logger.getLogger(tag)
    private var logLevel: java.util.logging.Level = java.util.logging.Level.INFO
    private var printLevel: Level = Level.NONE

    fun setLogLevel(level: java.util.logging.Level) {
        logLevel = level
    }

    fun setPrintLevel(level: Level) {
        printLevel = level
    }

    private fun log(message: String) {
        logger.log(logLevel, message)
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (printLevel == Level.NONE) {
            return chain.proceed(request)
        }
        log("--> ${request.method} ${request.url}")
        if (printLevel >= Level.HEADERS) {
            log(request.headers.toString())
        }
        val start = System.nanoTime()
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            log("<-- HTTP FAILED: $e")
            throw e
        }
        val tookMs = (System.nanoTime() - start) / 1_000_000
        log("<-- ${response.code} ${response.message} ${response.request.url} (${tookMs}ms)")
        if (printLevel >= Level.HEADERS) {
            log(response.headers.toString())
        }
        if (printLevel == Level.BODY) {
            val body = response.body ?: return response
            val bytes = body.bytes()
            log(String(bytes, body.contentType()?.charset() ?: Charsets.UTF_8))
            return response.newBuilder().body(bytes.toResponseBody(body.contentType())).build()
        }
        return response
    }

    companion object {
        /** The whole body as text; the body is consumed. Null when it cannot be read. */
        @JvmStatic
        fun readBody(body: ResponseBody): String? = try {
            body.string()
        } catch (e: IOException) {
            null
        }

        /** A body that can be read again after logging, keeping its media type. */
        @JvmStatic
        fun wrapBody(body: ResponseBody): ResponseBody {
            val type: MediaType? = body.contentType()
            val bytes = body.bytes()
            return bytes.toResponseBody(type)
        }
    }
}
