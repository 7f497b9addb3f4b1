/*
 * Shows a centered popup that counts down five minutes and then acts on one of two outcomes.
 * Tapping confirm posts a video or audio runnable to RtcEngineManager, depending on isVideo, and
 * closes the popup. If the timer runs out instead, the user is taken off the mic in the live room
 * fragment, a reminder event is posted, and showRoomMessageDialog is called on the video room
 * fragment. A companion field tracks the newest dialog so static code can close it. onDismiss
 * cancels the timer and clears that field.
 */
package com.ixrovio.tmxq.ui.home.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.text.Html
import app.binding.HuangupDialogBinding
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qualerix.library_utils.log.LogUtil
import com.lxj.xpopup.core.CenterPopupView
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.manager.RtcEngineManager
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.liveroom.imroom.room.fragment.LiveRoomFragment
import com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter.MultiAudioRoomPresenter
import com.ixrovio.tmxq.ui.onetoone.VideoRoomDetailFragment
import com.lxj.xpopup.XPopup

@SuppressLint("ViewConstructor")
class HangupDialog private constructor(
        context: Context,
        val isVideo: Boolean,
        var liveRoomFragment: LiveRoomFragment?,
        var videoRoomDetailFragment: VideoRoomDetailFragment?) :
        CenterPopupView(context) {

    companion object {

        var current: HangupDialog? = null

        @JvmStatic
        fun dismissCurrent() {
            current?.let {
                it.onDismiss()
                it.dismiss()
            }
        }

        fun show(
                context: Context,
                isVideo: Boolean,
                liveRoomFragment: LiveRoomFragment?,
                videoRoomDetailFragment: VideoRoomDetailFragment?
        ) {
            HangupDialog(
                    context,
                    isVideo,
                    liveRoomFragment,
                    videoRoomDetailFragment
            ).also {
                // Back presses and outside touches cannot close the popup, so only confirm, the
                // timer or dismissCurrent ends it. isDestroyOnDismiss means each show() builds a
                // fresh instance.
                XPopup.Builder(context)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .isDestroyOnDismiss(true)
                        .asCustom(it)
                        .show()

                // Kept so the static dismissCurrent() can reach the latest dialog; a later show()
                // replaces it.
                current = it
            }
        }
    }

    /**
     * Lazy because the views exist only after the layout is inflated; the first access happens in
     * onCreate.
     */
    private val mBinding by lazy {
        HuangupDialogBinding.bind(findViewById(R.id.root_layout))
    }
    private var countDownTimer: CountDownTimer? = null

    override fun getImplLayoutId() = R.layout.huangup_layout_dialog

    override fun onCreate() {
        super.onCreate()
        mBinding.tvConfirm.setOnClickListener {
            if (isVideo) {
                RtcEngineManager.get().postVideoRunable()
            } else {
                LogUtil.d("postAudioRunnable开启：dismiss")
                RtcEngineManager.get().postAudioRunnable()
            }
            dismiss()
        }

        // 5 * 60 * 1000 = 300000 ms in total with a tick every 1000 ms, so the label starts near
        // 05:00 and drops by one each second.
        countDownTimer = object : CountDownTimer(5 * 60 * 1000L, 1000) {
            override fun onFinish() {
                // Both branches take the owner's mic position off the mic, and the video branch
                // stops the local preview first. The posted Boolean is true for video and false
                // for audio.
                liveRoomFragment?.also {
                    if (isVideo) {
                        it.stopLocalPreview(true)
                        (it.mvpPresenter as MultiAudioRoomPresenter?)?.downMicro(RoomDataManager.get().micPositionByOwner)
                        LiveEventBus.get<Boolean>("KYE_HUANG_UP_REMIND").post(true)
                    } else {
                        (it.mvpPresenter as MultiAudioRoomPresenter?)?.downMicro(RoomDataManager.get().micPositionByOwner)
                        LiveEventBus.get<Boolean>("KYE_HUANG_UP_REMIND").post(false)
                    }
                }
                // Runs whenever a video room fragment was passed, whatever isVideo is.
                videoRoomDetailFragment?.showRoomMessageDialog("")
                dismiss()
            }


            override fun onTick(millisUntilFinished: Long) {


                // Integer division drops the partial second, so millisUntilFinished = 125400 gives 125 s, which
                // shows as "02:05".
                var time = millisUntilFinished / 1000
                var minutes = time / 60
                var seconds = time % 60

                var aa = String.format("%02d", minutes) + ":" + String.format("%02d", seconds)
                if (isVideo) {
                    // The mm:ss text is inserted into a string resource and parsed as HTML;
                    // videodjs or audiodjs is chosen by isVideo.
                    mBinding.tvMedalDetailName.text =
                            Html.fromHtml(context.getString(R.string.videodjs, aa))
                } else {
                    mBinding.tvMedalDetailName.text =
                            Html.fromHtml(context.getString(R.string.audiodjs, aa))
                }

            }
        }.also { it.start() }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Cancelling stops any later onTick or onFinish, so a closed dialog cannot take the user
        // off the mic afterwards.
        countDownTimer?.cancel()
        countDownTimer = null
        // The identity check keeps a newer dialog registered in current when an older one closes.
        if (current === this) {
            current = null
        }
    }
}
