/*
 * Shows the home "follow" tab, which has a horizontal strip of followed anchors, a horizontal
 * strip of friends, a vertical list from the base class, and a CP section. requestData asks
 * HomeLiveListViewModel to load the follow list and the friend list. Two coroutines collect the
 * view model's flows, fill the adapters, stop the refresh spinner and show or hide each section.
 * Each follow-list emission also rebuilds the CP section from the cached login user. Dragging
 * either strip turns pull-to-refresh off until the strip is idle again.
 */
package com.ixrovio.tmxq.ui.home.fragment

import android.text.Html
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.xchat_core.DemoCache
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.flow.FlowContext
import com.pelridor.xchat_core.user.IUserCore
import com.pelridor.xchat_core.user.UserCoreImpl
import com.pelridor.xchat_core.user.bean.AttentionInfo
import com.pelridor.xchat_core.user.bean.BosonFriendEnitity
import com.pelridor.xchat_core.user.bean.CPInfo
import com.pelridor.xchat_core.user.bean.UserInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.fragment.BaseTListFragment
import app.binding.HomeFollowBinding
import com.ixrovio.tmxq.ui.home.adapter.CpBannerAdapter2
import com.ixrovio.tmxq.ui.home.adapter.HomeFollowListAdapter
import com.ixrovio.tmxq.ui.home.adapter.HomeFriendsAnchorAdapter
import com.ixrovio.tmxq.ui.home.adapter.HomeLiveAnchorAdapter
import com.ixrovio.tmxq.ui.home.viewmodel.HomeLiveListViewModel
import com.ixrovio.tmxq.ui.onetoone.other.RoomEnterHelper
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity
import com.ixrovio.tmxq.utils.PageNavigator
import com.ixrovio.tmxq.utils.SpaceItemDecoration
import com.ixrovio.tmxq.utils.ext.FragmentViewBindingDelegate
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.dp2px
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.loadImageRes
import com.ixrovio.tmxq.utils.ext.visible
import kotlinx.coroutines.launch

class HomeFollowFragment : BaseTListFragment<AttentionInfo>() {

    private val binding by FragmentViewBindingDelegate(HomeFollowBinding::class.java)
    private var liveAnchorAdapter: HomeLiveAnchorAdapter? = null
    private var friendsAnchorAdapter: HomeFriendsAnchorAdapter? = null
    /**
     * Built with its constructor, so each fragment instance owns its own copy; requestData starts
     * the loads and collectFollowData reads the results.
     */
    private val viewModel = HomeLiveListViewModel()

