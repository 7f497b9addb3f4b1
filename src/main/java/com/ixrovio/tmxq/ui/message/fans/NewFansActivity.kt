/*
 * Shows the user's new followers, starting from the list cached in DemoCache and refreshing it
 * through AttentionCore. Results arrive through @CoreEvent callbacks on this activity. Each result
 * is merged into fans, sorted newest first and written back to the cache, so the list kept across
 * visits accumulates. Following a fan goes through IPraiseCore, and the praise callbacks flip that
 * fan's mutualFollowing flag and redraw the list. Opening the screen also clears the unread count
 * of the P2P session with the official follow account.
 */
package com.ixrovio.tmxq.ui.message.fans

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.qualerix.library_utils.log.LogUtil
import com.netease.nim.uikit.business.session.OfficSecrRedPointCountManager
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.pelridor.erban.libcommon.coremanager.CoreEvent
import com.pelridor.erban.libcommon.coremanager.CoreManager
import com.pelridor.erban.libcommon.utils.CollectionUtils2
import com.pelridor.xchat_core.DemoCache
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.praise.IPraiseClient
import com.pelridor.xchat_core.praise.IPraiseCore
import com.pelridor.xchat_core.user.AttentionCore
import com.pelridor.xchat_core.user.AttentionCoreClient
import com.pelridor.xchat_core.user.bean.AttentionInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.activity.BaseActivity
import com.ixrovio.tmxq.utils.PageNavigator

class NewFansActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, NewFansActivity::class.java))
        }
    }

    private var bgImage: ImageView? = null
    private var recyclerView: RecyclerView? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    private var adapter: NewFansAdapter? = null
    private val refreshListener = SwipeRefreshLayout.OnRefreshListener { loadFans() }
    /**
     * The one working list behind the adapter and the cache; every callback mutates it in place
     * and passes it to setNewData.
     */
    private var fans: MutableList<AttentionInfo> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_attention)
        initTitleBar(getString(R.string.new_followers))
        titleBar?.run {
            setCommonBackgroundColor(Color.TRANSPARENT)
            setTitleColor(getColor(R.color.dy_black))
            setLeftImageResource(R.drawable.icon_view_arrow_left)
        }
        // initView must run first so the adapter exists when setListeners attaches to it and when
        // initData's request returns.
        initView()
        setListeners()
        initData()
        NIMClient.getService(MsgService::class.java).clearUnreadCount(
            OfficSecrRedPointCountManager.getOfficFollowAccount(),
            SessionTypeEnum.P2P
        )
    }

    override fun getLoadListener(): View.OnClickListener? = View.OnClickListener {
        showLoading()
        loadFans()
    }

    /**
     * Fetches for the current uid. The result is not returned here but delivered to
     * onGetNewFansList or onGetNewFansListFail.
     */
    private fun loadFans() {
        CoreManager.getCore(AttentionCore::class.java)
            ?.getNewFansList(CoreManager.getCore(IAuthCore::class.java).currentUid)
    }

    fun initView() {

        bgImage = findView(R.id.iv_bg) as ImageView?
        bgImage?.visibility = View.VISIBLE

        recyclerView = findViewById(R.id.recyclerView)
        refreshLayout = findViewById(R.id.swipe_refresh)

        recyclerView?.run {
            layoutManager = LinearLayoutManager(this@NewFansActivity).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
        }
        adapter = NewFansAdapter()
        recyclerView?.adapter = adapter;
    }

    fun initData() {
        // Seeds the list from the cache before the request so the server result is merged into it.
        fans = DemoCache.getListNewFollowers().toMutableList()
        showLoading()
        loadFans()
    }

    fun setListeners() {

        //必须要设置，否则无法进行刷新
        refreshLayout?.setOnRefreshListener(refreshListener)

        // Load-more is off because each result delivers the whole list in one callback.
        adapter?.setEnableLoadMore(false)

        adapter?.setOnFanActionListener(object : NewFansAdapter.FanActionListener {
            override fun onVisitClick(info: AttentionInfo?) {
                PageNavigator.openUserInfo(this@NewFansActivity, info!!.uid)
            }

            override fun onFollowClick(info: AttentionInfo?) {
                dialogManager.showProgressDialog(this@NewFansActivity,getString(R.string.network_loading))
                CoreManager.getCore(IPraiseCore::class.java).praise(info!!.uid)
            }
        })
    }

    @CoreEvent(coreClientClass = AttentionCoreClient::class)
    fun onGetNewFansList(attentions: List<AttentionInfo>?) {
        hideStatus()
        try {
            refreshLayout?.isRefreshing = false
            //add new users and update exist users' properties
            if (fans.isEmpty()) {
                fans.addAll(attentions.orEmpty())
            } else {
                // Fans already held but absent from the result are kept. A known uid is replaced
                // at the same index, and a new uid is put at the front. Example: held [5, 7] and
                // result [7', 9] give [9, 5, 7'] before the sort.
                attentions?.forEach { attentionInfo ->
                    var updateIndex =
                        fans.indexOfFirst { it.uid == attentionInfo.uid }
                    if (updateIndex < 0) {
                        fans.add(0, attentionInfo)
                    } else {
                        fans.removeAt(updateIndex)
                        fans.add(updateIndex, attentionInfo)
                    }
                }
            }
            // A single element needs no sort, and the following sort reorders inserted and
            // replaced entries by createTime regardless of where the merge put them.
            if (fans.size > 1) {
                fans.sortWith(CreateTimeComparator())
            }
            when {
                !CollectionUtils2.isEmpty(fans) -> adapter?.setNewData(fans)
                else -> adapter?.setEmptyView(getEmptyView(recyclerView, getString(R.string.no_followers)))
            }
            DemoCache.saveListNewFollowers(fans)
        } catch (e: Exception) {
            // Any failure in the merge is only logged; the spinner was stopped first.
            LogUtil.e("NewFansActivity getNewFansList: ${e.message}")
        }
    }


    @CoreEvent(coreClientClass = AttentionCoreClient::class)
    fun onGetNewFansListFail(error: String?) {
        hideStatus()
        // Stops the spinner on failure as well, then shows the error text.
        refreshLayout!!.isRefreshing = false
        toast(error)
    }

    @CoreEvent(coreClientClass = IPraiseClient::class)
    fun onPraise(userId: Long) {
        dialogManager.dismissIfActive()
        toast(getString(R.string.fan_success))
        fans.indexOfFirst { it.uid == userId }.run {
            if (this >= 0) {
                fans[this].mutualFollowing = true
                adapter?.setNewData(fans)
            }
        }
    }

    @CoreEvent(coreClientClass = IPraiseClient::class)
    fun onCanceledPraise(userId: Long) {
        fans.indexOfFirst { it.uid == userId }.run {
            if (this >= 0) {
                fans[this].mutualFollowing = false
                adapter?.setNewData(fans)
            }
        }
    }

    // Newest first: orders by descending create time
    class CreateTimeComparator : Comparator<AttentionInfo> {
        /**
         * Passing second before first reverses the natural order, so times 200 and 100 give 200
         * first.
         */
        override fun compare(first: AttentionInfo, second: AttentionInfo): Int =
            compareValues(second.createTime, first.createTime)

    }

}
