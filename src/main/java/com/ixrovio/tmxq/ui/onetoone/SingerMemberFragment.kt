/*
 * Shows one role's member list for a room and lets the user search users, add or remove them from
 * that role, open a profile, or invite someone to a mic. The adapter shows members, which holds
 * any current search hits at its front and the real role members after them. Each change strips
 * the hits with removeAll, edits the real part, then puts the hits back at index 0. The first
 * entry of each part carries isFirstSumData and its part's count in sum. After an add or remove,
 * block reports the tab index and a title with the real member count.
 */
package com.ixrovio.tmxq.ui.onetoone

import android.view.View
import com.pelridor.erban.libcommon.listener.ResultCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.coremanager.CoreManager
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.xchat_core.DemoCache
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.bean.SingerRoomMemberInfo
import com.pelridor.xchat_core.bean.SingerRoomMemberInfo.SingerInfo
import com.pelridor.xchat_core.liveroom.im.model.IMRoomMessageManager
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.fragment.BaseFragment
import app.binding.FragmentSingerMemberBinding
import com.ixrovio.tmxq.ui.onetoone.adapter.SingerMemberAdapter
import com.ixrovio.tmxq.ui.widget.UserInfoDialog
import com.ixrovio.tmxq.utils.ext.FragmentViewBindingDelegate
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.isNull
import params.CommonParams
import java.util.Objects

/**
 * type picks the role: 1 gives tab 0 and the host title, 2 gives tab 1 and the judge title, and
 * any other value gives tab 2 and the singer title. hideAddButton hides the search bar and is
 * passed to the adapter's edit mode.
 */
