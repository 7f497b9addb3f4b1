/*
 * Reads the layout direction from a context's resource configuration to tell callers whether views
 * run right to left.
 */
package com.ixrovio.tmxq.utils

import android.content.Context
import android.view.View

/**
 * 布局(layout)方向判断工具类
 **/
object LayoutDirectionUtils {

    /**
     * 是否为阿拉伯系列的布局
     */
    @JvmStatic
    fun isRtl(context: Context): Boolean {
        val config = context.resources.configuration
        return config.layoutDirection == View.LAYOUT_DIRECTION_RTL
    }
}
