/*
 * Binds each PeaInfo to a wallet_pea_item row showing its coin and pea counts, mirrors isSelected
 * on the row background, and reports row clicks through block.
 */
package com.ixrovio.tmxq.ui.me.wallet.pea

import android.view.View
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.databinding.WalletPeaItemBinding
import com.ixrovio.tmxq.utils.ext.clickSkip

class PeaAdapter(
    private val block: (data: PeaInfo, position: Int) -> Unit,
) : BaseQuickAdapter<PeaInfo, BaseViewHolder>(R.layout.wallet_pea_item) {

    /**
     * Background of the last row bound with a selected item; clearSelection reads it.
     */
    private var selectedView: View? = null

    override fun convert(
        helper: BaseViewHolder,
        item: PeaInfo,
        position: Int,
        isScrolling: Boolean,
    ) {
        val binding = WalletPeaItemBinding.bind(helper.itemView)

        binding.bg.isSelected = item.isSelected

        if (item.isSelected) {
            selectedView = binding.bg
        }

        binding.run {
            tvCoin.text = item.coin.toString()
            tvPea.text = item.pea.toString()
            root.clickSkip {
                // The position is the one captured at this bind.
                block.invoke(item, position)
            }
        }
    }

    fun clearSelection(position: Int) {
        selectedView?.isSelected = false

        // Rebinding sets the row's selection from item.isSelected again.
        notifyItemChanged(position)
    }
}
