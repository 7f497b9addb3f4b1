/*
 * Tells buildUrl how to round an image: rounded asks for a full circle from the display size,
 * otherwise a positive radius is used as given.
 */
package com.ixrovio.tmxq.ui.onetoone.pk

/**
 * 图片圆角处理模式
 */
open class RoundPicMode {
    /** 圆角半径，不为0时有效 */
    var radius: Int
    /** 是否圆角图片 false --> 不作圆角处理，如果radius大于0，则使用radius设置圆角半径, true --> 图片全圆 */
    val rounded: Boolean

    constructor(radius: Int, rounded: Boolean) {
        this.radius = radius
        this.rounded = rounded
    }

    object NoRoundPicMode : RoundPicMode(0, false)
    object AutoRoundPicMode : RoundPicMode(0, true)
}
