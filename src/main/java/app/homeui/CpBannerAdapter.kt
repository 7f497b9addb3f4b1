/*
 * Feeds a banner with one card per couple entry, each showing the current user's avatar beside the
 * partner's. onCreateHolder inflates the card into a CpViewHolder that looks its views up once.
 * onBindView fills them from the item plus the user id, avatar and gender given to the
 * constructor.
 */
package app.homeui

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.utils.NumberFormatUtils
import com.pelridor.xchat_core.user.bean.CPInfo
import com.youth.banner.adapter.BannerAdapter
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity
import com.ixrovio.tmxq.utils.ImageLoadHelper
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.loadImage

/**
 * Items are cast to CPInfo on bind, so the list must hold CPInfo objects; the other constructor
 * values are shared by every card.
 */
class CpBannerAdapter<T>(private val context: Context, private val selfUid: Long,
                         private val selfAvatar: String, private val gender: Int,
                         mData: List<T>) : BannerAdapter<T, CpBannerAdapter.CpViewHolder>(mData) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): CpViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_cp_banner, parent, false)
        return CpViewHolder(view!!)
    }

    override fun onBindView(holder: CpViewHolder, data: T, position: Int, size: Int) {
        // A null item binds nothing.
        val cpInfo = data as CPInfo?
        if (cpInfo != null) {
            ImageLoadHelper.loadSizedImage(context, selfAvatar,
                    holder.leftAvatar, R.drawable.ic_default_avatar, 70, 70)
            // cp头像挂件
            if (gender == 1) {
                holder.leftHeadwear.setImageResource(R.drawable.ic_cp_headwear_male)
            } else {
                holder.leftHeadwear.setImageResource(R.drawable.ic_cp_headwear_female)
            }
            holder.rightAvatar.visibility = View.VISIBLE
            // 等级标签
            holder.levelIcon.visibility = View.VISIBLE
            // The days resource is a format string with one placeholder; any #FFF800 in it becomes
            // #9600F7 before the day count is inserted, and the result is parsed as HTML.
            holder.daysText.text = Html.fromHtml(String.format(context.getString(R.string.cp_days).replace("#FFF800", "#9600F7"), cpInfo.cpDay.toString()))
            holder.valueText.text = NumberFormatUtils.formatCount(cpInfo.cpIntimacy)
            holder.levelIcon.loadImage(cpInfo.cpLvUrl, 0)
            // The listener captures this item's cpId, so it is set on every bind to keep a
            // recycled card pointing at its current entry; the tap opens a web page built from the
            // user id and that cpId.
            holder.root.click {
                CommonWebViewActivity.start(context, UrlConstants.cpSpace(selfUid, cpInfo.cpId))
            }

            ImageLoadHelper.loadSizedImage(context, cpInfo.loverAvatar,
                    holder.rightAvatar, R.drawable.ic_default_avatar, 70, 70)
            // cp头像挂件
            if (cpInfo.loverGender == 1) {
                holder.rightHeadwear.setImageResource(R.drawable.ic_cp_headwear_male)
            } else {
                holder.rightHeadwear.setImageResource(R.drawable.ic_cp_headwear_female)
            }
        }
    }

    class CpViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val root: ConstraintLayout = itemView.findViewById(R.id.root)
        val levelIcon: ImageView = itemView.findViewById(R.id.iv_cp_level)
        val leftAvatar: ImageView = itemView.findViewById(R.id.cp_avatar_left)
        val daysText: TextView = itemView.findViewById(R.id.tv_cp_days)
        val rightAvatar: ImageView = itemView.findViewById(R.id.cp_avatar_right)
        val valueText: TextView = itemView.findViewById(R.id.tv_cp_value)
        val leftHeadwear: ImageView = itemView.findViewById(R.id.cp_headwear_left)
        val rightHeadwear: ImageView = itemView.findViewById(R.id.cp_headwear_right)
    }
}
