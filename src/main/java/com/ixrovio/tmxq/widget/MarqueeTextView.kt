/*
 * Keeps a text view acting as if it always has focus, so a marquee keeps scrolling: lost focus and
 * lost window focus are never passed to the parent, and isFocused always reports true.
 */
package com.ixrovio.tmxq.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import com.qualerix.library_ui.widget.DrawableTextView

/**
 * 自定义textview 实现跑马灯效果
 */
class MarqueeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DrawableTextView(context, attrs, defStyleAttr) {
    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect)
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        if (hasWindowFocus) {
            super.onWindowFocusChanged(hasWindowFocus)
        }
    }

    override fun isFocused(): Boolean {
        return true
    }

}
