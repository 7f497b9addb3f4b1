package com.ixrovio.tmxq.utils.ext.res

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.pelridor.erban.libcommon.utils.config.BasicConfig

/**
 * get color value
 *
 * @param colorId color id
 * @return color value
 */
public fun getColor(@ColorRes colorId: Int): Int {
    // Resolved through the application context, so the app's theme and configuration apply, not an
    // Activity's.
    return ContextCompat.getColor(BasicConfig.INSTANCE.appContext, colorId)
}

/**
 * get string
 *
 * @param id string id
 * @return string
 */
public fun getString(@StringRes id: Int): String {
    return BasicConfig.INSTANCE.appContext.getString(id)
}

/**
 * get string
 *
 * @param resId string id
 * @param formatArgs format string
 * @return string
 */
public fun getString(@StringRes resId: Int, vararg formatArgs: Any): String {
    // formatArgs fill the string's format placeholders. For example, "%1$d coins" with 5 gives "5
    // coins".
    return BasicConfig.INSTANCE.appContext.resources.getString(resId, *formatArgs)
}
