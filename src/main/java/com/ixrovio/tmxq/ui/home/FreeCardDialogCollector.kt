/*
 * Flow collector that opens the free card dialog on the given activity each time a non-null value
 * arrives.
 */
package com.ixrovio.tmxq.ui.home

import androidx.fragment.app.FragmentActivity
import com.ixrovio.tmxq.ui.home.dialog.FreeCardDialog
import kotlinx.coroutines.flow.FlowCollector

class FreeCardDialogCollector(private val activity: FragmentActivity) : FlowCollector<FreeCardInfo?> {

    override suspend fun emit(value: FreeCardInfo?) {
        if (value != null) {
            FreeCardDialog.show(activity)
        }
    }
}
