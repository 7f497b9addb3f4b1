package com.ixrovio.tmxq.ui.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.FragmentMsgBinding
import com.netease.nim.uikit.business.recent.RecentContactsFragment

/**
 * The message tab of the main screen (layout fragment_msg): the conversation list sits in its container and a
 * pull on the list reloads it.
 */
class MsgFragment : Fragment() {

    private var binding: FragmentMsgBinding? = null
    private var recent: RecentContactsFragment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentMsgBinding.inflate(inflater)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        val fragment = childFragmentManager.findFragmentById(b.flContainer.id) as? RecentContactsFragment
            ?: RecentContactsFragment().also {
                childFragmentManager.beginTransaction().replace(b.flContainer.id, it).commitNowAllowingStateLoss()
            }
        recent = fragment
        b.refreshLayout.setOnRefreshListener {
            fragment.requestMessages(false)
            b.refreshLayout.isRefreshing = false
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
