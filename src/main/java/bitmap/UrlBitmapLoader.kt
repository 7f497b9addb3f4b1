/*
 * Downloads an image with an HTTP GET and decodes it straight from the response stream, using the
 * options BitmapLoader passes in. Each call opens a new connection instrumented for Firebase
 * Performance Monitoring. Any failure is printed and yields null.
 */
package bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

internal object UrlBitmapLoader : BitmapLoader<URL>() {
    override fun decodeWithOptions(
        model: URL,
        options: BitmapFactory.Options
    ): Bitmap? {
        var result: Bitmap? = null

        val urlConnection = FirebasePerfUrlConnection.instrument(model.openConnection()) as URLConnection
        // Non-HTTP URLs return null without being read.
        if (urlConnection !is HttpURLConnection) return null

        try {
            urlConnection.apply {
                connectTimeout = 30000
                readTimeout = 30000
                requestMethod = "GET"
                setRequestProperty("Connection", "close")
                connect()
                inputStream.use {
                    // In the bounds-only pass this returns null and only fills the options' out
                    // fields.
                    result = BitmapFactory.decodeStream(it, null, options)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        } finally {
            // Runs on both success and failure.
            urlConnection.disconnect()
        }

        return result
    }
}
