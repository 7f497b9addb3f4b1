/*
 * Shows one of three lists for the current user: friends, following or fans, chosen by the "type"
 * argument passed to newInstance. requestData asks AttentionCore for the page that matches the
 * type, and results arrive through the @CoreEvent callbacks. Each callback checks type first, so a
 * fragment ignores events meant for other tabs. Friend-list results received while type is not 0
 * are kept as uids in friendUids, which the following and fans callbacks use to drop friends from
 * their lists. That filtering only takes effect when the friend-list event arrives before the
 * following or fans event.
 */
package com.ixrovio.tmxq.ui.message.friend

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelridor.erban.libcommon.coremanager.CoreEvent
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.widget.RecyclerViewNoBugLinearLayoutManager
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.user.AttentionCore
import com.pelridor.xchat_core.user.AttentionCoreClient
import com.pelridor.xchat_core.user.bean.AttentionInfo
import com.pelridor.xchat_core.user.bean.FansListInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.fragment.BaseTListFragment
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity

class FriendFragment : BaseTListFragment<AttentionInfo>() {
    // 0: friends, 1: following, 2: fans
    private var type = 0
    // uids of friends, left out of the following and fans lists
    private val friendUids: MutableList<Long> = ArrayList()

    companion object {
        fun newInstance(type: Int): FriendFragment {
            val fragment = FriendFragment()
            val args = Bundle()
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }

        // The size check skips a click whose position is past the current data; the cast relies on
        // createAdapter installing ContactsAdapter, whose rows are AttentionInfo.
        private fun openUserInfo(fragment: FriendFragment, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            if (adapter.data.size > position) {
                val info = adapter.data[position] as AttentionInfo
                UserInfoActivity.start(fragment.mContext, info.uid)
            }
        }
    }

    /**
     * Loads the first page as soon as the base list fragment has been set up.
     */
    override fun initiate() {
        super.initiate()
        requestData()
    }

    override fun createAdapter(): BaseQuickAdapter<AttentionInfo, *> {
        val adapter: BaseQuickAdapter<AttentionInfo, *> = ContactsAdapter()
        val fragment = this
        // The listener receives the adapter star-projected, which is why openUserInfo casts each
        // row back to AttentionInfo.
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position -> openUserInfo(fragment, adapter, view, position) }
        return adapter
    }

    override fun onFindViews() {
        super.onFindViews()
        setFooterEnabled(false)
        val recyclerView = recyclerView
        val layoutManager = RecyclerViewNoBugLinearLayoutManager(mContext)
        layoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.layoutManager = layoutManager
        // Color 0 is fully transparent, so the root layout's background shows through.
        recyclerView.setBackgroundColor(0)
    }

    @CoreEvent(coreClientClass = AttentionCoreClient::class)
    fun onGetAttentionList(infoList: List<AttentionInfo?>?, currentPage: Int) {
        // Only the following tab (type 1) handles this result.
        if (type != 1) {
            return
        }
        var newList: MutableList<AttentionInfo?>? = null
        if (infoList != null) {
            newList = ArrayList()
            for (info in infoList) {
                // Keeps only items whose uid is not a known friend; for example, with friendUids
                // [5, 9], followings 5, 7 and 9 reduce to 7. A null item has a null uid, which
                // never matches, so it is kept.
                if (!friendUids.contains(info?.uid)) {
                    newList.add(info)
                }
            }
        }
        // A null infoList leaves newList null, and that null is passed on unchanged rather than as
        // an empty list.
        showDataWithMessage(newList, getString(R.string.no_following))
        // Ends the pull-to-refresh spinner once the result is shown.
        refreshLayout.isRefreshing = false
    }

    @CoreEvent(coreClientClass = AttentionCoreClient::class)
    fun onGetAttentionListFail(error: String, errorCode: Int) {
        if (type != 1) {
            return
        }
        showData(null)
        refreshLayout.isRefreshing = false
    }

    @CoreEvent(coreClientClass = AttentionCoreClient::class)
    fun onGetFriendList(list: List<AttentionInfo?>?, currentPage: Int) {
        // On the following and fans tabs, the friend list only feeds friendUids. Uids are appended
        // on every event and never cleared, so repeated loads add duplicates, which contains
        // tolerates. Every item must be non-null, because !! throws otherwise.
        if (type != 0) {
            if (list != null) {
                for (info in list) {
                    friendUids.add(info?.uid!!)
                }
            }
            return
        }
        showDataWithMessage(list, getString(R.string.no_friends))
        refreshLayout.isRefreshing = false
    }

    @CoreEvent(coreClientClass = AttentionCoreClient::class)
    fun onGetFriendListFail(error: String, errorCode: Int) {
        if (type != 0) {
            return
        }
        showData(null)
        refreshLayout.isRefreshing = false
    }

    @CoreEvent(coreClientClass = AttentionCoreClient::class)
    fun onGetMyFansList(fansListInfo: FansListInfo, uid: Int, currentPage: Int) {
        if (type != 2) {
            return
        }
        var newList: MutableList<AttentionInfo>? = null
        val fansList = fansListInfo.fansList
        if (fansList != null) {
            newList = ArrayList()
            for (info in fansList) {
                // Same friend filter as the following list, applied to the non-null fans entries.
                if (!friendUids.contains(info.uid)) {
                    newList.add(info)
                }
            }
        }
        showDataWithMessage(newList, getString(R.string.no_followers))
        refreshLayout.isRefreshing = false
    }

    @CoreEvent(coreClientClass = AttentionCoreClient::class)
    fun onGetMyFansListFail(error: String, errorCode: Int) {
        if (type != 2) {
            return
        }
        showData(null)
        refreshLayout.isRefreshing = false
    }

    override fun onInitArguments(arguments: Bundle) {
        super.onInitArguments(arguments)
        // Falls back to 0 (friends) when no type was passed.
        type = arguments.getInt("type", 0)
    }

    override fun requestData() {
        updateFooterOnScroll()
        when (type) {
            // getCore for AttentionCore is called with ?., so a null core sends no request, and no
            // callback then clears the refresh spinner.
            0 -> CoreNotifier.getCore(AttentionCore::class.java)?.getFriendList(CoreNotifier.getCore(IAuthCore::class.java).currentUid, currentPage, pageSize)
            1 -> CoreNotifier.getCore(AttentionCore::class.java)?.getAttentionList(CoreNotifier.getCore(IAuthCore::class.java).currentUid, currentPage, pageSize)
            else -> CoreNotifier.getCore(AttentionCore::class.java)?.getFansList(CoreNotifier.getCore(IAuthCore::class.java).currentUid, currentPage, pageSize, 101)
        }
    }

    override fun getRootLayoutId(): Int {
        return R.layout.layout_base_list
    }
}
