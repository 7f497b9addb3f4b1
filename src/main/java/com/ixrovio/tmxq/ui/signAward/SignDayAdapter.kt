/*
 * Draws the cells of a sign-in calendar grid. convert never reads the item string, so only the
 * item count and each cell's position matter. Each cell shows its day number and is drawn in one
 * of three states: signable now, a day still ahead, or already signed. The state comes from
 * comparing the position with the shared fields selectedPosition and canSign, which the dialog
 * sets before calling notifyDataSetChanged(). Position 13 has its own view type, layout and
 * binding, and convert applies the same state rules to each binding.
 */
package com.ixrovio.tmxq.ui.signAward

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ItemUserInfoAlbumFillBinding
import app.binding.UserInfoAlbumItemBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.XChatApplication

/**
 * 签到日历适配器
 */
class SignDayAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_user_info_album) {
    /**
     * Read with selectedPosition in convert: when false, the cell at selectedPosition is drawn as
     * signed rather than signable. The dialog sets it from SignDayBean.isSignIn.
     */
    var canSign = true //是否可签

    /**
     * Cells before this position are drawn as signed and cells after it as upcoming. At the
     * starting value -1 every position is at least -1 and none equals it, so all cells render as
     * upcoming until the dialog sets a real position.
     */
    var selectedPosition = -1

    /**
     * Upcoming cells at these positions get sign_item_3bg instead of bg_sign_white; in the view
     * type 1 branch, position 13 then swaps that for sign_item_13bg.
     */
    private val rewardPositions = setOf(8, 2, 5, 11, 13)

    private var clickListener: (Int) -> Unit = {
        // 点击
    }

