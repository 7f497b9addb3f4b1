// Replacement for SVGAPlayer-Android (not served): a text drawn in place of a sprite (SVGADynamicEntity.setDynamicText).
package com.opensource.svgaplayer

import android.graphics.Color
import android.text.Layout
import android.text.TextUtils

class SVGATextStyle @JvmOverloads constructor(
    val text: String?,
    val textSize: Float = 14f,
    val textColor: Int = Color.WHITE,
    val maxLines: Int = 1,
    val alignment: Layout.Alignment = Layout.Alignment.ALIGN_CENTER,
    val ellipsize: TextUtils.TruncateAt? = TextUtils.TruncateAt.END
)
