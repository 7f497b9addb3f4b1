/*
 * Network callback for one page of the online member list in a room dialog. Both outcomes end the
 * refresh and load-more animations, and errors and unsuccessful results become toasts. Successful
 * data is filtered to members not on a mic, then replaces the adapter data on page 0 or is
 * appended on later pages. Page 0 also decides between showing the empty view and the list.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.pelridor.erban.libcommon.im.IMReportResult
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager
import com.pelridor.erban.libcommon.utils.CollectionUtils
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.DialogRoomOnlineMemberAdapter
import com.ixrovio.tmxq.utils.ext.toast

class MemberListCallback internal constructor(
    private val layout: SmartRefreshLayout,
    private val page: Int,
    private val emptyView: TextView,
    private val recyclerView: RecyclerView,
    private val adapter: DialogRoomOnlineMemberAdapter
) : OkHttpManager.TypedCallback<Any>() {

    override fun onError(e: Exception?) {
        layout.finishRefresh()
        layout.finishLoadMore()
        e?.message?.let {
            toast(it)
        }
    }

    override fun onResponse(response: Any?) {
        // The cast checks only the IMReportResult class; a payload of a different class throws
        // ClassCastException.
        onResponse(response as IMReportResult<List<IMRoomMember>>?)
    }

    fun onResponse(result: IMReportResult<List<IMRoomMember>>?) {
        layout.finishRefresh()
        layout.finishLoadMore()
        // A null result is dropped silently after the indicators stop.
        if (result != null) {
            if (result.isSuccess) {
                if (CollectionUtils.isEmpty(result.data)) {
                    // An empty later page changes nothing, so the rows already loaded stay.
                    if (page == 0) {
                        emptyView.visibility = View.VISIBLE
                        recyclerView.visibility = View.GONE
                    }
                } else {
                    // Members already on a mic are left out of the list
                    val members = ArrayList<IMRoomMember>()
                    for (member in result.data) {
                        // Mic state is read per uid at the time the response arrives.
                        if (!RoomDataManager.get()
                                .isOnMic(member.uid)
                        )
                            members.add(member)
                    }
                    if (page == 0) {
                        adapter.setNewData(members)
                    } else {
                        adapter.addData(members)
                    }
                    // This is checked after filtering: if page 0 returns 3 members and all 3 are
                    // on a mic, itemCount is 0 and the empty view shows.
                    if (page == 0) {
                        if (adapter.itemCount > 0) {
                            emptyView.visibility = View.GONE
                            recyclerView.visibility = View.VISIBLE
                        } else {
                            emptyView.visibility = View.VISIBLE
                            recyclerView.visibility = View.GONE
                        }
                    }
                }
            } else {
                toast(result.message)
            }
        }
    }
}
