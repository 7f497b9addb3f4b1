/*
 * Draws a loading indicator whose dots grow from one to three and then wrap back to one. start
 * waits until the view has a height, then startAnimation runs a lifecycle-bound countDown whose
 * callbacks call invalidate. Each onDraw paints dotIndex + 1 dots and then advances dotIndex. Dot
 * positions are computed from the height on first use and cached in points.
 */
package com.ixrovio.tmxq.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.ixrovio.tmxq.utils.ext.dp2px
import com.ixrovio.tmxq.utils.ext.countDown
import com.ixrovio.tmxq.utils.ext.visible
import com.ixrovio.tmxq.utils.ext.res.getColor
import kotlinx.coroutines.Job

/**
 * 加载动画
 */
class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var dotGap = 6.dp2px()//小球圆点间隔
    private var dotRadius = 1.3f.dp2px()//小球圆点半径
    private var points = ArrayList<Point>()//点的集合
    private var paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
    }
    private var dotIndex = 0//当前动画执行到第几个小球

    /**
     * A value of zero means the argument was not given; if both are passed, the raw color wins
     * because it is applied last.
     */
    fun setColor(colorRes: Int = 0, color: Int = 0) {
        if (colorRes != 0) {
            paint.color = getColor(colorRes)
        }
        if (color != 0) {
            paint.color = color
        }
    }

    /**
     * 动画倒计时任务
     */
    private var countDownJob: Job? = null

    /**
     * 开始动画
     */
    private fun startAnimation() {
        visible()
        stopAnimation() //这里先停止动画，如果在执行动画的时候Visible发生变化会启动多个动画程

        dotIndex = 0
        // Ticks are scheduled only when the context is a FragmentActivity; for any other context,
        // countDownJob stays null and no tick calls invalidate.
        if (context is FragmentActivity) {
            countDownJob =
                (context as LifecycleOwner).countDown(Int.MAX_VALUE) {
                    if (getPoints().isNotEmpty()) {
                        // Worked cycle: draws move dotIndex 0→1→2→3, then the next tick wraps 3 %
                        // 3 to 0, so the frames show 1, 2, 3, then 1 dots.
                        dotIndex %= getPoints().size
                        invalidate()
                        if (dotIndex >= getPoints().size) dotIndex = 0
                    }
                }
        }
    }

    /**
     * Get points
     * @return Point list
     */
    private fun getPoints(): ArrayList<Point> {
        // Built lazily; while height is 0 the list stays empty, and the build is retried on the
        // next call.
        if (points.isEmpty()) {
            if (height != 0) {
                val pointY = height / 2 - dotRadius
                val startX = dotRadius

                points.add(Point(startX, pointY))
                points.add(Point(2 * dotRadius + dotGap, pointY))
                points.add(Point(3 * dotRadius + 2 * dotGap, pointY))
            }
        }
        return points
    }

    /**
     * 开启动画，高度为0时等布局完成后再开始
     */
    fun start() {
        if(height == 0){
            post { startAnimation() }
        }else{
            startAnimation()
        }
    }

    /**
     * 停止动画
     */
    fun stopAnimation() {
        countDownJob?.run { cancel() }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        var drawPoint = dotIndex + 1
        // When dotIndex reaches 3 or more, this draws a single dot instead of indexing past the
        // three points.
        if (drawPoint > 3) drawPoint = 1
        for (i in 0 until drawPoint) {
            canvas.drawCircle(
                getPoints()[i].x.toFloat(), getPoints()[i].y.toFloat(),
                dotRadius.toFloat(), paint
            )
        }
        canvas.restore()
        // dotIndex is advanced here, so each draw steps the animation, not each countDown tick.
        dotIndex++
    }
}
