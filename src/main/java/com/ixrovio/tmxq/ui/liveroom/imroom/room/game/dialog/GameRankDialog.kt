/*
 * Shows a centered popup that ranks the top three players and lists up to five prizes for a game,
 * switchable between a coin ranking and a pea ranking. show builds the popup through XPopup, and
 * onCreate wires the close and tab clicks. onCreate then starts collecting viewModel.rankFlow in
 * the host activity's lifecycleScope and requests the coin ranking. A tab click records costType,
 * opens a wait dialog and asks the view model for that type. Each emission closes the wait dialog,
 * refreshes tab and icon state, and redraws the slots through resetRankViews. rankJob is cancelled
 * in onDestroy so collection ends with the popup, not with the activity.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.game.dialog

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.pelridor.xchat_core.room.bean.RoomInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.dialog.CommonDialog
import com.ixrovio.tmxq.binding.RoomGameRankDialogBinding
import com.ixrovio.tmxq.ui.liveroom.imroom.room.game.bean.GameRankInfo
import com.ixrovio.tmxq.ui.liveroom.imroom.room.game.viewmodel.GameRankViewModel
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.loadAvatar
import com.ixrovio.tmxq.utils.ext.loadImage
import com.ixrovio.tmxq.utils.ext.res.getString
import com.ixrovio.tmxq.utils.ext.visible
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * desc:
 * <pre>
 * 游戏榜单信息弹窗
 * </pre>
 */
class GameRankDialog(context: Context) : CenterPopupView(context) {

    /**
     * Bound lazily to root_layout, so it must first be touched after the layout from
     * getImplLayoutId is inflated, which is why it is only used from onCreate onward.
     */
    private val mBinding by lazy { RoomGameRankDialogBinding.bind(findViewById(R.id.root_layout)) }
    /**
     * Assigned in onCreate, then shared by the tab click handlers, which show the wait dialog, and
     * the collector, which closes it.
     */
    private lateinit var dialogManager: CommonDialog
    private val viewModel = GameRankViewModel()
    /**
     * Starts as the coin type, so the request at the end of onCreate asks for the coin ranking;
     * tab clicks overwrite it before each request and updateCostUi reads it.
     */
    private var costType = RoomInfo.GAME_COST_TYPE_COIN
    /**
     * Holds the coroutine launched in the activity's scope, which outlives this popup, so it must
     * be cancelled when the popup is destroyed.
     */
    private var rankJob: Job? = null

    companion object {
        fun show(context: Context) {
            // Destroy-on-dismiss makes closing the popup run onDestroy, and each call creates a
            // fresh dialog with its own view model and collector.
            XPopup.Builder(context).isDestroyOnDismiss(true)
                .asCustom(GameRankDialog(context))
                .show()
        }
    }

    override fun onCreate() {
        super.onCreate()
        dialogManager = CommonDialog(context)
        mBinding.ivClose.click { dismiss() }
        // costType is set before the request so that updateCostUi, run when the result arrives,
        // highlights the tab that was asked for.
        mBinding.tvCoins.clickSkip {
            costType = RoomInfo.GAME_COST_TYPE_COIN
            dialogManager.showProgressDialog(context, getString(R.string.wait_please))
            viewModel.getGameRankInfo(costType)
        }
        mBinding.tvPea.clickSkip {
            costType = RoomInfo.GAME_COST_TYPE_PEA
            dialogManager.showProgressDialog(context, getString(R.string.wait_please))
            viewModel.getGameRankInfo(costType)
        }
        // The context must be a FragmentActivity, or this cast throws a ClassCastException.
        rankJob = (context as FragmentActivity).lifecycleScope.launch {
            // This collector is a child of rankJob, so cancelling rankJob in onDestroy also stops
            // the collect.
            launch {
                viewModel.rankFlow.collect {
                    // Closes the wait dialog opened by a tab click; the first result arrives
                    // without one having been shown.
                    dialogManager.dismissIfAttached()
                    // Runs before showRankInfo so the badge drawables match the current type
                    // before the filled slots make them visible.
                    updateCostUi()
                    showRankInfo(it)
                }
            }
        }
        // Marks the coin tab selected while the first request is still loading.
        updateCostUi()
        viewModel.getGameRankInfo(costType)
    }

