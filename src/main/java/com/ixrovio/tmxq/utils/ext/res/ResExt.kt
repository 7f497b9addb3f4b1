/*
 * Resolves colors and strings against the application context held by BasicConfig, so callers need
 * no Context. The vararg overload fills the format arguments into the string resource.
 */
package com.ixrovio.tmxq.utils.ext.res

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.pelridor.erban.libcommon.utils.config.BasicConfig

fun getColor(@ColorRes colorRes: Int): Int {
    return ContextCompat.getColor(BasicConfig.INSTANCE.appContext, colorRes)
}

fun getString(@StringRes resId: Int): String {
    return BasicConfig.INSTANCE.appContext.getString(resId)
}

fun getString(@StringRes resId: Int, vararg formatArgs: Any): String {
    return BasicConfig.INSTANCE.appContext.resources.getString(resId, *formatArgs)
}
