/*
 * Binds home-tab room rows and a banner header row into a RecyclerView, using layoutMode to choose
 * the room row layout. Room rows (item type 1) show a cover, a level icon, the title, the online
 * count, a country flag, a VIP id, on-mic avatars, a room-type tag and a boom icon. Banner rows
 * (item type 2) set up a radio group that posts the selected tag index through FlowContext, plus
 * an image carousel whose clicks go to handleBannerSkip. onViewAttachedToWindow makes banner and
 * 546 rows span the full width of a staggered grid.
 */
package com.ixrovio.tmxq.ui.home.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.binding.FragmentVideoBannerItemBinding
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.xchat_core.flow.FlowContext
import com.pelridor.xchat_core.liveroom.im.model.bean.GameBannerEnitity
import com.pelridor.xchat_core.liveroom.im.model.bean.HomeTabModel
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.home.view.widget.OnlineUserAvatarView
import com.ixrovio.tmxq.ui.onetoone.other.RoomEnterHelper
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity
import com.ixrovio.tmxq.ui.widget.VipIdView
import com.ixrovio.tmxq.utils.DisplayUtils
import com.ixrovio.tmxq.utils.ImageLoader
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.loadAvatar
import com.ixrovio.tmxq.utils.ext.loadImage
import com.ixrovio.tmxq.utils.ext.visible
import com.ixrovio.tmxq.utils.ext.res.getString

/**
 * The adapter starts with an empty list. layoutMode is fixed for the adapter's lifetime, so every
 * room row in one instance uses the same layout, and convert also branches on layoutMode.
 */
class HomeLiveCountryAdapter(private val lifecycle: Lifecycle, private val layoutMode: Int) : BaseMultiItemQuickAdapter<HomeTabModel, BaseViewHolder>(emptyList()) {

    init {
        // layoutMode picks the room item layout: 0 live list, 1 video, otherwise bar list
        addItemType(1, if (layoutMode == 0) {
            R.layout.item_home_live_list
        } else if (layoutMode == 1) {
            R.layout.fragment_video_item
        } else {
            R.layout.item_home_bar_list
        })
        // Banner rows always use the same layout, whatever layoutMode is.
        addItemType(2, R.layout.fragment_video_banner_item)
    }

