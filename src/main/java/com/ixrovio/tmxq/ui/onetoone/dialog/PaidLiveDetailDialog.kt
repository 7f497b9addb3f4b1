/*
 * A dialog fragment shows ticket details for the current room: a gift image with its gold price, a
 * total count, and a three-column grid of records. Loading starts in requestData, onDataLoading or
 * onReloadRequest. Each of these asks the presenter for the current room info and passes it to
 * loadTicketDetail, or sends null to showList when there is none. The result comes back through
 * showTicketInfo, which fills the header views, reports the total to the listener and hands the
 * records to onListLoaded. Click wiring in initListeners uses the views found in initExtraViews,
 * so those lookups must run first.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog

import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.qualerix.library_ui.widget.DrawableTextView
import com.pelridor.xchat_core.liveroom.im.model.bean.RoomTicketInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.onetoone.base.BaseMvpListStatusDialogFragment
import com.ixrovio.tmxq.ui.onetoone.presenter.VideoRoomDetailPresenter
import com.ixrovio.tmxq.ui.onetoone.widget.OneToOneRoomView
import com.ixrovio.tmxq.ui.room.layoutmanager.NoBugGridLayoutManager
import com.ixrovio.tmxq.utils.ext.loadImage
import mvp.binding.CreatePresenter

@CreatePresenter(value = VideoRoomDetailPresenter::class)
class PaidLiveDetailDialog :
    BaseMvpListStatusDialogFragment<PaidLiveDetailAdapter, OneToOneRoomView, VideoRoomDetailPresenter>(),
    OneToOneRoomView {

    /**
     * Callbacks to the host; every call site goes through a null-safe listener reference, so
     * nothing is delivered while no listener is set.
     */
    interface DialogListener {
        fun onViewAllRequested()
        fun onConfirmRequested()
        fun onTotalCountChanged(totalCount: Int)
    }

    private var closeButton: ImageView? = null

    private var viewAllView: TextView? = null

    private var confirmButton: DrawableTextView? = null

    companion object {
        @JvmStatic
        fun newInstance() = PaidLiveDetailDialog()
    }

    /**
     * Set by the host through setListener and cleared in onDestroyView.
     */
    private var listener: DialogListener? = null

    private var giftImage: ImageView? = null
    private var giftCountView: TextView? = null
    private var giftGoldView: TextView? = null
    private var peopleTotalView: TextView? = null

    fun setListener(listener: DialogListener?) {
        this.listener = listener
    }

    /**
     * Returning false tells the base list dialog not to load further pages, because the whole
     * record list arrives in one showTicketInfo call.
     */
    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    override fun dismissDialog() {
        TODO("Not yet implemented")
    }

    override fun toast(msgId: Int) {
        TODO("Not yet implemented")
    }

    override fun toast(string: String?) {
        TODO("Not yet implemented")
    }

    /**
     * Without current room info, showList<Any>(null) runs instead of a request.
     */
    override fun requestData() {
        // A null room info skips the presenter request and instead pushes a null list, so the list
        // still reaches a settled state.
        val roomInfo = mvpPresenter.getCurrentRoomInfo2()
        if (roomInfo == null) {
            showList<Any>(null)
            return
        }

        mvpPresenter.loadTicketDetail(roomInfo)
    }

    override fun showNetworkErr() {
        TODO("Not yet implemented")
    }

    override fun onDataLoading() {
        // Uses the same room check and request as requestData.
        val roomInfo = mvpPresenter.getCurrentRoomInfo2()
        if (roomInfo == null) {
            showList<Any>(null)
            return
        }

        mvpPresenter.loadTicketDetail(roomInfo)
    }

    override fun onReloadRequest() {
        // Uses the same room check and request as requestData.
        val roomInfo = mvpPresenter.getCurrentRoomInfo2()
        if (roomInfo == null) {
            showList<Any>(null)
            return
        }

        mvpPresenter.loadTicketDetail(roomInfo)
    }

    override fun onDestroyView() {
        // The listener is cleared before the base teardown, so a presenter result that reaches
        // showTicketInfo later no longer calls back into the host.
        listener = null
        super.onDestroyView()
    }

    /**
     * 设置尺寸
     *
     * @param window
     */
    override fun setWindowSize(window: Window?) {
        // Sizes the window to its content in both directions instead of filling the screen.
        window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * 做为布局中的参数
     *
     * @return 返回为int
     */
    override fun getLayoutId(): Int {
        return R.layout.dialog_layout_paid_live_detail
    }

    /**
     * 创建
     *
     * @return 创建[RecyclerView.LayoutManager]
     */
    override fun createLayoutManager(): RecyclerView.LayoutManager {
        // Lays records out three to a row.
        return NoBugGridLayoutManager(mContext, 3)
    }

    /**
     * 是否可移除
     *
     * @return 可移除
     */
    override fun isDialogCancelable(): Boolean {
        return true
    }

    /**
     * 初始化需要的view
     *
     * @param view 当前布局的view
     */
    override fun initExtraViews(view: View) {
        closeButton = view.findViewById(R.id.iv_close)
        viewAllView = view.findViewById(R.id.tv_view_all)
        confirmButton = view.findViewById(R.id.dt_confirm)
        giftImage = view.findViewById(R.id.iv_gift)
        giftCountView = view.findViewById(R.id.tv_gift_count)
        giftGoldView = view.findViewById(R.id.tv_gift_gold)
        peopleTotalView = view.findViewById(R.id.tv_people_total)
    }

    /**
     * 初始化监听
     */
    override fun initListeners() {
        closeButton?.setOnClickListener(this::onCloseClick)
        viewAllView?.setOnClickListener(this::onViewAllClick)
        confirmButton?.setOnClickListener(this::onConfirmClick)
    }

    /**
     * 创建适配器
     *
     * @return 创建出[BaseQuickAdapter]实例
     */
    override fun createAdapter(): PaidLiveDetailAdapter {
        return PaidLiveDetailAdapter()
    }

    override fun showTicketInfo(roomTicketInfo: RoomTicketInfo?) {
        // When the ticket info is null, the header views keep whatever they showed before, and
        // only the list step below runs, with null records.
        roomTicketInfo?.let { info ->
            info.gift?.let {
                giftImage.loadImage(it.giftUrl)

                giftGoldView?.text = mContext.resources.getString(R.string.fee_room_coins, it.goldPrice.toString())
            }

            // The listener receives the new total before this dialog's own label is updated.
            listener?.onTotalCountChanged(info.totalCount)
            peopleTotalView?.text = mContext.resources.getString(R.string.total_count, info.totalCount.toString())
        }

        // Runs for both null and non-null info, so the list always leaves its loading state, using
        // the music-list icon when the list is empty.
        onListLoaded(roomTicketInfo?.records, "", R.mipmap.icon_music_list_empty)
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onViewAllClick(view: View) {
        listener?.onViewAllRequested()
    }

    private fun onConfirmClick(view: View) {
        // Unlike view-all, confirm also closes the dialog after it notifies the listener.
        listener?.onConfirmRequested()
        dismiss()
    }
}