class SingerMemberFragment(
    val type: Int,
    private val roomId: Long,
    private val hideAddButton: Boolean,
    private val block: (tabIndex: Int, title: String) -> Unit
) : BaseFragment(), BaseQuickAdapter.OnItemChildClickListener {

    private val binding: FragmentSingerMemberBinding by FragmentViewBindingDelegate(FragmentSingerMemberBinding::class.java)
    private val memberAdapter = SingerMemberAdapter()
    /**
     * List given to the adapter: current search hits first, then the real members, so the real
     * count is members.size - searchResults.size.
     */
    private val members = mutableListOf<SingerInfo>()
    /**
     * Current search hits, kept so they can be taken out of members with removeAll and put back at
     * the front afterwards.
     */
    private val searchResults = mutableListOf<SingerInfo>()

    /**
     * Asks the server to drop singerInfo from this role in this room, then rebuilds members
     * locally instead of reloading. Example: hits [S] and members [S, A, B, C]; removing B strips
     * S, drops B, gives A the header with sum 2, prepends S again, and the title reads (2).
     */
    private fun requestRemoveSinger(singerInfo: SingerInfo) {
        val get = CommonParams.getDefaultParams()
        // Uid and ticket come from the auth core when it exists, otherwise from the cached account
        // and its first cached ticket. With no cached ticket, the ticket param is left out.
        if (CoreManager.getCore(IAuthCore::class.java) != null) {
            get.put("uid", CoreManager.getCore(IAuthCore::class.java).currentUid.toString() + "")
            get.put("ticket", CoreManager.getCore(IAuthCore::class.java).ticket)
        } else {
            val accountInfo = DemoCache.readCurrentAccountInfo()
            get.put("uid", accountInfo.uid.toString() + "")
            val ticketInfo = DemoCache.readTicketInfo()
            if (ticketInfo != null && ticketInfo.tickets != null && ticketInfo.tickets.size > 0) {
                get.put("ticket", ticketInfo.tickets[0].ticket)
            }
        }
        get.put("targetUid", singerInfo.uid.toString())
        get.put("room", roomId.toString())
        get.put("type", type.toString())
        HttpManager.getInstance().get(UrlConstants.removeSingerMember(), get,
            object : HttpManager.HttpCallback<ServiceResult<Objects>>() {
                override fun onResponse(result: ServiceResult<Objects>?) {
                    if (result == null || !result.isSuccess) {
                        toast(result?.message)
                        return
                    }
                    // Hits come out first so the index lookup and the new header only see real
                    // members.
                    members.removeAll(searchResults)
                    // Only a real entry is removed; a hit with the same uid stays and is flagged
                    // below.
                    val removeIndex = members.indexOfFirst { info ->
                        info.uid == singerInfo.uid && !info.isSearchResult
                    }
                    if (removeIndex >= 0) members.removeAt(removeIndex)
                    // The new first real member takes the header flag and the new count, since the
                    // removed entry may have held it.
                    if (members.size > 0) {
                        members.first().apply {
                            sum = members.size
                            isFirstSumData = true
                        }
                    }
                    if (!searchResults.isNullOrEmpty()) {
                        val searchIndex = searchResults.indexOfFirst { info ->
                            info.uid == singerInfo.uid && info.isSearchResult
                        }
                        if (searchIndex >= 0) {
                            searchResults[searchIndex].isNotOnList = true
                        }
                        members.addAll(0, searchResults)
                    }
                    memberAdapter.setNewData(members)
                    // Titles count only real members, e.g. 2 hits in a list of 6 gives (4).
                    when (type) {
                        1 -> block(
                            0,
                            getString(R.string.host) + "(" + (members.size - searchResults.size) + ")"
                        )
                        2 -> block(
                            1,
                            getString(R.string.judge) + "(" + (members.size - searchResults.size) + ")"
                        )
                        else -> block(
                            2,
                            getString(R.string.singer) + "(" + (members.size - searchResults.size) + ")"
                        )
                    }
                }

                override fun onError(e: java.lang.Exception?) {
                    toast(e?.message)
                }
            })
    }

    /**
     * Clears earlier hits before asking the server for users matching key in this room. On error,
     * or when no users come back, the list is shown without hits and a not-found toast appears.
     */
    private fun searchMember(key: String) {
        members.removeAll(searchResults)
        searchResults.clear()
        val get = CommonParams.getDefaultParams()
        if (CoreManager.getCore(IAuthCore::class.java) != null) {
            get.put("uid", CoreManager.getCore(IAuthCore::class.java).currentUid.toString() + "")
            get.put("ticket", CoreManager.getCore(IAuthCore::class.java).ticket)
        } else {
            val accountInfo = DemoCache.readCurrentAccountInfo()
            get.put("uid", accountInfo.uid.toString() + "")
            val ticketInfo = DemoCache.readTicketInfo()
            if (ticketInfo != null && ticketInfo.tickets != null && ticketInfo.tickets.size > 0) {
                get.put("ticket", ticketInfo.tickets[0].ticket)
            }
        }
        get.put("key", key)
        get.put("room", roomId.toString())
        HttpManager.getInstance().get(UrlConstants.getRoomSingerMember(), get,
            object : HttpManager.HttpCallback<ServiceResult<SingerRoomMemberInfo>>() {
                override fun onError(e: java.lang.Exception?) {
                    memberAdapter.setNewData(members)
                    toast(getString(R.string.the_user_could_not_be_found))
                }

                override fun onResponse(result: ServiceResult<SingerRoomMemberInfo>?) {
                    if (result == null || !result.isSuccess || result.data == null || result.data.searchUserList.isNullOrEmpty()) {
                        memberAdapter.setNewData(members)
                        toast(getString(R.string.the_user_could_not_be_found))
                        return
                    }
                    // Only the first result gets the header flag and the total count of results.
                    result.data.searchUserList.apply {
                        first().isFirstSumData = true
                        first().sum = size
                        first().isSearchResult = true
                        // Mark results that are not yet in this member list
                        forEach {
                            var item = members.firstOrNull { item ->
                                item.uid == it.uid
                            }
                            it.isNotOnList = false
                            it.isSearchResult = true
                            if (item.isNull()) {
                                it.isNotOnList = true
                            }
                        }
                    }
                    searchResults.clear()
                    searchResults.addAll(result.data.searchUserList)
                    // Hits go ahead of the real members, which keep their own header entry.
                    members.addAll(0, searchResults)
                    memberAdapter.setNewData(members)
                }
            })
    }

    /**
     * Replaces the real list with the caller's list and drops any search hits; the first entry
     * gets the header flag and the total, e.g. 4 members give sum 4. A null or empty list only
     * makes lineNo visible.
     */
    fun updateMembers(members: List<SingerInfo>?) {
        if (members.isNullOrEmpty()) {
            binding.lineNo.visibility = View.VISIBLE
        } else {
            binding.lineNo.visibility = View.GONE
            members.first().isFirstSumData = true
            members.first().sum = members.size
            this.members.clear()
            searchResults.clear()
            this.members.addAll(members)
            memberAdapter.setNewData(members)
        }
    }

    override fun getRootLayoutId() = R.layout.fragment_singer_member

    override fun onFindViews() {
        // The trimmed text is the search key; a blank key only shows a toast.
        binding.searchIcon.click {
            val key = binding.searchEdit.text.trim().toString()
            if (key.isEmpty()) {
                toast(getString(R.string.user_info_modify_input_empty))
                return@click
            }
            searchMember(key)
        }
        // In this mode the whole search bar is hidden, so no search hits appear.
        if (hideAddButton) {
            binding.rlSearch.visibility = View.GONE
        }
    }

    override fun onSetListener() {
        memberAdapter.onItemChildClickListener = this
    }

    override fun initiate() {
        binding.rvMember.adapter = memberAdapter
        memberAdapter.setEditMode(hideAddButton)
    }

    /**
     * Returns early when the position falls outside the adapter data or the entry is null. The
     * tapped view picks the action: profile dialog, confirmed removal, add, or mic invite.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val data = memberAdapter.data
        if (data.isNullOrEmpty() || position < 0 || position >= data.size) {
            return
        }
        val item = data[position] ?: return
        when (view.id) {
            R.id.root_layout -> UserInfoDialog(mContext, item.uid).show()
            R.id.tv_remove -> {
                val dialog = getDialogManager()
                dialog.showOkCancelDialog(
                    getString(R.string.singer_member_remove_hint),
                    true
                ) { requestRemoveSinger(item) }
            }
            R.id.tv_add -> {
                requestAddSinger(item)
            }
            R.id.tv_take_mic -> {
                val roomInfo = RoomDataManager.get().currentRoomInfo
                // Mic count falls back to 10 without room info; at 10 or fewer mics, a free
                // position is looked up between 0 and 10.
                var takeMicStep = 10
                if (roomInfo != null) {
                    takeMicStep = roomInfo.micTotalCount
                }
                // The mic range depends on the room's mic count and on this list's role
                var freePositiion = 1
                // Above 10 mics, type 1 only invites to position 1 and stops with a toast if that
                // mic holds a member. Other types search by mic count and type: with 15 mics, type
                // 2 uses 10 to 13 and others 5 to 10; otherwise type 2 uses 2 to 5 and others 5 to
                // 20. A result of 0 stops with a toast.
                if (takeMicStep > 10) {
                    if (type == 1) {
                        val mic = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(1)
                        val member = mic?.mChatRoomMember
                        member?.run {
                            toast(R.string.wait_when_queue_too_many_people)
                            return
                        }
                    } else {
                        freePositiion = if (takeMicStep == 15) {
                            if (type == 2) {
                                RoomDataManager.get().findFreePosition(10, 13)
                            } else {
                                RoomDataManager.get().findFreePosition(5, 10)
                            }
                        } else {
                            if (type == 2) {
                                RoomDataManager.get().findFreePosition(2, 5)
                            } else {
                                RoomDataManager.get().findFreePosition(5, 20)
                            }
                        }
                        if (freePositiion == 0) {
                            toast(R.string.wait_when_queue_too_many_people)
                            return
                        }
                    }
                } else {
                    freePositiion = RoomDataManager.get().findFreePosition(0, 10)
                }
                // The callback keeps the tapped entry and its position so that row can be redrawn
                // once the invite succeeds.
                IMRoomMessageManager.get().inviteMicroPhoneBySdk(
                    item.uid.toLong(),
                    freePositiion,
                    MicInviteCallback(item, this, position)
                )
            }
        }
    }

    /**
     * Asks the server to add singerInfo to this role, then appends a fresh copy to the end of
     * members, so a tapped search hit stays where it is.
     */
    private fun requestAddSinger(singerInfo: SingerInfo) {
        val get = CommonParams.getDefaultParams()
        if (CoreManager.getCore(IAuthCore::class.java) != null) {
            get.put("uid", CoreManager.getCore(IAuthCore::class.java).currentUid.toString() + "")
            get.put("ticket", CoreManager.getCore(IAuthCore::class.java).ticket)
        } else {
            val accountInfo = DemoCache.readCurrentAccountInfo()
            get.put("uid", accountInfo.uid.toString() + "")
            val ticketInfo = DemoCache.readTicketInfo()
            if (ticketInfo != null && ticketInfo.tickets != null && ticketInfo.tickets.size > 0) {
                get.put("ticket", ticketInfo.tickets[0].ticket)
            }
        }
        get.put("targetUid", singerInfo.uid.toString())
        get.put("room", roomId.toString())
        get.put("type", type.toString())
        HttpManager.getInstance().get(UrlConstants.addSingerMember(), get,
            object : HttpManager.HttpCallback<ServiceResult<Objects>>() {
                override fun onError(e: java.lang.Exception?) {
                    toast(e?.message)
                }

                override fun onResponse(result: ServiceResult<Objects>?) {
                    if (result != null && result.isSuccess) {
                        // The tapped entry, often a search hit, is marked as on the list.
                        singerInfo.isNotOnList = false
                        members.add(SingerInfo().apply {
                            uid = singerInfo.uid
                            erbanNo = singerInfo.erbanNo
                            nick = singerInfo.nick
                            avatar = singerInfo.avatar
                            gender = singerInfo.gender
                            country = singerInfo.country
                            countryIcon = singerInfo.countryIcon
                            isNotOnList = false
                            isSearchResult = false
                            // The copy becomes the header only when no real members came before
                            // it.
                            isFirstSumData = members.size - searchResults.size == 0
                        })
                        if (members.size > 0) {
                            // The real header is the first flagged entry that is not a hit; its
                            // sum becomes the real count, e.g. 2 hits and 3 members plus the new
                            // one give 4.
                            val searchIndex = members.indexOfFirst { info ->
                                !info.isSearchResult && info.isFirstSumData
                            }
                            if (searchIndex >= 0) {
                                members[searchIndex].sum = members.size - searchResults.size
                            }
                        }
                        memberAdapter.setNewData(members)
                        toast(result.message)
                        when (type) {
                            1 -> block(
                                0,
                                getString(R.string.host) + "(" + (members.size - searchResults.size) + ")"
                            )
                            2 -> block(
                                1,
                                getString(R.string.judge) + "(" + (members.size - searchResults.size) + ")"
                            )
                            else -> block(
                                2,
                                getString(R.string.singer) + "(" + (members.size - searchResults.size) + ")"
                            )
                        }
                    } else {
                        toast(result?.message)
                    }
                }
            })
    }

    /**
     * Handles one row's mic invite: success marks the entry as on a mic and redraws the row at the
     * stored position, and failure shows the error as a toast. It holds the fragment for both.
     */
    class MicInviteCallback(
        private val singerInfo: SingerInfo,
        private val fragment: SingerMemberFragment,
        private val position: Int
    ) : ResultCallback<String> {
        override fun onSuccess(data: String?) {
            singerInfo.isOnMic = true
            fragment.memberAdapter.notifyItemChanged(position)
        }

        override fun onFail(code: Int, error: String?) {
            fragment.toast(error)
        }
    }
}
