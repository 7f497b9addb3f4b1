/*
 * Binds a feed of posts and a hot-topic row into one RecyclerView, choosing the layout by each
 * item's itemType. convert sends type 0 to bindDynamicItem and any other type to bindTopicItem.
 * Both bind methods rebind recycled views on every call, so each branch sets visibility and
 * content in both directions. Location and user id are read once when the adapter is built. The
 * public update methods change entries in data in place and then notify the list, so callers
 * should pass ids that match items already in the adapter.
 */
package com.ixrovio.tmxq.ui.home.dynamic.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.imageviewer.ImageViewerHelper
import app.moment.MomentManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lxj.xpopup.core.ImageViewerPopupView
import com.noober.background.drawable.DrawableCreator
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.utils.CollectionUtils2
import com.pelridor.erban.libcommon.utils.DateUtils
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.dynamic.AtActivityBean
import com.pelridor.xchat_core.dynamic.DynamicItemInfo
import com.pelridor.xchat_core.dynamic.DynamicTopicInfo
import com.pelridor.xchat_core.dynamic.PicturesInfo
import com.pelridor.xchat_core.ext.dp2px
import com.ixrovio.tmxq.utils.ext.isNull
import com.pelridor.xchat_core.room.bean.AtRoomBean
import com.pelridor.xchat_core.utils.RxLocationTool
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.XChatApplication
import com.ixrovio.tmxq.ui.home.dynamic.activity.DynamicTopicDetailActivity
import com.ixrovio.tmxq.ui.widget.ShimmerTextView
import com.ixrovio.tmxq.ui.widget.VipIdView
import com.ixrovio.tmxq.ui.widget.nine.NineGridAdapter
import com.ixrovio.tmxq.ui.widget.nine.NineGridView
import com.ixrovio.tmxq.utils.DisplayUtils
import com.ixrovio.tmxq.utils.ImageLoadHelper
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.loadImage
import com.ixrovio.tmxq.utils.ext.visible
import room.ui.RoomEntryService

/**
 * Multi-item adapter that starts with no data; rows arrive through the base adapter's data-setting
 * methods and are bound by convert.
 */
