/*
 * Shows a vertically paged feed of live rooms in which the page in view plays a video preview, and
 * lets the viewer call, follow or send a gift to that room's host. Page changes from
 * ViewPagerLayoutManager arrive at onPageSelected. It stops the old preview and posts
 * showTimeVideoFrame, which joins the new room's channel through PreviewLiveManage. A first-frame
 * signal from videoPrepareFlow cancels an 8-second timeout that would otherwise reset the page.
 * currentVideoRoom, selectedPosition and currentPosition are the shared playback state, and
 * updatePlayback, onPause and onResume stop and restart it as visibility changes. A gift goes to
 * the server, and each success drives a combo counter that hides five seconds after the last
 * success.
 */
package com.ixrovio.tmxq.ui.home.fragment

import app.analytics.FirebaseEventTracker
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.PixelFormat
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.coremanager.CoreEvent
import com.pelridor.erban.libcommon.coremanager.CoreManager
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.xchat_core.DemoCache
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.auth.TicketInfo
import com.ixrovio.tmxq.utils.ext.dp2px
import com.ixrovio.tmxq.utils.ext.isNotNull
import com.ixrovio.tmxq.utils.ext.isNull
import com.pelridor.xchat_core.flow.FlowBus
import com.pelridor.xchat_core.home.HomeLiveRoom
import com.pelridor.xchat_core.pay.IPayCore
import com.pelridor.xchat_core.praise.IPraiseClient
import com.pelridor.xchat_core.praise.IPraiseCore
import com.pelridor.xchat_core.preview.LightAgoraEngine
import com.pelridor.xchat_core.preview.PreviewLiveManage
import com.pelridor.xchat_core.result.GiftRecieveInfoResult
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.dialog.CommonDialog
import com.ixrovio.tmxq.base.fragment.BaseTListFragment
import app.binding.FragmentHomeDiscoverBinding
import com.ixrovio.tmxq.ui.home.adapter.HomeDiscoverAdapter
import com.ixrovio.tmxq.ui.home.viewmodel.HomeLiveListViewModel
import com.ixrovio.tmxq.ui.me.wallet.MyWalletActivity
import com.ixrovio.tmxq.ui.onetoone.call.VideoCallManager
import com.ixrovio.tmxq.ui.onetoone.other.RoomEnterHelper
import com.ixrovio.tmxq.utils.AppsFlyerLogger
import com.ixrovio.tmxq.utils.PageNavigator
import com.ixrovio.tmxq.utils.ext.FragmentViewBindingDelegate
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.invisible
import com.ixrovio.tmxq.utils.ext.visible
import com.ixrovio.tmxq.widget.ViewPagerLayoutManager
import io.agora.rtc.RtcEngine
import kotlinx.coroutines.launch
import outline.setCornerRadius
import params.CommonParams

/**
 * Implements PageListener so the layout manager built in createLayoutManager reports page changes
 * back to this fragment.
 */
