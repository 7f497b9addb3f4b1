/*
 * Shows a member id badge. The id, or six asterisks, goes into a text view, and a level from 1 to
 * 6 picks the background drawable, the head image and two spacer dimension ratios through
 * applyLevelResources. A level outside 1..6 matches no branch, so the earlier visuals stay while
 * the stored level still changes. The binding is inflated in init and attached to this layout. A
 * separate routine drives one shared reversing animator by seeking it to fade views in itemViews
 * and move them to random spots.
 */
package com.ixrovio.tmxq.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat.getDrawable
import com.ixrovio.tmxq.R
import app.binding.LayoutVipIdViewBinding

class VipIdView@JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    /**
     * Reference instant subtracted from the current wall-clock time to get each item's elapsed
     * animation time.
     */
    private var startTime: Long = 0
    /**
     * viewWidth and viewHeight cache the last laid-out size and are refreshed in onLayout.
     */
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    private var level = 0

    val binding: LayoutVipIdViewBinding

    init {

        // With attachToParent true, the inflated layout becomes a child of this view, and every
        // setter relies on the binding existing.
        binding = LayoutVipIdViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    /**
     * Each view's tag holds the Long timestamp of its last random jump.
     */
    private val itemViews = arrayListOf<View>()
    private val itemCount = 10
    /**
     * Length of one animator half-cycle, and the unit of the jump interval.
     */
    private var durationMs = 1000L

    /**
     * Goes 0→1 and then back, repeating without end; its value is read after setting
     * currentPlayTime.
     */
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = durationMs
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.REVERSE
    }

    private val ticker: Runnable = Runnable { updateFloatPositions() }

    /**
     * Seeks the animator to elapsed + index*300 ms, so items are offset by 300 ms in fade phase.
     * For example, with elapsed 1300 ms, item 1 seeks to 1600 ms, which falls in the reversing
     * half.
     */
    private fun updateFloatPositions() {
        val now = System.currentTimeMillis()
        itemViews.forEachIndexed { index, view ->
            val elapsed = now - startTime
            val phase = elapsed + index * 300
            animator.currentPlayTime = phase
            view.alpha = animator.animatedValue as Float

            // 每个 item 独立运动路径
            val lastMoveTime = view.tag as? Long ?: 0L
            // The interval is 2*durationMs plus (index*300 mod 2*durationMs). With 1000 ms, item 3
            // waits 2900 ms and item 7 waits 2100 ms.
            if (now - lastMoveTime > durationMs * 2 + (index * 300 % (durationMs * 2))) {
                // 随机新位置
                view.tag = now
                // If a child is larger than this view, the range is empty and random() throws
                // NoSuchElementException.
                val newX = (0..(width - view.width)).random()
                val newY = (0..(height - view.height)).random()
                view.translationX = newX.toFloat()
                view.translationY = newY.toFloat()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The cache is only rewritten when the size has actually changed.
        if (viewWidth != width || viewHeight != height) {
            viewWidth = width
            viewHeight = height
        }
    }

    /**
     * Ratio strings use the "w:h" form that ConstraintLayout parses for each spacer.
     */
    private fun applyLevelResources(
        bgRes: Int,
        headRes: Int,
        weightD: String,
        weightC: String
    ) {
        binding.imageViewOne.background = getDrawable(context, bgRes)
        binding.imageViewTwo.setImageResource(headRes)

        val dLayout = binding.spaceTwo.layoutParams as ConstraintLayout.LayoutParams
        val cLayout = binding.spaceOne.layoutParams as ConstraintLayout.LayoutParams

        dLayout.dimensionRatio = weightD
        cLayout.dimensionRatio = weightC

        // Reassigning layoutParams makes the edited ratios take effect through a new layout pass.
        binding.spaceTwo.layoutParams = dLayout
        binding.spaceOne.layoutParams = cLayout
    }

    fun setPrettyId(prettyId: Int, level: Int, id: Long) {
        // getDimension already returns pixels, so the PX unit avoids scaling the size twice.
        binding.drawableTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_11))
        binding.drawableTextView.text = id.toString()
        // The colour string is parsed as #AARRGGBB.
        binding.drawableTextView.setTextColor(Color.parseColor("#FFFCF1F9"))
        // Only the second ratio differs by level: 13:25 for levels 1 and 3, 12:25 for level 2,
        // 15:25 for level 4 and 17:25 for levels 5 and 6.
        when (level) {
            1 -> applyLevelResources(
                R.drawable.ic_pretty_id_level_1,
                R.drawable.ic_pretty_id_level_1_head, "30:25", "13:25"
            )

            2 -> applyLevelResources(
                R.drawable.ic_pretty_id_level_2,
                R.drawable.ic_pretty_id_level_2_head, "30:25", "12:25"
            )

            3 -> applyLevelResources(
                R.drawable.ic_pretty_id_level_3,
                R.drawable.ic_pretty_id_level_3_head, "30:25", "13:25"
            )

            4 -> applyLevelResources(
                R.drawable.ic_pretty_id_level_4,
                R.drawable.ic_pretty_id_level_4_head, "30:25", "15:25"
            )

            5 -> applyLevelResources(
                R.drawable.ic_pretty_id_level_5,
                R.drawable.ic_pretty_id_level_5_head, "30:25", "17:25"
            )

            6 -> applyLevelResources(
                R.drawable.ic_pretty_id_level_6,
                R.drawable.ic_pretty_id_level_6_head, "30:25", "17:25"
            )
        }
        this.level = level
    }

    fun setPrettyIdMasked(prettyId: Int, level: Int, id: Long, masked: Boolean) {
        binding.drawableTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_11))
        if (masked) {
            // The mask is always six characters, whatever the length of the id.
            binding.drawableTextView.text = "******"
        } else {
            binding.drawableTextView.text = id.toString()
        }
        binding.drawableTextView.setTextColor(Color.parseColor("#FFFCF1F9"))
        // This copies the table in setPrettyId, so any edit to one must be repeated in the other.
        when (level) {
            1 -> applyLevelResources(
                R.drawable.ic_pretty_id_level_1,
                R.drawable.ic_pretty_id_level_1_head, "30:25", "13:25"
            )

            2 -> applyLevelResources(
                R.drawable.ic_pretty_id_level_2,
                R.drawable.ic_pretty_id_level_2_head, "30:25", "12:25"
            )

            3 -> applyLevelResources(
                R.drawable.ic_pretty_id_level_3,
                R.drawable.ic_pretty_id_level_3_head, "30:25", "13:25"
            )

            4 -> applyLevelResources(
                R.drawable.ic_pretty_id_level_4,
                R.drawable.ic_pretty_id_level_4_head, "30:25", "15:25"
            )

            5 -> applyLevelResources(
                R.drawable.ic_pretty_id_level_5,
                R.drawable.ic_pretty_id_level_5_head, "30:25", "17:25"
            )

            6 -> applyLevelResources(
                R.drawable.ic_pretty_id_level_6,
                R.drawable.ic_pretty_id_level_6_head, "30:25", "17:25"
            )
        }
        this.level = level
    }
}
