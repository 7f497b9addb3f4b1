/*
 * Fills each page of a youth banner with one CP pairing: the partner's avatar and gender headwear,
 * a level badge, an intimacy count and the days together. onCreateHolder inflates the page layout
 * and caches its views in CpBannerHolder. onBindView then reads the item as CPInfo and wires two
 * taps. A tap on the page opens a web page built from the viewed user's uid and the pairing id. A
 * tap on the avatar opens the partner's profile.
 */
package com.ixrovio.tmxq.ui.home.adapter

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
import com.pelridor.erban.libcommon.utils.StringUtils3
import com.pelridor.xchat_core.user.bean.CPInfo
import com.youth.banner.adapter.BannerAdapter
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity
import com.ixrovio.tmxq.utils.ImageLoader
import com.ixrovio.tmxq.utils.PageNavigator
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.res.getString

class CpBannerAdapter2<T>(private val context: Context, private val userUid: Long, mData: List<T>)
    : BannerAdapter<T, CpBannerAdapter2.CpBannerHolder>(mData) {

    /**
     * Items are cast to a nullable CPInfo, so a null item skips all binding through the safe let.
     */
    override fun onBindView(holder: CpBannerHolder, data: T, position: Int, size: Int) {
        (data as CPInfo?)?.let { cpInfo ->
            ImageLoader.loadSizedCircleImage(context, cpInfo.loverAvatar, holder.avatarImage, R.drawable.ic_default_avatar, 100, 100)
            // Gender 1 selects the male headwear; any other value, including unset ones, gets the
            // female frame.
            if (cpInfo.loverGender == 1) {
                holder.headwearImage?.setImageResource(R.drawable.icon_headwear_male)
            } else {
                holder.headwearImage?.setImageResource(R.drawable.icon_headwear_female)
            }
            // The handler captures the current cpInfo, so the web page URL uses this page's cpId
            // together with the viewed user's uid passed to the constructor.
            holder.rootLayout?.click {
                CommonWebViewActivity.start(
                        context,
                        UrlConstants.cpSpace(userUid, cpInfo.cpId)
                )
            }
            // The avatar opens the partner's profile via loverUid, not the viewed user's uid.
            holder.avatarImage?.click {
                PageNavigator.openUserInfo(
                        context,
                        cpInfo.loverUid
                )
            }
            // Any positive userState shows the status label; zero or a negative value hides it and
            // frees its space (GONE).
            holder.statusText?.visibility = if (cpInfo.userState > 0) View.VISIBLE else View.GONE
            // The level badge is requested at 180 by 180, while the avatar above uses 100 by 100.
            ImageLoader.loadResizedThumb(context, cpInfo.cpLvUrl, holder.levelImage, 180, 180)
            holder.valueText?.text = StringUtils3.formatCount(cpInfo.cpIntimacy)
            // cp_days is formatted with the day count as text, so cpDay 12 inserts "12", and the
            // result is parsed as HTML so markup in the resource renders.
            holder.daysText?.text = Html.fromHtml(String.format(getString(R.string.cp_days), cpInfo.cpDay.toString()))
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): CpBannerHolder {
        return CpBannerHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_cp_main_banner, parent, false))
    }

    /**
     * Each view is looked up once when the holder is created; all fields are nullable, and binding
     * uses safe calls, so a missing id only skips that part.
     */
    class CpBannerHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rootLayout: ConstraintLayout? = view.findViewById(R.id.root_layout)
        val avatarImage: ImageView? = view.findViewById(R.id.cpAvatar)
        val headwearImage: ImageView? = view.findViewById(R.id.cp_headwear)
        val levelImage: ImageView? = view.findViewById(R.id.iv_cp_level)
        val statusText: TextView? = view.findViewById(R.id.tv_cp_status)
        val daysText: TextView? = view.findViewById(R.id.tv_cp_days)
        val valueText: TextView? = view.findViewById(R.id.tv_cp_value)
    }
}
