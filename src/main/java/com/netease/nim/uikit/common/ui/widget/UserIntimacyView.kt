/*
 * Draggable ConstraintLayout showing an intimacy level icon and a progress bar. Touch events drive
 * dragging. ACTION_DOWN records the press time and the starting positions of the view and the
 * finger. Each ACTION_MOVE places the view at its start plus the finger's displacement, clamped to
 * the screen. ACTION_UP counts the gesture as a click only if it ended within interval
 * milliseconds. update makes the view visible and sets the icon, and fills the bar with a
 * percentage for levels below 8 or hides it otherwise; only the first call has any effect.
 */
package com.netease.nim.uikit.common.ui.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.netease.nim.uikit.R
import com.pelridor.erban.libcommon.utils.DensityUtils
import io.reactivex.disposables.Disposable

/*
亲密度
 */
@SuppressLint("ClickableViewAccessibility")
class UserIntimacyView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Fired from parseMotionEvent on a short press while the view is visible.
     */
    interface OnCPViewClick {
        fun onClick()
    }

    private val screenWidth = DensityUtils.getScreenWidth(context)
    private val screenHeight = DensityUtils.getScreenHeight(context)

    private val maxProgress: Int = 100//最大进度

    /**
     * Press-to-release time in milliseconds below which ACTION_UP counts as a click. Only time is
     * checked, so a fast drag also counts.
     */
    private val interval: Int = 150

    private var mOriginalRawX = 0f//触摸初始点-rawX
    private var mOriginalRawY = 0f//触摸初始点-rawY
    private var mOriginalX = 0f //触摸初始点-x
    private var mOriginalY = 0f //触摸初始点-y

    private var mStatusBarHeight = 0
    private var mScreenWidth = 0
    private var mScreenHeight = 0
    private var onCPViewClick: OnCPViewClick? = null

    private var currentProgress = 0 //当前进度

    /**
     * Time of the last ACTION_DOWN, compared in parseMotionEvent.
     */
    private var mDownTimeMillis: Long = 0

    private var progressBar: ProgressBar? = null
    private var ivIntimacyView: AppCompatImageView? = null

    /**
     * Set by the first update call and never reset, so every later update returns at once.
     */
    private var isChangeProgress = false//控制动画只执行一次

    private var subscribe: Disposable? = null

    private var isMoving = false

    private var targetAvatar:String? = null

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_user_intimacy, this, true)
        mStatusBarHeight = DensityUtils.getStatusBarHeight(context)
        // Largest x the view may be dragged to: screen width minus 67dp.
        mScreenWidth = screenWidth - DensityUtils.dp2px(context, 67f)//用户在屏幕边界最后的宽度
        mScreenHeight = screenHeight
        progressBar = findViewById(R.id.pb_user_intimacy)
        ivIntimacyView = findViewById(R.id.iv_user_intimacy)
    }

    /**
     * Example: pressed at view x 100 and raw x 300, then the finger moves to raw 250, giving x 50.
     * Moving to raw 100 gives -100, which clamps to 0.
     */
    private fun updateViewPosition(event: MotionEvent) {
        //更新浮动窗口位置参数
        var x = (mOriginalX + event.rawX - mOriginalRawX)

        //主要处理边界
        if (x < 0) {
            x = 0f
        }
        x = if (x > mScreenWidth) mScreenWidth.toFloat() else x

        this.x = x
        var y = (mOriginalY + event.rawY - mOriginalRawY)
        //状态栏高度
        if (y < mStatusBarHeight) {
            y = mStatusBarHeight.toFloat()
        }
        //主要处理nav高度
        y = if (y > mScreenHeight - height) (mScreenHeight - height).toFloat() else y
        setY(y)
    }

    /**
     * Returns true for every non-null event so the view keeps receiving the rest of the gesture.
     * Other actions, such as ACTION_CANCEL, are consumed without effect.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isMoving = true
                    mDownTimeMillis = System.currentTimeMillis()
                    changeOriginalTouchParams(event)
                }
                MotionEvent.ACTION_MOVE -> {
                    updateViewPosition(event)
                }
                MotionEvent.ACTION_UP -> {
                    parseMotionEvent()
                }
            }
            return true
        }
        return false
    }

    /**
     * Must run on ACTION_DOWN before any move, because updateViewPosition measures displacement
     * from these values.
     */
    private fun changeOriginalTouchParams(event: MotionEvent){
        mOriginalX = x
        mOriginalY = getY()
        mOriginalRawX = event.rawX
        mOriginalRawY = event.rawY
    }

    private fun parseMotionEvent() {
        isMoving = false
        // Example: a release 120 ms after the press is a click, while 200 ms is treated as a drag
        // only.
        if ((System.currentTimeMillis() - mDownTimeMillis) < interval) {
            //点击事件
            if (this.visibility != View.VISIBLE) {
                return
            }
            onCPViewClick?.onClick()
        }
    }

    /**
     * 更新进度
     *
     * @param force      即使当前进度大于目标进度，也执行动画
     * @param current    当前数值
     * @param total      数值总和
     * @param block      动画完成后回调
     */
    private fun changeProgress(
            force: Boolean,
            current: Long,
            total: Long,
            block: (() -> Unit)? = null
    ) {
        val toProgress = (maxProgress * current / total).toInt()
        if (toProgress - currentProgress <= 0 && !force) {
            block?.invoke()
            return
        }
        val progressAnimator =
                ValueAnimator.ofInt(currentProgress, if (toProgress <= maxProgress) toProgress else maxProgress)
        if (currentProgress > 0) {
            progressAnimator.duration =
                    (if (toProgress - currentProgress > 10) 20L * (toProgress - currentProgress) else 50L * (toProgress - currentProgress)).let {
                        if (it > maxProgress) maxProgress.toLong() else it
                    }
        } else {
            progressAnimator.duration = if (toProgress - currentProgress > 30) 800 else 500
        }
        progressAnimator.interpolator = AccelerateDecelerateInterpolator()
        progressAnimator.addUpdateListener { animation ->
            val value = animation.animatedValue as Int

            //主要处理超过最大进度动画时间会大于maxProgress,导致视觉异常(到最大进度再多移动一点后快速回弹)
            progressBar?.progress = if (value > maxProgress) maxProgress else value
        }
        progressAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                animation.cancel()
                currentProgress = toProgress
                block?.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {

            }
        })
        progressAnimator.start()
    }

    /**
     * Example: current 30 and total 120 set the bar to 25 of 100.
     */
    @SuppressLint("SetTextI18n")
    fun update(current: Long, total: Long, level: Int) {
        if (isChangeProgress) return
        if (visibility == GONE) {
            visibility = VISIBLE
        }
        var pro = 0
        // Levels 8 and above hide the bar and leave only the icon.
        if (level < 8) {
            progressBar?.max = 100
            // 计算百分比
            pro = Math.round((current.toFloat() / total) * 100)
            progressBar?.progress = pro
            progressBar?.visibility =VISIBLE
        } else {
            progressBar?.visibility = GONE
        }
        isChangeProgress = true
        val iconId = getLevelIcon(level)
        ivIntimacyView?.setImageResource(iconId)
    }

    fun hideView(){
        if (visibility == GONE){
            visibility = VISIBLE
        }
    }

    /**
     * Levels 0 to 9 map to their own icons, and any other value, including negatives, uses the
     * level-9 icon.
     */
    private fun getLevelIcon(level: Int) = when (level) {
        0 -> R.drawable.icon_cp_intimacy_lv0
        1 -> R.drawable.icon_cp_intimacy_lv1
        2 -> R.drawable.icon_cp_intimacy_lv2
        3 -> R.drawable.icon_cp_intimacy_lv3
        4 -> R.drawable.icon_cp_intimacy_lv4
        5 -> R.drawable.icon_cp_intimacy_lv5
        6 -> R.drawable.icon_cp_intimacy_lv6
        7 -> R.drawable.icon_cp_intimacy_lv7
        8 -> R.drawable.icon_cp_intimacy_lv8
        9 -> R.drawable.icon_cp_intimacy_lv9
        else -> R.drawable.icon_cp_intimacy_lv9
    }

    /**
     * Disposes the subscription if it is still live and clears any view animation on the bar
     * before detaching.
     */
    override fun onDetachedFromWindow() {
        subscribe?.let {
            if (!it.isDisposed){
                it.dispose()
            }
        }
        subscribe = null
        progressBar?.clearAnimation()
        super.onDetachedFromWindow()
    }

    /**
     * Replaces any listener set earlier, since only one is held.
     */
    fun setOnCpViewClickListener(listener: OnCPViewClick) {
        onCPViewClick = listener
    }

    fun setTargetUserAvatar(avatar:String?){
        targetAvatar = avatar
    }
}
