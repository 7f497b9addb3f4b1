/*
 * Shows a user's private photos in a looping banner and sends NIM messages, including a throttled
 * call-time notice. The shared instance keeps state between calls: bannerPaused links hideBanner
 * to the next showBanner, and lastCallTime spaces out sendCallTime. sendCallTime builds a
 * call-state attachment and passes it to sendMessage2.
 */
package com.ixrovio.tmxq.ui.onetoone.other

import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.coremanager.CoreManager
import com.pelridor.xchat_core.im.custom.bean.CallStateAttachment
import com.pelridor.xchat_core.im.custom.bean.CustomAttachment
import com.pelridor.xchat_core.user.IUserCore
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.liveroom.imroom.viewmodel.ServiceViewModel
import com.ixrovio.tmxq.utils.LayoutDirectionUtils
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.isNull
import com.ixrovio.tmxq.utils.ext.loadImage
import com.ixrovio.tmxq.utils.ext.visible
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RoomHelper {

    companion object {
        /**
         * One lazily created RoomHelper, so every caller using it shares bannerPaused and
         * lastCallTime.
         */
        @JvmStatic
        val instance by lazy {
            RoomHelper()
        }

        fun sendMessage2(
            account: String,
            sessionType: SessionTypeEnum,
            s: String? = null,
            attachment: CustomAttachment? = null
        ) {
            // Nothing is sent when both the text and the attachment pass isNull.
            if (s.isNull() && attachment.isNull()) return
            // Text takes priority: the attachment is used only when s isNull, and any attachment
            // is dropped when text is given.
            val iMMessage = if (s.isNull()) {
                MessageBuilder.createCustomMessage(account, sessionType, attachment)
            } else {
                MessageBuilder.createTextMessage(account, sessionType, s)
            }
            NIMClient.getService(MsgService::class.java).sendMessage(iMMessage, false)
        }
    }

    fun FragmentActivity?.withActivity(block: () -> Unit) {
        // 空实现
    }

    private var bannerPaused = false

    fun showBanner(uid: Long, pager: BannerViewPager<String>?) {
        // Restarts the loop that hideBanner stopped, before the pager is set up again.
        if (bannerPaused) {
            bannerPaused = false
            pager?.startLoop()
        }
        pager?.run {
            visible()
            // The pager's context must be a FragmentActivity, or this cast throws
            // ClassCastException; its lifecycle is handed to the pager below.
            val activity = context as FragmentActivity
            setRTLMode(LayoutDirectionUtils.isRtl(context))
            setAdapter(BannerImageAdapter2())
            setLifecycleRegistry(activity.lifecycle)
            // If the cached lookup returns null or has no privatePhoto, the pager stays visible
            // but create is never called, so no pages are set.
            val info = CoreManager.getCore(IUserCore::class.java)
                ?.getCacheUserInfoByUid(uid, true)
            info?.privatePhoto?.let {
                // 10 is only the starting capacity; every photo URL is added in order, e.g. three
                // private photos give a list of three URLs.
                val list = ArrayList<String>(10)
                it.forEach { photo ->
                    list.add(photo.photoUrl)
                }
                create(list)
            }
        }
    }

    fun hideBanner(pager: BannerViewPager<String>?) {
        // Makes the next showBanner call startLoop() before setting the pager up.
        bannerPaused = true
        pager?.stopLoop()
        pager?.gone()
    }

    class BannerImageAdapter2 : BaseBannerAdapter<String>() {
        /**
         * 绑定数据
         */
        override fun bindData(
            holder: BaseViewHolder<String>,
            data: String,
            position: Int,
            pageSize: Int,
        ) {
            (holder.findViewById(R.id.iv_banner_view) as ImageView).loadImage(data)
        }

        /**
         * 布局
         */
        override fun getLayoutId(viewType: Int): Int {
            return R.layout.banner_page_item1
        }

    }

    private var roomUid = 0L
    private var imRoomViewModel: ServiceViewModel? = null

    fun setRoomUid(uid: Long) {
        this.roomUid = uid
    }

    private var resetFlag = true

    fun reset() {
        resetFlag = true
        imRoomViewModel = null
    }

    private var lastCallTime = 0L

    /**
     * 发送通话计时，10秒内只发送一次
     */
    fun sendCallTime(
        uid: Long,
        lifecycleOwner: LifecycleOwner,
        time: Long
    ) {
        LogUtil.i("RoomHelper", "-->sendCallTime start")
        val nowTime = System.currentTimeMillis()
        // Throttle across calls: after a send at 0 ms, a call at 9,500 ms returns here, while one
        // at 10,000 ms goes through because the gap is no longer below 10,000.
        if( nowTime - lastCallTime < 10 * 1000 ){
            return
        }
        // Stamped before the coroutine runs, so a call that later stops for missing login user
        // info still blocks sends for the next 10 seconds.
        lastCallTime = nowTime
        // The work is tied to the lifecycleOwner's scope, so a send still pending when that scope
        // ends is cancelled.
        lifecycleOwner.lifecycleScope.launch {
            val iUserCore = CoreManager.getCore(IUserCore::class.java)
            val myUserInfo = iUserCore?.cacheLoginUserInfo ?: return@launch
            val callStateAttachment = CallStateAttachment(162, 1).apply {
                // time is multiplied by 1000 before it goes into the attachment, e.g. 30 becomes
                // 30000.
                setTime(time * 1000)
                setAvatar(myUserInfo.avatar)
            }
            withContext(Dispatchers.Main) {
                LogUtil.i("RoomHelper", "-->sendCallTime end")
                sendMessage2(uid.toString(), SessionTypeEnum.P2P, null, callStateAttachment)
            }
        }
    }

}