    /**
     * Only position 13 uses view type 1. With the 14 items the dialog adds, that is the last cell,
     * which the dialog's grid also gives two spans.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 13) 1 else 0
    }

    /**
     * Each branch first resets visibility and images to defaults before applying the state, so a
     * recycled view never keeps an earlier position's signed look. A null holder is ignored.
     */
    override fun convert(holder: BaseViewHolder?, item: String?) {
        if (holder == null) return
        when (holder.itemViewType) {
            0 -> {
                var itemViews = UserInfoAlbumItemBinding.bind(holder.itemView)
                itemViews.ylImage.visibility = View.GONE
                itemViews.ybImage.setImageResource(R.drawable.sign_item_hui)
                itemViews.zxImage.setImageResource(R.drawable.sign_item_zx)
                // The label is the si_day string followed by the 1-based day, so position 0 shows
                // day 1 and position 13 shows day 14.
                itemViews.dayText.setText(XChatApplication.getInstance().getString(R.string.si_day) + (holder.adapterPosition + 1))
                if (holder.adapterPosition == 2) {
                    itemViews.zxImage.setImageResource(R.drawable.sign_item_zx30)
                }
                if (holder.adapterPosition == 5) {
                    itemViews.zxImage.setImageResource(R.drawable.sign_item_zx60)
                }
                if (holder.adapterPosition == 8) {
                    itemViews.zxImage.setImageResource(R.drawable.sign_item_zx90)
                }
                if (holder.adapterPosition == 11) {
                    itemViews.zxImage.setImageResource(R.drawable.sign_item_zx120)
                }
                if (holder.adapterPosition == 13) {
                    itemViews.zxImage.setImageResource(R.drawable.sign_item_zx300)
                }
                // With selectedPosition 3 and canSign true, position 3 is signable, 4 to 13 are
                // upcoming and 0 to 2 are signed. With canSign false, position 3 itself falls to
                // the signed branch.
                if (holder.adapterPosition == selectedPosition && canSign) {//可签到页面
                    itemViews.bgImage.setImageResource(R.drawable.sign_item_kq)
                } else if (holder.adapterPosition >= selectedPosition && (holder.adapterPosition != selectedPosition || canSign)) {//未到的签到日
                    if (rewardPositions.contains(holder.adapterPosition)) {
                        itemViews.bgImage.setImageResource(R.drawable.sign_item_3bg)
                    } else {
                        itemViews.bgImage.setImageResource(R.drawable.bg_sign_white)
                    }
                } else {
                    //已签到日期
                    itemViews.bgImage.setImageResource(R.drawable.sign_item_bg)
                    itemViews.ybImage.setImageResource(R.drawable.sign_item_yb)
                    itemViews.ylImage.visibility = View.VISIBLE
                    if (holder.adapterPosition == 2) {
                        itemViews.zxImage.setImageResource(R.drawable.sign_yq_30)
                    }
                    if (holder.adapterPosition == 5) {
                        itemViews.zxImage.setImageResource(R.drawable.sign_yq_30)
                    }
                    if (holder.adapterPosition == 8) {
                        itemViews.zxImage.setImageResource(R.drawable.sign_yq_30)
                    }
                    if (holder.adapterPosition == 11) {
                        itemViews.zxImage.setImageResource(R.drawable.sign_yq_120)
                    }
                    if (holder.adapterPosition == 13) {
                        itemViews.zxImage.setImageResource(R.drawable.sign_yq_300)
                    }
                }
                holder.itemView.setOnClickListener {
                    clickListener(holder.adapterPosition)
                }
            }
            1 -> {
                // Same state rules as the view type 0 branch, applied to the fill layout's
                // binding, whose fields are named ivBg, ivYb, ivYl, ivZx and tvDay.
                var itemViews = ItemUserInfoAlbumFillBinding.bind(holder.itemView)
                itemViews.ivYl.visibility = View.GONE
                itemViews.ivYb.setImageResource(R.drawable.sign_item_hui)
                itemViews.ivZx.setImageResource(R.drawable.sign_item_zx)
                itemViews.tvDay.setText(XChatApplication.getInstance().getString(R.string.si_day) + (holder.adapterPosition + 1))
                if (holder.adapterPosition == 2) {
                    itemViews.ivZx.setImageResource(R.drawable.sign_item_zx30)
                }
                if (holder.adapterPosition == 5) {
                    itemViews.ivZx.setImageResource(R.drawable.sign_item_zx60)
                }
                if (holder.adapterPosition == 8) {
                    itemViews.ivZx.setImageResource(R.drawable.sign_item_zx90)
                }
                if (holder.adapterPosition == 11) {
                    itemViews.ivZx.setImageResource(R.drawable.sign_item_zx120)
                }
                if (holder.adapterPosition == 13) {
                    itemViews.ivZx.setImageResource(R.drawable.sign_item_zx300)
                }
                if (holder.adapterPosition == selectedPosition && canSign) {//可签到页面
                    itemViews.ivBg.setImageResource(R.drawable.sign_item_kq)
                } else if (holder.adapterPosition >= selectedPosition && (holder.adapterPosition != selectedPosition || canSign)) {//未到的签到日

                    if (rewardPositions.contains(holder.adapterPosition)) {
                        itemViews.ivBg.setImageResource(R.drawable.sign_item_3bg)
                        // Replaces the sign_item_3bg just set, so the last cell has its own
                        // upcoming background.
                        if (holder.adapterPosition == 13) {
                            itemViews.ivBg.setImageResource(R.drawable.sign_item_13bg)
                        }
                    } else {
                        itemViews.ivBg.setImageResource(R.drawable.bg_sign_white)
                    }
                } else {
                    //已签到日期
                    itemViews.ivBg.setImageResource(R.drawable.sign_item_bg)
                    itemViews.ivYb.setImageResource(R.drawable.sign_item_yb)
                    itemViews.ivYl.visibility = View.VISIBLE
                    if (holder.adapterPosition == 2) {
                        itemViews.ivZx.setImageResource(R.drawable.sign_yq_30)
                    }
                    if (holder.adapterPosition == 5) {
                        itemViews.ivZx.setImageResource(R.drawable.sign_yq_30)
                    }
                    if (holder.adapterPosition == 8) {
                        itemViews.ivZx.setImageResource(R.drawable.sign_yq_30)
                    }
                    if (holder.adapterPosition == 11) {
                        itemViews.ivZx.setImageResource(R.drawable.sign_yq_120)
                    }
                    if (holder.adapterPosition == 13) {
                        itemViews.ivZx.setImageResource(R.drawable.sign_yq_300)
                    }
                }
                holder.itemView.setOnClickListener {
                    clickListener(holder.adapterPosition)
                }
            }
        }
    }

    /**
     * View type 0 inflates item_user_info_album and any other type inflates
     * item_user_info_album_fill. convert binds again from holder.itemView, so it does not rely on
     * the binding stored in the holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        if (viewType == 0) {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_user_info_album, parent, false)
            return MyHolder(UserInfoAlbumItemBinding.bind(itemView))
        } else {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_user_info_album_fill, parent, false)
            return FullMyHolder(ItemUserInfoAlbumFillBinding.bind(itemView))
        }
    }

    class MyHolder(private val binding: UserInfoAlbumItemBinding) : BaseViewHolder(binding.root)

    class FullMyHolder(private val binding: ItemUserInfoAlbumFillBinding) : BaseViewHolder(binding.root)
}
