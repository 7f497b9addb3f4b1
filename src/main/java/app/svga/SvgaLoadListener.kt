package app.svga

/**
 * Told whether an svga animation was decoded and put on its view (see WeakSvgaCallback).
 */
fun interface SvgaLoadListener {
    fun onLoadResult(success: Boolean)
}
