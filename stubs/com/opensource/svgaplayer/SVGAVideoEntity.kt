// Replacement for SVGAPlayer-Android (not served): a decoded animation: its size, frame rate, frame count, pictures and
// the sprites with their per-frame alpha, layout and transform.
package com.opensource.svgaplayer

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF

class SVGAFrameEntity(val alpha: Float, val layout: RectF, val transform: Matrix)

class SVGASpriteEntity(val imageKey: String?, val frames: List<SVGAFrameEntity>)

class SVGAVideoEntity(
    val videoWidth: Float,
    val videoHeight: Float,
    val FPS: Int,
    val frames: Int,
    val images: Map<String, Bitmap>,
    val sprites: List<SVGASpriteEntity>
) {
    /** Frees the pictures; the entity draws nothing after this. */
    fun clear() {
        images.values.forEach { if (!it.isRecycled) it.recycle() }
    }
}
