/*
 * Builds a room-info panel as a custom RelativeLayout: on construction it inflates its layout,
 * fills the owner, title, notice and guild rows from the RoomDataManager singleton, then asks
 * RoomInfoPresenter for room details. The presenter reports back through the RoomDetailView
 * callbacks, and showRoomDetail fills counts, medals, country flags and owner badges. Three
 * section flags set during setup and detail binding decide whether the empty-info image shows.
 * Follow state reaches the button through a FlowBus observer, while a tap only sends an event
 * through FlowContext. Leaving the window detaches and destroys the presenter.
 */
package com.ixrovio.tmxq.ui.liveroom.dialog

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ToastUtils
import com.hbb20.CCPCountry
import com.hbb20.CountryCodePicker
import com.ixrovio.tmxq.ui.nim.game.ActivitiesInfo
import com.pelridor.erban.libcommon.utils.StringUtils3
import com.pelridor.xchat_core.flow.FlowBus
import com.pelridor.xchat_core.flow.FlowContext
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember
import com.pelridor.xchat_core.liveroom.im.model.bean.RoomDetailBean
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.liveroom.dialog.beans.presenter.RoomInfoPresenter
import com.ixrovio.tmxq.ui.liveroom.imroom.room.activity.RoomSettingActivity
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity
import com.ixrovio.tmxq.utils.DisplayUtils
import com.ixrovio.tmxq.utils.ImageLoadHelper
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.visible

import app.binding.FragmentOwerBinding
import app.view.RoomDetailView

import java.util.Locale

/**
 * Setup runs from the init block at the bottom of the class, after all property initializers, so
 * the adapter, presenter and mBinding already hold their starting values when the layout is built
 * and bound.
 */
