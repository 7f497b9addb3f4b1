/*
 * Hosts the home screen's four-tab pager (follow, popular, a country tab, live) and decides when
 * each child page first loads its data. setupTabs builds tabInfos and a parallel fragments list,
 * wires the indicator to the ViewPager, restores the saved tab and fetches the event room entry.
 * Page changes flow through onPageSelected, which updates currentTab, persists it and calls
 * refreshTabIfNeeded, so each page loads once until onDestroyView resets the flags. Country
 * changes arrive as "KEY_SELECTED_COUNTRY_CHANGE" messages registered in initiate. The start-live
 * message runs permission, ban and current-room checks before entering a room.
 */
package com.ixrovio.tmxq.ui.home.fragment

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.binding.HomeLivePagerFragmentBinding
import com.qualerix.library_utils.log.LogUtil
import com.netease.nim.uikit.common.util.sys.TimeUtil
import com.pelridor.erban.libcommon.coremanager.CoreEvent
import com.pelridor.erban.libcommon.coremanager.CoreUtils
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.erban.libcommon.utils.KvStore
import com.pelridor.xchat_core.DemoCache
import com.pelridor.xchat_core.auth.AccountInfo
import com.pelridor.xchat_core.auth.IAuthClient
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.bean.ActivitiesRoomInfo
import com.ixrovio.tmxq.utils.ext.isNotNull
import com.pelridor.xchat_core.flow.observe
import com.pelridor.xchat_core.flow.send
import com.pelridor.xchat_core.home.TabInfo
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.preview.PreviewLiveManage
import com.pelridor.xchat_core.user.IUserClient
import com.pelridor.xchat_core.user.IUserCore
import com.pelridor.xchat_core.user.bean.CountryInfo
import com.pelridor.xchat_core.user.bean.UserInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.XChatApplication
import com.ixrovio.tmxq.base.fragment.BaseMvpFragment
import com.ixrovio.tmxq.base.permission.PermissionUtils
import com.ixrovio.tmxq.ui.home.adapter.FixedFragmentPagerAdapter
import com.ixrovio.tmxq.ui.home.adapter.HomeIndicatorAdapter
import com.ixrovio.tmxq.ui.home.dialog.RoomContinentsListDialog
import com.ixrovio.tmxq.ui.home.presenter.HomePresenter
import com.ixrovio.tmxq.ui.onetoone.other.RoomEnterHelper
import com.ixrovio.tmxq.ui.search.SearchActivity
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.isNull
import com.ixrovio.tmxq.utils.ext.loadImage
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import view.HomeMvpView
import mvp.binding.CreatePresenter

/**
 * Serves as its own HomeMvpView and as the indicator's tab click listener, so indicator taps come
 * back through onTabClick.
 */
