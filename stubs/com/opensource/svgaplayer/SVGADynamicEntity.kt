// Replacement for SVGAPlayer-Android (not served): pictures and texts that replace sprites, by sprite key, when drawn.
package com.opensource.svgaplayer

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

class SVGADynamicEntity {
    internal val dynamicImage = HashMap<String, Bitmap>()
    internal val dynamicText = HashMap<String, SVGATextStyle>()
    internal val dynamicHidden = HashMap<String, Boolean>()
    internal var onChanged: (() -> Unit)? = null

    fun setHidden(value: Boolean, forKey: String) {
        dynamicHidden[forKey] = value
    }

    fun setDynamicImage(bitmap: Bitmap, forKey: String) {
        dynamicImage[forKey] = bitmap
        onChanged?.invoke()
    }

    /** Downloads the picture at url and shows it for the sprite forKey once it arrives. */
    fun setDynamicImage(url: String, forKey: String) {
        EXECUTOR.execute {
            val bitmap = try {
                (URL(url).openConnection() as HttpURLConnection).run {
                    connectTimeout = 20_000
                    readTimeout = 20_000
                    inputStream.use { BitmapFactory.decodeStream(it) }
                }
            } catch (e: Exception) {
                null
            }
            if (bitmap != null) {
                MAIN.post { setDynamicImage(bitmap, forKey) }
            }
        }
    }

    fun setDynamicText(forKey: String, style: SVGATextStyle) {
        dynamicText[forKey] = style
        onChanged?.invoke()
    }

    /** Draws text with the paint's size and colour in place of the sprite forKey. */
    fun setDynamicText(text: String?, textPaint: android.text.TextPaint, forKey: String) {
        setDynamicText(forKey, SVGATextStyle(text, textPaint.textSize, textPaint.color))
    }

    fun clearDynamicObjects() {
        dynamicImage.clear()
        dynamicText.clear()
        dynamicHidden.clear()
    }

    internal companion object {
        val EXECUTOR = Executors.newCachedThreadPool()
        val MAIN = Handler(Looper.getMainLooper())
    }
}
