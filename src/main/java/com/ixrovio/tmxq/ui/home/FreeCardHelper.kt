/*
 * Links a free-card coupon check to a dialog. Construction starts collecting the view model's
 * coupon flow in the activity's lifecycle scope, and checkCoupon asks the view model to query the
 * server. Each non-null result shows FreeCardDialog, and collection ends when the activity's scope
 * is cancelled.
 */
package com.ixrovio.tmxq.ui.home

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.ixrovio.tmxq.ui.home.dialog.FreeCardDialog
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class FreeCardHelper(fragmentActivity: FragmentActivity) {
    /**
     * Built directly rather than through a ViewModelProvider, so it lives only as long as this
     * helper. NONE skips locking, so first access must stay on one thread.
     */
    private val viewModel: FreeCardViewModel by lazy(LazyThreadSafetyMode.NONE) {
        createViewModel()
    }

    init {
        fragmentActivity.lifecycleScope.launch {
            viewModel.couponFlow.collect(CouponCollector(fragmentActivity))
        }
    }

    fun checkCoupon() {
        viewModel.checkCoupon()
    }

    private fun createViewModel(): FreeCardViewModel {
        return FreeCardViewModel()
    }

    private class CouponCollector(private val activity: FragmentActivity) :
        FlowCollector<FreeCardInfo?> {
        override suspend fun emit(value: FreeCardInfo?) = handleInfo(value)

        private fun handleInfo(info: FreeCardInfo?) {
            if (info != null) {
                FreeCardDialog.show(activity)
            }
        }
    }
}
