// Replacement for SVGAPlayer-Android (not served): disk files for cached pictures, named by their key.
package com.opensource.svgaplayer.cache

import com.opensource.svgaplayer.SVGACache
import java.io.File

object SVGAFileCache {
    @JvmStatic
    fun buildCacheFile(key: String): File {
        val dir = File(SVGACache.getCacheDir(), "bitmap")
        dir.mkdirs()
        return File(dir, SVGACache.buildCacheKey(key))
    }
}