@CreatePresenter(HomePresenter::class)
class HomeLivePagerFragment
    : BaseMvpFragment<HomeMvpView, HomePresenter>(), HomeMvpView,
    HomeIndicatorAdapter.OnTabClickListener {

    companion object {
        /**
         * Tab text colour applied by updateSearchIcon only when the home skin is enabled.
         */
        private const val SEARCH_TAB_TEXT_COLOR = "#FFFFFF"
    }

    // Set in onCreateView; every use goes through ?., so calls made before inflation do nothing.
    private var binding: HomeLivePagerFragmentBinding? = null
    // Kept so onCountryChanged, updateSearchIcon and applyTheme can reach the indicator adapter
    // after setup.
    private var indicatorNavigator: CommonNavigator? = null
    private var pagerAdapter: FixedFragmentPagerAdapter? = null
    // True once the country tab shows a real country. While false, onRequestUserInfo forwards the
    // current user's country as a change message.
    private var countryLoaded = false

    // Pager position, not tab id. The value 3 means the live tab for the preview channel and the
    // visibility hint logic.
    private var currentTab: Int = 1

    // Parallel to tabInfos: fragments[i] is the page for tabInfos[i], because both are filled in
    // the same order in setupTabs.
    private val fragments: ArrayList<Fragment> by lazy(LazyThreadSafetyMode.NONE) {
      arrayListOf()
    }

        private val tabInfos: ArrayList<TabInfo> by lazy(LazyThreadSafetyMode.NONE) {
            arrayListOf()
        }

    // Always 2 after setupTabs, since every branch appends the country tab after two tabs.
    // onCountryChanged indexes tabInfos with it, so setupTabs must run first.
    private var countryTabIndex = -1
    // Short code handed to the country list page. The global fallback leaves it unchanged.
    private var countryCode: String = ""

    // 每个tab是否已首次刷新
    private var pageRefreshed: MutableList<Boolean> = mutableListOf(false, false, false, false)

    override fun getRootLayoutId(): Int = R.layout.fragment_home_live_pager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToParent false because the fragment framework attaches the returned
        // root itself.
        val inflated = HomeLivePagerFragmentBinding.inflate(inflater, container, false)
        binding = inflated
        return inflated.root
    }

    override fun onFindViews() {
        // Tabs are built before updateSearchIcon because it recolours the navigator's adapter,
        // which exists only after setupTabs.
        fixTitleBar(binding?.llContainer)
        setupTabs()
        updateSearchIcon()
    }

    private fun setupTabs() {
        // Clearing both lists lets setupTabs run again without duplicating tabs or pages.
        tabInfos.clear()
        fragments.clear()

        //关注 热门 国家 直播
        tabInfos.add(TabInfo(0, getString(R.string.follow)))
        tabInfos.add(TabInfo(1, getString(R.string.popular)))
        // The country source is chosen in order: the cached init country, then the logged-in
        // user's country, then a "global" label with countryLoaded left false.
        val cachedCountry = DemoCache.readInitCountryInfo()
        if (cachedCountry != null) {
            countryTabIndex = tabInfos.size
            countryCode = cachedCountry.countryShort
            tabInfos.add(TabInfo(2, cachedCountry.getCountryNameByLanguage(context)))
            countryLoaded = true
        } else {
            val userCountry =
                CoreUtils.getCore(IUserCore::class.java)
                    .getCacheLoginUserInfo()?.countryInfo
                    ?.let {
                        // A countryInfo failing isNotNull is treated as absent, so the global tab
                        // is used.
                        if (it.isNotNull()) it else null
                    }

            // let yields Unit only when a user country exists, so a null unit marks the fallback
            // case below.
            val unit = userCountry?.let {
                countryTabIndex = tabInfos.size
                countryCode = it.countryShort
                tabInfos.add(TabInfo(2, it.getCountryNameByLanguage(context)))
                countryLoaded = true
                Unit
            }
            if (unit.isNull()) {
                countryTabIndex = tabInfos.size
                tabInfos.add(TabInfo(2, getString(R.string.global)))
                countryLoaded = false
            }
        }
        // Tab ids 0 to 3 map one-to-one onto page types in the loop below.
        tabInfos.add(TabInfo(3, getString(R.string.live)))
        tabInfos.forEach { tab ->
            when (tab.id) {
                0 -> fragments.add(HomeFollowFragment.newInstance())
                1 -> fragments.add(HomePopularFragment.create3())
                2 -> fragments.add(HomeLiveListFragment.newInstance(countryCode))
                3 -> fragments.add(HomeLiveFragment.newInstance())
            }
        }
        // The indicator adapter shares the tabInfos list, so renaming an entry and notifying the
        // adapter relabels that tab.
        val indicatorAdapter = HomeIndicatorAdapter(mContext, tabInfos).apply {
            setTabClickListener(this@HomeLivePagerFragment)
        }
        val createNavigator: CommonNavigator = CommonNavigator(mContext).apply {
            adapter = indicatorAdapter
        }
        indicatorNavigator = createNavigator
        binding?.magicIndicator?.setNavigator(createNavigator)
        // An existing adapter is only notified. After onDestroyView it is null, so a new one is
        // built over the refilled list.
        pagerAdapter
                ?.apply { notifyDataSetChanged() }
                ?: let {
                    pagerAdapter = FixedFragmentPagerAdapter(childFragmentManager, fragments)
                    binding?.viewPager?.adapter = pagerAdapter
                }
        binding?.viewPager?.apply {
            // With four tabs, a limit of 4 keeps every page alive, so swiping never destroys a
            // child and getLiveFragment keeps finding the live page.
            offscreenPageLimit = tabInfos.size

            // Scroll events are forwarded by hand to keep the indicator in step with the pager.
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                    binding?.magicIndicator?.onPageScrollStateChanged(state)
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    binding?.magicIndicator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }

                override fun onPageSelected(position: Int) {
                    // Leaving the live tab stops the preview channel first. Moving from 3 to 1
                    // leaves the channel; moving from 1 to 2 does not touch it.
                    if (currentTab == 3) {
                        PreviewLiveManage.instance.leaveChannel()
                    }
                    currentTab = position
                    // setupTabs reads this key back to restore the tab on the next build.
                    KvStore.putInt(
                        "MAIN_HOME_SELECT_TAB",
                        position
                    )
                    binding?.magicIndicator?.onPageSelected(position)
                    refreshTabIfNeeded(position)
                }
            })
        }
        // Restores the tab saved in onPageSelected, defaulting to popular (1). Selecting it fires
        // onPageSelected unless the pager is already on it, so the tab is also loaded directly;
        // either way it is loaded once.
        currentTab = KvStore.getIntOrDefault(
            "MAIN_HOME_SELECT_TAB",
            1
        )
        binding?.viewPager?.setCurrentItem(currentTab, true)
        refreshTabIfNeeded(currentTab)
        // The event entry is refetched on every tab build and again on login.
        loadEventRoomEntry()
    }

    /**
     * 退出当前房间后开播
     */
    fun exitRoomAndStartLive() {
        // Used as the confirm action when the user is in an audio live room: the user leaves that
        // room, then enters their own uid with flag 9. The uid falls back to 0L when no login user
        // is cached.
        LogUtil.d("exitRoom startLive")
        BaseRoomServiceScheduler.exitRoom(null)
        RoomEnterHelper.enterRoomWithMicFlag(requireContext(),CoreUtils.getCore(IUserCore::class.java).cacheLoginUserInfo?.uid ?: 0L,9)
    }

    private fun loadEventRoomEntry() {
        // commonParams is asserted non-null; ticket and uid are added on top of it.
        val params = HttpManager.commonParams()!!
        params["ticket"] = CoreUtils.getCore(IAuthCore::class.java).getTicket()
        val uid = CoreUtils.getCore(IAuthCore::class.java).getCurrentUid()
        params["uid"] = uid.toString()

        HttpManager.getInstance().get(UrlConstants.getEventRoomInfo(), params, object : HttpManager.HttpCallback<ServiceResult<List<ActivitiesRoomInfo>>>() {
            override fun onError(e: Exception) {
                LogUtil.d("getEventRoom-->onFailure:" + e.message)
                // Any request failure hides the entry.
                binding?.eventRoomEntry?.visibility = View.GONE
            }


            override fun onResponse(response: ServiceResult<List<ActivitiesRoomInfo>>?) {
                // Only a successful, non-null, non-empty list shows the entry, and only its first
                // room is used. A null first element returns without changing visibility.
                if (response != null && response.isSuccess && response.data != null) {
                    if (response.data!!.isEmpty()) {
                        binding?.eventRoomEntry?.visibility = View.GONE
                        return
                    }
                    binding?.eventRoomEntry?.setRoomInfo(response.data!![0] ?: return)
                } else {
                    binding?.eventRoomEntry?.visibility = View.GONE
                }
            }
        })
    }

    @CoreEvent(coreClientClass = IUserClient::class)
    fun onRequestUserInfo(info: UserInfo?) {
        if (!countryLoaded) {
            if (info?.uid == CoreUtils.getCore(IAuthCore::class.java)?.getCurrentUid()) {
                info?.countryInfo?.let { countryInfo ->
                    send("KEY_SELECTED_COUNTRY_CHANGE", countryInfo)
                }
            }
        }
    }

    // No-op action for the ban dialog's OK button.
    private fun emptyAction() {

    }

    // Both camera and microphone are required. When both are held, the auth check runs at once;
    // otherwise checkPermission gets both permissions, a retry prompt and checkLiveAuth as its
    // callback.
    fun requestLivePermission() {
        val perms = Manifest.permission.CAMERA
        val perms2 = Manifest.permission.RECORD_AUDIO
        if (PermissionUtils.hasPermissions(requireContext(), perms, perms2)) {
            checkLiveAuth()
        } else {
            checkPermission(
                    { checkLiveAuth() },
                    R.string.ask_again,
                    perms, perms2
            )
        }
    }

    // Tapping the country tab while it is already selected opens the continent dialog as well as
    // selecting it. With currentTab 2, tapping 2 shows the dialog; with currentTab 1, tapping 2
    // only switches.
    override fun onTabClick(index: Int) {
        if (currentTab == index && index == countryTabIndex) {
            //show dialog..
            RoomContinentsListDialog.newInstance(1).let { it.show(childFragmentManager, it.javaClass.simpleName) }
        }
        binding?.viewPager?.setCurrentItem(index)
        currentTab = index
    }

    override fun dismissDialog() {
        getDialogManager().dismissDialog()
    }

    private fun onCountryChanged(countryInfo: CountryInfo?) {
        // Only the label changes here. The country page and countryCode are not touched. A null
        // countryInfo passes null to setName.
        tabInfos[countryTabIndex].setName(countryInfo?.getCountryNameByLanguage(context))
        updateSearchIcon()
        indicatorNavigator?.adapter?.notifyDataSetChanged()
        countryLoaded = true
    }

    // The message payload is ignored; any start-live message triggers the permission flow.
    private fun onStartLiveEvent(it: String) {
        requestLivePermission()
    }


    override fun toast(msg: String?) {
        toast(msg, Toast.LENGTH_SHORT)
    }

    override fun toast(strResId: Int) {
        toast(strResId, Toast.LENGTH_SHORT)
    }

    override fun finish() {
        // do nothing ?!
    }

    override fun initiate() {
        // Routes the message keys to their handlers. The country key is also sent by
        // onRequestUserInfo.
        observe("KEY_SELECTED_COUNTRY_CHANGE", ::onCountryChanged)
        observe("KEY_STARTLIVE", ::onStartLiveEvent)
    }

    override fun onSetListener() {
        // clickSkip wraps the search icon's click, which opens the search screen.
        binding?.ivEnd?.clickSkip {
            openSearch()
        }
    }

    private fun openSearch() {
        SearchActivity.start(activity)
    }

    //刷新当前tab
    fun refreshCurrentTab() {
        // Unlike refreshTabIfNeeded, this reloads regardless of the flag and then marks the page
        // loaded. Each page type exposes a different reload method, so the call is chosen by type.
        if (fragments.isNotEmpty()) {
            if (fragments[currentTab] is HomeLiveFragment) {
                (fragments[currentTab] as HomeLiveFragment).refreshFragments()
            } else if (fragments[currentTab] is HomePopularFragment) {
                (fragments[currentTab] as HomePopularFragment).onRefresh()
            } else if (fragments[currentTab] is HomeFollowFragment) {
                (fragments[currentTab] as HomeFollowFragment).requestData()
            } else if (fragments[currentTab] is HomeLiveListFragment) {
                (fragments[currentTab] as HomeLiveListFragment).requestData()
            }
            if (pageRefreshed.size > currentTab) pageRefreshed[currentTab] = true
        }
    }

    private fun refreshTabIfNeeded(position: Int) {
        // The size check guards positions beyond the four flags. A page already marked loaded is
        // skipped, so repeated selection does not reload it.
        if (fragments.isNotEmpty()
            && pageRefreshed.size > position
            && !pageRefreshed[position]
        ) {
            if (fragments[position] is HomeLiveFragment) {
                (fragments[position] as HomeLiveFragment).refreshFragments()
            } else if (fragments[position] is HomePopularFragment) {
                (fragments[position] as HomePopularFragment).onRefresh()
            } else if (fragments[position] is HomeFollowFragment) {
                (fragments[position] as HomeFollowFragment).requestData()
            } else if (fragments[position] is HomeLiveListFragment) {
                (fragments[position] as HomeLiveListFragment).requestData()
            }
            pageRefreshed[position] = true
        }
    }

    fun updateSearchIcon() {
        // With the skin disabled, the icon and tab colours are left as they are.
        if (XChatApplication.isHomeSkinEnabled()) {
            binding?.ivEnd?.setImageResource(R.drawable.home_ser)
            if (indicatorNavigator?.adapter is HomeIndicatorAdapter) {
                (indicatorNavigator?.adapter as HomeIndicatorAdapter).applyTextColor(SEARCH_TAB_TEXT_COLOR)
            }
        }
    }

    @CoreEvent(coreClientClass = IAuthClient::class)
    fun onLogin(accountInfo: AccountInfo?) {
        loadEventRoomEntry()
    }

    @CoreEvent(coreClientClass = IAuthClient::class)
    fun onLogout() {
        // Returns to popular. A change of currentItem fires onPageSelected, which also persists
        // tab 1.
        binding?.viewPager?.apply {
            currentItem = 1
        }
        binding?.eventRoomEntry?.visibility = View.GONE
    }


    // Returns the live page only when all four pages exist and index 3 holds a HomeLiveFragment.
    private fun getLiveFragment(): HomeLiveFragment? {
        if (fragments.size == 4) {
            if (fragments[3] is HomeLiveFragment) {
                return fragments[3] as HomeLiveFragment
            }
        }
        return null
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        LogUtil.d("HomeLivePagerFragment", "-setUserVisibleHint>$isVisibleToUser")
        // The live child is told it is visible only when this fragment becomes visible while tab 3
        // is selected. In every other case it is told it is hidden.
        getLiveFragment()?.apply {
            var unit: Unit? = null
            if (isVisibleToUser) {
                if (this@HomeLivePagerFragment.currentTab == 3) {
                    setUserVisibleHint(isVisibleToUser)
                    unit = Unit
                }
            }
            if (unit.isNull()) {
                setUserVisibleHint(false)
            }
        }
    }

    // Drops the adapter and clears pages, tabs and flags so the next view rebuilds them in
    // setupTabs. fill keeps the four flag slots.
    override fun onDestroyView() {
        super.onDestroyView()
        pagerAdapter?.also {
            pagerAdapter = null
        }

        fragments.clear()
        tabInfos.clear()
        pageRefreshed.fill(false)
    }

    // The checks run in order: a missing cached user returns silently, then the ban check, then
    // the current-room check.
    private fun checkLiveAuth() {
        val loginInfo = CoreUtils.getCore(IUserCore::class.java).cacheLoginUserInfo
        loginInfo ?: return
        if (loginInfo.banRoom
        ) {
            // This stored flag lets a banned user skip the ban dialog.
            if (!KvStore.getBoolean("WHITE_OPEN_LIVE_AUTH", false)) {
                val showMsg = buildString {
                    // The message is the ban text followed by the formatted end time of the first
                    // block entry.
                    append(getString(R.string.band_live))
                    append(loginInfo.accountBlockList[0]?.let {
                        TimeUtil.getDateTimeFormatString(it.blockEndTime)
                    })

                }
                getDialogManager().showOkDialog(showMsg, true) { emptyAction() }
                return
            }
        }

        // 直播 - 声音直播间中禁止开启视频直播
        val currentRoom = RoomDataManager.get().currentRoomInfo
        // Inside an audio live room, the user must confirm leaving before going live. Otherwise
        // the user's own room is entered directly with flag 9.
        if (currentRoom != null && currentRoom.isAudioLiveRoom) {
            getDialogManager().showOkCancelDialog(
                getString(R.string.audio_minimize_open_live_preview_tips),
                true
            ) { exitRoomAndStartLive() }
        } else {
            RoomEnterHelper.enterRoomWithMicFlag(requireContext(), CoreUtils.getCore(IAuthCore::class.java).getCurrentUid(), 9)
        }
    }

    // Loads the start image from url, tints the search icon with color and recolours the tab text.
    // Color.parseColor throws IllegalArgumentException for an unparsable colour string.
    fun applyTheme(
        url: String,
        color: String
    ) {
        LogUtil.d("setTheme color:$color")
        binding?.ivStart?.loadImage(url)

        val searchIcon = ContextCompat.getDrawable(mContext, R.drawable.baseline_search)

        searchIcon?.apply {
            // The drawable is wrapped so DrawableCompat tinting works on all supported API levels.
            val tintedIcon = DrawableCompat.wrap(this)
            DrawableCompat.setTint(tintedIcon, Color.parseColor(color))

            binding?.ivEnd?.setImageDrawable(tintedIcon)
        }

        (indicatorNavigator?.adapter as? HomeIndicatorAdapter)?.applyTextColor(color)
    }
}
