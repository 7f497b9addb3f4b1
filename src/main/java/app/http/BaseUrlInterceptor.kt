/*
 * Rewrites each request's host to BaseUrlConfig.baseUrl while that switch is on, then passes the
 * request down the OkHttp chain. Any exception is caught. An unknown host outside debug builds
 * turns the switch on and retries once. Every other failure becomes a synthetic 500 response with
 * an empty body instead of an exception.
 */
package app.http

import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.utils.config.BasicConfig
import java.io.IOException
import java.net.UnknownHostException
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class BaseUrlInterceptor : Interceptor {

  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): Response {
    try {
      val request = chain.request()
      // Only the host changes here. Scheme, port, path and query stay as in the original URL.
      val httpUrl =
        if (BaseUrlConfig.enabled) request.url.newBuilder()
          .host(BaseUrlConfig.baseUrl)
          .build()
        else request.url
      val url = httpUrl
      val builder = request.newBuilder().url(url)
      return chain.proceed(builder.build())
    } catch (e: Exception) {
      LogUtil.d("BaseUrlInterceptor error:" + e.message)
      // An unknown host outside debug builds turns BaseUrlConfig on for later requests. This
      // request is retried with baseUrl's host, and with its scheme and port when it has them.
      if (e is UnknownHostException && !BasicConfig.isDebug) {
        BaseUrlConfig.enabled = true
        val request = chain.request()
        val builder = request.newBuilder()
        val url = request.url
        // A bare host name such as the default has no scheme, so it does not parse as a URL. The
        // fallback then sets it as the host of the original URL. If both attempts fail, the 500
        // response follows.
        val baseHttpUrl = BaseUrlConfig.baseUrl.toHttpUrlOrNull()
          ?: runCatching { url.newBuilder().host(BaseUrlConfig.baseUrl).build() }.getOrNull()
        if (baseHttpUrl != null) {
          val httpUrl = url.newBuilder()
            .scheme(baseHttpUrl.scheme).host(baseHttpUrl.host)
            .port(baseHttpUrl.port).build()
          return chain.proceed(builder.url(httpUrl).build())
        }
      }
      // Callers see the failure as a code-500 response instead of an exception, and its message
      // carries the exception text.
      return Response.Builder()
        .request(chain.request())
        .protocol(Protocol.HTTP_1_1)
        .code(500)
        .message("Internal Server Error due to ${e.message}")
        .body("".toResponseBody(null))
        .build()
    }
  }
}
