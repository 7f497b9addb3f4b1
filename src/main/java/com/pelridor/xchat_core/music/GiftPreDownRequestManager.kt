package com.pelridor.xchat_core.music

import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.http_image.http.DownloadProgress
import com.pelridor.erban.libcommon.http_image.http.HttpDispatcher
import com.pelridor.erban.libcommon.http_image.http.HttpDispatcherBase
import com.pelridor.erban.libcommon.http_image.http.ImageRequest
import com.pelridor.erban.libcommon.http_image.http.RequestError
import com.pelridor.erban.libcommon.http_image.http.ResponseListener
import com.pelridor.xchat_core.gift.GiftInfo
import com.pelridor.xchat_core.liveroom.im.model.IMRoomMessageManager
import com.pelridor.xchat_core.utils.MusicFileUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.io.File
import java.util.concurrent.ConcurrentLinkedDeque

/**
 * Pre-downloads gift sound effects into the app's music download directory, skipping files already
 * on disk or already queued.
 */
class GiftPreDownRequestManager {

    private val mCommonProcessor: HttpDispatcherBase
    /**
     * URLs with a queued download, checked before enqueueing so a repeated URL, in one list or
     * across calls, is requested once.
     */
    private val downloadingUrls = ConcurrentLinkedDeque<String>()

    init {
        // Started once here; every request added later runs on this dispatcher.
        mCommonProcessor = HttpDispatcher(10, "Music_Gift_Down_Queue")
        (mCommonProcessor as HttpDispatcher).start()
    }

    //下载礼物音效文件
    private fun downGift(giftInfos: List<GiftInfo>) {
        try {
            MusicFileUtil.createMusicDownloadDir()
            for (i in giftInfos.indices) {
                val gift = giftInfos[i]
                if (gift.isVoice) {
                    LogUtil.d("GiftPreDownRequestManager", "preDownGiftRes->giftId:" + gift.giftId + ", url:" + gift.voiceUrl)
                    // Only .mp3 URLs are cached; other voice URLs are ignored.
                    if (gift.voiceUrl.endsWith(".mp3")) {
                        // Local name is the last path segment, e.g. ".../sound/ding.mp3" gives
                        // "ding.mp3", so gifts sharing a file name share one local file.
                        val fileName = gift.voiceUrl.substring(gift.voiceUrl.lastIndexOf(File.separator) + 1)
                        val preDownFilePath = MusicFileUtil.getMusicDownloadDirByApp() + fileName
                        LogUtil.d("preDownGiftRes,giftId:" + gift.giftId + ", fileName:" + fileName + ",preDownFilePath:" + preDownFilePath)
                        val file = File(preDownFilePath)
                        if (file.exists()) {
                            LogUtil.d("preDownGiftRes,giftId:" + gift.giftId + ", 本地文件已存在，跳过")
                            continue
                        }
                        if (downloadingUrls.contains(gift.voiceUrl)) {
                            LogUtil.d("preDownGiftRes,giftId:" + gift.giftId + ", 相同音效文件已在下载过程中，跳过")
                            continue
                        }
                        downloadingUrls.add(gift.voiceUrl)
                        val request = ImageRequest(gift.voiceUrl, preDownFilePath, object:ResponseListener<String>{
                            override fun onResponse(s: String) {
                                TODO("Not yet implemented")
                            }
                        }, { e: RequestError? ->
                            if (e != null) {
                                e.printStackTrace()
                                LogUtil.d("onErrorResponse-,giftId:" + gift.giftId + ",remoteUrl:" + gift.voiceUrl)
                            }
                            // Clearing the mark on error lets a later call retry this URL.
                            downloadingUrls.remove(gift.voiceUrl)
                        }, { info: DownloadProgress ->
                            LogUtil.d("onProgress-,giftId:" + gift.giftId + ",remoteUrl:" + gift.voiceUrl + " progress:" + info.progress + " total:" + info.total)
                        }, true)
                        mCommonProcessor.add(request)
                    }
                }

            }
            LogUtil.d("GiftCoreImpl", "cor_finished-2")
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.e("downGift Error" + e.message)
        }
    }

    //预下载礼物音效文件
    fun preDownGiftRes(giftInfos: List<GiftInfo>?) {
        // Null or empty list launches nothing.
        if (giftInfos == null || giftInfos.isEmpty()) {
            return
        }
        val flag = IMRoomMessageManager.isMainThread()
        LogUtil.d("preDownGiftRes 是否处于主线程:" + flag)
        // File checks and enqueueing run on the IO dispatcher, so a main-thread caller is not
        // blocked.
        MainScope().launch(Dispatchers.IO) {
            downGift(giftInfos)
        }
    }

}
