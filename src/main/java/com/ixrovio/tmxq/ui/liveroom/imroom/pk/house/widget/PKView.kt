/*
 * Shows a two-sided progress bar in a FrameLayout, with an SVGA animation view that rides along
 * the bar. setProgressValues stores the two values and passes them to the bar only once this view,
 * the bar and the animation all have a width. Until then, it waits for a one-shot layout listener.
 * The bar's setBlock callback gives an x, and the animation is centered there. adjustLayout
 * shrinks the bar and enlarges the animation when the bar is as tall as this view.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.pk.house.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.opensource.svgaplayer.SVGAImageView
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.dp2px

/**
 * PK 控件
 */
class PKView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private lateinit var progressBar: PKProgressBar
    private lateinit var svgaImageView: SVGAImageView
    private var leftValue = 0f
    private var rightValue = 0f

    init {
        val view = View.inflate(context, R.layout.pk_view, this)
        progressBar = view.findViewById(R.id.pk_progressBar)
        svgaImageView = view.findViewById(R.id.svga_imageview)

        progressBar.setBlock { x ->
            // 位置超出范围时不移动动画
            if (x < svgaImageView.width || x > width) {
                return@setBlock
            }
            // Centers the animation on x; for x = 100 and width 40, translationX becomes 80.
            svgaImageView.translationX = x - svgaImageView.width / 2
        }
    }

    /**
     * 更新两边进度
     */
    private fun updateProgress(left: Float, right: Float) {
        progressBar.setProgressBitmapWidth(svgaImageView.width / 2)
        progressBar.setProgress(left, right)
    }

    fun setAnimated(animated: Boolean) {
        progressBar.setAnimated(animated)
    }

    /**
     * 根据layout调整UI
     */
    fun adjustLayout() {
        // Only acts when the bar fills the height; with measuredHeight 60, the bar becomes 30 tall
        // and the animation a 60×60 square.
        if (progressBar.getHeight() >= getHeight()) {
            var smallerHeight = (measuredHeight * 0.5).toInt()
            var layoutParams = progressBar.layoutParams
            layoutParams.height = smallerHeight
            progressBar.layoutParams = layoutParams

            layoutParams = svgaImageView.layoutParams
            layoutParams.height = measuredHeight
            layoutParams.width = measuredHeight
            (layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = 3.dp2px()
            svgaImageView.setPadding(0, 0, 0, 5.dp2px())
            svgaImageView.layoutParams = layoutParams
        }
    }

    fun reset() {
        // Stored values are cleared first, because the zero guard in setProgressValues would
        // otherwise drop this call.
        leftValue = 0f
        rightValue = 0f
        setProgressValues(0f, 0f)
        progressBar.reset()
    }


    /**
     * 设置两边进度
     */
    fun setProgressValues(left: Float, right: Float) {
        // An all-zero update is ignored once any non-zero value is stored.
        if (left == 0f && right == 0f && (leftValue != 0f || rightValue != 0f)) {
            return
        }
        // Widths are 0 before layout, so retry once this view is laid out, until all three views
        // are measured (posting at once again would spin while the view is not laid out).
        if (width == 0 || svgaImageView.width == 0 || progressBar.width == 0) {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
                    // Removes itself first so each deferral runs once; the retry registers again
                    // if any width is still zero.
                    removeOnLayoutChangeListener(this)
                    setProgressValues(left, right)
                }
            })
            return
        }

        adjustLayout()

        leftValue = left
        rightValue = right

        updateProgress(left, right)
    }

    /**
     * 用以调整适配UI
     */
    fun setTestMargin(margin: Int) {
        progressBar.setTestMargin(margin)
    }

    /**
     * 设置字体大小
     */
    fun setTextSize(spValue: Int) {
        progressBar.setTextSize(spValue)
    }
}
