package com.pelridor.erban.libcommon.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.pelridor.erban.libcommon.widget.image.RecycledImageView
import com.pelridor.erban.libcommon.widget.image.RecycledRoundedImageView

// Maps image view tags to their recycled variants; returns null for any other view
fun createView(name: String, context: Context, attrs: AttributeSet): View? {
    // A failed construction is swallowed and treated like an unmatched name, returning null.
    try {
        // Names are matched exactly, so "android.widget.ImageView" or any subclass is not
        // replaced.
        when (name) {
            "ImageView", "androidx.appcompat.widget.AppCompatImageView" -> return RecycledImageView(context, attrs)
            "com.makeramen.roundedimageview.RoundedImageView" -> return RecycledRoundedImageView(context, attrs)
        }
    } catch (e: Exception) {
    }
    return null
}
