package com.ixrovio.tmxq.ui.home.match

import androidx.lifecycle.lifecycleScope
import com.pelridor.xchat_core.bean.MatchInfo
import com.ixrovio.tmxq.utils.ext.isNull
import com.pelridor.xchat_core.flow.FlowBus
import com.pelridor.xchat_core.home.VideoCallInfo
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.user.bean.UserInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.home.match.viewmodel.MatchViewModel
import com.ixrovio.tmxq.ui.onetoone.call.VideoCallManager
import com.ixrovio.tmxq.ui.onetoone.other.RoomEnterHelper
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.res.getString
import com.ixrovio.tmxq.utils.ext.visible
import app.binding.ActivityQuickMatchBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FemaleMatchComponent(binding: ActivityQuickMatchBinding, viewModel: MatchViewModel) :
    MatchComponent(binding, viewModel) {

    private var withdrawPending = false

    override fun onMatchInfo(matchInfo: MatchInfo) {
        super.onMatchInfo(matchInfo)
        VideoCallManager.getInstance().channelId = matchInfo.callPrice
        binding.callPrice.text = matchInfo.callPrice.toString()
    }

    override fun bindViews() {
        super.bindViews()
        when (state) {
            MatchState.MATCHING -> {
                binding.tvMatching.visible()
                binding.clGirlPriceLayout.gone()
                binding.tvGoLiveHint.gone()
                binding.clMatchLayout.gone()
                binding.ivCancelCall.visible()
                binding.tvMatching.visible()
                binding.tvPoint.visible()
                binding.tvMatching.text = getString(R.string.matching)
                startPointAnimation(binding.tvPoint)
            }

            MatchState.MATCH_SUCCESS -> {
                binding.tvPoint.gone()
                binding.tvMatching.text = getString(R.string.match_successful)
            }

            else -> {
                binding.tvPoint.gone()
                binding.tvMatching.gone()
                binding.clMatchLayout.visible()
                binding.tvGoLiveHint.visible()
                binding.clGirlPriceLayout.visible()
                binding.ivCancelCall.gone()
                binding.goLive.text = getString(R.string.live_start)
                binding.selectIcon.setImageResource(
                    if (withdrawPending) R.drawable.icon_match_select else R.drawable.icon_match_unselect
                )
            }
        }
    }

    override fun startMatching() {
        when (state) {
            /**
             * 上传头像
             */
            MatchState.UP_AVATAR -> openUploadAvatar()
            /**
             * 认证
             */
            MatchState.IDENTIFY -> openIdentityVerification()
            else -> {
                // The apply block runs only when withdrawPending is true; when it is false, takeIf
                // yields null and verification opens instead.
                if (withdrawPending.takeIf { it }?.apply {
                        super.startMatching()
                        viewModel.joinMatch()
                    }.isNull()) {
                    openIdentityVerification()
                }
            }
        }
    }

    override fun bindUserInfo(userInfo: UserInfo) {
        super.bindUserInfo(userInfo)
        updateMatchState()
    }

    private fun updateMatchState() {
        // && binds tighter than ||, so isIgnoreCheckOpenLive alone is enough; otherwise both
        // avatar state 1 and withdrawStatus 2 are needed.
        withdrawPending = userInfo.isIgnoreCheckOpenLive || 1 == userInfo.userAvatarState && userInfo.withdrawStatus == 2
        // A negative avatar state wins first. WAIT_MATCH also needs withdrawStatus 2, so an ignore
        // flag with another status still lands on IDENTIFY.
        setState(
            if (userInfo.userAvatarState < 0) MatchState.UP_AVATAR else if (userInfo.withdrawStatus == 2 && withdrawPending) MatchState.WAIT_MATCH else MatchState.IDENTIFY,
        )
    }

    override fun initView() {
        // Skips the user-info checks: pending is forced true and matching auto-starts 1500 ms
        // after setup.
        withdrawPending = true
        setState(MatchState.WAIT_MATCH)
        binding.clMatch.postDelayed({ startMatching() }, 1500)
    }

    override fun cancelMatch() {
        super.cancelMatch()
        // Re-renders the idle layout after cancelling, since the state changed.
        bindViews()
    }

    override fun observeFlows() {
        super.observeFlows()
        activity.lifecycleScope.launch {

        }
    }

    override fun onVideoCall(videoCallInfo: VideoCallInfo) {
        super.onVideoCall(videoCallInfo)
        activity.lifecycleScope.launch {
            // Call status 2 goes out first, then a 3000 ms pause. The flags are set before
            // enterRoom so the room sees them on entry.
            VideoCallManager.getInstance().sendCallEvent(2, videoCallInfo.matchUid)
            delay(3000)
            VideoCallManager.getInstance().isMatchType = true
            RoomDataManager.get().isAutoLink = true
            VideoCallManager.getInstance().isPreviewing = true
            RoomEnterHelper.enterRoom(activity, userInfo.uid, 10, userInfo.avatar, "", true, 4)
            activity.finish()
        }
    }

    override fun onStart() {
        super.onStart()
        updateMatchState()
        FlowBus.with<Int>("KEY_FACE_VERIFY_RESULT").observe(activity) {
            userInfo.withdrawStatus = it
            updateMatchState()
            // withdrawStatus 2 forces pending true even when the avatar state is not 1, and
            // matching then starts at once.
            if (userInfo.withdrawStatus == 2) {
                withdrawPending = true
            }
            updateState(state)
            withdrawPending.takeIf { it }?.apply {
                updateState(MatchState.MATCHING)
                startMatching()
            }
        }
        bindViews()
    }
}
