/*
 * Wraps a Context as a no-argument function that asks DensityUtils for the screen height afresh on
 * every invoke.
 */
package com.ixrovio.tmxq.ui.onetoone.lucky

import android.content.Context
import com.pelridor.erban.libcommon.utils.DensityUtils

class LuckyPoundViewScreenHeight(
    private val context: Context
) : () -> Int {
    override fun invoke(): Int {
        return DensityUtils.getScreenHeight(context)
    }
}
