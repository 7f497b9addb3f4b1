/*
 * Shows a paged list of live rooms for one country and opens a room when a row is tapped. The
 * country code comes from the arguments set by newInstance. It can be replaced later by a
 * selected-country event, and a room-tag event can change the filter. requestData sends the
 * country, page, page size, collected room ids and room tag to HomeLiveListViewModel.
 * collectState, started from onFindViews, collects exploreFlow, adds the new room ids to roomIds,
 * inserts banner rows and passes the list to showData. Errors only stop the refresh spinner.
 */
package com.ixrovio.tmxq.ui.home.fragment

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.xchat_core.DemoCache
import com.pelridor.xchat_core.flow.observe
import com.pelridor.xchat_core.liveroom.im.model.bean.HomeTabModel
import com.pelridor.xchat_core.user.IUserCore
import com.pelridor.xchat_core.user.bean.CountryInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.fragment.BaseTListFragment
import app.binding.FragmentHomeLiveListBinding
import com.ixrovio.tmxq.ui.home.adapter.HomeLiveCountryAdapter
import com.ixrovio.tmxq.ui.home.viewmodel.HomeLiveListViewModel
import com.ixrovio.tmxq.ui.onetoone.other.RoomEnterHelper
import com.ixrovio.tmxq.utils.ext.FragmentViewBindingDelegate
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.visible
import com.ixrovio.tmxq.widget.FixStaggeredGridLayoutManager
import kotlinx.coroutines.launch

class HomeLiveListFragment : BaseTListFragment<HomeTabModel>() {

    private val binding by FragmentViewBindingDelegate(FragmentHomeLiveListBinding::class.java)
    private var countryShort = ""

    override fun onInitArguments(arguments: Bundle?) {
        super.onInitArguments(arguments)
        // The key matches the one written by newInstance; a missing argument or bundle gives an
        // empty country code.
        countryShort = arguments?.getString("CountryShort").orEmpty()
    }

    override fun initiate() {
        super.initiate()
        // Each handler stores the new filter value first and then calls onRefresh, so the next
        // request uses that value.
        observe("KEY_SELECTED_COUNTRY_CHANGE") { countryInfo: CountryInfo? ->
            countryShort = countryInfo?.countryShort.orEmpty()
            DemoCache.saveInitCountryInfo(countryInfo)
            onRefresh()
        }
        observe("KEY_SELECTED_ROOM_TAG") { roomTag: Int ->
            this.roomTag = roomTag
            onRefresh()
        }
    }

    override fun createAdapter(): BaseQuickAdapter<HomeTabModel, *> {
        val adapter = HomeLiveCountryAdapter(viewLifecycleOwner.lifecycle, DemoCache.getListStyleType())
        adapter.setOnItemClickListener { adapter, _, position ->
            if (adapter.data == null || adapter.data.size <= position) return@setOnItemClickListener
            val item = adapter.data[position] as? HomeTabModel ?: return@setOnItemClickListener
            // Banner rows are not clickable
            if (item.itemType == 2) return@setOnItemClickListener
            // Rows of type 5, and rows with no cover, use the user avatar as the head picture; a
            // type 3 row with an empty liveCover gets userAvatar.
            val headPic =
                if (item.type == 5 || item.liveCover.isNullOrEmpty()) item.userAvatar else item.liveCover
            activity?.let { activity -> RoomEnterHelper.enterRoomWithMicFlag(activity, item.uid.toLong(), item.type, headPic) }
        }
        return adapter
    }

    private fun createLayoutManager2(): RecyclerView.LayoutManager {
        // Style type 2 gives a single-column list, and any other value gives a two-column
        // staggered grid. The adapter gets the same style value when it is created.
        return if (DemoCache.getListStyleType() == 2) {
            LinearLayoutManager(context)
        } else FixStaggeredGridLayoutManager(2, 1)
    }

