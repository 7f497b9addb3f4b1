/*
 * Shows a horizontal row of medal images, one ImageView per non-empty URL. setMedalList hides the
 * whole row for a null or empty list. Otherwise it drops empty entries and calls updateMedalViews,
 * which reuses, hides or appends child ImageViews until that many are visible. It then loads each
 * URL into the child at the same index. Children are added here but never removed, so the pool
 * grows to the largest list seen.
 */
package com.ixrovio.tmxq.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import com.ixrovio.tmxq.utils.ImageLoader
import com.ixrovio.tmxq.utils.ext.dp2px
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.loadImage
import com.ixrovio.tmxq.utils.ext.visible

/**
 *
 * 勋章水平排成的自定义布局
 */
class DiaRankMedalLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    init {
        // Medals sit left to right, centred vertically in the row.
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

    }

    // 更新ImageView数量
    private fun updateMedalViews(imageCount: Int) {
        // 隐藏多余的ImageView
        if (imageCount < childCount) {
            // When shrinking, every child has its image cleared, then the first imageCount stay
            // visible and the rest are set gone. For example, 5 children and 3 medals leaves
            // indices 0–2 visible and 3–4 gone.
            for (i in 0 until childCount) {
                val imageView = getChildAt(i) as ImageView
                ImageLoader.clearImage(context, imageView)
                if (i < imageCount) {
                    imageView.visible()
                } else {
                    imageView.gone()
                }
            }
        } else {
            // 显示之前被隐藏的ImageView
            for (i in 0 until childCount) {
                // When growing or equal, children hidden by an earlier shorter list are shown
                // again before new ones are appended.
                getChildAt(i).visible()
            }
            // 添加新的ImageView
            val needAdd = imageCount - childCount
            for (i in 0 until needAdd) {
                val newImageView = ImageView(context)
                // Every medal slot is a fixed 17×13 dp, and CENTER_INSIDE scales the image to fit
                // without cropping.
                val params = LayoutParams(17.dp2px(), 13.dp2px())
                newImageView.layoutParams = params
                newImageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                addView(newImageView)
            }
        }

    }

    // 设置勋章列表
    fun setMedalList(medalList: List<String>?) {

        if (medalList.isNullOrEmpty()) {
            gone()
        } else {
            visible()
            // 过滤无效勋章
            val validMedals = java.util.ArrayList(medalList)
                    .filter {
                        // Dropping empty strings keeps validMedals indices one-to-one with the
                        // visible children.
                        !it.isNullOrEmpty()
                    }

            val validMedalCount = validMedals.size

            // After this call, children 0 until validMedalCount exist and are ImageViews, which
            // the cast in the loop below relies on.
            updateMedalViews(validMedalCount)

            // 加载有效勋章到ImageView中
            for (i in 0 until validMedalCount) {
                val imageView = getChildAt(i) as ImageView
                validMedals[i].loadImage(imageView, 0)
            }
        }
    }

}
