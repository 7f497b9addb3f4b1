/*
 * Shows a parsed animation on its view and reports success, or hides and clears the view and
 * reports failure.
 */
package app.svga

import android.view.View
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.lang.ref.WeakReference

/**
 * Parse callback that holds the view and listener weakly, so a pending parse does not keep them alive.
 */
open class WeakSvgaCallback(mSVGA: SVGAImageView?, listener: SvgaLoadListener?) : SVGAParser.ParseCompletion {

    private val mSVGARef: WeakReference<SVGAImageView?> = WeakReference(mSVGA)
    private val mRefListener: WeakReference<SvgaLoadListener?> = WeakReference(listener)


    override fun onComplete(videoItem: SVGAVideoEntity) {
        // Nothing happens, not even a listener call, when the view has been collected or is
        // detached from its window.
        mSVGARef.get()?.takeIf {
            it.isAttachedToWindow
        }?.run {
            // The drawable is set first so that startAnimation plays the new video.
            setImageDrawable(SVGADrawable(videoItem))
            startAnimation()
            mRefListener.get()?.onLoadResult(true)
        }
    }

    override fun onError() {
        mSVGARef.get()?.takeIf {
            it.isAttachedToWindow
        }?.run {
            // Hides the view and clears its content and animation before the listener is told the
            // load failed.
            visibility = View.GONE
            clear()
            clearAnimation()
            mRefListener.get()?.onLoadResult(false)
        }
    }
}
