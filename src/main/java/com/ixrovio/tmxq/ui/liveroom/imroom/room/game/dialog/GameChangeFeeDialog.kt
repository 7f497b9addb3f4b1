/*
 * A centred popup lets a room user pick a game entry fee in coins or peas and submit it. onCreate
 * wires the tabs and buttons and builds a horizontal list. It then collects two view-model flows
 * in the host activity's lifecycle scope before requesting the fee options, which fill coinFees
 * and peaFees as they arrive. feeType, selectedFee and defaultMatched are shared by the tab
 * handlers, the item click handler and the adapter, which reads feeType to pick icons. A
 * change-fee result closes the dialog, and dismissal cancels the collection job.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.game.dialog

import com.pelridor.erban.libcommon.ext.toastShort
import android.annotation.SuppressLint
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.pelridor.erban.libcommon.coremanager.CoreManager
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.pay.IPayCore
import com.pelridor.xchat_core.room.bean.RoomInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.binding.GameChangeFeeDialogBinding
import com.ixrovio.tmxq.ui.liveroom.imroom.room.fragment.GameRoomFragment
import com.ixrovio.tmxq.ui.liveroom.imroom.room.game.viewmodel.GameFeeViewModel
import com.ixrovio.tmxq.ui.me.wallet.MyWalletActivity
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.isNotNull
import com.ixrovio.tmxq.utils.ext.res.getString
import com.ixrovio.tmxq.utils.ext.toast
import java.io.Serializable
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@SuppressLint("ViewConstructor")
class GameChangeFeeDialog(
    context: Context,
    private var feeType: Int,
    private val initialFee: Int,
) : CenterPopupView(context) {

    /**
     * Bound lazily from root_layout, so it must not be read before the popup content from
     * getImplLayoutId has been inflated, which is why first use is in onCreate.
     */
    private val binding by lazy { GameChangeFeeDialogBinding.bind(findViewById(R.id.root_layout)) }
    private val viewModel = GameFeeViewModel()
    /**
     * Assigned in onCreate; applyDefaultFeeSelection and onFeeItemClick use it, so they may run
     * only after that assignment. The tab handlers registered earlier fire only on a later click.
     */
    private lateinit var adapter: Adapter
    private var gameRoomFragment: GameRoomFragment? = null

    private val coinFees = ArrayList<FeeModel>()
    private val peaFees = ArrayList<FeeModel>()
    private var selectedFee: FeeModel? = null
    /**
     * Ensures the fee equal to initialFee is auto-checked at most once per dialog, across tab
     * switches and repeated flow emissions.
     */
    private var defaultMatched = false
    private var collectJob: Job? = null

    fun setGameRoomFragment(gameRoomFragment: GameRoomFragment) {
        this.gameRoomFragment = gameRoomFragment
    }

    companion object {
        /**
         * Registers the popup with an XPopup builder that destroys it on dismiss, shows it, then
         * returns it so the caller can still attach a fragment with setGameRoomFragment.
         */
        fun create(context: Context, feeType: Int, initialFee: Int): GameChangeFeeDialog {
            val dialog = GameChangeFeeDialog(context, feeType, initialFee)
            val builder = XPopup.Builder(context)
            builder.isDestroyOnDismiss(true)
            builder.asCustom(dialog)
            dialog.show()
            return dialog
        }
    }

    override fun getImplLayoutId(): Int = R.layout.room_game_change_fee_dialog

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate() {
        super.onCreate()

        binding.ivClose.click {
            this@GameChangeFeeDialog.dismiss()
        }

        // Switching tabs refreshes the balance header and swaps the list, but selectedFee is kept
        // even when it belongs to the other currency.
        binding.tvCoins.clickSkip {
            feeType = RoomInfo.GAME_COST_TYPE_COIN
            updateWalletInfo()
            applyDefaultFeeSelection()
        }

        binding.tvPea.clickSkip {
            feeType = RoomInfo.GAME_COST_TYPE_PEA
            updateWalletInfo()
            applyDefaultFeeSelection()
        }

        binding.tvRemain.clickSkip {
            if (feeType == RoomInfo.GAME_COST_TYPE_PEA) {
                MyWalletActivity.start(getContext())
            } else {
                MyWalletActivity.start(getContext())
            }
        }

        binding.tvConfirm.clickSkip {
            // Fee changes are refused once a user in the game room is ready. With no fragment
            // attached, this check is skipped.
            if (isNotNull(gameRoomFragment) && gameRoomFragment?.hadUserReady() == true) {
                getString(R.string.can_not_change_fee_user_had_ready).toastShort()
                return@clickSkip
            }
            val selected = selectedFee ?: return@clickSkip
            // The selection may belong to the other currency, for example picking coin 100 and
            // then switching to peas. In that case confirm just closes the dialog without sending
            // a request.
            if (feeType == selected.type) {
                viewModel.changeFee(feeType, selected.num.toInt(), RoomDataManager.get().isRoomAdmin)
            } else {
                this@GameChangeFeeDialog.dismiss()
            }
        }

        updateWalletInfo()

        binding.rvFee.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = Adapter()
        adapter.setOnItemClickListener { _, _, position -> onFeeItemClick(position) }
        binding.rvFee.itemAnimator = null
        binding.rvFee.adapter = adapter
        applyDefaultFeeSelection()

        // The cast requires the context to be a FragmentActivity. Because the scope is the
        // activity's, the collectors would outlive the popup unless onDismiss cancels this parent
        // job.
        collectJob = (context as FragmentActivity).lifecycleScope.launch {
            launch {
                // Each amount is turned into a display string tagged with its currency. Default
                // selection is then re-run so initialFee can be checked once options exist.
                viewModel.coinAndPeaFlow.collect { data ->
                    data?.let {
                        val peaList = it.pea
                        if (peaList != null) {
                            for (fee in peaList) {
                                peaFees.add(FeeModel(fee.toString(), false, RoomInfo.GAME_COST_TYPE_PEA))
                            }
                        }
                        val coinList = it.coin
                        if (coinList != null) {
                            for (fee in coinList) {
                                coinFees.add(FeeModel(fee.toString(), false, RoomInfo.GAME_COST_TYPE_COIN))
                            }
                        }
                        applyDefaultFeeSelection()
                    }
                }
            }
            launch {
                // Any emission means the change finished, so the dialog closes.
                viewModel.changeFeeFlow.collect {
                    this@GameChangeFeeDialog.dismiss()
                }
            }
        }

        // Called after the collectors are launched, so its result is observed by the flow
        // collector above.
        viewModel.gameCoinAndPea()
    }

    override fun onDismiss() {
        super.onDismiss()
        // Cancelling the parent job also stops both child collectors.
        collectJob?.cancel()
        collectJob = null
    }

    /**
     * The previous choice is unchecked and the new one toggled. Clicking the already-checked item
     * therefore sets it false and then toggles it back to true, so it stays checked; a selection
     * cannot be cleared by clicking.
     */
    private fun onFeeItemClick(position: Int) {
        selectedFee?.let { previous ->
            previous.checked = false
            adapter.notifyItemChanged(adapter.data.indexOf(previous))
        }
        selectedFee = adapter.data[position]
        selectedFee?.let {
            it.checked = !it.checked
        }
        adapter.notifyItemChanged(position)
    }

    private fun updateWalletInfo() {
        binding.tvCoins.isSelected = feeType == RoomInfo.GAME_COST_TYPE_COIN
        binding.tvPea.isSelected = feeType == RoomInfo.GAME_COST_TYPE_PEA
        val walletInfo = CoreManager.getCore(IPayCore::class.java).currentWalletInfo
        if (feeType == RoomInfo.GAME_COST_TYPE_COIN) {
            // The coin balance is shown as a whole number through toLong, while peas are shown as
            // stored.
            binding.tvRemain.text = walletInfo.goldNum.toLong().toString()
            binding.ivRemainIcon.setImageResource(R.drawable.icon_gift_gold_coin)
        } else {
            binding.tvRemain.text = walletInfo.peaNum.toString()
            binding.ivRemainIcon.setImageResource(R.drawable.ic_taskcenter_douzi_min)
        }
    }

    // Checks the fee equal to the initial fee only once, then shows the list of the current fee type.
    private fun applyDefaultFeeSelection() {
        if (feeType == RoomInfo.GAME_COST_TYPE_COIN) {
            for (fee in coinFees) {
                // Only the first match in the first list applied is checked. For example, with
                // initialFee 50 and coin options [10, 50], coin 50 is checked and a later pea 50
                // stays unchecked.
                if (fee.num.toInt() == initialFee && !defaultMatched) {
                    defaultMatched = true
                    selectedFee = fee
                    fee.checked = true
                }
            }
            // The list shows the backing list for the current currency, so the checked flags set
            // here and in onFeeItemClick appear on the next bind.
            adapter.replaceData(coinFees)
        } else {
            for (fee in peaFees) {
                if (fee.num.toInt() == initialFee && !defaultMatched) {
                    defaultMatched = true
                    selectedFee = fee
                    fee.checked = true
                }
            }
            adapter.replaceData(peaFees)
        }
    }

    inner class Adapter : BaseQuickAdapter<FeeModel, BaseViewHolder>(R.layout.room_item_game_change_fee) {
        override fun convert(helper: BaseViewHolder, item: FeeModel) {
            // The icon follows the dialog's current feeType, not item.type.
            val tipIcon = if (feeType == RoomInfo.GAME_COST_TYPE_COIN) {
                R.drawable.icon_gift_gold_coin
            } else {
                R.drawable.ic_taskcenter_douzi_min
            }
            helper.setText(R.id.tv_num, item.num)
            helper.setImageResource(R.id.iv_icon, tipIcon)
            if (item.checked) {
                helper.setImageResource(R.id.iv_check, R.drawable.icon_btn_select)
            } else {
                helper.setImageResource(R.id.iv_check, R.drawable.icon_btn_unselect)
            }
        }
    }

    /**
     * num is kept as text for display and parsed back with toInt when matching initialFee and when
     * sending the change.
     */
    data class FeeModel(
        var num: String = "0",
        var checked: Boolean = false,
        var type: Int,
    ) : Serializable

    data class DataResult(
        val pea: List<Int>?,
        val coin: List<Int>?
    ) : Serializable
}
