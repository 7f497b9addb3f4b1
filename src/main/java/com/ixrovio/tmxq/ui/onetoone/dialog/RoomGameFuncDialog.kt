/*
 * Shows a bottom sheet with a four-column grid of room game and feature entries, and reports which
 * one the user taps. onCreate sets up the RecyclerView with RoomFuncItemAdapter, then fills the
 * shared funcItems list; some entries appear only if the cached client configuration or the
 * current room allows them. onItemClick looks up the tapped item by position, marks it read, calls
 * the matching OnFuncSelectedListener callback and then dismisses the dialog. The listener is
 * optional: with none set, a tap only marks the item read and closes the sheet.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelridor.erban.libcommon.utils.CollectionUtils
import com.pelridor.xchat_core.DemoCache
import com.pelridor.xchat_core.bean.ClientConfigure
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.onetoone.bean.RoomFuncItemInfo
import com.ixrovio.tmxq.ui.onetoone.url.WebUrls

class RoomGameFuncDialog(context: Context) :
    BottomSheetDialog(context, R.style.ErbanBottomSheetDialog), BaseQuickAdapter.OnItemClickListener {

    /**
     * Holds 9 to 11 entries. The list grows past its starting capacity of 8, and populateFuncItems
     * only appends to it, never clears it.
     */
    private val funcItems: MutableList<RoomFuncItemInfo> by lazy(LazyThreadSafetyMode.NONE) { ArrayList(8) }
    /**
     * The adapter is created on first use and sends its item clicks back to this dialog's
     * onItemClick.
     */
    private val funcAdapter: RoomFuncItemAdapter by lazy(LazyThreadSafetyMode.NONE) {
        RoomFuncItemAdapter().apply {
            onItemClickListener = this@RoomGameFuncDialog
        }
    }
    private var listener: OnFuncSelectedListener? = null

    /**
     * Each item type calls one callback. The Boolean passed to onGameStarted is set per type: true
     * for seat, ferris and crazy, and false for fruit.
     */
    interface OnFuncSelectedListener {
        fun onGameStarted(url: String, available: Boolean)
        fun onHalfGameStarted(url: String)
        fun onSeedSelected()
        fun onValnoToRulesSelected()
        fun onLotteryLuckySelected()
    }

    fun setListener(listener: OnFuncSelectedListener?) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_more)
        setCanceledOnTouchOutside(true)
        // Makes the dialog window fill the screen in both width and height.
        window?.attributes = window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }

        val recyclerView: RecyclerView? = findViewById(R.id.room_more_g)
        recyclerView?.apply {
            (itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false
            // With 4 columns, 9 items take 3 rows, and 11 items still fit in 3 rows.
            layoutManager = GridLayoutManager(context, 4)
            adapter = this@RoomGameFuncDialog.funcAdapter
            setHasFixedSize(true)
        }
        // Runs after the adapter is attached, so setNewData shows its items in the grid straight
        // away.
        populateFuncItems()
    }

    /**
     * Grid position follows the order in which items are added. When the lucky bag entry is
     * enabled, it goes in at index 3, right after the lottery entry, and every later entry moves
     * one cell along.
     */
    private fun populateFuncItems() {
        funcItems.add(RoomFuncItemInfo.of(R.string.tv_poker, R.mipmap.more_btn_poker, RoomFuncItemInfo.FUNC_TYPE_SEAT))
        funcItems.add(RoomFuncItemInfo.of(R.string.tv_fruit, R.mipmap.ic_more_room_fruit_loops, RoomFuncItemInfo.FUNC_TYPE_FRUIT))
        // 11: lottery lucky
        funcItems.add(RoomFuncItemInfo.create(R.string.lucky_bag_rules, R.mipmap.ic_lottery_lucky, 11, "lottery_lucky"))
        addValnoToItem(funcItems)
        funcItems.add(RoomFuncItemInfo.of(R.string.tv_ferris_wheel, R.mipmap.more_btn_ferris_wheel, RoomFuncItemInfo.FUNC_TYPE_FERRIS))
        funcItems.add(RoomFuncItemInfo.of(R.string.lucky_bag_rules, R.mipmap.more_btn_crazy_draw, RoomFuncItemInfo.FUNC_TYPE_CRAZY))
        funcItems.add(RoomFuncItemInfo.of(R.string.lucky_bag_rules, R.mipmap.ic_fishing, RoomFuncItemInfo.FUNC_TYPE_FISH))
        funcItems.add(RoomFuncItemInfo.of(R.string.lucky_bag_rules, R.mipmap.ic_slot_machine, RoomFuncItemInfo.FUNC_TYPE_SLOT))
        funcItems.add(RoomFuncItemInfo.of(R.string.lucky_bag_rules, R.mipmap.ic_plane_war, RoomFuncItemInfo.FUNC_TYPE_AIRCRAFT))
        funcItems.add(RoomFuncItemInfo.of(R.string.lucky_bag_rules, R.mipmap.ic_bejeweled, RoomFuncItemInfo.FUNC_TYPE_BEJEWELED))
        val roomInfo = RoomDataManager.get().currentRoomInfo
        // The seed entry is added only when there is a current room and its giftDrawEnable is
        // exactly 1. When present, it is always the last cell.
        if (roomInfo != null && roomInfo.giftDrawEnable == 1) {
            funcItems.add(RoomFuncItemInfo.of(R.string.lucky_bag_rules, R.mipmap.iv_seed_beans, RoomFuncItemInfo.FUNC_TYPE_SEED))
        }
        // Passes the filled list to the adapter as its data.
        funcAdapter.setNewData(funcItems)
    }

    private fun addValnoToItem(items: MutableList<RoomFuncItemInfo>) {
        // If no client configuration is cached, the method returns without adding anything, so the
        // lucky bag cell is left out.
        val config: ClientConfigure = DemoCache.readClientConfigure() ?: return
        if (config.isValnoToSwitch) {
            // 10: lucky bag
            val item = RoomFuncItemInfo.create(
                R.string.lucky_bag_rules,
                R.mipmap.ic_more_room_lucky_bag,
                10,
                "lucky_bag"
            )
            items.add(item)
        }
    }

    /**
     * For example, tapping position 1 (fruit) marks it read, calls onGameStarted(luckFruitUrl,
     * false) and then dismisses the dialog.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The position is used as a direct index into the adapter's data, which must not be empty.
        if (CollectionUtils.isEmpty(funcAdapter.data)) return
        val item = funcAdapter.data[position] ?: return
        // Every item is marked read here before the type is checked, so later markRead calls
        // repeat it.
        item.markRead()
        when (item.type) {
            RoomFuncItemInfo.FUNC_TYPE_SEAT -> listener?.onGameStarted(WebUrls.luckChairUrl, true)
            RoomFuncItemInfo.FUNC_TYPE_FRUIT -> {
                item.markRead()
                listener?.onGameStarted(WebUrls.luckFruitUrl, false)
            }
            RoomFuncItemInfo.FUNC_TYPE_FERRIS -> {
                item.markRead()
                listener?.onGameStarted(WebUrls.luckWheelUrl, true)
            }
            RoomFuncItemInfo.FUNC_TYPE_CRAZY -> {
                item.markRead()
                listener?.onGameStarted(WebUrls.slyderUrl, true)
            }
            RoomFuncItemInfo.FUNC_TYPE_SEED -> listener?.onSeedSelected()
            RoomFuncItemInfo.FUNC_TYPE_FISH -> {
                item.markRead()
                listener?.onHalfGameStarted(WebUrls.fishGameUrl)
            }
            RoomFuncItemInfo.FUNC_TYPE_SLOT -> {
                item.markRead()
                listener?.onHalfGameStarted(WebUrls.libertyBellUrl)
            }
            RoomFuncItemInfo.FUNC_TYPE_AIRCRAFT -> {
                item.markRead()
                listener?.onHalfGameStarted(WebUrls.hitPlaneUrl)
            }
            RoomFuncItemInfo.FUNC_TYPE_BEJEWELED -> {
                item.markRead()
                listener?.onHalfGameStarted(WebUrls.bejeweledUrl)
            }
            // The literal types 10 and 11 must match the values given to RoomFuncItemInfo.create
            // in addValnoToItem and populateFuncItems.
            10 -> listener?.onValnoToRulesSelected()
            11 -> listener?.onLotteryLuckySelected()
            else -> { }
        }
        // The dialog is dismissed after every tap, including taps on types that match no branch.
        dismiss()
    }
}

/**
 * The grid rows of RoomGameFuncDialog: title, icon and the red "new" dot.
 */
class RoomFuncItemAdapter : BaseQuickAdapter<RoomFuncItemInfo, BaseViewHolder>(R.layout.list_item_room_more) {
    /**
     * setGone shows the new dot when isNew is true and hides it (GONE) otherwise. A null item is
     * skipped and its cell is left as it was.
     */
    override fun convert(helper: BaseViewHolder, item: RoomFuncItemInfo?) {
        if (item == null) return
        helper.setText(R.id.tv_more_title, item.title)
        helper.setImageResource(R.id.more_icon_image, item.iconId)
        helper.setGone(R.id.iv_more_new, item.isNew)
    }
}
