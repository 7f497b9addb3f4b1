/*
 * Shows a room's activities in a list and keeps each row's subscription flag in step with bus
 * events. On construction the view inflates its layout, wires the RecyclerView to the adapter,
 * attaches itself to the presenter and asks it to load activities, and the presenter answers
 * through showActivities. Two bus observers toggle a subscription and reload the list, and
 * onDetachedFromWindow releases both of them and the presenter.
 */
package com.ixrovio.tmxq.ui.liveroom.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RoomFragmentBinding
import app.view.RoomDetailView
import com.pelridor.xchat_core.flow.FlowBus
import com.pelridor.xchat_core.flow.FlowContext
import com.pelridor.xchat_core.liveroom.im.model.bean.RoomDetailBean
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.liveroom.dialog.beans.presenter.RoomInfoPresenter
import com.ixrovio.tmxq.ui.nim.game.ActivitiesInfo
import com.ixrovio.tmxq.utils.ext.gone
import kotlinx.coroutines.Job

class RoomActivityFragment @JvmOverloads constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int=0) : RelativeLayout(context, attrs, defStyleAttr), RoomDetailView {
    val roomActivitysAdapter: RoomActivitysAdapter = RoomActivitysAdapter()
    /**
     * Holds the flag the most recently toggled row had before the toggle, or 0 when no row exists
     * at that position.
     */
    var issubscribe = 0
    val roomInfoPresenter = RoomInfoPresenter()
    var mBinding: RoomFragmentBinding? = null
    var job1: Job? = null
    var job: Job? =null

    init {
        View.inflate(context, R.layout.fragment_room_activity, this);
        mBinding = RoomFragmentBinding.bind(findViewById(R.id.root_layout))

        mBinding?.avRv?.layoutManager = LinearLayoutManager(context)
        mBinding?.avRv?.adapter = roomActivitysAdapter
        roomInfoPresenter.attachMvpView(this)
        roomInfoPresenter.loadActivities()

        // Toggles the subscription state of the activity at the given position
        job = FlowBus.instance.with<Int>("KEY_SUBSIC_HD").observe((context as AppCompatActivity)){
            issubscribe = roomActivitysAdapter.getItem(it)?.subscribe ?: 0
            roomInfoPresenter.subscribeActivity(roomActivitysAdapter.getItem(it)?.id)
            // Flips the local flag without waiting for the presenter: 1 becomes 0, and 0 or any
            // other value becomes 1. The row is then redrawn and a refresh event goes out.
            roomActivitysAdapter.getItem(it)?.subscribe = if (issubscribe == 1) 0 else 1
            roomActivitysAdapter.notifyItemChanged(it)
            FlowContext.send("KEY_REFRESH_ENENTS", "")
        }
        job1 = FlowBus.instance.with<Int>("KEY_REFRESH_ACTIVITY").observe((context as AppCompatActivity)){
            roomInfoPresenter.run {
                loadActivities()
            }
        }
    }


    override fun showRoomDetail(roomDetail: RoomDetailBean?) {
        super.showRoomDetail(roomDetail)
    }

    override fun dismissDialog() {
        super.dismissDialog()
    }

    override fun finish() {
        super.finish()
    }

    override fun showActivities(activitysInfos: List<ActivitiesInfo>?) {
        activitysInfos?.let {
            roomActivitysAdapter.setNewData(activitysInfos)
            // The no-data view is only ever hidden here: a null list returns early and an empty
            // one leaves it as it was.
            if (roomActivitysAdapter.itemCount > 0) {
                mBinding?.llNoData?.gone()
            }
        }
    }

    override fun toast(msgId: Int) {
        super.toast(msgId)
    }

    override fun toast(text: String?) {
        super.toast(text)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching the presenter and cancelling both jobs keeps late results and bus events from
        // reaching a view that is no longer attached.
        roomInfoPresenter.detachMvpView()
        roomInfoPresenter.onDestroyPresenter()
        job1?.cancel()
        job?.cancel()
    }
}
