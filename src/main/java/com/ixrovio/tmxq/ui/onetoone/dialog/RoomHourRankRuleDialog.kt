/*
 * Shows the hourly rank rules in a full-width dialog anchored to the bottom, with no background
 * dim. The close button notifies an optional listener and then dismisses the dialog, and the
 * listener is dropped when the view is destroyed.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.widget.AppCompatImageView
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.dialog.BaseCustomDialogFragment
import com.pelridor.erban.libcommon.listener.DebouncedClickListener

class RoomHourRankRuleDialog : BaseCustomDialogFragment() {
    private var listener: OnCloseListener? = null

    companion object {
        @JvmStatic
        fun newInstance(): RoomHourRankRuleDialog = RoomHourRankRuleDialog()
    }

    override fun onBindViews(root: View?) {
        root?.findViewById<AppCompatImageView>(R.id.iv_close)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                listener?.onClose()
                dismiss()
            }
        })
    }

    fun setListener(listener: OnCloseListener?) {
        this.listener = listener
    }

    override fun getLayoutId(): Int = R.layout.layout_dialog_room_hour_rank_rule

    override fun getGravity(): Int = Gravity.BOTTOM

    override fun onDestroyView() {
        // Cleared here so the caller is not notified after the view is gone and the dialog no
        // longer holds a reference to it.
        listener = null
        super.onDestroyView()
    }

    override fun setWindowSize(window: Window?) {
        window?.attributes?.apply {
            // A dimAmount of 0 leaves the screen behind the dialog at full brightness.
            dimAmount = 0f
        }
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    interface OnCloseListener {
        fun onClose()
    }
}
