/*
 * Runs the caller's block on a fresh SvgaAssetRequest, then asks the shared SVGAParser to decode
 * the named asset. Completion, error and optional play events are forwarded to the request's
 * callbacks. An unusable name is reported through onError.
 */
package app.svga

import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.io.File

inline fun playAssets(init: SvgaAssetRequest.() -> Unit) {
    with(SvgaAssetRequest()) {
        init()

        // parser stays null when assetsName is null or empty, or when shareParser() returns null.
        val parser = assetsName?.takeIf { it.isNotEmpty() }?.let { parser ->
            SVGAParser.shareParser()?.decodeFromAssets(
                parser,
                object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        this@with.onComplete(videoItem)
                    }

                    override fun onError() {
                        this@with.onError("decode assets error.")
                    }
                },
                if (playCallbackEnabled) {
                    object : SVGAParser.PlayCallback {
                        override fun onPlay(file: List<File>) {
                            this@with.onPlay(file)
                        }
                    }
                } else {
                    null
                }
            )
        }

        // Both the missing-name case and a null shared parser reach this branch and get the same
        // message.
        if (parser == null) {
            onError("assetsName should not empty.")
        }
    }
}
