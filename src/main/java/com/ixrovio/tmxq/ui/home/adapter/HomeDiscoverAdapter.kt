/*
 * Binds HomeLiveRoom items into discover cards of the single item type 10. Each card shows a
 * cover, title, country, follow button, call button, loading group, and an optional distance from
 * the user's location. Taps on follow, mute and call are routed through the adapter's child click
 * listener. A "CHANGE_FREE_CALL_STYLE" string payload refreshes only the call icon instead of
 * rebinding the whole card. Recycling hides the surface container and the loading group.
 */
package com.ixrovio.tmxq.ui.home.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualerix.library_ui.widget.DrawableTextView
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.utils.LanguageUtils2
import com.pelridor.xchat_core.home.HomeLiveRoom
import com.pelridor.xchat_core.utils.RxLocationTool
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ImageLoader
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.invisible
import com.ixrovio.tmxq.utils.ext.isNull
import com.ixrovio.tmxq.utils.ext.loadAvatar
import com.ixrovio.tmxq.utils.ext.loadImage
import com.ixrovio.tmxq.utils.ext.visible
import com.ixrovio.tmxq.utils.ext.res.getString

class HomeDiscoverAdapter : BaseMultiItemQuickAdapter<HomeLiveRoom, BaseViewHolder>(ArrayList()) {

    private var enabled = true

    /**
     * Only items whose itemType is 10 have a layout registered here.
     */
    init {
        addItemType(10, R.layout.item_home_discover)
    }

    private var userLatitude: Double = 0.0
    private var userLongitude: Double = 0.0

    /**
     * The coordinates are copied once when the adapter is created. A later change to
     * RxLocationTool's values is not seen by cards bound afterwards.
     */
    init {
        userLatitude = RxLocationTool.mLatitude
        userLongitude = RxLocationTool.mLongitude
    }

    override fun convert(helper: BaseViewHolder, item: HomeLiveRoom) {

        val ivCover = helper.getView<ImageView>(R.id.iv_cover)
        // The cover is requested at a fixed 713×979 size, with avatar_default as the placeholder.
        ImageLoader.loadSizedImage(mContext, item.avatar, ivCover, R.drawable.avatar_default, 713, 979)
        helper.getView<TextView>(R.id.tv_title).setText(item.title)

        // When countryDTO is present, this flag is replaced further down by
        // countryDTO.countryIcon.
        loadImage(item.countryIcon, helper.getView(R.id.iv_country))

        if (item.isFanStatus) {
            gone(helper.getView(R.id.tv_follow))
        } else {
            visible(helper.getView(R.id.tv_follow))
            helper.getView<DrawableTextView>(R.id.tv_follow).setText(getString(R.string.follow))
        }
        // These ids send their clicks to the adapter's child click listener. The listener then
        // decides what follow, mute and call do.
        helper.addOnClickListener(R.id.tv_follow).addOnClickListener(R.id.iv_mute).addOnClickListener(R.id.iv_call)

        // The loading group is shown only when roomState is 2 and the video is not yet ready.
        // Every other combination hides it.
        helper.setVisible(R.id.group_loading, item.roomState == 2 && !item.isVideoReady)
        // Call button rule: it is hidden when the room does not accept calls. Otherwise it shows
        // the free icon or the paid icon. The payload path below repeats this rule, so the two
        // must be changed together.
        if (item.isAcceptUserCall) {
            visible(helper.getView(R.id.iv_call))
            if (item.isFreeCall) {
                helper.getView<ImageView>(R.id.iv_call).setImageResource(R.mipmap.icon_live_call_free)
            } else {
                helper.getView<ImageView>(R.id.iv_call).setImageResource(R.mipmap.icon_live_call)
            }
        } else {
            gone(helper.getView(R.id.iv_call))
        }
        // Distance is shown only when both the user's and the room's coordinates are all
        // non-zero. Otherwise the label is hidden.
        if (userLatitude != 0.0 && userLongitude != 0.0 && item.longitude != 0.0 && item.latitude != 0.0) {
            visible(helper.getView(R.id.tv_distance))
            // Distances below 0.1 become null through takeIf. For example, 2.345 displays as
            // "2.3km", while 0.05 first prints through the format and is then replaced with
            // "<100m".
            val distance = RxLocationTool.calculateDistance(userLatitude, userLongitude, item.latitude, item.longitude)
                    .takeIf { it>=0.1 }
            helper.getView<TextView>(R.id.tv_distance).setText(String.format("%.1f", distance) + "km")
            if(distance.isNull()){
                helper.getView<TextView>(R.id.tv_distance).setText("<100m")
            }
        } else {
            gone(helper.getView(R.id.tv_distance))
        }

        // When there is no countryDTO, the price label is cleared and binding stops. The flag
        // keeps the image loaded from item.countryIcon.
        val countryDTO = item.countryDTO ?: run {
            helper.getView<TextView>(R.id.tv_call_price).setText("")
            return
        }
        helper.getView<ImageView>(R.id.iv_country).loadAvatar(countryDTO.countryIcon,true)

        // tv_call_price shows the country name, not a price. The Arabic or default name is chosen
        // on every bind from the context's language.
        helper.getView<TextView>(R.id.tv_call_price).setText(if (LanguageUtils2.isArabic(mContext)) countryDTO.countryNameAr else countryDTO.countryName)

    }

    /**
     * Each String payload equal to "CHANGE_FREE_CALL_STYLE" rebinds only iv_call from
     * data[position]. If no payload matches, including when the list is empty, the base class
     * performs its normal binding instead.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        var result = false
        payloads.forEach { payload ->
            if (payload is String) {
                if ("CHANGE_FREE_CALL_STYLE" == payload) {
                    val view = holder.itemView.findViewById<ImageView>(R.id.iv_call)

                    val homeLiveRoom = data[position]
                    if (homeLiveRoom.isAcceptUserCall) {
                        view.visibility = View.VISIBLE
                        if (homeLiveRoom.isFreeCall) {
                            view.setImageResource(R.mipmap.icon_live_call_free)
                        } else {
                            view.setImageResource(R.mipmap.icon_live_call)
                        }
                    } else {
                        view.visibility = View.GONE
                    }
                    result = true
                }
            }
        }
        LogUtil.d("HomeDiscoverAdapter", "->$result")
        if (!result) {
            super.onBindViewHolder(holder, position, payloads)
        }

    }

    /**
     * The surface container is made invisible so it keeps its layout space. The loading group is
     * removed, so a reused holder starts with neither showing until it is bound again.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        holder.getView<FrameLayout>(R.id.surface_view_container)?.apply {
            invisible(this)
        }
        holder.getView<Group>(R.id.group_loading)?.apply {
            gone(this)
        }
        super.onViewRecycled(holder)
    }


}
