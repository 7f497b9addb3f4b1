/*
 * Shows another user's live video in flPreview, with a blurred avatar and a spinner as
 * placeholders until video arrives. Inside a video room as a non-owner, it points the room's RTC
 * engine at a surface view. Otherwise it joins a preview channel through PreviewLiveManage. A
 * 10-second delayed runnable tears the preview down unless videoPrepareFlow emits first, which
 * hides the placeholders and cancels it.
 */
package com.pelridor.xchat_core.preview

import android.view.SurfaceView
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.netease.nim.uikit.support.glide.BlurTransformation
import com.pelridor.erban.libcommon.widget.MySpinKitView
import com.pelridor.xchat_core.R
import com.pelridor.xchat_core.ext.dp2px
import com.pelridor.xchat_core.ext.gone
import com.ixrovio.tmxq.utils.ext.isNotNull
import com.pelridor.xchat_core.ext.visible
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.manager.RtcEngineManager
import com.pelridor.xchat_core.user.bean.UserInfo
import outline.ViewOutline
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.VideoCanvas
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode

class VideoPreviewHelper constructor(
        private val activity: FragmentActivity,
        private val userInfo: UserInfo?,
        private val flPreview: FrameLayout,
        private val surfaceViewContainerHolder: ImageView,
        private val spinKit: MySpinKitView
) {

    var isResume: Boolean = false
    /**
     * Holds joinChannel's result; once true, later previewLiving calls skip joining and take the
     * in-room branch.
     */
    private var isJoinChannel: Boolean = false

    /**
     * Built once so that postDelayed and removeCallbacks get the same Runnable instance, since
     * removal matches by identity.
     */
    private val runnable by lazy(mode = LazyThreadSafetyMode.NONE) {
        Runnable {
            PreviewLiveManage.instance.leaveChannel()
            flPreview.gone()
            surfaceViewContainerHolder.gone()
            spinKit.gone()
        }
    }

    /**
     * 添加视频超时处理
     */
    private fun addRenderVideoTimeOut() {
        // 10 * 1000 = 10,000 ms.
        val maxTime = 10 * 1000L
        flPreview.postDelayed(runnable, maxTime)
    }

    private fun addSurfaceView() {
        // Callers always render into child 0 of flPreview, so a view is added only when flPreview
        // is empty.
        val surfaceV = RtcEngine.CreateRendererView(activity)
        ViewOutline.clipToRoundRect(surfaceV, 11.dp2px())
        flPreview.addView(surfaceV)
        flPreview.animate().alpha(1f).setDuration(400)
    }

    private fun isInLiveRoom(): Boolean {
        // True only when a room is open, the user is not its owner and the room is a video room.
        return RoomDataManager.get().currentRoomInfo.isNotNull()
                && !RoomDataManager.get().isRoomOwner
                && RoomDataManager.get().currentRoomInfo?.isVideoRoom == true
    }

    private fun previewByChangeSurfaceView() {
        // 房间内 设置RenderView
        if (isInLiveRoom()) {
            RoomDataManager.get().isNeedResetRendView = true
            if (flPreview.childCount == 0) {
                addSurfaceView()
            }
            // The second VideoCanvas argument is the render mode; the uid falls back to 0 when
            // userInfo or its uid is null.
            RtcEngineManager.get().setUpRemoteView(
                    VideoCanvas(flPreview.getChildAt(0), 1, userInfo?.uid?.toInt()
                            ?: 0)
            )
        }
    }

    private fun previewLiving() {
        if (isResume && !isJoinChannel && !isInLiveRoom()) {
            if (RoomDataManager.get().isRoomOwner) {
                return
            }
            if (userInfo != null) {
                // A missing agoraKey or roomId returns before any placeholder is shown or timer
                // started.
                val roomKeyAndToken = userInfo.agoraKey ?: return
                val roomId = userInfo.roomId ?: return
                if (flPreview.childCount == 0) {
                    addSurfaceView()
                    Glide.with(activity).load(userInfo.avatar)
                            .placeholder(R.drawable.bg_default_avatar)
                            .dontAnimate()
                            .transform(BlurTransformation(activity, 12))
                            .into(surfaceViewContainerHolder)
                }
                surfaceViewContainerHolder.visible()
                spinKit.visible()
                // Started before joining, so a slow or failed join is still cleaned up after 10
                // seconds.
                addRenderVideoTimeOut()
                isJoinChannel = PreviewLiveManage.instance.joinChannel(roomKeyAndToken, roomId, LightAgoraEngine.CanvasWrap(userInfo.uid.toInt(), roomId, flPreview.getChildAt(0) as SurfaceView))
            }

            // Runs even when userInfo is null, and each call starts another collector bound to the
            // activity lifecycle.
            activity.lifecycleScope.launch {
                PreviewLiveManage.instance.addLifecycleCoroutineScope(activity)
                PreviewLiveManage.instance.videoPrepareFlow.collect {
                    surfaceViewContainerHolder.gone()
                    spinKit.gone()
                    flPreview.removeCallbacks(runnable)
                }
            }
        } else {
            // Reached when not resumed, already joined or in a live room; it only acts in the last
            // case.
            previewByChangeSurfaceView()
        }
    }
}
