/*
 * Handles the response to a title purchase. Success records an analytics user property chosen by
 * title type and fetches the current user's info; code 10049 shows the message and opens the
 * wallet screen; anything else toasts the message. The dialog closes after every response.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog

import android.app.Activity
import android.app.Dialog
import app.analytics.FirebaseEventTracker
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.user.IUserCore
import com.pelridor.xchat_core.user.bean.UserInfo
import com.ixrovio.tmxq.ui.me.wallet.MyWalletActivity
import com.ixrovio.tmxq.utils.ext.toast

/**
 * 购买专属称号回调，余额不足时跳转钱包
 */
class TitlePurchaseCallback(
        private val info: UserInfo,
        private val activity: Activity,
        private val dialog: Dialog
) : HttpManager.HttpCallback<ServiceResult<String>>() {
    override fun onError(e: Exception?) {
        e?.message?.let { toast(it) }
    }

    override fun onResponse(response: ServiceResult<String>?) {
        if (response != null && response.isSuccess) {
            // Type 0 records the A property and every other type records the B property, each with
            // a value equal to its name.
            if (info.exclusiveTitleType == 0) {
                FirebaseEventTracker().setUserProperty2("purchase_title_A", "purchase_title_A")
            } else {
                FirebaseEventTracker().setUserProperty2("purchase_title_B", "purchase_title_B")
            }

            // Fetches the info for the uid that the auth core returns, passing true to
            // getCacheUserInfoByUid.
            CoreNotifier.getCore(IUserCore::class.java).getCacheUserInfoByUid(CoreNotifier.getCore(IAuthCore::class.java).currentUid, true)
        } else if (response != null && response.code == 10049) {
            toast(response.message)
            MyWalletActivity.start(activity)
        } else {
            toast(response?.message.toString())
        }
        // Dismissal runs after every response branch, but onError leaves the dialog open.
        dialog.dismiss()
    }
}
