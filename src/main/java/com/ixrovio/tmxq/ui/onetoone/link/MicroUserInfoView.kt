/*
 * Shows the current room and its owner in a ConstraintLayout inflated once in init, reading all
 * data from RoomDataManager when refreshRoomInfo is called. Taps on the avatars, the SVGA view and
 * both text views go to OnMicroUserClickListener. Tapping ivMedal1 asks IPraiseCore to follow or
 * unfollow the owner. The button's state changes only when the onPraise or onCanceledPraise
 * callback arrives. Chat room events and CoreNotifier callbacks are received only between
 * onAttachedToWindow and onDetachedFromWindow. Detaching nulls the binding, so later calls draw
 * nothing, because the view is not re-inflated.
 */
package com.ixrovio.tmxq.ui.onetoone.link

import android.content.Context
import android.graphics.Point
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.coremanager.CoreEvent
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.xchat_core.DemoCache
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember
import com.pelridor.xchat_core.manager.IMNetEaseManager
import com.pelridor.xchat_core.manager.RoomEvent
import com.pelridor.xchat_core.praise.IPraiseClient
import com.pelridor.xchat_core.praise.IPraiseCore
import com.pelridor.xchat_core.user.IUserCore
import com.pelridor.xchat_core.user.UserCoreImpl
import com.pelridor.xchat_core.user.bean.UserInfo
import com.pelridor.xchat_core.utils.StringUtils
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.DisplayUtils
import com.ixrovio.tmxq.utils.ImageLoader
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.loadByListValue
import com.ixrovio.tmxq.utils.ext.loadValue
import com.ixrovio.tmxq.utils.ext.release
import com.ixrovio.tmxq.utils.ext.setThrottleClickListener
import com.ixrovio.tmxq.utils.ext.visible
import crypto.CryptoUtils
import app.binding.LayoutMicroUserInfoBinding
import io.reactivex.disposables.CompositeDisposable

class MicroUserInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * onMicroUserClick fires for taps on ivAvatar, ivMedal2, svgaCar, tvId and tvName.
     * onRoomClosed fires only for room event code 14.
     */
    interface OnMicroUserClickListener {
        fun onMicroUserClick()
        fun onRoomClosed()
    }

    /**
     * Every access uses safe calls, because this is set to null in onDetachedFromWindow and stays
     * null afterwards.
     */
    private var binding: LayoutMicroUserInfoBinding? = null
    private var clickListener: OnMicroUserClickListener? = null

    /**
     * Reports the follow button's selected state, and false once the binding is gone.
     */
    val attentionState: Boolean
        get() = binding?.ivMedal1?.isSelected ?: false

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_micro_user_info, this, true
        )
        // 初始化各类点击事件
        binding?.ivAvatar?.clickSkip {
            clickListener?.onMicroUserClick()
        }
        binding?.ivMedal2?.clickSkip {
            clickListener?.onMicroUserClick()
        }
        binding?.svgaCar?.clickSkip {
            clickListener?.onMicroUserClick()
        }
        //关注
        binding?.ivMedal1?.setThrottleClickListener {
            LogUtil.d("onAttentionClick-1-1-1-1-1-1-1")
            if (binding?.ivMedal1?.isSelected == true) {
                cancelRoomOwnerPraise()
            } else {
                praiseRoomOwner()
            }
        }
        //点击房间名称
        binding?.tvId?.setThrottleClickListener {
            clickListener?.onMicroUserClick()
        }
        //点击房间ID
        binding?.tvName?.setThrottleClickListener {
            clickListener?.onMicroUserClick()
        }
    }

    public fun setOnMicroUserClickListener(listener: OnMicroUserClickListener?) {
        this.clickListener = listener
    }


    /**
     * Cleared rather than disposed on detach, so the same container can take the subscription
     * again on the next attach.
     */
    private var disposables: CompositeDisposable = CompositeDisposable()

    override fun onAttachedToWindow() {
        disposables.add(
            IMNetEaseManager.get().getChatRoomEventObservable().subscribe {
                onRoomEvent(it)
            }
        )
        //注册关注的回调
        CoreNotifier.registerAnnotated(this)
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        // Stops event delivery and unregisters the praise callbacks before the binding is torn
        // down below.
        disposables.clear()
        CoreNotifier.removeClient(this)
        binding?.svgaCar?.apply {
            stopAnimation()
            clear()
            clearAnimation()
        }

        binding?.ivMedal2.release()
        binding?.unbind()
        binding = null

        clickListener = null
        super.onDetachedFromWindow()
    }

    /**
     * 房间事件监听
     */
    private fun onRoomEvent(event: RoomEvent?) {
        handleRoomEvent(event)
    }

    private fun handleRoomEvent(event: RoomEvent?) {
        event?.run {
            // Event code 0 counts as no event. Of the rest, only code 14 is acted on and every
            // other code is ignored.
            val eventTrick = if (event.event == 0)null else event
            eventTrick?.let {
                if (it.event == 14) {
                    clickListener?.onRoomClosed()
                }
            }
        }
    }

    @CoreEvent(coreClientClass = IPraiseClient::class)
    fun onPraise(uid: Long) {
        // Only praise of the current room owner changes the button. The uid is compared as a Long
        // here and as a String in onCanceledPraise.
        if (RoomDataManager.get().isRoomOwner(uid)) {
            setAttention(true)
        }
    }

    @CoreEvent(coreClientClass = IPraiseClient::class)
    fun onCanceledPraise(uid: Long) {
        if (RoomDataManager.get().isRoomOwner(uid.toString())) {
            setAttention(false)
        }
    }

    /**
     * Does nothing when there is no current room. The result appears only through onPraise.
     */
    fun praiseRoomOwner() {
        val roomInfo = RoomDataManager.get().currentRoomInfo
        if (roomInfo != null) {
            CoreNotifier.getCore(IPraiseCore::class.java).userInfoPraise(roomInfo.uid)
        }
    }

    fun cancelRoomOwnerPraise() {
        val roomInfo = RoomDataManager.get().currentRoomInfo
        if (roomInfo != null) {
            CoreNotifier.getCore(IPraiseCore::class.java).cancelPraise(roomInfo.uid)
        }
    }

    fun setAttention(attention: Boolean) {
        binding?.ivMedal1?.isSelected = attention
        // Visibility is recomputed on every call: hidden while the no-argument isRoomOwner is
        // true, shown otherwise.
        binding?.ivMedal1?.visibility = if (RoomDataManager.get().isRoomOwner) View.GONE else View.VISIBLE
    }

    /**
     * 刷新房间信息
     */
    @Throws(Exception::class)
    fun refreshRoomInfo() {
        // Without current room info nothing on the view is updated.
        val roomInfo = RoomDataManager.get().currentRoomInfo ?: return
        val roomQueueInfo = RoomDataManager.get().getRoomQueueMemberInfoByAccount(
            roomInfo.uid.toString()
        )
        // The owner's queue entry. When it is null, the cover, title, ID and info panel below
        // still update, but the owner avatar, headwear, vip icon and cached mic point are skipped
        // by the return further down.
        val chatRoomMember = roomQueueInfo?.mChatRoomMember
        LogUtil.i("RoomDataManager.get().cover==" + RoomDataManager.get().cover)
        // The room cover is preferred and the owner member's avatar is the fallback. Both load at
        // 100x100 without cache, with the default avatar as placeholder.
        if (!TextUtils.isEmpty(RoomDataManager.get().cover)) {
            ImageLoader.loadSizedImageNoCache(
                context,
                RoomDataManager.get().cover,
                binding?.ivAvatar,
                R.drawable.ic_default_avatar,
                100,
                100
            )
        } else {
            ImageLoader.loadSizedImageNoCache(
                context,
                RoomDataManager.get()?.getmOwnerRoomMember()?.avatar,
                binding?.ivAvatar,
                R.drawable.ic_default_avatar,
                100,
                100
            )
        }
        // For type 7 the title is shown as is, even if empty. For any other type an empty title
        // falls back to detonatingNick, so title "" with type 3 shows detonatingNick.
        if (roomInfo.type == 7) {
            binding?.tvId?.setText(roomInfo.title as CharSequence?)
        } else {
            binding?.tvId?.setText(
                (if (StringUtils.isEmpty(roomInfo.title)) roomInfo.detonatingNick else roomInfo.title) as CharSequence?
            )
        }
        var hasPrettyErbanNo = false
        var vipId: IMRoomMember? = null
        // The member at mic position -1 supplies the ID text and pretty-number flag. Without one,
        // the owner's default member info is used, and if that is null too tvName keeps its old
        // text.
        val micPositionInfo = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(
            -1
        )
        if (micPositionInfo?.mChatRoomMember != null) {
            binding?.tvName?.text =
                "ID:" + micPositionInfo.mChatRoomMember.erbanNo
            hasPrettyErbanNo = micPositionInfo.mChatRoomMember.hasPrettyErbanNo
            vipId = micPositionInfo.mChatRoomMember
        } else {
            vipId = RoomDataManager.get().roomOwnerDefaultMemberInfo
            if (vipId != null) {
                binding?.tvName?.text = "ID:" + vipId.erbanNo
                hasPrettyErbanNo = vipId.hasPrettyErbanNo
            }
        }

        // When no IUserCore is registered, the cached user for the locally stored current account
        // is read through a new UserCoreImpl.
        val loginUserInfo: UserInfo? = if (CoreNotifier.getCore(IUserCore::class.java) == null) {
            UserCoreImpl().getCacheUserInfoByUid(DemoCache.readCurrentAccountInfo().uid)
        } else {
            CoreNotifier.getCore(IUserCore::class.java)?.cacheLoginUserInfo
        }
        // The panel is only ever made visible here, never hidden, so once shown it stays visible
        // across later refreshes.
        if (loginUserInfo != null && (loginUserInfo.isOuterTube || hasPrettyErbanNo)) {
            binding?.clUserInfo?.visible()
        }
        if (chatRoomMember == null) return
        // The VIP-style ID binding runs only for a pretty number, and only when the owner's queue
        // entry exists.
        if (vipId != null && hasPrettyErbanNo) {
            DisplayUtils.bindVipIdOrRoomId(
                binding?.tvVipId,
                binding?.tvName,
                vipId.erbanNo,
                vipId.experLevel,
                vipId.prettySource,
                vipId.hasPrettyErbanNo,
                R.dimen.dp_size_12
            )
        }
        //房主头像
        ImageLoader.loadImageSafely(
            context,
            chatRoomMember.avatar,
            binding?.ivMedal2,
            R.drawable.ic_default_avatar
        )

        LogUtil.d("房主头饰：" + chatRoomMember.headwearUrl)
        // An empty or https headwear URL is given to ivMedal2 through loadByListValue and the SVGA
        // view is cleared. Any other URL is played in svgaCar at 44dp square.
        if (StringUtils.isEmpty(chatRoomMember.headwearUrl)
            || chatRoomMember.headwearUrl.startsWith("https")
        ) {
            binding?.ivMedal2.loadByListValue(
                CryptoUtils.UrlSuffix(chatRoomMember.headwearUrl), true
            )
            binding?.svgaCar?.clear()
            binding?.svgaCar?.stopAnimation()
        } else {
            //房主头饰
            binding?.svgaCar?.let {
                CryptoUtils.UrlSuffix(chatRoomMember.headwearUrl).loadValue(
                    it,
                    DensityUtils.dpToPx(it.context, 44f),
                    DensityUtils.dpToPx(it.context, 44f),
                    chatRoomMember.isCustomHeadwear,
                    chatRoomMember.headwearFillText
                )
            }
        }

        //用户爵位
        if (chatRoomMember.vipIcon.isNotEmpty()) {
            binding?.ivMedal3?.visible()
            ImageLoader.loadThumbnail(
                context,
                chatRoomMember.vipIcon,
                binding?.ivMedal3,
                DensityUtils.dpToPx(context, 60f)
            )
        }

        cacheMicPointMap()
    }

    /**
     * 缓存房主麦位在窗口中的坐标
     */
    private fun cacheMicPointMap() {
        // Stays at (0, 0) if the binding is already gone, since getLocationInWindow is then never
        // called.
        val position = IntArray(2)

        binding?.ivAvatar?.getLocationInWindow(position)
        val micPoint = Point(
            position[0],
            position[1]
        )
        val point = SparseArray<Point>()
        // Key -1 matches the mic position queried in refreshRoomInfo. The whole map in
        // RoomDataManager is replaced, not merged.
        point.put(-1, micPoint)
        RoomDataManager.get().mMicPointMap = point
    }
}
