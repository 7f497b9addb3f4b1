package com.ixrovio.tmxq.utils.svg

import android.content.Context

import com.qualerix.library_utils.log.LogUtil
import com.opensource.svgaplayer.SVGACache
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.k.g.d
import com.pelridor.erban.libcommon.utils.config.BasicConfig

import java.net.URL

object SVGAParserManager {

    /**
     * Set to true only at the end of init.
     */
    private var initialized: Boolean = false

    @JvmStatic
    fun init(context: Context) {
        SVGACache.c.l(context, SVGACache.Type.FILE)
        d.c.d(true)
        SVGAParser.h.b().w(context)
        // Forwards library logging to LogUtil. The error hook logs at info level and keeps only
        // the exception message, not its stack trace.
        d.c.b(object : com.opensource.svgaplayer.k.g.b {
            override fun d(tag: String, msg: String) {
                LogUtil.d("SVGAParserManager", "info -- tag : $tag -- msg : $msg")
            }

            override fun c(tag: String, msg: String?, e: Throwable?) {
                LogUtil.i("SVGAParserManager", "error -- tag : $tag -- msg : $msg -- : error -- ${e?.message}")
            }

            override fun a(tag: String, msg: String) {
                LogUtil.d("SVGAParserManager", "debug -- tag : $tag -- msg : $msg")
            }

            override fun b(tag: String, msg: String) {
                LogUtil.d("SVGAParserManager", "warn -- tag : $tag -- msg : $msg")
            }
        })
        initialized = true
    }

    @JvmStatic
    fun getParser() = SVGAParser.h.b()

    @JvmStatic
    fun decodeFromAssets(assetsName: String?, callback: SVGAParser.c?, dsl: SVGAParser.d?) {
        assetsName?.takeIf { it.isNotEmpty() }
                ?.also {
                    if (initialized) {
                        init(BasicConfig.INSTANCE.getAppContext())
                        getParser().n(it, callback, dsl)
                    } else {
                        getParser().n(it, callback, dsl)
                    }
                } ?: run {
                    callback?.onError()
                    LogUtil.d("SVGAParserManager", "decodeFromAssets, the name is null or empty.")
                }
    }

    @JvmStatic
    fun decodeFromUrl(url: String?, callback: SVGAParser.c?, dsl: SVGAParser.d? = null) {
        url?.takeIf { it.isNotEmpty() }
                ?.let {
                    try {
                        if (initialized) {
                            init(BasicConfig.INSTANCE.getAppContext())
                            getParser().s(URL(it), callback, dsl)
                        } else {
                            getParser().s(URL(it), callback, dsl)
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
