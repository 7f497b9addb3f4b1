/*
 * Builds request parameters for the home screen's room lists, followed-user list and country
 * groups, and sends each request along with the caller's callback. Every method starts from a base
 * map, either HttpManager.commonParams() or the inherited defaultParams. It adds paging and filter
 * values as strings, and most methods add the current uid read from IAuthCore at call time, some
 * with the ticket as well. Nothing is returned, so results reach the caller only through the
 * callback, and the class keeps no state of its own.
 */
package app.home

import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.home.ContinentsInfo
import com.pelridor.xchat_core.home.HomeExploreInfo
import com.pelridor.xchat_core.manager.BaseMvpModel
import com.pelridor.xchat_core.user.bean.BosonFriendEnitity
import com.ixrovio.tmxq.ui.home.bean.VideoInfoWrap

class HomeRoomModel : BaseMvpModel() {

    /**
     * 关注用户列表
     */
    fun loadBosonFriends(
        queryUid: Long,
        pageNum: Int,
        pageSize: Int,
        callBack: HttpManager.HttpCallback<ServiceResult<List<BosonFriendEnitity>>>?
    ) {
        // This request goes through HttpManager's postCall rather than the inherited postRequest,
        // so the callback is an HttpCallback wrapping a ServiceResult list and may be null.
        val params: MutableMap<String, String> = HttpManager.commonParams()
        params.put("uid", CoreNotifier.getCore(IAuthCore::class.java).getCurrentUid().toString() + "")
        params.put("ticket", CoreNotifier.getCore(IAuthCore::class.java).getTicket())
        // queryUid is sent separately from the logged-in uid above, so the caller picks whose list
        // is asked for.
        params.put("queryUid", queryUid.toString() + "")
        params.put("pageNum", pageNum.toString() + "")
        params.put("pageSize", pageSize.toString() + "")
        HttpManager.getInstance().postCall(
            UrlConstants.getBosonFriends(),
            params,
            callBack
        )
    }

    fun loadCountryRoomList(
        country: String,
        pageNum: Int,
        pageSize: Int,
        lastRoomIds: String,
        tagNum: Int,
        callBack: RequestCallback2<HomeExploreInfo>
    ) {
        // uid and ticket are read afresh from IAuthCore on each call, so a change of login applies
        // from the next request on.
        val params = defaultParams
        params.put(
            "uid",
            CoreNotifier.getCore(IAuthCore::class.java).getCurrentUid().toString() + ""
        )
        params.put(
            "ticket",
            CoreNotifier.getCore(IAuthCore::class.java).getTicket()
        )
        params.put("pageNum", pageNum.toString() + "")
        params.put("pageSize", pageSize.toString() + "")
        params.put("country", country)
        params.put("lastRoomIds", lastRoomIds)
        params.put("tagNum", tagNum.toString() + "")

        postRequest(UrlConstants.getUrlRequestCountryRoomList(), params, callBack)
    }

    fun loadGroupVideoRooms(
        groupId: String,
        country: String,
        pageNum: Int,
        tagNum: Int,
        pageSize: Int,
        lastRoomIds: String,
        callBack: RequestCallback2<VideoInfoWrap>
    ) {
        val params = defaultParams
        params.put("groupId", groupId)
        params.put("country", country)
        params.put("tagNum", tagNum.toString() + "")
        params.put("pageNum", pageNum.toString() + "")
        params.put("pageSize", pageSize.toString() + "")
        params.put("lastRoomIds", lastRoomIds)
        // Only uid is added here, without a ticket, unlike loadCountryRoomList, and the request
        // goes to getHomeRoomData.
        params.put(
            "uid",
            CoreNotifier.getCore(IAuthCore::class.java).getCurrentUid().toString() + ""
        )
        postRequest(UrlConstants.getHomeRoomData(), params, callBack)
    }

    /**
     * OPSC和OPM的首页公用一个接口，通过type区分
     */
    fun loadHomeVideoRooms(
        type: Int,
        groupId: String,
        countryId: String,
        pageNum: Int,
        tagId: Int,
        pageSize: Int,
        lastRoomIds: String,
        callBack: RequestCallback2<VideoInfoWrap>
    ) {
        // No uid or ticket is put here. countryId is sent under the key "country", and the tag
        // goes as "tagId" where the other room lists send "tagNum".
        val params = defaultParams
        params.put("type", type.toString() + "")
        params.put("groupId", groupId)
        params.put("country", countryId)
        params.put("tagId", tagId.toString() + "")
        params.put("pageNum", pageNum.toString() + "")
        params.put("pageSize", pageSize.toString() + "")
        params.put("lastRoomIds", lastRoomIds)
        postRequest(UrlConstants.getHomeVideoRoom(), params, callBack)
    }

    fun loadOpscHomeData(
        tagNum: Int,
        pageNum: Int,
        pageSize: Int,
        lastRoomIds: String,
        callBack: RequestCallback2<VideoInfoWrap>
    ) {
        val params = defaultParams
        // uid is read once into a local, while the ticket is converted with toString() before
        // being put.
        val uid: Long = CoreNotifier.getCore(IAuthCore::class.java).getCurrentUid()
        params.put("tagNum", tagNum.toString())
        params.put("pageNum", pageNum.toString() + "")
        params.put("pageSize", pageSize.toString() + "")
        params.put("uid", uid.toString() + "")
        params.put("lastRoomIds", lastRoomIds)
        params.put(
            "ticket", CoreNotifier.getCore(IAuthCore::class.java).getTicket().toString()
        )
        postRequest(UrlConstants.getOpscHomeData(), params, callBack)
    }

    /**
     * 获取国家分组
     */
    fun loadCountryGroups(callBack: RequestCallback2<List<ContinentsInfo>>) {
        // Unlike the other methods, this one issues a GET with only the common params and uid, and
        // its callback receives the continent list.
        val params: MutableMap<String, String> = HttpManager.commonParams()
        val uid: Long = CoreNotifier.getCore(IAuthCore::class.java).getCurrentUid()

        params.put("uid", uid.toString() + "")
        HttpManager.getInstance().get(UrlConstants.countryGroup(), params, callBack)
    }
}
