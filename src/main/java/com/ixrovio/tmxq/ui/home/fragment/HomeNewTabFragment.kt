/*
 * Shows a paged two-column grid of rooms of one room type, fed by HomeDataViewModel. loadData asks
 * the view model for a page, and the observed homeData goes through buildTabList. buildTabList may
 * add a game-tag row and a banner row before handing the rows to setDataWithOffset. Clicks are
 * routed by item type to entering a room, opening a web page or showing a game dialog. bindData
 * lets a caller push a HomeDataModel in directly, polling until the list view exists when called
 * too early.
 */
package com.ixrovio.tmxq.ui.home.fragment

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.coremanager.CoreManager
import com.pelridor.erban.libcommon.utils.LanguageUtils2
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.liveroom.im.model.bean.HomeDataModel
import com.pelridor.xchat_core.liveroom.im.model.bean.HomeTabModel
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.fragment.BaseRvListFragment
import com.ixrovio.tmxq.ui.home.adapter.HomeTabAdapter
import com.ixrovio.tmxq.ui.home.dialog.GameDialog
import com.ixrovio.tmxq.ui.home.viewmodel.HomeDataViewModel
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity
import com.ixrovio.tmxq.ui.webview.VoiceAuthCardWebViewActivity
import com.ixrovio.tmxq.utils.ext.dp2px
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.isNotNull
import com.ixrovio.tmxq.utils.ext.isNull
import com.ixrovio.tmxq.utils.ext.addScrollListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import room.ui.RoomEntryService

class HomeNewTabFragment : BaseRvListFragment<HomeTabModel>() {

