/*
 * Reports whether the context's current configuration lays views out right to left.
 */
package com.ixrovio.tmxq.utils

import android.content.Context
import android.view.View

fun isRtl(context: Context):Boolean{
    return context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
}
