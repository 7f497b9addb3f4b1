/*
 * Shortcuts that read screen height, screen width and status bar height through DensityUtils,
 * using the application context from BasicConfig.
 */
package com.ixrovio.tmxq.utils.ext

import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.erban.libcommon.utils.config.BasicConfig

fun screenHeight() = DensityUtils.getScreenHeight(BasicConfig.INSTANCE.appContext)

fun screenWidth() = DensityUtils.getScreenWidth(BasicConfig.INSTANCE.appContext)

fun statusBarHeight() = DensityUtils.getStatusBarHeight(BasicConfig.INSTANCE.appContext)
