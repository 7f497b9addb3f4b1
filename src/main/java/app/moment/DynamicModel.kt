/*
 * Sends the moment feed's server requests. Each request method fills a parameter map with string
 * values, mostly starting from the inherited defaultParams, and passes it with a callback to the
 * inherited postRequest or getRequest. Nested callback classes adapt the network callback types to
 * the callbacks that callers pass in, and some reshape failures or empty bodies on the way. Gift
 * sending works differently: it goes through RoomGiftModel, and only after that succeeds does
 * GiftSendCallback push a gift IM message to the recipient and report code 200 to the caller.
 */
package app.moment

import android.text.TextUtils
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.coremanager.CoreManager
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.dynamic.DynamicGiftInfo
import com.pelridor.xchat_core.dynamic.DynamicItemInfo
import com.pelridor.xchat_core.dynamic.DynamicResponseInfo
import com.pelridor.xchat_core.dynamic.DynamicTopicInfo
import com.pelridor.xchat_core.dynamic.PlayerInfo
import com.pelridor.xchat_core.ext.toast
import com.pelridor.xchat_core.gift.GiftReceiveInfo
import com.pelridor.xchat_core.gift.RoomGiftModel
import com.pelridor.xchat_core.im.custom.bean.GiftAttachment
import com.pelridor.xchat_core.manager.BaseMvpModel
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.onetoone.other.RoomHelper
import com.ixrovio.tmxq.utils.ext.res.getString
import com.pelridor.erban.libcommon.listener.ResultCallback
import json.JsonResponse
import params.CommonParams

class DynamicModel : BaseMvpModel() {
    /**
     * 点赞
     */
    fun likePlayer(playerId: String) {
        // The caller gets no result from a like, because LikeCallback ignores both success and
        // failure.
        val params = defaultParams
        params.put("playerId",playerId)
        postRequest(UrlConstants.commentPlayerLike(), params,
            LikeCallback())
    }

    /**
     * 删除动态
     */
    fun deleteComment(momentId: Long, callback: RequestCallback2<JsonResponse>){
        val params = defaultParams
        // The numeric id is sent as its decimal string, the same way as the other numeric fields
        // in this class.
        params.put("momentId",momentId.toString())
        postRequest(UrlConstants.postDeleteCommentInfo(),params,callback)
    }
    /**
     * 获取用户动态
     */
    fun getUserComments(
        type: Int,
        queryUid: Long,
        pageNum: Int,
        pageSize: Int,
        callback: RequestCallback2<ArrayList<DynamicItemInfo>>
    ) {
        val params = defaultParams
        params.put("type",type.toString())
        params.put("pageNum",pageNum.toString())
        params.put("queryUid",queryUid.toString())
        params.put("pageSize",pageSize.toString())
        // Besides the defaults, the request carries the auth ticket and the current user's uid
        // from IAuthCore, so queryUid names the user being listed and uid always names the
        // logged-in user.
        params.put("ticket", CoreManager.getCore(IAuthCore::class.java).ticket)
        params.put("uid", CoreManager.getCore(IAuthCore::class.java).currentUid.toString())
        getRequest(UrlConstants.userCommentList(), params,
            UserCommentsCallback(callback))
    }

    /**
     * 话题详情
     */
    fun getTopicDetail(
        topicId: Long,type: Int,pageNum:Int,
        callback: RequestCallback2<DynamicTopicInfo>
    ){
        val params = defaultParams
        params.put("type",type.toString())
        params.put("topicId",topicId.toString())
        params.put("pageNum",pageNum.toString())
        // Topic detail pages are fixed at 10 items, so callers control only which page and type
        // they get.
        params.put("pageSize",10.toString())
        getRequest(UrlConstants.dynamicTopicDetail(), params,callback)

    }

