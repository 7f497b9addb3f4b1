/*
 * A BLTextView that follows the locale's layout direction but always draws its text left to right.
 */
package com.pelridor.erban.libcommon.widget

import android.content.Context
import android.util.AttributeSet
import com.noober.background.view.BLTextView

class XTextView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : BLTextView(context, attributeSet, defStyleAttr) {
    init {
        layoutDirection = LAYOUT_DIRECTION_LOCALE
        // Text stays left to right even under a right-to-left locale.
        textDirection = TEXT_DIRECTION_LTR
    }

}
