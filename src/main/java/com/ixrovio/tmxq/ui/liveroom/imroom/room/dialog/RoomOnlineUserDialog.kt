/*
 * Shows a bottom popup listing the online members of the current room, with pull-to-refresh and
 * load-more paging. onCreate binds the views, wires the listeners, attaches the presenter and asks
 * for the first page. Results come back through the ChatMemberView callbacks showChatMemberPage or
 * onRequestChatMemberByPageFail, which update the adapter, the refresh spinner and the VIP header.
 * pageIndex is the state these paths share: onRefresh resets it to 1, onLoadMoreRequested raises
 * it, and the failure paths set it or step it back. The mic and admin flags filter each list
 * before it reaches the adapter.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog

import android.content.Context
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.room.view.ChatMemberView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lxj.xpopup.core.BottomPopupView
import com.netease.nim.uikit.common.util.sys.NetworkUtil
import com.pelridor.erban.libcommon.base.MvpViewHelper
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.utils.CollectionUtils2
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.erban.libcommon.widget.RecyclerViewNoBugLinearLayoutManager
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomOnlineMember
import com.pelridor.xchat_core.user.IUserCore
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.RoomOnlineUserAdapter
import com.ixrovio.tmxq.ui.liveroom.imroom.room.fragment.IMRoomOnlineMemberFragment
import com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter.IMRoomOnLineMemberPresenter
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.isNotNull
import com.ixrovio.tmxq.utils.ext.isNull
import com.ixrovio.tmxq.utils.ext.res.getString
import com.ixrovio.tmxq.utils.ext.visible
import com.lxj.xpopup.XPopup

/**
 * Acts as its own item-click, load-more, refresh and ChatMemberView listener, so the adapter,
 * refresh layout and presenter all call back into this one object.
 */
