/*
 * When tapped, shows RelationGiftDialog for the chat's account; once the dialog reports a chosen
 * gift, it sends that gift through IGiftCore as a personal gift to the same account.
 */
package com.ixrovio.tmxq.ui.nim.actions

import android.text.TextUtils

import com.netease.nim.uikit.business.session.actions.BaseAction
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.xchat_core.bean.GiftPurseBean
import com.pelridor.xchat_core.gift.IGiftCore
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.liveroom.imroom.gift.RelationGiftDialog

import java.lang.ref.WeakReference

class RelationAction : BaseAction(R.drawable.icon_gift_action, R.string.gift_action) {

    override fun onClick() {
        if (activity != null) {
            val fragmentActivity = activity!!
            val account = account
            // The dialog receives the account as read at click time, while the send listener reads
            // this.account again when the gift is sent.
            val dialog = RelationGiftDialog(fragmentActivity, account)
            dialog.sendListener = { giftInfo: GiftPurseBean ->
                if (this.account != "") {
                    if (TextUtils.isDigitsOnly(this.account)) {
                        val giftCore = CoreNotifier.getCore(IGiftCore::class.java)
                        giftCore.sendPersonalGiftToNIM(giftInfo.giftArName,
                                giftInfo.vggUrl, giftInfo.mp4Url, giftInfo.voiceUrl, giftInfo.picUrl,
                                giftInfo.giftName, giftInfo.giftId, this.account.toLong(), 1,
                                giftInfo.goldPrice,  WeakReference(container),null)
                    }
                }
            }
            dialog.show(this.activity?.supportFragmentManager!!, "DialogRelationGift")
        }
    }
}
