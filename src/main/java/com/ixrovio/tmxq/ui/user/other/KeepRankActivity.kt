/*
 * Shows a ranking screen with three parts: a header row for the current user, a three-slot podium
 * for the top entries and a list for the rest. onCreate wires the week and month tabs and the
 * region panel. Each of these sets rankType or isGlobal and calls loadRank. loadRank sends those
 * two fields with the user's uid and ticket to the big-gift rank endpoint, and a successful
 * response is passed to bindRankData. bindRankData fills the header, puts list entries 0 to 2 on
 * the podium and hands entries from index 3 on to KeepRankAdapter; the MeView callbacks only
 * forward to MeViewUtils.
 */
package com.ixrovio.tmxq.ui.user.other

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ActivityKeepRankBinding
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.xchat_core.user.bean.MedalBean
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.pay.bean.WalletInfo
import com.pelridor.xchat_core.user.bean.UserInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.activity.BaseMvpActivity
import com.ixrovio.tmxq.ui.me.MePresenter
import com.ixrovio.tmxq.ui.me.MeView
import com.ixrovio.tmxq.ui.me.MeViewUtils
import com.ixrovio.tmxq.utils.DisplayUtils
import com.ixrovio.tmxq.utils.ImageLoader
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.visible

/**
 *  守护周月榜界面
 */
class KeepRankActivity : BaseMvpActivity<MeView, MePresenter>(), MeView {
    /**
     * Tracks whether the region panel llType is scaled open. tvType and both region choices flip
     * it, and animateArrow makes the panel's scale follow it.
     */
    private var expanded = false
    /**
     * The screen uses a single adapter instance; bindRankData replaces its rows on each successful
     * load and onError empties it.
     */
    private val rankAdapter = KeepRankAdapter()

    // rankType 1 月榜，2 周榜
    private var rankType = 2

    //是否跨区 0否，1是
    private var isGlobal = 0

