// Replacement for SVGAPlayer-Android (not served): how a loaded animation is decoded and played (frame size in px,
// whether the decoded entity is kept in memory, loop count; 0 loops plays forever).
package com.opensource.svgaplayer

data class SVGAConfig @JvmOverloads constructor(
    val frameWidth: Int = 0,
    val frameHeight: Int = 0,
    val isCacheToMemory: Boolean = false,
    val loops: Int = 0
)
