package com.ixrovio.tmxq.utils.ext.res

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.pelridor.erban.libcommon.utils.config.BasicConfig

/*
 * getString and getColor of ResExt.kt called on the resource id itself (R.string.x.getString()).
 */

/**
 * The string of this resource id, from the application context; formatArgs, where given, fill its
 * placeholders (without them a format string comes back as written, for the caller to format).
 */
fun @receiver:StringRes Int.getString(vararg formatArgs: Any): String =
    if (formatArgs.isEmpty()) BasicConfig.INSTANCE.appContext.resources.getString(this)
    else BasicConfig.INSTANCE.appContext.resources.getString(this, *formatArgs)

fun @receiver:ColorRes Int.getColor(): Int = ContextCompat.getColor(BasicConfig.INSTANCE.appContext, this)
