/*
 * Shows the reward table for an hourly ranking by fetching reward entries once on create and
 * filling a fixed layout by rank. Ranks 1 to 5 each fill a text with the entry's day value, while
 * ranks 6 to 10 each append a gift image into their own row. The view binding is inflated lazily,
 * and its first access, inside onCreate, is what installs the layout and title bar; the HTTP
 * callback then writes into that same binding. Failures and unsuccessful results leave the layout
 * as inflated.
 */
package com.ixrovio.tmxq.ui.ranklist

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.bean.RankRewardInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.activity.BaseActivity
import app.binding.ActivityHourRankRewardBinding
import com.ixrovio.tmxq.utils.ImageLoadHelper
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.dp2px

class HourRankRewardActivity : BaseActivity() {

    /**
     * First access inflates the binding, makes its root the content view and sets up the default
     * title bar, so every later use shares this one inflated tree.
     */
    private val binding: ActivityHourRankRewardBinding
            by lazy {
                val binding = ActivityHourRankRewardBinding.inflate(layoutInflater)
                setContentView(binding.root)
                initDefaultTitleBar()
                binding
            }

    /**
     * Builds the request from the common parameters plus the current uid, ticket and fixed type
     * and datetype values, and sends one GET to the rank-reward URL. commonParams() must not
     * return null here, or the !! throws before any request is sent.
     */
    private fun loadRankRewards() {
        val params2 = HttpManager.commonParams()!!.apply {
            put("uid", CoreNotifier.getCore(IAuthCore::class.java).getCurrentUid().toString() + "")
            put("ticket", CoreNotifier.getCore(IAuthCore::class.java).getTicket())
            put("type", "6")
            put("datetype", "5")
        }
        HttpManager.getInstance().get(UrlConstants.getRankReward(), params2,
                object : HttpManager.HttpCallback<ServiceResult<List<RankRewardInfo>>>() {
                    override fun onResponse(result: ServiceResult<List<RankRewardInfo>>?) {
                        // Only a non-null, successful result is applied; each entry is routed by
                        // its rank, and ranks outside 1 to 10 are ignored.
                        if (result != null && result.isSuccess) {
                            result.data.forEach {
                                // For ranks 1 to 5 a repeated rank overwrites the text, so the
                                // last entry wins; for ranks 6 to 10 every entry adds another
                                // image, so a row holds as many images as there are entries of
                                // that rank.
                                when (it.rank) {
                                    1 -> binding.tvFirstCoin.text = "${it.day}"
                                    2 -> binding.tvSecondCoin.text = "${it.day}"
                                    3 -> binding.tvThirdCoin.text = "${it.day}"
                                    4 -> binding.tvFourCoin.text = "${it.day}"
                                    5 -> binding.tvFiveCoin.text = "${it.day}"
                                    // Width 0 with weight 1 makes the images added to one row
                                    // share its width equally inside a horizontal LinearLayout:
                                    // three entries of rank 6 give each a third. adjustViewBounds
                                    // keeps each image's aspect ratio as it is scaled.
                                    6 -> {
                                        val view = ImageView(this@HourRankRewardActivity).apply {
                                            adjustViewBounds = true
                                            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                            layoutParams.width = 0
                                            layoutParams.weight = 1f
                                            setLayoutParams(layoutParams)
                                        }
                                        binding.llSixReward.addView(view)
                                        // The entry's gift image is loaded into the new view, with
                                        // 30 dp converted to pixels as the size argument.
                                        ImageLoadHelper.loadThumbnail(
                                                this@HourRankRewardActivity, it.detonatingGiftUrl,
                                                view, 30.dp2px()
                                        )
                                    }
                                    // Ranks 7 to 10 repeat the rank 6 steps, each adding to its
                                    // own row container.
                                    7 -> {
                                        val view = ImageView(this@HourRankRewardActivity).apply {
                                            adjustViewBounds = true
                                            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                            layoutParams.width = 0
                                            layoutParams.weight = 1f
                                            setLayoutParams(layoutParams)
                                        }
                                        binding.llSevenReward.addView(view)
                                        ImageLoadHelper.loadThumbnail(
                                                this@HourRankRewardActivity, it.detonatingGiftUrl,
                                                view, 30.dp2px()
                                        )
                                    }
                                    8 -> {
                                        val view = ImageView(this@HourRankRewardActivity).apply {
                                            adjustViewBounds = true
                                            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                            layoutParams.width = 0
                                            layoutParams.weight = 1f
                                            setLayoutParams(layoutParams)
                                        }
                                        binding.llEightReward.addView(view)
                                        ImageLoadHelper.loadThumbnail(
                                                this@HourRankRewardActivity, it.detonatingGiftUrl,
                                                view, 30.dp2px()
                                        )
                                    }
                                    9 -> {
                                        val view = ImageView(this@HourRankRewardActivity).apply {
                                            adjustViewBounds = true
                                            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                            layoutParams.width = 0
                                            layoutParams.weight = 1f
                                            setLayoutParams(layoutParams)
                                        }
                                        binding.llNineReward.addView(view)
                                        ImageLoadHelper.loadThumbnail(
                                                this@HourRankRewardActivity, it.detonatingGiftUrl,
                                                view, 30.dp2px()
                                        )
                                    }
                                    10 -> {
                                        val view = ImageView(this@HourRankRewardActivity).apply {
                                            adjustViewBounds = true
                                            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                            layoutParams.width = 0
                                            layoutParams.weight = 1f
                                            setLayoutParams(layoutParams)
                                        }
                                        binding.llTenReward.addView(view)
                                        ImageLoadHelper.loadThumbnail(
                                                this@HourRankRewardActivity, it.detonatingGiftUrl,
                                                view, 30.dp2px()
                                        )
                                    }
                                }
                            }
                        }
                    }

                    // Errors change nothing on screen and no retry is made.
                    override fun onError(e: Exception?) {
                    }
                })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The resource layout is set first, but the binding access just below replaces it with the
        // lazily inflated binding root, which is the tree that the click handler and the request
        // write into.
        setContentView(R.layout.activity_hour_rank_reward)
        binding.apply {
            ivBack.click { finish() }

            // Called once per activity creation; since images are appended, not replaced, a second
            // call would add a second set to each row.
            loadRankRewards()
        }
    }
}
