/*
 * Drives a RecyclerView that scrolls itself by posting a repeating task on the view's message
 * queue. startAutoScroll and stopAutoScroll set the running flag and post or remove the
 * ScrollRunnable. While both flags hold, the runnable posts itself again after each step. Touch
 * handling pauses scrolling on press and restarts it on release, so a finger can hold the list
 * still.
 */
package com.ixrovio.tmxq.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.qualerix.library_utils.log.LogUtil
import com.noober.background.util.ScreenUtils
import java.lang.ref.WeakReference

/**
 * 自动滚动的RecycleVIew
 * - 长按和暂停自动滚动
 * - 支持RTL语言适配
 */
class AutoRunRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    private var running: Boolean = false//是否正在执行自动滚动
    private var resumeOnRelease: Boolean = false//是否在释放时继续
    /**
     * The same instance is used for every post, so removeCallbacks can cancel whichever run is
     * pending.
     */
    private var scrollTask: ScrollRunnable? = ScrollRunnable(this)//滚动任务

    companion object {
        private const val SCROLL_STEP: Int = 2//滚动步长
        private const val SCROLL_DELAY: Long = 50//滚动时间间隔（延迟）
    }

    /**
     * 开始自动滚动
     */
    fun startAutoScroll() {
        // Stopping first removes any pending post, so repeated calls never leave two scroll chains
        // running at once.
        if (running) {
            this.stopAutoScroll()
        }
        running = true
        resumeOnRelease = true

        postDelayed(scrollTask, SCROLL_DELAY)
    }

    /**
     * 停止滚动
     */
    fun stopAutoScroll() {
        running = false
        removeCallbacks(scrollTask)
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                if (running) {
                    stopAutoScroll()
                }
            }

            // startAutoScroll sets resumeOnRelease, and stopAutoScroll does not clear it, so once
            // scrolling has been started, any release starts it again.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                if (resumeOnRelease) {
                    startAutoScroll()
                }
            }

            else -> {

            }
        }
        return super.onTouchEvent(e)
    }

    /**
     * 自动滚动任务
     */
    class ScrollRunnable(view: AutoRunRecyclerView?) : Runnable {
        private val viewRef = WeakReference(view)

        override fun run() {
            try {
                // If the view has been collected, the !! throws and the catch logs it; nothing is
                // re-posted, which ends the chain.
                val view = viewRef.get()!!
                if (view.running && view.resumeOnRelease) {
                    if (ScreenUtils.isRtl(view.context)) {
                        // Each tick moves 2 px on both axes and repeats every 50 ms; RTL layouts
                        // negate both values, so content moves the opposite way.
                        view.scrollBy(-SCROLL_STEP, -SCROLL_STEP)//TODO：这四个就是构造滚动动画的 dx和dy
                    } else {
                        view.scrollBy(SCROLL_STEP, SCROLL_STEP)//TODO：这四个就是构造滚动动画的 dx和dy
                    }
                    view.postDelayed(view.scrollTask, SCROLL_DELAY)
                }
            } catch (e: Exception) {
                LogUtil.d("AutoRunRecyclerView", e.message)
            }
        }
    }
}
