/*
 * Renders a user's profile wall: a high-value gift progress card, a best-friend banner, monthly
 * rank labels, hall-of-fame, celebrity and guild cards, a CP banner, top supporters, badges,
 * rides, headwear and gift lists. The viewed uid comes from the arguments bundle or from
 * setUserId, and initiate first binds whatever UserInfo the user core has cached. When the user
 * core later raises onRequestUserInfo for that uid, bindUserInfo runs again with fresh data.
 * loadWallData then fires the rank, gift-wall, medal, ride and headwear requests, and their
 * callbacks and the onRequestGiftWall event fill their sections independently of one another.
 */
package com.ixrovio.tmxq.ui.user.other

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.coremanager.CoreEvent
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.utils.CollectionUtils2
import com.pelridor.erban.libcommon.utils.LanguageUtils2 as LanguageUtils
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.bean.UserPropInfo
import com.pelridor.xchat_core.ext.invisible
import com.pelridor.xchat_core.file.FileCoreImpl
import com.pelridor.xchat_core.gift.GiftType
import com.pelridor.xchat_core.liveroom.im.control.DealMesgControl
import com.pelridor.xchat_core.user.IUserClient
import com.pelridor.xchat_core.user.IUserCore
import com.pelridor.xchat_core.user.bean.BosonFriendEnitity
import com.pelridor.xchat_core.user.bean.CPInfo
import com.pelridor.xchat_core.user.bean.GiftWallInfo
import com.pelridor.xchat_core.user.bean.MedalBean
import com.pelridor.xchat_core.user.bean.UserInfo
import com.pelridor.xchat_core.utils.StringUtils
import com.youth.banner.indicator.CircleIndicator
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.fragment.BaseFragment
import com.ixrovio.tmxq.ui.rankfans.RankFansActivity
import com.ixrovio.tmxq.ui.user.bosonFriend.BosonFriendActivity
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity
import com.ixrovio.tmxq.utils.DisplayUtils
import com.ixrovio.tmxq.utils.ImageLoader
import com.ixrovio.tmxq.utils.PageNavigator
import com.ixrovio.tmxq.utils.ext.FragmentViewBindingDelegate
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.dp2px
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.visible

import friend.FriendBannerAdapter
import app.homeui.CpBannerAdapter
import homeui.HomeGiftWallAdapter
import app.binding.UserinfoGiftBinding
import params.CommonParams

import java.io.File
import java.util.ArrayList
import java.util.Locale

import org.jetbrains.annotations.NotNull
import org.jetbrains.annotations.Nullable

class UserInfoWallFragment : BaseFragment() {

