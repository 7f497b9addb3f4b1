/*
 * Measures how long each phase of an OkHttp call takes and logs the elapsed milliseconds through
 * the tag-based log extensions. The companion hands out a factory, and the factory builds a fresh
 * listener for every call, so the timestamp fields belong to a single call. Each start callback
 * stores System.currentTimeMillis() in a field, and the matching end or failure callback subtracts
 * it inside the block passed to the logger. callStart must run first because callEnd, callFailed
 * and connectionAcquired all measure from totalStartTime, and responseBodyEnd must run before
 * callEnd for the reported response size to be filled in.
 */
package com.qualerix.library_utils.okhttp3

import com.qualerix.library_utils.log.d
import com.qualerix.library_utils.log.i
import com.qualerix.library_utils.log.w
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

/**
 * [TAG] 网络Event监听器.
 */
open class OkHttpEventListener private constructor() : EventListener() {

    companion object{
        /**
         * Gives OkHttp a factory to build listeners from, since the private constructor allows
         * instances to be created only inside this class.
         */
        fun initFactory(): EventListener.Factory {
            return Factory()
        }

        private const val TAG = "OkHttpEventListener"
    }

    private class Factory : EventListener.Factory{
        /**
         * Creating a new listener per call keeps concurrent calls from overwriting each other's
         * start times.
         */
        override fun create(call: Call): EventListener {
            return OkHttpEventListener()
        }
    }

    /**
     * Each field is 0 until its start callback sets it, and a repeated start overwrites the
     * earlier value.
     */
    private var dnsStartTime: Long = 0L
    private var totalStartTime: Long = 0L
    private var connectStartTime: Long = 0L
    private var secureConnectStartTime: Long = 0L
    private var requestHeaderStartTime: Long = 0L
    private var requestBodyStartTime: Long = 0L

    private var responseHeaderStartTime : Long = 0L
    private var responseBodyStartTime : Long = 0L
    /**
     * Written only by responseBodyEnd, so it stays 0 and callEnd reports 0 bytes when no response
     * body is read.
     */
    private var responseByteCount: Long = 0L


    override fun callEnd(call: Call) {
        TAG.i {
            // Counts from callStart, so it includes DNS, connecting, TLS and both request and
            // response phases; for example, callStart at 1000 and callEnd at 1350 logs total: 350
            // ms.
            val totalCost = System.currentTimeMillis() - totalStartTime
            "[SUCCESS] url: ${call.request().url}; responseSize: $responseByteCount bytes; total: $totalCost ms"
        }
    }

    override fun callFailed(call: Call, ioe: IOException) {
        TAG.i {
            val totalCost = System.currentTimeMillis() - totalStartTime
            "[FAILURE] url: ${call.request().url}; total: $totalCost ms; error: ${ioe.message}."
        }
    }

    override fun callStart(call: Call) {
        totalStartTime = System.currentTimeMillis()
        TAG.i {
            "[START] url: ${call.request().url}"
        }
    }

    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
        TAG.d {
            val connectCost = System.currentTimeMillis() - connectStartTime
            "[con-success] url: ${call.request().url}; cost: $connectCost ms"
        }
    }

    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException
    ) {
        TAG.i {
            // Because each connectStart overwrites connectStartTime, this cost covers only the
            // latest connection attempt.
            val connectCost = System.currentTimeMillis() - connectStartTime
            "[con-fail] url: ${call.request().url}; cost: $connectCost ms"
        }
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        connectStartTime = System.currentTimeMillis()
    }

    override fun connectionAcquired(call: Call, connection: Connection) {
        val connectionSocket = connection.socket()
        // Every missing value falls back to "N/A", so a connection without a socket or protocol
        // still gets logged.
        val address = connectionSocket?.inetAddress?.hostAddress ?: "N/A"
        val port = connectionSocket?.port?.toString() ?: "N/A"
        val protocol = connection.protocol()?.name ?: "N/A"
        TAG.i {
            // Measured from callStart rather than connectStart, so it reports how long the call
            // waited before it had a connection.
            val totalCost = System.currentTimeMillis() - totalStartTime
            "[Connection] url: ${call.request().url}; cost: $totalCost ms; address: $address, port: $port, protocol: $protocol."
        }
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        TAG.i {
            val dnsCost = System.currentTimeMillis() - dnsStartTime
            "[DNS] url: ${call.request().url}; cost: $dnsCost ms"
        }
    }

    override fun dnsStart(call: Call, domainName: String) {
        dnsStartTime = System.currentTimeMillis()
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        TAG.d {
            val requestBodyCost = System.currentTimeMillis() - requestBodyStartTime
            "[req-body] url: ${call.request().url}; cost: $requestBodyCost ms"
        }
    }

    override fun requestBodyStart(call: Call) {
        requestBodyStartTime = System.currentTimeMillis()
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        TAG.d {
            val requestHeadCost = System.currentTimeMillis() - requestHeaderStartTime
            "[req-head] url: ${call.request().url}; cost: $requestHeadCost ms"
        }
    }

    override fun requestHeadersStart(call: Call) {
        requestHeaderStartTime = System.currentTimeMillis()
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        // Stored before logging so that callEnd, which runs later, can include the body size.
        responseByteCount = byteCount
        TAG.d {
            val resBodyCost = System.currentTimeMillis() - responseBodyStartTime
            "[res-body] url: ${call.request().url}; cost: $resBodyCost ms"
        }
    }

    override fun responseBodyStart(call: Call) {
        responseBodyStartTime = System.currentTimeMillis()
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        // Any code other than 200, including other 2xx codes and redirects, is logged at warning
        // level together with the code.
        if (response.code != 200){
            TAG.w {
                val resHeadCost = System.currentTimeMillis() - responseHeaderStartTime
                "[res-head] url: ${call.request().url}; http-code: ${response.code} cost: $resHeadCost ms"
            }
        }else{
            // A plain 200 is logged at debug level without the code.
            TAG.d {
                val resHeadCost = System.currentTimeMillis() - responseHeaderStartTime
                "[res-head] url: ${call.request().url}; cost: $resHeadCost ms"
            }
        }
    }

    override fun responseHeadersStart(call: Call) {
        responseHeaderStartTime = System.currentTimeMillis()
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        // The handshake argument is ignored, and only the time since secureConnectStart is logged.
        TAG.i {
            val secureConnectCost = System.currentTimeMillis() - secureConnectStartTime
            "[SSL/TLS] url: ${call.request().url}; cost: $secureConnectCost ms"
        }
    }

    override fun secureConnectStart(call: Call) {
        secureConnectStartTime = System.currentTimeMillis()
    }
}
