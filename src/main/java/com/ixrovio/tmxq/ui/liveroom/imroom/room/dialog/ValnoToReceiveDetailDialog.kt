/*
 * Shows the result of grabbing a ValnoTo bag: the sender's avatar and nick, the amount received
 * with a gold or debris icon, and a success or failure tip. newInstance stores the bag info and
 * received amount in the arguments under fixed keys, and onReadArguments restores them.
 * onBindViews finds the views that initiate and onLoadData then fill and wire up, so those two
 * must run after it. When the bag info is missing the dialog dismisses itself before binding
 * views. The detail link hands the info to RoomValnoToRecordActivity, and both it and the close
 * icon dismiss the dialog.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.imageview.ShapeableImageView
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.xchat_core.lucky.ValnoToInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.dialog.BaseCustomDialogFragment
import com.ixrovio.tmxq.ui.liveroom.imroom.room.activity.RoomValnoToRecordActivity
import com.ixrovio.tmxq.utils.ImageLoadHelper
import com.ixrovio.tmxq.utils.ext.res.drawableStart

/**
 * 抢到锦囊明细弹窗
 */
class ValnoToReceiveDetailDialog : BaseCustomDialogFragment() {

    private lateinit var ivAvatar: ShapeableImageView
    private lateinit var tvNick: TextView
    private lateinit var tvGold: TextView
    private lateinit var tvTips: TextView
    private lateinit var tvReceiveDetail: TextView
    private lateinit var ivClose: ImageView

    private var valnoToInfo: ValnoToInfo? = null
    /**
     * Amount received; the default 0 is treated as a failed grab.
     */
    private var receiveGold = 0


    override fun getLayoutId(): Int {
        return R.layout.dialog_lucky_bag_receive_detail
    }

    override fun onReadArguments(arguments: Bundle?) {
        arguments?.run {
            // These keys must match the ones newInstance writes.
            valnoToInfo = getParcelable("LUCKY_BAG_INFO")
            receiveGold = getInt("LUCKY_BAG_RECEIVE_GOLD", 0)
        }
    }

    override fun onBindViews(contentView: View) {
        // Without bag info there is nothing to show, so the dialog closes and the view fields stay
        // unassigned.
        if (valnoToInfo == null) {
            dismiss()
            return
        }
        ivAvatar = contentView.findViewById(R.id.iv_avatar)
        tvNick = contentView.findViewById(R.id.tv_nick)
        tvGold = contentView.findViewById(R.id.tv_gold)
        tvTips = contentView.findViewById(R.id.tv_tips)
        tvReceiveDetail = contentView.findViewById(R.id.tv_receive_detail)
        ivClose = contentView.findViewById(R.id.iv_close)
    }

    override fun initiate() {
        valnoToInfo?.run {
            // payType 1 uses the gold icon; any other value uses the debris icon.
            tvGold.drawableStart(
                    if (payType == 1) {
                        R.mipmap.ic_lucky_bag_receive_gold
                    } else {
                        R.mipmap.ic_debris
                    }
            )
            tvGold.text = receiveGold.toString()
            tvNick.text = getString(R.string.send_lucky_bag, nick)
            ImageLoadHelper.loadSizedImageNoCache(
                requireContext(),
                avatar,
                ivAvatar,
                R.drawable.ic_default_avatar,
                100,
                100
            )
            // INVISIBLE rather than GONE keeps the amount's space in the layout; for example
            // receiveGold 0 hides it and shows the failure tip, while 50 shows "50" with the
            // success tip.
            tvGold.visibility = if (receiveGold <= 0) View.INVISIBLE else View.VISIBLE
            tvTips.text = getString(if (receiveGold > 0) R.string.grab_lucky_bag_tips_success else R.string.grab_lucky_bag_tips_fail)
        }
    }

    override fun onLoadData() {
        tvReceiveDetail.setOnClickListener {
            valnoToInfo?.let {
                // Passes the context and bag info to RoomValnoToRecordActivity, and the dialog
                // then dismisses in every case.
                RoomValnoToRecordActivity(requireContext(), it)
            }
            dismiss()
        }
        ivClose.setOnClickListener {
            dismiss()
        }
    }

    override fun setWindowSize(window: Window?) {
        window?.run {
            // Uses the full screen width and the full screen height from DensityUtils.
            setLayout(
                    LayoutParams.MATCH_PARENT,
                    DensityUtils.getScreenHeight(requireContext())
            )
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(valnoToInfo: ValnoToInfo, receiveGold: Int): ValnoToReceiveDetailDialog {
            val bundle = Bundle().apply {
                // These are the same keys that onReadArguments reads back.
                putParcelable("LUCKY_BAG_INFO", valnoToInfo)
                putInt("LUCKY_BAG_RECEIVE_GOLD", receiveGold)
            }
            return ValnoToReceiveDetailDialog().apply {
                arguments = bundle
            }
        }
    }

}