    companion object {
        /**
         * Stores userId under the "userId" key. The setArguments override below copies it into the
         * field as soon as the bundle is attached.
         */
        fun create(userId: Long): UserInfoWallFragment {
            val fragment = UserInfoWallFragment()
            val bundle = Bundle().apply {
                putLong("userId", userId)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Viewed user's uid, 0 until arguments or setUserId provide one. Every request, click handler
     * and navigation below reads this field when it runs.
     */
    private var userId: Long = 0
    /**
     * Replaced by a new adapter each time showBestFriends rebuilds the banner pages.
     */
    private var bannerAdapter: FriendBannerAdapter<*>? = null
    private val infoBinding by FragmentViewBindingDelegate(UserinfoGiftBinding::class.java)
    /**
     * Created once and attached in onFindViews; bindUserInfo only swaps its data, so the list
     * keeps one adapter across rebinds.
     */
    private val rankAdapter = UserRankAdapter()

    /**
     * Assigned by the host to receive ride previews. The ride click handler checks isInitialized
     * first, so if this is left unset the tap is simply dropped.
     */
    lateinit var clickListener: (url: String, isMp4: Boolean) -> Unit
    /**
     * A bundle without the "userId" key resets the field to 0; a null bundle leaves it untouched.
     */
    override fun setArguments(bundle: Bundle?) {
        super.setArguments(bundle)
        bundle?.run {
            userId = getLong("userId", 0)
        }
    }

    /**
     * Overrides the id taken from arguments. initiate and the wall requests read userId, so the
     * new value only affects binds and requests that happen after this call.
     */
    fun setUserId(userId: Long) {
        this.userId = userId
    }

    override fun getRootLayoutId(): Int {
        return R.layout.layout_userinfo_gift
    }

    /**
     * Binds the cached copy with cacheData true, which shows the embedded best-friend list instead
     * of requesting a page. If the cache yields null, bindUserInfo returns without changing
     * anything.
     */
    override fun initiate() {
        val userInfo =
            CoreNotifier.getCore(IUserCore::class.java).getCacheUserInfoByUid(userId)
        bindUserInfo(userInfo, true)
    }

    /**
     * Rebinds on the current-user broadcast only when its uid matches the viewed user, and does
     * not reload the wall lists.
     */
    @CoreEvent(coreClientClass = IUserClient::class)
    fun onCurrentUserInfoUpdate(@Nullable userInfo: UserInfo?) {
        if (userInfo == null) {
            return
        }
        if (userInfo.uid == userId) {
            bindUserInfo(userInfo, false)
        }
    }

    /**
     * Binds every UserInfo-driven section in one pass; cacheData only changes how the best-friend
     * banner is filled. Each call re-registers click handlers and re-sets every visibility, so the
     * latest call fully replaces the state left by earlier ones.
     */
    private fun bindUserInfo(@Nullable userInfo: UserInfo?, cacheData: Boolean) {
        userInfo ?: return
        // Loops the level animation that is started further down for scores of 6 and above.
        infoBinding.mp4Play.setLoop(Int.MAX_VALUE)
        infoBinding.rankOnclick.click {
            mContext.startActivity(Intent(mContext, KeepRankActivity::class.java))
        }
        // The lambda captures this userInfo, so the keep screen always opens with the wall info,
        // avatar and nick from the most recent bind.
        infoBinding.clKeep.click {
            UserGiftKeepActivity.start(
                mContext,
                userId,
                2,
                userInfo.bigGiftWallInfo,
                userInfo.avatar,
                userInfo.nick
            )
        }
        // English and Arabic use the two-part label: tvHas2 is shown and keep_gift_yi1 is used.
        // Every other language hides tvHas2 and uses keep_gift_yi.
        if (LanguageUtils.isEnglish(requireContext()) || LanguageUtils.isArabic(
                requireContext()
            )
        ) {
            infoBinding.tvHas2.visible()
            infoBinding.tvHas.setText(R.string.keep_gift_yi1)
        } else {
            infoBinding.tvHas2.gone()
            infoBinding.tvHas.setText(R.string.keep_gift_yi)
        }

        val bigGiftWallInfo = userInfo.bigGiftWallInfo
        // A null wall or a score of 0 hides the whole keep card.
        if (bigGiftWallInfo != null && bigGiftWallInfo.score != 0) {
            infoBinding!!.clKeep.visible()
            infoBinding!!.ivDianBg.setImageResource(DisplayUtils.getLiangBgRes(bigGiftWallInfo.score))
            // bigGiftTitle 7 takes the terminal branch: it shows the congra_max text, hides the
            // next-level views and shows only exper. Any other title shows toNext followed by
            // next_difer, and an exper/nextLevelMin pair such as "350/" and "500".
            if (bigGiftWallInfo.bigGiftTitle == 7) {
                infoBinding!!.tv1.text = getString(R.string.congra_max)
                infoBinding!!.tv2.gone()
                infoBinding!!.tvNextLevel.gone()
                infoBinding!!.tvJindu1.text = bigGiftWallInfo.exper.toString()
                infoBinding!!.tvJindu2.invisible()
            } else {
                infoBinding!!.tv1.text =
                    "${bigGiftWallInfo.toNext} ${getString(R.string.next_difer)}"
                infoBinding!!.tvNextLevel.text = bigGiftWallInfo.nextLevelName
                infoBinding!!.tvJindu2.visible()
                infoBinding!!.tv2.visible()
                infoBinding!!.tvNextLevel.visible()
                infoBinding!!.tvJindu1.text =
                    bigGiftWallInfo.exper.toString() + "/"
                infoBinding!!.tvJindu2.text = bigGiftWallInfo.nextLevelMin.toString()
                infoBinding!!.tvJindu2.visible()
            }
            // The nick slot of the card shows the count of owned gifts, not a name.
            infoBinding!!.tvDianNick.text = bigGiftWallInfo.hasGiftNum.toString()
            // Progress follows the same branch. Title 7 fills the bar to 100. Otherwise the bar
            // falls back to 0 whenever exper or nextLevelMin is not positive, so the ratio is only
            // computed when both values are positive.
            if (bigGiftWallInfo.bigGiftTitle == 7) {
                infoBinding!!.gradientProgressBar.setProgress(100)
            } else {
                if (bigGiftWallInfo.exper > 0 && bigGiftWallInfo.nextLevelMin > 0) {
                    val divide =
                        StringUtils.divide(
                            bigGiftWallInfo.exper,
                            bigGiftWallInfo.nextLevelMin,
                            2
                        )
                    // The value returned by StringUtils.divide is scaled to a percentage and
                    // truncated by toInt, so a returned 0.456 becomes 45.
                    val progress = (divide.toDouble() * 100).toInt()
                    infoBinding!!.gradientProgressBar.setProgress(progress)
                } else {
                    infoBinding!!.gradientProgressBar.setProgress(0)
                }
            }
            // Only ranks 1 through 20 are printed as numbers; rank 0 and anything above 20 show
            // the no_top text.
            if (bigGiftWallInfo.rank > 20 || bigGiftWallInfo.rank == 0) {
                infoBinding!!.tvCount.text = getString(R.string.no_top)
            } else {
                infoBinding!!.tvCount.text = bigGiftWallInfo.rank.toString()
            }
            // Scores below 6 use a bundled drawable from DisplayUtils. Higher scores download an
            // animation from the FileCoreImpl.QiNiuResHttp base, named by score, so score 7
            // fetches keep_lv7.mp4. The downloaded file path is then played in mp4Play.
            if (bigGiftWallInfo.score < 6) {
                infoBinding!!.ivLiangIc.setImageResource(DisplayUtils.getKeepLvRes(bigGiftWallInfo.score))
            } else {
                val url =
                    FileCoreImpl.QiNiuResHttp + "keep_lv" + bigGiftWallInfo.score + ".mp4"
                DealMesgControl.INSTANCE.download(url) { s ->
                    infoBinding!!.mp4Play.startPlay(File(s))
                }
            }
        } else {
            infoBinding.clKeep.gone()
        }
        // A null bestFriendList hides the row outright. Otherwise the header shows the friendship
        // label with totalBestFriendNum in brackets, for example "(5)".
        if (userInfo.bestFriendList != null) {
            infoBinding.tvFriendshipCount.text = getString(R.string.friendship) + "(${userInfo.totalBestFriendNum})"
            // With more than three friends, fresh data requests page 1 of 20 so the banner can
            // show more than the embedded list, while cached data shows the embedded list
            // directly. With three or fewer friends, the embedded list is shown when the total is
            // positive and the row hides at 0.
            if (userInfo.totalBestFriendNum > 3) {
                if (!cacheData) {
                    requestBosonFriends(userId, 1, 20)
                } else if (userInfo.totalBestFriendNum > 0) {
                    showBestFriends(userInfo.bestFriendList)
                } else {
                    if (userInfo.totalBestFriendNum == 0) {
                        infoBinding!!.rlBosonFriend.visibility = View.GONE
                    }
                }
            } else {
                if (userInfo.totalBestFriendNum > 0) {
                    showBestFriends(userInfo.bestFriendList)
                } else {
                    if (userInfo.totalBestFriendNum == 0) {
                        infoBinding!!.rlBosonFriend.visibility = View.GONE
                    }
                }
            }
        } else {
            infoBinding.rlBosonFriend.visibility = View.GONE
        }

        // The monthly rank list and its title share one visibility; a null or empty label list
        // hides both.
        if (userInfo.historyWealthMonthRankLabel != null
            && userInfo.historyWealthMonthRankLabel.size > 0
        ) {
            rankAdapter.setNewData(userInfo.historyWealthMonthRankLabel)
            infoBinding.rvMonthlyRank.visibility = View.VISIBLE
            infoBinding.tvMonthlyRank.visibility = View.VISIBLE
        } else {
            infoBinding.rvMonthlyRank.visibility = View.GONE
            infoBinding.tvMonthlyRank.visibility = View.GONE
        }

        // The hall-of-fame card is visible only when hallOfHonorVO exists; its medal thumbnail is
        // loaded at 40dp.
        if (userInfo.hallOfHonorVO != null) {
            ImageLoader.loadThumbnail(
                mContext,
                userInfo.hallOfHonorVO.medalUrl,
                infoBinding.ivHallMedal,
                dp2px(40)
            )

            val stringBuilder = StringBuilder()
            stringBuilder.append("TOP ")

            // Ranks 1 to 99 print like "TOP 12"; 0, negative values and 100 or more print "TOP
            // 99+".
            if (userInfo.hallOfHonorVO.rank in 1..99)
                stringBuilder.append(userInfo.hallOfHonorVO.rank)
            else
                stringBuilder.append("99+")

            infoBinding.tvHallRank.text = stringBuilder.toString()
            infoBinding.clHallFame.visibility = View.VISIBLE
            // Shows originScore as a plain number next to the formatted rank.
            infoBinding.tvHallScore.text = userInfo.hallOfHonorVO.originScore.toString()

        } else {
            infoBinding.clHallFame.visibility = View.GONE
        }

        // The celebrity card appears whenever celebrityVO exists. Its picture is always loaded,
        // while the medal and level inside it each have their own condition.
        if (userInfo.celebrityVO != null) {
            infoBinding.clCelebrityGift.visibility = View.VISIBLE
            ImageLoader.loadThumbnail(
                mContext,
                userInfo.celebrityVO.picUrl,
                infoBinding.ivCelebrityGift,
                dp2px(40)
            )

            // The medal image appears only for a non-empty medalUrl and is loaded at 50dp;
            // otherwise it is hidden.
            if (userInfo.celebrityVO.medalUrl != null && !TextUtils.isEmpty(userInfo.celebrityVO.medalUrl)) {
                infoBinding.ivCelebrityMedal.visibility = View.VISIBLE
                ImageLoader.loadThumbnail(
                    mContext,
                    userInfo.celebrityVO.medalUrl,
                    infoBinding.ivCelebrityMedal,
                    dp2px(50)
                )
            } else {
                infoBinding.ivCelebrityMedal.visibility = View.GONE
            }

            // Level 0 hides the level text; any other level is inserted into the guild_level
            // format string.
            if (userInfo.celebrityVO.level != 0) {
                infoBinding.tvCelebrityLevel.visibility = View.VISIBLE
                infoBinding.tvCelebrityLevel.text =
                    String.format(
                        getString(R.string.guild_level),
                        userInfo.celebrityVO.level.toString()
                    )
            } else {
                infoBinding.tvCelebrityLevel.visibility = View.GONE
            }
        } else {
            infoBinding.clCelebrityGift.visibility = View.GONE
        }

        // The CP banner pairs the viewed user's avatar and gender with each entry of cpList.
        bindCpList(userInfo.avatar, userInfo.gender, userInfo.cpList)

        // The guild card shows for guild managers and anchors. Its icon, ids, name and level line
        // are filled only when getGuildInfo returns non-null, and the icon loads only for a
        // non-empty guild URL.
        if (userInfo.isGuildManager || userInfo.isAnchor) {
            infoBinding.clGuildInfo.visibility = View.VISIBLE
            if (userInfo.getGuildInfo() != null) {
                if (!TextUtils.isEmpty(userInfo.getGuildInfo().getGuildUrl())) {
                    ImageLoader.loadSizedImageNoCache(
                        mContext,
                        userInfo.getGuildInfo().getGuildUrl(),
                        infoBinding.ivGuildIcon,
                        R.drawable.ic_bosonfriend_emply,
                        70,
                        70
                    )
                }
                // The president number is inserted into the user_info_erban_id format, and the
                // guild id is appended to the guildNo label.
                infoBinding.tvGuildPresidentId.text = String.format(
                    getString(R.string.user_info_erban_id),
                    userInfo.getGuildInfo().getPresidentNo().toString()
                )
                infoBinding.tvGuildName.text = userInfo.getGuildInfo().getName()
                infoBinding.tvGuildId.text =
                    getString(R.string.guildNo) + userInfo.getGuildInfo().getId()
                // The level line is the region upper-cased in the default locale, then " | ", then
                // guild_level formatted with lv.
                infoBinding.tvGuildLevel.text = userInfo
                    .getGuildInfo().getRegion()
                    .uppercase(Locale.getDefault()) + " | " + getString(
                    R.string.guild_level,
                    userInfo.getGuildInfo().getLv().toString()
                )
            }
            // Guild info is read again when the card is clicked. A null value ignores the click;
            // otherwise the president's uid opens that profile.
            infoBinding.clGuildInfo.setOnClickListener {
                val guildInfo = userInfo.getGuildInfo() ?: return@setOnClickListener
                PageNavigator.openUserInfo(
                    mContext,
                    guildInfo.getPresident().toLong()
                )
            }
        } else {
            infoBinding.clGuildInfo.visibility = View.GONE
        }
    }

    /**
     * Splits the friends into banner pages of three avatars each; a null or empty list hides the
     * row.
     */
    private fun showBestFriends(list: List<BosonFriendEnitity>) {
        if (list == null || list.isEmpty()) {
            infoBinding!!.rlBosonFriend.visibility = View.GONE
            return
        }

        infoBinding!!.rlBosonFriend.visibility = View.VISIBLE
        val avatarList: MutableList<List<String>> =
            ArrayList()
        var tempAvatarList: MutableList<String> =
            ArrayList()
        for (i in list.indices) {
            val avatar = list[i].avatar
            tempAvatarList.add(avatar)
            // A page closes once it holds three avatars, so seven friends give pages of 3, 3 and
            // 1, with the leftover page added after the loop.
            if (tempAvatarList.size > 2) {
                avatarList.add(tempAvatarList)
                tempAvatarList =
                    ArrayList()
            }
        }
        if (!tempAvatarList.isEmpty()) {
            avatarList.add(tempAvatarList)
        }
        bannerAdapter = FriendBannerAdapter<Any>(avatarList)
        infoBinding!!.friendBanner.setAdapter(bannerAdapter)
        // A click on any page opens the full friend list for the viewed uid, using the same "uid"
        // extra as the row click.
        infoBinding!!.friendBanner.setOnBannerListener({ data: Any?, position: Int ->
            val intent =
                Intent(mContext, BosonFriendActivity::class.java)
            intent.putExtra("uid", userId)
            startActivity(intent)
        })
    }

    /**
     * Stops the looping level animation before the view and its binding are torn down.
     */
    override fun onDestroyView() {
        infoBinding.mp4Play.stopPlay()
        super.onDestroyView()
    }

    /**
     * Attaches the shared rank adapter each time the view is created.
     */
    override fun onFindViews() {
        infoBinding.rvMonthlyRank.adapter = rankAdapter
    }

    /**
     * Registers click targets for the statically laid-out sections; each handler reads userId at
     * click time.
     */
    override fun onSetListener() {
        infoBinding?.run {
            // The supporters screen takes the uid as a string under "UID", unlike the long "uid"
            // extra the friend screens use.
            rltopsupper.click {
                startActivity(
                    Intent(mContext, RankFansActivity::class.java)
                        .putExtra("UID", "$userId")
                )
            }
            rlBosonFriend.click {
                val intent = Intent(
                    mContext,
                    BosonFriendActivity::class.java
                )
                intent.putExtra("uid", userId)
                startActivity(intent)
            }
            clHallFame.click {
                CommonWebViewActivity.start(
                    mContext,
                    UrlConstants.getHallOfFame()
                )
            }
            clCelebrityGift.click {
                CommonWebViewActivity.start(
                    mContext,
                    UrlConstants.getCelebrityGift()
                )
            }
            // Each "more" button opens the detail screen with its own index: badges 0, rides 1,
            // headwear 2, gifts 3, celebrity gifts 4.
            ivBadgeMore.click {
                UserGiftDetailActivity.start(
                    mContext,
                    userId,
                    0
                )
            }
            ivRideMore.click {
                UserGiftDetailActivity.start(
                    mContext,
                    userId,
                    1
                )
            }
                ivHeadwearMore.click {
                UserGiftDetailActivity.start(
                    mContext,
                    userId,
                    2
                )
            }
            ivGiftMore.click {
                UserGiftDetailActivity.start(
                    mContext,
                    userId,
                    3
                )
            }
            ivCelebrityMore.click {
                UserGiftDetailActivity.start(
                    mContext,
                    userId,
                    4
                )
            }
            // Both the rule label and the next-level label open the same gift-wall rule page.
            tvGiftRule.click { CommonWebViewActivity.start(mContext, UrlConstants.highValueGiftWallRule()) }
            tv2.click { CommonWebViewActivity.start(mContext, UrlConstants.highValueGiftWallRule()) }
        }
    }

    /**
     * Fills the top-supporters row from the daily ranking. The three slots are reset to the
     * placeholder first, so avatars from an earlier bind do not linger when fewer supporters come
     * back.
     */
    private fun bindTopRank(dataBean: SuperRankBean.DataBean?) {
        infoBinding!!.imvTop1.setImageResource(R.drawable.ic_bosonfriend_emply)
        infoBinding!!.imvTop2.setImageResource(R.drawable.ic_bosonfriend_emply)
        infoBinding!!.imvTop3.setImageResource(R.drawable.ic_bosonfriend_emply)
        // A missing payload or day block hides the row. An empty rankVoList also hides it, but
        // only after the total has been written to tvSupporters.
        if (dataBean == null || dataBean.day == null) {
            infoBinding!!.rltopsupper.visibility = View.GONE
            return
        }
        infoBinding!!.rltopsupper.visibility = View.VISIBLE
        infoBinding!!.tvSupporters.text =
            getString(R.string.top_s) + "(" + dataBean.day.total + ")"
        if (CollectionUtils2.isEmpty(dataBean.day.rankVoList))
            infoBinding!!.rltopsupper.visibility = View.GONE
        else {
            // Fills the slots in rank order, with the first entry going into imvTop1; each avatar
            // loads at 60x60 with the default-avatar placeholder.
            when (dataBean.day.rankVoList.size) {
                1 -> {
                    ImageLoader.loadSizedImage(mContext, (dataBean.day.rankVoList[0] as SuperRankBean.DataBean.DayBean.RankVoListBean).avatar, infoBinding!!.imvTop1, R.drawable.ic_default_avatar, 60, 60)
                }
                2 -> {
                    ImageLoader.loadSizedImage(mContext, (dataBean.day.rankVoList[0] as SuperRankBean.DataBean.DayBean.RankVoListBean).avatar, infoBinding!!.imvTop1, R.drawable.ic_default_avatar, 60, 60)
                    ImageLoader.loadSizedImage(mContext, (dataBean.day.rankVoList[1] as SuperRankBean.DataBean.DayBean.RankVoListBean).avatar, infoBinding!!.imvTop2, R.drawable.ic_default_avatar, 60, 60)
                }
                3 -> {
                    ImageLoader.loadSizedImage(mContext, (dataBean.day.rankVoList[0] as SuperRankBean.DataBean.DayBean.RankVoListBean).avatar, infoBinding!!.imvTop1, R.drawable.ic_default_avatar, 60, 60)
                    ImageLoader.loadSizedImage(mContext, (dataBean.day.rankVoList[1] as SuperRankBean.DataBean.DayBean.RankVoListBean).avatar, infoBinding!!.imvTop2, R.drawable.ic_default_avatar, 60, 60)
                    ImageLoader.loadSizedImage(mContext, (dataBean.day.rankVoList[2] as SuperRankBean.DataBean.DayBean.RankVoListBean).avatar, infoBinding!!.imvTop3, R.drawable.ic_default_avatar, 60, 60)
                }
            }
        }
    }

    /**
     * Requests the viewed user's badges with the signed-in user's uid and ticket plus queryUid.
     * Network errors are ignored, leaving the section as loadWallData left it.
     */
    private fun requestMedalList() {
        val params = CommonParams.newParams()
        params.put("uid", CoreNotifier.getCore(IAuthCore::class.java).currentUid.toString())
        params.put("ticket", CoreNotifier.getCore(IAuthCore::class.java).ticket)
        params.put("queryUid", userId.toString())
        HttpManager.getInstance().postCall(UrlConstants.getUserMedalList(), params, object :
            HttpManager.HttpCallback<ServiceResult<List<MedalBean>>>() {

            override fun onResponse(response: ServiceResult<List<MedalBean>>?) {
                val data = response!!.data
                // A null or empty list hides the badge views, but leaves the gallery header for
                // the other sections to decide.
                if (data?.isEmpty() == false) {
                    val newList = ArrayList<MedalBean>()
                    for (d in data) {
                        //去除无效数据
                        if (TextUtils.isEmpty(d.alias) && TextUtils.isEmpty(d.svgUrl)) {
                            continue
                        }
                        newList.add(d)
                    }
                    // A fresh adapter and horizontal layout manager are set on every response, so
                    // a repeated load replaces the list rather than appending to it.
                    val adapter = UserInfoMedalAdapter(mContext)
                    infoBinding!!.rvBadgeList.adapter = adapter
                    val manager = LinearLayoutManager(mContext)
                    manager.orientation = LinearLayoutManager.HORIZONTAL
                    infoBinding!!.rvBadgeList.layoutManager = manager
                    adapter.addData(newList)
                    infoBinding!!.rvBadgeList.visibility = View.VISIBLE
                    infoBinding!!.tvBadgeSum.visibility = View.VISIBLE
                    infoBinding!!.tvBadgeSum.text = getString(R.string.badge) + " " + newList.size
                    infoBinding!!.ivBadgeMore.visibility = View.VISIBLE
                    // Any badge makes the shared gallery header visible.
                    infoBinding!!.tvGallery.visibility = View.VISIBLE
                    infoBinding!!.llGallery.visibility = View.VISIBLE
                } else {
                    infoBinding!!.rvBadgeList.visibility = View.GONE
                    infoBinding!!.tvBadgeSum.visibility = View.GONE
                    infoBinding!!.ivBadgeMore.visibility = View.GONE
                }
            }

            override fun onError(e: Exception) {}
        })
    }

    /**
     * Hides the gallery and gift headers before any request goes out; each response shows them
     * again only if it has items. The five loads are independent and may finish in any order.
     */
    private fun loadWallData() {
        infoBinding!!.llGallery.visibility = View.GONE
        infoBinding!!.tvGallery.visibility = View.GONE
        infoBinding!!.llGift.visibility = View.GONE
        infoBinding!!.tvGiftRule.visibility = View.GONE
        requestAnchorContributeRank(userId)
        // The gift-wall result arrives through the onRequestGiftWall event rather than through a
        // callback.
        CoreNotifier.getCore(IUserCore::class.java).requestUserGiftWall(userId, 2)
        requestMedalList()
        requestRideList()
        requestHeadWearList()
    }

    /**
     * Fetches the viewed user's headwear with sort "2"; the indexed call on HttpManager is its get
     * operator.
     */
    private fun requestHeadWearList() {
        val params = CommonParams.newParams()
        params.put("uid", userId.toString())
        params.put("sort", "2")
        params.put("ticket", CoreNotifier.getCore(IAuthCore::class.java).ticket)
        HttpManager.getInstance()[UrlConstants.getHeadWearListUrl(), params, object :
            HttpManager.HttpCallback<ServiceResult<List<UserPropInfo>>>() {
            override fun onError(e: Exception) {
                LogUtil.d("requestPropData getHeadWearListUrl onError:" + e.message)
                e.printStackTrace()
            }

            override fun onResponse(response: ServiceResult<List<UserPropInfo>>?) {
                // A null, failed or data-less response returns without touching the views, so they
                // keep the state loadWallData left.
                if (response == null || !response.isSuccess || response
                    .data == null
                ) {
                    return
                }
                val propWallAdapter = PropWallAdapter(
                    mContext, 1, false
                )
                // An empty list hides only the headwear row; a non-empty one also reveals the
                // gallery header.
                if (!CollectionUtils2.isEmpty(response.data)) {
                    propWallAdapter.setPropList(response.data)
                    infoBinding!!.rvHeadwearList.adapter = propWallAdapter
                    val manager = LinearLayoutManager(mContext)
                    manager.orientation = LinearLayoutManager.HORIZONTAL
                    infoBinding!!.rvHeadwearList.layoutManager = manager
                    infoBinding!!.tvHeadwearSum.text =
                        getString(R.string.head_wear) + " " + response.data.size
                    infoBinding!!.tvHeadwearSum.visibility = View.VISIBLE
                    infoBinding!!.rvHeadwearList.visibility = View.VISIBLE
                    infoBinding!!.ivHeadwearMore.visibility = View.VISIBLE
                    infoBinding!!.tvGallery.visibility = View.VISIBLE
                    infoBinding!!.llGallery.visibility = View.VISIBLE
                } else {
                    infoBinding!!.rvHeadwearList.visibility = View.GONE
                    infoBinding!!.tvHeadwearSum.visibility = View.GONE
                    infoBinding!!.ivHeadwearMore.visibility = View.GONE
                }
            }
        }]
    }

    /**
     * Handles gift-wall results broadcast after requestUserGiftWall. uid and orderType are only
     * logged; they are not compared with userId.
     */
    @CoreEvent(coreClientClass = IUserClient::class)
    fun onRequestGiftWall(uid: Long, orderType: Int, @Nullable listGiftWallInfo: List<GiftWallInfo>?) {
        LogUtil.d( "onRequestGiftWall-uid:" + uid + " orderType:" + orderType)
        listGiftWallInfo?.let {
            LogUtil.d( "onRequestGiftWall-giftWallInfoList.length" + ":" + it.size)
        }
        // A null or empty list hides the all-gifts views, the gift header and the rule link.
        // Otherwise these are shown before the list is bound.
        if (listGiftWallInfo == null || listGiftWallInfo.isEmpty()) {
            infoBinding!!.rvGiftList.visibility = View.GONE
            infoBinding!!.tvGiftSum.visibility = View.GONE
            infoBinding!!.ivGiftMore.visibility = View.GONE
            infoBinding!!.llGift.visibility = View.GONE
            infoBinding!!.tvGiftRule.visibility = View.GONE
        } else {
            infoBinding!!.rvGiftList.visibility = View.VISIBLE
            infoBinding!!.tvGiftSum.visibility = View.VISIBLE
            infoBinding!!.ivGiftMore.visibility = View.VISIBLE
            infoBinding!!.llGift.visibility = View.VISIBLE
            infoBinding!!.tvGiftRule.visibility = View.VISIBLE
        }
        if (listGiftWallInfo == null || listGiftWallInfo.isEmpty()) return
        val adapter = HomeGiftWallAdapter(
            mContext, false
        )
        infoBinding!!.rvGiftList.adapter = adapter
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        infoBinding!!.rvGiftList.layoutManager = manager
        infoBinding!!.tvGiftSum.text = getString(R.string.all_gifts) + " " + listGiftWallInfo.size
        adapter.setData(listGiftWallInfo)
        // Celebrity gifts are the entries whose giftType equals the ordinal of GiftType.Celebrity;
        // null entries are skipped.
        val celebritiesList: MutableList<GiftWallInfo> = java.util.ArrayList()
        for (giftWallInfo in listGiftWallInfo) {
            if (giftWallInfo != null && giftWallInfo.giftType == GiftType.Celebrity.ordinal) {
                celebritiesList.add(giftWallInfo)
            }
        }
        // With no celebrity gifts, only the celebrity row is hidden; the gift header keeps the
        // visibility set above.
        if (celebritiesList.isEmpty()) {
            infoBinding!!.tvCelebrityGiftSum.visibility = View.GONE
            infoBinding!!.ivCelebrityMore.visibility = View.GONE
            infoBinding!!.rvCelebrityList.visibility = View.GONE
        } else {
            val celebritiesAdapter = HomeGiftWallAdapter(
                mContext, false
            )
            infoBinding!!.rvCelebrityList.adapter = celebritiesAdapter
            val manager1 = LinearLayoutManager(mContext)
            manager1.orientation = LinearLayoutManager.HORIZONTAL
            infoBinding!!.rvCelebrityList.layoutManager = manager1
            celebritiesAdapter.setData(celebritiesList)
            infoBinding!!.tvCelebrityGiftSum.text = getString(R.string.celebrity_gift) + " " + celebritiesList.size
            infoBinding!!.tvCelebrityGiftSum.visibility = View.VISIBLE
            infoBinding!!.rvCelebrityList.visibility = View.VISIBLE
            infoBinding!!.ivCelebrityMore.visibility = View.VISIBLE
            infoBinding!!.llGift.visibility = View.VISIBLE
            infoBinding!!.tvGiftRule.visibility = View.VISIBLE
        }
    }

    /**
     * Fetches one page of best friends for uid using the signed-in user's credentials. A
     * successful response with data rebuilds the banner; any other outcome leaves the banner from
     * the embedded list.
     */
    fun requestBosonFriends(uid: Long, pageIndex: Int, pageSize: Int) {
        val params = HttpManager.commonParams()
        params.put("uid", CoreNotifier.getCore(IAuthCore::class.java).currentUid.toString())
        params.put("ticket", CoreNotifier.getCore(IAuthCore::class.java).ticket)
        params.put("queryUid", uid.toString())
        params.put("pageNum", pageIndex.toString())
        params.put("pageSize", pageSize.toString())
        HttpManager.getInstance().postCall(UrlConstants.getBosonFriends(), params, object :
            HttpManager.HttpCallback<ServiceResult<List<BosonFriendEnitity>>>() {
            override fun onResponse(response: ServiceResult<List<BosonFriendEnitity>>?) {
                if (response != null && response.isSuccess && response.data != null) {
                    showBestFriends(response.data)
                }
            }

            override fun onError(e: java.lang.Exception) {}
        })
    }

    /**
     * Fetches rides with the same request shape as headwear; the only difference is the adapter's
     * type argument, 2 instead of 1.
     */
    private fun requestRideList() {
        val params = CommonParams.newParams()
        params.put("uid", userId.toString())
        params.put("sort", "2")
        params.put("ticket", CoreNotifier.getCore(IAuthCore::class.java).ticket)
        HttpManager.getInstance()[UrlConstants.getCarListUrl(), params, object :
            HttpManager.HttpCallback<ServiceResult<List<UserPropInfo>>>() {
            override fun onError(e: Exception) {
                LogUtil.d("requestPropData getCarListUrl onError:" + e.message)
                e.printStackTrace()
            }

            override fun onResponse(response: ServiceResult<List<UserPropInfo>>?) {
                if (response == null || !response.isSuccess || response
                        .data == null
                ) {
                    return
                }
                val propWallAdapter = PropWallAdapter(
                    mContext, 2, false
                )
                if (!CollectionUtils2.isEmpty(response.data)) {
                    infoBinding!!.rvRideList.visibility = View.VISIBLE
                    propWallAdapter.setPropList(response.data)
                    infoBinding!!.rvRideList.adapter = propWallAdapter
                    val manager = LinearLayoutManager(mContext)
                    manager.orientation = LinearLayoutManager.HORIZONTAL
                    infoBinding!!.rvRideList.layoutManager = manager
                    // Taps map the adapter position back into response.data, and the bounds check
                    // drops out-of-range positions. mp4Url is chosen when isMp4 is 1, otherwise
                    // vggUrl; an empty URL or an unset clickListener drops the tap.
                    propWallAdapter.setListener { position: Int ->
                        if (position < response.data.size) {
                            val userPropInfo = response.data[position]
                            val realUrl = if (userPropInfo.isMp4 == 1) {
                                userPropInfo.mp4Url
                            } else {
                                userPropInfo.vggUrl
                            }
                            if (this@UserInfoWallFragment::clickListener.isInitialized && !realUrl.isNullOrEmpty()) {
                                clickListener.invoke(realUrl, userPropInfo.isMp4 == 1)
                            }
                        }
                    }
                    infoBinding!!.tvRideSum.visibility = View.VISIBLE
                    infoBinding!!.tvRideSum.text =
                        getString(R.string.ride) + " " + response.data.size
                    infoBinding!!.ivRideMore.visibility = View.VISIBLE
                    infoBinding!!.tvGallery.visibility = View.VISIBLE
                    infoBinding!!.llGallery.visibility = View.VISIBLE
                } else {
                    infoBinding!!.rvRideList.visibility = View.GONE
                    infoBinding!!.tvRideSum.visibility = View.GONE
                    infoBinding!!.ivRideMore.visibility = View.GONE
                }
            }
        }]
    }

    /**
     * When cpList has entries, shows the CP banner and its title with a circle indicator, built
     * from the signed-in uid and the viewed user's avatar and gender. Otherwise both views are
     * hidden.
     */
    private fun bindCpList(avatar: String?, gender: Int, cpList: List<CPInfo>?) {
        if (cpList != null && cpList.size > 0) {
            infoBinding.cpLayout.visibility = View.VISIBLE
            infoBinding.tvCp.visibility = View.VISIBLE
            infoBinding.cpLayout.adapter =
                CpBannerAdapter(
                    mContext,
                    CoreNotifier.getCore(IAuthCore::class.java).currentUid,
                    avatar!!, gender, cpList
                )
            infoBinding.cpLayout.setIndicator(CircleIndicator(infoBinding.cpLayout.context))
        } else {
            infoBinding.cpLayout.visibility = View.GONE
            infoBinding.tvCp.visibility = View.GONE
        }
    }

    /**
     * Requests the contribution top list with type "1". Success passes the data to bindTopRank,
     * which handles null data. A failed result toasts its message and hides the row. A null
     * response or a network error changes nothing.
     */
    fun requestAnchorContributeRank(uid: Long) {
        val params = CommonParams.newParams()
        params.put("uid", uid.toString())
        params.put("ticket", CoreNotifier.getCore(IAuthCore::class.java).ticket)
        params.put("type", 1.toString())
        HttpManager.getInstance()
            .get(UrlConstants.getAnchorContributeRankTop(), params, object :
                HttpManager.HttpCallback<ServiceResult<SuperRankBean.DataBean>>() {
                override fun onError(e: Exception) {}
                override fun onResponse(response: ServiceResult<SuperRankBean.DataBean>?) {
                    if (response != null) {
                        if (response.isSuccess) {
                            bindTopRank(response.data)
                        } else {
                            toast(response.message)
                            infoBinding.rltopsupper.visibility = View.GONE
                        }
                    }
                }
            })
    }

    /**
     * Fresh info for the viewed uid rebinds with cacheData false, which can trigger the
     * best-friend page request, and then starts every wall request. Each such event reloads all
     * the lists again.
     */
    @CoreEvent(coreClientClass = IUserClient::class)
    fun onRequestUserInfo(@NotNull userInfo: UserInfo) {
        if (userInfo.uid == userId) {
            bindUserInfo(userInfo, false)
            loadWallData()
        }
    }


}
