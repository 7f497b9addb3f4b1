/*
 * Chat message view holder with a single go button, sharing its layout with the event-invite
 * holder. bindContentView clears the container's padding and background. It makes the button pass
 * the whole bound message to the session listener's onGoSysNoticeClicked, or log an error when no
 * listener is registered.
 */
package com.netease.nim.uikit.business.session.viewholder

import com.qualerix.library_ui.widget.DrawableTextView
import com.qualerix.library_utils.log.LogUtil
import com.netease.nim.uikit.R
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder

class MsgViewHolderFriendInvite(adapter: BaseMultiItemFetchLoadAdapter<Any?, BaseViewHolder?>) :
    MsgViewHolderBase(adapter) {

    private var tvGo: DrawableTextView? = null

    override fun inflateContentView() {
        tvGo = findViewById(R.id.tvGoDetail)
    }

    override fun bindContentView() {

        contentContainer.setPadding(0, 0, 0, 0)
        contentContainer.background = null

        // The non-null assertion requires inflateContentView to have found tvGoDetail before
        // binding.
        tvGo!!.setOnClickListener {
            if (message != null) {
                if (NimUIKit.getSessionListener() != null) {
                    NimUIKit.getSessionListener().onGoSysNoticeClicked(context, message)
                } else {
                    LogUtil.e("MsgViewHolder", "NimUIKit sessionListener is null")
                }
            }
        }
    }


    override fun getContentResId(): Int = R.layout.nim_message_item_invite_friend
}
