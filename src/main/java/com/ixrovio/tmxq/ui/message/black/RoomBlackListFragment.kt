/*
 * Shows the blacklist of the logged-in user's voice room as a paged list and lets the user take
 * members off it. Pages are requested from the presenter by offset, and results come back through
 * the RoomMemberView callbacks: showRoomMembers, showMemberLoadError and showMemberError.
 * pageIndex is shared state between the swipe-refresh, load-more and result paths. It decides both
 * the offset requested and whether a result replaces the rows or is appended. A removal is
 * confirmed in a dialog and sent to the server, and a later showMemberError call drops that
 * account's rows locally.
 */
package com.ixrovio.tmxq.ui.message.black

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.coremanager.CoreManager
import com.pelridor.erban.libcommon.utils.CollectionUtils2
import com.pelridor.erban.libcommon.utils.ToastUtils2
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember
import com.pelridor.xchat_core.user.IUserCore
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.dialog.CommonDialog
import com.ixrovio.tmxq.base.fragment.BaseMvpFragment
import app.binding.BlackListBinding as FragmentBlackListBinding
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.RoomBlackListAdapter
import com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter.IMRoomBlackPresenter
import com.ixrovio.tmxq.utils.ext.FragmentViewBindingDelegate
import mvp.binding.CreatePresenter
import app.room.view.RoomMemberView

