/*
 * Offers a builder-style entry point for decoding an SVGA asset: the caller configures an
 * SVGADecodeWrapper in a lambda, and decode turns its fields into parser callbacks handed to
 * SVGAParserManager.
 */
package com.ixrovio.tmxq.utils.svg

import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

import java.io.File

inline fun decode(init: SVGADecodeWrapper.() -> Unit) {
    val wrapper = SVGADecodeWrapper().apply(init)
    // A null or empty name skips decoding and reports a message through errorCallback instead.
    wrapper.assetsName?.takeIf { it.isNotEmpty() }
            ?.also {
                val callback = object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        wrapper.completeCallback(videoItem)
                    }

                    override fun onError() {
                        wrapper.errorCallback("decode assets error.")
                    }

                }
                // The play callback reaches the parser only when playEnabled is set; otherwise
                // null is passed in its place.
                if (wrapper.playEnabled) {
                    SVGAParserManager.decodeFromAssets(it, callback, object : SVGAParser.PlayCallback {
                        override fun onPlay(file: List<File>) {
                            wrapper.playCallback.invoke(file)
                        }
                    })
                } else {
                    SVGAParserManager.decodeFromAssets(it, callback = callback, dsl = null)
                }
            } ?: wrapper.errorCallback("assetsName should not empty.")
}
