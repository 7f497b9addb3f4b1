/*
 * Binds a mixed home list in which each row is one of three kinds: a top image banner, a header
 * with two rotating avatar banners and a gift broadcast strip, or a live room card whose layout is
 * chosen by the listMode given at construction. convert sends each HomeLiveRoom to one bind method
 * based on its itemType. The header binders keep the Banner views and header widgets they last
 * bound in fields, so setBannersPlaying and updateLuckyGiftBar can reach them later. The avatar
 * lists come in through setAvatarLists and are read when the header row binds, so they must be
 * supplied before that row appears. A tap on a top banner image goes through handleBannerSkip,
 * which enters a room, opens a web page or only logs, depending on the banner's skip type.
 */
package com.ixrovio.tmxq.ui.home.adapter

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.xchat_core.home.HomeLiveRoom
import com.pelridor.xchat_core.liveroom.im.model.bean.GameBannerEnitity
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.home.activity.GiftRecordActivity
import com.ixrovio.tmxq.ui.home.bean.VideoInfoWrap
import com.ixrovio.tmxq.ui.home.view.widget.OnlineUserAvatarView
import com.ixrovio.tmxq.ui.onetoone.other.RoomEnterHelper
import com.ixrovio.tmxq.ui.ranklist.RankListActivity
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity
import com.ixrovio.tmxq.ui.widget.VipIdView
import com.ixrovio.tmxq.utils.DisplayUtils
import com.ixrovio.tmxq.utils.ImageLoadHelper
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.loadAvatar
import com.ixrovio.tmxq.utils.ext.loadAvatarWithSize
import com.ixrovio.tmxq.utils.ext.loadImage
import com.ixrovio.tmxq.utils.ext.visible
import com.ixrovio.tmxq.utils.ext.res.getString
import app.binding.FragmentVideoBannerItemBinding
import app.binding.VideoTopItemBinding

/**
 * Starts with an empty list, and rows are supplied later through the base adapter's data methods.
 * listMode decides the card layout and the badge rules that bindRoomItem applies per mode.
 */
