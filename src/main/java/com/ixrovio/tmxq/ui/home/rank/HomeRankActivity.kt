/*
 * Shows a ranking hub screen. Its tiles open either web pages or the rank list screen, and one
 * home-data request fills up to three avatars for each ranking banner plus two cp avatars.
 * onCreate runs initViews before loadRankBanners, and both reach the views only through the lazy
 * binding, whose first access inflates the layout. Guild-related views are hidden depending on the
 * cached login user.
 */
package com.ixrovio.tmxq.ui.home.rank

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.pelridor.erban.libcommon.constant.ServerUrls
import com.pelridor.erban.libcommon.coremanager.CoreManager
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2
import com.pelridor.xchat_core.liveroom.im.model.bean.HomeDataModel
import com.pelridor.xchat_core.liveroom.im.model.bean.NewChannelHomeModel
import com.pelridor.xchat_core.user.IUserCore
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.activity.BaseActivity
import com.ixrovio.tmxq.binding.ActivityHomeRankBinding
import com.ixrovio.tmxq.ui.ranklist.RankListActivity
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity
import com.ixrovio.tmxq.utils.GlideImageUtils
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.gone

class HomeRankActivity : BaseActivity() {

    // Inflates the binding through its static inflate method and makes its root the content view
    private val binding by lazy {
        // The static inflate(LayoutInflater) method is looked up by reflection and invoked with a
        // null receiver, and its result is cast to the binding type.
        val inflated = ActivityHomeRankBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityHomeRankBinding
        // This runs on the first access to binding, which happens in initViews, so it replaces the
        // layout that onCreate has just set with this binding's root; the binding's views are
        // therefore the ones on screen.
        setContentView(inflated.root)
        inflated
    }

    private val homeModel = NewChannelHomeModel()

    /**
     * Requests home data once and copies avatar URLs into the banner image views when the callback
     * succeeds; the three numeric arguments are passed unchanged to getHomeData.
     */
    private fun loadRankBanners() {
        homeModel.getHomeData(
            0,
            1,
            19,
            object : RequestCallback2<HomeDataModel?>() {
                override fun onSuccess(message: String, model: HomeDataModel?) {
                    // A null model leaves every avatar view as the layout defined it.
                    if (model == null) return
                    // Each slot is guarded by the list size, so a list of two entries fills
                    // avatars 1 and 2 and leaves avatar 3 untouched; the same pattern repeats for
                    // the last and roomRank lists.
                    if (model.rankBannerModel.current.size > 0) {
                        GlideImageUtils.loadCircleImage(
                            this@HomeRankActivity,
                            model.rankBannerModel.current[0].avatar,
                            binding.currentAvatar1,
                            R.drawable.ic_default_avatar
                        )
                    }
                    if (model.rankBannerModel.current.size > 1) {
                        GlideImageUtils.loadCircleImage(
                            this@HomeRankActivity,
                            model.rankBannerModel.current[1].avatar,
                            binding.currentAvatar2,
                            R.drawable.ic_default_avatar
                        )
                    }
                    if (model.rankBannerModel.current.size > 2) {
                        GlideImageUtils.loadCircleImage(
                            this@HomeRankActivity,
                            model.rankBannerModel.current[2].avatar,
                            binding.currentAvatar3,
                            R.drawable.ic_default_avatar
                        )
                    }

                    if (model.rankBannerModel.last.size > 0) {
                        GlideImageUtils.loadCircleImage(
                            this@HomeRankActivity,
                            model.rankBannerModel.last[0].avatar,
                            binding.lastAvatar1,
                            R.drawable.ic_default_avatar
                        )
                    }
                    if (model.rankBannerModel.last.size > 1) {
                        GlideImageUtils.loadCircleImage(
                            this@HomeRankActivity,
                            model.rankBannerModel.last[1].avatar,
                            binding.lastAvatar2,
                            R.drawable.ic_default_avatar
                        )
                    }
                    if (model.rankBannerModel.last.size > 2) {
                        GlideImageUtils.loadCircleImage(
                            this@HomeRankActivity,
                            model.rankBannerModel.last[2].avatar,
                            binding.lastAvatar3,
                            R.drawable.ic_default_avatar
                        )
                    }

                    if (model.rankBannerModel.roomRank.size > 0) {
                        GlideImageUtils.loadCircleImage(
                            this@HomeRankActivity,
                            model.rankBannerModel.roomRank[0].avatar,
                            binding.roomRankAvatar1,
                            R.drawable.ic_default_avatar
                        )
                    }
                    if (model.rankBannerModel.roomRank.size > 1) {
                        GlideImageUtils.loadCircleImage(
                            this@HomeRankActivity,
                            model.rankBannerModel.roomRank[1].avatar,
                            binding.roomRankAvatar2,
                            R.drawable.ic_default_avatar
                        )
                    }
                    if (model.rankBannerModel.roomRank.size > 2) {
                        GlideImageUtils.loadCircleImage(
                            this@HomeRankActivity,
                            model.rankBannerModel.roomRank[2].avatar,
                            binding.roomRankAvatar3,
                            R.drawable.ic_default_avatar
                        )
                    }

                    // The cp list is checked for null and for being empty before indexing; because
                    // this block comes last, returning here only skips the two cp avatars.
                    if (model.cpBannerModel.current == null || model.cpBannerModel.current.size <= 0) return
                    if (model.cpBannerModel.current.size > 0) {
                        GlideImageUtils.loadCircleImage(
                            this@HomeRankActivity,
                            model.cpBannerModel.current[0].avatar,
                            binding.cpAvatar1,
                            R.drawable.ic_default_avatar
                        )
                    }
                    // Only the first two cp entries are shown, and any further entries are
                    // ignored.
                    if (model.cpBannerModel.current.size > 1) {
                        GlideImageUtils.loadCircleImage(
                            this@HomeRankActivity,
                            model.cpBannerModel.current[1].avatar,
                            binding.cpAvatar2,
                            R.drawable.ic_default_avatar
                        )
                    }
                }

                // A failure only shows the server message as a toast and changes no avatar.
                override fun onFailure(code: Int, msg: String) {
                    toast(msg)
                }
            })
    }

