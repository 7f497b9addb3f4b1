package home

import com.opensource.svgaplayer.SVGACallback

/**
 * An SVGA play callback that only cares about the end of the animation.
 */
interface AnimationFinishCallback : SVGACallback {
    override fun onPause() {}

    override fun onStep(frame: Int, percentage: Double) {}
}