    //列表拖动时禁用下拉刷新，停止后恢复
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // One listener serves both strips. SCROLL_STATE_SETTLING matches no branch, so the refresh
        // layout keeps whatever state dragging gave it until the strip is idle.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    binding.srlBaseRefresh.isEnabled = true
                }
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    binding.srlBaseRefresh.isEnabled = false
                }
            }
        }
    }

    companion object Factory {

        fun newInstance(): HomeFollowFragment {
            return HomeFollowFragment()
        }
    }

    /**
     * Adapter for the vertical list. A tapped item whose roomState is 2 enters the room; any other
     * item opens the user profile.
     */
    override fun createAdapter(): BaseQuickAdapter<*, *> {
        return HomeFollowListAdapter().apply {
            setOnItemClickListener { adapter, _, position ->
                if (position >= adapter.data.size) return@setOnItemClickListener
                val item = adapter.data[position] as? AttentionInfo ?: return@setOnItemClickListener
                if (item.roomState == 2) {
                    RoomEnterHelper.enterRoomWithMicFlag(mContext, item.uid, item.roomType, item.avatar)
                } else {
                    PageNavigator.openUserInfo(mContext, item.uid)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the load-more listener from the base-class adapter together with the view.
        adapter?.setOnLoadMoreListener(null, null)
    }

    override fun onFindViews() {
        super.onFindViews()
        // The footer is off because this list only shows one filtered snapshot at a time.
        setFooterEnabled(false)
        binding.rvFollowUser.apply {
            layoutManager = LinearLayoutManager(this@HomeFollowFragment.context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            addItemDecoration(SpaceItemDecoration(5.dp2px(), 5.dp2px(), 5.dp2px()))
            // Uses the same tap rule as the vertical list, applied to the followed-anchor strip.
            liveAnchorAdapter = HomeLiveAnchorAdapter().apply {
                setOnItemClickListener { adapter, _, position ->
                    if (position >= adapter.data.size) return@setOnItemClickListener
                    val item = adapter.data[position] as? AttentionInfo ?: return@setOnItemClickListener
                    if (item.roomState == 2) {
                        RoomEnterHelper.enterRoomWithMicFlag(mContext, item.uid, item.roomType, item.avatar)
                    } else {
                        PageNavigator.openUserInfo(mContext, item.uid)
                    }
                }
            }
            adapter = liveAnchorAdapter
        }
        binding.rvContactUser.apply {
            layoutManager = LinearLayoutManager(this@HomeFollowFragment.context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            addItemDecoration(SpaceItemDecoration(5.dp2px(), 5.dp2px(), 5.dp2px()))

            friendsAnchorAdapter = HomeFriendsAnchorAdapter().apply {
                setOnItemClickListener { adapter, _, position ->
                    if (position >= adapter.data.size) return@setOnItemClickListener
                    // Friend entries are BosonFriendEnitity, and getfUid supplies the uid for both
                    // the room and the profile path.
                    val item = adapter.data[position] as? BosonFriendEnitity ?: return@setOnItemClickListener
                    if (item.roomState == 2) {
                        RoomEnterHelper.enterRoomWithMicFlag(mContext, item.getfUid(), item.roomType, item.avatar)
                    } else {
                        PageNavigator.openUserInfo(mContext, item.getfUid())
                    }
                }
            }
            adapter = friendsAnchorAdapter
        }

        //关注用户 触摸事件监听
        binding.rvFollowUser.addOnScrollListener(scrollListener)
        //联系人 触摸事件监听
        binding.rvContactUser.addOnScrollListener(scrollListener)

        binding.tvCpLevelTask.click {
            // The banner has no adapter until updateCpSection reaches its non-empty branch, so a
            // tap before that does nothing.
            val adapter = binding.cpBanner.adapter ?: return@click
            // Maps the banner's current page to a data index, which is then checked against
            // realCount before getData reads it.
            val realPosition = adapter.getRealPosition(binding.cpBanner.currentItem)
            if (realPosition >= adapter.realCount) return@click

            (adapter.getData(realPosition) as? CPInfo)?.let {
                CommonWebViewActivity.start(
                    context,
                    UrlConstants.cpLevelTask(
                        CoreNotifier.getCore(IAuthCore::class.java).currentUid,
                        it.cpId, 4
                    )
                )
            }
        }

        collectFollowData()
    }

    private fun collectFollowData() {
        // Scoped to the view lifecycle, so both collectors are cancelled with the view and never
        // touch a dead binding. The two child launches keep one suspended collect from blocking
        // the other.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                viewModel.followLiveList.collect {
                    // A null emission means no data yet; it changes neither the spinner nor any
                    // section.
                    if (it == null) return@collect

                    val tempList = ArrayList<AttentionInfo>()
                    // indexOf gives the first matching index, so for distinct items this keeps the
                    // first 20. For example, 30 followed users put 20 in the strip.
                    tempList.addAll(it.filter { item -> it.indexOf(item) < 20 })
                    liveAnchorAdapter?.setNewData(tempList)

                    val submitList = ArrayList<AttentionInfo>()
                    // The vertical list is filtered from the whole emission, not from the
                    // truncated strip list, so it can hold items past the first 20.
                    submitList.addAll(it.filter { item -> item.roomState == 2 })
                    showData(submitList)
                    binding.srlBaseRefresh.isRefreshing = false
                    LogUtil.d("srlBaseRefresh.followListFlow isRefreshing=false")

                    // adapter here is the base-class list filled by showData; the "online room"
                    // header hides when that list is empty.
                    if (adapter.itemCount == 0) {
                        binding.tvOnlineRoom.gone()
                    } else {
                        binding.tvOnlineRoom.visible()
                    }

                    if (liveAnchorAdapter?.itemCount == 0) {
                        binding.clFollow.gone()
                    } else {
                        binding.clFollow.visible()
                    }
                    // Runs on every follow emission, so the CP section reflects the cached user as
                    // of the latest refresh.
                    updateCpSection()
                }
            }
            launch {
                viewModel.friendFlow.collect {
                    if (it == null) return@collect
                    val tempList: ArrayList<BosonFriendEnitity> = ArrayList<BosonFriendEnitity>()

                    // Both collectors stop the spinner, so it stops when the first of the two
                    // lists arrives.
                    binding.srlBaseRefresh.isRefreshing = false
                    LogUtil.d("srlBaseRefresh.friendListFlow isRefreshing=false")
                    // Applies the same first-20 cut as the followed-anchor strip.
                    tempList.addAll(it.filter { item -> it.indexOf(item) < 20 })

                    friendsAnchorAdapter?.setNewData(tempList)

                    if (friendsAnchorAdapter?.itemCount == 0) {
                        binding.clFriendship.gone()
                    } else {
                        binding.clFriendship.visible()
                    }
                }
            }
        }
    }

    /**
     * Always shows the CP container. It then picks a placeholder or a banner depending on whether
     * the login user has a non-empty CP list.
     */
    private fun updateCpSection() {
        binding.clCp.visible()

        // With no IUserCore registered, it reads the stored account and looks the uid up through a
        // fresh UserCoreImpl; a missing account gives a null userInfo.
        val userInfo: UserInfo? = if (CoreNotifier.getCore(IUserCore::class.java) != null) {
            CoreNotifier.getCore(IUserCore::class.java).cacheLoginUserInfo
        } else {
            DemoCache.readCurrentAccountInfo()?.let {
                UserCoreImpl().getCacheUserInfoByUid(it.uid)
            }
        }

        // A null user, a null list or an empty list all take the placeholder path. The placeholder
        // has the default avatar, a value of "0", "?" formatted into cp_days and parsed as HTML,
        // and a container tap that opens the CP detail page.
        if (userInfo?.getCpList() == null || userInfo.getCpList().size <= 0) {
            binding.cpBanner.gone()
            binding.ivCpValue.visible()
            binding.cpAvatar.loadImageRes(R.drawable.icon_cp_avatar_default)
            binding.cpAvatar.visible()
            binding.tvCpValue.text = "0"
            binding.tvCpValue.visible()
            binding.tvCpDays.text =
                Html.fromHtml(String.format(getString(R.string.cp_days), "?"))
            binding.tvCpDays.visible()
            binding.tvCpLevelTask.gone()
            binding.clCp.setOnClickListener {
                CommonWebViewActivity.start(mContext, UrlConstants.cpDetail())
            }
        } else {
            binding.cpBanner.visible()
            // A new adapter is set on every call, so the banner always holds the latest CP list.
            binding.cpBanner.setAdapter(
                CpBannerAdapter2(
                    mContext,
                    userInfo.uid,
                    userInfo.getCpList()
                )
            )
            binding.cpAvatar.gone()
            binding.tvCpDays.gone()
            binding.tvCpValue.gone()
            binding.ivCpValue.gone()
            // The level-task button is shown only together with the banner, which its click
            // handler reads.
            binding.tvCpLevelTask.visible()
        }
    }

    override fun onSetListener() {
        binding.ivStart.setOnClickListener {
            // Posts the "KEY_STARTLIVE" key with an empty payload through FlowContext; this
            // fragment does no more than that.
            FlowContext.send("KEY_STARTLIVE", "")
        }
        binding.srlBaseRefresh.setOnRefreshListener {
            requestData()
        }
    }

    /**
     * Nothing loads unless a cached login user exists. The follow list uses the base class's
     * currentPage and pageSize, while friends always load page 1 with 10 entries.
     */
    override fun requestData() {
        updateFooterOnScroll()
        val userCore = CoreNotifier.getCore(IUserCore::class.java)
        if (userCore != null && userCore.cacheLoginUserInfo != null) {
            viewModel.loadFollowLiveList(currentPage, pageSize)
            viewModel.loadFriendList(1, 10)
        }
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_home_follow
    }
}
