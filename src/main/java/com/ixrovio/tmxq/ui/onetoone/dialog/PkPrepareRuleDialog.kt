/*
 * Shows the PK rules as a bottom-anchored, full-width panel that leaves the background undimmed.
 * Its close icon tells the RoomListener through onShown that the rules were seen, then dismisses.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import com.pelridor.erban.libcommon.listener.DebouncedClickListener
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.dialog.BaseCustomDialogFragment
import com.ixrovio.tmxq.ui.onetoone.other.RoomListener

class PkPrepareRuleDialog : BaseCustomDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): PkPrepareRuleDialog {
            return PkPrepareRuleDialog()
        }
    }

    private var listener: RoomListener? = null

    override fun onBindViews(contentView: View?) {
        // The listener is notified before dismiss, and with no listener set the icon still closes
        // the panel.
        contentView?.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                listener?.onShown()
                dismiss()
            }
        })
    }

    fun setListener(listener: RoomListener?) {
        this.listener = listener
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_dialog_pk_prepare_rule
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun setWindowSize(window: Window?) {
        window?.let {
            it.attributes?.dimAmount = 0f
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
