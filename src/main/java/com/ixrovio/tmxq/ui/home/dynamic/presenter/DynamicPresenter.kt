/*
 * Presenter for the moments screen that turns view requests into DynamicModel or HttpManager calls
 * and hands each outcome back to the attached DynamicView. Every network method passes an
 * anonymous callback that reaches the view only through mvpView?., so a result that arrives after
 * the view is gone is dropped. Several failure handlers reuse the success path with null, so the
 * view has to treat null as a failure. The remaining helpers prepare image uploads: a list of
 * UploadSucceedInfo matched by localUrl, a comma-joined remote URL string and an image type taken
 * from pixel size. The presenter holds no state except the model.
 */
package com.ixrovio.tmxq.ui.home.dynamic.presenter

import android.graphics.BitmapFactory
import com.pelridor.erban.libcommon.listener.ResultCallback
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback
import com.pelridor.xchat_core.BaseMvpPresenter
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.dynamic.DynamicItemInfo
import com.pelridor.xchat_core.dynamic.DynamicResponseInfo
import com.pelridor.xchat_core.dynamic.DynamicTopicInfo
import com.pelridor.xchat_core.dynamic.PlayerInfo
import com.pelridor.xchat_core.dynamic.UploadSucceedInfo
import com.pelridor.xchat_core.file.FileBatchUploadManager
import com.pelridor.xchat_core.user.bean.UserPhoto
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.user.other.KeepGiftBean
import app.moment.DynamicModel
import dynamicview.DynamicView
import io.realm.RealmList
import params.CommonParams
import json.JsonResponse
import java.io.File

class DynamicPresenter : BaseMvpPresenter<DynamicView>() {
    /**
     * Every call goes through ?., so if this were null each request would silently do nothing and
     * no callback would fire.
     */
    private var dynamicModel: DynamicModel? = DynamicModel()

    fun loadDynamicList(page: Int, likeUid: Long, momentType: Int) {
        // Requests a fixed page size of 10.
        dynamicModel?.getUserComments(page, likeUid, momentType, 10,
                object : RequestCallback<java.util.ArrayList<DynamicItemInfo>>() {
                    override fun onSuccess(s: String?, t: ArrayList<DynamicItemInfo>?) {
                        mvpView?.setupDynamicList(t)
                    }

                    override fun onFailure(code: Int, s: String?) {
                        // A failure reaches the view as setupDynamicList(null), exactly as if the
                        // server had returned no list.
                        onSuccess(s, null)
                    }
                })
    }

    /**
     * momentType defaults to 1 when the caller leaves it out.
     */
    fun loadTopic(momentId: Long, page: Int, momentType: Int = 1) {
        dynamicModel?.getTopicDetail(momentId, page, momentType,
                object : RequestCallback<DynamicTopicInfo>() {
                    override fun onSuccess(s: String?, result: DynamicTopicInfo?) {
                        mvpView?.onTopicInfo(result)
                        // On failure both this and onTopicInfo receive null, because onFailure
                        // routes through this method.
                        mvpView?.showList(result?.moments)
                    }

                    override fun onFailure(code: Int, s: String?) {
                        onSuccess(s, null)
                    }
                })
    }

    /**
     * 加载未读语音信息数量
     */
    fun loadUnreadCount() {
        dynamicModel?.getVoiceMessageNum(object : RequestCallback<Int>() {
            override fun onSuccess(s: String?, t: Int?) {
                // A null count is ignored, and a failure shows nothing, so the view is called only
                // when an actual number arrives.
                t?.apply {
                    mvpView?.onUnreadCountLoaded(this)
                }
            }

            override fun onFailure(code: Int, s: String?) {
            }
        })
    }

    /**
     * 加载用户信息
     */
    fun loadPlayerProfile(uid: Long, pageInt: Int) {
        dynamicModel?.getReplayComments(uid, pageInt,
                object : ResultCallback<PlayerInfo> {
                    override fun onSuccess(result: PlayerInfo?) {
                        // A failed request also ends here with null, via onFail.
                        mvpView?.onPlayerInfoLoaded(result)
                    }

                    override fun onFail(code: Int, s: String?) {
                        onSuccess(null)
                    }
                })
    }

    /**
     * 加载大咖
     */
    fun loadKeepGift(uid: Long) {
        // The default params map is extended with the session ticket, the current uid and the
        // target uid. The uids are turned into strings by concatenating them with an empty string.
        val requestParams: MutableMap<String, String> = CommonParams.getDefaultParams()!!
        requestParams["ticket"] = CoreNotifier.getCore(IAuthCore::class.java).ticket
        requestParams["uid"] = "" + CoreNotifier.getCore(IAuthCore::class.java).currentUid
        requestParams["targetUid"] = "" + uid
        HttpManager.getInstance().get(UrlConstants.getBigGift(), requestParams, object : HttpManager.HttpCallback<ServiceResult<KeepGiftBean>?>() {
            // Network errors are swallowed, so the view gets no callback at all on failure.
            override fun onError(e: Exception?) {}
            override fun onResponse(result: ServiceResult<KeepGiftBean>?) {
                // The result is delivered only when isSuccess is true. Null results and
                // unsuccessful results produce no view call.
                if (result?.isSuccess == true) {
                    mvpView?.onKeepGiftLoaded(result.data)
                }
            }
        })
    }

