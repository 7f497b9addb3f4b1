package bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/**
 * Holds the loader that reads a cached picture back from its file path.
 */
object DecoderHolder {
    val decoder: BitmapLoader<String> = object : BitmapLoader<String>() {
        override fun decodeWithOptions(model: String, options: BitmapFactory.Options): Bitmap? =
            BitmapFactory.decodeFile(model, options)
    }
}
