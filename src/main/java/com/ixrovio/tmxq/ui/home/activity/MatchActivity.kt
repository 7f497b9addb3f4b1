/*
 * Lets the user start video matching. A tap on the go-live text sends a prepare request; on
 * success, a Timer sends a heartbeat request every 5 seconds while a match dialog is shown.
 * cancelMatchRequest stops the heartbeat and sends a cancel request; it runs when the dialog asks
 * for it and when the activity is destroyed. A MATCH_SUCCESS event with value 1 on FlowBus closes
 * the screen, and a looping background video plays while the screen is visible.
 */
package com.ixrovio.tmxq.ui.home.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.pelridor.erban.libcommon.listener.DebouncedClickListener
import com.google.gson.JsonObject
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.coremanager.CoreManager
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.flow.FlowBus
import com.pelridor.xchat_core.user.IUserCore
import com.ixrovio.tmxq.utils.ext.inflate
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.activity.BaseActivity
import app.binding.ActivityMatchBinding
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.RoomDialogs
import com.ixrovio.tmxq.ui.me.personal.UploadAvatarActivity
import com.ixrovio.tmxq.utils.ext.loadAvatar
import params.CommonParams
import java.util.Timer
import java.util.TimerTask

class MatchActivity : BaseActivity() {

    private val binding by inflate<ActivityMatchBinding>()
    // 创建用于心跳包的计时器
    private var timer: Timer? = null
    /**
     * A cancelled Timer cannot be scheduled again, so each successful prepare makes a new timer
     * and task. timer is the only handle used to stop the schedule.
     */
    private var heartbeatTask: HeartbeatTask? = null  // 心跳包任务

    /**
     * Holds the state of the selectImage toggle and starts as true. While it is false, go-live is
     * refused with a toast.
     */
    private var musicOn: Boolean = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_match)

        binding.closeImage.setOnClickListener {
            finish()
        }

        binding.coverImage.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                startActivity(Intent(this@MatchActivity, UploadAvatarActivity::class.java))
            }
        })

        // The icon is chosen from the old value before the flip, so turning the toggle on shows
        // icon_ok_music.
        binding.selectImage.setOnClickListener {
            if (!musicOn) {
                binding.selectImage.setImageResource(R.drawable.icon_ok_music)
            } else {
                binding.selectImage.setImageResource(R.mipmap.icon_music_report_unchoose)
            }

            musicOn = !musicOn
        }

        binding.goLiveText.setOnClickListener {
            if (!musicOn) {
                toast(R.string.charge_tips)
                return@setOnClickListener
            }

            // The waiting dialog is dismissed in both callbacks and again in onDestroy.
            dialogManager.showWaitingDialog(this)
            val params = CommonParams.getDefaultParams()!!
            params["uid"] = CoreManager.getCore(IAuthCore::class.java).currentUid.toString()
            params["ticket"] = CoreManager.getCore(IAuthCore::class.java).ticket
            HttpManager.getInstance().get(UrlConstants.prepareMatch(), params,
                object : HttpManager.HttpCallback<ServiceResult<JsonObject>>() {
                    override fun onError(e: Exception?) {
                        dialogManager.dismissWaitingDialog()
                    }

                    override fun onResponse(response: ServiceResult<JsonObject>?) {
                        dialogManager.dismissWaitingDialog()
                        // The callback can arrive after the user has left the screen, so it stops
                        // here before touching the timer or showing a dialog.
                        if (isFinishing || isDestroyed) {
                            return
                        }
                        // Cancelling any earlier timer first means repeated taps never leave two
                        // heartbeats running.
                        timer?.cancel()
                        timer = null

                        // Only a non-null response that is not successful is toasted; a null
                        // response takes the same branch as a success.
                        if (response != null && !response.isSuccess) {
                            // 失败
                            toast(response.message)
                        } else {
                            timer = Timer()
                            // 创建用于心跳包的任务
                            heartbeatTask = HeartbeatTask()
                            // A delay of 0 sends the first heartbeat at once, then one every 5000
                            // ms on the Timer's own thread.
                            timer?.schedule(heartbeatTask, 0, 5000)
                            // The dialog's callback ends the match through cancelMatchRequest.
                            RoomDialogs.getInstance().showMatchDialog(this@MatchActivity) {
                                cancelMatchRequest()
                            }
                        }
                    }
                })

        }

        // The live cover is preferred, and an empty one falls back to the avatar. With no cached
        // user, the image stays as laid out.
        val userInfo = CoreManager.getCore(IUserCore::class.java).cacheLoginUserInfo
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.liveCover)) {
                binding.coverImage.loadAvatar(userInfo.liveCover, false)
            } else {
                binding.coverImage.loadAvatar(userInfo.avatar, false)
            }
        }

        binding.videoBackground.apply {
            start()
            // Looping is turned on once the video is prepared, so the background repeats.
            setOnPreparedListener { mp ->
                mp.start()
                mp.setLooping(true)
            }

            // Looping is turned off on error, and returning false reports the error as not handled
            // by this listener.
            setOnErrorListener { mp, what, extra ->
                mp.setLooping(false)
                return@setOnErrorListener false
            }
        }

        // This observer is bound to the activity's lifecycle, and any value other than 1 is
        // ignored.
        FlowBus.with<Int>("MATCH_SUCCESS").observe(this, {
            if (it == 1) {
                finish()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.videoBackground.release()
        dialogManager.dismissWaitingDialog()
        // This sends the cancel request even when no match was started, and it also stops any
        // heartbeat.
        cancelMatchRequest()
    }

    override fun onResume() {
        super.onResume()
        // Restarts the video that onStop paused.
        if (!binding.videoBackground.isPlaying) {
            binding.videoBackground.play()
        }
    }

    override fun onStop() {
        super.onStop()
        if (binding.videoBackground.isPlaying) {
            binding.videoBackground.pause()
        }
    }

    // 取消匹配
    fun cancelMatchRequest() {
        // Stopping the timer first halts the heartbeats before the server is told to cancel. Both
        // the response and any error are ignored.
        timer?.cancel()
        timer = null

        val params = CommonParams.getDefaultParams()!!
        params["uid"] = CoreManager.getCore(IAuthCore::class.java).currentUid.toString()
        params["ticket"] = CoreManager.getCore(IAuthCore::class.java).ticket
        HttpManager.getInstance().get(UrlConstants.cancelMatch(), params,
            object : HttpManager.HttpCallback<ServiceResult<JsonObject>>() {
                override fun onResponse(response: ServiceResult<JsonObject>?) {
                }

                override fun onError(e: Exception?) {
                }
            })
    }

    /**
     * Runs on the Timer's thread, not the main thread, so it only builds the params and sends the
     * request, ignoring the result.
     */
    internal inner class HeartbeatTask : TimerTask() {

        override fun run() {
            // The params are rebuilt on each beat, so every heartbeat sends the current uid and
            // ticket.
            val params = CommonParams.getDefaultParams()!!
            params["uid"] = CoreManager.getCore(IAuthCore::class.java).currentUid.toString()
            params["ticket"] = CoreManager.getCore(IAuthCore::class.java).ticket
            HttpManager.getInstance().get(UrlConstants.matchheartbeat(), params,
                object : HttpManager.HttpCallback<ServiceResult<JsonObject>>() {
                    override fun onResponse(response: ServiceResult<JsonObject>?) {
                    }

                    override fun onError(e: Exception?) {
                    }
                })
        }
    }
}
