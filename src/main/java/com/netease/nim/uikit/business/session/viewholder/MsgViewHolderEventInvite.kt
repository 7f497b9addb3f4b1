/*
 * Chat message view holder for a voice-room friend invite reminder. inflateContentView looks up
 * the go button, the background image and the title. bindContentView depends on those lookups
 * having run and fills them: a fixed background, the message content as a 12sp title placed 32dp
 * from the top, an enter-room label, and a content container with no padding or background.
 * Tapping the button reads the "data" map from the message's remote extension and passes its
 * roomUid to the session listener's onGoRoom. A missing listener or extension only logs an error.
 */
package com.netease.nim.uikit.business.session.viewholder

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.qualerix.library_ui.widget.DrawableTextView
import com.qualerix.library_utils.log.LogUtil
import com.netease.nim.uikit.R
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder
import com.pelridor.erban.libcommon.utils.DensityUtils

/**
 *    desc   : 语音房好友邀请进房提醒
 */
class MsgViewHolderEventInvite(adapter: BaseMultiItemFetchLoadAdapter<Any?, BaseViewHolder?>) :
    MsgViewHolderBase(adapter) {
    /**
     * Nullable because they are set in inflateContentView, and bindContentView reaches them
     * through safe calls.
     */
    private var tvGo: DrawableTextView? = null
    private var ivBg: ImageView? = null
    private var tvTitle: TextView? = null

    override fun inflateContentView() {
        tvGo = findViewById(R.id.tvGoDetail)
        ivBg = findViewById(R.id.iv_bg)
        tvTitle = findViewById(R.id.tv_title)
    }

    override fun bindContentView() {
        ivBg?.setImageResource(R.drawable.ic_activities_room_notify_bg)
        tvTitle?.text = message.content
        tvTitle?.setTextSize(12f)
        tvTitle?.let {
            // The cast requires the title's parent to be a ConstraintLayout. Assigning
            // layoutParams back makes the view apply the new top margin.
            val lp = it.layoutParams as ConstraintLayout.LayoutParams
            lp.topMargin = DensityUtils.dp2px(context,32f)
            it.layoutParams = lp
        }
        // Removing padding and background lets the layout's own background image fill the bubble.
        contentContainer.setPadding(0, 0, 0, 0)
        contentContainer.background = null

        tvGo?.text = context.getString(R.string.enter_room)

        // The listener is set again on each bind, and it reads the message currently bound to this
        // holder at click time.
        tvGo?.setOnClickListener {
            if (message != null) {
                if (NimUIKit.getSessionListener() != null) {
                    if (message.remoteExtension != null && !message.remoteExtension.isEmpty() && message.remoteExtension.containsKey("data")) {
                        // The "data" value must be a Map whose "roomUid" entry is an Int, or these
                        // casts throw.
                        val map = message.remoteExtension["data"] as Map<*, *>
                        NimUIKit.getSessionListener().onGoRoom(context, map["roomUid"] as Int)
                    } else {
                        LogUtil.e("MsgViewHolder", "remoteExtension is null")
                    }
                } else {
                    LogUtil.e("MsgViewHolder", "NimUIKit sessionListener is null")
                }
            }
        }
    }

    /**
     * Same layout as MsgViewHolderFriendInvite.
     */
    override fun getContentResId(): Int = R.layout.nim_message_item_invite_friend
}