class DynamicListAdapter(private val isCompact: Boolean = true) :
    BaseMultiItemQuickAdapter<DynamicItemInfo, BaseViewHolder>(null) {
    /**
     * Snapshot of the viewer's coordinates, taken in init and not refreshed, so distances use the
     * location known when the adapter was created.
     */
    private var latitude = 0.0
    private var longitude = 0.0
    private var currentUid: Long = 0

    /**
     * addItemType links type 0 to the post layout and type 1 to the topic layout; both must be
     * registered before any binding happens.
     */
    init {
        currentUid = CoreNotifier.getCore(IAuthCore::class.java).currentUid
        latitude = RxLocationTool.mLatitude
        longitude = RxLocationTool.mLongitude
        addItemType(0, R.layout.adapter_dynamic_info_item)
        addItemType(1, R.layout.adapter_dynamic_info_item_topic)
    }
    /**
     * Builds a pill background with 22dp corners in one of two fixed solid colors. female = false
     * gives the first color and true gives the second.
     */
    private fun createBackgroundDrawable(female: Boolean): Drawable {
        if (!female) {
            return DrawableCreator.Builder()
                .setCornersRadius(22.dp2px().toFloat())
                .setSolidColor(Color.parseColor("#2FD2F9"))
                .build()
        }
        return DrawableCreator.Builder()
            .setCornersRadius(22.dp2px().toFloat())
            .setSolidColor(Color.parseColor("#FD7BB3"))
            .build()

    }
    /**
     * Each bind creates a fresh DynamicHotTopicListAdapter on a two-column grid and loads
     * item.topics into it. tv_topic_all gets a child-click registration but is then hidden.
     */
    private fun bindTopicItem(helper: BaseViewHolder, item: DynamicItemInfo) {
        // tv_topic_all
        helper.addOnClickListener(R.id.tv_topic_all)
        helper.setVisible(R.id.tv_topic_all, false)
        // hotTopicList
        val hotTopicList = helper.getView<RecyclerView>(R.id.rv_list)
        val hotTopicAdapter = DynamicHotTopicListAdapter()
        hotTopicList.layoutManager = GridLayoutManager(mContext, 2)
        hotTopicList.adapter = hotTopicAdapter
        hotTopicAdapter.setNewData(item.topics)
        hotTopicAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            if (CollectionUtils2.isNotEmpty(hotTopicAdapter.data)) {
                val t = hotTopicAdapter.data[position] as DynamicTopicInfo
                DynamicTopicDetailActivity.start2(mContext, t.id, t.title)
            }
        }
    }
    companion object {
        /**
         * Produces "MM-dd HH:mm-HH:mm". Only the start keeps its date part, so for a range that
         * ends on a later day the result shows just the end's clock time.
         */
        fun formatRange(s: Long, e: Long): String {
            return String.format(
                "%s-%s",
                DateUtils.formatDate(s, "MM-dd HH:mm"),
                DateUtils.formatDate(e, "HH:mm")
            )
        }
    }

    private fun bindDynamicItem(helper: BaseViewHolder, item: DynamicItemInfo) {
        // These ids only register child clicks; the actual handling belongs to whatever
        // item-child-click listener the owner of this adapter sets.
        helper.addOnClickListener(R.id.iv_avatar)
            .addOnClickListener(R.id.tv_name)
            .addOnClickListener(R.id.rb_like)
            .addOnClickListener(R.id.iv_gift)
            .addOnClickListener(R.id.tv_content)
            .addOnClickListener(R.id.tv_comment)
            .addOnClickListener(R.id.tv_topic)
            .addOnClickListener(R.id.tv_report)
            .addOnClickListener(R.id.iv_report)
            .addOnClickListener(R.id.iv_follow)
        ImageLoadHelper.loadSizedImage(
            mContext,
            item.avatar,
            helper.getView(R.id.iv_avatar),
            R.drawable.ic_default_avatar,
            100,
            100
        )
        val tvName = helper.getView<ShimmerTextView>(R.id.tv_name)
        if (tvName.getTag(R.id.tv_name) == null) {
            tvName.setTag(R.id.tv_name, tvName.textColors)
        }
        tvName.text = item.nick
        // setStaticMode gets true when vipId is 6 or more.
        tvName.setStaticMode(item.vipId >= 6)

        if (item.isOfficeMoment) {
            helper.getView<ShimmerTextView>(R.id.tv_name)
                .setTextColor(Color.parseColor("#7E4AFF"))
        } else {
            tvName.setTextColor(tvName.getTag(R.id.tv_name) as ColorStateList)
        }

        helper.setVisible(R.id.ll_medal, !item.isOfficeMoment)
        // Here setGone(id, flag) shows the view when flag is true and hides it with GONE
        // otherwise. So the room card appears only when momentAtRoom has entries, and the event
        // card only when momentAtEvent has entries.
        helper.setGone(R.id.at_room, item.momentAtRoom?.isNotEmpty() == true)
        helper.setGone(R.id.cv_event, item.momentAtEvent?.isNotEmpty() == true)
        if (item.momentAtEvent?.isNotEmpty() == true) {
            // Only the first event entry is shown. Tapping the card calls enterRoom with that
            // event's uid.
            val ac = item.momentAtEvent!![0] as AtActivityBean
            ImageLoadHelper.loadUrlWithPlaceholder(
                mContext,
                ac.picture,
                helper.getView(R.id.bg_image),
                R.drawable.bg_default_cover_round_placehold_5
            )
            helper.setText(R.id.tv_event_title, ac.title)
            helper.setText(R.id.tv_ac_time, formatRange(ac.startTime, ac.endTime))
            helper.setText(R.id.tv_agency, mContext.getString(R.string.events))
            helper.getView<View>(R.id.cv_event).click {
                RoomEntryService.getInstance().enterRoom(mContext, ac.uid, 5)
            }
        }
        //处理@房间用户
        if (item.momentAtRoom?.isNotEmpty() == true) {
            // Only the first room entry is used. The card is filled and made clickable only when
            // that entry is non-null.
            val atRoom = item.momentAtRoom!![0] as AtRoomBean?
            if (atRoom != null) {
                ImageLoadHelper.loadUrl(mContext, atRoom.avatar, helper.getView(R.id.iv_room))
                helper.setText(R.id.tv_room_title, atRoom.title)
                helper.setText(R.id.tv_room_desc, atRoom.roomDesc ?: mContext.getString(R.string.welcome_to_my_chatroom))
                helper.getView<View>(R.id.at_room).click {
                    RoomEntryService.getInstance().enterRoom(mContext, atRoom.uid, 5)
                }
            }
        }

        // The animated GIF is loaded on every bind. Its background view is shown only when isOnMic
        // is true.
        Glide.with(mContext).asGif()
            .load(R.drawable.anim_room_running_white)
            .into(helper.getView<ImageView>(R.id.iv_living))

        helper.setGone(R.id.iv_living_bg, item.isOnMic)

        // 显示官方标识
        helper.setVisible(R.id.tv_officil, item.isOfficeMoment)

        val vPwdTip: View = helper.getView(R.id.vPwdTip)

        // 处理动态项
        val isCurrentUserMoment = item.uid == CoreNotifier.getCore(IAuthCore::class.java).currentUid
        // The expand/collapse label appears only for text longer than 36 characters.
        helper.setGone(R.id.tv_all, item.context.length > 36)
        // slice(0..35) is inclusive, so a 50-character text that is collapsed shows its first 36
        // characters plus "...", 39 characters in all. While isZhan is true the full text is
        // shown.
        val moment = if (item.context.length > 36 && !item.isZhan) {
            item.context.slice(0..35) + "..."
        } else {
            item.context
        }
        // 高亮显示 @用户
        if (item.momentAtUserList != null && item.momentAtUserList!!.size > 0) {
            // LinkMovementMethod lets the mention spans receive taps. If highlighting throws, the
            // same text is set without highlights, so the content never stays empty.
            try {
                helper.getView<TextView>(R.id.tv_content).movementMethod =
                    LinkMovementMethod.getInstance()
                MomentManager.highlightMentions(
                    item.momentAtUserList!!,
                    helper.getView<TextView>(R.id.tv_content),
                    moment!!
                )
            } catch (e: Exception) {
                helper.setText(R.id.tv_content, moment)
            }
        } else {
            helper.setText(R.id.tv_content, moment)
        }

        if (item.isZhan) {
            helper.setText(R.id.tv_all, R.string.close)
        } else {
            helper.setText(R.id.tv_all, R.string.all)
        }
        // The flag is flipped on the data item itself, so it survives recycling. adapterPosition
        // is read when the click happens, which rebinds the right row even if items moved after
        // binding.
        helper.getView<TextView>(R.id.tv_all).setOnClickListener {
            item.isZhan = !item.isZhan
            notifyItemChanged(helper.adapterPosition)
        }
        // The pretty id is bound only when hasPrettyErbanNo is set; otherwise vPwdTip is hidden.
        // The visibility of tvPrettyId itself is set in the chain further down.
        if (item.hasPrettyErbanNo) {
            DisplayUtils.bindVipIdWithHidden(
                helper.getView<VipIdView>(R.id.tvPrettyId),
                null,
                item.erbanNo,
                item.userChargeLv,
                item.prettyType,
                item.hasPrettyErbanNo,
                R.dimen.dp_size_12,
                item.isHideID
            )
        } else vPwdTip?.gone()

        val badg1 = helper.getView<ImageView>(R.id.iv_badg1)
        val badg2 = helper.getView<ImageView>(R.id.iv_badg2)
        val badg3 = helper.getView<ImageView>(R.id.iv_badg3)
        val badg4 = helper.getView<ImageView>(R.id.iv_badg4)
        val badg5 = helper.getView<ImageView>(R.id.iv_badg5)
        val ivBg = helper.getView<ImageView>(R.id.iv_bg)
        val topIv = helper.getView<ImageView>(R.id.iv_top_icon)
        val topHg = helper.getView<ImageView>(R.id.iv_top_hg)

        // Official posts get their own background and the two top icons. Other posts hide the
        // icons and use the normal background, so a recycled view never keeps the other style.
        if (item.isOfficeMoment) {
            ivBg.setImageResource(R.drawable.top_dynamic_bg)
            topIv?.visible()
            topHg?.visible()
        } else {
            topIv?.gone()
            topHg?.gone()
            ivBg.setImageResource(R.drawable.dynamic_item_bg)
        }

        // All five badge slots are hidden first, so stale badges from a recycled row disappear.
        // Slots are then shown in order for as many wearList entries as exist, up to five. With 3
        // entries, slots 1 to 3 show and slots 4 and 5 stay hidden.
        badg1?.gone()
        badg2?.gone()
        badg3?.gone()
        badg4?.gone()
        badg5?.gone()

        val wearList = item?.wearList
        var distance: Double? = null

        if (wearList != null) {
            if (wearList.size > 0) {
                badg1?.visible()
                ImageLoadHelper.loadUrl(mContext, wearList.get(0)?.alias, badg1);
            }
            if (wearList.size > 1) {
                badg2?.visible()
                ImageLoadHelper.loadUrl(mContext, wearList.get(1)?.alias, badg2);
            }
            if (wearList.size > 2) {
                badg3?.visible()
                ImageLoadHelper.loadUrl(mContext, wearList.get(2)?.alias, badg3);
            }
            if (wearList.size > 3) {
                badg4?.visible()
                ImageLoadHelper.loadUrl(mContext, wearList.get(3)?.alias, badg4);
            }
            if (wearList.size > 4) {
                badg5?.visible()
                ImageLoadHelper.loadUrl(mContext, wearList.get(4)?.alias, badg5);
            }
        }
        // Counts above 999 show as "999+". For example, 1234 shows as "999+".
        helper.setGone(R.id.tv_topic, false)
            .setText(R.id.tv_topic, item.title)
            .setChecked(R.id.rb_like, item.isLike)
            .setText(
                R.id.rb_like,
                if (item.likeNum > 999) "999+" else item.likeNum.toString()
            )
            .setText(
                R.id.tv_comment,
                if (item.playerNum > 999) "999+" else item.playerNum.toString()
            )
            .setText(
                R.id.tv_time,
                DateUtils.getFriendlyTime(mContext, item.createDate, true, false)
            )
            .setVisible(R.id.ll_sex_age, !item.isOfficeMoment)
            .setVisible(R.id.iv_report, !item.isOfficeMoment)
            .setVisible(R.id.iv_gift, !isCurrentUserMoment)
            .setVisible(R.id.iv_xian, XChatApplication.shouldShowXian())
            .setVisible(R.id.tvPrettyId, item.hasPrettyErbanNo)
        // 最多显示 9 张图片
        var picturesInfos: List<PicturesInfo> = item.picList
        // At most 9 pictures are kept. For 12 pictures only the first 9 reach the grid. The viewer
        // receives the same capped list, so the tapped position maps to the same image.
        if (picturesInfos.size > 9) {
            picturesInfos = picturesInfos.subList(0, 9)
        }
        // A new NineGridAdapter is attached on every bind. Its click handler opens the viewer
        // starting at the tapped position and points the popup's source view at the tapped cell.
        helper.getView<NineGridView>(R.id.nine_grid_view).adapter =
            NineGridAdapter().apply {
                setPictures(picturesInfos.map { it.url })
                setOnItemClickListener { _, v, position ->
                    ImageViewerHelper.showImagesWithListener(v, picturesInfos.map { it.url }, position) { anyImageViewerPopupView: ImageViewerPopupView, i: Int ->
                        anyImageViewerPopupView.updateSrcView(v)
                    }
                }
            }

        // The follow button shows only when the viewer is not already a fan, the post is not the
        // viewer's own, and the post is not official.
        helper.setVisible(R.id.iv_follow, !item.isFans && !isCurrentUserMoment && !item.isOfficeMoment)

        loadImage(item.countryIcon, helper.getView(R.id.iv_country))
        // Official posts show the system icon instead of the country icon.
        helper.setGone(R.id.iv_country, !item.isOfficeMoment)
        helper.setGone(R.id.iv_system, item.isOfficeMoment)
        helper.getView<TextView>(R.id.tvAge).text = item.age.toString()
        // gender 1 显示男性样式，其余显示女性样式
        val maleGender = (if (item.gender == 1) item.gender else null)?.also {
            helper.getView<ImageView>(R.id.imvSex).setImageResource(R.drawable.icon_male)
            helper.getView<LinearLayout>(R.id.ll_sex_age).background = createBackgroundDrawable(false)
        }
        if (maleGender.isNull()) {
            helper.getView<ImageView>(
                R.id.imvSex
            ).setImageResource(R.drawable.icon_female_white)

            helper.getView<LinearLayout>(R.id.ll_sex_age).background = createBackgroundDrawable(true)
        }

        // iv_gift is a TextView, and its text is the gift count.
        helper.getView<TextView>(R.id.iv_gift).text = item.giftNum

        // 处理位置距离
        if (latitude != 0.0 && longitude != 0.0 && item.longitude.toDouble() != 0.0 && item.latitude.toDouble() != 0.0) {
            helper.getView<View>(R.id.ll_location).visible()
            val calculateDistance = RxLocationTool.calculateDistance(
                latitude,
                longitude,
                item.latitude,
                item.longitude
            )
            distance = if (calculateDistance >= 0.1) calculateDistance else null
            helper.getView<TextView>(R.id.tvLocation)
                .setText(java.lang.String.format("%.1f", distance) + "km")
            if (distance.isNull()) {
                helper.getView<TextView>(R.id.tvLocation).setText("<100m")
            }
        } else {
            helper.getView<View>(R.id.ll_location).gone()
        }

        // 独家标签
        if (item.exclusiveTitle?.isNotEmpty() == true) {
            helper.getView<TextView>(R.id.tv_exclusive).apply {
                text = item.exclusiveTitle
                visibility = View.VISIBLE
            }
        } else {
            helper.getView<TextView>(R.id.tv_exclusive).visibility = View.GONE
        }

        // 勋章显示
        if (item.vipMedal?.isNotEmpty() == true) {
            helper.getView<ImageView>(R.id.sv_medal1)?.let {
                it.visible()
                ImageLoadHelper.loadUrl(mContext, item.vipMedal, it)
            }
        } else {
            helper.getView<View>(R.id.sv_medal1).gone()
        }

        if (item.userChargeLvPic?.isNotEmpty() == true) {
            helper.getView<ImageView>(R.id.sv_medal2)?.let {
                it.visible()
                ImageLoadHelper.loadUrl(mContext, item.userChargeLvPic, it)
            }
        } else {
            helper.getView<View>(R.id.sv_medal2).gone()
        }

        if (item.userCharmLvPic?.isNotEmpty() == true) {
            helper.getView<ImageView>(R.id.sv_medal3)?.let {
                it.visible()
                ImageLoadHelper.loadUrl(mContext, item.userCharmLvPic, it)
            }
        } else {
            helper.getView<View>(R.id.sv_medal3).gone()
        }
    }

    /**
     * A null item is skipped and the view is left as it was. Type 0 goes to the post binder, and
     * any other type value goes to the topic binder.
     */
    override fun convert(helper: BaseViewHolder, item: DynamicItemInfo?) {
        item?.let {
            if (it.itemType == 0) {
                bindDynamicItem(helper, item)
            } else {
                bindTopicItem(helper, item)
            }
        }
    }
    /**
     * Finds the first item with this id and flips isLike. Liking adds one to likeNum; unliking
     * subtracts one but never goes below 0, so a count of 0 stays 0. setData replaces the entry at
     * that index so only that row is refreshed.
     */
    fun updateLikeState(id: Long) {
        if (CollectionUtils2.isNotEmpty(data)) {
            for (i in data.withIndex()) {
                if (i.value.id == id) {
                    i.value.isLike = !i.value.isLike
                    if (i.value.isLike) {
                        i.value.likeNum += 1
                    } else {
                        i.value.likeNum =
                            if (i.value.likeNum > 0) i.value.likeNum - 1 else 0
                    }
                    setData(i.index, i.value)
                    return
                }
            }
        }
    }

    fun refreshItem(item: DynamicItemInfo, position: Int) {
        // Replaces the row only when the item at position still has the same id, so a stale
        // position does not overwrite a different post. position must lie inside data, or the
        // index access throws.
        if (CollectionUtils2.isNotEmpty(data) && data[position].id == item.id) {
            setData(position, item)
        }
    }

    /**
     * The first entry whose id matches momentId is removed, wherever it is in the list. The
     * position argument is not used to pick the entry.
     */
    fun removeItemById(momentId: Long, position: Int) {
        if (CollectionUtils2.isNotEmpty(data)) {
            for (i in data.withIndex()) {
                if (i.value.id == momentId) {
                    remove(i.index)
                    // After removing the entry, the whole list is redrawn, so rows after it are
                    // rebound with their new positions.
                    notifyDataSetChanged() // 确保刷新列表
                    break
                }
            }
        }
    }
}
