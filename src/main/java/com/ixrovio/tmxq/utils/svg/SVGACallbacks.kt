/*
 * Adapts the SVGA player's callback interface to optional Kotlin lambdas, so a caller supplies
 * only the events it needs; a null lambda makes that event a no-op.
 */
package com.ixrovio.tmxq.utils.svg

import com.opensource.svgaplayer.SVGACallback

class SVGACallbacks(
        private var startCallback: (() -> Unit)? = null,
        private var pauseCallback: (() -> Unit)? = null,
        private var finishCallback: (() -> Unit)? = null,
        private var stepCallback: ((Int, Double) -> Unit)? = null
) : SVGACallback {

    override fun onFinished() {
        finishCallback?.invoke()
    }

    override fun onStart() {
        startCallback?.invoke()
    }

    override fun onPause() {
        pauseCallback?.invoke()
    }

    override fun onStep(frame: Int, percentage: Double) {
        stepCallback?.invoke(frame, percentage)
    }

    /**
     * Only the start lambda can be replaced after construction; the other three are fixed when the
     * object is built.
     */
    fun setStartCallback(block: (() -> Unit)?) {
        startCallback = block
    }

}
