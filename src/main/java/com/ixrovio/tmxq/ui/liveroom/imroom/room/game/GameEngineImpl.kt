/*
 * Connects a host activity to the SudMGP mini-game SDK: it requests a game token, initialises the
 * SDK, loads the game and relays the SDK's callbacks to a delegate. The expected order is
 * observeLifecycle, then requestGameConfig. The token response feeds initSdk, whose success calls
 * loadGame, which keeps the ISudFSTAPP handle, attaches its view and binds it to the message
 * handler. Player and game state callbacks are dispatched to GameMessageHandler, while the
 * GameEventListener overrides mostly forward to gameEngineDelegate. The shared state is the
 * nullable SDK handle, one last-known gameState and a per-user state map.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.game

import com.pelridor.erban.libcommon.ext.toastShort
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.net.coroutine.HttpModel
import com.pelridor.xchat_core.liveroom.im.model.GameState
import com.ixrovio.tmxq.ui.liveroom.imroom.room.game.bean.SsTokenBean
import com.ixrovio.tmxq.ui.liveroom.imroom.room.game.helper.GameHelper
import com.ixrovio.tmxq.ui.liveroom.imroom.room.game.listener.GameEventListener
import com.ixrovio.tmxq.ui.liveroom.imroom.room.game.viewmodel.GameViewModel
import com.ixrovio.tmxq.utils.ext.dp2px
import com.ixrovio.tmxq.utils.ext.isNotNull
import com.ixrovio.tmxq.utils.ext.toast
import org.json.JSONException
import org.json.JSONObject
import tech.sud.mgp.core.ISudFSMMG
import tech.sud.mgp.core.ISudFSMStateHandle
import tech.sud.mgp.core.ISudFSTAPP
import tech.sud.mgp.core.ISudListenerInitSDK
import tech.sud.mgp.core.ISudListenerNotifyStateChange
import tech.sud.mgp.core.SudMGP

/**
 * Plays three roles at once: SDK state-machine callback target (ISudFSMMG, passed to loadMG as
 * this), game event listener, and activity lifecycle observer that drives the game's start, pause
 * and stop.
 */
