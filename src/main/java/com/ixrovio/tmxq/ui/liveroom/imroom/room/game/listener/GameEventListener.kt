/*
 * Callbacks that a voice-room game sends to its host. Implementers must override every method
 * without a body. Six methods have empty default bodies and may be left out: onGameViewPrepare,
 * kickOutGame, onUserJoin2, onUserExitGame2, onGameViewPrepare2 and onUserReady2. Users are
 * identified by uid strings.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.game.listener

import com.pelridor.xchat_core.liveroom.im.model.GameState

interface GameEventListener {

    //语音房-游戏状态改变
    fun onGameStateChange(state:Int)

    // The game view is ready; the base does nothing.
    fun onGameViewPrepare() {
    }

    fun onUserJoin(uid:String)
    fun onUserExitGame(uid:String)

    /**
     * ready carries both states, so a single callback reports readying and unreadying.
     */
    fun onUserReady(uid:String,ready: Boolean)

    ///设置队长
    fun setCaptain(uid:String,isCaptain: Boolean)

    ///选词
    fun selectingKeyWords(uid:String)
    //保存游戏状态
    fun saveGameState(uid:String,gameState: GameState)
    //进入游戏
    fun onGamePlaying(uid:String,isPlaying:Boolean)
    //提示关键词
    fun hitKeyWords(words: String)
    //玩家正在画画
    fun painting(uid:String,isPainting: Boolean)
    //提示游戏消息
    fun onMsgNotify(msg:String)
    fun errorAnswer(uid:String,msg:String)
    //游戏结束
    fun onGameOver()
    ///房间玩家变更
    fun onGameUsersChange(usersCount:Int)
    //剔除玩家
    fun kickOutGame(uid:String) {
    }
    //总分
    fun totalScore(uid:String,score:String)
    //座位分数
    fun updateSeatScore(uid:String,score:String)

    fun onUserJoin2(userId:String){

    }

    fun onUserExitGame2(uid:String){

    }

    fun onGameViewPrepare2(){

    }

    fun onUserReady2(uid:String){

    }


    /**
     * Holder is an empty named companion with no members.
     */
    companion object Holder
}
