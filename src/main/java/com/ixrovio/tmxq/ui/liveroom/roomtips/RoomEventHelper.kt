/*
 * Keeps one shared helper, created lazily by getInstance, that ties room tips and room events to a
 * single FragmentActivity. attach stores the activity and subscribes to three LiveEventBus keys
 * under its lifecycle: music item clicks start a track, newcomer task requests show the task
 * guide, and picked photo paths are sent as room image messages. Both tips are built lazily from
 * the stored activity and reused until release clears them.
 */
package com.ixrovio.tmxq.ui.liveroom.roomtips

import androidx.fragment.app.FragmentActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pelridor.xchat_core.liveroom.im.model.IMRoomMessageManager
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.liveroom.im.model.RoomInfoStatusCache
import com.ixrovio.tmxq.ui.liveroom.imroom.pk.house.PKHelper
import com.ixrovio.tmxq.ui.liveroom.roomtips.impl.MusicTip
import com.ixrovio.tmxq.utils.ext.isNull
import room.newcomer.NewComerTaskGuide

class RoomEventHelper {
    private var activity: FragmentActivity? = null

    //房间音乐提示控件
    private var musicTip: MusicTip? = null

    //任务提示
    private var taskTip: NewComerTaskGuide? = null

    /**
     * 依附活动
     * @param activity
     */
    fun attach(activity: FragmentActivity?) {
        this.activity = activity
        // observeLiveEvents force-unwraps activity, so attaching null makes this call throw.
        observeLiveEvents()
    }

    /**
     * 显示音乐与任务提示
     */
    fun stopAllTips() {
        // Runs on every call, even when no activity is attached and neither tip can be built.
        PKHelper.instance.setPendingCountdown(true)
        if (RoomDataManager.get().roomInfoStatusCache.isShowingMusicFloat) {
            //房间中显示音乐悬浮窗时显示音乐组件
            getMusicTip()?.show()
        }
        getTaskTip()?.show()
    }

    /**
     * Returns null until attach is called; otherwise one MusicTip per attached activity, reused
     * until release sets it back to null.
     */
    private fun getMusicTip(): MusicTip? {
        if (isNull(activity)) {
            return null
        }
        if (isNull(musicTip)) {
            musicTip = MusicTip(activity!!)
        }
        return musicTip
    }

    fun getTaskTip(): NewComerTaskGuide? {
        if (isNull(activity)) {
            return null
        }
        if (isNull(taskTip)) {
            taskTip = NewComerTaskGuide(activity!!)
        }
        return taskTip
    }

    /**
     * Does nothing when no activity is attached.
     */
    fun playMusic(musicId: Int) {
        getMusicTip()?.let {
            it.show()
            it.selectMusic(musicId)
        }
    }

    /**
     * 监听Live事件
     */
    fun observeLiveEvents() {
        //音乐播放item引发动作
        LiveEventBus.get("KEY_MUSIC_ITEM_CLICK_TO_PLAY", Int::class.java)
            .observe(activity!!) { id: Int ->
                playMusic(id)
            }
        //用于组件收到消息显示执行显示任务
        LiveEventBus.get<Any>("KYE_SHOW_NEW_COMER_TASK_AT_ROOM").observe(activity!!) {
            // The payload on this key is ignored; only its arrival matters.
            RoomDataManager.get().roomInfoStatusCache.newComerTaskState =
                RoomInfoStatusCache.NewComerTaskStatus.ROOM_TASK
            getTaskTip()?.show()
        }

        //相片路径选出结果回调, 发送图片消息
        LiveEventBus.get("KYE_PHOTO_PATH", String::class.java).observe(activity!!) {
            imaPath: String -> sendImageMsg(
                imaPath
            )
        }
    }

    /**
     * 清理引用
     **/
    fun release() {
        musicTip = null
        // The task guide is hidden before its reference is dropped, while the music tip is dropped
        // without a hide call.
        getTaskTip()?.hide()
        taskTip = null
        activity = null
    }

    /**
     * 向房间发送图片消息
     * @param imaPath Local path
     */
    fun sendImageMsg(imaPath: String) {
        IMRoomMessageManager.get().sendImageMsg(imaPath)
    }

    companion object {
        /**
         * Kotlin's default lazy mode is synchronized, so concurrent first calls still share one
         * instance.
         */
        private val instanceHolder = lazy { createInstance() }

        @JvmStatic
        fun getInstance(): RoomEventHelper {
            return instanceHolder.value
        }

        private fun createInstance(): RoomEventHelper {
            return RoomEventHelper()
        }
    }
}
