/*
 * A bottom sheet shown on the way out of a room offers five action buttons and two tabbed room
 * lists, recommended ("discover") and history. onCreate wires the buttons, stretches the window,
 * then fills each list from DemoCache, or from an HTTP request when the cache is empty. The
 * request callbacks drop rooms that match given uids, keep at most six, hand the list to its
 * adapter and write it back to the cache. Each button reports a position from 0 to 4 to
 * onItemClickListener and then dismisses the dialog.
 */
package com.ixrovio.tmxq.ui.room.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.xchat_core.DemoCache
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.liveroom.im.model.bean.HomeTabModel
import com.qualerix.library_utils.ThreadUtil
import com.ixrovio.tmxq.R
import app.binding.RoomExitFuncDialogBinding
import com.ixrovio.tmxq.ui.room.adapter.RoomHistoryAdapter
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.isNull
import com.ixrovio.tmxq.utils.ext.visible

/**
 * userId is sent as the uid of both list requests; uid is kept as roomUid so the current room can
 * be dropped from both lists.
 */
class RoomExitFuncDialog(context: Context, private val userId: Long, uid: Long) :
    BottomSheetDialog(context, R.style.ErbanBottomSheetDialog) {

    /**
     * The first access, in setupViews, inflates the binding and makes its root the content view,
     * replacing the layout set earlier in onCreate.
     */
    private val binding: RoomExitFuncDialogBinding by lazy {
        RoomExitFuncDialogBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
    }
    /**
     * Each click checks isInitialized first, so with no listener assigned a button only dismisses
     * the dialog.
     */
    lateinit var onItemClickListener: (buttonPosition: Int) -> Unit

    private var discoverAdapter = RoomHistoryAdapter()
    private var historyAdapter = RoomHistoryAdapter()

    val roomUid: Long = uid
    /**
     * Stays null until the cache is read; switchTab treats null and empty alike and shows the
     * no-data view.
     */
    private var recommendRooms: List<HomeTabModel>? = null
    private var historyRooms: List<HomeTabModel>? = null


    //点击监听处理
    /**0 点击更多按钮
     * 1 点击举报按钮
     * 2 点击设置按钮
     * 3 点击最小化按钮
     * 4 点击退出按钮*/
    private fun setupViews() {
        binding.ivMore.click {
            if (::onItemClickListener.isInitialized) {
                onItemClickListener(0)
            }
            dismiss()
        }
        // More is shown to the room owner, a room admin or when isOutTube is set, and hidden from
        // everyone else.
        binding.ivMore.visibility =
            if (!RoomDataManager.get().isRoomOwner && !RoomDataManager.get()
                    .isRoomAdmin && !RoomDataManager.get().isOutTube
            ) {
                View.GONE
            } else {
                View.VISIBLE
            }
        binding.ivReport.click {
            if (::onItemClickListener.isInitialized) {
                onItemClickListener(1)
            }
            dismiss()
        }
        // Report and Setting use opposite conditions, so exactly one of them is visible: Report
        // for ordinary members, Setting for the owner or an admin.
        binding.ivReport.visibility =
            if (!RoomDataManager.get().isRoomOwner && !RoomDataManager.get().isRoomAdmin) {
                View.VISIBLE
            } else {
                View.GONE
            }
        binding.ivSetting.click {
            if (::onItemClickListener.isInitialized) {
                onItemClickListener(2)
            }
            dismiss()
        }
        binding.ivSetting.visibility =
            if (!RoomDataManager.get().isRoomOwner && !RoomDataManager.get().isRoomAdmin) {
                View.GONE
            } else {
                View.VISIBLE
            }
        binding.ivMinimize.click {
            if (::onItemClickListener.isInitialized) {
                onItemClickListener(3)
            }
            dismiss()
        }
        binding.ivExit.click {
            if (::onItemClickListener.isInitialized) {
                onItemClickListener(4)
            }
            dismiss()
        }
        binding.tvDiscover.click {
            switchTab(true)
        }
        binding.tvHistory.click {
            switchTab(false)
        }
        // Both lists use the same adapter type, one instance each, so their data never mixes.
        binding.listDiscover.adapter = discoverAdapter
        binding.listHistory.adapter = historyAdapter
    }

    /**页签切换*/
    private fun switchTab(isDiscover: Boolean) {
        if (isDiscover) {
            binding.tvDiscover.textSize = 16f
            binding.tvHistory.textSize = 12f
            // Re-anchoring both ends of the indicator to the chosen tab centres it under that tab;
            // the params are assigned back so the view lays out again.
            val layoutParams = binding.indicator.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.apply {
                startToStart = R.id.tv_discover
                endToEnd = R.id.tv_discover
            }
            binding.indicator.layoutParams = layoutParams
            // The empty list becomes INVISIBLE rather than GONE, so it keeps its space while
            // llNoData is shown.
            if (null == recommendRooms || recommendRooms!!.isEmpty()) {
                binding.listDiscover.visibility = View.INVISIBLE
                binding.listHistory.visibility = View.GONE
                binding.llNoData.visibility = View.VISIBLE
            } else {
                binding.listDiscover.visibility = View.VISIBLE
                binding.listHistory.visibility = View.GONE
                binding.llNoData.visibility = View.GONE
            }
        } else {
            binding.tvHistory.textSize = 16f
            binding.tvDiscover.textSize = 12f
            val layoutParams = binding.indicator.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.apply {
                startToStart = R.id.tv_history
                endToEnd = R.id.tv_history
            }
            binding.indicator.layoutParams = layoutParams

            // Same rule as the discover branch, with the two lists' roles swapped.
            if (null == historyRooms || historyRooms!!.isEmpty()) {
                binding.listHistory.visibility = View.INVISIBLE
                binding.listDiscover.visibility = View.GONE
                binding.llNoData.visibility = View.VISIBLE
            } else {
                binding.listHistory.visibility = View.VISIBLE
                binding.listDiscover.visibility = View.GONE
                binding.llNoData.visibility = View.GONE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView is called again here so the dialog shows the binding's root instead of
        // this layout.
        setContentView(R.layout.dialog_room_exit_func)
        setCanceledOnTouchOutside(true)
        setupViews()
        // Window attributes are copied out, changed and assigned back; only the assignment applies
        // the full-screen size.
        val window = this.window
        if (null != window) {
            val layoutParams = window.attributes
            if (null != layoutParams) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            window.attributes = layoutParams
        }
        // An exception thrown while loading is logged, so a failure does not stop the dialog from
        // opening.
        try {
            loadRoomLists()
        } catch (e: Exception) {
            LogUtil.i("RoomExitFuncDialog --> getData failure" + e.message)
        }
    }

    /**
     * Recommended is read first and its cache-hit branch shows the discover list, so the dialog
     * opens on that tab.
     */
    private fun loadRoomLists() {
        readRecommendRoomFromCache()
        readHistoryRoomFromCache()
    }

    private fun readRecommendRoomFromCache() {
        recommendRooms = DemoCache.readRecommendRoom()
        // A cache hit shows the discover list at once; a miss leaves visibility to
        // RecommendCallback.
        if (null == recommendRooms || recommendRooms!!.isEmpty()) {
            loadRecommendRooms(userId)
        } else {
            discoverAdapter.setNewData(recommendRooms)
            binding.listDiscover.visible()
            binding.listHistory.gone()
            binding.llNoData.gone()
        }
    }

    private fun readHistoryRoomFromCache() {
        historyRooms = DemoCache.readHistoryRoom()
        // Unlike the recommended path, a cache hit here only fills the adapter and leaves
        // visibility to switchTab.
        if (null == historyRooms || historyRooms!!.isEmpty()) {
            loadHistoryRooms(userId)
        } else {
            historyAdapter.setNewData(historyRooms)
        }
    }

    /**获得历史房间列表*/
    private fun loadHistoryRooms(uid: Long) {
        // The request is built and sent inside ThreadUtil.runInThread, with the common params plus
        // uid and the auth core's ticket.
        ThreadUtil.runInThread {
            val param: MutableMap<String, String> = HttpManager.commonParams()
            param["uid"] = uid.toString()
            param["ticket"] = CoreNotifier.getCore(IAuthCore::class.java).ticket
            HttpManager.getInstance().get(
                UrlConstants.historyRoomList(), param, HistoryCallback()
            )
        }
    }

    /**获得推荐房间列表*/
    private fun loadRecommendRooms(uid: Long) {
        // Same request shape as the history load; the uid is also passed to the callback so the
        // user's own room can be filtered out.
        ThreadUtil.runInThread {
            val param: MutableMap<String, String> = HttpManager.commonParams()
            param["uid"] = uid.toString()
            param["ticket"] = CoreNotifier.getCore(IAuthCore::class.java).ticket
            HttpManager.getInstance().get(
                UrlConstants.recommendRoomList(), param, RecommendCallback(uid)
            )
        }
    }

    /**历史房间接口回调*/
    inner class HistoryCallback :
        HttpManager.HttpCallback<ServiceResult<List<HomeTabModel>>?>() {
        override fun onError(e: Exception?) {
            LogUtil.i("RoomExitFuncDialog getHistory failure", e?.message)
        }

        override fun onResponse(response: ServiceResult<List<HomeTabModel>>?) {
            // A null or empty response changes nothing here, so the history tab keeps whatever it
            // showed before.
            response?.data?.takeIf { it.isNotEmpty() }?.let {
                val tempList = response.data.toMutableList()
                // Uids are matched by their string form, and only the first match is removed.
                val pos = tempList.indexOfFirst { homeTabModel: HomeTabModel ->
                    homeTabModel.uid.toString() == roomUid.toString()
                }
                if (pos >= 0) {
                    tempList.removeAt(pos)
                }
                // Example: 8 rooms, one of them the current room, gives 7 after removal, and the
                // first 6 are kept.
                historyRooms = if (tempList.size > 6) {
                    // subList returns a view backed by tempList, not a copy.
                    tempList.subList(0, 6)
                } else {
                    tempList
                }
                historyAdapter.setNewData(historyRooms)
                DemoCache.saveHistoryRoom(historyRooms)
            }
        }
    }

    /**推荐房间接口回调*/
    inner class RecommendCallback(private val uid: Long) :
        HttpManager.HttpCallback<ServiceResult<List<HomeTabModel>>?>() {
        override fun onError(e: Exception?) {
            LogUtil.i("RoomExitFuncDialog getRecommend failure", e?.message)
        }

        override fun onResponse(response: ServiceResult<List<HomeTabModel>>?) {
            // result is null only when the response or its data is null or empty; that case shows
            // the no-data view below.
            val result = response?.data?.takeIf { it.isNotEmpty() }?.let {
                val tempList = response.data.toMutableList()
                // The room of the uid passed in (userId) is dropped first, then the current room.
                // Example: 5 rooms holding both leaves 3.
                val pageUserPos = tempList.indexOfFirst { homeTabModel: HomeTabModel ->
                    homeTabModel.uid.toString() == uid.toString()
                }
                if (pageUserPos >= 0) {
                    tempList.removeAt(pageUserPos)
                }
                val roomUserPos = tempList.indexOfFirst { it.uid.toString() == roomUid.toString() }
                if (roomUserPos >= 0) {
                    tempList.removeAt(roomUserPos)
                }
                recommendRooms = if (tempList.size > 6) {
                    tempList.subList(0, 6)
                } else {
                    tempList
                }
                discoverAdapter.setNewData(recommendRooms)
                DemoCache.saveRecommendRoom(recommendRooms)
                // Visibility changes are posted with runOnUiThread because this callback may not
                // run on the UI thread.
                ThreadUtil.runOnUiThread {
                    binding.llNoData.gone()
                    binding.listDiscover.visibility = View.VISIBLE
                    binding.listHistory.visibility = View.GONE
                }
                // Returns the unfiltered response data, so result is non-null whenever the server
                // sent any rooms, even if filtering left none.
                it
            }
            if (result.isNull()) {
                ThreadUtil.runOnUiThread {
                    binding.listDiscover.visibility = View.INVISIBLE
                    binding.listHistory.visibility = View.GONE
                    binding.llNoData.visible()
                }
            }
        }
    }

    /**
     * Both lists are cleared on detach, so the next show reads the cache again, or the server if
     * the cache is empty.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (recommendRooms != null) {
            recommendRooms = null
        }
        if (historyRooms != null) {
            historyRooms = null
        }
    }
}
