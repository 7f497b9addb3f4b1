package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.onetoone.FragmentListPagerAdapter
import app.micro.TabTitleAdapter
import com.netease.nim.uikit.common.media.imagepicker.view.ViewPagerFixed
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.xchat_core.Constants
import com.pelridor.xchat_core.home.TabInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.dialog.BaseCustomDialogFragment
import com.ixrovio.tmxq.ui.liveroom.imroom.room.fragment.BaseValnoToFragment
import com.ixrovio.tmxq.ui.liveroom.imroom.room.fragment.RoomValnoToFragment
import com.ixrovio.tmxq.ui.liveroom.imroom.room.fragment.WorldValnoToFragment
import com.ixrovio.tmxq.utils.ImageLoader
import com.ixrovio.tmxq.widget.magicindicator.MagicIndicator
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import ui.indicator2.ViewPagerBinder

/**
 * 直播间发送福袋弹窗
 */
class RoomValnoToDialog : BaseCustomDialogFragment() {

    private lateinit var indicator: MagicIndicator
    private lateinit var viewPager: ViewPagerFixed
    private lateinit var ivClose: ImageView
    private lateinit var ivRule: ImageView
    private lateinit var ivValnoToHeader: ImageView
    private lateinit var ivRuleBack: ImageView
    private lateinit var tvRuleTitle: TextView
    private lateinit var ivRuleMedal: ImageView
    private lateinit var scrollView: NestedScrollView
    var selectedListener: BaseValnoToFragment.ValnoToListener? = null

    companion object {
        fun createInstance() = RoomValnoToDialog()
    }

    override fun onBindViews(view: View) {
        ivClose = view.findViewById(R.id.iv_close)
        ivValnoToHeader = view.findViewById(R.id.iv_lucky_bag_header)
        indicator = view.findViewById(R.id.indicator_lucky_type)
        viewPager = view.findViewById(R.id.viewPager)
        ivRule = view.findViewById(R.id.iv_rule)
        scrollView = view.findViewById(R.id.scroll_view)
        ivRuleBack = view.findViewById(R.id.iv_rule_back)
        tvRuleTitle = view.findViewById(R.id.tv_rule_title)
        ivRuleMedal = view.findViewById(R.id.iv_rule_medal)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_lucky_bag
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    /**
     * Fills the whole window. getGravity still anchors the content to the bottom.
     */
    override fun setWindowSize(window: Window?) {
        window?.let {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onLoadData() {
        ivClose.setOnClickListener { onCloseClick(it) }
        ivRule.setOnClickListener { onRuleClick(it) }
        ivRuleBack.setOnClickListener { onRuleBackClick(it) }
        // Passes the pager's scroll and selection events to the indicator so the tab highlight
        // follows swipes, not only tab clicks.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                indicator.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                indicator.onPageSelected(position)
            }
        })
    }

    override fun initiate() {
        val commonNavigator = CommonNavigator(requireContext())
        val adapter = TabTitleAdapter(requireContext(), createTabs()).apply {
            setOnTabClickListener { pos ->
                selectPage(pos)
            }
            setSelectedTextColor(R.color.color_fff24861)
            setNormalTextColor(R.color.color_ffdba757)
            // Sizes are given in dp and converted to pixels for the current screen density.
            setTextSize(DensityUtils.dp(requireContext(), 14F))
            setIndicatorColor(R.color.color_ffe8044c)
            setIndicatorWidth(DensityUtils.dp(requireContext(), 40F))
            setAdjustMode(true)
        }
        commonNavigator.adapter = adapter
        commonNavigator.setAdjustTitle(true)
        commonNavigator.isAdjustMode = true
        commonNavigator.isFull = true
        indicator.setBackgroundResource(R.drawable.shape_lucky_bag_indicator_22)
        indicator.navigator = commonNavigator
        FragmentListPagerAdapter(childFragmentManager, createFragments()).also {
            viewPager.adapter = it
            ViewPagerBinder.bindViewPager(indicator, viewPager)
            // There are only two pages, so a limit of 2 keeps both pages alive when switching
            // tabs.
            viewPager.offscreenPageLimit = 2
        }
        ImageLoader.loadUrl(requireContext(), Constants.valnoToMedalPic, ivRuleMedal)
    }

