/*
 * Shows a text label with a looping SVGA wave animation while a room is open, and hides itself
 * when the room is closed. The constructor inflates the layout and applies the styled background
 * and text colour. setupDynamicView switches visibility and either restarts an already loaded
 * animation or asks decodeFromAssets for it. That request is configured by playWaveSvga and
 * answered by onSvgaEntityLoaded. onDetachedFromWindow stops and clears the animation.
 */
package com.ixrovio.tmxq.ui.onetoone.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.svga.SvgaAssetRequest
import com.ixrovio.tmxq.utils.ext.decodeFromAssets
import com.qualerix.library_utils.log.LogUtil
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.inflate

class DynamicView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    ConstraintLayout(context, attrs, defStyle) {

    private var svgaWave: SVGAImageView? = null
    private var contentView: AppCompatTextView? = null

    private var backgroundRes: Int = 0
    private var textColor: Int = 0

    init {
        inflate(R.layout.layout_widget_dynamic_view)

        svgaWave = findViewById(R.id.svga_wave)
        contentView = findViewById(R.id.tv_content)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DynamicView)
        // -1 marks an absent attribute, so the default rounded white background is used instead.
        backgroundRes = typedArray.getResourceId(0, -1)
        textColor = typedArray.getColor(1, ContextCompat.getColor(context, R.color.white))
        typedArray.recycle()

        setBackgroundResource(if (backgroundRes == -1) R.drawable.bg_white_radius10 else backgroundRes)
        contentView?.setTextColor(textColor)
    }

    /**
     * Only configures the request: it sets the asset name, routes success to onSvgaEntityLoaded
     * and sends error messages to the log.
     */
    private fun playWaveSvga(image: SVGAImageView, svgaAssetRequest: SvgaAssetRequest) {
        svgaAssetRequest.assetsName = "microredwave.svga"
        svgaAssetRequest.onComplete = { onSvgaEntityLoaded(image, it) }
        svgaAssetRequest.onError = { logSvgaMessage(it) }
    }

    private fun onSvgaEntityLoaded(image: SVGAImageView, svgaVideoEntity: SVGAVideoEntity) {
        image.setVideoItem(svgaVideoEntity)
        if (!image.isAnimating) {
            image.startAnimation()
        }
    }

    private fun logSvgaMessage(msg: String) {
        LogUtil.d("DynamicView", msg)
    }

    override fun onDetachedFromWindow() {
        LogUtil.d("DynamicView", "onDetachedFromWindow --")
        // 停止并清除动画
        svgaWave?.let {
            it.clear()
            it.stopAnimation()
            it.clearAnimation()
        }
        super.onDetachedFromWindow()
    }

    fun setupDynamicView(roomOpenFlag: Boolean) {
        if (!roomOpenFlag) {
            // 如果房间已经关闭
            visibility = View.GONE
            contentView?.text = ""
            svgaWave?.stopAnimation()
            LogUtil.d("DynamicView", "setupDynamicView -- roomOpenFlag status : $roomOpenFlag.")
            return
        }

        visibility = View.VISIBLE
        contentView?.text = context.getString(R.string.next_rank)
        svgaWave?.apply {
            // 如果有已经缓存的动画，直接播放
            if (drawable != null) {
                if (!isAnimating) {
                    startAnimation()
                }
            } else {
                // 没有缓存的动画，则从assets加载动画
                decodeFromAssets {
                    playWaveSvga(this@apply, this)
                }
            }
        }
    }
}
