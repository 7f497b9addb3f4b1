/*
 * Shows a bottom sheet grid of room games and routes each tap to a GameClickListener. onCreate
 * sets up a four-column grid, then loadGames runs prepareGames. That marks each BAISHUN game as
 * downloaded (state 1, with its local HTML path) or not (state 0), registers download callbacks
 * for the ones not downloaded, and then hands the list to the adapter. Progress and error
 * callbacks only refresh the adapter row at the given position. A tap launches a downloaded
 * BAISHUN game, starts a download, or passes other games to the listener, and the dialog then
 * closes.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.utils.CollectionUtils2
import com.pelridor.xchat_core.bean.RoomGameInfo
import com.pelridor.xchat_core.ext.toast
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ReportGameCollection
import app.download.GameDownloadManager
import java.util.Locale

/**
 *@功能:游戏列表弹框
 */

class GameListDialog(
    context: Context,
    private val games: MutableList<RoomGameInfo>?
) : BottomSheetDialog(context, R.style.ErbanBottomSheetDialog),
    BaseQuickAdapter.OnItemClickListener {
    /**
     * Receives the tap outcomes; it stays null until setListener is called, and until then taps
     * still download, report and dismiss but reach no one.
     */
    private var listener: GameClickListener? = null

    // recyclerview
    private var gameList: RecyclerView? = null

    // 处理相关逻辑的Adapter
    private val adapter: RoomFuncListAdapter by lazy(LazyThreadSafetyMode.NONE) {
        // Created on first access, which is when onCreate attaches it to the RecyclerView;
        // LazyThreadSafetyMode.NONE means access from more than one thread is not guarded.
        createAdapter(context, this)
    }

    /**
     * downloadState values used here: 1 means the game's HTML is already on disk and 0 means it is
     * not; onItemClick also sets 2 while a download runs. Games from other sources pass through
     * untouched, and a null input yields an empty list. The RoomGameInfo objects are changed in
     * place, so the changes also show through the caller's list.
     */
    private fun prepareGames(games: List<RoomGameInfo>?): MutableList<RoomGameInfo> {
        val allGameList = mutableListOf<RoomGameInfo>()
        // 静默检测白鲨游戏的下载
        games?.forEachIndexed { index, roomGameInfo ->
            if (roomGameInfo.gameSource != null && roomGameInfo.gameSource == "BAISHUN") {
                val gameHtmlPath = GameDownloadManager.getGameHtmlPath(roomGameInfo)
                // An empty path counts as not downloaded, the same as a null path.
                if (gameHtmlPath != null && !gameHtmlPath.isEmpty()) {
                    roomGameInfo.gameLocalPath = gameHtmlPath
                    roomGameInfo.downloadState = 1
                } else {
                    // State 0 leads to the callback registration just below, keyed by the item's
                    // index so that later progress refreshes that row.
                    roomGameInfo.downloadState = 0
                }

                // 白鲨游戏 且 未下载
                if (roomGameInfo.downloadState == 0) {
                    // 通知回调
                    GameDownloadManager.addDownloadCallback(
                        roomGameInfo,
                        index,
                        { position, progress ->
                            onDownloadProgress(this, position, progress)
                        },
                        { position, msg ->
                            onDownloadError(this, position, msg)
                        }
                    )
                }
            }
            allGameList.add(roomGameInfo)
        }
        return allGameList
    }

    /**
     * The position is the list index given at registration, so it matches the adapter row only
     * while the list order stays the same.
     */
    private fun onDownloadProgress(gameListDialog: GameListDialog, position: Int, progress: String) {
        LogUtil.d("BaiShun", "addDownloadGameCallback --> position  = $position  progress = $progress")
        gameListDialog.adapter.notifyItemChanged(position)
    }

    private fun onDownloadError(gameListDialog: GameListDialog, position: Int, msg: String) {
        LogUtil.d("BaiShun", "addDownloadGameCallback --> onError  position = $position  msg = $msg")
        gameListDialog.adapter.notifyItemChanged(position)
    }

    private fun loadGames() {
        // The returned list is not used, but the adapter gets the original games list, which holds
        // the same objects, so the states set in prepareGames reach the rows.
        prepareGames(games)
        adapter.setNewData(games)
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_more)
        setCanceledOnTouchOutside(true)
        // Stretches the dialog window to fill the screen in both directions.
        window?.let {
            val attributes = it.attributes
            attributes?.let { attr ->
                attr.width = WindowManager.LayoutParams.MATCH_PARENT
                attr.height = WindowManager.LayoutParams.MATCH_PARENT
            }
            it.attributes = attributes
        }
        gameList = findViewById<View>(R.id.room_more_g) as RecyclerView?
        gameList?.let {
            val animator = it.itemAnimator
            // With change animations off, each notifyItemChanged from a progress update redraws
            // the row without a cross-fade.
            if (animator is SimpleItemAnimator) {
                animator.supportsChangeAnimations = false
            }
            it.layoutManager = GridLayoutManager(it.context, 4)
            it.adapter = adapter
            it.setHasFixedSize(true)
        }
        loadGames()

        // 打开游戏合集弹框时传-1
        ReportGameCollection.reportGame(-1, "open_game_collection")
    }

    /**
     * These callbacks belong to a download the user started by tapping, so an error also shows a
     * toast.
     */
    private fun onClickDownloadProgress(gameListDialog: GameListDialog, position: Int, progress: String) {
        gameListDialog.adapter.notifyItemChanged(position)
    }

    private fun onClickDownloadError(gameListDialog: GameListDialog, position: Int, msg: String) {
        LogUtil.i("BaiShun", "downloadGameInDialog --> onError  position = $position  msg = $msg")
        gameListDialog.adapter.notifyItemChanged(position)
        toast(msg)
    }

    private fun createAdapter(context: Context, gameListDialog: GameListDialog): RoomFuncListAdapter {
        val adapter = RoomFuncListAdapter(context, R.layout.list_item_room_more)
        adapter.onItemClickListener = gameListDialog
        return adapter
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Returns early when the adapter holds no data, because the position is used directly as
        // an index into that data.
        if (CollectionUtils2.isEmpty(
                this.adapter.data
            )
        ) return
        val game = this.adapter.getData()[position] as RoomGameInfo?
        if (game != null) {
            if (game.gameSource != null && game.gameSource == "BAISHUN") {
                // 白鲨游戏
                if (game.downloadState == 1) {
                    // A launch needs both state 1 and a non-empty local path; with state 1 and no
                    // path, the dialog still closes without launching.
                    if (game.gameLocalPath != null && game.gameLocalPath.length > 0) {
                        listener?.onGameLaunch(game.id.toString(), game.url)
                    }
                    // 下载成功了，关闭弹窗
                    dismiss()
                } else if (game.downloadState == 0) {
                    // 点击后，进度显示1%
                    game.downloadState = 2
                    // State 2 with progress 1 shows the row at 1% before the first callback
                    // arrives; a later tap in state 2 matches neither branch and only reports and
                    // dismisses.
                    game.downloadProgress = 1
                    this.adapter.notifyItemChanged(position)
                    // 开启下载任务
                    GameDownloadManager.downloadGameInDialog(game, position,
                        { position, progress ->
                            onClickDownloadProgress(this, position, progress)
                        },
                        { position, msg ->
                            onClickDownloadError(this, position, msg)
                        }
                    )
                }
            } else {
                // A case-insensitive name match picks the SeedBeans entry; every other game that
                // is not BAISHUN opens as a web game with isKeepVisible set to true.
                if (game.name.lowercase(Locale.ROOT) == "SeedBeans".lowercase(Locale.ROOT)) {
                    listener?.onSeedBeansClick()
                } else {
                    listener?.onWebGame(game.url, game.icon, true)
                }
            }
            // Reporting is skipped for games with an empty adjustCode; this runs after every
            // branch above, including the one that just started a download.
            if (!TextUtils.isEmpty(game.adjustCode)) {
                ReportGameCollection.reportGame(game.id, game.adjustCode)
            }
            // Every tap on a non-null game ends with the dialog closed, whichever branch ran.
            dismiss()
        }
    }

    fun setListener(listener: GameClickListener?) {
        this.listener = listener
    }

    override fun show() {
        super.show()
        // Clears the shared room flag isShowGameDia once the dialog is on screen.
        RoomDataManager.get().isShowGameDia = false
    }

    interface GameClickListener {
        fun onGameLaunch(gameId: String, url: String)
        fun onWebGame(url: String, icon: String, isKeepVisible: Boolean)
        fun onSeedBeansClick()
    }

    companion object {

    }
}
