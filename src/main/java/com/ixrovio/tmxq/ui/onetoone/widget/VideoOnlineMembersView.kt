/*
 * Shows the online count in a title and a horizontal row of top avatars taken from
 * RoomDataManager. A title click and avatar clicks both go to OnMembersClickListener. An avatar
 * click within 600 ms of the previous one is ignored. Detaching clears the listeners, the adapter
 * data and the binding, after which updates do nothing.
 */
package com.ixrovio.tmxq.ui.onetoone.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.onetoone.adapter.OnlineMembersAdapter
import app.binding.OnlineMemberBinding

class VideoOnlineMembersView @kotlin.jvm.JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), BaseQuickAdapter.OnItemClickListener {
    private var binding: OnlineMemberBinding? = null
    private var adapter: OnlineMembersAdapter? = null
    private var membersClickListener: OnMembersClickListener? = null

    private var lastClickTime: Long = 0L
    private var scrolling: Boolean = false

    init {
        binding = DataBindingUtil.inflate<OnlineMemberBinding>(
            LayoutInflater.from(context),
            R.layout.layout_widget_online_member,
            this,
            true
        )
        adapter = OnlineMembersAdapter().apply {
            setOnItemClickListener(this@VideoOnlineMembersView)
        }
        binding?.tvTitle?.setOnClickListener {
            // A title click sends an empty uid, while an avatar click sends the member entry.
            membersClickListener?.onMemberClick("")
        }
        binding?.rvMembers?.apply {
            layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
                // Vertical scrolling is turned off so the row scrolls only sideways.
                override fun canScrollVertically(): Boolean = false
            }
            (itemAnimator as? DefaultItemAnimator)?.setSupportsChangeAnimations(false)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    scrolling = newState != RecyclerView.SCROLL_STATE_IDLE
                }
            })
            adapter = this@VideoOnlineMembersView.adapter
            setHasFixedSize(true)
        }
    }

    /**
     * The first click only records its time, and every later click is compared with the one before
     * it. For example, with clicks at t, t+400 and t+1100 ms, the second is a double click (400 ≤
     * 600) and the third is not (700).
     */
    private fun isDoubleClick(): Boolean {
        val nowTime = System.currentTimeMillis()
        if (lastClickTime == 0L) {
            lastClickTime = nowTime
            return false
        }
        val result = nowTime - lastClickTime <= 600
        lastClickTime = nowTime
        return result
    }

    fun updateOnlineNum(member: IMRoomMember) {
        binding?.tvTitle?.text = member.onlineNum.toString()
    }

    /**
     * 更新观看房间的人员头像
     */
    fun refreshTopAvatars() {
        // If additional or topLvAvatar is null, the row keeps its current data. toMutableList
        // hands the adapter a new list.
        RoomDataManager.get().additional?.topLvAvatar?.let { members ->
            adapter?.setNewData(members.toMutableList())
        }
    }

    override fun onDetachedFromWindow() {
        binding?.rvMembers?.clearOnScrollListeners()
        adapter?.apply {
            setOnItemClickListener(null)
            data?.clear()
        }
        adapter = null
        // Unbinds and sets binding to null in one step.
        binding = binding?.let {
            it.unbind()
            null
        }
        membersClickListener = null
        super.onDetachedFromWindow()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (!isDoubleClick()) {
            // Reads this view's adapter field rather than the parameter, and getOrNull drops
            // positions outside its data.
            this@VideoOnlineMembersView.adapter?.data?.getOrNull(position)?.let {
                membersClickListener?.onMemberClick(it)
            }
        }
    }

    fun setOnMembersClickListener(membersClickListener: OnMembersClickListener?) {
        this@VideoOnlineMembersView.membersClickListener = membersClickListener
    }

    interface OnMembersClickListener {
        fun onMemberClick(uid: String)
    }
}
