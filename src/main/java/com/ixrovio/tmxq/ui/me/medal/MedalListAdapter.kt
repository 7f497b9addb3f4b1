/*
 * A list adapter whose items are whole lists of MedalEntity, each bound to the medal_item layout.
 */
package com.ixrovio.tmxq.ui.me.medal

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixrovio.tmxq.R

class MedalListAdapter : BaseQuickAdapter<List<MedalEntity>, BaseViewHolder>(R.layout.medal_item) {

    override fun convert(helper: BaseViewHolder, item: List<MedalEntity>) {

    }
}