class RoomOnlineUserDialog(context: Context) : BottomPopupView(context), BaseQuickAdapter.OnItemClickListener,
    ChatMemberView, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private var recyclerView: RecyclerView? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    private var backLayout: LinearLayout? = null
    private var adapter: RoomOnlineUserAdapter? = null
    /**
     * Page number for the next request; it starts at 1 and is changed by refresh, load-more and
     * the failure paths.
     */
    private var pageIndex = 1
    /**
     * When true, filterMicMembers keeps only members that are on mic.
     */
    private var micOnly = false
    /**
     * Only read by filterOnlineMembers, and only while filterEnabled is true.
     */
    private var adminOnly = false
    private var memberClickListener: IMRoomOnlineMemberFragment.OnMemberSelectListener? = null
    private var vipLayout: View? = null
    private var vipBanner: View? = null
    private var vipUserTitle: TextView? = null
    private var searchIcon: ImageView? = null

    /**
     * The cast throws if the popup is built with a Context that is not a FragmentActivity.
     */
    private val activity = context as FragmentActivity
    private val presenter = IMRoomOnLineMemberPresenter()
    /**
     * While this is false, filterOnlineMembers returns its input unchanged, whatever adminOnly
     * holds.
     */
    private var filterEnabled = false

    /**
     * Stores the failed page as pageIndex, so the next load-more increments from it, then stops
     * the spinner and puts the adapter into its load-more-failed state.
     */
    private fun showLoadFailure(page: Int) {
        pageIndex = page
        refreshLayout?.isRefreshing = false
        adapter?.setEnableLoadMore(false)
        adapter?.loadMoreFail()
    }

    private fun handleMemberResult(list: List<IMRoomOnlineMember>?, page: Int, memberCount: Int) {
        // A null or empty list or a zero member count is handled by page: page 1 clears the list,
        // and later pages are either ended or rolled back.
        if (CollectionUtils2.isEmpty(list) || memberCount == 0) {
            if (pageIndex == 1) {
                adapter?.setEnableLoadMore(false)
                adapter?.setNewData(null)
                refreshLayout?.setRefreshing(false)
            } else {
                // Online, an empty later page means there is no more data. Offline, pageIndex is
                // stepped back so the retry asks for the same page; for example, page 3 failing
                // leaves 2, and the next load-more raises it to 3 again.
                if (NetworkUtil.isNetAvailable(activity)) {
                    adapter?.loadMoreEnd(true)
                    adapter?.setEnableLoadMore(false)
                } else {
                    pageIndex -= 1
                    adapter?.loadMoreFail()
                }
            }
        } else {
            refreshLayout?.setRefreshing(false)
            // Replaces the adapter's data with the received list after both filters run.
            adapter?.setNewData(filterOnlineMembers(filterMicMembers(list)))
        }
    }

    /**
     * Returns null for null input and the same list instance when micOnly is off; otherwise it
     * builds a new list of the on-mic members only.
     */
    private fun filterMicMembers(list: List<IMRoomOnlineMember>?): List<IMRoomOnlineMember>? {
        if (list == null) {
            return null
        }
        if (!micOnly) {
            return list
        }
        if (CollectionUtils2.isEmpty(list)) {
            return list
        }
        val retList: MutableList<IMRoomOnlineMember> = ArrayList()
        for (i in list.indices) {
            if (list[i].isOnMic) {
                retList.add(list[i])
            }
        }
        return retList
    }

    /**
     * With adminOnly, it keeps admins who are not on mic; otherwise it keeps everyone not on mic.
     * For example, with A an off-mic admin, B on mic and C off mic, adminOnly gives [A] and the
     * plain case gives [A, C].
     */
    private fun filterOnlineMembers(list: List<IMRoomOnlineMember>?): List<IMRoomOnlineMember>? {
        if (list == null) {
            return null
        }
        if (!filterEnabled) {
            return list
        }
        if (CollectionUtils2.isEmpty(list)) {
            return list
        }
        val retList: MutableList<IMRoomOnlineMember> = ArrayList()
        for (i in list.indices) {
            if (adminOnly) {
                if (list[i].isAdmin && !list[i].isOnMic) {
                    retList.add(list[i])
                }
            } else {
                if (!list[i].isOnMic) {
                    retList.add(list[i])
                }
            }
        }
        return retList
    }

    private fun refreshMembers() {
        // Does nothing when there is no current room, so no request is made and no callback
        // follows.
        if (RoomDataManager.get().currentRoomInfo != null) {
            val list = filterMicMembers(adapter?.data)
            // Sends the current page index together with the adapter's existing data, filtered the
            // same way as new results.
            presenter.loadRoomMembersWithVip(pageIndex, filterOnlineMembers(list))
        }
    }

    override fun dismissDialog() {
        MvpViewHelper.attach(this)
    }

    override fun finish() {
        MvpViewHelper.detach(this)
    }

    /**
     * The division runs first, so the height is two thirds of the screen rounded down: 2400 gives
     * 1600 and 1000 gives 666.
     */
    override fun getMaxHeight(): Int = DensityUtils.getScreenHeight(activity) / 3 * 2

    override fun dismiss() {
        super.dismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_room_online_user
    }

    override fun onRequestChatMemberByPageSuccess(chatRoomMemberList: List<IMRoomOnlineMember>, pageNo: Int) {}

    override fun showChatMemberPage(memberList: List<IMRoomOnlineMember>, memberCount: Int, page: Int, member: IMRoomOnlineMember?) {
        handleMemberResult(memberList, page, memberCount)
        if (member.isNotNull()) {
            // The VIP header shows only when the extra member reports a VIP count above zero; for
            // example, a count of 5 fills the title string with "5".
            val isVip = member!!.getVipCount() > 0

            if (isVip) {
                vipLayout?.visible()
                vipUserTitle?.text = getString(R.string.vip_user, member.getVipCount().toString())

                var showVipBanner: Boolean? = null

                // showVipBanner becomes true only when the cached login user's vipId is above
                // zero. That user gets the banner hidden, and everyone else, including the case of
                // no cached user, gets it shown.
                val vipId = CoreNotifier.getCore(IUserCore::class.java)?.getCacheLoginUserInfo()?.getVipId()
                if (vipId != null && vipId > 0) {
                    showVipBanner = true
                }

                if (showVipBanner != null && showVipBanner) {
                    vipBanner?.gone()
                }

                if (showVipBanner.isNull()) {
                    vipBanner?.visible()
                }
            } else {
                vipLayout?.gone()
            }
        } else {
            vipLayout?.gone()
        }
    }

    override fun onRequestChatMemberByPageFail(message: String?, page: Int) {
        showLoadFailure(page)
    }

    override fun onCreate() {
        super.onCreate()
        // Attached before loadMembers so that the presenter's callbacks can reach this view.
        presenter.attachMvpView(this)
        recyclerView = findViewById(R.id.recycler_view)
        refreshLayout = findViewById(R.id.refresh_layout)
        vipUserTitle = findViewById(R.id.tv_vip_user_title)
        backLayout = findViewById(R.id.back)
        vipBanner = findViewById(R.id.ll_vip_layout)
        vipLayout = findViewById(R.id.cl_vip_layout)

        searchIcon = findViewById(R.id.iv_sear)
        recyclerView?.layoutManager = RecyclerViewNoBugLinearLayoutManager(activity)

        adapter = RoomOnlineUserAdapter(this)
        recyclerView?.adapter = adapter
        adapter?.setOnItemClickListener(this)

        vipBanner?.clickSkip {
            CommonWebViewActivity.start(context, UrlConstants.getMyNobleUrl(), true)
        }

        setupListeners()

        // Keeps the popup from resizing or panning when the soft keyboard opens.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

        // On API 35 and above only, the nav-bar inset is applied as bottom padding on the window's
        // decor view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            dialog.window?.decorView?.let { decorView ->
                ViewCompat.setOnApplyWindowInsetsListener(
                    decorView
                ) { view: View, windowInsets: WindowInsetsCompat ->
                    applyBottomInsets(view, windowInsets)
                }
            }
        }

        // First request, from page 1, when the popup is created.
        loadMembers(true)
    }

    // Adds the inset as bottom padding once, if the view has none yet
    private fun applyBottomInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val navBarInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        // The zero-padding check means later inset passes do not overwrite padding that was
        // already set.
        if (view.paddingBottom == 0 && navBarInset.bottom != 0) {
            view.setPadding(view.paddingStart, view.paddingTop, view.paddingEnd, navBarInset.bottom)
        }
        // Returns the insets unconsumed, so child views still receive them.
        return insets
    }

    /**
     * Passing true resets pageIndex to 1 first; passing false keeps the page the caller has
     * already advanced.
     */
    private fun loadMembers(fromFirstPage: Boolean) {
        if (fromFirstPage) {
            pageIndex = 1
            refreshMembers()
        } else {
            refreshMembers()
        }
    }

    /**
     * Must run after the views and adapter are bound in onCreate, since the null-safe calls
     * silently skip anything not yet set.
     */
    fun setupListeners() {
        refreshLayout?.apply {
            setOnRefreshListener(this@RoomOnlineUserDialog)
            isEnabled = true
        }

        adapter?.apply {
            setEnableLoadMore(true)
            setOnLoadMoreListener(this@RoomOnlineUserDialog, recyclerView)
        }

        searchIcon?.setOnClickListener {
            val currentRoomInfo = RoomDataManager.get().currentRoomInfo
            if (currentRoomInfo != null) {
                // The search dialog is opened only while a current room exists, and is given that
                // room's id as a string.
                GiftDialog.getInstance().showSearchOnlineUserDialog(activity, currentRoomInfo.roomId.toString())
            }
        }
    }

    /**
     * Drops listeners and view references before super.onDestroy, so the adapter and RecyclerView
     * no longer hold this popup.
     */
    override fun onDestroy() {
        if (refreshLayout != null) {
            refreshLayout?.setOnRefreshListener(null)
            refreshLayout?.clearAnimation()
            refreshLayout = null
        }
        if (adapter != null) {
            val data = adapter?.data
            if (data != null && !data.isEmpty()) {
                adapter?.data?.clear()
            }
            adapter?.setOnItemClickListener(null)
            adapter?.onItemChildClickListener = null
            adapter = null
        }
        if (recyclerView != null) {
            recyclerView?.adapter = null
            recyclerView?.layoutManager = null
            recyclerView?.setRecyclerListener(null)
            recyclerView = null
        }
        super.onDestroy()
    }

    fun setAdmin(admin: Boolean) {
        adminOnly = admin
    }

    fun setMic(mic: Boolean) {
        micOnly = mic
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val roomInfo = RoomDataManager.get().currentRoomInfo
        if (roomInfo != null) {
            val datas = this.adapter?.data
            // The size check guards against a position past the end of the data, since the list
            // can be replaced between the layout and the click.
            if (!CollectionUtils2.isEmpty(datas) && datas!!.size > position) {
                val member = datas[position] as IMRoomOnlineMember
                val imRoomMember = member.imRoomMember
                // The selected member's imRoomMember is passed on only when memberClickListener
                // has been set.
                if (memberClickListener != null) {
                    memberClickListener!!.onMemberSelected(imRoomMember)
                }
            }
        }
    }

    override fun onLoadMoreRequested() {
        // Raised before the request; a failed result sets it back through showLoadFailure or the
        // offline branch of handleMemberResult.
        pageIndex++
        loadMembers(false)
    }

    override fun onRefresh() {
        pageIndex = 1
        // Shows the spinner while a refresh comes from code; handleMemberResult and
        // showLoadFailure turn it off.
        refreshLayout?.isRefreshing = true
        loadMembers(true)
    }

    override fun toast(msgId: Int) {
        MvpViewHelper.showMessage(this, msgId)
    }

    override fun toast(text: String) {
        MvpViewHelper.showToast(this, text)
    }

    companion object {
        @JvmStatic
        fun show(context: Context) {
            // A popup built here never has setMic or setAdmin called, so micOnly and adminOnly
            // stay false.
            val dialog = RoomOnlineUserDialog(context)
            // isDestroyOnDismiss(true) makes dismissal run onDestroy, which releases the adapter
            // and views; dragging the popup is turned off.
            XPopup.Builder(context)
                .enableDrag(false)
                .isDestroyOnDismiss(true)
                .asCustom(dialog)
                .show()
        }
    }
}
