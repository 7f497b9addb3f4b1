/*
 * Ends the refresh and load-more indicators, then drops any room member who is currently on a mic
 * before passing the page to the adapter. Page 0 replaces the adapter data and chooses between the
 * list and the empty view; later pages append, or mark the end of loading when the server returns
 * nothing.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.pelridor.erban.libcommon.im.IMReportResult
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.erban.libcommon.utils.CollectionUtils2
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.DialogRoomOnlineMemberAdapter
import com.ixrovio.tmxq.utils.ext.toast

/**
 * 加载在线成员列表，过滤掉麦上的成员
 */
class OnlineMemberLoadCallback(
        private val refreshLayout: SmartRefreshLayout,
        private val pageIndex: Int,
        private val emptyView: TextView,
        private val listView: RecyclerView,
        private val adapter: DialogRoomOnlineMemberAdapter
) : HttpManager.HttpCallback<IMReportResult<MutableList<IMRoomMember>>>() {

    override fun onError(e: Exception?) {
        // Both indicators are finished on error and on response, because this callback serves
        // pull-to-refresh and load-more alike and does not record which one started.
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        e?.message?.let { toast(it) }
    }

    override fun onResponse(response: IMReportResult<MutableList<IMRoomMember>>?) {
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        response?.apply {
            if (isSuccess) {
                if (CollectionUtils2.isEmpty(data)) {
                    // An empty server page means there are no members at all when it is page 0,
                    // and the end of the list on any later page.
                    if (pageIndex == 0) {
                        emptyView.visibility = View.VISIBLE
                        listView.visibility = View.GONE
                    } else {
                        adapter.loadMoreEnd()
                    }
                } else {
                    val roomMembers = mutableListOf<IMRoomMember>()
                    data?.forEach {
                        // Mic state is checked through RoomDataManager when the response arrives;
                        // for example, 5 returned members with 2 on a mic leave 3 rows.
                        if (!RoomDataManager.get().isOnMic(it.uid)) {
                            roomMembers.add(it)
                        }
                    }
                    if (pageIndex == 0) {
                        adapter.setNewData(roomMembers)
                    } else {
                        adapter.addData(roomMembers)
                    }
                    if (pageIndex == 0) {
                        // The count is checked after filtering, so a first page whose members are
                        // all on a mic still shows the empty view.
                        if (adapter.itemCount > 0) {
                            emptyView.visibility = View.GONE
                            listView.visibility = View.VISIBLE
                        } else {
                            emptyView.visibility = View.VISIBLE
                            listView.visibility = View.GONE
                        }
                    }
                }
            } else {
                toast(message)
            }
        }
    }
}
