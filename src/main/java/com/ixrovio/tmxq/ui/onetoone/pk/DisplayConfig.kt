/*
 * Holds PK display settings; the shared Default uses Standard mode, threshold 100, baseline and
 * limit 0, and Jpg format.
 */
package com.ixrovio.tmxq.ui.onetoone.pk

open class DisplayConfig(
    val mode: PkMode,
    var threshold: Int = 0,
    val baseline: Int = 0,
    val limit: Int = 0,
    var formatMode: ImageFormat = ImageFormat.Jpg
) {
    object Default : DisplayConfig(PkMode.Standard, 100, 0, 0)
}
