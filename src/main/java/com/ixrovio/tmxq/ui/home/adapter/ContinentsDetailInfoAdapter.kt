/*
 * Binds each CountryInfo into a row of the fragment_continents_detail_list_item layout through
 * BaseQuickAdapter's convert callback. Each row gets a hot badge, a flag image only when an icon
 * URL exists, and a name whose language is fixed by the constructor flag.
 */
package com.ixrovio.tmxq.ui.home.adapter

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelridor.xchat_core.user.bean.CountryInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.clearImage
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.loadAvatar
import com.ixrovio.tmxq.utils.ext.visible

class ContinentsDetailInfoAdapter(private val isArabic: Boolean = false) : BaseQuickAdapter<CountryInfo, BaseViewHolder>(R.layout.fragment_continents_detail_list_item) {

    /**
     * Index of the highlighted row. It starts at -1, which matches no valid adapter position, so
     * convert marks no container as selected from this value.
     */
    private var selectedPosition: Int = -1

    override fun convert(helper: BaseViewHolder, item: CountryInfo?) {
        // A null item returns early, leaving the recycled row showing whatever it was last bound
        // to.
        item ?: return
        val llContainer = helper.getView<LinearLayout>(R.id.ll_container)
        val textName = helper.getView<TextView>(R.id.tv_national_name)
        val ivHotCountry = helper.getView<ImageView>(R.id.iv_hot)
        llContainer.isSelected = selectedPosition == helper.adapterPosition

        val ivAvatar = helper.getView<ImageView>(R.id.iv_national_flag)

        if (item.isHotCountry) {
            visible(ivHotCountry)
        } else {
            gone(ivHotCountry)
        }

        // Without an icon, the flag is hidden and cleared so a recycled row cannot show another
        // country's flag, and the name is centred in the freed space. With an icon, the flag loads
        // and the name aligns to the start.
        if (item.countryIcon.isNullOrEmpty()) {
            textName.gravity = Gravity.CENTER
            ivAvatar.visibility = View.GONE
            ivAvatar.clearImage()
        } else {
            ivAvatar.loadAvatar(item.countryIcon,true)
            ivAvatar.visibility = View.VISIBLE
            textName.gravity = Gravity.START

        }
        // isArabic is set once at construction, so every row uses the same field: countryNameAr
        // when it is true, otherwise countryName.
        textName.text = if (isArabic) item.countryNameAr else item.countryName


    }
}
