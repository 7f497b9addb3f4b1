/*
 * Draws a two-part vote bar whose halves are sized from the left and right counts in a
 * DynamicTopicInfo. Each half is labelled with count text supplied by the caller. bind computes
 * the left share and sets it and its complement as layout weights. It then swaps in coloured end
 * shapes when one side holds every vote.
 */
package com.ixrovio.tmxq.ui.home.dynamic.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.pelridor.xchat_core.dynamic.DynamicTopicInfo
import com.ixrovio.tmxq.R

class VoteView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var approveOfText: TextView
    private lateinit var approveOfView: View
    private lateinit var opposeText: TextView
    private lateinit var opposeView: View

    init {
        orientation = LinearLayout.HORIZONTAL
        initView(context)
    }

    private fun initView(context: Context?) {
        inflate(context, R.layout.layout_vote, this)
        approveOfText = findViewById(R.id.tvApproveOfTv)
        approveOfView = findViewById(R.id.tvApproveOf)
        opposeText = findViewById(R.id.tvOpposeTv)
        opposeView = findViewById(R.id.tvOppose)
    }

    /**
     * @param leftApproveOfText 左边人数
     * @param rightOpposeText 右边人数
     */
    fun bind(dynamicTopicInfo: DynamicTopicInfo, leftApproveOfText: String, rightOpposeText: String) {
        // When there are no votes at all, the bar splits evenly and never divides by zero.
        // Otherwise, lNumber 3 and rNumber 1 give 3 / 4 = 0.75.
        val leftApprove: Float = if (dynamicTopicInfo.lNumber == 0 && dynamicTopicInfo.rNumber == 0) {
            0.5f
        } else {
            dynamicTopicInfo.lNumber.toFloat() / (dynamicTopicInfo.lNumber + dynamicTopicInfo.rNumber)
        }

        val serum = 1 - leftApprove
        // Zero width plus a weight makes the halves share the bar in proportion, 0.75 to 0.25 in
        // the example above.
        approveOfView.layoutParams = LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, leftApprove)
        opposeView.layoutParams = LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, serum)
        // The share is exactly 0f when the left count is zero and the right is positive, and 1f
        // when the right count is zero.
        if (leftApprove == 0f) {
            approveOfText.setBackgroundResource(R.drawable.left_blue_radius_shape) //左边为0 背景设置蓝
            opposeText.setBackgroundResource(R.drawable.right_radius_shape)
        } else if (leftApprove == 1f) {
            approveOfText.setBackgroundResource(R.drawable.left_radius_shape)
            opposeText.setBackgroundResource(R.drawable.right_red_radius_shape) //右边为0 背景设置红
        } else {
            approveOfText.setBackgroundResource(R.drawable.left_radius_shape)
            opposeText.setBackgroundResource(R.drawable.right_radius_shape)
        }
        // The labels come from the caller rather than from the counts used above.
        approveOfText.text = leftApproveOfText
        opposeText.text = rightOpposeText
    }
}
