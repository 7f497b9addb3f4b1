/*
 * Runs the quick-match screen as a small state machine over MatchState. Every change goes through
 * updateState, which stores the new state and reruns bindViews so that subclasses redraw for it.
 * start sets up the inputs in this order: observeFlows collects the view model's match and cancel
 * flows and the video-call bus, then a chat-room event subscription feeds onRoomEvent, and last
 * getMatchData is requested. Subclasses supply initView and override open hooks such as
 * onMatchInfo and matchTimeDown, and dispose stops the animation view and releases the room-event
 * subscription.
 */
package com.ixrovio.tmxq.ui.home.match

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.pelridor.xchat_core.bean.MatchInfo
import com.pelridor.xchat_core.ext.toast
import com.pelridor.xchat_core.flow.FlowBus
import com.pelridor.xchat_core.home.VideoCallInfo
import com.pelridor.xchat_core.manager.IMNetEaseManager
import com.pelridor.xchat_core.manager.RoomEvent
import com.pelridor.xchat_core.user.bean.UserInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.home.identity.IdentityActivity
import com.ixrovio.tmxq.ui.home.match.viewmodel.MatchViewModel
import com.ixrovio.tmxq.ui.me.personal.UploadAvatarActivity
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.loadImage
import com.ixrovio.tmxq.utils.ext.res.getString

import io.reactivex.disposables.Disposable

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import app.binding.ActivityQuickMatchBinding

