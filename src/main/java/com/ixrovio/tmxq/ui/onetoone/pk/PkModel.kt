/*
 * Builds query parameters and sends GET requests for the PK screens' lists: a ranking, invite
 * candidates, recommendations and a room search. Each method starts from getDefaultParams, adds
 * its own fields as strings, and passes the URL, the map and the caller's callback to
 * OkHttpManager's getForListener, so results arrive only through that callback. The three
 * room-based methods first read the current room from RoomDataManager and do nothing when it is
 * null. The class keeps no state between calls.
 */
package com.ixrovio.tmxq.ui.onetoone.pk

import com.pelridor.erban.libcommon.constant.ServerUrls
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager
import com.pelridor.erban.libcommon.net.rxnet.callback.ErrorCallback
import com.pelridor.xchat_core.bean.HomeRoom
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.manager.BaseMvpModel
import app.room.info.RankInfo

class PkModel : BaseMvpModel() {
    /**
     * 获取小时榜列表
     */
    fun loadRankList(callback: ErrorCallback<RankInfo>) {
        // Each call starts from a fresh default map, then adds fixed filter values.
        val params = getDefaultParams()
        params["type"] = 1.toString()
        params["datetype"] = 7.toString()
        // The parentheses are needed: without them the minus would apply to the String returned by
        // toString, which does not compile. With them the value sent is "-1".
        params["rankRegion"] = (-1).toString()
        OkHttpManager.getInstance().getForListener(ServerUrls.getRankList(), params, callback)
    }

    /**
     * 加载邀请列表
     */
    fun loadInviteList(pageNum: Int, isFollow: Boolean, callBack: ErrorCallback<List<HomeRoom>>) {
        val roomInfo = RoomDataManager.get().currentRoomInfo
        // With no current room, no request is sent and callBack is never called, so the caller
        // gets neither data nor an error.
        roomInfo?.let {
            val params = getDefaultParams()
            params.put("roomId", roomInfo.roomId.toString())
            params.put("pageNum", pageNum.toString())
            // Page size is fixed at 20, and pageNum is sent as given without any range check.
            params.put("pageSize", 20.toString())
            // isFollow only chooses the endpoint; both lists get the same parameters.
            OkHttpManager.getInstance().getForListener(
                if (isFollow) ServerUrls.getInviteFollowList() else ServerUrls.getInviteAgencyList(),
                params, callBack
            )
        }
    }

    /**
     * 加载PK推荐列表
     */
    fun loadPkRecommendList(pageNum: Int, callBack: ErrorCallback<ArrayList<HomeRoom>>) {
        val roomInfo = RoomDataManager.get().currentRoomInfo
        roomInfo?.let {
            val params = getDefaultParams()
            params.put("pageNum", pageNum.toString())
            params.put("roomId", roomInfo.roomId.toString())
            params.put("pageSize", 20.toString())
            OkHttpManager.getInstance().getForListener(ServerUrls.getPkRecommendList(), params, callBack)
        }
    }

    /**
     * 查找房间
     */
    fun searchRooms(searchKey: String, callBack: ErrorCallback<List<HomeRoom>>) {
        val roomInfo = RoomDataManager.get().currentRoomInfo
        roomInfo?.let {
            val params = getDefaultParams()
            params.put("roomId", roomInfo.roomId.toString())
            // searchKey is sent unchanged, even when empty; no paging fields are added, so any
            // limit on results is set by the server.
            params.put("searchText", searchKey)
            OkHttpManager.getInstance().getForListener(ServerUrls.getSearchList(), params, callBack)
        }
    }
}
