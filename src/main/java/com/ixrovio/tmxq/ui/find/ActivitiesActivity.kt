/*
 * Hosts two tabs of activity lists in a ViewPager2 that is driven by a tab indicator. The binding
 * is created lazily by reflection, which also installs it as the content view. onCreate then wires
 * up the tab header, the pager, the back button and a hidden create button. Tab clicks move the
 * pager, and a TabPageChangeCallback built with the navigator is registered on the pager.
 */
package com.ixrovio.tmxq.ui.find

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.xchat_core.home.TabInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.activity.BaseActivity
import com.ixrovio.tmxq.ui.room.adapter.RoomTabAdapter
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.dragEnable
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import app.binding.ActivityActivitiesBinding
import screen.ScreenUtils

class ActivitiesActivity : BaseActivity(), RoomTabAdapter.TabClickListener {

    // Inflates the binding by reflection and installs its root as the content view
    private val bindingLazy by lazy {
        val binding = ActivityActivitiesBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityActivitiesBinding
        // Because this runs on first access, whichever call touches the binding first decides when
        // the content view and the title bar are set up.
        setContentView(binding.root)
        initTitleBar()
        binding
    }

    private fun getBinding() = bindingLazy

    /**
     * The two TabInfo entries drive both the header labels and the pager's page count, so their
     * order must match the fragments in TabPagerAdapter.
     */
    private fun setupTabs() = bindingLazy.run<ActivityActivitiesBinding, Unit> {

        val mTitleList = listOf(
            TabInfo(0, getString(R.string.room_activity)),
            TabInfo(1, getString(R.string.subscribe)),
        )

        val commonNavigator = CommonNavigator(this@ActivitiesActivity)
        commonNavigator.isSmoothScroll = false
        commonNavigator.isAdjustMode = true //自适应
        val mHeadAdapter = RoomTabAdapter(
            this@ActivitiesActivity,
            mTitleList, ScreenUtils.dp2px(this@ActivitiesActivity, 3.0),
            ScreenUtils.dp2px(this@ActivitiesActivity, 12.0)
        )
        mHeadAdapter.setNormalColor(R.color._xpopup_dark_color)
        mHeadAdapter.setSelectedColor(R.color.black)
        mHeadAdapter.setTextSize(16)
        mHeadAdapter.setListener(this@ActivitiesActivity)
        commonNavigator.setAdapter(mHeadAdapter)
        magicIndicator.setNavigator(commonNavigator)
        viewPager.apply {
            adapter = TabPagerAdapter(this@ActivitiesActivity, mTitleList)
            registerOnPageChangeCallback(TabPageChangeCallback(commonNavigator))
            currentItem = 0
        }
    }

    /** 切换TAB */
    override fun onTabClick(position: Int) {
        getBinding().viewPager.currentItem = position
    }

    class TabPagerAdapter(
        fm: FragmentActivity,
        private val mTitleList: List<TabInfo>
    ) : FragmentStateAdapter(fm) {

        /**
         * Both fragments are created together with the adapter, and the same instance is returned
         * for its position; tab 0 gets create(1) and tab 1 gets create(2).
         */
        private val fragments = SparseArray<Fragment>().apply {
            put(0, ActivitiesFragment.create(1))
            put(1, ActivitiesFragment.create(2))
        }

        override fun createFragment(position: Int): Fragment {
            return fragments.get(position)
        }

        /**
         * With the two titles passed in from setupTabs this is 2, matching the two fragments
         * above.
         */
        override fun getItemCount(): Int {
            return mTitleList.size
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The getBinding call on the next line replaces this layout with the binding's root view
        // through the lazy initializer.
        setContentView(R.layout.activity_activities)
        fixTitleBar(getBinding().backButton)
        setupTabs()
        bindingLazy.run {
            createButton.dragEnable()
            backButton.click { finish() }
            createButton.gone() //关闭创建
            // The click handler is still attached, although the button is hidden just above.
            createButton.clickSkip {
                CommonWebViewActivity.start(
                    this@ActivitiesActivity,
                    UrlConstants.createGuidanceAct()
                )
            }
        }
    }

}