@CreatePresenter(IMRoomBlackPresenter::class)
class RoomBlackListFragment : BaseMvpFragment<RoomMemberView, IMRoomBlackPresenter>(),
    RoomMemberView, RoomBlackListAdapter.OnBlackListActionListener {

    private val binding by FragmentViewBindingDelegate(FragmentBlackListBinding::class.java)

    /**
     * Rows requested per page and the threshold for detecting the last page; the offset sent is
     * pageIndex * pageSize.
     */
    private val pageSize = 100;
    /**
     * Zero-based page counter: reset to 0 on swipe-refresh, incremented by load-more, and read by
     * showBlackList to choose between replace and append.
     */
    private var pageIndex = 0;

    private var blackListAdapter: RoomBlackListAdapter? = null
    private var lastUpdateTime: Long = 0

    override fun getRootLayoutId(): Int = R.layout.fragment_black_list

    override fun onFindViews() {
        binding.refreshLayout.isEnabled = true//想关闭就处于等于false
    }

    override fun onSetListener() {
        // Pull-to-refresh restarts from page 0 so that the result replaces the adapter's rows
        // rather than being appended.
        binding.refreshLayout.setOnRefreshListener { //swipe refresh listener
            showLoading()
            pageIndex = 0
            loadData()
        }
    }

    override fun initiate() {

        blackListAdapter = RoomBlackListAdapter(R.layout.list_item_liveroom_black, 3).apply {
            setListener(this@RoomBlackListFragment)
        }
        binding.recyclerList.layoutManager = LinearLayoutManager(mContext)
        binding.recyclerList.adapter = blackListAdapter;
        // Registered here, once the adapter exists; each load asks for the page after those shown.
        blackListAdapter?.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            pageIndex++
            loadData()
        }, binding.recyclerList);

        showLoading()
        LogUtil.d("onCreate-loadData")
        lastUpdateTime = 0
        loadData()
    }

    /**
     * The retry handler reloads with whatever pageIndex currently holds, without resetting it.
     */
    override fun getLoadListener(): View.OnClickListener {
        return View.OnClickListener { v: View? ->
            LogUtil.d("onClick-loadData")
            showLoading()
            loadData()
        }
    }

    /**
     * Returns without any request when no login user is cached, or when the cached user has no
     * voice room (id 0), so no result callback follows in those cases.
     */
    private fun loadData() {
        LogUtil.d("loadData-lastUserUpdateTime:" + lastUpdateTime)
        val userInfo = CoreManager.getCore(IUserCore::class.java).cacheLoginUserInfo
        if (userInfo == null) {
            return
        }
        if (userInfo.voiceRoomId != 0L) {
            // Offset example: with pageIndex 2 and pageSize 100, the request starts at 200.
            mvpPresenter.queryRoomBlackListPage(userInfo.voiceRoomId, pageSize, pageIndex * pageSize)
        }
    }

    override fun onMemberListEmpty() {
    }

    /**
     * The string received here is handled as the account of a member to remove from the displayed
     * list.
     */
    override fun showMemberError(message: String?) {
        removeBlackMember(message)
    }

    /**
     * Removes every row whose account equals the given one, duplicates included, then refreshes
     * the list and shows the empty state if nothing is left. A null or empty account does nothing.
     */
    private fun removeBlackMember(account: String?) {
        if (TextUtils.isEmpty(account)) return
        var allBlackMemberList = blackListAdapter!!.data
        var acc = account
        if (!CollectionUtils2.isEmpty(allBlackMemberList)) {
            hideStatus()
            // An explicit iterator lets rows be removed from the adapter's own list while walking
            // it.
            val iterator = allBlackMemberList.listIterator()
            while (iterator.hasNext()) {
                if ((iterator.next() as IMRoomMember).account == acc) {
                    iterator.remove()
                }
            }
            blackListAdapter?.notifyDataSetChanged()
            if (allBlackMemberList.size == 0) {
                showNoData(getString(R.string.blacklist_is_empty))
                binding.noDataLayout.visibility = View.VISIBLE
            }
        } else {
            showNoData(getString(R.string.blacklist_is_empty))
            binding.noDataLayout.visibility = View.VISIBLE
        }
        // The success toast is shown for any non-empty account, whether or not a row matched.
        toast(getString(R.string.opera_success))
    }

    override fun showRoomMembers(roomBlackMemberList: List<IMRoomMember>?) {
        // Both the progress dialog and the refresh spinner are cleared before the rows are
        // applied.
        dialogManager.dismissIfActive()
        binding.refreshLayout.isRefreshing = false
        showBlackList(roomBlackMemberList)
    }

    override fun showMemberLoadError(message: String?) {
        dialogManager.dismissIfActive()
        binding.refreshLayout.isRefreshing = false
        hideStatus()
        ToastUtils2.showLongToastText(message)
    }

    private fun showBlackList(roomBlackMemberList: List<IMRoomMember>?) {
        hideStatus()
        if (roomBlackMemberList != null) {
            blackListAdapter?.loadMoreComplete()
            // A short page marks the end: 37 rows is less than 100, so load-more is closed. A page
            // of exactly 100 keeps it open, and the next request may return nothing.
            if (roomBlackMemberList.size < pageSize) {
                blackListAdapter?.loadMoreEnd(true)
            }
        }
        // A null or empty page keeps the rows already shown; the empty state appears only when the
        // adapter holds none. The first page replaces the rows, a later one is added below them.
        if (roomBlackMemberList != null && roomBlackMemberList.isNotEmpty()) {
            if (pageIndex == 0) blackListAdapter?.setNewData(roomBlackMemberList) else blackListAdapter?.addData(roomBlackMemberList)
        } else {
            if (blackListAdapter!!.data.size < 1) {
                showNoData(getString(R.string.blacklist_is_empty))
                binding.noDataLayout.visibility = View.VISIBLE
            }
        }
    }

    override fun onRemove(member: IMRoomMember?) {
        if (member == null) return
        var removeBlackListTxt = getString(R.string.remove_member_from_black_list)
        // The confirmation text is filled with the member's nick and their erbanNo as a string.
        var toastTip = String.format(removeBlackListTxt, member.nick, member.erbanNo.toString())
        dialogManager.showConfirmDefault(toastTip, true, object : CommonDialog.ConfirmCallback {
            override fun onConfirm() {
                val userInfo = CoreManager.getCore(IUserCore::class.java).cacheLoginUserInfo
                if (userInfo == null) {
                    return
                }
                // The final false asks the presenter to unmark the account. The row itself is only
                // removed when showMemberError later delivers the account.
                mvpPresenter.markBlackListOnServer(userInfo.voiceRoomId, member.account, false)
            }

            override fun onCancel() {

            }
        })
    }

    override fun toast(id: Int) {
        ToastUtils2.showLongToastRes(mContext, id)
    }

    override fun toast(msg: String?) {
        ToastUtils2.showLongToastText(msg)
    }

    override fun finish() {

    }

    override fun dismissDialog() {

    }

}
