/*
 * Lists the chat users the current account has blocked, read from the block list in IIMFriendCore,
 * and opens a user's profile when a row is tapped. The list loads when the views are found, on
 * pull-to-refresh, and whenever FriendDataCache reports users added to or removed from the block
 * list through contactObserver. A loading flag drops overlapping loads. showList and showEmptyView
 * both clear that flag, close the progress dialog and stop the refresh spinner, so every load must
 * end in one of them. The observer is registered in onSetListener and unregistered in
 * onDestroyView.
 */
package com.ixrovio.tmxq.ui.message.black

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qualerix.library_utils.log.LogUtil
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver
import com.netease.nim.uikit.impl.cache.FriendDataCache
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.utils.CollectionUtils2
import com.pelridor.erban.libcommon.utils.NumberFormatUtils
import com.pelridor.erban.libcommon.widget.RecyclerViewNoBugLinearLayoutManager
import com.pelridor.xchat_core.im.friend.IIMFriendCore
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.fragment.BaseTListFragment
import app.binding.BlackListBinding as FragmentBlackListBinding
import com.ixrovio.tmxq.ui.message.friend.FriendListAdapter
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity
import com.ixrovio.tmxq.utils.ext.FragmentViewBindingDelegate

class IMBlackListFragment : BaseTListFragment<NimUserInfo>() {
    /**
     * This adapter is the one bound to recyclerList and given the item click listener.
     * createAdapter returns a separate instance to the base class.
     */
    private var adapter2: FriendListAdapter? = null
    /**
     * True while a load runs. Only showList or showEmptyView set it back to false.
     */
    private var loading = false
    private val binding: FragmentBlackListBinding by FragmentViewBindingDelegate(FragmentBlackListBinding::class.java)

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_black_list
    }

    /**
     * Only block-list changes trigger work here, and friend additions or deletions are ignored.
     * Each change reloads the whole list instead of applying just the accounts passed in.
     */
    private var contactObserver: ContactChangedObserver = object : ContactChangedObserver {
        override fun onAddedOrUpdatedFriends(accounts: List<String>) {}
        override fun onDeletedFriends(accounts: List<String>) {}

        override fun onAddUserToBlackList(accounts: List<String>) {
            LogUtil.d("onAddUserToBlackList")
            loadBlackList()
        }

        override fun onRemoveUserFromBlackList(accounts: List<String>) {
            LogUtil.d("onRemoveUserFromBlackList")
            loadBlackList()
        }
    }

    /**
     * Reads the block list synchronously, then shows it or the empty view. The progress dialog
     * opened here is closed by whichever of those runs. A call made while loading is true does
     * nothing.
     */
    private fun loadBlackList() {
        if (!loading) {
            loading = true
            dialogManager.showProgressDialog(mContext, resources.getString(R.string.network_loading))
            val blackList =
                CoreNotifier.getCore(IIMFriendCore::class.java).myBlackList
            // When CollectionUtils2 reports the list empty, the no-data layout replaces the list.
            if (!CollectionUtils2.isEmpty(blackList)) {
                showList(blackList)
            } else {
                showEmptyView()
            }
        }
    }

    override fun createAdapter(): BaseQuickAdapter<*, *> {
        return FriendListAdapter(R.layout.list_item_friend, 11)
    }

    /**
     * Passing false removes the observer added in onSetListener, so block-list events stop
     * triggering reloads against a destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        FriendDataCache.getInstance().registerFriendDataChangedObserver(contactObserver, false)
    }

    override fun onFindViews() {
        super.onFindViews()
        binding.refreshLayout.isEnabled = true
        binding.recyclerList.layoutManager = RecyclerViewNoBugLinearLayoutManager(mContext).apply {
            orientation = RecyclerView.VERTICAL
        }

        adapter2 = FriendListAdapter(R.layout.list_item_friend, 11)
        binding.recyclerList.adapter = adapter2
        // The first load runs as soon as the views exist.
        loadBlackList()
    }

    override fun onSetListener() {
        super.onSetListener()
        binding.refreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Works like loadBlackList but opens no progress dialog. showList or showEmptyView
                // still stops the swipe spinner.
                if (!loading) {
                    loading = true
                    val blackList =
                        CoreNotifier.getCore(IIMFriendCore::class.java).myBlackList
                    if (!CollectionUtils2.isEmpty(blackList)) {
                        showList(blackList)
                    } else {
                        showEmptyView()
                    }
                }
            }
        })
        adapter2?.setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                openUserInfo(adapter, view, position)
            }

        })

        // From now until onDestroyView, each block-list change calls loadBlackList.
        FriendDataCache.getInstance().registerFriendDataChangedObserver(contactObserver, true)

    }

    private fun openUserInfo(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Ignores a position outside the current data; for example, position 3 with only 3 items
        // opens nothing.
        if (adapter.data.size > position) {
            val userInfo:NimUserInfo = adapter.data.get(position) as NimUserInfo
            // The profile screen takes a long id, so the IM account string is parsed to a number.
            UserInfoActivity.start(
                mContext, NumberFormatUtils.parseLong(userInfo.account)
            )
        }
    }


    private fun showList(list: List<NimUserInfo>) {
        adapter2?.setNewData(list)
        // Clearing loading here lets the next refresh or observer event load again.
        binding.let {
            it.recyclerList.visibility = View.VISIBLE
            it.noDataLayout.visibility = View.GONE
            loading = false
            dialogManager.dismissDialog()
            it.refreshLayout.setRefreshing(false)
        }
    }

    private fun showEmptyView() {
        binding.let {
            it.recyclerList.visibility = View.GONE
            it.noDataLayout.visibility = View.VISIBLE
            loading = false
            dialogManager.dismissDialog()
            it.refreshLayout.setRefreshing(false)
        }
    }
}
