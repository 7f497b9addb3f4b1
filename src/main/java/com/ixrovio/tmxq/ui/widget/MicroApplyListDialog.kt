/*
 * Dialog that lists microphone apply requests for the current room and lets the user accept,
 * reject or take people off the mic. initiate sets up the list and the auto switch, shows a wait
 * dialog and asks the presenter for the list, whose result arrives through onMicroApplyReceived.
 * It also listens for RoomEvent on FlowBus: events 257 and 258 refill the list directly, and event
 * 6 reloads it. Row button clicks and switch changes go to MicroApplyListPresenter.
 */
package com.ixrovio.tmxq.ui.widget

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelridor.erban.libcommon.utils.ToastUtils2
import com.pelridor.xchat_core.flow.FlowBus
import com.pelridor.xchat_core.flow.FlowContext
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.liveroom.im.model.bean.RoomMicroApplyInfo
import com.pelridor.xchat_core.manager.RoomEvent
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.onetoone.base.BaseMvpDialogFragment
import com.ixrovio.tmxq.ui.onetoone.dialog.MicroApplyListAdapter
import com.ixrovio.tmxq.ui.onetoone.dialog.MicroApplyListPresenter
import com.ixrovio.tmxq.ui.onetoone.dialog.RoomMicroApplyView
import com.ixrovio.tmxq.utils.ext.FragmentViewBindingDelegate
import app.binding.MicroApplyListDialogBinding
import com.pelridor.erban.libcommon.listener.ResultCallback
import kotlin.LazyThreadSafetyMode
import mvp.binding.CreatePresenter

@CreatePresenter(MicroApplyListPresenter::class)
class MicroApplyListDialog : BaseMvpDialogFragment<RoomMicroApplyView, MicroApplyListPresenter>(),
    RoomMicroApplyView, BaseQuickAdapter.OnItemChildClickListener {

    companion object {

        @JvmStatic
        fun newInstance(): MicroApplyListDialog {
            return MicroApplyListDialog()
        }
    }

    private val _binding by FragmentViewBindingDelegate(MicroApplyListDialogBinding::class.java)

    private val adapter by lazy(LazyThreadSafetyMode.NONE) { MicroApplyListAdapter() }

    private var emptyText: AppCompatTextView? = null

    /**
     * Null events and any code other than 257, 258 and 6 are ignored.
     */
    fun handleRoomEvent(event: RoomEvent?) {
        if (event == null) return

        when (event.event) {
            257
                , 258 -> {
                onMicroApplyReceived(event.roomMicroApplyInfo)
            }
            6 -> {
                mvpPresenter.loadMicApplyList()
            }
            else -> Unit
        }
    }

    /** 调用此方法回调通知请求 */
    override fun onMicroApplyReceived(roomMicroApplyInfo: RoomMicroApplyInfo?) {
        // The broadcast comes before the null check, so a null info is still sent on as event 260.
        // Event 260 is not one of the codes handleRoomEvent acts on, so it does nothing here if it
        // comes back.
        FlowContext.send(
            "RoomEvent",
            RoomEvent().setEvent(260).setRoomMicroApplyInfo(roomMicroApplyInfo)
        )

        roomMicroApplyInfo ?: return

        val title = getString(R.string.current_apply_count, roomMicroApplyInfo.total)
        _binding.tvApplyTitle.text = title
        // The adapter's data is replaced with the new apply list, not appended to.
        adapter.setNewData(roomMicroApplyInfo.applyList)
    }

    override fun dismissDialog() {
        dialogManager?.dismissIfActive()
    }

    override fun initiate() {
        // Change animations are turned off so that updating a row does not animate it.
        _binding.rvApplyList.run {
            (itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManager(this@MicroApplyListDialog.mContext)
            setHasFixedSize(true)
            adapter = this@MicroApplyListDialog.adapter
        }
        adapter.run {
            setEmptyView(
                R.layout.layout_empty_micro_apply_list,
                _binding.rvApplyList
            )
            // The empty view's text is kept in emptyText so it can later switch between the
            // connectable and not-connectable messages.
            emptyView.findViewById<AppCompatTextView>(R.id.tv_micro_apply_default)
                .also {
                    emptyText = it
                }
        }

        val isCanConnectMic = RoomDataManager.get().isCanConnectMic
        // Setting isChecked calls setConnectMicEnabled only if the listener from onSetListener is
        // already attached.
        _binding.switchAuto.isChecked = isCanConnectMic
        emptyText?.text = getString(
            if (isCanConnectMic) R.string.has_no_people_start_link_to_micro
            else R.string.can_not_link_to_micro
        )

        dialogManager.showWaitDialog(mContext)
        mvpPresenter.loadMicApplyList()

        FlowBus.instance
            .with<RoomEvent>("RoomEvent")
            .observe(this) { handleRoomEvent(it) }
    }

    override fun onDestroyView() {
        // The click listener is this fragment, so it is removed before the view is torn down.
        adapter.setOnItemChildClickListener(null)
        super.onDestroyView()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val data = this.adapter.data!!
        // Out-of-range positions, such as -1 or a click after the list has shrunk, return without
        // any action. data!! throws if the adapter holds no list.
        val entity =
            (if (data.isEmpty() || position < 0 || position >= data.size) null else
                data[position]) ?: return

        // Rows with itemType 0 have accept and reject buttons. Rows with itemType 1 have a
        // shut-down button that looks up the user's mic position by uid; a failed shut-down only
        // shows the error message.
        when (entity.itemType) {
            0 -> when (view.id) {
                R.id.iv_accept -> mvpPresenter.agreeMicroApply(entity)
                R.id.iv_reject -> mvpPresenter.rejectMicroApply(entity)
            }
            1 -> when (view.id) {
                R.id.iv_shut_down -> {
                    val micPosition = RoomDataManager.get().getMicPosition(entity.uid)
                    mvpPresenter.downMicroPhone(
                        micPosition,
                        object : ResultCallback<String?> {
                            override fun onSuccess(data: String?) {
                            }

                            override fun onFail(code: Int, msg: String?) {
                                toast(msg)
                            }
                        }
                    )
                }
            }
        }
    }

    override fun onSetListener() {
        adapter.setOnItemChildClickListener(this)

        _binding.switchAuto.setOnCheckedChangeListener { _, isChecked ->
            mvpPresenter.setConnectMicEnabled(isChecked)
        }
    }

    /**
     * Updates the empty-list message for the new connect state and, when connecting is turned off,
     * asks the presenter to reload the list.
     */
    override fun setMicroApplyProgress(connectable: Boolean) {
        emptyText?.text = getString(
            if (connectable) R.string.has_no_people_start_link_to_micro else R.string.can_not_link_to_micro
        )
        // 重新拉取麦序
        if (!connectable) mvpPresenter.loadMicApplyList()
    }

    override fun toast(msg: String?) {
        // Null or empty messages are dropped, so a failure without a message shows nothing.
        if (!msg.isNullOrEmpty()) {
            ToastUtils2.showLongToastText(msg)
        }
    }

    override fun getRootLayoutId() = R.layout.dialog_micro_apply_list
}
