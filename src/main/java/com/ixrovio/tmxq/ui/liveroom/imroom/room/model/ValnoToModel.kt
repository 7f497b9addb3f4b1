/*
 * Wraps the room lucky-bag requests: each method starts from getDefaultParams, adds the room id
 * and other fields as strings, and hands them to OkHttpManager with a callback. Creating and
 * grabbing post for a result, while initialising and listing fetch. The list request goes through
 * ValnoToListCallback, which puts a summary row for the bag's sender at the top of the first page
 * before passing the records on.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.model

import com.pelridor.erban.libcommon.constant.ServerUrls
import com.pelridor.erban.libcommon.listener.ResultCallback
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager
import com.pelridor.erban.libcommon.net.rxnet.callback.ErrorCallback
import com.pelridor.erban.libcommon.utils.CollectionUtils
import com.pelridor.xchat_core.lucky.ValnoToInfo
import com.pelridor.xchat_core.lucky.ValnoToRecordInfo
import com.pelridor.xchat_core.manager.BaseMvpModel

class ValnoToModel:BaseMvpModel() {

    /**
     * 创建红包
     */
    fun createValnoTo(
        roomId: Long,
        totalGold: String,
        bagNum: String,
        roomBag: Boolean,
        callback: ErrorCallback<Any>?
) {
        val params = getDefaultParams()
        params.put("roomId", roomId.toString())
        params.put("totalGold", totalGold)
        params.put("bagNum", bagNum)
        // roomBag true sends bagType ROOM; false sends ALL.
        params.put("bagType", if (roomBag) "ROOM" else "ALL")
        OkHttpManager.getInstance().postForResult(ServerUrls.createRoomValnoTo(), params, callback)
    }

    /**
     * 获取红包列表
     */
    fun getValnoToDetailList(
        roomId: Long,
        valnoToDetailInfo: ValnoToInfo,
        pageNum: Int,
        callBack: ResultCallback<List<ValnoToInfo>>
    ) {
        val params = getDefaultParams()
        params.put("roomId", roomId.toString())
        params.put("pageNum", pageNum.toString())
        // Pages hold 20 records; pageNum is passed as given, and the callback treats 1 as the
        // first page.
        params.put("pageSize", "20")
        // Only luckyBagsId is read from the given bag here; the callback later copies its bagType.
        params.put("luckyBagsId", valnoToDetailInfo.luckyBagsId.toString())
        OkHttpManager.getInstance()
            .getForListener(ServerUrls.getRoomLuckyDetailList(), params, ValnoToListCallback(pageNum, callBack,valnoToDetailInfo))
    }

    private class ValnoToListCallback(
        private val pageNum: Int,
        private val callBack: ResultCallback<List<ValnoToInfo>>,
        private val valnoToInfo: ValnoToInfo
    ) : ErrorCallback<ValnoToRecordInfo>() {
        override fun onSuccess(message: String, result: ValnoToRecordInfo) {
            // Example: page 1 with 3 records yields 4 items, with the header at index 0; page 2,
            // or page 1 with no records, passes the records unchanged.
            if (pageNum==1&&!CollectionUtils.isEmpty(result.records)) {//刷新时候把红包发送者也加入进去
                var list = result.records
                var valnoToInfo = ValnoToInfo().apply {
                    // itemType 1 marks the header row built from the result's sender fields rather
                    // than a grab record.
                    itemType = 1
                }
                valnoToInfo.grabBagNum = result.grabBagNum
                valnoToInfo.totalGold = result.totalGold.toLong()
                // The local valnoToInfo shadows the constructor property. this.valnoToInfo is
                // the caller's bag, whose bagType is copied because the result does not supply it.
                valnoToInfo.bagType = this.valnoToInfo.bagType
                valnoToInfo.avatar = result.avatar
                valnoToInfo.bagNum = result.bagNum
                valnoToInfo.nick = result.nick
                valnoToInfo.uid = result.uid
                // Inserts into result.records itself, so onSuccess below receives that same list.
                list.add(0,valnoToInfo)
            }
            callBack.onSuccess(result.records)
        }

        override fun onFailure(code: Int, msg: String) {
            // Failures pass the code and message straight through, and no header is built.
            callBack.onFail(code, msg)
        }
    }

    /**
     * 抢红包
     */
    fun grabValnoTo(
        roomId: Long,
        valnoToInfo: ValnoToInfo,
        callback: ErrorCallback<Int>?
    ) {
        val params = getDefaultParams()
        params.put("roomId", roomId.toString())
        // Only luckyBagsId is taken from the bag; roomId names the room.
        params.put("luckyBagsId", valnoToInfo.luckyBagsId.toString())
        OkHttpManager.getInstance().postForResult(ServerUrls.grabRoomValnoTo(), params, callback)
    }

    /**
     * 初始化红包
     */
    fun initValnoTo(roomId: Long, callback: ErrorCallback<ValnoToInfo>?) {
        val params = getDefaultParams()
        params.put("roomId", roomId.toString())
        OkHttpManager.getInstance().getForListener(ServerUrls.initRoomValnoTo(), params, callback)
    }
}
