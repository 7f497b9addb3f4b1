/*
 * Shows a paged list of moments for one topic, chosen by a type and id passed as fragment
 * arguments. newInstance packs both values into a Bundle, initViews reads them back, and
 * requestData asks DynamicPresenter for the current page, whose result returns through showList to
 * the base list fragment. Taps on a row or its child views open a profile, the moment detail
 * screen or a chat, or toggle a like. DynamicCoreClient events patch single rows in place when
 * their type matches this fragment's topicType, and a publish event reloads from page 1.
 */
package com.ixrovio.tmxq.ui.home.dynamic.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.netease.nim.uikit.api.NimUIKit
import com.pelridor.erban.libcommon.coremanager.CoreEvent
import com.pelridor.erban.libcommon.utils.CollectionUtils2
import com.pelridor.xchat_core.dynamic.DynamicItemInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.fragment.BaseMvpListFragment
import com.ixrovio.tmxq.ui.home.dynamic.activity.VoiceGroupDetailActivity
import com.ixrovio.tmxq.ui.home.dynamic.adapter.DynamicListAdapter
import com.ixrovio.tmxq.ui.home.dynamic.presenter.DynamicPresenter
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity
import dynamic.DynamicCoreClient
import dynamicview.DynamicView as DynamicView2
import mvp.binding.CreatePresenter

@CreatePresenter(DynamicPresenter::class)
class DynamicTopicListFragment :
    BaseMvpListFragment<DynamicListAdapter, DynamicView2, DynamicPresenter>(),
    DynamicView2,
    BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Both stay 0 until arguments are read in initViews, and stay 0 if a key is absent.
     */
    private var topicType: Int = 0
    private var topicId: Long = 0

    /**
     * The keys must match the ones written in newInstance, or the defaults of 0 are kept.
     */
    private fun readArguments2(bundle: Bundle) {
        topicType = bundle.getInt("TOPIC_TYPE", 0)
        topicId = bundle.getLong("TOPIC_ID", 0)
    }

    override fun initViews() {
        // Without arguments nothing is read, so the load asks for topic 0 of type 0.
        arguments?.also(::readArguments2)
    }

    override fun setExtraListeners() {
        // The fragment itself implements both listener interfaces, so clicks land in onItemClick
        // and onItemChildClick below.
        adapter.setOnItemClickListener(this)
        adapter.setOnItemChildClickListener(this)
    }

    override fun requestData() {
        // The page number comes from the base list fragment's paging state; onDynamicPublishTopic
        // sets it to 1 before making this same call.
        mvpPresenter.loadTopic(topicId, topicType, getCurrentPage())
    }

    override fun initData() {
        // The first page loads when the list starts; refresh is off here, so nothing else would load it.
        requestData()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        // Skips clicks while the list is empty; position then indexes the adapter data directly.
        if (this.adapter != null && CollectionUtils2.isNotEmpty(this.adapter.data)) {
            val item: DynamicItemInfo = this.adapter.data[position]
            when (view.id) {
                R.id.iv_avatar, R.id.tv_name -> {
                    UserInfoActivity.start(requireActivity(), item.uid)
                }
                R.id.rb_like -> {
                    // The like state flips in the adapter first, so the row changes before the
                    // presenter is called with the same item id.
                    this.adapter.updateLikeState(item.id)
                    mvpPresenter.checkFollowState(item.id)
                }
                R.id.tv_comment -> {
                    // Opens the moment with the keyboard up (operation 1) at this position.
                    VoiceGroupDetailActivity.launch(requireActivity(), item, 1, position, true)
                }
                R.id.tv_content -> {
                    // Tapping the text does the same as tapping the whole row.
                    VoiceGroupDetailActivity.startWithKeyboard(requireActivity(), item, position, true)
                }
                R.id.tv_msg -> {
                    // The chat session is keyed by the author's uid written as a string.
                    NimUIKit.startP2PSession(requireContext(), item.uid.toString())
                }
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (this.adapter != null && CollectionUtils2.isNotEmpty(this.adapter.data)) {
            val item: DynamicItemInfo = this.adapter.data[position]
            VoiceGroupDetailActivity.startWithKeyboard(requireActivity(), item, position, true)
        }
    }

    @CoreEvent(coreClientClass = DynamicCoreClient::class)
    fun onDynamicPublishTopic() {
        // The composer opened from a topic page sends this event. Reloads only after a first load
        // has happened, always restarting from page 1 so the new post can appear at the top.
        if (mIsLoaded) {
            setCurrentPage(1)
            mvpPresenter.loadTopic(topicId, topicType, getCurrentPage())
        }
    }

    @CoreEvent(coreClientClass = DynamicCoreClient::class)
    fun onPriseTopic(dynamicItemInfo: DynamicItemInfo, position: Int, type: Int) {
        // Events carry a topic type, so a list of another type ignores them; a like sent with type
        // 2 leaves a type 1 list unchanged.
        if (topicType == type) {
            adapter?.refreshItem(dynamicItemInfo, position)
        }
    }

    @CoreEvent(coreClientClass = DynamicCoreClient::class)
    fun onAddCommentTopic(dynamicItemInfo: DynamicItemInfo, position: Int, type: Int) {
        if (topicType == type) {
            // Unlike the like and follow events, this replaces the whole item at that position.
            adapter?.setData(position, dynamicItemInfo)
        }
    }

    @CoreEvent(coreClientClass = DynamicCoreClient::class)
    fun onAddFansTopic(dynamicItemInfo: DynamicItemInfo, position: Int, type: Int) {
        if (topicType == type) {
            adapter?.refreshItem(dynamicItemInfo, position)
        }
    }

    @CoreEvent(coreClientClass = DynamicCoreClient::class)
    fun onRemoveDynamicTopic(dynamicId: Long, position: Int, type: Int) {
        if (topicType == type) {
            // Removal is given both the moment id and the row position from the event.
            adapter?.removeItemById(dynamicId, position)
        }
    }

    override fun createAdapter(): DynamicListAdapter = DynamicListAdapter()

    override fun isLoadingFullScreen(): Boolean = false

    companion object Companion {
        /**
         * The arguments are type, then id, while the Bundle stores the id first; only the keys
         * matter when reading them back.
         */
        fun newInstance(type: Int, id: Long): Fragment {
            val fragment: Fragment = DynamicTopicListFragment()
            val args = Bundle().apply {
                putLong("TOPIC_ID", id)
                putInt("TOPIC_TYPE", type)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun toast(message: String?) {
        TODO("Not yet implemented")
    }

    override fun toast(resId: Int) {
        TODO("Not yet implemented")
    }

    override fun finish() {
        TODO("Not yet implemented")
    }

    override fun dismissDialog() {
        TODO("Not yet implemented")
    }

    /**
     * With refresh off, the first page is loaded only by initData, and later reloads only by the
     * publish event.
     */
    override fun isRefreshEnabled(): Boolean = false

    override fun showList(result: List<DynamicItemInfo?>?) {
        // Hands the result to the base list fragment together with the empty-list text and image.
        onDataLoaded(result, getString(R.string.no_list_data), R.drawable.ic_default_blank)
    }
}