    private fun initViews() {
        initTitleBar()
        initTitleBarWithTitle(binding.titleBar, getString(R.string.rank))
        // Taps on cpBg and ghBg open web pages whose addresses come from ServerUrls, while cfBg,
        // mlBg and fjBg open RankListActivity.
        binding.cpBg.clickSkip {
            CommonWebViewActivity.start(
                this,
                ServerUrls.cpRankPage(),
            )
        }
        binding.cfBg.clickSkip {
            val bundle = Bundle()
            // The tile's index is sent as an int extra under the key RankListActivity: 0 here, 1
            // for mlBg and 2 for fjBg.
            bundle.putInt("RankListActivity", 0)
            val intent = Intent(this, RankListActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }
        binding.mlBg.clickSkip {
            val bundle = Bundle()
            bundle.putInt("RankListActivity", 1)
            val intent = Intent(this, RankListActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }
        binding.fjBg.clickSkip {
            val bundle = Bundle()
            bundle.putInt("RankListActivity", 2)
            val intent = Intent(this, RankListActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }
        binding.ghBg.clickSkip {
            CommonWebViewActivity.start(
                this,
                ServerUrls.unionRank(),
            )
        }
        // Guild ranking is hidden for a logged-in user who is not a guild manager
        var userModel = CoreManager.getCore(IUserCore::class.java).cacheLoginUserInfo
        // When no user is cached, userModel is null and all guild views stay visible; a cached
        // guild manager also keeps them.
        if (userModel != null && !userModel.isGuildManager) {
            binding.tv4.gone()
            binding.ghBg.gone()
            binding.nxBg.gone()
            binding.avGh1.gone()
            binding.avGh2.gone()
            binding.avGh3.gone()
            binding.ivGh1.gone()
            binding.ivGh2.gone()
            binding.ivGh3.gone()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_rank)
        // initViews runs first, so the binding is inflated and set as content before the request
        // starts and before its callback can touch the avatar views.
        initViews()
        loadRankBanners()
    }
}
