/*
 * Turns an image URL plus display settings into a processed image URL. buildUrl returns URLs from
 * unknown hosts unchanged. For the four listed hosts it appends a resize and format segment taken
 * from imageView2Mode, then an optional rounding segment chosen by roundPicMode. Since url,
 * imageView2Mode and roundPicMode are mutable, each call rebuilds from their current values.
 */
package com.ixrovio.tmxq.ui.onetoone.pk

import com.qualerix.library_utils.log.LogUtil

/**
 * 图片视图的加工模式
 */
open class ImageProcessingMode(
    var url: String? = null,

    /**
     * 使用经过压缩优化的图片
     */
    private val useImageSlim: Boolean = true,

    /**
     * 用于PK ImageView的模式
     */
    var imageView2Mode: PkDisplayConfig = PkDisplayConfig.DefaultConfig,

    /**
     * 图片圆角处理模式
     */
    var roundPicMode: RoundPicMode = RoundPicMode.NoRoundPicMode
) {

    /**
     * Shared all-defaults instance; its url starts null, so buildUrl returns an empty string until
     * url is set on it.
     */
    object DefaultImageProcessingMode : ImageProcessingMode()

    /**
     * 构建图片URL
     *
     * 仅对指定图片域名追加处理参数：
     *
     * |imageView2/模式/w/宽/h/高|imageMogr2/format/格式 + 圆角参数
     *
     * 圆角参数：|roundPic/radius/半径
     */
    fun buildUrl(): String {

        val url = url
        if (url.isNullOrEmpty()) {
            return ""
        }
        if (url.startsWith("https://images-one.example/", ignoreCase = true) ||
            url.startsWith("https://images-two.example/", ignoreCase = true) ||
            url.startsWith("https://media-one.example/", ignoreCase = true) ||
            url.startsWith("https://media-two.example/", ignoreCase = true)
        ) {
            val builder = StringBuilder(url)
            // The slim parameter is added only when there is no query yet; a URL already
            // containing '?' still gets the pipe segments below.
            if (!builder.contains("?") && useImageSlim) {
                builder.append("?imageslim")
            }
            // w x h
            builder.append("|imageView2")
                .append("/${imageView2Mode.mode.code}")
                .append("/w/${if (imageView2Mode.offset > 0) imageView2Mode.offset else imageView2Mode.count}")
                .append("/h/${if (imageView2Mode.limit > 0) imageView2Mode.limit else imageView2Mode.count}")
                .append("|imageMogr2")
                .append("/format/${imageView2Mode.formatMode.extension}")
            // rounded
            if (roundPicMode.rounded) {
                // With neither offset nor limit set, both sides come from count, so a full circle
                // is half of count, e.g. count 80 gives w/80/h/80 and radius 40; count 0 adds no
                // rounding.
                if (imageView2Mode.offset == 0 && imageView2Mode.limit == 0) {
                    if (imageView2Mode.count > 0) {
                        builder.append("|roundPic/radius/${imageView2Mode.count / 2}")
                    }
                } else {
                    // Otherwise half the larger of the two is used, e.g. offset 200 and limit 100
                    // give w/200/h/100 and radius 100.
                    val radius = if (imageView2Mode.offset >= imageView2Mode.limit) imageView2Mode.offset else imageView2Mode.limit
                    builder.append("|roundPic/radius/${radius / 2}")
                }
            } else if (roundPicMode.radius > 0) {
                builder.append("|roundPic/radius/${roundPicMode.radius}")
            }
            val newUrl = builder.toString()
            LogUtil.d("ProcessingMode", "build --> url : $newUrl")
            return newUrl;
        }
        return url
    }
}
