/*
 * Shows a bottom-anchored dialog with a tab indicator over a pager of RoomRankBigListFragment
 * pages. onCreateView first reads startType from the arguments, then builds the tab list and the
 * fragment list, so both agree: startType 1 gives one tab and one page, any other value gives two.
 * Tab clicks move the pager through onItemClick, and the pager's scroll events are passed back to
 * the indicator so the two stay in step. The fragment list is cached across view creations and
 * cleared in onDestroyView so the next view rebuilds it.
 */
package com.ixrovio.tmxq.ui.room.dialog

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager.widget.ViewPager
import app.onetoone.TabNavigatorAdapter
import com.qualerix.androidx.international.widget.viewpager.RtlViewPager
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.xchat_core.home.TabInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.home.adapter.FixedFragmentPagerAdapter
import com.ixrovio.tmxq.ui.room.fragment.RoomRankBigListFragment
import com.ixrovio.tmxq.widget.magicindicator.MagicIndicator
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import kotlin.LazyThreadSafetyMode

/**
 * 大表，贡献榜，魅力榜
 */
class RoomBigListRankDialog : AppCompatDialogFragment(), TabNavigatorAdapter.OnItemClickListener {
    companion object {
        private const val KEY_START_TYPE = "KEY_START_TYPE"

        /**
         * The start type travels in the arguments Bundle, which the framework keeps when it
         * recreates the fragment; onCreateView reads it back.
         */
        fun newInstance(startType: Int): RoomBigListRankDialog =
            RoomBigListRankDialog().apply {
                arguments = Bundle().apply {
                    putInt(KEY_START_TYPE, startType)
                }
            }

        /**
         * The context argument is ignored; this only delegates to newInstance.
         */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun create(context: Context, startType: Int): RoomBigListRankDialog {
            return newInstance(startType)
        }
    }

    private var startType: Int = 0
    private var fragments: MutableList<Fragment>? = null
    private var indicator: MagicIndicator? = null
    private var viewPager: RtlViewPager? = null
    /**
     * Computed once on first read, with no synchronization, so it must not be read before
     * onCreateView sets startType, or the tab count would follow the default 0.
     */
    private val tabInfoLazy: Lazy<List<TabInfo>> = lazy(LazyThreadSafetyMode.NONE) {
        createTabInfos()
    }

    private fun getTabInfos(): List<TabInfo> = tabInfoLazy.value

    /**
     * The list is built only when null or empty, so it is reused until onDestroyView clears it.
     * Example: startType 1 yields one fragment of type 1; startType 3 yields types 1 and 2, each
     * also given the start type.
     */
    private fun createFragments(): List<Fragment> {
        if (fragments.isNullOrEmpty()) {
            fragments = ArrayList<Fragment>(2).apply {
                this.add(RoomRankBigListFragment.newInstance(1, startType))
                if (startType != 1) {
                    this.add(RoomRankBigListFragment.newInstance(2, startType))
                }
            }
        }
        return fragments!!
    }

    /**
     * Tab ids 0 and 1 follow pager order. The second tab is dropped under the same startType != 1
     * test as in createFragments, so tab and page counts match.
     */
    private fun createTabInfos(): ArrayList<TabInfo> {
        return ArrayList<TabInfo>(2).apply {
            add(TabInfo(0, getString(R.string.room_ctrb_fortune_list)))
            if (startType != 1) {
                add(TabInfo(1, getString(R.string.room_ctrb_charm_list)))
            }
        }
    }

    fun showIn(fragmentManager: FragmentManager) {
        show(fragmentManager, null)
    }

    /**
     * Adds the dialog through its own transaction, off the back stack, so its dismissal leaves no entry.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val transaction = manager.beginTransaction()
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.add(this, tag)
        transaction.commit()
    }

    /**
     * The tab position maps directly to the pager index, and the change is animated.
     */
    override fun onItemClick(position: Int) {
        viewPager?.setCurrentItem(position, true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.let { dialog ->
            // 清除显示与取消监听
            dialog.setOnShowListener(null)
            dialog.setOnCancelListener(null)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val window: Window? = dialog?.window
        // The content view serves only as the parent for the layout params; the inflated view is
        // not attached to it.
        val content = window?.findViewById<ViewGroup>(R.id.content)
        val view: View = inflater.inflate(R.layout.dialog_big_list_data, content, false)
        // 透明背景
        window!!.setBackgroundDrawable(ColorDrawable(0))
        // 设置弹窗
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.BOTTOM)
        isCancelable = true
        // This must run before the indicator and pager below, since getTabInfos and
        // createFragments both depend on startType.
        if (arguments != null) {
            startType = arguments?.getInt(KEY_START_TYPE) ?: 0
        }
        // 初始化指示器
        indicator = view.findViewById<MagicIndicator>(R.id.magic_indicator)?.apply {
            val navigator = CommonNavigator(this@RoomBigListRankDialog.context).apply {
                // The first call to getTabInfos here triggers the lazy list creation.
                val adapter = TabNavigatorAdapter(getTabInfos()).apply {
                    this.setLineHeight(DensityUtils.dip2px(context, 0.5f).toFloat())
                    this.setLineWidth(DensityUtils.dip2px(context, 3f).toFloat())
                    // Tab clicks come back to this dialog's onItemClick.
                    this.setOnItemClickListener(this@RoomBigListRankDialog)
                    this.setNormalColorRes(R.color.white_alpha_50)
                    this.setIndicatorColorRes(R.color.color_ffe1be)
                    this.setSelectedColorRes(R.color.color_ffe8c4)
                    this.setTypeface(Typeface.DEFAULT_BOLD)
                    this.setTitleTextSize(16)
                }
                this.adapter = adapter
                isAdjustMode = true
            }
            this.navigator = navigator
        }
        // 初始化页面
        viewPager = (view.findViewById<RtlViewPager>(R.id.viewpager)).apply {
            // Forwards every pager callback to the indicator so its highlight follows swipes as
            // well as clicks.
            val listener = object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                    indicator?.onPageScrollStateChanged(state)
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    indicator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }

                override fun onPageSelected(position: Int) {
                    indicator?.onPageSelected(position)
                }
            }
            this.addOnPageChangeListener(listener)
            // Pages go through childFragmentManager, so the dialog owns them.
            val adapter = FixedFragmentPagerAdapter(childFragmentManager, createFragments())
            this.adapter = adapter
            // With at most two pages, this keeps both alive, so switching tabs does not recreate
            // either page.
            this.offscreenPageLimit = 2
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the list makes createFragments build fresh fragments on the next onCreateView.
        fragments?.clear()
    }
}
