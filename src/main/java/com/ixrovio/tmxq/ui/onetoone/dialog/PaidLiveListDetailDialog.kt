/*
 * Shows the current room's tickets as a paged, three-column grid inside a dialog sized to its
 * content. Each of the three loading hooks, onDataLoading, onReloadRequest and requestData, asks
 * the presenter for the current room info and requests the page given by getCurrentPage(). With no
 * room info, each one ends the load with an empty list. showRecords passes a record list on to
 * onListLoaded. The item click listener is attached in initListeners and removed again in
 * onDestroyView.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog

import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelridor.xchat_core.liveroom.im.model.bean.RecordInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.onetoone.base.BaseMvpListStatusDialogFragment
import com.ixrovio.tmxq.ui.onetoone.presenter.VideoRoomDetailPresenter
import com.ixrovio.tmxq.ui.onetoone.widget.OneToOneRoomView
import com.ixrovio.tmxq.ui.room.layoutmanager.NoBugGridLayoutManager
import mvp.binding.CreatePresenter

/**
 * Binds this dialog to VideoRoomDetailPresenter, the same type given as the third generic argument
 * and used through mvpPresenter.
 */
@CreatePresenter(VideoRoomDetailPresenter::class)
class PaidLiveListDetailDialog : BaseMvpListStatusDialogFragment<PaidLiveListDetailAdapter,
        OneToOneRoomView, VideoRoomDetailPresenter>(), OneToOneRoomView {

    companion object {
        @JvmStatic
        fun newInstance(): PaidLiveListDetailDialog {
            return PaidLiveListDetailDialog()
        }
    }

    /**
     * Stays null until initExtraViews looks it up in the inflated view, so initListeners uses a
     * null-checked call and does nothing if the layout lacks iv_close.
     */
    private var closeButton: ImageView? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_layout_paid_live_list_detail
    }

    protected override fun isDialogCancelable(): Boolean {
        return true
    }

    protected override fun getWindowAnimationStyle(): Int {
        return 0
    }

    protected override fun createLayoutManager(): RecyclerView.LayoutManager {
        // The second argument sets the column count, so rows hold three tickets each.
        return NoBugGridLayoutManager(mContext, 3)
    }

    protected override fun createAdapter(): PaidLiveListDetailAdapter {
        return PaidLiveListDetailAdapter()
    }

    protected override fun initExtraViews(view: View) {
        closeButton = view.findViewById(R.id.iv_close)
    }

    protected override fun initListeners() {
        mAdapter.setOnItemClickListener(this)
        closeButton?.setOnClickListener { dismiss() }
    }

    protected override fun setWindowSize(window: Window?) {
        // Uses wrap-content for both width and height, so the dialog takes the size of its layout
        // rather than filling the window.
        window?.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT)
    }

    protected override fun onDataLoading() {
        // With no current room info there is nothing to page, so showList<Any>(null) ends the load
        // instead of requesting tickets.
        mvpPresenter.getCurrentRoomInfo2()?.also { roomInfo ->
            mvpPresenter.loadTicketPage(roomInfo, getCurrentPage())
        } ?: showList<Any>(null)
    }

    /**
     * Makes the same room lookup and page request as onDataLoading, reading the page number at the
     * moment of the reload.
     */
    protected override fun onReloadRequest() {
        mvpPresenter.getCurrentRoomInfo2()?.also { roomInfo ->
            mvpPresenter.loadTicketPage(roomInfo, getCurrentPage())
        } ?: showList<Any>(null)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemClick(adapter, view, position)
    }

    override fun onDestroyView() {
        // Cleared before super.onDestroyView so the adapter no longer holds this dialog as its
        // listener once the view is gone.
        mAdapter.setOnItemClickListener(null)
        super.onDestroyView()
    }

    /**
     * Uses the same lookup and fallback as the other two loaders, so all three request paths page
     * alike.
     */
    override fun requestData() {
        mvpPresenter.getCurrentRoomInfo2()?.also { roomInfo ->
            mvpPresenter.loadTicketPage(roomInfo, getCurrentPage())
        } ?: showList<Any>(null)
    }

    override fun showRecords(list: MutableList<RecordInfo?>?) {
        // Passes a blank message, so the empty state shows only the music-list icon; the list is
        // handed on as received, null included.
        onListLoaded(list, "", R.mipmap.icon_music_list_empty)
    }

    override fun showNetworkErr() {
        TODO("Not yet implemented")
    }

    override fun dismissDialog() {
        TODO("Not yet implemented")
    }

    override fun toast(msg: String?) {
        TODO("Not yet implemented")
    }

    override fun toast(msgId: Int) {
        TODO("Not yet implemented")
    }
}