    fun getVoiceMessageNum(callback: RequestCallback2<Int>){
        // Starts from CommonParams.createParams instead of defaultParams, then adds ticket and uid
        // by hand.
        val params = CommonParams.createParams()
        params.put("ticket", CoreManager.getCore(IAuthCore::class.java).ticket)
        params.put("uid", CoreManager.getCore(IAuthCore::class.java).currentUid.toString())
        postRequest(UrlConstants.getFindVoiceMessageNum(),params,callback)
    }
    fun getGiftList(callback: RequestCallback2<List<DynamicGiftInfo>>){
        val params=defaultParams
        params.put("ticket",CoreManager.getCore(IAuthCore::class.java).ticket)
        params.put("uid",CoreManager.getCore(IAuthCore::class.java).currentUid.toString())
        postRequest(UrlConstants.getDynamicGiftList(),params,callback)
    }

    /**
     * The caller's ResultCallback is wrapped by PlayerInfoCallback, which also sends a null body
     * or a failure to onFail.
     */
    fun getReplayComments(momentId: Long, pageNum: Int, callback: ResultCallback<PlayerInfo>) {
        val params = defaultParams
        params.put("pageNum", pageNum.toString())
        params.put("momentId", momentId.toString())
        // Comment pages are fixed at 20 items.
        params.put("pageSize", 20.toString())
        getRequest(
            UrlConstants.getReplayCommentList(), params,
            PlayerInfoCallback(callback)
        )
    }

    /**
     * 发布动态
     */
    fun publishDynamic(
        content: String, topicId: Long, urlList: String,
        imgType: String, momentAtRoom: Long, atfriendid: String,
        momentAtGuildActivity: Long, callback: HttpManager.HttpCallback<ServiceResult<DynamicResponseInfo>>
    ) {
        val params = defaultParams
        params.put("context",content)
        params.put("photoStr", urlList)
        params.put("layoutType", imgType)
        // A topicId of 0 or less means no topic, and the field is left out.
        if (topicId > 0) {
            params.put("topicId", topicId.toString())
        }
        // The mention list goes out only if it is non-empty and the text has an '@'. For example,
        // content "hello" with atfriendid "12" sends no momentAtUser.
        if (!TextUtils.isEmpty(atfriendid) && content.contains("@")) {
            params.put("momentAtUser", atfriendid)
        }
        // Only 0 counts as "no room". Any other value, negative ones included, is sent.
        if (momentAtRoom != 0L) {
            params.put("momentAtRoom", momentAtRoom.toString())
        }
        if (momentAtGuildActivity != 0L) {
            params.put("momentAtGuildActivity", momentAtGuildActivity.toString())
        }
        postRequest(UrlConstants.publishDynamic(),params,callback)
    }

    /**
     * 举报
     */
    fun reportComment(
        momentId: String,
        playerId: String,
        reasonStr: String,
        callback: RequestCallback2<JsonResponse>,
    ) {
        val params = defaultParams
        params.put("momentId",momentId)
        params.put("reason",reasonStr)
        params.put("playerId",playerId)
        postRequest(UrlConstants.userCommentReport(),params,callback)

    }

    /**
     * 评论
     */
    fun replyComment(
        content: String, commentId: String, replyUidStr: String,
        callback: RequestCallback2<JsonResponse>
    ) {
        val params = defaultParams
        params.put("context",content)
        // The id of the thing being replied to goes out under the key "momentId", and the reply
        // target goes out as "playerUid".
        params.put("momentId",commentId)
        params.put("playerUid",replyUidStr)
        postRequest(UrlConstants.getPublicComment(),params,callback)

    }

    fun sendGift(
        dynamicGiftInfo: DynamicGiftInfo,
        targetUid: Long,
        roomUid: Long,
        callback:(code:Int)->Unit
    ){
        val giftModel = RoomGiftModel()
        // The gift goes out through RoomGiftModel, stamped with the current time in milliseconds.
        // GiftSendCallback keeps the gift info and the target so it can build the IM message once
        // the send succeeds.
        giftModel.sendP2PGift(dynamicGiftInfo.giftId, targetUid, 1, System.currentTimeMillis(), 1, 6, 1, roomUid,
            GiftSendCallback(dynamicGiftInfo, targetUid, callback))
    }



