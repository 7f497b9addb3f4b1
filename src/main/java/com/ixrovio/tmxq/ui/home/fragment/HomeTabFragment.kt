/*
 * Shows one tab of the home screen as a two-column grid of rooms with an optional full-width
 * banner row, paged from the server through IMRoomModel.getHomeData. The room type comes in as a
 * fragment argument and is read in onCreate; it decides both the request and the adapter's tab
 * type. loadData requests the current page, and onSuccess builds the item list and passes it to
 * onDataLoaded. onDataLoaded replaces or appends adapter data and advances page. Pull-to-refresh
 * resets page to 1 through reload, load-more requests the next page, and onResume starts a refresh
 * while the list is empty.
 */
package com.ixrovio.tmxq.ui.home.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.constant.ServerUrls
import com.pelridor.erban.libcommon.coremanager.CoreManager
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2
import com.pelridor.erban.libcommon.utils.LocaleUtils
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.liveroom.im.model.IMRoomModel
import com.pelridor.xchat_core.liveroom.im.model.bean.HomeDataModel
import com.pelridor.xchat_core.liveroom.im.model.bean.HomeTabModel
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.fragment.BaseFragment
import app.binding.FragmentHomeTabListBinding
import com.ixrovio.tmxq.ui.home.adapter.HomeTabAdapter
import com.ixrovio.tmxq.ui.home.dialog.GameDialog
import com.ixrovio.tmxq.ui.liveroom.RoomEntryScheduler
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity
import com.ixrovio.tmxq.ui.webview.VoiceAuthCardWebViewActivity
import com.ixrovio.tmxq.utils.ext.addScrollListener
import com.ixrovio.tmxq.utils.ext.dp2px
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.isNotNull
import com.ixrovio.tmxq.utils.ext.isNull
import com.ixrovio.tmxq.utils.ext.visible

class HomeTabFragment : BaseFragment() {

    private lateinit var binding: FragmentHomeTabListBinding

    /**
     * Built on first access, so the tabType it passes is whatever roomType holds at that moment;
     * touching it before onCreate has read the argument would give the adapter type 0.
     */
    val adapter by lazy { obtainAdapter() }
    private val model = IMRoomModel()

    private var roomType = 0
    var pageSize = 20
    /**
     * Next page to request, counting from 1; onDataLoaded increments it after each page it
     * accepts, and reload sets it back to 1.
     */
    var page: Int = 1
    var listener: HomeLiveListFragment.ScrollListener? = null

    /**
     * Run after each pull-to-refresh, once the reload request has been sent.
     */
    var doOnSelected: () -> Unit = {}

    var categoryTag: String = "" //频道的标签
    var sortBy: String = "" //排序字段

    companion object {
        /**
         * The room type travels in the arguments Bundle under ROOM_TYPE so that onCreate can read
         * it back after the fragment is created.
         */
        fun newInstance(roomType: Int): HomeTabFragment {
            val tabFragment = HomeTabFragment()
            val bundle = Bundle()
            bundle.putInt("ROOM_TYPE", roomType)
            tabFragment.arguments = bundle
            return tabFragment
        }
    }

