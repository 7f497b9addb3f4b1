/*
 * Works out how an image of a given size is scaled and placed inside a view for each
 * ImageView.ScaleType. Callers run computeScale, then read the results from properties only this
 * class can write. scaleX and scaleY are the factors applied to the image, offsetX and offsetY
 * give the top-left corner of the scaled image within the view, and isScaledToWidth says whether
 * the width factor was chosen. Results stay until the next successful computeScale, so one
 * instance can be reused across images.
 */
package imageutil

import android.widget.ImageView
import kotlin.math.max

/**
 * 计算图片的scale值
 */
class ImageScaleHelper {
    var isScaledToWidth = false
        private set
    var scaleX = 1f
        private set
    var scaleY = 1f
        private set
    var offsetX = 0f
        private set
    var offsetY = 0f
        private set
    private var scale = 1f

    private fun reset() {
        offsetX = 0f
        offsetY = 0f
        scaleX = 1f
        scaleY = 1f
        scale = 1f
        isScaledToWidth = false
    }

    fun computeScale(
        viewWidth: Float,
        viewHeight: Float,
        imageWidth: Float,
        imageHeight: Float,
        scaleType: ImageView.ScaleType
    ) {
        // A zero size returns before reset, so the previous results stay unchanged. This check
        // also keeps the divisions below from dividing by zero.
        if (viewWidth == 0f || viewHeight == 0f || imageWidth == 0f || imageHeight == 0f) {
            return
        }
        reset()
        val dx = (viewWidth - imageWidth) / 2
        val dy = (viewHeight - imageHeight) / 2
        // derX is the image's aspect ratio and derY the view's. Comparing them decides whether
        // width or height limits the fit.
        val derX = imageWidth / imageHeight
        val derY = viewWidth / viewHeight
        val heightScale = viewHeight / imageHeight
        val widthScale = viewWidth / imageWidth
        when (scaleType) {
            ImageView.ScaleType.FIT_XY -> {
                // Width and height scale separately. For example, a 100x200 view and a 200x100
                // image give scaleX 0.5, scaleY 2, scale 2 and isScaledToWidth false.
                scale = max(widthScale, heightScale)
                isScaledToWidth = widthScale > heightScale
                scaleX = widthScale
                scaleY = heightScale
            }
            ImageView.ScaleType.CENTER -> {
                // There is no scaling. With the same sizes the image sits at (-50, 50), so it
                // sticks out past both sides.
                offsetX = dx
                offsetY = dy
            }
            // Uses the factor that covers the whole view. With the same sizes, derX 2 > derY 0.5,
            // so the scale is 2 and offsetX is (100 - 400) / 2 = -150, which crops the sides.
            ImageView.ScaleType.CENTER_CROP -> if (derX > derY) {
                scale = heightScale
                isScaledToWidth = false
                scaleX = heightScale
                scaleY = heightScale
                offsetX = (viewWidth - imageWidth * heightScale) / 2
            } else {
                scale = widthScale
                isScaledToWidth = true
                scaleY = widthScale
                scaleX = widthScale
                offsetY = (viewHeight - imageHeight * widthScale) / 2
            }
            // The image is centred unscaled only when it is strictly smaller in both sizes. An
            // image that equals the view on one side goes to the fit branch.
            ImageView.ScaleType.CENTER_INSIDE -> if (imageWidth < viewWidth && imageHeight < viewHeight) {
                offsetX = dx
                offsetY = dy
            } else { // 与FIT_CENTER的处理相同
                if (derX > derY) {
                    scale = widthScale
                    isScaledToWidth = true
                    scaleY = widthScale
                    scaleX = widthScale
                    offsetY = (viewHeight - imageHeight * widthScale) / 2
                } else {
                    scale = heightScale
                    isScaledToWidth = false
                    scaleY = heightScale
                    scaleX = heightScale
                    offsetX = (viewWidth - imageWidth * heightScale) / 2
                }
            }
            // Fits the image inside the view. With the same sizes, the width factor 0.5 gives a
            // 100x50 image at offsetY (200 - 50) / 2 = 75.
            ImageView.ScaleType.FIT_CENTER -> if (derX > derY) {
                scale = widthScale
                isScaledToWidth = true
                scaleY = widthScale
                scaleX = widthScale
                offsetY = (viewHeight - imageHeight * widthScale) / 2
            } else {
                scale = heightScale
                isScaledToWidth = false
                scaleY = heightScale
                scaleX = heightScale
                offsetX = (viewWidth - imageWidth * heightScale) / 2
            }
            // Same factors as FIT_CENTER, but the offsets stay 0, so the image is pinned to the
            // top-left.
            ImageView.ScaleType.FIT_START -> if (derX > derY) {
                scale = widthScale
                isScaledToWidth = true
                scaleY = widthScale
                scaleX = widthScale
            } else {
                scale = heightScale
                isScaledToWidth = false
                scaleY = heightScale
                scaleX = heightScale
            }
            ImageView.ScaleType.FIT_END -> if (derX > derY) {
                scale = widthScale
                isScaledToWidth = true
                scaleY = widthScale
                scaleX = widthScale
                // Pins the image to the bottom. The same example gives offsetY 200 - 50 = 150.
                offsetY = viewHeight - imageHeight * widthScale
            } else {
                scale = heightScale
                isScaledToWidth = false
                scaleY = heightScale
                scaleX = heightScale
                offsetX = viewWidth - imageWidth * heightScale
            }
            else -> {
                // Any other type, such as MATRIX, scales to the view width and leaves the offsets
                // at 0.
                scale = widthScale
                isScaledToWidth = true
                scaleY = widthScale
                scaleX = widthScale
            }
        }
    }
}
