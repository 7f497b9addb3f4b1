/*
 * Exposes methods to JavaScript in a WebView, so a loaded game can ask for its configuration, open
 * the wallet or end itself. The configuration reply combines constructor values with the current
 * user and room, is serialized to JSON, and is passed to a JavaScript function the game names.
 * destroy and gameRecharge hand their work to ThreadManager.post, while replies to the page go
 * through the WebView's own post.
 */
package app.game.bridge

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.coremanager.CoreUtils
import com.pelridor.erban.libcommon.utils.LanguageUtils2
import com.pelridor.erban.libcommon.utils.ThreadManager
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.bean.game.BSGameConfig
import com.pelridor.xchat_core.bean.game.BSGetConfigData
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.ixrovio.tmxq.ui.me.wallet.MyWalletActivity
import json.GameJsonUtil
import org.json.JSONObject

class GameJsBridge(
    private var webView: WebView?,
    private var code: String,
    private var appId: Long,
    private var channel: String,
    private var gsp: Int,
    private var callback: (() -> Unit)?,
) {


    @JavascriptInterface
    fun gameLoaded(message: String?) {
    }

    /**
     * 销毁游戏
     */
    @JavascriptInterface
    fun destroy(message: String?) {
        LogUtil.d("BaiShun", "游戏调⽤destroy")
        // With no callback supplied, destroy only logs.
        ThreadManager.post {
            callback?.invoke()
        }
    }

    /**
     * 打开钱包充值
     */
    @JavascriptInterface
    fun gameRecharge(message: String?) {
        LogUtil.d("BaiShun", "游戏调⽤gameRecharge")
        ThreadManager.post {
            // The wallet opens only while a WebView with a context is held.
            webView?.context?.let { MyWalletActivity.start(it) }
        }
    }

    @JavascriptInterface
    fun getConfig(message: String) {
        LogUtil.d("BaiShun", "游戏调⽤getConfig")
        try {
            // Malformed JSON throws here and is caught below, so no reply is sent.
            val jsonObject = JSONObject(message)
            val jsCallback = jsonObject.optString("jsCallback")
            val bsGetConfigData = BSGetConfigData()
            bsGetConfigData.appChannel = channel
            bsGetConfigData.appId = appId
            // If no auth core is found, the safe call gives null and userId becomes the text
            // "null".
            bsGetConfigData.userId =
                CoreUtils.getCore(IAuthCore::class.java)?.currentUid.toString()
            bsGetConfigData.code = code
            // Outside a room, the id is sent as "0".
            bsGetConfigData.roomId =
                (RoomDataManager.get().currentRoomInfo?.roomId ?: 0L).toString()
            bsGetConfigData.gameMode = "2"
            bsGetConfigData.language = LanguageUtils2.getCurrentLanguage()
            bsGetConfigData.gsp = gsp
            val bSGameConfig = BSGameConfig()
            bSGameConfig.sceneMode = 0
            bSGameConfig.currencyIcon = "https://res.app.example/game_icon.png"
            bsGetConfigData.gameConfig = bSGameConfig
            // Calls the named function with the config object, e.g. cb({...}).
            runScript("$jsCallback(${GameJsonUtil.toJson(bsGetConfigData)})")
        } catch (e: Exception) {
            // Failures are only logged, and the game gets no reply.
            LogUtil.i("BaiShun", "getConfig error = ${e.message}")
        }
    }

    private fun runScript(script: String) {
        // Does nothing once webView is null.
        webView?.post {
            // The javascript: scheme makes loadUrl evaluate the script in the current page.
            webView?.loadUrl("javascript:${script}")
        }
    }

}
