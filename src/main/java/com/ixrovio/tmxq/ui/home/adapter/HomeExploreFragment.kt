/*
 * Shows a paged list of live rooms, with a match entry and a banner carried by the adapter. Each
 * page is requested from HomeLiveListViewModel. Its videoFlow results are collected for the view's
 * lifetime, added to a comma-separated id list that goes out with later page requests, and handed
 * to showData. Taps lead to web pages, room entry or a user profile. Scrolling fades the match
 * entry, and pause and resume stop and restart the adapter's banner.
 */
package com.ixrovio.tmxq.ui.home.adapter

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.xchat_core.home.HomeLiveRoom
import com.pelridor.xchat_core.liveroom.im.model.bean.GameBannerEnitity
import com.pelridor.xchat_core.preview.PreviewLiveManage
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.fragment.BaseTListFragment
import app.binding.ExploreFragmentBinding
import com.ixrovio.tmxq.ui.home.viewmodel.HomeLiveListViewModel
import com.ixrovio.tmxq.ui.match.GuildMatchHelper
import com.ixrovio.tmxq.ui.onetoone.other.RoomEnterHelper
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity
import com.ixrovio.tmxq.ui.webview.VoiceAuthCardWebViewActivity
import com.ixrovio.tmxq.utils.PageNavigator
import com.ixrovio.tmxq.utils.ext.FragmentViewBindingDelegate
import com.ixrovio.tmxq.utils.ext.click
import room.ui.RoomEntryService
import kotlinx.coroutines.launch

class HomeExploreFragment : BaseTListFragment<HomeLiveRoom>() {

    companion object {}

    private val binding: ExploreFragmentBinding by FragmentViewBindingDelegate(ExploreFragmentBinding::class.java)

    private val viewModel = HomeLiveListViewModel()

    private var category = ""
    private var sortKey = ""

    /**
     * Holds the comma-separated ids of every room received since the last first-page request.
     * collectRooms builds it and requestData clears it.
     */
    private var roomIds: String = ""

    override fun getRootLayoutId(): Int = R.layout.fragment_home_explore

    /**
     * Banner taps reach onBannerClick through the adapter's constructor callback. Row taps go
     * through the item click listener to onRoomClick.
     */
    override fun createAdapter(): BaseQuickAdapter<HomeLiveRoom, *> = HomeExploreAdapter {
        onBannerClick(it)
    }.apply {
        setOnItemClickListener { adapter, view, position ->
            onRoomClick(adapter, view, position)
        }
    }

    override fun onFindViews() {
        super.onFindViews()

        setFooterEnabled(false)

        binding.matchBg.click {
            onMatchClick()
        }

        // Any state other than idle, such as dragging or settling, hides the match entry.
        // Returning to idle shows it again.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                fadeHeaderViews(newState != RecyclerView.SCROLL_STATE_IDLE)
            }
        })

        collectRooms()
    }

    /**
     * False means onPause has run and the banner was paused. onResume sets it back to true.
     */
    private var paused = true

    override fun onPause() {
        super.onPause()

        // Only completely visible positions are passed to pauseBanner. The cast assumes the list
        // uses a LinearLayoutManager.
        val first = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        val last = (recyclerView.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
        (adapter as? HomeExploreAdapter)?.pauseBanner(first, last)
        paused = false
    }

    override fun onResume() {
        super.onResume()

        // resumeBanner runs only when an onPause came first, so the first resume after creation
        // skips it.
        if (!paused) {
            (adapter as? HomeExploreAdapter)?.resumeBanner()
        }
        paused = true

        (adapter as? HomeExploreAdapter)?.takeIf { it.itemCount == 0 }?.let {
            // An empty adapter on resume, for example after a load that returned nothing, triggers
            // a fresh load.
            onRefresh()
        }
    }

    override fun requestData() {
        LogUtil.d("refreshOrLoadMore")
        updateFooterOnScroll()
        // A first-page request clears roomIds, so a refresh does not send ids from the earlier
        // pass.
        if (currentPage == 1) {
            roomIds = ""
        }
        viewModel.loadExploreList(category, sortKey, currentPage, 1, pageSize, roomIds)
    }

    private fun collectRooms() {
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                // Null results are skipped entirely, so the refresh indicator stays on until a
                // non-null result arrives.
                viewModel.videoFlow.collect {
                    if (it != null) {
                        it.roomList?.takeIf { list -> list.isNotEmpty() }?.let { list ->
                            val sb = StringBuilder()
                            if (roomIds.isNotEmpty()) {
                                sb.append(roomIds).append(",")
                            }
                            for (item in list) {
                                sb.append(item.roomId).append(",")
                            }

                            // Drops the trailing comma. With roomIds "5" and a page holding rooms
                            // 7 and 9, the builder holds "5,7,9," and roomIds becomes "5,7,9". A
                            // null or empty page leaves roomIds unchanged.
                            roomIds = sb.substring(0, sb.toString().length - 1)
                        }

                        (adapter as? HomeExploreAdapter)?.setRankAvatars(it.daySendRank, it.matchDiamond)
                        showData(it.roomList)
                        binding.refreshLayout.isRefreshing = false
                    }
                }
            }
        }
    }

    private fun onBannerClick(banner: GameBannerEnitity) {
        // skipType 3 opens a web page, and uses the voice auth card screen when skipUri contains
        // that page's URL. skipType 2 treats skipUri as a room id. Any other type does nothing.
        if (banner.skipType == 3) {
            if (banner.skipUri.contains(UrlConstants.getRecordAuthCardVoiceBannerUrl())) {
                VoiceAuthCardWebViewActivity.launch(activity, false)
            } else {
                CommonWebViewActivity.start(activity, banner.skipUri)
            }
        } else if (banner.skipType == 2) {
            // A skipUri that is not a valid Long throws, and the exception is caught and printed,
            // so the tap does nothing.
            try {
                RoomEntryService.getInstance().enterRoom(activity, banner.skipUri.toLong(), banner.roomType)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun onRoomClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        (adapter.data[position] as? HomeLiveRoom)?.let { room ->
            if (room.roomState == 2) {
                // A room in state 2 stops its preview before being entered. A room in any other
                // state opens the user's profile instead.
                PreviewLiveManage.instance.stop(room)
                RoomEnterHelper.enterRoomWithMicFlag(mContext, room.uid, 9, room.avatar)
            } else {
                PageNavigator.openUserInfo(mContext, room.uid)
            }
        }
    }

    private fun onMatchClick() {
        // The match flow needs a FragmentActivity, and from any other context the tap is ignored.
        if (mContext is FragmentActivity) {
            GuildMatchHelper.getInstance().startMatchWithPermission(mContext as FragmentActivity)
        }
    }

    // Fades the match entry out while the list scrolls and back in once it stops.
    private fun fadeHeaderViews(hide: Boolean) {
        if (hide) {
            // The fade out takes 200 ms and the fade in takes 1000 ms, so the entry leaves quickly
            // and returns slowly.
            binding.matchBg.animate()?.alpha(0f)?.setDuration(200)
            binding.matchPriceText.animate()?.alpha(0f)?.setDuration(200)
            binding.matchText.animate()?.alpha(0f)?.setDuration(200)
        } else {
            binding.matchBg.animate()?.alpha(1f)?.setDuration(1000)
            binding.matchPriceText.animate()?.alpha(1f)?.setDuration(1000)
            binding.matchText.animate()?.alpha(1f)?.setDuration(1000)
        }
    }

}
