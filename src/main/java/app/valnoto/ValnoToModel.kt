/*
 * Builds request parameters for a room's ValnoTo actions and hands them to HttpManager: creating
 * one, paging through its detail list, grabbing one, and loading the room's initial state. Each
 * method starts from defaultParams supplied by BaseMvpModel, adds roomId as a string plus its own
 * fields, and passes the given callback on with the call. The detail list goes through
 * ValnoToRecordCallback, which reshapes the paged response before the caller sees it.
 */
package app.valnoto

import com.pelridor.erban.libcommon.listener.ResultCallback
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2
import com.pelridor.erban.libcommon.utils.CollectionUtils2
import com.pelridor.xchat_core.lucky.ValnoToInfo
import com.pelridor.xchat_core.lucky.ValnoToRecordInfo
import com.pelridor.xchat_core.manager.BaseMvpModel

class ValnoToModel : BaseMvpModel() {
    /**
     * 发红包
     */
    fun sendCreateValnoTo(
        roomId: Long,
        totalGold: String,
        bagNum: String,
        isRoom: Boolean,
        payType: Int,
        callBack: RequestCallback2<Any>?
    ) {
        // The !! throws if BaseMvpModel yields no parameter map; numeric values are sent as
        // decimal strings.
        val params = defaultParams!!
        params.put("roomId", roomId.toString())
        params.put("totalGold", totalGold)
        params.put("bagNum", bagNum)
        params.put("payType", payType.toString())
        // isRoom selects the bagType sent to the server: true sends ROOM and false sends ALL.
        params.put("bagType", if (isRoom) "ROOM" else "ALL")
        HttpManager.getInstance().createCall<Any>(UrlConstants.createRoomValnoTo(), params, callBack)
    }

    /**
     * 拉取红包列表
     */
    fun getValnoToDetailList(
        roomId: Long, valnoToDetailInfo: ValnoToInfo,
        pageNum: Int, callBack: ResultCallback<List<ValnoToInfo>>
    ) {
        val params = defaultParams!!
        params.put("roomId", roomId.toString())
        params.put("pageNum", pageNum.toString())
        // Pages are fixed at 20 entries; pageNum is also handed to the callback so it can tell the
        // first page apart.
        params.put("pageSize", "20")
        params.put("luckyBagsId", java.lang.String.valueOf(valnoToDetailInfo.getLuckyBagsId()))
        HttpManager.getInstance().get(UrlConstants.getRoomLuckyDetailList(),params, ValnoToRecordCallback(pageNum, callBack, valnoToDetailInfo))
    }

    /**
     * 抢红包
     */
    fun grabValnoTo(roomId: Long, valnoToInfo: ValnoToInfo, callBack: RequestCallback2<Int>?) {
        val params = defaultParams!!
        params.put("roomId", roomId.toString())
        params.put("luckyBagsId", java.lang.String.valueOf(valnoToInfo.getLuckyBagsId()))
        HttpManager.getInstance().createCall<Int>(UrlConstants.grabRoomValnoTo(), params, callBack)
    }

    fun initValnoTo(roomId: Long, callBack: RequestCallback2<ValnoToInfo>?) {
        val params = defaultParams!!
        params.put("roomId", roomId.toString())
        HttpManager.getInstance().get(UrlConstants.initRoomValnoTo(),params, callBack)
    }

    /**
     * Adapts a ValnoToRecordInfo response to a plain list of ValnoToInfo for the caller.
     */
    class ValnoToRecordCallback internal constructor(
        pageNum: Int,
        callBack: ResultCallback<List<ValnoToInfo>>,
        valnoTo: ValnoToInfo
    ) :
        RequestCallback2<ValnoToRecordInfo>() {
        private val pageNum: Int
        private val callBack: ResultCallback<List<ValnoToInfo>>
        private val valnoTo: ValnoToInfo
        override fun onSuccess(message: String, valnoToRecordInfo: ValnoToRecordInfo) {
            // Only a first page with at least one record gets a header entry; later pages and
            // empty pages pass the server's records through untouched.
            if (pageNum == 1 && CollectionUtils2.isNotEmpty(valnoToRecordInfo.getRecords())) {
                val records: MutableList<ValnoToInfo> = valnoToRecordInfo.getRecords()
                // The header is an entry of itemType 1 built from the response's summary fields,
                // except bagType, which comes from the ValnoToInfo the request was made for; it is
                // added at index 0 of the records list, ahead of the records.
                val info = ValnoToInfo()
                info.setItemType(1)
                info.setGrabBagNum(valnoToRecordInfo.getGrabBagNum())
                info.setTotalGold(valnoToRecordInfo.getTotalGold().toLong())
                info.setBagType(valnoTo.getBagType())
                info.setAvatar(valnoToRecordInfo.getAvatar())
                info.setBagNum(valnoToRecordInfo.getBagNum())
                info.setNick(valnoToRecordInfo.getNick())
                info.setUid(valnoToRecordInfo.getUid())
                info.setPayType(valnoToRecordInfo.getPayType())
                records.add(0, info)
            }
            callBack.onSuccess(valnoToRecordInfo.getRecords())
        }

        override fun onFailure(code: Int, msg: String) {
            // Errors go to the caller's onFail with the code and message unchanged.
            callBack.onFail(code, msg)
        }

        init {
            this.pageNum = pageNum
            this.callBack = callBack
            this.valnoTo = valnoTo
        }
    }
}
