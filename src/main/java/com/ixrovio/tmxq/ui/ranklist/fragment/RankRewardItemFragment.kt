/*
 * Shows the reward page for one leaderboard: the top-three winners of the previous week or month,
 * plus the reward gift and day count for each of ranks 1 to 3. newInstance stores rankType and
 * dayType in the arguments, and onInitArguments reads them back before initiate runs. Those two
 * values choose every drawable, title string and request used later. initiate styles the views,
 * starts the requests in loadRankData, and then shows either the weekly or the monthly view set.
 * The network callbacks then fill avatars and nicknames through bindTopThree, and gift images and
 * days from the reward response.
 */
package com.ixrovio.tmxq.ui.ranklist.fragment

import android.os.Bundle
import android.text.Html
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.xchat_core.bean.RankListEnitity
import com.pelridor.xchat_core.bean.RankRewardInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.fragment.BaseFragment
import app.binding.FragmentRankRewardItemBinding
import com.ixrovio.tmxq.ui.ranklist.LastRankModel
import com.ixrovio.tmxq.utils.ext.FragmentViewBindingDelegate
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.loadImage
import com.ixrovio.tmxq.utils.ext.visible
import app.rank.RankModel

/**
 * 排行榜奖励item
 */
class RankRewardItemFragment : BaseFragment() {
    /**
     * The delegate builds FragmentRankRewardItemBinding by class, and binding reads through it, so
     * the generated binding type must match the layout from getRootLayoutId.
     */
    private val bindingDelegate = FragmentViewBindingDelegate(FragmentRankRewardItemBinding::class.java)
    private val binding: FragmentRankRewardItemBinding by bindingDelegate

