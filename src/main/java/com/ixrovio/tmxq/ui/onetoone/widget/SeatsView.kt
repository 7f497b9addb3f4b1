/*
 * RadioGroup of seat-count options that starts INVISIBLE and records the checked option as 4, 6 or
 * 9 in multiSeatsCount.
 */
package com.ixrovio.tmxq.ui.onetoone.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.ixrovio.tmxq.R

class SeatsView constructor(context: Context, attrs: AttributeSet?) : RadioGroup(context, attrs) {

    /** 默认选中四人 */
    private var defaultSeatButton: RadioButton? = null
    /**
     * Starts at 4 and changes only through the check listener. init checks no button itself, so
     * the value stays 4 until a check change happens.
     */
    var multiSeatsCount: Int = 4
        private set

    init {
        visibility = View.INVISIBLE
        gravity = Gravity.CENTER_VERTICAL
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.layout_widget_seats, this, true)
        defaultSeatButton = findViewById(R.id.rb_four)
        setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                // A checked id other than these three leaves the count unchanged.
                R.id.rb_four -> multiSeatsCount = 4
                R.id.rb_nine -> multiSeatsCount = 9
                R.id.rb_six -> multiSeatsCount = 6
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        setBackgroundResource(0)
    }
}
