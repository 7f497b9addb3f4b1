/*
 * Shows a centered popup with a fixed layout, binding its content view once the popup is created.
 */
package com.ixrovio.tmxq.ui.me.wallet.fragment

import app.binding.DialogChargeRankWenBinding
import com.lxj.xpopup.core.CenterPopupView
import com.ixrovio.tmxq.R

class ChargeRankWenDialog protected constructor() : CenterPopupView(null) {

    companion object

    private lateinit var binding: DialogChargeRankWenBinding

    /**
     * Throws if called before onCreate assigns binding.
     */
    private fun checkBinding() {
        if (!::binding.isInitialized) {
            throw UninitializedPropertyAccessException("lateinit property binding has not been initialized")
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Bound only after super.onCreate() has run, so binding cannot be read before q1.
        binding = DialogChargeRankWenBinding.bind(contentView)
        checkBinding()
    }

    /**
     * Must match the layout DialogChargeRankWenBinding expects, since onCreate binds contentView
     * with it.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_charge_rank_wen
    }
}
