/*
 * Binds the live-hall list, which mixes three item types keyed by itemType: 1 is a room card, 2 is
 * a full-row image banner and 3 is a game card. convert binds the layout's view binding for the
 * item's type and fills it from one HomeTabModel. Every click goes to the block callback passed
 * in; a banner page click first stores the tapped entry in currentClickBanner. Holders are
 * recycled, so the room card resets its hot-rank, state, country and avatar views before showing
 * the ones the item needs. onViewAttachedToWindow then stretches banner rows across the full width
 * under a StaggeredGridLayoutManager.
 */
package com.ixrovio.tmxq.ui.home.adapter

import android.graphics.Color
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.binding.HomeGameItemBinding
import app.binding.HomeRoomItemBinding
import app.binding.BannerItemBinding
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hbb20.CCPCountry
import com.hbb20.CountryCodePicker
import com.pelridor.xchat_core.liveroom.im.model.bean.GameBannerEnitity
import com.pelridor.xchat_core.liveroom.im.model.bean.HomeTabModel
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.transformer.DepthPageTransformer
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ImageLoadHelper
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.dp2px
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.invisible
import com.ixrovio.tmxq.utils.ext.isNotNull
import com.ixrovio.tmxq.utils.ext.isNull
import com.ixrovio.tmxq.utils.ext.loadAvatar
import com.ixrovio.tmxq.utils.ext.loadImage
import com.ixrovio.tmxq.utils.ext.res.getString
import com.ixrovio.tmxq.utils.ext.visible
import util.TimeFormatUtil
import java.util.Locale

/**
 * 直播大厅-列表Adapter
 * [tabType] 为 0 时前三项显示热门排名图标
 */
