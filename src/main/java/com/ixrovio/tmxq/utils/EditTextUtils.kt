package com.ixrovio.tmxq.utils

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.widget.EditText

/**
 * Helpers for multi-line input boxes placed inside scrolling screens.
 */
object EditTextUtils {

    /**
     * Lets a multi-line box scroll its own text: while the finger is on a box that can scroll,
     * the parent is asked not to take the gesture; lifting the finger hands scrolling back.
     */
    @SuppressLint("ClickableViewAccessibility")
    @JvmStatic
    fun setup(editText: EditText) {
        editText.setOnTouchListener { view, event ->
            if (view.canScrollVertically(1) || view.canScrollVertically(-1)) {
                val release = event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL
                view.parent?.requestDisallowInterceptTouchEvent(!release)
            }
            false
        }
    }
}