    fun obtainAdapter(): BaseQuickAdapter<HomeTabModel, *> = HomeTabAdapter(
        { t ->
            try {
                // Item type 1 is a room cell, 2 the banner row, and 3 opens the game dialog; any
                // other type does nothing. The outer catch keeps a failing launch from crashing
                // the click.
                when (t.itemType) {
                    1 -> {
                        RoomEntryScheduler.getInstance()
                            .enterRoom(activity, t.uid.toLong(), t.type)
                    }
                    2 -> {
                        val bannerModel = t.currentClickBanner
                        // skipType 3 opens a web page: the voice auth card screen when the banner
                        // link contains its server URL, otherwise a plain web view of skipUri.
                        // skipType 2 treats skipUri as a room id; a non-numeric value throws in
                        // toLong and is caught below.
                        if (bannerModel.skipType == 3) {
                            if (bannerModel.skipUri.contains(
                                    ServerUrls.getRecordAuthCardVoiceBannerUrl()
                                )
                            ) {
                                VoiceAuthCardWebViewActivity.launch(
                                    activity,
                                    false
                                )
                            } else {
                                CommonWebViewActivity.start(
                                    activity,
                                    t.currentClickBanner.skipUri
                                )
                            }
                        } else if (bannerModel.skipType == 2) {
                            try {
                                RoomEntryScheduler.getInstance().enterRoom(activity,
                                    t.currentClickBanner.skipUri.toLong(),
                                    bannerModel.roomType)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    3 -> {
                        GameDialog.show(requireContext())
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }, tabType = roomType, data = arrayListOf()
    )

    override fun initiate() {
    }

    override fun onFindViews() {
        binding = FragmentHomeTabListBinding.bind(requireView().findViewById(R.id.status_view))
        binding.listView.adapter = adapter
        adapter.openLoadAnimation(ScaleAlphaAnimation())

        // Two columns; the span lookup below lets the banner row take both.
        binding.listView.layoutManager = GridLayoutManager(context, 2)

        // Mirrored side padding when the locale check is true
        val arabicPadding = LocaleUtils.isArabic(requireContext()).takeIf { it }?.let {
            binding.listView.setPadding(12.dp2px(), 0, 2.dp2px(), 0)
        }
        // takeIf turns a false check into null, so arabicPadding is null exactly when the mirrored
        // padding was not applied, and the default padding of 2dp left and 12dp right is set
        // instead.
        if (isNull(arabicPadding)) {
            binding.listView.setPadding(2.dp2px(), 0, 12.dp2px(), 0)
        }

        (binding.listView.layoutManager as? GridLayoutManager)?.spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val itemType = adapter.getItemViewType(position)
                    // Item type 2 is the banner, which fills both columns; every other item takes
                    // one cell.
                    return if (itemType == 2) {
                        2
                    } else {
                        1
                    }
                }
            }
        //滚动接边监听
        binding.listView.addScrollListener {
            // Forwards the edge state to the parent's listener, if one is set.
            this@HomeTabFragment.listener?.onScrollEdge(it)
        }

        binding.refreshLayout.setOnRefreshListener {
            LogUtil.d("refreshLayoutBaseList OnRefresh")
            this.reload()
            this.doOnSelected()
        }

        binding.refreshLayout.setOnLoadMoreListener {
            this.loadData()
        }
    }

    override fun onSetListener() {
    }

    override fun onResume() {
        super.onResume()
        // An empty adapter means no page has been shown yet, or the last first page came back
        // empty, so each resume tries again.
        if (adapter.itemCount == 0) {
            autoRefresh()
        }
    }

    //加载数据
    fun loadData() {
        model.getHomeData(roomType, page, pageSize,
            CoreManager.getCore(IAuthCore::class.java).currentUid, categoryTag, sortBy,
            object : RequestCallback2<HomeDataModel>() {
                override fun onSuccess(message: String?, model: HomeDataModel?) {
                    // Both are finished because the same callback serves a refresh and a
                    // load-more.
                    binding.refreshLayout.finishLoadMore()
                    binding.refreshLayout.finishRefresh()
                    val m = if (isNotNull(model)) model else null
                    m?.let {
                        val data = arrayListOf<HomeTabModel>()
                        var list = m.tagRoomList
                        val size = m.tagRoomList.size
                        // An empty first page swaps the list for the no-data layout and returns
                        // from onSuccess without calling onDataLoaded, so page stays 1. An empty
                        // later page falls through and reaches onDataLoaded with an empty list,
                        // which turns load-more off.
                        if (size == 0 && page == 1) {
                            binding.noDataLayout.visibility = View.VISIBLE
                            binding.refreshLayout.visibility = View.GONE
                            LogUtil.d("showNodata")
                            return
                        } else {
                            binding.noDataLayout.visibility = View.GONE
                            binding.refreshLayout.visibility = View.VISIBLE
                        }
                        var bannerList = m.banners
                        list = list.takeIf { it.isNotEmpty() }
                        list?.let { data.addAll(it) }

                        // Banners are kept only for roomType 0 on the first page, so later pages
                        // and other tabs never get a banner row.
                        bannerList = bannerList.takeIf {
                            !it.isNullOrEmpty() &&
                                    roomType == 0 &&
                                    page == 1
                        }
                        bannerList?.let {
                            val banner = HomeTabModel().apply {
                                itemType = 2
                                setBannerModel(bannerList)
                            }
                            // The banner goes at index 4, after the first four rooms, which fill
                            // two grid rows. With 20 rooms the list becomes 21 items with the
                            // banner fifth; with 3 rooms it is appended as the fourth item.
                            if (data.size >= 4) {
                                data.add(4, banner)
                            } else {
                                data.add(banner)
                            }
                        }
                        onDataLoaded(data)
                    }
                }

                // Only ends the spinners; page and adapter data stay as they were, so the next
                // request asks for the same page again.
                override fun onFailure(code: Int, msg: String) {
                    binding.refreshLayout.finishLoadMore()
                    binding.refreshLayout.finishRefresh()
                }
            })
    }

    //数据加载完成
    open fun onDataLoaded(data: List<HomeTabModel>?, isEmptyDataVisible: Boolean = false) {
        // Page 1 replaces the adapter data and scrolls to the top; a null list leaves the old data
        // and page unchanged.
        if (page == 1) {
            data?.let {
                adapter.setNewData(it)
                scrollToTop()
                page++
            }
            if (adapter.itemCount == 0) {
                binding.noDataLayout.visible()
            } else {
                binding.noDataLayout.gone()
            }
            // itemCount includes the banner row, so 19 rooms plus a banner give 20 items and leave
            // load-more on, while 19 rooms without one turn it off.
            if (adapter.itemCount < pageSize) {
                binding.refreshLayout.setEnableLoadMore(false)
            } else {
                binding.refreshLayout.setEnableLoadMore(true)
            }
        } else {
            data?.let {
                adapter.addData(it)
                page++
                if(it.size < pageSize) {
                    binding.refreshLayout.setEnableLoadMore(false)
                } else {
                    binding.refreshLayout.setEnableLoadMore(true)
                }
            }
        }
    }

    // 刷新
    fun reload() {
        // Resetting page first makes onDataLoaded replace the list instead of appending to it.
        page = 1
        loadData()
    }

    //滚动到顶部
    fun scrollToTop() {
        binding.listView.scrollToPosition(0)
    }

    //自动刷新
    fun autoRefresh() {
        binding.refreshLayout.autoRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_home_tab_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument falls back to 0, which is also the only type that gets banners.
        roomType = arguments?.getInt("ROOM_TYPE") ?: 0
    }
}
