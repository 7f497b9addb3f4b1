/*
 * Shows one side of a one-to-one PK pairing: avatar, nickname, a win or lose badge, a contributor
 * list, and follow and mic buttons. Where they sit depends on microPosition, which is read from
 * the PkDetailInfoView styleable. The host calls setData to bind a user, passes room events to
 * handleRoomEvent to refresh contributors and the result, and calls updateMicState or
 * updateBackground as needed. Follow state comes back later through the @CoreEvent praise
 * callbacks, after the view registers with CoreNotifier on attach. Detaching removes that
 * registration and resets the position, result, listeners and sender list.
 */
package com.ixrovio.tmxq.ui.onetoone.pk

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.coremanager.CoreClient
import com.pelridor.erban.libcommon.coremanager.CoreEvent
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.bean.ContributeInfo
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent
import com.pelridor.xchat_core.manager.IMNetEaseManager
import com.pelridor.xchat_core.manager.RoomEvent
import com.pelridor.xchat_core.praise.IPraiseClient
import com.pelridor.xchat_core.praise.IPraiseCore
import com.ixrovio.tmxq.R
import com.pelridor.erban.libcommon.listener.DebouncedClickListener
import home.ContributeClickListener
import com.ixrovio.tmxq.utils.ImageLoader
import com.ixrovio.tmxq.utils.ext.clearImage
import com.ixrovio.tmxq.utils.ext.loadAvatar
import com.ixrovio.tmxq.utils.ext.loadImageWithBlurTransformation

/**
 * <p> PK成员信息</p>
 *
 */
class PkDetailInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * All view references below are nullable and set once in init by findViewById. Later code
     * reaches them through ?. or through extensions called on a nullable receiver.
     */
    private var blurAvatarView: AppCompatImageView?
    private var infoGroup: Group?
    private var avatarView: AppCompatImageView?
    private var nickView: AppCompatTextView?
    private var detailGroup: Group?
    private var detailAvatarView: AppCompatImageView?
    private var detailNickView: AppCompatTextView?
    private var resultLeftView: AppCompatImageView?
    private var resultRightView: AppCompatImageView?
    private var leftContributeList: PkContributeView?
    private var rightContributeList: PkContributeView?
    private var followButton: AppCompatImageView?
    private var micStateButton: AppCompatImageView?
    private var backgroundGroup: Group?
    private var avatarBackgroundView: AppCompatImageView?
    private var backgroundStateView: AppCompatImageView?

    private var microStateListener: MicroStateListener? = null

    /**
     * Room uid posted by contributor clicks. Any value of zero or below suppresses the click
     * event, and reset sets it back to 0.
     */
    var pkRoomId: Long = 0L
    /**
     * 0:未完成;1:胜利;2:失败
     */
    var pkResult = 0

    /**
     * Contributors shown in whichever list matches this view's side. Event 145 replaces the list,
     * and reset and detach clear it.
     */
    var pkRoomSenders: MutableList<ContributeInfo>? = null

    /**
     * -1 显示在左侧，默认 -2
     */
    private var microPosition = -2
    /**
     * Keeps the attribute value so onDetachedFromWindow can put microPosition back to it.
     */
    private var configuredMicroPosition = -2
    /**
     * Account bound by setData. Praise callbacks compare the decimal string of their uid against
     * it.
     */
    private var currentAccount: String? = ""

    /**
     * Both contributor lists share this listener. Any item click posts RoomEvent 137 with
     * pkRoomId, but only when pkRoomId is positive; after reset, with pkRoomId 0, a click posts
     * nothing.
     */
    private var contributeListener: ContributeClickListener? = object : ContributeClickListener {
        override fun onContributeClick(pkContributeInfo: ContributeInfo) {
            pkRoomId.takeIf { it > 0 }?.let {
                IMNetEaseManager.get().chatRoomEventObservable.onNext(RoomEvent().setEvent(137).setRoomUid(it))
            }
        }
    }

    init {
        // Inflates with attachToRoot true, so the layout's children become children of this
        // ConstraintLayout, which the findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.layout_widget_pk_micro_item, this, true)

        // Reads index 0 of the styleable with -2 as default and recycles the TypedArray right
        // after reading.
        context.obtainStyledAttributes(attrs, R.styleable.PkDetailInfoView, defStyleAttr, 0).let {
            microPosition = it.getInt(0, -2)
            configuredMicroPosition = microPosition
            it.recycle()
        }

        blurAvatarView = findViewById(R.id.iv_blur_avatar)
        infoGroup = findViewById(R.id.group_info)
        avatarView = findViewById(R.id.iv_avatar)
        nickView = findViewById(R.id.tv_nick)
        detailGroup = findViewById(R.id.group_detail)
        detailAvatarView = findViewById(R.id.iv_detail_avatar)
        detailNickView = findViewById(R.id.tv_detail_nick)
        resultLeftView = findViewById(R.id.iv_result_left)
        resultRightView = findViewById(R.id.iv_result_right)
        leftContributeList = findViewById<PkContributeView>(R.id.rv_left_list).apply {
            setOnItemClickListener(contributeListener)
        }
        rightContributeList = findViewById<PkContributeView>(R.id.rv_right_list).apply {
            setOnItemClickListener(contributeListener)
        }
        // Selected means following: clicking a selected button cancels, otherwise it praises. The
        // selected state only changes when a praise callback arrives, not on the click itself.
        followButton = findViewById<AppCompatImageView>(R.id.iv_follow).apply {
            setOnClickListener {
                if (isSelected) {
                    cancelPraiseOpponent()
                } else {
                    praiseOpponent()
                }
            }
        }
        // Clicks are debounced before the current microPosition is reported. After detach that
        // value is the configured one.
        micStateButton = findViewById<AppCompatImageView>(R.id.iv_micro_state).apply {
            setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    LogUtil.d("onMicroStateChangedListener  microPosition==" + microPosition)
                    microStateListener?.onMicroClick(microPosition)
                }
            })
        }
        backgroundGroup = findViewById(R.id.group_background)
        avatarBackgroundView = findViewById(R.id.iv_avatar_background)
        backgroundStateView = findViewById(R.id.iv_background_state)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Registers the @CoreEvent methods below so they receive IPraiseClient notifications.
        CoreNotifier.registerAnnotated(this)
    }

    override fun onDetachedFromWindow() {
        // Restores the per-binding state, so a reattached view neither shows the previous result
        // nor reports to the previous listener.
        microPosition = configuredMicroPosition
        pkResult = 0
        microStateListener = null

        CoreNotifier.removeClient(this)
        contributeListener = null

        pkRoomSenders = null
        super.onDetachedFromWindow()
    }

    private fun clearPkRoomSenders() {
        pkRoomSenders = null
    }

    /**
     * When visible, shows the three background views and loads the photo blurred. Otherwise it
     * hides them and clears the image, so the old photo is not kept.
     */
    fun updateBackground(visible: Boolean, photoUrl: String?) {
        avatarBackgroundView?.visibility = if (visible) VISIBLE else GONE
        backgroundStateView?.visibility = if (visible) VISIBLE else GONE
        backgroundGroup?.visibility = if (visible) VISIBLE else GONE
        if (visible) {
            avatarBackgroundView.loadImageWithBlurTransformation(photoUrl)
        } else {
            avatarBackgroundView.clearImage()
        }
    }

    fun setOnMicroStateChangedListener(listener: MicroStateListener?) {
        microStateListener = listener
    }

    interface MicroStateListener {
        fun onMicroClick(position: Int)
    }

    /**
     * Puts the icon on the left result view when this view sits at the owner mic position, and on
     * the right otherwise. The other view is cleared and hidden; for example, microPosition equal
     * to MIC_POSITION_BY_OWNER shows only resultLeftView.
     */
    private fun setPkResultInfo(@DrawableRes iconId: Int) {
        val isLeft = microPosition == RoomDataManager.MIC_POSITION_BY_OWNER
        resultLeftView?.setImageResource(if (isLeft) iconId else 0)
        resultLeftView?.visibility = if (isLeft) View.VISIBLE else View.GONE
        resultRightView?.setImageResource(if (isLeft) 0 else iconId)
        resultRightView?.visibility = if (isLeft) View.GONE else View.VISIBLE
    }

    /**
     * Reads pkResult and pkRoomSenders as they stand, so values assigned after this call appear
     * only on the next setData or room event. On the owner side the detail block is hidden. Type 1
     * shows the info block with plain and blurred avatar and hides the mic button. Any other type
     * lets updateMicState decide the mic button and hides the info block.
     */
    fun setData(account: String, avatar: String?, nick: String?, type: Int = 1) {
        currentAccount = account
        updatePkResult()
        updateContributeLists()

        if (microPosition == RoomDataManager.MIC_POSITION_BY_OWNER) {
            detailGroup?.visibility = View.GONE
            detailAvatarView.clearImage()
            detailNickView?.text = ""
        } else {
            detailGroup?.visibility = View.VISIBLE
            detailNickView?.text = nick ?: ""
            ImageLoader.loadImageSafely(context, avatar, detailAvatarView, R.drawable.ic_default_avatar)
        }

        if (1 == type) {
            infoGroup?.visibility = View.VISIBLE
            micStateButton?.visibility = View.GONE
            blurAvatarView?.visibility = View.VISIBLE
            nickView?.text = nick ?: ""
            // detailAvatarView is cleared and then loaded again. So in type 1 it gets the avatar
            // even on the owner side, where its group was hidden above.
            detailAvatarView.clearImage()
            avatarView.loadAvatar(avatar, true)
            ImageLoader.loadImageSafely(context, avatar, detailAvatarView, R.drawable.ic_default_avatar)
            blurAvatarView.loadImageWithBlurTransformation(avatar)
        } else {
            updateMicState()
            infoGroup?.visibility = View.GONE
            blurAvatarView?.visibility = View.GONE
            blurAvatarView?.clearImage()
        }
        // 判断该用户PK为队员时是否关注
        if (microPosition == 1 && !RoomDataManager.get().isUserSelf(account)) {
            // Asks whether the current user follows this account; the answer arrives through
            // onIsLiked or onIsLikedFail. account.toLong() throws NumberFormatException for a
            // non-numeric account.
            CoreNotifier.getCore(IPraiseCore::class.java).isPraised(CoreNotifier.getCore(IAuthCore::class.java).currentUid, account.toLong())
        }
    }

    /**
     * Only one list is visible. The visible one gets pkRoomSenders and the hidden one gets null,
     * so it holds no stale entries.
     */
    private fun updateContributeLists() {
        val isLeft = microPosition == RoomDataManager.MIC_POSITION_BY_OWNER
        leftContributeList?.visibility = if (isLeft) View.VISIBLE else View.GONE
        leftContributeList?.setContributeData(if (isLeft) pkRoomSenders else null, isLeft, microPosition)
        rightContributeList?.visibility = if (isLeft) View.GONE else View.VISIBLE
        rightContributeList?.setContributeData(if (isLeft) null else pkRoomSenders, !isLeft, microPosition)
    }

    /**
     * pkResult 0 hides both badges, 1 picks the win icon, and any other value, such as 2, picks
     * the lose icon.
     */
    private fun updatePkResult() {
        if (pkResult == 0) {
            resetResultViews()
        } else {
            setPkResultInfo(if (pkResult == 1) R.mipmap.ic_pk_result_win_small else R.mipmap.ic_pk_result_lose_small)
        }
    }

    /**
     * Also forces pkResult to 0, so later setData calls keep the badge hidden until pkResult is
     * set again.
     */
    private fun resetResultViews() {
        resultRightView?.visibility = View.GONE
        resultLeftView?.visibility = View.GONE
        pkResult = 0
    }

    /**
     * Clears the senders, room id and result badge, but leaves the bound account, images and
     * microPosition as they are.
     */
    fun reset() {
        clearPkRoomSenders()
        pkRoomId = 0
        resetResultViews()
    }

    /**
     * Targets the pkRoomUid from the room's pkReadyInfo, not currentAccount. Without pkReadyInfo
     * nothing is sent and the button is unchanged.
     */
    fun praiseOpponent() {
        val pkReadyInfo = RoomDataManager.get().pkReadyInfo
        LogUtil.d("roomInfo==$pkReadyInfo")
        pkReadyInfo?.let {
            CoreNotifier.getCore(IPraiseCore::class.java).userInfoPraise(it.pkRoomUid)
        }
    }

    /**
     * Same lookup as praiseOpponent; with no pkReadyInfo no cancel is sent.
     */
    fun cancelPraiseOpponent() {
        val pkReadyInfo = RoomDataManager.get().pkReadyInfo
        LogUtil.d("roomInfo==$pkReadyInfo")
        pkReadyInfo?.let {
            CoreNotifier.getCore(IPraiseCore::class.java).cancelPraise(it.pkRoomUid)
        }
    }

    /**
     * Each handler forwards its uid to updateFollowState with the selected state that its outcome
     * implies.
     */
    @CoreEvent(coreClientClass = IPraiseClient::class)
    fun onPraise(uid: Long) {
        updateFollowState(uid, true)
    }


    @CoreEvent(coreClientClass = IPraiseClient::class)
    fun onIsLikedFail(error: String?, uid: Long) {
        updateFollowState(uid, false)
    }

    @CoreEvent(coreClientClass = IPraiseClient::class)
    fun onIsLiked(isLiked: Boolean, uid: Long) {
        updateFollowState(uid, isLiked)
    }

    @CoreEvent(coreClientClass = IPraiseClient::class)
    fun onPraiseFaith(error: String, uid: Long) {
        updateFollowState(uid, false)
    }

    @CoreEvent(coreClientClass = IPraiseClient::class)
    fun onCanceledPraise(uid: Long) {
        updateFollowState(uid, false)
    }

    @CoreEvent(coreClientClass = IPraiseClient::class)
    fun onCanceledPraiseFaith(error: String, uid: Long) {
        updateFollowState(uid, true)
    }

    private fun updateFollowState(uid: Long, isSelected: Boolean) {
        LogUtil.d("processFollowState uid==$uid&&isSelected==$isSelected")
        // Callbacks for other uids are ignored. A failed cancel leaves the button selected, other
        // failure callbacks leave it unselected, and each matching callback re-enables it.
        if (uid.toString() == currentAccount) {
            followButton?.isSelected = isSelected
            followButton?.isEnabled = true
        }
    }

    /**
     * Only events 145 and 144 are handled; all other events are ignored.
     */
    fun handleRoomEvent(roomEvent: IMRoomEvent) {
        when (roomEvent.event) {
            // PK贡献榜更新
            145 -> {
                val pkValueInfo = roomEvent.pkValueInfo;
                // Both sides read the same payload: the owner side takes roomSenders, the other
                // side takes otherRoomSenders.
                pkRoomSenders = if (microPosition == RoomDataManager.MIC_POSITION_BY_OWNER) pkValueInfo.roomSenders else pkValueInfo.otherRoomSenders
                updateContributeLists()
            }
            // PK结果
            144 -> {
                LogUtil.d("roomEvent.pkResultInfo===" + roomEvent.pkResultInfo)
                // A result of 0 is skipped, as is a mic position with no member. Otherwise, if the
                // member's account equals loseUid as a string, the lose icon shows, and any other
                // account shows the win icon. For example, loseUid 42 with account "42" gives
                // lose.
                roomEvent.pkResultInfo.takeIf { it.result != 0 }?.let { pkResultInfo ->
                    RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(microPosition)
                            ?.takeIf { null != it.mChatRoomMember }?.let {
                                setPkResultInfo(
                                    if (it.mChatRoomMember!!.account == pkResultInfo.loseUid.toString()) R.mipmap.ic_pk_result_lose_small
                                    else R.mipmap.ic_pk_result_win_small
                                )
                            }
                }
            }
        }
    }

    /**
     * 根据1号麦位的闭麦状态刷新麦克风按钮
     */
    fun updateMicState() {
        LogUtil.d("getRoomQueueMemberInfoByMicPosition===" + RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(1))
        LogUtil.d("getRoomQueueMemberInfoByMicPosition.mRoomMicInfo===" + RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(1)?.mRoomMicInfo)
        // Only a view at mic position 1 can show the button. For any other position, or when
        // position 1 has no mic info, the button is hidden and its image cleared.
        val mic = RoomDataManager.get().takeIf { microPosition == 1 }
                ?.getRoomQueueMemberInfoByMicPosition(1)?.takeIf { null != it.mRoomMicInfo }
        mic?.let {
            LogUtil.d("it.mRoomMicInfo.isMicMute===" + it.mRoomMicInfo.isMicMute
            )
            micStateButton?.setImageResource(
                if (it.mRoomMicInfo.isMicMute) R.mipmap.ic_solo_room_pk_close_mic
                else R.mipmap.ic_solo_room_pk_open_mic
            )
            micStateButton?.visibility = View.VISIBLE
        } ?: run {
            micStateButton?.visibility = View.GONE
            micStateButton?.setImageResource(0)
        }
    }

    companion object

}
