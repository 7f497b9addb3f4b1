/*
 * Fills one recommended-room tile from a HomeLiveRoom. The constructor inflates a fixed layout
 * into this ConstraintLayout and caches its child views. setupHomeItemView then writes the avatar,
 * online count, room tag, badge slots, mission badge, texts and a game-type icon. Each view field
 * is nullable and is written only through safe calls, so a view the layout lacks is skipped. The
 * badge steps run in order and share topBadgeView, so the main badge written later can replace
 * what the badge list put there.
 */
package com.ixrovio.tmxq.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelridor.xchat_core.ext.dp2px
import com.pelridor.xchat_core.home.HomeLiveRoom
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.clearImage
import com.ixrovio.tmxq.utils.ext.loadImage

/**
 * 推荐位的子View
 *
 */
class HomeItemView : ConstraintLayout {

    private var avatarView: AppCompatImageView? = null
    private var countView: AppCompatTextView? = null
    private var localView: AppCompatTextView? = null
    private var signatureView: AppCompatTextView? = null
    private var roomTagView: AppCompatImageView? = null
    private var badgeView: AppCompatImageView? = null
    private var topBadgeView: AppCompatImageView? = null
    private var secondBadgeView: AppCompatImageView? = null
    private var gameBadgeView: AppCompatImageView? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        LayoutInflater.from(context).inflate(R.layout.layout_widget_home_item, this, true)
        // Padding is set after inflation: 6dp below the tile and zero on the other sides.
        setPadding(0, 0, 0, 6.dp2px())
        avatarView = findViewById(R.id.avatar_bg_iv)
        countView = findViewById(R.id.count_tv)
        localView = findViewById(R.id.local_tv)
        signatureView = findViewById(R.id.tv_signature)
        badgeView = findViewById(R.id.iv_badge)
        gameBadgeView = findViewById(R.id.iv_game_badge)
        topBadgeView = findViewById(R.id.iv_top_badge)
        secondBadgeView = findViewById(R.id.iv_second_badge)
        roomTagView = findViewById(R.id.iv_room_tag)
    }

    private fun hideAndClearImage(v: AppCompatImageView?) {
        v?.visibility = View.GONE
        clearImage(v)
    }

    /**
     * Maps the room game type to a drawable. Types 1 through 6 each have an icon, and any other
     * value gives 0, which setRoomGameTypeBadge reads as no icon.
     */
    private fun getGameTypeIcon(gameType: Int): Int {
        return when (gameType) {
            1 -> R.mipmap.ic_fishing // 捕鱼
            2 -> R.mipmap.ic_slot_machine // 老虎机
            3 -> R.mipmap.ic_plane_war // 飞机大战
            4 -> R.mipmap.ic_bejeweled // 宝石
            5 -> R.mipmap.ic_more_room_fruit_loops
            6 -> R.mipmap.more_btn_poker
            else -> 0
        }
    }

    /**
     * Shows a badge slot for a non-empty URL and hides it for a null or empty one; passing an
     * empty string is how the one-badge case switches off the second slot. If loadImage returns
     * null, the slot is hidden and cleared again.
     */
    private fun loadBadgeImage(imageView: AppCompatImageView?, url: String?) {
        val path = url.takeUnless { it.isNullOrEmpty() }
        if (path == null) {
            imageView?.visibility = View.GONE
            clearImage(imageView)
        } else {
            imageView?.visibility = View.VISIBLE
            loadImage(imageView, path) ?: run {
                imageView?.visibility = View.GONE
                clearImage(imageView)
            }
        }
    }

    private fun setRoomGameTypeBadge(type: Int) {
        // Types outside 1..6, for example 0 or 7, hide the icon and reset its resource to 0, so no
        // earlier icon stays on the view.
        if (type <= 0 || type > 6) {
            gameBadgeView?.visibility = View.GONE
            gameBadgeView?.setImageResource(0)
        } else {
            val gameTypeIcon = this.getGameTypeIcon(type)
            if (gameTypeIcon == 0) {
                gameBadgeView?.visibility = View.GONE
                gameBadgeView?.setImageResource(0)
            } else {
                gameBadgeView?.setImageResource(gameTypeIcon)
                gameBadgeView?.visibility = View.VISIBLE
            }
        }
    }

    fun setupHomeItemView(homeRoom: HomeLiveRoom) {
        loadImage(avatarView, homeRoom.avatar)
        countView?.text = homeRoom.onlineNum.toString()
        // 角标
        homeRoom.tagPict.takeUnless { it.isNullOrEmpty() || homeRoom.type == 7 }?.let {
            roomTagView?.visibility = View.VISIBLE
            // The old picture is dropped before the new load starts, so it is not shown while the
            // new tag loads.
            roomTagView?.setImageResource(0)
            loadImage(roomTagView, it) ?: run {
                roomTagView?.visibility = View.GONE
                roomTagView?.setImageResource(0)
                clearImage(roomTagView)
            }
        } ?: run {
            roomTagView?.visibility = View.GONE
            roomTagView?.setImageResource(0)
            clearImage(roomTagView)
        }
        // 卡司或活动标签
        homeRoom.badgeList.takeUnless { it.isNullOrEmpty() || homeRoom.type == 7 }?.let {
            // One badge fills the top slot and hides the second. Two or more fill both slots, so
            // with three URLs only the first two are shown.
            if (it.size == 1) {
                loadBadgeImage(topBadgeView, it[0])
                loadBadgeImage(secondBadgeView, "")
            } else {
                loadBadgeImage(topBadgeView, it[0])
                loadBadgeImage(secondBadgeView, it[1])
            }

        } ?: run {
            hideAndClearImage(topBadgeView)
            hideAndClearImage(secondBadgeView)
        }
        // 主身份徽章
        val homeBadge = homeRoom.badge
        // Runs after the badge list, so a non-empty main badge takes over the top slot even when
        // the list was empty or the room type is 7. Here a null loadImage result does not hide the
        // view.
        if (!homeBadge.isNullOrEmpty()) {
            topBadgeView?.visibility = View.VISIBLE
            loadImage(topBadgeView, homeBadge)
        }
        // 主播任务
        //徽章
        homeRoom.anchorMissionIcon.takeUnless { it.isNullOrEmpty() }?.let {
            badgeView?.visibility = View.VISIBLE
            loadImage(badgeView, it) ?: run {
                badgeView?.visibility = View.GONE
                clearImage(badgeView)
            }
        } ?: run {
            badgeView?.visibility = View.GONE
            clearImage(badgeView)
        }
        // Only a null nick falls back to the title; an empty nick is still used and leaves the
        // signature blank.
        signatureView?.text = homeRoom.nick ?: homeRoom.title
        localView?.text = homeRoom.title
        // 房间游戏玩法
        setRoomGameTypeBadge(homeRoom.gameType.toInt())
    }
}
