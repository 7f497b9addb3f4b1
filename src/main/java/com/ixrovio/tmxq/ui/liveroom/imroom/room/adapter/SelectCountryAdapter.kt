/*
 * Shows each country as a CountryGroupView row; a tap saves the row's position, hands the country
 * to the callback set by setOnSelected, then redraws all rows.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelridor.erban.libcommon.utils.KvStore
import com.pelridor.xchat_core.liveroom.im.model.bean.CountryGroupInfo.CountryListDTO
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.home.fragment.CountryGroupView

class SelectCountryAdapter :
        BaseQuickAdapter<CountryListDTO, BaseViewHolder>(R.layout.item_select_country) {

    private var onCountrySelected: ((CountryListDTO) -> Unit) = {}

    override fun convert(helper: BaseViewHolder, item: CountryListDTO) {
        (helper.getView<View>(R.id.country) as CountryGroupView).setCountry(item)
        helper.itemView.setOnClickListener {
            // layoutPosition is read at tap time, so it is the row's current place rather than the
            // one it had when bound.
            KvStore.putInt("KEY_SELECT_COUNTRY_POS", helper.layoutPosition)
            onCountrySelected.invoke(item)
            notifyDataSetChanged()
        }
    }

    fun setOnSelected(onCountrySelected: (CountryListDTO) -> Unit) {
        this.onCountrySelected = onCountrySelected
    }
}
