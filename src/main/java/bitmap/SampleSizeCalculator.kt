package bitmap

import android.graphics.BitmapFactory

/**
 * 计算采样率的工具类
 */
internal object SampleSizeCalculator {

    /**
     * 得到bitmap的采样倍数
     *
     * @param options
     * @param reqWidth  用户请求的目标的宽
     * @param reqHeight 用户请求的目标的高
     */
    fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int
    ): Int {
        // Raw height and width of image
        val (height: Int, width: Int) = options.outHeight to options.outWidth
        var inSampleSize = 1

        // A zero or negative requested size, or an image that already fits, keeps the sample size
        // at 1.
        if (reqHeight > 0 && reqWidth > 0 && (height > reqHeight || width > reqWidth)) {

            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                // Example: a 4000x3000 image with 1000x750 requested has halves of 2000x1500. It
                // doubles to 2, then to 4, then stops, so it decodes at 1000x750.
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }
}