abstract class MatchComponent(
    val binding: ActivityQuickMatchBinding,
    val viewModel: MatchViewModel
) {
    /**
     * The starting state is UP_AVATAR. cancelMatch compares states by their order of declaration
     * in MatchState, so where a value sits in the enum changes its behaviour.
     */
    open var state = MatchState.UP_AVATAR
    private var disposable: Disposable? = null
    var ready = false
    protected lateinit var userInfo: UserInfo
    /**
     * The cast requires the binding's context to be a QuickMatchActivity. Any other context throws
     * ClassCastException when the component is constructed.
     */
    protected val activity = binding.clMatch.context as QuickMatchActivity
    /**
     * This is set to false for a call result of type 12 and to true for type 4, before onVideoCall
     * runs, so overrides of onVideoCall can tell the two cases apart.
     */
    protected var initialized = true

    abstract fun initView()

    private fun onRoomEvent(event: RoomEvent?) {
        // Only chat-room event code 23 is handled here. A null event or any other code is ignored.
        if (event?.event == 23) {
            onMatchCancelled()
        }
    }

    open fun onMatchInfo(matchInfo: MatchInfo) = Unit

    /**
     *  匹配成功
     */
    open fun onMatchSuccess() {
        updateState(MatchState.MATCH_SUCCESS)
    }
    /**
     * cancelMatch does nothing once the state has reached MATCH_SUCCESS, but the toast still
     * shows.
     */
    open fun onMatchCancelled() {
        toast(getString(R.string.match_had_cancel))
        cancelMatch()
    }

    open fun bindViews() {
        binding.ivCancelCall.clickSkip { cancelMatch() }
        binding.clMatchLayout.clickSkip { startMatching() }
        binding.ivAvatar.clickSkip { openUploadAvatar() }
        binding.ivClose.clickSkip { activity.finish() }
        // This is recomputed on every updateState call, so the view model's flag is true exactly
        // while the state is MATCHING.
        viewModel.matching = state == MatchState.MATCHING
    }

    /**
     *  开始匹配
     */
    open fun startMatching() {
        // The state changes first so that bindViews and the loop in startPointDown see MATCHING
        // before the timeout hook runs.
        updateState(MatchState.MATCHING)
        matchTimeDown()
    }

    /**
     * Ends a match that finds no one in time; the male side counts its timeout down here.
     */
    open fun matchTimeDown() = Unit

    open fun startMeteorAnimation() {
        val imvLiuXing1 = binding.imvLiuxing1
        val imvLiuXing2 = binding.imvLiuxing2
        val imvLiuXing3 = binding.imvLiuxing3
        // The offsets are multiples of each view's own size. Here x goes from 1 to -10 widths and
        // y from -1 to 12 heights, so the streak moves far down and to the left, and it repeats
        // every 2300 ms.
        val liuxingAnimRight = TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
            Animation.RELATIVE_TO_SELF, -10.0f,
            Animation.RELATIVE_TO_SELF, -1.0f,
            Animation.RELATIVE_TO_SELF, 12.0f).apply {
            duration = 2300
            repeatCount = Animation.INFINITE
        }

        val liuxingAnimLeft = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, -10.0f,
            Animation.RELATIVE_TO_SELF, -1.0f,
            Animation.RELATIVE_TO_SELF, 12.0f).apply {
            duration = 2300
            repeatCount = Animation.INFINITE
        }
        val liuxingAnimRopRight = TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
            Animation.RELATIVE_TO_SELF, -10.0f,
            Animation.RELATIVE_TO_SELF, -1.0f,
            Animation.RELATIVE_TO_SELF, 12.0f).apply {
            duration = 2800
            repeatCount = Animation.INFINITE
        }

        imvLiuXing1.startAnimation(liuxingAnimRight)
        imvLiuXing1.visibility = View.VISIBLE

        // The second streak starts 1000 ms after the first and the third starts 2000 ms after it.
        // Each view is made visible only when its animation starts.
        imvLiuXing2.postDelayed({
            playMeteorTwo(imvLiuXing2, liuxingAnimLeft)
        }, 1000)

        imvLiuXing3.postDelayed({
            playMeteorThree(imvLiuXing3, liuxingAnimRopRight)
        }, 2000)
    }

    private fun playMeteorTwo(imvLiuXing2: ImageView, liuxingAnimLeft: TranslateAnimation) {
        imvLiuXing2.startAnimation(liuxingAnimLeft)
        imvLiuXing2.visibility = View.VISIBLE
    }

    private fun playMeteorThree(imvLiuXing3: ImageView, liuxingAnimRopRight: TranslateAnimation) {
        imvLiuXing3.startAnimation(liuxingAnimRopRight)
        imvLiuXing3.visibility = View.VISIBLE
    }

    fun startPointDown(textView: TextView) {
        (activity).lifecycleScope.launch {
            var i = 1
            // With i=1 the text is ".", then "..", "...", "" and the cycle repeats, one step every
            // 600 ms. The loop stops on the first tick after the state leaves MATCHING, or when
            // the activity's scope is cancelled.
            while (state == MatchState.MATCHING) {
                when (i % 4) {
                    0 -> textView.text = ""
                    1 -> textView.text = "."
                    2 -> textView.text = ".."
                    3 -> textView.text = "..."
                }
                delay(600)
                i++
            }
        }
    }

    open fun updateState(matchState: MatchState) {
        state = matchState
        bindViews()
    }

    open fun bindUserInfo(userInfo: UserInfo) {
        this.userInfo = userInfo
        binding.ivAvatar.loadImage(userInfo.avatar)
    }

    open fun cancelMatch() {
        // UP_AVATAR, IDENTIFY, WAIT_MATCH and MATCHING are declared before MATCH_SUCCESS and can
        // be cancelled. MATCH_SUCCESS cannot, so a later cancel event leaves a success in place.
        if (state < MatchState.MATCH_SUCCESS) {
            viewModel.cancelMatch()
            updateState(MatchState.WAIT_MATCH)
        }
    }

    open fun openUploadAvatar() {
        activity.startActivity(Intent(activity, UploadAvatarActivity::class.java))
    }

    open fun observeFlows() {
        // The collectors and the FlowBus observer are tied to the activity's lifecycle.
        activity.lifecycleScope.launch {
            // 视频匹配信息
            launch {
                viewModel
                    .matchDataFlow
                    .collect { result ->
                        result.data?.let { matchInfo ->
                            onMatchInfo(matchInfo)
                        }
                    }
            }

            // 取消匹配信息
            launch {
                viewModel
                    .cancelMatchFlow
                    .collect { result ->
                        result.data?.let { success ->
                            updateState(MatchState.WAIT_MATCH)
                        }
                    }
            }

            // 通话
            FlowBus
                .with<VideoCallInfo>("KEY_VIDEO_CALL_RESULT")
                .observe(activity) { videoCallInfo ->
                    when (videoCallInfo.type) {
                        // Types 12 and 4 both lead to onVideoCall and differ only in the
                        // initialized flag. Type 3 cancels, subject to the MATCH_SUCCESS guard,
                        // and other types are ignored.
                        12 -> {
                            initialized = false
                            onVideoCall(videoCallInfo)

                        }

                        4 ->  {
                            initialized = true
                            onVideoCall(videoCallInfo)
                        }

                        3 -> {
                            cancelMatch()
                        }
                    }
                }
        }
    }

    open fun onVideoCall(videoCallInfo: VideoCallInfo) {
        onMatchSuccess()
    }

    open fun openIdentityVerification() {
        val identityIntent = Intent(activity, IdentityActivity::class.java)
        val bundle = Bundle()
        bundle.putBoolean("KEY_VERIFY_FOR_LIVE", true)
        identityIntent.putExtras(bundle)
        activity.startActivity(identityIntent)
    }

    open fun start() {
        observeFlows()
        // The subscription is stored so that dispose can release it.
        disposable = IMNetEaseManager.get().chatRoomEventObservable.subscribe { event -> onRoomEvent(event) }
        viewModel.getMatchData()
    }

    fun dispose() {
        binding.svQuickMating.stopAnimation()
        binding.svQuickMating.clear()
        // A null or already disposed subscription is skipped, so dispose can run before start or
        // more than once.
        disposable?.takeIf { !it.isDisposed }?.dispose()
    }

    companion object

}
