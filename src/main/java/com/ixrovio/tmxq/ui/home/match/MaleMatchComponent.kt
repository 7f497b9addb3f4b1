package com.ixrovio.tmxq.ui.home.match

import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.xchat_core.bean.MatchInfo
import com.pelridor.xchat_core.ext.dp2px
import com.ixrovio.tmxq.utils.ext.toast
import com.pelridor.xchat_core.home.VideoCallInfo
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.home.match.dialog.VideoCallMoneyRunOutDialog
import com.ixrovio.tmxq.ui.home.match.info.MatchTargetInfo
import com.ixrovio.tmxq.ui.home.match.viewmodel.MatchViewModel
import com.ixrovio.tmxq.ui.onetoone.call.VideoCallManager
import com.ixrovio.tmxq.ui.onetoone.other.RoomEnterHelper
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.res.getString
import com.ixrovio.tmxq.utils.ext.visible
import app.binding.ActivityQuickMatchBinding
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class MaleMatchComponent(binding: ActivityQuickMatchBinding, viewModel: MatchViewModel)
    : MatchComponent(binding, viewModel) {

    private var matchInfo: MatchInfo? = null
    private var matchTargetInfo: MatchTargetInfo? = null

    companion object {

    }

    private fun updateBottomMargin(bigMargin: Boolean = false) {
        val margin = if (bigMargin) 70.dp2px() else 30.dp2px()
        (binding.tvMatchingNum.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = margin
    }

    override fun onMatchInfo(matchInfo: MatchInfo) {
        super.onMatchInfo(matchInfo)
        this.matchInfo = matchInfo
        bindViews()
        binding.tvMatchingNum.text = getString(
            R.string.s_girls_are_in_the_matching,
            if (matchInfo.total == 0) "${matchInfo.virtualTotal}" else "${matchInfo.total}"
        )
        binding.tvFreeMatchNum.text = getString(R.string.free_match_num, "${matchInfo.freeCount}")
        binding.diamond.text = "${user.totalDiamondNum.toLong()}"
        binding.freeNum.text = "${matchInfo.freeCount}\nFree"
        VideoCallManager.getInstance().sessionId = matchInfo.diamond
        // Once ready, every new match info restarts matching through initView.
        if (ready) {
            initView()
        }
    }

    override fun bindViews() {
        super.bindViews()
        when(state) {
            MatchState.MATCHING -> {
                // Negative free counts and missing match info both count as zero free matches.
                val freeCount = matchInfo?.run { if (this.freeCount > 0) this.freeCount else 0 } ?: 0
                if (freeCount > 0) {
                    updateBottomMargin(true)
                    binding.tvFreeMatchNum.visible()
                    binding.llDiamond.gone()
                }
                binding.tvMatchingNum.visible()
                binding.groupFree.gone()
                binding.ivCancelCall.visible()
                binding.tvPoint1.visible()
                binding.clMatch.gone()
                startPointAnimation(binding.tvPoint1)
            }

            MatchState.MONEY_OUT -> {
                binding.tvPoint1.gone()
                binding.llDiamond.visible()
                binding.tvFreeMatchNum.gone()
                binding.tvMatchingNum.visible()
                VideoCallMoneyRunOutDialog.show(activity, matchInfo!!.diamond)
            }

            MatchState.MATCH_SUCCESS -> {
                binding.tvPoint1.gone()
                binding.tvMatchingNum.text = getString(R.string.match_successful)
            }

            else -> {
                binding.llDiamond.visible()
                binding.tvFreeMatchNum.gone()
                binding.tvMatchingNum.visible()
                updateBottomMargin()
                // Same clamp as in MATCHING: the free group only shows for a positive count.
                val freeCount = matchInfo?.run { if (this.freeCount > 0) this.freeCount else 0 } ?: 0
                if (freeCount > 0) {
                    binding.groupFree.visible()
                }
                binding.tvPoint1.gone()
                binding.ivCancelCall.gone()
                binding.clMatch.visible()
                binding.goLive.text = getString(R.string.random_match)
                matchInfo?.let { info ->
                    binding.tvMatchingNum.text = getString(
                        R.string.s_girls_are_in_the_matching,
                        if (info.total == 0) "${info.virtualTotal}" else "${info.total}"
                    )
                }
            }
        }
    }

    /**
     * False when no match info has arrived, so callers treat unknown prices as unaffordable.
     */
    private fun hasEnoughDiamonds(): Boolean {
        val needs = matchInfo?.diamond ?: return false
        return user.totalDiamondNum >= needs
    }

    override fun startMatching() {
        if (matchInfo == null) {
            return
        }
        // Matching needs either enough diamonds or at least one free match left; with neither, the
        // user is moved to MONEY_OUT instead.
        if (!hasEnoughDiamonds() && matchInfo!!.freeCount <= 0) {
            updateState(MatchState.MONEY_OUT)
            return
        }
        super.startMatching()
        viewModel.startMatch()
    }

    /**
     * Counts down from timeoutSeconds to 0, waiting one second before each value, so a timeout of
     * 30 gives 31 ticks and reaches 0 after about 31 seconds.
     */
    override fun matchTimeDown() {
        activity.lifecycleScope.launch {
            (viewModel.timeoutSeconds downTo 0)
                .asFlow()
                .onEach {
                    delay(1000)
                }
                .collect {
                    LogUtil.d("MaleMatchComponent", " $it")
                    // Leaving MATCHING stops this countdown, so a finished or cancelled match
                    // never shows the timeout toast later.
                    if (state != MatchState.MATCHING) {
                        cancel()
                    }
                    // Reaching 0 while still matching times out the match: toast, cancel, then
                    // stop the countdown.
                    if (it == 0) {
                        getString(R.string.match_time_out).toast()
                        cancelMatch()
                        cancel()
                    }
                }
        }
    }

    override fun initView() {
        startMatching()
    }

    override fun observeFlows() {
        super.observeFlows()
        activity.lifecycleScope.launch {
            launch {
                viewModel.startMatchFlow.collect {  data ->
                    data.data?.let {
                        onMatchSuccess()
                        matchTargetInfo = it
                    }
                }
            }
        }
    }

    override fun onVideoCall(videoCallInfo: VideoCallInfo) {
        super.onVideoCall(videoCallInfo)
        activity.lifecycleScope.launch {
            //发送 呼叫状态消息
            VideoCallManager.getInstance().sendCallEvent(
                2,
                videoCallInfo.matchUid
            )
            // The pause only applies once initialized.
            if (initialized) {
                //延迟 3.5 秒
                delay(3500)
            }
            // These flags are set before entering the room so the room sees them on entry.
            RoomDataManager.get().isAutoLink = true
            RoomDataManager.get().isShowMatchNext = true
            RoomEnterHelper.enterRoomWithDefaults(
                activity, videoCallInfo.matchUid,
                10, videoCallInfo.avatar
            )
            // Finish only after the room has been entered.
            activity.finish()
        }
    }

    override fun start() {
        super.start()
        // Starts matching right away only when ready and the user can afford it; otherwise waits.
        setState(
            if (ready && hasEnoughDiamonds()) MatchState.MATCHING
            else MatchState.WAIT_MATCH)
        updateState(state)
    }

}
