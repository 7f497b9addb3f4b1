/*
 * Hook that maps a nullable bitmap to a transformed, nullable bitmap.
 */
package imageutil

import android.graphics.Bitmap

interface BitmapTransform {
    fun transform(bitmap: Bitmap?): Bitmap?
}
