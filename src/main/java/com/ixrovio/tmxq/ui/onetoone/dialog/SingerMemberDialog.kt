/*
 * Shows a full-screen dialog of a room's members, with up to two views: a paged online-user list
 * fed by IMRoomOnLineMemberPresenter (online mode only), and three host, judge and singer tabs
 * filled by one HTTP request. initiate wires everything: it attaches the presenter, builds the
 * online list and its refresh and load-more hooks in online mode, then builds the tab navigator
 * and pager and calls requestSingerMembers. The presenter answers through the ChatMemberView
 * callbacks, which go to onMemberListLoaded or onMemberLoadFailed and move pageIndex. Tab labels
 * live in both tabList and tabAdapter and are rewritten together through setTabTitle. onDetach and
 * onDestroyView run the same teardown of the adapter and RecyclerView.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.binding.DialogSingerRoomMemberBinding
import app.room.view.ChatMemberView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.netease.nim.uikit.common.util.sys.NetworkUtil
import com.pelridor.erban.libcommon.base.MvpViewHelper
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.erban.libcommon.utils.CollectionUtils2
import com.pelridor.erban.libcommon.widget.RecyclerViewNoBugLinearLayoutManager
import com.pelridor.xchat_core.DemoCache
import com.pelridor.xchat_core.auth.AccountInfo
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.auth.TicketInfo
import com.pelridor.xchat_core.bean.SingerRoomMemberInfo
import com.pelridor.xchat_core.home.TabInfo
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomOnlineMember
import com.pelridor.xchat_core.user.IUserCore
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.dialog.BaseCustomDialogFragment
import com.ixrovio.tmxq.ui.home.adapter.FixedFragmentPagerAdapter
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.RoomOnlineUserAdapter
import com.ixrovio.tmxq.ui.liveroom.imroom.room.fragment.IMRoomOnlineMemberFragment
import com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter.IMRoomOnLineMemberPresenter
import com.ixrovio.tmxq.ui.onetoone.SingerMemberFragment
import com.ixrovio.tmxq.ui.room.adapter.RoomTabAdapter
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity
import com.ixrovio.tmxq.utils.ext.FragmentViewBindingDelegate
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.dp2px
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.isNotNull
import com.ixrovio.tmxq.utils.ext.isNull
import com.ixrovio.tmxq.utils.ext.visible
import com.ixrovio.tmxq.utils.ext.res.getString as getResString
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import params.CommonParams
import java.util.ArrayList

/**
 * Full-screen dialog listing room members. In online mode it shows a paged online-user list, and
 * the host, judge and singer tabs appear once memberText is tapped. Otherwise it shows only the
 * three tabs. Tapping confirmText runs closeCallback.
 */
