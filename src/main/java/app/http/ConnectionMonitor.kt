/*
 * Logs timing for each phase of an OkHttp call. Each start callback stores the current time in a
 * field, and the matching end or failure callback logs the elapsed milliseconds with the request
 * URL. The companion's factory builds a new monitor per call, so these fields belong to a single
 * call. Most entries go through TAG.d, while failures and DNS timing use TAG.i. Connection details
 * are gathered only in debug builds.
 */
package app.http

import com.qualerix.library_utils.log.d
import com.qualerix.library_utils.log.i
import com.pelridor.erban.libcommon.utils.config.BasicConfig
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

class ConnectionMonitor private constructor() : EventListener() {

    /**
     * Wall-clock milliseconds written by the start callbacks and read by the matching end
     * callbacks.
     */
    private var dnsStartTime = 0L
    private var connectStartTime = 0L
    private var secureConnectStartTime = 0L
    private var requestHeadersStartTime = 0L
    private var responseHeadersStartTime = 0L
    private var requestBodyStartTime = 0L
    private var responseBodyStartTime = 0L
    private var callStartTime = 0L
    /**
     * Set only in responseBodyEnd, so callEnd reports zero when no response body was read.
     */
    private var responseSize: Long = 0L

    override fun callEnd(call: Call) {
        TAG.d {
            // Despite the name, requestSize holds the request URL. It is not a
            // byte count.
            val requestSize = call.request().url.toString()
            "[SUCCESS] url: $requestSize; responseSize: $responseSize bytes; total: ${System.currentTimeMillis() - callStartTime} ms"
        }
    }

    override fun callFailed(call: Call, ioe: IOException
    ) {
        // Total time runs from callStart to the failure.
        TAG.i {
            val requestSize = call.request().url.toString()
            "[FAILURE] url: $requestSize; total: ${System.currentTimeMillis() - callStartTime} ms; error: ${ioe.message}."
        }
    }

    override fun callStart(call: Call) {
        callStartTime = System.currentTimeMillis()
        TAG.d {
            val requestSize = call.request().url.toString()
            "[START] url: $requestSize"
        }
    }

    /**
     * Cost is measured from the latest connectStart. When several connection attempts are made,
     * such as one per route, it covers only the last attempt.
     */
    override fun connectEnd(call: Call,
                            inetSocketAddress: InetSocketAddress,
                            proxy: Proxy,
                            protocol: Protocol?
    ) {
        TAG.d {
            val requestSize = call.request().url.toString()
            "[con-success] url: $requestSize; cost: ${System.currentTimeMillis() - connectStartTime} ms"
        }
    }

    /**
     * Measures the failed attempt from its own connectStart. OkHttp may still try another route
     * after this entry.
     */
    override fun connectFailed(call: Call,
                               inetSocketAddress: InetSocketAddress,
                               proxy: Proxy,
                               protocol: Protocol?,
                               ioe: IOException
    ) {
        TAG.i {
            val requestSize = call.request().url.toString()
            "[con-fail] url: $requestSize; cost: ${System.currentTimeMillis() - connectStartTime} ms"
        }
    }

    override fun connectStart(call: Call,
                              inetSocketAddress: InetSocketAddress,
                              proxy: Proxy
    ) {
        connectStartTime = System.currentTimeMillis()
        // “start” callbacks representing when the specified request/response phase is about to start.
        // “end” callbacks representing when the specified request/response phase has just ended.
        // 链接开始与结束回调
    }

    override fun connectionAcquired(call: Call, connection: Connection) {
        // Returns early outside debug builds, so release builds skip the socket lookup and this
        // log entry.
        if (!BasicConfig.isDebug) return

        val socket = connection.socket()
        // A missing socket, address or protocol shows as the text N/A.
        val address = socket?.inetAddress?.hostAddress ?: "N/A"
        val port = socket?.port?.toString() ?: "N/A"
        val protocol = connection.protocol()?.name ?: "N/A"

        // Cost here runs from callStart, not connectStart. It therefore includes DNS and connect
        // time, and is small when a pooled connection is reused.
        TAG.d {
            "[Connection] url: ${call.request().url.toString()}; cost: ${System.currentTimeMillis() - callStartTime} ms; address: $address, port: $port, protocol: $protocol."
        }
    }

    override fun dnsEnd(call: Call,
                        domainName: String,
                        inetAddressList: List<InetAddress>
    ) {
        // Time since dnsStart, logged at info level. Reused connections skip DNS, so not every
        // call produces this entry.
        TAG.i {
            "[DNS] url: ${call.request().url.toString()}; cost: ${System.currentTimeMillis() - dnsStartTime} ms"
        }
    }

    override fun dnsStart(call: Call, domainName: String) {
        dnsStartTime = System.currentTimeMillis()
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        // byteCount is not logged. Only the elapsed time since requestBodyStart appears.
        TAG.d {
            "[req-body] url: ${call.request().url.toString()}; cost: ${System.currentTimeMillis() - requestBodyStartTime} ms"
        }
    }

    override fun requestBodyStart(call: Call) {
        requestBodyStartTime = System.currentTimeMillis()
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        TAG.d {
            "[req-head] url: ${call.request().url.toString()}; cost: ${System.currentTimeMillis() - requestHeadersStartTime} ms"
        }
    }

    override fun requestHeadersStart(call: Call) {
        requestHeadersStartTime = System.currentTimeMillis()
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        // Store the byte count before logging so that callEnd, which OkHttp invokes later, can
        // report it.
        responseSize = byteCount
        TAG.d {
            "[res-body] url: ${call.request().url.toString()}; cost: ${System.currentTimeMillis() - responseBodyStartTime} ms"
        }
    }

    override fun responseBodyStart(call: Call) {
        responseBodyStartTime = System.currentTimeMillis()
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        TAG.d {
            "[res-head] url: ${call.request().url.toString()}; cost: ${System.currentTimeMillis() - responseHeadersStartTime} ms"
        }
    }

    override fun responseHeadersStart(call: Call) {
        responseHeadersStartTime = System.currentTimeMillis()
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        // Only HTTPS connections reach this pair. The value covers the TLS handshake since
        // secureConnectStart.
        TAG.d {
            "[SSL/TLS] url: ${call.request().url.toString()}; cost: ${System.currentTimeMillis() - secureConnectStartTime} ms"
        }
    }

    override fun secureConnectStart(call: Call) {
        secureConnectStartTime = System.currentTimeMillis()
    }

    // 每个请求创建一个新的监听器
    private class ListenerFactory : EventListener.Factory {
        /**
         * A fresh instance per call keeps the timestamp fields of concurrent calls apart.
         */
        override fun create(call: Call): EventListener = ConnectionMonitor()
    }

    companion object {
        private const val TAG = "OkHttpEventListener"

        /**
         * Returns a new stateless factory on each call.
         */
        fun factory(): EventListener.Factory = ListenerFactory()
    }
}
