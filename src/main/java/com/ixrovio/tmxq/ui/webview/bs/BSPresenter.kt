/*
 * Gets the code a game page needs and gives it to the GameCallback view. fetchGameCode adds the
 * user id, the login ticket and the game id to the common request parameters and sends the
 * request. A non-null body goes to onResult with its code. A failed request or a null body goes to
 * onCallback with the server message.
 */
package com.ixrovio.tmxq.ui.webview.bs

import app.game.bridge.GameCallback
import app.game.bridge.GameCodeApi
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.net.rxnet.RxNet
import com.pelridor.xchat_core.BaseMvpPresenter
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.bean.game.BSCodeInfo
import com.pelridor.xchat_core.service.OnRetrofitCallback
import params.CommonParams

class BSPresenter : BaseMvpPresenter<GameCallback>() {

    private fun getGameService(): GameCodeApi =
            RxNet.getInstance().getService(GameCodeApi::class.java)


    fun fetchGameCode(gameId: String) {
        // The !! throws if CommonParams returns null, before any request is made.
        val params: MutableMap<String, String> = CommonParams.getParams()!!
        params["uid"] =
                CoreNotifier.getCore(IAuthCore::class.java).currentUid.toString()
        params["ticket"] =
                CoreNotifier.getCore(IAuthCore::class.java).ticket
        params["gameId"] = gameId
        getGameService()
                .getCode(params)
                .enqueue(object : OnRetrofitCallback<BSCodeInfo>() {

                    override fun onFail(code: Int, message: String) {
                        LogUtil.d("BaiShun", "onError --> code = $code  message = $message")

                        // If the view is already detached, mvpView is null and the failure is
                        // dropped.
                        mvpView?.onCallback(message)
                    }

                    override fun onSuccess(data: BSCodeInfo?, message: String) {
                        val codeInfo = data as BSCodeInfo?
                        LogUtil.d("BaiShun", "onSuccess --> code = $codeInfo")
                        // A successful reply with no body is treated like a failure, so the view
                        // still hears back through onCallback.
                        if (codeInfo != null) {
                            mvpView?.onResult(codeInfo.code)
                        } else {
                            mvpView?.onCallback(message)
                        }

                    }
                })
    }
}