    /**
     * The order here must match createTabs: position 0 is the room page and position 1 is the
     * world page.
     */
    private fun createFragments(): List<Fragment> {
        val fragments = ArrayList<Fragment>(2)
        val roomValnoToFragment = RoomValnoToFragment.newInstance()
        val worldValnoToFragment = WorldValnoToFragment.newInstance()
        worldValnoToFragment.setListener(listener)
        roomValnoToFragment.setListener(listener)
        fragments.add(roomValnoToFragment)
        fragments.add(worldValnoToFragment)
        return fragments
    }

    /**
     * The ids 1 and 2 are not page positions. Tab clicks use the tab's position, and that position
     * is passed straight to the ViewPager.
     */
    private fun createTabs(): List<TabInfo> {
        val tabs = ArrayList<TabInfo>()
        tabs.add(TabInfo(1, getString(R.string.room_lucky_bags)))
        tabs.add(TabInfo(2, getString(R.string.world_lucky_bags)))
        return tabs
    }

    /**
     * 选择页面
     */
    private fun selectPage(pageIndex: Int) {
        viewPager.currentItem = pageIndex
    }

    /**
     * Shows either the tab pages or the rule panel, never both. true hides the tabs, pages, header
     * and rule button, and shows the back button, title, rule text and medal.
     */
    private fun setRuleVisible(isOpenRule: Boolean) {
        ivRule.visibility = if (isOpenRule) View.GONE else View.VISIBLE
        indicator.visibility = if (isOpenRule) View.GONE else View.VISIBLE
        viewPager.visibility = if (isOpenRule) View.GONE else View.VISIBLE
        ivValnoToHeader.visibility = if (isOpenRule) View.GONE else View.VISIBLE
        ivRuleBack.visibility = if (isOpenRule) View.VISIBLE else View.GONE
        tvRuleTitle.visibility = if (isOpenRule) View.VISIBLE else View.GONE
        scrollView.visibility = if (isOpenRule) View.VISIBLE else View.GONE
        ivRuleMedal.visibility = if (isOpenRule) View.VISIBLE else View.GONE
    }

    /**
     * Both pages report through this one object rather than straight to selectedListener, so
     * checking the values and dismissing the dialog happen in one place. Being a property, it is
     * set at construction, before initiate() hands it to the pages.
     */
    private val listener: BaseValnoToFragment.ValnoToListener = object : BaseValnoToFragment.ValnoToListener {
        override fun onSendRoomValnoTo(valnoToId: String?, valnoToType: String?, totalNum: Int) {
            // A null or empty id or type is not forwarded, but the dialog still closes, so every
            // send attempt ends the dialog.
            if (valnoToId.isNullOrEmpty() || valnoToType.isNullOrEmpty()) {
                this@RoomValnoToDialog.dismiss()
                return
            }
            selectedListener?.onSendRoomValnoTo(valnoToId, valnoToType, totalNum)
            this@RoomValnoToDialog.dismiss()
        }

        override fun onSendWorldValnoTo(valnoToType: String?, totalNum: Int) {
            // Same rule as onSendRoomValnoTo: a null or empty type is not forwarded, but the dialog still
            // closes.
            if (valnoToType.isNullOrEmpty()) {
                this@RoomValnoToDialog.dismiss()
                return
            }
            selectedListener?.onSendWorldValnoTo(valnoToType, totalNum)
            this@RoomValnoToDialog.dismiss()
        }
    }

    fun setSelectedListener(listener: BaseValnoToFragment.ValnoToListener?) {
        selectedListener = listener
    }

    /**
     * Drops the outer listener when the view goes, so a send arriving after that point is not
     * forwarded unless setSelectedListener is called again.
     */
    override fun onDestroyView() {
        if (selectedListener != null) {
            selectedListener = null
        }
        super.onDestroyView()
    }

    /**
     * 关闭点击
     */
    private fun onCloseClick(v: View?) {
        dismiss()
    }

    /**
     * 规则点击
     */
    private fun onRuleClick(v: View?) {
        setRuleVisible(true)
    }

    /**
     * 规则返回点击
     */
    private fun onRuleBackClick(v: View?) {
        setRuleVisible(false)
    }
}
