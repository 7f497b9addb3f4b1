/*
 * Decodes a bitmap in up to two passes. With a positive target size, a bounds-only pass reads the
 * image size, SampleSizeCalculator picks a power-of-two inSampleSize, and a second pass decodes
 * the downsampled image.
 */
package bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory

abstract class BitmapLoader<T: Any> {
    /**
     * 按目标宽高读取Bitmap的方式
     */
    fun decode(model: T, width: Int, height: Int): Bitmap? {
        val options = BitmapFactory.Options().apply {
            // A zero or negative width or height skips the bounds pass and decodes at full size.
            inJustDecodeBounds = width > 0 && height > 0
            inPreferredConfig = Bitmap.Config.RGB_565
        }

        val bitmap: Bitmap? = decodeWithOptions(model, options)
        if (!options.inJustDecodeBounds) return bitmap

        // For example, a 4000x3000 image with a 1000x750 target gives a sample size of 4, which
        // decodes to 1000x750.
        options.inSampleSize =
            SampleSizeCalculator.calculateInSampleSize(options, width, height)
        options.inJustDecodeBounds = false

        // The model is read a second time, so a URL model means a second download.
        return decodeWithOptions(model, options)
    }

    /**
     * 根据Options 获取Bitmap
     */
    abstract fun decodeWithOptions(
        model: T,
        options: BitmapFactory.Options
    ): Bitmap?
}
