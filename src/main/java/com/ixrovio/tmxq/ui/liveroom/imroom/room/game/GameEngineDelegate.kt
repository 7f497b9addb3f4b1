package com.ixrovio.tmxq.ui.liveroom.imroom.room.game

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.pelridor.xchat_core.liveroom.im.model.GameState
import com.ixrovio.tmxq.ui.liveroom.imroom.room.game.helper.GameHelper
import com.ixrovio.tmxq.ui.liveroom.imroom.room.game.listener.GameEventListener
import com.ixrovio.tmxq.ui.liveroom.imroom.room.game.viewmodel.GameViewModel
import tech.sud.mgp.core.ISudFSMStateHandle

/**
 * Sits between the game room and the mini-game engine: builds the engine for the room's
 * activity, puts the game's view into the room's game container, passes the room's requests
 * (join, ready, keywords, switch) to the engine, and the engine's events back to the room.
 */
class GameEngineDelegate(
    private val activity: FragmentActivity,
    private val config: GameHelper,
    private val gameContainer: ViewGroup,
    private val listener: GameEventListener
) {

    private val gameViewModel = GameViewModel()
    private val engine = GameEngineImpl(gameViewModel, activity, config, this)
    private var selfReady = false
    private var configRequested = false

    /** Each player's state in the game, keyed by user id. */
    val userStates: HashMap<String, GameState>
        get() = engine.userStates

    init {
        engine.observeLifecycle()
    }

    // ---- the room's requests ----

    fun isUserInGame(uid: String): Boolean = engine.isJoined(uid)

    fun joinGame(uid: String, reconnect: Boolean, micIndex: Int) {
        engine.joinGame(uid, true, micIndex)
    }

    fun exitGame() {
        engine.leaveGame(config.getCurrentUserId())
    }

    /** The local user left the game: the room's state of that user is EXIT. */
    fun onUserExit(uid: String) {
        engine.saveGameState(uid, GameState.EXIT)
    }

    fun setReady(ready: Boolean) {
        if (ready) {
            engine.setReady(true)
        } else {
            engine.cancelReady()
        }
    }

    fun isReady(): Boolean = selfReady

    fun sendKeyWords(keyWords: String) {
        engine.submitKeyWords(keyWords)
    }

    /** Clears the players' states and the local ready flag before another game is loaded. */
    fun reset() {
        engine.userStates.clear()
        selfReady = false
    }

    fun switchGame(gameId: Long) {
        config.gameId = gameId
        // The first switch fetches the game config (its login code); the SDK init and the game load follow.
        if (configRequested) {
            engine.restartGame(gameId)
        } else {
            configRequested = true
            engine.requestGameConfig()
        }
    }

    fun release() {
        engine.destroyGame()
        gameContainer.removeAllViews()
    }

    // ---- the engine's events ----

    fun attachGameView(view: View) {
        gameContainer.removeAllViews()
        (view.parent as? ViewGroup)?.removeView(view)
        gameContainer.addView(
            view,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    fun onGetGameViewInfo(handle: ISudFSMStateHandle, dataJson: String) {
        engine.notifyGameViewInfo(handle, gameContainer.width, gameContainer.height)
    }

    fun onGameLog(message: String) {
        GameEngineImpl.GameLogger.log(message)
    }

    fun onGameStarted() {
        listener.onGameViewPrepare()
    }

    fun onGameDestroyed() {
        selfReady = false
    }

    fun onGameStateChange(state: Int) = listener.onGameStateChange(state)

    fun onGameUsersChange(usersCount: Int) = listener.onGameUsersChange(usersCount)

    fun onGamePlaying(userId: String, isPlaying: Boolean) = listener.onGamePlaying(userId, isPlaying)

    fun onGameOver() = listener.onGameOver()

    fun onUserJoin(userId: String) = listener.onUserJoin(userId)

    fun onUserExitGame(userId: String) {
        if (userId == config.getCurrentUserId()) selfReady = false
        listener.onUserExitGame(userId)
    }

    fun onUserReady(userId: String, ready: Boolean) {
        if (userId == config.getCurrentUserId()) selfReady = ready
        listener.onUserReady(userId, ready)
    }

    fun saveGameState(userId: String, state: GameState) = listener.saveGameState(userId, state)

    fun setCaptain(userId: String, isCaptain: Boolean) = listener.setCaptain(userId, isCaptain)

    fun selectingKeyWords(uid: String) = listener.selectingKeyWords(uid)

    fun hitKeyWords(words: String) = listener.hitKeyWords(words)

    fun painting(uid: String, isPainting: Boolean) = listener.painting(uid, isPainting)

    fun errorAnswer(uid: String, errorMsg: String) = listener.errorAnswer(uid, errorMsg)

    fun onMsgNotify(msg: String) = listener.onMsgNotify(msg)

    fun totalScore(uid: String, totalScore: String) = listener.totalScore(uid, totalScore)

    fun updateSeatScore(userId: String, msgScore: String) = listener.updateSeatScore(userId, msgScore)
}
