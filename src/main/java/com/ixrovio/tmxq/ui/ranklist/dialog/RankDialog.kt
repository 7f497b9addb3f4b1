/*
 * Shows a bottom sheet with the previous day's, week's and month's top three for one ranking type,
 * filled from LastRankViewModel. onCreate picks the artwork for the type, registers an observer on
 * the view model's LiveData against the host's lifecycle, then asks for the data. Each emission
 * runs the same routine on the day, week and month lists. The routine shows or hides the section
 * on whether its list is empty, then fills up to three slots with avatar, id badge, title medals,
 * name, side medals and an optional headwear animation. Avatar taps go through openUserProfile,
 * level icons come from getLevelImageUrl (which switches on cf), and onDestroy detaches the
 * observer because it is bound to the host rather than the popup.
 */
package com.ixrovio.tmxq.ui.ranklist.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.binding.RankListDialogBinding
import com.lxj.xpopup.core.BottomPopupView
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.coremanager.CoreManager
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.bean.RankListEnitity
import com.pelridor.xchat_core.user.IUserCore
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.ranklist.LastRankModel
import com.ixrovio.tmxq.ui.ranklist.RankListAdapter
import com.ixrovio.tmxq.ui.ranklist.viewmodel.LastRankViewModel
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity
import com.ixrovio.tmxq.utils.DisplayUtils
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.invisible
import com.ixrovio.tmxq.utils.ext.isNotNull
import com.ixrovio.tmxq.utils.ext.loadAvatar
import com.ixrovio.tmxq.utils.ext.playSvpFromUrl
import com.ixrovio.tmxq.utils.ext.res.getString
import com.ixrovio.tmxq.utils.ext.visible

/**
 * The popup is only built in code through show() with its four arguments, so the lint check for
 * the standard View constructors is suppressed.
 */
@SuppressLint("ViewConstructor")
class RankDialog(context: Context, private var type: Int, private var cf: Boolean, private var isSuperVip: Boolean) : BottomPopupView(context) {
    companion object {
        @JvmStatic
        fun show(context: Context, type: Int, cf: Boolean, isSuperVip: Boolean) {
            // isDestroyOnDismiss(true) asks XPopup to destroy the popup when it is dismissed. That
            // is what makes onDestroy run and remove the observer. Without it, the observer would
            // stay on the host's lifecycle after the sheet closes.
            com.lxj.xpopup.XPopup.Builder(context).isDestroyOnDismiss(true).asCustom(RankDialog(context, type, cf, isSuperVip)).show()
        }
    }

    /**
     * This is resolved lazily on first use, which happens in onCreate after the layout from
     * getImplLayoutId is in place. It binds from the root_layout view inside that layout rather
     * than from the popup itself.
     */
    private val binding: RankListDialogBinding by lazy { RankListDialogBinding.bind(findViewById(R.id.root_layout)) }
    /**
     * The view model is created directly rather than through a ViewModelProvider, so it lives and
     * dies with this popup instance. A new RankDialog therefore always fetches again, and nothing
     * is kept across rotations.
     */
    private val viewModel: LastRankViewModel = LastRankViewModel()

    override fun getImplLayoutId(): Int {
        return R.layout.rank_list_dialog
    }

    /**
     * Removes every observer this popup's LiveData holds for the host owner. The view model is
     * private to this instance, so that is only the observer added in onCreate. The LiveData would
     * otherwise keep calling into a dismissed popup's views until the host itself is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.getLastRankLiveData().removeObservers(context as LifecycleOwner)
    }

    /**
     * The sheet is capped at three quarters of the screen height using integer math. For example,
     * a 2400 px tall screen gives 2400 * 3 / 4 = 1800 px, and a 2401 px screen gives 7203 / 4 =
     * 1800 px as well.
     */
    override fun getMaxHeight(): Int {
        return DensityUtils.screenHeight(context) * 3 / 4
    }

    /**
     * The maximum width is the full screen width, so the sheet can span edge to edge.
     */
    override fun getMaxWidth(): Int {
        return DensityUtils.screenWidth(context)
    }

