/*
 * Supplies banner info lists on demand; each invoke builds a new, empty LinkedList, so separate
 * calls never return the same list.
 */
package com.ixrovio.tmxq.ui.onetoone.lucky

import com.pelridor.xchat_core.bean.LuckyPoundBannerInfo
import java.util.LinkedList

class LuckyPoundBannerViewLuckyPoundList : () -> LinkedList<LuckyPoundBannerInfo> {
    override fun invoke(): LinkedList<LuckyPoundBannerInfo> {
        return LinkedList()
    }
}
