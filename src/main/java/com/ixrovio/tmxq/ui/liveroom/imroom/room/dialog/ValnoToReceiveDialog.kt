/*
 * Prompts the user to open a received ValnoTo bag, showing the sender's nick, the bag's total
 * amount and a gold or debris icon. Tapping open spins the icon, disables the button and hands the
 * bag info to the OpenListener set by the caller. resetState stops the spin and re-enables the
 * button so the bag can be opened again. onDestroyView drops the listener and bag info and cancels
 * the animation.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.xchat_core.lucky.ValnoToInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.dialog.BaseCustomDialogFragment

/**
 * 接收锦囊弹窗
 */
class ValnoToReceiveDialog : BaseCustomDialogFragment() {

    /**
     * Notified with the bag info when the user taps open.
     */
    interface OpenListener {
        fun onOpen(valnoToInfo: ValnoToInfo)
    }

    private lateinit var tvNick: TextView
    private lateinit var tvGold: TextView
    private lateinit var tvOpen: TextView
    private lateinit var ivClose: ImageView
    private lateinit var ivGold: ImageView

    /**
     * Holds the running spin so it can be cancelled later.
     */
    private var animator: ObjectAnimator? = null
    private var valnoToInfo: ValnoToInfo? = null
    private var openListener: OpenListener? = null

    override fun getLayoutId(): Int = R.layout.dialog_lucky_bag_receive

    override fun onReadArguments(arguments: Bundle?) {
        arguments?.run {
            valnoToInfo = getParcelable("LUCKY_BAG_INFO")
        }
    }

    override fun onBindViews(contentView: View) {
        // Without bag info the dialog closes before any views are bound.
        if (valnoToInfo == null) {
            dismiss()
            return
        }
        tvNick = contentView.findViewById(R.id.tv_nick)
        tvGold = contentView.findViewById(R.id.tv_gold)
        ivGold = contentView.findViewById(R.id.iv_gold)
        tvOpen = contentView.findViewById(R.id.tv_open)
        ivClose = contentView.findViewById(R.id.iv_close)
    }

    override fun initiate() {
        valnoToInfo?.run {
            ivGold.setImageResource(if (payType == 1) R.mipmap.ic_lucky_bag_receive_gold else R.mipmap.ic_debris)
            tvNick.text = nick
            tvGold.text = totalGold.toString()
        }
    }

    override fun onLoadData() {
        tvOpen.setOnClickListener {
            startRotation()
            // Disabling the button keeps repeated taps from calling onOpen again while the icon
            // spins.
            tvOpen.isEnabled = false
            // With no listener set, a tap only spins the icon and disables the button.
            openListener?.onOpen(valnoToInfo!!)
        }
        ivClose.setOnClickListener {
            dismiss()
        }
    }

    override fun setWindowSize(window: Window?) {
        window?.run {
            setLayout(
                    LayoutParams.MATCH_PARENT,
                    DensityUtils.getScreenHeight(context)
            )
        }
    }

    private fun startRotation() {
        // Rotates from 0 to 720 degrees around the Y axis, two full turns per 2500 ms cycle,
        // repeating until cancelled; each call replaces the stored animator.
        animator = ObjectAnimator.ofFloat(ivGold, "rotationY", 0f, 720f)
        animator?.let {
            it.repeatCount = ObjectAnimator.INFINITE
            it.duration = 2500
            it.start()
        }
    }

    private fun cancelAnimator() {
        animator?.cancel()
        animator = null
    }

    /**
     * Unlike cancelAnimator this keeps the animator reference, and it lets the open button be
     * tapped again.
     */
    fun resetState() {
        animator?.cancel()
        tvOpen.isEnabled = true
    }

    fun setOpenListener(openListener: OpenListener?) {
        this.openListener = openListener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        openListener = null
        valnoToInfo = null
        // Cancelling here stops the endlessly repeating animation once the view is gone.
        cancelAnimator()
    }

    companion object {
        /**
         * onReadArguments restores the bag info from this key.
         */
        fun newInstance(valnoToInfo: ValnoToInfo): ValnoToReceiveDialog {
            val bundle = Bundle().apply {
                putParcelable("LUCKY_BAG_INFO", valnoToInfo)
            }
            return ValnoToReceiveDialog().apply {
                arguments = bundle
            }
        }
    }
}
