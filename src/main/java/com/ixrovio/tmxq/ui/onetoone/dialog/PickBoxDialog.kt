/*
 * Shows a centered popup whose title is built from BoxViewModel's box info and reports once,
 * through callback, whether the user confirmed. onCreate starts collecting the view model's flow
 * and then requests the box with loadBox. A tap on the bottom bar marks the result as confirmed
 * and dismisses the popup. dismiss delivers the result.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog

import android.annotation.SuppressLint
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.binding.RoomPickBoxBinding
import com.lxj.xpopup.core.CenterPopupView
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.onetoone.model.BoxViewModel
import kotlinx.coroutines.launch

@SuppressLint("ViewConstructor")
class PickBoxDialog protected constructor() : CenterPopupView(null) {
    /**
     * Fixed at 0 and passed to loadBox in onCreate.
     */
    private val boxType: Int = 0

    private val viewModel = BoxViewModel()
    private lateinit var callback: (Boolean) -> Unit
    private val binding by lazy { RoomPickBoxBinding.bind(this) }

    private var confirmed = false
    private var dismissed = false

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_room_pick_box
    }

    override fun dismiss() {
        // Report the result only once, even if dismissed repeatedly
        if (!dismissed) {
            dismissed = true
            // The isInitialized check prevents an exception when no callback was assigned; the
            // result is then simply not reported.
            if (::callback.isInitialized) callback(confirmed)
        }
        super.dismiss()
    }

    override fun onCreate() {
        super.onCreate()

        val owner = context as? LifecycleOwner
        // Collection only starts when the context is a LifecycleOwner, and it follows that owner's
        // lifecycle rather than the popup's. Otherwise the title is never updated.
        owner?.lifecycleScope?.launch {
            viewModel.boxInfoFlow().collect { info ->
                binding.tvTitle.setText(("open_box_get_present") + info?.diamond)
            }
        }

        binding.llBottom.setOnClickListener { onConfirmClick(this, it) }
        viewModel.loadBox(boxType)
    }

    companion object {
        private fun onConfirmClick(dialog: PickBoxDialog, view: View) {
            // Set before dismiss so the callback receives true.
            dialog.confirmed = true
            dialog.dismiss()
        }
    }
}
