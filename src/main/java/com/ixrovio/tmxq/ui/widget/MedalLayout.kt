/*
 * Shows a row of medal images from a list of URLs, using a pool of ImageView children that only
 * grows and is never removed from. setMedalList filters the list, setMedalCount shows, hides or
 * adds children to match, and each visible child then gets one URL in order.
 */
package com.ixrovio.tmxq.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.ixrovio.tmxq.utils.ImageLoader
import com.ixrovio.tmxq.utils.ext.dp2px
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.loadImage
import com.ixrovio.tmxq.utils.ext.visible

class MedalLayout : LinearLayout {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    private fun setMedalCount(count: Int) {
        // When shrinking, every child's image is cleared and children past count are hidden. For
        // example, five children and three URLs leave children 0 to 2 visible and 3 to 4 gone.
        if (count < childCount) {
            for (i in 0 until childCount) {
                val v = getChildAt(i) as ImageView
                ImageLoader.clearImage(context, v)
                if (i < count) {
                    v.visible()
                } else {
                    v.gone()
                }
            }
        } else {
            // children hidden by an earlier, shorter list are shown again
            for (i in 0 until childCount) {
                getChildAt(i).visible()
            }
            // Adds one 30dp-wide child for each missing slot; when count equals childCount, this
            // loop runs zero times.
            for (i in 0 until count - childCount) {
                val v = ImageView(context)
                v.layoutParams = LayoutParams(30.dp2px(), ViewGroup.LayoutParams.WRAP_CONTENT)
                v.adjustViewBounds = true
                addView(v)
            }
        }
    }

    fun setMedalList(list: List<String>?) {
        if (list.isNullOrEmpty()) {
            this.gone()
        } else {
            this.visible()
            // Null and empty entries are dropped, so index i here matches child i. A list of only
            // such entries still makes the layout visible, but with size zero no child is shown.
            val realList = list.toMutableList().filter { !it.isNullOrEmpty() }
            val size = realList.size
            setMedalCount(size)
            for (i in 0 until size) {
                loadImage(
                    realList[i],
                    getChildAt(i) as ImageView,
                    0
                )
            }
        }

    }
}
