/*
 * Three beauty categories, each tied to a fixed integer value.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog

enum class BeautyType(val value: Int) {
    /**
     * 贴纸
     */
    Sticker(0),

    /**
     * 美化
     */
    Beauty(1),

    /**
     *  滤镜
     */
    Filter(2),
}
