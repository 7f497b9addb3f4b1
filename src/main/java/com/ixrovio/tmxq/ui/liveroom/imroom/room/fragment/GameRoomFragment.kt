/*
 * Runs a game inside a multi-audio room screen. It builds a GameHelper config and a
 * GameEngineDelegate bound to the game container, then reacts to the engine's GameEventListener
 * callbacks. Those callbacks refresh the mic seats, the join button and the cost/balance panel,
 * and keep the shared RoomDataManager flags (isPlayingGame, selfGameState, captainUid) in step.
 * Joining or readying first asks viewModel.lockPea; un-readying, exiting the game, destroyGame and
 * onDestroy call unlockPea for the same gameId. initGameSdk must run, from onFindViews, before any
 * engine call does anything, because every delegate call is null-safe and silently skipped while
 * the delegate is null.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.fragment

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import com.google.gson.Gson
import com.qualerix.library_utils.log.LogUtil
import com.lxj.xpopup.XPopup
import com.pelridor.erban.libcommon.coremanager.CoreManager
import com.pelridor.xchat_core.gift.RoomComboGiftDataManager
import com.pelridor.xchat_core.im.custom.bean.GameAttachment
import com.pelridor.xchat_core.im.custom.bean.RoomLvOrRoomStarLvUpGradeAttachment
import com.pelridor.xchat_core.liveroom.im.model.GameState
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMessage
import com.pelridor.xchat_core.liveroom.im.model.bean.TurntableDetails
import com.pelridor.xchat_core.pay.IPayCore
import com.pelridor.xchat_core.room.bean.RoomInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.binding.GameAudioRoomBinding
import com.ixrovio.tmxq.ui.liveroom.dialog.BeansRunOutDialog
import com.ixrovio.tmxq.ui.liveroom.imroom.room.game.GameEngineDelegate
import com.ixrovio.tmxq.ui.liveroom.imroom.room.game.helper.AppIdProvider
import com.ixrovio.tmxq.ui.liveroom.imroom.room.game.helper.GameHelper
import com.ixrovio.tmxq.ui.liveroom.imroom.room.game.listener.GameEventListener
import com.ixrovio.tmxq.ui.liveroom.imroom.room.game.dialog.GameChangeFeeDialog
import com.ixrovio.tmxq.ui.liveroom.imroom.room.game.dialog.GameRankDialog
import com.ixrovio.tmxq.ui.liveroom.imroom.room.game.viewmodel.GameViewModel
import com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter.MultiAudioRoomPresenter
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.GameAudioView
import com.ixrovio.tmxq.ui.me.charge.ChargeActivity
import com.ixrovio.tmxq.ui.me.taskcenter.view.DouziHistoryActivity
import com.ixrovio.tmxq.ui.me.wallet.MyWalletActivity
import com.ixrovio.tmxq.ui.me.wallet.bills.ChargeBillsActivity
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.visible
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GameRoomFragment : MultiAudioRoomFragment(), GameEventListener {

    /**
     * Logs through LogUtil.e at error level under TAG with a two-space prefix; callers use both
     * log(...) and GameLog.log(...).
     */
    companion object GameLog {

        const val TAG = "GameImpl"

        fun log(msg: String) {
            LogUtil.e(TAG, "  $msg")
        }
    }


    /**
     * Stays null until initGameSdk, so engine calls made earlier are no-ops and null-checked
     * queries such as isUserInGame fall back to false.
     */
    var gameEngineDelegate: GameEngineDelegate? = null
    private var beansRunOutDialog: BeansRunOutDialog? = null
    /**
     * Binds requireView() on first access, so it must not be touched before the fragment has a
     * view; requireView() throws then.
     */
    private val mBinding: GameAudioRoomBinding by lazy {
        GameAudioRoomBinding.bind(requireView())
    }
    private val gameConfig = GameHelper()
    private val manager = RoomDataManager.get()
    private val viewModel: GameViewModel = GameViewModel()
    /**
     * A snapshot of the saved self state taken at construction; restoreGameState reads it once and
     * then sets it to EXIT so the restore cannot repeat.
     */
    private var gameState = manager.selfGameState.ordinal

    private fun initGameSdk() {
        gameConfig.gameId = manager.gameId
        // Reads userStates from the delegate before it is replaced on the next line, so on the
        // first call the cache is set to null; saveGameState reassigns it later.
        microView.userStateCache = gameEngineDelegate?.userStates
        gameEngineDelegate = GameEngineDelegate(requireActivity(), gameConfig, mBinding.gameContainer, this)
        // Falls back to an empty room ID when the "ROOM_UID" argument is missing.
        gameConfig.kSudMGCfg.roomID = arguments?.getString("ROOM_UID").orEmpty()
    }

    private fun isSelf(uid: String): Boolean {
        return uid == manager.uid
    }


    /**
     * joined = true hides the join button and false shows it.
     */
    private fun refreshJoinBtnState(joined: Boolean) {
        if (joined) {
            mBinding.tvJoinGame.gone()
        } else {
            mBinding.tvJoinGame.visible()
        }
    }


    /**
     * Posted with a 3000 ms delay on game state 2 and removed again in removeAllRun.
     */
    private val refreshRunable: Runnable = Runnable {
        refreshPeaCount()
    }

    //refresh data


    private fun refreshPeaCount() {
        // Skips the wallet request entirely outside a game room; when it runs, setCostFee redraws
        // the panel from the refreshed wallet.
        if (RoomDataManager.get().isInTheGameRoom) {
            viewModel.refreshWalletInfo {
                setCostFee()
            }
        }
    }

    /**
     * Replays a saved self state once the game view is ready. Example: a snapshot of READY waits
     * 3000 ms, rejoins with reconnect = true and micIndex -1, waits 200 ms, then sets ready.
     * NOT_READY only rejoins, and any other state replays nothing.
     */
    private fun restoreGameState() {
        if (!manager.isInTheGameRoom) {
            return
        }
        lifecycleScope.launch {
            delay(3000)
            when (gameState) {
                GameState.READY.ordinal -> {
                    log("restoreGameState 1")
                    joinGame(manager.uid, true, -1)
                    delay(200)
                    log("restoreGameState 2")
                    getReady(true)
                }
                GameState.NOT_READY.ordinal -> {
                    log("restoreGameState 1")
                    joinGame(manager.uid, true, -1)
                }
            }
            // Runs on every branch, so a later onGameViewPrepare no longer sees gameState > EXIT.
            gameState = GameState.EXIT.ordinal
        }
    }

    /**
     * Returns without touching the views when either the room info or the wallet info is null. Any
     * gameNumType other than GAME_COST_TYPE_COIN is shown with the pea icon and peaNum.
     */
    private fun setCostFee() {
        val binding = mBinding
        val currentRoomInfo = manager.currentRoomInfo ?: return
        val currentWalletInfo = CoreManager.getCore(IPayCore::class.java).currentWalletInfo
                ?: return
        binding.tvPeaCost.text = currentRoomInfo.limitMinNum.toString()
        if (currentRoomInfo.gameNumType == RoomInfo.GAME_COST_TYPE_COIN) {
            //gold coin
            binding.ivCostIcon.setImageResource(R.drawable.icon_gift_gold_coin)
            binding.ivLeftIcon.setImageResource(R.drawable.icon_gift_gold_coin)
            binding.tvPeaLeft.setText(currentWalletInfo.goldNum.toLong().toString())
        } else {
            //peas
            binding.ivCostIcon.setImageResource(R.drawable.ic_taskcenter_douzi_min)
            binding.ivLeftIcon.setImageResource(R.drawable.ic_taskcenter_douzi_min)
            binding.tvPeaLeft.setText(currentWalletInfo.peaNum.toString())
        }
    }


    /**
     * The fee-change icon is visible only to room admins and the owner; it is re-evaluated on room
     * events 11 and 12.
     */
    private fun setManagerViewProperty() {
        if (!manager.isRoomAdmin && !manager.isRoomOwner) {
            mBinding.ivCostChange.gone()
        } else {
            mBinding.ivCostChange.visible()
        }
    }

    private fun showPeaOrBeansNotEnoughDialog() {
        // Dismisses any earlier dialog first, so at most one is held. The dialog's action opens
        // ChargeActivity for coin rooms and MyWalletActivity otherwise.
        beansRunOutDialog?.dismiss()
        beansRunOutDialog = BeansRunOutDialog.show(requireContext(), manager.getCurrentRoomInfo().gameNumType) {
            if (manager.getCurrentRoomInfo().gameNumType == RoomInfo.GAME_COST_TYPE_COIN) {
                ChargeActivity.start2(context)
            } else {
                MyWalletActivity.start(requireContext())
            }
        }
    }

    override fun getMicroView(): GameAudioView {
        return mBinding.mamvMultiRoomMicroView
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_game_audio_room
    }

    /**
     * Re-checks isInTheGameRoom when it fires, because the user may have left during the 500 ms
     * delay.
     */
    private val clPeaRunable = Runnable {
        if (RoomDataManager.get().isInTheGameRoom) {
            realDealUserComingMsg()
        }
    }

    override fun dealUserComingMsg() {
        mBinding.clPea.postDelayed(clPeaRunable, 500)
    }

    /**
     * Unlocks for the current gameId before releasing the engine, so the unlock uses the ID that
     * was locked.
     */
    fun destroyGame() {
        viewModel.unlockPea(gameConfig.gameId.toString())
        gameEngineDelegate?.release()
    }

    /**
     * Acts only for the local user; the engine exits, the user is marked exited and the shared
     * playing flag is cleared.
     */
    fun exitGame(uid: String) {
        if (isSelf(uid)) {
            gameEngineDelegate?.exitGame()
            gameEngineDelegate?.onUserExit(uid)
            manager.isPlayingGame = false
        }
    }

    fun getReady(ready: Boolean) {
        gameEngineDelegate?.setReady(ready)
    }

    /**
     * 是否当前用户已经准备
     */
    fun hadUserReady(): Boolean {
        // A null delegate counts as not ready.
        return if (gameEngineDelegate?.isReady() == true) {
            true
        } else
            false

    }

    /**
     * Shows the upgrade only in a game room and only if the notice view exists.
     */
    override fun handleRoomLvOrStarUpgrade(attachment: RoomLvOrRoomStarLvUpGradeAttachment?) {
        if (RoomDataManager.get().isInTheGameRoom) {
            if (roomLvOrStarLvNoticeView != null) {
                roomLvOrStarLvNoticeView.showUpgrade(attachment)
            }
        }
    }

    override fun hitKeyWords(words: String) {
        log("hitKeyWords  words=$words")
    }

    fun inputKeyWords(keyWords: String) {
        gameEngineDelegate?.sendKeyWords(keyWords)
    }

    /**
     * A null delegate makes inGame false, but the join call is then skipped anyway. The engine
     * join happens only for the local user who is on a mic and not yet in the game; the seat view
     * refreshes in every case.
     */
    fun joinGame(uid: String, reconnect: Boolean, micIndex: Int) {
        val inGame = gameEngineDelegate?.isUserInGame(uid)
                ?: false
        if (isSelf(uid) && manager.isOnMic(uid) && !inGame) {
            gameEngineDelegate?.joinGame(uid, reconnect, micIndex)
        }
        microView.updateUserGameState(uid)

    }


    override fun onDestroy() {
        super.onDestroy()
        // Releases any pea lock held for this game when the fragment is destroyed.
        viewModel.unlockPea(gameConfig.gameId.toString())
    }

    override fun onFindViews() {
        super.onFindViews()
        // Creates the engine after super.onFindViews, so the views the delegate binds to already
        // exist.
        initGameSdk()
        lifecycleScope.launch {
            launch {
                // whenResumed suspends the loop while the fragment is not resumed, so the 5-second
                // balance refresh pauses in the background.
                whenResumed {
                    while (true) {
                        delay(5000)
                        refreshPeaCount()
                    }
                }
            }
            // This delay runs in the parent coroutine, in parallel with the loop; after 10 s the
            // local user's seat state is redrawn once.
            delay(10000)
            microView.updateUserGameState(manager.uid)
        }
        // Any emission of lockStatus opens the not-enough dialog; the emitted value is not
        // inspected.
        viewModel.lockStatus.observe(this) {
            showPeaOrBeansNotEnoughDialog()
        }
    }

    override fun onGameOver() {
        viewModel.refreshWalletInfo {
            setCostFee()
        }
        // The seat is redrawn only if the local user is still in the game; the wallet refresh
        // happens regardless.
        if (gameEngineDelegate?.isUserInGame(manager.uid) == true)
            microView.updateUserGameState(manager.uid)

    }

    override fun onGamePlaying(uid: String, isPlaying: Boolean) {
        // isPlaying == false only clears the flag and returns; the join button and pea panel stay as
        // they are.
        if (isPlaying == false) {
            manager.isPlayingGame = false
            return
        }
        if (isSelf("" + uid) && isPlaying) manager.isPlayingGame = true
        if (isPlaying) microView.updateUserGameState(uid)
        if (isPlaying) mBinding.clPea.gone()
        // isPlaying is always true here because of the early return above, so this hides the join
        // button.
        refreshJoinBtnState(isPlaying)
    }

    /**
     * States other than 0, 1 and 2 are ignored. State 2 hides the panel like state 1, and also
     * refreshes the balance after 3000 ms.
     */
    override fun onGameStateChange(state: Int) {
        when (state) {
            0 -> {
                mBinding.clPea.visible()
                mBinding.ivRecord.visible()
                mBinding.ivRank.visible()
                mBinding.llPeaLeft.visible()
                refreshPeaCount()
            }
            1 -> {
                mBinding.clPea.gone()
                mBinding.ivRecord.gone()
                mBinding.ivRank.gone()
                mBinding.llPeaLeft.gone()
            }
            2 -> {
                mBinding.clPea.gone()
                mBinding.ivRecord.gone()
                mBinding.ivRank.gone()
                mBinding.llPeaLeft.gone()
                mBinding.getRoot().postDelayed(refreshRunable, 3000)
            }
        }
    }

    override fun onGameUsersChange(usersCount: Int) {
        // An empty game resets the captain to 0 before the seats are redrawn with the new count.
        if (usersCount == 0) {
            manager.captainUid = 0
        }
        mBinding.mamvMultiRoomMicroView.setGameNum(usersCount)
        // Shows the button first, then hides it if the local user's state is declared after EXIT
        // or if any user is PLAYING; enum comparison uses declaration order.
        refreshJoinBtnState(false)
        val stateMap = gameEngineDelegate?.userStates
        if (stateMap != null) {
            for (entry in stateMap.entries) {
                if (entry.key == manager.uid && entry.value > GameState.EXIT) {
                    refreshJoinBtnState(true)
                } else if (entry.value == GameState.PLAYING) {
                    refreshJoinBtnState(true)
                }
            }
        }
    }

    override fun onGameViewPrepare() {
        mBinding.run {
            clPea.visible()
            ivRank.visible()
            ivRecord.visible()
            // Both branches open the wallet, whatever the cost type.
            llPeaLeft.click {
                if (manager.currentRoomInfo.gameNumType == RoomInfo.GAME_COST_TYPE_PEA) {
                    MyWalletActivity.start(context)
                } else
                    MyWalletActivity.start(context)
            }
            clPea.clickSkip {
                // The fee cannot change once the local user is ready; after that check, only
                // admins and the owner get the fee dialog.
                if (hadUserReady()) {
                    toast(getString(R.string.can_not_change_fee_user_had_ready))
                    return@clickSkip
                }
                if (manager.isRoomAdmin || manager.isRoomOwner) {
                    GameChangeFeeDialog.create(requireContext(), manager.getCurrentRoomInfo().gameNumType, manager.getCurrentRoomInfo().limitMinNum).setGameRoomFragment(this@GameRoomFragment)
                }
            }
            ivRank.clickSkip {
                GameRankDialog.show(requireContext())
            }

            ivRecord.clickSkip {
                val items = arrayOf(getString(R.string.game_pea_record),
                        getString(R.string.game_coin_record))
                // Item 0 opens the pea history with the room's gameType, and item 1 opens the
                // bills screen with type_key 1036.
                XPopup.Builder(requireContext()).asCenterList("", items) { which, _ ->
                    when (which) {
                        0 -> activity?.let {
                            startActivity(Intent(it, DouziHistoryActivity::class.java).apply {
                                putExtra("TYPE_KEY", manager.currentRoomInfo.gameType)
                            })
                        }
                        1 -> activity?.let {
                            startActivity(Intent(it, ChargeBillsActivity::class.java).apply {
                                putExtra("type_key", 1036)
                            })
                        }
                    }
                }.show()
            }

            tvJoinGame.clickSkip {
                // The join happens only after lockPea reports success. Unlike joinGame(), this
                // path does not check that the user is on a mic.
                viewModel.lockPea(gameConfig.gameId.toString()) {
                    if (it) {
                        val uid = manager.uid
                        val inGame = gameEngineDelegate?.isUserInGame(uid)
                                ?: false
                        if (isSelf(uid) && !inGame) {
                            gameEngineDelegate?.joinGame(uid, true, -1)
                        }
                        microView.updateUserGameState(uid)
                    }
                }
            }
        }
        setManagerViewProperty()
        // Restores only when the construction-time snapshot is past EXIT and has not yet been
        // consumed.
        if (gameState > GameState.EXIT.ordinal) {
            restoreGameState()
        }
        setCostFee()
    }

    /**
     * Wraps engine text in a GameAttachment(76, 1) with msgShowType 9 and appends it to the chat
     * list as one message.
     */
    override fun onMsgNotify(msg: String) {
        val message = IMRoomMessage.generate()
        val attachment = GameAttachment(76, 1)
        message.msgShowType = 9
        attachment.content = msg
        message.attachment = attachment
        messageView.addMessages(listOf(message))
    }

    override fun onMsgSend(inputContent: String) {
        // Chat input is forwarded as a keyword only for this exact gameId and only while the local
        // user is playing.
        if (gameConfig.gameId == 1461228410184400899L && manager.isPlayingGame) {
            inputKeyWords(inputContent)
        }
    }

    override fun onResume() {
        super.onResume()
        setCostFee()
    }

    override fun onRoomDynamicInitView() {
        (mvpPresenter as MultiAudioRoomPresenter).userRoomIn()
    }

    override fun onRoomInSucShowMicroAndMessageView() {
        super.onRoomInSucShowMicroAndMessageView()
        rcvCallUp.gone()
    }

    override fun onUserExitGame(uid: String) {
        microView.updateUserGameState(uid)
        if (isSelf(uid)) {
            viewModel.unlockPea(gameConfig.gameId.toString())
        }
    }

    override fun onUserJoin(userId: String) {
        // Throws NumberFormatException for a non-numeric userId.
        val uid = userId.toLong()
        // If the local user is off-mic and randomQueueInfo() returns null, the user is told there
        // is no mic position and removed from the game. Otherwise, if the user is off-mic, the
        // mic-queue menu is shown at the position found for that queue entry.
        if (!manager.isOnMic(uid) && isSelf(userId) && manager.randomQueueInfo() == null) {
            toast(getString(R.string.no_mic_position))
            this.exitGame(userId)
            return
        }
        if (!manager.isOnMic(uid) && isSelf(userId)) {
            val queueInfo = manager.randomQueueInfo()
            val position = manager.queueInfoPosition(queueInfo)
            log(Gson().toJson(queueInfo) + "position=" + position)
            (mvpPresenter as MultiAudioRoomPresenter).showMicQueueMenu(context, queueInfo, position)
        }

        microView.updateUserGameState(userId)
        // Cleared for every joining user, not only the local one.
        manager.isPlayingGame = false

    }

    override fun onUserReady(uid: String, ready: Boolean) {
        // The local user readying on a mic must lock the fee. A failed lock reverts ready to false
        // and shows the not-enough dialog.
        if (isSelf(uid) && ready && manager.isOnMic(uid)) {
            viewModel.lockPea(gameConfig.gameId.toString()) {
                if (!it) {
                    getReady(false)
                    showPeaOrBeansNotEnoughDialog()
                }
            }
        }
        microView.updateUserGameState(uid)
        // Un-readying releases the lock; other users' ready changes only redraw their seat.
        if (isSelf(uid) && !ready) {
            viewModel.unlockPea(gameConfig.gameId.toString())
        }
        manager.isPlayingGame = false
    }

    override fun receiveRoomEvent(roomEvent: IMRoomEvent) {
        // super always runs first; the game handling below is skipped outside a game room.
        super.receiveRoomEvent(roomEvent)
        if (!manager.isInTheGameRoom) {
            return
        }
        when (roomEvent.event) {
            9 -> {
                val topPosition = roomEvent.account
                val locked = gameEngineDelegate?.isUserInGame(topPosition)
                        ?: false
                // Event 9: the local user on a mic who is not yet in the game must lock the fee.
                // Success joins the game and failure marks the seat EXIT. Every other case copies
                // the engine's state for that account onto the queue member.
                if (isSelf(topPosition) && manager.isOnMic(roomEvent.account) && !locked) {
                    viewModel.lockPea(gameConfig.gameId.toString()) {
                        if (it) {
                            joinGame(roomEvent.account, true, -1)
                        } else {
                            val userInfo = manager.getRoomQueueMemberInfoByAccount(roomEvent.account)
                            userInfo?.setGameState(GameState.EXIT)
                        }
                        microView.refreshMicViews()
                    }
                } else {
                    val userInfo = manager.getRoomQueueMemberInfoByAccount(roomEvent.account)
                    if (userInfo != null) {
                        userInfo.setGameState(gameEngineDelegate?.userStates?.get(roomEvent.account))
                    }
                    microView.refreshMicViews()
                }
            }
            6 -> {
                val topPosition = roomEvent.account
                // Event 6 exits the local user only when not currently playing.
                if (isSelf(topPosition) && !manager.isPlayingGame) {
                    exitGame(roomEvent.account)
                    microView.refreshMicViews()
                }
            }
            11 -> setManagerViewProperty()
            12 -> setManagerViewProperty()
        }
    }

    override fun removeAllRun() {
        super.removeAllRun()
        // Removes the pending delayed runnables so they cannot fire after releaseView.
        mBinding.root?.removeCallbacks(refreshRunable)
        mBinding.clPea?.removeCallbacks(clPeaRunable)
        dispose()
        releaseView()
    }

    /**
     * manager.setGameState is called for every uid, while selfGameState changes only for the local
     * user.
     */
    override fun saveGameState(uid: String, state: GameState) {
        GameLog.log("saveGameState--->userId=" + uid + " state=" + state.ordinal)
        microView.userStateCache = gameEngineDelegate?.userStates
        manager.setGameState(state)
        if (isSelf(uid)) {
            manager.selfGameState = state
        }
        microView.updateUserGameState(uid)
        //更新游戏中状态
        val map = gameEngineDelegate?.userStates
        // Sets isPlayingGame only while it is false and only from the current user's state; once
        // true it is not cleared here but by the exit, join, ready and onGamePlaying paths.
        if (map != null && !manager.isPlayingGame) {
            manager.isPlayingGame = map[gameConfig.getCurrentUserId()] === GameState.PLAYING
        }

    }

    override fun setCaptain(uid: String, isCaptain: Boolean) {
        // The captain is set only when isCaptain is true. uid must be numeric, or toLong()
        // throws.
        if (isCaptain) manager.setCaptainUid(uid.toLong())
        microView.refreshMicViews()
    }

    override fun showLuckyGift(message: IMRoomMessage?) {
        if (manager.isInTheGameRoom) super.showLuckyGift(message)
    }

    fun switchGame(gameId: Long) {
        // Without room info it only shows a toast; credentials, gameId and the engine stay
        // unchanged.
        if (manager.currentRoomInfo == null) {
            toast("roomInfo is null")
            return
        }

        manager.currentRoomInfo?.let {
            gameConfig.credentials = AppIdProvider.getCredentials(it.country)
        }
        // currentRoomInfo was null-checked above, so this read succeeds unless it changes in
        // between.
        viewModel.uid = manager.currentRoomInfo.roomId
        manager.isPlayingGame = false
        RoomComboGiftDataManager.get().setComboGiftEventListener(mBinding.rgcsComboView)
        microView.calculateMicCenterPoint()
        // The engine is reset before gameId changes, so the reset works on the previous game's
        // state.
        gameEngineDelegate?.reset()
        gameConfig.gameId = gameId
        gameEngineDelegate?.switchGame(gameId)
        microView.updateGameIcon(gameId)
        // Hides the join button right after switching.
        refreshJoinBtnState(true)
    }

    override fun updateRoomInfoAboutView(roomInfo: RoomInfo) {
        super.updateRoomInfoAboutView(roomInfo)
        setCostFee()
    }

    /**
     * This and the following overrides have empty bodies, so those events leave this fragment
     * unchanged.
     */
    override fun addTurntableSuccess(turntableDetails: TurntableDetails) {
    }

    override fun errorAnswer(uid: String, msg: String) {
    }

    /**
     * Always returns null.
     */
    fun getBanner(): Void? {
        return null
    }

    override fun onClickRoomStar() {
    }

    override fun painting(uid: String, isPainting: Boolean) {
    }

    override fun playWheelWin(event: IMRoomEvent?) {
    }

    override fun registerMicCountChange() {
    }

    override fun selectingKeyWords(uid: String) {
    }

    override fun setRemoteView(userId: Long, show: Boolean) {
    }

    override fun totalScore(uid: String, score: String) {
    }

    override fun updateSeatScore(uid: String, score: String) {
    }
}