    /**
     * A null model binds nothing. An itemType of 2 takes the banner branch, and every other
     * itemType is bound as a room row.
     */
    override fun convert(helper: BaseViewHolder, model: HomeTabModel?) {
        model?.let {
            if (it.itemType == 2) {
                // The binding is created again from itemView on every bind rather than being
                // cached on the holder.
                val itemVideoBannerBinding = FragmentVideoBannerItemBinding.bind(helper.itemView)
                itemVideoBannerBinding.rgRoomIndicator.visible();
                // Each bind sets a new listener that replaces the previous one. rbAll, rbLive,
                // rbPk and rbLudo send 0, 1, 2 and 3 under the same key, and any other checked id
                // sends nothing.
                itemVideoBannerBinding.rgRoomIndicator.setOnCheckedChangeListener { group, checkedId ->
                    if (checkedId == itemVideoBannerBinding.rbAll.id) {
                        FlowContext.send("KEY_SELECTED_ROOM_TAG", 0)
                    } else if (checkedId == itemVideoBannerBinding.rbLive.id) {
                        FlowContext.send("KEY_SELECTED_ROOM_TAG", 1)
                    } else if (checkedId == itemVideoBannerBinding.rbPk.id) {
                        FlowContext.send("KEY_SELECTED_ROOM_TAG", 2)
                    } else if (checkedId == itemVideoBannerBinding.rbLudo.id) {
                        FlowContext.send("KEY_SELECTED_ROOM_TAG", 3)
                    }
                }
                // A null or empty banner list hides the carousel, so nothing is set on it for that
                // bind.
                if (null != model.bannerModel && model.bannerModel.isNotEmpty()) {
                    itemVideoBannerBinding.bannerView.visible();
                    // A new carousel adapter is built on every bind, wrapping this model's banner
                    // list.
                    val bannerAdapter = object : BannerImageAdapter<GameBannerEnitity>(model.bannerModel) {
                        override fun onBindView(holder: BannerImageHolder, data: GameBannerEnitity, position: Int, size: Int) {
                            // Each banner image is requested at 639 by 176 and shows the rounded
                            // cover placeholder until it loads. A click on the image runs
                            // handleBannerSkip for that banner entry.
                            ImageLoader.loadSizedImage(mContext, data.bannerPic, holder.imageView, R.drawable.bg_default_cover_round_placehold_12, 639, 176)
                            holder.imageView.clickSkip {
                                handleBannerSkip(data)
                            }
                        }

                    }
                    itemVideoBannerBinding.bannerView.setIndicator(CircleIndicator(itemVideoBannerBinding.bannerView.context))
                    // The start position is set before the adapter is attached, so the carousel
                    // opens on the first banner.
                    itemVideoBannerBinding.bannerView.setStartPosition(0)
                    itemVideoBannerBinding.bannerView.setAdapter(bannerAdapter)
                } else {
                    itemVideoBannerBinding.bannerView.gone()
                }
            } else {
                var roomCover: ImageView = helper.getView(R.id.iv_cover)
                // Type 5 rooms always show the avatar. Other rooms show liveCover unless it is
                // null or empty. For example, a type 3 room with an empty liveCover falls back to
                // the avatar, and the image is requested at 295 by 406.
                val imageUrl = if (model.type == 5 || model.liveCover == null || model.liveCover.isEmpty()) model.avatar else model.liveCover
                ImageLoader.loadSizedImage(mContext, imageUrl, roomCover, R.drawable.avatar_default, 295, 406)

                val ivRoomLevel = helper.getView<ImageView>(R.id.ivRoomLevel)
                val roomLvIconUrl = model.roomLvIcon;
                // The level icon is shown only when levelSeq is at least 2 and the icon URL is
                // non-empty. For example, levelSeq 1 hides the icon even when a URL is present.
                if (model.levelSeq < 2 || roomLvIconUrl == null || roomLvIconUrl.isEmpty()) {
                    ivRoomLevel.gone();
                } else {
                    ivRoomLevel.visible();
                    ImageLoader.loadUrl(mContext, model.roomLvIcon, ivRoomLevel);
                }

                var tvRoomName: TextView = helper.getView(R.id.tv_title)
                tvRoomName.text = model.title
                var roomNum: TextView = helper.getView(R.id.tv_room_num)
                roomNum.text = model.onlineNum.toString()
                var flagView: ImageView = helper.getView(R.id.iv_country)
                flagView.loadAvatar(model.countryIcon, true, 25)
                val tvPrettyId = helper.getView<VipIdView>(R.id.tvPrettyId)
                // The VIP id view gets the number, experience level, pretty-number source and
                // flag, with dp_size_10 passed as the dimension resource.
                DisplayUtils.bindVipId(
                    tvPrettyId,
                    model.erbanNo,
                    model.experLevel,
                    model.prettySource,
                    model.isHasPrettyErbanNo,
                    R.dimen.dp_size_10
                )
                // In mode 2, when there are mic users, both the container and the avatar strip are
                // shown, and the strip also gets the online total. With no mic users, the
                // container stays visible only for pretty-number holders, with the avatar strip
                // hidden; otherwise the whole container is hidden.
                if (layoutMode == 2) {
                    run {
                        if ((model.onMicUsers != null)) {
                            helper.setVisible(R.id.ll_online_member, true)
                            helper.setVisible(R.id.online_member_view, true)
                            val avatarView = helper.getView<OnlineUserAvatarView>(R.id.online_member_view)
                            avatarView.setAvatars(model.onMicUsers)
                            avatarView.setTotalNum(model.onlineNum)
                        } else {
                            if (model.isHasPrettyErbanNo) {
                                helper.setVisible(R.id.ll_online_member, true)
                                helper.setGone(R.id.online_member_view, false)
                            } else {
                                helper.setGone(R.id.ll_online_member, false)
                            }
                        }
                    }
                } else {
                    // In the other modes only the avatar strip is toggled, and no total is passed
                    // to it.
                    run {
                        if (model.onMicUsers != null) {
                            helper.setVisible(R.id.online_member_view, true)
                            helper.getView<OnlineUserAvatarView>(R.id.online_member_view)
                                .setAvatars(model.onMicUsers)
                        } else {
                            helper.setGone(R.id.online_member_view, false)
                        }
                    }
                }
                // Only the video layout lets the title wrap to two lines.
                if (layoutMode == 1) {
                    val tvTitle = helper.getView<TextView>(R.id.tv_title)
                    tvTitle.maxLines = 2
                }
                // A type 9 room wins over the party tag. The party tag needs a non-empty icon and
                // extraType 5, and each tag sets its own text color, background and string.
                if (model.type == 9) {
                    helper.setVisible(R.id.tv_room_type, true)
                    helper.setTextColor(R.id.tv_room_type, Color.parseColor("#7D1A0D"))
                    helper.setBackgroundRes(R.id.tv_room_type, R.drawable.icon_solo_live_room)
                    helper.setText(R.id.tv_room_type, getString(R.string.live_prepare_solo_live))
                } else if (model.icon != null && model.icon.isNotEmpty() && model.extraType == 5) {
                    helper.setVisible(R.id.tv_room_type, true)
                    helper.setTextColor(R.id.tv_room_type, Color.parseColor("#630C00"))
                    helper.setBackgroundRes(R.id.tv_room_type, R.drawable.icon_party_live_room)
                    helper.setText(R.id.tv_room_type, getString(R.string.party_live))
                } else {
                    helper.setGone(R.id.tv_room_type, false)
                }
                // The boom icon appears only for extraType 2 with a non-empty icon, so an icon on
                // an extraType 5 room feeds the party tag instead.
                if (model.extraType == 2) {
                    if (model.icon == null || model.icon.isEmpty()) {
                        helper.getView<View>(R.id.iv_room_boom).gone()
                    } else {
                        helper.getView<ImageView>(R.id.iv_room_boom).loadImage(model.icon)
                        helper.getView<View>(R.id.iv_room_boom).visible()
                    }
                } else {
                    helper.getView<View>(R.id.iv_room_boom).gone()
                }
            }
        }
    }

