/*
 * Shows the home screen's paged list of live rooms and fills it from the flows of VideoViewModel.
 * requestData asks the view model for a page and sends roomIds, the ids already loaded. The
 * collector in observeVideoFlows then adds the new ids to roomIds. On page 1 it also sets the rank
 * avatars and inserts a header item, then splices in banner items and passes the list to showData.
 * Gift records and a FlowBus event both drive the adapter's lucky-gift bar. The shared state is
 * roomIds, pageIndex and the base class's currentPage, and roomIds is cleared before each page-1
 * request.
 */
package com.ixrovio.tmxq.ui.home.fragment

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.binding.HomePopularListFragmentBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.coremanager.CoreManager
import com.pelridor.xchat_core.DemoCache
import com.pelridor.xchat_core.ext.gone
import com.pelridor.xchat_core.flow.FlowBus
import com.pelridor.xchat_core.home.HomeLiveRoom
import com.pelridor.xchat_core.im.custom.bean.GiftAttachment
import com.pelridor.xchat_core.im.custom.bean.LuckyGiftAttachment
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMessage
import com.pelridor.xchat_core.preview.PreviewLiveManage
import com.pelridor.xchat_core.user.IUserCore
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.fragment.BaseTListFragment
import com.ixrovio.tmxq.ui.home.adapter.HomeLiveListAdapter
import com.ixrovio.tmxq.ui.home.bean.VideoInfoWrap
import com.ixrovio.tmxq.ui.home.dialog.viewmodel.VideoViewModel
import com.ixrovio.tmxq.ui.onetoone.call.VideoCallManager
import com.ixrovio.tmxq.ui.onetoone.other.RoomEnterHelper
import com.ixrovio.tmxq.ui.signAward.SignDayDialog
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.visible
import com.ixrovio.tmxq.widget.FixStaggeredGridLayoutManager
import kotlinx.coroutines.launch

/**
 * 首页加载普通视频开播
 */
class HomePopularFragment : BaseTListFragment<HomeLiveRoom>() {
    companion object {
        fun create3(): HomePopularFragment {
            return HomePopularFragment()
        }
    }

    /**
     * Bound in onFindViews and null before that, so every use goes through ?. calls.
     */
    private var binding: HomePopularListFragmentBinding? = null
    /**
     * Counts the items inserted ahead of the rooms on the current page. It is reset to 0 on page 1
     * and used to place the top-banner item.
     */
    private var pageIndex = 0
    private val viewModel = VideoViewModel()
    /**
     * Stays empty unless initiate finds a cached login user with country info.
     */
    private var countryCode: String = ""
    private var roomIds: String = "" //房间号，数据去重用
    override fun getRootLayoutId(): Int = R.layout.home_popular_list_fragment

    override fun initiate() {
        super.initiate()
        // Returns early when no login user is cached, which leaves countryCode empty.
        val cacheLoginUserInfo =
            CoreManager.getCore(IUserCore::class.java).cacheLoginUserInfo ?: return
        if (cacheLoginUserInfo.countryInfo != null) {
            this.countryCode = cacheLoginUserInfo.countryInfo.countryShort
        }
    }

    override fun createAdapter(): BaseQuickAdapter<*, *> {
        // The list style from DemoCache also picks the layout manager in createLayoutManager3, so
        // the adapter's item layouts and the grid shape follow the same value.
        return HomeLiveListAdapter(
            viewLifecycleOwner.lifecycle,
            DemoCache.getListStyleType()
        ).apply {
            setOnItemClickListener { adapter, view, position ->
                onRoomItemClick(adapter, view, position)
            }
            // Passes the typed adapter so onRoomChildClick can read HomeLiveRoom items without a
            // cast.
            setOnItemChildClickListener { adapter, view, position ->
                onRoomChildClick(this@apply, adapter, view, position)
            }
            openLoadAnimation(ScaleInAnimation())
        }
    }

