/*
 * A floating, draggable card that stands for the current room and shows its owner's avatar
 * (spinning), ID number and title. Touch handling records the start of a gesture on down, moves
 * the view within the screen limits on move, and on up treats a gesture shorter than
 * clickThreshold as a tap that calls the delegate's onShow. updateRoomState picks where the avatar
 * and number come from, then bindRoomInfo fills the views, makes the card visible and starts the
 * rotation. hide, and detaching from the window, stop the rotation animator that bindRoomInfo
 * creates and then reuses.
 */
package com.ixrovio.tmxq.ui.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.binding.BaseDataBinding
import com.bumptech.glide.Glide
import com.qualerix.library_utils.log.LogUtil
import com.netease.nim.uikit.impl.cache.NimUserInfoCache
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.xchat_core.ext.WeakReferenceDelegate
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo
import com.pelridor.xchat_core.manager.IMNetEaseManager
import com.pelridor.xchat_core.room.bean.RoomInfo
import com.pelridor.xchat_core.user.IUserCore
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.home.presenter.MainPresenter
import com.ixrovio.tmxq.utils.ImageLoadHelper
import com.ixrovio.tmxq.utils.ext.setThrottleClickListener
import io.reactivex.disposables.Disposable

class MinimizeView : ConstraintLayout {

    /**
     * Screen size is read once at construction, so the drag limits do not follow later rotation or
     * resizing.
     */
    private val screenWidth = DensityUtils.getScreenWidth(context)
    private val screenHeight = DensityUtils.getScreenHeight(context)

    /**
     * Lowest allowed y while dragging, so the card never goes under the status bar.
     */
    private val statusBarHeight = DensityUtils.getStatusBarHeight(context)

    private val binding: BaseDataBinding

