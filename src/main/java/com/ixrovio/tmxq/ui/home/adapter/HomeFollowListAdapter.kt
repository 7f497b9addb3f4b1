/*
 * Binds one followed room per row, showing avatar, nickname, hot score, room title, country flag,
 * and a gender pill with an icon and the age.
 */
package com.ixrovio.tmxq.ui.home.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.noober.background.drawable.DrawableCreator
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.xchat_core.user.bean.AttentionInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ImageLoader
import com.ixrovio.tmxq.utils.ext.loadAvatar

class HomeFollowListAdapter : BaseQuickAdapter<AttentionInfo, BaseViewHolder>(
    R.layout.item_follow_rooms_list
) {
    override fun convert(helper: BaseViewHolder, info: AttentionInfo?) {
        // A null item returns early, so the recycled row keeps whatever it showed last.
        if (info == null) {
            return
        }

        val view = helper.getView<ShapeableImageView>(R.id.civAvatar)
        // Loads the avatar at 100x100 without cache and falls back to the default avatar drawable.
        ImageLoader.loadSizedImageNoCache(
            mContext,
            info.avatar,
            view,
            R.drawable.ic_default_avatar,
            100,
            100
        )

        helper.setText(R.id.tv_nickname, info.nick)
        // hotScore is joined to an empty string so that setText gets text and not an Int, which
        // the integer overload would treat as a string resource id.
        helper.setText(R.id.tv_score, "" + info.hotScore)
        helper.setText(R.id.tv_room_title, info.title)
        helper.getView<ImageView>(R.id.iv_flag)
            .loadAvatar(info.countryIcon, false, 50)
        // Gender 1 gets the male icon and one solid colour. Every other value gets the female icon
        // and a different colour. Both branches set the icon and the background, so a recycled row
        // never keeps the previous gender's look.
        if (info.gender == 1) {
            (helper.getView<ImageView>(R.id.imvSex)).setImageResource(R.drawable.icon_male)
            // The pill drawable is rebuilt on every bind, with 22dp corners converted to pixels.
            helper.getView<LinearLayout>(R.id.ll_sex_age).setBackground(
                DrawableCreator.Builder()
                .setCornersRadius(DensityUtils.dpToPx(mContext, 22f).toFloat())
                .setSolidColor(Color.parseColor("#2FD2F9"))
                .build())
        }else{
            helper.getView<LinearLayout>(R.id.ll_sex_age).setBackground(DrawableCreator.Builder()
                .setCornersRadius(DensityUtils.dpToPx(mContext, 22f).toFloat())
                .setSolidColor(Color.parseColor("#FD7BB3"))
                .build())
            helper.getView<ImageView>(R.id.imvSex).setImageResource(R.drawable.icon_female_white)
        }
        helper.setText(R.id.tvAge, info.age.toString())
    }
}
