/*
 * Shows a horizontal row of medal images, one ImageView per non-empty image URL. Both public
 * setters hide the row for a null or empty list, drop empty strings, resize the pool of child
 * views, and then load URL i into child i. setMedalList creates children at a fixed 25x17dp;
 * setMedalListWithSize creates them at wrap-content width and a height the caller gives. Children
 * are reused across calls, so a size applies only when a child is first created.
 */
package com.ixrovio.tmxq.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import com.ixrovio.tmxq.utils.ImageLoadHelper
import com.ixrovio.tmxq.utils.ext.dp2px
import com.ixrovio.tmxq.utils.ext.invisible
import com.ixrovio.tmxq.utils.ext.loadImage
import com.ixrovio.tmxq.utils.ext.visible

/**
 *@describe   绘制勋章 布局文件
 *
 */
class RankMedalLayout : LinearLayout {

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, 0)

    @SuppressLint("NewApi")
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    /**
     * Child ImageViews are reused. With fewer medals than children, all children are cleared and
     * the extras hidden. Otherwise existing children are shown again and only the shortfall is
     * added, e.g. 3 children and 5 medals adds 2.
     */
    private fun adjustMedalCount(medalCount: Int) {

        if (medalCount < childCount) {
            repeat(childCount) {
                val childAt = getChildAt(it) as ImageView
                ImageLoadHelper.clearImage(context, childAt)
                if (it < medalCount) {
                    childAt.visible()
                } else {
                    childAt.invisible()
                }
            }
        } else {
            repeat(childCount) {
                getChildAt(it).visible()
            }
            val nextNeedCount = medalCount - childCount
            repeat(nextNeedCount) {
                val medalIv = ImageView(context)
                // New medals are a fixed 25x17dp; existing children keep the size they were
                // created with.
                medalIv.layoutParams = LayoutParams(25.dp2px(), 17.dp2px())
                medalIv.scaleType = ImageView.ScaleType.CENTER_INSIDE
                addView(medalIv)
            }
        }
    }


    /**
     * Same reuse rules as adjustMedalCount, but new children get wrap-content width and the given
     * height. Children that already exist keep their old height even if a different one is passed.
     */
    private fun adjustMedalViews(medalCount: Int, height: Int) {
        if (medalCount < childCount) {
            repeat(childCount) {
                val childAt = getChildAt(it) as ImageView
                ImageLoadHelper.clearImage(context, childAt)
                if (it < medalCount) {
                    childAt.visible()
                } else {
                    childAt.invisible()
                }
            }
        } else {
            repeat(childCount) {
                getChildAt(it).visible()
            }
            // When the counts are equal this is 0: all children are shown and none are added.
            val nextNeedCount = medalCount - childCount
            repeat(nextNeedCount) {
                val medalIv = ImageView(context)
                medalIv.layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    height
                )
                medalIv.scaleType = ImageView.ScaleType.CENTER_INSIDE
                addView(medalIv)
            }
        }
    }

    fun setMedalListWithSize(medalList: List<String>?, height: Int) {
        // INVISIBLE keeps the row's space in the layout; the existing children are left untouched.
        if (medalList.isNullOrEmpty()) {
            invisible()
            return
        }
        visible()
        // Example: ["a", "", "b"] gives 2 medals. If every entry is empty the count is 0, so all
        // children are cleared and hidden while the row itself stays visible.
        val wallList = medalList.toList().filterNot {
            it.isNullOrEmpty()
        }

        val medalCount = wallList.size

        adjustMedalViews(medalCount, height)

        // Safe to index because adjustMedalViews guarantees at least medalCount children.
        repeat(medalCount) {

            val medalIv = getChildAt(it) as ImageView
            wallList[it].loadImage(medalIv, 0)
        }

    }

    fun setMedalList(medalList: List<String>?) {
        if (medalList.isNullOrEmpty()) {
            invisible()
            return
        }
        visible()
        val wallList = medalList.toList().filterNot {
            it.isNullOrEmpty()
        }

        val medalCount = wallList.size

        // Ensures at least medalCount children, with only the first medalCount visible.
        adjustMedalCount(medalCount)

        repeat(medalCount) {

            val medalIv = getChildAt(it) as ImageView
            wallList[it].loadImage(medalIv, 0)
        }

    }
}
