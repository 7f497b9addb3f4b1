/*
 * Shows the current user's avatar history as a three-column grid and lets a tap make one entry the
 * avatar. onFindViews requests the logged-in user's info, and the reply, delivered to
 * onRequestUserInfo, fills the list; the adapter marks the entry that equals the current avatar. A
 * tap moves the mark and asks the activity-scoped AlbumViewModel to update the avatar. Its
 * resultFlow, collected once listeners are set, either toasts a failure or passes the new avatar
 * URL to send under KEY_NOTIFY_CHANGE_AVATAR.
 */
package com.ixrovio.tmxq.ui.me.personal

import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.uikit.common.ui.recyclerview.decoration.SpacingDecoration
import com.pelridor.erban.libcommon.coremanager.CoreEvent
import com.pelridor.erban.libcommon.coremanager.CoreManager
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.ext.dp2px
import com.pelridor.xchat_core.flow.send
import com.pelridor.xchat_core.user.IUserClient
import com.pelridor.xchat_core.user.IUserCore
import com.pelridor.xchat_core.user.bean.UserInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.fragment.BaseTListFragment
import com.ixrovio.tmxq.utils.ext.loadImage
import kotlinx.coroutines.launch

/**
 * description : 相册碎片
 */
class AlbumFragment : BaseTListFragment<String>() {

    /**
     * Scoped to the host activity, so the fragment and its activity share one instance.
     */
    private val viewModel by activityViewModels<AlbumViewModel>()

    override fun isRefreshEnabled() = false
    override fun isLoadMoreEnabled() = false
    override fun createLayoutManager(): RecyclerView.LayoutManager = GridLayoutManager(requireContext(), 3)

    /**
     * If the avatar appears more than once in the history, the last matching index wins; with no
     * match, selectedPosition stays -1 and no item is marked.
     */
    private fun AlbumAdapter.selectCurrentAvatar() {
        viewModel.loginUser?.avatarHistory?.forEachIndexed { index, string ->
            if (string == viewModel.loginUser!!.avatar) {
                selectedPosition = index
            }
        }
    }

    private fun AlbumFragment.onAvatarItemClick(
        adapter: AlbumAdapter, i: Int,
    ) {
        // The old position is kept so both rows can be rebound: with 2 selected, a tap on 5
        // redraws row 2 without the marker and row 5 with it.
        val tempIndex = adapter.selectedPosition
        adapter.selectedPosition = i
        adapter.notifyItemChanged(tempIndex)
        adapter.notifyItemChanged(adapter.selectedPosition)
        viewModel.updateAvatar(adapter.data[adapter.selectedPosition])
    }

    private fun observeAvatarChanges() {
        // Collection is tied to the view lifecycle, so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.resultFlow.collect { result ->
                if (result.isSuccess.not()) {
                    toast(result.message)
                    return@collect
                }
                this@AlbumFragment.send("KEY_NOTIFY_CHANGE_AVATAR", viewModel.avatarUrl)
            }
        }
    }

    override fun createAdapter(): BaseQuickAdapter<*, *> =
        AlbumAdapter().apply {
            selectCurrentAvatar()
            setOnItemClickListener { _, _, i -> onAvatarItemClick(this, i) }
        }

    override fun onFindViews() {
        super.onFindViews()
        recyclerView?.addItemDecoration(SpacingDecoration(5.dp2px(), 0, false))
        recyclerView?.setPadding(10.dp2px(), 0, 10.dp2px(), 0)
        recyclerView?.layoutManager = createLayoutManager()
        refreshLayout.isEnabled = false
        // The reply arrives asynchronously through onRequestUserInfo, which then fills the grid.
        CoreManager.getCore(IUserCore::class.java).requestUserInfo(CoreManager.getCore(IAuthCore::class.java).currentUid)
    }

    @CoreEvent(coreClientClass = IUserClient::class)
    fun onRequestUserInfo(ignored: UserInfo?) {
        // Rows come from the incoming UserInfo, falling back to loginUser; nothing is shown while
        // both are null. Another user's info, requested elsewhere, is skipped.
        if (ignored != null && ignored.uid != CoreManager.getCore(IAuthCore::class.java).currentUid) return
        val pair = ignored ?: viewModel.loginUser ?: return
        showData(pair.avatarHistory)
    }

    override fun onSetListener() {
        super.onSetListener()
        observeAvatarChanges()
    }

    class AlbumAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_album) {

        /**
         * -1 means nothing is selected, because no bound row has that adapter position.
         */
        var selectedPosition = -1

        override fun convert(holder: BaseViewHolder, item: String) {
            holder.getView<ImageView>(R.id.iv_avatar).loadImage(item, R.drawable.album_holder)
            holder.setVisible(R.id.iv_avatar_selected, selectedPosition == holder.adapterPosition)
        }
    }
}
