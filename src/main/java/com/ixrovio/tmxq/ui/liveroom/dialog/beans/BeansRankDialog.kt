/*
 * Shows a bottom popup with two rank pages in a ViewPager, titled daily and weekly, with a
 * CommonNavigator tab strip inside homeIndicator. Each page is inflated from item_rank_item, and
 * its tv_value view is cast to BeansRankFragment and given a type, 1 for the first page and 3 for
 * the second, before the pager attaches it. The fragment then loads its own ranking when it is
 * attached to the window. Tapping a tab moves the pager, and the pager's page listener feeds
 * scroll and selection back into the navigator, which keeps the two in step.
 */
package com.ixrovio.tmxq.ui.liveroom.dialog.beans

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager.widget.ViewPager
import app.binding.RoomBeansRankDialogBinding
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.lxj.xpopup.core.BottomPopupView
import com.pelridor.xchat_core.home.TabInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.widget.itemdecotion.ScaleTransitionPagerTitleView
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.ixrovio.tmxq.ui.login.ViewPagerAdapter
import com.lxj.xpopup.XPopup
import screen.ScreenUtils2

@SuppressLint("ViewConstructor")
class BeansRankDialog(context: Context) :
    BottomPopupView(context) {

    companion object Launcher {

        fun show(context: Context): BeansRankDialog {

            // Follows the same launch path as the other beans dialogs: XPopup inflates the layout
            // and runs onCreate, and the popup is destroyed when it is dismissed.
            val dialog = BeansRankDialog(context)
            XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .asCustom(dialog)
                .show()
            return dialog
        }
    }

    private val mBinding: RoomBeansRankDialogBinding by lazy {
        RoomBeansRankDialogBinding.bind(findViewById(R.id.root_layout))
    }

    fun getdatas() = ArrayList<String>().apply {
        for (index in 0..15) {
            add(index.toString())
        }
    }


    override fun onCreate() {
        super.onCreate()
        mBinding.ivClose.setOnClickListener { dismiss() }
        mBinding.tvTitle.setText(R.string.rank)

        val viewContainer: MutableList<View> = mutableListOf()
        val dailyPage = View.inflate(context, R.layout.item_rank_item, null)
        viewContainer.add(dailyPage)
        (dailyPage.findViewById<View>(R.id.tv_value) as BeansRankFragment).setType(1)
        val weeklyPage = View.inflate(context, R.layout.item_rank_item, null)
        viewContainer.add(weeklyPage)
        (weeklyPage.findViewById<View>(R.id.tv_value) as BeansRankFragment).setType(3)
        // Tab order must match viewContainer order: index 0 is titled daily and holds the type 1
        // page, and index 1 is titled weekly and holds the type 3 page. getTitleView uses the same
        // index for setCurrentItem.
        val tabInfoList: MutableList<TabInfo> = mutableListOf()
        tabInfoList.add(TabInfo(0, context.getString(R.string.daily)))
        tabInfoList.add(TabInfo(1, context.getString(R.string.weekly)))
        val pagerAdapter = ViewPagerAdapter(viewContainer)
        mBinding.viewpager.setAdapter(pagerAdapter)
        val commonNavigator = CommonNavigator(context)
        commonNavigator.setAdjustMode(false)
        commonNavigator.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabInfoList.size
            }

            // The indicator is a rounded line built from the values 4, 20 and 6, each passed
            // through ScreenUtils2.dip2px for height, width and corner radius. It uses the same
            // #B6450B as the selected title colour.
            override fun getIndicator(context: Context): IPagerIndicator = LinePagerIndicator(context).apply {
                mode = LinePagerIndicator.MODE_EXACTLY
                lineHeight = ScreenUtils2.dip2px(context, 4.0).toFloat()
                lineWidth = ScreenUtils2.dip2px(context, 20.0).toFloat()
                roundRadius = ScreenUtils2.dip2px(context, 6.0).toFloat()
                startInterpolator = AccelerateInterpolator()
                endInterpolator = DecelerateInterpolator(2.0f)
                setColors(Color.parseColor("#B6450B"))
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView =
                ScaleTransitionPagerTitleView(context).apply {
                    text = tabInfoList[index].name
                    textSize = 16f
                    gravity = Gravity.CENTER
                    typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    normalColor = Color.GRAY
                    selectedColor = Color.parseColor("#B6450B")
                    // Tapping a title only moves the pager; the navigator's own selection is then
                    // updated through the page-change listener registered below.
                    setOnClickListener {
                        mBinding.viewpager.setCurrentItem(index)
                    }
                }
        })
        // Forwards each pager callback to the navigator so the indicator follows swipes as well as
        // tab taps.
        mBinding.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                commonNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                commonNavigator.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                commonNavigator.onPageScrollStateChanged(state)
            }
        })
        // With just two pages, a limit of 2 keeps both inside the pager's retained range, so
        // switching tabs does not make the pager destroy a page and trigger its
        // onDetachedFromWindow cleanup.
        mBinding.viewpager.setOffscreenPageLimit(2)
        mBinding.homeIndicator.setNavigator(commonNavigator)

        // Uses the same rule as the other beans dialogs: bottom padding is set only while it is
        // zero, and the insets are passed on unconsumed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Keep the content above the bottom inset when the decor view has no bottom padding yet
            dialog.window?.decorView?.let { v ->
                ViewCompat.setOnApplyWindowInsetsListener(v) { view, insets ->
                    val barInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                    if (view.paddingBottom == 0 && barInsets.bottom != 0) {
                        view.setPadding(
                            view.paddingStart,
                            view.paddingTop,
                            view.paddingEnd,
                            barInsets.bottom
                        )
                    }
                    insets
                }
            }
        }
    }

    override fun getImplLayoutId(): Int = R.layout.room_beans_rank_dialog

}
