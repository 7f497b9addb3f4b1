/*
 * Runs the live-room game actions: lockPea and unlockPea send lock and unlock requests for a game
 * id with uid, and each polls the other's in-progress flag every 200 ms, so a lock waits for a
 * running unlock and the reverse. lockPea reports through its callback and may set lockStatus.
 * loginGame publishes a token on loginLiveData, and refreshWalletInfo stores fresh wallet data in
 * the pay core before running the caller's block.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.game.viewmodel

import androidx.lifecycle.MutableLiveData
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.coremanager.CoreManager
import com.pelridor.erban.libcommon.net.coroutine.HttpModel
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager
import com.pelridor.xchat_core.pay.IPayCore
import com.pelridor.xchat_core.result.WalletInfoResult
import com.ixrovio.tmxq.ui.liveroom.LiveRoomViewModel
import com.ixrovio.tmxq.ui.liveroom.imroom.room.game.bean.SsTokenBean
import com.ixrovio.tmxq.ui.me.charge.model.ChargeModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

class GameViewModel : LiveRoomViewModel() {

    val loginLiveData = MutableLiveData<HttpModel<SsTokenBean>>()
    val lockStatus = MutableLiveData<Boolean>()

    /**
     * Each flag is true only while its own request runs; the opposite method polls it before
     * starting.
     */
    private var locking = false
    private var unlocking = false

    var uid: Long = 0

    fun unlockPea(gameId: String) {
        launch {
            while (locking) {
                delay(200)
            }
            unlocking = true
            try {
                // uid is read when the request is sent, so an unset uid goes out as "0".
                service.unlockPea(gameId, uid.toString())
            } finally {
                // Cleared in finally so a failed or cancelled unlock cannot leave lockPea polling
                // forever.
                unlocking = false
            }
        }
    }

    fun cancelPea(){
        launch {
            // Sends -1 for both ids and ignores the locking and unlocking flags.
            service.unlockPea("-1", "-1")
        }
    }

    fun lockPea(gameId: String, block: (success: Boolean) -> Unit) {
        launch {
            while (unlocking) {
                delay(200)
            }
            locking = true
            try {
                val response = try {
                    service.lockPea(gameId, uid.toString())
                } catch (e: Exception) {
                    // Cancellation is rethrown with no callback; any other error reports false
                    // first.
                    if (e !is CancellationException) block(false)
                    throw e
                }
                block(response.isSuccess())
                // Checked apart from isSuccess: a response with code 10108 sets lockStatus to true
                // whatever block was told.
                if (response.code == 10100 || response.code == 10108) {
                    lockStatus.value = true
                }
            } finally {
                locking = false
            }
        }
    }

    fun loginGame(userId: String) {
        launch {
            val data = SsTokenBean().apply {
                ssToken = userId
            }
            // No request is made; the user id itself becomes the token, with code 0.
            loginLiveData.value = HttpModel(code = 0, data = data)
        }
    }

    fun refreshWalletInfo(block: () -> Unit) {
        LogUtil.d("refreshWalletInfo:refreshPea")
        ChargeModel().refreshWalletInfo(false, WalletInfoCallback(block))
    }

    private class WalletInfoCallback(val block: () -> Unit) :
        OkHttpManager.TypedCallback<WalletInfoResult>() {

        /**
         * Only a successful response with data updates the pay core and runs block; errors are
         * dropped, so block never runs on failure.
         */
        override fun onResponse(response: WalletInfoResult?) {
            if (response != null
                && response.isSuccess
                && response.data != null
            ) {
                CoreManager.getCore(IPayCore::class.java)
                    .setCurrentWalletInfo(response.data)
                block()
            }
        }

        override fun onError(e: Exception?) {
        }
    }
}
