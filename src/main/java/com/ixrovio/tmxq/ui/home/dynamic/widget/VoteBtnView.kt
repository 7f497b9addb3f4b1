/*
 * Builds a vote option button whose side value, read from XML attributes, decides which title it
 * shows and when its checkmark appears.
 */
package com.ixrovio.tmxq.ui.home.dynamic.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixrovio.tmxq.R

class VoteBtnView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private lateinit var confirmIcon: ImageView
    private lateinit var optionText: TextView
    private var side: Int = 1
    private var backgroundRes: Int = R.drawable.selector_vote_topic_left

    init {
        gravity = Gravity.CENTER_HORIZONTAL
        orientation = HORIZONTAL
        // Attributes are read before inflation, so backgroundRes is set when initView applies it.
        readAttributes(attrs)
        initView()
    }

    private fun readAttributes(attrs: AttributeSet?) {
        // attrs must be non-null, because a null set throws here. Index 1 holds the background,
        // defaulting to the left selector, and index 0 holds the side, defaulting to 1.
        val ta = context.obtainStyledAttributes(attrs!!, R.styleable.VoteBtnView)
        backgroundRes = ta.getResourceId(1, R.drawable.selector_vote_topic_left)
        side = ta.getInt(0, 1)
        ta.recycle()
    }

    private fun initView() {
        inflate(context, R.layout.layout_vote_btn, this)
        optionText = findViewById(R.id.tv_vote_option)
        confirmIcon = findViewById(R.id.iv_confirm)
        setBackgroundResource(backgroundRes)
    }

    /**
     * isVoted 0 means no vote yet, so the button stays clickable. For example, side 1 with isVoted
     * 1 shows lContent and the checkmark and is disabled.
     */
    fun bind(isVoted: Int, lContent: String, rContent: String) {
        isEnabled = isVoted == 0
        optionText.text = if (side == 1) lContent else rContent
        confirmIcon.visibility = if (side != isVoted) View.GONE else View.VISIBLE
    }
}
