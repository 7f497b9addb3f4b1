/*
 * Shows a two-column grid of live rooms that VideoViewModel fetches page by page, and opens a room
 * when an item is tapped. The list type comes from the fragment arguments, and the country code
 * comes from the cached login user. Each request sends the comma-joined ids of rooms loaded since
 * page 1. The videoInfoFlow collector extends that id list, hands the rooms to showData and
 * toggles the empty view. Collection starts in onSetListener on the view lifecycle scope, so it
 * needs the view to exist and stops when the view is destroyed.
 */
package com.ixrovio.tmxq.ui.home.fragment

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.coremanager.CoreManager
import com.pelridor.xchat_core.ext.gone
import com.pelridor.xchat_core.home.HomeLiveRoom
import com.pelridor.xchat_core.preview.PreviewLiveManage
import com.pelridor.xchat_core.user.IUserCore
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.fragment.BaseTListFragment
import com.ixrovio.tmxq.ui.home.adapter.VideoAdapter
import com.ixrovio.tmxq.ui.home.dialog.viewmodel.VideoViewModel
import com.ixrovio.tmxq.ui.onetoone.call.VideoCallManager
import com.ixrovio.tmxq.ui.onetoone.other.RoomEnterHelper
import com.ixrovio.tmxq.utils.ext.visible
import com.ixrovio.tmxq.widget.FixStaggeredGridLayoutManager
import app.binding.HomeVideoListBinding
import kotlinx.coroutines.launch

class HomeVideoListFragment: BaseTListFragment<HomeLiveRoom>() {

    private val viewModel = VideoViewModel()

    private var statusBinding: HomeVideoListBinding? = null

    private var videoType: Int = 1
    private var regionCode: String = ""
    private var countryShort: String = ""

    /**
     * Comma-joined ids of the rooms loaded since page 1, sent with every request and cleared when
     * page 1 is requested again.
     */
    private var lastRoomIds: String = ""

    private fun collectFlows() {
        // Two child coroutines collect results and errors side by side, and both are cancelled
        // together with the view lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                viewModel.videoInfoFlow.collect {
                    LogUtil.d("videoListFlow.result")
                    LogUtil.d("videoListFlow.totalVideoNum"+it?.totalVideoNum)
                    val roomList = it?.roomList?.size
                    val adapterCount = adapter?.itemCount
                    LogUtil.d("videoListFlow.roomList:"+roomList+"，itemCount:"+adapterCount)
                    if (it != null) {
                        val total = it.totalVideoNum
                        // The empty check keeps the substring below from running on an empty
                        // builder, where length minus one would be negative.
                        it.roomList?.takeIf { it.isNotEmpty() }?.let { roomList ->//记录已加载的房间id
                            val sb = StringBuilder()
                            if (lastRoomIds.isNotEmpty()) {
                                sb.append(lastRoomIds).append(",")
                            }
                            for (room in roomList) {
                                sb.append(room.roomId).append(",")
                            }
                            // Drops the trailing comma: with lastRoomIds "7,9" and new rooms 12
                            // and 15, the builder holds "7,9,12,15," and this keeps "7,9,12,15".
                            lastRoomIds = sb.substring(0, sb.length - 1)
                        }
                        showData(it.roomList)
                    }
                    statusBinding?.srlBaseRefresh?.isRefreshing = false
                    // This runs after every emission, including a null one, so the empty view
                    // follows what the adapter holds overall rather than this page alone.
                    if (adapter.itemCount == 0) {
                        statusBinding?.lineNo?.visible()
                    } else {
                        statusBinding?.lineNo?.gone()
                    }
                }
            }
            launch {
                // Errors only stop the refresh indicator; the list and the empty view stay as they
                // were.
                viewModel.errors.collect {
                    statusBinding?.srlBaseRefresh?.isRefreshing = false
                }
            }
        }
    }


    companion object {
        fun newInstance(type: Int): HomeVideoListFragment {
            val args = Bundle()
            args.putInt("TYPE", type)
            val fragment = HomeVideoListFragment()
            fragment.arguments = args
            return fragment
        }
    }


    override fun initiate() {
        super.initiate()

        val cacheLoginUserInfo = CoreManager.getCore(IUserCore::class.java).cacheLoginUserInfo
        // Without a cached user, countryShort keeps its empty default.
        cacheLoginUserInfo ?: return
        cacheLoginUserInfo.countryInfo?.let { countryInfo ->
            countryShort = countryInfo.countryShort
        }
    }

    override fun getRootLayoutId(): Int {
        return R.layout.home_video_list_fragment
    }

    override fun createAdapter(): BaseQuickAdapter<*, *> {
        val adapter = VideoAdapter(viewLifecycleOwner.lifecycle, videoType)
        adapter.setOnItemClickListener { _, _, position -> 
            if (null != adapter.data && adapter.data.size > position) {
                val bean = adapter.data[position] as? HomeLiveRoom? ?: return@setOnItemClickListener
                PreviewLiveManage.instance.stop(bean)
                LogUtil.d("RoomFrameActivity cycle onCreate START1111111111")
                // Type 5 rooms and rooms without a cover pass the user's avatar, so a type 5 room
                // that has a cover still opens with the avatar.
                val liveCover = if ((bean.type == 5 || bean.liveCover.isNullOrEmpty())) bean.userAvatar else bean.liveCover
                activity?.apply {
                    RoomEnterHelper.enterRoomWithMicFlag(this, bean.uid, bean.type, liveCover)
                }
            }
        }
        adapter.setOnItemChildClickListener { _, _, position ->
            VideoCallManager.getInstance().updateHomeLiveRoom(adapter.data[position] as HomeLiveRoom)
        }
        adapter.openLoadAnimation(ScaleInAnimation())
        return adapter
    }

    override fun onFindViews() {
        super.onFindViews()
        // Binds the status_view child, which holds the refresh layout, the list and the empty view
        // that the collectors update.
        statusBinding = HomeVideoListBinding.bind(requireView().findViewById(R.id.status_view))

        //recycler view
        statusBinding?.rvBaseList?.layoutManager = createLayoutManager4()
    }

    override fun onInitArguments(bundle: Bundle?) {
        super.onInitArguments(bundle)
        // The fallback to 1 applies only when there are no arguments; a bundle without TYPE yields
        // getInt's default of 0.
        videoType = arguments?.getInt("TYPE") ?: 1
    }

    override fun onSetListener() {
        super.onSetListener()
        collectFlows()
    }

    override fun requestData() {
        updateFooterOnScroll()
        LogUtil.d("VideoListFragment","loadData loadData")
        val cacheLoginUserInfo = CoreManager.getCore(IUserCore::class.java).cacheLoginUserInfo
        cacheLoginUserInfo ?: return
        // A first-page request starts a new id list, so a refresh does not carry over ids from the
        // previous pass.
        if (currentPage == 1) {
            lastRoomIds = ""
        }
        viewModel.getVideoList1(1, regionCode, countryShort, currentPage, 15, 20, lastRoomIds)
    }

    fun createLayoutManager4(): FixStaggeredGridLayoutManager {
        return FixStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
    }

}
