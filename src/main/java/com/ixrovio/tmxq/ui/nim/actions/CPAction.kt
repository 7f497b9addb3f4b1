/*
 * When this chat action is tapped, it opens the CP intimacy dialog for the session's account, and
 * does nothing if no activity is attached.
 */
package com.ixrovio.tmxq.ui.nim.actions

import com.netease.nim.uikit.business.session.actions.BaseAction
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.nim.dialog.CPIntimacyDialog

class CPAction : BaseAction(R.drawable.icon_gift_action, R.string.gift_action) {

    override fun onClick() {
        if (activity != null) {
            val account = account
            CPIntimacyDialog.show(activity!!, account)
        }
    }
}
