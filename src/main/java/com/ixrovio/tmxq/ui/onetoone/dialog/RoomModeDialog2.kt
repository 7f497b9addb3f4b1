/*
 * Lets the user choose between two room modes and confirm the choice. Tapping tvWedding or
 * tvDating switches which of the two is selected and shows only its tick view. ivTitle and
 * ivTitle2 simply forward their clicks to tvWedding and tvDating. tvWedding starts out selected.
 * On confirm, the choice is read back from tvWedding's selected state, sent with micCount as a
 * RoomModeBean on the ROOM_MODE_SELECT channel, and saved to KvStore together with the mic count;
 * then the dialog closes.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import app.binding.DialogCpDoneBinding
import com.pelridor.erban.libcommon.utils.KvStore
import com.pelridor.xchat_core.bean.RoomModeBean
import com.pelridor.xchat_core.ext.invisible
import com.pelridor.xchat_core.ext.visible
import com.pelridor.xchat_core.flow.FlowContext
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.dialog.BaseDialog
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.clickSkip

@SuppressLint("ViewConstructor")
class RoomModeDialog2(context: Context,private val micCount:Int) : BaseDialog(context) {
    /**
     * Bound lazily from the root_layout view, so the first access must happen once the layout
     * exists; if root_layout cannot be found, the !! in bindRootView throws.
     */
    private val binding:DialogCpDoneBinding by lazy { bindRootView(this) }
    override fun getLayoutId() = R.layout.dialog_cp_done
    fun onViewCreated() {}

    override fun initView() {
        binding.tvConfirm.clickSkip {
            dismiss()
        }
        binding.tvWedding.setOnClickListener {
            onSelectTwoClicked(binding, it)
        }
        binding.ivTitle.setOnClickListener {
            triggerSelectTwoClick(binding, it)
        }
        binding.ivTitle2.setOnClickListener {
            triggerSelectOneClick(binding, it)
        }
        binding.tvDating.setOnClickListener {
            onSelectOneClicked(binding, it)
        }
        binding.tvConfirm.setOnClickListener {
            onConfirmClicked(binding, this, it)
        }
        // Selects tvWedding by default, so confirming without any tap sends mode 3.
        binding.tvWedding.callOnClick()
        binding.tvCancel.click {
            dismiss()
        }
    }

    fun onViewDestroyed() {}

    companion object {
        /**
         * micCount travels with the dialog instance until confirm, where it goes both into the
         * event and into KvStore.
         */
        fun show3(context: Context,micCount:Int) {
            RoomModeDialog2(context,micCount).show()
        }

        /**
         * The two selection handlers mirror each other: exactly one of tvWedding and tvDating
         * stays selected, with only its tick view visible. onConfirmClicked depends on this state.
         */
        private fun onSelectTwoClicked(binding: DialogCpDoneBinding, it: View) {
            binding.tvWedding.isSelected = true
            binding.tvDating.isSelected = false
            binding.tvSelect.visible()
            binding.tvSelect2.invisible()
        }

        private fun triggerSelectTwoClick(binding: DialogCpDoneBinding, it: View) {
            binding.tvWedding.callOnClick()
        }

        private fun triggerSelectOneClick(binding: DialogCpDoneBinding, it: View) {
            binding.tvDating.callOnClick()
        }

        private fun onSelectOneClicked(binding: DialogCpDoneBinding, it: View) {
            binding.tvDating.isSelected = true
            binding.tvWedding.isSelected = false
            binding.tvSelect2.visible()
            binding.tvSelect.invisible()
        }

        private fun onConfirmClicked(binding: DialogCpDoneBinding, context: RoomModeDialog2, it: View) {
            // Any state other than tvWedding selected falls to mode 2. The same value is sent in
            // the event and stored under KEY_ROOM_MODE.
            if (binding.tvWedding.isSelected) {
                FlowContext.send("ROOM_MODE_SELECT", RoomModeBean(context.micCount,3))
                KvStore.putInt("KEY_ROOM_MODE", 3)
            } else {
                FlowContext.send("ROOM_MODE_SELECT", RoomModeBean(context.micCount,2))
                KvStore.putInt("KEY_ROOM_MODE", 2)
            }
            // The mic count is stored whichever mode was picked, before the dialog is dismissed.
            KvStore.putInt("KEY_ROOM_MICCOUNT", context.micCount)
            context.dismiss()
        }

        private fun bindRootView(context: RoomModeDialog2): DialogCpDoneBinding {
            val rootView = context.findViewById<View>(R.id.root_layout)
            return DialogCpDoneBinding.bind(rootView!!)
        }

    }



}
