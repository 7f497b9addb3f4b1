/*
 * Builds RetrofitClient instances lazily, taking the context and debug logging from BasicConfig.
 * client returns the instance aimed at ServerUrls.JAVA_WEB_URL, which is built on first access and
 * shared after that.
 */
package com.ixrovio.tmxq.coroutine

import com.pelridor.erban.libcommon.constant.ServerUrls
import javax.net.ssl.HttpsURLConnection
import com.pelridor.erban.libcommon.net.rxnet.client.RetrofitClient
import com.pelridor.erban.libcommon.utils.config.BasicConfig

object RetrofitFactory {
    /**
     * Kotlin's lazy is synchronized by default, so if threads race on first access, only one
     * client is built.
     */
    private val clientLazy = lazy {
        val builder = RetrofitClient.Builder()
        builder.setContext(BasicConfig.INSTANCE.appContext)
        builder.setLogEnabled(BasicConfig.isDebug)
        builder.setBaseUrl(ServerUrls.JAVA_WEB_URL)
        builder.applyDefaults()

        // The verifier is set after applyDefaults and uses the platform default HttpsURLConnection
        // hostname verifier.
        builder.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())

        builder.build()
    }

    private val clientOtherLazy = lazy {
        val builder = RetrofitClient.Builder()
        builder.setContext(BasicConfig.INSTANCE.appContext)
        builder.setLogEnabled(BasicConfig.isDebug)
        builder.setBaseUrl("https://test-api.example")
        builder.applyDefaults()

        builder.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())

        builder.build()
    }


    val client get() = clientLazy.value
}
