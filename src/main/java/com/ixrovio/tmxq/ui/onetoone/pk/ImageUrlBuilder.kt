/*
 * Appends size, format and rounding parameters, read from the mutable properties, to URLs on two
 * image hosts; other URLs come back unchanged, and a null or empty url gives an empty string.
 */
package com.ixrovio.tmxq.ui.onetoone.pk

import com.qualerix.library_utils.log.LogUtil

open class ImageUrlBuilder(
    var url: String? = null,
    var imageSlim: Boolean = true,
    var imageView2Mode: DisplayConfig = DisplayConfig.Default,
    var roundPicMode: RoundPicMode = RoundPicMode.Default
) {

    fun buildUrl(): String {
        if (url.isNullOrEmpty()) return ""
        // 只有图片处理服务器的地址才拼接处理参数
        if (!(url!!.startsWith("https://images-a.example/", true) || url!!.startsWith(
                "https://images-b.example/", true
            ))
        ) return url!!
        val stringBuilder = StringBuilder(url)
        // The slimming query opens the parameters only when the URL has no query yet.
        if (!stringBuilder.contains("?") && imageSlim) stringBuilder.append("?imageslim")
        stringBuilder.append("|imageView2")
        stringBuilder.append("/${imageView2Mode.mode.value}")
        // Width falls back to threshold when baseline is not positive, e.g. baseline 0, threshold
        // 200 gives /w/200.
        stringBuilder.append("/w/${if (imageView2Mode.baseline > 0) imageView2Mode.baseline else imageView2Mode.threshold}")
        stringBuilder.append("/h/${if (imageView2Mode.limit > 0) imageView2Mode.limit else imageView2Mode.threshold}")
        stringBuilder.append("|imageMogr2")
        stringBuilder.append("/format/${imageView2Mode.formatMode.extension}")
        if (roundPicMode.isCircle) {
            when {
                // A circle's radius is half the larger bound, or half the threshold when both are
                // zero, e.g. 200 gives radius 100.
                imageView2Mode.baseline == 0 && imageView2Mode.limit == 0 -> {
                    if (imageView2Mode.threshold > 0) {
                        stringBuilder.append("|roundPic/radius/${imageView2Mode.threshold / 2}")
                    }
                }
                else -> {
                    stringBuilder.append("|roundPic/radius/${(if (imageView2Mode.baseline >= imageView2Mode.limit) imageView2Mode.baseline else imageView2Mode.limit) / 2}")
                }
            }
        } else roundPicMode.radius.takeIf { it > 0 }
            ?.let { stringBuilder.append("|roundPic/radius/$it") }
        val result = stringBuilder.toString()
        LogUtil.d("ProcessingMode", "build --> url : $result")
        return result
    }

    /**
     * One shared default instance; changes to its var properties are seen by every caller.
     */
    object DefaultUrlBuilder : ImageUrlBuilder()

}
