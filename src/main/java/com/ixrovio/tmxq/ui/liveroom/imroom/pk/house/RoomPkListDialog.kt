/*
 * Full-screen bottom sheet for a room's house PK, where a room admin or owner with guild info can
 * start or cancel PK matching or open ShareFansActivity for a PK invite. The match status lives in
 * two places: the MatchingViewModel's matchingState and RoomDataManager's shared housePkStatus.
 * onMatchStatusChanged copies each new state into housePkStatus, and the click handlers and
 * refreshPkState read it from there. onCreate wires up the clicks and observers, and a
 * CLOSE_RANK_PAGE bus event dismisses the dialog while it is started.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.pk.house

import com.pelridor.erban.libcommon.ext.toastShort
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.liveroom.im.HousePKStatus
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.user.IUserCore
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.share.ShareFansActivity
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.isNotNull
import com.ixrovio.tmxq.utils.ext.isNull
import com.ixrovio.tmxq.utils.ext.toast
import com.ixrovio.tmxq.utils.ext.visible
import app.binding.RoomPkListBinding
import app.matching.MatchingViewModel

class RoomPkListDialog(private val context: Context) :
    BottomSheetDialog(context, R.style.ErbanBottomSheetDialog1) {

    private val rankFragments: List<RankListItemFragment> = listOf(
        RankListItemFragment(),
        RankListItemFragment()
    )
    private val viewModel by lazy { createViewModel() }
    /**
     * Inflated on first access, which also sets its root as the content view in place of the
     * layout set in onCreate; bindClicks is that first access.
     */
    private val binding: RoomPkListBinding by lazy { RoomPkListBinding.inflate(layoutInflater).also { setContentView(it.root) } }
    private var tabKey: String = "1"
    private var firstLoad = true
    private var currentStatus = -1
    private var observersRemoved = false
    /**
     * Ignores the event value, so any post to CLOSE_RANK_PAGE while observed closes the dialog.
     */
    private val closeObserver = Observer<String> { onCloseEvent(null) }
    private val matchObserver = Observer<Boolean> { onMatchStatusChanged(it) }

    companion object {
        /**
         * Returns the dialog already shown, so the caller can dismiss it later.
         */
        fun showDialog(context: Context): RoomPkListDialog {
            val dialog = RoomPkListDialog(context)
            dialog.show()
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.view_room_pk_list_layout)
        setCanceledOnTouchOutside(true)
        window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
            window?.attributes = this
        }

        val closeEvent =
            LiveEventBus.get("CLOSE_RANK_PAGE", String::class.java)
        // Both observers are tied to the host activity's lifecycle, so the dialog's context must
        // be a FragmentActivity or this cast throws.
        closeEvent.observe(context as FragmentActivity, closeObserver)

        bindClicks()
        observeMatchStatus()
        refreshPkState()
    }

    override fun onStart() {
        super.onStart()
        // Registers again only after onStop has removed the observer, so the first start after
        // onCreate does not add the close observer twice.
        if (observersRemoved) {
            LiveEventBus.get("CLOSE_RANK_PAGE", String::class.java)
                .observe(context as FragmentActivity, closeObserver)
            observersRemoved = false
        }
    }

    override fun onStop() {
        super.onStop()
        // The match observer stays: it keeps housePkStatus in step while the dialog is hidden, and
        // observing again on a later show would replay its last value over a newer status.
        LiveEventBus.get("CLOSE_RANK_PAGE", String::class.java).removeObserver(closeObserver)
        observersRemoved = true
    }

    private fun bindClicks() {
        binding.ivTop.clickSkip { closeDialog() }
        binding.llMatchLayout.setOnClickListener { onMatchClick(it) }
        binding.llInviteLayout.clickSkip { onInviteClick() }
        binding.tvSeason.click { onSeasonClick() }
    }

    private fun closeDialog() {
        dismiss()
    }

    private fun onMatchClick(view: View) {
        // While a PK is starting, neither a match change nor an invite is allowed; the user only
        // gets a toast.
        if (isStarting()) {
            getContext().getString(R.string.pk_starting).toastShort()
            return
        }
        val state = viewModel.matchingState.value
        // A true state from the view model always cancels; otherwise the shared status decides.
        // Example: a null state with housePkStatus MATCHING cancels, and a false state with CANCEL
        // starts a match.
        if (state.isNull() || !state!!) {
            if (!isMatching()) {
                viewModel.startMatch(RoomDataManager.get().currentRoomInfo.roomId.toString())
            } else {
                viewModel.cancelMatch(RoomDataManager.get().currentRoomInfo.roomId.toString())
            }
        } else {
            viewModel.cancelMatch(RoomDataManager.get().currentRoomInfo.roomId.toString())
        }
    }

    private fun onInviteClick() {
        if (isStarting()) {
            getContext().getString(R.string.pk_starting).toastShort()
            return
        }
        // Casts the dialog's context to Activity to launch the invite screen, flagged as a PK
        // invite.
        val activity = context as Activity
        activity.startActivity(
            Intent(activity, ShareFansActivity::class.java)
                .putExtra("INVITE_FOR_PK", true)
        )
    }

    private fun onSeasonClick() {
        onSeasonSelected()
    }

    private fun createViewModel() = MatchingViewModel()

    private fun isMatching() = RoomDataManager.get().housePkStatus == HousePKStatus.MATCHING

    private fun observeMatchStatus() {
        viewModel.matchingState.observe(context as FragmentActivity, matchObserver)
    }

    /**
     * Also writes the result into housePkStatus, so isMatching and refreshPkState on a later show
     * see the same state.
     */
    private fun onMatchStatusChanged(matching: Boolean) {
        if (matching) {
            binding.tvMatch.text =
                (context as FragmentActivity).resources.getString(R.string.pk_matching)
            binding.tvClickCancel.visible()
            binding.tvInviteDesc.visible()
            RoomDataManager.get().housePkStatus = HousePKStatus.MATCHING
        } else {
            binding.tvMatch.text =
                (context as FragmentActivity).resources.getString(R.string.pk_match)
            binding.tvClickCancel.gone()
            binding.tvInviteDesc.gone()
            RoomDataManager.get().housePkStatus = HousePKStatus.CANCEL
        }
    }

    private fun onSeasonSelected() {
    }

    private fun onCloseEvent(any: Any?) = dismiss()

    private fun isStarting() = RoomDataManager.get().housePkStatus == HousePKStatus.STARTING

    private fun refreshPkState() {
        val uid = CoreNotifier.getCore(IAuthCore::class.java).currentAccount.uid
        val myUserInfo = CoreNotifier.getCore(IUserCore::class.java)?.getCacheUserInfoByUid(uid)
        // The match and invite buttons appear only for a room admin or owner whose cached user
        // info has guild info; a missing cache entry hides them.
        val isGuildLeader =
            (RoomDataManager.get().isRoomAdmin() || RoomDataManager.get().isRoomOwner()) && myUserInfo?.guildInfo.isNotNull()
        if (isGuildLeader) {
            binding.llMatchLayout.visible()
            binding.llInviteLayout.visible()
        } else {
            binding.llMatchLayout.gone()
            binding.llInviteLayout.gone()
        }

        // A null status is treated as END and gets the plain match label.
        when (RoomDataManager.get().housePkStatus ?: HousePKStatus.END) {
            HousePKStatus.MATCHING -> {
                binding.tvMatch.text = context.resources.getString(R.string.pk_matching)
                binding.tvClickCancel.visible()
            }

            // The STARTING branch changes only the label; tvClickCancel keeps whatever visibility
            // it already had.
            HousePKStatus.STARTING -> {
                binding.tvMatch.text = getContext().getString(R.string.pk_starting)
            }

            HousePKStatus.CANCEL, HousePKStatus.END -> {
                binding.tvMatch.text = context.resources.getString(R.string.pk_match)
            }
        }
    }
}
