/*
 * Shows a bottom popup that lists four fixed game entries and lets the user join a game room from
 * one. onCreate fills the RecyclerView with GameModel items, then asks GameViewModel for the live
 * rooms. Any GameResponse whose mgId matches an entry's gameId copies its roomUid and online count
 * into that entry, and the list is redrawn. A tap asks for confirmation first if the user holds a
 * mic in a current room. enterGame then closes the popup and joins either the matched room or a
 * room keyed to the logged-in user and the game id.
 */
package com.ixrovio.tmxq.ui.home.dialog

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.annotations.SerializedName
import com.lxj.xpopup.core.BottomPopupView
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder
import com.pelridor.erban.libcommon.dialog.ConfirmDialog
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.user.IUserCore
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.home.dialog.viewmodel.GameViewModel
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.isNotNull
import com.ixrovio.tmxq.utils.ext.res.getString
import com.lxj.xpopup.XPopup
import room.ui.RoomEntryService
import app.binding.ItemHomeGameBinding
import java.io.Serializable

/**
 * Describe 房间游戏区域
 */
class GameDialog : BottomPopupView {

    constructor(context: Context) : super(context)

    companion object {
        fun show(context: Context) {
            val dialog = GameDialog(context)
            XPopup.Builder(context)
                    .hasShadowBg(true)
                    .asCustom(dialog)
                    .show()
        }
    }


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_home_game_list
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate() {
        super.onCreate()
        val adapter = GameAdapter()
        findViewById<RecyclerView>(R.id.rv).adapter = adapter
        // Every entry uses roomType 5. roomUid and onlineNum start at 0, so a game with no
        // matching response shows 0 online and is entered through enterRoomWithExtra.
        val data = mutableListOf(
                GameModel(R.drawable.icon_mult_fly, getString(R.string.game_fly), 1468180338417074177, 5),
                GameModel(R.drawable.icon_mul_ppp, getString(R.string.game_ppp), 1461227817776713818, 5),
                GameModel(R.drawable.icon_mul_guess, getString(R.string.game_guess), 1461228410184400899, 5),
                GameModel(R.drawable.icon_mul_hit, getString(R.string.game_hit), 1461228379255603251, 5))
        adapter.addData(data)
        val viewModel = GameViewModel()
        // A null or empty list leaves the entries unchanged and skips the redraw.
        viewModel.gameRooms.observe(this, Observer {
            (it.data as List<GameResponse>?)
                    ?.takeIf { list -> list.isNotEmpty() }
                    ?.run {
                        // Each response is checked against each entry. The default mgId "-1"
                        // matches none of them, and when two responses share an mgId, the later
                        // one wins.
                        this.forEach {  response ->
                            data.forEach { model ->
                                if (response.mgId.toLong() == model.gameId) {
                                    model.roomUid = response.roomUid
                                    model.onlineNum = response.onlineCount
                                }
                            }
                        }
                        // The models were changed in place and no new list is handed to the
                        // adapter, so a full redraw is requested.
                        adapter.notifyDataSetChanged()
                    }

        })
        viewModel.loadGameRooms()

    }

    data class GameModel(val imgId: Int, val name: String, var gameId: Long, val roomType: Int
                         , var roomUid: Long = 0L, var onlineNum: Int = 0) : Serializable

    /**
     * Gson fills onlineCount from either a "count" or an "onlineCount" JSON key.
     */
    data class GameResponse(@SerializedName(value = "count", alternate = ["onlineCount"]) var onlineCount: Int = 0
                            , var mgId: String = "-1"
                            , var roomUid: Long = 0) : Serializable

    /**
     * This is an inner class so that item clicks can dismiss the enclosing popup.
     */
    inner class GameAdapter : BaseQuickAdapter<GameModel, BaseViewHolder>(R.layout.item_home_game) {

        override fun convert(helper: BaseViewHolder, item: GameModel, position: Int, isPayload: Boolean) {
            ItemHomeGameBinding.bind(helper.itemView).apply {
                tvName.text = item.name
                ivImg.setImageResource(item.imgId)
                tvOnlineNum.text = item.onlineNum.toString()
                root.clickSkip {
                    // If the user is on a mic and a current room exists, entering goes through
                    // ConfirmDialog first. The title depends on whether that room's gameType is
                    // above 0.
                    if (isUserOnMic() && RoomDataManager.get().currentRoomInfo.isNotNull()) {
                        val title = if (RoomDataManager.get().currentRoomInfo.gameType > 0) {
                            context.getString(R.string.you_are_on_game)
                        } else {
                            context.getString(R.string.you_are_on_mic)
                        }
                        ConfirmDialog.show(context) { enterGame(item) }.setTitle(title).show()
                    } else {
                        enterGame(item)
                    }
                }
            }
        }

        private fun enterGame(model: GameModel) {
            dismiss()
            // A matched roomUid joins that room. Otherwise (roomUid 0), the room is requested with
            // the logged-in user's uid, or 0 if no user is cached, together with the entry's
            // gameId.
            if (model.roomUid != 0L) {
                RoomEntryService.getInstance().enterRoomFromService(context, model.roomUid, model.roomType)
            } else {
                val roomDto = CoreNotifier.getCore(IUserCore::class.java).cacheLoginUserInfo
                RoomEntryService.getInstance().enterRoomWithExtra(context, roomDto?.uid ?: 0L, model.roomType, model.gameId)

            }
        }

        private fun isUserOnMic(): Boolean {
            val core = CoreNotifier.getCore(IUserCore::class.java)
            // With no user core or no cached user, uid 0 is checked.
            return RoomDataManager.get().isOnMic(core?.cacheLoginUserInfo?.uid ?: 0)
        }

    }
}
