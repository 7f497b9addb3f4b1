/*
 * Shows a paged feed of moments of one dynamicType, optionally limited to one user's uid, and for
 * type 1 also a banner of activities above it. Arguments are read in initViews, and
 * loadDynamicList asks the presenter for the current page. setupDynamicList takes each result,
 * drops locally deleted moments, and hands the rest to showDynamics, which replaces the list on
 * page 1 and appends on later pages. The shared fields page and failedPage tie pull-to-refresh,
 * load-more and retry together. CoreEvent and FlowBus handlers patch single rows or the banner in
 * place, and bindListeners depends on the adapter that initViews creates.
 */
package com.ixrovio.tmxq.ui.home.dynamic.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.coremanager.CoreEvent
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.utils.CollectionUtils2
import com.pelridor.erban.libcommon.utils.DoubleClickUtils
import com.pelridor.erban.libcommon.utils.NetworkUtils2
import com.pelridor.xchat_core.dynamic.DynamicItemInfo
import com.pelridor.xchat_core.dynamic.DynamicTopicInfo
import com.pelridor.xchat_core.flow.FlowBus
import com.pelridor.xchat_core.flow.FlowContext
import com.pelridor.xchat_core.liveroom.im.control.DealMesgControl
import com.pelridor.xchat_core.praise.IPraiseClient
import com.pelridor.xchat_core.praise.IPraiseCore
import com.youth.banner.indicator.CircleIndicator
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.fragment.BaseMvpFragment
import com.ixrovio.tmxq.base.fragment.NoDataFragment
import com.ixrovio.tmxq.ui.find.ActivitiesActivity
import com.ixrovio.tmxq.ui.find.ActivitiesViewModel
import com.ixrovio.tmxq.ui.home.adapter.DynamicBannerAdapter
import com.ixrovio.tmxq.ui.home.dynamic.activity.DynamicTopicDetailActivity
import com.ixrovio.tmxq.ui.home.dynamic.activity.VoiceGroupDetailActivity
import com.ixrovio.tmxq.ui.home.dynamic.adapter.DynamicListAdapter
import com.ixrovio.tmxq.ui.home.dynamic.dialog.DynamicGiftDialog
import com.ixrovio.tmxq.ui.home.dynamic.presenter.DynamicPresenter
import com.ixrovio.tmxq.ui.nim.game.ActivitiesInfo
import com.ixrovio.tmxq.ui.onetoone.other.RoomEnterHelper
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.visible
import app.moment.MomentManager
import app.ui.popup.DialogButton
import app.binding.FragmentDynamicListBinding
import mvp.binding.CreatePresenter
import dynamic.DynamicCoreClient
import dynamicview.DynamicView

