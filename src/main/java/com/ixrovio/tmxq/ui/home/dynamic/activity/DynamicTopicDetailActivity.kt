/*
 * Shows one topic's detail screen: it reads the topic id and title from the launching intent,
 * binds the views, asks the presenter for the topic and, when the topic arrives, fills the header
 * and builds a two-page pager with a tab indicator. The calls in onCreate must run in order: the
 * intent is parsed before loading so the request carries the right topic id, and views are bound
 * before any listener or callback touches them. While the screen is open, the app bar's collapse
 * offset recolours the toolbar and allows pull-to-refresh only when the bar is fully expanded.
 * Swipe gestures on the container slide the publish button away and back, and onDestroy detaches
 * both listeners.
 */
package com.ixrovio.tmxq.ui.home.dynamic.activity

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.qualerix.library_ui.widget.AppToolBar
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.xchat_core.dynamic.DynamicTopicInfo
import com.pelridor.xchat_core.home.TabInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.activity.BaseMvpActivity
import com.ixrovio.tmxq.ui.home.adapter.FixedFragmentPagerAdapter
import com.ixrovio.tmxq.ui.home.dynamic.fragment.DynamicTopicListFragment
import com.ixrovio.tmxq.ui.home.dynamic.presenter.DynamicPresenter
import com.ixrovio.tmxq.ui.home.dynamic.widget.ContainerRelativeLayout
import com.ixrovio.tmxq.ui.home.dynamic.widget.DynamicTopicHeaderView
import com.ixrovio.tmxq.utils.AlphaColorUtils
import com.ixrovio.tmxq.widget.magicindicator.MagicIndicator
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import dynamicview.DynamicView as DynamicView2
import mvp.binding.CreatePresenter
import ui.indicator2.ViewPagerBinder
import tabs.CommonTabAdapter
import tabs.TabTitleAdapter

@CreatePresenter(DynamicPresenter::class)
class DynamicTopicDetailActivity : BaseMvpActivity<DynamicView2, DynamicPresenter>(), DynamicView2 {
    companion object {
        /**
         * Stores the title and id under the same keys that parseIntent looks up.
         */
        fun start2(context: Context, topicId: Long, topicTitle: String) {
            val intent = Intent(context, DynamicTopicDetailActivity::class.java)
            intent.putExtra("TOPIC_TITLE", topicTitle)
            intent.putExtra("TOPIC_ID", topicId)
            context.startActivity(intent)
        }
    }


    private lateinit var dclView: ContainerRelativeLayout
    private lateinit var dtvView: DynamicTopicHeaderView
    private lateinit var srlRefresh: SwipeRefreshLayout
    private lateinit var ablHead: AppBarLayout
    private lateinit var ivPublish: AppCompatTextView
    private lateinit var toolBar: AppToolBar
    private lateinit var vpHome: ViewPager
    private lateinit var indicator: MagicIndicator
    private var currentTab: Int = 0
    private var topicId: Long = 0
    /**
     * initViews replaces this with 130dp in pixels; the offset listener divides by it, so it has
     * to stay non-zero.
     */
    private var headerHeight = 26 * 16

    /**
     * Tracks whether the publish button is in its resting place, so each swipe direction animates
     * only once until the direction reverses.
     */
    private var publishVisible: Boolean = true

    private var topicTitle = ""