    /**
     * Stays 2 only when the fragment has no arguments; with arguments, getInt gives 0 if ROOM_TYPE
     * is missing.
     */
    private var roomType = 2
    private lateinit var viewModel: HomeDataViewModel
    /**
     * Holds the pending poll started by bindData, so a newer call or onDestroy can cancel it.
     */
    private var bindJob: Job? = null
    /**
     * Set by the parent; receives the scroll-edge events forwarded from the recycler view in
     * onFindViews.
     */
    var scrollListener: HomeLiveListFragment.ScrollListener? = null
    companion object {
        private val TAG = HomeNewTabFragment::class.java.simpleName

        /**
         * A tab of rooms of the given type, which onCreate reads back from ROOM_TYPE.
         */
        fun newInstance(roomType: Int): HomeNewTabFragment = HomeNewTabFragment().apply {
            arguments = Bundle().also { it.putInt("ROOM_TYPE", roomType) }
        }
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_home_new_tab
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            roomType = getInt("ROOM_TYPE")
        }
        // A plain instance owned by this fragment and also handed out through getViewModel.
        viewModel = HomeDataViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        bindJob?.cancel()
        bindJob = null
        LogUtil.d(TAG,"onDestroy")
    }

    override fun onDetach() {
        super.onDetach()
        LogUtil.d(TAG,"onDetach")
    }

    override fun onFindViews() {
        // Both values are set before super.onFindViews so they are already in place when the base
        // setup runs.
        showFooterSpace = false
        pageSize = 20
        super.onFindViews()
        LogUtil.d(TAG,"onFindViews")
        titleBar?.gone()
        statusView?.setStatusOffsetEnabled(false)
        // isArabic is true for Arabic and null otherwise, so exactly one of the two paddings is
        // applied. Arabic gets 12dp left and 2dp right; other languages get the mirror.
        val isArabic = LanguageUtils2.isArabic(requireContext()).takeIf { it }?.apply {
            recyclerView?.setPadding(12.dp2px(),0,2.dp2px(),0)
        }
        if (isArabic.isNull()) {
            recyclerView?.setPadding(2.dp2px(),0,12.dp2px(),0)
        }
        (recyclerView?.layoutManager as? GridLayoutManager)?.setSpanSizeLookup(object :
            GridLayoutManager.SpanSizeLookup() {
            // Banner rows take both columns
            override fun getSpanSize(position: Int): Int =
                if (getAdapterData().getItemViewType(position) != 2) 1 else 2
        })
        recyclerView?.addScrollListener {
            scrollListener?.onScrollEdge(it)
        }
    }


    override fun onResume() {
        super.onResume()
        LogUtil.d(TAG,"onResume")
        // Only an empty list triggers a refresh, so coming back to the tab keeps the rows already
        // loaded.
        if(getAdapterData().itemCount == 0){
            refreshLayout?.autoRefresh()
        }
    }

    override fun onStart() {
        super.onStart()
        LogUtil.d(TAG,"onStart")
    }

    override fun initAfterViews() {
        // Tied to the view lifecycle, so updates stop when the view is destroyed; a null model is
        // ignored.
        viewModel.homeData.observe(viewLifecycleOwner, Observer{
            it?.takeIf { it.isNotNull() }?.run {
                buildTabList(this)
            }
        })
    }

    override fun loadData() {
        // Requests the current page for this room type on behalf of the signed-in user's uid.
        viewModel.loadHomeData(roomType,page,pageSize,CoreManager.getCore(IAuthCore::class.java).currentUid,"","")
    }

    override fun createLayoutManager(): GridLayoutManager {
        return GridLayoutManager(requireContext(), 2)
    }

    override fun createAdapter(): BaseQuickAdapter<HomeTabModel, *> =
        HomeTabAdapter(::handleItemClick,roomType, ArrayList()).apply {
            openLoadAnimation(ScaleAlphaAnimation())
        }

    override fun getViewModel(): HomeDataViewModel = viewModel

    private fun buildTabList(homeDataModel : HomeDataModel){
        // On the first page the old rows are dropped, so a refresh replaces the list instead of
        // appending to it.
        if(page == 1) getAdapterData().data.clear()
        val list = ArrayList<HomeTabModel>()
        val layouts = homeDataModel.tagRoomList?.takeIf {
            it.isNotEmpty()
        }
        // Banners survive only when non-empty, the tab's room type is 0 and this is page 1;
        // otherwise banners is null.
        val banners =homeDataModel.banners?.takeIf {
            it.isNotEmpty()
        }.takeIf {
            roomType == 0
        }?.takeIf {
            page == 1
        }
        val gameTags = homeDataModel.gameTag.takeIf {
            it.isNotNull()
        }?.takeIf {
            roomType == 0
        }?.takeIf {
            page == 1
        }
        if(layouts != null) list.addAll(layouts)
        if (gameTags != null) {
            // The game-tag row goes at index 3, or at the end when there are fewer than 3 rows;
            // with 2 rooms it lands at index 2.
            list.add(
                if (list.size >= 3)
                    3
                else
                    list.size, HomeTabModel().apply {
                    this.gameTag = gameTags
                    itemType = 3
                }
            )
        }
        if (banners != null) {
            // The banner row goes at index 4, or at the end. With 10 rooms plus the game tag at 3,
            // it sits right after the game tag at index 4.
            list.add(
                if (list.size >= 4)
                    4
                else
                    list.size, HomeTabModel().apply {
                    bannerModel = banners
                        itemType = 2
                }
            )
        }
        setDataWithOffset(list,homeDataModel.filterNum)
    }


    private fun handleItemClick(item:HomeTabModel){
        try {
            // Item type 1 is a room, 2 a banner and 3 the game-tag row; other types do nothing.
            when(item.itemType){
                1->{
                    RoomEntryService.getInstance().enterRoom(activity, item.uid.toLong(), item.type)
                }
                2->{
                    when(item.currentClickBanner.skipType){
                        3 ->{
                            // A skip URI containing the voice auth card banner URL opens its own
                            // screen; any other URI opens in the common web view.
                            if(item.currentClickBanner.skipUri.contains(UrlConstants.getRecordAuthCardVoiceBannerUrl())) VoiceAuthCardWebViewActivity.launch(activity,false)
                            else CommonWebViewActivity.start(activity, item.currentClickBanner.skipUri)
                        }
                        2 ->{
                            try {
                                // skipUri is parsed as a room id; if it is not a number, toLong
                                // throws and the exception is only printed.
                                RoomEntryService.getInstance().enterRoom(activity, item.currentClickBanner.skipUri.toLong(), item.currentClickBanner.roomType)
                           } catch (e: Exception) {
                               e.printStackTrace()
                           }
                        }
                    }
                }
                3 -> GameDialog.show(requireContext())
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    fun bindData(
        homeDataModel: HomeDataModel
    ) {
        LogUtil.d(TAG,"bindData")
        if(recyclerView.isNull()){
            // The list view is not created yet; wait for it and bind again
            bindJob?.cancel()
            // Cancelling first keeps only the latest model pending, so an older poll cannot bind
            // stale data later.
            bindJob = MainScope().launch {
                // Checks again every 200 ms until the fragment is destroyed, then reruns bindData
                // once the view exists.
                while (recyclerView.isNull()){
                    delay(200)
                }
                bindData(homeDataModel)
            }
        }else{
            try {
                // Resetting to page 1 makes buildTabList treat this as a first page, so banners
                // and the game tag can be added.
                page = 1
                getAdapterData().data.clear()
                buildTabList(homeDataModel)
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }
}