    /**
     * Full span is set both ways so that each attached row gets the span its view type calls for.
     * When the layout manager is not a staggered grid, the params are not of that type and nothing
     * is changed.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // banner rows (2) and loading rows (546) span the full width of the staggered grid
        if (holder.itemViewType == 2 || holder.itemViewType == 546) {
            val lp = holder.itemView.layoutParams
            if (lp is StaggeredGridLayoutManager.LayoutParams) {
                lp.setFullSpan(true)
            }
        } else {
            val lp = holder.itemView.layoutParams
            if (lp is StaggeredGridLayoutManager.LayoutParams) {
                lp.setFullSpan(false)
            }
        }
    }

    /**
     * An empty or null skip URI only logs. Skip types 2 and 5 both treat a digits-only URI as a
     * room uid and enter that room with the banner's room type. Type 3 opens the URI in the web
     * view, and any other type only logs.
     */
    private fun handleBannerSkip(enitity: GameBannerEnitity) {
        if (enitity.getSkipUri() != null && enitity.getSkipUri().length > 0) {
            val eventUri = enitity.getSkipUri()
            // The skip type is converted to Int before matching, so only its integer value selects
            // a branch.
            when (enitity.getSkipType().toInt()) {
                2 -> {
                    //跳房间
                    if (TextUtils.isDigitsOnly(eventUri)) {
                        val roomUid = eventUri.toLong()
                        RoomEnterHelper.enterRoomWithMicFlag(mContext, roomUid, enitity.getRoomType())
                    } else {
                        LogUtil.d(
                            TAG,
                            "handleItemBanner -- parsePageClick -- skipType : " + enitity.getSkipType() + " ; skipUri : " + enitity.getSkipUri()
                        )
                    }
                }
                3 -> {
                    //跳Web页面
                    CommonWebViewActivity.start(mContext, eventUri)
                }
                5 -> {
                    // This branch handles the URI the same way as skip type 2: digits are parsed
                    // as a room uid and anything else is logged.
                    if (TextUtils.isDigitsOnly(eventUri)) {
                        val roomUid = eventUri.toLong()
                        RoomEnterHelper.enterRoomWithMicFlag(mContext, roomUid, enitity.getRoomType())
                    } else {
                        LogUtil.d(
                            TAG,
                            "handleItemBanner -- parsePageClick -- skipType : " + enitity.getSkipType() + " ; skipUri : " + enitity.getSkipUri()
                        )
                    }
                }
                else -> LogUtil.d(
                    TAG,
                    "handleItemBanner -- parsePageClick -- skipType : " + enitity.getSkipType()
                )
            }
        } else {
            // A missing URI is logged along with the skip type, and no navigation happens.
            LogUtil.d(
                TAG,
                "handleItemBanner -- parsePageClick -- skipType : " + enitity.getSkipType() + " ; skipUri : " + enitity.getSkipUri()
            )
        }
    }

}