class HomeDiscoverFragment :
    BaseTListFragment<HomeLiveRoom>(),
    ViewPagerLayoutManager.PageListener {

    private val binding by FragmentViewBindingDelegate(FragmentHomeDiscoverBinding::class.java)
    private val viewModel = HomeLiveListViewModel()

    /**
     * Room whose follow button was tapped last; onIsLiked writes its result into this room rather
     * than looking one up by uid.
     */
    private var followRoom: HomeLiveRoom? = null
    override fun getRootLayoutId() = R.layout.fragment_home_discover

    /**
     * Last value passed to updatePlayback; onPause copies it into resumeVisible, and the praise
     * failure callbacks show a toast only while it is true.
     */
    private var isVisible = false
    /**
     * Snapshot taken in onPause so onResume can restart the preview that was playing; onResume
     * clears both after using them.
     */
    private var resumeVisible = false
    private var resumeVideoRoom: HomeLiveRoom? = null

    /**
     * Room whose preview is playing or being started, null when none; stopCurrentVideo,
     * showTimeVideoFrame and each list emission reset it, while firstFrameVideo and onResume may
     * fill it in.
     */
    private var currentVideoRoom: HomeLiveRoom? = null
    /**
     * Combo count shown as x<n>; a successful gift sets it to the tap-time count plus one, and it
     * returns to 0 when the combo panel finishes hiding.
     */
    private var giftCount = 0
    /**
     * Five-second timer running from 100 to 0, restarted by every successful gift; reaching 0
     * hides the combo.
     */
    private var countdownAnimator: ValueAnimator? = null
    lateinit var onGiftSendListener: () -> Unit
    private var animatorUpdateListener: ValueAnimator.AnimatorUpdateListener? = null

    /**
     * Page whose preview stopCurrentVideo tears down; starting at -1 means the first selection has
     * nothing to stop. currentPosition is the page used by the gift, call and first-frame code.
     */
    private var selectedPosition: Int = -1
    private var currentPosition: Int = 0
    /**
     * One audio state shared by all pages: it starts true, iv_mute toggles it, and
     * showTimeVideoFrame applies it to each newly shown page.
     */
    private var isRemoteMuted = true
    private var giftId = 0

    private var layoutMode = 1
    /**
     * Timeout posted 8000 ms after a preview starts; firstFrameVideo removes it when a first frame
     * arrives, otherwise runFirstFrameTask resets the page.
     */
    private val firstFrameTask = Runnable { runFirstFrameTask(this) }
    /**
     * True while a first-page load is pending or after one returned no rooms; its negation is
     * passed to onEmptyStateChanged.
     */
    private var isFirstLoad = true


    override fun onFindViews() {
        super.onFindViews()
        // The page size of 4 also sets the page threshold in buildRoomIdsParam.
        pageSize = 4
        setFooterEnabled(false)
        observeLiveList()
        // Registers PreviewLiveManage as an observer of this fragment's lifecycle before the event
        // observers start.
        lifecycle.addObserver(PreviewLiveManage.instance)
        observeFlowBusEvents()
        observeCouponEvent()
        observeFirstFrameVideo()
    }

    private fun observeLiveList() {
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                // Each emission replaces the list through showData and clears currentVideoRoom. On
                // page 1, when the first room's roomState is 2, its preview starts at once and the
                // list scrolls back to the top. Exceptions are caught inside the collector, so one
                // bad emission does not end the collection.
                viewModel.videoFlow.collect { wrap ->
                    LogUtil.d("HomeDiscoverFragment dealResponse liveListFlow collect")
                    try {
                        showData(wrap?.roomList)
                        // Only a non-empty result clears isFirstLoad, so an empty first page keeps
                        // it true and onEmptyStateChanged receives false.
                        if (!wrap?.roomList.isNullOrEmpty()) {
                            isFirstLoad = false
                        }
                        currentVideoRoom = null
                        wrap?.roomList
                            ?.takeIf { it.isNotEmpty() && currentPage == 1 }
                            ?.let {
                                val room = it[0]
                                if (room.roomState == 2) {
                                    currentVideoRoom = room
                                    updatePlayback(true)
                                }
                                recyclerView?.scrollToPosition(0)
                            }
                        binding.swipeRefreshLayout.isRefreshing = false
                        onEmptyStateChanged(!isFirstLoad)
                    } catch (e: Exception) {
                        LogUtil.d("HomeDiscoverFragment", " " + e.message)
                    }
                }
            }
            launch {
                // Errors only stop the refresh spinner; the list keeps its current contents.
                viewModel.errors.collect {
                    binding.swipeRefreshLayout.isRefreshing = false
                }
            }
        }
    }

    private fun observeFirstFrameVideo() {
        // Collection runs in the view's lifecycleScope, so it stops when the view is destroyed;
        // addLifecycleCoroutineScope receives the same owner before collecting starts.
        viewLifecycleOwner.lifecycleScope.launch {
            PreviewLiveManage.instance
                .addLifecycleCoroutineScope(viewLifecycleOwner)
            PreviewLiveManage.instance
                .videoPrepareFlow.collect { firstFrameVideo(it) }
        }
    }

    /**
     * 第一次首帧集合
     */
    private fun firstFrameVideo(uid: Int) {
        // Ignores first-frame events until the adapter is attached.
        if (!recyclerView?.adapter.isNotNull()) {
            return
        }
        // Cancelling the 8-second timeout first keeps runFirstFrameTask from resetting a page
        // whose video has arrived.
        recyclerView?.removeCallbacks(firstFrameTask)
        // When nothing is recorded as playing, the page at currentPosition is taken as the frame's
        // source, provided that index is in range.
        if (!currentVideoRoom.isNotNull() && currentPosition >= 0 && currentPosition < adapter.data.size) {
            currentVideoRoom = adapter.data[currentPosition]
            LogUtil.e("LightAgoraEngine", currentVideoRoom)
        }
        // Reveals the surface container on the playing room's page and flags the item
        // isVideoReady, which resetVideoReady later clears.
        currentVideoRoom?.let {
            val position = adapter.data.indexOf(it)
            val root =
                adapter.getViewByPosition(recyclerView, position, R.id.surface_view_container)
            root?.apply {
                (root as? FrameLayout)?.visible()
            }
            it.isVideoReady = true
        }
    }

    private fun observeFlowBusEvents() {
        // A call start only strips the free-call flag from hosts already in VideoCallManager's
        // call list; its start time is not used. A coupon-count event first sets the flag on every
        // room.
        FlowBus.with<Long>("KEY_VIDEO_CALL_START_CONFUSE")
            .observeForever(viewLifecycleOwner) {
                onVideoCallStartConfuse(it)
            }

        FlowBus.with<Boolean>("KEY_VIDEO_CALL_COUPON_COUNT")
            .observeForever(viewLifecycleOwner) {
                onFreeCallStyleChanged(it)
            }
    }

    private fun onFreeCallStyleChanged(isFree:Boolean){
        // Sets isFreeCall on every room. When the flag is true, it then clears it again for hosts
        // in the call list. Finally it rebinds every row with the CHANGE_FREE_CALL_STYLE payload,
        // so the adapter can update just that style.
        adapter.data.forEach {
            it.isFreeCall = isFree
        }
        // 已在通话列表中的主播不显示免费标记
        if (isFree) {
            clearFreeCallForCallers()
        }

        adapter.notifyItemRangeChanged(0, adapter.data.size, "CHANGE_FREE_CALL_STYLE")
    }

    private fun onVideoCallStartConfuse(startTime: Long) {
        clearFreeCallForCallers()
    }

    /**
     * 优惠卡领取成功回调
     */
    private fun observeCouponEvent() {
        FlowBus.with<Int>("KEY_ON_GET_COUPON").observeForever(viewLifecycleOwner) {
            onCouponObtained(it)
        }
    }

    private fun onCouponObtained(couponCount: Int) {
        // Getting a coupon reloads the list from page 1; the coupon count itself is not used.
        currentPage = 1
        onRefresh()
    }

    /**
     * 停止当前直播
     */
    private fun stopCurrentVideo() {
        // 停止当前的视频
        if (selectedPosition in 0 until adapter.data.size) {
            // The surrounding check acts only when selectedPosition is a valid index, so at -1, or
            // after the list shrank, nothing is torn down. Otherwise it clears currentVideoRoom,
            // leaves the preview channel and hides the old page's surface container.
            currentVideoRoom = null
            PreviewLiveManage.instance.leaveChannel()
            val root =
                adapter.getViewByPosition(
                    recyclerView,
                    selectedPosition,
                    R.id.surface_view_container
                )
            root?.apply {
                (root as? FrameLayout)?.gone()
            }
        }
    }

    private fun startCountdown() {
        // Drops the previous timer and its listener before building a new one, so only one timer
        // is live and every success restarts the full five seconds. For example, gifts at t=0 and
        // t=3 s hide the combo at t=8 s.
        animatorUpdateListener?.let {
            countdownAnimator?.removeUpdateListener(it)
            animatorUpdateListener = null
        }
        countdownAnimator?.removeAllUpdateListeners()
        countdownAnimator?.cancel()
        countdownAnimator = null
        countdownAnimator = ValueAnimator.ofInt(100, 0)
        val listener =
            ValueAnimator.AnimatorUpdateListener { animation -> onCountdownUpdate(animation) }
        animatorUpdateListener = listener
        countdownAnimator?.addUpdateListener(listener)
        countdownAnimator?.duration = 5000
        countdownAnimator?.start()
    }

    private fun onCountdownUpdate(animation: ValueAnimator) {
        // animatedValue is a boxed Int, so this compares values. Only a run that reaches its end
        // yields 0; cancel() in startCountdown stops an older timer in place, so a restarted
        // countdown does not hide the combo early.
        if (animation.animatedValue == 0) {
            hideCombo()
        }
    }

    private fun sendGift(currentCountNum: Int) {
        // Sends one gift to the host of the page at currentPosition. currentCountNum is the combo
        // count at tap time and is only passed through to GiftSendCallback. Empty data or an
        // out-of-range position sends nothing.
        if (adapter.data.isEmpty()) return
        if (currentPosition >= adapter.data.size) {
            return
        }
        val params: MutableMap<String, String?> = CommonParams.getDefaultParams()
        // Auth comes from IAuthCore when that core is available, otherwise from DemoCache. There
        // the first stored ticket is used, and a missing or empty ticket list leaves the ticket
        // param unset.
        if (CoreManager.getCore(IAuthCore::class.java) != null) {
            params["uid"] = "" + CoreManager.getCore(IAuthCore::class.java).currentUid
            params["ticket"] = CoreManager.getCore(IAuthCore::class.java).ticket
        } else {
            params["uid"] = DemoCache.readCurrentAccountInfo().uid.toString()
            val ticket = DemoCache.readTicketInfo()
            if (ticket != null && ticket.tickets != null && ticket.tickets.size > 0) {
                params["ticket"] = (ticket.tickets[0] as TicketInfo.Ticket).ticket
            }
        }
        val roomInfo = adapter.data[currentPosition] ?: return
        params["giftId"] = "$giftId"
        // The host uid fills both targetUid and roomUid, and giftNum is fixed at 1, so each tap
        // sends a single gift.
        params["targetUid"] = roomInfo.uid.toString()
        params["roomUid"] = roomInfo.uid.toString()
        params["giftNum"] = "1"
        params["type"] = "" + 1
        params["roomType"] = "" + roomInfo.type
        HttpManager.getInstance().postCall(
            UrlConstants.sendGiftV3(),
            params, GiftSendCallback(currentCountNum)
        )
    }

    /**
     * On success the combo count becomes the tap-time count plus one (3 becomes 4, shown as x4).
     * The gold used is deducted through IPayCore, the optional listener runs, the count pops and
     * the countdown restarts. Other failures are only logged, but code 10049 opens a recharge
     * dialog leading to MyWalletActivity.
     */
    inner class GiftSendCallback(private val currentCountNum: Int) :
        HttpManager.HttpCallback<GiftRecieveInfoResult?>() {
        override fun onError(e: Exception?) {
            LogUtil.i("HomeDiscover sendGift failure ->", e?.message)
        }

        override fun onResponse(response: GiftRecieveInfoResult?) {
            if (response != null && response.isSuccess) {
                giftCount = currentCountNum + 1
                showCombo()
                // 刷新钱包
                CoreManager.getCore(IPayCore::class.java).minusGold(response.data?.useGiftPurseGold!!)
                // onGiftSendListener is lateinit; the isInitialized check skips it when none was
                // assigned instead of throwing.
                if (this@HomeDiscoverFragment::onGiftSendListener.isInitialized) {
                    onGiftSendListener.invoke()
                }
                playGiftCountAnimation()
                startCountdown()
            } else if (response != null && response.code == 10049) {
                dialogManager.showOkCancelQuick(
                    getString(R.string.to_recharge),
                    getString(R.string.recharge),
                    getString(R.string.cancel)
                ) {
                    // 跳转钱包页面充值
                    MyWalletActivity.start(mContext)
                }
            }
        }
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        // This manager reports page changes back to onPageSelected and onPageSwitched.
        val viewPageLayoutManager = ViewPagerLayoutManager(requireContext(), RecyclerView.VERTICAL)
        viewPageLayoutManager.setPageListener(this)
        return viewPageLayoutManager
    }

    override fun createAdapter(): HomeDiscoverAdapter {
        val homeDiscoverAdapter = HomeDiscoverAdapter()
        // A row whose roomState is 2 stops its preview before entering the room with its cover;
        // any other row opens the host's profile. Positions past the end of the data are ignored.
        homeDiscoverAdapter.setOnItemClickListener { adapter, _, position ->
            if (position >= adapter.data.size) return@setOnItemClickListener
            val item = (adapter.data[position] as? HomeLiveRoom) ?: return@setOnItemClickListener
            if (item.roomState == 2) {
                PreviewLiveManage.instance.stop(item)
                RoomEnterHelper.enterRoomWithCover(mContext, item.uid, 9, item.avatar)
            } else {
                PageNavigator.openUserInfo(mContext, item.uid)
            }
        }
        homeDiscoverAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_call -> {
                    // The call and follow taps likewise ignore positions past the end of the data.
                    if (position < adapter.data.size) {
                        (adapter.data[position] as HomeLiveRoom).let {
                            VideoCallManager.getInstance().updateHomeLiveRoom(it)
                            FirebaseEventTracker().setUserProperty2("call_click_discover", "call_click_discover")
                            AppsFlyerLogger.logEvent2("call_click_discover")
                        }
                    }
                }

                // Toggles the shared isRemoteMuted flag and the tapped row's icon; the new state
                // also carries over to pages shown later through showTimeVideoFrame.
                R.id.iv_mute -> {
                    if (!isRemoteMuted) {
                        isRemoteMuted = true
                        PreviewLiveManage.instance.setRemoteVideoMute(true)
                        (adapter.getViewByPosition(
                            position,
                            R.id.iv_mute
                        ) as ImageView).setImageResource(R.mipmap.icon_video_mute)
                    } else {
                        isRemoteMuted = false
                        PreviewLiveManage.instance.setRemoteVideoMute(false)
                        (adapter.getViewByPosition(
                            position,
                            R.id.iv_mute
                        ) as ImageView).setImageResource(R.mipmap.icon_video_sound)
                    }
                }

                R.id.tv_follow -> {
                    if (position < adapter.data.size) {
                        onFollowClicked(adapter.data[position] as HomeLiveRoom)
                    }
                }
            }
        }
        return homeDiscoverAdapter
    }

    private fun onFollowClicked(item: HomeLiveRoom) {
        // followRoom is stored first so onIsLiked can update this row. Unfollowing asks for
        // confirmation first, while following starts at once behind a non-cancelable wait dialog.
        // In both cases the praise callbacks below dismiss the dialog and update rows by uid.
        followRoom = item
        if (item.isFanStatus) {
            val content = getString(R.string.cancel_attention_tip)
            dialogManager.showConfirmDefault(content, false, object : CommonDialog.ConfirmCallback {
                override fun onConfirm() {
                    dialogManager.dismissIfActive()
                    dialogManager.showWaitDialog(requireContext())
                    CoreManager.getCore<IPraiseCore?>(IPraiseCore::class.java)?.cancelPraise(item.uid)
                }

                override fun onCancel() {
                    dialogManager.dismissIfActive()
                }
            })
        } else {
            dialogManager.showWaitDialog(requireContext())
            dialogManager.setCancelable2(false)
            dialogManager.setCancelOnTouchOutside(false)
            CoreManager.getCore<IPraiseCore?>(IPraiseCore::class.java)?.praise(item.uid)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Starts or stops the preview as the fragment becomes shown or hidden, but only once data
        // exists; with an empty list the isVisible flag is not updated either.
        super.setUserVisibleHint(isVisibleToUser)
        LogUtil.d("HomeDiscoverFragment", " $isVisibleToUser")
        if (adapter.isNotNull() && adapter.data.size > 0) {
            updatePlayback(isVisibleToUser)
        }
    }

    override fun onPageSwitched(isNext: Boolean, position: Int) {
        LogUtil.i("HomeDiscoverFragment", " onPageRelease  isNext=$isNext position=$position")
        if (adapter.isNull() || position >= adapter.data.size || adapter.data.isEmpty() || position < 0) {
            return
        }
        // Posting defers the rebind out of the layout manager's callback, because RecyclerView
        // rejects adapter notifications while it is laying out or scrolling.
        recyclerView?.post { resetVideoReady(position) }

    }

    private fun resetVideoReady(position: Int) {
        if (adapter.isNull() || position >= adapter.data.size || adapter.data.isEmpty()) return
        val item = adapter.data[position]
        // Rebinds only when the flag was set, so pages that never showed video are not rebound.
        if (item.isVideoReady) {
            item.isVideoReady = false
            adapter.notifyItemChanged(position)
        }
    }

    override fun onPageSelected(position: Int, isBottom: Boolean) {

        // Out-of-range positions return here without stopping anything; this includes -1 from
        // indexOf, which updatePlayback can pass.
        if (adapter.isNull() || position >= adapter.data.size || position < 0) {
            return
        }
        // Order matters: stopCurrentVideo reads selectedPosition, so it must run before
        // selectedPosition moves to the new page. Otherwise the old page's container would stay
        // shown.
        stopCurrentVideo()
        selectedPosition = position
        LogUtil.i(
            "HomeDiscoverFragment",
            " onPageSelected  isBottom=$isBottom position=$position lastPosition=$currentPosition"
        )
        currentPosition = position
        // The new page's preview starts after the current callback returns, through
        // showTimeVideoFrame.
        recyclerView?.post { showTimeVideoFrame(position) }
    }

    private fun clearFreeCallForCallers() {
        // Compares every room with every uid in the call list and rebinds each match with the
        // free-call payload; 4 rooms and 2 callers mean 8 comparisons.
        adapter.data.forEach { room ->
            LogUtil.d("START_CONFUSE->", "liveList->" + room.uid)
            VideoCallManager.getInstance().getCallUidList().forEach {
                if (room.uid == it) {
                    room.isFreeCall = false
                    adapter.notifyItemChanged(
                        adapter.data.indexOf(room),
                        "CHANGE_FREE_CALL_STYLE"
                    )
                }
            }
        }
    }

    /**
     * firstVideoFrameTask 第一帧任务
     */
    private fun runFirstFrameTask(fragment: HomeDiscoverFragment) {
        // Runs when no first frame arrived within 8 s. It sets roomState to 1 and re-selects the
        // page. The re-selection posts showTimeVideoFrame, which runs before the 500 ms callback.
        // Because the state is no longer 2, it hides the container, clears currentVideoRoom and
        // leaves the channel. markRoomPlaying then restores state 2, so scrolling back to the page
        // tries the preview again.
        try {
            // Proceeds only when currentVideoRoom is set and currentPosition is a valid index. The
            // fragment argument is this same instance, passed by firstFrameTask.
            val currentPosition = fragment.currentPosition
                .takeIf {
                    fragment.adapter.isNotNull()
                            && it >= 0
                            && it < fragment.adapter.data.size
                            && fragment.currentVideoRoom.isNotNull()
                }
            currentPosition?.let {
                val currentVideoRoom = fragment.currentVideoRoom
                currentVideoRoom?.roomState = 1
                fragment.adapter.notifyItemChanged(it)
                fragment.onPageSelected(it, false)
                fragment.recyclerView?.postDelayed(
                    {
                        markRoomPlaying(currentVideoRoom)
                    }, 500
                )
            }
        } catch (e: Exception) {
            LogUtil.i("HomeDiscoverFragment", "-->firstVideoFrameTask-->error->" + e.message)
        }
    }



    private fun markRoomPlaying(room: HomeLiveRoom?) {
        room?.roomState = 2
    }

    private fun hideCombo() {
        // Does nothing when the panel is already gone. Otherwise it cancels the count text's view
        // Animation, detaching its listener first, then slides the panel out. giftCount is reset
        // only when that exit ends, so a tap during the exit still counts from the old total.
        if (binding.clCombo.visibility == View.GONE) return
        val comboTextAnim: Animation? = binding.tvCombo.animation
        if (comboTextAnim != null) {
            comboTextAnim.setAnimationListener(null)
            comboTextAnim.cancel()
        }
        val giftOutAnimation = AnimationUtils.loadAnimation(
            mContext,
            R.anim.anim_common_bottom_dialog_out
        ) as AnimationSet
        giftOutAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                binding.clCombo.gone()
                giftCount = 0
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        giftOutAnimation.repeatCount = 0
        binding.clCombo.startAnimation(giftOutAnimation)
    }

    override fun onResume() {
        super.onResume()
        LogUtil.d("HomeDiscoverFragment", "onResume")
        // Restores the room saved by onPause only when the fragment was visible then and nothing
        // has been set since. It then restarts playback if the fragment was or is visible. The
        // snapshot is cleared so a later resume cannot reuse it.
        if (resumeVisible && currentVideoRoom.isNull()) {
            currentVideoRoom = resumeVideoRoom
        }
        updatePlayback(isVisible || resumeVisible)
        resumeVisible = false
        resumeVideoRoom = null
    }

    override fun onPause() {
        super.onPause()
        // The snapshot is taken before updatePlayback(false), because that call can clear
        // currentVideoRoom through stopCurrentVideo. The extra leaveChannel covers the case where
        // stopCurrentVideo did nothing.
        resumeVisible = isVisible
        resumeVideoRoom = currentVideoRoom
        updatePlayback(false)
        PreviewLiveManage.instance.leaveChannel()
    }

    fun updatePlayback(isVisible: Boolean) {
        // Records the flag first, since onResume and the praise failure callbacks read it. When
        // hidden, the current room's preview stops. When shown, the room's index is re-selected,
        // and a room no longer in the data gives -1, which onPageSelected ignores.
        this.isVisible = isVisible
        if (!isVisible) {
            LogUtil.d("HomeDiscoverFragment", " $isVisible")
            val currentVideoRoom = currentVideoRoom
                .takeIf { it.isNotNull() }
            currentVideoRoom?.let {
                PreviewLiveManage.instance.stop(it)
                stopCurrentVideo()
                LogUtil.d("HomeDiscoverFragment", " stop")
            }
        } else {
            LogUtil.d("HomeDiscoverFragment", " $isVisible")
            val currentVideoRoom = currentVideoRoom
                .takeIf { it.isNotNull() }
            currentVideoRoom?.let {
                onPageSelected(adapter.data.indexOf(it), false)
                LogUtil.d("HomeDiscoverFragment", " onPageSelected")
            }
        }
    }

    override fun requestData() {
        updateFooterOnScroll()
        LogUtil.d("refreshOrLoadMore==$currentPage")
        // Leaves any preview channel before loading. On the first page it shows the spinner and
        // sets isFirstLoad, so the next emission decides whether the list counts as empty.
        PreviewLiveManage.instance.leaveChannel()
        if (currentPage == firstPageIndex) {
            refreshLayout?.let {
                it.isRefreshing = true
            }
            isFirstLoad = true
        }
        viewModel.loadVideoList(
            "",
            "",
            currentPage,
            15,
            pageSize,
            buildRoomIdsParam()
        )
    }

    /**
     * @description:收集去重参数
     */
    private fun buildRoomIdsParam(): String {
        val builder = StringBuilder()
        // Room ids are collected only once currentPage exceeds pageSize (4), so pages 1 to 4 send
        // an empty string. On page 5 with loaded rooms 11 and 12, the builder holds "11,12,".
        if (currentPage > pageSize && adapter.isNotNull() && adapter.data.isNotEmpty()) {
            adapter.data.forEach {
                val roomId = it.roomId.toString() + ","
                builder.append(roomId)
            }
        }
        if (builder.isEmpty()) {
            return ""
        }
        LogUtil.e("getFilerId", " $builder")
        // Cuts the trailing comma, turning "11,12," into "11,12".
        return builder.substring(0, builder.length - 1)
    }

    @CoreEvent(coreClientClass = IPraiseClient::class)
    fun onPraise(uid: Long) {
        dialogManager.dismissIfActive()
        adapter.data.forEach {
            if (it.uid == uid) {
                it.isFanStatus = true
                adapter.notifyItemChanged(adapter.data.indexOf(it))
            }
        }

    }

    @CoreEvent(coreClientClass = IPraiseClient::class)
    fun onPraiseFaith(error: String?) {
        dialogManager.dismissIfActive()
        if (isVisible) {
            toast(error)
        }
    }

    @CoreEvent(coreClientClass = IPraiseClient::class)
    fun onCanceledPraise(uid: Long) {
        dialogManager.dismissIfActive()
        adapter.data.forEach {
            if (it.uid == uid) {
                it.isFanStatus = false
                adapter.notifyItemChanged(adapter.data.indexOf(it))
            }
        }
    }

    @CoreEvent(coreClientClass = IPraiseClient::class)
    fun onCanceledPraiseFaith(error: String?) {
        dialogManager.dismissIfActive()
        if (isVisible) {
            toast(error)
        }
    }

    @CoreEvent(coreClientClass = IPraiseClient::class)
    fun onIsLiked(isLiked: Boolean, uid: Long) {
        // Applies the result to followRoom, the room tapped last, and ignores the uid argument.
        // Before any follow tap followRoom is null, so nothing changes.
        followRoom?.let {
            it.isFanStatus = isLiked
            adapter.notifyItemChanged(adapter.data.indexOf(it))
        }

    }

    override fun onSetListener() {
        super.onSetListener()
        // The bottom call and gift buttons act on the page at currentPosition rather than on a
        // tapped row.
        with(binding) {
            ivCall.click { onCallClicked() }
            ivRefresh.click { onRefreshClicked() }
            ivPresent.click { onGiftClicked() }
        }
    }

    private fun onCallClicked() {
        // Mirrors the row's iv_call handling for the current page, skipping it when
        // currentPosition is past the end of the data.
        if (adapter.data.size > currentPosition) {
            (adapter.data[currentPosition] as HomeLiveRoom).let {
                VideoCallManager.getInstance().updateHomeLiveRoom(it)
                FirebaseEventTracker().setUserProperty2("call_click_discover", "call_click_discover")
                AppsFlyerLogger.logEvent2("call_click_discover")
            }
        }
    }

    private fun onRefreshClicked() {
        onRefresh()
    }

    private fun onGiftClicked() {
        // Passes the current combo count so the callback can raise it by one once the server
        // confirms.
        val currentCount: Int = giftCount
        sendGift(currentCount)
    }

    override fun onEmptyStateChanged(isEmpty: Boolean) {
        // A true flag shows the card and the call, refresh and gift controls. A layoutMode other
        // than 1 then makes the call button invisible, which keeps its space, and removes the
        // free-card icon. A false flag removes all of them.
        if (isEmpty) {
            binding.cardView.visible()
            binding.ivCall.visible()
            binding.ivRefresh.visible()
            binding.ivPresent.visible()
            binding.tvGiftPrice.visible()
            if (layoutMode != 1) {
                binding.ivCall.invisible()
                binding.ivFreeCard.gone()
            }
        } else {
            binding.cardView.gone()
            binding.ivCall.gone()
            binding.ivRefresh.gone()
            binding.ivPresent.gone()
            binding.tvGiftPrice.gone()
        }
    }


    fun showCombo() {
        // Returns early while the panel is visible, so repeated gifts during one combo only update
        // the count and do not replay the slide-in. The panel becomes visible when the entry
        // animation starts.
        if (binding.clCombo.visibility == View.VISIBLE) return
        binding.clCombo.clearAnimation()
        val animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_common_bottom_dialog_in)
        val giftInAnimationSet = animation as AnimationSet
        giftInAnimationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                binding.clCombo.visible()
            }

            override fun onAnimationEnd(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
        })
        giftInAnimationSet.repeatCount = 0
        binding.clCombo.startAnimation(giftInAnimationSet)
    }

    private fun playGiftCountAnimation() {
        // 播放动画
        binding.tvCombo.text = " x$giftCount "
        if (binding.tvCombo.animation != null) {
            binding.tvCombo.animation.cancel()
        }
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(binding.tvCombo, "scaleY", 0.5f, 1.5f, 1f),
            ObjectAnimator.ofFloat(binding.tvCombo, "scaleX", 0.5f, 1.5f, 1f)
        )
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                binding.tvCombo.scaleX = 0.5f
                binding.tvCombo.scaleY = 0.5f
            }

            override fun onAnimationEnd(animation: Animator) {
                binding.tvCombo.scaleX = 1f
                binding.tvCombo.scaleY = 1f
            }

            override fun onAnimationCancel(animation: Animator) {
                binding.tvCombo.scaleX = 1f
                binding.tvCombo.scaleY = 1f
            }

            override fun onAnimationRepeat(animation: Animator) {}
        })
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.duration = 200
        animatorSet.start()
    }

    /**
     *  显示视频画面
     */
    private fun showTimeVideoFrame(position: Int) {
        // Starts or clears the preview for the page at position. Only a room with roomState 2 gets
        // video; any other room takes the last branch, which hides the container, clears
        // currentVideoRoom and leaves the channel. Returns early when the row has no bound
        // FrameLayout container.
        if (adapter.isNull() || position >= adapter.data.size || adapter.data.isEmpty()) return
        val item = adapter.data[position]
        val root = adapter.getViewByPosition(
            recyclerView,
            position,
            R.id.surface_view_container
        ) as? FrameLayout ?: return
        val room = item.takeIf { it.roomState == 2 }
        room?.let {
            // Restarts the 8-second first-frame timeout; firstFrameVideo cancels it when video
            // arrives.
            recyclerView?.removeCallbacks(firstFrameTask)
            recyclerView?.postDelayed(firstFrameTask, 8000)
            currentVideoRoom = item
            // Reuses the SurfaceView already in the container, so selecting a page again does not
            // stack new views.
            val videoView = if (root.childCount > 0) {
                (root.getChildAt(0) as SurfaceView)
            } else {
                val surfaceView = RtcEngine.CreateRendererView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    setBackgroundResource(R.color.transparent)
                    // Media-overlay Z order draws this surface above an ordinary SurfaceView in
                    // the same window, while it still sits behind the window's own views.
                    setZOrderMediaOverlay(true)
                    setCornerRadius(dp2px(11))
                }
                root.addView(surfaceView)
                surfaceView
            }

            // Switches the preview to this room's channel, using an empty key when agoraKey is
            // null, and renders the host uid's video into videoView.
            PreviewLiveManage.instance.switch(
                item.agoraKey ?: "",
                item.roomId.toString(),
                true,
                LightAgoraEngine.CanvasWrap(
                    item.uid.toInt(),
                    item.roomId.toString(),
                    videoView
                )
            )
            // Applies the shared mute state. An unmuted state sets the sound icon and calls
            // setRemoteVideoMute(false); a muted state only sets the mute icon.
            if (!isRemoteMuted) {
                (adapter.getViewByPosition(
                    recyclerView,
                    position,
                    R.id.iv_mute
                ) as? ImageView)?.setImageResource(R.mipmap.icon_video_sound)
                PreviewLiveManage.instance.setRemoteVideoMute(false)
            } else {
                (adapter.getViewByPosition(
                    recyclerView,
                    position,
                    R.id.iv_mute
                ) as? ImageView)?.setImageResource(R.mipmap.icon_video_mute)
            }
            videoView.holder.setFormat(PixelFormat.TRANSLUCENT)
        }
        if (room.isNull()) {
            item.isVideoReady = false
            currentVideoRoom = null
            root.invisible()
            PreviewLiveManage.instance.leaveChannel()
        }
    }

    companion object {
        fun newInstance(): HomeDiscoverFragment {
            return HomeDiscoverFragment()
        }
    }


}
