package com.pelridor.erban.libcommon.widget.image

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * <p> Swallows runtime exceptions thrown while drawing; on the first one the view's resource entry name is looked up. </p>
 *
 */
open class RecycledImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatImageView(context, attrs, defStyleAttr) {
    /**
     * Cleared only after a successful lookup; if the id has no entry name, the lookup repeats on
     * every failing draw.
     */
    private var resourceNameCheck: Boolean = true
    override fun onDraw(canvas: Canvas) {
        try {
            super.onDraw(canvas)
        } catch (e: RuntimeException) {
            if (resourceNameCheck) {
                try {
                    resources.getResourceEntryName(id)
                    resourceNameCheck = false
                } catch (e1: Exception) {
                }
            }
        }
    }
}