    /**
     * The argument keys are private, so newInstance is the way to give this fragment its rank and
     * period.
     */
    companion object {
        private const val RANK_TYPE = "RANK_TYPE"
        private const val RANK_DAY_TYPE = "RANK_DAY_TYPE"
        /**
         * For example, newInstance(3, 2) stores RANK_TYPE=3 and RANK_DAY_TYPE=2, which gives the
         * room artwork, the weekly views and a call to requestLastRoomRank.
         */
        fun newInstance(rankType: Int, dayType: Int): RankRewardItemFragment {
            val fragment = RankRewardItemFragment()
            val bundle = Bundle()
            bundle.putInt(RANK_TYPE, rankType)
            bundle.putInt(RANK_DAY_TYPE, dayType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Only values 1 to 5 have their own branch in each lookup below. Any other value takes the
     * else branch: agency art and titles, and no top-three request.
     */
    private var rankType = 0//1:财富 2:魅力 3:房间 4:幸运 5:solo 其他:代理
    /**
     * Only 2 selects the weekly views and the lastWeek list. Every other value, including 0, is
     * treated as monthly.
     */
    private var dayType = 0//2:周 其他:月

    /**
     * This must run before initiate, because every lookup below reads rankType and dayType.
     */
    override fun onInitArguments(bundle: Bundle?) {
        super.onInitArguments(bundle)
        // A null bundle gives 1 (wealth) and 2 (weekly). If a bundle exists but lacks a key,
        // Bundle.getInt returns 0, so rankType falls to the else branches and dayType becomes
        // monthly.
        rankType = bundle?.getInt(RANK_TYPE) ?: 1
        dayType = bundle?.getInt(RANK_DAY_TYPE) ?: 2
    }

    /**
     * No views are looked up by hand here, because everything is reached through binding.
     */
    override fun onFindViews() {
    }

    override fun onSetListener() {
    }

    /**
     * This drawable is shared by all four header and reward backgrounds in initiate, so both the
     * weekly and monthly sets get the same art for a given rankType.
     */
    private fun getTopBackgroundRes(): Int {
        return when (rankType) {
            1 -> {
                R.drawable.bg_wealth_top
            }
            2 -> {
                R.drawable.bg_charm_top
            }
            3 -> {
                R.drawable.bg_room_top
            }
            4 -> {
                R.drawable.bg_lucky_top
            }
            5 -> {
                R.drawable.bg_solo_top
            }
            else -> {
                R.drawable.bg_agency_top
            }
        }
    }

    /**
     * flag is the place (1, 2, or anything else for third). dayType picks the weekly or monthly
     * variant. For example, flag 2 with dayType 3 gives the monthly second-place headwear.
     */
    private fun getHeadwearRes(flag: Int): Int {
        return when (flag) {
            1 -> {
                if (dayType == 2) R.drawable.icon_rank_reward_first_headwear else R.drawable.icon_rank_reward_monthly_first_headwear
            }
            2 -> {
                if (dayType == 2) R.drawable.icon_rank_reward_second_headwear else R.drawable.icon_rank_reward_monthly_second_headwear
            }
            else -> {
                if (dayType == 2) R.drawable.icon_rank_reward_third_headwear else R.drawable.icon_rank_reward_monthly_third_headwear
            }
        }
    }

    /**
     * This one shape drawable is applied to all nine reward background views.
     */
    private fun getRewardShapeRes(): Int {
        return when (rankType) {
            1 -> {
                R.drawable.bg_wealth_reward_shape
            }
            2 -> {
                R.drawable.bg_charm_reward_shape
            }
            3 -> {
                R.drawable.bg_room_reward_shape
            }
            4 -> {
                R.drawable.bg_lucky_reward_shape
            }
            5 -> {
                R.drawable.bg_solo_reward_shape
            }
            else -> {
                R.drawable.bg_agency_reward_shape
            }
        }
    }


    /**
     * All four titles are set for every rankType, weekly and monthly alike. The if/else at the end
     * only decides which of each pair is visible.
     */
    override fun initiate() {
        binding.bgTop.setImageResource(getTopBackgroundRes())

        binding.bgTopMonthly.setImageResource(getTopBackgroundRes())

        binding.bgWeeklyReward.setImageResource(getTopBackgroundRes())

        binding.bgMonthlyReward.setImageResource(getTopBackgroundRes())

        // Only these three headwear views get an image here. The monthly headwear views named in
        // bindTopThree are only made visible there.
        binding.ivFirstHeadwear.setImageResource(getHeadwearRes(1))

        binding.ivSecondHeadwear.setImageResource(getHeadwearRes(2))

        binding.ivThirdHeadwear.setImageResource(getHeadwearRes(3))

        // The nine reward backgrounds are set in the same way no matter what dayType is.
        binding.ivRewardBg7.setImageResource(getRewardShapeRes())

        binding.ivRewardBg8.setImageResource(getRewardShapeRes())

        binding.ivRewardBg9.setImageResource(getRewardShapeRes())

        binding.ivRewardBg4.setImageResource(getRewardShapeRes())

        binding.ivRewardBg5.setImageResource(getRewardShapeRes())

        binding.ivRewardBg6.setImageResource(getRewardShapeRes())

        binding.ivRewardBg1.setImageResource(getRewardShapeRes())

        binding.ivRewardBg2.setImageResource(getRewardShapeRes())

        binding.ivRewardBg3.setImageResource(getRewardShapeRes())

        // Each of the four titles maps rankType the same way as the drawable lookups: 1 wealth, 2
        // charm, 3 room, 4 lucky, 5 solo, otherwise agency.
        binding.tvMonthlyTitle.text = when (rankType) {
            1 -> {
                getString(R.string.monthly_wealth_reward)
            }
            2 -> {
                getString(R.string.monthly_charm_reward)
            }
            3 -> {
                getString(R.string.monthly_room_reward)
            }
            4 -> {
                getString(R.string.monthly_lucky_reward)
            }
            5 -> {
                getString(R.string.monthly_solo_reward)
            }
            else -> {
                getString(R.string.monthly_agency_reward)
            }
        }

        binding.tvTopMonthlyTitle.text = when (rankType) {
            1 -> {
                getString(R.string.monthly_wealth_top1_3)
            }
            2 -> {
                getString(R.string.monthly_charm_top1_3)
            }
            3 -> {
                getString(R.string.monthly_room_top1_3)
            }
            4 -> {
                getString(R.string.monthly_lucky_top1_3)
            }
            5 -> {
                getString(R.string.monthly_solo_top1_3)
            }
            else -> {
                getString(R.string.monthly_agency_top1_3)
            }
        }

        binding.tvTopTitle.text = when (rankType) {
            1 -> {
                getString(R.string.weekly_wealth_top1_3)
            }
            2 -> {
                getString(R.string.weekly_charm_top1_3)
            }
            3 -> {
                getString(R.string.weekly_room_top1_3)
            }
            4 -> {
                getString(R.string.weekly_lucky_top1_3)
            }
            5 -> {
                getString(R.string.weekly_solo_top1_3)
            }
            else -> {
                getString(R.string.weekly_agency_top1_3)
            }
        }

        binding.tvWeeklyTitle.text = when (rankType) {
            1 -> {
                getString(R.string.weekly_wealth_reward)
            }
            2 -> {
                getString(R.string.weekly_charm_reward)
            }
            3 -> {
                getString(R.string.weekly_room_reward)
            }
            4 -> {
                getString(R.string.weekly_lucky_reward)
            }
            5 -> {
                getString(R.string.weekly_solo_reward)
            }
            else -> {
                getString(R.string.weekly_agency_reward)
            }
        }

        // The requests go out before the visibility switch below. Their callbacks write into
        // either the weekly or the monthly views, depending on dayType.
        loadRankData()
        // The two branches are mirror images. For every pair of header, background and title
        // views, one is shown and the other is gone.
        if (dayType == 2) {
            binding.bgTop.visible()
            binding.bgTopMonthly.gone()
            binding.bgMonthlyReward.gone()
            binding.bgWeeklyReward.visible()
            binding.tvMonthlyTitle.gone()
            binding.tvTopTitle.visible()
            binding.tvTopMonthlyTitle.gone()
            binding.tvWeeklyTitle.visible()
        } else {
            binding.bgTop.gone()
            binding.bgTopMonthly.visible()
            binding.bgWeeklyReward.gone()
            binding.bgMonthlyReward.visible()
            binding.tvMonthlyTitle.visible()
            binding.tvTopTitle.gone()
            binding.tvTopMonthlyTitle.visible()
            binding.tvWeeklyTitle.gone()
        }
    }

    override fun getRootLayoutId() = R.layout.fragment_rank_reward_item

    /**
     * Two independent requests are sent: one for the previous period's ranking list, and one for
     * the reward details. Neither one depends on the other's result.
     */
    private fun loadRankData() {
        //周榜月榜
        when (rankType) {
            // Wealth and charm share requestLastRank, whose first argument is flipped from
            // rankType: 1 sends 2, and 2 sends 1. Each branch creates a fresh RankModel.
            1, 2 -> {//财富，魅力
                RankModel().requestLastRank(if (rankType != 1) 1 else 2, false, object :
                    HttpManager.HttpCallback<ServiceResult<LastRankModel>>() {
                    // Every entry of the chosen list is passed to bindTopThree together with the
                    // whole list. bindTopThree looks up its position, so only indices 0 to 2
                    // change any view. A null response, data or list skips binding completely.
                    override fun onResponse(response: ServiceResult<LastRankModel>?) {
                        if (dayType == 2) {
                            response?.data?.lastWeek?.rankVoList?.forEach {
                                bindTopThree(it, response.data?.lastWeek?.rankVoList)
                            }
                        } else {
                            response?.data?.lastMonth?.rankVoList?.forEach {
                                bindTopThree(it, response.data?.lastMonth?.rankVoList)
                            }
                        }
                    }

                    // Failures are ignored, so the winner views keep whatever they showed from the
                    // layout.
                    override fun onError(e: Exception?) {}
                })
            }
            // The room, lucky and solo branches follow the same lastWeek/lastMonth choice as
            // above, each through its own RankModel request.
            3 -> {//房间
                RankModel().requestLastRoomRank(false, object :
                    HttpManager.HttpCallback<ServiceResult<LastRankModel>>() {
                    override fun onResponse(response: ServiceResult<LastRankModel>?) {
                        if (dayType == 2) {
                            response?.data?.lastWeek?.rankVoList?.forEach {
                                bindTopThree(it, response.data?.lastWeek?.rankVoList)
                            }
                        } else {
                            response?.data?.lastMonth?.rankVoList?.forEach {
                                bindTopThree(it, response.data?.lastMonth?.rankVoList)
                            }
                        }
                    }

                    override fun onError(e: Exception?) {}
                })
            }
            // Lucky ranking: the same callback body as the room branch.
            4 -> {//幸运
                RankModel().requestLastLuckyRank(false, object :
                    HttpManager.HttpCallback<ServiceResult<LastRankModel>>() {
                    override fun onResponse(response: ServiceResult<LastRankModel>?) {
                        if (dayType == 2) {
                            response?.data?.lastWeek?.rankVoList?.forEach {
                                bindTopThree(it, response.data?.lastWeek?.rankVoList)
                            }
                        } else {
                            response?.data?.lastMonth?.rankVoList?.forEach {
                                bindTopThree(it, response.data?.lastMonth?.rankVoList)
                            }
                        }
                    }

                    override fun onError(e: Exception?) {}
                })
            }
            // Solo ranking: the same body again. A rankType outside 1 to 5 matches no branch, so
            // no ranking request is sent.
            5 -> {//solo
                RankModel().requestLastSoloRank(false, object :
                    HttpManager.HttpCallback<ServiceResult<LastRankModel>>() {
                    override fun onResponse(response: ServiceResult<LastRankModel>?) {
                        if (dayType == 2) {
                            response?.data?.lastWeek?.rankVoList?.forEach {
                                bindTopThree(it, response.data?.lastWeek?.rankVoList)
                            }
                        } else {
                            response?.data?.lastMonth?.rankVoList?.forEach {
                                bindTopThree(it, response.data?.lastMonth?.rankVoList)
                            }
                        }
                    }

                    override fun onError(e: Exception?) {}
                })
            }
        }
        //奖励详情
        RankModel().requestRankReward(rankType, dayType, object :
            HttpManager.HttpCallback<ServiceResult<List<RankRewardInfo>>>() {
            // Each reward entry is routed by dayType, then (for monthly) by type, then by rank.
            // Entries whose rank is not 1, 2 or 3 are ignored. Later entries with the same rank
            // overwrite earlier ones.
            override fun onResponse(response: ServiceResult<List<RankRewardInfo>>?) {
                response?.data?.forEach {
                    // Weekly entries ignore type and fill the single weekly gift row.
                    if (dayType == 2) {
                        when {
                            it.rank == 1 -> {
                                // The day count is put into the _days string and then parsed with
                                // Html.fromHtml, so any markup in that resource shows as styled
                                // text.
                                loadImage(it.detonatingGiftUrl, binding.ivFirstGift)
                                binding.tvFirstDays.text =
                                    Html.fromHtml(getString(R.string._days, it.day.toString()))
                            }
                            it.rank == 2 -> {
                                loadImage(it.detonatingGiftUrl, binding.ivSecondGift)
                                binding.tvSecondDays.text =
                                    Html.fromHtml(getString(R.string._days, it.day.toString()))
                            }
                            it.rank == 3 -> {
                                loadImage(it.detonatingGiftUrl, binding.ivThirdGift)
                                binding.tvThirdDays.text =
                                    Html.fromHtml(getString(R.string._days, it.day.toString()))
                            }
                        }
                    } else {
                        // The monthly view has two gift rows. Entries with type 2 fill the main
                        // row, and every other type fills the "Other" row.
                        if (it.type == 2) {
                            when {
                                it.rank == 1 -> {
                                    loadImage(it.detonatingGiftUrl, binding.ivMonthlyFirstGift)
                                    binding.tvMonthlyFirstDays.text =
                                        Html.fromHtml(getString(R.string._days, it.day.toString()))
                                }
                                it.rank == 2 -> {
                                    loadImage(it.detonatingGiftUrl, binding.ivMonthlySecondGift)
                                    binding.tvMonthlySecondDays.text =
                                        Html.fromHtml(getString(R.string._days, it.day.toString()))
                                }
                                it.rank == 3 -> {
                                    loadImage(it.detonatingGiftUrl, binding.ivMonthlyThirdGift)
                                    binding.tvMonthlyThirdDays.text =
                                        Html.fromHtml(getString(R.string._days, it.day.toString()))
                                }
                            }
                        } else {
                            // A type other than 2, including 0, lands here.
                            when {
                                it.rank == 1 -> {
                                    loadImage(it.detonatingGiftUrl, binding.ivMonthlyFirstOtherGift)
                                    binding.tvMonthlyFirstOtherDays.text =
                                        Html.fromHtml(getString(R.string._days, it.day.toString()))
                                }
                                it.rank == 2 -> {
                                    loadImage(it.detonatingGiftUrl, binding.ivMonthlySecondOtherGift)
                                    binding.tvMonthlySecondOtherDays.text =
                                        Html.fromHtml(getString(R.string._days, it.day.toString()))
                                }
                                it.rank == 3 -> {
                                    loadImage(it.detonatingGiftUrl, binding.ivMonthlyThirdOtherGift)
                                    binding.tvMonthlyThirdOtherDays.text =
                                        Html.fromHtml(getString(R.string._days, it.day.toString()))
                                }
                            }
                        }
                    }
                }
            }

            // An error leaves the gift images and day texts untouched.
            override fun onError(e: Exception?) {}
        })
    }

    /**
     * The place comes from list.indexOf(enitity) and not from a rank field. Because indexOf
     * returns the first match, two equal entries both resolve to the earlier index. A null list
     * makes every comparison false, and nothing is bound.
     */
    private fun bindTopThree(enitity: RankListEnitity, list: List<RankListEnitity>?) {
        if (dayType == 2) {
            when {
                // Index 0 is first place. This branch loads the avatar, sets the nickname, and
                // reveals the avatar, headwear and top-1 badge, which are not made visible
                // anywhere else in this class.
                list?.indexOf(enitity) == 0 -> {
                    loadImage(enitity.avatar, binding.imvFirst)
                    binding.tvFirstNick.text = enitity.nick
                    binding.imvFirst.visible()
                    binding.ivFirstHeadwear.visible()
                    binding.ivFirstTop1.visible()
                }
                // Index 1 reveals the second-place avatar, nickname, headwear and top-2 badge in
                // the weekly set.
                list?.indexOf(enitity) == 1 -> {
                    loadImage(enitity.avatar, binding.imvSecond)
                    binding.tvSecondNick.text = enitity.nick
                    binding.imvSecond.visible()
                    binding.ivSecondHeadwear.visible()
                    binding.ivSecondTop2.visible()
                }
                // Index 2 is the last place bound. Entries at index 3 or later match no branch and
                // are skipped.
                list?.indexOf(enitity) == 2 -> {
                    loadImage(enitity.avatar, binding.imvThird)
                    binding.tvThirdNick.text = enitity.nick
                    binding.imvThird.visible()
                    binding.ivThirdHeadwear.visible()
                    binding.ivThirdTop3.visible()
                }
            }
        } else {
            // In the monthly branch the same three indices fill the Monthly-prefixed views
            // instead. The headwear images for these views are not assigned in initiate.
            when {
                list?.indexOf(enitity) == 0 -> {
                    loadImage(enitity.avatar, binding.imvMonthlyFirst)
                    binding.tvMonthlyFirstNick.text = enitity.nick
                    binding.imvMonthlyFirst.visible()
                    binding.ivMonthlyFirstHeadwear.visible()
                    binding.ivMonthlyFirstTop1.visible()
                }
                list?.indexOf(enitity) == 1 -> {
                    loadImage(enitity.avatar, binding.imvMonthlySecond)
                    binding.tvMonthlySecondNick.text = enitity.nick
                    binding.imvMonthlySecond.visible()
                    binding.ivMonthlySecondHeadwear.visible()
                    binding.ivMonthlySecondTop2.visible()
                }
                list?.indexOf(enitity) == 2 -> {
                    loadImage(enitity.avatar, binding.imvMonthlyThird)
                    binding.tvMonthlyThirdNick.text = enitity.nick
                    binding.imvMonthlyThird.visible()
                    binding.ivMonthlyThirdHeadwear.visible()
                    binding.ivMonthlyThirdTop3.visible()
                }
            }
        }
    }

}
