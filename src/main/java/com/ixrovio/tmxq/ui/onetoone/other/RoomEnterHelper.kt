/*
 * Routes every room entry through enterRoomWithPwd, which stores the cover in RoomDataManager,
 * picks a view type and passes the room fields to a RoomLauncherBuilder. The builder starts from
 * defaults and collects values through chained setters. launch() wraps the builder in a
 * RoomLauncher, whose start() copies each field into an Intent extra and opens RoomFrameActivity.
 * The shorter entry points only fill in defaults: an empty password and title, no mic connection,
 * and seat count 0 unless one is passed.
 */
package com.ixrovio.tmxq.ui.onetoone.other

import android.content.Context
import android.content.Intent
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.utils.config.BasicConfig
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.room.bean.RoomInfo
import com.ixrovio.tmxq.ui.liveroom.imroom.RoomFrameActivity

object RoomEnterHelper {

    /**
     * Passes fromList as true, so calls from here never take the viewType 2 branch in
     * enterRoomWithPwd, even for the current user's own ROOMTYPE_VIDEO_LIVE room.
     */
    @JvmStatic
    fun enterRoom(activityContext: Context, roomUid: Long, roomType: Int, cover: String?, title: String?, canConnectMic: Boolean, seatCount: Int){
        enterRoomWithPwd(activityContext, roomUid, roomType, "", true, cover, title, canConnectMic, seatCount)
    }

    /**
     * 进入房间；不是从列表进入自己的 9 类型房间时，以房间视图直接打开
     */
    @JvmStatic
    fun enterRoomWithPwd(activityContext: Context, roomUid: Long, roomType: Int, pwd: String = "", fromList: Boolean = false, cover : String? = "", title : String? = "", canConnectMic : Boolean = false, seatCount: Int = 0){
        // The cover is stored before the room check, so it is updated on every call, including
        // re-entry into the same room.
        RoomDataManager.get().setCover(cover)
        // 当房间类型和房间uid修改了，需要重建房间数据
        if (RoomDataManager.get().isFirstEnterRoomOrChangeOtherRoom(roomUid, roomType)) {
            // The viewType 2 launch needs three things: the call is not from a list, roomUid
            // equals the logged-in uid, and roomType equals RoomInfo.ROOMTYPE_VIDEO_LIVE. This
            // launch sets no cover, title, password or mic flag, so the builder's empty strings
            // and false are sent.
            if (!fromList && roomUid == CoreNotifier.getCore(IAuthCore::class.java).currentUid && roomType == RoomInfo.ROOMTYPE_VIDEO_LIVE) {
                RoomLauncher.RoomLauncherBuilder()
                    .setContext(activityContext)
                    .setRoomUid(roomUid)
                    .setRoomType(roomType)
                    .setViewType(2)
                    .setSeatCount(seatCount)
                    .launch()
            } else {
                // Any other first entry or room change launches with viewType 1 and the full set
                // of passed values, as does the user's own room when opened from a list.
                RoomLauncher.RoomLauncherBuilder()
                    .setContext(activityContext)
                    .setRoomUid(roomUid)
                    .setRoomType(roomType)
                    .setCover2(cover)
                    .setTitle(title)
                    .setPwd(pwd)
                    .setViewType(1)
                    .setCanConnectMic(canConnectMic)
                    .setSeatCount(seatCount)
                    .launch()
            }
        } else {
            // Re-entering the same uid and type that RoomDataManager already holds skips the
            // own-room check and always launches with viewType 1.
            RoomLauncher.RoomLauncherBuilder()
                .setContext(activityContext)
                .setRoomUid(roomUid)
                .setRoomType(roomType)
                .setCover2(cover)
                .setTitle(title)
                .setPwd(pwd)
                .setViewType(1)
                .setCanConnectMic(canConnectMic)
                .setSeatCount(seatCount)
                .launch()
        }
    }

    @JvmStatic
    fun isTypeOne(roomType: Int): Boolean {
        return roomType == 1
    }

    /**
     * The private constructor means a RoomLauncher is made only through
     * RoomLauncherBuilder.launch(), and it reads the builder's values when start() runs.
     */
    class RoomLauncher private constructor(private val builder: RoomLauncherBuilder) {

        companion object