    /**
     * Kept nullable so onDestroy can drop the reference after removing it from the app bar.
     */
    private var offsetListener: AppBarLayout.OnOffsetChangedListener? =
        AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
            srlRefresh.isEnabled = offset >= 0
            // The offset is 0 when the bar is fully expanded and negative as it collapses, so i is
            // the collapsed distance in pixels; past headerHeight nothing is updated and the last
            // colours stay. Example: with headerHeight 390, an offset of -195 gives i = 195 and a
            // percentage of 0.5.
            val i = -offset
            if (i <= headerHeight) {
                val percentage = (i / headerHeight.toFloat())
                //根据AppBarLayout偏移的百分比来动态设置ToolBar的背景色
                toolBar.setBackgroundColor(AlphaColorUtils.makeAlphaColor(percentage))
                // Below half collapsed, the toolbar keeps the white back icon; at 0.5 and above it
                // switches to the dark arrow, matching the title colour change below.
                toolBar.setLeftImgRes(if (percentage >= 0f && percentage < 0.5) R.drawable.white_back_icon else R.drawable.icon_view_arrow_left)
                //根据其变化值百分比变化 来进行颜色变化
                toolBar.setTitleColor(
                    if (percentage >= 0f && percentage < 0.5)
                        ContextCompat.getColor(this@DynamicTopicDetailActivity, R.color.white)
                    else ContextCompat.getColor(this@DynamicTopicDetailActivity, R.color.black)
                )
            }
        }
    private var scrollListener: ContainerRelativeLayout.ScrollOffsetListener? =
        object : ContainerRelativeLayout.ScrollOffsetListener {
            override fun onSwipeUp() {
                if (publishVisible) {
                    publishVisible = false
                    // Moves the button 300 px below its layout position over 300 ms.
                    val ofFloat1: ObjectAnimator =
                        ObjectAnimator.ofFloat(ivPublish, "translationY", 0f, 300f)
                    ofFloat1.setDuration(300).start()
                }
            }

            override fun onSwipeDown() {
                if (!publishVisible) {
                    publishVisible = true
                    // Returns the button from 300 px down to its layout position.
                    ObjectAnimator.ofFloat(ivPublish, "translationY", 300f, 0f)
                        .setDuration(300).start()
                }
            }
        }

    /**
     * Page order must match createTabs, because a tab index is used directly as the pager index:
     * list type 1 goes with the first tab and type 2 with the second.
     */
    private fun createFragments(): List<Fragment> {
        return ArrayList<Fragment>().apply {
            add(DynamicTopicListFragment.newInstance(1, topicId))
            add(DynamicTopicListFragment.newInstance(2, topicId))
        }
    }

    private fun createTabs(): List<TabInfo> {
        return ArrayList<TabInfo>().apply {
            this.add(TabInfo(-2, getString(R.string.hot)))
            this.add(TabInfo(-3, getString(R.string._new)))
        }
    }

    /**
     * Runs on every successful topic load, including each refresh, so a new navigator, adapter and
     * fragment list are built each time; currentTab reopens the page that was last selected.
     */
    private fun setupViewPager() {
        val tabAdapter: CommonTabAdapter = TabTitleAdapter(createTabs())
        tabAdapter.setTextSize(24)
        tabAdapter.setOnItemSelectListener { index ->
            currentTab = index
            vpHome.currentItem = index
        }
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = tabAdapter
        indicator.navigator = commonNavigator
        // Keeps both pages alive, so switching tabs does not recreate either list fragment.
        vpHome.offscreenPageLimit = 2
        vpHome.adapter = FixedFragmentPagerAdapter(supportFragmentManager, createFragments())
        // Links pager scrolling to the indicator, so a swipe between pages moves the tab
        // highlight.
        ViewPagerBinder.bindViewPager(indicator, vpHome)
        vpHome.currentItem = currentTab
    }


    /**
     * Requires the intent to carry extras, because the !! operator throws otherwise; if a key is
     * absent, topicId stays 0 or topicTitle stays empty.
     */
    private fun parseIntent(intent: Intent?) {
        if (intent?.extras!!.containsKey("TOPIC_ID")) {
            topicId = intent.extras!!.getLong("TOPIC_ID", 0L)
        }
        if (intent.extras!!.containsKey("TOPIC_TITLE")) {
            topicTitle = intent.extras!!.getString("TOPIC_TITLE") ?: ""
        }
    }

    private fun initViews() {
        headerHeight = DensityUtils.dp2px(this, 130f)
        srlRefresh = findViewById<SwipeRefreshLayout>(R.id.srl_home_refresh)
        indicator = findViewById<MagicIndicator>(R.id.magic_indicator)
        dclView = findViewById<ContainerRelativeLayout>(R.id.dcl_view)
        dtvView = findViewById<DynamicTopicHeaderView>(R.id.dtv_view)
        ivPublish = findViewById<AppCompatTextView>(R.id.iv_topic_publish)
        ablHead = findViewById<AppBarLayout>(R.id.abl_home_head)
        vpHome = findViewById<ViewPager>(R.id.vp_home_content)
        toolBar = findViewById<AppToolBar>(R.id.toolbar)
        toolBar.setOnBackBtnListener { finish() }
        srlRefresh.setColorSchemeResources(R.color.color_9a44fd)
    }

    /**
     * Only the first load shows the loading status; the pull-to-refresh path calls the presenter
     * directly and relies on the refresh spinner instead.
     */
    private fun loadTopic() {
        showLoading()
        mvpPresenter.loadTopic(topicId, 1)
    }

    private fun bindListeners() {
        srlRefresh.setOnRefreshListener { mvpPresenter.loadTopic(topicId, 1) }
        ablHead.addOnOffsetChangedListener(offsetListener)

        // The left vote sends option 1 and the right vote sends option 2, each with the text of
        // the side that was tapped.
        dtvView.setOnVoteTopicClickListener(object : DynamicTopicHeaderView.VoteTopicClickListener {
            override fun onLeftClick(leftContent: String?) {
                dialogManager.showWaitingDialog(this@DynamicTopicDetailActivity)
                this@DynamicTopicDetailActivity.mvpPresenter.setMomentLiked(topicId, 1, leftContent)
            }

            override fun onRightClick(rightContent: String?) {
                dialogManager.showWaitingDialog(this@DynamicTopicDetailActivity)
                this@DynamicTopicDetailActivity.mvpPresenter.setMomentLiked(topicId, 2, rightContent)
            }

        })
        // Keeps currentTab in step with swipes so that a pager rebuilt after a refresh reopens the
        // same page.
        vpHome.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(pos: Int) {
                currentTab = pos
            }
        })
        dclView.setOnScrollOffsetListener(scrollListener)

        ivPublish.setOnClickListener {
            DynamicPublishActivity.startWithTopic(this, true, topicId, topicTitle)
        }
    }

    /**
     * Clears both the loading status and the refresh spinner for either result; a null topic shows
     * the empty state and leaves the pager unbuilt.
     */
    override fun onTopicInfo(topicInfo: DynamicTopicInfo?) {
        hideStatus()
        srlRefresh.isRefreshing = false
        if (topicInfo != null) {
            dtvView.setupDynamicTopicHeaderView(topicInfo)
            setupViewPager()
        } else{
            showNoData("")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dynamic_topic_detail)
        parseIntent(intent)
        initViews()
        loadTopic()
        bindListeners()
    }

    /**
     * Detaches both listeners before super.onDestroy and nulls the fields, so neither the
     * container nor the app bar keeps the lambdas.
     */
    override fun onDestroy() {
        dclView.clearScrollListener()
        scrollListener = null
        ablHead.removeOnOffsetChangedListener(offsetListener)
        offsetListener = null
        super.onDestroy()
    }

    override fun onVoteResult(status: Int, option: String?) {
        // A result without an option leaves the vote header unchanged.
        if (option != null) dtvView.setupVoteTopicStatus(status)
    }

}
