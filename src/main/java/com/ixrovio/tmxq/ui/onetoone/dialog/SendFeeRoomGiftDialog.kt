/*
 * A dialog fragment that asks the user to confirm sending one gift. It shows the gift's image and
 * coin price, then reports close or confirm to an optional ActionListener before dismissing.
 * newInstance stores the gift id, image URL and price as arguments. onReadArguments copies them
 * into fields and initViews looks up the views. onViewReady then fills the views from those
 * fields, so it depends on both of them having run first. The listener is not part of the
 * arguments and is set separately through setListener.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.qualerix.library_ui.widget.DrawableTextView
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.onetoone.base.BaseStatusMvpDialogFragment
import com.ixrovio.tmxq.ui.onetoone.presenter.VideoRoomDetailPresenter
import com.ixrovio.tmxq.ui.onetoone.widget.OneToOneRoomView
import com.ixrovio.tmxq.utils.ext.loadImage

class SendFeeRoomGiftDialog : BaseStatusMvpDialogFragment<OneToOneRoomView, VideoRoomDetailPresenter>(), OneToOneRoomView {
    private var closeView: ImageView? = null
    private var giftImageView: ImageView? = null
    private var goldCoinsView: TextView? = null
    private var confirmView: DrawableTextView? = null
    private var listener: ActionListener? = null
    /**
     * The defaults of 0 and the empty string stay in place whenever the matching argument key is
     * absent.
     */
    private var giftId: Int = 0
    private var giftPrice: Int = 0
    private var giftUrl: String = ""


    private fun onCloseClicked(view: View?) {
        listener?.onClose()
        dismiss()
    }

    /**
     * The listener receives the id from the arguments before the dialog closes. With no listener
     * set, the tap only dismisses.
     */
    private fun onConfirmClicked(view: View?) {
        listener?.onConfirm(giftId)
        dismiss()
    }

    override fun dismissDialog() = TODO("Not yet implemented")

    override fun initData() {
        // The ?. calls attach no click handler if initViews did not find the matching view.
        closeView?.setOnClickListener { v: View -> onCloseClicked(v) }
        confirmView?.setOnClickListener { v: View -> onConfirmClicked(v) }
    }

    override fun onDestroyView() {
        // Cleared so the dialog no longer references the caller once its view is gone. After
        // recreation the listener stays null until setListener is called again.
        listener = null
        super.onDestroyView()
    }

    override fun toast(resId: Int) = TODO("Not yet implemented")

    override fun toast(message: String?) = TODO("Not yet implemented")

    override fun getLayoutId(): Int {
        return R.layout.dialog_layout_send_fee_room_gift
    }

    override fun onReadArguments(arguments: Bundle) {
        // These keys must match those written in newInstance, otherwise the defaults are used.
        giftId = arguments.getInt("GIFT_ID", 0)
        giftUrl = arguments.getString("GIFT_URL", "")
        giftPrice = arguments.getInt("GIFT_PRICE", 0)
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        closeView = view.findViewById(R.id.iv_close)
        giftImageView = view.findViewById(R.id.iv_gift)
        goldCoinsView = view.findViewById(R.id.tv_gift_gold)
        confirmView = view.findViewById(R.id.dt_confirm)
    }

    override fun onViewReady() {
        giftImageView.loadImage(giftUrl)
        // The price is inserted as text into the fee_room_coins string, so a price of 50 becomes
        // "50" in the formatted label.
        goldCoinsView?.text = mContext.resources.getString(R.string.fee_room_coins, giftPrice.toString())
    }

    override fun setWindowSize(window: Window?) {
        // Both dimensions wrap the content, so the dialog window sizes itself to the layout
        // instead of filling the screen.
        window?.setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    fun setListener(listener: ActionListener?) {
        this.listener = listener
    }

    interface ActionListener {
        fun onClose()
        fun onConfirm(giftId: Int)
    }

    companion object {
        @JvmStatic
        fun newInstance(giftId: Int, giftUrl: String, giftPrice: Int): SendFeeRoomGiftDialog {
            return SendFeeRoomGiftDialog().apply {
                val bundle: Bundle = Bundle()
                bundle.putInt("GIFT_ID", giftId)
                bundle.putString("GIFT_URL", giftUrl)
                bundle.putInt("GIFT_PRICE", giftPrice)
                arguments = bundle
            }
        }
    }
}