    override fun onFindViews() {
        super.onFindViews()
        setFooterEnabled(false)
        binding.rvBaseList.layoutManager = createLayoutManager2()
        binding.rvBaseList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The button fades out over 200 ms while the list is dragged or settling, and
                // fades back in over 1000 ms once it is idle.
                val isIdol = newState == RecyclerView.SCROLL_STATE_IDLE
                fadeStartLiveButton(!isIdol)
            }
        })
        binding.ivStartLive.clickSkip {
            // Only a HomeLivePagerFragment parent can request the live permission; under any other
            // parent the tap does nothing.
            val parentFragment = parentFragment
            if (parentFragment is HomeLivePagerFragment) {
                parentFragment.requestLivePermission()
            }
        }
        collectState()
    }

    private var roomTag = 0

    private fun fadeStartLiveButton(isFadeOut: Boolean) {
        if (isFadeOut) {
            binding.ivStartLive.animate()?.alpha(0.0f)?.setDuration(200)
        } else {
            binding.ivStartLive.animate()?.alpha(1.0f)?.setDuration(1000)
        }
    }

    private fun collectState() = viewLifecycleOwner.lifecycleScope.launch {
        launch {
            viewModel.exploreFlow.collect {
                // Null emissions are skipped, so the list and the refresh spinner stay as they
                // are.
                it ?: return@collect
                var roomList = it.roomList
                if (!roomList.isNullOrEmpty()) {
                    // Builds a comma-separated list of every room id loaded so far. With "1,2"
                    // already stored and new rooms 3 and 4, the builder holds "1,2,3,4,", and
                    // trimming the last character leaves "1,2,3,4".
                    var roomIds = StringBuilder()
                    if (this@HomeLiveListFragment.roomIds.isNotEmpty()) {
                        roomIds.append(this@HomeLiveListFragment.roomIds).append(",")
                    }
                    for (roomInfoModel in roomList) {
                        roomIds.append(roomInfoModel.roomId).append(",")
                    }
                    this@HomeLiveListFragment.roomIds =
                        roomIds.substring(0, roomIds.length - 1)
                }
                roomList = it.roomList
                // The top banner row (itemType 2) goes in first, so the index 5 used below counts
                // it. For a first page of 7 rooms there are 8 rows, and the activity banner lands
                // after the banner and four rooms.
                if (currentPage == 1 && roomList != null) {
                    val bannner = HomeTabModel().apply {
                        bannerModel = it.banners
                        itemType = 2
                    }
                    roomList.add(0, bannner)
                }

                it.roomActivityBanners?.let { roomActivityBanners ->
                    if (roomActivityBanners.isNotEmpty() && roomList != null) {
                        // Activity banner goes after the first five rows, or at the end of a shorter list
                        if (roomList.size <= 5) {
                            roomList.add(HomeTabModel().apply {
                                bannerModel = it.roomActivityBanners
                                itemType = 2
                            })
                        } else {
                            roomList.add(5, HomeTabModel().apply {
                                bannerModel = it.roomActivityBanners
                                itemType = 2
                            })
                        }
                    }
                }


                showData(roomList)
                binding.srlBaseRefresh.isRefreshing = false
                // A count of one or less, such as a first page holding only the top banner, shows
                // the lineNo view.
                if (adapter.itemCount <= 1) {
                    binding.lineNo.visible()
                } else {
                    binding.lineNo.gone()
                }
            }
        }
        launch {
            // Errors only stop the refresh indicator; the data already shown is kept.
            viewModel.errors.collect {
                binding.srlBaseRefresh.isRefreshing = false
            }
        }
    }

    private var roomIds = ""
    override fun requestData() {
        updateFooterOnScroll()
        // With no cached logged-in user no request is sent, and the spinner is not cleared here.
        if (CoreNotifier.getCore(IUserCore::class.java).cacheLoginUserInfo == null) return
        val pageNumber = currentPage
        // Page 1 clears roomIds so a fresh load does not carry ids from earlier pages.
        if (pageNumber == 1) {
            roomIds = ""
        }
        viewModel.loadCountryRoomList(countryShort, pageNumber, pageSize, roomIds, roomTag)
    }

    /**
     * Created directly with each fragment instance, so its flows belong to this fragment object.
     */
    private val viewModel = HomeLiveListViewModel()

    override fun getRootLayoutId(): Int = R.layout.fragment_home_live_list

    /**
     * Told when a list reaches its bottom edge (true) or leaves it (false).
     */
    interface ScrollListener {
        fun onScrollEdge(isBottom: Boolean)
    }

    companion object Factory {

        /**
         * Stores the country code under the key that onInitArguments reads back.
         */
        fun newInstance(countryShort: String) = HomeLiveListFragment().apply {
            arguments = Bundle().also { it.putString("CountryShort", countryShort) }
        }
    }
}
