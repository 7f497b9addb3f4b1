/*
 * Hosts a RoomGiftDialog for a one-to-one chat with uid. Creating this sheet shows that dialog
 * through the given FragmentManager, and closing the dialog closes the sheet. Gift sends are
 * passed on to sendListener, and the update methods forward counts to the dialog.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.gift

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelridor.xchat_core.gift.GiftInfo
import com.ixrovio.tmxq.R

class GiftBottomSheet(private val context: Context, private val fragmentManager: FragmentManager, private var uid: String)
    : BottomSheetDialog(context, R.style.ErbanBottomSheetDialog) {

    private var roomGiftDialog: RoomGiftDialog? = null
    lateinit var sendListener: (GiftInfo, Long, Int) -> Unit

    /**
     * roomGiftDialog stays null until onCreate runs, so this method and the two below do nothing
     * before then.
     */
    fun updateDebrisCount(amount: Int) {
        roomGiftDialog?.sendGiftUpdateMinusDebrisCount(amount)
    }

    fun updateGoldCount(amount: Int) {
        roomGiftDialog?.sendGiftUpdateMinusGoldCount(amount)
    }

    fun setRoomGiftTab(position: Int) {
        roomGiftDialog?.showPackageGifts(position)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        roomGiftDialog = RoomGiftDialog.newInstanceForP2pChat(uid.toLong(), true)
        roomGiftDialog?.show(fragmentManager, "giftDialog")
        roomGiftDialog?.setDismissListener {
            this.dismiss()
        }
        // A send is passed on only after sendListener has been assigned, and a null giftInfo
        // throws.
        roomGiftDialog?.setGiftSendListener { giftInfo, l, sendGiftNum ->
            if (::sendListener.isInitialized) {
                sendListener(giftInfo!!, l, sendGiftNum)
            }
        }
    }
}
