/*
 * Turns JSON state notices from the game engine into calls on a GameEventListener, and sends one
 * notice the other way when the player's typed text contains the current keyword. Each handle
 * method parses its payload with JSONObject and forwards the values it reads to the listener. When
 * parsing fails, most handlers log the error, print it and make no listener call. The
 * error-answer, painting, seat-score and total-score handlers instead fall back to a default
 * value. The playing flag carries state across handlePlaying calls. notifySelfTextHit sends
 * nothing until bindSudFstApp has supplied an ISudFSTAPP.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.game

import android.text.TextUtils
import com.ixrovio.tmxq.ui.liveroom.imroom.room.game.listener.GameEventListener
import com.ixrovio.tmxq.utils.ext.toast
import org.json.JSONObject
import tech.sud.mgp.core.ISudFSTAPP
import tech.sud.mgp.core.ISudListenerNotifyStateChange

class GameMessageHandler(
    private val engine: GameEngineImpl,
    private val gameEvent: GameEventListener
) {

    /**
     * Shared by all users: any user's isPlaying=true sets it, and only a normal end (reason 0)
     * clears it, so onGameOver fires once per game that was seen running.
     */
    private var playing = false

    /**
     * Null until bindSudFstApp is called. notifySelfTextHit checks it with a safe call, so it
     * sends nothing while unbound.
     */
    private var sudFstApp: ISudFSTAPP? = null

    /**
     * 游戏：语音识别状态
     */
    fun handleAsrResult(dataJson: String) {
        try {
            val jsonObject = JSONObject(dataJson)
            if (!jsonObject.isNull("isOpen")) {
                val isOpen = jsonObject.getBoolean("isOpen")
            }
        } catch (e: Exception) {
            GameEngineImpl.GameLogger.log("handleMgCommonGameASR-->" + e.message)
            e.printStackTrace()
        }
    }

    /**
     * 游戏：游戏状态
     */
    fun handleGameOver(dataJson: String) {
        try {
            val jsonObject = JSONObject(dataJson)
            // getInt throws if gameState is missing or not numeric. The catch then logs it and
            // onGameStateChange is never called.
            val gameState = jsonObject.getInt("gameState")
            gameEvent.onGameStateChange(gameState)
        } catch (e: Exception) {
            GameEngineImpl.GameLogger.log("handleMgCommonGameOver-->" + e.message)
            e.printStackTrace()
        }
    }

    /**
     * 游戏：关键词状态
     */
    fun handleKeyWordHit(dataJson: String) {
        GameEngineImpl.GameLogger.log("handleMgCommonKeyWordToHit-->游戏：关键词状态 $dataJson")
        // An empty payload and a null or missing "word" field both reach the listener as an empty
        // keyword. A payload that is not valid JSON reaches it not at all.
        if (TextUtils.isEmpty(dataJson)) {
            gameEvent.hitKeyWords("")
        } else {
            try {
                val jsonObject = JSONObject(dataJson)
                if (jsonObject.isNull("word")) {
                    gameEvent.hitKeyWords("")
                } else {
                    val keyWord = jsonObject.getString("word")
                    gameEvent.hitKeyWords(keyWord)
                }
            } catch (e: Exception) {
                GameEngineImpl.GameLogger.log("handleMgCommonKeyWordToHit-->" + e.message)
                e.printStackTrace()
            }
        }
    }

    /**
     * 游戏：队长
     */
    fun handleCaptain(userId: String, dataJson: String) {
        try {
            val jsonObject = JSONObject(dataJson)
            // isCaptain is required: when it is absent, getBoolean throws and setCaptain is
            // skipped.
            val isCaptain = jsonObject.getBoolean("isCaptain")
            gameEvent.setCaptain(userId, isCaptain)
        } catch (e: Exception) {
            GameEngineImpl.GameLogger.log("handleMgCommonPlayerCaptain-->" + e.message)
            e.printStackTrace()
        }
    }

    /**
     * 游戏：游戏分组
     */
    fun handlePlayerIn(userId: String, dataJson: String) {
        try {
            val jsonObject = JSONObject(dataJson)
            val isIn = jsonObject.getBoolean("isIn")
            // 0：自己主动退出游戏；1：被踢；
            var reason = 0
            if (isIn) {
                var team = 0
                // teamId is optional, defaults to 0 and is only logged; it is not passed to the
                // listener.
                if (jsonObject.has("teamId")) {
                    team = jsonObject.getInt("teamId")
                }
                GameEngineImpl.GameLogger.log("handleMgCommonPlayerIn-->加入游戏分组：$team")
                gameEvent.onUserJoin(userId)
                // The listener gets -1 here and again on a voluntary exit, so it does not receive
                // a count from this method.
                gameEvent.onGameUsersChange(-1)
            } else {
                // A missing reason stays 0 and is handled as a voluntary exit.
                if (jsonObject.has("reason")) {
                    reason = jsonObject.getInt("reason")
                }
                if (reason == 0) {
                    gameEvent.onUserExitGame(userId)
                    gameEvent.onGameUsersChange(-1)
                    GameEngineImpl.GameLogger.log("handleMgCommonPlayerIn-->主动退出游戏")
                } else if (reason == 1) {
                    // kickUID is required only for kicks. If it is missing, getString throws, no
                    // toast is shown and kickOutGame below is skipped too. The current user is
                    // compared with the kicker first, so a user who kicks themselves sees the
                    // first message.
                    val kickUid = jsonObject.getString("kickUID")
                    if (engine.config.getCurrentUserId() == kickUid) {
                        toast("我将" + userId + "踢出游戏")
                    } else if (engine.config.getCurrentUserId() == userId) {
                        toast(kickUid + "将我踢出游戏")
                    } else {
                        toast(kickUid + "将" + userId + "踢出游戏")
                    }
                }
                // Runs for every isIn=false event, whatever the reason. A voluntary exit therefore
                // calls both onUserExitGame and kickOutGame, and reasons other than 0 or 1 call
                // only this.
                gameEvent.kickOutGame(userId)
            }
        } catch (e: Exception) {
            GameEngineImpl.GameLogger.log("handleMgCommonPlayerReady-->" + e.message)
            e.printStackTrace()
        }
    }

    /**
     * 游戏：游戏状态
     */
    fun handlePlaying(userId: String, dataJson: String) {
        try {
            val jsonObject = JSONObject(dataJson)
            val isPlaying = jsonObject.getBoolean("isPlaying")
            // The listener is told about both true and false before the local flag changes.
            gameEvent.onGamePlaying(userId, isPlaying)
            if (isPlaying) {
                playing = true
            }

            if (!isPlaying) {
                // 0：正常结束；1：自己不玩了； 2：无人游戏，已经提前结束游戏； 3：所有人 都提前结束了游戏
                var reason = 0
                if (jsonObject.has("reason")) {
                    reason = jsonObject.getInt("reason")
                }
                when (reason) {
                    0 -> {
                        // Example: two reason-0 events in a row after a true produce one
                        // onGameOver. A reason-0 event with no earlier true produces none.
                        if (playing) {
                            playing = false
                            gameEvent.onGameOver()
                            GameEngineImpl.GameLogger.log("handleMgCommonPlayerPlaying-->正常结束")
                        }
                    }
                    1 -> GameEngineImpl.GameLogger.log("handleMgCommonPlayerPlaying-->提前结束（自己不玩了）")
                    2 -> GameEngineImpl.GameLogger.log("handleMgCommonPlayerPlaying-->无真人可以提前结束（无真人，只有机器人）")
                    3 -> GameEngineImpl.GameLogger.log("handleMgCommonPlayerPlaying-->所有人都提前结束")
                    else ->  {
                        GameEngineImpl.GameLogger.log("handleMgCommonPlayerPlaying-->未在游戏中， reason = $reason")
                    }
                }
            }
        } catch (e: Exception) {
            GameEngineImpl.GameLogger.log("handleMgCommonPlayerPlaying-->" + e.message)
            e.printStackTrace()
        }
    }

    /**
     * 游戏：准备状态
     */
    fun handleReady(userId: String, dataJson: String) {
        try {
            val jsonObject = JSONObject(dataJson)
            val isReady = jsonObject.getBoolean("isReady")
            if (isReady) {
                gameEvent.onUserReady(userId, true)
            } else {
                gameEvent.onUserReady(userId, false)
            }
        } catch (e: Exception) {
            GameEngineImpl.GameLogger.log("handleMgCommonPlayerIn-->" + e.message)
            e.printStackTrace()
        }
    }

    /**
     * 游戏：公屏消息
     */
    fun handlePublicMessage(dataJson: String) {
        try {
            val jsonObject = JSONObject(dataJson)
            val msgArr = jsonObject.getJSONArray("msg")
            val builder = StringBuilder()
            for (i in 0 until msgArr.length()) {
                val msg = msgArr.getJSONObject(i)
                // Segments with a phrase other than 1 or 2 are skipped, so they add nothing to the
                // joined text.
                val phrase = msg.getInt("phrase")
                when (phrase) {
                    // 1文字 2用户
                    1 -> {
                        val text = msg.getJSONObject("text")
                        // The text object is keyed by the configured locale. If that key is
                        // missing, getString throws and the whole message is dropped, not just
                        // this segment.
                        builder.append(text.getString(engine.config.getLocale()))
                    }
                    2 -> {
                        val user = msg.getJSONObject("user")
                        // name, uid and color must all be present. A missing one throws and drops
                        // the message.
                        val name = user.getString("name")
                        // 用户id
                        val uid = user.getString("uid")
                        // 用户名颜色
                        val color = user.getString("color")
                        // Builds an HTML font fragment. htmlEncode escapes color and name, so
                        // quotes or angle brackets in them cannot close the attribute or the tag
                        // early.
                        builder.append("<font color=\"")
                            .append(TextUtils.htmlEncode(color)).append("\">")
                            .append(TextUtils.htmlEncode(name)).append("</font>")
                    }
                }
            }
            gameEvent.onMsgNotify(builder.toString())
            GameEngineImpl.GameLogger.log("handleMgCommonPublicMessage-->$builder")
        } catch (e: Exception) {
            // Unlike the other handlers, this catch neither logs through GameLogger nor notifies
            // the listener.
            e.printStackTrace()
        }
    }

    /**
     * 游戏：自己的耳机状态
     */
    fun handleSelfHeadPhone(dataJson: String?) {
        try {
            val jsonObject = JSONObject(dataJson)
            val isOn = jsonObject.getBoolean("isOn")
        } catch (e: Exception) {
            GameEngineImpl.GameLogger.log("handleMgCommonSelfHeadPhone-->" + e.message)
            e.printStackTrace()
        }
    }

    /**
     * 游戏：自己的麦克风状态
     */
    fun handleSelfMicroPhone(dataJson: String?) {
        try {
            val jsonObject = JSONObject(dataJson)
            val isOn = jsonObject.getBoolean("isOn")
        } catch (e: Exception) {
            GameEngineImpl.GameLogger.log("handleMgCommonSelfMicroPhone-->" + e.message)
            e.printStackTrace()
        }
    }

    /**
     * 游戏：错误答案
     */
    fun handleErrorAnswer(userId: String, dataJson: String) {
        // Falls back to the default text when parsing fails, so errorAnswer is called in every
        // case.
        var msg = "错误答案"
        try {
            val jsonObject = JSONObject(dataJson)
            msg = jsonObject.getString("msg")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        gameEvent.errorAnswer(userId, msg)
    }

    /**
     * 游戏：开始绘画
     */
    fun handlePainting(userId: String, dataJson: String) {
        // Stays false on parse failure. Because only true is forwarded, the listener never hears
        // that painting stopped.
        var isPainting = false
        try {
            val jsonObject = JSONObject(dataJson)
            isPainting = jsonObject.getBoolean("isPainting")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (isPainting) {
            gameEvent.painting(userId, isPainting)
        }
    }

    /**
     * 游戏：本轮分数
     */
    fun handleSeatScore(userId: String, dataJson: String) {
        // On failure the listener gets only the prefix. For example, msg "5" becomes the prefix
        // followed by "5".
        var msg = "本次积分："
        try {
            val jsonObject = JSONObject(dataJson)
            msg = msg + jsonObject.getString("msg")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        gameEvent.updateSeatScore(userId, msg)
    }

    /**
     * 游戏：正在选题
     */
    fun handleSelectingKeyWords(userId: String) {
        gameEvent.selectingKeyWords(userId)
    }

    /**
     * 游戏：总积分
     */
    fun handleTotalScore(userId: String, dataJson: String) {
        // The listener is called even on failure, with an empty string.
        var msg = ""
        try {
            val jsonObject = JSONObject(dataJson)
            msg = jsonObject.getString("msg")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // totalScore therefore always runs once per call, whether parsing succeeded or not.
        gameEvent.totalScore(userId, msg)
    }

    /**
     * 输入文字命中关键词时通知游戏
     */
    fun notifySelfTextHit(inputText: String, originWords: String) {
        try {
            if (inputText.contains(originWords, ignoreCase = true)) {
                val jsonObject = JSONObject()
                jsonObject.put("isHit", true)
                jsonObject.put("keyWord", originWords)
                jsonObject.put("text", inputText)
                val dataJson = jsonObject.toString()
                GameEngineImpl.GameLogger.log("mISudFStApp-->$sudFstApp")
                // Both callbacks only log, so a failed send is never passed back to the caller or
                // retried.
                sudFstApp?.notifyStateChange(
                    "app_common_self_text_hit",
                    dataJson,
                    object : ISudListenerNotifyStateChange {
                        override fun onSuccess(retData: String) {
                            GameEngineImpl.GameLogger.log("notifyAppCommonSelfTextHit-->callback-->onSuccess->msg=$retData")
                        }

                        override fun onFailure(error: Int, errMsg: String) {
                            GameEngineImpl.GameLogger.log("notifyAppCommonSelfTextHit-->callback-->onFailure->code=$error  msg=$errMsg")
                        }
                    })
                GameEngineImpl.GameLogger.log("notifyAppCommonSelfTextHit-->inputText=$inputText  key=$originWords")
            }
        } catch (e: Exception) {
            GameEngineImpl.GameLogger.log("notifyAppCommonSelfTextHit-->error->inputText=$inputText  key=$originWords")
            e.printStackTrace()
        }
    }

    /**
     * Replaces any earlier app. Passing null stops later text-hit notices.
     */
    fun bindSudFstApp(app: ISudFSTAPP?) {
        sudFstApp = app
    }
}
