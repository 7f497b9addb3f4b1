// Replacement for SVGAPlayer-Android (not served): where downloaded animations are kept (files under the app's cache dir).
package com.opensource.svgaplayer

import android.content.Context
import java.io.File
import java.security.MessageDigest

object SVGACache {
    enum class Type { DEFAULT, FILE }

    private var type = Type.DEFAULT
    private var cacheDir = "/"

    @JvmStatic
    fun onCreate(context: Context?, type: Type = Type.DEFAULT) {
        if (context == null) return
        cacheDir = context.cacheDir.absolutePath + "/svga/"
        File(cacheDir).mkdirs()
        this.type = type
    }

    @JvmStatic
    fun isInitialized() = cacheDir != "/"

    @JvmStatic
    fun buildCacheKey(str: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(str.toByteArray())
        return digest.joinToString("") { "%02x".format(it) }
    }

    @JvmStatic
    fun buildCacheFile(cacheKey: String): File = File(cacheDir, "$cacheKey.svga")

    @JvmStatic
    fun getCacheDir() = cacheDir
}