    /**
     * Sets up the artwork for type, attaches the observer, then requests the data. The observer
     * must exist before fetchLastRankData so the result has somewhere to land.
     */
    override fun onCreate() {
        super.onCreate()
        // The close button is the only dismiss path wired here, and dismissing leads to onDestroy
        // through the destroy-on-dismiss flag set in show().
        binding.closeImage.click { dismiss() }
        // Only 1 to 4 are handled. Any other type keeps the layout's default title, background and
        // plaques, but is still sent to fetchLastRankData.
        when (type) {
            1 -> {
                // Each branch sets five things together: the title string, the sheet background,
                // and one plaque image reused for all three of day, week and month.
                binding.titleText.text = getString(R.string.charm)
                binding.dialogLayout.setBackgroundResource(R.drawable.charm_bg)
                binding.dayPaiImage.setImageResource(R.drawable.his_charm_pai)
                binding.weekPaiImage.setImageResource(R.drawable.his_charm_pai)
                binding.monthPaiImage.setImageResource(R.drawable.his_charm_pai)
            }

            2 -> {
                binding.titleText.text = getString(R.string.wealth)
                binding.dialogLayout.setBackgroundResource(R.drawable.wealth_bg)
                binding.dayPaiImage.setImageResource(R.drawable.his_weath_pai)
                binding.weekPaiImage.setImageResource(R.drawable.his_weath_pai)
                binding.monthPaiImage.setImageResource(R.drawable.his_weath_pai)
            }

            3 -> {
                binding.titleText.text = getString(R.string.room)
                binding.dialogLayout.setBackgroundResource(R.drawable.room_bg)
                binding.dayPaiImage.setImageResource(R.drawable.his_room_pai)
                binding.weekPaiImage.setImageResource(R.drawable.his_room_pai)
                binding.monthPaiImage.setImageResource(R.drawable.his_room_pai)
            }

            4 -> {
                binding.titleText.text = getString(R.string.gift_type_box)
                binding.dialogLayout.setBackgroundResource(R.drawable.luck_bg)
                binding.dayPaiImage.setImageResource(R.drawable.his_luck_pai)
                binding.weekPaiImage.setImageResource(R.drawable.his_luck_pai)
                binding.monthPaiImage.setImageResource(R.drawable.his_luck_pai)
            }
        }

        // Casts the dialog's context, so show() must be given a context that is a LifecycleOwner,
        // or this throws ClassCastException. The observer is tied to that owner, not to the
        // dialog, so onDestroy removes it.
        viewModel.getLastRankLiveData().observe(context as LifecycleOwner) { rank: LastRankModel? ->
            rank.takeIf { it.isNotNull() }?.let { model ->
                model.lastDay?.let { day ->
                    day.rankVoList?.let { enititys ->
                        binding.run {
                            // With an empty list, the header text becomes invisible, so it still
                            // takes its space, while the plaque and the three slot layouts become
                            // gone and collapse. A list of any size from 1 upward shows all five,
                            // even if only one slot gets data.
                            val lvOnlyRank1Visible = enititys.count() > 0
                            if (lvOnlyRank1Visible) {
                                dailyText.visible()
                                dayPaiImage.visible()
                                dlFirstLayout.visible()
                                centerLayout.visible()
                                dlThirdLayout.visible()
                            } else {
                                dailyText.invisible()
                                dayPaiImage.gone()
                                dlFirstLayout.gone()
                                centerLayout.gone()
                                dlThirdLayout.gone()
                            }
                        }
                        // Slots are filled by index with count guards. For example, a list of 2
                        // fills the first and second slots and leaves the third untouched. Entries
                        // past index 2 are never read.
                        if (enititys.count() > 0) {
                            enititys[0].apply {
                                binding.run {
                                    // clickSkip is the project's click extension. The tap passes
                                    // this entry's uid to openUserProfile, which opens the profile
                                    // only for high-level viewers.
                                    dlFirstAvatar.clickSkip { openUserProfile(uid) }
                                    loadAvatar(avatar, dlFirstAvatar)
                                    // DisplayUtils receives the slot's pretty-id text, pretty flag
                                    // and plain id text together with erbanNo, experLevel and
                                    // hasPrettyErbanNo, and decides there which of them to show.
                                    DisplayUtils.setRoomIdAndWealthBadge(
                                        dayTop1PrettyIdText,
                                        prettyFlagDayTop1,
                                        dayTop1ErbanIdText,
                                        erbanNo,
                                        experLevel,
                                        hasPrettyErbanNo
                                    )

                                    // Builds the worn-title medal row from each title's picture,
                                    // in list order. A null wearUserTitleList gives an empty list,
                                    // and then the row is hidden. A non-empty list does not set
                                    // the row visible again, so it relies on the layout's default
                                    // visibility.
                                    val icons: MutableList<String> = mutableListOf()
                                    wearUserTitleList?.forEach { userTitle -> icons.add(userTitle.picture) }
                                    if (icons.size == 0) dlFirstIconsMedal.gone()
                                    dlFirstIconsMedal.setMedalList(icons)
                                    dlFirstNameText.text = nick

                                    val iconsVip: MutableList<String> = mutableListOf()
                                    // The side medal row gets up to three icons in a fixed order:
                                    // country icon, VIP medal, then the level image. Each is
                                    // skipped when it is null, so an entry with only a VIP medal
                                    // shows one icon.
                                    countryInfo?.run { countryIcon?.let { icon -> iconsVip.add(icon) }  }
                                    vipMedal?.let { icon -> iconsVip.add(icon) }
                                    // this@apply is the current RankListEnitity, passed explicitly
                                    // because inside binding.run the receiver is the binding.
                                    // getLevelImageUrl then picks the wealth or charm level from
                                    // it according to cf.
                                    getLevelImageUrl(this@apply)?.let { icon -> iconsVip.add(icon) }
                                    dlFirstVipMedal.setMedalList(iconsVip)

                                    // When hasVggPic is set, headwearUrl is first passed through
                                    // RankListAdapter.decrypt and the result is played as an
                                    // animation sized 70 dp square. Otherwise the animation view
                                    // is gone, so it does not keep space around the avatar.
                                    if (hasVggPic) {
                                        dlFirstSvga.visibility = View.VISIBLE
                                        val link =  RankListAdapter.decrypt(headwearUrl)
                                        link.playSvpFromUrl(
                                            dlFirstSvga,
                                            DensityUtils.dpToPx(dlFirstSvga.context, 70f),
                                            DensityUtils.dpToPx(dlFirstSvga.context, 70f)
                                        )
                                    } else dlFirstSvga.visibility = View.GONE
                                }
                            }
                        }
                        // The second day slot repeats the first slot's steps against the dlSecond
                        // and top2 views. It only runs for lists of two or more.
                        if (enititys.count() > 1) {
                            enititys[1].apply {
                                binding.run {
                                    dlSecondAvatar.clickSkip { openUserProfile(uid) }
                                    loadAvatar(avatar, dlSecondAvatar)
                                    // The second slot's badge views are named top2 without a day
                                    // prefix, unlike the first and third day slots. They are still
                                    // the day section's views, since this block is inside lastDay.
                                    DisplayUtils.setRoomIdAndWealthBadge(
                                        top2PrettyIdText,
                                        prettyFlagTop2,
                                        top2ErbanIdText,
                                        erbanNo,
                                        experLevel,
                                        hasPrettyErbanNo
                                    )

                                    val icons: MutableList<String> = mutableListOf()
                                    wearUserTitleList?.forEach { userTitle -> icons.add(userTitle.picture) }
                                    if (icons.size == 0) dlSecondIconsMedal.gone()
                                    dlSecondIconsMedal.setMedalList(icons)
                                    dlSecondNameText.text = nick

                                    val iconsVip: MutableList<String> = mutableListOf()
                                    countryInfo?.run { countryIcon?.let { icon -> iconsVip.add(icon) }  }
                                    vipMedal?.let { icon -> iconsVip.add(icon) }
                                    getLevelImageUrl(this@apply)?.let { icon -> iconsVip.add(icon) }
                                    dlSecondVipMedal.setMedalList(iconsVip)

                                    if (hasVggPic) {
                                        dlSecondSvga.visibility = View.VISIBLE
                                        val link =  RankListAdapter.decrypt(headwearUrl)
                                        link.playSvpFromUrl(
                                            dlSecondSvga,
                                            DensityUtils.dpToPx(dlSecondSvga.context, 70f),
                                            DensityUtils.dpToPx(dlSecondSvga.context, 70f)
                                        )
                                    } else dlSecondSvga.visibility = View.GONE
                                }
                            }
                        }
                        // The third day slot needs at least three entries. In this slot,
                        // setMedalList is called before the empty check hides the row, the reverse
                        // of the first two slots, but the row ends up in the same state either
                        // way.
                        if (enititys.count() > 2) {
                            enititys[2].apply {
                                binding.run {
                                    dlThirdAvatar.clickSkip { openUserProfile(uid) }
                                    loadAvatar(avatar, dlThirdAvatar)
                                    DisplayUtils.setRoomIdAndWealthBadge(
                                        dayTop3PrettyIdText,
                                        prettyFlagDayTop3,
                                        dayTop3ErbanIdText,
                                        erbanNo,
                                        experLevel,
                                        hasPrettyErbanNo
                                    )

                                    val icons: MutableList<String> = mutableListOf()
                                    wearUserTitleList?.forEach { userTitle -> icons.add(userTitle.picture) }
                                    dlThirdIconsMedal.setMedalList(icons)
                                    if (icons.size == 0) dlThirdIconsMedal.gone()
                                    dlThirdNameText.text = nick

                                    val iconsVip: MutableList<String> = mutableListOf()
                                    countryInfo?.run { countryIcon?.let { icon -> iconsVip.add(icon) }  }
                                    vipMedal?.let { icon -> iconsVip.add(icon) }
                                    getLevelImageUrl(this@apply)?.let { icon -> iconsVip.add(icon) }
                                    dlThirdVipMedal.setMedalList(iconsVip)

                                    if (hasVggPic) {
                                        dlThirdSvga.visibility = View.VISIBLE
                                        val link =  RankListAdapter.decrypt(headwearUrl)
                                        link.playSvpFromUrl(
                                            dlThirdSvga,
                                            DensityUtils.dpToPx(dlThirdSvga.context, 70f),
                                            DensityUtils.dpToPx(dlThirdSvga.context, 70f)
                                        )
                                    } else dlThirdSvga.visibility = View.GONE
                                }
                            }
                        }
                    }
                }
                // The week section repeats the day logic on lastWeek with the wl and w1 views. It
                // runs whatever happened to the day section, so one period being null or empty
                // does not affect the others.
                model.lastWeek?.let { week ->
                    week.rankVoList?.let { enititys ->
                        binding.run {
                            // The same empty rule applies here: the weekly text goes invisible,
                            // and the week plaque and three week slot layouts go gone.
                            val lvTabTwoVisible = enititys.count()>0
                            if (lvTabTwoVisible) {
                                weeklyText.visible()
                                weekPaiImage.visible()
                                wlFirstLayout.visible()
                                wlCenterLayout.visible()
                                wlThirdLayout.visible()
                            } else {
                                weeklyText.invisible()
                                weekPaiImage.gone()
                                wlFirstLayout.gone()
                                wlCenterLayout.gone()
                                wlThirdLayout.gone()
                            }
                        }
                        // The first week slot fills from index 0. Its medal row is also filled
                        // before the empty check hides it.
                        if (enititys.count() > 0) {
                            enititys[0].apply {
                                binding.run {
                                    wlFirstAvatar.clickSkip { openUserProfile(uid) }
                                    loadAvatar(avatar, wlFirstAvatar)
                                    DisplayUtils.setRoomIdAndWealthBadge(
                                        w1Top1PrettyIdText,
                                        prettyFlagW1Top1,
                                        w1Top1ErbanIdText,
                                        erbanNo,
                                        experLevel,
                                        hasPrettyErbanNo
                                    )

                                    val icons: MutableList<String> = mutableListOf()
                                    wearUserTitleList?.forEach { userTitle -> icons.add(userTitle.picture) }
                                    wlFirstIconsMedal.setMedalList(icons)
                                    if (icons.size == 0) wlFirstIconsMedal.gone()
                                    wlFirstNameText.text = nick

                                    val iconsVip: MutableList<String> = mutableListOf()
                                    countryInfo?.run { countryIcon?.let { icon -> iconsVip.add(icon) }  }
                                    vipMedal?.let { icon -> iconsVip.add(icon) }
                                    getLevelImageUrl(this@apply)?.let { icon -> iconsVip.add(icon) }
                                    wlFirstVipMedal.setMedalList(iconsVip)

                                    // The headwear animation uses the same 70 dp by 70 dp size
                                    // computed from the view's own context. That keeps the size
                                    // equal across all nine slots.
                                    if (hasVggPic) {
                                        wlFirstSvga.visibility = View.VISIBLE
                                        val link =  RankListAdapter.decrypt(headwearUrl)
                                        link.playSvpFromUrl(
                                            wlFirstSvga,
                                            DensityUtils.dpToPx(wlFirstSvga.context, 70f),
                                            DensityUtils.dpToPx(wlFirstSvga.context, 70f)
                                        )
                                    } else wlFirstSvga.visibility = View.GONE
                                }
                            }
                        }
                        // The second week slot is filled only when the week list has at least two
                        // entries. With exactly one, this slot keeps its earlier contents.
                        if (enititys.count() > 1) {
                            enititys[1].apply {
                                binding.run {
                                    wlSecondAvatar.clickSkip { openUserProfile(uid) }
                                    loadAvatar(avatar, wlSecondAvatar)
                                    DisplayUtils.setRoomIdAndWealthBadge(
                                        w1Top2PrettyIdText,
                                        prettyFlagW1Top2,
                                        w1Top2ErbanIdText,
                                        erbanNo,
                                        experLevel,
                                        hasPrettyErbanNo
                                    )

                                    val icons: MutableList<String> = mutableListOf()
                                    wearUserTitleList?.forEach { userTitle -> icons.add(userTitle.picture) }
                                    if (icons.size == 0) wlSecondIconsMedal.gone()
                                    wlSecondIconsMedal.setMedalList(icons)
                                    wlSecondNameText.text = nick

                                    val iconsVip: MutableList<String> = mutableListOf()
                                    countryInfo?.run { countryIcon?.let { icon -> iconsVip.add(icon) }  }
                                    vipMedal?.let { icon -> iconsVip.add(icon) }
                                    getLevelImageUrl(this@apply)?.let { icon -> iconsVip.add(icon) }
                                    wlSecondVipMedal.setMedalList(iconsVip)

                                    if (hasVggPic) {
                                        wlSecondSvga.visibility = View.VISIBLE
                                        val link =  RankListAdapter.decrypt(headwearUrl)
                                        link.playSvpFromUrl(
                                            wlSecondSvga,
                                            DensityUtils.dpToPx(wlSecondSvga.context, 70f),
                                            DensityUtils.dpToPx(wlSecondSvga.context, 70f)
                                        )
                                    } else wlSecondSvga.visibility = View.GONE
                                }
                            }
                        }
                        // The third week slot follows the same steps for index 2, writing into the
                        // wlThird and w1Top3 views.
                        if (enititys.count() > 2) {
                            enititys[2].apply {
                                binding.run {
                                    wlThirdAvatar.clickSkip { openUserProfile(uid) }
                                    loadAvatar(avatar, wlThirdAvatar)
                                    DisplayUtils.setRoomIdAndWealthBadge(
                                        w1Top3PrettyIdText,
                                        prettyFlagW1Top3,
                                        w1Top3ErbanIdText,
                                        erbanNo,
                                        experLevel,
                                        hasPrettyErbanNo
                                    )

                                    val icons: MutableList<String> = mutableListOf()
                                    wearUserTitleList?.forEach { userTitle -> icons.add(userTitle.picture) }
                                    if (icons.size == 0) wlThirdIconsMedal.gone()
                                    wlThirdIconsMedal.setMedalList(icons)
                                    wlThirdNameText.text = nick

                                    val iconsVip: MutableList<String> = mutableListOf()
                                    countryInfo?.run { countryIcon?.let { icon -> iconsVip.add(icon) }  }
                                    vipMedal?.let { icon -> iconsVip.add(icon) }
                                    getLevelImageUrl(this@apply)?.let { icon -> iconsVip.add(icon) }
                                    wlThirdVipMedal.setMedalList(iconsVip)

                                    if (hasVggPic) {
                                        wlThirdSvga.visibility = View.VISIBLE
                                        val link =  RankListAdapter.decrypt(headwearUrl)
                                        link.playSvpFromUrl(
                                            wlThirdSvga,
                                            DensityUtils.dpToPx(wlThirdSvga.context, 70f),
                                            DensityUtils.dpToPx(wlThirdSvga.context, 70f)
                                        )
                                    } else wlThirdSvga.visibility = View.GONE
                                }
                            }
                        }
                    }
                }
                // The month section repeats the logic on lastMonth with the ml and m1 views. Here
                // the third layout is toggled before the center layout, but all three are set in
                // the same pass, so the order does not change the result.
                model.lastMonth?.let { month ->
                    month.rankVoList?.let { enititys ->
                        binding.run {
                            // An empty month list collapses the month plaque and slots and leaves
                            // the monthly text invisible, matching the other two sections.
                            val lvTabThreeVisible = enititys.count()>0
                            if (lvTabThreeVisible) {
                                monthlyText.visible()
                                monthPaiImage.visible()
                                mlFirstLayout.visible()
                                mlThirdLayout.visible()
                                mlCenterLayout.visible()
                            } else {
                                monthlyText.invisible()
                                monthPaiImage.gone()
                                mlFirstLayout.gone()
                                mlThirdLayout.gone()
                                mlCenterLayout.gone()
                            }
                        }
                        // The first month slot fills from index 0, including the profile tap,
                        // badge, medals, name and headwear.
                        if (enititys.count() > 0) {
                            enititys[0].apply {
                                binding.run {
                                    mlFirstAvatar.clickSkip { openUserProfile(uid) }
                                    loadAvatar(avatar, mlFirstAvatar)
                                    DisplayUtils.setRoomIdAndWealthBadge(
                                        m1Top1PrettyIdText,
                                        prettyFlagM1Top1,
                                        m1Top1ErbanIdText,
                                        erbanNo,
                                        experLevel,
                                        hasPrettyErbanNo
                                    )

                                    val icons: MutableList<String> = mutableListOf()
                                    wearUserTitleList?.forEach { userTitle -> icons.add(userTitle.picture) }
                                    if (icons.size == 0) mlFirstIconsMedal.gone()
                                    mlFirstIconsMedal.setMedalList(icons)
                                    mlFirstNameText.text = nick

                                    val iconsVip: MutableList<String> = mutableListOf()
                                    countryInfo?.run { countryIcon?.let { icon -> iconsVip.add(icon) } }
                                    vipMedal?.let { icon -> iconsVip.add(icon) }
                                    getLevelImageUrl(this@apply)?.let { icon -> iconsVip.add(icon) }
                                    mlFirstVipMedal.setMedalList(iconsVip)

                                    if (hasVggPic) {
                                        mlFirstSvga.visibility = View.VISIBLE
                                        val link =  RankListAdapter.decrypt(headwearUrl)
                                        link.playSvpFromUrl(
                                            mlFirstSvga,
                                            DensityUtils.dpToPx(mlFirstSvga.context, 70f),
                                            DensityUtils.dpToPx(mlFirstSvga.context, 70f)
                                        )
                                    } else mlFirstSvga.visibility = View.GONE
                                }
                            }
                        }
                        // The second month slot needs at least two entries in the month list.
                        if (enititys.count() > 1) {
                            enititys[1].apply {
                                binding.run {
                                    mlSecondAvatar.clickSkip { openUserProfile(uid) }
                                    loadAvatar(avatar, mlSecondAvatar)
                                    DisplayUtils.setRoomIdAndWealthBadge(
                                        m1Top2PrettyIdText,
                                        prettyFlagM1Top2,
                                        m1Top2ErbanIdText,
                                        erbanNo,
                                        experLevel,
                                        hasPrettyErbanNo
                                    )

                                    val icons: MutableList<String> = mutableListOf()
                                    wearUserTitleList?.forEach { userTitle -> icons.add(userTitle.picture) }
                                    if (icons.size == 0) mlSecondIconsMedal.gone()
                                    mlSecondIconsMedal.setMedalList(icons)
                                    mlSecondNameText.text = nick

                                    val iconsVip: MutableList<String> = mutableListOf()
                                    countryInfo?.run { countryIcon?.let { icon -> iconsVip.add(icon) }  }
                                    vipMedal?.let { icon -> iconsVip.add(icon) }
                                    getLevelImageUrl(this@apply)?.let { icon -> iconsVip.add(icon) }
                                    mlSecondVipMedal.setMedalList(iconsVip)

                                    if (hasVggPic) {
                                        mlSecondSvga.visibility = View.VISIBLE
                                        val link =  RankListAdapter.decrypt(headwearUrl)
                                        link.playSvpFromUrl(
                                            mlSecondSvga,
                                            DensityUtils.dpToPx(mlSecondSvga.context, 70f),
                                            DensityUtils.dpToPx(mlSecondSvga.context, 70f)
                                        )
                                    } else mlSecondSvga.visibility = View.GONE
                                }
                            }
                        }
                        // The third month slot is the last one filled, and only when the month
                        // list has three or more entries.
                        if (enititys.count() > 2) {
                            enititys[2].apply {
                                binding.run {
                                    mlThirdAvatar.clickSkip { openUserProfile(uid) }
                                    loadAvatar(avatar, mlThirdAvatar)
                                    DisplayUtils.setRoomIdAndWealthBadge(
                                        m1Top3PrettyIdText,
                                        prettyFlagM1Top3,
                                        m1Top3ErbanIdText,
                                        erbanNo,
                                        experLevel,
                                        hasPrettyErbanNo
                                    )

                                    val icons: MutableList<String> = mutableListOf()
                                    wearUserTitleList?.forEach { userTitle -> icons.add(userTitle.picture) }
                                    if (icons.size == 0) mlThirdIconsMedal.gone()
                                    mlThirdIconsMedal.setMedalList(icons)
                                    mlThirdNameText.text = nick

                                    val iconsVip: MutableList<String> = mutableListOf()
                                    countryInfo?.run { countryIcon?.let { icon -> iconsVip.add(icon) } }
                                    vipMedal?.let { icon -> iconsVip.add(icon) }
                                    getLevelImageUrl(this@apply)?.let { icon -> iconsVip.add(icon) }
                                    mlThirdVipMedal.setMedalList(iconsVip)

                                    if (hasVggPic) {
                                        mlThirdSvga.visibility = View.VISIBLE
                                        val link =  RankListAdapter.decrypt(headwearUrl)
                                        link.playSvpFromUrl(
                                            mlThirdSvga,
                                            DensityUtils.dpToPx(mlThirdSvga.context, 70f),
                                            DensityUtils.dpToPx(mlThirdSvga.context, 70f)
                                        )
                                    } else mlThirdSvga.visibility = View.GONE
                                }
                            }
                        }
                    }
                }
            }
        }
        // This runs after the observer is attached so the result is delivered to it. The uid is
        // read from the auth core at this moment and sent along with isSuperVip and type. The type
        // is sent even when no artwork branch matched it.
        viewModel.fetchLastRankData(isSuperVip, type, CoreManager.getCore(IAuthCore::class.java).currentUid)
    }

    /**
     * Opening a profile depends on the logged-in viewer's cached experLevel, not on the tapped
     * user. For example, a viewer at level 5 gets no response to the tap, and a viewer at level 6
     * opens UserInfoActivity for the tapped uid.
     */
    private fun openUserProfile(uid: Long) {
        if (CoreManager.getCore(IUserCore::class.java)?.cacheLoginUserInfo!!.experLevel > 5) {
            UserInfoActivity.start(context, uid)
        }
    }

    /**
     * 获取等级图标
     */
    private fun getLevelImageUrl(enitity: RankListEnitity): String? {
        try {
            // When cf is true, the URL is built from the entry's experLevel with getCFImgUrl.
            // Otherwise it is built from charmLevel with getMLImgUrl. So one dialog instance shows
            // only one kind of level icon across all nine slots.
            return if (cf) UrlConstants.getCFImgUrl(enitity.experLevel) else UrlConstants.getMLImgUrl(enitity.charmLevel)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

}