    /**
     * A null info or null list leaves every slot blank after the reset; a rank list of two fills
     * first and second and leaves third blank with its badge hidden.
     */
    private fun showRankInfo(info: GameRankInfo?) {
        resetRankViews()
        //展示榜单信息
        info?.rank?.let {
            if (it.size > 0) {
                val rankItemInfo = it[0]
                loadAvatar(rankItemInfo.avatar, mBinding.ivFirst)
                mBinding.tvFirstNick.text = rankItemInfo.nick
                mBinding.tvFirstTotal.text = rankItemInfo.total.toString()
                mBinding.ivFirstIcon.visible()
            }
            if (it.size > 1) {
                val rankItemInfo = it[1]
                loadAvatar(rankItemInfo.avatar, mBinding.ivSecond)
                mBinding.tvSecondNick.text = rankItemInfo.nick
                mBinding.tvSecondTotal.text = rankItemInfo.total.toString()
                mBinding.ivSecondIcon.visible()
            }
            if (it.size > 2) {
                val rankItemInfo = it[2]
                loadAvatar(rankItemInfo.avatar, mBinding.ivThird)
                mBinding.tvThirdNick.text = rankItemInfo.nick
                mBinding.tvThirdTotal.text = rankItemInfo.total.toString()
                mBinding.ivThirdIcon.visible()
            }
        }

        //展示奖品信息
        info?.gift?.let {
            // Up to five prizes are shown and extra ones are ignored. These views are cleared in
            // resetRankViews before being filled.
            if (it.size > 0) {
                val rankItemInfo = it[0]
                // giftName and dayOrNum, converted to text, fill the two placeholders of the
                // game_master_with_days string.
                mBinding.tvOneGift.text =
                    getString(R.string.game_master_with_days, rankItemInfo.giftName, rankItemInfo.dayOrNum.toString())
                loadImage(rankItemInfo.giftUrl, mBinding.ivOneIcon)
            }
            if (it.size > 1) {
                val rankItemInfo = it[1]
                mBinding.tvTwoGift.text =
                    getString(R.string.game_master_with_days, rankItemInfo.giftName, rankItemInfo.dayOrNum.toString())
                loadImage(rankItemInfo.giftUrl, mBinding.ivTwoIcon)
            }
            if (it.size > 2) {
                val rankItemInfo = it[2]
                mBinding.tvThreeGift.text =
                    getString(R.string.game_master_with_days, rankItemInfo.giftName, rankItemInfo.dayOrNum.toString())
                loadImage(rankItemInfo.giftUrl, mBinding.ivThreeIcon)
            }
            if (it.size > 3) {
                val rankItemInfo = it[3]
                mBinding.tvFourGift.text =
                    getString(R.string.game_master_with_days, rankItemInfo.giftName, rankItemInfo.dayOrNum.toString())
                loadImage(rankItemInfo.giftUrl, mBinding.ivFourIcon)
            }
            if (it.size > 4) {
                val rankItemInfo = it[4]
                mBinding.tvFiveGift.text =
                    getString(R.string.game_master_with_days, rankItemInfo.giftName, rankItemInfo.dayOrNum.toString())
                loadImage(rankItemInfo.giftUrl, mBinding.ivFiveIcon)
            }
        }
    }

    /**
     * Blanks every slot so a response with fewer entries than the previous one leaves no stale
     * names, totals, avatars or prizes; resource id 0 clears an image.
     */
    private fun resetRankViews() {
        mBinding.ivFirstIcon.gone()
        mBinding.ivSecondIcon.gone()
        mBinding.ivThirdIcon.gone()

        mBinding.ivFirst.setImageResource(0)
        mBinding.ivSecond.setImageResource(0)
        mBinding.ivThird.setImageResource(0)

        mBinding.tvFirstNick.text = ""
        mBinding.tvFirstTotal.text = ""
        mBinding.tvSecondNick.text = ""
        mBinding.tvSecondTotal.text = ""
        mBinding.tvThirdNick.text = ""
        mBinding.tvThirdTotal.text = ""

        mBinding.tvOneGift.text = ""
        mBinding.tvTwoGift.text = ""
        mBinding.tvThreeGift.text = ""
        mBinding.tvFourGift.text = ""
        mBinding.tvFiveGift.text = ""
        mBinding.ivOneIcon.setImageResource(0)
        mBinding.ivTwoIcon.setImageResource(0)
        mBinding.ivThreeIcon.setImageResource(0)
        mBinding.ivFourIcon.setImageResource(0)
        mBinding.ivFiveIcon.setImageResource(0)
    }

    /**
     * Selected state drives the tab highlight; any costType other than the coin type gets the pea
     * badge.
     */
    private fun updateCostUi() {
        mBinding.tvCoins.isSelected = costType == RoomInfo.GAME_COST_TYPE_COIN
        mBinding.tvPea.isSelected = costType == RoomInfo.GAME_COST_TYPE_PEA

        if (costType == RoomInfo.GAME_COST_TYPE_COIN) {
            mBinding.ivFirstIcon.setImageResource(R.drawable.icon_gift_gold_coin)
            mBinding.ivSecondIcon.setImageResource(R.drawable.icon_gift_gold_coin)
            mBinding.ivThirdIcon.setImageResource(R.drawable.icon_gift_gold_coin)
        } else {
            mBinding.ivFirstIcon.setImageResource(R.drawable.ic_taskcenter_douzi_min)
            mBinding.ivSecondIcon.setImageResource(R.drawable.ic_taskcenter_douzi_min)
            mBinding.ivThirdIcon.setImageResource(R.drawable.ic_taskcenter_douzi_min)
        }
    }

    override fun onDestroy() {
        // Stops the activity-scoped collector before the popup is torn down, so no emission
        // touches the views afterward.
        rankJob?.cancel()
        rankJob = null
        super.onDestroy()
    }

    /**
     * XPopup inflates this layout; it must contain root_layout for mBinding to bind.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.room_game_rank_dialog
    }
}
