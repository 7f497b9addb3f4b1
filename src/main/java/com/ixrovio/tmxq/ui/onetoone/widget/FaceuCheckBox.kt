/*
 * Check box row with a right icon and label taken from XML attributes, plus a left mark that shows
 * the selected state. The layout is inflated through data binding and attached to this view.
 * setCheck stores the state and only swaps the left image.
 */
package com.ixrovio.tmxq.ui.onetoone.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.binding.FaceuCheckboxBinding
import com.ixrovio.tmxq.R

class FaceuCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    ConstraintLayout(context, attrs, defStyle) {
    private var icon: Drawable? = null
    private var text: String? = ""
    private var checked: Boolean = false

    private var binding: FaceuCheckboxBinding? = null

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.checkbox_faceu,
            this,
            true
        )
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.FaceuCheckBox, defStyle, 0)
        // Attributes are read by index: 1 is the right icon and 2 the label text; a missing label
        // is shown as empty.
        icon = typedArray.getDrawable(1)
        text = typedArray.getString(2)
        binding?.iconRight?.setImageDrawable(icon)
        binding?.labelText?.text = text ?: ""
        typedArray.recycle()
    }

    fun setCheck(check: Boolean) {
        checked = check
        if (checked) {
            binding?.iconLeft?.setImageResource(R.mipmap.icon_beauty_select)
        } else {
            binding?.iconLeft?.setImageDrawable(null)
        }
    }
}
