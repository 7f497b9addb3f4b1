/*
 * Shows a cancelable dialog with a three-column grid of paid gifts, lets the user highlight one
 * and, on confirm, passes the highlighted gift to a registered listener before closing. The
 * initial load, a reload and requestData all call the presenter's loadPaidTickets. The presenter
 * answers through showGiftList, which hands the list to the base class's showList. Item taps
 * record a selected position on the adapter, and the confirm button reads it back with
 * getSelectedGift. The listener lives only until the view is destroyed.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog

import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qualerix.library_ui.widget.DrawableTextView
import com.pelridor.xchat_core.gift.GiftInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.onetoone.base.BaseMvpListStatusDialogFragment
import com.ixrovio.tmxq.ui.onetoone.presenter.VideoRoomDetailPresenter
import com.ixrovio.tmxq.ui.onetoone.widget.OneToOneRoomView
import com.ixrovio.tmxq.ui.room.layoutmanager.NoBugGridLayoutManager
import mvp.binding.CreatePresenter

@CreatePresenter(VideoRoomDetailPresenter::class)
class PaidLivePrepareDialog : BaseMvpListStatusDialogFragment<PaidLivePrepareAdapter, OneToOneRoomView, VideoRoomDetailPresenter>(), OneToOneRoomView {

    private var closeView: ImageView? = null
    private var confirmView: DrawableTextView? = null

    /**
     * Set through setGiftSelectListener and cleared in onDestroyView; while it is null, confirm
     * just closes the dialog.
     */
    private var giftListener: GiftSelectListener? = null

    interface GiftSelectListener {
        fun onGiftSelected(info: GiftInfo)
    }

    override fun getLayoutId(): Int = R.layout.dialog_layout_paid_live_prepare

    override fun isDialogCancelable(): Boolean {
        return true
    }

    override fun setWindowSize(window: Window?) {
        // Wrapping both dimensions sizes the window to the inflated layout rather than the screen.
        window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun initExtraViews(view: View) {
        closeView = view.findViewById(R.id.iv_close)
        confirmView = view.findViewById(R.id.dt_confirm)
    }

    override fun initListeners() {
        // Routes the adapter's item taps to onItemClick below.
        adapter.onItemClickListener = this
        closeView?.setOnClickListener { view -> onCloseClick(this, view) }
        confirmView?.setOnClickListener { view -> onConfirmClick(this, view) }
    }

    // Three-column grid of gifts
    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return NoBugGridLayoutManager(mContext, 3)
    }

    fun setGiftSelectListener(listener: GiftSelectListener?) {
        giftListener = listener
    }

    protected override fun onDataLoading() {
        mvpPresenter.loadPaidTickets()
    }

    override fun createAdapter(): PaidLivePrepareAdapter {
        return PaidLivePrepareAdapter()
    }

    override fun onItemClick(quickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Taps are ignored while the base reports an empty list, so no selection is recorded in
        // that state.
        if (isListEmpty) return
        adapter.setSelectedPosition(position)
    }

    /**
     * Paging is off, so loadPaidTickets runs only for the initial load, a reload request or
     * requestData.
     */
    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    protected override fun onReloadRequest() {
        mvpPresenter.loadPaidTickets()
    }

    override fun requestData() {
        mvpPresenter.loadPaidTickets()
    }

    override fun onDestroyView() {
        // Dropping the listener here means a confirm after the view is gone cannot reach the
        // caller.
        giftListener = null
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(): PaidLivePrepareDialog {
            return PaidLivePrepareDialog()
        }

        private fun onCloseClick(dialog: PaidLivePrepareDialog, view: View) {
            dialog.dismiss()
        }

        private fun onConfirmClick(dialog: PaidLivePrepareDialog, view: View) {
            // A null result means no item has been selected; the dialog then closes without
            // notifying the listener.
            val item = dialog.mAdapter.getSelectedGift()
            if (item != null) {
                dialog.giftListener?.onGiftSelected(item)
            }
            dialog.dismiss()
        }
    }

    override fun showGiftList(list: List<GiftInfo>?) {
        showList(list)
    }

    override fun dismissDialog() {
        TODO("Not yet implemented")
    }

    override fun toast(resId: Int) {
        TODO("Not yet implemented")
    }

    override fun toast(message: String?) {
        TODO("Not yet implemented")
    }

    override fun showNetworkErr() {
        TODO("Not yet implemented")
    }

}