    /**
     * 上传动态
     */
    fun publishDynamic(content: String, typeCode: Long, urlList: String, imgType: String, topicId: Long, atfriendid: String, locationCode: Long) {
        this.dynamicModel?.publishDynamic(content, typeCode, urlList, imgType, topicId, atfriendid, locationCode,
                object : HttpManager.HttpCallback<ServiceResult<DynamicResponseInfo>>() {
                    override fun onError(e: Exception?) {
                        mvpView?.onPublishFailed(e?.message)
                        mvpView?.dismissDialog()
                    }

                    override fun onResponse(result: ServiceResult<DynamicResponseInfo>?) {
                        // The dialog is dismissed before the result code is examined, so it closes
                        // on every code.
                        mvpView?.dismissDialog()
                        // 没有结果或界面已不存在时按失败处理
                        result?.run {
                            when (this.code) {
                                200 -> {
                                    mvpView?.onPublishSuccess()
                                }
                                2401 -> {
                                    // Codes 2401 and 2501 report failure with an empty message.
                                    // Only 2501 shows the server message, and it does so as a
                                    // toast first.
                                    mvpView?.onPublishFailed("")
                                }
                                // 2402 is neither success nor failure here. The response data goes
                                // to onResponse.
                                2402 -> {
                                    mvpView?.onResponse(this.data)
                                }
                                2501 -> {
                                    mvpView?.toast(this.message)
                                    mvpView?.onPublishFailed("")
                                }
                                else -> {
                                    mvpView?.onPublishFailed(this.message)
                                }
                            }
                        } ?: onError(Exception("Error"))
                    }
                })
    }

    /**
     * 获取图片宽高(像素)
     */
    @Throws(Exception::class)
    fun getImageSize(path: String?): IntArray {
        val bitmapRatio = IntArray(2)
        val opts = BitmapFactory.Options()
        opts.inJustDecodeBounds = true
        // With inJustDecodeBounds set, decodeFile reads only the image header into opts and
        // allocates no bitmap, so sizing a large photo stays cheap.
        BitmapFactory.decodeFile(path, opts)
        bitmapRatio[0] = opts.outWidth
        bitmapRatio[1] = opts.outHeight
        // Index 0 holds the width and index 1 the height.
        return bitmapRatio
    }