class OwerFragment constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int)
    : RelativeLayout(context, attrs, defStyleAttr), RoomDetailView {

    val roomMedalAdapter = RoomMedalAdapter()
    val roomInfoPresenter = RoomInfoPresenter()
    /**
     * Each section flag starts true and is cleared when its section turns out empty;
     * showRoomDetail shows ivInfoNo only when all three are false.
     */
    var hasGuild = true
    var hasRoomNotify = true
    var hasMedal = true
    /**
     * Null until init(context) binds the inflated layout; showRoomDetail does nothing while it is
     * null.
     */
    var mBinding: FragmentOwerBinding? = null

    /**
     * The context parameter is not read; inflation uses the view's own getContext() and attaches
     * the layout to this view before root_layout is looked up.
     */
    private fun init(context: Context?) {
        View.inflate(getContext(), R.layout.fragment_ower, this)
        mBinding = FragmentOwerBinding.bind(findViewById<View>(R.id.root_layout))
        mBinding?.run {
            init(this)
        }
    }

    /**
     * Reads everything from RoomDataManager at build time, so the panel shows the room and owner
     * current when it is created.
     */
    private fun init(root: FragmentOwerBinding) {
        ImageLoadHelper.loadImageWithoutCache(context, RoomDataManager.get().currentRoomInfo?.avatar, root.ivAva, 0)
        val mOwnerRoomMember: IMRoomMember? = RoomDataManager.get().mOwnerRoomMember
        if (mOwnerRoomMember != null) {
            root.ownerName.text = mOwnerRoomMember.nick
        }
        if (RoomDataManager.get().currentRoomInfo != null && !TextUtils.isEmpty(RoomDataManager.get().currentRoomInfo.title)) {
            root.tvName.text = RoomDataManager.get().currentRoomInfo.title
        }
        // A missing or empty notice hides both the notice text and its label and clears
        // hasRoomNotify.
        if (RoomDataManager.get().currentRoomInfo != null && !TextUtils.isEmpty(RoomDataManager.get().currentRoomInfo.roomNotice)) {
            root.tvAnn.visible()
            root.tv4.visible()
            root.tvAnn.text = RoomDataManager.get().currentRoomInfo.roomNotice
        } else {
            root.tvAnn.gone()
            root.tv4.gone()
            hasRoomNotify = false
        }
        root.ownerCl.click {
            openOwnerProfile(this@OwerFragment)
        }
        root.ivAva.click {
            openOwnerAvatarProfile(this@OwerFragment)
        }
        // The guild block is shown or hidden as a unit; with no guild info hasGuild is cleared so
        // the empty-info check can count it.
        if (RoomDataManager.get().mOwnerRoomMember?.guildInfo != null) {
            root.ivAgencyBg.visible()
            root.tvAgency.visible()
            root.tvGuildLv.visible()
            root.tvAnencyName.visible()
            root.tvGuildid.visible()
            root.tvGuildPresidentId.visible()
            root.ivAgencyIc.visible()
            // Prefixes the level, e.g. level 3 shows as Lv3.
            root.tvGuildLv.setText("Lv" + RoomDataManager.get().mOwnerRoomMember?.guildInfo?.lv)
            root.tvAnencyName.setText(RoomDataManager.get().mOwnerRoomMember?.guildInfo?.name)
            root.tvGuildPresidentId.setText(context.getString(R.string.me_user_id_null) + RoomDataManager.get().mOwnerRoomMember?.guildInfo?.id)
            root.tvGuildPresidentId.setText(java.lang.String.format(context.getString(R.string.user_info_erban_id), RoomDataManager.get().mOwnerRoomMember?.guildInfo?.presidentNo.toString()))
            root.tvGuildid.setText(context.getString(R.string.guildNo) + RoomDataManager.get().mOwnerRoomMember?.guildInfo?.id)
            ImageLoadHelper.loadImageWithoutCache(context, RoomDataManager.get().mOwnerRoomMember?.guildInfo?.guildUrl, root.ivAgencyIc, 0)
        } else {
            hasGuild = false
            root.ivAgencyBg.gone()
            root.tvGuildLv.gone()
            root.tvAnencyName.gone()
            root.tvGuildid.gone()
            root.tvGuildPresidentId.gone()
            root.ivAgencyIc.gone()
            root.tvAgency.gone()
        }
        root.tvId.text = "ID:" + RoomDataManager.get().mOwnerRoomMember?.erbanNo
        root.tvId.click {
            copyOwnerErbanNo()
        }
        // The room owner gets a settings button; everyone else gets a follow button styled from
        // the current follow state.
        if (RoomDataManager.get().isRoomOwner) {
            root.tvSeting.setText(R.string.setting)
            root.tvSeting.clickSkip {
                openRoomSetting(this)
            }
        } else {
            if (RoomDataManager.get().hasAttentionRoom()) {
                root.tvSeting.setText(R.string.followed)
                root.tvSeting.setBackgroundResource(R.drawable.shape_gray_radius_22dp)
            } else {
                root.tvSeting.setText(R.string.follow)
                root.tvSeting.setBackgroundResource(R.drawable.bg_4ee4ca_radius24)
            }
            root.tvSeting.clickSkip {
                sendRoomFollow()
            }
        }
        root.rvMeal.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        root.rvMeal.adapter = roomMedalAdapter
        // The observer is tied to the hosting activity's lifecycle, so this view must sit in an
        // AppCompatActivity context or the cast throws.
        FlowBus.instance.with<Boolean>("ROOM_FOLLOW_VALUE").observe(context as AppCompatActivity) { isFollow: Boolean ->
            updateFollowButton(root, isFollow)
        }
    }

    /**
     * 打开房间设置页
     */
    private fun openRoomSetting(owerFragment: OwerFragment) {
        RoomSettingActivity.start(owerFragment.context)
    }

    /**
     * 发送关注房间事件
     */
    private fun sendRoomFollow() {
        // Only announces the request with an empty payload; the button changes when a value
        // arrives on ROOM_FOLLOW_VALUE, not here.
        FlowContext.send("ROOM_ROOMINFO_FOLLOW", "")
    }

    /**
     * 关注不关注显示
     */
    private fun updateFollowButton(root: FragmentOwerBinding, isFollow: Boolean) {
        if (isFollow) {
            root.tvSeting.setText(R.string.followed)
            root.tvSeting.setBackgroundResource(R.drawable.shape_gray_radius_22dp)
        } else {
            root.tvSeting.setText(R.string.follow)
            root.tvSeting.setBackgroundResource(R.drawable.bg_4ee4ca_radius24)
        }
    }

    /**
     * 打开房主个人页
     */
    private fun openOwnerProfile(owerFragment: OwerFragment) {
        // Does nothing when the room has no owner member.
        var mOwnerRoomMember: IMRoomMember? = RoomDataManager.get().mOwnerRoomMember
        if (mOwnerRoomMember != null) {
            var uid: Long = mOwnerRoomMember.getUid()
            UserInfoActivity.start(owerFragment.context, uid)
        }
    }

    /**
     * 公会信息
     */
    private fun openGuildUserInfo(owerFragment: OwerFragment, bean: RoomDetailBean) {
        // Opens the profile of the guild user id carried in the detail bean, not the room owner.
        UserInfoActivity.start(owerFragment.context, bean.guildUid)
    }

    /**
     * 展示房主信息
     */
    private fun openOwnerAvatarProfile(owerFragment: OwerFragment) {
        // Same target as openOwnerProfile; both the owner row and the avatar lead to the owner's
        // profile.
        val mOwnerRoomMember: IMRoomMember? = RoomDataManager.get().mOwnerRoomMember
        if (mOwnerRoomMember != null) {
            val uid = mOwnerRoomMember.getUid()
            UserInfoActivity.start(owerFragment.context, uid)
        }
    }

    /**
     * 复制ID
     */
    private fun copyOwnerErbanNo() {
        val mOwnerRoomMember: IMRoomMember? = RoomDataManager.get().mOwnerRoomMember
        DisplayUtils.copyText(mOwnerRoomMember?.erbanNo.toString())
        ToastUtils.showShort(R.string.copy_seccess)
    }

    /**
     * Two-argument constructor for XML inflation, passing 0 as the default style attribute.
     */
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0) {
    }

    /**
     * Callback from the presenter after loadRoomDetail; the return inside run exits the whole
     * method because run is inline.
     */
    override fun showRoomDetail(bean: RoomDetailBean?) {
        mBinding?.run {
            if (bean == null) {
                return
            }
            tvFansCount.text = bean.fans.toString()
            tvOnlineCount.text = bean.online.toString()
            tvReciverCount.text = StringUtils3.formatCountCompact(bean.giftCount.toDouble())

            // A non-empty medal list goes to the adapter; otherwise the medal header is hidden and
            // hasMedal is cleared.
            if (bean.wearList != null && bean.wearList.size > 0) {
                roomMedalAdapter.setNewData(bean.wearList)
            } else {
                tv5.gone()
                hasMedal = false
            }

            // hasGuild and hasRoomNotify were set during setup, which runs before the presenter is
            // asked for details.
            if (!hasMedal && !hasGuild && !hasRoomNotify) {
                ivInfoNo.visible()
            } else {
                ivInfoNo.gone()
            }

            // Re-registered on every call so the guild tap uses the latest bean's guildUid.
            ivAgencyBg.click {
                openGuildUserInfo(this@OwerFragment, bean)
            }
            // Lowercases the guild region with the default locale and looks it up in the picker's
            // English master list, e.g. US becomes us; an unmatched region gives resource 0.
            ivGuildCountry.setImageResource(
                    CCPCountry.getCountryForNameCodeFromLibraryMasterList(
                            ivGuildCountry.context, CountryCodePicker.Language.ENGLISH,
                            bean.guildDTO?.region?.lowercase(
                                    Locale.getDefault()
                            )
                    )?.flagID ?: 0
            )
            // Each badge image is hidden when its URL is empty, so the row only shows badges the
            // owner has.
            bean.user?.let { user ->
                if (TextUtils.isEmpty(user.userChargeLvPic)) {
                    svMedal2.gone()
                } else {
                    ImageLoadHelper.loadUrl(context, user.userChargeLvPic, svMedal2)
                }
                if (TextUtils.isEmpty(user.userCharmLvPic)) {
                    svMedal3.gone()
                } else {
                    ImageLoadHelper.loadUrl(context, user.userCharmLvPic, svMedal3)
                }
                ImageLoadHelper.loadImageWithoutCache(context, user.avatar, ownerAva, 0)

                if (!TextUtils.isEmpty(user.vipMedal)) {
                    ImageLoadHelper.loadUrl(context, user.vipMedal, svMedal1)
                } else {
                    svMedal1.gone()
                }
                // The pretty ID view is bound only for owners flagged with a pretty number.
                if (user.isHasPrettyErbanNo) {
                    DisplayUtils.bindVipIdOrRoomId(tvPrettyId, null, user.erbanNo.toLong(), user.userChargeLv
                            , user.prettyType, user.isHasPrettyErbanNo, R.dimen.dp_size_12)
                }
            }
            // The country icon loads only when both the room detail and its country data are
            // present.
            bean.roomDetail?.apply {
                countryDTO?.let { info ->
                    ImageLoadHelper.loadImageSafely(context, info.circularIcon, ivCountry, 0)
                }
            }

        }
    }

    /**
     * These overrides only forward to RoomDetailView's default implementations.
     */
    override fun dismissDialog() {
        super.dismissDialog()
    }

    override fun finish() {
        super.finish()
    }

    override fun toast(message: String?) {
        super.toast(message)
    }

    override fun toast(resId: Int) {
        super.toast(resId)
    }

    override fun showActivities(bean: List<ActivitiesInfo>?) {
        super.showActivities(bean)
    }

    /**
     * Pairs with attachMvpView in the init block; the view is detached before the presenter is
     * destroyed, so no callback reaches this view after it leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        roomInfoPresenter.detachMvpView()
        roomInfoPresenter.onDestroyPresenter()
    }

    /**
     * Order matters: the layout must be bound before the presenter is attached and loading starts,
     * because showRoomDetail writes into mBinding.
     */
    init {
        init(context)
        roomInfoPresenter.attachMvpView(this)
        roomInfoPresenter.loadRoomDetail()
    }
}