    /**
     * Gets onShow from a short tap and onHide from the close button; when it is null both are
     * ignored.
     */
    var _delegate: MinimizeViewDelegate? by WeakReferenceDelegate<MinimizeViewDelegate?>()


    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.layout_widget_minimize,
                this, true
        )

        // Before layout the width is 0, so maxX is the full screen width here; each ACTION_DOWN
        // recomputes it with the real width.
        calculateBounds()

    }

    /**
     * Finger position in screen coordinates at ACTION_DOWN; raw values are used because local
     * coordinates shift as the view itself moves.
     */
    private var touchDownRawX: Float = 0f
    private var touchDownRawY: Float = 0f

    /**
     * View position at ACTION_DOWN; each move adds the finger's total offset to these, not an
     * offset from the previous move.
     */
    private var originalX: Float = 0f
    private var originalY: Float = 0f

    /**
     * maxX is the largest left edge; the largest top edge is maxY - height.
     */
    private var maxX = 0
    private var maxY = 0
    /**
     * Tap detection uses time only: an up within 150 ms of the down counts as a tap however far
     * the finger moved.
     */
    private var lastTouchTime = 0L
    private val clickThreshold = 150

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {

        // A null event is not consumed.
        val eventVal = event ?: return false
        when (eventVal.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchTime = System.currentTimeMillis()
                saveTouchOrigin(eventVal)
                calculateBounds()
            }
            MotionEvent.ACTION_MOVE -> {
                updateViewPosition(eventVal)
            }
            MotionEvent.ACTION_UP -> {
                parseMotionEvent()
            }
        }

        // Every action is consumed so MOVE and UP reach this view; other actions such as cancel do
        // nothing.
        return true
    }

    /**
     * 保存初始位置
     */
    private fun saveTouchOrigin(event: MotionEvent) {
        originalX = x
        originalY = y
        touchDownRawX = event.rawX
        touchDownRawY = event.rawY
    }

    /**
     * Replaces the close listener on each call, then acts only when there is a current room. For a
     * home-party room with full mic info, while not in the AV room, a new MainPresenter starts
     * watching the room's mic info. Both room types then shorten the title and look up the avatar
     * and number.
     */
    fun updateRoomState(imRoomQueueInfo: IMRoomQueueInfo?) {
        LogUtil.d("updateRoomState")
        binding.closeView.setThrottleClickListener {
            throttleClick {
                _delegate?.onHide()
            }
        }
        val currentRoomInfo: RoomInfo? = BaseRoomServiceScheduler.getCurrentRoomInfo()
        currentRoomInfo?.apply {
            val roomId = roomId.toString() + ""
            if (imRoomQueueInfo != null && imRoomQueueInfo.mChatRoomMember != null && imRoomQueueInfo.mRoomMicInfo != null) {
                if (!IMNetEaseManager.get().inAvRoom && currentRoomInfo.type == RoomInfo.ROOMTYPE_HOME_PARTY) {
                    MainPresenter().watchRoomMicInfo(roomId, imRoomQueueInfo)
                }
            }
            if (currentRoomInfo.type == RoomInfo.ROOMTYPE_HOME_PARTY) {
                var title = currentRoomInfo.title//昵称
                // A title longer than 7 characters is cut to its first 7 and passed through
                // nick_length_max_six, e.g. a 10-character title keeps characters 0 to 6; null or
                // empty titles pass unchanged.
                if (!TextUtils.isEmpty(title) && title.length > 7) {
                    title = getResources().getString(
                            R.string.nick_length_max_six,
                            title.substring(0, 7)
                    )
                }
                // Lookup order for the owner uid: the user-core cache (its avatar and erbanNo),
                // then the local NIM cache, then a remote NIM fetch. The last two take the avatar
                // from NIM and the number from the room.
                val userInfo = CoreNotifier.getCore(IUserCore::class.java)?.getCacheUserInfoByUid(uid)

                userInfo?.let {
                    bindRoomInfo(it.avatar, it.erbanNo, title)
                } ?: kotlin.run {
                    val nimUserInfoFromLocal = NimUserInfoCache.getInstance().getUserInfo(uid.toString() + "")
                    nimUserInfoFromLocal?.let {
                        bindRoomInfo(it.avatar, erbanNo, title)
                    } ?: kotlin.run {
                        // The callback binds only when a result arrives; a failed fetch leaves the
                        // card as it is.
                        NimUserInfoCache.getInstance().getUserInfoFromRemote(uid.toString() + "", object : RequestCallbackWrapper<NimUserInfo>() {
                            public override fun onResult(code: Int, result: NimUserInfo?, exception: Throwable?) {
                                result?.let {
                                    bindRoomInfo(it.avatar, erbanNo, title)
                                }

                            }
                        })
                    }

                }
            } else {
                var title = currentRoomInfo.title//昵称
                if (!TextUtils.isEmpty(title) && title.length > 7) {
                    title = getResources().getString(
                            R.string.nick_length_max_six,
                            title.substring(0, 7)
                    )
                }
                // Other room types use the room owner member when present: the room's avatar
                // unless it is empty, and always the owner's erbanNo; otherwise they use the same
                // three-step lookup as above.
                if (RoomDataManager.get().mOwnerRoomMember != null) {
                    bindRoomInfo(
                            if (TextUtils.isEmpty(avatar)) RoomDataManager.get().mOwnerRoomMember.avatar else avatar,
                            RoomDataManager.get().mOwnerRoomMember.erbanNo,
                            title
                    )
                } else {
                    val userInfo = CoreNotifier.getCore(IUserCore::class.java)?.getCacheUserInfoByUid(uid)

                    userInfo?.let {
                        bindRoomInfo(it.avatar, it.erbanNo, title)
                    } ?: kotlin.run {
                        val nimUserInfoFromLocal = NimUserInfoCache.getInstance().getUserInfo(uid.toString() + "")
                        nimUserInfoFromLocal?.let {
                            bindRoomInfo(it.avatar, erbanNo, title)
                        } ?: kotlin.run {
                            NimUserInfoCache.getInstance().getUserInfoFromRemote(uid.toString() + "", object : RequestCallbackWrapper<NimUserInfo>() {
                                public override fun onResult(code: Int, result: NimUserInfo?, exception: Throwable?) {
                                    result?.let { bindRoomInfo(it.avatar, erbanNo, title) }
                                }
                            })
                        }

                    }
                }
            }
        }
    }

    /**
     * Shows the card and fills the ID number, title, running GIF and avatar thumbnail.
     */
    private fun bindRoomInfo(avator: String?, erbanNo: Long?, title: String?) {
        this.visibility = View.VISIBLE

        binding.tvErbanNo.text = "$erbanNo" //ID

        //旋转动画
        val rotateAnimation = rotateAnimator
                ?: ObjectAnimator.ofFloat(binding.ivAvatar, "rotation", 0.0f, 359.0f).also { rotateAnimator = it }
        rotateAnimation.repeatCount = ValueAnimator.INFINITE
        rotateAnimation.duration = 10000
        if (!rotateAnimation.isStarted) {
            rotateAnimation.start()
        }

        //Gif动画
        Glide.with(context).asGif().load(R.drawable.anim_room_running_white).into(binding.ivRunning)

        binding.tvTitle.text = "$title" //昵称

        ImageLoadHelper.loadThumbnail(context, avator, binding.ivAvatar, 100)//头像
    }

    /**
     * 计算拖拽边界
     */
    private fun calculateBounds() {
        // Uses the current width, which is 0 before the first layout.
        maxX = screenWidth - this.width
        // The bottom 70dp of the screen is kept free of the card.
        maxY = screenHeight - DensityUtils.dip2px(context, 70f)
    }

    /**
     * 解析手势事件
     */
    private fun parseMotionEvent() {
        // Example: down at t=1000 and up at t=1120 gives 120 ms, under 150, so it is a tap; up at
        // t=1150 gives exactly 150 and is treated as a drag.
        if (System.currentTimeMillis() - lastTouchTime >= clickThreshold) {
            return
        }
        // A hidden card never reports a tap.
        if (this.visibility != View.VISIBLE) {
            return
        }
        _delegate?.onShow()
    }

    /**
     * 更新UI手指移动距离
     */
    private fun updateViewPosition(event: MotionEvent) {
        // Example: originalX 100 and the finger 50 px to the right gives targetX 150, which is
        // then clamped to 0..maxX.
        val dx = event.rawX - touchDownRawX
        val dy = event.rawY - touchDownRawY
        var targetX = originalX + dx
        if (targetX < 0) {
            targetX = 0f
        }
        if (targetX > maxX) {
            targetX = maxX.toFloat()
        }
        x = targetX
        var targetY = originalY + dy
        // y is clamped to statusBarHeight..maxY - height, e.g. screen 2000 px, 70dp = 210 px and
        // height 150 gives a top limit of 1640.
        if (targetY < statusBarHeight) {
            targetY = statusBarHeight.toFloat()
        }
        if (targetY > maxY - height) {
            targetY = (maxY - height).toFloat()
        }
        y = targetY
    }

    fun hide() {
        // Clears the GIF and stops the rotation before hiding, so a hidden card does not keep
        // animating.
        binding.ivRunning.setImageResource(0)
        rotateAnimator?.cancel()
        visibility = View.GONE
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resumes the rotation only if the card is visible and bindRoomInfo has already created
        // the animator.
        if (visibility == View.VISIBLE) {
            rotateAnimator?.takeIf { !it.isStarted }?.start()
        }
    }

    override fun onDetachedFromWindow() {
        // Cancels the rotation and disposes any subscription held in disposable before the
        // superclass detaches.
        rotateAnimator?.cancel()
        disposable?.takeIf { !it.isDisposed }?.dispose()
        disposable = null
        super.onDetachedFromWindow()
    }

    private var disposable: Disposable? = null

    /**
     * Null until the first bindRoomInfo, so the calls on it in hide and the attach callbacks do
     * nothing before that.
     */
    private var rotateAnimator: ObjectAnimator? = null


}