class HomeLiveListAdapter(
    private val lifecycle: Lifecycle,
    //item布局类型
    private val listMode: Int
    ) : BaseMultiItemQuickAdapter<HomeLiveRoom, BaseViewHolder>(
    emptyList()
) {
    /**
     * Avatar data for the two header banners. It stays null until setAvatarLists passes a non-null
     * value, and a later null argument leaves the old list in place.
     */
    private var rankAvatars: List<VideoInfoWrap.RankAvatars>? = null
    private var loveWeekAvatars: List<VideoInfoWrap.LoveWeekAvatar>? = null

    /**
     * Each banner field points at the Banner view from the most recent bind of its row type, so
     * only that instance is started or stopped by setBannersPlaying. It is null until that row
     * first binds.
     */
    private var rankBanner : Banner<*, *>?= null
    private var loveWeekBanner : Banner<*, *>?= null
    private var topBanner : Banner<*, *>? = null

    companion object {
        //直播中
        const val VIEW_TYPE_LIVE_LIST = 10

        // banner
        const val VIEW_TYPE_HEADER_BANNER = 11

        /**
         * Item type values that HomeLiveRoom.itemType must carry so that init and convert can map
         * a row to its layout and bind method. VIEW_TYPE_HEADER_BANNER_LIST is the top image
         * banner row.
         */
        const val VIEW_TYPE_HEADER_BANNER_LIST = 1


        /**
         * These are values for listMode, not item types: 0 is the plain live list, 1 the
         * recommended list and 2 the hot list, each with its own layout and badge images.
         */
        const val VIEW_LIVE_LIST = 0
        const val RECOMAND_LIVE_LSIT = 1
        const val HOT_LIVE_LIST = 2

    }

    /**
     * Registers one layout per item type, with the live room layout picked by listMode. For
     * example, listMode 1 gives fragment_video_item, 0 gives item_home_live_list, and 2 or any
     * other value gives item_home_bar_list.
     */
    init {
        addItemType(VIEW_TYPE_HEADER_BANNER, R.layout.fragment_video_top_item)
        addItemType(VIEW_TYPE_LIVE_LIST, if(listMode==1)R.layout.fragment_video_item else if(listMode==0)R.layout.item_home_live_list else R.layout.item_home_bar_list)
        addItemType(VIEW_TYPE_HEADER_BANNER_LIST, R.layout.fragment_video_banner_item)
    }

    /**
     * Starts or stops auto-scroll on the three tracked banners. The null-safe calls skip any
     * banner whose row has not bound yet.
     */
    fun setBannersPlaying(isRunning: Boolean) {
        if (isRunning) {
            rankBanner?.start()
            topBanner?.start()
            loveWeekBanner?.start()
        } else {
            rankBanner?.stop()
            topBanner?.stop()
            loveWeekBanner?.stop()
        }
    }

    /**
     * An item type other than the three registered ones falls through and binds nothing.
     */
    override fun convert(helper: BaseViewHolder, item: HomeLiveRoom) {
        when (item.itemType) {
            VIEW_TYPE_HEADER_BANNER_LIST ->bindTopBanners(helper,item)

            VIEW_TYPE_HEADER_BANNER -> {
                bindBannerHeader(helper, item)
            }
            VIEW_TYPE_LIVE_LIST -> bindRoomItem(helper, item)
        }
    }

    private fun bindTopBanners(helper: BaseViewHolder, item: HomeLiveRoom) {
        // The view binding is rebuilt from the recycled item view on every bind, so the indicator
        // and adapter below are attached again each time.
        val bannerTopBinding = FragmentVideoBannerItemBinding.bind(helper.itemView)
        // Collapses the banner when the list is null or empty, but the adapter below is still set
        // with that same list.
        if (!item.topBanners.isNullOrEmpty())
        {
            bannerTopBinding.bannerView.visible()
        }else{
            bannerTopBinding.bannerView.gone()
        }
        // Creates a new image adapter on every bind. Each page loads its picture at 639 by 176
        // with a rounded placeholder and sends taps to handleBannerSkip with that page's entity.
        val adapter: BannerImageAdapter<GameBannerEnitity> =
            object : BannerImageAdapter<GameBannerEnitity>(item.topBanners) {
                override fun onBindView(
                    holder: BannerImageHolder,
                    data: GameBannerEnitity,
                    position: Int,
                    size: Int,
                ) {
                    ImageLoadHelper.loadSizedImage(
                        mContext, data.bannerPic,
                        holder.imageView,
                        R.drawable.bg_default_cover_round_placehold_12,
                        639,
                        176
                    )
                    holder.imageView.clickSkip { handleBannerSkip(data) }
                }
            }

        // Setting the start position to 0 before the adapter makes a rebound banner begin again at
        // its first page.
        bannerTopBinding.bannerView.setIndicator(CircleIndicator(bannerTopBinding.bannerView.context))
        bannerTopBinding.bannerView.setStartPosition(0)
        bannerTopBinding.bannerView.setAdapter(adapter)
        topBanner = bannerTopBinding.bannerView
    }

    private fun bindRoomItem(
        helper: BaseViewHolder,
        item: HomeLiveRoom
    ) {
        // Alpha is reset to fully opaque because a recycled cover view may keep an earlier alpha;
        // onViewRecycled does the same reset.
        val alphaView: View = helper.getView<View>(R.id.iv_cover)
        alphaView.alpha = 1f
        val cover: String
        // Uses the user avatar when the room type is 5 or the live cover is null or empty. For
        // example, a type 3 room with a cover URL shows the cover, while a type 5 room always
        // shows the avatar.
        cover = if (item.type == 5 || item.liveCover.isNullOrEmpty()) {
            item.userAvatar
        } else {
            item.liveCover
        }
        // Loaded without cache at 295 by 406, with the default avatar as the placeholder.
        ImageLoadHelper.loadSizedImageNoCache(
            mContext, cover,
            helper.getView<ImageView>(R.id.iv_cover),
            R.drawable.avatar_default, 295, 406
        )
        val viewCount = helper.getView<TextView>(R.id.tv_room_num)
        viewCount.text = item.onlineNum.toString()

        val title: TextView = helper.getView<TextView>(R.id.tv_title)
        title.text = item.title

        //房间状态标识
        val iv_room_boom = helper.getView<ImageView>(R.id.iv_room_boom)
        // Same view as iv_room_boom. The status icon shows only when extraType is 2 and the icon
        // string is non-empty; otherwise the view is collapsed.
        val viewIcon = helper.getView<View>(R.id.iv_room_boom)
        val strIcon = item.icon
        if (item.extraType == 2 && strIcon != null && !strIcon.isEmpty()) {
            loadImage(item.icon, iv_room_boom)
            viewIcon.visible()
        } else {
            viewIcon.gone()
        }

        //房间等级
        val ivRoomLevel = helper.getView<ImageView>(R.id.ivRoomLevel)
        val roomLvIcon = item.roomLvIcon
        // The level icon needs a levelSeq of at least 2 and a non-empty URL, so a level 1 room, or
        // one with no icon, collapses the view.
        if (item.levelSeq >= 2 && roomLvIcon != null && !roomLvIcon.isEmpty()) {
            ivRoomLevel.visible()
            ImageLoadHelper.loadUrl(mContext, item.roomLvIcon, ivRoomLevel)
        } else {
            ivRoomLevel.gone()
        }

        //房间在线成员
        if (listMode == HOT_LIVE_LIST) {
            // In the hot list, on-mic users fill online_member_view. When there are none, the
            // wrapper row stays visible with the avatar view collapsed only if the room has a
            // pretty number; otherwise the whole row is collapsed.
            if (item.onMicUsers != null) {
                helper.setVisible(R.id.ll_online_member, true)
                helper.setVisible(R.id.online_member_view, true)
                val onlineMemberView: OnlineUserAvatarView =
                    helper.getView<OnlineUserAvatarView>(R.id.online_member_view)
                onlineMemberView.setAvatars(item.onMicUsers)
            } else run {
                if (item.isHasPrettyErbanNo) {
                    helper.setVisible(R.id.ll_online_member, true)
                    helper.setGone(R.id.online_member_view, false)
                } else {
                    helper.setGone(R.id.ll_online_member, false)
                }
            }
        }
        else {
            // The other modes toggle only the avatar view itself and leave the wrapper row as the
            // layout defines it.
            if (item.onMicUsers != null) {
                helper.setVisible(R.id.online_member_view, true)
                val onlineMemberView: OnlineUserAvatarView =
                    helper.getView<OnlineUserAvatarView>(R.id.online_member_view)
                onlineMemberView.setAvatars(item.onMicUsers)
            } else {
                helper.setGone(R.id.online_member_view, false)
            }
        }
        //会员靓号
        DisplayUtils.bindVipId(
            helper.getView<VipIdView>(R.id.tvPrettyId),
            item.erbanNo, item.experLevel, item.prettySource,
            item.isHasPrettyErbanNo, R.dimen.dp_size_10
        )
        //推荐类型
        helper.setVisible(R.id.iv_region_rank, true)
        // The rank badge is first shown and then hidden again in each else branch, so a recycled
        // card never keeps an old badge. Only indexes 1 to 3 get a badge, and each list mode uses
        // its own image set.
        when (listMode) {
            VIEW_LIVE_LIST ->{
                when(item.index){
                    1->helper.setImageResource(R.id.iv_region_rank,
                        com.ixrovio.tmxq.R.drawable.bg_room_border_top1)

                    2->helper.setImageResource(R.id.iv_region_rank,
                        com.ixrovio.tmxq.R.drawable.bg_room_border_top2)

                    3->helper.setImageResource(R.id.iv_region_rank,
                        com.ixrovio.tmxq.R.drawable.bg_room_border_top3)

                    else-> helper.setVisible(R.id.iv_region_rank, false)
                }
            }

            RECOMAND_LIVE_LSIT ->{
                // The first six adapter positions get one-line titles and later ones get two. For
                // example, position 5 gets 1 line and position 6 gets 2; the position also counts
                // any header rows above the card.
                if (helper.adapterPosition < 6) {
                    (helper.getView<View>(R.id.tv_title) as TextView).maxLines = 1
                } else {
                    (helper.getView<View>(R.id.tv_title) as TextView).maxLines = 2
                }
                when(item.index){
                    1->helper.setImageResource(R.id.iv_region_rank,
                        com.ixrovio.tmxq.R.mipmap.icon_room_top1)

                    2->helper.setImageResource(R.id.iv_region_rank,
                        com.ixrovio.tmxq.R.mipmap.icon_room_top2)

                    3->helper.setImageResource(R.id.iv_region_rank,
                        com.ixrovio.tmxq.R.mipmap.icon_room_top3)

                    else-> helper.setVisible(R.id.iv_region_rank, false)
                }
            }

            else ->{
                // Bar mode also passes the online count to the avatar view, and shows iv_bg_bar
                // only with a top-three badge, collapsing it for any other index.
                helper.getView<OnlineUserAvatarView>(R.id.online_member_view)
                    .setTotalNum(item.onlineNum)
                helper.setGone(R.id.iv_bg_bar, true)
                when (item.index) {
                    1-> helper.setImageResource(
                        R.id.iv_region_rank,
                        R.mipmap.icon_bar_room_top1
                    )

                    2->helper.setImageResource(
                        R.id.iv_region_rank,
                        R.mipmap.icon_bar_room_top2
                    )

                    3->helper.setImageResource(
                        R.id.iv_region_rank,
                        R.mipmap.icon_bar_room_top3
                    )

                    else->{
                        helper.setVisible(R.id.iv_region_rank, false)
                        helper.setGone(R.id.iv_bg_bar, false)
                    }

                }
            }
        }
        // roomType 9 takes precedence, so a room that qualifies for both labels gets the solo one.
        // The party label needs extraType 5 and a non-empty icon; when neither case applies, the
        // label is collapsed.
        if (item.roomType == 9) {
            helper.setVisible(R.id.tv_room_type, true)
            helper.setTextColor(R.id.tv_room_type, Color.parseColor("#7D1A0D"))
            helper.setBackgroundRes(R.id.tv_room_type, R.drawable.icon_solo_live_room)
            helper.setText(
                R.id.tv_room_type,
                getString(com.ixrovio.tmxq.R.string.live_prepare_solo_live)
            )
        } else if (item.icon != null && item.icon.isNotEmpty() && item.extraType == 5) {
            helper.setVisible(R.id.tv_room_type, true)
            helper.setTextColor(R.id.tv_room_type, Color.parseColor("#630C00"))
            helper.setBackgroundRes(R.id.tv_room_type, R.drawable.icon_party_live_room)
            helper.setText(
                R.id.tv_room_type,
                getString(com.ixrovio.tmxq.R.string.party_live)
            )
        } else {
            helper.setGone(R.id.tv_room_type, false)
        }
        // The flag comes from countryDTO when it is present and from the flat countryIcon field
        // otherwise, loaded as a round image at size 25.
        if (item.countryDTO == null) {
            helper.getView<ImageView>(R.id.iv_country).loadAvatar(
                item.countryIcon, true, 25
            )
        } else {
            helper.getView<ImageView>(R.id.iv_country).loadAvatar(
                item.countryDTO.countryIcon, true, 25
            )
        }
    }

    /**
     * Restores full opacity before the holder returns to the pool. The null check covers rows
     * without a cover view, such as the banner rows.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        val alphaView: View? = holder.getView(R.id.iv_cover)
        if (alphaView != null) {
            alphaView.alpha = 1f
        }
        super.onViewRecycled(holder)
    }

    //幸运豪华礼物的布局
    private var nickText: TextView? = null
    /**
     * Together with nickText, these point at widgets in the most recently bound header row. They
     * stay null until that row binds, so updateLuckyGiftBar changes nothing before then.
     */
    private var giftImage: ImageView? = null
    private var avatarView: ImageView? = null

    /**
     * Pushes the latest broadcast straight into the header views without a rebind. The lucky flag
     * only switches the strip image between the lucky gift and large gift drawables, and the
     * avatar loads at size 40.
     */
    fun updateLuckyGiftBar(isLucky: Boolean, nick: String, avatar: String) {
        nickText?.text = nick
        avatarView?.let { it.loadAvatarWithSize(avatar, 40) }
        if (isLucky) {
            giftImage?.setImageResource(R.drawable.bg_home_banner_lucky_gift)
        } else {
            giftImage?.setImageResource(R.drawable.bg_home_banner_large_gift)
        }
    }

    /**
     * A null argument keeps the stored list, so a caller can refresh one list alone. No change is
     * notified here, so the header shows new data only when it next binds.
     */
    fun setAvatarLists(
        rankAvatars: List<VideoInfoWrap.RankAvatars>?,
        loveWeekAvatars: List<VideoInfoWrap.LoveWeekAvatar>?
    ) {
        if (null != rankAvatars)
            this.rankAvatars = rankAvatars
        if (null != loveWeekAvatars)
            this.loveWeekAvatars = loveWeekAvatars
    }

    private fun bindBannerHeader(
        helper: BaseViewHolder,
        item: HomeLiveRoom,
    ) {
        // Both avatar lists are read with a non-null assertion, so setAvatarLists must have
        // supplied them before this row binds.
        val binding = VideoTopItemBinding.bind(helper.itemView)
        binding.bannerView.setStartPosition(0)
        binding.bannerView.setAdapter(RankBannerAdapter(rankAvatars!!))
        // Tapping any rank banner page opens RankListActivity with the int extra keyed
        // RankListActivity set to 0, whichever page was tapped.
        binding.bannerView.setOnBannerListener { data, position ->
            val context = mContext
            val bundle = Bundle()
            bundle.putInt("RankListActivity", 0)
            val intent = Intent(context, RankListActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
        rankBanner = binding.bannerView
        binding.cpBanner.setStartPosition(0)
        binding.cpBanner.setAdapter(CpBannerAdapter(loveWeekAvatars!!))
        // The CP banner pages and the surrounding cpLayout both open the same web page from
        // UrlConstants.cpDetail.
        binding.cpBanner.setOnBannerListener { data, position -> CommonWebViewActivity.start(mContext, UrlConstants.cpDetail()) }
        loveWeekBanner = binding.cpBanner
        binding.cpLayout.click { CommonWebViewActivity.start(mContext, UrlConstants.cpDetail()) }
        binding.broadcastLayout.click { GiftRecordActivity.start(mContext) }

        // These references are kept so updateLuckyGiftBar can change the views later.
        nickText = binding.tvName
        avatarView = binding.ivAvatar
        giftImage = binding.ivBroadcast
    }

    /**
     * A null or empty skipUri is only logged and then returns, so no navigation happens.
     */
    private fun handleBannerSkip(enitity: GameBannerEnitity) {
        if (enitity.skipUri == null || enitity.skipUri.length <= 0) {
            LogUtil.d(
                TAG, "handleItemBanner -- parsePageClick -- skipType : "
                        + enitity.skipType + " ; skipUri : " + enitity.skipUri
            )
            return
        }
        when (enitity.skipType) {
            // Types 2 and 5 both expect an all-digit skipUri used as a room id, and differ only in
            // the flag passed to enterRoomWithMicFlag. A non-numeric value is only logged.
            2 -> {
                if (TextUtils.isDigitsOnly(enitity.skipUri)) {
                    RoomEnterHelper.enterRoomWithMicFlag(
                        mContext,
                        enitity.skipUri.toLong(),
                        5
                    )
                } else {
                    LogUtil.d(
                        TAG, "handleItemBanner -- "
                                + "parsePageClick -- skipType : " + enitity.skipType
                                + " ; skipUri : " + enitity.skipUri
                    )
                }
            }
            // Type 3 passes skipUri unchanged to CommonWebViewActivity as the page to open.
            3 -> {
                CommonWebViewActivity.start(mContext, enitity.skipUri)
            }
            5 -> {
                if (TextUtils.isDigitsOnly(enitity.skipUri)) {
                    RoomEnterHelper.enterRoomWithMicFlag(
                        mContext,
                        enitity.skipUri.toLong(),
                        9
                    )
                } else {
                    LogUtil.d(
                        TAG, "handleItemBanner -- "
                                + "parsePageClick -- skipType : " + enitity.skipType
                                + " ; skipUri : " + enitity.skipUri
                    )
                }
            }
            else -> {
                // Any other skip type is logged and ignored.
                LogUtil.d(
                    TAG, "handleItemBanner -- parsePageClick -- skipType : " + enitity.skipType
                )
            }
        }
    }

    /**
     * Full span is set for these types and cleared for every other type, so each row's span
     * matches its current type. Rows not laid out by a StaggeredGridLayoutManager are left
     * untouched.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // these view types take the full span of the staggered grid
        if (holder.itemViewType == VIEW_TYPE_HEADER_BANNER_LIST ||
            holder.itemViewType == VIEW_TYPE_HEADER_BANNER ||
            holder.itemViewType == 546 ||
            holder.itemViewType == 819 ||
            holder.itemViewType == 1365) {
            val layoutParams = holder.itemView.layoutParams
            if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                layoutParams.isFullSpan = true
            }
        }else{
            val layoutParams = holder.itemView.layoutParams
            if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                layoutParams.isFullSpan = false
            }
        }
    }



}
