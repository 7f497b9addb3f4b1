/*
 * Holds the asset name and callbacks for one playAssets call. Each callback defaults to a no-op,
 * so callers set only the ones they need.
 */
package app.svga

import com.opensource.svgaplayer.SVGAVideoEntity
import java.io.File

class SvgaAssetRequest {
    var assetsName: String? = null
    var onComplete: (SVGAVideoEntity) -> Unit = ::ignoreComplete
    var onPlay: (List<File>) -> Unit = ::ignorePlay
    var onError: (String) -> Unit = ::ignoreError
    /**
     * When false, playAssets passes no play callback to the parser, so onPlay never runs.
     */
    var playCallbackEnabled: Boolean = false

    private fun ignoreComplete(videoItem: SVGAVideoEntity) {}
    private fun ignorePlay(file: List<File>) {}
    private fun ignoreError(msg: String) {}
}
