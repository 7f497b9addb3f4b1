/*
 * Game-room variant of the multi-seat mic view: it keeps the parent's seat list but supplies its
 * own layout and GameRoomMicroAdapter, hides the rank, contribution and level widgets, and narrows
 * the seats. Callers push game data in. setGameNum stores the player count in RoomDataManager and
 * re-checks the captain icon. updateUserGameState reads the shared userStateCache to set the state
 * icon and forwards every cached entry to the adapter. calculateMicCenterPoint records window
 * positions into RoomDataManager and builds face overlays, retrying while the seat list has no
 * children.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.erban.libcommon.utils.LocaleUtils
import com.pelridor.xchat_core.im.custom.bean.RoomCharmAttachment
import com.pelridor.xchat_core.liveroom.im.model.GameState
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember
import com.pelridor.xchat_core.room.face.FaceReceiveInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.liveroom.imroom.bitmap.AnimFaceFactory
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.GameRoomMicroAdapter
import com.ixrovio.tmxq.utils.ext.dp2px
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.invisible
import com.ixrovio.tmxq.utils.ext.visible
import com.ixrovio.tmxq.utils.ext.res.getString

class GameAudioView(context: Context, attrs: AttributeSet?) : MultiAudioMicroView(context, attrs) {

    private var changeRoomView: ImageView
    private var gameNumText: TextView
    private var stateIcon: ImageView
    private var captainIcon: ImageView
    /**
     * Assigned by callers; updateUserGameState looks entries up by uid and does nothing at all
     * while this is null.
     */
    var userStateCache: HashMap<String, GameState>? = null

    init {
        changeRoomView = findViewById(R.id.iv_change_room)
        gameNumText = findViewById(R.id.tv_game_num)
        stateIcon = findViewById(R.id.iv_state)
        captainIcon = findViewById(R.id.iv_room_captain)

        gone(roomRankListLayout)
        gone(contributeValueText)
        gone(startLevelIcon)

        // Starting at zero also resets the shared player count in RoomDataManager and evaluates
        // the captain icon.
        setGameNum(0)

        // The 40dp width feeds calculateMicCenterPoint, both as the seat face-overlay size and as
        // the base for the stored point offsets.
        micWidth = 40.dp2px()
        horizontalMargin -= 4.dp2px()
    }

    override fun getMicroLayoutId(): Int = R.layout.view_game_audio_micro

    /** Redraws every seat, e.g. after a player's state or the captain changed. */
    @SuppressLint("NotifyDataSetChanged")
    fun refreshMicViews() {
        micAdapter.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshRoomCaptain() {
        // The captain icon shows only when isRoomOwner accepts the stored captain uid; seats are
        // redrawn either way.
        if (RoomDataManager.get().isRoomOwner(RoomDataManager.get().captainUid)) {
            visible(captainIcon)
        } else {
            gone(captainIcon)
        }
        micAdapter.notifyDataSetChanged()
    }

    fun updateGameIcon(gameId: Long) {
        // Ids not listed leave the current image unchanged.
        when (gameId) {
            1461227817776713818L -> changeRoomView.setImageResource(R.drawable.icon_game_room_pang)
            1461228379255603251L -> changeRoomView.setImageResource(R.drawable.icon_game_room_fly)
            1461228410184400899L -> changeRoomView.setImageResource(R.drawable.icon_game_room_guess)
            1468180338417074177L -> changeRoomView.setImageResource(R.drawable.icon_game_room_ludo)
        }
    }

    fun setGameNum(num: Int) {
        // The string gets the count as text and a fixed 9, so num 3 fills game_num with "3" and 9.
        gameNumText.text = getString(R.string.game_num, "${num}", 9)
        RoomDataManager.get().setGameUserNum(num)
        refreshRoomCaptain()
    }

    fun updateUserGameState(uid: String) {
        if (userStateCache == null) return
        // The single stateIcon reflects only a uid that isRoomOwner accepts; a missing or unlisted
        // state hides it with invisible, so its space is kept.
        if (RoomDataManager.get().isRoomOwner(uid)) {
            visible(stateIcon)
            when (userStateCache!![uid]) {
                GameState.READY -> stateIcon.setImageResource(R.drawable.icon_game_ready)
                GameState.NOT_READY -> stateIcon.setImageResource(R.drawable.icon_game_not_ready)
                GameState.PLAYING -> stateIcon.setImageResource(R.drawable.icon_game_playing)
                else -> {
                    invisible(stateIcon)
                    captainIcon.invalidate()
                }
            }
        }
        // Every cached entry is sent to the adapter, not just uid, so one call resyncs all seats;
        // the cast needs micAdapter to be the adapter from getAdapter.
        userStateCache?.let {
            for ((possition, state) in it) {
                LogUtil.e("updateGameState", "key=${possition} value=${state}")
                (micAdapter as GameRoomMicroAdapter).updateGameState(possition, state)
            }
        }
    }

    override fun showFaces(infos: List<FaceReceiveInfo>?) {
        infos?.let {
            if (it.size > 0) {
                infos.forEach { info ->
                    val micPosition = RoomDataManager.get().getMicPosition(info.uid)
                    if (micPosition < -1 || faceImageViews == null || faceImageViews.size() <= micPosition) {
                        return@forEach
                    }
                    // Only positions that have a face view animate; the owner position gets an
                    // 80dp face, other seats 40dp.
                    faceImageViews[micPosition]?.let { faceImageView ->
                        context?.let { cxt ->
                            val faceSize = if (micPosition == RoomDataManager.MIC_POSITION_BY_OWNER) 80.dp2px() else 40.dp2px()
                            AnimFaceFactory.showFace(info, faceImageView, cxt, faceSize, faceSize)
                        }
                    }
                }
            }
        }
    }

    /**
     * Left empty so the parent's mic-count update does nothing here.
     */
    override fun updateMicCount() {

    }

    fun measureLayout() {

    }

    override fun showCharm(attachment: RoomCharmAttachment?) {
        // Charm updates are applied only while RoomDataManager reports being in the game room.
        if (RoomDataManager.get().isInTheGameRoom()) {
            applyCharmAttachment(attachment)
        }
    }

    /**
     * Left empty, which turns off the parent's top-level avatar update.
     */
    override fun updateTopLvAvatars() {

    }

    override fun getAdapter(): GameRoomMicroAdapter {
        return GameRoomMicroAdapter(context, this)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun calculateMicCenterPoint() {
        val mRecyclerView = micRecyclerView
        val childCount = mRecyclerView.getChildCount()
        // 麦位还未布局完成时，延迟一秒后重新计算
        if (0 == childCount) {
            // Clearing first means showFaces skips every face until the retry rebuilds the views.
            faceImageViews.clear()
            mRecyclerView.postDelayed({ calculateMicCenterPoint() }, 1000)
            return
        }
        // key: -2 在线人数，-1 房主，0 及以上为麦位下标
        val pointSparseArray = SparseArray<Point>()
        onlinePeopleText?.let {
            val lpOnlineText = IntArray(2)
            it.getLocationInWindow(lpOnlineText)
            pointSparseArray.put(-2, Point(lpOnlineText[0], lpOnlineText[1]))
        }
        ownerAvatarLayout?.let {
            val lpOwner = IntArray(2)
            it.getLocationInWindow(lpOwner)
            val pointOwner = Point(lpOwner[0], lpOwner[1])
            pointSparseArray.put(-1, pointOwner)
            // The owner overlay is 56dp wide; the owner headwear is hidden and registered under
            // key -1.
            addFaceImageView(-1, lpOwner, DensityUtils.dp2px(context, 56.0f), true)
            ownerHeadWearView.visibility = View.GONE
            svgaMicViews[-1] = ownerHeadWearView
        }
        for (index in 0 until childCount) {
            val view = mRecyclerView.getChildAt(index)
            val lp = IntArray(2)
            view.getLocationInWindow(lp)
            val mPoint = Point(lp[0], lp[1])
            // For Arabic the overlay shifts left by micWidth, but only in lp; mPoint was built
            // earlier, so the stored point is unshifted.
            if (LocaleUtils.isArabic(context)) {
                lp[0] = lp[0] - micWidth
            }
            addFaceImageView(index, lp, micWidth, false)

            // The stored point moves up and left; with micWidth 120px, x drops by 40 and y by 60.
            mPoint.x = mPoint.x - micWidth / 3
            mPoint.y = mPoint.y - micWidth / 2
            pointSparseArray.put(index, mPoint)
        }
        // The whole map is replaced on each pass, so the seats it keeps are those present on this
        // pass.
        RoomDataManager.get().mGamePageMicPointMap = pointSparseArray

        micAdapter.notifyDataSetChanged()
        // The owner view is refreshed after the adapter rebind.
        refreshRoomOwner()
    }

    /**
     * Left empty, so the online count is never shown here.
     */
    override fun setOnlineCount(personNum: Int) {
    }

    override fun setRoomOwnerInfo(ownerInfo: IMRoomMember?) {
        super.setRoomOwnerInfo(ownerInfo)
    }
}