class GameEngineImpl(
    private val gameViewModel: GameViewModel,
    private val activity: FragmentActivity,
    val config: GameHelper,
    private val gameEngineDelegate: GameEngineDelegate
) : ISudFSMMG, GameEventListener, DefaultLifecycleObserver {

    /**
     * Null until loadGame succeeds and again after destroyGame; every use goes through ?. so calls
     * made before loading or after destroying do nothing.
     */
    private var mISudFStApp: ISudFSTAPP? = null
    /**
     * Set only by onExpireCode; it makes the next successful token response call updateCode on the
     * running game instead of initialising the SDK again.
     */
    private var needUpdateCode = false
    /**
     * Tracks only the current user's ready flag, written in onUserReady when the uid matches;
     * cancelReady uses it to skip sending.
     */
    private var isReady = false
    /**
     * Set in the SDK init success callback and never reset here; restartGame refuses to run until
     * it is true.
     */
    private var initSuccess = false
    /**
     * One value shared by all users and overwritten by whichever user event arrived last, so it is
     * not any one player's state.
     */
    private var gameState: GameState = GameState.EXIT
    val userStates = HashMap<String, GameState>()
    /**
     * Lazy, so the handler is built on first use; loadGame binds it to the SDK handle before any
     * SDK callback can reach it.
     */
    private val playStateHandler by lazy { GameMessageHandler(this, this) }
    /**
     * `GameLogger` used as a value is the companion object of the nested class, which is where log
     * is defined.
     */
    companion object {
        private val logger = GameLogger
    }

    /**
     * Acts only on code 0 with data present; on any other response nothing changes, so a pending
     * needUpdateCode stays true for the next successful response.
     */
    private fun onGameConfigResponse(data: HttpModel<*>) {
        if (data.code == 0 && data.data.isNotNull()) {
            // Stored on config (empty if the token is null) so restartGame can reuse it without a
            // new request.
            config.gameKey = (data.data as SsTokenBean?)?.ssToken.orEmpty()
            if (needUpdateCode) {
                // 更新的Code
                mISudFStApp?.updateCode(config.gameKey, null)
            } else {
                initSdk(ssToken = (data.data as SsTokenBean?)?.ssToken)
            }
            needUpdateCode = false
        }
    }

    fun attachGameView(view: View) {
        gameEngineDelegate.attachGameView(view)
    }

    /**
     * Returns early unless the current user was recorded as ready; isReady is not cleared here but
     * by the later onUserReady callback.
     */
    fun cancelReady() {
        if (!isReady) {
            return
        }
        try {
            // Sends {"isReady":false} as the app_common_self_ready state; failures are only
            // logged.
            val isReadyContent: JSONObject = JSONObject()
            isReadyContent.put("isReady", false)
            mISudFStApp?.notifyStateChange(
                "app_common_self_ready",
                isReadyContent.toString(),
                object :
                    ISudListenerNotifyStateChange {
                    override fun onFailure(errCode: Int, errMsg: String) {
                        logger.log("cancelReady-->onFailure $errMsg")
                    }

                    override fun onSuccess(data: String) {
                        logger.log("cancelReady-->onSuccess $data")
                    }
                })
        } catch (e: Exception) {
            logger.log("cancelReady-->${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Nulling the handle after destroyMG makes later calls no-ops and leaves restartGame free to
     * load a new instance.
     */
    fun destroyGame() {
        logger.log("mISudFStApp-->${mISudFStApp}")
        mISudFStApp?.destroyMG()
        mISudFStApp = null
    }

    /**
     * Leaving is the join notification with isIn false and seat -1.
     */
    fun leaveGame(uid: String) {
        joinGame(uid, false, -1)
    }

    override fun errorAnswer(uid: String, msg: String) {
        gameEngineDelegate.errorAnswer(uid, msg)
    }

    /**
     * Unlike cancelReady, this always sends, whatever isReady holds; e.g. setReady(true) sends
     * {"isReady":true}.
     */
    fun setReady(ready: Boolean) {
        try {
            val isReadyContent: JSONObject = JSONObject()
            isReadyContent.put("isReady", ready)
            mISudFStApp?.notifyStateChange("app_common_self_ready", isReadyContent.toString(),
                object : ISudListenerNotifyStateChange {
                    override fun onFailure(errCode: Int, errMsg: String) {
                        logger.log("cancelReady-->onFailure $errMsg")
                    }

                    override fun onSuccess(data: String) {
                        logger.log("cancelReady-->onSuccess $data")
                    }
                })
        } catch (e: Exception) {
            logger.log("cancelReady-->${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Last keyword reported through hitKeyWords; submitKeyWords passes it with the user's text to
     * the handler.
     */
    private var lastKeyWords = ""

    override fun hitKeyWords(words: String) {
        lastKeyWords = words
        gameEngineDelegate.hitKeyWords(words)
    }

    /**
     * Responses are handled only after this is called; LiveData also delivers its latest value
     * while the activity is at least started.
     */
    fun observeLifecycle() {
        activity.lifecycle.addObserver(this)
        gameViewModel.loginLiveData.observe(activity) {
            onGameConfigResponse(it)
        }
    }

    // 初始化 SDK，成功后加载游戏
    fun initSdk(ssToken: String?) {
        // On failure the SDK message is shown as a toast and nothing is loaded; loading happens
        // only in onSuccess.
        SudMGP.initSDK(
            activity,
            config.credentials?.appId,
            config.credentials?.appKey,
            config.debugMode, object : ISudListenerInitSDK {
                override fun onFailure(errCode: Int, msg: String) {
                    logger.log("  初始化游戏失败  $msg  $errCode appId=${config.credentials?.appId}")
                    msg.toastShort()
                }

                override fun onSuccess() {
                    initSuccess = true
                    // SDK 初始化成功后，会回调这个方法。
                    // 需要在SDK初始化成功后，才可以加载游戏
                    logger.log("  初始化游戏成功 appId=${config.credentials?.appId}")
                    // Uses the token passed in rather than config.gameKey, which differs only when
                    // the token is null (null here, empty string there).
                    loadGame(
                        config.getCurrentUserErbanNo(),
                        roomID = config.kSudMGCfg.roomID,
                        gameKey = ssToken,
                        gameId = config.gameId,
                        language = config.getLocale()
                    )
                }
            })
    }

    /**
     * Uses GameEventListener's default implementation instead of forwarding to the delegate.
     */
    override fun kickOutGame(uid: String) {
        super<GameEventListener>.kickOutGame(uid)
    }

    fun submitKeyWords(keyWords: String) {
        playStateHandler.notifySelfTextHit(keyWords, lastKeyWords)
    }

    // 加载游戏并挂载游戏视图
    fun loadGame(
        userID: String,
        roomID: String,
        gameKey: String?,
        gameId: Long,
        language: String
    ) {
        // Passes this as the state-machine listener, so every SDK callback below arrives on this
        // instance.
        mISudFStApp = SudMGP.loadMG(
            activity,
            userID,
            roomID,
            gameKey,
            gameId,
            language,
            this
        )
        mISudFStApp?.let {
            val gameView = it.gameView
            attachGameView(gameView);
        }
        // Bound even when loadMG returned null, so the handler always holds the current handle.
        playStateHandler.bindSudFstApp(mISudFStApp)
    }

    override fun painting(uid: String, isPainting: Boolean) {
        gameEngineDelegate.painting(uid, isPainting)
    }

    fun requestGameConfig() {
        gameViewModel.loginGame(config.getCurrentUserErbanNo())
    }

    // 是否参加游戏
    fun isJoined(uid: String): Boolean {
        // Answers from the SDK's mg_common_player_in state: a reply of {"isIn":true} gives true;
        // no loaded game, a missing isIn key or unparsable JSON give false.
        try {
            val state = mISudFStApp?: return false
            val playerStates = state.getPlayerState(uid, "mg_common_player_in")
            val result = JSONObject(playerStates)
            return if (result.has("isIn")) {
                result.getBoolean("isIn")
            } else {
                false
            }
        } catch (e: Exception) {
            logger.log("isJoined-->${e.message}")
            e.printStackTrace()
            return false
        }
    }

    /**
     * 加入游戏
     * @param isIn      是否加入游戏，true加入，false退出
     * @param seatIndex 选中座位，退出游戏传-1
     **/
    fun joinGame(uid: String, isIn: Boolean, seatIndex: Int) {
        // For example joinGame(uid, true, 2) sends
        // {"isIn":true,"seatIndex":2,"isSeatRandom":true,"teamId":1} as app_common_self_in; errors
        // are logged only.
        val content = JSONObject()
        try {
            content.put("isIn", isIn)
            content.put("seatIndex", seatIndex)
            content.put("isSeatRandom", true)
            content.put("teamId", 1)
            mISudFStApp?.notifyStateChange("app_common_self_in", content.toString(),
                object : ISudListenerNotifyStateChange {
                    override fun onFailure(errCode: Int, errMsg: String) {
                        logger.log("joinGame-->callback-onFailure$errMsg")
                    }

                    override fun onSuccess(s: String) {
                        logger.log("joinGame-->callback-onSuccess$s")
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
            logger.log("joinGame-->${e.message}")
        }
    }

    /**
     * Destroys the game when the activity is destroyed; the handle field is left as it is.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        mISudFStApp?.destroyMG()
    }

    /**
     * Acknowledges at once with "{}"; the new code comes later through requestGameConfig, and
     * needUpdateCode routes it to updateCode.
     */
    override fun onExpireCode(handle: ISudFSMStateHandle, dataJson: String) {
        logger.log(" onExpireCode")
        // 过期处理--需要开发者后端 更新code
        needUpdateCode = true
        requestGameConfig()
        handle.success("{}")
    }

    override fun onGameDestroyed() {
        logger.log(" onGameDestroyed")
        gameEngineDelegate.onGameDestroyed()
    }

    override fun onGameLoadingProgress(progress: Int, loadedByte: Int, totalByte: Int) {

    }

    override fun onGameLog(message: String) {
        logger.log(" onGameLog-->$message")
        gameEngineDelegate.onGameLog(message)
    }

    /**
     * Resets users to NOT_READY only if the SDK still reports them as joined; others keep their
     * old entry. Only existing keys' values change, so the forEach has no structural change.
     */
    override fun onGameOver() {
        gameState = GameState.NOT_READY
        userStates.forEach {
            if (isJoined(it.key)) {
                userStates[it.key] = gameState
            }
        }
        gameEngineDelegate.onGameOver()
    }

    /**
     * When isPlaying is false the shared gameState is left as it was, and that value is what gets
     * recorded for uid.
     */
    override fun onGamePlaying(uid: String, isPlaying: Boolean) {
        if (isPlaying) {
            gameState = GameState.PLAYING
        }
        userStates[uid] = gameState
        saveGameState(state = gameState, uid = uid)
        gameEngineDelegate.onGamePlaying(uid, isPlaying)
    }

    override fun onGameStarted() {
        logger.log(" onGameStarted")
        gameEngineDelegate.onGameStarted()
    }

    override fun onGameStateChange(state: Int) {
        gameEngineDelegate.onGameStateChange(state)
    }

    override fun onGameUsersChange(usersCount: Int) {
        gameEngineDelegate.onGameUsersChange(usersCount)
    }

    override fun onGameViewPrepare() {
        super<GameEventListener>.onGameViewPrepare()
    }

    /**
     * Replies with the game config JSON held in config.kSudMGCfg.
     */
    override fun onGetGameCfg(handle: ISudFSMStateHandle, dataJson: String) {
        val string = config.kSudMGCfg.jsonString
        logger.log("onGetGameCfg-->:$string")
        handle.success(string)
    }

    /**
     * Hands the handle to the delegate; notifyGameViewInfo is the method here that completes such
     * a handle.
     */
    override fun onGetGameViewInfo(handle: ISudFSMStateHandle, dataJson: String) {
        logger.log(" onGetGameViewInfo-->$dataJson")
        gameEngineDelegate.onGetGameViewInfo(handle, dataJson)
    }

    /**
     * With width 1080 and height 1920 it replies
     * {"ret_code":0,"ret_msg":"success","view_size":{"width":1080,"height":1920},"view_game_rect":{...}},
     * where the rect has left and right 0, top 170dp and bottom 190dp in pixels. A JSONException
     * is logged and the handle gets no reply.
     */
    fun notifyGameViewInfo(mISudFSMStateHandle: ISudFSMStateHandle, width: Int, heigth: Int) {
        try {
            val result = JSONObject()
            result.put("ret_code", 0)
            result.put("ret_msg", "success")

            val viewSization = JSONObject()
            viewSization.put("width", width)
            viewSization.put("height", heigth)
            result.put("view_size", viewSization)

            val gameRect = JSONObject()
            gameRect.put("left", 0)
            gameRect.put("top", 170.dp2px())
            gameRect.put("right", 0)
            gameRect.put("bottom", (170 + 20).dp2px())
            result.put("view_game_rect", gameRect)
            val msg = result.toString()
            logger.log("notifyGameViewInfo:$msg")
            mISudFSMStateHandle.success(msg)
        } catch (exception: JSONException) {
            exception.printStackTrace()
            logger.log("notifyGameViewInfo-->${exception.message}")
        }
    }

    override fun onMsgNotify(msg: String) {
        gameEngineDelegate.onMsgNotify(msg)
    }

    /**
     * Pausing is optional and controlled by the config's pauseEnabled flag; resume always calls
     * playMG.
     */
    override fun onPause(owner: LifecycleOwner) {
        if (config.kSudMGCfg.pauseEnabled) {
            mISudFStApp?.pauseMG()
        }
    }

    override fun onPlayerStateChange(
        handle: ISudFSMStateHandle,
        userId: String,
        state: String,
        dataJson: String
    ) {
        logger.log("onPlayerStateChange-->:userId=$userId state=$state dataJson=$dataJson")
        // States with no branch are ignored, but every callback is still answered with ret_code 0
        // below.
        when (state) {
            "mg_dg_painting" -> {
                playStateHandler.handlePainting(userId, dataJson)
            }
            "mg_common_player_captain" -> {   // 队长状态
                playStateHandler.handleCaptain(userId, dataJson)
            }
            "mg_dg_selecting" -> { // 选词中
                playStateHandler.handleSelectingKeyWords(userId)
            }
            "mg_common_player_ready" -> { // 更改玩家准备状态
                playStateHandler.handleReady(userId, dataJson)
            }
            "mg_common_player_in" -> { // 更改玩家游戏中状态
                playStateHandler.handlePlayerIn(userId, dataJson)
            }
            "mg_dg_score" -> { //小队得分信息
                playStateHandler.handleSeatScore(userId, dataJson)
            }
            "mg_dg_erroranswer" -> { //猜词错误答案
                playStateHandler.handleErrorAnswer(userId, dataJson)
            }
            "mg_dg_totalscore" -> { //总得分信息
                playStateHandler.handleTotalScore(userId, dataJson)
            }
            "mg_common_player_playing" -> { //更改玩家游戏中状态
                playStateHandler.handlePlaying(userId, dataJson)
            }
        }
        handle.success("{\"ret_code\": 0, \"ret_msg\": \"success\"}")
    }

    override fun onResume(owner: LifecycleOwner) {
        mISudFStApp?.playMG()
    }

    /**
     * Activity start and stop map directly to startMG and stopMG on the loaded game.
     */
    override fun onStart(owner: LifecycleOwner) {
        mISudFStApp?.startMG()
    }

    override fun onStop(owner: LifecycleOwner) {
        mISudFStApp?.stopMG()
    }

    /**
     * Also sets the shared gameState to EXIT, so a later onGamePlaying(false) for any user records
     * EXIT.
     */
    override fun onUserExitGame(uid: String) {
        val state = GameState.EXIT
        userStates[uid] = state
        gameState = state
        saveGameState(uid, state)
        gameEngineDelegate.onUserExitGame(uid)
    }

    override fun onUserJoin(uid: String) {
        // Join events are ignored unless the SDK reports this uid as in the game.
        if (!isJoined(uid)) {
            return
        }
        gameState = GameState.NOT_READY
        userStates[uid] = gameState
        saveGameState(uid, gameState)
        gameEngineDelegate.onUserJoin(uid)
    }

    /**
     * For a joined uid, ready true records READY and false records NOT_READY, in the map and in
     * the shared state.
     */
    override fun onUserReady(uid: String, ready: Boolean) {
        if (!isJoined(uid)) {
            return
        }
        gameState = if (ready) {
            GameState.READY
        } else {
            GameState.NOT_READY
        }
        userStates[uid] = gameState
        saveGameState(uid, gameState)
        // 只记录当前用户自己的准备状态
        if (config.getCurrentUserId() == uid) {
            isReady = ready
        }
        gameEngineDelegate.onUserReady(uid, ready)
    }

    /**
     * 游戏状态--(通用)
     */
    override fun onGameStateChange(
        handle: ISudFSMStateHandle,
        state: String,
        dataJson: String
    ) {
        logger.log("onGameStateChange-->:state=$state dataJson=$dataJson")
        // Same dispatch pattern as onPlayerStateChange: unknown states are ignored and still
        // acknowledged.
        when (state) {
            "mg_common_game_state" -> { // 游戏开始/结束
                playStateHandler.handleGameOver(dataJson)
            }
            "mg_common_self_headphone" -> { // 耳机状态
                playStateHandler.handleSelfHeadPhone(dataJson)
            }
            "mg_common_public_message" -> { // 公屏消息
                playStateHandler.handlePublicMessage(dataJson)
            }
            "mg_common_key_word_to_hit" -> { // 当前击中关键字
                playStateHandler.handleKeyWordHit(dataJson)
            }
            "mg_common_self_microphone" -> { // 发送麦克风状态
                playStateHandler.handleSelfMicroPhone(dataJson)
            }
            "mg_common_game_asr" -> {
                playStateHandler.handleAsrResult(dataJson)
            }
        }
        handle.success("{\"ret_code\": 0, \"ret_msg\": \"success\"}")
    }

    /**
     * Does nothing until the SDK has initialised. It destroys first so only one game instance is
     * live, then reloads with the stored gameKey and the given gameId.
     */
    fun restartGame(gameId: Long) {
        val sdkInitialized = initSuccess
        if(!sdkInitialized){
            return
        }
        destroyGame()
        loadGame(
            config.getCurrentUserErbanNo(),
            config.kSudMGCfg.roomID,
            config.gameKey,
            gameId,
            config.getLocale()
        )
    }

    /**
     * Writes the map before the delegate so the delegate sees the updated entry.
     */
    override fun saveGameState(uid: String, state: GameState) {
        userStates[uid] = state
        gameEngineDelegate.saveGameState(uid, state)
    }

    override fun selectingKeyWords(uid: String) {
        gameEngineDelegate.selectingKeyWords(uid)
    }

    override fun setCaptain(uid: String, isCaptain: Boolean) {
        gameEngineDelegate.setCaptain(uid, isCaptain)
    }

    override fun totalScore(uid: String, score: String) {
        gameEngineDelegate.totalScore(uid, score)
    }

    override fun updateSeatScore(uid: String, score: String) {
        gameEngineDelegate.updateSeatScore(
            uid, score
        )
    }

    /**
     * Logs every message at error level under the tag GameImpl, indented by two spaces.
     */
    class GameLogger {
        companion object {
            fun log(msg: String) {
                LogUtil.e("GameImpl", "  $msg")
            }
        }
    }
}
