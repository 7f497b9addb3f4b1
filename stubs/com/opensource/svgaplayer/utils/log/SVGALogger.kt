// Replacement for SVGAPlayer-Android (not served): the player's log switch and the logger it writes to.
package com.opensource.svgaplayer.utils.log

import android.util.Log

interface ILogger {
    fun verbose(tag: String, msg: String) {}

    fun info(tag: String, msg: String)

    fun debug(tag: String, msg: String)

    fun warn(tag: String, msg: String)

    fun error(tag: String, msg: String?, error: Throwable?)
}

object SVGALogger {
    private var logger: ILogger? = null
    private var enabled = false

    @JvmStatic
    fun injectSVGALoggerImp(logImp: ILogger): SVGALogger {
        logger = logImp
        return this
    }

    @JvmStatic
    fun setLogEnabled(isEnabled: Boolean): SVGALogger {
        enabled = isEnabled
        return this
    }

    @JvmStatic
    fun isLogEnabled() = enabled

    /**
     * Only info and error reach the logger here; SVGAPlayer's SVGALogger also forwards verbose,
     * debug and warn.
     */
    internal fun info(tag: String, msg: String) {
        if (enabled) logger?.info(tag, msg) ?: Log.i(tag, msg)
    }

    internal fun error(tag: String, msg: String?, error: Throwable?) {
        if (enabled) logger?.error(tag, msg, error) ?: Log.e(tag, msg, error)
    }
}
