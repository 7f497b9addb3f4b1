/*
 * Hosts the home live tab as a two-page ViewPager, with a discover page at index 0 and a video
 * list page at index 1, plus a header showing the gold balance and coupon count. Changing pages
 * switches the highlighted card/grid icon, and the icon clicks change pages. The balance and
 * coupon count are read from CoreNotifier cores when the views are built and again on every
 * resume, and the balance is also updated by a wallet event. Other buttons open the wallet, the
 * ranking list and a web page.
 */
package com.ixrovio.tmxq.ui.home.fragment

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.binding.FragmentHomeLiveBinding
import app.http2.GoldFormatter
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.coremanager.CoreEvent
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.xchat_core.pay.IPayCore
import com.pelridor.xchat_core.pay.bean.WalletInfo
import com.pelridor.xchat_core.user.IUserClient
import com.pelridor.xchat_core.user.IUserCore
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.fragment.BaseFragment
import com.ixrovio.tmxq.ui.home.adapter.FixedFragmentPagerAdapter
import com.ixrovio.tmxq.ui.me.wallet.MyWalletActivity
import com.ixrovio.tmxq.ui.ranklist.RankListActivity
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity
import com.ixrovio.tmxq.utils.ext.FragmentViewBindingDelegate
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.invisible
import com.ixrovio.tmxq.utils.ext.visible

class HomeLiveFragment : BaseFragment() {

    companion object {
        fun newInstance(): HomeLiveFragment {
            return HomeLiveFragment()
        }
    }

    private var discoverFragment: HomeDiscoverFragment? = null

    private val fragments by lazy(LazyThreadSafetyMode.NONE) { arrayListOf<Fragment>() }
    private var pagerAdapter: FixedFragmentPagerAdapter? = null

    private val bindingDelegate =
        FragmentViewBindingDelegate(FragmentHomeLiveBinding::class.java)
    private val binding by bindingDelegate


    /**
     * 刷新当前fragment的数据
     */
    fun refreshFragments() {
        // The list is empty before onFindViews and after onDestroyView, so calling this then does
        // nothing.
        if (fragments.isNotEmpty()) {
            fragments.forEach {
                if (it is HomeVideoListFragment) {
                    it.onRefresh()
                } else if (it is HomeDiscoverFragment) {
                    it.onRefresh()
                }
            }
        }
    }



    /*"网格"、"卡片"切换*/
    /**
     * @param isGridMode 判断以什么模式显示视频，true:网格，false:卡片
     */
    private fun updateViewMode(isGridMode: Boolean) {
        // True is sent only for page 1, the video list page, and false for page 0, the discover
        // page.
        if (isGridMode) {
            binding.bgCard.invisible()
            binding.bgGrid.visible()

            binding.ivGrid.setImageResource(R.mipmap.icon_video_grid_selected)
            binding.ivCard.setImageResource(R.mipmap.icon_video_card_grey)
        } else {
            binding.bgGrid.invisible()
            binding.bgCard.visible()

            binding.ivGrid.setImageResource(R.mipmap.icon_video_grid_grey)
            binding.ivCard.setImageResource(R.mipmap.icon_video_card_selected)
        }
    }
    /*"网格"、"卡片"切换*/


    override fun getRootLayoutId(): Int {
        return R.layout.fragment_home_live
    }

    override fun onDestroyView() {
        super.onDestroyView()
        fragments.clear()
        // Unregisters this fragment so onRefreshWalletInfo no longer runs once the binding's views
        // are gone.
        CoreNotifier.removeClient(this)
    }

    override fun initiate() {
    }

    override fun onFindViews() {
        // Clears the list first so that a recreated view gets exactly two pages, discover then
        // video list.
        fragments.clear()
        discoverFragment = HomeDiscoverFragment.newInstance()
        fragments.add(discoverFragment!!)

        fragments.add(HomeVideoListFragment.newInstance(3))

        pagerAdapter = FixedFragmentPagerAdapter(childFragmentManager, fragments)
        binding.vpVideo.adapter = pagerAdapter
        binding.vpVideo.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Page changes from swipes and from the ivCard/ivGrid clicks below both come
                // through here, so the icons always follow the shown page.
                updateViewMode(position == 1)
            }
        })

        // If the pay core, its wallet info or goldNum is null, the text shows 0.0 formatted.
        binding.tvCoins.text = GoldFormatter.format(CoreNotifier.getCore(IPayCore::class.java)?.currentWalletInfo?.goldNum?:0.0)
        binding.tvFreeCard.text = (CoreNotifier.getCore(IUserCore::class.java).cacheLoginUserInfo?.couponCount ?: 0).toString()

        binding.tvFreeCard.click {
            CommonWebViewActivity.start(mContext, UrlConstants.getchatTicket(), true)
        }
    }

    /**
     * CoreNotifier calls this for IUserClient wallet events. Only the coin text changes, and a
     * null wallet shows 0.0.
     */
    @CoreEvent(coreClientClass = IUserClient::class)
    fun onRefreshWalletInfo(walletInfo: WalletInfo?) {
        binding.tvCoins.text = GoldFormatter.format(walletInfo?.goldNum ?: 0.0)
    }

    override fun onResume() {
        super.onResume()
        // Reads the values again so that changes made on other screens, such as the wallet screen,
        // show when the user returns.
        binding.tvCoins.text = GoldFormatter.format(CoreNotifier.getCore(IPayCore::class.java)?.currentWalletInfo?.goldNum?:0.0)
        binding.tvFreeCard.text = (CoreNotifier.getCore(IUserCore::class.java).cacheLoginUserInfo?.couponCount ?: 0).toString()
    }

    override fun onSetListener() {
        binding.ivRecharge.click {
            MyWalletActivity.start(mContext)
        }

        binding.ivCard.click {
            // Setting currentItem fires onPageSelected only when the page actually changes, and
            // that call updates the view mode.
            binding.vpVideo.currentItem = 0
        }
        binding.ivGrid.click {
            binding.vpVideo.currentItem = 1
        }

        binding.ivLiveRank.click{
            val bundle = Bundle()
            // Passes the int 4 to RankListActivity under the key "RankListActivity", inside an
            // extras bundle.
            bundle.putInt("RankListActivity", 4)
            val intent = Intent(mContext, RankListActivity::class.java)
            intent.putExtras(bundle)
            mContext.startActivity(intent)
        }
    }
}
