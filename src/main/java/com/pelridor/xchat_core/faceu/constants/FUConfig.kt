package com.pelridor.xchat_core.faceu.constants

/**
 * The FaceUnity settings of the device: its performance level (1 low, 2 middle, 3 high), taken
 * from its core count; the finer beauty modes are only used above level 1.
 */
object FUConfig {

    @JvmField
    var DEVICE_LEVEL: Int = when {
        Runtime.getRuntime().availableProcessors() >= 8 -> 3
        Runtime.getRuntime().availableProcessors() >= 4 -> 2
        else -> 1
    }
}
