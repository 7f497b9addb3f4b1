/*
 * Binds each bill entry's fragment record into a history row, showing its count, a time-of-day
 * stamp and a display string; rows whose entry lacks a record are left unbound.
 */
package com.ixrovio.tmxq.ui.me.wallet.bills.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelridor.erban.libcommon.utils.DateUtils
import com.pelridor.xchat_core.bills.bean.BillItemEntity
import com.ixrovio.tmxq.R

class DebrisRecordAdapter : BaseQuickAdapter<BillItemEntity, BaseViewHolder>(R.layout.item_taskcenter_douzi_history) {

    override fun convert(helper: BaseViewHolder?, item: BillItemEntity?) {
        // A null item throws here, while a null record just skips the row.
        val debrisEntity = item!!.mChargeExpendInfo ?: return
        helper ?: return
        helper.setText(R.id.tvCount, debrisEntity.debrisNum.toString())
            ?.setText(R.id.tvTime, DateUtils.formatDate(debrisEntity.recordTime, "HH:mm:ss"))
            ?.setText(R.id.tvType, debrisEntity.showStr)
    }
}
