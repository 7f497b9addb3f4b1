/*
 * Shows a centered, full-width dialog saying a PK invite was rejected, naming the invited room's
 * nick. The room comes either from newInstance or from the "INVITE_USER" argument. initiate
 * formats the tip text from it, and the OK button dismisses through a DebouncedClickListener.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog

import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.widget.AppCompatTextView
import com.pelridor.erban.libcommon.listener.DebouncedClickListener
import com.qualerix.library_ui.widget.DrawableTextView
import com.pelridor.xchat_core.bean.HomeRoom
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.dialog.BaseCustomDialogFragment
import java.util.Locale

class PkInviteRejectDialog : BaseCustomDialogFragment() {

    private var room: HomeRoom? = null
    private var contentView: AppCompatTextView? = null
    private var okView: DrawableTextView? = null

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun onBindViews(view: View?) {
        contentView = view?.findViewById(R.id.tv_content)
        okView = view?.findViewById(R.id.tv_ok)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_layout_pk_invited_reject
    }

    override fun onLoadData() {
        okView?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                dismiss()
            }

        })
    }

    override fun setWindowSize(window: Window?) {
        // Full screen width, with the height following the content.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onReadArguments(arguments: Bundle?) {
        // A missing key or a value that is not a HomeRoom leaves room as it was.
        room = (arguments?.getSerializable("INVITE_USER") as? HomeRoom) ?: room
    }

    override fun initiate() {
        // Falls back to the app name when there is no room or the room has no nick, e.g. room =
        // null gives the app_name string.
        val name = room?.nick ?: getString(R.string.app_name)
        // The nick is inserted into the template before HTML parsing, so any markup in it is
        // rendered too. Locale.US keeps locale-dependent formatting in the template independent of
        // the device setting.
        contentView?.text = Html.fromHtml(
            String.format(
                Locale.US,
                getString(R.string.pk_invite_reject_tip),
                name
            )
        )
    }

    companion object {

        @JvmStatic
        fun newInstance(hoeRoom: HomeRoom): PkInviteRejectDialog {
            val dialog = PkInviteRejectDialog()
            // Stored on the field rather than in the arguments, so onReadArguments keeps this
            // value when the bundle has no "INVITE_USER" entry.
            dialog.room = hoeRoom
            return dialog
        }
    }


}
