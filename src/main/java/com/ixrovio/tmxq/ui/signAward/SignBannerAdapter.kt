/*
 * Shows sign-in reward notices as banner pages, with one inflated row per page. Only items of type
 * SignDayBean.ProptBean get text: a shortened nickname, a "get" label, the gold amount and a gold
 * unit label.
 */
package com.ixrovio.tmxq.ui.signAward

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.adapter.BannerAdapter
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.signAward.model.SignDayBean

class SignBannerAdapter<T>(mData: List<T>) :BannerAdapter<T, SignBannerAdapter.BannerViewHolder>(mData) {
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_sign_banner_recom, parent, false)
        return BannerViewHolder(view)
    }

    override fun onBindView(holder: BannerViewHolder?, data: T, position: Int, size: Int) {
        // Items of any other type get no text written, so the row keeps whatever the layout or an
        // earlier binding left in it.
        if (data is SignDayBean.ProptBean) {
            var nick = data.nick
            // A seven-character nick such as "abcdefg" becomes "abcde..", so only names longer
            // than five characters are cut.
            if (nick.length > 5) {
                nick = "${nick.substring(0, 5)}.."
            }
            holder?.tvSign?.apply {
                val get = context.getString(R.string.get)
                val gold = data.gold
                val unitGold = context.getString(R.string.gift_expend_gold)
                text = "$nick $get $gold $unitGold"
            }
        }
    }

    class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * If the layout has no tv_sign, this is null and the ?. in onBindView skips writing the
         * text.
         */
        val tvSign: TextView? = view.findViewById(R.id.tv_sign)
    }
}
