/*
 * Turns the keyboard's search action into a click on the search icon, so both routes run the same
 * click handler.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView

/**
 * 软键盘点击搜索时触发搜索按钮点击
 */
class EditorSearchClickListener(
        private val ivSearch: ImageView
) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ivSearch.callOnClick()
            // Returning true consumes the action; any other action id returns false, so default
            // handling still runs.
            true
        } else {
            false
        }
    }

}
