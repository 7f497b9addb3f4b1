/*
 * Display settings for a PK mode; DefaultConfig uses Type1, count 100, zero offset and limit, and
 * Jpg.
 */
package com.ixrovio.tmxq.ui.onetoone.pk

open class PkDisplayConfig(
        val mode: PkMode,
        var count: Int = 0,
        val offset: Int = 0,
        val limit: Int = 0,
        var formatMode: ImageFormat = ImageFormat.Jpg
) {

    object DefaultConfig : PkDisplayConfig(mode = PkMode.Type1, count = 100)

}