    /**
     * 获取图片类型
     */
    fun getImageType(uploadSucceedInfoList: List<UploadSucceedInfo>?): String {
        // "1" is the default and is kept for null or multi-image lists and whenever sizing throws.
        var imgType = "1"
        if (null != uploadSucceedInfoList && uploadSucceedInfoList.size == 1) {
            try {
                val `is` = getImageSize(uploadSucceedInfoList[0].localUrl)
                // Only a single landscape image changes the type. For example, 1920x1080 gives
                // "2", while 1080x1920 or a 1000x1000 square stays "1".
                if (`is`[0] > `is`[1]) {
                    imgType = "2"
                }
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        }
        return imgType
    }

    /**
     * 拼接remoteUrl
     */
    fun joinRemoteUrls(uploadSucceedInfoList: List<UploadSucceedInfo>?): String {
        val remotePic = StringBuilder()
        if (null != uploadSucceedInfoList) {
            for (index in uploadSucceedInfoList.indices) {
                // An entry with an empty remoteUrl still gets its comma below, so positions are
                // kept. For example, [a, empty, c] yields "a,,c".
                if (!uploadSucceedInfoList[index].remoteUrl.isNullOrEmpty()) {
                    remotePic.append(uploadSucceedInfoList[index].remoteUrl)
                }
                if (index != uploadSucceedInfoList.size - 1) {
                    remotePic.append(",")
                }
            }
        }
        // A null or empty list gives an empty string.
        return remotePic.toString()
    }

    /**
     * 附加上传列表
     */
    fun appendLocalUrls(uploadSucceedInfoList: MutableList<UploadSucceedInfo>?, localUrlList: List<String>) {
        // A null target list makes the call a no-op, and the local paths are dropped.
        if (null != uploadSucceedInfoList) {
            val size = localUrlList.size
            for (index in 0 until size) {
                // Each new entry carries only localUrl. replaceUploadInfo later finds it by that
                // same path.
                val uploadSucceedInfo = UploadSucceedInfo()
                uploadSucceedInfo.localUrl = localUrlList[index]
                uploadSucceedInfoList.add(uploadSucceedInfo)
            }
        }
    }

    /**
     * 获取List
     */
    fun buildUserPhotos(localUrlList: List<String>?): RealmList<UserPhoto> {
        val userPhotos = RealmList<UserPhoto>()
        if (null != localUrlList && localUrlList.size > 0) {
            for (index in localUrlList.indices) {
                val userPhoto = UserPhoto()
                // Every path becomes a UserPhoto, even one whose file is missing.
                userPhoto.setPhotoUrl(localUrlList[index])
                val file = File(localUrlList[index])
                // Only paths that name an existing regular file are added to the upload queue.
                if (file.exists() && file.isFile) {
                    FileBatchUploadManager.newInstance().addUploadQueue(localUrlList[index])
                }
                userPhotos.add(userPhoto)
            }
        }
        return userPhotos
    }

    /**
     * 更新替换上传信息
     */
    fun replaceUploadInfo(uploadSucceedInfoList: MutableList<UploadSucceedInfo>?, uploadSucceedInfo: UploadSucceedInfo?) {
        if (null != uploadSucceedInfoList && null != uploadSucceedInfo) {
            for (index in uploadSucceedInfoList.indices) {
                // Matching uses string equality. Every entry with the same localUrl is replaced,
                // not just the first, and two null localUrls also count as a match.
                if (uploadSucceedInfoList[index].localUrl == uploadSucceedInfo.localUrl) {
                    // Assigning by index leaves the list size unchanged, so iterating over indices
                    // stays valid.
                    uploadSucceedInfoList[index] = uploadSucceedInfo
                }
            }
        }
    }

    /**
     * 点赞/取消点赞
     */
    fun setMomentLiked(topicId: Long, like: Int, option: String?) {
        dynamicModel?.voteTopic(topicId, like, object : RequestCallback<JsonResponse>() {
            override fun onSuccess(s: String?, response: JsonResponse?) {
                // The response body is ignored. The view gets back the like value and option it
                // sent, which tells it which action succeeded.
                mvpView?.onVoteResult(like, option)
                mvpView?.dismissDialog()
            }

            // On failure the dialog is closed before the server message is toasted, the same order
            // used by deleteDynamic and sendReply.
            override fun onFailure(code: Int, s: String?) {
                mvpView?.dismissDialog()
                mvpView?.toast(s)
            }
        })
    }

    /**
     * 删除评论
     *
     * @param id 评论ID
     */
    fun deleteDynamic(id: Long) {
        dynamicModel?.deleteComment(id, object : RequestCallback<JsonResponse>() {
            override fun onSuccess(s: String?, response: JsonResponse?) {
                mvpView?.onDeleteSuccess()
                mvpView?.dismissDialog()
            }

            override fun onFailure(code: Int, s: String?) {
                mvpView?.dismissDialog()
                mvpView?.toast(s)
            }
        })
    }

    fun queryPlayerInfo(playerId: String) {
        // Fire-and-forget call with no callback. Nothing from it reaches the view.
        dynamicModel?.likePlayer(playerId)
    }

    /**
     * 评论回复
     *
     * @param content     评论内容
     * @param commentId   评论id
     * @param replyUidStr 评论用户id
     */
    fun sendReply(content: String, commentId: String, replyUidStr: String) {
        dynamicModel?.replyComment(content, commentId, replyUidStr,
                object : RequestCallback<JsonResponse>() {
                    override fun onSuccess(s: String?, response: JsonResponse?) {
                        mvpView?.onReplySuccess()
                        mvpView?.dismissDialog()
                    }

                    override fun onFailure(code: Int, s: String?) {
                        mvpView?.dismissDialog()
                        mvpView?.toast(s)
                    }
                })
    }

    fun sendComment(momentId: String, playerId: String, content: String) {
        dynamicModel?.reportComment(momentId, playerId, content,
                object : RequestCallback<JsonResponse>() {
                    override fun onSuccess(s: String?, response: JsonResponse?) {
                        // Only success is reported, as a string-resource toast. A failure is
                        // silent.
                        mvpView?.toast(R.string.success)
                    }

                    override fun onFailure(code: Int, s: String?) {
                    }
                })
    }

    /**
     * 加载未读语音信息数量
     */
    fun requestUnreadCount(call: RequestCallback<Int>) {
        // The unread count is fetched with the caller's own callback, so unlike loadUnreadCount
        // the result goes straight to the caller and bypasses the view.
        dynamicModel?.getVoiceMessageNum(call)
    }

    fun checkFollowState(uid: Long) {
        dynamicModel?.likeMoment(uid, object : RequestCallback<Boolean>() {
            override fun onSuccess(s: String?, response: Boolean?) {
                // Only an explicit true triggers the view. False, null and failure all leave it
                // untouched.
                if (response == true) {
                    mvpView?.onFollowConfirmed()
                }
            }

            override fun onFailure(code: Int, s: String?) {
            }
        })
    }
}
