package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog

import android.app.Activity
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.opensource.svgaplayer.SVGAImageView
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.coremanager.CoreManager
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.xchat_core.auth.IAuthCore
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.BadgeOnClickListAdapter
import com.ixrovio.tmxq.ui.me.medal.MedalEntity
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity
import params.CommonParams
import photo.PhotoPreviewAdapter
import com.pelridor.xchat_core.im.custom.bean.KingSeatAttachment
import com.pelridor.xchat_core.user.bean.UserPhoto
import com.ixrovio.tmxq.ui.home.dialog.HangupDialog
import com.ixrovio.tmxq.ui.liveroom.imroom.room.fragment.LiveRoomFragment
import com.ixrovio.tmxq.ui.onetoone.VideoRoomDetailFragment

/**
 * The dialogs the rooms, the match screen and the home list open by name. Each one is the
 * dialog manager's (GiftDialog) dialog of the same purpose.
 */
class RoomDialogs private constructor() {

    companion object {
        private val instanceLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RoomDialogs() }

        @JvmStatic
        fun getInstance(): RoomDialogs = instanceLazy

        /**
         * The owner's confirm to delete a photo of the viewer: on yes, approvePhoto sends it.
         */
        @JvmStatic
        fun deletePhoto(
            activity: UserInfoActivity, userId: Long, pid: String, bannerAdapter: UserInfoActivity.PhotoBannerAdapter?,
            position: Int, photoAdapter: PhotoPreviewAdapter, pager: ViewPager, countText: TextView,
            dialog: AlertDialog, view: View?
        ) {
            activity.dialogManager.showOkCancelDialog(
                activity.getString(R.string.sure_to_delete_photo), activity.getString(R.string.ok),
                activity.getString(R.string.cancel),
                UserInfoAction(userId, pid, activity, bannerAdapter, position, photoAdapter, pager, countText, dialog)
            )
        }

        /** Deletes photo pid of user uid; PhotoDeleteCallback updates the viewer and the banner. */
        @JvmStatic
        fun approvePhoto(
            uid: Long, pid: String, activity: UserInfoActivity, bannerAdapter: UserInfoActivity.PhotoBannerAdapter?,
            position: Int, photoAdapter: PhotoPreviewAdapter, pager: ViewPager, countText: TextView, dialog: AlertDialog
        ) {
            val params = CommonParams.getDefaultParam()
            params["uid"] = CoreManager.getCore(IAuthCore::class.java).currentUid.toString()
            params["ticket"] = CoreManager.getCore(IAuthCore::class.java).ticket
            params["targerUid"] = uid.toString()
            params["pid"] = pid
            HttpManager.getInstance().postCall(
                UrlConstants.approved(), params,
                PhotoDeleteCallback(activity, bannerAdapter, position, photoAdapter, pager, countText, dialog)
            )
        }

        /** A tapped level of the medal's badge strip: marks it and shows that level's detail. */
        @JvmStatic
        fun bindMedalBadgeClick(
            badgeAdapter: BadgeOnClickListAdapter, medal: MedalEntity, nameView: TextView, owner: RoomDialogs,
            svgaView: SVGAImageView, descView: TextView, timeView: TextView, progressBar: ProgressBar,
            countView: TextView, statusView: TextView, recyclerView: RecyclerView, layoutManager: LinearLayoutManager,
            clicked: BaseQuickAdapter<*, *>?, view: View?, position: Int
        ) {
            badgeAdapter.setLoadListener(null)
            badgeAdapter.setSelectedPosition(position)
            badgeAdapter.setNewData(medal.titleManagerDOList)
            countView.postDelayed({
                owner.dialogs.scrollToPosition(position, recyclerView, layoutManager)
            }, 50)
            owner.dialogs.bindMedalDetail(
                null, svgaView, descView, nameView, progressBar, statusView, countView, timeView,
                badgeAdapter.getItem(position)
            )
        }
    }

    private val dialogs: GiftDialog
        get() = GiftDialog.getInstance()

    /** The hang-up countdown of an audio or video check; either fragment may be absent. */
    fun showHangupDialog(
        activity: Activity?,
        isVideo: Boolean,
        liveRoomFragment: LiveRoomFragment?,
        videoRoomDetailFragment: VideoRoomDetailFragment?
    ) {
        if (activity == null) return
        HangupDialog.show(activity, isVideo, liveRoomFragment, videoRoomDetailFragment)
    }

    /** The video check of a video room ends in the same hang-up countdown. */
    fun showVideoCheckDialog(
        activity: Activity?,
        isVideo: Boolean,
        liveRoomFragment: LiveRoomFragment?,
        videoRoomDetailFragment: VideoRoomDetailFragment?
    ) = showHangupDialog(activity, isVideo, liveRoomFragment, videoRoomDetailFragment)

    /** The rules of taking the host (king) seat. */
    fun showKingPositionDialog(activity: Activity) = dialogs.showRobRules(activity)

    /** The gift a user got from the king seat's red packet. */
    fun showKingSeatGift(activity: Activity, attachment: KingSeatAttachment) =
        dialogs.showKingSeatGiftDialog(activity, attachment)

    /** Front or back camera when going live; select gets true for the front camera. */
    fun showSwitchCameraDialog(activity: Activity?, isInvite: Boolean, select: (Boolean) -> Unit, close: () -> Unit) {
        if (activity == null) return
        dialogs.showLiveDialog(activity, isInvite, select, close)
    }

    /** Confirms a mic change in a video room; outside one, no runs at once. */
    fun showLiveModeDialog(isVideoRoom: Boolean, activity: Activity?, onSet: () -> Unit, no: () -> Unit) {
        if (activity == null) return
        dialogs.showMicChangeDialog(isVideoRoom, activity, onSet, no)
    }

    /** Picks a room member to invite to the mic at micPosition. */
    fun showInvitationDialog(activity: Activity?, micPosition: Int, invite: (Long) -> Unit) {
        if (activity == null) return
        dialogs.showInvitationDialog(activity, micPosition, invite)
    }

    fun showMatchDialog(activity: Activity, onDismiss: () -> Unit) = dialogs.showMatchDialog(activity, onDismiss)

    fun showBigImages(activity: Activity, photos: List<UserPhoto>, position: Int) =
        dialogs.showBigImageDialog(activity, photos, position)
}
