/*
 * Lets the user pick one of three seat-count modes in a centered popup and reports the choice as
 * 10, 15 or 20 through the callback. The three mode click handlers keep one mode, its label and
 * its check mark selected, and the confirm handler reads which mode is selected to map it to a
 * count. After wiring the handlers, onCreate preselects a mode from the current room's seat total
 * by simulating a click. It makes the third mode's views visible when the room is in classic mode.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog

import android.annotation.SuppressLint
import android.content.Context
import app.binding.DialogRoomChooseMicModeBinding
import com.lxj.xpopup.core.CenterPopupView
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.isNull
import com.ixrovio.tmxq.utils.ext.visible
import com.lxj.xpopup.XPopup

@SuppressLint("ViewConstructor")
class ChooseSeatModeDialog(
    context: Context,
    val block: (Int) -> Unit,
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_room_choose_mic_mode

    override fun onCreate() {
        super.onCreate()

        val binding = DialogRoomChooseMicModeBinding.bind(findViewById(R.id.root_layout))

        binding.modeOne.click {
            // Marking the view selected first makes takeIf pass, so the also block shows this
            // mode's check mark and hides the other two.
            binding.modeOne.isSelected = true
            if (binding.modeOne.isSelected.takeIf { it }?.also {
                    binding.modeOneSelected.visible()
                    binding.modeTwoSelected.gone()
                    binding.modeThreeSelected.gone()
                }.isNull()
            ) {
                binding.modeOneSelected.gone()
            }
            // Clearing the other modes and labels keeps a single selection, which the confirm
            // handler depends on.
            binding.modeTwo.isSelected = false
            binding.modeThree.isSelected = false
            binding.modeOneLabel.isSelected = true
            binding.modeTwoLabel.isSelected = false
            binding.modeThreeLabel.isSelected = false
        }

        binding.modeTwo.click {
            binding.modeTwo.isSelected = true
            if (binding.modeTwo.isSelected.takeIf { it }?.also {
                    binding.modeTwoSelected.visible()
                    binding.modeOneSelected.gone()
                    binding.modeThreeSelected.gone()
                }.isNull()
            ) {
                binding.modeTwoSelected.gone()
            }
            binding.modeOne.isSelected = false
            binding.modeThree.isSelected = false
            binding.modeTwoLabel.isSelected = true
            binding.modeOneLabel.isSelected = false
            binding.modeThreeLabel.isSelected = false
        }

        binding.modeThree.click {
            binding.modeThree.isSelected = true
            if (binding.modeThree.isSelected.takeIf { it }?.also {
                    binding.modeThreeSelected.visible()
                    binding.modeTwoSelected.gone()
                    binding.modeOneSelected.gone()
                }.isNull()
            ) {
                binding.modeThreeSelected.gone()
            }
            binding.modeOne.isSelected = false
            binding.modeTwo.isSelected = false
            binding.modeTwoLabel.isSelected = false
            binding.modeOneLabel.isSelected = false
            binding.modeThreeLabel.isSelected = true
        }

        binding.confirmButton.clickSkip {

            // Maps the selected mode to a seat count; with nothing selected, for example when no
            // room info was found, the count falls through to 20.
            val count = if (binding.modeOne.isSelected) {
                10
            } else if (binding.modeTwo.isSelected) {
                15
            } else {
                20
            }
            block.invoke(count)
            dismiss()
        }

        // This preselection runs after the listeners are set up so that performClick goes through
        // the same handlers as a user tap; with no current room nothing is preselected.
        val rs = RoomDataManager.get().currentRoomInfo
        if (rs != null) {
            val micTotalCount = rs.micTotalCount
            // A total of exactly 20 picks mode three, 10 or fewer (e.g. 8) picks mode one, and
            // anything else (e.g. 12 or 25) picks mode two.
            when {
                micTotalCount == 20 -> {
                    binding.modeThree.performClick()
                }
                micTotalCount <= 10 -> {
                    binding.modeOne.performClick()
                }
                else -> {
                    binding.modeTwo.performClick()
                }
            }

            // Mode three's label, view and icon are made visible here only when the room is in
            // classic mode.
            if (RoomDataManager.get().isClassicMode()) {
                binding.modeThreeLabel.visible()
                binding.modeThree.visible()
                binding.modeThreeIcon.visible()
            }
        }
    }

    companion object {
        @JvmStatic
        fun show(context: Context, block: (Int) -> Unit) {
            // Builds the popup with XPopup and shows it right away, so callers need only a context
            // and the callback.
            XPopup.Builder(context)
                .asCustom(ChooseSeatModeDialog(context, block))
                .show()
        }
    }
}
