/*
 * Wraps the SVGA library's shared parser in one object that sets up its file cache and routes its
 * logging to LogUtil. If init has not run yet, decoding from assets or a URL first runs it with
 * the application context from BasicConfig, so callers may skip explicit setup. Both decode paths
 * report a null or empty source through the ParseCompletion's onError and a debug log rather than
 * throwing.
 */
package com.ixrovio.tmxq.utils.svg

import android.content.Context

import com.qualerix.library_utils.log.LogUtil
import com.opensource.svgaplayer.SVGACache
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.utils.log.ILogger
import com.opensource.svgaplayer.utils.log.SVGALogger
import com.pelridor.erban.libcommon.utils.config.BasicConfig

import java.net.URL

object SVGAParserManager {

    /**
     * Set only at the end of init; both decode methods check it to decide whether to run init
     * first.
     */
    private var initialized: Boolean = false

    @JvmStatic
    fun init(context: Context) {
        SVGACache.onCreate(context, SVGACache.Type.FILE)
        SVGALogger.setLogEnabled(true)
        SVGAParser.shareParser().init(context)
        // Every SVGA log level is forwarded under the single tag SVGAParserManager, with the
        // library's own tag folded into the message text.
        SVGALogger.injectSVGALoggerImp(object : ILogger {
            override fun info(tag: String, msg: String) {
                LogUtil.d("SVGAParserManager", "info -- tag : $tag -- msg : $msg")
            }

            override fun error(tag: String, msg: String?, error: Throwable?) {
                LogUtil.i("SVGAParserManager", "error -- tag : $tag -- msg : $msg -- : error -- ${error?.message}")
            }

            override fun debug(tag: String, msg: String) {
                LogUtil.d("SVGAParserManager", "debug -- tag : $tag -- msg : $msg")
            }

            override fun warn(tag: String, msg: String) {
                LogUtil.d("SVGAParserManager", "warn -- tag : $tag -- msg : $msg")
            }
        })
        initialized = true
    }

    @JvmStatic
    fun getParser() = SVGAParser.shareParser()

    @JvmStatic
    fun decodeFromAssets(assetsName: String?, callback: SVGAParser.ParseCompletion?, dsl: SVGAParser.PlayCallback?) {
        assetsName?.takeIf { it.isNotEmpty() }
                ?.also {
                    if (!initialized) {
                        init(BasicConfig.INSTANCE.getAppContext())
                        getParser().decodeFromAssets(it, callback, dsl)
                    } else {
                        getParser().decodeFromAssets(it, callback, dsl)
                    }
                } ?: run {
                    callback?.onError()
                    LogUtil.d("SVGAParserManager", "decodeFromAssets, the name is null or empty.")
                }
    }

    @JvmStatic
    fun decodeFromUrl(url: String?, callback: SVGAParser.ParseCompletion?, dsl: SVGAParser.PlayCallback? = null) {
        url?.takeIf { it.isNotEmpty() }
                ?.let {
                    // Building the URL throws for a malformed string; that, or any exception from
                    // init or the parser call, is caught and reported through onError when a
                    // callback is given.
                    try {
                        if (!initialized) {
                            init(BasicConfig.INSTANCE.getAppContext())
                            getParser().decodeFromURL(URL(it), callback, dsl)
                        } else {
                            getParser().decodeFromURL(URL(it), callback, dsl)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        callback?.onError()
                    }
                } ?: run {
                    callback?.onError()
                    LogUtil.d("SVGAParserManager", "decodeFromURL, the url is null or empty.")
                }
    }
}
