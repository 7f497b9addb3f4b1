/*
 * Shows a country list in which each row holds only the country's flag, loaded from countryIcon
 * into iv_national_flag; a null entry leaves the row unbound.
 */
package com.ixrovio.tmxq.ui.home.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelridor.xchat_core.user.bean.CountryInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.loadImage

class LiveStreamCountryAdapter : BaseQuickAdapter<CountryInfo, BaseViewHolder>(R.layout.item_home_live_country_list_item) {
    override fun convert(helper: BaseViewHolder, info: CountryInfo?) {
        info?.let {
            helper.getView<ImageView>(R.id.iv_national_flag)
                    .loadImage(it.countryIcon)
        }
    }
}