@CreatePresenter(DynamicPresenter::class)
class DynamicListFragment : BaseMvpFragment<DynamicView, DynamicPresenter>(),
    DynamicView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Both factories store values under the keys that readArguments reads; newInstance sets no
     * SHOW_MEDAL value, so readArguments falls back to true.
     */
    companion object {
        /**
         * @param uid       拉取某人的动态列表时，需要传入对应的uid
         */
        fun newInstance(dynamicType: Int, uid: Long) = DynamicListFragment().apply {
            arguments = Bundle().apply {
                putInt("DYNAMIC_TYPE", dynamicType)
                putLong("QUERY_UID", uid)
            }
        }

        /**
         * @param uid       拉取某人的动态列表时，需要传入对应的uid
         * @param showMedal 是否展示徽章
         */
        fun newInstanceWithMedal(dynamicType: Int, uid: Long, showMedal: Boolean) =
            DynamicListFragment().apply {
                arguments = Bundle().apply {
                    putInt("DYNAMIC_TYPE", dynamicType)
                    putLong("QUERY_UID", uid)
                    putBoolean("SHOW_MEDAL", showMedal)
                }
            }
    }

    /**
     * Defaults to 1. Only type 1 loads the activities banner and only type 2 gets the custom
     * no-data view; the CoreEvent handlers compare incoming event types against this value.
     */
    private var dynamicType = 1
    /**
     * Read from the "HOT_TOPIC_LIST" argument and may stay null.
     */
    private var hotTopicList: ArrayList<DynamicTopicInfo>? = null
    /**
     * Stays 0 unless an argument or setQueryUid supplies a uid, and is passed unchanged to the
     * presenter.
     */
    private var queryUid: Long = 0
    /**
     * Handed to the DynamicListAdapter constructor, so it must be read before createAdapter runs;
     * initViews keeps that order.
     */
    private var showMedal: Boolean = true

    private var binding: FragmentDynamicListBinding? = null
    private var adapter: DynamicListAdapter? = null
    private var bannerAdapter: DynamicBannerAdapter<ActivitiesInfo>? = null

    /**
     * Page numbers are 1-based. Page 1 replaces the list and decides whether load-more is enabled;
     * any higher page appends.
     */
    private var page: Int = 1

    /**
     * Zero means no failed load. Otherwise it holds the page whose load-more failed, so the next
     * load-more requests that page again: page 3 fails, failedPage becomes 3, and the next
     * load-more keeps page at 3, clears failedPage and requests 3.
     */
    private var failedPage: Int = 0

    /**
     * Built directly with its constructor, so it lives exactly as long as this fragment instance.
     */
    private val activitiesViewModel: ActivitiesViewModel = ActivitiesViewModel()

    /**
     * 过滤已删除的动态
     */
    private fun filterBlockedItems(list: ArrayList<DynamicItemInfo>?): ArrayList<DynamicItemInfo>? {
        // With no deleted ids, the input list itself is returned, null included; otherwise a new
        // list is built, and a null input gives an empty list. Example: ids [5, 6, 7] with 6
        // deleted gives [5, 7].
        val deletedIds = MomentManager.getDeletedIds()
        if (!deletedIds.isNullOrEmpty()) {
            val result = ArrayList<DynamicItemInfo>()
            list?.forEach { item ->
                if (item.id !in deletedIds) {
                    result.add(item)
                }
            }
            return result
        }
        return list
    }

    /**
     * 拉取活动列表
     */
    private fun loadActivities() {
        // Only the type 1 feed shows activities.
        if (dynamicType == 1) {
            LogUtil.d("onResume getActivitiesData")
            activitiesViewModel.loadActivities(3, false, 10, 1)
        }
    }
    /**
     * Each of the four buttons sends its own reason text through the presenter for this moment;
     * the tv_report handler passes only the moment id.
     */
    private fun showReportDialog(momentId: String, playerId: String = "") {
        val list: MutableList<DialogButton> = ArrayList()
        list.add(DialogButton(getString(R.string.report_rule_political)) {
            mvpPresenter.sendComment(momentId, playerId, getString(R.string.report_rule_political))
        })
        list.add(DialogButton(getString(R.string.s_pornography)) {
            mvpPresenter.sendComment(momentId, playerId, getString(R.string.s_pornography))
        })
        list.add(DialogButton(getString(R.string.s_bad_information)) {
            mvpPresenter.sendComment(momentId, playerId, getString(R.string.s_bad_information))
        })
        list.add(DialogButton(getString(R.string.s_advertisement)) {
            mvpPresenter.sendComment(momentId, playerId, getString(R.string.s_advertisement))
        })
        dialogManager.showCommonPopupDialog(list, getString(R.string.cancel))
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_dynamic_list
    }

    override fun dismissDialog() {
    }

    override fun finish() {
    }

    override fun toast(stringResId: Int) {
    }

    override fun toast(msg: String?) {
    }

    fun initViews() {
        // Binds to mView, the root inflated from getRootLayoutId.
        binding = FragmentDynamicListBinding.bind(mView)

        // Arguments must be read before createAdapter so that showMedal already holds its argument
        // value.
        readArguments(arguments ?: Bundle())
        binding?.rvList?.setItemViewCacheSize(-1)
        binding?.rvList?.layoutManager = LinearLayoutManager(requireContext())
        adapter = createAdapter()
        binding?.rvList?.adapter = adapter
        // The banner starts empty and is filled by the activities observer in bindListeners.
        bannerAdapter = DynamicBannerAdapter(mContext, ArrayList<ActivitiesInfo>())
        binding?.bannerEvents?.setAdapter(bannerAdapter)
    }

    fun setQueryUid(uid: Long) {
        // The list is reloaded for the new uid, starting again from page 1.
        queryUid = uid
        page = 1
        loadDynamicList()
    }

    /**
     * 拉取动态列表
     */
    fun loadDynamicList() {
        LogUtil.d("getdata getDynamicList")
        // Sends the current dynamicType, queryUid and page; setupDynamicList is the view callback
        // that consumes a page of results and reads the same page field.
        mvpPresenter.loadDynamicList(dynamicType, queryUid, page)
    }

    /**
     * For type 1 this loads the activities banner when the fragment starts its data work;
     * loadActivities repeats the type check.
     */
    override fun initiate() {
        if (dynamicType == 1) {
            loadActivities()
        }
    }

    fun createAdapter(): DynamicListAdapter {
        return DynamicListAdapter(showMedal)
    }

    /**
     * Events reach every registered feed, so the type check keeps feeds of other types unchanged;
     * position is taken as an index into this adapter.
     */
    @CoreEvent(coreClientClass = DynamicCoreClient::class)
    fun onAddComment(dynamicItem: DynamicItemInfo, position: Int, type: Int) {
        if (dynamicType == type) {
            adapter?.setData(position, dynamicItem);
        }
    }

    @CoreEvent(coreClientClass = DynamicCoreClient::class)
    fun onAddFans(dynamicItem: DynamicItemInfo, position: Int, type: Int) {
        if (dynamicType == type) {
            adapter?.refreshItem(dynamicItem, position);
        }
    }

    /**
     * Skipped until the fragment has loaded once; resetting page to 1 makes setupDynamicList
     * replace the list so the new moment can appear.
     */
    @CoreEvent(coreClientClass = DynamicCoreClient::class)
    fun onDynamicPublish() {
        if (mIsLoaded) {
            page = 1
            mvpPresenter.loadDynamicList(dynamicType, queryUid, page);
        }
    }

    override fun onFindViews() {
        initViews()
    }

    /**
     * Rows are looked up in this fragment's own adapter, and only when it holds data; the clicked
     * child's view id picks the action.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        if (this.adapter != null && CollectionUtils2.isNotEmpty(
                this.adapter!!.data
            )
        ) {
            val info: DynamicItemInfo = this.adapter!!.data[position]
            when (view.id) {
                R.id.tv_comment -> {
                    VoiceGroupDetailActivity.start(
                        requireActivity(),
                        info
                    )
                }

                R.id.iv_gift -> {
                    // The gift dialog's callback increments the count locally and redraws only
                    // this row, without reloading the list.
                    DynamicGiftDialog.show(requireContext(), info.uid, info.id) {
                        info.giftNumAddOne()
                        this.adapter?.notifyItemChanged(position)
                    }
                }

                R.id.rb_like -> {
                    // The like state changes in the adapter first; the presenter is then called
                    // with the moment id.
                    this.adapter?.updateLikeState(info.id)
                    mvpPresenter.checkFollowState(info.id)
                }

                R.id.tv_topic -> {
                    DynamicTopicDetailActivity.start2(mContext, info.topicId, info.title)
                }

                R.id.iv_avatar -> {
                    // A user who is on mic opens their room; otherwise the tap opens their
                    // profile.
                    if (info.isOnMic) {
                        RoomEnterHelper.enterRoomWithMicFlag(
                            mContext,
                            info.roomUid, info.roomType
                        )
                    } else {
                        UserInfoActivity.startFromSource(mContext, info.uid, 3)
                    }
                }

                R.id.tv_content -> {
                    VoiceGroupDetailActivity.start(
                        requireActivity(),
                        info
                    )
                }

                R.id.tv_name -> {
                    UserInfoActivity.start(mContext, info.uid)
                }

                R.id.iv_follow -> {
                    // The progress dialog cannot be dismissed by the user; onPraise or
                    // onPraiseFaith closes it when the praise core reports back.
                    dialogManager.showProgressDialog(mContext);
                    dialogManager.setCancelOnTouchOutside(false)
                    dialogManager.setCancelable2(false)
                    val core: IPraiseCore? = CoreNotifier.getCore(IPraiseCore::class.java)
                    core?.praise(info.uid);
                }
                R.id.tv_report -> {
                    showReportDialog(info.id.toString())
                }
                R.id.iv_report -> {
                    // The row at this position is removed only when the menu invokes its callback.
                    MomentManager.showMomentMenu(info.uid, info.id, requireActivity()) {
                        this.adapter?.remove(position)
                    }
                }

                else -> {
                }
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (this.adapter != null && CollectionUtils2.isNotEmpty(this.adapter!!.data)) {
            // A tap on the whole row opens the same detail page as tv_comment and tv_content.
            val info: DynamicItemInfo? = this.adapter?.data?.get(position)
            VoiceGroupDetailActivity.start(
                requireActivity(),
                info
            )
        }
    }

    /**
     * Gates the toasts in onPraise and onPraiseFaith; it starts as false.
     */
    private var mPraiseSucceeded = false

    @CoreEvent(coreClientClass = IPraiseClient::class)
    fun onPraise(praiseUid: Long) {
        // Closes the progress dialog opened by the iv_follow handler.
        dialogManager.dismissDialog();
        if (mPraiseSucceeded) {
            toast(getString(R.string.attention_success_tip))
        }

        // One user can have several moments in the list, so every row by praiseUid is marked as
        // followed and redrawn at its current index.
        adapter?.data?.forEach {
            if (it.uid == praiseUid) {
                it.setFans(true)
                adapter?.notifyItemChanged(adapter!!.data.indexOf(it))
            }
        }
    }

    @CoreEvent(coreClientClass = IPraiseClient::class)
    fun onPraiseFaith(message: String?, praiseUid: String) {
        // Closes the progress dialog from iv_follow on failure as well, so the screen is not left
        // blocked.
        dialogManager.dismissDialog();
        if (mPraiseSucceeded)
            toast(message)
    }

    @CoreEvent(coreClientClass = DynamicCoreClient::class)
    fun onRemoveDynamic(momentId: Long, position: Int, type: Int) {
        if (dynamicType == type) {
            // Removal is by moment id, with position given as the adapter's hint for where the row
            // should be.
            adapter?.removeItemById(momentId, position)
        }
    }

    override fun onResume() {
        super.onResume()
        binding?.rvList?.run {
            // No child views means nothing is shown yet, on first display or after an empty
            // result, so the spinner is shown and page 1 is reloaded; a list that already shows
            // rows is left as it is.
            if (this.childCount == 0) {
                binding?.refreshLayout?.isRefreshing = true
                page = 1
                loadDynamicList()
            }
        }
    }

    override fun onSetListener() {
        bindListeners()
    }

    /**
     * 读取传参的参数
     */
    fun readArguments(args: Bundle) {
        // Missing keys fall back to type 1, uid 0 and showing medals.
        dynamicType = args.getInt("DYNAMIC_TYPE", 1);

        hotTopicList = args.getParcelableArrayList("HOT_TOPIC_LIST");

        queryUid = args.getLong("QUERY_UID", 0L);
        showMedal = args.getBoolean("SHOW_MEDAL", true);
    }

    fun bindListeners() {

        adapter?.setOnItemClickListener(this)
        adapter?.setOnItemChildClickListener(this)
        // Activities whose activityState is 4 are dropped, and the banner container hides when
        // nothing remains or the data is null. Example: activities in states 1 and 4 give a banner
        // with one page.
        activitiesViewModel.getActivitiesData().observe(this) {
            if (!it.isNullOrEmpty()) {
                val tempList: MutableList<ActivitiesInfo> = ArrayList()
                it.forEach { info ->
                    if (info.activityState != 4) {
                        tempList.add(info)
                    }
                }
                LogUtil.d("clActivities.visible111")
                if (tempList.isEmpty()) {
                    binding?.clActivities?.gone()
                    LogUtil.d("clActivities.visible222")
                } else {
                    binding?.clActivities?.visible()
                    bannerAdapter?.setDatas(tempList)
                    LogUtil.d("clActivities.visible333${bannerAdapter?.itemCount}")
                }
            } else {
                binding?.clActivities?.gone()
            }
        }

        // This observer is tied to the host activity's lifecycle, not the fragment's, and taps
        // that the double-click check flags are ignored.
        FlowBus.instance.with<String>("KEY_DYNAMIC_HD").observe(context as AppCompatActivity) {
            if (!DoubleClickUtils.isFastDoubleClickById(100)) {
                LogUtil.d("KEY_DYNAMIC_HD ONCLICK")
                activitiesViewModel.subscribeActivity(it)
            }

        }

        // Only the type 1 feed reacts: it reloads its banner and then forwards a
        // KEY_REFRESH_ACTIVITY message.
        FlowBus.instance.with<String>("KEY_REFRESH_ENENTS").observe(this) {
            if (dynamicType == 1) {
                loadActivities()
                FlowContext.send("KEY_REFRESH_ACTIVITY", 0)
            }
        }

        // Passes the activity id and its rectType as a string to the message control.
        FlowBus.instance.with<ActivitiesInfo>("KEY_RECT_ACTIVITY").observe(this) { it: ActivitiesInfo ->
            DealMesgControl.INSTANCE.rectActivity(it.id, it.rectType.toString())
        }

        binding?.bannerEvents?.setIndicator(CircleIndicator(mContext))
        binding?.bannerEvents?.setStartPosition(0)

        binding?.tvEvents?.click {
            if (activity != null) {
                val intent: Intent = Intent(activity, ActivitiesActivity::class.java)
                startActivity(intent)
            }
        }


        // Pull-to-refresh restarts paging at page 1 and reloads the banner too.
        binding?.refreshLayout?.setOnRefreshListener {
            page = 1
            loadDynamicList()
            loadActivities()
        }

        adapter?.setOnLoadMoreListener {
            // The page is advanced before the request, unless the last load of it failed, so
            // setupDynamicList sees page > 1 and appends instead of replacing.
            if (page != failedPage) page++
            failedPage = 0
            loadDynamicList()
        }
    }

    private val STATUS_TAG = "STATUS_TAG"
    /**
     * Type 2 puts a NoDataFragment into the status_layout container and skips silently if the
     * activity, the view or the container is missing. Tapping that fragment reloads the current
     * page; other types use the base class's no-data view.
     */
    override fun showNoData(view: View?, iconResId: Int, text: CharSequence?) {
        if (2 != dynamicType) {
            super.showNoData(view, iconResId, text)
        } else {
            if (!checkActivityValid()) {
                return
            }
            if (view == null) {
                return
            }
            val statusLayout = view.findViewById<View>(R.id.status_layout) ?: return
            if (statusLayout.id == View.NO_ID) return
            val noDataFragment = NoDataFragment.newInstance(iconResId, text)
            noDataFragment.setClickListener {
                loadDynamicList()
            }
            childFragmentManager
                .beginTransaction()
                .replace(statusLayout.id, noDataFragment, STATUS_TAG)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Runs once per page result, after the presenter has loaded the page.
     */
    override fun setupDynamicList(list: ArrayList<DynamicItemInfo>?) {
        LogUtil.d("setupDynamicList:${list?.size}")

        val filteredList = filterBlockedItems(list)

        showDynamics(filteredList, getString(R.string.no_list_data), R.mipmap.ic_default_blank)
        //无更多数据，则关闭
        if (page == 1) {
            // The check uses the unfiltered size, so a full page of 10 with 2 locally deleted
            // moments still enables load-more; fewer than 10 means no more pages.
            adapter?.setEnableLoadMore(list != null && list.size == 10)
        }

        // Stops both the pull-to-refresh spinner and the load-more footer whatever the outcome.
        binding?.refreshLayout?.isRefreshing = false
        adapter?.loadMoreComplete()

    }

    /**
     * Non-empty results replace the list on page 1 and append on later pages. An empty page 1
     * clears the list and shows either the no-data view or the network error. An empty later page
     * ends load-more when the network is up; when it is down, failedPage records the page so the
     * load-more listener retries it.
     */
    fun showDynamics(list: List<DynamicItemInfo>?, noListData: String, mipmap: Int) {
        hideStatus()
        if (CollectionUtils2.isNotEmpty(list)) {
            if (page == 1) {
                adapter?.setNewData(list)
            } else {
                adapter?.addData(list!!)
                adapter?.loadMoreComplete()
            }
        } else {
            if (page == 1) {
                adapter?.setNewData(null)
                if (NetworkUtils2.isNetworkStrictlyAvailable(mContext)) {
                    showNoData(mipmap, noListData)
                } else {
                    showNetworkErr()
                }
            } else {
                if (NetworkUtils2.isNetworkStrictlyAvailable(
                        mContext
                    )
                ) {
                    adapter?.loadMoreEnd(true)
                } else {
                    failedPage = page
                    adapter?.loadMoreFail()
                }
            }
        }

    }

}