        /**
         * The cover set through setCover2 travels under ROOM_COVER, and the activity is started
         * from the builder's context.
         */
        fun start() {
            val intent = Intent(builder.context, RoomFrameActivity::class.java)
            intent.putExtra("ROOM_UID", builder.roomUid)
            intent.putExtra("ROOM_TYPE", builder.roomType)
            intent.putExtra("ROOM_VIEW_TYPE", builder.viewType)
            intent.putExtra("ROOM_PWD", builder.pwd)
            intent.putExtra("ROOM_COVER", builder.cover)
            LogUtil.d("start cover==" + builder.cover)
            intent.putExtra("ROOM_TITLE", builder.title)
            intent.putExtra("ROOM_CONNECT_MIC", builder.isCanConnectMic)
            intent.putExtra("ROOM_SEAT_COUNT", builder.seatCount)
            builder.context.startActivity(intent)
        }

        class RoomLauncherBuilder {

            /**
             * Defaults to the application context from BasicConfig; every launch chain in this
             * object replaces it through setContext.
             */
            var context: Context = BasicConfig.INSTANCE.getAppContext()
                private set
            var roomUid: Long = 0
                private set
            var roomType: Int = 0
                private set
            var viewType: Int = 0
                private set
            var pwd: String? = ""
                private set
            var cover: String? = ""
                private set
            var title: String? = ""
                private set
            var isCanConnectMic: Boolean = false
                private set
            var seatCount: Int = 0
                private set

            /**
             * If no setters are called, the builder targets the logged-in user's uid, roomType 9
             * and viewType 1. Every chain in enterRoomWithPwd overrides the uid and type.
             */
            init {
                this.roomUid = CoreNotifier.getCore(IAuthCore::class.java).currentUid
                this.roomType = 9
                this.viewType = 1
            }

            fun setContext(activityContext: Context): RoomLauncherBuilder {
                context = activityContext
                return this
            }

            fun setRoomUid(roomUid: Long): RoomLauncherBuilder {
                this.roomUid = roomUid
                return this
            }

            fun setRoomType(roomType: Int): RoomLauncherBuilder {
                this.roomType = roomType
                return this
            }

            fun setViewType(viewType: Int): RoomLauncherBuilder {
                this.viewType = viewType
                return this
            }

            fun setPwd(pwd: String?): RoomLauncherBuilder {
                this.pwd = pwd
                return this
            }

            fun setCover2(cover: String?): RoomLauncherBuilder {
                this.cover = cover
                return this
            }

            fun setTitle(title: String?): RoomLauncherBuilder {
                this.title = title
                return this
            }

            fun setCanConnectMic(canConnectMic:Boolean): RoomLauncherBuilder {
                this.isCanConnectMic = canConnectMic
                return this
            }
            fun setSeatCount(seatCount:Int): RoomLauncherBuilder {
                this.seatCount = seatCount
                return this
            }
            /**
             * Each call builds a new RoomLauncher and calls startActivity once.
             */
            fun launch() {
                RoomLauncher(this).start()
            }

            override fun toString(): String {
                return "Builder(activityContext=$context, roomUid=$roomUid, roomType=$roomType, viewType=$viewType, pwd='$pwd', cover='$cover', title='$title', canConnectMic=$isCanConnectMic)"
            }
        }
    }

    /**
     * Passes fromList false with an empty cover and seat count 0, so the user's own
     * ROOMTYPE_VIDEO_LIVE room opens with viewType 2.
     */
    @JvmStatic
    fun enterRoomSimple(activityContext: Context, roomUid: Long, roomType: Int) {
        enterRoomWithMicFlag(activityContext, roomUid, roomType, "", 0, false)
    }

    @JvmStatic
    fun enterRoomWithCover(activityContext: Context, roomUid: Long, roomType: Int, cover : String?) {
        enterRoomWithMicFlag(activityContext, roomUid, roomType, cover, 0, false)
    }

    /**
     * Unlike enterRoom, fromList defaults to false here, which lets the own-room viewType 2 branch
     * apply. The title is always empty and canConnectMic is always false.
     */
    @JvmStatic
    fun enterRoomWithMicFlag(activityContext: Context, roomUid: Long, roomType: Int, cover : String? = "", seatCount : Int = 0, fromList : Boolean = false) {
        enterRoomWithPwd(activityContext, roomUid, roomType, "", fromList,cover, "", false, seatCount)
    }

}