class HomeTabAdapter(private val block: (HomeTabModel) -> Unit, private val tabType: Int, data: List<HomeTabModel>) :
        BaseMultiItemQuickAdapter<HomeTabModel, BaseViewHolder>(data) {

    /**
     * These type numbers are the values convert and onViewAttachedToWindow switch on, so they must
     * match what HomeTabModel.itemType returns for each kind of row.
     */
    init {
        addItemType(1, R.layout.home_audio_room_item)
        addItemType(2, R.layout.home_banner_item)
        addItemType(3, R.layout.home_game_item)
    }

    override fun convert(baseHolder: BaseViewHolder, item: HomeTabModel) {
        when (item.itemType) {
            1 -> {
                val binding = HomeRoomItemBinding.bind(baseHolder.itemView)
                //热门前三名显示排名图标
                if (item.top3 && baseHolder.layoutPosition < 3 && tabType == 0) {
                    binding.hotTopImage.visible()
                    when (baseHolder.layoutPosition) {
                        0 -> binding.hotTopImage.setImageResource(R.drawable.hottop1)
                        1 -> binding.hotTopImage.setImageResource(R.drawable.hottop2)
                        2 -> binding.hotTopImage.setImageResource(R.drawable.hottop3)
                        else -> {}
                    }
                } else {
                    binding.hotTopImage.gone()
                }
                baseHolder.itemView.clickSkip {
                    block(item)
                }
                val coverUrl = item.avatar
                loadImage(coverUrl, binding.coverImage, R.drawable.bg_default_cover_round_placehold_12)
                //房间标识
                var roomTag = when (item.type) {
                    4 -> getString(R.string.living)
                    5 -> getString(R.string.chat)
                    6 -> getString(R.string.bidding)
                    7 -> getString(R.string.dating)
                    else -> ""
                }
                // icon is true when extraType is positive or the item has no icon URL. For
                // example, extraType 0 with a non-empty icon gives false, so the state label shows
                // instead.
                val icon = item.extraType.toInt() > 0 || item.icon.isNullOrEmpty()
                //extraType > 0 或没有 icon 时显示房间图标,否则显示状态标签
                val roomIconParams = if (icon) {
                    binding.stateLayout.invisible()
                    binding.roomIconImage.visible()
                    binding.roomIconImage.layoutParams?.apply {
                        width = 25.dp2px()
                        height = 25.dp2px()
                    }
                } else {
                    null
                }
                if (isNull(roomIconParams)) {
                    binding.stateLayout.visible()
                    binding.roomIconImage.invisible()
                }
                // This line hides the state label again when icon is true but the icon view had no
                // layout params, since the null check above has just made it visible.
                if (icon) binding.stateLayout.invisible()
                // gameType counts only when it is non-empty and parses to a positive Long, so "0"
                // means no game; text that isn't a number makes toLong throw
                // NumberFormatException.
                val gameType = item.gameType.takeIf { !it.isNullOrEmpty() && it.toLong() > 0 }
                // A game room overrides the earlier choice: both the state label and the icon
                // show, the icon is 23dp, and the label reads playing when playState is 1 and
                // waiting otherwise.
                if (gameType != null) {
                    //如果gameType > 0,就展示游戏房间标识
                    roomTag = getString(if (item.playState == 1) R.string.playing else R.string.waiting)
                    binding.roomIconImage.layoutParams?.apply {
                        width = 23.dp2px()
                        height = 23.dp2px()
                    }
                    binding.stateLayout.visible()
                    binding.roomIconImage.visible()
                }
                // Non-game rooms get a 26dp icon, for chat type 5 and every other type alike,
                // replacing the 25dp set above.
                if (isNull(gameType)) {
                    val chatType = item.type.takeIf { it == 5 }
                    if (chatType != null) {
                        binding.roomIconImage.layoutParams?.apply {
                            width = 26.dp2px()
                            height = 26.dp2px()
                        }
                    }
                    if (isNull(chatType)) {
                        binding.roomIconImage.layoutParams?.apply {
                            width = 26.dp2px()
                            height = 26.dp2px()
                        }
                    }
                }

                // The code is lowercased with Locale.ROOT so the lookup doesn't vary with the
                // device locale; a code missing from the CountryCodePicker master list yields
                // resource id 0 instead of a flag.
                val countryCode = item.country.takeIf { isNotNull(it) }
                if (countryCode != null) {
                    binding.countryImage.setImageResource(CCPCountry.getCountryForNameCodeFromLibraryMasterList(binding.countryImage.context, CountryCodePicker.Language.ENGLISH, countryCode.lowercase(Locale.ROOT))?.flagID ?: 0)
                } else {
                    binding.countryImage.setImageDrawable(null)
                }

                // All five avatar slots are hidden first, so a recycled holder doesn't keep
                // avatars from a room that had more mic users.
                binding.image1.gone()
                binding.image2.gone()
                binding.image3.gone()
                binding.image4.gone()
                binding.image5.gone()
                val micList = item.onMicUsers.takeIf { !it.isNullOrEmpty() }
                // Avatars appear for each mic user up to 5, and with 7 users only the first 5
                // are drawn.
                val listSizeOver5 = micList != null
                // listSizeOver5 is true for any non-empty list. Slot n shows only when size > n-1,
                // so 3 users fill image1–3 and leave image4 and image5 gone.
                if (listSizeOver5) {
                    micList?.apply {
                        if (isNotEmpty()) {
                            ImageLoadHelper.loadImageSafely(
                                mContext, get(0).avatar, binding.image1,
                                R.drawable.ic_default_avatar
                            )
                            binding.image1.visible()
                        }
                        if (size > 1) {
                            ImageLoadHelper.loadImageSafely(
                                mContext, get(1).avatar, binding.image2,
                                R.drawable.ic_default_avatar
                            )
                            binding.image2.visible()
                        }
                        if (size > 2) {
                            ImageLoadHelper.loadImageSafely(
                                mContext, get(2).avatar, binding.image3,
                                R.drawable.ic_default_avatar
                            )
                            binding.image3.visible()
                        }
                        if (size > 3) {
                            ImageLoadHelper.loadImageSafely(
                                mContext, get(3).avatar, binding.image4,
                                R.drawable.ic_default_avatar
                            )
                            binding.image4.visible()
                        }
                        if (size > 4) {
                            ImageLoadHelper.loadImageSafely(
                                mContext, get(4).avatar, binding.image5,
                                R.drawable.ic_default_avatar
                            )
                            binding.image5.visible()
                        }
                    }

                }
                // This runs for every room card, even when roomIconImage was made invisible. The
                // texts below use roomTag as finally chosen above.
                loadAvatar(item.icon, binding.roomIconImage, 0)
                binding.roomStateText.text = roomTag
                binding.onlineNumText.text = "${item.onlineNum}"
                binding.roomTitleText.text = item.title
            }
            2 -> {
                // A null or empty banner list returns before anything is bound, so the row keeps
                // whatever the recycled holder showed before.
                if (item.bannerModel.isNullOrEmpty()) {
                    return
                }
                val binding = BannerItemBinding.bind(baseHolder.itemView)
                val imageList = item.bannerModel.takeIf { it.isNullOrEmpty() }
                if (imageList != null) {
                    if (isNull(imageList)) {
                        binding.banner.gone()
                    } else {
                        binding.banner.visible()
                    }
                }
                //大厅banner适配器
                val bannerAdapter = object : BannerImageAdapter<GameBannerEnitity>(item.bannerModel) {
                    override fun onBindView(
                            holder: BannerImageHolder,
                            data: GameBannerEnitity,
                            position: Int,
                            size: Int,
                    ) {
                        loadImage(data.bannerPic, holder.imageView, R.drawable.bg_default_cover_round_placehold_12)
                        holder.imageView.clickSkip {
                            item.currentClickBanner = data
                            block(item)
                        }
                    }
                }
                binding.banner.setIndicator(CircleIndicator(binding.banner.context))
                binding.banner.setPageTransformer(DepthPageTransformer())
                // The start position is set before the adapter is attached, so each rebind starts
                // from the first page.
                binding.banner.setStartPosition(0)
                binding.banner.setAdapter(bannerAdapter)
            }
            3 -> {
                val binding = HomeGameItemBinding.bind(baseHolder.itemView)
                baseHolder.itemView.clickSkip {
                    block(item)
                }
                // Everything on the game card comes from gameTag, and inside apply the bare names
                // such as background and needPea are gameTag's properties. A null gameTag leaves
                // the cover, icon and texts as the recycled holder had them.
                item.gameTag.takeUnless { isNull(it) }?.apply {
                    loadImage(background, binding.coverImage, R.drawable.bg_default_cover_round_placehold_12)
                    loadImage(picture, binding.gameIcon, R.drawable.bg_default_cover_round_placehold_12)

                    binding.peaNumText.text = "$needPea"
                    binding.onlineNumText.text = "$onlineNum"
                    // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
                    // IllegalArgumentException on text it can't parse; a null or empty code keeps
                    // the current text color.
                    gameColorCode.takeIf { !it.isNullOrEmpty() }?.let { binding.startNowText.setTextColor(Color.parseColor(it)) }
                    // Here gameTag's gameType is parsed to a Long and formatted by
                    // TimeFormatUtil.formatter, and the title becomes that text plus a space and
                    // start_now. The title is left unchanged when gameType is empty or not
                    // positive.
                    gameType.takeIf { !it.isNullOrEmpty() && it.toLong() > 0 }
                            ?.let {
                                binding.roomTitleText.text =
                                        TimeFormatUtil.formatter.format(
                                                binding.roomTitleText.context,
                                                it.toLong()
                                        ) + " " + getString(R.string.start_now)
                            }
                }
            }
        }


    }

    /**
     * 当View 添加到父的时候回调
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Type 2 is the banner. isFullSpan exists only on StaggeredGridLayoutManager params, so
        // under other layout managers the check skips it.
        if (holder.itemViewType == 2) {
            //使得banner 占满整行
            val layoutParams = holder.itemView.layoutParams
            if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                layoutParams.isFullSpan = true
            }
        }
    }

}