    // 反射调用 inflate，并把绑定的根视图设为内容视图
    val binding by lazy {
        // This block runs on the first access to binding, which happens at the tvMonth listener
        // setup in onCreate. It calls the generated static inflate method and makes the binding
        // root the content view, replacing the layout set just before that access.
        val inflated = ActivityKeepRankBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java
        ).invoke(
            null,
            layoutInflater
        ) as ActivityKeepRankBinding
        setContentView(inflated.root)
        inflated
    }

    /**
     * Every listener and the adapter are attached before the first loadRank, so the initial
     * request uses the field defaults: rankType 2 and isGlobal 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_keep_rank)
        // The chosen tab gets the title background and the first color, while the other tab loses
        // its background and takes the grey color; rankType 1 then reloads. The week handler below
        // mirrors this with rankType 2.
        binding.tvMonth.click {
            binding.tvMonth.setBackgroundResource(R.drawable.kep_rk_title_bg)
            binding.tvWeek.setBackgroundResource(0)
            binding.tvMonth.setTextColor(Color.parseColor("#852C00"))
            binding.tvWeek.setTextColor(Color.parseColor("#3C3C3C"))
            rankType = 1
            loadRank()
        }
        binding.back.click {
            finish()
        }

        binding.tvWeek.click {
            binding.tvMonth.setBackgroundResource(0)
            binding.tvWeek.setBackgroundResource(R.drawable.kep_rk_title_bg)
            binding.tvMonth.setTextColor(Color.parseColor("#3C3C3C"))
            binding.tvWeek.setTextColor(Color.parseColor("#852C00"))
            rankType = 2
            loadRank()
        }
        // This only opens or closes the region panel; it doesn't reload.
        binding.tvType.click {
            expanded = !expanded
            animateArrow(expanded)
        }
        binding.rvList.layoutManager = LinearLayoutManager(this)
        binding.rvList.adapter = rankAdapter
        // Choosing a region sets isGlobal, copies the chosen label into tvType and flips expanded,
        // which closes the open panel. It then reloads with the current rankType kept.
        binding.tvGlobal.setOnClickListener {
            isGlobal = 1
            expanded = !expanded
            binding.tvType.text = binding.tvGlobal.text
            animateArrow(expanded)
            loadRank()
        }
        // Same as the tvGlobal handler, but with isGlobal 0.
        binding.tvRegional.setOnClickListener {
            isGlobal = 0
            binding.tvType.text = binding.tvRegional.text
            expanded = !expanded
            animateArrow(expanded)
            loadRank()
        }
        loadRank()
    }

    /**
     * Builds the query from the common params plus uid, ticket, isGlobal and type, all as strings,
     * and fetches the rank asynchronously. The callback draws the result; nothing is returned.
     * Each tab or region change calls this again.
     */
    fun loadRank() {
        // With no auth core there is no uid or ticket to send, so no request is made and the views
        // keep what they already show.
        if (CoreNotifier.getCore(IAuthCore::class.java) == null) {
            return
        }
        val params = HttpManager.commonParams()!!.apply {
            put(
                "uid",
                CoreNotifier.getCore(IAuthCore::class.java).currentUid.toString()
            )
            put(
                "ticket",
                CoreNotifier.getCore(IAuthCore::class.java).ticket
            )
            put(
                "isGlobal",
                isGlobal.toString()
            )
            put(
                "type",
                rankType.toString()
            )
        }
        HttpManager.getInstance().get(
            UrlConstants.getBigGiftRank(),
            params,
            object : HttpManager.HttpCallback<ServiceResult<KeepRankBean>>() {
                override fun onResponse(response: ServiceResult<KeepRankBean>) {
                    // The response can arrive after the activity is destroyed, and in that case no
                    // view is touched.
                    if (isDestroyed || binding.rvList == null) return
                    // A non-success result leaves the screen exactly as it was.
                    if (response.isSuccess) {
                        val data = response.data
                        bindRankData(data)
                    }
                }

                // On errors, the podium and list are cleared so no earlier ranking stays shown.
                override fun onError(e: Exception) {
                    // Same destroyed check as in onResponse.
                    if (isDestroyed) return
                    binding.llFirst.gone()
                    binding.llSecond.gone()
                    binding.llThree.gone()
                    rankAdapter.setNewData(mutableListOf())
                }

            }
        )
    }

    /**
     * Each of the three MeView callbacks hands this activity and the received value to
     * MeViewUtils.
     */
    override fun showUserInfo(info: UserInfo?) {
        MeViewUtils.bindUserInfo(this, info)
    }

    override fun showWalletInfo(info: WalletInfo?) {
        MeViewUtils.bindWalletInfo(this, info)
    }

    override fun showMedalList(result: ServiceResult<List<MedalBean>>?) {
        MeViewUtils.bindMedalList(this, result)
    }

    /**
     * Scales the llType panel over 300 ms: to full size when expanded is true and to zero when it
     * is false. This shows or hides the panel without changing its visibility.
     */
    private fun animateArrow(expanded: Boolean) {
        if (expanded) {
            binding.llType.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300)
        } else {
            binding.llType.animate().scaleX(0.0f).scaleY(0.0f).setDuration(300)
        }
    }

    // 刷新排行榜的 UI
    fun bindRankData(bean: KeepRankBean) {
        //加载用户自己的数据
        binding.run {
            //用户头像
            ImageLoader.loadImageSafely(this@KeepRankActivity, bean.me.avatar, imvUser, 0)
            ImageLoader.loadSizedImage(
                this@KeepRankActivity,
                bean.me.countryInfo.countryIcon,
                countIcon,
                0,
                50,
                50,
            )
            //用户昵称
            tvUserName.text = bean.me.nick

            // Medal URLs are added in a fixed order: vip, level, charm. Any entry that is empty,
            // or whose level is 0 or less, is left out, so a user with only charm level 3 gets a
            // one-item list.
            val list = mutableListOf<String>()
            if (!TextUtils.isEmpty(bean.me.vipMedal)) {
                list.add(bean.me.vipMedal)
            }
            if (bean.me.experLevel > 0) {
                list.add(UrlConstants.getCFImgUrl(bean.me.experLevel))
            }
            if (bean.me.charmLevel > 0) {
                list.add(UrlConstants.getMLImgUrl(bean.me.charmLevel))
            }
            mealIcon.setMedalList(list)
            // Ranks above 20 show the no_top text instead of a number. For example, rank 21 shows
            // that text and rank 20 shows 20.
            if (bean.me.rank > 20) {
                tvSerialNumber.setText(R.string.no_top)
            } else {
                tvSerialNumber.text = bean.me.rank.toString()
            }
            // The score text is the localized score label, a colon and totalNum; a totalNum of
            // 1500 ends in ": 1500".
            tvScoreMe.text = getString(R.string.score) + ": " + bean.me.totalNum.toString()
            // getKeepLvRes picks the badge resource from bigGiftTitle, and the podium and list
            // rows use the same lookup.
            ivValue.setImageResource(DisplayUtils.getKeepLvRes(bean.me.bigGiftTitle))
        }

        //加载对应数据
        binding.llFirst.gone()
        binding.llSecond.gone()
        binding.llThree.gone()
        // All three podium slots are hidden first, so a response with fewer entries than the
        // previous one leaves no stale slot visible. A null list stops here, with the podium
        // hidden and the adapter left unchanged.
        if (bean.list == null) return
        LogUtil.d("response.list111:" + bean.list.size)
        // A slot is shown only if the list reaches its index: entry 0 fills llFirst, entry 1 fills
        // llSecond and entry 2 fills llThree.
        if (bean.list.size > 0) {
            binding.run {
                llFirst.visible()
                val item1 = bean.list[0]
                ImageLoader.loadImageSafely(this@KeepRankActivity, item1.avatar, imvFirst, 0)
                ImageLoader.loadSizedImage(
                    this@KeepRankActivity,
                    item1.countryInfo.countryIcon,
                    ivCountry1,
                    0,
                    50,
                    50,
                )
                tvUserNameFirst.text = item1.nick
                // Each medal view is either loaded at 66 by 32 or cleared to no image. This way a
                // view filled by an earlier load never keeps an old medal.
                if (!TextUtils.isEmpty(item1.vipMedal)) {
                    //vip勋章
                    ImageLoader.loadResizedThumb(
                        this@KeepRankActivity,
                        item1.vipMedal,
                        svMedalFirst1,
                        66, 32
                    )
                } else {
                    svMedalFirst1.setImageDrawable(null)
                }
                if (item1.experLevel > 0) {
                    //等级勋章
                    ImageLoader.loadResizedThumb(
                        this@KeepRankActivity,
                        UrlConstants.getCFImgUrl(item1.experLevel),
                        svMedalFirst2,
                        66, 32
                    )
                } else {
                    svMedalFirst2.setImageDrawable(null)
                }
                if (item1.charmLevel > 0) {
                    //魅力勋章
                    ImageLoader.loadResizedThumb(
                        this@KeepRankActivity,
                        UrlConstants.getMLImgUrl(item1.charmLevel),
                        svMedalFirst3,
                        66, 32
                    )
                } else {
                    svMedalFirst3.setImageDrawable(null)
                }
                ivXz1.setImageResource(DisplayUtils.getKeepLvRes(item1.bigGiftTitle))
                tvScoreNo1.setText(getString(R.string.score) + ": " + item1.totalNum)
            }
        }
        // Second place follows the same steps as the first slot, using its own views.
        if (bean.list.size > 1) {
            binding.run {
                llSecond.visible()
                val item1 = bean.list[1]
                ImageLoader.loadImageSafely(this@KeepRankActivity, item1.avatar, imvSecond, 0)
                ImageLoader.loadSizedImage(
                    this@KeepRankActivity,
                    item1.countryInfo.countryIcon,
                    ivCountry2,
                    0,
                    50,
                    50,
                )

                tvUserNameSecond.text = item1.nick
                if (!TextUtils.isEmpty(item1.vipMedal)) {
                    //vip勋章
                    ImageLoader.loadResizedThumb(
                        this@KeepRankActivity,
                        item1.vipMedal,
                        svMedalOne1,
                        66, 32
                    )
                } else {
                    svMedalOne1.setImageDrawable(null)
                }
                if (item1.experLevel > 0) {
                    //等级勋章
                    ImageLoader.loadResizedThumb(
                        this@KeepRankActivity,
                        UrlConstants.getCFImgUrl(item1.experLevel),
                        svMedalOne2,
                        66, 32
                    )
                } else {
                    svMedalOne2.setImageDrawable(null)
                }
                if (item1.charmLevel > 0) {
                    //魅力勋章
                    ImageLoader.loadResizedThumb(
                        this@KeepRankActivity,
                        UrlConstants.getMLImgUrl(item1.charmLevel),
                        svMedalOne3,
                        66, 32
                    )
                } else {
                    svMedalOne3.setImageDrawable(null)
                }
                ivXz2.setImageResource(DisplayUtils.getKeepLvRes(item1.bigGiftTitle))
                tvScoreNo2.setText(getString(R.string.score) + ": " + item1.totalNum)
            }
        }
        // Third place follows the same pattern with entry 2.
        if (bean.list.size > 2) {
            binding.run {
                llThree.visible()
                val item1 = bean.list[2]
                ImageLoader.loadImageSafely(
                    this@KeepRankActivity,
                    item1.avatar,
                    imvThree,
                    0
                )

                ImageLoader.loadSizedImage(
                    this@KeepRankActivity,
                    item1.countryInfo.countryIcon,
                    ivCountry3,
                    0,
                    50,
                    50,
                )
                tvUserNameThree.text = item1.nick
                if (!TextUtils.isEmpty(item1.vipMedal)) {
                    //vip勋章
                    ImageLoader.loadResizedThumb(
                        this@KeepRankActivity,
                        item1.vipMedal,
                        svMedalThree1,
                        66, 32
                    )
                } else {
                    svMedalThree1.setImageDrawable(null)
                }
                if (item1.experLevel > 0) {
                    //等级勋章
                    ImageLoader.loadResizedThumb(
                        this@KeepRankActivity,
                        UrlConstants.getCFImgUrl(item1.experLevel),
                        svMedalThree2,
                        66, 32
                    )
                } else {
                    svMedalThree2.setImageDrawable(null)
                }
                if (item1.charmLevel > 0) {
                    //魅力勋章
                    ImageLoader.loadResizedThumb(
                        this@KeepRankActivity,
                        UrlConstants.getMLImgUrl(item1.charmLevel),
                        svMedalThree3,
                        66, 32
                    )
                } else {
                    svMedalThree3.setImageDrawable(null)
                }
                ivXz3.setImageResource(DisplayUtils.getKeepLvRes(item1.bigGiftTitle))
                tvScoreNo3.setText(getString(R.string.score) + ": " + item1.totalNum)
            }
        }
        LogUtil.d("response.list222:" + bean.list.size)
        // Entries after the podium go to the list. With 10 entries the adapter gets indices 3 to
        // 9, seven rows, which it numbers 4 to 10; with three or fewer entries it is emptied.
        if (bean.list.size > 3) {
            rankAdapter.setNewData(bean.list.subList(3, bean.list.size))
        } else {
            rankAdapter.setNewData(mutableListOf())
        }
    }
}
