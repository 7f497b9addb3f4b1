/*
 * OkHttp interceptor that records calls only in debug builds, through the processRequest, insert,
 * processResponse and update methods of MonitorInterceptor. It rebuilds the request from a copy of
 * OkHttpManager.requestParams, sending them as a POST body or a GET query, and records only that
 * rebuilt copy. The original request is the one sent to the network. Its response body is read and
 * rewrapped with HttpLoggingInterceptor before it is returned and recorded.
 */
package com.pelridor.erban.libcommon.net.coroutine

import android.app.Application
import com.pelridor.erban.libcommon.DebugFlags
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager
import github.leavesczy.monitor.MonitorInterceptor
import github.leavesczy.monitor.db.HttpInformation
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class HttpParamInterceptor(context: Application) : MonitorInterceptor(context) {

    private var params: HashMap<*, *>? = null

    /**
     * Joins params into "?k=v&k=v" in map iteration order, with keys and values appended as is.
     * For example, {a=1, b=2} builds "?a=1&b=2&" and the trailing "&" is cut.
     */
    private fun buildQueryString(): String {
        if (params == null) {
            return ""
        }
        val stringBuffer = StringBuilder("?")
        val iterator = params!!.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            stringBuffer.append(entry.key)
            stringBuffer.append("=")
            stringBuffer.append(entry.value)
            stringBuffer.append("&")
        }
        // An empty map leaves only "?" in the buffer, so an empty string is returned instead.
        if (params!!.size == 0) {
            return ""
        }
        return stringBuffer.substring(0, stringBuffer.length - 1)
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // Release builds skip all recording and pass the request through unchanged.
        if (!DebugFlags.DEBUG) {
            return chain.proceed(originalRequest)
        }
        // Cloned so that later changes to the shared OkHttpManager.requestParams do not alter this
        // record.
        params = (OkHttpManager.requestParams.clone() as HashMap<*, *>)
        val information = HttpInformation()

        val url = originalRequest.url.toString()
        val request = originalRequest.newBuilder()
        if (originalRequest.method.equals("POST", true)) {
            // The body is the map's toString form, such as "{a=1, b=2}".
            request.post(params.toString().toRequestBody())
        } else if (originalRequest.method.equals("GET", true)) {
            var newUrl = url
            if (url.contains("?")) {
                // Only a URL that already has a query gets it replaced. For example, /x?id=1 with
                // {a=2} becomes /x?a=2, while a URL with no "?" stays unchanged.
                newUrl = url.split("[?]".toRegex()).toTypedArray()[0] + buildQueryString()
            }
            request.url(newUrl)
        }
        val newRequest = request.build()
        processRequest(newRequest, information)
        // The value returned by insert is stored on the record as its id.
        information.setId(insert(information))
        var response: Response? = null
        try {
            // The modified request is only recorded; the original one is sent
            response = chain.proceed(originalRequest)
            val responseBuild = response.newBuilder()
            val body = response.body
            if (body != null) {
                val content = HttpLoggingInterceptor.readBody(body)
                if (content != null) {
                    responseBuild.body(
                        HttpLoggingInterceptor.wrapBody(
                            content.toResponseBody()
                        )
                    )
                    response = responseBuild.build()
                }
            }
        } catch (e: Throwable) {
            // The error text is saved on the record and the exception is rethrown, so callers
            // still see the failure.
            information.setError(e.toString())
            throw e
        } finally {
            // A failure while saving the record is only printed, so it never replaces the call's
            // own result or exception.
            try {
                update(information)
            } catch (e: Throwable) {
                e.printStackTrace()
            }

        }
        // This point is reached only when proceed succeeded, which means response is set and the
        // final `!!` holds.
        try {
            processResponse(response, information)
            update(information)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return response!!
    }
}
