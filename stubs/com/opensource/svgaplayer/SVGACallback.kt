// Replacement for SVGAPlayer-Android (not served): what an SVGAImageView reports while it plays.
package com.opensource.svgaplayer

interface SVGACallback {
    fun onPause() {}

    fun onFinished() {}

    fun onRepeat() {}

    fun onStep(frame: Int, percentage: Double) {}

    fun onStart() {}

    fun onResume() {}

    fun onCancel() {}
}
