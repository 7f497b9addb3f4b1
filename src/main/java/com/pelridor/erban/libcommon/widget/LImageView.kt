/*
 * An RCImageView subclass that insets its content by two pixels on each side once it is inflated.
 */
package com.pelridor.erban.libcommon.widget

import android.content.Context
import android.util.AttributeSet
import com.pelridor.erban.libcommon.widget.rclayout.RCImageView

class LImageView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    RCImageView(context, attributeSet, defStyleAttr) {
    private val padding = 2
    /**
     * This runs only for views inflated from layout XML, so instances built in code never get this
     * padding.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        setPadding(padding, padding, padding, padding)
    }
}
