/*
 * Hosts the UIKit's RecentContactsFragment as a child in flContainer and gives it recentCallback.
 * The callback opens a one-to-one chat on a tap and supplies the list line for custom attachments.
 * The child fragment is found or created in onViewCreated, and pull-to-refresh asks it to request
 * messages again. binding exists only between onCreateView and onDestroyView.
 */
package com.ixrovio.tmxq.ui.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.FragmentMsgBinding
import com.ixrovio.tmxq.R
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.business.recent.RecentContactsCallback
import com.netease.nim.uikit.business.recent.RecentContactsFragment
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.pelridor.xchat_core.im.custom.bean.CustomAttachment
import com.pelridor.xchat_core.im.custom.bean.NoticeAttachment
import com.pelridor.xchat_core.im.custom.bean.ShareFansAttachment
import json.JsonResponse

/**
 * The message tab of the main screen (layout fragment_msg): the conversation list sits in its container and a
 * pull on the list reloads it; a tap opens the chat, and a custom message's line says what it is (as the room's
 * message dialog says it, a room invite by its title).
 */
class MsgFragment : Fragment() {

    private var binding: FragmentMsgBinding? = null
    private var recent: RecentContactsFragment? = null

    private val recentCallback = object : RecentContactsCallback {
        override fun onRecentContactsLoaded() {}

        override fun onUnreadCountChange(unreadCount: Int) {}

        override fun onItemClick(recent: RecentContact) {
            // The row's contact id is the account the chat opens with.
            NimUIKit.startP2PSession(requireContext(), recent.contactId)
        }

        // The first matching branch wins, so ShareFans and Notice attachments are tested before
        // the generic CustomAttachment checks on first. Any other attachment gives null.
        override fun getDigestOfAttachment(recent: RecentContact, attachment: MsgAttachment): String? = when {
            // A room invite's line is the title field of its params JSON.
            attachment is ShareFansAttachment -> JsonResponse(attachment.params).getString("title")
            attachment is NoticeAttachment -> attachment.title
            attachment is CustomAttachment && attachment.first == 6 -> getString(R.string.person_followed_online_notify)
            attachment is CustomAttachment && attachment.first == 3 -> getString(R.string._gift_)
            attachment is AudioAttachment -> getString(R.string._voice_)
            else -> null
        }

        override fun getDigestOfTipMsg(recent: RecentContact): String? = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentMsgBinding.inflate(inflater)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        // After the fragment is recreated, the child manager already holds the list, so it is
        // reused rather than stacked. A new one is committed at once so it is attached before its
        // callback is set.
        val fragment = childFragmentManager.findFragmentById(b.flContainer.id) as? RecentContactsFragment
            ?: RecentContactsFragment().also {
                childFragmentManager.beginTransaction().replace(b.flContainer.id, it).commitNowAllowingStateLoss()
            }
        recent = fragment
        fragment.setCallback(recentCallback)
        b.refreshLayout.setOnRefreshListener {
            // The spinner stops at once; the reload itself is left to the list fragment.
            fragment.requestMessages(false)
            b.refreshLayout.isRefreshing = false
        }
    }

    override fun onDestroyView() {
        // Dropping the binding lets the view tree go while the fragment itself lives on.
        binding = null
        super.onDestroyView()
    }
}
