/*
 * Shows one user's gift-keeping level, using a GiftWallInfoBean passed in the launching intent.
 * The screen has a background and badge picked by score, a progress bar toward the next level, the
 * rank, and five pager pages of KeepItemFragment. start() packs the extras that onCreate reads
 * back. onCreate then wires the clicks, fills the header from the bean and builds the pager. Title
 * taps and swipes both end in selectTab, which keeps the highlighted tab matched to the page. As a
 * MeView it forwards presenter results to MeViewUtils.
 */
package com.ixrovio.tmxq.ui.user.other

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.binding.GiftKeepBinding
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.utils.LanguageUtils2
import com.pelridor.xchat_core.user.bean.MedalBean
import com.pelridor.xchat_core.ext.invisible
import com.pelridor.xchat_core.file.FileCoreImpl
import com.pelridor.xchat_core.flow.FlowContext
import com.pelridor.xchat_core.liveroom.im.control.DealMesgControl
import com.pelridor.xchat_core.pay.bean.WalletInfo
import com.pelridor.xchat_core.user.bean.GiftWallInfoBean
import com.pelridor.xchat_core.user.bean.UserInfo
import com.pelridor.xchat_core.utils.StringUtils
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.activity.BaseMvpActivity
import com.ixrovio.tmxq.ui.home.adapter.NullableFragmentPagerAdapter
import com.ixrovio.tmxq.ui.me.MePresenter
import com.ixrovio.tmxq.ui.me.MeView
import com.ixrovio.tmxq.ui.me.MeViewUtils
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity
import com.ixrovio.tmxq.utils.DisplayUtils
import com.ixrovio.tmxq.utils.ImageLoadHelper
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.visible
import mvp.binding.CreatePresenter
import java.io.File

@CreatePresenter(MePresenter::class)
class UserGiftKeepActivity : BaseMvpActivity<MeView, MePresenter>(), MeView {

    /**
     * Inflated on first access, which also makes this root the content view; every later use gets
     * the same instance.
     */
    private val binding by lazy {
        GiftKeepBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }
    /**
     * Owner whose lists the five pages load; 0 when the intent has no "userId".
     */
    private var userId = 0L
    /**
     * Null when the intent has no "info" extra, and then the level header is left unfilled.
     */
    private var giftInfo: GiftWallInfoBean? = null
    /**
     * Avatar URL loaded into liangIcon; empty when the extra is absent.
     */
    private var ava: String = ""
    /**
     * Shown in dianNick; empty when the extra is absent.
     */
    private var nick: String = ""

    /**
     * Presenter callbacks for MeView; each hands its result, possibly null, to MeViewUtils
     * together with this activity.
     */
    override fun showUserInfo(ui: UserInfo?) {
        MeViewUtils.bindUserInfo(this, ui)
    }

    override fun showWalletInfo(wallet: WalletInfo?) {
        MeViewUtils.bindWalletInfo(this, wallet)
    }

    override fun showMedalList(serviceResult: ServiceResult<List<MedalBean>>?) {
        MeViewUtils.bindMedalList(this, serviceResult)
    }

