/*
 * Lets the user pick an amount from one option list and a quantity from another, choose coins or
 * debris as the currency, and hand all three to the fragment's listener on send. Before the lists
 * are shown, initiate fills the shared Constants lists from resource arrays when they are null or
 * empty, so they keep those defaults for later readers too. Views are lateinit, so onFindViews
 * must assign them before initiate or the listeners touch them, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.fragment

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.pelridor.erban.libcommon.utils.StringUtils
import com.pelridor.xchat_core.Constants
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter.MultiAudioRoomPresenter
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ValnoToTypeView
import mvp.binding.CreatePresenter
import app.room.view.RoomEventView

@CreatePresenter(MultiAudioRoomPresenter::class)
class RoomValnoToFragment : BaseValnoToFragment<RoomEventView, MultiAudioRoomPresenter>() {
    companion object {
        fun newInstance() = RoomValnoToFragment()
    }

    private lateinit var coinsTypeView: ValnoToTypeView
    private lateinit var quantityTypeView: ValnoToTypeView
    private lateinit var tvTitle: TextView
    private lateinit var tvSend: TextView
    private lateinit var rbCoin: RadioButton
    private lateinit var rbDebris: RadioButton
    private lateinit var rgPayType: RadioGroup
    private lateinit var tvTips: TextView
    // 1: coins, 2: debris
    private var payType = 1

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_room_lucky_bag
    }

    /**
     * Each list is seeded only when null or empty, so a non-empty value already in Constants is
     * kept and the resource array is ignored.
     */
    override fun initiate() {

        val valnoToGolds = Constants.roomValnoToGolds
        if (valnoToGolds.isNullOrEmpty()) {
            val defaultGolds = resources.getStringArray(R.array.roomValnoToGolds)
            Constants.roomValnoToGolds = listOf(*defaultGolds)
        }
        val valnoToNums = Constants.valnoToNum
        if (valnoToNums.isNullOrEmpty()) {
            val defaultNums = resources.getStringArray(R.array.valnoToNum)
            Constants.valnoToNum = listOf(*defaultNums)
        }

        // Both lists are read back from Constants rather than the local vals, so a default seeded
        // just above is the one that gets shown.
        coinsTypeView.setupValnoToTypeView(Constants.roomValnoToGolds)
        quantityTypeView.setupValnoToTypeView(Constants.valnoToNum)
    }

    override fun onFindViews() {
        coinsTypeView = mView.findViewById<ValnoToTypeView>(R.id.lucky_type_coins)
        quantityTypeView = mView.findViewById<ValnoToTypeView>(R.id.lucky_type_quantity)
        tvTitle = mView.findViewById<TextView>(R.id.tv_coins_title)
        tvSend = mView.findViewById<TextView>(R.id.tv_send)
        rbCoin = mView.findViewById<RadioButton>(R.id.rb_coin)
        rbDebris = mView.findViewById<RadioButton>(R.id.rb_debris)
        rgPayType = mView.findViewById<RadioGroup>(R.id.rg_currency)
        tvTips = mView.findViewById<TextView>(R.id.tv_tips)
    }

    override fun onSetListener() {

        rgPayType.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                // Reads rbDebris instead of checkedId, so any checked state other than debris,
                // including a cleared group, falls through to coins.
                if (rbDebris.isChecked) {
                    payType = 2
                    tvTitle.text = getString(R.string.debris)
                    tvTips.text = getString(R.string.luck_bag_debris)
                } else {
                    payType = 1
                    tvTitle.text = getString(R.string.gift_expend_gold)
                    tvTips.text = getString(R.string.luck_bag_coins)
                }
            }
        })
        tvSend.setOnClickListener { onSendClick(it) }
    }

    private fun onSendClick(view: View) {
        val coinsType = coinsTypeView.getSelectData()
        val quantity = quantityTypeView.getSelectData()
        // Fails if either selection is empty. The listener is still called, with empty strings and
        // pay type 0, a value the radio handler never sets.
        if (StringUtils.isEmpty(coinsType) || StringUtils.isEmpty(quantity)) {
            toast("Select Data Error, Please try again later !")
            listener?.onSendRoomValnoTo("", "", 0)
        } else {
            listener?.onSendRoomValnoTo(coinsType, quantity, payType)
        }

    }

}
