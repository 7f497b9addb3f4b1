package com.ixrovio.tmxq.ui.onetoone.dialog

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelridor.erban.libcommon.utils.DateUtils
import com.pelridor.erban.libcommon.utils.config.BasicConfig
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.onetoone.base.BaseMvpListStatusDialogFragment
import com.ixrovio.tmxq.ui.onetoone.other.RoomEnterHelper
import com.ixrovio.tmxq.ui.onetoone.pk.PkViewPresenter
import com.ixrovio.tmxq.ui.onetoone.pk.RoomHourRankListAdapter
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity
import home.HomeRoomView
import app.room.info.RankItemInfo
import com.pelridor.erban.libcommon.listener.DebouncedClickListener
import mvp.binding.CreatePresenter

@CreatePresenter(PkViewPresenter::class)
class RoomHourRankListDialog : BaseMvpListStatusDialogFragment<RoomHourRankListAdapter, HomeRoomView, PkViewPresenter>(), HomeRoomView {

    private var remainingMillis: Long = 0L
    private var endTime: Long = 0L
    private var countdownView: AppCompatTextView? = null
    private var ruleIcon: AppCompatImageView? = null
    private var listener: OnCloseListener? = null

    /**
     * Ticks on the main thread, subtracting 1000 ms per message with no resync to endTime. For
     * example, 2500 becomes 1500, then 500, then -500, which is clamped to 0, and the end time is
     * shown instead.
     */
    private val countdownHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (remainingMillis > 0) {
                remainingMillis -= 1000
                countdownView?.text =
                    BasicConfig.INSTANCE.appContext.resources.getString(R.string.rank_count_down, DateUtils.formatElapsed(remainingMillis))
                if (remainingMillis > 0) {
                    sendMessageDelayed(Message.obtain(), 1000)
                } else {
                    remainingMillis = 0
                    countdownView?.text =
                        BasicConfig.INSTANCE.appContext.resources.getString(R.string.rank_count_down, DateUtils.formatDate(endTime, "MM-dd HH:mm:ss"))
                    // Drops any queued tick, so the text stays on the end time.
                    removeCallbacksAndMessages(null)
                }
            } else {
                remainingMillis = 0
                countdownView?.text =
                    BasicConfig.INSTANCE.appContext.resources.getString(R.string.rank_count_down, DateUtils.formatDate(endTime, "MM-dd HH:mm:ss"))
                removeCallbacksAndMessages(null)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): RoomHourRankListDialog = RoomHourRankListDialog()
    }

    override fun getLayoutId(): Int = R.layout.dialog_layout_room_hour_rank_list

    override fun getWindowGravity(): Int = Gravity.BOTTOM

    /**
     * Zero dim keeps the room behind visible; the sheet spans the full width and wraps its content
     * height.
     */
    override fun setWindowSize(window: Window?) {
        window?.attributes?.apply {
            dimAmount = 0f
        }
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun createAdapter(): RoomHourRankListAdapter = RoomHourRankListAdapter()

    override fun initExtraViews(view: View) {
        countdownView = view.findViewById(R.id.tv_countdown)
        ruleIcon = view.findViewById(R.id.iv_rule)
    }

    override fun initListeners() {
        ruleIcon?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                // The listener runs before dismiss, while this fragment is still attached.
                listener?.onClose()
                dismiss()
            }
        })
        mAdapter.setOnItemClickListener(this)
        mAdapter.setOnItemChildClickListener(this)
    }

    /**
     * Initial load, refresh and reload all refetch the whole ranking; there is no paging because
     * load-more is off.
     */
    override fun onDataLoading() {
        mvpPresenter.requestPkValue()
    }

    override fun requestData() {
        mvpPresenter.requestPkValue()
    }

    override fun isLoadMoreEnabled(): Boolean = false

    /**
     * 网络错误
     */
    override fun showNetworkErr() {
        TODO("Not yet implemented")
    }

    override fun onReloadRequest() {
        mvpPresenter.requestPkValue()
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // Taps can arrive after the list was cleared or with a stale position, so those are
        // ignored.
        if (isListEmpty()) return
        val list = mAdapter.data!!
        if (list.isEmpty() || position < 0 || position >= list.size) return
        val item = list[position]
        if (item != null) {
            // Live rooms are entered directly; otherwise the user's profile opens.
            if (item.isRoomOpenFlag) {
                RoomEnterHelper.enterRoom(mContext, item.uid, item.livingRoomType, item.avatar)
            } else {
                UserInfoActivity.start(mContext, item.uid)
            }
        }
    }

    /**
     * The timer is reset from the server values on every load, before the list is shown.
     */
    override fun onBannersLoaded(list: List<RankItemInfo>?, remaining: Long, end: Long) {
        updateTimes(remaining, end)
        showList(list)
    }

    /**
     * Pending ticks would otherwise write to a destroyed view; the listener is dropped so the
     * caller isn't held.
     */
    override fun onDestroyView() {
        countdownHandler.removeCallbacksAndMessages(null)
        listener = null
        super.onDestroyView()
    }

    override fun isDialogCancelable(): Boolean {
        return true
    }

    fun setListener(listener: OnCloseListener?) {
        this.listener = listener
    }

    private fun updateTimes(remaining: Long, end: Long) {
        remainingMillis = remaining
        endTime = end
        // The countdown runs only when both values are positive; otherwise the formatted end time
        // is shown at once.
        refreshCountdown(remainingMillis > 0 && endTime > 0)
    }

    private fun refreshCountdown(running: Boolean) {
        // Clearing first means repeated loads never run two countdowns in parallel.
        countdownHandler.removeCallbacksAndMessages(null)
        if (running) {
            countdownView?.text =
                BasicConfig.INSTANCE.appContext.resources.getString(R.string.rank_count_down, DateUtils.formatElapsed(remainingMillis))
            // The first tick fires after one second, so the initial text already shows the full
            // remaining time.
            countdownHandler.sendMessageDelayed(Message.obtain(countdownHandler), 1000)
        } else {
            countdownView?.text =
                BasicConfig.INSTANCE.appContext.resources.getString(R.string.rank_count_down, DateUtils.formatDate(endTime, "MM-dd HH:mm:ss"))
            countdownHandler.removeCallbacksAndMessages(null)
        }
    }

    interface OnCloseListener {
        fun onClose()
    }
}