    override fun onFindViews() {
        super.onFindViews()
        val view = requireView()
        // Binds to the child with id status_view, not to the fragment's root view.
        binding = HomePopularListFragmentBinding.bind(view.findViewById<View?>(R.id.status_view))

        binding?.rvBaseList?.layoutManager = createLayoutManager3()
        binding?.ivStartLive?.visible()
        binding?.rvBaseList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // This is true only when scrolling has stopped. toggleViewsAlpha therefore gets
                // true while the list is dragged or settling and false once it rests.
                val bDragging = newState == RecyclerView.SCROLL_STATE_IDLE
                toggleViewsAlpha(!bDragging)
            }
        })

        binding?.ivStartLive?.clickSkip {
            notifyParentPager()
        }

    }
    /**
     * True fades the start-live and sign-in buttons out over 200 ms, and false fades them back to
     * full opacity over 1000 ms. For example, they vanish quickly when a scroll starts and
     * reappear slowly after it stops.
     */
    private fun toggleViewsAlpha(visible: Boolean) {
        if (visible) {
            binding?.ivStartLive?.animate()?.alpha(0f)?.setDuration(200)
            binding?.ivSignIc?.animate()?.alpha(0f)?.setDuration(200)
        } else {
            binding?.ivStartLive?.animate()?.alpha(1f)?.setDuration(1000)
            binding?.ivSignIc?.animate()?.alpha(1f)?.setDuration(1000)
        }
    }
    override fun onSetListener() {
        super.onSetListener()
        // 观察数据流状态
        observeVideoFlows()
        //监听幸运礼物爆出的全屏动画
        FlowBus.instance.with<IMRoomMessage>("ACTION_MAIN_ANIMATOR").observe(this) {
            onLuckyGiftMessage(it)
        }

        //签到
        binding?.ivSignIc?.clickSkip {
            showSignDialog()
        }
    }

    /**
     * 观察视频相关数据流
     */
    private fun observeVideoFlows() {
        // Runs in the view lifecycle scope, so all three collectors stop when the view is
        // destroyed. Each collector runs in its own child coroutine so that one never blocks
        // another.
        viewLifecycleOwner.lifecycleScope.launch {
            // 观察视频列表数据
            launch {
                viewModel.videoInfoFlow.collect { videoListData ->
                    LogUtil.d("videoListFlow.roomList:${videoListData?.roomList?.size}，itemCount:${adapter?.itemCount}")
                    videoListData?.let { entity ->
                        if (entity.roomList.isNullOrEmpty().not()) {
                            entity.roomList?.let {
                                // Adds this page's ids to roomIds. For example, "12,34" plus rooms
                                // 56 and 78 builds "12,34,56,78," and the substring then drops the
                                // trailing comma.
                                val temp = StringBuilder()
                                if (roomIds.isNotEmpty()) {
                                    temp.append(roomIds).append(",")
                                }
                                for (room in it) {
                                    temp.append(room.roomId.toString()).append(",")
                                }
                                roomIds = temp.substring(0, temp.length - 1)
                            }
                        }
                        var dataList: MutableList<HomeLiveRoom> =
                            entity.roomList ?: mutableListOf()
                        // On the first page it sends three rank lists to the adapter in a fixed
                        // order: day receive, day room receive, then wealth. It marks the top
                        // three rooms and inserts a type-11 header at position 0, which makes
                        // pageIndex 1. It also requests the last IM room message once per refresh.
                        if (currentPage == 1) {
                            pageIndex = 0
                            // 构建排行榜头像列表
                            val rankAvatar: MutableList<VideoInfoWrap.RankAvatars> =
                                mutableListOf()
                            rankAvatar.add(VideoInfoWrap.RankAvatars().apply {
                                rankAvatars = entity.dayReceiveRank
                            })
                            rankAvatar.add(VideoInfoWrap.RankAvatars().apply {
                                rankAvatars = entity.dayRoomReceiveRank
                            })
                            rankAvatar.add(VideoInfoWrap.RankAvatars().apply {
                                rankAvatars = entity.wealthRank
                            })

                            (adapter as? HomeLiveListAdapter)?.setAvatarLists(
                                rankAvatar,
                                entity.loveWeekRank
                            )
                            // Indexes are set before the header is inserted, so 1 to 3 go to the
                            // first three rooms.
                            dataList.let {
                                if (it.size > 0) {
                                    it[0]?.index = 1
                                }
                                if (it.size > 1) {
                                    it[1]?.index = 2
                                }
                                if (it.size > 2) {
                                    it[2]?.index = 3
                                }
                            }

                            val homeRoom = HomeLiveRoom()
                            homeRoom.itemType = 11
                            dataList?.add(0, homeRoom)
                            pageIndex++
                            viewModel.getLastImRoomMessage()
                        }

                        // 处理banner数据
                        if (entity.banners?.isNotEmpty() == true) {
                            // The banner item uses type 1. With rooms present it goes to the
                            // front. Without rooms the list is replaced by the banner alone, which
                            // drops a page-1 header.
                            val roomInfo = HomeLiveRoom()
                            roomInfo.itemType = 1
                            roomInfo.topBanners = entity.banners
                            if (entity.roomList?.isNotEmpty() == true) {
                                dataList?.add(0, roomInfo)
                            } else {
                                dataList = mutableListOf()
                                dataList?.add(roomInfo)
                            }
                            pageIndex++
                        }

                        // 处理top banners
                        if (entity.topBanners?.isNotEmpty() == true) {
                            // The top banner goes to index pageIndex + 4. On page 1 with a header
                            // and a banner, pageIndex is 2, so it lands at index 6. If roomList
                            // has no more than that many entries, it is appended to the end
                            // instead.
                            val roomInfo = HomeLiveRoom()
                            roomInfo.itemType = 1
                            roomInfo.topBanners = entity.topBanners
                            if (entity.roomList?.isNotEmpty() == true) {
                                if (entity.roomList!!.size <= pageIndex + 4) {
                                    dataList.add(roomInfo)
                                } else {
                                    dataList.add(pageIndex + 4, roomInfo)
                                }
                            } else {
                                // With no rooms, the list holds only this top banner, and any
                                // banner item added above is discarded.
                                dataList = mutableListOf()
                                dataList?.add(roomInfo)
                            }
                        }

                        showData(dataList)
                    }
                    // This runs for every emission, null ones included. It stops the refresh
                    // spinner and shows lineNo only when the adapter holds no items.
                    binding?.srlBaseRefresh?.isRefreshing = false
                    val size = adapter.itemCount
                    if (size == 0) {
                        binding?.lineNo?.visible()
                    } else {
                        binding?.lineNo?.gone()
                    }
                }
            }

            // 观察礼物数据
            launch {
                viewModel.giftRecordFlow.collect { giftEntity ->
                    giftEntity?.let {
                        // The bar is updated only when at least one lucky gift record exists, and
                        // it uses the first record's nick and avatar. The !! throws if either is
                        // null.
                        if ((it.luckyGiftVOList?.size ?: 0) > 0) {
                            (adapter as HomeLiveListAdapter).updateLuckyGiftBar(
                                true,
                                it.luckyGiftVOList?.get(0)?.nick!!,
                                it.luckyGiftVOList?.get(0)?.avatar!!
                            )
                        }
                    }
                }
            }

            // 观察错误信息
            launch {
                // Errors only stop the refresh spinner, and the message itself is not shown.
                viewModel.errors.collect { errorMessage ->
                    binding?.srlBaseRefresh?.isRefreshing = false
                }
            }
        }
    }

    /**
     * Starts or pauses banner playback in the adapter to match whether the page is visible to the
     * user.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        LogUtil.d("VideoListFragment", " $isVisibleToUser")
        LogUtil.d("VideoListFragment", "isVisible=$isVisible")

        val listAdapter = adapter
        if (listAdapter != null && listAdapter is HomeLiveListAdapter) {
            listAdapter.setBannersPlaying(isVisibleToUser)
        }
    }

    /**
     * Does nothing without a cached login user. Page 1 clears roomIds first, so a refresh does not
     * send the ids of the previous list.
     */
    override fun requestData() {
        updateFooterOnScroll()
        LogUtil.d("PopularFragment", "loadData loadData")
        if (CoreManager.getCore(IUserCore::class.java).cacheLoginUserInfo == null)
            return
        if (currentPage == 1) {
            roomIds = ""
        }
        viewModel.getPopularRoomList(0, currentPage, pageSize, roomIds)
    }

    private fun onRoomItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Clicks past the end of the data, or on an item that is not a HomeLiveRoom, are ignored.
        // Any running preview for the room is stopped before entering.
        if (adapter.data != null && adapter.data.size > position) {
            val room = adapter.data[position] as? HomeLiveRoom ?: return
            PreviewLiveManage.instance.stop(room)
            LogUtil.d("RoomFrameActivity cycle onCreate START1111111111")
            // Type 5 rooms always use the user avatar. Other types use liveCover when it is
            // non-empty and fall back to the avatar otherwise.
            val liveCover: String? = if (room.type != 5 && room.liveCover
                    .isNullOrEmpty()
                    .not()
            ) {
                room.liveCover
            } else {
                room.userAvatar
            }
            // Nothing happens if the fragment is no longer attached to an activity.
            RoomEnterHelper.enterRoomWithMicFlag(
                activity ?: return,
                room.uid,
                room.type,
                liveCover
            )
        }

    }

    private fun onRoomChildClick(
        adapter0: HomeLiveListAdapter,
        adapter: BaseQuickAdapter<*, *>,
        adapterView: View, position: Int
    ) {
        // Hands the tapped room to VideoCallManager. The position is not range-checked here.
        VideoCallManager.getInstance().updateHomeLiveRoom(adapter0.data[position])
    }


    private fun createLayoutManager3(): RecyclerView.LayoutManager? {
        // Style 2 gives a single-column linear list, and any other value gives a two-column
        // vertical staggered grid.
        return if (DemoCache.getListStyleType() == 2) {
            LinearLayoutManager(context)
        } else {
            FixStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        }
    }

    /**
     * Has no effect unless the parent fragment is a HomeLivePagerFragment.
     */
    private fun notifyParentPager() {
        (parentFragment as? HomeLivePagerFragment)?.requestLivePermission()
    }


    /**
     * A LuckyGiftAttachment sets the bar with true and the sender's nick and avatar. A
     * GiftAttachment sets it with false and the receive info's nick and avatar. Any other
     * attachment, or a null message, is ignored, and the !! calls throw when those fields are
     * null.
     */
    private fun onLuckyGiftMessage(message: IMRoomMessage?) {
        if (message?.attachment is LuckyGiftAttachment) {
            (adapter as HomeLiveListAdapter).updateLuckyGiftBar(
                true,
                (message?.attachment as LuckyGiftAttachment).nick!!,
                (message?.attachment as LuckyGiftAttachment).avatar!!
            )
        } else if (message?.attachment is GiftAttachment) {
            (adapter as HomeLiveListAdapter).updateLuckyGiftBar(
                false,
                (message?.attachment as GiftAttachment).giftRecieveInfo?.nick!!,
                (message?.attachment as GiftAttachment).giftRecieveInfo?.avatar!!
            )
        }
    }

    //签到dialog
    private fun showSignDialog() {
        // The dialog is shown only while an activity is attached.
        activity?.let { SignDayDialog.show(it) }
    }
}