class SingerMemberDialog(
    context: Context,
    private val roomId: Long,
    private val isOnlineMode: Boolean,
    private val closeCallback: () -> Unit
) :
    BaseCustomDialogFragment(), ChatMemberView, BaseQuickAdapter.OnItemClickListener,
    SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * View binding for the dialog layout, read through the fragment delegate, so views are only
     * reached between view creation and destruction.
     */
    private val mBinding by FragmentViewBindingDelegate(DialogSingerRoomMemberBinding::class.java)
    /**
     * Loads the paged online member list and reports back through the ChatMemberView callbacks
     * once initiate attaches this dialog to it.
     */
    private val memberPresenter = IMRoomOnLineMemberPresenter()
    /**
     * Created only in online mode; stays null otherwise, so every use goes through a null-safe
     * call.
     */
    private var onlineUserAdapter: RoomOnlineUserAdapter? = null
    /**
     * One-based page of the online list that the next load asks for; refresh resets it and
     * load-more raises it.
     */
    private var pageIndex = 1
    private var memberClickListener: IMRoomOnlineMemberFragment.OnMemberSelectListener? = null

    /**
     * Both branches call loadMembers; the flag only decides whether pageIndex first goes back to
     * the first page.
     */
    private fun reloadMembers(
        reLoadList: Boolean

    ) {
        if (reLoadList) {
            pageIndex = 1
            loadMembers()
        } else {
            loadMembers()
        }
    }

    /**
     * Requests page pageIndex and hands the adapter's current rows to the presenter, or passes
     * null when there is no adapter yet.
     */
    private fun loadMembers() {
        var chatMember: MutableList<IMRoomOnlineMember?>? = null
        // Without a current room nothing is requested and no callback follows.
        if (RoomDataManager.get().currentRoomInfo == null){
            return
        }
        if (onlineUserAdapter != null && onlineUserAdapter != null) {
            chatMember = onlineUserAdapter?.data
        }
        memberPresenter.loadRoomMembersWithVip(pageIndex, chatMember)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_singer_room_member
    }

    override fun isCancelableDialog(): Boolean {
        return true
    }

    override fun isCancelable(): Boolean {
        return true
    }

    override fun dismissDialog() {
        MvpViewHelper.attach(this)
    }

    override fun finish() {
        MvpViewHelper.detach(this)
    }

    override fun onRequestChatMemberByPageFail(message: String?, page: Int) {
        onMemberLoadFailed(page)
    }

    override fun onRequestChatMemberByPageSuccess(list: MutableList<IMRoomOnlineMember?>?, page: Int) {

    }

    override fun showChatMemberPage(
        memberList: MutableList<IMRoomOnlineMember>,
        total: Int,
        page: Int,
        member: IMRoomOnlineMember?
    ) {
        // The list and paging state are updated before the VIP banner, whether or not member is
        // present.
        onMemberListLoaded(memberList, page, total)
        // The VIP banner shows only when a summary member came back with a positive vipCount, for
        // example 3 gives the title with "3"; otherwise it is hidden.
        if (member.isNotNull() && member!!.vipCount > 0) {
            mBinding.vipLayout.visible()
            mBinding.vipUserTitleText.text = getResString(R.string.vip_user, member.vipCount.toString())
            // vipContainer is hidden when the logged-in user's vipId is positive. isVip is null
            // exactly when vipId is not positive, and then the layout is shown.
            val isVip = (CoreNotifier.getCore(IUserCore::class.java)?.cacheLoginUserInfo?.vipId!! > 0)
                .takeIf { it }
                ?.also { mBinding.vipContainer.gone() }
            if (isVip.isNull()) mBinding.vipContainer.visible()
        } else {
            mBinding.vipLayout.gone()
        }
    }

    /**
     * Takes pageIndex from the failed page so a retry asks for that same page, then stops the
     * spinner and marks load-more as failed.
     */
    private fun onMemberLoadFailed(page: Int) {
        pageIndex = page
        mBinding.refreshLayout.isRefreshing = false
        onlineUserAdapter?.setEnableLoadMore(false)
        onlineUserAdapter?.loadMoreFail()
    }

    private fun onMemberListLoaded(
        list: List<IMRoomOnlineMember>?,
        page: Int,
        total: Int
    ) {
        // An empty list, or a total of zero even with rows, counts as no data.
        if (CollectionUtils2.isEmpty(list) || total == 0) {
            // On the first page the list is cleared and paging is switched off.
            if (pageIndex == 1) {
                onlineUserAdapter?.setEnableLoadMore(false)
                onlineUserAdapter?.setNewData(null)
                mBinding.refreshLayout.isRefreshing = false
            } else {
                // On a later page with the network up, the end of the list has been reached.
                if (NetworkUtil.isNetAvailable(activity)) {
                    onlineUserAdapter?.loadMoreEnd(true)
                    onlineUserAdapter?.setEnableLoadMore(false)
                } else {
                    // With no network the page number is taken back, so the next load-more asks
                    // again: pageIndex 3 drops to 2 and the next scroll raises it to 3 again.
                    pageIndex--
                    onlineUserAdapter?.loadMoreFail()
                }
            }
            return
        }
        mBinding.refreshLayout.isRefreshing = false
        if (onlineUserAdapter != null && onlineUserAdapter != null) {
            // The adapter's rows are replaced with the received list, so earlier pages remain only
            // if that list already holds them.
            onlineUserAdapter?.setNewData(list)
        }

    }

    override fun toast(resId: Int) {
        MvpViewHelper.showMessage(this, resId)
    }

    override fun toast(message: String?) {
        MvpViewHelper.showToast(this, message)
    }

    override fun initiate() {
        super.initiate()
        // The presenter must be attached before reloadMembers below, or its answers have no view
        // to reach.
        memberPresenter.attachMvpView(this)
        // The adapter does not exist yet here, so this call hooks only the pull-to-refresh
        // listener.
        onSetListener()
        mBinding.backImage.setOnClickListener { dismiss() }
        mBinding.confirmText.setOnClickListener { closeCallback() }
        //在线状态显示
        if (isOnlineMode) {
            // Online mode starts on the online list, with the tab strip and pager kept invisible
            // until memberText is tapped.
            mBinding.backImage.visibility = View.GONE
            mBinding.confirmText.visibility = View.GONE
            mBinding.titleText.visibility = View.GONE
            mBinding.backgroundImage.setImageResource(R.drawable.bg_event_room_online_user)
            mBinding.indicatorLayout.visibility = View.VISIBLE
            mBinding.magicIndicator.visibility = View.INVISIBLE
            mBinding.memberPager.visibility = View.INVISIBLE
            // Tapping onlineText highlights it, shows the online list and removes the tab strip
            // and pager.
            mBinding.onlineText.click {
                mBinding.onlineText.setBackgroundResource(R.drawable.bg_event_member_indicator)
                mBinding.memberText.setBackgroundResource(R.drawable.bg_event_member_indicator_out)
                mBinding.onlineText.setTextColor(Color.WHITE)
                mBinding.memberText.setTextColor(Color.parseColor("#5ce4bdff"))
                mBinding.onlineText.textSize = 16F
                mBinding.memberText.textSize = 14F
                mBinding.refreshLayout.visibility = View.VISIBLE
                mBinding.magicIndicator.visibility = View.GONE
                mBinding.memberPager.visibility = View.GONE
            }
            // Tapping memberText is the reverse: it highlights memberText, hides the online list
            // and shows the tab strip and pager.
            mBinding.memberText.click {
                mBinding.onlineText.setBackgroundResource(R.drawable.bg_event_member_indicator_out)
                mBinding.memberText.setBackgroundResource(R.drawable.bg_event_member_indicator)
                mBinding.onlineText.setTextColor(Color.parseColor("#5ce4bdff"))
                mBinding.memberText.setTextColor(Color.WHITE)
                mBinding.onlineText.textSize = 14F
                mBinding.memberText.textSize = 16F
                mBinding.refreshLayout.visibility = View.GONE
                mBinding.magicIndicator.visibility = View.VISIBLE
                mBinding.memberPager.visibility = View.VISIBLE
            }
            mBinding.refreshLayout.visibility = View.VISIBLE
            mBinding.recyclerView.layoutManager = RecyclerViewNoBugLinearLayoutManager(activity)
            onlineUserAdapter = RoomOnlineUserAdapter()
            mBinding.recyclerView.adapter = onlineUserAdapter
            onlineUserAdapter?.setOnItemClickListener(this)
            // Called again now that the adapter exists, so load-more is enabled and bound to the
            // RecyclerView.
            onSetListener()
            mBinding.vipContainer.clickSkip {
                CommonWebViewActivity.start(context, UrlConstants.getMyNobleUrl(), true)
            }
            // The first page of online users is requested when the dialog opens.
            reloadMembers(true)
        }
        // tabList positions 0, 1 and 2 hold host, judge and singer; setTabTitle and the response
        // handler address tabs by these positions.
        tabList.add(TabInfo(1, context?.getString(R.string.host)))
        tabList.add(TabInfo(2, context?.getString(R.string.judge)))
        tabList.add(TabInfo(3, context?.getString(R.string.singer)))
        val commonNavigator = CommonNavigator(context)
        commonNavigator.isSmoothScroll = false
        commonNavigator.setAdjustMode(true)// 均分铺满
        val tabAdapter =
            RoomTabAdapter(context, tabList, 0, 12.dp2px())
        tabAdapter.setNormalColor(R.color.color_grey_ababab)
        tabAdapter.setSelectedColor(R.color.white)
        tabAdapter.setIndicatorColor(R.color.white)
        tabAdapter.setLineWidth(16f)
        // On a tab tap the indicator moves, is redrawn and the pager jumps to the same index.
        tabAdapter.setListener { index ->
            mBinding.magicIndicator.onPageSelected(index)
            mBinding.magicIndicator.navigator.notifyDataSetChanged()
            mBinding.memberPager.currentItem = index

        }
        // Stored so setTabTitle can rename tabs after the response arrives.
        this.tabAdapter = tabAdapter
        commonNavigator.adapter = tabAdapter
        mBinding.magicIndicator.navigator = commonNavigator
        val frag = ArrayList<Fragment>()
        // Each fragment gets a type number, the room and the mode, plus a callback that renames a
        // tab through setTabTitle.
        hostFragment = SingerMemberFragment(1, roomId, isOnlineMode) { index, title ->
            setTabTitle(index, title)
        }
        frag.add(hostFragment!!)
        judgeFragment = SingerMemberFragment(2, roomId, isOnlineMode) { index, title ->
            setTabTitle(index, title)
        }
        frag.add(judgeFragment!!)
        singerFragment = SingerMemberFragment(3, roomId, isOnlineMode) { index, title ->
            setTabTitle(index, title)
        }
        frag.add(singerFragment!!)
        val pagerAdapter =
            FixedFragmentPagerAdapter(childFragmentManager, frag)
        mBinding.memberPager.adapter = pagerAdapter
        // A limit of 3 is above the 2 other pages, so all three fragments are kept while the
        // dialog is open.
        mBinding.memberPager.offscreenPageLimit = 3
        // Pager scroll and selection events feed the indicator, keeping it in step with swipes as
        // well as taps.
        mBinding.memberPager.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                mBinding.magicIndicator.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                mBinding.magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                mBinding.magicIndicator.onPageSelected(position)
            }

        })
        // Called only after the three fragments are assigned, so the response can reach them.
        requestSingerMembers()
    }

    private var singerFragment: SingerMemberFragment? = null
    private var hostFragment: SingerMemberFragment? = null
    private var judgeFragment: SingerMemberFragment? = null

    /**
     * index is the zero-based tabList position; both the stored TabInfo and the drawn label change
     * together.
     */
    private fun setTabTitle(index: Int, title: String) {
        tabList[index].name = title
        // requireContext throws if the dialog is no longer attached.
        tabAdapter?.renameTab(requireContext(), title, index)
    }

    private val tabList=ArrayList<TabInfo>()

    private var tabAdapter: RoomTabAdapter?=null

    /**
     * Fetches host, judge and singer lists for roomId in one GET and spreads them over the three
     * tabs.
     */
    private fun requestSingerMembers() {
        val params = CommonParams.getDefaultParams()
        // uid and ticket come from the auth core when there is one; otherwise they are read from
        // the cached account.
        if (CoreNotifier.getCore(IAuthCore::class.java) != null) {
            params.put("uid", "" + CoreNotifier.getCore(IAuthCore::class.java).currentUid)
            params.put("ticket", CoreNotifier.getCore(IAuthCore::class.java).ticket)
        } else {
            val accountInfo: AccountInfo = DemoCache.readCurrentAccountInfo()
            params.put("uid", accountInfo.uid.toString())
            val ticket: TicketInfo? = DemoCache.readTicketInfo()
            if (ticket != null) {
                // With the cached account, the first stored ticket is sent; with no tickets the
                // request goes without one.
                if (ticket.tickets != null && ticket.tickets.size > 0) {
                    params.put("ticket", ticket.tickets[0].ticket)
                }
            }
        }
        params.put("room", "$roomId")
        params.put(
            "key",
            "" + CoreNotifier.getCore(IUserCore::class.java)?.cacheLoginUserInfo?.erbanNo
        )
        HttpManager.getInstance()
            .get(
                UrlConstants.getRoomSingerMember(),
                params,
                object : HttpManager.HttpCallback<ServiceResult<SingerRoomMemberInfo>>() {
                    override fun onError(e: java.lang.Exception?) {}

                    override fun onResponse(response: ServiceResult<SingerRoomMemberInfo>?) {
                        // The response can arrive after the dialog is detached, when getString and
                        // the fragments can no longer be used, so it is dropped.
                        if (!isAdded) return
                        if (response != null && response.isSuccess && response.data != null) {
                            // A null or empty list leaves that tab's members and title unchanged;
                            // a list of 4 singers sets the third tab to the singer label followed
                            // by "(4)".
                            if (!response.data.singerList.isNullOrEmpty()) {
                                singerFragment?.updateMembers(response.data.singerList)
                                setTabTitle(2, getString(R.string.singer) + "(" + response.data.singerList.size + ")")
                            }
                            if (!response.data.hostList.isNullOrEmpty()) {
                                hostFragment?.updateMembers(response.data.hostList)
                                setTabTitle(0, getString(R.string.host) + "(" + response.data.hostList.size + ")")
                            }
                            if (!response.data.judgeList.isNullOrEmpty()) {
                                judgeFragment?.updateMembers(response.data.judgeList)
                                setTabTitle(1, getString(R.string.judge) + "(" + response.data.judgeList.size + ")")
                            }
                        }
                    }
                })
    }

    /**
     * The window fills the screen with no dim behind it.
     */
    override fun setWindowSize(window: Window?) {
        if (null != window) {
            val wl = window.attributes
            wl.dimAmount = 0f //设置昏暗度为0
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) //设置话框全屏
        }
    }

    /**
     * Shows the spinner and reloads from page 1; onMemberListLoaded or onMemberLoadFailed clears
     * the spinner.
     */
    override fun onRefresh() {
        pageIndex = 1
        mBinding.refreshLayout.isRefreshing = true
        reloadMembers(true)
    }

    /**
     * The page number goes up before loading; a failure or an offline empty page sets it back.
     */
    override fun onLoadMoreRequested() {
        pageIndex++
        reloadMembers(false)
    }

    /**
     * Ignores taps when there is no current room or the position is beyond the adapter's rows,
     * then passes the row's room member to the select listener if one is set.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (RoomDataManager.get().currentRoomInfo == null) {
            return
        }
        if (onlineUserAdapter == null || CollectionUtils2.isEmpty(onlineUserAdapter!!.data) || onlineUserAdapter!!.data
                .size <= position
        ) {
            return
        }
        val item = onlineUserAdapter!!.data[position]
        val imRoomMember = item.imRoomMember
        memberClickListener?.onMemberSelected(imRoomMember)
    }

    /**
     * Safe to call twice: refresh is always hooked, load-more only once the adapter exists.
     */
    fun onSetListener() {
        if (mBinding.refreshLayout != null) {
            mBinding.refreshLayout.setOnRefreshListener(this)
            mBinding.refreshLayout.isEnabled = true
        }
        if (onlineUserAdapter != null) {
            if (onlineUserAdapter != null) {
                onlineUserAdapter?.setEnableLoadMore(true)
            }
            if (onlineUserAdapter != null) {
                onlineUserAdapter?.setOnLoadMoreListener(this, mBinding.recyclerView)
            }
        }
    }

    /**
     * Drops listeners, rows and the adapter, then unbinds the RecyclerView.
     */
    override fun onDetach() {
        if (mBinding.refreshLayout != null) {
            mBinding.refreshLayout.setOnRefreshListener(null)
            mBinding.refreshLayout.clearAnimation()
        }
        if (onlineUserAdapter != null) {
            if (onlineUserAdapter?.data != null && (onlineUserAdapter?.data?.isNullOrEmpty() == false)) {
                onlineUserAdapter?.data?.clear()
            }
            if (onlineUserAdapter != null) {
                onlineUserAdapter?.setOnItemClickListener(null)
            }
            if (onlineUserAdapter != null) {
                onlineUserAdapter?.setOnItemChildClickListener(null)
            }
            onlineUserAdapter = null
        }
        if (mBinding.recyclerView != null) {
            mBinding.recyclerView.adapter = null
            mBinding.recyclerView.layoutManager = null
            mBinding.recyclerView.setRecyclerListener(null)
        }
        super.onDetach()
    }

    /**
     * Same teardown as onDetach; if that already ran, the adapter is null and its block is
     * skipped.
     */
    override fun onDestroyView() {
        if (mBinding.refreshLayout != null) {
            mBinding.refreshLayout.setOnRefreshListener(null)
            mBinding.refreshLayout.clearAnimation()
        }
        if (onlineUserAdapter != null) {
            if (onlineUserAdapter?.data != null && (onlineUserAdapter?.data?.isNullOrEmpty() == false)) {
                onlineUserAdapter?.data?.clear()
            }
            if (onlineUserAdapter != null) {
                onlineUserAdapter?.setOnItemClickListener(null)
            }
            if (onlineUserAdapter != null) {
                onlineUserAdapter?.setOnItemChildClickListener(null)
            }
            onlineUserAdapter = null
        }
        if (mBinding.recyclerView != null) {
            mBinding.recyclerView.adapter = null
            mBinding.recyclerView.layoutManager = null
            mBinding.recyclerView.setRecyclerListener(null)
        }
        super.onDestroyView()
    }


}
