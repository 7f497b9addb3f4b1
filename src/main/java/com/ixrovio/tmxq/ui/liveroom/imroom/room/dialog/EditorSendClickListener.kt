/*
 * Turns the keyboard's search action into a click on the send icon, reusing whatever click
 * listener that view has.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView

/**
 * 软键盘点击搜索时触发按钮点击
 */
class EditorSendClickListener(
        private val ivSend: ImageView
) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ivSend.callOnClick()
            // True marks the action as consumed; other action ids fall through to default
            // handling.
            true
        } else {
            false
        }
    }

}
