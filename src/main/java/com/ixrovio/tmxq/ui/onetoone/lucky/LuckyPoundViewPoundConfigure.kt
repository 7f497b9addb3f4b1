/*
 * Supplies the lucky pound settings, reading the cached client configuration again on each invoke.
 */
package com.ixrovio.tmxq.ui.onetoone.lucky

import com.pelridor.xchat_core.DemoCache
import com.pelridor.xchat_core.bean.LuckyPoundConfigure

class LuckyPoundViewPoundConfigure : () -> LuckyPoundConfigure {
    override fun invoke(): LuckyPoundConfigure {
        val config = DemoCache.readClientConfigure()
        // Falls back to a default-constructed instance when no configuration is cached or
        // blastRocket is null.
        return config?.blastRocket ?: LuckyPoundConfigure()
    }
}
