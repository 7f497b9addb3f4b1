/*
 * Plays an SVGA loading animation while a room is being entered. setupEnterTransitionView(true)
 * makes the view visible, loads the asset through playAssets and starts playback once it has been
 * parsed. Passing false, or detaching the view, stops playback and clears the loaded item.
 */
package com.ixrovio.tmxq.ui.onetoone.enter

import android.content.Context
import android.util.AttributeSet
import com.qualerix.library_utils.log.LogUtil
import com.opensource.svgaplayer.SVGAImageView
import app.svga.playAssets

/**
 * 说明: 入场动画view
 */
class EnterTransitionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SVGAImageView(context, attrs, defStyleAttr) {

    init {
        // These flags are set once at construction, so they apply to every later playback.
        clearsAfterDetached = true
        clearsAfterStop = true
    }

    /**
     * 播放入场加载动画
     */
    fun setupEnterTransitionView(needShow: Boolean) {
        if (needShow) {
            visibility = VISIBLE
            playAssets {
                assetsName = "slave_enter_room_loading.svga"
                // The parsed item arrives here asynchronously, so startAnimation is only called
                // after setVideoItem has given the view something to play.
                onComplete = {
                    setVideoItem(it)
                    startAnimation()
                }

                onError = {
                    LogUtil.d(TAG, it)
                }
            }
        } else {
            // Hiding also stops and clears the item, so the next show loads the asset again from
            // scratch.
            visibility = GONE
            stopAnimation()
            clear()
            clearAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        stopAnimation()
        clear()
        clearAnimation()
        super.onDetachedFromWindow()
    }

    companion object {

        private const val TAG = "EnterTransitionView"
    }
}