    /**
     * Both handlers are empty, so a like's outcome reaches neither the UI nor any caller.
     */
    class LikeCallback : RequestCallback2<JsonResponse>() {
        override fun onSuccess(msg: String?, response: JsonResponse?) {
        }

        override fun onFailure(code: Int, msg: String?) {
        }
    }

    class UserCommentsCallback(private val callback: RequestCallback2<ArrayList<DynamicItemInfo>>) :
        RequestCallback2<ArrayList<DynamicItemInfo>>() {
        override fun onSuccess(msg: String?, response: ArrayList<DynamicItemInfo>?) {
            callback.onSuccess(msg, response)
        }

        override fun onFailure(code: Int, msg: String?) {
            // A failure is passed on as a success with a null list. The wrapped callback's
            // onFailure is never called from here, so callers must treat null as the error case.
            onSuccess(msg, null)
        }
    }

    /**
     * Turns a nullable PlayerInfo into ResultCallback calls: non-null goes to onSuccess, null goes
     * to onFail with code -1.
     */
    class PlayerInfoCallback(private val callback: ResultCallback<PlayerInfo>) :
        RequestCallback2<PlayerInfo>() {
        override fun onSuccess(msg: String?, response: PlayerInfo?) {
            if (response != null) {
                callback.onSuccess(response)
            } else {
                callback.onFail(-1,msg)
            }
        }

        override fun onFailure(code: Int, msg: String?) {
            // Network failures go through onSuccess with a null body, so they reach the caller as
            // code -1 with the server message, and the original code is lost.
            onSuccess(msg, null)
        }
    }

    class GiftSendCallback(            private val dynamicGiftInfo: DynamicGiftInfo,
                                               private val targetUid: Long,
                                               private val callback:(code:Int)->Unit
    ) : ResultCallback<Boolean?> {
        override fun onFail(code: Int, error: String?) {
            // The caller gets the failure code first, then a toast shows the error text if there
            // is any.
            callback.invoke(code)
            if (null!=error){
                toast(error)
            }
        }

        override fun onSuccess(aBoolean: Boolean?) {
            // The attachment carries a GiftReceiveInfo with a count of 1 and the gift's name and
            // picture URL. It is sent as a P2P message to targetUid before the success toast, and
            // the caller gets 200 last.
            val customAttachment =
                GiftAttachment(3, 31)
            val recieveInfo = GiftReceiveInfo()
            recieveInfo.giftNum = 1
            recieveInfo.giftName = dynamicGiftInfo.giftName
            recieveInfo.giftUrl = dynamicGiftInfo.picUrl
            customAttachment.giftRecieveInfo = recieveInfo
            RoomHelper.sendMessage2(targetUid.toString(), SessionTypeEnum.P2P, attachment = customAttachment)
            toast(getString(R.string.send_success))
            callback.invoke(200)
        }
    }

    /**
     * 喜欢
     */
    fun likeMoment(
        momentId: Long,
        callback: RequestCallback2<Boolean>,
    ) {
        val params = defaultParams
        params.put("momentId",momentId.toString())
        // Unlike likePlayer, this like passes its result to the caller's Boolean callback.
        postRequest(UrlConstants.userCommentLike(),params,callback)
    }
    fun voteTopic(
        topicId:Long,
        radio:Int,
        callback: RequestCallback2<JsonResponse>,
    ) {
        val params = defaultParams
        // The chosen option goes out as the "radio" string next to the topic id.
        params.put("radio",radio.toString())
        params.put("topicId",topicId.toString())
        postRequest(UrlConstants.voteTopic(),params,callback)
    }


}
