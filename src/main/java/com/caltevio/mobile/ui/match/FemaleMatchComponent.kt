/*
 * Runs the female side of the quick-match screen. It works out a MatchState from userInfo's avatar
 * state, withdraw status and ignore-check flag, and sends the match action to avatar upload,
 * identity verification or joining the match. bindViews first assumes the user is verified and
 * starts matching after 1.5 s, while showUserInfo and subscribeRoomEvents recompute the state from
 * userInfo. A face-verify result on FlowBus can move the screen to MATCHING. Incoming call info
 * leads into the room and closes this activity.
 */
package com.caltevio.mobile.ui.match

import androidx.lifecycle.lifecycleScope
import com.pelridor.xchat_core.bean.MatchInfo
import com.ixrovio.tmxq.utils.ext.isNull
import com.pelridor.xchat_core.flow.FlowBus
import com.pelridor.xchat_core.home.VideoCallInfo
import com.pelridor.xchat_core.manager.AvRoomDataManager
import com.pelridor.xchat_core.user.bean.UserInfo
import com.ixrovio.tmxq.R
import app.binding.ActivityQuickMatchBinding
import com.ixrovio.tmxq.ui.home.match.MatchComponent
import com.ixrovio.tmxq.ui.home.match.MatchState
import com.ixrovio.tmxq.ui.home.match.viewmodel.MatchViewModel
import com.ixrovio.tmxq.ui.onetoone.call.VideoCallManager
import com.ixrovio.tmxq.ui.onetoone.other.RoomEnterHelper
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.res.getString
import com.ixrovio.tmxq.utils.ext.visible
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FemaleMatchComponent(
    binding: ActivityQuickMatchBinding,
    viewModel: MatchViewModel
) : MatchComponent(binding, viewModel) {

    /**
     * Set by updateMatchState, by bindViews and by the face-verify observer; startMatching joins
     * only while it is true.
     */
    private var verified: Boolean = false//审核是否通过

    private fun updateMatchState() {
        verified = userInfo.isIgnoreCheckOpenLive || (1 == userInfo.userAvatarState && userInfo.withdrawStatus == 1)
        // The avatar check comes first, so userAvatarState -1 gives UP_AVATAR even when
        // withdrawStatus is 1. With isIgnoreCheckOpenLive true but withdrawStatus 0, verified is
        // true yet the state is still IDENTIFY.
        setState(
            when {
                userInfo.userAvatarState < 0 -> MatchState.UP_AVATAR
                userInfo.withdrawStatus != 1 || !verified -> MatchState.IDENTIFY
                else -> MatchState.WAIT_MATCH
            }
        )
    }

    override fun startMatching() {
        when (state) {
            MatchState.UP_AVATAR -> {//上传头像
                openUploadAvatar()
            }

            MatchState.IDENTIFY -> {//人脸认证
                openIdentityVerify()
            }

            else -> {
                // takeIf yields null when verified is false, so the apply block (base start plus
                // joinMatch) runs only for verified users. A null result sends the user to
                // verification instead.
                val result: Boolean? =
                    verified.takeIf { it }?.apply {
                        super.startMatching()
                        viewModel.joinMatch()
                    }
                if (result.isNull()) {
                    openIdentityVerify()
                }
            }
        }
    }

    override fun showUserInfo(userInfo: UserInfo) {
        super.showUserInfo(userInfo)
        updateMatchState()
    }

    override fun bindViews() {
        // Later calls to updateMatchState may overwrite this default once userInfo is known.
        verified = true//默认用户审核已通过
        setState(MatchState.WAIT_MATCH)
        // Runs on the main thread after 1500 ms, and the state at that moment picks the branch in
        // startMatching.
        binding.matchContainer.postDelayed({//延时1.5秒开启匹配
            startMatching()
        },1500)
    }

    override fun cancelMatch() {
        super.cancelMatch()
        // Redraws the views for whatever state the base cancelMatch leaves.
        bindClickListeners()
    }

    override fun collectFlows() {
        super.collectFlows()
        activity.lifecycleScope.launch {
        }
    }

    override fun onVideoCallInfo(videoCallInfo: VideoCallInfo) {
        super.onVideoCallInfo(videoCallInfo)
        activity.lifecycleScope.launch {
            VideoCallManager.getInstance().sendCallEvent(
                2,
                videoCallInfo.matchUid
            )
            // lifecycleScope cancels this wait if the activity is destroyed, so the room is then
            // never entered.
            delay(3000)
            VideoCallManager.getInstance().setMatching(true)
            AvRoomDataManager.get().setAutoLink(true)
            VideoCallManager.getInstance().setMuted(true)
            RoomEnterHelper.enterRoom(
                activity,
                userInfo.uid,
                10,
                userInfo.avatar, "",
                true,
                4
            )
            activity.finish()
        }
    }

    override fun subscribeRoomEvents() {
        super.subscribeRoomEvents()

        updateMatchState()

        FlowBus.with<Int>("KEY_FACE_VERIFY_RESULT").observe(activity) { status ->
            userInfo.withdrawStatus = status
            updateMatchState()
            // Example: userAvatarState 0 and status 1 give verified false and IDENTIFY, then this
            // forces verified true. The state becomes MATCHING, and startMatching takes its else
            // branch and joins.
            if (userInfo.withdrawStatus == 1)
                verified = true
            updateState(state)
            if (verified) {
                updateState(MatchState.MATCHING)
                startMatching()
            }
        }
        bindClickListeners()
    }

    override fun onMatchInfo(matchInfo: MatchInfo) {
        super.onMatchInfo(matchInfo)
        VideoCallManager.getInstance().channelId = matchInfo.callPrice
        binding.tvCallPrice.text = matchInfo.callPrice.toString()
    }

    override fun bindClickListeners() {
        super.bindClickListeners()

        binding.run {
            // MATCH_SUCCESS only hides tvPoint and changes the text, so the other views keep the
            // visibility set for MATCHING. The else branch shows the idle layout, with the select
            // icon following verified.
            when (state) {
                MatchState.MATCHING -> {
                    tvMatching.visible()
                    clGirlPriceLayout.gone()
                    tvGoLiveHint.gone()
                    clMatchLayout.gone()
                    ivCancelCall.visible()
                    tvMatching.visible()
                    tvPoint.visible()
                    tvMatching.text = getString(R.string.matching)
                    startPointDown(binding.tvPoint)
                }

                MatchState.MATCH_SUCCESS -> {
                    tvPoint.gone()
                    tvMatching.text = getString(R.string.match_success)
                }

                else -> {
                    tvPoint.gone()
                    tvMatching.gone()
                    clMatchLayout.visible()
                    tvGoLiveHint.visible()
                    clGirlPriceLayout.visible()
                    ivCancelCall.gone()
                    tvLiveStart.text = getString(R.string.live_start)
                    ivMatchSelect.setImageResource(if (verified) R.drawable.icon_match_select else R.drawable.icon_match_unselect)
                }
            }
        }
    }
}
