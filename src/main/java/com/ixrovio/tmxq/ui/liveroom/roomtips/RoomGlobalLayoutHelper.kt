/*
 * Keeps one shared helper that, while it holds an activity, lazily creates and reuses a music tip
 * and a newcomer tip and drives them from event-bus messages. attach stores the activity and
 * registers observers tied to its lifecycle. The tip getters return null while no activity is
 * held. detach drops every reference, so the next attach builds fresh tips.
 */
package com.ixrovio.tmxq.ui.liveroom.roomtips

import androidx.fragment.app.FragmentActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pelridor.xchat_core.liveroom.im.model.IMRoomMessageManager
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.liveroom.im.model.RoomInfoStatusCache
import com.ixrovio.tmxq.ui.liveroom.imroom.pk.house.PKHelper
import com.ixrovio.tmxq.ui.liveroom.roomtips.impl.MusicTip
import com.ixrovio.tmxq.ui.liveroom.roomtips.impl.NewComerTip
import com.ixrovio.tmxq.utils.ext.isNull

class RoomGlobalLayoutHelper {

    private var activity: FragmentActivity? = null
    private var newComerTip: NewComerTip? = null
    private var musicTip: MusicTip? = null

    /**
     * Returns null without an activity; otherwise it builds the tip once and reuses it until
     * detach clears the field.
     */
    private fun obtainMusicTip(): MusicTip? {
        if (activity.isNull()) return null
        if (!musicTip.isNull()) return musicTip

        musicTip = MusicTip(activity!!)

        return musicTip
    }

    /**
     * Pass a non-null activity, because observeEvents dereferences it with !! and would throw on
     * null.
     */
    fun attach(activity: FragmentActivity?) {
        this.activity = activity

        observeEvents()
    }

    fun refreshTips() {
        PKHelper.instance.setPendingCountdown(true)

        // The music tip is shown only when the room cache says its float is showing, but the
        // newcomer tip is always started if an activity is held.
        if (RoomDataManager.get().roomInfoStatusCache.isShowingMusicFloat) {
            obtainMusicTip()?.show()
        }
        getNewComerTip()?.start()
    }

    fun getNewComerTip(): NewComerTip? {

        if (activity.isNull()) return null

        if (!newComerTip.isNull()) {
            return newComerTip
        }

        newComerTip = NewComerTip(activity!!)

        return newComerTip
    }

    fun onMusicItemClick(position: Int) {
        obtainMusicTip()?.apply {
            show()
            selectMusic(position)
        }
    }

    /**
     * Each observer is bound to the activity's lifecycle, so calling attach again registers
     * another set of observers.
     */
    fun observeEvents() {
        LiveEventBus.get("KEY_MUSIC_ITEM_CLICK_TO_PLAY", Int::class.java)
            .observe(activity!!, { onMusicItemClick(it) })

        LiveEventBus.get<Any>("KYE_SHOW_NEW_COMER_TASK_AT_ROOM")
            .observe(activity!!, {
                // The task state is set to the room-task status before the tip starts, so the tip
                // starts with that state already in place.
                RoomDataManager.get().roomInfoStatusCache.newComerTaskState =
                    RoomInfoStatusCache.NewComerTaskStatus.ROOM_TASK
                getNewComerTip()?.start()
            })

        LiveEventBus.get("KYE_PHOTO_PATH", String::class.java)
            .observe(activity!!, { sendImage(it) })
    }

    fun detach() {
        musicTip = null
        // The hide call goes through the getter, so while an activity is held it creates a
        // newcomer tip just to hide it if none existed.
        getNewComerTip()?.hide()
        newComerTip = null
        activity = null
    }

    fun sendImage(imaPath: String) {
        IMRoomMessageManager.get().sendImageMsg(imaPath)
    }

    companion object {
        /**
         * The helper is created once, on the first getInstance call, and that same object is then
         * used for every later call.
         */
        private val instanceHolder = lazy { RoomGlobalLayoutHelper() }

        @JvmStatic
        fun getInstance(): RoomGlobalLayoutHelper {
            return instanceHolder.value
        }
    }
}
