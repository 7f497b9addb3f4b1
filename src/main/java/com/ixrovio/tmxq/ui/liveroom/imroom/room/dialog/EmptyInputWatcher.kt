/*
 * Watches an input field and switches a button's text colour and arrow image between a dimmed look
 * and an active look, depending on whether the field holds any text.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.widget.ImageView
import android.widget.TextView
import com.ixrovio.tmxq.R

/**
 * 输入为空时按钮置灰，有内容时高亮
 */
class EmptyInputWatcher(
        private val layoutBottomBtn : TextView,
        private val imageArrow : ImageView
) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        // A null editable leaves the current look unchanged.
        if (null == editable)
            return
        if (editable.isEmpty()) {
            // Empty text gets the fixed hex colour and the dark drawable; a single character is
            // enough to switch to white and the normal drawable.
            layoutBottomBtn.setTextColor(Color.parseColor("#ABABAB"))
            imageArrow.setImageResource(R.drawable.bg_exclusive_btn_dark)
        } else {
            layoutBottomBtn.setTextColor(Color.WHITE)
            imageArrow.setImageResource(R.drawable.bg_exclusive_btn)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

}
