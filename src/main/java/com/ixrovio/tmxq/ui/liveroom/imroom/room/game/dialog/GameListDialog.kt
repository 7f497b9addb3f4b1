/*
 * Shows a list of five fixed games inside a view it is given and slides that view up or down. The
 * constructor pushes the title below the status bar, fills the RecyclerView with GameModel rows,
 * and binds each row so that a tap passes the row's gameId and roomType to block and then calls
 * hide. Callers use show and hide to move the same view.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.game.dialog

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.binding.ItemRoomGameListBinding
import com.ixrovio.tmxq.utils.ext.clickSkip
import java.io.Serializable

class GameListDialog(targetView: View, private val block: (Long, Int) -> Unit) {

    data class GameModel(
        val imgId: Int,
        val name: String,
        val gameId: Long,
        val roomType: Int
    ) : Serializable

    private val view = targetView
    private val statusBarHeight = DensityUtils.getStatusBarHeightPx(targetView.context)
    private val context = targetView.context

    /**
     * Properties and init blocks run in declaration order, so context and statusBarHeight are
     * already set here. The cast assumes the title's parent is a LinearLayout.
     */
    init {
        val margin = targetView.findViewById<TextView>(R.id.title).layoutParams as LinearLayout.LayoutParams
        margin.topMargin = DensityUtils.getStatusBarHeightPx(targetView.context)

        val adapter = Adapter()
        targetView.findViewById<RecyclerView>(R.id.rv).adapter = adapter
        // All five rows use roomType 5. The first row's gameId of -1 is passed to block unchanged.
        adapter.addData(
            listOf(
                GameModel(R.drawable.icon_mul_audio, context.getString(R.string.multplaye), -1L, 5),
                GameModel(R.drawable.icon_mult_fly, context.getString(R.string.game_fly), 1468180338417074177L, 5),
                GameModel(R.drawable.icon_mul_ppp, context.getString(R.string.game_ppp), 1461227817776713818L, 5),
                GameModel(R.drawable.icon_mul_guess, context.getString(R.string.game_guess), 1461228410184400899, 5),
                GameModel(R.drawable.icon_mul_hit, context.getString(R.string.game_hit), 1461228379255603251, 5)
            )
        )

    }

    inner class Adapter : BaseQuickAdapter<GameModel, BaseViewHolder>(R.layout.item_room_game_list) {
        /**
         * The click listener is set again on every bind, so a recycled row reports the item it
         * shows now. block runs before hide.
         */
        override fun convert(helper: BaseViewHolder, item: GameModel, position: Int, isScrolling: Boolean) {
            helper.itemView.clickSkip {
                block(item.gameId, item.roomType)
                hide()
            }
            val binding = ItemRoomGameListBinding.bind(helper.itemView)
            binding.icon.setImageResource(item.imgId)
            binding.nameText.setText(item.name)
        }
    }

    /**
     * hide moves the view up by the status bar height over 500 ms. show returns it to 0 over 300
     * ms.
     */
    fun hide() {
        view.animate().translationY(-statusBarHeight.toFloat()).setDuration(500)
    }

    fun show() {
        view.animate().translationY(0f).setDuration(300)
    }
}
