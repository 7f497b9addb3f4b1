/*
 * Labels four radio buttons from a list and turns each radio check into a string callback.
 * setupValnoToTypeView writes the labels, stores the list and sets the selection to its first
 * entry. Checking a button then maps its id to an index in that list, stores the entry and passes
 * it to the listener.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.qualerix.library_utils.log.LogUtil
import com.ixrovio.tmxq.R

/**
 * Four-option picker; a selection is reported only after setupValnoToTypeView has stored at least
 * four items.
 */
class ValnoToTypeView : ConstraintLayout {
    private val tag = "ValnoToTypeView"

    private lateinit var radioGroup: RadioGroup
    private lateinit var firstButton: RadioButton
    private lateinit var secondButton: RadioButton
    private lateinit var thirdButton: RadioButton
    private lateinit var fourthButton: RadioButton

    private var listener: OnItemSelectListener? = null
    private var items = mutableListOf<String>()
    /**
     * Empty until setup succeeds, so getSelectData returns an empty string rather than null before
     * then.
     */
    private var selectData = ""

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.layout_widget_lucky_bag_type, this)

        radioGroup = findViewById(R.id.rgp)
        radioGroup.setOnCheckedChangeListener { group, checkedId -> onCheckedChanged(group, checkedId) }

        firstButton = findViewById(R.id.rb_first)
        secondButton = findViewById(R.id.rb_second)
        thirdButton = findViewById(R.id.rb_third)
        fourthButton = findViewById(R.id.rb_four)
    }

    private fun onCheckedChanged(group: RadioGroup, @IdRes checkedId: Int) {
        onTypeChecked(checkedId)
    }

    private fun onTypeChecked(checkedId: Int) {
        // Checks before a list is stored are ignored; once one is stored, indices 0 to 3 always
        // exist.
        if (items.isEmpty()) return

        // An id outside the four buttons leaves selectData as it was, yet the listener still
        // receives it.
        when (checkedId) {
            R.id.rb_first -> selectData = items[0]
            R.id.rb_second -> selectData = items[1]
            R.id.rb_third -> selectData = items[2]
            R.id.rb_four -> selectData = items[3]
        }
        LogUtil.d(tag, "selectData >> $selectData")

        listener?.onItemSelected(selectData)
    }

    fun getSelectData(): String? {
        return selectData
    }

    fun setOnItemSelectListener(listener: OnItemSelectListener) {
        this.listener = listener
    }

    fun setupValnoToTypeView(items: MutableList<String>?) {
        items?.let {
            // A list with fewer than four entries returns early, leaving labels, items and
            // selection unchanged.
            if (it.size < 4) return
            // The default is set without checking any button, so no callback fires for it.
            selectData = it[0]
            it.forEachIndexed { index, label ->
                LogUtil.d(tag, "index = $index ; value = $label")
                when(index) {
                    0 -> firstButton.text = label
                    1 -> secondButton.text = label
                    2 -> thirdButton.text = label
                    3 -> fourthButton.text = label
                }
            }
            // The caller's list itself is kept, not a copy, so later changes to it change what
            // each button reports; entries past the fourth are never labelled or selectable.
            this.items = it
        }
    }

    interface OnItemSelectListener {
        fun onItemSelected(value: String)
    }
}