    companion object {

        /**
         * The extra keys here must match those read in onCreate, and giftBean is read back there
         * with getSerializableExtra.
         */
        fun start(
            context: Context, userId: Long, type: Int, giftBean: GiftWallInfoBean,
            ava: String, nick: String
        ) {
            val starter = Intent(context, UserGiftKeepActivity::class.java)
            starter.putExtra("userId", userId)
            starter.putExtra("type", type)
            starter.putExtra("info", giftBean)
            starter.putExtra("ava", ava)
            starter.putExtra("nick", nick)
            context.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gift_keep)
        // Missing extras fall back to 0 or empty strings instead of failing.
        userId = intent.getLongExtra("userId", 0)
        ava = intent.getStringExtra("ava") ?: ""
        nick = intent.getStringExtra("nick") ?: ""
        giftInfo = intent.getSerializableExtra("info") as GiftWallInfoBean?
        binding.back.click {
            finish()
        }
        // A loop count of Int.MAX_VALUE keeps the level mp4 repeating for as long as the screen is
        // open.
        binding.mp4Play.setLoop(Int.MAX_VALUE)
        // English and Arabic use a different "owned" string and show the extra has2 view; other
        // languages hide it.
        if (LanguageUtils2.isEnglish(this) || LanguageUtils2.isArabic(this)) {
            binding.has2.visible()
            binding.has.setText(R.string.keep_gift_yi1)
        } else {
            binding.has2.gone()
            binding.has.setText(R.string.keep_gift_yi)
        }
        binding.rankOnclick.click {
            startActivity(Intent(this, KeepRankActivity::class.java))
        }
        // Tapping the next-level text runs tv2's handler, so both open the high-value gift wall
        // rule page.
        binding.tv1.click {
            binding.tv2.callOnClick()
        }
        binding.tv2.click {
            CommonWebViewActivity.start(this, UrlConstants.highValueGiftWallRule())
        }
        // yi and wei act as a two-way toggle. The tapped one is highlighted and the other
        // reset, and the choice is sent on "KEY_SELECT_DIANLIANG" as true for yi and false for
        // wei.
        binding.yi.click {
            binding.yi.setTextColor(Color.WHITE)
            binding.yi.setBackgroundResource(R.drawable.dianliang_radius23)
            FlowContext.send("KEY_SELECT_DIANLIANG", true)

            binding.wei.setTextColor(Color.parseColor("#5E5D5D"))
            binding.wei.setBackgroundResource(0)
        }
        binding.wei.click {
            binding.wei.setTextColor(Color.WHITE)
            binding.wei.setBackgroundResource(R.drawable.dianliang_radius23)
            FlowContext.send("KEY_SELECT_DIANLIANG", false)

            binding.yi.setTextColor(Color.parseColor("#5E5D5D"))
            binding.yi.setBackgroundResource(0)
        }
        // Each title jumps to its page, with 0 to 4 matching the fragment order built below; the
        // page listener then restyles the tabs.
        binding.title1.click {
            binding.rvKeep.currentItem = 0
        }
        binding.title2.click {
            binding.rvKeep.currentItem = 1
        }
        binding.title3.click {
            binding.rvKeep.currentItem = 2
        }
        binding.title4.click {
            binding.rvKeep.currentItem = 3
        }
        binding.title5.click {
            binding.rvKeep.currentItem = 4
        }

        if (giftInfo != null) {
            giftInfo?.apply {
                // Both background images are chosen from score by DisplayUtils.
                binding.dianBg.setImageResource(DisplayUtils.getGiftWallBgRes(score))
                binding.ivBg.setImageResource(DisplayUtils.getKeepLevelRes(score))
                // A bigGiftTitle of 7 is treated as the top level: the bar is full, and the
                // next-level texts are replaced further down.
                if (bigGiftTitle == 7) {
                    binding.gradientProgressBar.setProgress(100)
                } else {
                    // Below the top level, progress is the quotient of exper and nextLevelMin
                    // times 100, truncated by toInt. If the quotient is 0.25, for example, the bar
                    // is at 25. If either value is 0 or less, the bar is empty and the division is
                    // skipped, so it never runs with a zero divisor.
                    if (exper > 0 && nextLevelMin > 0) {
                        val bigDecimal = StringUtils.divide(exper, nextLevelMin, 2)
                        binding.gradientProgressBar.setProgress((bigDecimal.toDouble() * 100).toInt())
                    } else {
                        binding.gradientProgressBar.setProgress(0)
                    }
                }
                ImageLoadHelper.loadImageWithoutCache(this@UserGiftKeepActivity, ava, binding.liangIcon, 0)
                resources.getDrawable(R.drawable.progress_horizontal_gradient_lv1)
                // Scores of 6 and above play an animated badge downloaded as keep_lv<score>.mp4,
                // such as keep_lv7.mp4 for score 7; lower scores get a static badge image.
                if (score >= 6) {
                    DealMesgControl.INSTANCE.download(FileCoreImpl.QiNiuResHttp + "keep_lv" + score + ".mp4") {
                        binding.mp4Play.startPlay(File(it))
                    }
                    resources.getDrawable(R.drawable.progress_horizontal_gradient_lv6)
                } else {
                    binding.xzIcon.setImageResource(DisplayUtils.getKeepLvRes(score))
                }
                // At the top level only the current experience is shown, and the target, rule link
                // and next-level name are hidden. Below it the text reads exper/nextLevelMin, plus
                // the amount still needed.
                if (bigGiftTitle == 7) {
                    binding.jindu1.text = exper.toString()
                    binding.jindu2.invisible()
                    binding.tv1.text = getString(R.string.congra_max)
                    binding.tv2.gone()
                    binding.game.gone()
                } else {
                    binding.jindu1.text = exper.toString() + "/"
                    binding.jindu2.text = nextLevelMin.toString()
                    binding.game.text = nextLevelName
                    binding.tv1.text = toNext.toString() + " " + getString(R.string.next_difer)
                }
                binding.dianNick.text = nick
                binding.dianAll.text = hasGiftNum.toString()
                // Only ranks 1 to 20 appear as a number; 0 and anything above 20 show the no_top
                // text.
                if (rank > 20 || rank == 0) {
                    binding.count.text = getString(R.string.no_top)
                } else {
                    binding.count.text = rank.toString()
                }
            }
        }
        // Pages 0 to 4 carry types 1 to 5 for the same user and match title1 through title5.
        val fragments = ArrayList<Fragment>().apply {
            add(KeepItemFragment.newInstance(userId, 1))
            add(KeepItemFragment.newInstance(userId, 2))
            add(KeepItemFragment.newInstance(userId, 3))
            add(KeepItemFragment.newInstance(userId, 4))
            add(KeepItemFragment.newInstance(userId, 5))
        }
        binding.rvKeep.adapter = NullableFragmentPagerAdapter(
            supportFragmentManager,
            fragments
        )
        // Setting the limit to the page count keeps every fragment alive, so swiping does not
        // recreate them.
        binding.rvKeep.offscreenPageLimit = fragments.size
        // Both swipes and title taps end here, which keeps the tab styling in step with the page.
        binding.rvKeep.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                selectTab(position)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    /**
     * Resets all five titles to gray text on the inactive background, then highlights the tab at
     * position in white on the active background. A position outside 0 to 4 leaves every tab
     * reset.
     */
    fun selectTab(position: Int) {
        binding.title1.setTextColor(Color.parseColor("#666666"))
        binding.title2.setTextColor(Color.parseColor("#666666"))
        binding.title3.setTextColor(Color.parseColor("#666666"))
        binding.title4.setTextColor(Color.parseColor("#666666"))
        binding.title5.setTextColor(Color.parseColor("#666666"))

        binding.title1.setBackgroundResource(R.drawable.title_keep2_radius12)
        binding.title2.setBackgroundResource(R.drawable.title_keep2_radius12)
        binding.title3.setBackgroundResource(R.drawable.title_keep2_radius12)
        binding.title4.setBackgroundResource(R.drawable.title_keep2_radius12)
        binding.title5.setBackgroundResource(R.drawable.title_keep2_radius12)

        when (position) {
            0 -> {
                binding.title1.setTextColor(Color.parseColor("#ffffff"))
                binding.title1.setBackgroundResource(R.drawable.title_keep_radius12)
            }
            1 -> {
                binding.title2.setTextColor(Color.parseColor("#ffffff"))
                binding.title2.setBackgroundResource(R.drawable.title_keep_radius12)
            }
            2 -> {
                binding.title3.setTextColor(Color.parseColor("#ffffff"))
                binding.title3.setBackgroundResource(R.drawable.title_keep_radius12)
            }
            3 -> {
                binding.title4.setTextColor(Color.parseColor("#ffffff"))
                binding.title4.setBackgroundResource(R.drawable.title_keep_radius12)
            }
            4 -> {
                binding.title5.setTextColor(Color.parseColor("#ffffff"))
                binding.title5.setBackgroundResource(R.drawable.title_keep_radius12)
            }
            else -> {
            }
        }
    }

    override fun onDestroy() {
        // Stops the looping player before teardown so playback does not outlast the screen.
        binding.mp4Play.stopPlay()
        super.onDestroy()
    }
}
