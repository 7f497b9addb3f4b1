package com.ixrovio.tmxq.utils.ext.res

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.pelridor.erban.libcommon.utils.config.BasicConfig

/*
 * getString and getColor of ResExt.kt called on the resource id itself (R.string.x.getString()).
 */

/**
 * The string of this resource id, from the application context; formatArgs fill its placeholders.
 */
fun @receiver:StringRes Int.getString(vararg formatArgs: Any): String =
    BasicConfig.INSTANCE.appContext.resources.getString(this, *formatArgs)

fun @receiver:ColorRes Int.getColor(): Int = ContextCompat.getColor(BasicConfig.INSTANCE.appContext, this)
